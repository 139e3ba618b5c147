package com.galdarix.dev;

public final class BuildConfig {
}
