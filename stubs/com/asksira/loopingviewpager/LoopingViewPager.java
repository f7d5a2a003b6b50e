package com.asksira.loopingviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Replacement for the looping-viewpager library's pager (not served by a registry). It jumps from the
 * adapter's edge copies to the real page once paging settles there, and reports list positions and
 * scroll progress to its indicator listener.
 */
public class LoopingViewPager extends ViewPager {

    public interface IndicatorPageChangeListener {
        void onIndicatorProgress(int selectingPosition, float progress);

        void onIndicatorPageChange(int newIndicatorPosition);
    }

    IndicatorPageChangeListener indicatorPageChangeListener;

    /**
     * This stub ignores the attrs it is given, unlike the library pager, which reads its
     * isInfinite, autoScroll and interval attributes, so those have no effect here and the pager
     * never scrolls by itself.
     */
    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicatorPageChangeListener != null && getAdapter() != null)
                    indicatorPageChangeListener.onIndicatorProgress(adapter().getListPosition(position), positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorPageChangeListener != null)
                    indicatorPageChangeListener.onIndicatorPageChange(adapter().getListPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != SCROLL_STATE_IDLE || getAdapter() == null || !adapter().isLooping()) return;
                if (getCurrentItem() == 0) setCurrentItem(adapter().getCount() - 2, false);
                else if (getCurrentItem() == adapter().getCount() - 1) setCurrentItem(1, false);
            }
        });
    }

    private LoopingPagerAdapter<?> adapter() {
        return (LoopingPagerAdapter<?>) getAdapter();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter().isLooping()) setCurrentItem(1, false);
    }

    public int getIndicatorCount() {
        return getAdapter() == null ? 0 : adapter().getListCount();
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) {
        indicatorPageChangeListener = listener;
    }
}
