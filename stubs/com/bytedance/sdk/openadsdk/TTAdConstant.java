// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not the SDK: a plain local ad
// service with no network, no ad server and no real creatives.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int NETWORK_STATE_WIFI = 4;
    public static final int NETWORK_STATE_4G = 5;
    public static final int HORIZONTAL = 2;
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    /**
     * Only CUSTOMIZE_SCENES exists here; the real enum lists more scenes.
     */
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
