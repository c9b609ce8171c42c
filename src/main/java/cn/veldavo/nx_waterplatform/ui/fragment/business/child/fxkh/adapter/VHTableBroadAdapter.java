/*
 * Turns a list of titles and a list of string rows into the TextViews of a two-way scrolling
 * table. Each title becomes a centered header cell on a gray shape. Each content cell is a new or
 * reused TextView whose text color depends on its column and whose background alternates by row.
 * The row count comes from dataList and the column count from titleData, so each row must have at
 * least as many entries as there are titles. The setters only swap list references.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHBaseAdapter;

import java.util.List;

public class VHTableBroadAdapter implements VHBaseAdapter {
    private Context context;
    private List<String> titleData;
    /**
     * Each inner list is one row indexed by column, and getTableCellView reads
     * dataList.get(row).get(column). A row shorter than titleData throws IndexOutOfBoundsException
     * when its last cells are drawn.
     */
    private List<List<String>> dataList;

    public VHTableBroadAdapter(Context context, List<String> titleData, List<List<String>> dataList) {
        this.context = context;
        this.titleData = titleData;
        this.dataList = dataList;
    }


    /**
     * 如果有值为内容的实际行数
     */
    @Override
    public int getContentRows() {
        return dataList.size();
    }

    /**
     * 内容有值列的数据，不包含titleLeft
     */
    @Override
    public int getContentColumn() {
        return titleData.size();
    }

    /**
     * 标题列
     */
    @Override
    public View getTitleView(int columnPosition, ViewGroup parent) {

        // A fresh TextView is built on every call, and no view is reused for titles.
        TextView tv_item = new TextView(context);
        tv_item.setTextColor(ContextCompat.getColor(context, R.color.text_color_aaaa));
        tv_item.setText(titleData.get(columnPosition));
        tv_item.setGravity(Gravity.CENTER);
        tv_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv_item.setBackgroundResource(R.drawable.bg_shape_gray_table);
        return tv_item;
    }

    /**
     * 其他单元数据
     */
    @Override
    public View getTableCellView(int contentRow, int contentColum, View view, ViewGroup parent) {
        // The passed view is reused when it is given. The casts below assume it is a TextView,
        // which holds for views this method creates.
        if (view == null) {
            view = new TextView(context);
        }
        // Column 0 gets a fixed color parsed from a hex string, column 2 the warning color, and
        // every other column the default text color. Setting the color on every call keeps a
        // reused view from carrying over a previous column's color.
        if (contentColum == 0) {
            ((TextView) view).setTextColor(Color.parseColor("#FF0CA1FF"));
        } else if (contentColum == 2) {
            ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.table_warn_text_color));
        } else {
            ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.text_color_34));
        }

        // Even rows get the white shape and odd rows the gray one. For example, row 3 gives 3 % 2
        // = 1, so it gets gray.
        if (contentRow % 2 == 0) {
            view.setBackgroundResource(R.drawable.bg_shape_while);
        } else {
            view.setBackgroundResource(R.drawable.bg_shape_gray_table);
        }

        ((TextView) view).setText(dataList.get(contentRow).get(contentColum));
        ((TextView) view).setGravity(Gravity.CENTER);
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return view;
    }

    @Override
    public Object getItem(int contentRow) {
        // Returns the whole row list, not a single cell.
        return dataList.get(contentRow);
    }

    @Override
    public void OnClickContentRowItem(int row, View convertView) {
        // Only prints a fixed message to standard output.
        System.out.println("点击了点击了点击了");
    }

    @Override
    public List<String> getTitleData() {
        return titleData;
    }

    @Override
    public void setTitleData(List<String> titleData) {
        // Only replaces the reference; nothing here redraws the table.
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
