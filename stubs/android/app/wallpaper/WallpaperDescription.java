// Host fix, not app code: Robolectric 4.18.1's wallpaper shadow names this class, which SDK 35's
// android-all lacks; without it the first WALLPAPER_SERVICE lookup throws NoClassDefFoundError.
package android.app.wallpaper;

public class WallpaperDescription {
}
