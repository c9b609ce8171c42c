// Stand-in for com.baoyz.swipemenulistview.SwipeMenuItem (SwipeMenuListView library): one button of a row's swipe menu.
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem {

    private int mBackgroundResId;
    private int mIconResId;
    private int mWidth;

    public SwipeMenuItem(Context context) {
    }

    /**
     * @param resId drawable or color resource shown behind the item
     */
    public void setBackground(int resId) {
        mBackgroundResId = resId;
    }

    public int getBackground() {
        return mBackgroundResId;
    }

    public void setIcon(int resId) {
        mIconResId = resId;
    }

    public int getIcon() {
        return mIconResId;
    }

    /**
     * @param width in pixels
     */
    public void setWidth(int width) {
        mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }
}
