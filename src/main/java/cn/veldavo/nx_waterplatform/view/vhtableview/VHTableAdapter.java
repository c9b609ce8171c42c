/*
 * Builds the header and cell TextViews for a table from a list of column titles and a list of
 * rows, where each row is a list of strings. The column count comes from the titles and the row
 * count from the rows, so each row needs at least as many entries as there are titles. Cells in
 * the columns listed in bluePosition get one text color and the rest get another. Rows alternate
 * their background by parity. Both lists are held by reference and can be replaced through the
 * setters.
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

/**
 * 表格适配器，bluePosition 中的列使用高亮文字颜色
 */
public class VHTableAdapter implements VHBaseAdapter {
    private Context context;
    private List<String> titleData;
    private List<List<String>> dataList;
    /**
     * Holds the column indexes drawn in the highlight color; by default only column 0 is
     * highlighted.
     */
    private int[] bluePosition = {0};

    public VHTableAdapter(Context context, List<String> titleData, List<List<String>> dataList) {
        this.context = context;
        this.titleData = titleData;
        this.dataList = dataList;
    }

    public VHTableAdapter(Context context, List<String> titleData, List<List<String>> dataList, int... position) {
        this.context = context;
        this.titleData = titleData;
        this.dataList = dataList;
        // Stores the array exactly as it is passed, so an explicitly empty array means no column
        // is highlighted.
        bluePosition = position;
    }

    @Override
    public int getContentRows() {
        return dataList.size();
    }

    @Override
    public int getContentColumn() {
        // Cells are requested for every title index, so a row shorter than the title list throws
        // when its missing cell is fetched.
        return titleData.size();
    }

    @Override
    public View getTitleView(final int columnPosition, ViewGroup parent) {
        //标题的view
        TextView tv_item = new TextView(context);
        tv_item.setTextColor(ContextCompat.getColor(context,R.color.text_color_aaaa));
        tv_item.setText(titleData.get(columnPosition));
        tv_item.setGravity(Gravity.CENTER);
        tv_item.setMaxLines(1);
        tv_item.setEllipsize(TextUtils.TruncateAt.END);
        tv_item.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tv_item.setBackgroundResource(R.drawable.bg_shape_gray_table);
        return tv_item;
    }

    @Override
    public View getTableCellView(final int contentRow, final int contentColum, View view, ViewGroup parent) {
        // The view passed in is reused and cast to TextView below. Every property is set again on
        // each call because a reused view keeps the color and background of the cell it showed
        // before.
        if (view == null) {
            view = new TextView(context);
        }

        if (isContain(contentColum)) {
            ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.text_color_12));

        } else {
            ((TextView) view).setTextColor(ContextCompat.getColor(context, R.color.text_color_34));
        }
        // Even rows (0, 2, …) get a white background, and odd rows reuse the gray drawable that
        // the header cells use.
        if (contentRow%2==0) {
            view.setBackgroundResource(R.drawable.bg_shape_while);

        }else{
            view.setBackgroundResource(R.drawable.bg_shape_gray_table);
        }
        ((TextView) view).setMaxLines(1);
        ((TextView) view).setEllipsize(TextUtils.TruncateAt.END);
        ((TextView) view).setText(dataList.get(contentRow).get(contentColum));
        ((TextView) view).setGravity(Gravity.CENTER);
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP,13);

        return view;
    }

    /**
     * Does a linear scan of bluePosition; for example, with {0, 2} column 2 returns true and
     * column 1 returns false.
     */
    public boolean isContain(int colum) {
        boolean isTrue = false;
        for (int column : bluePosition) {
            if (column == colum) {
                isTrue = true;
                break;
            }
        }
        return isTrue;
    }

    @Override
    public Object getItem(int contentRow) {
        // Returns the whole row list, not a single cell.
        return dataList.get(contentRow);
    }

    @Override
    public void OnClickContentRowItem(int row, View convertView) {
        // Only prints to standard output and changes no state.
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
