package com.map.michael.chemistry;

/** The build's settings that the code reads; this build is the free one. */
public final class BuildConfig {
    public static final String FLAVOR = "free";
}
