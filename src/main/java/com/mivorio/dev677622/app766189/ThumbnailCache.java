/*
 * Process-wide thumbnail cache. getInstance makes it on first use from the application context,
 * and getDrawable answers hits and starts a ThumbnailLoadTask on misses. The task calls put with
 * the decoded result.
 */
package com.mivorio.dev677622.app766189;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's memory cache of thumbnails by asset path, bounded to an eighth of the app's memory.
 */
final class ThumbnailCache {

    private static ThumbnailCache instance;

    private final LruCache<String, BitmapDrawable> cache;

    private ThumbnailCache(final Context context) {
        final int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // The budget is in bytes. A memory class of 64 MB gives 64 * 1024 * 1024 / 8 = 8388608
        // bytes, and least recently used thumbnails are evicted past that.
        cache = new LruCache<String, BitmapDrawable>(memoryClass * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                // Counts each entry by its bitmap's bytes so the size matches the byte budget.
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    static synchronized ThumbnailCache getInstance(final Context context) {
        if (instance == null) {
            // Uses the application context, so the single instance holds no activity.
            instance = new ThumbnailCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The cached drawable for this asset path; when there is none, the task is set going to load it
     * and null is returned.
     */
    BitmapDrawable getDrawable(final String assetPath, final ThumbnailLoadTask task) {
        final BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            task.execute(this);
        }
        return drawable;
    }

    void put(final String assetPath, final BitmapDrawable drawable) {
        cache.put(assetPath, drawable);
    }
}
