/*
 * Backs a person-picker list where rows with an empty user id are first-letter section headers and
 * the other rows show an avatar, real name and check box. getItemViewType picks the row kind,
 * getView inflates and caches a holder per kind, and one shared check-box listener writes ticks
 * straight into the caller's set of user ids. That set is both read to draw each box and changed
 * when the user ticks one.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.MessageUserListBean;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Set;

public class PushMessageListAdapter extends BaseAdapter {

    Context context;
    /**
     * Header rows and person rows share this list in display order, told apart only by whether the
     * user id is empty.
     */
    List<MessageUserListBean.Rows> list;
    //选中的人员
    Set<String> userMap;

    /**
     * View-type codes returned by getItemViewType; they must stay within 0 to getViewTypeCount() -
     * 1, here 0 and 1.
     */
    private final int isOne = 0;
    private final int isName = 1;

    /**
     * The set is stored by reference, so ticks made here show up in the caller's set and ids
     * already in it start out checked.
     */
    public PushMessageListAdapter(Context context, List list, Set<String> userMap) {
        this.context = context;
        this.list = list;
        this.userMap = userMap;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The view kind decides which layout is inflated and which holder fields are filled; the
        // other kind's fields stay null in that holder.
        int type = getItemViewType(position);
        MyViewHolder myViewHolder = null;
        if (convertView == null) {
            switch (type) {
                case isOne://首字母
                    myViewHolder = new PushMessageListAdapter.MyViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_friend_list_one, parent, false);
                    myViewHolder.fristName = (TextView) convertView.findViewById(R.id.name);
                    convertView.setTag(myViewHolder);
                    break;
                case isName://名字

                    myViewHolder = new PushMessageListAdapter.MyViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_push_msg_list, parent, false);
                    myViewHolder.handerImage = (CircleImageView) convertView.findViewById(R.id.handerImage);
                    myViewHolder.name = (TextView) convertView.findViewById(R.id.name);
                    myViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                    convertView.setTag(myViewHolder);
                    break;
            }
        } else {
            // Because getViewTypeCount and getItemViewType are overridden, a recycled view comes
            // from the same kind, so its holder has the fields used below.
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        switch (type) {
            case isOne://首字母
                myViewHolder.fristName.setText(list.get(position).getFirstletter().toUpperCase());
                break;
            case isName://名字
                myViewHolder.name.setText(list.get(position).getRealname());
                Glide.with(context).load(list.get(position).getHead())
                        .error(R.drawable.user)
                        .into(myViewHolder.handerImage);
                // The tag must be set before setChecked below: setChecked fires the listener,
                // which reads this tag, and a stale position from a recycled row would add or
                // remove another person's id.
                myViewHolder.checkBox.setTag(position);
                myViewHolder.checkBox.setOnCheckedChangeListener(onCheckedChangeListener);

                // Drawing the box from the set keeps recycled rows right; if the state changes,
                // the listener only re-adds or re-removes this row's own id, so the set is
                // unchanged.
                if (userMap.contains(list.get(position).getUserid())) {
                    myViewHolder.checkBox.setChecked(true);
                } else {
                    myViewHolder.checkBox.setChecked(false);
                }
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Example: a row whose user id is "" or null becomes a letter header; a row with any
        // non-empty id becomes a person row.
        if (TextUtils.isEmpty(list.get(position).getUserid())) {
            type = isOne;
        } else {
            type = isName;
        }
        return type;
    }

    private class MyViewHolder {
        TextView fristName, name;
        CircleImageView handerImage;
        CheckBox checkBox;
    }

    //checkBox点击事件
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag holds the position stored in getView, so the id comes from whichever row
            // this box now shows.
            int postion = (int) buttonView.getTag();
            if (isChecked) {
                userMap.add(list.get(postion).getUserid());

            } else {
                userMap.remove(list.get(postion).getUserid());
            }
        }
    };
}
