/*
 * The task runs with the cache as its parameter. doInBackground reads the image bounds, picks a
 * power-of-two sample size, decodes the image and puts the result in that cache. onPostExecute
 * sets the drawable on the view only if the view still exists and is tagged with the same path.
 */
package com.mivorio.dev677622.app766189;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset's thumbnail off the main thread, sampled down to the view's size, and caches
 * it. The view gets it only while its tag still holds this asset path.
 */
final class ThumbnailLoadTask extends AsyncTask<ThumbnailCache, Void, BitmapDrawable> {

    private final WeakReference<ImageView> viewRef;
    private final String assetPath;
    private final Resources resources;
    private final int size;

    ThumbnailLoadTask(final ImageView imageView, final String assetPath) {
        this.viewRef = new WeakReference<ImageView>(imageView);
        this.assetPath = assetPath;
        // Resources are taken now so that decoding needs no view.
        this.resources = imageView.getResources();
        final ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Views that are not given a size take a third of the screen's width, as the grid does.
        this.size = params != null && params.width > 0 ? params.width : resources.getDisplayMetrics().widthPixels / 3;
    }

    @Override
    protected BitmapDrawable doInBackground(final ThumbnailCache... caches) {
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no bitmap.
            options.inJustDecodeBounds = true;
            decode(options);
            options.inSampleSize = 1;
            // Doubles while one more halving keeps both sides at least size. For example,
            // 2000x1500 with size 360: 1000x750 and 500x375 pass, while 250x187 fails, so it
            // decodes with 4 at 500x375. If the bounds are unreadable, the sample size stays 1.
            while (options.outWidth / (options.inSampleSize * 2) >= size && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            final Bitmap bitmap = decode(options);
            // decodeStream returns null for an unreadable image, and nothing is cached then.
            if (bitmap == null) {
                return null;
            }
            final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            // Put from the worker thread; LruCache synchronizes its own operations.
            caches[0].put(assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(final BitmapFactory.Options options) throws IOException {
        // The asset is opened anew for each pass because the previous pass used up its stream.
        final InputStream in = resources.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(final BitmapDrawable drawable) {
        final ImageView view = viewRef.get();
        // The tag check skips a view that was reused for another path after the task began.
        if (drawable != null && view != null && assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
