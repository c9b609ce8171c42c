/*
 * Feeds a friend list that mixes letter headers with people: a row with an empty userid is a
 * header showing its first letter, and any other row shows a name and an avatar. getItemViewType
 * makes that split, and getView inflates and fills the matching layout, reusing recycled rows
 * through their tag.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.MessageUserListBean;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {
    Context context;
    List<MessageUserListBean.Rows> list;
    private final int isOne = 0;
    private final int isName = 1;
    /**
     * The raw List is kept by reference and read as MessageUserListBean.Rows, so its elements must
     * be of that type.
     */
    public FriendListAdapter (Context context, List list){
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
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        int type = getItemViewType(position);
        // The two layouts fill different holder fields, so reusing a convertView depends on
        // getViewTypeCount returning 2, which keeps headers and people apart.
        if (convertView == null) {
            switch (type) {
                case isOne:
                    holder = new MyViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_friend_list_one, parent, false);
                    holder.fristName = (TextView) convertView.findViewById(R.id.name);
                    convertView.setTag(holder);
                    break;
                case isName:
                    holder = new MyViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_friend_list, parent, false);
                    holder.handerImage= (CircleImageView) convertView.findViewById(R.id.handerImage);
                    holder.name= (TextView) convertView.findViewById(R.id.name);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        switch (type) {
            case isOne:
                // A first letter of "b" is shown as "B".
                holder.fristName.setText(list.get(position).getFirstletter().toUpperCase());
                break;
            case isName:
                holder.name.setText(list.get(position).getRealname());
                // The head value is the avatar source; if loading fails, the default user drawable
                // is shown.
                Glide.with(context).load(list.get(position).getHead()).error(R.drawable.user).into(holder.handerImage);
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
        // Both null and empty userid count as a header (isOne); a row with firstletter "c" and no
        // userid becomes a header.
        return TextUtils.isEmpty(list.get(position).getUserid()) ? isOne :isName;
    }

    private class MyViewHolder {
        TextView fristName,name;
        CircleImageView handerImage;
    }
}
