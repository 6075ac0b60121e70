// Test-only shim for Robolectric: its ShadowWallpaperManager (4.18.1) names this SDK 36 class, which the SDK 35
// sandbox lacks, so WallpaperManager.getInstance would throw NoClassDefFoundError without it. Not app code.
package android.app.wallpaper;

public final class WallpaperDescription {
}
