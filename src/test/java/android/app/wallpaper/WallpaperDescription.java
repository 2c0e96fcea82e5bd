package android.app.wallpaper;

/**
 * Test-only placeholder for an API 36 class. Robolectric 4.18.1's ShadowWallpaperManager names it
 * in method signatures, so without it WallpaperManager cannot load on SDK 35. Never instantiated.
 */
public final class WallpaperDescription {
}
