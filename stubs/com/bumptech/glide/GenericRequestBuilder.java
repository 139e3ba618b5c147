/*
 * Replacement for Glide 3's request builder base: holds the model, the placeholder and error resources, and does the
 * load. A resource id is shown directly; a file or local path is decoded on the spot; an http(s) URL is fetched on a
 * background thread and shown on the main thread.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class GenericRequestBuilder<ModelType, TranscodeType> {

    /** The last model asked for each view, so that a late result does not overwrite a newer one. */
    static final java.util.Map<ImageView, Object> LATEST = new java.util.WeakHashMap<>();

    final Context context;
    final ModelType model;
    int placeholderId;
    int errorId;
    boolean centerCrop;
    DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.RESULT;

    GenericRequestBuilder(Context context, ModelType model) {
        this.context = context;
        this.model = model;
    }

    GenericRequestBuilder(GenericRequestBuilder<ModelType, ?> other) {
        this(other.context, other.model);
        placeholderId = other.placeholderId;
        errorId = other.errorId;
        centerCrop = other.centerCrop;
        diskCacheStrategy = other.diskCacheStrategy;
    }

    /** Loads the model into the view: the placeholder first, then the image, or the error resource if it fails. */
    void loadInto(final ImageView view) {
        LATEST.put(view, model);
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        fetch(new Result() {
            @Override
            public void done(Bitmap bitmap) {
                if (LATEST.get(view) != model) {
                    return; // the view was given another model meanwhile
                }
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else if (errorId != 0) {
                    view.setImageResource(errorId);
                }
            }
        });
    }

    /** Loads the model as a Bitmap and hands it to the target (nothing on failure). */
    void loadBitmapInto(final Target<Bitmap> target) {
        fetch(new Result() {
            @Override
            public void done(Bitmap bitmap) {
                if (bitmap != null) {
                    target.onResourceReady(bitmap, null);
                }
            }
        });
    }

    interface Result {
        void done(Bitmap bitmap);
    }

    /** Decodes the model: at once for local sources, on a worker thread for remote ones; the result comes on the main thread. */
    void fetch(final Result result) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (isRemote()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decode();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            result.done(bitmap);
                        }
                    });
                }
            }, "glide-load").start();
        } else {
            result.done(decode());
        }
    }

    private boolean isRemote() {
        if (model instanceof URL) {
            return true;
        }
        if (model instanceof String) {
            String s = ((String) model).toLowerCase();
            return s.startsWith("http://") || s.startsWith("https://");
        }
        return false;
    }

    Bitmap decode() {
        try {
            if (model == null) {
                return null;
            }
            if (model instanceof Integer) {
                Drawable d = context.getResources().getDrawable((Integer) model, context.getTheme());
                return toBitmap(d);
            }
            if (model instanceof File) {
                return BitmapFactory.decodeFile(((File) model).getAbsolutePath());
            }
            if (model instanceof URL) {
                return readStream(((URL) model).openStream());
            }
            String s = model.toString();
            if (s.isEmpty()) {
                return null;
            }
            if (isRemote()) {
                // escaped as the library's GlideUrl does: a path may hold Chinese or spaces
                return readStream(new URL(Uri.encode(s, "@#&=*+-_.,:!?()/~'%;$")).openStream());
            }
            if (s.startsWith("content:") || s.startsWith("file:") || s.startsWith("android.resource:")) {
                return readStream(context.getContentResolver().openInputStream(Uri.parse(s)));
            }
            return BitmapFactory.decodeFile(s);
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap readStream(InputStream in) throws java.io.IOException {
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    static Bitmap toBitmap(Drawable d) {
        if (d == null) {
            return null;
        }
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            return ((BitmapDrawable) d).getBitmap();
        }
        int w = Math.max(1, d.getIntrinsicWidth());
        int h = Math.max(1, d.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(bitmap));
        return bitmap;
    }
}
