/*
 * Shows a contact list row by row: the person's unit as a key line, the name, the position, and a
 * photo loaded by Glide. getView inflates a row only when no recycled one is offered and caches
 * its four child views in a tagged holder. It then fills them from the item at that position.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.AddressUserBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 通讯录adapter
 */
public class AddressListAdapter extends BaseAdapter {
    Context context;
    List<AddressUserBean.AddressUser> list;

    /**
     * The constructor takes a raw List, so element types are not checked at compile time. Every
     * element must be an AddressUserBean.AddressUser, or getView throws ClassCastException when it
     * reads one.
     */
    public AddressListAdapter(Context context, List list) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.address_list_user, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.addressUserName = (TextView) convertView.findViewById(R.id.addressUserName);
            viewHolder.addressUserDect = (TextView) convertView.findViewById(R.id.addressUserDect);
            viewHolder.headImageView = (ImageView) convertView.findViewById(R.id.headImageView);
            viewHolder.addressUserKey = (TextView) convertView.findViewById(R.id.addressUserKey);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.addressUserKey.setText(list.get(position).getCompany());
        viewHolder.addressUserName.setText(list.get(position).getName());
        // Calling into on a recycled ImageView replaces any earlier load for it. If this photo
        // fails, the default user drawable is shown instead.
        Glide.with(context).load(list.get(position).getPersonimg()).error(R.drawable.user).into(viewHolder.headImageView);
        // The position is wrapped in brackets only when both company and position are present.
        // Company "A" with position "Engineer" shows "(Engineer)", while an empty company shows
        // "Engineer" bare and an empty position shows nothing.
        if(TextUtils.isEmpty(list.get(position).getCompany())||TextUtils.isEmpty(list.get(position).getPosition())){
            viewHolder.addressUserDect.setText(list.get(position).getPosition());
        }else {
            viewHolder.addressUserDect.setText("("+list.get(position).getPosition()+")");
        }

        return convertView;
    }

    /**
     * Filled by findViewById once per inflated row and reused each time the row is recycled.
     */
    class ViewHolder {
        TextView addressUserName, addressUserDect, addressUserKey;
        ImageView headImageView;
    }
}
