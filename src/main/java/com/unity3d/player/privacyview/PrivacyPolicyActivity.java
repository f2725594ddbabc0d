/*
 * Shows the privacy_policy string resource as padded text inside a ScrollView that is built in
 * code, with no layout file, and makes that ScrollView the screen's whole content.
 */
package com.unity3d.player.privacyview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unity3d.player.R;

public class PrivacyPolicyActivity extends Activity {

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The policy text in a scrolling view; the back key closes the screen as usual.
        TextView policyText = new TextView(this);
        // The padding values are pixels, 32 on each side, so the text sits further from the edge
        // on low-density screens than on dense ones.
        policyText.setPadding(32, 32, 32, 32);
        policyText.setText(R.string.privacy_policy);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(policyText);
        setContentView(scrollView);
    }
}
