/*
 * Supplies text cells for a table view with a header row. The column count comes from the title
 * list and the row count from the outer data list. getTitleView builds one header TextView per
 * column, and getTableCellView fills a TextView with dataList[row][column]. The lists are held by
 * reference and can be replaced through the setters; a separate set of column indexes can be
 * checked with isContain.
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

import java.util.List;

public class VHLiableAdapter implements VHBaseAdapter {

    private List<String> titleData;
    private List<List<String>> dataList;

    /**
     * Column indexes checked by isContain; defaults to column 0 alone.
     */
    private int[] bluePosition = {0};
    private Context context;

    public VHLiableAdapter(Context context, List<String> titleData, List<List<String>> dataList) {
        this.context = context;
        this.titleData = titleData;
        this.dataList = dataList;
    }

    public VHLiableAdapter(Context context, List<String> titleData, List<List<String>> dataList, int... position) {
        this.context = context;
        this.titleData = titleData;
        this.dataList = dataList;
        // Called with no extra arguments, this stores an empty array, so isContain returns false
        // for every column.
        this.bluePosition = position;
    }


    @Override
    public int getContentRows() {
        return dataList.size();
    }

    @Override
    public int getContentColumn() {
        // Every inner row list must have at least this many entries, or getTableCellView throws
        // IndexOutOfBoundsException.
        return titleData.size();
    }


    @Override
    public View getTitleView(int columnPosition, ViewGroup parent) {
        // A new TextView is created on every call; header views are never reused.
        TextView tv_item = new TextView(context);
        tv_item.setTextColor(ContextCompat.getColor(context, R.color.text_color_aaaa));
        tv_item.setText(titleData.get(columnPosition));
        tv_item.setGravity(Gravity.CENTER);
        tv_item.setMaxLines(1);
        tv_item.setEllipsize(TextUtils.TruncateAt.END);
        tv_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        tv_item.setBackgroundResource(R.drawable.f4_color_bg);
        return tv_item;
    }

    @Override
    public View getTableCellView(int contentRow, int contentColum, View view, ViewGroup parent) {
        // A non-null recycled view is cast to TextView below, so only TextViews may be passed back
        // in.
        if (view == null) {
            view = new TextView(context);
        }
        ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.text_color_34));
        // Every property is set again on each call, so a reused view shows nothing left over from
        // its previous cell.
        view.setBackgroundResource(R.drawable.bg_shape_white);
        ((TextView) view).setMaxLines(1);
        ((TextView) view).setEllipsize(TextUtils.TruncateAt.END);
        ((TextView) view).setText(dataList.get(contentRow).get(contentColum));
        ((TextView) view).setGravity(Gravity.CENTER);
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        return view;
    }

    public boolean isContain(int colum) {
        boolean value = false;
        // Linear scan; for example, with positions {0, 3}, isContain(3) returns true and
        // isContain(2) returns false.
        for (int i = 0; i < bluePosition.length; i++) {
            if (bluePosition[i] == colum) {
                value = true;
                break;
            }
        }
        return value;
    }

    @Override
    public Object getItem(int contentRow) {
        return dataList.get(contentRow);
    }

    @Override
    public void OnClickContentRowItem(int row, View convertView) {
        // Only prints a fixed message to standard output; the row and view are not used.
        System.out.println("点击了点击了点击了");
    }

    @Override
    public List<String> getTitleData() {
        return titleData;
    }

    @Override
    public void setTitleData(List<String> titleData) {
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
