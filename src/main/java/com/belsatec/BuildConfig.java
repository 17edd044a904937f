package com.belsatec;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
