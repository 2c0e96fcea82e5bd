/*
 * The private constructor blocks outside creation; the nested holder builds the single instance
 * when the holder class first initializes.
 */
package com.mivorio.dev677622.app766189;

public final class Registry {

    private Registry() {
    }

    static final class RegistryHolder {
        public static final Registry instance = new Registry();
    }
}
