/*
 * All requests share one OkHttpClient through the static field. with() stores the context, but
 * load() does not pass it on; it returns a fresh ImageRequest for the URL.
 */
package unnamed;

import android.content.Context;

import okhttp3.OkHttpClient;

// ImageLoader.with(context).load(url) -> ImageRequest.
public class ImageLoader {
    public static final OkHttpClient client = new OkHttpClient();
    public Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageRequest load(String url) {
        return new ImageRequest(url);
    }
}
