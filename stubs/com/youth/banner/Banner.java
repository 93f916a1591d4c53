// Stand-in for the banner library (com.youth.banner), which no registry serves: a FrameLayout
// with one ImageView per image, filled through the ImageLoader. Only the current child is
// visible; while auto play is on, a main-thread Handler moves to the next one every delay.
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages change only on the timer here, while the library's banner is a ViewPager that also swipes,
 * loops and draws an indicator.
 */
public class Banner extends FrameLayout {
    private static final int DEFAULT_DELAY = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private int delayTime = DEFAULT_DELAY;
    private int current;
    /**
     * This starts false, so start() alone never cycles, while in the library auto play is on by
     * default and start() sets it going.
     */
    private boolean autoPlay;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 0) {
                show((current + 1) % getChildCount());
            }
            schedule();
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImages(List<?> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
    }

    /** Milliseconds between pages; zero or less keeps the default. */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime > 0 ? delayTime : DEFAULT_DELAY;
    }

    /** Builds one ImageView per image and shows the first. */
    public void start() {
        removeAllViews();
        for (Object path : images) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), path, view);
            }
        }
        show(0);
        schedule();
    }

    public void update(List<?> list) {
        setImages(list);
        start();
    }

    public void startAutoPlay() {
        autoPlay = true;
        schedule();
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(next);
    }

    /** Restarts the countdown to the next page; with fewer than two images nothing cycles. */
    private void schedule() {
        handler.removeCallbacks(next);
        if (autoPlay && getChildCount() > 1) {
            handler.postDelayed(next, delayTime);
        }
    }

    private void show(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }
}
