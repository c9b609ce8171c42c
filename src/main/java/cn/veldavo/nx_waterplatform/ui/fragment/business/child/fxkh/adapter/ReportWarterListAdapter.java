/*
 * Shows water readings, one RowsBean per row: the time, the rz and z values and the user name,
 * with an edit view on each row. The holder's fields are bound by ButterKnife through the @Bind
 * ids. All edit views share one click listener. It reads the row's time string from the view's tag
 * and passes it to the OnEditClickListener, so the time is the only thing that identifies the row
 * to the caller. setList swaps the data and redraws.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ZhenDianShuiWeiBean;

import java.util.List;

public class ReportWarterListAdapter extends BaseAdapter {
    Context context;
    List<ZhenDianShuiWeiBean.RowsBean> list;

    public ReportWarterListAdapter(Context context, List<ZhenDianShuiWeiBean.RowsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.report_warter_list_item, viewGroup, false);
            // The ViewHolder constructor runs ButterKnife.bind, which fills every @Bind field from
            // this view.
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.mTvTime.setText(list.get(position).getTm());
        viewHolder.mTvWater.setText(list.get(position).getRz());
        viewHolder.mTvShou.setText(list.get(position).getZ());
        // getUsername must not return null, since equals is called on its result. An empty name
        // hides the person view, and the else branch makes it visible again for a recycled row
        // that had hidden it.
        if (list.get(position).getUsername().equals("")) {
            viewHolder.mTvPerson.setVisibility(View.GONE);
        } else {
            viewHolder.mTvPerson.setVisibility(View.VISIBLE);
            viewHolder.mTvPerson.setText(list.get(position).getUsername());
        }
        // The time is stored on the view at each bind, because the shared listener has no other
        // way to know which row was tapped.
        viewHolder.mTvEdit.setTag(list.get(position).getTm());
        viewHolder.mTvEdit.setOnClickListener(onClickListener);
        return view;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The listener is optional; when none is set, taps on the edit view are ignored.
            if (null != onEditClickListener) {
                onEditClickListener.clicks((String) view.getTag());
            }

        }
    };

    /**
     * Stores the given list as it is and redraws, so later changes to that list appear at the next
     * refresh.
     */
    public void setList(List<ZhenDianShuiWeiBean.RowsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * It is static, so it holds no reference to the adapter.
     */
    static class ViewHolder {
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.tv_water)
        TextView mTvWater;
        @Bind(R.id.tv_shou)
        TextView mTvShou;
        @Bind(R.id.tv_person)
        TextView mTvPerson;
        @Bind(R.id.tv_edit)
        View mTvEdit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private OnEditClickListener onEditClickListener;

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    public interface OnEditClickListener {
        void clicks(String time);
    }
}
