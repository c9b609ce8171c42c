/*
 * Popup window that lists trace duty rows in a vertical RecyclerView, with an image button that
 * dismisses it and an upload label shown only when there are rows. The project item click listener
 * is handed to the adapter only when setAdapter runs, so setOnProjectClick has to be called before
 * setAdapter.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.adapter.OnTraceDutyAdapter;
import cn.veldavo.nx_waterplatform.bean.MapImgBean;
import cn.veldavo.nx_waterplatform.bean.TraceDutyBean;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class TracePopWindow extends PopupWindow {

    private View mMenuView;
    private ImageView btn_cancel;
    private View uploadText;
    private RecyclerView recyclerView;
    private OnTraceDutyAdapter adapter;
    private String type;

    public TracePopWindow(Activity context) {
        super(context);
        // Inflated with a null parent, so the layout root's size attributes are not applied; the
        // window's width and height are set explicitly below instead.
        mMenuView = LayoutInflater.from(context).inflate(R.layout.trace_pop_window, null);
        recyclerView = (RecyclerView) mMenuView.findViewById(R.id.recyclerView);
        btn_cancel = (ImageView) mMenuView.findViewById(R.id.cancel);
        uploadText = mMenuView.findViewById(R.id.uploadText);
        //取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Together with focusability and the non-null transparent background, a touch outside the
        // popup dismisses it.
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Each call replaces the adapter with a new one built from these lists and the current
     * location, and reads the listener field only at this moment.
     */
    public void setAdapter(Activity context, List<TraceDutyBean.RowsBean> data,List<MapImgBean.RowsBean> mapPointData,
                           LatLng myLatLng) {
        adapter = new OnTraceDutyAdapter(context, data,mapPointData,myLatLng);
        adapter.setOnProjectItemClick(onProjectItemClick);
        recyclerView.setAdapter(adapter);
        // A null list and an empty list both hide the label; for example, zero rows gives GONE.
        if (data != null && data.size() != 0) {
            uploadText.setVisibility(View.VISIBLE);
        } else {
            uploadText.setVisibility(View.GONE);
        }
    }

    public interface OnSureClickListener {
        void onSure(String type);
    }


    /**
     * Stays null until setOnProjectClick is called; an adapter created before that call keeps the
     * old value.
     */
    OnTraceDutyAdapter.OnProjectItemClick onProjectItemClick;
    public void setOnProjectClick(OnTraceDutyAdapter.OnProjectItemClick onProjectItemClick) {
        this.onProjectItemClick = onProjectItemClick;
    }


}
