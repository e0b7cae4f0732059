// Stand-in for the GalleryFinal SDK, which is not served.
package cn.finalteam.galleryfinal;

/**
 * Marks the app's image loader; the stand-in picker shows no thumbnails, so it calls nothing on it.
 */
public interface ImageLoader {
}
