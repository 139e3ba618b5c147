package com.maning.mnvideoplayerlibrary;

public final class BuildConfig {
}
