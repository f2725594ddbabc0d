/*
 * Hosts the Unity player as the activity's content view and forwards lifecycle, focus, memory, key
 * and touch events to it, while layering ad views and game-center calls on top. onCreate builds
 * the player, initializes the ad and game-center SDKs, starts login, and schedules delayed work on
 * mHandler: analytics setup after 20 s, banner rotation after 10 s and a repeating 60 s cycle
 * after 10 s. Reward requests store their callback target in static fields that the reward
 * listener reads and then clears. Native, icon and banner ads are inflated into views added over
 * the player with addContentView and later removed from findViewById(android.R.id.content).
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.nearme.game.sdk.common.util.AppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.privacyview.PrivacyPolicyActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    /**
     * Created in onCreate; every lifecycle and input override below dereferences it, so none of
     * them may run before onCreate has assigned it.
     */
    protected UnityPlayer mUnityPlayer;
    public static final String TAG = "oppo";

    /**
     * Read by SetEmail, SetMoreGame and SetPolicy; when a flag is false the matching caller is
     * sent "-1" instead of the normal answer.
     */
    public static boolean ShowEmail = true;
    public static boolean ShowMoreGame = true;
    public static  boolean ShowPolicy = true;

    /**
     * Sent as the message parameter by SetEmail while ShowEmail is true.
     */
    public static final String EmailNum = "1234567890";

    /**
     * Together with MethodName and CallBackValue this names the pending reward target. ShowReward
     * sets all three, onReward sends them through RewardCallback and ResetCallBackInfo clears
     * them. A second ShowReward before the reward arrives overwrites them, so only the latest
     * request receives it.
     */
    public static String GameObjectName;
    public static String MethodName;
    public static String CallBackValue;

    /**
     * Assigned in onCreate and used by the Runnables and SDK callbacks; being static it refers to
     * the most recently created instance.
     */
    public static UnityPlayerActivity act;

    // Runs the delayed starts and the repeating ad and banner timers; onDestroy clears it.
    private final Handler mHandler = new Handler();

    public static boolean isCanShow = true;
    public static boolean isShowAD = true;


    /**
     * Returns the "unity" extra unchanged; a subclass can override it to alter the arguments
     * before the player is constructed.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
            return cmdLine;
    }


    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // A window feature must be requested before any content is set, so this has to come ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The extra is written back to the intent before UnityPlayer is constructed, so the player
        // is built with the possibly rewritten value.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        // Focus goes to the player view so it receives key input.
        mUnityPlayer.requestFocus();

        //region 对应的初始化方法
        act = UnityPlayerActivity.this;
        MultiDex.install(this);
        closeAndroidPDialog();
        // The ad manager is initialized here, before any NativeAd, BannerAd or RewardVideoAd is
        // constructed further down.
        InitParams params = new InitParams.Builder()
                .setDebug(true).build();
        MobAdManager.getInstance().init(this, getString(R.string.APP_ID), params);

        // The game-center SDK must be initialized before OPPO_Login, which calls
        // GameCenterSDK.getInstance().doLogin.
        GameCenterSDK.init(getString(R.string.APP_SECRET), this);


        // Analytics setup is deferred by 1000*20 = 20 000 ms; page collection is set to manual
        // mode and process events are enabled at that point.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UMConfigure.init(act, getString(R.string.UmKey), getString(R.string.Channel), UMConfigure.DEVICE_TYPE_PHONE, null);
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
                UMConfigure.setProcessEvent(true);
            }
        },1000*20);

        // Login starts at once; its success callback chains the token, role report and real-name
        // check.
        OPPO_Login();
        // On Android 9 (API 28) and later the window is allowed to draw into the short-edge
        // display cutout areas.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // Only the log output matters here; the boolean result is not used.
        checkNetworkConnection();
        // Banner rotation begins 1000*10 = 10 000 ms after launch through LunBoBanner, which then
        // repeats on its own.
        if (getString(R.string.BANNER_POS_ID) != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LunBoBanner();
                }
            },(1000*10));
        }

        // Both native ad objects are created and start loading now, so ad data can already be
        // present when ShowOPPO or the icon ad is requested.
        if (getString(R.string.NATIVE_POS_ID) != null) {
            InitNativeAD();
            InitMiniNativeAD();
        }
        // initInterstitialVideoAd builds the RewardVideoAd that ShowInterstitialVideoAd loads;
        // until it runs mRewardVideoAd is null.
        if (getString(R.string.INTERSTITIAL_VIDEO_POS_ID) != null) {
            initInterstitialVideoAd();
        }
        if (getString(R.string.REWARD_VIDEO_POS_ID) != null) {
            initInterstitialVideoAd();
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // First ad cycle runs 10 s after launch. showADBy60s then reschedules
                        // itself, so the cycle lasts for the life of the activity.
                        showADBy60s();
                    }
                });
            }
        },1000*10);

        //endregion

    }

    /**
     * Each call posts two tasks on mHandler. Traced from the first call at 10 s: the icon check
     * runs at 67 s, the next cycle starts at 70 s, its icon check at 127 s, the next cycle at 130
     * s, and so on.
     */
    public void  showADBy60s(){
        Log.e(TAG, "showADBy60s: ");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // FloatIsShowing is set only inside ShowMiniNativeAD, which also assigns
                // miniNativeView, so DestoryMiniNative has a view to work on here.
                if(FloatIsShowing){
                    DestoryMiniNative();
                }
                checkNetworkConnection();


            }
        }, 1000 * 57);


        // Reschedules the whole cycle every 60 000 ms on mHandler, which runs on the main looper.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showADBy60s();
                    }
                });
            }
        }, 1000 * 60);
    }

    public void Double(){

    }

    public void RepVideo(){

    }

    public void ShowADOnAnyWhere(){

    }

    @Override protected void onNewIntent(Intent intent)
    {
        // Keep the latest intent so the player can read it.
        setIntent(intent);
        // The Unity player is handed the new intent after it replaces the activity's own.
        mUnityPlayer.newIntent(intent);
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
        // Pending delayed starts and ad timers are dropped, and the player is destroyed before the
        // activity finishes tearing down.
        mHandler.removeCallbacksAndMessages(null);
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
    }

    // Notify Unity of the configuration change.
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }


    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL is reported to the player as low memory; all other
        // levels go to super alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onUnityPlayerUnloaded() {
        // When Unity unloads, the task is sent to the background instead of being finished, so the
        // activity stays alive.
        moveTaskToBack(true);
    }

    @Override public void onUnityPlayerQuitted() {
        // Quitting kills the whole process, ending every component in it and not just this
        // activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // Pass key events to the UnityPlayer instance.
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events (repeated keys or character strings) go straight to the player;
        // all other events take the normal dispatch path, which reaches onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts the game-center exit flow, and the event is still passed to the player, so
        // both receive it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UnityExit();
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }




    //region ------- 对应的广告显示方法 --------

    public void ShowVideo(String gameObject, String methodName, String parameter){
        // ShowVideo, ShowAB and ShowAC all route to ShowReward with the same arguments; they
        // differ only in logging.
        ShowReward(gameObject, methodName, parameter);
    }

    public void ShowAB(String gameObject, String methodName, String parameter){
        ShowReward(gameObject, methodName, parameter);
        Log.e(TAG, "ShowVideo展示激励广告");
    }

    public void ShowAC(String gameObject, String methodName, String parameter){
        ShowReward(gameObject, methodName, parameter);
        Log.e(TAG, "ShowVideo展示激励广告");
    }

    public void ShowOPPO(){
        // ShowOPPO, ShowYS and ShowAD all route to ShowNative; only the log line differs.
        ShowNative();
        Log.e(TAG, "ShowOPPO展示原生广告");
    }

    public void ShowYS(){
        ShowNative();
        Log.e(TAG, "ShowOPPO展示原生广告");
    }

    public void ShowAD(){
        ShowNative();
        Log.e(TAG, "ShowOPPO展示原生广告");
    }

    public void RewardCallback(String gameObject, String methodName, String parameter){
        Log.e(TAG, "回调给予奖励");
        // The parameter is returned unchanged to the named method on the named GameObject;
        // onReward supplies the values saved by ShowReward.
        UnityPlayer.UnitySendMessage(gameObject, methodName, parameter);
    }

    /**
     * Returns true only when an active network exists, is connected and is of type Wi-Fi or
     * mobile. A null active network gives false, and so does any other connected type, such as
     * Ethernet.
     */
    public boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWifiConnected = false;
        boolean isMobileConnected = false;
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            isWifiConnected = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
            isMobileConnected = activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
            if (isWifiConnected) {
                Log.i("Basic Network Demo", "活动连接是wifi | The active connection is wifi.");
                return true;
            } else if (isMobileConnected) {
                Log.i("Basic Network Demo", "活动连接是移动网络 | The active connection is mobile.");
                return true;
            }

        }
        Log.i("Basic Network Demo", "没有无线或移动连接 | No wireless or mobile connection.");
        return false;
    }

    //endregion


    private void ShowNative(){
        // Without a network nothing happens. Otherwise, on the UI thread, a visible native view is
        // removed first, a load is started, and ShowNativeAD renders mINativeAdData as it stands,
        // which only onAdSuccess assigns.
        if (checkNetworkConnection() == false) {
            return;
        }
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(NativeIsShowing){
                    DestoryNative();
                }
                LoadNativeAD();
                ShowNativeAD();
            }
        });
    }

    private void ShowDelayNative(int seconds){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowNative();
                    }
                });
            }
        },seconds*1000);
    }

    /**
     * Works like the int overload but accepts fractional seconds; the product is cast to int, so
     * 1.5 gives 1500 ms and 0.0004 gives 0 ms.
     */
    private void ShowDelayNative(float seconds){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowNative();
                    }
                });
            }
        },(int)(seconds*1000));
    }

    /**
     * The target is stored before the network check, so when there is no network the fields keep
     * the new target although no ad loads, until a reward clears them or a later call overwrites
     * them.
     */
    private void ShowReward(String gameObject, String methodName, String parameter){
        GameObjectName = gameObject;
        MethodName = methodName;
        CallBackValue = parameter;
        if (checkNetworkConnection() == false) {
            return;
        }

        // This only starts loading; the video is shown from onAdSuccess, and the reward arrives
        // later in onReward.
        ShowInterstitialVideoAd();

    }



    /**
     * Clearing runs right after a reward is sent, so a stale target is not reused for a later
     * reward.
     */
    private void ResetCallBackInfo() {
        GameObjectName = null;
        MethodName = null;
        CallBackValue = null;
    }

    public void SetEmail(String gameObject, String methodName, String parameter){
        Log.e(TAG, "配置客服邮箱");
        if (ShowEmail) {
            // The caller gets EmailNum when ShowEmail is true and "-1" otherwise.
            UnityPlayer.UnitySendMessage(gameObject, methodName, EmailNum);
        } else {
            UnityPlayer.UnitySendMessage(gameObject, methodName, "-1");
        }
    }

    public void SetPolicy(String gameObject, String methodName, String parameter){
        Log.e(TAG, "配置隐私政策");
        // A message goes out only when ShowPolicy is false; while it is true the caller receives
        // nothing from this method. SetMoreGame follows the same rule with ShowMoreGame.
        if (!ShowPolicy) {
            UnityPlayer.UnitySendMessage(gameObject, methodName, "-1");
        }
    }

    public void SetMoreGame(String gameObject, String methodName, String parameter){
        Log.e(TAG, "配置更多精彩");
        if (!ShowMoreGame) {
            UnityPlayer.UnitySendMessage(gameObject, methodName, "-1");
        }
    }

    public void Policy() {
        Log.e(TAG, "打开隐私政策");
        // Opens PrivacyPolicyActivity as a new screen above the game.
        Intent policyIntent = new Intent(act, PrivacyPolicyActivity.class);
        startActivity(policyIntent);
    }

    public void MoreGame() {
        Log.e(TAG, "打开更多精彩");
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The game-center call is made on the UI thread.
                GameCenterSDK.getInstance().jumpLeisureSubject();
            }
        });

    }

    public void UnityExit() {
        // Reached from the Back key and from a failed real-name check. Nothing is torn down until
        // the SDK invokes exitGame, so exiting can be declined inside the SDK's own flow.
        GameCenterSDK.getInstance().onExit(act, new GameExitCallback() {
            @Override
            public void exitGame() {
                //执行游戏清理资源
                MobAdManager.getInstance().exit(act);

                //游戏资源清理后，调用androidSDK退出游戏
                //游戏接入方释放资源后，调用这个方法通知SDK退出
                AppUtil.exitGameProcess(act);
            }

        });
    }


    private void closeAndroidPDialog() {
        try {
            // Uses reflection to get the current ActivityThread and set its private
            // mHiddenApiWarningShown field to true. Any failure, such as a missing method or
            // field, or refused access, is caught and printed, so startup continues either way.
            Class aClass = Class.forName("android.app.ActivityThread");
            Method declaredMethod = aClass.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 欢太登录
    private void OPPO_Login() {
        // On success the token request, role report and real-name check are started in that order.
        // On failure OPPO_Login calls itself again at once, so login is retried with no delay and
        // no limit until it succeeds.
        GameCenterSDK.getInstance().doLogin(act, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                OPPO_Token();
                sendRoleInfo();
                getVerifiedInfo();
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                OPPO_Login();
            }
        });
    }

    // 欢太 TokenID 获取详情
    private void OPPO_Token() {
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    // The result must be JSON holding "token" and "ssoid"; a missing key throws
                    // JSONException, which is printed, and OPPO_GetUser is then skipped.
                    JSONObject jsonObject = new JSONObject(resultMsg);
                    String token = jsonObject.getString("token");
                    String ssoid = jsonObject.getString("ssoid");
                    OPPO_GetUser(token, ssoid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {

            }
        });

    }

    private void OPPO_GetUser(String token, String ssoid) {
        // The token and ssoid from OPPO_Token are passed to the user-info request.
        ReqUserInfoParam reqUserInfoParam = new ReqUserInfoParam(token, ssoid);
        GameCenterSDK.getInstance().doGetUserInfo(reqUserInfoParam, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {

            }
        });
    }


    // 欢太上传 角色信息
    private void sendRoleInfo() {
        // A fixed role is reported: every text field is "default", the level is 0 and the last
        // argument is null.
        ReportUserGameInfoParam reportUserGameInfoParam = new ReportUserGameInfoParam(
                "default", //角色id
                "default",//角色名
                0, //角色等级
                "default", //所在服务器id
                "default",//所在服务区名
                "default", //任务关卡
                null);
        GameCenterSDK.getInstance().doReportUserGameInfoData(reportUserGameInfoParam, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
            }
        });
    }


    //实名认证
    private void getVerifiedInfo() {
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {

            @Override
            public void onSuccess(String resultMsg) {
                //实名认证成功

                try {
                    // resultMsg is read as an age. For example, "17" gives the under-18 toast and
                    // "18" the adult one. Non-numeric text throws NumberFormatException, which is
                    // caught, so no toast appears.
                    int age = Integer.parseInt(resultMsg);
                    if (age < 18) {
                        Toast.makeText(act, "已实名但未成年，CP开始处理防沉迷", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(act, "已实名且已成年，尽情玩游戏吧~", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                // Code 1012 is ignored, 1013 shows the message and starts UnityExit, and any other
                // code is ignored as well.
                if (resultCode == 1012) {
                    //实名认证出错，不做处理
                } else if (resultCode == 1013) {
                    //实名认证失败，退出游戏
                    Toast.makeText(act, resultMsg + ",CP自己处理退出游戏", Toast.LENGTH_SHORT).show();

                    UnityExit();

                }
            }
        });

    }



    /*********************** region 原生文字+图片广告 ***********************************/
    public NativeAd mNativeAd;
    /**
     * Holds the first ad from the last successful load; a failed load leaves the previous data in
     * place.
     */
    private INativeAdData mINativeAdData;


    public void LoadNativeAD() {
        if (mNativeAd != null) {
            mNativeAd.loadAd();
        }
    }

    public void DestoryNative() {
        // Requires NativeView, which is only set by ShowNativeAD. The view is hidden with GONE and
        // taken out of the window.
        NativeView.findViewById(R.id.native_ad_container).setVisibility(View.GONE);
        ((ViewGroup) findViewById(android.R.id.content)).removeView(NativeView);
        // After the old ad is destroyed, InitNativeAD builds a new NativeAd and starts its load,
        // so the next ShowNative works with a fresh object.
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
        }
        InitNativeAD();
        NativeIsShowing = false;
        if (!LunBo) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000*5);
    }

    public void InitNativeAD() {
        // ImageLoader has to be initialized before showImage calls displayImage; it is done on
        // every init of this ad.
        Log.e(TAG, "初始化原生");
        //初始化图片加载器
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // 初始化原生广告
        mNativeAd = new NativeAd(this, getString(R.string.NATIVE_POS_ID), new INativeAdListener() {
            // 物料加载成功通知
            @Override
            public void onAdSuccess(List<INativeAdData> adList) {
                // Only the first ad in the list is kept; a null or empty list leaves
                // mINativeAdData unchanged.
                if ((null != adList) && (adList.size() > 0)) {
                    mINativeAdData = adList.get(0);
                    Log.e(TAG, "原生广告加载成功");
                }
            }

            // 物料返回失败
            @Override
            public void onAdFailed(NativeAdError error) {
                Log.e(TAG, "原生广告加载失败，错误信息：" + error.toString());
            }

            // 物料曝光失败
            @Override
            public void onAdError(NativeAdError error, INativeAdData adData) {
                Log.e(TAG, "原生广告展示失败，错误信息：" + error.toString() + "，错误数据：" + adData.toString());
            }

        });
        LoadNativeAD();
    }

    /**
     * True only while ShowNativeAD has attached NativeView; DestoryNative resets it. ShowNative
     * reads it to remove the old view before showing a new one.
     */
    public static boolean NativeIsShowing = false;


    /**
     * Replaced on every ShowNativeAD call, even when no valid ad is attached.
     */
    public RelativeLayout NativeView;

    public void ShowNativeAD() {

        // A fresh layout is inflated each call. If the data is null or invalid, nothing is
        // attached and NativeIsShowing stays as it was, but NativeView now points to the
        // unattached layout.
        NativeView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_native_advance_text_img_640_320, null);
        if (mINativeAdData != null && mINativeAdData.isAdValid()) {

            NativeView.findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
            //显示广告素材
            if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
                // Only the first image file is shown, loaded asynchronously into img_iv.
                INativeAdFile file = mINativeAdData.getImgFiles().get(0);
                ImageView imgIV = NativeView.findViewById(R.id.img_iv);
                showImage(file.getUrl(), imgIV);
            }
            if (mINativeAdData.getLogoFile() != null) {
                INativeAdFile file = mINativeAdData.getLogoFile();
                ImageView logoIV = NativeView.findViewById(R.id.logo_iv);
                showImage(file.getUrl(), logoIV);
            }
            TextView titleTV = NativeView.findViewById(R.id.title_tv);
            // Missing title, description or button text is shown as an empty string.
            titleTV.setText(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
            TextView descTV = NativeView.findViewById(R.id.desc_tv);
            descTV.setText(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
            //点击区域设置
            Button clickBn = NativeView.findViewById(R.id.click_bn);
            clickBn.setText(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "");
            clickBn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "onClick: " + view);
                    // The button and the whole container both report clicks to the ad data, so
                    // either one counts as an ad click.
                    mINativeAdData.onAdClick(view);
                }
            });
            //关闭按钮
            NativeView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "onClick: close_iv" + v);
                    // Closing removes the view and rebuilds the ad through DestoryNative.
                    DestoryNative();

                }
            });
            //点击区域设置
            NativeView.findViewById(R.id.native_ad_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "onClick: native_ad_container" + v);
                    mINativeAdData.onAdClick(v);


                }
            });
            //曝光
            mINativeAdData.onAdShow(NativeView.findViewById(R.id.native_ad_container));
            // The native view fills the content frame, centered over the player.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // The flag is set before the view is added, so it reads true as soon as the view can
            // be seen.
            NativeIsShowing = true;
            addContentView(NativeView, layoutParams);

        }
    }

    /**
     * Universal Image Loader fetches the URL in the background and sets the result on the
     * ImageView when it arrives.
     */
    private void showImage(String url, ImageView imgView) {
        ImageLoader.getInstance().displayImage(url, imgView);
    }

    //endregion


    /*********************** region 原生icon广告 ***********************************/
    public NativeAd miniNativeAd;
    /**
     * Same role as mINativeAdData, for the small icon ad loaded with FloatIcon_ID.
     */
    private INativeAdData miniINativeAdData;
    /**
     * ShowMiniNativeAD sets this at its start, whether or not a valid ad is attached;
     * DestoryMiniNative clears it, and showADBy60s reads it to close the icon ad.
     */
    public static boolean FloatIsShowing = false;


    public void LoadMiniNativeAD() {
        if (miniNativeAd != null) {
            miniNativeAd.loadAd();
        }
    }

    public void DestoryMiniNative() {
        // Requires miniNativeView, which is only set by ShowMiniNativeAD. The view is hidden with
        // GONE and taken out of the window, if it was ever attached.
        miniNativeView.findViewById(R.id.native_ad_container_small).setVisibility(View.GONE);
        ((ViewGroup) findViewById(android.R.id.content)).removeView(miniNativeView);
        if (miniNativeAd != null) {
            miniNativeAd.destroyAd();
        }
        // The icon ad is rebuilt and reloaded after being destroyed, so it can be shown again
        // later.
        InitMiniNativeAD();
        FloatIsShowing = false;

        if (!LunBo) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000*5);

    }


    /**
     * Mirrors InitNativeAD, but uses the FloatIcon_ID position and stores results in
     * miniINativeAdData.
     */
    public void InitMiniNativeAD() {
        Log.e(TAG, "初始化原生");
        //初始化图片加载器
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // 初始化原生广告
        miniNativeAd = new NativeAd(this, getString(R.string.FloatIcon_ID),
                new INativeAdListener() {
                    // 物料加载成功通知
                    @Override
                    public void onAdSuccess(List<INativeAdData> adList) {
                        if ((null != adList) && (adList.size() > 0)) {
                            miniINativeAdData = adList.get(0);
                            Log.e(TAG, "原生广告加载成功");

                        }
                    }

                    // 物料返回失败
                    @Override
                    public void onAdFailed(NativeAdError error) {
                        Log.e(TAG, "原生广告加载失败，错误信息：" + error.toString());
                    }

                    // 物料曝光失败
                    @Override
                    public void onAdError(NativeAdError error, INativeAdData adData) {
                        Log.e(TAG, "原生广告展示失败，错误信息：" + error.toString() + "，错误数据：" + adData.toString());
                    }

                });
        LoadMiniNativeAD();
    }


    public RelativeLayout miniNativeView;

    public void ShowMiniNativeAD() {
        FloatIsShowing = true;
        // The small icon layout is inflated each call, and miniNativeView is replaced even if no
        // valid ad follows.
        miniNativeView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_native_advance_text_img_60_60, null);
        if (miniINativeAdData != null && miniINativeAdData.isAdValid()) {

            miniNativeView.findViewById(R.id.native_ad_container_small).setVisibility(View.VISIBLE);
            //显示广告素材
            if (miniINativeAdData.getImgFiles() != null && miniINativeAdData.getImgFiles().size() > 0) {
                INativeAdFile file = miniINativeAdData.getImgFiles().get(0);
                ImageView imgIV = miniNativeView.findViewById(R.id.img_iv_small);
                showImage(file.getUrl(), imgIV);
            }
            if (miniINativeAdData.getLogoFile() != null) {
                INativeAdFile file = miniINativeAdData.getLogoFile();
                ImageView logoIV = miniNativeView.findViewById(R.id.logo_iv_small);
                showImage(file.getUrl(), logoIV);
            }

            //关闭按钮
            miniNativeView.findViewById(R.id.close_iv_small).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "onClick: close_iv" + view);
                    DestoryMiniNative();

                }
            });
            //点击区域设置
            miniNativeView.findViewById(R.id.native_ad_container_small).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(TAG, "onClick: native_ad_container" + v);
                    miniINativeAdData.onAdClick(v);
                }
            });
            //曝光
            miniINativeAdData.onAdShow(miniNativeView.findViewById(R.id.native_ad_container_small));
            // With WRAP_CONTENT and NO_GRAVITY the icon sits at the top-start corner of the
            // content frame.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.NO_GRAVITY;
            addContentView(miniNativeView, layoutParams);
        }
    }


    //endregion


    /*********************** region 轮播广告 ***********************************/
    public static boolean BannerIsShowing = false;
    /**
     * Seconds each banner stays before rotation; 25 gives a 25 000 ms delay.
     */
    public static final int BannerDelay = 25;//轮播时间（秒）
    /**
     * Replaced with a new BannerAd on every ShowBannerAD; the rotation task destroys the previous
     * one first.
     */
    public static BannerAd mBannerAd;
    public static ViewGroup mAdContainer;
    public static boolean LunBo = false;

    /**
     * Shows a banner now and posts its replacement. Started at 10 s, new banners appear at 10 s,
     * 35 s, 60 s and so on, every 25 s, until onDestroy clears mHandler.
     */
    public void LunBoBanner() {

        ShowBannerAD();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After BannerDelay seconds (25 × 1000 = 25 000 ms) the current banner is hidden,
                // taken out of the window and its ad destroyed before the next banner is added.
                bannerView.findViewById(R.id.ad_container).setVisibility(View.GONE);
                ((ViewGroup) findViewById(android.R.id.content)).removeView(bannerView);
                mBannerAd.destroyAd();
                LunBoBanner();
            }
        }, (BannerDelay * 1000));
    }


    public RelativeLayout bannerView;

    public void ShowBannerAD() {
        // Each call inflates a new bannerView; the rotation task removes the previous one before
        // calling this again, so only one is attached at a time.
        bannerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_banner, null);
        //初始化获取广告渲染容器
        mAdContainer = bannerView.findViewById(R.id.ad_container);
        mBannerAd = new BannerAd(this, getString(R.string.BANNER_POS_ID));
        //1、广告事件监听
        mBannerAd.setAdListener(new IBannerAdListener() {
            @Override
            public void onAdReady() {
                Log.e(TAG, "横幅出来了");
            }


            @Override
            public void onAdClose() {
                Log.e(TAG, "横幅关闭了");
                // BannerIsShowing follows the listener: true on onAdShow, false on onAdClose.
                BannerIsShowing = false;
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "横幅展示了 ");
                BannerIsShowing = true;
            }

            // 广告渲染失败
            @Override
            public void onAdFailed(String errId) {
                Log.e(TAG, "横幅出错了1：" + errId);
            }

            // 广告渲染失败，错误信息回调
            @Override
            public void onAdFailed(int errCode, String errId) {
                Log.e(TAG, "横幅出错了2：" + errId + " 错误码：" + errCode);
            }


            @Override
            public void onAdClick() {
                Log.e(TAG, "横幅点击了 ");

            }
        });

        //2、 获取adview并加载广告

        View adView = mBannerAd.getAdView();
        // The SDK's ad view spans the full width, aligned to the bottom of the container; if it
        // returns null, nothing is added but a load is still requested.
        if (adView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mAdContainer.addView(adView, params);
        }
        mBannerAd.loadAd();

        // The banner layout fills the content frame with bottom gravity, on top of the player.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;

        addContentView(bannerView, layoutParams);
    }


    // 激励视频广告
    private RewardVideoAd mRewardVideoAd;
    public static boolean onVideoPlayComplete = false;

    public void initInterstitialVideoAd() {
        // Uses REWARD_VIDEO_POS_ID. In the listener, onAdSuccess shows the video right after
        // loading, and onReward sends the stored target through RewardCallback.
        mRewardVideoAd = new RewardVideoAd(act, getString(R.string.REWARD_VIDEO_POS_ID), new IRewardVideoAdListener() {
            @Override
            public void onReward(Object... objects) {
                // 给予奖励
                RewardCallback(GameObjectName, MethodName, CallBackValue);
                // Clearing after the send means each reward needs a new ShowReward to name its
                // target.
                ResetCallBackInfo();

            }

            @Override
            public void onVideoPlayStart() {

            }


            @Override
            public void onVideoPlayError(String errMsg) {

            }

            @Override
            public void onVideoPlayComplete() {
                // Set when a video finishes playing; nothing shown here resets it.
                onVideoPlayComplete = true;
            }

            @Override
            public void onVideoPlayClose(long playTime) {
                Log.e(TAG, "激励视频关闭");
            }

            @Override
            public void onAdSuccess() {
                // 加载成功后直接展示
                mRewardVideoAd.showAd();
            }

            @Override
            public void onAdFailed(String errMsg) {
                Log.e(TAG, "激励视频失败，错误信息：" + errMsg);
            }

            @Override
            public void onAdFailed(int errCode, String errMsg) {
                Log.e(TAG, "激励视频失败，错误码：" + errCode + "，错误信息：" + errMsg);
            }

            @Override
            public void onAdClick(long renderTime) {
                Log.e(TAG, "插屏视频点击");
            }

            @Override
            public void onLandingPageOpen() {
                // 落地页展示
            }

            @Override
            public void onLandingPageClose() {
                // 落地页关闭
            }
        });

    }

    public void ShowInterstitialVideoAd() {
        // Only loads the video; showing happens in onAdSuccess. It needs mRewardVideoAd, which
        // initInterstitialVideoAd sets during onCreate.
        mRewardVideoAd.loadAd();
    }

}
