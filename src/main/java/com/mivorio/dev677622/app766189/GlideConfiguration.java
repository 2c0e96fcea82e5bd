package com.mivorio.dev677622.app766189;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/*
 * This is the class that configures Glide.
 */
public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
    /*
     * Prefer the ARGB_8888 decode format.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // ARGB_8888 stores 4 bytes per pixel with full alpha, trading memory for quality.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
