package com.selnotix;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
