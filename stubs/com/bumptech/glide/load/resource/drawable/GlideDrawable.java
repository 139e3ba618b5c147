/*
 * Replacement for Glide 3's GlideDrawable: the drawable a Target receives (here a bitmap drawable).
 */
package com.bumptech.glide.load.resource.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class GlideDrawable extends BitmapDrawable {

    public GlideDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
