/*
 * A ViewPager that advances its pages on its own and passes page selections on to one outside
 * listener. It registers its own ViewPagerListener with the base class, keeps any other listener
 * given to setOnPageChangeListener in pageIndicatorListener, and calls that listener from
 * onPageSelected. Each page selection schedules AutoScrollPage three seconds later; that runnable
 * moves to the next page or wraps to the first, which selects a page and so schedules the next
 * step. Detaching from the window cancels the pending step.
 */
package com.example.parking.basic.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ContainableViewPager extends ViewPager {
    /**
     * Built during field initialisation, so it exists before the constructors call
     * initPagerListener.
     */
    private OnPageChangeListener viewPagerListener = new ViewPagerListener(this);
    private OnPageChangeListener pageIndicatorListener = null;
    /**
     * Set by delayedScrollPage and cleared on detach; the runnable does not read it.
     */
    private boolean isAutoScrollPage = false;
    private Runnable autoScrollPage = new AutoScrollPage(this);

    public ContainableViewPager(Context context) {
        super(context);
        initPagerListener();
    }

    public ContainableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPagerListener();
    }

    private void initPagerListener() {
        super.setOnPageChangeListener(viewPagerListener);
    }
    
    private void removeCallbackScroll() {
    	isAutoScrollPage = false;
    	removeCallbacks(autoScrollPage);
    }

    /**
     * Removing before posting keeps at most one step pending, so repeated selections restart the
     * 3000 ms wait instead of stacking steps.
     */
    public void delayedScrollPage() {
        isAutoScrollPage = true;
        removeCallbacks(autoScrollPage);
        postDelayed(autoScrollPage, 3000);
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	removeCallbackScroll();
    }

    // Only the internal listener is registered with the pager; any other listener is kept and notified by it.
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        if (listener == viewPagerListener) {
            super.setOnPageChangeListener(listener);
        } else {
            pageIndicatorListener = listener;
        }
    }

    class ViewPagerListener implements OnPageChangeListener {
        private ContainableViewPager containableViewPager;

        public ViewPagerListener(ContainableViewPager containableViewPager) {
            this.containableViewPager = containableViewPager;
        }

        @Override
        public void onPageScrolled(int index, float offset, int offsetPx) {
            // With a single page, a drag that has moved off it asks the parents not to intercept
            // touches, so the pager keeps the gesture; in every other case the parents may
            // intercept again.
            if(containableViewPager.getAdapter().getCount() == 1 && offset > 0)
                containableViewPager.requestDisallowInterceptTouchEvent(true);
            else
                containableViewPager.requestDisallowInterceptTouchEvent(false);
        }

        @Override
        public void onPageSelected(int position) {
            // The outside listener is told first, then the next automatic step is rescheduled.
            if (pageIndicatorListener != null)
                pageIndicatorListener.onPageSelected(position);
            delayedScrollPage();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            
        }
    }

    class AutoScrollPage implements Runnable {
        private ContainableViewPager containableViewPager;

        AutoScrollPage(ContainableViewPager containableViewPager) {
            this.containableViewPager = containableViewPager;
        }

        @Override
        public void run() {
            if (containableViewPager != null) {
                PagerAdapter pagerAdapter = containableViewPager.getAdapter();

                if (pagerAdapter != null) {
                    int current = containableViewPager.getCurrentItem();
                    int count = pagerAdapter.getCount();
                    // Example: with 4 pages and item 3 current, next is 4, which is not below the
                    // count, so the pager goes back to item 0; with item 1 current it moves to
                    // item 2.
                    int next = current + 1;
                    if (next < count) {
                        containableViewPager.setCurrentItem(next);

                    }
                    if (next >= count)
                        containableViewPager.setCurrentItem(0);
                }
            }
        }
    }
}
