/*
 * Renders a table whose header row and data rows share one inflated row layout: an optional fixed
 * first column plus a horizontally scrolling group for the other columns. setAdapter rebuilds
 * everything: it inflates the header, then builds a PullListView whose ContentAdapter asks the
 * VHBaseAdapter for each cell view. Column widths live in widthMap. Header measurement fills it,
 * updataMaxWidth widens it to fit the text, and updateUI and updataFirstRowView apply it to every
 * row and the header. Every horizontal scroller registers in mHScrollViews, so scrolling one
 * scrolls all of the others.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.utils.CommonMethod;
import cn.veldavo.nx_waterplatform.view.loading.PullListView;
import cn.veldavo.nx_waterplatform.view.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VHTableNotRefreshView extends LinearLayout implements HListViewScrollView.ScrollChangedListener {
    private LayoutInflater inflater;
    /**
     * Pixel width per column index, keyed 0..columnCount-1 after initTitles, whether or not the
     * first column is fixed.
     */
    private HashMap<Integer, Integer> widthMap = new HashMap<>();
    PullToRefreshLayout.OnRefreshListener onRefreshListener;
    private PullListView listView;
    private HListViewScrollView currentTouchView;
    /**
     * Header scroller first, then one per inflated list row, in registration order; cleared by
     * cleanup.
     */
    protected List<HListViewScrollView> mHScrollViews = new ArrayList<HListViewScrollView>();
    /**
     * Row that the list scrolls to 100 ms after setAdapter, so it must be set before that delay
     * ends.
     */
    int scrollPosition = 0;
    private boolean showTitle;
    /**
     * Width from the latest onMeasure; stays 0 until the view has been measured once.
     */
    int viewWidth;
    private boolean firstColumnIsMove; //是否将第一列作为表格内容滑动
    private Context context;
    ContentAdapter adapter;
    private View titleView;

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
     * Needs setAdapter to have run first, because listView is only created there.
     */
    public int getCurrturePosition() {
        int position = listView.getFirstVisiblePosition();
        return position;
    }


    public VHTableNotRefreshView(Context context) {
        this(context, null);

    }

    public VHTableNotRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(context);
        showTitle = true;
        firstColumnIsMove = false;
        this.setOrientation(LinearLayout.VERTICAL);
    }


    /**
     * Title view becomes child 0 and the list becomes child 1, which is why hiding child 0 hides
     * only the header; showTitle must be set before this call to take effect.
     */
    public void setAdapter(VHBaseAdapter conentAdapter) {
        cleanup();
        initTitles(conentAdapter);
        initContentList(conentAdapter);
        if (!showTitle) {
            getChildAt(0).setVisibility(GONE);
        }
    }

    /**
     * Also drops every registered scroller, so rows of a previous adapter stop receiving
     * synchronized scrolls.
     */
    public void cleanup() {
        this.removeAllViews();
        this.widthMap.clear();
        this.mHScrollViews.clear();
    }

    //列标题视图
    private void initTitles(VHBaseAdapter conentAdapter) {
        // The header reuses the data-row layout so its columns line up with the row cells.
        titleView = inflater.inflate(R.layout.vhtable_item_listview, this, false);
        LinearLayout ll_firstcolumn = (LinearLayout) titleView.findViewById(R.id.ll_firstcolumn);
        int i = 0;
        // A moving first column is drawn as a regular data column, so the fixed slot is hidden and
        // the loop starts at column 0.
        if (firstColumnIsMove) {
            ll_firstcolumn.setVisibility(View.GONE);
        } else {
            ll_firstcolumn.removeAllViews();
            View view = conentAdapter.getTitleView(0, ll_firstcolumn);
            // measure(0, 0) passes two UNSPECIFIED specs, so the measured width is the title's
            // natural width and becomes the column's starting width.
            view.measure(0, 0);
            ll_firstcolumn.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            widthMap.put(0, view.getMeasuredWidth());
            i = 1;
        }
        HListViewScrollView chs_datagroup = (HListViewScrollView) titleView.findViewById(R.id.chs_datagroup);
        // Registered while mHScrollViews is empty right after cleanup, so addHViews does not reach
        // listView, which is not built yet.
        addHViews(chs_datagroup);
        LinearLayout ll_datagroup = (LinearLayout) titleView.findViewById(R.id.ll_datagroup);
        ll_datagroup.removeAllViews();
        for (; i < conentAdapter.getContentColumn(); i++) {
            // Data-column title views are cast to TextView, so getTitleView must return a TextView
            // for these columns.
            final TextView textView = (TextView) conentAdapter.getTitleView(i, ll_datagroup);
            textView.measure(0, 0);
            ll_datagroup.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            widthMap.put(i, textView.getMeasuredWidth());
            // The reported index is the absolute column: with a fixed first column, the first
            // scrolling title reports 1.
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
        int mWs = 0;

        return mWs;
    }

    public interface OnTopTitleClickListener {
        void OnTopTitleClickListener(int column);
    }

    public OnTopTitleClickListener getOnTopTitleClickListener() {
        return onTopTitleClickListener;
    }

    private OnTopTitleClickListener onTopTitleClickListener;

    public void setOnTopTitleClickListener(OnTopTitleClickListener onTopTitleClickListener) {
        this.onTopTitleClickListener = onTopTitleClickListener;
    }

    public void setOnRefreshListener(PullToRefreshLayout.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void notifyDataChanged() {
        // Needs setAdapter to have run first, because adapter is assigned only in initContentList.
        adapter.notifyDataSetChanged();
    }

    private void initContentList(VHBaseAdapter conentAdapter) {
        listView = new PullListView(context);
        listView.setDividerHeight(0);
        // Building ContentAdapter runs updataMaxWidth, so widthMap must already hold the title
        // widths from initTitles.
        adapter = new ContentAdapter(conentAdapter);
        listView.setAdapter(adapter);
        this.setVerticalScrollBarEnabled(true);
        // The list height is the row count times 32 passed through CommonMethod.dip2px, matching
        // the 32-per-row height set in updateUI, so all rows fit without the list scrolling on its
        // own.
        this.addView(listView, LayoutParams.MATCH_PARENT, CommonMethod.dip2px(conentAdapter.getContentRows() * 32));
        // The delay gives the list time to lay out before it scrolls to scrollPosition with a zero
        // offset and zero duration.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollToPositionFromTop(scrollPosition, 0, 0);
            }
        }, 100);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Recorded before super.onMeasure so that updataMaxWidth can spread spare space up to this
        // width.
        viewWidth = (int) MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void addHViews(final HListViewScrollView hScrollView) {
        // A new scroller copies the scroll offset of the last one registered, so a freshly
        // inflated row starts aligned with the others.
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            HListViewScrollView scrollView = mHScrollViews.get(size - 1);
            final int scrollX = scrollView.getScrollX();
            if (scrollX != 0) {
                // Posted so that scrollTo runs after the new row has been laid out; an offset of 0
                // needs no correction.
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
        return currentTouchView;
    }

    @Override
    public void onUIScrollChanged(int l, int t, int oldl, int oldt) {
        for (HListViewScrollView scrollView : mHScrollViews) {
            if (currentTouchView != scrollView)
                scrollView.smoothScrollTo(l, t);
        }
    }

    /**
     * Cached on each row view through setTag; views holds one cell per column, indexed by absolute
     * column.
     */
    public class ViewHolder {
        LinearLayout ll_firstcolumn;
        LinearLayout ll_datagroup;
        View[] views;
    }

    private ViewHolder updateViews(VHBaseAdapter conentAdapter, ViewHolder viewHolder, LinearLayout ll_firstcolumn,
                                   LinearLayout ll_datagroup, int row) {

        // Each cell's previous view is handed back to getTableCellView so the adapter can reuse
        // it. Column 0 goes under the fixed container unless the first column moves.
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

    public static float getTextViewLength(TextView textView, String text) {
        TextPaint paint = textView.getPaint();
        // 得到使用该paint写上text的时候,像素为多少
        float textLength = paint.measureText(text);
        return textLength;
    }


    public void updataMaxWidth(List<List<String>> data, List<String> titleData) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // For each column, j == -1 checks the title and 0..rows-1 check the cells. Each gets two
        // extra "**" characters of padding at 14sp, and the widest value wins.
        for (int i = 0; i < widthMap.size(); i++) {
            for (int j = -1; j < data.size(); j++) {
                int w = 0;
                if (j == -1)
                    w = (int) Math.max(widthMap.get(i), getTextViewLength(textView, titleData.get(i) + "**"));
                else
                    w = (int) Math.max(widthMap.get(i), getTextViewLength(textView, data.get(j).get(i) + "**"));
                widthMap.put(i, w);
            }
        }


        // Spare width goes to the last column only. For example, widths 100, 120 and 80 (sum 300)
        // with viewWidth 400 make the last column 180. If viewWidth is still 0, nothing changes.
        float screenWidth = viewWidth;
        float widths = 0;
        for (int i = 0; i < widthMap.size(); i++) {
            widths += widthMap.get(i);
        }
        if (widths < screenWidth) {
            widthMap.put(widthMap.size() - 1, (int) (widthMap.get(widthMap.size() - 1) + (screenWidth - widths)));
        }

    }

    public float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Measures each cell at its exact column width with unspecified height and returns the tallest
     * measured height.
     */
    private int getMaxHeight(VHBaseAdapter conentAdapter, View[] views) {
        int maxHeight = 0;
        for (int i = 0; i < conentAdapter.getContentColumn(); i++) {
            final int w = MeasureSpec.makeMeasureSpec(widthMap.get(i),
                    MeasureSpec.EXACTLY);
            final int h = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            views[i].measure(w, h);
            maxHeight = Math.max(maxHeight, views[i].getMeasuredHeight());
        }
        return maxHeight;
    }

    public void printContentCharLengths(VHBaseAdapter conentAdapter) {
        for (int i = 0; i < conentAdapter.getContentRows(); i++) {
            // Each item is cast to List<String>, so getItem must return one list of strings per
            // row.
            for (int j = 0; j < ((List<String>) conentAdapter.getItem(i)).size(); j++) {
                System.out.println(((String) (((List<String>) conentAdapter.getItem(i)).get(j))).toCharArray().length + "字符串的长度");
            }
        }

    }

    private void updateUI(VHBaseAdapter conentAdapter, LinearLayout ll_firstcolumn, LinearLayout ll_datagroup, View[] views, int maxHeight) {

        // 32 scaled by the screen density and rounded to the nearest pixel.
        final int height = (int) (32 * getDensity() + 0.5);
        // Containers that already hold children belong to a recycled row, so only their sizes are
        // refreshed. Data child i gets widthMap key i + 1 because the first column occupies key 0.
        if (ll_firstcolumn.getChildCount() > 0
                && ll_datagroup.getChildCount() > 0) {
            View view = ll_firstcolumn.getChildAt(0);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    widthMap.get(0), height));
            for (int i = 0; i < ll_datagroup.getChildCount(); i++) {
                View vie = ll_datagroup.getChildAt(i);
                vie.setLayoutParams(new LinearLayout.LayoutParams(
                        widthMap.get(i + 1), height));
            }
        } else {
            // When the first column moves, the fixed container never gets children, so every bind
            // takes this path and re-adds the cells.
            ll_firstcolumn.removeAllViews();
            ll_datagroup.removeAllViews();

            for (int i = 0; i < conentAdapter.getContentColumn(); i++) {
                if (!firstColumnIsMove && i == 0)
                    ll_firstcolumn.addView(views[0], widthMap.get(0), height);
                else
                    ll_datagroup.addView(views[i], widthMap.get(i), height);
            }
        }

        // Runs on every row bind, so the header keeps the same widths as the rows.
        updataFirstRowView();
    }

    private void updataFirstRowView() {
        if (titleView == null)
            return;

        LinearLayout ll_firstcolumn = (LinearLayout) titleView.findViewById(R.id.ll_firstcolumn);
        LinearLayout ll_datagroup = (LinearLayout) titleView.findViewById(R.id.ll_datagroup);
        View view = ll_firstcolumn.getChildAt(0);
        // Header cells are 28 high, scaled and rounded like the 32 used for rows.
        final int height = (int) (28 * getDensity() + 0.5);

        if (!firstColumnIsMove)
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    widthMap.get(0), height));
        // The offset maps header child positions to widthMap keys; when key 0 is in the fixed
        // slot, scrolling child i uses key i + 1.
        int offset = firstColumnIsMove ? 0 : 1;
        for (int i = 0; i < ll_datagroup.getChildCount(); i++) {
            View vie = ll_datagroup.getChildAt(i);
            vie.setLayoutParams(new LinearLayout.LayoutParams(
                    widthMap.get(i + offset), height));
        }

    }

    public class ContentAdapter extends BaseAdapter {
        private VHBaseAdapter conentAdapter;

        public ContentAdapter(VHBaseAdapter conentAdapter) {
            this.conentAdapter = conentAdapter;
            updataMaxWidth(conentAdapter.getDataList(), conentAdapter.getTitleData());
        }

        @Override
        public int getCount() {
            // The row count comes from getContentRows, the same value used to size the list
            // height.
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
            View[] views;
            int maxHeight = 0;
            // A new row view registers its scroller, so every inflated row joins the scroll
            // synchronization; recycled rows are already registered.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.vhtable_item_listview, parent, false);
                HListViewScrollView chs_datagroup = (HListViewScrollView) convertView.findViewById(R.id.chs_datagroup);
                addHViews(chs_datagroup);
                viewHolder = new ViewHolder();
                views = new View[conentAdapter.getContentColumn()];
                viewHolder.views = views;
                viewHolder.ll_firstcolumn = (LinearLayout) convertView.findViewById(R.id.ll_firstcolumn);
                viewHolder.ll_datagroup = (LinearLayout) convertView.findViewById(R.id.ll_datagroup);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder = updateViews(conentAdapter, viewHolder, viewHolder.ll_firstcolumn, viewHolder.ll_datagroup, position);
            updateUI(conentAdapter, viewHolder.ll_firstcolumn, viewHolder.ll_datagroup, viewHolder.views, maxHeight);
            // The position is stored as a tag on both containers, which the click listeners below
            // read back as an Integer.
            viewHolder.ll_datagroup.setTag(position);
            viewHolder.ll_firstcolumn.setTag(position);
            viewHolder.ll_datagroup.setOnClickListener(longClickListener);
            viewHolder.ll_firstcolumn.setOnClickListener(firstColumClickListener);
            return convertView;
        }
    }

    /**
     * A plain tap on a row's scrolling area reports that row's position to rowLongClickListener;
     * nothing happens when no listener is set.
     */
    private OnClickListener longClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (rowLongClickListener != null) {
                rowLongClickListener.onLongClick((Integer) v.getTag());
            }
        }
    };

    /**
     * A tap on a row's fixed first-column area reports the row position to
     * firstColumnClickListener.
     */
    private OnClickListener firstColumClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (firstColumnClickListener != null) {
                firstColumnClickListener.onClick((Integer) v.getTag());
            }
        }
    };

    /**
     * Holds the adapter, row and row view given by setData; clicks before setData, or with a null
     * adapter or view, do nothing.
     */
    public class RowClickListener implements android.view.View.OnClickListener {

        private VHBaseAdapter conentAdapter;
        private int row;
        private View convertView;

        public void setData(VHBaseAdapter conentAdapter, int position, View convertView) {
            this.conentAdapter = conentAdapter;
            this.row = position;
            this.convertView = convertView;
        }

        @Override
        public void onClick(View v) {
            if (conentAdapter != null && convertView != null)
                conentAdapter.OnClickContentRowItem(row, convertView);
        }

    }


    public interface FirstColumnClickListener {
        void onClick(int postition);
    }

    public interface RowLongClickListener {
        void onLongClick(int postition);
    }


    private RowLongClickListener rowLongClickListener;

    private FirstColumnClickListener firstColumnClickListener;

    public void setFirstColumnClickListener(FirstColumnClickListener listener) {
        this.firstColumnClickListener = listener;
    }

    public void setRowLongClickListener(RowLongClickListener listener) {
        this.rowLongClickListener = listener;
    }

}
