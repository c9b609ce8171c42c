/*
 * Shows a contact list grouped under a–z letter headers and lets the user pick one person, handing
 * the pick back to the fragment that started it. onCreateView binds the views and calls init,
 * which wires the item click and side-bar listeners and starts the user-list request. The
 * request's response feeds updataUserList, which fills rows and fristMap. The click handler and
 * the side bar read those fields, which stay null until the first response arrives; the side bar
 * checks fristMap for null for that reason.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SupportActivity;
import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.MessageUserListBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.adapter.FriendListAdapter;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.SideBar;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.tabbar.BottomBarTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

//地图

public class SelectPeopleFM extends SwipeBackFragment {
    String title;

    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.friendListView)
    ListView friendListView;
    @Bind(R.id.sideBar)
    SideBar sideBar;
    @Bind(R.id.showText)
    TextView showText;
    @Bind(R.id.friendListViewLayout)
    FrameLayout friendListViewLayout;

    BottomBarTab siXinBar;
    BottomBarTab txlBar;
    UserBean userBean;
    /**
     * Maps each lowercase letter to the index of its header row in rows; filled only by
     * updataUserList.
     */
    Map<String, Integer> fristMap;
    /**
     * Flattened list shown by the adapter: for each letter, a header row followed by that letter's
     * people, so list positions index straight into it.
     */
    List<MessageUserListBean.Rows> rows;
    FriendListAdapter friendListAdapter;

    /**
     * The argument becomes the title bar text via onCreate and init.
     */
    public static SelectPeopleFM newInstance(String number) {
        Bundle args = new Bundle();
        SelectPeopleFM fragment = new SelectPeopleFM();
        args.putString("TITLE", number);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("TITLE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_select_people, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }


    public void init() {
        titlebar.setTitle(title);
        siXinBar = new BottomBarTab(getContext(), R.mipmap.sxin_pre, R.mipmap.sxin, "私信");
        txlBar = new BottomBarTab(getContext(), R.mipmap.sxin_txl_pre, R.mipmap.sxin_txl, "通讯录");
        userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows without a user id are ignored; the letter header rows built in
                // updataUserList have only their first letter set.
                if (!TextUtils.isEmpty(rows.get(position).getUserid())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("USER_ID", rows.get(position).getUserid());
                    bundle.putString("USER_NAME", rows.get(position).getRealname());
                    // Result code 0 is what SelectTraceTimeFM.onFragmentResult checks for,
                    // alongside the USER_ID and USER_NAME keys it reads.
                    setFragmentResult(0, bundle);
                    ((SupportActivity) getActivity()).onBackPressedSupport();
                }
            }
        });
        sideBar.setTextView(showText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The "#" entry and touches made before the list has loaded leave the selection
                // unchanged.
                if (!s.equals("#") && fristMap != null) {
                    //将选中的拼音首字母改为小写，然后根据map中的键从而获取到其代表的bean的位置下标，然后在listview中选中到该位置
                    friendListView.setSelection(fristMap.get(s.toLowerCase()));
                }
            }
        });

        getUserList("", "");

    }

    public void getUserList(String deptid, String personnm) {
        OkHttpUtils.post(Urls.BASE_URL + "/api/myself/personinfoBydept.do")
                .params("deptid", deptid)
                .params("personnm", personnm)
                .execute(new DialogCallback<MessageUserListBean>(getContext(), MessageUserListBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, MessageUserListBean messageUserListBean, Request request, @Nullable Response response) {
                        updataUserList(messageUserListBean);
                    }
                });
    }

    public void updataUserList(MessageUserListBean messageUserListBean) {

        // Each response gets a fresh map and list, so a reload replaces the previous grouping
        // instead of appending to it.
        fristMap = new HashMap<>();
        rows = new ArrayList<>();
        List<MessageUserListBean.Rows> bean = messageUserListBean.getRows();
        // Walks character codes 97 to 122, 'a' to 'z', so every letter gets a header even when no
        // one falls under it. Example: first letters b, a, b give a at 0 with its person at 1, b
        // at 2 with its people at 3 and 4, and c at 5.
        for (int i = 97; i <= 122; i++) {
            fristMap.put(String.valueOf((char) i), rows.size());
            MessageUserListBean.Rows r = new MessageUserListBean.Rows();
            r.setFirstletter(String.valueOf((char) i));
            rows.add(r);
            for (int j = 0; j < bean.size(); j++) {
                // A person is added only when the first character of their first letter is exactly
                // this lowercase letter; anyone else appears under no header.
                char ch = bean.get(j).getFirstletter().charAt(0);
                if (ch == i) {
                    rows.add(bean.get(j));
                }
            }
        }
        friendListAdapter = new FriendListAdapter(getContext(), rows);
        friendListView.setAdapter(friendListAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
