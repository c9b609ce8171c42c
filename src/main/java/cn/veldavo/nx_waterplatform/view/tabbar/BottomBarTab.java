/*
 * Tab view inflated from a layout that holds an icon, a title and an unread badge. setSelected
 * swaps between the two icon resources and the two title colors, and BottomBar assigns the tab's
 * index through setTabPosition when the tab is added.
 */
package cn.veldavo.nx_waterplatform.view.tabbar;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;

/**
 * 底部标签：图标 + 标题 + 未读数
 */
public class BottomBarTab extends FrameLayout {
    private ImageView mIcon;
    private TextView mTitle;
    private TextView mUnread;
    private int mSelectedIconRes;
    private int mIconRes;
    /**
     * Stays -1 until BottomBar.addItem assigns the tab's index.
     */
    private int mTabPosition = -1;

    /**
     * @param selectedIcon 选中时的图标
     * @param icon         未选中时的图标
     */
    public BottomBarTab(Context context, @DrawableRes int selectedIcon, @DrawableRes int icon, String title) {
        super(context);
        mSelectedIconRes = selectedIcon;
        mIconRes = icon;
        LayoutInflater.from(context).inflate(R.layout.bottom_bar_tab, this, true);
        mIcon = (ImageView) findViewById(R.id.bottom_bar_tab_icon);
        mTitle = (TextView) findViewById(R.id.bottom_bar_tab_title);
        mUnread = (TextView) findViewById(R.id.bottom_bar_tab_unread);
        mTitle.setText(title);
        // Runs only after the child views are looked up, because setSelected writes to the icon
        // and the title; it starts the tab in the unselected look.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        // super records the state, so isSelected and state-based drawables agree with the icon and
        // color chosen here.
        super.setSelected(selected);
        if (selected) {
            mIcon.setImageResource(mSelectedIconRes);
            mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_bar_tab_selected));
        } else {
            mIcon.setImageResource(mIconRes);
            mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.bottom_bar_tab_normal));
        }
    }

    /**
     * 设置未读数，0及以下不显示
     */
    public void setUnreadCount(int count) {
        if (count <= 0) {
            mUnread.setText("");
            mUnread.setVisibility(View.GONE);
        } else {
            // Counts above 99 are capped for display: 5 shows "5" and 150 shows "99+".
            mUnread.setText(count > 99 ? "99+" : String.valueOf(count));
            mUnread.setVisibility(View.VISIBLE);
        }
    }

    void setTabPosition(int position) {
        mTabPosition = position;
    }

    int getTabPosition() {
        return mTabPosition;
    }
}
