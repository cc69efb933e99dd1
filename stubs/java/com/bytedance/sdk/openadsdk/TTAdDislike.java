// Stand-in for the ad SDK's TTAdDislike (com.bytedance.sdk.openadsdk, not served): the dislike callback.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        default void onRefuse() {
        }
    }
}
