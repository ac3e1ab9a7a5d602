/*
 * Sets the placeholder at once on the calling thread, then fetches and decodes the image on the
 * AsyncTask thread pool. The Handler bound to the main looper carries the decoded bitmap back,
 * since views may only be touched on that thread.
 */
package valmeria.com.blogradio.files;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows a placeholder at once, then the image fetched from the URL, which is read off the main
 * thread. A failed fetch leaves the placeholder.
 */
public class ImageLoader {
    private Handler handler;

    public ImageLoader(Context context) {
        // The main looper is taken from the context so that posts run on the UI thread whichever
        // thread builds the loader.
        handler = new Handler(context.getMainLooper());
    }

    public void displayImage(final String url, int placeholderId, final ImageView view) {
        view.setImageResource(placeholderId);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // decodeStream gives null for data it cannot decode; skipping the post keeps
                    // the placeholder.
                    if (bitmap != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Bad URLs, network errors and decode errors all land here and only get
                    // logged, so the view keeps its placeholder.
                    Log.e("ImageLoader", url + ": " + e);
                }
            }
        });
    }
}
