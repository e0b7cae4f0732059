// Stand-in for the GalleryFinal SDK, which is not served.
package cn.finalteam.galleryfinal;

/**
 * Picker theme; the stand-in picker draws nothing of its own, so the theme carries no values.
 */
public class ThemeConfig {
    public static final ThemeConfig DARK = new ThemeConfig();
}
