// Stand-in for the GalleryFinal SDK, which is not served.
package cn.finalteam.galleryfinal.model;

/**
 * One picked photo: its local file path, without a scheme.
 */
public class PhotoInfo {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
