// Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView (SwipeMenuListView library): a ListView whose rows
// can be swiped left to reveal a menu built by a SwipeMenuCreator; a click on a menu item reaches the
// OnMenuItemClickListener with the row position, the row's menu and the item index.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    private static final int STATE_NONE = 0;
    private static final int STATE_SWIPE = 1;
    private static final int STATE_SCROLL = 2;
    private static final int STATE_CLOSING = 3;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private SwipeMenuLayout mOpenLayout;
    private SwipeMenuLayout mTouchLayout;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mStartOffset;
    private int mState = STATE_NONE;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Every row of the adapter is wrapped together with its menu.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        mOpenLayout = null;
        mTouchLayout = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * Shows the menu of the row at this adapter position (if the row is on screen); any other open
     * menu closes. Called by the touch handling when a swipe is released past half the menu width.
     */
    public void openMenu(int position) {
        SwipeMenuLayout layout = findLayout(position);
        if (layout == null || layout.getMenuWidth() == 0) {
            return;
        }
        if (mOpenLayout != null && mOpenLayout != layout) {
            mOpenLayout.closeMenu();
        }
        // The menu opens at once in this stub, unlike the library's smoothOpenMenu, which animates
        // the opening.
        layout.openMenu();
        mOpenLayout = layout;
    }

    /**
     * Closes the open menu, if any.
     */
    public void closeMenu() {
        if (mOpenLayout != null) {
            // The menu closes at once in this stub, where the library's smoothCloseMenu animates
            // the closing.
            mOpenLayout.closeMenu();
            mOpenLayout = null;
        }
    }

    /**
     * Click on item {@code index} of the menu of {@code layout}; the menu closes unless the listener
     * returns true.
     */
    void onMenuItemClick(SwipeMenuLayout layout, int index) {
        boolean keepOpen = false;
        if (mOnMenuItemClickListener != null) {
            keepOpen = mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(),
                    layout.getMenu(), index);
        }
        if (!keepOpen) {
            layout.closeMenu();
            if (mOpenLayout == layout) {
                mOpenLayout = null;
            }
        }
    }

    private SwipeMenuLayout findLayout(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuLayout
                    && ((SwipeMenuLayout) child).getPosition() == position) {
                return (SwipeMenuLayout) child;
            }
        }
        return null;
    }

    private SwipeMenuLayout layoutAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuLayout && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return (SwipeMenuLayout) child;
            }
        }
        return null;
    }

    private boolean isOnMenu(SwipeMenuLayout layout, float x) {
        return x >= layout.getRight() - layout.getOffset();
    }

    /**
     * Decides, while nothing is decided yet, whether the gesture is a horizontal swipe of a row
     * with a menu (true) or a vertical scroll.
     */
    private boolean detectSwipe(MotionEvent ev) {
        if (mState != STATE_NONE) {
            return mState == STATE_SWIPE;
        }
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        if (dy > mTouchSlop && dy >= dx) {
            mState = STATE_SCROLL;
        } else if (dx > mTouchSlop && dx > dy && mTouchLayout != null
                && mTouchLayout.getMenuWidth() > 0) {
            mState = STATE_SWIPE;
            if (mOpenLayout != null && mOpenLayout != mTouchLayout) {
                closeMenu();
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mState = STATE_NONE;
                mTouchLayout = layoutAt(ev.getX(), ev.getY());
                if (mOpenLayout != null
                        && (mOpenLayout != mTouchLayout || !isOnMenu(mOpenLayout, ev.getX()))) {
                    // a touch anywhere but on the open menu only closes it
                    closeMenu();
                    mState = STATE_CLOSING;
                    return true;
                }
                mStartOffset = mTouchLayout != null ? mTouchLayout.getOffset() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (detectSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mState == STATE_CLOSING) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mState = STATE_NONE;
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_NONE && detectSwipe(ev)) {
                    // the list's own press / click handling ends here
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mState == STATE_SWIPE) {
                    mTouchLayout.setOffset(mStartOffset - (int) (ev.getX() - mDownX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == STATE_SWIPE) {
                    mState = STATE_NONE;
                    if (action == MotionEvent.ACTION_UP
                            && mTouchLayout.getOffset() > mTouchLayout.getMenuWidth() / 2) {
                        openMenu(mTouchLayout.getPosition());
                    } else {
                        mTouchLayout.closeMenu();
                        if (mOpenLayout == mTouchLayout) {
                            mOpenLayout = null;
                        }
                    }
                    return true;
                }
                mState = STATE_NONE;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnMenuItemClickListener {
        /**
         * @return true to keep the menu open
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Hands out the wrapped adapter's rows, each inside a SwipeMenuLayout with its own menu.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                if (layout == mOpenLayout) {
                    mOpenLayout = null;
                }
                layout.closeMenu();
                View content = mAdapter.getView(position, layout.getContentView(), parent);
                if (content != layout.getContentView()) {
                    layout.setContentView(content);
                }
            } else {
                View content = mAdapter.getView(position, null, parent);
                // This stub gives the menu no view type, unlike the library's SwipeMenu, which
                // carries the row's view type so a creator can build different menus for different
                // row types.
                SwipeMenu menu = new SwipeMenu();
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(SwipeMenuListView.this, content, menu);
            }
            layout.setPosition(position);
            return layout;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
