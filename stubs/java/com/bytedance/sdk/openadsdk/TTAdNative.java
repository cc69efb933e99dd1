// Stand-in for the ad SDK's TTAdNative (com.bytedance.sdk.openadsdk, not served): every load succeeds with one local
// ad, reported on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public Context context;
    public Handler handler = new Handler(Looper.getMainLooper());

    public TTAdNative(Context context) {
        this.context = context;
    }

    // The local ad is ready at once, well inside the timeout.
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        // The slot and timeout go unused, and onError and onTimeout are never called, where the
        // SDK fetches over the network and reports a failed or late load through them.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        final TTRewardVideoAd ad = new TTRewardVideoAd(slot);
        // No error path here either: this always loads and then caches, where the SDK may answer
        // onError.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(ad);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoCached();
            }
        });
    }

    // However many ads the slot asks for, one comes back.
    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                ads.add(new TTNativeExpressAd(context, slot));
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }
}
