/*
 * Sets the inherited splash screen's next screen to MainActivity and its protocolPending flag,
 * both before calling the superclass onCreate.
 */
package com.lorvotor.monster.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.lorvotor.monster.R;
import com.qz.unionads.SplashActivity;

public class SplashLogo extends SplashActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        final String currentChannel = getString(R.string.app_channel);
        SharedPreferences preferences = getSharedPreferences("HuaweiAdsSdkSharedPreferences", MODE_PRIVATE);
        int protocol = preferences.getInt("protocol", 0);
        // True only when app_channel equals the checked name and the stored "protocol" int is 0 or
        // missing.
        Boolean protocolNotAgreed = currentChannel.equals("QQ") && protocol == 0;
        targetClass = MainActivity.class;
        protocolPending = protocolNotAgreed;
        super.onCreate(savedInstanceState);

    }
}
