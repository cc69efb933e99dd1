// Stand-in for the ad SDK's TTRewardVideoAd (com.bytedance.sdk.openadsdk, not served): showing it plays no video but
// reports a watched one, with the slot's reward, on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        // Older callers implement this form; the SDK reports through the newer one below.
        default void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        }

        default void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            onRewardVerify(rewardVerify, rewardAmount, rewardName);
        }
    }

    public AdSlot slot;
    public Handler handler = new Handler(Looper.getMainLooper());
    public RewardAdInteractionListener listener;
    public TTAppDownloadListener downloadListener;

    public TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Ignores activity, scene and sceneName and fires all callbacks at once in this stub; the SDK
     * plays the ad in its own full-screen activity started from activity.
     */
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoComplete();
                    // Always verified with error code 0 in this stub; the SDK can report a failed
                    // check with an error code.
                    listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
                    listener.onAdClose();
                }
            }
        });
    }
}
