/*
 * Shared mutable limits that PhotoViewerFragment passes to Glide's override as the size to load a
 * photo at.
 */
package com.mivorio.dev677622.app766189;

/**
 * The largest bitmap the display draws, as MaxTextureSizeLinearLayout reads it from a hardware
 * canvas; until then a size that every device draws.
 */
final class MaxTextureSize {
    static int width = 2048;
    static int height = 2048;

    private MaxTextureSize() {
    }
}
