package com.ks.www;

public final class AppConfig {

    public AppConfig() {
    }

    /**
     * A compile-time constant: classes that read it inline the value and must be recompiled after
     * a change.
     */
    public static final boolean DEBUG = false;

}
