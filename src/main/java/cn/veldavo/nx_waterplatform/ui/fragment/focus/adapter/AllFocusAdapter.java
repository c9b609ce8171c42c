/*
 * Shows followable items as rows with a name, an icon, and either a follow or an unfollow button,
 * and lets the user switch between them. Each row is a list of strings: index 0 is the id sent as
 * cid, index 1 is the shown name, and index 2 is the state. A state of "1" shows unfollow; any
 * other value shows follow. getView tags both buttons with the row position. The two shared
 * listeners read that tag, send the change with the user id, and on response write the new state
 * into index 2 and redraw the list.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.focus.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.utils.Urls;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class AllFocusAdapter extends BaseAdapter {
    Context context;
    List<List<String>> list;
    /**
     * Icons are picked by position modulo 6, so rows past the sixth reuse them in order. The array
     * must keep six entries or the lookup in getView goes out of range.
     */
    int[] mipmaps = {R.mipmap.guanzhu_tqyb, R.mipmap.guanzhu_hydt, R.mipmap.guanzhu_zd, R.mipmap.guanzhu_tzgg
            , R.mipmap.guanzhu_xqzs, R.mipmap.guanzhu_zbdt};
    String userId;
    /**
     * Sends iscon=0 for the row whose position is in the clicked view's tag. On response it sets
     * index 2 to "0", so the next getView shows the follow button for that row.
     */
    private View.OnClickListener notFocusListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           final int position= (int) v.getTag();
            OkHttpUtils.get(Urls.BASE_URL+"/api/gzgl/setgzgl.do")
                    .params("uid",userId)
                    .params("cid",list.get(position).get(0))
                    .params("iscon","0")
                    .execute(new DialogCallback<BaseBean>(context,BaseBean.class,"加载中") {
                        @Override
                        public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                            list.get(position).set(2,"0");
                            notifyDataSetChanged();
                        }
                    });
        }
    };
    /**
     * Mirror of notFocusListener: it sends iscon=1 and stores "1", which switches the row to the
     * unfollow button.
     */
    private View.OnClickListener focusListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position= (int) v.getTag();
            OkHttpUtils.get(Urls.BASE_URL+"/api/gzgl/setgzgl.do")
                    .params("uid",userId)
                    .params("cid",list.get(position).get(0))
                    .params("iscon","1")
                    .execute(new DialogCallback<BaseBean>(context,BaseBean.class,"加载中") {
                        @Override
                        public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                            list.get(position).set(2,"1");
                            notifyDataSetChanged();
                        }
                    });
        }
    };

    public AllFocusAdapter(Context context, List<List<String>> list, String userId) {
        this.context = context;
        this.list = list;
        this.userId = userId;
    }

    @Override
    public int getCount() {
        // Every inner list needs at least three entries, because getView reads indexes 1 and 2 and
        // the listeners read index 0.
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
        // Row views are inflated and looked up only for new rows. A recycled row reuses the
        // ViewHolder kept in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_all_focus, parent, false);
            viewHolder.handerImage = (CircleImageView) convertView.findViewById(R.id.handerImage);
            viewHolder.focus = (TextView) convertView.findViewById(R.id.focus);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.notFocus = (TextView) convertView.findViewById(R.id.notFocus);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(list.get(position).get(1));
        // The constant goes first in equals, so a null state falls into the else branch and shows
        // the follow button.
        if (("1").equals(list.get(position).get(2))) {
            viewHolder.notFocus.setVisibility(View.VISIBLE);
            viewHolder.focus.setVisibility(View.GONE);
        } else {
            viewHolder.notFocus.setVisibility(View.GONE);
            viewHolder.focus.setVisibility(View.VISIBLE);
        }
        // Tags are reset on every call because recycled views move between positions. A stale tag
        // would make a click change a different row.
        viewHolder.notFocus.setTag(position);
        viewHolder.focus.setTag(position);
        viewHolder.notFocus.setOnClickListener(notFocusListener);
        viewHolder.focus.setOnClickListener(focusListener);
        // Example: position 8 gives 8 % 6 = 2, which is guanzhu_zd, the same icon as position 2.
        viewHolder.handerImage.setImageResource(mipmaps[position%6]);
        return convertView;
    }

    private class ViewHolder {
        TextView name, notFocus, focus;
        CircleImageView handerImage;

    }
}
