/*
 * A one-shot builder: placeholder records a resource id, then into shows it at once and queues an
 * asynchronous fetch on ImageLoader's shared client. The response is decoded on OkHttp's worker
 * thread, and the bitmap is posted to the main looper, because views may only be changed on the UI
 * thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ImageRequest {
    public String url;
    public int placeholderId;

    public ImageRequest(String url) {
        this.url = url;
    }

    public ImageRequest placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    // Shows the placeholder now and the fetched image when it arrives; a failure keeps the placeholder.
    public void into(final ImageView view) {
        // An id of 0 means no placeholder was set, so the view keeps whatever it was showing.
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        // For a null or empty URL nothing is fetched, and only the placeholder remains.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            return;
        }
        ImageLoader.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        return;
                    }
                    byte[] bytes = response.body().bytes();
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } finally {
                    // The response is closed on every path, including non-success codes and bytes
                    // that do not decode.
                    response.close();
                }
            }
        });
    }
}
