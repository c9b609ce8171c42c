/*
 * ViewPager whose swipe paging can be turned off with setNoScroll, while page changes made from
 * code keep working.
 */
package cn.veldavo.nx_waterplatform.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以禁止左右滑动翻页的 ViewPager（仍可用 setCurrentItem 切换）
 */
public class NotScrollViewPager extends ViewPager {
    private boolean noScroll = false;

    public NotScrollViewPager(Context context) {
        super(context);
    }

    public NotScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When paging is off, touches are not consumed here, so the pager does not move.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves the touch handling of child views intact while paging is off.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
