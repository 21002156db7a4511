/*
 * Loads an image on a new thread, from the network for http and https URLs and from the file
 * system otherwise. It decodes the image, scales it when both sizes are positive, and posts the
 * result to the main thread. The view's tag holds the last URL asked of it, and a bitmap is set
 * only while the tag still matches, so the latest request wins.
 */
package com.obvofen.core.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Draws an image from an http(s) URL or a local file path into an ImageView, loading it off the
 * main thread. A view reused for another image before this one arrives keeps the newer one.
 */
public class SimiDrawImage {

    public void drawImage(ImageView imageView, String url) {
        // 0 by 0 keeps the decoded size.
        drawImage(imageView, url, 0, 0);
    }

    public void drawImage(final ImageView imageView, final String url, final int width, final int height) {
        if (imageView == null || !Utils.validateString(url)) {
            return;
        }
        // The tag is set before the thread starts, so a newer call on the same view overwrites it
        // before the older result is posted.
        imageView.setTag(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url, width, height);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    private Bitmap load(String url, int width, int height) {
        try {
            InputStream in = url.startsWith("http://") || url.startsWith("https://")
                    ? new URL(url).openStream() : new FileInputStream(url);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
            if (bitmap != null && width > 0 && height > 0) {
                // Scales to exactly width by height, so the aspect ratio is not kept.
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            return bitmap;
        } catch (Exception e) {
            // A failed read returns null, and so does an image that cannot be decoded; either way
            // the view keeps its current image.
            return null;
        }
    }
}
