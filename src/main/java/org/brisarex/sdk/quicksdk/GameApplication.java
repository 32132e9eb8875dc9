/*
 * Application class that adds nothing to QuickSdkApplication; onCreate only delegates to the
 * parent.
 */
package org.brisarex.sdk.quicksdk;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
