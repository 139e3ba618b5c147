/*
 * Replacement for Glide 3's GlideAnimation (the transition handed to a Target; this loader does not animate).
 */
package com.bumptech.glide.request.animation;

public interface GlideAnimation<R> {
}
