/*
 * Declares an empty final class with no fields or methods.
 */
package com.mivorio.dev677622.app766189;

public final class Marker {
}
