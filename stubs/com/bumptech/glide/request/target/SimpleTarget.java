/*
 * Replacement for Glide 3's SimpleTarget: a Target the app subclasses to receive the resource.
 */
package com.bumptech.glide.request.target;

public abstract class SimpleTarget<Z> implements Target<Z> {
}
