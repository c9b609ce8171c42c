/*
 * Shows a table whose two header rows sit above a ListView of data rows, all stacked in a vertical
 * LinearLayout. Each row is inflated from the same item layout, which has a first-column container
 * and a horizontally scrolling data group. setAdapter rebuilds everything in order: the group
 * header row, the column header row and then the list, so child 0 is the group header and child 2
 * is the list. Column pixel widths are collected in widthMap from the measured header views. They
 * are widened to fit the text, then applied to every row and both headers on each bind. Every
 * horizontal scroller is registered in mHScrollViews, and a scroll of the touched one is mirrored
 * to all the others.
 */
package cn.veldavo.nx_waterplatform.view.vhtableview;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.utils.CommonMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VHTwoTitleTableView extends LinearLayout implements HListViewScrollView.ScrollChangedListener {

    /**
     * When false, column 0 sits in ll_firstcolumn outside the scroller and stays fixed. When true,
     * the header first-column containers are hidden and column 0 goes into the scrolling data
     * group with the rest.
     */
    private boolean firstColumnIsMove;
    /**
     * Read only inside setAdapter, so it must be set before that call. When false, child 0 (the
     * group header row) is hidden.
     */
    private boolean showTitle;
    private ListView listView;
    private LayoutInflater inflater;

    //存放各列的最大宽度
    private HashMap<Integer, Integer> widthMap = new HashMap<>();
    private View titleView;
    private View oneTitleView;

    /**
     * Holds both header scrollers plus one scroller per row view inflated by the ListView, so it
     * grows as rows are created. Recycled rows reuse their already-registered scroller. Only
     * cleanup empties it.
     */
    protected List<HListViewScrollView> mHScrollViews = new ArrayList<>();
    /**
     * Set by the scroller being touched; onUIScrollChanged skips this one so the touched scroller
     * is not scrolled back at itself.
     */
    private HListViewScrollView currentTouchView;
    private RowLongClickListener rowLongClickListener;
    private FirstColumnClickListener firstColumnClickListener;
    private OnTopTitleClickListener onTopTitleClickListener;

    public OnTopTitleClickListener getOnTopTitleClickListener() {
        return onTopTitleClickListener;
    }

    public void setOnTopTitleClickListener(OnTopTitleClickListener onTopTitleClickListener) {
        this.onTopTitleClickListener = onTopTitleClickListener;
    }

    /**
     * Consumed only by setSelection in initContentList, so a value set after setAdapter has no
     * effect until the next setAdapter.
     */
    int scrollPosition = 0;

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

    /**
     * Needs setAdapter to have created listView. The index counts any views added with
     * addHeaderView.
     */
    public int getCurrturePosition() {
        int position = listView.getFirstVisiblePosition();
        return position;
    }

    //是否启用下拉刷新
    boolean refreshEnable = true;
    boolean loadMoreEnable = true;

    /**
     * Headers must be built before the list because ContentAdapter's constructor widens the
     * widthMap entries they created. For column indices both header rows share, the second-row
     * width overwrites the first because initTitles runs later.
     */
    public void setAdapter(VHTwoTitleAdapter conentAdapter) {
        this.cleanup();
        initOneTitles(conentAdapter);
        initTitles(conentAdapter);
        initContentList(conentAdapter);
        if (!showTitle) {
            View view = getChildAt(0);
            view.setVisibility(View.GONE);
        }

    }

    public void addHeaderView(View v) {
        listView.addHeaderView(v);
    }

    /**
     * Resets layout and width state only. The listView and adapter fields keep pointing at the old
     * objects until initContentList replaces them.
     */
    public void cleanup() {
        this.removeAllViews();
        widthMap.clear();
        mHScrollViews.clear();
    }

    /**
     * Index 2 is the list added after the two header rows; both headers remain.
     */
    public void removeListView() {
        if (this.getChildCount() > 2) this.removeViewAt(2);
    }

    //最大列宽，默认160dp
    int maxWidth = CommonMethod.dip2px(160);

    //创建第一行一级表头
    private void initOneTitles(VHTwoTitleAdapter conentAdapter) {
        // Inflated unattached and appended later with addView, which makes it child 0.
        oneTitleView = inflater.inflate(R.layout.vhtable_item_listview, this, false);
        LinearLayout ll_firstcolumn = (LinearLayout) oneTitleView.findViewById(R.id.ll_firstcolumn);
        int i = 0;
        if (firstColumnIsMove) {
            ll_firstcolumn.setVisibility(View.GONE);
        } else {
            // In fixed-column mode, header cell 0 goes into the fixed container and the scrolling
            // loop starts at column 1.
            ll_firstcolumn.removeAllViews();
            View view = conentAdapter.getOneTitleView(0, ll_firstcolumn);
            // A spec of 0 is UNSPECIFIED with size 0, so the measured width is the view's natural
            // width.
            view.measure(0, 0);
            ll_firstcolumn.addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            widthMap.put(0, view.getMeasuredWidth());
            i = 1;
        }
        HListViewScrollView chs_datagroup = (HListViewScrollView) oneTitleView.findViewById(R.id.chs_datagroup);
        addHViews(chs_datagroup);
        LinearLayout ll_datagroup = (LinearLayout) oneTitleView.findViewById(R.id.ll_datagroup);
        ll_datagroup.removeAllViews();
        // Runs to the adapter's group-header count; every view from the start index on must be a
        // TextView or the cast fails.
        for (; i < conentAdapter.getOneTitleColumn(); i++) {
            final TextView textView = (TextView) conentAdapter.getOneTitleView(i, ll_datagroup);
            textView.measure(0, 0);
            ll_datagroup.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            widthMap.put(i, textView.getMeasuredWidth());
            //点击事件
            final int finalI = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTopTitleClickListener != null) {
                        onTopTitleClickListener.OnTopTitleClickListener(finalI);
                    }
                }
            });
        }
        this.addView(oneTitleView);
    }


    //创建第二行二级表头
    private void initTitles(VHTwoTitleAdapter conentAdapter) {
        // Same construction as the group header, but looped over the content column count. This
        // leaves widthMap with one entry per content column.
        titleView = inflater.inflate(R.layout.vhtable_item_listview, this, false);
        LinearLayout ll_firstcolumn = (LinearLayout) titleView.findViewById(R.id.ll_firstcolumn);
        int i = 0;
        if (firstColumnIsMove) {
            ll_firstcolumn.setVisibility(View.GONE);
        } else {
            ll_firstcolumn.removeAllViews();
            View view = conentAdapter.getTitleView(0, ll_firstcolumn);
            view.measure(0, 0);
            ll_firstcolumn.addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            widthMap.put(0, view.getMeasuredWidth());
            i = 1;
        }
        HListViewScrollView chs_datagroup = (HListViewScrollView) titleView.findViewById(R.id.chs_datagroup);
        addHViews(chs_datagroup);
        LinearLayout ll_datagroup = (LinearLayout) titleView.findViewById(R.id.ll_datagroup);
        ll_datagroup.removeAllViews();
        for (; i < conentAdapter.getContentColumn(); i++) {
            final TextView textView = (TextView) conentAdapter.getTitleView(i, ll_datagroup);
            textView.measure(0, 0);
            ll_datagroup.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            widthMap.put(i, textView.getMeasuredWidth());

            //点击事件
            final int finalI = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTopTitleClickListener != null) {
                        onTopTitleClickListener.OnTopTitleClickListener(finalI);
                    }
                }
            });
        }
        this.addView(titleView);
    }

    public int getStL() {
        return 0;
    }

    int viewWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stored before super.onMeasure and used by updataMaxWidth to pad the last column. If
        // setAdapter runs before the first measure, viewWidth is 0 and no padding happens.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    //刷新数据
    public void notifyDataChanged() {
        // Rebinds rows through getView, which re-applies the current widthMap. Column widths are
        // not recalculated for new data.
        adapter.notifyDataSetChanged();
    }

    //设置内容
    private void initContentList(VHTwoTitleAdapter conentAdapter) {
        // A new ListView is created on every setAdapter; the old one was removed by cleanup.
        listView = new ListView(context);
        listView.setDividerHeight(0);
        adapter = new ContentAdapter(conentAdapter);
        listView.setAdapter(adapter);
        this.setVerticalScrollBarEnabled(true);
        this.addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Restores the saved vertical position in the new list.
        listView.setSelection(scrollPosition);
    }

    //同步滚动
    public void addHViews(final HListViewScrollView hScrollView) {
        // A newly registered scroller catches up to the offset of the last one registered. For
        // example, if the table is scrolled to 300px, a freshly inflated row is scrolled to 300
        // too. After cleanup the list is empty, so the first header starts at 0.
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            HListViewScrollView scrollView = mHScrollViews.get(size - 1);
            final int scrollX = scrollView.getScrollX();
            if (scrollX != 0) {
                // Posted rather than run immediately so the scroll happens on a later pass of the
                // UI thread, after the new row has been attached.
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

    @Override
    public void setCurrentTouchView(HListViewScrollView currentTouchView) {
        this.currentTouchView = currentTouchView;
    }

    @Override
    public HListViewScrollView getCurrentTouchView() {
        return this.currentTouchView;
    }

    /**
     * Mirrors the touched scroller's position onto every other registered scroller. Identity
     * comparison means that if no touch view was set, the source scroller also receives the same
     * position.
     */
    @Override
    public void onUIScrollChanged(int l, int t, int oldl, int oldt) {
        for (HListViewScrollView scrollView : mHScrollViews) {
            if (currentTouchView != scrollView) {
                scrollView.smoothScrollTo(l, t);
            }
        }
    }

    /**
     * views holds one cell per content column, indexed by column number, and survives ListView
     * recycling so cells can be reused.
     */
    public class ViewHolder {
        LinearLayout ll_firstcolumn;
        LinearLayout ll_datagroup;
        View[] views;
    }

    private Context context;

    public VHTwoTitleTableView(Context context) {
        this(context, null);
    }

    public VHTwoTitleTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Defaults are headers shown and first column fixed, stacked vertically.
     */
    private void init() {
        inflater = LayoutInflater.from(context);
        showTitle = true;
        firstColumnIsMove = false;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setFirstColumnIsMove(boolean firstColumnIsMove) {
        this.firstColumnIsMove = firstColumnIsMove;
    }

    /**
     * Shared by all rows; the row position comes from the tag that getView sets on each bind.
     * Returning false leaves the long click unconsumed.
     */
    private View.OnLongClickListener longClickListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            if (rowLongClickListener != null) rowLongClickListener.onLongClick((int) v.getTag());
            return false;
        }
    };

    /**
     * Reads the row position from the ll_firstcolumn tag set in getView.
     */
    private OnClickListener firstColumClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (firstColumnClickListener != null) firstColumnClickListener.onClick((int) v.getTag());
        }
    };

    /**
     * Passes each column's previous cell as the reuse view so the adapter can rebind instead of
     * inflating. In fixed mode, column 0's parent is the fixed container. The same holder is
     * returned.
     */
    private ViewHolder updateViews(VHBaseAdapter conentAdapter, ViewHolder viewHolder, LinearLayout ll_firstcolumn, LinearLayout ll_datagroup, int row) {
        for (int i = 0; i < conentAdapter.getContentColumn(); i++) {
            if (!firstColumnIsMove && i == 0) {
                View view = conentAdapter.getTableCellView(row, 0, viewHolder.views[0], ll_firstcolumn);
                viewHolder.views[0] = view;
            } else {
                View view = conentAdapter.getTableCellView(row, i, viewHolder.views[i], ll_datagroup);
                viewHolder.views[i] = view;
            }
        }
        return viewHolder;
    }

    //获得字符串的列宽
    public static float getTextViewLength(TextView textView, String text) {
        TextPaint paint = textView.getPaint();
        // 得到使用该paint写上text的时候,像素为多少
        float textLength = paint.measureText(text);
        return textLength;
    }

    /**
     * Each column width becomes the largest of its header width, its title text and every data
     * cell in that column, measured at 14sp. Each text is given two extra characters as spacing.
     * titleData and each data row need at least widthMap.size() entries.
     */
    public void updataMaxWidth(List<List<String>> data, List<String> titleData) {
        final TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // widthMap keys are consecutive from 0 because the header loops put them that way, so
        // size() bounds the column indices.
        for (int i = 0; i < widthMap.size(); i++) {
            for (int j = -1; j < data.size(); j++) {
                int maxWidth;
                // j == -1 is the title row, measured before the data rows.
                if (j == -1) {
                    maxWidth = (int) Math.max(widthMap.get(i), getTextViewLength(textView, titleData.get(i) + "**"));
                } else {
                    maxWidth = (int) Math.max(widthMap.get(i), getTextViewLength(textView, data.get(j).get(i) + "**"));
                }

                // Only column 0 is capped, at the 160dp field value, and the cap applies even when
                // the header alone was wider. The local maxWidth shadows the field.
                if (i == 0 && maxWidth > this.maxWidth) maxWidth = this.maxWidth;
                widthMap.put(i, maxWidth);
            }
        }


        //判断总的列宽是否小于屏幕的的宽度，不够的话把最后一列补齐
        float allWidth = this.viewWidth;
        // Sums all column widths to compare against the measured view width.
        float needAdd = 0;
        for (int i = 0; i < widthMap.size(); i++) {
            needAdd = needAdd + widthMap.get(i);
        }


        // Only a narrower table is padded; a wider one is left to scroll horizontally. For
        // example, widths 100, 80 and 90 in a 400px view sum to 270, so the last column grows to
        // 220.
        if (needAdd < allWidth) {
            widthMap.put(widthMap.size() - 1, (int) (widthMap.get(widthMap.size() - 1) + (allWidth - needAdd)));
        }
    }


    /**
     * Splits a raw table into titles and content. Row 0 holds column names, the last row lists
     * names of columns to drop, and the rows in between are data. Example: header [A,B,C] with
     * last row [B] gives skip {1}, so data row [1,2,3] becomes [1,3]. A one-row list matches every
     * column against itself and drops all of them.
     */
    public static synchronized void updataTable(List<List<String>> list, List<String> titleData, List<List<String>> contentData, int pageNo) {
        //列属性，此处标题需要特别注意
        final int lastCulomn = list.size() - 1;
        final ArrayList<Integer> skipCulomn = new ArrayList<>();
        //采集因子
        for (int i = 0; i < list.get(lastCulomn).size(); i++) {
            //单个属性
            for (int j = 0; j < list.get(0).size(); j++) {
                if (list.get(0).get(j).equals(list.get(lastCulomn).get(i))) {
                    skipCulomn.add(j);
                }
            }
        }

        // Only the first page clears both outputs and rebuilds titleData; later pages append their
        // data rows to contentData.
        if (pageNo <= 1) {
            titleData.clear();
            contentData.clear();
            for (int i = 0; i < list.get(0).size(); i++) {
                if (skipCulomn.contains(i)) {
                } else {
                    titleData.add(list.get(0).get(i));
                }
            }
        }

        // Starts at 1 and stops before the last row so the header and skip rows are left out of
        // the data.
        for (int j = 1; j < list.size() - 1; j++) {
            List<String> contentRowData = new ArrayList<>();
            for (int k = 0; k < list.get(j).size(); k++) {
                if (skipCulomn.contains(k)) {
                } else {
                    contentRowData.add(list.get(j).get(k));
                }
            }
            contentData.add(contentRowData);
        }
    }

    public float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    ContentAdapter adapter;

    /**
     * Wraps the table adapter for the ListView. Its constructor widens widthMap using whatever
     * data the adapter holds at that moment.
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
            // Positions double as ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // A new row registers its scroller for sync, so it also catches up to the current
                // horizontal offset. Its holder gets one cell slot per content column.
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
            viewHolder = updateViews(conentAdapter, viewHolder, viewHolder.ll_firstcolumn, viewHolder.ll_datagroup, position);
            // Passing 0 makes updateUI fall back to a fixed 54dp row height.
            int maxHeight = 0;

            updateUI(conentAdapter, viewHolder.ll_firstcolumn, viewHolder.ll_datagroup, viewHolder.views, maxHeight);

            //最后添加事件
            viewHolder.ll_datagroup.setTag(position);
            // Tags are set on every bind because a recycled row now shows a different position.
            viewHolder.ll_firstcolumn.setTag(position);
            viewHolder.ll_datagroup.setOnLongClickListener(longClickListener);
            viewHolder.ll_firstcolumn.setOnClickListener(firstColumClickListener);

            return convertView;
        }

    }

    /**
     * Measures each cell at its exact column width with unbounded height and returns the tallest.
     */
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

    /**
     * Assumes each item is a List of Strings, and prints each cell's character count to standard
     * output.
     */
    public void printCellLengths(VHBaseAdapter conentAdapter) {
        for (int i = 0; i < conentAdapter.getContentRows(); i++) {
            for (int j = 0; j < ((List) conentAdapter.getItem(i)).size(); j++) {
                System.out.println(((String) ((List) conentAdapter.getItem(i)).get(j)).toCharArray().length + "字符串的长度");
            }
        }
    }

    /**
     * A recycled fixed-column row already has children in both containers, so its cells are only
     * resized. In that case data-group child i is column i+1. Any other row is cleared and
     * refilled with the holder's cells. Both header rows are then resized to match, so they follow
     * widthMap after every row bind.
     */
    private void updateUI(VHBaseAdapter conentAdapter, LinearLayout ll_firstcolumn, LinearLayout ll_datagroup, View[] views, int maxHeight) {
        if (maxHeight == 0) maxHeight = CommonMethod.dip2px(54);

        if (ll_firstcolumn.getChildCount() > 0 && ll_datagroup.getChildCount() > 0) {
            View view = ll_firstcolumn.getChildAt(0);
            view.setLayoutParams(new LinearLayout.LayoutParams(widthMap.get(0), maxHeight));
            for (int i = 0; i < ll_datagroup.getChildCount(); i++) {
                View vie = ll_datagroup.getChildAt(i);
                vie.setLayoutParams(new LinearLayout.LayoutParams(widthMap.get(i + 1), maxHeight));
            }
        } else {
            ll_firstcolumn.removeAllViews();
            ll_datagroup.removeAllViews();
            for (int i = 0; i < conentAdapter.getContentColumn(); i++) {
                if (!firstColumnIsMove && i == 0) {
                    ll_firstcolumn.addView(views[0], widthMap.get(0), maxHeight);
                } else {
                    // In scrolling mode column 0 also lands here, so index i maps directly to the
                    // widthMap key.
                    ll_datagroup.addView(views[i], widthMap.get(i), maxHeight);
                }
            }
        }
        updataFirstRowView();
        updataOneTitleView();
    }

    /**
     * Group headers are 17dp tall, and each one spans three consecutive content columns. With the
     * first column fixed (index 1) and widths 80, 90 and 100 for columns 1 to 3, group 0 becomes
     * 270 wide. Below six columns the groups keep their measured widths.
     */
    private void updataOneTitleView() {
        if (oneTitleView != null) {
            int height = CommonMethod.dip2px(17);
            LinearLayout ll_datagroup = (LinearLayout) oneTitleView.findViewById(R.id.ll_datagroup);
            int index = 0;
            if (!firstColumnIsMove) {
                index = 1;
                LinearLayout ll_firstcolumn = (LinearLayout) oneTitleView.findViewById(R.id.ll_firstcolumn);
                View view = ll_firstcolumn.getChildAt(0);
                int intValue = widthMap.get(0);
                view.setLayoutParams(new LinearLayout.LayoutParams(intValue, height));
            }

            if (widthMap.size() >= 6) {
                // 每个一级表头跨三列二级表头，宽度取三列之和
                for (int i = 0; i < ll_datagroup.getChildCount(); i++) {
                    View vie = ll_datagroup.getChildAt(i);
                    int i1 = widthMap.get(3 * i + index) + widthMap.get(3 * i + index + 1);
                    int i2 = widthMap.get(3 * i + index + 2) + i1;
                    vie.setLayoutParams(new LinearLayout.LayoutParams(i2, height));
                }
            }
        }
    }

    /**
     * Gives each column header the same width as the data cells below it. The offset skips the
     * fixed column 0, which is sized separately.
     */
    private void updataFirstRowView() {
        if (titleView != null) {
            int height = CommonMethod.dip2px(17);
            LinearLayout ll_datagroup = (LinearLayout) titleView.findViewById(R.id.ll_datagroup);
            int index = 0;
            if (!firstColumnIsMove) {
                index = 1;
                LinearLayout ll_firstcolumn = (LinearLayout) titleView.findViewById(R.id.ll_firstcolumn);
                View view = ll_firstcolumn.getChildAt(0);
                view.setLayoutParams(new LinearLayout.LayoutParams(widthMap.get(0), height));
            }
            for (int i = 0; i < ll_datagroup.getChildCount(); i++) {
                View vie = ll_datagroup.getChildAt(i);
                vie.setLayoutParams(new LinearLayout.LayoutParams(widthMap.get(i + index), height));
            }
        }
    }

    /**
     * Forwards a click to the adapter's row handler only after setData has supplied both the
     * adapter and the row view.
     */
    public class RowClickListener implements OnClickListener {
        private VHBaseAdapter conentAdapter;
        private View convertView;
        private int row;

        public void setData(VHBaseAdapter conentAdapter, int row, View convertView) {
            this.conentAdapter = conentAdapter;
            this.row = row;
            this.convertView = convertView;
        }

        @Override
        public void onClick(View v) {
            if (conentAdapter != null && convertView != null) {
                conentAdapter.OnClickContentRowItem(row, convertView);
            }
        }
    }

    public void setFirstColumnClickListener(FirstColumnClickListener firstColumnClickListener) {
        this.firstColumnClickListener = firstColumnClickListener;
    }

    public void setRowLongClickListener(RowLongClickListener rowLongClickListener) {
        this.rowLongClickListener = rowLongClickListener;
    }

    /**
     * Receives the header child index from either header row; despite the parameter name, it is a
     * column position.
     */
    public interface OnTopTitleClickListener {
        public void OnTopTitleClickListener(int row);
    }

    /**
     * Receives the ListView position stored in the first-column tag.
     */
    public interface FirstColumnClickListener {
        public void onClick(int row);
    }

    /**
     * Receives the ListView position stored in the data-group tag.
     */
    public interface RowLongClickListener {
        public void onLongClick(int row);
    }

}
