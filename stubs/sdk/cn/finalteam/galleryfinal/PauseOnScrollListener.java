// Stand-in for the GalleryFinal SDK, which is not served.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Context;
import android.widget.AbsListView;

/**
 * Pauses image loading while a list scrolls or flings (each per its flag) and resumes it when the
 * list comes to rest.
 */
public abstract class PauseOnScrollListener implements AbsListView.OnScrollListener {
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    public abstract void resume();

    public abstract void pause();

    /**
     * The context given to the CoreConfig of the last init, or null when that is not an Activity.
     */
    public Activity getActivity() {
        Context context = GalleryFinal.coreConfig == null ? null : GalleryFinal.coreConfig.context;
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            resume();
        } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL ? pauseOnScroll : pauseOnFling) {
            pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
