/*
 * Shows a paged list of users fetched from the server, with name search and a department
 * drill-down panel. The department tree arrives once as a flat list in deptList. getMenuValue
 * filters it by parent code and also stores the result in currDeptList, which the click handlers
 * then read. Every user load goes through getUserMsg, which remembers the name and department
 * filters so that pull-to-refresh and load-more can repeat the same query with a reset or
 * incremented pageNum. The horizontal menu holds the breadcrumb of chosen departments.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SupportActivity;
import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.request.PostRequest;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.AddressDeptBean;
import cn.veldavo.nx_waterplatform.bean.AddressUserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.AddressListAdapter;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.AddressListDeptAdapter;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.AddressListDialog;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.HorizontalMenuView;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.loading.PullListView;
import cn.veldavo.nx_waterplatform.view.refresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Acts as its own refresh and load-more listener, registered at the end of init.
 */
public class AddressListFM extends SwipeBackFragment implements PullToRefreshLayout.OnRefreshListener {
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.addressListView)
    PullListView listView;
    @Bind(R.id.addressRefreshLayout)
    PullToRefreshLayout addressRefreshLayout;
    @Bind(R.id.horizontalMenuView)
    HorizontalMenuView horizontalMenuView;
    @Bind(R.id.reservoir_et)
    SearchEditText searchEditText;
    /**
     * Overlay that holds the department list; the OK handler uses its visibility to decide between
     * querying users and opening the panel.
     */
    @Bind(R.id.warnListViewLayout)
    View warnListViewLayout;
    @Bind(R.id.warnListView)
    ListView warnListView;
    AddressListAdapter adapter;
    String title;      // 标题
    /**
     * Sent as a string request parameter; pageNum starts at 1 and is reset to 1 before every new
     * query.
     */
    static final String pageSize = "20";     // 分页每页数量
    int pageNum = 1;  // 分页页码
    /**
     * These two fields hold the last query issued by getUserMsg, which onRefresh and onLoadMore
     * reuse.
     */
    String queryName = "";  // 当前查询用户名
    String queryDeptcd = "";  // 当前查询部门
    List<AddressUserBean.AddressUser> userBean;  // 用户信息
    List<AddressDeptBean.AddressDept> deptList;  // 全部右侧部门信息
    /**
     * Replaced on every getMenuValue call, even when the caller ignores the return value.
     */
    List<AddressDeptBean.AddressDept> currDeptList;  // 当前右侧部门信息


    /**
     * The title is stored under "TITLE" and read back in onCreate; without arguments, title stays
     * null.
     */
    public static AddressListFM newInstance(String str) {
        Bundle args = new Bundle();
        AddressListFM fragment = new AddressListFM();
        args.putString("TITLE", str);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化启动传值
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("TITLE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_address_list, container, false);
        // Binding must happen before init, because init dereferences every bound view.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init() {
        // After the title is set, the first user page is requested with personcd, name and deptcd
        // all empty.
        titleBar.setTitle(title);
        // 初始化用户列表数据
        getUserMsg("", "", "");
        searchEditText.setHint("搜索");

        horizontalMenuView.setOnItemViewClickListener(new HorizontalMenuView.ItemViewClickListener() {
            @Override
            public void onItemClick(int position) {
                // A root tap shows the top-level departments, those whose parent code is "0". On
                // first use it fetches the tree instead, and that fetch is asynchronous, so the
                // panel becomes visible before its list is filled.
                if (position == 0) {  // 点击根节点
                    horizontalMenuView.removeItemViews(position);
                    if (deptList == null) {
                        getMenuItem("");
                    } else {
                        initAdapter(getMenuValue("0"));
                    }
                    warnListViewLayout.setVisibility(View.VISIBLE);
                } else {  // 点击子节点
                    // The tapped child's sub-departments are computed here and again on the next
                    // branch; each call also reassigns currDeptList. With no sub-departments, the
                    // breadcrumb is left as it is and only a toast appears.
                    if (getMenuValue(horizontalMenuView.getId(position)).size() != 0) {  // 判断当前是否是最低级别
                        horizontalMenuView.removeItemViews(position);
                        initAdapter(getMenuValue(horizontalMenuView.getId(position)));
                        warnListViewLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(_mActivity, "当前已是最低级别", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // 打开部门菜单，并显示当前部门下用户
        horizontalMenuView.setOnOKClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断部门列表是否显示
                if (warnListViewLayout.isShown()) {
                    // With the panel open, OK unchecks the box and loads page 1 of users in the
                    // current breadcrumb department; getUserMsg also hides the panel.
                    horizontalMenuView.setCheckBoxCheck(false);
                    pageNum = 1;
                    getUserMsg("", "", horizontalMenuView.getCurrentId());
                } else {
                    // With the panel closed, it opens unless the last computed child list is
                    // empty. A null currDeptList, meaning the tree has not been loaded, still
                    // opens it.
                    if (currDeptList != null) {
                        if (currDeptList.size() == 0) {
                            horizontalMenuView.setCheckBoxCheck(false);
                            Toast.makeText(_mActivity, "当前已是最低级别", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    horizontalMenuView.setCheckBoxCheck(true);
                    warnListViewLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // 右侧部门列表选择事件
        warnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The copy is needed because the next getMenuValue call replaces currDeptList with
                // the tapped department's children; the copy keeps the tapped item reachable by
                // position.
                List<AddressDeptBean.AddressDept> selectCurrDeptList = new ArrayList<>();
                selectCurrDeptList.addAll(currDeptList);
                getMenuValue(selectCurrDeptList.get(position).getDeptcd());
                // 判断当前部门是否最低级
                if (currDeptList.size() == 0) {
                    // Example: a tapped department with no children leaves currDeptList empty. The
                    // panel closes and page 1 of that department's users is loaded, while the
                    // empty list is still set as the adapter and the breadcrumb still grows.
                    warnListViewLayout.setVisibility(View.GONE);
                    horizontalMenuView.setCheckBoxCheck(false);
                    pageNum = 1;
                    getUserMsg("", "", selectCurrDeptList.get(position).getDeptcd());
                }
                // Shows the tapped department's children, which may be an empty list.
                initAdapter(currDeptList);
                // 将当前选择追加到标题
                horizontalMenuView.addItemView(selectCurrDeptList.get(position).getDeptcd(), selectCurrDeptList.get(position).getDeptnm());
            }
        });

        // 禁止全屏时，下层ListView滑动
        warnListViewLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch stops events from reaching the list underneath while the
                // overlay is shown.
                return true;
            }
        });

        // 人员搜索
        searchEditText.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // A search uses the typed name and an empty department. That replaces the stored
                // filters, so a later refresh repeats the name-only query.
                pageNum = 1;  // 清空分页码
                getUserMsg("", searchEditText.getText().toString(), "");
                horizontalMenuView.removeItemViews(0);  // 删除horizontalView部门层级
            }
        });
        //列表点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // userBean is the same list object the adapter was built on and is appended to in
                // place, so the tapped position indexes the same user.
                AddressListDialog dialog = new AddressListDialog(getActivity());
                dialog.show();
                dialog.setData(userBean.get(position));
            }
        });
        // 设置上拉加载与下拉刷新
        addressRefreshLayout.setOnRefreshListener(this);
    }

    // 获取菜单按钮数据
    public void getMenuItem(String parentdeptcd) {
        // The request is tagged with the user-list URL, not the department URL, so the single
        // cancelTag in onDestroyView covers both kinds of request.
        PostRequest postRequest = OkHttpUtils.post(Urls.BASE_URL + "/api/txl/getTxlDept.do").tag(Urls.BASE_URL + "/api/txl/getTxlYhxx.do");
        postRequest.params("parentdeptcd", parentdeptcd).execute(new DialogCallback<AddressDeptBean>(getActivity(), AddressDeptBean.class, "加载中") {
            @Override
            public void onResponse(boolean isFromCache, AddressDeptBean addressDeptBean, Request request, @Nullable Response response) {
                // The whole flat tree is kept, and levels are derived later by filtering on parent
                // code.
                deptList = addressDeptBean.getRows();
                initAdapter(getMenuValue("0"));
            }
        });
    }

    // 初始化部门列表
    public void initAdapter(List<AddressDeptBean.AddressDept> addressDeptBean) {
        // A new adapter is built on every call instead of updating the existing one.
        AddressListDeptAdapter addressListDeptAdapter = new AddressListDeptAdapter(getActivity(), addressDeptBean);
        warnListView.setAdapter(addressListDeptAdapter);
    }

    // 获取点击部门菜单数据
    public List<AddressDeptBean.AddressDept> getMenuValue(String dept) {
        // Linear scan that keeps deptList order; it returns an empty list when nothing has the
        // given parent code.
        List<AddressDeptBean.AddressDept> addressDeptBeen = new ArrayList<>();
        for (int i = 0; i < deptList.size(); i++) {
            if (dept.equals(deptList.get(i).getParentdeptcd())) {
                addressDeptBeen.add(deptList.get(i));
            }
        }
        // This side effect is what the click handlers rely on when they read currDeptList after a
        // call.
        currDeptList = addressDeptBeen;
        return addressDeptBeen;
    }

    // 获取用户信息(单条与列表)
    public void getUserMsg(String personcd, String name, String deptcd) {
         /**
         * deptcd: 按机构搜索
         * name：用户名搜索
         * personcd：人员id
         * pageNo：分页码数
         * pageSize：一页分多少
         */
        // 初始化数据
        queryName = name;
        // The filters are saved before the request is sent, so a refresh repeats this query
        // whether or not it succeeded.
        queryDeptcd = deptcd;
        // Any user load closes the department panel.
        warnListViewLayout.setVisibility(View.GONE);
        PostRequest postRequest = OkHttpUtils.post(Urls.BASE_URL + "/api/txl/getTxlYhxx.do").tag(Urls.BASE_URL + "/api/txl/getTxlYhxx.do");
        postRequest.params("personcd", personcd)
                .params("deptcd", deptcd)
                .params("name", name)
                .params("pageNo", pageNum + "")
                .params("pageSize", pageSize)
                .execute(new DialogCallback<AddressUserBean>(getActivity(), AddressUserBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, AddressUserBean addressUserBean, Request request,
                                           @Nullable Response response) {
                        // The response appends only when pageNum is above 1 and a list and adapter
                        // already exist; otherwise it replaces the list with a new adapter.
                        // pageNum is read when the response arrives. Example: load-more from page
                        // 1 sets pageNum to 2 and appends rows, while a refresh sets it to 1 and
                        // replaces them.
                        if (pageNum > 1 && (adapter != null) && (userBean != null)) {
                            userBean.addAll(addressUserBean.getRows());
                            adapter.notifyDataSetChanged();
                            addressRefreshLayout.loadMoreFinish(true);
                        } else {
                            userBean = addressUserBean.getRows();
                            adapter = new AddressListAdapter(getActivity(), userBean);
                            listView.setAdapter(adapter);
                            // The refresh and load-more paths each close their own indicator on
                            // success.
                            addressRefreshLayout.refreshFinish(true);
                        }
                        ((SupportActivity) getActivity()).hideNetErrorView();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending user and department requests, both sharing this tag, before the views
        // are unbound.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/txl/getTxlYhxx.do");
        ButterKnife.unbind(this);
        hideSoftInput();
    }

    // 刷新
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Refresh restarts at page 1 with the saved filters.
        pageNum = 1;
        getUserMsg("", queryName, queryDeptcd);
    }

    // 加载更多
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // pageNum is advanced before the request, and the response handler reads it to choose
        // appending.
        pageNum += 1;
        getUserMsg("", queryName, queryDeptcd);
    }
}
