/*
 * Shows a two-tab screen: one tab lists message conversations with a swipe-to-delete menu, the
 * other is a contact directory grouped by first letter with a letter side bar. onCreateView binds
 * the views and calls init, which builds the tabs and listeners and loads the conversation list.
 * The conversation list and its adapter live in messageList and chatInfoAdapter, which are shared
 * by the item click, the delete action and the reload. The contact rows and the letter-to-index
 * map are shared by the contact click and the side bar. Every request callback first checks that
 * the bound view still exists, because a response can arrive after onDestroyView.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.ChatInfoBean;
import cn.veldavo.nx_waterplatform.bean.MessageUserListBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.callback.JsonCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.adapter.ChatInfoAdapter;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.adapter.FriendListAdapter;
import cn.veldavo.nx_waterplatform.utils.CommonMethod;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.SideBar;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.tabbar.BottomBar;
import cn.veldavo.nx_waterplatform.view.tabbar.BottomBarTab;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @描述: 我的私信
 */
public class MyMessageFM extends SwipeBackFragment {

    /**
     * These fields are set by ButterKnife in onCreateView and cleared in onDestroyView, so they
     * are null outside that window.
     */
    @Bind(R.id.bottom_bar)
    BottomBar bottomBar;
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.pullListView)
    SwipeMenuListView pullListView;
    @Bind(R.id.friendListView)
    ListView friendListView;
    @Bind(R.id.friendListViewLayout)
    View friendListViewLayout;
    @Bind(R.id.sideBar)
    SideBar sideBar;
    @Bind(R.id.showText)
    TextView showText;//显示选中字母文本

    /**
     * The tabs are created in init. siXinBar also carries the unread badge set by getUnreadMsg.
     */
    BottomBarTab siXinBar;
    BottomBarTab txlBar;
    /**
     * Read from SharedPreferences under "USER" in init. getAllChatInfo, getUnreadMsg and
     * deleteMessage send its userid, so init must run before any of them.
     */
    UserBean userBean;
    String handImage;

    /**
     * The value is stored in the arguments Bundle under "HAND_IMAGE" so that onCreate can read it
     * back, including after the fragment is recreated.
     */
    public static MyMessageFM newInstance(String handImage) {
        Bundle args = new Bundle();
        MyMessageFM fragment = new MyMessageFM();
        args.putString("HAND_IMAGE", handImage);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built without newInstance; handImage then
        // stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            handImage = bundle.getString("HAND_IMAGE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_my_message, container,
                false);
        // Binding must come before init, because init uses the bound views straight away.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init() {
        titleBar.setTitle("私信");
        // The order of addItem fixes the tab positions. siXinBar becomes position 0 and txlBar
        // position 1, which is what the switch in onTabSelected expects.
        siXinBar = new BottomBarTab(getContext(),
                R.mipmap.sxin_pre, R.mipmap.sxin, "私信");
        txlBar = new BottomBarTab(getContext(), R.mipmap.sxin_txl_pre,
                R.mipmap.sxin_txl, "通讯录");
        bottomBar.addItem(siXinBar);
        bottomBar.addItem(txlBar);
        userBean = SharedPreferencesUtils.getObject("USER",
                UserBean.class);
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                switch (position) {
                    case 0:
                        // Selecting the messages tab always reloads the list and the unread count,
                        // so changes made in a chat show up when the user returns.
                        getAllChatInfo();
                        pullListView.setVisibility(View.VISIBLE);
                        friendListViewLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        // The contact list is fetched only once. friendListAdapter is set only
                        // after a successful response in updataUserList, so a failed load is
                        // retried the next time this tab is selected.
                        if (friendListAdapter == null) {
                            getUserList("", "");
                        }
                        pullListView.setVisibility(View.GONE);
                        friendListViewLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });

        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // messageList is null until the first chat response, so clicks before then do
                // nothing. The row's unread count is cleared locally before the chat opens.
                // chatInfoAdapter is created in the same callback that sets messageList, so it is
                // non-null here.
                if (messageList != null) {
                    messageList.get(position).setUnread_count("0");
                    chatInfoAdapter.notifyDataSetChanged();
                    start(MessageChatFM.newInstance(messageList.get(position)
                            .getChatuser(), messageList.get(position)
                            .getRealname(), messageList.get(position)
                            .getCharthead()));
                }
            }
        });
        friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The letter header rows built in updataUserList get only a first letter, so the
                // empty-id check keeps a click on a header from opening a chat.
                if (!TextUtils.isEmpty(rows.get(position).getUserid())) {
                    start(MessageChatFM.newInstance(rows.get(position)
                            .getUserid(), rows.get(position).getRealname(),
                            rows.get(position).getHead()));
                }
            }
        });
        sideBar.setTextView(showText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // fristMap stays null until the contacts have loaded, so touches before then are
                // ignored. The letter is lower-cased to match the 'a' to 'z' keys; "#" has no
                // entry.
                if (!s.equals("#") && fristMap != null) {
                    friendListView.setSelection(fristMap.get(s.toLowerCase()));
                }
            }
        });
        // The swipe menu is set up before the first load, so rows that arrive already have it.
        swipeMenuCreate();
        getAllChatInfo();
    }

    /**
     * @描述：创建 item menu
     */
    public void swipeMenuCreate() {
        // Each row gets one item: a delete icon 72dp wide. As the only item, it is index 0 in the
        // click listener below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getContext());
                openItem.setBackground(R.color.line_color1);
                openItem.setWidth(CommonMethod.dip2px(72));
                openItem.setIcon(R.mipmap.delete);
                menu.addMenuItem(openItem);
            }
        };
        pullListView.setMenuCreator(creator);
        pullListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {
                switch (index) {
                    case 0:
                        deleteMessage(position);
                        break;
                }
                // In SwipeMenuListView, returning false closes the opened menu after the click.
                return false;
            }
        });
    }

    /**
     * @描述：获取未读消息数
     */
    public void getUnreadMsg() {
        // Posts the userid and puts the returned total on the messages tab's badge.
        OkHttpUtils.post(Urls.BASE_URL + "/api/myself/countUnreadMssg.do")
                .params("userid", userBean.getUserid()).execute(new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                siXinBar.setUnreadCount(baseBean.getTotal());
            }
        });
    }

    /**
     * @描述：删除消息
     */
    public void deleteMessage(final int position) {
        // The row to delete is picked by index, both for the request and for the removal in the
        // callback. This relies on messageList staying unchanged until the response arrives.
        OkHttpUtils.post(Urls.BASE_URL + "/api/myself/delinfo.do").params("userid", userBean.getUserid())
                .params("chatuserid", messageList.get(position).getChatuser())
                .execute(new DialogCallback<BaseBean>(getContext(), BaseBean.class, "删除中") {
                    @Override
                    public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                        messageList.remove(position);
                        chatInfoAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * @描述：获取通讯录信息
     */
    public void getUserList(String deptid, String  personnm) {
        // The tab calls this with both filters empty. The callback returns early if the view was
        // destroyed while the request was running.
        OkHttpUtils.post(Urls.BASE_URL + "/api/myself/personinfoBydept.do")
                .params("deptid", deptid).params("personnm", personnm)
                .execute(new DialogCallback<MessageUserListBean>(getContext(), MessageUserListBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, MessageUserListBean messageUserListBean, Request request, @Nullable Response response) {
                        if (friendListView == null) {
                            return;
                        }
                        updataUserList(messageUserListBean);
                    }
                });
    }

    Map<String, Integer> fristMap;
    List<MessageUserListBean.Rows> rows;
    FriendListAdapter friendListAdapter;

    /**
     * @描述：更新通讯录信息
     */
    public void updataUserList(MessageUserListBean messageUserListBean) {
        // Builds one flat list: for each letter 'a' to 'z' there is a header row followed by the
        // contacts whose first letter starts with that character, and fristMap records each
        // header's index. Example: contacts Bob (b), Amy (a), Ann (a) give rows [a, Amy, Ann, b,
        // Bob, c, d, …] with a→0, b→3, c→5. The comparison is case-sensitive, so a contact whose
        // first letter is not a lower-case a to z appears in no group. All 26 headers are always
        // added, even for empty groups.
        fristMap = new HashMap<>();//定义字母标识符
        rows = new ArrayList<>();
        List<MessageUserListBean.Rows> bean = messageUserListBean.getRows();
        for (int i = 'a'; i <= 'z'; i++) {
            fristMap.put(String.valueOf((char) i), rows.size());
            MessageUserListBean.Rows r = new MessageUserListBean.Rows();
            r.setFirstletter(String.valueOf((char) i));
            rows.add(r);
            for (int j = 0; j < bean.size(); j++) {
                char ch = bean.get(j).getFirstletter().charAt(0);
                if (ch == i) {
                    rows.add(bean.get(j));
                }
            }
        }
        // A new adapter is created on every call; nothing reuses the previous one.
        friendListAdapter = new FriendListAdapter(getContext(), rows);
        friendListView.setAdapter(friendListAdapter);
    }

    List<ChatInfoBean.ChatInfo> messageList;
    ChatInfoAdapter chatInfoAdapter;

    /**
     * @描述：获取私信消息列表
     */
    public void getAllChatInfo() {
        // The unread badge is refreshed whenever the list is.
        getUnreadMsg();
        OkHttpUtils.post(Urls.BASE_URL + "/api/myself/chatinfo.do")
                .params("userid", userBean.getUserid())
                .execute(new DialogCallback<ChatInfoBean>(getContext(), ChatInfoBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ChatInfoBean chatInfoBean, Request request, @Nullable Response response) {
                        // The view was destroyed before the response arrived, so there is nothing
                        // to update.
                        if (pullListView == null) {
                            return;
                        }
                        messageList = chatInfoBean.getRows();
                        // The first response creates the adapter. Later responses pass the new
                        // list to the same adapter through setList.
                        if (chatInfoAdapter == null) {
                            chatInfoAdapter = new ChatInfoAdapter(getContext(), messageList);
                            pullListView.setAdapter(chatInfoAdapter);
                        } else {
                            chatInfoAdapter.setList(messageList);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. The null checks in the callbacks depend on this.
        ButterKnife.unbind(this);
    }
}
