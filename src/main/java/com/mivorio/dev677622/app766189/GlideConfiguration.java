package com.mivorio.dev677622.app766189;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/*
 * This is the class that configures Glide.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
    /*
     * Prefer the ARGB_8888 decode format.
     */
    @Override
    public void a(f_2 builder) {
        // ARGB_8888 stores 4 bytes per pixel with full alpha, trading memory for quality.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
