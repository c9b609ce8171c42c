/*
 * Shows a paged table of station diagnosis states for one station type at a time, with a region
 * filter in a right-hand drawer and a name search box. init first asks the server for the user's
 * menu rows; each row becomes a radio button, and selecting one sets typeId and runs startSearch,
 * which records the filter and calls loaderApi. loaderApi posts the type, region, text, page
 * number and page size. It feeds the reply into the shared titleData and contentData lists,
 * redraws the table through notifyTable and keeps the reply's rows in shuiQinBean for first-column
 * clicks. Pull to refresh and load more reuse the stored filter and only change pageNum.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.adapter.TagAdapter;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.QYXLKBean;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.bean.TypeYcjcBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.callback.JsonCallback;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.flowlayout.FlowTagLayout;
import cn.veldavo.nx_waterplatform.view.flowlayout.OnTagSelectListener;
import cn.veldavo.nx_waterplatform.view.refresh.TableViewPullToRefreshLayout;
import cn.veldavo.nx_waterplatform.view.vhtableview.RedColorTableAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 远程诊断
 */

public class RemoteDiagnoseFM extends SwipeBackFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, OnTagSelectListener {
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.vhTable)
    VHTableView tableView;
    @Bind(R.id.cfm_rg)
    RadioGroup radioGroup;
    @Bind(R.id.drawerlayout)
    DrawerLayout drawerLayout;
    @Bind(R.id.flowtagly)
    FlowTagLayout flowtagly;//下拉项目
    @Bind(R.id.reservoir_sx)
    ImageView reservoirSx;
    @Bind(R.id.reservoir_et)
    SearchEditText reservoirEt;
    @Bind(R.id.cancel_drawer)
    TextView cancelDrawer;
    @Bind(R.id.submit_drawer)
    TextView submitDrawer;
    //侧滑事件类型
    private TagAdapter<BaseBean> mTagAdapter;
    /**
     * The descr of the selected menu row; it is sent as the request's type and matched against
     * "yqzd", "sksqzd" and "hdsqzd" when a first-column cell is tapped.
     */
    private String typeId;
    String stcd;
    String title;

    //table显示
    private List<String> titleData = new ArrayList<>();
    /**
     * Header and cell lists shared with VHTableView.updataTable, which fills them from each reply
     * according to pageNum; the same list objects are handed to the table adapter.
     */
    List<List<String>> contentData = new ArrayList<>();

    //自定义bar
    List<TypeYcjcBean.RowsBean> menuList;
    //下啦以及输入
    String searchAddress;
    /**
     * The region code and search text of the last search, kept so refresh and load more repeat it;
     * both start empty.
     */
    String queryAddvcd = "";
    String queryParam = "";
    static final String pageSize = "20";//每次请求数量
    /**
     * The 1-based page of the next request; every new search sets it to 1 and load more adds one.
     */
    int pageNum = 1;
    /**
     * The page-1 reply with later pages' rows appended, after the first and last rows of each
     * reply are dropped; a table position indexes into its rows.
     */
    private ShuiQinBean shuiQinBean;
    private String userid;
    private String downStr;
    int checkedId;

    /**
     * The title travels in the arguments under "TITLE" and is read back in onCreate, before
     * onCreateView sets it on the title bar.
     */
    public static RemoteDiagnoseFM newInstance(String title) {
        Bundle args = new Bundle();
        RemoteDiagnoseFM fragment = new RemoteDiagnoseFM();
        args.putString("TITLE", title);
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
        View view = inflater.inflate(R.layout.c_fm_remote_diagnose, container, false);
        // Binding has to come before init, which uses every bound view.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init() {
        // userid must be set before getMonitorMenu, whose request sends it.
        userid = SharedPreferencesUtils.getObject("USER", UserBean.class).getUserid();
        titleBar.setTitle(title);
        getMonitorMenu();
        //输入框
        reservoirEt.setHint("请输入河流,水库,水情站点名称");

        // Locked closed, the drawer cannot be opened by swiping; it opens only through the
        // openDrawer call in the reservoirSx click handler.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        //topbar监听
        radioGroup.setOnCheckedChangeListener(this);
        //侧滑事件类型
        mTagAdapter = new TagAdapter<>(getActivity(), 2);
        flowtagly.setTagCheckedMode(1);
        flowtagly.setAdapter(mTagAdapter);
        flowtagly.setOnTagSelectListener(this);

        cancelDrawer.setOnClickListener(this);
        submitDrawer.setOnClickListener(this);
        reservoirSx.setOnClickListener(this);
        //表格
        initFlData();
        // Refresh goes back to page 1 and load more moves one page on, both with the stored region
        // and text; loaderApi then replaces or extends the table based on pageNum.
        tableView.setOnRefreshListener(new TableViewPullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(TableViewPullToRefreshLayout pullToRefreshLayout) {
                pageNum = 1;
                startSearch(typeId, queryAddvcd, queryParam);
            }

            @Override
            public void onLoadMore(TableViewPullToRefreshLayout pullToRefreshLayout) {
                pageNum += 1;
                startSearch(typeId, queryAddvcd, queryParam);
            }
        });
        reservoirEt.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            /**
             * 搜索按钮触发事件
             */
            @Override
            public void onSearchClick(View v) {
                // A text search starts at page 1 and sends an empty region, so it drops any region
                // chosen in the drawer.
                pageNum = 1;
                startSearch(typeId, "", reservoirEt.getText()
                        .toString());
            }
        });
        tableView.setFirstColumnClickListener(new VHTableView.FirstColumnClickListener() {
            /**
             * @param position 第一列各行指定字段的点击事件
             */
            @Override
            public void onClick(int position) {
                // position indexes shuiQinBean's rows, and the row's first cell is passed to the
                // detail fragment chosen by typeId; other type ids open nothing.
                String first;
                switch (typeId) {
                    case "yqzd":
                        first = shuiQinBean.getRows().get(position).get(0);
                        start(RainWaterMsgFM.newInstance(first));
                        break;
                    case "sksqzd":
                        first = shuiQinBean.getRows().get(position).get(0);
                        start(DetailsSiteFM.newInstance(first));
                        break;
                    case "hdsqzd":
                        first = shuiQinBean.getRows().get(position).get(0);
                        start(DetailsSiteRunwayFM.newInstance(first));
                        break;
                }
                List<String> strings = shuiQinBean.getRows().get(position);
                String firstCell = strings.get(0);
            }
        });
    }

    /**
     * 获取菜单
     */
    public void getMonitorMenu() {
        // Posts the user id and module code; the request is tagged with this fragment so
        // onDestroyView can cancel it.
        OkHttpUtils.post(Urls.BASE_URL + "/api/appmenu.do")
                .params("userid", userid).params("sjmk", "B0112")
                .tag(this)
                .execute(new DialogCallback<TypeYcjcBean>(getActivity(), TypeYcjcBean.class,
                        "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, final TypeYcjcBean ycjcBean,
                                           Request request, @Nullable Response response) {
                        //初始化菜单
                        menuList = ycjcBean.getRows();
                        // Buttons are made only when there are at least two menu rows, and each
                        // button's id is its index, which onCheckedChanged uses to look up
                        // menuList; three rows give ids 0, 1 and 2.
                        for (int i = 0; i < menuList.size(); i++) {
                            if (menuList.size() > 1) {
                                final RadioButton btn = (RadioButton) LayoutInflater.from
                                        (getContext()).inflate(R.layout.radio_button,
                                        radioGroup, false);
                                btn.setText(menuList.get(i).getMkmc());
                                btn.setId(i);
                                radioGroup.addView(btn);

                            }
                        }
                        // Checking the button with id 0 fires onCheckedChanged, which loads the
                        // first type. With a single row no button exists, so its type is searched
                        // directly; with no rows nothing is loaded.
                        if (radioGroup.getChildCount()>0) {
                            RadioButton viewById = (RadioButton) radioGroup.findViewById(0);
                            viewById.setChecked(true);
                        } else if (menuList.size() == 1) {
                            typeId = menuList.get(0).getDescr();
                            pageNum = 1;
                            startSearch(typeId, "", "");
                        }
                    }
                });

    }

    /**
     * checkedId equals a menu index as set in getMonitorMenu; switching type closes the drawer,
     * clears the search text and starts again at page 1 with no filters.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        drawerLayout.closeDrawers();
        reservoirEt.setText("");
        TypeYcjcBean.RowsBean rowsBean = menuList.get(checkedId);
        typeId = rowsBean.getDescr();
        pageNum = 1;
        startSearch(typeId, "", "");
    }

    /**
     * Stores the region and text before loading so refresh and load more send the same filter;
     * typeId is passed through, not stored here.
     */
    public void startSearch(String typeId, String addvcd, String param) {
        queryAddvcd = addvcd;
        queryParam = param;
        loaderApi(typeId, addvcd, param);
    }

    /**
     * 表格侧滑菜单数据
     */
    private void initFlData() {
        // Loads the region list into the drawer's tag adapter; this request has no tag, so
        // onDestroyView does not cancel it.
        OkHttpUtils.post(Urls.BASE_URL + "/api/sqxx/getAdcd.do").execute(new JsonCallback<QYXLKBean>
                (QYXLKBean.class) {
            @Override
            public void onResponse(boolean isFromCache, QYXLKBean qyxlkBean, Request
                    request, @Nullable Response response) {
                mTagAdapter.onlyAddAll(qyxlkBean);
            }
        });
    }


    @Override
    public void onItemSelect(FlowTagLayout parent, int positoin, List<Integer> selectedList) {
        switch (parent.getId()) {
            case R.id.flowtagly:
                downStr = ((QYXLKBean.QyxlkBean) parent.getAdapter().getItem(positoin)).getAdnm();
                searchAddress = ((QYXLKBean.QyxlkBean) parent.getAdapter().getItem(positoin)).getAdcd();
                if ("全部".equals(((QYXLKBean.QyxlkBean)
                        parent.getAdapter().getItem(positoin)).getAdnm())) {
                    searchAddress = null;
                }
                break;
        }
    }

    /**
     * The reply is first turned into table lists and shown, then trimmed for position lookup: its
     * last and first rows are removed, so it must hold at least two rows. Page 1 replaces
     * shuiQinBean; a later page appends its rows, or shows a toast that all data is loaded when
     * none remain.
     */
    public void loaderApi(final String type, String addvcd, String param) {
        OkHttpUtils.post(Urls.BASE_URL + "/api/yczd/getZdState.do").params("type", type)
                .params("addvcd", addvcd)
                .params("param", param).params("pageNo", "" + pageNum).params("pageSize", pageSize)
                .tag(this)
                .execute(new DialogCallback<ShuiQinBean>(getActivity(), ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean result, Request request, @Nullable Response response) {
                        //解析表格数据
                        VHTableView.updataTable(result.getRows(), titleData, contentData, pageNum);
                        //设置数据
                        notifyTable(titleData, contentData, result);
                        result.getRows().remove(result.getRows().size() - 1);
                        result.getRows().remove(0);
                        if (pageNum == 1) {
                            shuiQinBean = result;
                        } else {
                            tableView.loadMoreFinish();
                            if (result.getRows().size() == 0) {
                                Toast.makeText(getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                            } else {
                                shuiQinBean.getRows().addAll(result.getRows());
                            }
                        }
                    }
                });

    }

    /**
     * Shows nothing when either list is empty. Page 1 gets a new RedColorTableAdapter over the
     * lists, while later pages recompute column widths and notify the existing adapter.
     */
    private void notifyTable(List<String> titleData, List<List<String>> contentData, ShuiQinBean result) {
        if (titleData.size() > 0 && contentData.size() > 0) {
            if (pageNum > 1) {
                tableView.loadMoreFinish();
                tableView.updataMaxWidth(contentData, titleData);
                tableView.notifyDataChanged();
            } else {
                RedColorTableAdapter tableAdapter = new RedColorTableAdapter(getActivity(), titleData, contentData, result);
                tableView.setAdapter(tableAdapter);
            }
        } else {
            tableView.removeListView();
        }
    }

    /**
     * Cancels the requests tagged with this fragment, the menu and table requests, before the view
     * fields are nulled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkHttpUtils.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
        hideSoftInput();
    }

    @Override
    public void onClick(View v) {
        // Submit searches the drawer's chosen region from page 1 with empty text; the filter
        // button toggles the drawer open or closed.
        switch (v.getId()) {
            case R.id.cancel_drawer:
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.submit_drawer:
                pageNum = 1;
                startSearch(typeId, searchAddress, "");
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.reservoir_sx:
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
        }
    }
}
