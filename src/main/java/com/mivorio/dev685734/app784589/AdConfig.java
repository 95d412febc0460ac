/*
 * Holds the ad format enum; the private constructor keeps the outer class from being created
 * elsewhere.
 */
package com.mivorio.dev685734.app784589;

public final class AdConfig {
    private AdConfig() {
    }

    public enum AdFormat {
        BANNER,
        NATIVE
    }
}
