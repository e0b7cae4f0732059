// Stand-in for the GalleryFinal SDK, which is not served.
package cn.finalteam.galleryfinal;

import android.content.Context;

/**
 * Keeps the context the picker is started from and the image loader; the other settings do not
 * apply to the stand-in picker.
 */
public class CoreConfig {
    final Context context;
    final ImageLoader imageLoader;

    private CoreConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
            this.imageLoader = imageLoader;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimation) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
