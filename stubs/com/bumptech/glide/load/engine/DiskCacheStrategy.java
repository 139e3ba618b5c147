/*
 * Replacement for Glide 3's DiskCacheStrategy (the values a request may name; this loader keeps no disk cache).
 */
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL, NONE, SOURCE, RESULT
}
