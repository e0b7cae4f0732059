/*
 * Adapts GalleryFinal's PauseOnScrollListener to Glide: pause() and resume() pause and resume the
 * Glide requests of the activity from getActivity(). The constructor passes both flags unchanged
 * to the base class.
 */
package com.norvaren.app.thirdpart.galleryfinal;

import com.bumptech.glide.Glide;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * 相册滚动时暂停Glide加载
 */
public class GlidePauseOnScrollListener extends PauseOnScrollListener {

    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        Glide.with(getActivity()).resumeRequests();
    }

    @Override
    public void pause() {
        Glide.with(getActivity()).pauseRequests();
    }
}
