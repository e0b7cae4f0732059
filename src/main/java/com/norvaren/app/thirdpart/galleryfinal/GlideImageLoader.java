package com.norvaren.app.thirdpart.galleryfinal;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * GalleryFinal的图片加载器（Glide）
 */
public class GlideImageLoader implements ImageLoader {
}
