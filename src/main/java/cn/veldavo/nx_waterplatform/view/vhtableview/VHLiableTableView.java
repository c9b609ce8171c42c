/*
 * Vertical table built from a VHBaseAdapter: setAdapter inflates a header row whose measured cells
 * seed widthMap, then puts a PullListView inside a refresh layout, and ContentAdapter binds the
 * list's rows. Columns below fixedColumnCount sit in a pinned left group and the rest in a
 * horizontal scroll view. Each header and row scroll view joins mHScrollViews, and the one under
 * the finger drives the others. Column widths grow to the widest text, and the last column is
 * stretched to fill the view. showTitle takes effect at the next setAdapter.
 */
package cn.veldavo.nx_waterplatform.view.vhtableview;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
 * @Description: 责任制、物资用的表格：可隐藏表头、第一列可随其余列横向滑动、可在内容前加头部视图，上拉加载 下拉刷新
 */
public class VHLiableTableView extends LinearLayout implements HListViewScrollView.ScrollChangedListener {

    /**
     * 每列的最大宽度
     */
    private HashMap<Integer, Integer> widthMap = new HashMap<>();
    private LayoutInflater inflater;
    private Context context;
    private PullListView listView;
    private View titleView;
    ContentAdapter adapter;
    TableViewPullToRefreshLayout swipeRefreshLayout;
    /**
     * Width from the latest onMeasure, read by updataMaxWidth when an adapter is set; it is 0
     * before the first measure.
     */
    int viewWidth;
    private HListViewScrollView currentTouchView;
    /**
     * Scroll views kept in sync: the header's comes first, then one for each row the list
     * inflates.
     */
    protected List<HListViewScrollView> mHScrollViews = new ArrayList<>();
    /**
     * Kept so the refresh layout created in setAdapter gets the listener even if it was set
     * earlier.
     */
    TableViewPullToRefreshLayout.OnRefreshListener onRefreshListener;
    boolean refreshEnable = true;
    boolean loadMoreEnable = true;
    //是否显示表头
    private boolean showTitle = true;
    //是否将第一列作为表格内容滑动
    private boolean firstColumnIsMove;

    public VHLiableTableView(Context context) {
        this(context, null);
    }

    public VHLiableTableView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.context = mContext;
        inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setFirstColumnIsMove(boolean firstColumnIsMove) {
        this.firstColumnIsMove = firstColumnIsMove;
    }

    /**
     * 在表格内容前加入头部视图（随内容滚动）
     */
    public void addHeaderView(View view) {
        //头部里的表格自带列表：给头部定高，免得它在测量时反复请求布局
        view.measure(0, 0);
        // listView exists only after setAdapter, so headers have to be added after it; measure(0,
        // 0) is unconstrained, which gives the header's natural height.
        view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, view.getMeasuredHeight()));
        listView.addHeaderView(view);
    }

    //动态刷新数据
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置适配器，重新生成表头和内容
     */
    public void setAdapter(VHBaseAdapter conentAdapter) {
        // All state from the previous adapter is dropped, so its widths and scroll views do not
        // carry over into the new table.
        removeAllViews();
        widthMap.clear();
        mHScrollViews.clear();
        currentTouchView = null;
        // The header has to come first: it seeds widthMap, which ContentAdapter then widens from
        // the data.
        initTitles(conentAdapter);
        initContentList(conentAdapter);
        if (!showTitle) {
            // A hidden header is still built and measured, because its cells seed widthMap and its
            // scroll view stays in the sync list.
            titleView.setVisibility(GONE);
        }
    }

    /**
     * 没有数据时移除表格内容，只保留表头
     */
    public void removeListView() {
        // After this, every setter that checks listView or swipeRefreshLayout skips its work until
        // setAdapter is called again.
        if (swipeRefreshLayout != null) {
            removeView(swipeRefreshLayout);
        }
        mHScrollViews.clear();
        if (titleView != null) {
            mHScrollViews.add((HListViewScrollView) titleView.findViewById(R.id.chs_datagroup));
        }
        listView = null;
        swipeRefreshLayout = null;
        adapter = null;
    }

    //固定在左侧的列数：第一列随内容滑动时为0，否则为1
    private int fixedColumnCount() {
        // E.g. with firstColumnIsMove set, column 0 sits in the scrolling group and moves with the
        // other columns; otherwise it stays pinned.
        return firstColumnIsMove ? 0 : 1;
    }

    private void initTitles(VHBaseAdapter conentAdapter) {
        titleView = inflater.inflate(R.layout.vhtable_item_listview, this, false);
        LinearLayout ll_firstcolumn = (LinearLayout) titleView.findViewById(R.id.ll_firstcolumn);
        LinearLayout ll_datagroup = (LinearLayout) titleView.findViewById(R.id.ll_datagroup);
        addHViews((HListViewScrollView) titleView.findViewById(R.id.chs_datagroup));
        for (int i = 0; i < conentAdapter.getContentColumn(); i++) {
            // With one fixed column and 4 columns, column 0 goes to ll_firstcolumn and columns 1
            // to 3 go to ll_datagroup.
            LinearLayout group = i < fixedColumnCount() ? ll_firstcolumn : ll_datagroup;
            View v = conentAdapter.getTitleView(i, group);
            v.measure(0, 0);
            group.addView(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The header cell's natural width becomes the column's starting width.
            widthMap.put(i, v.getMeasuredWidth());
        }
        addView(titleView);
    }

    private void initContentList(VHBaseAdapter conentAdapter) {
        swipeRefreshLayout = new TableViewPullToRefreshLayout(context);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        listView = new PullListView(context);
        listView.setPullUpEnable(loadMoreEnable);
        listView.setPullDownEnable(refreshEnable);
        listView.setDividerHeight(0);
        // Building ContentAdapter widens widthMap, so this step has to follow initTitles.
        adapter = new ContentAdapter(conentAdapter);
        listView.setAdapter(adapter);
        swipeRefreshLayout.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(swipeRefreshLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnRefreshListener(TableViewPullToRefreshLayout.OnRefreshListener l) {
        this.onRefreshListener = l;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(l);
        }
    }

    public void loadMoreFinish() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.loadMoreFinish(true);
        }
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
        if (listView != null) {
            listView.setPullDownEnable(enable);
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        if (listView != null) {
            listView.setPullUpEnable(enable);
        }
    }

    /**
     * 加入同步滚动的行，新行先滚到当前位置
     */
    public void addHViews(final HListViewScrollView hScrollView) {
        // A new row starts at the offset of the last registered view. The scroll is posted so it
        // runs after layout, because HorizontalScrollView clamps scrollTo to its content width.
        if (!mHScrollViews.isEmpty()) {
            final int scrollX = mHScrollViews.get(mHScrollViews.size() - 1).getScrollX();
            if (scrollX != 0) {
                hScrollView.post(new Runnable() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View[] views;
            // A fresh row inflates the header's layout, joins the scroll sync and stores an empty
            // cell array in its tag. A recycled row reuses its array, whose slots still hold the
            // cells from its previous position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.vhtable_item_listview, parent, false);
                addHViews((HListViewScrollView) convertView.findViewById(R.id.chs_datagroup));
                views = new View[conentAdapter.getContentColumn()];
                convertView.setTag(views);
            } else {
                views = (View[]) convertView.getTag();
            }
            LinearLayout ll_firstcolumn = (LinearLayout) convertView.findViewById(R.id.ll_firstcolumn);
            LinearLayout ll_datagroup = (LinearLayout) convertView.findViewById(R.id.ll_datagroup);
            // 32 dp converted to pixels and rounded: at density 2.0 this is 64.5, truncated to 64.
            int heightpx = (int) (32 * context.getResources().getDisplayMetrics().density + 0.5);
            for (int i = 0; i < views.length; i++) {
                LinearLayout group = i < fixedColumnCount() ? ll_firstcolumn : ll_datagroup;
                View old = views[i];
                // A cell is added to its group only on the row's first bind, while its slot is
                // still empty; later binds pass the old cell to the adapter and only resize it.
                views[i] = conentAdapter.getTableCellView(position, i, old, group);
                if (old == null) {
                    group.addView(views[i], widthMap.get(i), heightpx);
                } else {
                    setSize(views[i], widthMap.get(i), heightpx);
                }
            }
            //第一列点击
            views[0].setTag(position);
            // Column 0's cell carries the row position in its tag for the shared click listener;
            // with firstColumnIsMove it sits in the scrolling group but is still the clickable
            // cell.
            views[0].setOnClickListener(firstColumClickListener);
            // Header cells are resized on every bind, so their widths follow widthMap.
            updataTitleWidth();
            return convertView;
        }
    }

    // 设置列的宽度，取每一列中最长的value
    public void updataMaxWidth(List<List<String>> data, List<String> titleData) {
        // A throwaway 14sp TextView supplies the paint, and the "**" suffix adds a small margin to
        // each measured text width.
        TextView v = new TextView(context);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        TextPaint paint = v.getPaint();
        // Only columns the header put into widthMap are sized. Each ends at the largest of its
        // header cell width, its title text and every value in that column, e.g. 60, 70 and 95
        // give 95.
        for (int i = 0; i < widthMap.size(); i++) {
            int max = (int) Math.max(widthMap.get(i), paint.measureText(titleData.get(i) + "**"));
            for (List<String> row : data) {
                max = (int) Math.max(max, paint.measureText(row.get(i) + "**"));
            }
            widthMap.put(i, max);
        }
        //总列宽小于控件宽度时，把最后一列补齐
        int dWidth = 0;
        for (int i = 0; i < widthMap.size(); i++) {
            dWidth += widthMap.get(i);
        }
        // E.g. widths 100, 150 and 200 in a 600 px view sum to 450, so the last column grows by
        // 150 to 350; a sum at or above the view width leaves the widths alone.
        if (widthMap.size() > 0 && dWidth < viewWidth) {
            widthMap.put(widthMap.size() - 1, widthMap.get(widthMap.size() - 1) + viewWidth - dWidth);
        }
    }

    //表头的列宽跟随内容
    private void updataTitleWidth() {
        int heightpx = (int) (32 * context.getResources().getDisplayMetrics().density + 0.5);
        LinearLayout ll_firstcolumn = (LinearLayout) titleView.findViewById(R.id.ll_firstcolumn);
        LinearLayout ll_datagroup = (LinearLayout) titleView.findViewById(R.id.ll_datagroup);
        for (int i = 0; i < widthMap.size(); i++) {
            // With one fixed column, column 3 is child 2 of ll_datagroup; with no fixed column,
            // column 3 is child 3.
            setSize(i < fixedColumnCount() ? ll_firstcolumn.getChildAt(i) : ll_datagroup.getChildAt(i - fixedColumnCount()),
                    widthMap.get(i), heightpx);
        }
    }

    //尺寸有变化时才重新设置，避免布局过程中反复请求布局
    private static void setSize(View v, int width, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // The replacement params are LinearLayout.LayoutParams, matching the LinearLayout groups
        // every cell is added to.
        if (lp.width != width || lp.height != height) {
            v.setLayoutParams(new LayoutParams(width, height));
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

    // 第一列点击监听器
    private FirstColumnClickListener firstColumnClickListener;

    /**
     * Reads the position back from the clicked cell's tag, which getView sets.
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
