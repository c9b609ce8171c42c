/*
 * Builds a vertically scrolling table whose header row, and optionally its first column, stay
 * fixed while the data columns of every row scroll sideways together. It also supports
 * pull-to-refresh, load-more and an optional checkbox column on each row. setAdapter must run
 * first: it clears old views, builds the header from a VHBaseAdapter while recording each column's
 * width in widthMap, then wraps a PullListView in a refresh layout and feeds it a ContentAdapter.
 * The header's horizontal scroll view and each row's scroll view register in mHScrollViews, and
 * onUIScrollChanged copies the offset of the touched one onto all the others. Column widths are
 * applied to every cell and to the header; checked rows live in checkedMap, keyed by list
 * position.
 */
package cn.veldavo.nx_waterplatform.view.vhtableview;

import android.content.Context;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.loading.PullListView;
import cn.veldavo.nx_waterplatform.view.refresh.TableViewPullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 支持透视表  上拉加载 下拉刷新 表头跟随滑动
 */
public class VHTableCheckBoxView extends LinearLayout implements HListViewScrollView.ScrollChangedListener {

    /**
     * 每列的最大宽度
     */
    private HashMap<Integer, Integer> widthMap = new HashMap<>();

    private LayoutInflater inflater;
    /**
     * 上下文
     */
    private Context context;

    /**
     * 是否显示表头行
     */
    private boolean showTitle;

    /**
     * 自定义的listview 整体
     */
    private PullListView listView;

    /**
     * 第一行的容器
     */
    private View titleView;
    /**
     * 第一列是否移动,默认为false，不移动
     */
    private boolean firstColumnIsMove;
    /**
     * 表头的选择列
     */
    private View selectColumnView;

    /**
     * 主适配器
     */
    ContentAdapter adapter;

    /**
     * 刷新布局
     */
    TableViewPullToRefreshLayout swipeRefreshLayout;

    /**
     * Width in pixels from the last onMeasure. It stays 0 until the view has been measured, and in
     * that case updataMaxWidth does no stretching.
     */
    int viewWidth;

    /**
     * The scroll view the user is dragging, set through the ScrollChangedListener callbacks;
     * onUIScrollChanged skips it so its own event does not drive it back.
     */
    private HListViewScrollView currentTouchView;
    /**
     * Holds the header's scroll view plus one per inflated row view. A recycled row is registered
     * only once, when it is first inflated, and cleanup empties the list.
     */
    protected List<HListViewScrollView> mHScrollViews = new ArrayList<>();
    /**
     * List position that initContentList scrolls to shortly after a new adapter is set.
     */
    int scrollPosition = 0;
    /**
     * 监听刷新
     */
    TableViewPullToRefreshLayout.OnRefreshListener onRefreshListener;
    /**
     * Pull flags kept while no list exists yet; initContentList applies them to each new
     * PullListView.
     */
    boolean refreshEnable = true;
    boolean loadMoreEnable = true;

    /**
     * 选择框
     */
    public boolean isCheckBoxShow = false;
    /**
     * Holds only checked positions, each mapped to true; unchecking removes the key, so size()
     * equals the number of checked rows.
     */
    Map<Integer, Boolean> checkedMap = new HashMap<>();
    /**
     * Told the new checked count after every checkbox change.
     */
    CheckBoxChangedListener checkBoxChangedListener;

    public VHTableCheckBoxView(Context context) {
        this(context, null);
    }

    public VHTableCheckBoxView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.context = mContext;
        init();
    }

    /**
     * Defaults: header shown and column 0 pinned. Vertical orientation stacks the header above the
     * refresh layout in the order they are added.
     */
    private void init() {
        inflater = LayoutInflater.from(context);
        showTitle = true;
        firstColumnIsMove = false;
        setOrientation(VERTICAL);
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setFirstColumnIsMove(boolean firstColumnIsMove) {
        this.firstColumnIsMove = firstColumnIsMove;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    /**
     * listView exists only after setAdapter, so this must not be called before it.
     */
    public int getCurrturePosition() {
        int position = listView.getFirstVisiblePosition();
        return position;
    }

    //动态刷新数据
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置适配器
     *
     * @param conentAdapter
     */
    public void setAdapter(VHBaseAdapter conentAdapter) {
        // Order matters. cleanup empties widthMap and the scroll view list, initTitles fills
        // widthMap with header widths, and the ContentAdapter built in initContentList then widens
        // those entries from the data, so the titles must exist first.
        cleanup();
        initTitles(conentAdapter);
        initContentList(conentAdapter);
        // Child 0 is the header added by initTitles. Hiding it still leaves its recorded widths in
        // use for the rows.
        if (!showTitle) {
            getChildAt(0).setVisibility(GONE);
        }
    }

    /**
     * Removes the header and list and forgets the widths and registered scroll views; checkedMap,
     * scrollPosition and the listeners are kept.
     */
    public void cleanup() {
        removeAllViews();
        widthMap.clear();
        mHScrollViews.clear();
    }

    /**
     * 初始化表格头
     *
     * @param conentAdapter
     */
    private void initTitles(VHBaseAdapter conentAdapter) {
        // Its selectColumn cell stays hidden until showCheckBoxColumn(true).
        titleView = inflater.inflate(R.layout.vhtable_item_listview_warn, this, false);
        selectColumnView = titleView.findViewById(R.id.selectColumn);
        selectColumnView.setVisibility(View.GONE);
        LinearLayout ll_firstcolumn = (LinearLayout) titleView.findViewById(R.id.ll_firstcolumn);
        // i is the first column index that goes into the scrolling group: 1 when column 0 is
        // pinned in ll_firstcolumn, 0 when it scrolls with the rest. Either way widthMap ends with
        // keys 0 to n-1 with no gaps.
        int i = 0;
        if (firstColumnIsMove) {
            ll_firstcolumn.setVisibility(View.GONE);
        } else {
            ll_firstcolumn.removeAllViews();
            View v = conentAdapter.getTitleView(0, ll_firstcolumn);
            // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the title's natural
            // width, which becomes the starting width of column 0.
            v.measure(0, 0);
            ll_firstcolumn.addView(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            widthMap.put(0, v.getMeasuredWidth());
            i = 1;
        }
        HListViewScrollView chs_datagroup = (HListViewScrollView) titleView.findViewById(R.id.chs_datagroup);
        // On a call from setAdapter the list is empty after cleanup, so addHViews does not touch
        // listView before initContentList creates it.
        addHViews(chs_datagroup);
        LinearLayout ll_datagroup = (LinearLayout) titleView.findViewById(R.id.ll_datagroup);
        ll_datagroup.removeAllViews();
        for (; i < conentAdapter.getContentColumn(); i++) {
            // Each scrolling title cell is cast to TextView, so getTitleView must return one for
            // these columns.
            TextView cellView = (TextView) conentAdapter.getTitleView(i, ll_datagroup);
            cellView.measure(0, 0);
            ll_datagroup.addView(cellView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            widthMap.put(i, cellView.getMeasuredWidth());

            // Copies the loop index into a final local so each click reports its own column index;
            // with column 0 pinned, the first scrolling title reports 1.
            int finalI = i;
            cellView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTopTitleClickListener != null) {
                        onTopTitleClickListener.OnTopTitleClickListener(finalI);
                    }
                }
            });

        }
        addView(titleView);
    }

    public int getStL() {
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Records the width before the normal measure so that updataMaxWidth can stretch the last
        // column to fill it.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private OnTopTitleClickListener onTopTitleClickListener;

    public OnTopTitleClickListener getOnTopTitleClickListener() {
        return onTopTitleClickListener;
    }

    public void setOnTopTitleClickListener(OnTopTitleClickListener onTopTitleClickListener) {
        this.onTopTitleClickListener = onTopTitleClickListener;
    }

    public interface OnTopTitleClickListener {
        void OnTopTitleClickListener(int position);
    }

    /**
     * 设置刷新监听
     */
    public void setOnRefreshListener(TableViewPullToRefreshLayout.OnRefreshListener l) {
        // Only read in initContentList, so a listener set after setAdapter reaches the refresh
        // layout on the next setAdapter call.
        this.onRefreshListener = l;
    }

    /**
     * 刷新完成回调
     */
    public void refreshFinish() {
        // swipeRefreshLayout is created by setAdapter, which must have run first.
        swipeRefreshLayout.refreshFinish(true);
    }

    /**
     * 加载完毕回调
     */
    public void loadMoreFinish() {
        swipeRefreshLayout.loadMoreFinish(true);
    }

    /**
     * 设置是否能刷新
     *
     * @param enable
     */
    public void setRefreshEnable(boolean enable) {
        // Before a list exists the flag is stored for initContentList; afterward it goes straight
        // to the current list, and the stored flag is left as it was.
        if (listView == null) {
            refreshEnable = enable;
        } else {
            listView.setPullDownEnable(enable);
        }
    }

    /**
     * 设置是否能加载更多
     *
     * @param enable
     */
    public void setLoadMoreEnable(boolean enable) {
        if (listView == null) {
            loadMoreEnable = enable;
        } else {
            listView.setPullUpEnable(enable);
        }
    }

    /**
     * 初始化表格卡内容
     *
     * @param conentAdapter
     */
    private void initContentList(VHBaseAdapter conentAdapter) {

        swipeRefreshLayout = new TableViewPullToRefreshLayout(context);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        listView = new PullListView(context);
        listView.setPullUpEnable(loadMoreEnable);
        listView.setPullDownEnable(refreshEnable);
        listView.setDividerHeight(0);
        // The ContentAdapter constructor widens widthMap from the whole data set before any row is
        // drawn.
        adapter = new ContentAdapter(conentAdapter);
        listView.setAdapter(adapter);
        setVerticalScrollBarEnabled(true);
        swipeRefreshLayout.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(swipeRefreshLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Posts the scroll 100 ms later so the new list has had time to lay out. The offset is 0
        // and the duration 0, so row scrollPosition jumps to the top.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollToPositionFromTop(scrollPosition, 0, 0);
            }
        }, 100);


    }


    /**
     * A newly registered scroll view takes the horizontal offset of the most recently registered
     * one, so a row inflated while the table is scrolled lines up with the others. The scrollTo is
     * posted on the list so it runs after layout; an offset of zero needs no correction.
     */
    public void addHViews(final HListViewScrollView hScrollView) {
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            HListViewScrollView scrollView = mHScrollViews.get(size - 1);
            final int scrollX = scrollView.getScrollX();
            if (scrollX != 0) {
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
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
            // Widths are computed once here from the data and title lists returned at this point.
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

        /**
         * For a new row view it registers the row's scroll view and builds a ViewHolder with one
         * cell slot per column. A recycled view reuses its holder, so the cell views from the
         * previous row are handed back to getTableCellView for reuse.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            int maxHeight = 0;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.vhtable_check_item_listview, parent, false);
                HListViewScrollView chs_datagroup = (HListViewScrollView) convertView.findViewById(R.id.chs_datagroup);
                addHViews(chs_datagroup);
                viewHolder = new ViewHolder();
                viewHolder.views = new View[conentAdapter.getContentColumn()];
                viewHolder.ll_firstcolumn = (LinearLayout) convertView.findViewById(R.id.ll_firstcolumn);
                viewHolder.ll_datagroup = (LinearLayout) convertView.findViewById(R.id.ll_datagroup);

                viewHolder.checkBoxLayout = convertView.findViewById(R.id.checkBoxLayout);
                viewHolder.warnCheckBox = (CheckBox) convertView.findViewById(R.id.warnCheckBox);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder = updateViews(conentAdapter, viewHolder, viewHolder.ll_firstcolumn, viewHolder.ll_datagroup, position);

            //选择框
            if (isCheckBoxShow) {
                viewHolder.checkBoxLayout.setVisibility(View.VISIBLE);
                //选择框布局背景设置
                if (position % 2 == 0) {
                    viewHolder.checkBoxLayout.setBackgroundResource(R.drawable.bg_shape_while);
                } else {
                    viewHolder.checkBoxLayout.setBackgroundResource(R.drawable.bg_shape_gray_table);
                }
                //每个checkBox位置设置tag,区别每个checkBox
                viewHolder.warnCheckBox.setTag(position);
                //监听选择框变化
                viewHolder.warnCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
                // Unchecked rows have no entry, so the null check avoids unboxing null.
                if (checkedMap.get(position) != null && checkedMap.get(position)) {
                    viewHolder.warnCheckBox.setChecked(true);
                } else {
                    viewHolder.warnCheckBox.setChecked(false);
                }
            } else {
                viewHolder.checkBoxLayout.setVisibility(View.GONE);
            }

            updateUI(conentAdapter, viewHolder.ll_firstcolumn, viewHolder.ll_datagroup, viewHolder.views, maxHeight);

            // The position tags are read back by onClickListener and firstColumClickListener.
            viewHolder.ll_datagroup.setTag(position);
            viewHolder.ll_firstcolumn.setTag(position);
            viewHolder.ll_datagroup.setOnClickListener(onClickListener);
            viewHolder.ll_firstcolumn.setOnClickListener(firstColumClickListener);

            return convertView;
        }


    }

    /**
     * 选择框监听变化
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag is the Integer position set in getView.
            if (isChecked) {
                checkedMap.put((Integer) buttonView.getTag(), true);
            } else {
                checkedMap.remove((Integer) buttonView.getTag());
            }
            if (checkBoxChangedListener != null) {
                checkBoxChangedListener.onChange(checkedMap.size());
            }
        }
    };


    // 设置列的宽度，取每一列中最长的value
    public void updataMaxWidth(List<List<String>> data, List<String> titleData) {
        // A scratch TextView at 14sp is used only for its paint, to measure text. The "**" suffix
        // adds the width of two asterisks as padding to every string.
        TextView v = new TextView(context);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Walks every column key, taking the header text (j = -1) and then each data row's cell i.
        // A column ends at the largest of its header's measured width and its widest text, so
        // titleData and every row need at least widthMap.size() entries.
        for (int i = 0; i < widthMap.size(); i++) {
            for (int j = -1; j < data.size(); j++) {
                int max = 0;
                if (j == -1) {
                    max = (int) Math.max(widthMap.get(i), getTextViewLength(v, titleData.get(i) + "**"));
                } else {
                    max = (int) Math.max(widthMap.get(i), getTextViewLength(v, data.get(j).get(i) + "**"));
                }
                widthMap.put(i, max);
            }
        }
        float fWidth = viewWidth;
        float dWidth = 0;
        for (int i = 0; i < widthMap.size(); i++) {
            dWidth += widthMap.get(i);
        }
        // Example: viewWidth 1080 with widths 300, 300, 200 sums to 800, so the last column
        // becomes 200 + 280 = 480 and the table fills the view. When the columns are already wider
        // they are left as they are and scroll.
        if (dWidth < fWidth) {
            widthMap.put(widthMap.size() - 1, (int) (widthMap.get(widthMap.size() - 1) + (fWidth - dWidth)));
        }
    }

    // 计算文本在TextView中的像素宽度
    public static float getTextViewLength(TextView textView, String text) {
        // measureText returns the text's advance width in pixels at the paint's text size, without
        // any view padding.
        TextPaint paint = textView.getPaint();
        // 得到使用该paint写上text的时候,像素为多少
        float textLength = paint.measureText(text);
        return textLength;
    }

    /**
     * views is indexed by column and holds the cell views last returned by getTableCellView for
     * this row.
     */
    public class ViewHolder {
        LinearLayout ll_firstcolumn;
        LinearLayout ll_datagroup;
        View[] views;

        //选择框
        View checkBoxLayout;
        CheckBox warnCheckBox;
    }

    public float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Column 0 goes to ll_firstcolumn when pinned; every other column goes to ll_datagroup. Each
     * call passes the column's previous cell view for reuse and returns the same holder.
     */
    private ViewHolder updateViews(VHBaseAdapter conentAdapter, ViewHolder viewHolder, LinearLayout ll_firstcolumn, LinearLayout ll_datagroup, final int row) {
        for (int i = 0; i < conentAdapter.getContentColumn(); i++) {
            if (!firstColumnIsMove && i == 0) {
                View v = conentAdapter.getTableCellView(row, 0, viewHolder.views[0], ll_firstcolumn);
                viewHolder.views[0] = v;
            } else {
                View v = conentAdapter.getTableCellView(row, i, viewHolder.views[i], ll_datagroup);
                viewHolder.views[i] = v;
            }
        }
        return viewHolder;
    }

    private int getMaxHeight(VHBaseAdapter conentAdapter, View[] views) {

        int maxHeight = 0;
        for (int i = 0; i < conentAdapter.getContentColumn(); i++) {
            int w = MeasureSpec.makeMeasureSpec(widthMap.get(i), MeasureSpec.EXACTLY);
            int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            views[i].measure(w, h);
            maxHeight = Math.max(maxHeight, views[i].getMeasuredHeight());
        }
        return maxHeight;
    }

    public void aaa(VHBaseAdapter conentAdapter) {
        for (int i = 0; i < conentAdapter.getContentRows(); i++) {
            for (int j = 0; j < ((List) conentAdapter.getItem(i)).size(); j++) {
                System.out.println(((String) ((List) conentAdapter.getItem(i)).get(j)).toCharArray().length + "字符串的长度");
            }
        }

    }

    private void updateUI(VHBaseAdapter conentAdapter, LinearLayout ll_firstcolumn, LinearLayout ll_datagroup, View[] views, int maxHeight) {
        // 32dp converted to pixels and rounded, for example density 2.75 gives 88 + 0.5 = 88.5,
        // cast to 88.
        int heightpx = (int) (32 * getDensity() + 0.5);
        // Both containers being non-empty means this recycled row was built before and still holds
        // its cells, so only their sizes are reset. Otherwise both are cleared and the holder's
        // cells are added with their column widths.
        if (ll_firstcolumn.getChildCount() > 0 && ll_datagroup.getChildCount() > 0) {
            View v = ll_firstcolumn.getChildAt(0);
            v.setLayoutParams(new LayoutParams(widthMap.get(0), heightpx));
            for (int i = 0; i < ll_datagroup.getChildCount(); i++) {
                View vie = ll_datagroup.getChildAt(i);
                vie.setLayoutParams(new LayoutParams(
                        widthMap.get(i + 1), heightpx));
            }
        } else {
            ll_firstcolumn.removeAllViews();
            ll_datagroup.removeAllViews();
            for (int i = 0; i < conentAdapter.getContentColumn(); i++) {
                if (!firstColumnIsMove && i == 0) {
                    ll_firstcolumn.addView(views[0], widthMap.get(0), heightpx);
                } else {
                    ll_datagroup.addView(views[i], widthMap.get(i), heightpx);
                }
            }
        }
        // The header is re-sized each time a row is bound, so header and row widths stay matched,
        // including the stretched last column.
        updataFirstRowView();
    }

    private void updataFirstRowView() {
        if (titleView != null) {
            LinearLayout ll_firstcolumn = (LinearLayout) titleView.findViewById(R.id.ll_firstcolumn);
            LinearLayout ll_datagroup = (LinearLayout) titleView.findViewById(R.id.ll_datagroup);
            View v = ll_firstcolumn.getChildAt(0);
            int heightpx = (int) (32 * getDensity() + 0.5);
            // With column 0 pinned, the header's scrolling group starts at column 1, so child i
            // uses widthMap key i + 1; otherwise key i.
            int offset = firstColumnIsMove ? 0 : 1;
            if (!firstColumnIsMove && v != null) {
                v.setLayoutParams(new LayoutParams(widthMap.get(0), heightpx));
            }
            for (int i = 0; i < ll_datagroup.getChildCount(); i++) {
                View vie = ll_datagroup.getChildAt(i);
                vie.setLayoutParams(new LayoutParams(
                        widthMap.get(i + offset), heightpx));
            }
        }
    }


    /**
     * 内容适配器行点击事件
     */
    public class RowClickListener implements OnClickListener {
        private VHBaseAdapter conentAdapter;
        private int row;
        private View convertView;

        public void setData(VHBaseAdapter conentAdapter, int row, View convertView) {
            this.conentAdapter = conentAdapter;
            this.row = row;
            this.convertView = convertView;
        }

        @Override
        public void onClick(View view) {
            if (conentAdapter != null && convertView != null) {
                conentAdapter.OnClickContentRowItem(row, convertView);
            }
        }
    }

    /**
     * Set by HListViewScrollView through ScrollChangedListener.
     */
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
        // l and t come from the scrolled view; every other registered view is smoothly moved to
        // the same offset.
        for (HListViewScrollView scrollView : mHScrollViews) {
            if (currentTouchView != scrollView) {
                scrollView.smoothScrollTo(l, t);
            }
        }
    }

    //显示列表最前面的checkbox
    public void showCheckBoxColumn(boolean isShow) {
        // Requires setAdapter to have run, since adapter and selectColumnView come from it.
        // Notifying the adapter rebinds the visible rows so their checkbox layouts show or hide;
        // hiding also drops all selections.
        this.isCheckBoxShow = isShow;
        adapter.notifyDataSetChanged();
        if (isShow) {
            selectColumnView.setVisibility(VISIBLE);
        } else {
            selectColumnView.setVisibility(GONE);
            cleanMap();
        }
    }

    /**
     * Returns checkedMap itself, so later checkbox changes show up in it.
     */
    public Map getCheckedPositionMap() {
        return checkedMap;
    }

    public void cleanMap() {
        checkedMap.clear();
    }

    //监听checkBox被选择变化的监听器
    public interface CheckBoxChangedListener {
        public void onChange(int totalNum);
    }

    public void setCheckBoxChangedListener(CheckBoxChangedListener checkBoxChangedListener) {
        this.checkBoxChangedListener = checkBoxChangedListener;
    }

    // 定义长按监听器
    private RowLongClickListener rowLongClickListener;

    /**
     * Bound to each row's data group. On a plain click it passes the row position from the group's
     * tag to RowLongClickListener.onLongClick.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (rowLongClickListener != null) {
                rowLongClickListener.onLongClick((int) v.getTag());
            }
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
    /**
     * Bound to each row's pinned first column; reports the row position from its tag.
     */
    private OnClickListener firstColumClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (firstColumnClickListener != null) {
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
