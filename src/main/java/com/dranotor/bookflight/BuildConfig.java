package com.dranotor.bookflight;

/**
 * Written by hand in place of the build's generated class, with the member the code reads.
 */
public final class BuildConfig {
    public static final String FLAVOR = "saatraap";
}
