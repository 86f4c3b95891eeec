package com.tornetix.cdlwp;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
