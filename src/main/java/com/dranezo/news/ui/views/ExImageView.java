package com.dranezo.news.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import org.ralronia.lib.log.Logger;

/**
 * ImageView that loads its picture from a url in the background.
 */
public class ExImageView extends ImageView {

    /**
     * The url last asked for; only a picture for this url is shown.
     */
    private String mImageUrl;

    public ExImageView(Context context) {
        super(context);
    }

    public ExImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears the current picture and loads the one at url on a new thread. Must be called on the
     * main thread. A picture that arrives after another url was set is dropped; a failure is
     * logged and leaves the view empty.
     */
    public void setImageUrl(final String url) {
        // Recorded before the thread starts, so the check on the main thread compares against the
        // newest url.
        mImageUrl = url;
        // Cleared at once so the previous picture is not shown while the new one loads.
        setImageDrawable(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                    return;
                }
                // decodeStream returns null, not an exception, for data it cannot decode.
                if (bitmap == null) {
                    Logger.e("Cannot decode picture " + url);
                    return;
                }
                // The view may only be changed on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Two calls with the same url both show their picture, and the later
                        // arrival wins.
                        if (url.equals(mImageUrl)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }
}
