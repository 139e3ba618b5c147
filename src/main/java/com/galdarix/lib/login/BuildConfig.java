package com.galdarix.lib.login;

public final class BuildConfig {
}
