package com.qiniu.droid.camplayer;

final public class BuildConfig {}
