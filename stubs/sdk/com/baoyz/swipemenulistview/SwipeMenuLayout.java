// Stand-in for the row wrapper of the SwipeMenuListView library (com.baoyz.swipemenulistview): holds the adapter's
// own row view and, to its right, the row's menu; swiping scrolls the row left so the menu comes into view.
package com.baoyz.swipemenulistview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

class SwipeMenuLayout extends ViewGroup {

    private final SwipeMenuListView mListView;
    private final SwipeMenu mMenu;
    private final LinearLayout mMenuView;
    private View mContentView;
    private int mMenuWidth;
    private int mOffset;
    private int mPosition;

    SwipeMenuLayout(SwipeMenuListView listView, View contentView, SwipeMenu menu) {
        super(listView.getContext());
        mListView = listView;
        mMenu = menu;
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        mContentView = contentView;
        addView(mContentView);
        mMenuView = new LinearLayout(getContext());
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            mMenuView.addView(createItemView(items.get(i), i));
            mMenuWidth += Math.max(0, items.get(i).getWidth());
        }
        addView(mMenuView);
    }

    private View createItemView(SwipeMenuItem item, final int index) {
        LinearLayout itemView = new LinearLayout(getContext());
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(Math.max(0, item.getWidth()),
                LayoutParams.MATCH_PARENT));
        if (item.getBackground() != 0) {
            itemView.setBackgroundResource(item.getBackground());
        }
        if (item.getIcon() != 0) {
            // Only an icon is drawn in this stub; the library's menu items can also show a title,
            // which this stub's SwipeMenuItem has no way to set.
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.getIcon());
            itemView.addView(icon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
        }
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.onMenuItemClick(SwipeMenuLayout.this, index);
            }
        });
        return itemView;
    }

    View getContentView() {
        return mContentView;
    }

    void setContentView(View contentView) {
        removeView(mContentView);
        mContentView = contentView;
        addView(mContentView, 0);
    }

    SwipeMenu getMenu() {
        return mMenu;
    }

    int getMenuWidth() {
        return mMenuWidth;
    }

    int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    int getOffset() {
        return mOffset;
    }

    /**
     * How far the row is pushed left, 0 (closed) .. menu width (open).
     */
    void setOffset(int offset) {
        // The row jumps straight to the clamped offset with scrollTo, so nothing animates in this
        // stub, unlike the library, whose row layout scrolls open and closed smoothly with a
        // Scroller.
        mOffset = Math.max(0, Math.min(mMenuWidth, offset));
        scrollTo(mOffset, 0);
    }

    void openMenu() {
        setOffset(mMenuWidth);
    }

    void closeMenu() {
        setOffset(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = mContentView.getLayoutParams();
        int contentHeight = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
        int contentWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? widthMeasureSpec : MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        mContentView.measure(contentWidthSpec,
                getChildMeasureSpec(heightMeasureSpec, 0, contentHeight));
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = mContentView.getMeasuredWidth();
        }
        int height = mContentView.getMeasuredHeight();
        mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        mContentView.layout(0, 0, width, height);
        mMenuView.layout(width, 0, width + mMenuWidth, height);
    }
}
