package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in a method
 * signature, so WallpaperManager cannot load on the sdk 35 android-all jar without it.
 */
public final class WallpaperDescription {
}
