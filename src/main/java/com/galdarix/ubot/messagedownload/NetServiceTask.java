/*
 * Downloads an image on a background thread and decodes it into a Bitmap, passing the result to a
 * URLPostHandler on the UI thread.
 */
package com.galdarix.ubot.messagedownload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class NetServiceTask extends AsyncTask<String, Integer, Bitmap> {

    URLPostHandler handler;

    public NetServiceTask(String url, URLPostHandler postHandler) {
        handler = postHandler;
    }

    @Override
    protected Bitmap doInBackground(String... url) {
        // Only the first execute argument is fetched; the stream is closed after decoding whether
        // or not decoding succeeds.
        InputStream is = NetService.openStream(url[0]);
        if (is != null) {
            try {
                return BitmapFactory.decodeStream(new BufferedInputStream(is));
            } finally {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A failed download or an undecodable image produces no callback at all.
        if (handler != null && bitmap != null) {
            handler.PostHandler(bitmap);
        }
    }
}
