/*
 * Supplies the views for a table with two header rows: the upper row takes its labels from
 * oneTitleData, the lower row from titleData, and each body row is one string list in dataList.
 * The column count follows titleData and the row count follows dataList. Header views are built
 * fresh on every call, while cell views reuse a passed-in view when one is given. isContain checks
 * a column number against the bluePosition array.
 */
package cn.veldavo.nx_waterplatform.view.vhtableview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;

import java.util.Collections;
import java.util.List;

/**
 * 描述：带两行表头的表格 adapter，第一行表头来自 oneTitleData，第二行表头来自 titleData，
 * 每行内容为 dataList 中的一个字符串列表。
 */

public class VHTwoTitleAdapter implements VHBaseAdapter {
    private Context context;
    private List<String> oneTitleData;
    private List<String> titleData;
    private List<List<String>> dataList;
    /**
     * 供 isContain 查询的列号,默认是0
     */
    private int[] bluePosition = {0};

    /**
     * bluePosition keeps its default of {0} with this constructor.
     */
    public VHTwoTitleAdapter(Context context, List<String> oneTitleData, List<String> titleData, List<List<String>> dataList) {
        this.context = context;
        this.titleData = titleData;
        this.dataList = dataList;
        this.oneTitleData = oneTitleData;
    }

    /**
     * With no trailing arguments, position is an empty array, so isContain returns false for every
     * column; oneTitleData becomes an empty list, so getOneTitleColumn returns 0.
     */
    public VHTwoTitleAdapter(Context context, List<String> titleData, List<List<String>> dataList, int... position) {
        this.context = context;
        this.titleData = titleData;
        this.dataList = dataList;
        this.bluePosition = position;
        this.oneTitleData = Collections.emptyList();
    }


    @Override
    public int getContentRows() {
        return dataList.size();
    }

    @Override
    public int getContentColumn() {
        // Every inner list in dataList needs at least this many entries, or getTableCellView
        // throws IndexOutOfBoundsException.
        return titleData.size();
    }

    public int getOneTitleColumn() {
        // This can differ from getContentColumn; the two header rows are sized independently.
        return oneTitleData.size();
    }

    @Override
    public View getTitleView(int columnPosition, ViewGroup parent) {
        TextView tv_item = new TextView(context);
        tv_item.setTextColor(ContextCompat.getColor(context, R.color.white));

        // columnPosition must lie within titleData.
        tv_item.setText(titleData.get(columnPosition));
        tv_item.setGravity(Gravity.CENTER);
        tv_item.setMaxLines(1);
        tv_item.setEllipsize(TextUtils.TruncateAt.END);
        tv_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tv_item.setBackgroundResource(R.drawable.blue_table_color_bg);
        return tv_item;
    }


    public View getOneTitleView(int columnPosition, ViewGroup parent) {
        TextView tv_item = new TextView(context);
        tv_item.setTextColor(ContextCompat.getColor(context, R.color.white));

        tv_item.setText(oneTitleData.get(columnPosition));
        tv_item.setGravity(Gravity.CENTER);
        tv_item.setMaxLines(1);
        tv_item.setEllipsize(TextUtils.TruncateAt.END);
        tv_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tv_item.setBackgroundResource(R.drawable.blue_table_color_bg);
        return tv_item;
    }

    @Override
    public View getTableCellView(int contentRow, int contentColum, View view, ViewGroup parent) {
        // Styling is reapplied even to a reused view, so it carries no text or look from an
        // earlier cell; the casts assume any reused view is a TextView.
        if (view == null)
            view = new TextView(context);
        ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.text_color_34));
        view.setBackgroundResource(R.drawable.bg_shape_white);
        ((TextView) view).setMaxLines(1);
        ((TextView) view).setEllipsize(TextUtils.TruncateAt.END);
        ((TextView) view).setText(dataList.get(contentRow).get(contentColum));
        ((TextView) view).setGravity(Gravity.CENTER);
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return view;

    }


    /**
     * Linear scan over bluePosition: with {0, 2}, colum 2 gives true and colum 1 gives false.
     */
    public boolean isContain(int colum) {
        boolean flag = false;
        for (int i : bluePosition) {
            if (i == colum) {
                flag = true;
                break;
            }
        }
        return flag;
    }


    @Override
    public Object getItem(int contentRow) {
        // Returns the row's own list, not a copy.
        return dataList.get(contentRow);
    }

    @Override
    public void OnClickContentRowItem(int row, View convertView) {
        // Only prints to standard output; no row data is used.
        System.out.println("点击了点击了点击了");
    }

    @Override
    public List<String> getTitleData() {
        return titleData;
    }

    @Override
    public void setTitleData(List<String> titleData) {
        // Swaps the reference only; nothing here redraws the table.
        this.titleData = titleData;
    }

    @Override
    public List<List<String>> getDataList() {
        return dataList;
    }

    @Override
    public void setDataList(List<List<String>> dataList) {
        this.dataList = dataList;
    }
}
