/*
 * Splash screen built on the QuickSDK base class; when the splash stops it starts the game's
 * AppActivity and finishes itself, so back does not return to the splash.
 */
package org.brisarex.sdk.quicksdk;

import android.content.Intent;

import com.quicksdk.QuickSdkSplashActivity;

import org.cocos2dx.javascript.AppActivity;

public class GameSplashActivity extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {
        return 0;
    }

    @Override
    public void onSplashStop() {
        Intent intent = new Intent(GameSplashActivity.this, AppActivity.class);
        startActivity(intent);
        finish();
    }
}
