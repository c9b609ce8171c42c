/*
 * Table view with a pinned first column. setAdapter clears old state, then builds a header row
 * whose cells seed widthMap and report clicks to OnTopTitleClickListener. It then puts a
 * PullListView inside a refresh layout, where ContentAdapter binds rows through a ViewHolder. Each
 * header and row keeps its scrollable columns in an HListViewScrollView registered in
 * mHScrollViews, and the one being touched scrolls the rest. The static updataTable methods turn a
 * server table into the titleData and contentData lists an adapter reads; the server table has a
 * header row first and a row of hidden column names last, and each call either replaces the data
 * or appends a page.
 */
package cn.veldavo.nx_waterplatform.view.vhtableview;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.loading.PullListView;
import cn.veldavo.nx_waterplatform.view.refresh.TableViewPullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 表格  第一列固定 其余列横向同步滑动  表头跟随滑动  上拉加载 下拉刷新
 */
public class VHTableView extends LinearLayout implements HListViewScrollView.ScrollChangedListener {

    /**
     * 每列的最大宽度
     */
    private HashMap<Integer, Integer> widthMap = new HashMap<>();

    private LayoutInflater inflater;
    private Context context;

    /**
     * 自定义的listview 整体
     */
    private PullListView listView;

    /**
     * 第一行（表头）的容器
     */
    private View titleView;

    /**
     * 主适配器
     */
    ContentAdapter adapter;

    /**
     * 刷新布局
     */
    TableViewPullToRefreshLayout swipeRefreshLayout;

    /**
     * Width from the latest onMeasure, read by updataMaxWidth when an adapter is set; it is 0
     * until the view has been measured.
     */
    int viewWidth;

    private HListViewScrollView currentTouchView;
    /**
     * The header's scroll view comes first, then one for each inflated row; recycled rows stay
     * registered, so the list grows with the number of rows inflated, not with the amount of data.
     */
    protected List<HListViewScrollView> mHScrollViews = new ArrayList<>();

    /**
     * 监听刷新
     */
    TableViewPullToRefreshLayout.OnRefreshListener onRefreshListener;
    boolean refreshEnable = true;
    boolean loadMoreEnable = true;

    public VHTableView(Context context) {
        this(context, null);
    }

    public VHTableView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.context = mContext;
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
    }

    //动态刷新数据
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置适配器，重新生成表头和内容
     *
     * @param conentAdapter
     */
    public void setAdapter(VHBaseAdapter conentAdapter) {
        // Clearing has to come first, because addHViews and the width loops read mHScrollViews and
        // widthMap, which would otherwise still hold the previous table's entries.
        cleanup();
        initTitles(conentAdapter);
        initContentList(conentAdapter);
    }

    private void cleanup() {
        removeAllViews();
        widthMap.clear();
        mHScrollViews.clear();
        currentTouchView = null;
        listView = null;
        swipeRefreshLayout = null;
        adapter = null;
    }

    /**
     * 没有数据时移除表格内容，只保留表头
     */
    public void removeListView() {
        if (swipeRefreshLayout != null) {
            removeView(swipeRefreshLayout);
        }
        //只保留表头的横向滚动
        mHScrollViews.clear();
        if (titleView != null) {
            mHScrollViews.add((HListViewScrollView) titleView.findViewById(R.id.chs_datagroup));
        }
        listView = null;
        swipeRefreshLayout = null;
        adapter = null;
    }

    /**
     * 初始化表格头
     *
     * @param conentAdapter
     */
    private void initTitles(VHBaseAdapter conentAdapter) {
        titleView = inflater.inflate(R.layout.vhtable_item_listview, this, false);
        LinearLayout ll_firstcolumn = (LinearLayout) titleView.findViewById(R.id.ll_firstcolumn);
        ll_firstcolumn.removeAllViews();
        // Column 0's header cell goes into the pinned group; measure(0, 0) is unconstrained, so
        // its natural width becomes widthMap's entry for key 0.
        View v = conentAdapter.getTitleView(0, ll_firstcolumn);
        v.measure(0, 0);
        ll_firstcolumn.addView(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        widthMap.put(0, v.getMeasuredWidth());

        HListViewScrollView chs_datagroup = (HListViewScrollView) titleView.findViewById(R.id.chs_datagroup);
        addHViews(chs_datagroup);
        LinearLayout ll_datagroup = (LinearLayout) titleView.findViewById(R.id.ll_datagroup);
        ll_datagroup.removeAllViews();
        // Columns 1 and up sit in the scrolling group and get keys 1 to n-1, so widthMap ends with
        // exactly one entry per column, which the later loops over widthMap.size() rely on.
        for (int i = 1; i < conentAdapter.getContentColumn(); i++) {
            final View cellView = conentAdapter.getTitleView(i, ll_datagroup);
            cellView.measure(0, 0);
            ll_datagroup.addView(cellView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            widthMap.put(i, cellView.getMeasuredWidth());

            //表头点击，用于排序
            final int finalI = i;
            // Only the scrolling header cells report clicks, each with its column index; the
            // pinned column 0 header never does.
            cellView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTopTitleClickListener != null) {
                        onTopTitleClickListener.OnTopTitleClickListener(finalI, view);
                    }
                }
            });
        }
        addView(titleView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only records the width; widths already computed are not changed.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置刷新监听
     */
    public void setOnRefreshListener(TableViewPullToRefreshLayout.OnRefreshListener l) {
        this.onRefreshListener = l;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(l);
        }
    }

    /**
     * 刷新完成回调
     */
    public void refreshFinish() {
        if (swipeRefreshLayout != null) {
            // Does nothing once cleanup or removeListView has nulled the layout; true is passed
            // straight to the base layout's finish call.
            swipeRefreshLayout.refreshFinish(true);
        }
    }

    /**
     * 加载完毕回调
     */
    public void loadMoreFinish() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.loadMoreFinish(true);
        }
    }

    /**
     * 设置是否能刷新
     *
     * @param enable
     */
    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
        if (listView != null) {
            listView.setPullDownEnable(enable);
        }
    }

    /**
     * 设置是否能加载更多
     *
     * @param enable
     */
    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        if (listView != null) {
            listView.setPullUpEnable(enable);
        }
    }

    /**
     * 初始化表格内容
     *
     * @param conentAdapter
     */
    private void initContentList(VHBaseAdapter conentAdapter) {
        swipeRefreshLayout = new TableViewPullToRefreshLayout(context);
        // The stored listener may still be null here; setOnRefreshListener updates the live layout
        // later.
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        listView = new PullListView(context);
        listView.setPullUpEnable(loadMoreEnable);
        listView.setPullDownEnable(refreshEnable);
        listView.setDividerHeight(0);
        // The ContentAdapter constructor widens widthMap from the data, so this has to run after
        // initTitles has filled in the header widths.
        adapter = new ContentAdapter(conentAdapter);
        listView.setAdapter(adapter);
        setVerticalScrollBarEnabled(true);
        swipeRefreshLayout.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(swipeRefreshLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 加入同步滚动的行，新行先滚到当前位置
     */
    public void addHViews(final HListViewScrollView hScrollView) {
        // A newly inflated row copies the last registered view's offset so it appears already
        // scrolled: after the user has scrolled to 200 px, the new row is posted a scrollTo(200,
        // 0). Posting waits until the row is laid out, because HorizontalScrollView clamps
        // scrollTo to its content width.
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            HListViewScrollView scrollView = mHScrollViews.get(size - 1);
            final int scrollX = scrollView.getScrollX();
            if (scrollX != 0) {
                hScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
        // Registering as the listener lets the row mark itself as touched and then drive all the
        // others.
        hScrollView.setScrollChangedListener(this);
        mHScrollViews.add(hScrollView);
    }

    /**
     * 主适配器，用于显示表格数据
     */
    public class ContentAdapter extends BaseAdapter {
        private VHBaseAdapter conentAdapter;

        public ContentAdapter(VHBaseAdapter conentAdapter) {
            this.conentAdapter = conentAdapter;
            // Widths are computed once per adapter; notifyDataChanged does not recompute them.
            updataMaxWidth(conentAdapter.getDataList(), conentAdapter.getTitleData());
        }

        @Override
        public int getCount() {
            return conentAdapter.getContentRows();
        }

        @Override
        public Object getItem(int position) {
            return conentAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // A fresh row uses the header's layout, so its groups match the header's. Its
                // scroll view joins the sync list, and a ViewHolder caches the two groups and one
                // cell slot per column.
                convertView = inflater.inflate(R.layout.vhtable_item_listview, parent, false);
                HListViewScrollView chs_datagroup = (HListViewScrollView) convertView.findViewById(R.id.chs_datagroup);
                addHViews(chs_datagroup);
                viewHolder = new ViewHolder();
                viewHolder.views = new View[conentAdapter.getContentColumn()];
                viewHolder.ll_firstcolumn = (LinearLayout) convertView.findViewById(R.id.ll_firstcolumn);
                viewHolder.ll_datagroup = (LinearLayout) convertView.findViewById(R.id.ll_datagroup);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // updateViews gets the cells first, and updateUI then places or resizes them; on a
            // fresh row both groups are empty, so updateUI adds the new cells.
            updateViews(conentAdapter, viewHolder, viewHolder.ll_firstcolumn, viewHolder.ll_datagroup, position);
            updateUI(conentAdapter, viewHolder.ll_firstcolumn, viewHolder.ll_datagroup, viewHolder.views);

            // Position tags are rewritten on every bind, because a recycled row shows a different
            // position each time; the click and long-click listeners read them back.
            viewHolder.ll_datagroup.setTag(position);
            viewHolder.ll_firstcolumn.setTag(position);
            viewHolder.ll_datagroup.setOnLongClickListener(longClickListener);
            viewHolder.ll_firstcolumn.setOnLongClickListener(longClickListener);
            viewHolder.ll_firstcolumn.setOnClickListener(firstColumClickListener);
            return convertView;
        }
    }

    // 设置列的宽度，取每一列中最长的value
    public void updataMaxWidth(List<List<String>> data, List<String> titleData) {
        TextView v = new TextView(context);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        for (int i = 0; i < widthMap.size(); i++) {
            // j = -1 stands for the title, so one loop covers the title and the data. A column
            // with title width 60 and data widths 40 and 90 ends at 90, provided the header cell's
            // own width is smaller.
            for (int j = -1; j < data.size(); j++) {
                int max;
                if (j == -1) {
                    max = (int) Math.max(widthMap.get(i), getTextViewLength(v, titleData.get(i) + "**"));
                } else {
                    max = (int) Math.max(widthMap.get(i), getTextViewLength(v, data.get(j).get(i) + "**"));
                }
                widthMap.put(i, max);
            }
        }
        //总列宽小于控件宽度时，把最后一列补齐
        float fWidth = viewWidth;
        // E.g. widths 120, 80 and 80 in a 400 px view sum to 280, so the last column grows by 120
        // to 200; if the columns already fill the view, nothing changes.
        float dWidth = 0;
        for (int i = 0; i < widthMap.size(); i++) {
            dWidth += widthMap.get(i);
        }
        if (widthMap.size() > 0 && dWidth < fWidth) {
            // The float sum is cast back to int, which drops any fraction.
            widthMap.put(widthMap.size() - 1, (int) (widthMap.get(widthMap.size() - 1) + (fWidth - dWidth)));
        }
    }

    // 计算文本在TextView中的像素宽度
    private static float getTextViewLength(TextView textView, String text) {
        TextPaint paint = textView.getPaint();
        return paint.measureText(text);
    }

    /**
     * 解析服务端的表格：第一行为表头，最后一行为需要隐藏的列名，中间为数据行。
     * pageNo<=1 时清空原有数据（第一页），否则把数据行追加到 contentData
     */
    public static synchronized void updataTable(List<List<String>> list, List<String> titleData, List<List<String>> contentData, int pageNo) {
        //需要隐藏的列
        final int lastRow = list.size() - 1;
        // list must not be empty, since its last row is read as the hidden column names; with a
        // single row, that row is both header and hidden list, so every column is hidden. A header
        // of [A, B, C] with a last row of [C] gives skipColumn [2], and a name that appears twice
        // in the header is skipped at both positions.
        final ArrayList<Integer> skipColumn = new ArrayList<>();
        for (int i = 0; i < list.get(lastRow).size(); i++) {
            for (int j = 0; j < list.get(0).size(); j++) {
                if (list.get(0).get(j).equals(list.get(lastRow).get(i))) {
                    skipColumn.add(j);
                }
            }
        }

        // Only a pageNo of 1 or less replaces the titles and clears the old rows; later pages
        // append rows under the existing titles, so each page needs the same hidden columns and
        // column order.
        if (pageNo <= 1) {
            titleData.clear();
            contentData.clear();
            for (int i = 0; i < list.get(0).size(); i++) {
                if (!skipColumn.contains(i)) {
                    titleData.add(list.get(0).get(i));
                }
            }
        }

        // Row 0 is the header and the last row is the hidden-column list, so only rows 1 to size-2
        // become data; a list with just those two rows adds no data.
        for (int j = 1; j < list.size() - 1; j++) {
            List<String> contentRowData = new ArrayList<>();
            for (int k = 0; k < list.get(j).size(); k++) {
                if (!skipColumn.contains(k)) {
                    contentRowData.add(list.get(j).get(k));
                }
            }
            contentData.add(contentRowData);
        }
    }

    /**
     * 同上，并在排序的列名后面标记 ↑（asc 升序）或 ↓（desc 降序）
     */
    public static synchronized void updataTable(List<List<String>> list, List<String> titleData, List<List<String>> contentData, int pageNo, String sortTitle, String sortOrder) {
        // Rebuilds or appends first, then marks the sort column; an empty sortTitle leaves the
        // titles as parsed.
        updataTable(list, titleData, contentData, pageNo);
        if (TextUtils.isEmpty(sortTitle)) {
            return;
        }
        for (int i = 0; i < titleData.size(); i++) {
            // Existing arrows are stripped before comparing, so a title marked on an earlier page
            // still matches and never gets two arrows.
            String title = titleData.get(i).replace("↓", "").replace("↑", "");
            if (title.equals(sortTitle)) {
                // E.g. the title "Level↑" with sortTitle "Level" and sortOrder "desc" becomes
                // "Level↓"; any other order, null included, gives ↑.
                if ("desc".equals(sortOrder)) {
                    titleData.set(i, title + "↓");
                } else {
                    titleData.set(i, title + "↑");
                }
            }
        }
    }

    /**
     * Per-row cache kept in the row's tag: the two groups, plus views[i] as the current cell of
     * column i.
     */
    public class ViewHolder {
        LinearLayout ll_firstcolumn;
        LinearLayout ll_datagroup;
        View[] views;
    }

    public float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    private void updateViews(VHBaseAdapter conentAdapter, ViewHolder viewHolder, LinearLayout ll_firstcolumn, LinearLayout ll_datagroup, int row) {
        for (int i = 0; i < conentAdapter.getContentColumn(); i++) {
            if (i == 0) {
                // Each cell is built with the group it lives in as its parent and the previous
                // cell passed back, so the adapter can reuse it.
                viewHolder.views[0] = conentAdapter.getTableCellView(row, 0, viewHolder.views[0], ll_firstcolumn);
            } else {
                viewHolder.views[i] = conentAdapter.getTableCellView(row, i, viewHolder.views[i], ll_datagroup);
            }
        }
    }

    private void updateUI(VHBaseAdapter conentAdapter, LinearLayout ll_firstcolumn, LinearLayout ll_datagroup, View[] views) {
        // 32 dp converted to pixels and rounded: at density 1.5 this is 48.5, truncated to 48.
        int heightpx = (int) (32 * getDensity() + 0.5);
        // A row whose groups already hold cells is only resized, and ll_datagroup child i takes
        // widthMap's entry for i + 1 because column 0 is pinned; a row with empty groups is filled
        // from views[] instead.
        if (ll_firstcolumn.getChildCount() > 0 && ll_datagroup.getChildCount() > 0) {
            View v = ll_firstcolumn.getChildAt(0);
            v.setLayoutParams(new LayoutParams(widthMap.get(0), heightpx));
            for (int i = 0; i < ll_datagroup.getChildCount(); i++) {
                View vie = ll_datagroup.getChildAt(i);
                vie.setLayoutParams(new LayoutParams(widthMap.get(i + 1), heightpx));
            }
        } else {
            ll_firstcolumn.removeAllViews();
            ll_datagroup.removeAllViews();
            for (int i = 0; i < conentAdapter.getContentColumn(); i++) {
                if (i == 0) {
                    ll_firstcolumn.addView(views[0], widthMap.get(0), heightpx);
                } else {
                    ll_datagroup.addView(views[i], widthMap.get(i), heightpx);
                }
            }
        }
        // Every bind also resets the header sizes, so the header columns stay aligned with the
        // rows.
        updataFirstRowView();
    }

    private void updataFirstRowView() {
        // Skipped until the first header is built; cleanup never clears titleView, so afterwards
        // this always runs.
        if (titleView != null) {
            LinearLayout ll_firstcolumn = (LinearLayout) titleView.findViewById(R.id.ll_firstcolumn);
            LinearLayout ll_datagroup = (LinearLayout) titleView.findViewById(R.id.ll_datagroup);
            View v = ll_firstcolumn.getChildAt(0);
            int heightpx = (int) (32 * getDensity() + 0.5);
            v.setLayoutParams(new LayoutParams(widthMap.get(0), heightpx));
            for (int i = 0; i < ll_datagroup.getChildCount(); i++) {
                View vie = ll_datagroup.getChildAt(i);
                vie.setLayoutParams(new LayoutParams(widthMap.get(i + 1), heightpx));
            }
        }
    }

    @Override
    public void setCurrentTouchView(HListViewScrollView touchView) {
        currentTouchView = touchView;
    }

    @Override
    public HListViewScrollView getCurrentTouchView() {
        return currentTouchView;
    }

    @Override
    public void onUIScrollChanged(int l, int t, int oldl, int oldt) {
        // Every registered view except the touched one is animated to the touched view's offset.
        for (HListViewScrollView scrollView : mHScrollViews) {
            if (currentTouchView != scrollView) {
                scrollView.smoothScrollTo(l, t);
            }
        }
    }

    // 表头点击监听器
    private OnTopTitleClickListener onTopTitleClickListener;

    public interface OnTopTitleClickListener {
        void OnTopTitleClickListener(int index, View view);
    }

    public void setOnTopTitleClickListener(OnTopTitleClickListener onTopTitleClickListener) {
        this.onTopTitleClickListener = onTopTitleClickListener;
    }

    // 行长按监听器
    private RowLongClickListener rowLongClickListener;

    private OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The long click is consumed only when a listener is set; otherwise returning false
            // leaves it unhandled.
            if (rowLongClickListener != null) {
                rowLongClickListener.onLongClick((int) v.getTag());
                return true;
            }
            return false;
        }
    };

    public interface RowLongClickListener {
        void onLongClick(int position);
    }

    public void setRowLongClickListener(RowLongClickListener listener) {
        this.rowLongClickListener = listener;
    }

    // 第一列点击监听器
    private FirstColumnClickListener firstColumnClickListener;

    private OnClickListener firstColumClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (firstColumnClickListener != null) {
                // Reads back the position that getView set on the pinned group.
                firstColumnClickListener.onClick((int) v.getTag());
            }
        }
    };

    public interface FirstColumnClickListener {
        void onClick(int position);
    }

    public void setFirstColumnClickListener(FirstColumnClickListener listener) {
        this.firstColumnClickListener = listener;
    }
}
