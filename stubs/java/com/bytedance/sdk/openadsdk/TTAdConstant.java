// Stand-in for the ad SDK's TTAdConstant (com.bytedance.sdk.openadsdk, not served): the constants the app reads.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
    int INTERACTION_TYPE_BROWSER = 2;
    int INTERACTION_TYPE_DOWNLOAD = 4;

    enum RitScenes {
        /**
         * Only this scene; the SDK's enum has more.
         */
        CUSTOMIZE_SCENES
    }
}
