// Stand-in for the GalleryFinal SDK, which is not served.
package cn.finalteam.galleryfinal;

/**
 * Picker options. The stand-in picker neither edits, rotates nor crops, so the options are not kept.
 */
public class FunctionConfig {

    public static class Builder {
        public Builder setCropSquare(boolean cropSquare) {
            return this;
        }

        public Builder setEnableEdit(boolean enableEdit) {
            return this;
        }

        public Builder setEnableRotate(boolean enableRotate) {
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            return this;
        }

        public Builder setCropReplaceSource(boolean cropReplaceSource) {
            return this;
        }

        public Builder setForceCrop(boolean forceCrop) {
            return this;
        }

        public Builder setForceCropEdit(boolean forceCropEdit) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig();
        }
    }
}
