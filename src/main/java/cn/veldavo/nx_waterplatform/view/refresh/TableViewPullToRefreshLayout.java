/*
 * Does the same pull-down and pull-up forwarding as the general pull layout, but its listener
 * receives this table-specific type. VHTableView and VHLiableTableView each create one of these
 * per adapter, as the container around their list, and hand it their stored refresh listener.
 */
package cn.veldavo.nx_waterplatform.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载更多的布局，下拉回调 onRefresh，上拉回调 onLoadMore，
 * 数据处理完后调用 refreshFinish / loadMoreFinish
 */
public class TableViewPullToRefreshLayout extends BasePullLayout {
    private OnRefreshListener mListener;

    public TableViewPullToRefreshLayout(Context context) {
        super(context);
    }

    public TableViewPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableViewPullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mListener = listener;
    }

    @Override
    protected boolean notifyRefresh() {
        // Both hooks return false while the listener is null, which is the case when a table view
        // builds this before its setOnRefreshListener has been called.
        if (mListener == null) {
            return false;
        }
        mListener.onRefresh(this);
        return true;
    }

    @Override
    protected boolean notifyLoadMore() {
        if (mListener == null) {
            return false;
        }
        mListener.onLoadMore(this);
        return true;
    }

    public interface OnRefreshListener {
        /**
         * 下拉刷新
         */
        void onRefresh(TableViewPullToRefreshLayout pullToRefreshLayout);

        /**
         * 上拉加载更多
         */
        void onLoadMore(TableViewPullToRefreshLayout pullToRefreshLayout);
    }
}
