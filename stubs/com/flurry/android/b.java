/*
 * Stand-in for the Flurry agent's session listener (see a.java): told once a session has started.
 */
package com.flurry.android;

public interface b {
    void a();
}
