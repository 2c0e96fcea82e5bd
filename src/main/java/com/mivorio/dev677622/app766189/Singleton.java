/*
 * The private constructor blocks outside creation; InstanceHolder builds the one instance lazily
 * on first access.
 */
package com.mivorio.dev677622.app766189;

public final class Singleton {

    private Singleton() {
    }

    static final class InstanceHolder {
        public static final Singleton instance = new Singleton();
    }
}
