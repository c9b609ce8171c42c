/*
 * A popup that lists tag choices from a GCLBBean in a multi-select flow layout and reports what is
 * selected when the confirm view is tapped. The constructor inflates the layout, wires cancel to
 * dismiss and confirm to the callback, fills the tag adapter, and rebuilds the type string each
 * time the selection changes. The popup spans the full width, wraps its height, takes focus and
 * closes on touches outside it over a transparent background.
 */
package cn.veldavo.nx_waterplatform.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.GCLBBean;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SearchTagTypeAdapter;
import cn.veldavo.nx_waterplatform.view.flowlayout.FlowTagLayout;
import cn.veldavo.nx_waterplatform.view.flowlayout.OnTagSelectListener;

import java.util.List;

public class SelectPopWindow extends PopupWindow {

    private ImageView btn_cancel;
    private View sure;
    private View mMenuView;
    private FlowTagLayout flowTagLayout;
    private SearchTagTypeAdapter<BaseBean> mTopTagAdapter;
    /**
     * Built by the tag listener: null until the first selection change, then the first string of
     * each selected item followed by "-". For example items "A" and "B" give "A-B-"; deselecting
     * everything gives "".
     */
    private String  type;


    /**
     * 接口回调
     */
    public interface OnSureClickListener {
        void onSure(String type);
    }

    public SelectPopWindow(final Activity context, GCLBBean bean, final OnSureClickListener itemsOnClick) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.select_pop_window, null);

        // 确定按钮
        sure = mMenuView.findViewById(R.id.sure);
        flowTagLayout = (FlowTagLayout) mMenuView.findViewById(R.id.flowtag);
        btn_cancel = (ImageView) mMenuView
                .findViewById(R.id.cancel);
        // 取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
        //确定
        sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (itemsOnClick != null) {
                    // Confirming passes the current string to the caller but does not dismiss the
                    // popup.
                    itemsOnClick.onSure(type);
                }
            }
        });

        mTopTagAdapter = new SearchTagTypeAdapter<>(context, 1);
        // 多选模式
        flowTagLayout.setTagCheckedMode(2);
        flowTagLayout.setAdapter(mTopTagAdapter);

        mTopTagAdapter.onlyAddAll(bean, 1);

        flowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int positoin, List<Integer> selectedList) {
                // Reset on each callback so the string reflects the whole current selection list
                // instead of piling up earlier picks.
                type = "";
                for(int i : selectedList){
                    // Each adapter item is treated as a List<String> whose first entry is the key
                    // added to the string.
                    List<String> lists = (List<String>) parent.getAdapter().getItem(i);
                    type += lists.get(0)+"-";
                }
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // With a background set, touches outside the popup dismiss it.
        this.setOutsideTouchable(true);
        this.setTouchable(true);
    }

}
