/*
 * Horizontal strip of equally wide tabs with one selected index, mCurrentPosition. Each tab that
 * is added gets the next index and a click handler that calls selectTab, which moves the selection
 * and reports the change to the listener. The index is saved in a Bundle on recreation and is
 * restored only if a tab exists at that position again.
 */
package cn.veldavo.nx_waterplatform.view.tabbar;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签栏：第一个加入的标签默认选中，点击标签切换并回调监听
 */
public class BottomBar extends LinearLayout {
    private static final String KEY_SUPER_STATE = "super_state";
    private static final String KEY_POSITION = "position";

    private final List<BottomBarTab> mTabs = new ArrayList<>();
    /**
     * Starts at 0, so the first tab added is drawn selected without any callback; selectTab only
     * receives indexes of tabs already added or restored indexes that pass the range check.
     */
    private int mCurrentPosition = 0;
    private OnTabSelectedListener mListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void addItem(final BottomBarTab tab) {
        // The index equals the tab count before the add, so tabs are numbered 0, 1, 2 in the order
        // they are added.
        tab.setTabPosition(mTabs.size());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab.getTabPosition());
            }
        });
        // Width 0 with weight 1 gives every tab an equal share of the bar's width.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mTabs.add(tab);
        tab.setSelected(tab.getTabPosition() == mCurrentPosition);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mListener = onTabSelectedListener;
    }

    private void selectTab(int position) {
        // Clicking the tab that is already selected only fires onTabReselected and changes no
        // state.
        if (position == mCurrentPosition) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        int prePosition = mCurrentPosition;
        mCurrentPosition = position;
        mTabs.get(prePosition).setSelected(false);
        mTabs.get(position).setSelected(true);
        if (mListener != null) {
            // onTabSelected fires before onTabUnselected; a move from tab 0 to tab 2 gives
            // onTabSelected(2, 0) and then onTabUnselected(0).
            mListener.onTabSelected(position, prePosition);
            mListener.onTabUnselected(prePosition);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        bundle.putInt(KEY_POSITION, mCurrentPosition);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE));
        // getInt returns 0 when the key is missing; the range check below skips the restore when
        // fewer tabs exist, for example when none have been added yet.
        int position = bundle.getInt(KEY_POSITION);
        //恢复到重建前选中的标签
        if (position != mCurrentPosition && position >= 0 && position < mTabs.size()) {
            selectTab(position);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
