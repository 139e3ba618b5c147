package com.sytario.driver.dialog.sydialoglib;

public final class BuildConfig {
}
