/*
 * Adapter that colors each numeric cell by comparing it with the cell to its left in the same data
 * row, so reading a row left to right shows rises and falls between consecutive periods.
 */
package cn.veldavo.nx_waterplatform.view.vhtableview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 逐时/逐日水位表格适配器：数值比左边一格（上一时段）高的显示红色，低的显示绿色
 */
public class UpOrDownTableAdapter extends VHTableAdapter {

    public UpOrDownTableAdapter(Context context, List<String> titleData, List<List<String>> dataList) {
        super(context, titleData, dataList);
    }

    @Override
    public View getTableCellView(int contentRow, int contentColum, View view, ViewGroup parent) {
        view = super.getTableCellView(contentRow, contentColum, view, parent);
        List<String> row = getDataList().get(contentRow);
        // Column 0 has no left neighbour and keeps the base color.
        if (contentColum > 0) {
            try {
                // E.g. a left cell of "3.20" and a current cell of "3.45" give +0.25, a rise.
                // Equal values give 0 and leave the color unchanged. If either side does not
                // parse, the catch below skips coloring.
                double change = Double.parseDouble(row.get(contentColum)) - Double.parseDouble(row.get(contentColum - 1));
                if (change > 0) {
                    ((TextView) view).setTextColor(Color.parseColor("#FFE53935"));
                } else if (change < 0) {
                    ((TextView) view).setTextColor(Color.parseColor("#FF43A047"));
                }
            } catch (NumberFormatException e) {
                // 非数值（站名、时间、空值）保持原来的颜色
            }
        }
        return view;
    }
}
