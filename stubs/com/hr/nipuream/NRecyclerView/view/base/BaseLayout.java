// Stand-in for the NRecyclerView library (com.hr.nipuream), which no registry serves: the
// pull-to-refresh / pull-to-load frame. A drag down past the threshold while the content is at
// its top asks for a refresh; a drag up past it while the content is at its end asks for more.
// Each request is made once and holds until endRefresh() / endLoadingMore().
package com.hr.nipuream.NRecyclerView.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public abstract class BaseLayout extends FrameLayout {
    public interface RefreshAndLoadingListener {
        void refresh();

        void load();
    }

    private static final int PULL_THRESHOLD_PX = 60;

    private final int touchSlop;
    private RefreshAndLoadingListener listener;
    private boolean refreshing;
    private boolean loading;
    private boolean loadEnabled = true;
    private float downY;
    private int pull; // 1 while pulling down, -1 while pulling up, 0 otherwise

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether the content can still scroll towards its start (up). */
    protected abstract boolean canScrollUp();

    /** Whether the content can still scroll towards its end (down). */
    protected abstract boolean canScrollDown();

    public void setOnRefreshAndLoadingListener(RefreshAndLoadingListener listener) {
        this.listener = listener;
    }

    public void endRefresh() {
        refreshing = false;
    }

    public void endLoadingMore() {
        loading = false;
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
    }

    /** Asks for the next page once, if loading is enabled and none is in progress. */
    protected void requestLoad() {
        if (listener != null && loadEnabled && !loading) {
            loading = true;
            listener.load();
        }
    }

    private void requestRefresh() {
        if (listener != null && !refreshing) {
            refreshing = true;
            listener.refresh();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture over from the child only once it turns into a pull; taps and
        // ordinary scrolls stay with the child.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0) {
            pull = startsPull(ev.getY() - downY);
            pulled(ev.getY() - downY);
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached after this layout intercepted a drag, or when no child took the touch.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            if (pull == 0) {
                pull = startsPull(ev.getY() - downY);
            }
            pulled(ev.getY() - downY);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pull = 0;
        }
        return true;
    }

    /** A drag past the touch slop starts a pull when it can lead to a refresh or a load. */
    private int startsPull(float dy) {
        if (dy > touchSlop && !refreshing && !canScrollUp()) {
            return 1;
        }
        return dy < -touchSlop && loadEnabled && !loading && !canScrollDown() ? -1 : 0;
    }

    /** Fires the pull's request once the drag has gone past the threshold its way. */
    private void pulled(float dy) {
        if (pull > 0 && dy >= PULL_THRESHOLD_PX) {
            requestRefresh();
        } else if (pull < 0 && dy <= -PULL_THRESHOLD_PX) {
            requestLoad();
        }
    }
}
