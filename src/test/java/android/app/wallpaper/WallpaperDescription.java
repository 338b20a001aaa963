package android.app.wallpaper;

// Host fix: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which SDK 35 lacks; this
// empty class lets the shadow load so that setting a wallpaper works on SDK 35.
public final class WallpaperDescription {
}
