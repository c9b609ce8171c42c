/*
 * Adapter that adds nothing to its base and only passes the titles and rows through its
 * constructor.
 */
package cn.veldavo.nx_waterplatform.view.vhtableview;

import android.content.Context;

import java.util.List;

/**
 * 物资仓库列表的表格适配器：单元格样式与责任制表格相同
 */
public class VHGoodAdapter extends VHLiableAdapter {

    public VHGoodAdapter(Context context, List<String> titleData, List<List<String>> dataList) {
        super(context, titleData, dataList);
    }
}
