/*
 * Shows a list of images with check marks and lets the user pick up to a fixed number of them. The
 * constructor receives the shared SelectImageBean list and the number of picks still allowed.
 * onBindViewHolder loads each uri with Glide, copies the bean's check flag into the
 * SelectImageCheckView, and tags the row layout with its position. One shared click listener reads
 * that tag and toggles the matching bean. Selections are written into the beans themselves, so the
 * caller reads the result from the same list it passed in.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.SelectImageBean;
import cn.veldavo.nx_waterplatform.view.SelectImageCheckView;

import com.bumptech.glide.Glide;

import java.util.List;

public class CheckRecyclerAdapter extends RecyclerView.Adapter<CheckRecyclerAdapter.MyViewHolder> {
    Context context;
    List<SelectImageBean> list;
    /**
     * Number of pictures that may still be checked, not the number already checked; each check
     * spends one and each uncheck gives one back.
     */
    int selectPictureNum;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // check 0 means unselected. With selectPictureNum 2, two taps on unchecked items bring
            // it to 0, and a third tap on an unchecked item returns here with no change until
            // something is unchecked.
            if (list.get(position).getCheck() == 0) {
                if (selectPictureNum <= 0) {
                    return;
                } else {
                    selectPictureNum--;
                    list.get(position).setCheck(1);
                }
            } else {
                list.get(position).setCheck(0);
                selectPictureNum++;
            }
            // Rebinds only this row so its check view shows the new flag.
            notifyItemChanged(position);
        }
    };

    public CheckRecyclerAdapter(Context context, List<SelectImageBean> list, int selectPictureNum) {
        this.context = context;
        this.list = list;
        this.selectPictureNum = selectPictureNum;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_check_recycler, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        View layout = holder.getSelectImageLayout();
        ImageView imageView = holder.getcImageView();
        SelectImageCheckView checkBox = holder.getCheckBox();
        // The click listener reads this position tag back; it is set again on every bind because
        // recycled holders move between positions.
        layout.setTag(position);
        layout.setOnClickListener(onClickListener);
        Glide.with(context).load(list.get(position).uri).into(imageView);
        if (list.get(position).check == 1) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView cImageView;
        public View selectImageLayout;
        public SelectImageCheckView checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            cImageView = (ImageView) itemView.findViewById(R.id.CimageView);
            selectImageLayout = itemView.findViewById(R.id.selectImageLayout);
            checkBox = (SelectImageCheckView) itemView.findViewById(R.id.selectImageCheck);
        }

        public ImageView getcImageView() {
            return cImageView;
        }

        public void setcImageView(ImageView cImageView) {
            this.cImageView = cImageView;
        }

        public SelectImageCheckView getCheckBox() {
            return checkBox;
        }

        public void setCheckBox(SelectImageCheckView checkBox) {
            this.checkBox = checkBox;
        }

        public View getSelectImageLayout() {
            return selectImageLayout;
        }

        public void setSelectImageLayout(View selectImageLayout) {
            this.selectImageLayout = selectImageLayout;
        }
    }

}
