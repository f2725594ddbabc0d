package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the OPPO game center's SDK: no account or server behind it. Each call is logged
// under the tag "GameCenter" and answers through its callback on the main looper, by default with
// success: a login, a token and ssoid made from the app secret, an adult age (18) for the
// real-name check, an exit confirmed at once. A test may set the next answer of a call with
// answerNext; nothing else does.
public class GameCenterSDK {
    private static final String TAG = "GameCenter";
    private static final Map<String, Object[]> NEXT_ANSWERS = new HashMap<>();
    private static GameCenterSDK instance;
    private final String appSecret;

    private GameCenterSDK(String appSecret) {
        this.appSecret = appSecret;
    }

    public static void init(String appSecret, Context context) {
        Log.i(TAG, "init " + appSecret);
        instance = new GameCenterSDK(appSecret);
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    /** The next call of the named method answers resultMsg, as a failure when resultCode is not 0. */
    public static void answerNext(String call, String resultMsg, int resultCode) {
        NEXT_ANSWERS.put(call, new Object[] {resultMsg, resultCode});
    }

    public void doLogin(Context context, ApiCallback callback) {
        answer("doLogin", "", callback, "login success");
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        answer("doGetTokenAndSsoid", "", callback,
                "{\"token\":\"token-" + appSecret + "\",\"ssoid\":\"ssoid-" + appSecret + "\"}");
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        answer("doGetUserInfo", param.token + " " + param.ssoid, callback, "{\"ssoid\":\"" + param.ssoid + "\"}");
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        answer("doReportUserGameInfoData", param.roleId + " " + param.roleLevel, callback, "report success");
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        answer("doGetVerifiedInfo", "", callback, "18");
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        Log.i(TAG, "onExit");
        new Handler(Looper.getMainLooper()).post(callback::exitGame);
    }

    public void jumpLeisureSubject() {
        Log.i(TAG, "jumpLeisureSubject");
    }

    private static void answer(String call, String request, ApiCallback callback, String resultMsg) {
        Log.i(TAG, (call + " " + request).trim());
        Object[] next = NEXT_ANSWERS.remove(call);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (next == null) {
                callback.onSuccess(resultMsg);
            } else if ((int) next[1] == 0) {
                callback.onSuccess((String) next[0]);
            } else {
                callback.onFailure((String) next[0], (int) next[1]);
            }
        });
    }
}
