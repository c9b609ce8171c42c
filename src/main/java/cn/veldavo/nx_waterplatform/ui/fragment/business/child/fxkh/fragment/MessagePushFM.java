/*
 * A fragment for picking recipients and pushing a message to them. onCreate reads alert, title,
 * content, id and tzzl from the arguments. init resolves selectId, sets up the push button, letter
 * side bar and name search, then loads the user list. Each list update regroups users under a..z
 * header rows, records header positions in fristMap and gives a new PushMessageListAdapter the
 * userMap set. Tapping the bottom bar sends the ids in userMap through pushMessage, whose response
 * opens LookPushStateFM for selectId; the title bar action opens that page directly.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.IdBean;
import cn.veldavo.nx_waterplatform.bean.MessageUserListBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.SideBar;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;

public class MessagePushFM extends SwipeBackFragment {
    @Bind(R.id.reservoir_et)
    SearchEditText reservoir_et;
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.friendListView)
    ListView friendListView;
    @Bind(R.id.friendListViewLayout)
    View friendListViewLayout;
    @Bind(R.id.showText)
    TextView showText;
    @Bind(R.id.sideBar)
    SideBar sideBar;
    @Bind(R.id.bottom_bar)
    View bottomBar;
    /**
     * Filled from the arguments; id is sent unchanged as the url parameter when pushing.
     */
    String alert, title, content, id, tzzl ;
    UserBean userBean;
    PushMessageListAdapter friendListAdapter;
    MessageUserListBean messageBean;
    /**
     * The display list: header rows interleaved with users, rebuilt on every update.
     */
    List<MessageUserListBean.Rows> rows;
    //所有要选中的userId
    Set<String> userMap = new HashSet<String>();
    /**
     * Maps each letter a..z to the index in rows where its header was inserted. A letter with no
     * users keeps its entry, which then points where the next kept header lands.
     */
    Map<String, Integer> fristMap;
    /**
     * The id given to LookPushStateFM; init replaces the default before any action can use it.
     */
    String selectId="0";

    public static MessagePushFM newInstance(String id, String alert, String title, String content, String tzzl) {
        Bundle args = new Bundle();
        MessagePushFM fragment = new MessagePushFM();
        args.putString("alert", alert);
        args.putString("title", title);
        args.putString("content", content);
        args.putString("id", id);
        args.putString("tzzl", tzzl);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            alert = args.getString("alert");
            title = args.getString("title");
            content = args.getString("content");
            id = args.getString("id");
            tzzl = args.getString("tzzl");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_message_push, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init() {
        titleBar.setTitle("推送");
        titleBar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.white));
        titleBar.addAction(new TitleBar.TextAction("推送结果") {
            @Override
            public void performAction(View view) {
                // selectId is read at tap time, after init has set it.
                start(LookPushStateFM.newInstance(selectId,tzzl));
            }
        });

        // When tzzl is "6", id is parsed as JSON into IdBean and its id field is used; otherwise
        // id is used as it is.
        if ("6".equals(tzzl)){
            Gson gson = new Gson();
            IdBean idBean = gson.fromJson(id, IdBean.class);
            selectId = idBean.getId();
        }else{
            selectId = id;
        }


        userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);

        bottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the selected ids into a list for the request; an empty selection only
                // shows a toast.
                List<String> users = new ArrayList<String>();
                for (String s : userMap
                        ) {
                    users.add(s);
                }
                if (users.size() == 0) {
                    Toast.makeText(_mActivity, "请选择接收人", Toast.LENGTH_SHORT).show();
                } else {
                    pushMessage(users);
                }

            }
        });

        sideBar.setTextView(showText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // "#" is ignored, and so are touches before any list has loaded. The letter is
                // lowercased because fristMap keys are a..z.
                if (!s.equals("#") && fristMap != null)
                    friendListView.setSelection(fristMap.get(s.toLowerCase()));
            }
        });

        reservoir_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit filters the full loaded list again by the trimmed text.
                searchName(s.toString().trim());
            }
        });
        // Sends empty deptid and personnm; name filtering is then done locally by searchName.
        getUserList("", "");
    }

    public void searchName(String s) {
        // Filters messageBean, the full server list, never the current rows, so clearing the text
        // restores every user. An empty string matches every name.
        if (messageBean != null) {
            List<MessageUserListBean.Rows> newList = new ArrayList<>();
            List<MessageUserListBean.Rows> list = messageBean.getRows();
            for (MessageUserListBean.Rows rows1 : list
                    ) {
                if (rows1.getRealname().contains(s)) {
                    newList.add(rows1);
                }
            }
            updataUserList(newList);
        }
    }

    public void pushMessage(List<String> users) {
        // The content parameter is alert followed by content, so alert "A" and content "B" send
        // "AB", and id goes as url.
        OkHttpUtils
                .post(Urls.BASE_URL + "/api/push/push.do")
                .tag(this)
                .addUrlParams("users", users)
                .params("alert", alert)
                .params("title", title)
                .params("content", alert + content)
                .params("tzzl", tzzl)
                .params("url", id)
                .execute(new DialogCallback<BaseBean>(getContext(), BaseBean.class, "发送中") {
            @Override
            public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                // Any parsed response counts as success; no field of baseBean is checked.
                Toast.makeText(_mActivity, "发送成功", Toast.LENGTH_SHORT).show();
                start(LookPushStateFM.newInstance(selectId,tzzl));
            }
        });

    }

    public void getUserList(String deptid, String personnm) {
        OkHttpUtils.post(Urls.BASE_URL + "/api/myself/personinfoBydept.do")
                .tag(this)
                .params("deptid", deptid)
                .params("personnm", personnm)
                .execute(new DialogCallback<MessageUserListBean>(getContext(), MessageUserListBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, MessageUserListBean messageUserListBean, Request request, @Nullable Response response) {
                        // Keeps the unfiltered list for searchName before showing it.
                        messageBean = messageUserListBean;
                        updataUserList(messageUserListBean.getRows());
                    }
                });
    }

    public void updataUserList(List<MessageUserListBean.Rows> bean) {
        // Character codes 97 to 122 are a to z. For each letter a header row is added, then every
        // user whose first letter starts with that character. Users starting "b" and "a" give
        // [a-header, a-user, b-header, b-user]. Users whose first letter is not a lowercase a..z
        // are left out.
        fristMap = new HashMap<>();
        rows = new ArrayList<>();
        for (int i = 97; i <= 122; i++) {
            fristMap.put(String.valueOf((char) i), rows.size());
            MessageUserListBean.Rows r = new MessageUserListBean.Rows();
            r.setFirstletter(String.valueOf((char) i));
            rows.add(r);
            int size = 0;
            for (int j = 0; j < bean.size(); j++) {
                char ch = bean.get(j).getFirstletter().charAt(0);

                if (ch == i) {
                    rows.add(bean.get(j));
                    size++;
                }
            }
            // A header with no users is taken out again, but its fristMap entry stays at the index
            // the next kept header then takes.
            if (size == 0) {
                rows.remove(r);
            }
        }
        // A new adapter is built on every update and is given the same userMap set.
        friendListAdapter = new PushMessageListAdapter(getContext(), rows, userMap);
        friendListView.setAdapter(friendListAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The user-list response writes to friendListView, which unbind clears, so requests tagged
        // with this fragment are cancelled first.
        OkHttpUtils.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }
}
