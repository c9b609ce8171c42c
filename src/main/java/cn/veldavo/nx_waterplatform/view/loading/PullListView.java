/*
 * Tells an enclosing pull layout whether the list sits at its top or bottom edge, gated by two
 * flags that both default to enabled.
 */
package cn.veldavo.nx_waterplatform.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 放在下拉刷新布局里的 ListView：告诉外层布局现在能否下拉刷新、上拉加载
 */
public class PullListView extends ListView {
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;

    public PullListView(Context context) {
        super(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否允许下拉刷新
     */
    public void setPullDownEnable(boolean enable) {
        this.pullDownEnable = enable;
    }

    /**
     * 是否允许上拉加载更多
     */
    public void setPullUpEnable(boolean enable) {
        this.pullUpEnable = enable;
    }

    /**
     * 允许下拉且列表已滚到顶部
     */
    public boolean canPullDown() {
        if (!pullDownEnable) {
            return false;
        }
        // An empty list counts as being at the top, so a refresh is still possible when there are
        // no rows.
        if (getCount() == 0 || getChildCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        // The list is at the top only when row 0 is the first visible row and its top is not above
        // the list's top padding.
        return getFirstVisiblePosition() == 0 && first.getTop() >= getListPaddingTop();
    }

    /**
     * 允许上拉、列表有内容且已滚到底部
     */
    public boolean canPullUp() {
        // An empty list never allows loading more.
        if (!pullUpEnable || getCount() == 0 || getChildCount() == 0) {
            return false;
        }
        View last = getChildAt(getChildCount() - 1);
        // The last adapter row must be visible, and its bottom must not pass the inner bottom
        // edge.
        return getLastVisiblePosition() == getCount() - 1
                && last.getBottom() <= getHeight() - getListPaddingBottom();
    }
}
