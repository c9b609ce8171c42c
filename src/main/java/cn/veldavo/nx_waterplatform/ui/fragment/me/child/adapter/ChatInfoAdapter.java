/*
 * Binds a list of chat conversations to list rows, each showing the other party's avatar, name,
 * last message, send time and an unread badge. The list is held by reference. setList swaps it and
 * calls notifyDataSetChanged so the owning list redraws. getView reuses recycled rows through a
 * ViewHolder kept in each row's tag.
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
import cn.veldavo.nx_waterplatform.bean.ChatInfoBean;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信会话列表：对方头像、姓名、最后一条消息、发送时间、未读数
 */
public class ChatInfoAdapter extends BaseAdapter {
    Context context;
    List<ChatInfoBean.ChatInfo> list;

    public ChatInfoAdapter(Context context, List<ChatInfoBean.ChatInfo> list) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount and getView never dereference null.
        // A non-null list is kept as the same object, so a caller that changes it must still
        // notify the adapter.
        this.list = list != null ? list : new ArrayList<ChatInfoBean.ChatInfo>();
    }

    public void setList(List<ChatInfoBean.ChatInfo> list) {
        this.list = list != null ? list : new ArrayList<ChatInfoBean.ChatInfo>();
        notifyDataSetChanged();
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
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a fresh row. Recycled rows carry their
        // ViewHolder in the tag, which avoids repeated findViewById calls while scrolling.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_info_adapter, parent, false);
            holder = new ViewHolder();
            holder.chatHead = (CircleImageView) convertView.findViewById(R.id.chatHead);
            holder.unreadCount = (TextView) convertView.findViewById(R.id.unreadCount);
            holder.realName = (TextView) convertView.findViewById(R.id.realName);
            holder.sendTime = (TextView) convertView.findViewById(R.id.sendTime);
            holder.lastContent = (TextView) convertView.findViewById(R.id.lastContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatInfoBean.ChatInfo info = list.get(position);
        // The user drawable is shown while the avatar loads and also when loading fails.
        Glide.with(context).load(info.getCharthead()).error(R.drawable.user)
                .placeholder(R.drawable.user).into(holder.chatHead);
        holder.realName.setText(info.getRealname());
        holder.sendTime.setText(info.getSendtime());
        //与聊天页一致：有提示文字时显示提示，否则显示内容
        holder.lastContent.setText(TextUtils.isEmpty(info.getTips()) ? info.getContent() : info.getTips());
        String unread = info.getUnread_count();
        // The badge is hidden for null, for empty text, or for a count that trims to "0". For
        // example, " 3 " shows "3" and " 0" hides the badge. Any other text, even non-numeric
        // text, is shown trimmed.
        if (TextUtils.isEmpty(unread) || "0".equals(unread.trim())) {
            holder.unreadCount.setVisibility(View.GONE);
        } else {
            holder.unreadCount.setText(unread.trim());
            holder.unreadCount.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        CircleImageView chatHead;
        TextView unreadCount, realName, sendTime, lastContent;
    }
}
