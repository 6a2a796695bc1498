package com.welrira.family;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
