package com.example.libfisheye;

public final class BuildConfig {
}
