/*
 * A RecyclerView adapter that shows a row of stations by name, with one selected item and a red
 * marker on items whose count is set and not "0". The selected item shows the blue image and every
 * other item shows the grey one. A click or long click sets selectPosition from the holder's
 * current layout position, calls the optional OnItemClickListener and redraws everything.
 * setCeZhanBeanRows swaps the data and refreshes the list, while setSelectPosition only stores the
 * value.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.CeZhanBean;

import java.util.List;

public class MyHorizontalRecycleAdapter extends RecyclerView.Adapter<MyHorizontalRecycleAdapter.MyViewHolder> {
    List<CeZhanBean.RowsBean> ceZhanBeanRows;
    Context mContext;
    /**
     * Defaults to 0, so the first item starts selected. It is not checked against the list size:
     * with three items and a value of 5, every item shows grey.
     */
    public int selectPosition = 0;
    /**
     * Optional; both click handlers check it for null before calling it.
     */
    OnItemClickListener onItemClickListener;

    public MyHorizontalRecycleAdapter(Context context, List<CeZhanBean.RowsBean> ceZhanBeanRows) {
        this.ceZhanBeanRows = ceZhanBeanRows;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recy_horizontal_adapter, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ImageView imageblue = holder.getImageblue();
        ImageView imagegray = holder.getImagegray();
        ImageView redPoint = holder.getRedPoint();
        TextView desc = holder.getDesc();
        desc.setText(ceZhanBeanRows.get(position).getStnm());
        // Both images are set in each branch so recycled holders do not keep an earlier state.
        // INVISIBLE hides an image but keeps its space in the layout.
        if (position == selectPosition) {
            imageblue.setVisibility(View.VISIBLE);
            imagegray.setVisibility(View.INVISIBLE);
        } else {
            imageblue.setVisibility(View.INVISIBLE);
            imagegray.setVisibility(View.VISIBLE);
        }
        String num = ceZhanBeanRows.get(position).getNum();
        // A num of null, "" or "0" hides the marker, while "3" shows it. The test compares text,
        // so "00" also shows it.
        if (!TextUtils.isEmpty(num) && !"0".equals(num)) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.INVISIBLE);
        }
        // New listeners are attached on every bind and replace the ones from the holder's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current layout position rather than the position argument
                // captured at bind time, which can go stale once items move.
                selectPosition = holder.getLayoutPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(selectPosition);
                }
                // A full refresh lets the previously selected item switch back to grey.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                selectPosition = holder.getLayoutPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(selectPosition);
                }
                notifyDataSetChanged();
                // Returning false leaves the long press unconsumed, so Android can also perform
                // the click when the finger lifts, which then calls onItemClick.
                return false;
            }
        });


    }

    /**
     * Does not call notifyDataSetChanged, so the highlight moves only when the caller refreshes
     * the list or items rebind.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Replaces the list reference and redraws; selectPosition is kept, so the same index stays
     * selected in the new data.
     */
    public void setCeZhanBeanRows(List<CeZhanBean.RowsBean> ceZhanBeanRows) {
        this.ceZhanBeanRows = ceZhanBeanRows;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ceZhanBeanRows.size();
    }

    /**
     * Finds the item's views once when the holder is created; onBindViewHolder reads them through
     * the getters.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageblue;
        public ImageView imagegray;
        public ImageView redPoint;
        public TextView desc;
        public LinearLayout linearLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageblue = (ImageView) itemView.findViewById(R.id.imageblue);
            imagegray = (ImageView) itemView.findViewById(R.id.imagegray);
            redPoint = (ImageView) itemView.findViewById(R.id.redPoint);
            desc = (TextView) itemView.findViewById(R.id.desc);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll);
        }

        public ImageView getImageblue() {
            return imageblue;
        }

        public void setImageblue(ImageView imageblue) {
            this.imageblue = imageblue;
        }

        public ImageView getImagegray() {
            return imagegray;
        }

        public void setImagegray(ImageView imagegray) {
            this.imagegray = imagegray;
        }

        public ImageView getRedPoint() {
            return redPoint;
        }

        public void setRedPoint(ImageView redPoint) {
            this.redPoint = redPoint;
        }

        public TextView getDesc() {
            return desc;
        }

        public void setDesc(TextView desc) {
            this.desc = desc;
        }

        public LinearLayout getLinearLayout() {
            return linearLayout;
        }

        public void setLinearLayout(LinearLayout linearLayout) {
            this.linearLayout = linearLayout;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks receive the holder's layout position, which has already been stored in
     * selectPosition.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }
}
