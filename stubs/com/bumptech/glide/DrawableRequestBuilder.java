/*
 * Replacement for Glide 3's DrawableRequestBuilder: the options the app sets (placeholder, error, cache, animation).
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;

public class DrawableRequestBuilder<ModelType> extends GenericRequestBuilder<ModelType, GlideDrawable> {

    DrawableRequestBuilder(Context context, ModelType model) {
        super(context, model);
    }

    public DrawableRequestBuilder<ModelType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public DrawableRequestBuilder<ModelType> error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public DrawableRequestBuilder<ModelType> crossFade() {
        return this;
    }

    public DrawableRequestBuilder<ModelType> dontAnimate() {
        return this;
    }

    public DrawableRequestBuilder<ModelType> diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public Target<GlideDrawable> into(final ImageView view) {
        loadInto(view);
        return new Target<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                view.setImageDrawable(resource);
            }
        };
    }

    public <Y extends Target<GlideDrawable>> Y into(final Y target) {
        fetch(new Result() {
            @Override
            public void done(Bitmap bitmap) {
                if (bitmap != null) {
                    target.onResourceReady(new GlideDrawable(context.getResources(), bitmap), null);
                } else {
                    target.onLoadFailed(null, null);
                }
            }
        });
        return target;
    }
}
