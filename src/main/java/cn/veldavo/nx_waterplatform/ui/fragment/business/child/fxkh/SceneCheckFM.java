/*
 * Shows a paged, sortable table of field inspection records for one of four facility kinds picked
 * by a radio group, and lets the user filter by year, name and region, add records and delete
 * their own. At start it fetches the menu permissions and the region tags. The menu reply installs
 * the radio listener and runs the first search. Every query goes through startSearch, which sets
 * power and the add button from the menu entry for the chosen kind, and then initXxData, which
 * rebinds the table listeners and posts the paged request. All callbacks share pageNum, checkedId,
 * the filters and the sort state, and every new query except load-more resets pageNum to 1.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.adapter.SecondTagAdapter;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.QYXLKBean;
import cn.veldavo.nx_waterplatform.bean.SceneMenuBean;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.bean.ZDLXBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.callback.JsonCallback;
import cn.veldavo.nx_waterplatform.selecttime.TimePickerView;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.CheckDetailAddFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.CheckDetailsBZFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.CheckDetailsDFFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.CheckDetailsSKFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.CheckDetailsSZFM;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.DeleteDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.adapter.VHTableSceneAdapter;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.flowlayout.FlowTagLayout;
import cn.veldavo.nx_waterplatform.view.flowlayout.OnTagSelectListener;
import cn.veldavo.nx_waterplatform.view.refresh.TableViewPullToRefreshLayout;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 现场巡检
 */

public class SceneCheckFM extends SwipeBackFragment implements OnTagSelectListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Add button for the title bar. startSearch attaches it only when the menu grants power "2",
     * and a tap opens the add page for whichever kind is checked at that moment.
     */
    TitleBar.ImageAction action;
    private TimePickerView timePickerView;
    private String title, power;
    String shangJiMoKuai;
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.vht_table)
    VHTableView vhTableView;
    @Bind(R.id.time_layout)
    LinearLayout timeLayout;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.reservoir_sx)
    ImageView reservoirSx;
    @Bind(R.id.reservoir_et)
    SearchEditText reservoirEt;
    @Bind(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @Bind(R.id.cfm_rg)
    RadioGroup cfmRg;
    @Bind(R.id.flowtagly)
    FlowTagLayout flowtagly;

    @Bind(R.id.right_drawer)
    LinearLayout rightDrawer;
    @Bind(R.id.cancel_drawer)
    TextView cancelDrawer;
    @Bind(R.id.submit_drawer)
    TextView submitDrawer;
    /**
     * Menu entries from the appmenu reply. startSearch matches them by module name to decide
     * power, so searches that run before the reply arrives leave power unchanged.
     */
    List<SceneMenuBean.SceneMenu> SceneMenus = new ArrayList<>();

    /**
     * Page number, starting at 1 and sent as pageNo. notifyTable and the response handler both
     * branch on whether it is 1, to choose between replacing and appending.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    private SecondTagAdapter<BaseBean> mTagAdapter;
    /**
     * titleData and contentData are filled in place by VHTableView.updataTable and handed to the
     * table adapters. deleteMessage removes rows from contentData by table position.
     */
    private List<String> titleData = new ArrayList<>();
    List<List<String>> contentData = new ArrayList<>();
    /**
     * Year string sent as the date filter. It starts as the current year and is replaced by the
     * year picker.
     */
    String searchStartTime;
    UserBean bean;
    String searchName = "";
    /**
     * Raw rows behind the table. Page 1 replaces it and later pages append to it, and the click
     * and delete handlers read record ids from it by table position.
     */
    private ShuiQinBean shuiQinBean;
    /**
     * Elapsed-realtime value of the last accepted search click, used for the one-second debounce.
     */
    long time;

    /**
     * Both arguments are read back in onCreate, under the same keys.
     */
    public static SceneCheckFM newInstance(String title, String shangJiMoKuai) {
        Bundle args = new Bundle();
        SceneCheckFM fragment = new SceneCheckFM();
        args.putString("TITLE", title);
        args.putString("SHANGJIMOKUAI", shangJiMoKuai);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("TITLE");
            shangJiMoKuai = args.getString("SHANGJIMOKUAI");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_scene_check, container, false);
        // Binding must happen before initData, because initData touches the bound views.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        bean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        if (bean != null)
            addressCode = bean.getAddresscode();
        reservoirEt.setHint("请输入河流,水库,水情站点名称");
        titlebar.setTitle(title);
        // The drawer is locked closed against swipes and is opened only through the reservoir_sx
        // button.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        action = new TitleBar.ImageAction(R.drawable.add_icon) {
            @Override
            public void performAction(View view) {

                switch (checkedId) {
                    case R.id.rb_skxc:
                        start(CheckDetailAddFM.newInstance("增加水库巡查", "skxx"));
                        break;
                    case R.id.rb_bzxc:
                        start(CheckDetailAddFM.newInstance("增加泵站巡查", "bzxx"));
                        break;
                    case R.id.rb_dfxc:
                        start(CheckDetailAddFM.newInstance("增加堤防巡查", "dfxx"));
                        break;
                    case R.id.rb_szxc:
                        start(CheckDetailAddFM.newInstance("增加水闸巡查", "szxx"));
                        break;
                }
            }
        };
        // The region tags are added later by the getAdcdApp reply in initFlData.
        mTagAdapter = new SecondTagAdapter<>(getActivity(), 2);
        flowtagly.setTagCheckedMode(1);
        flowtagly.setAdapter(mTagAdapter);
        flowtagly.setOnTagSelectListener(this);
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // initFlData only queues its requests. Their replies arrive after the lines below, so the
        // first table query already sees checkedId set to rb_skxc and the year filled in.
        initFlData();
        initTableView();
        checkedId = R.id.rb_skxc;
        // The format gives the four-digit year of the device clock, matching the YEAR-only picker.
        SimpleDateFormat format = new SimpleDateFormat("yyyy", Locale.CHINA);
        String date = format.format(new Date());
        searchStartTime = date;
        startTime.setText(date);
        reservoirEt.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Debounce, as an example: if the last accepted click was at 5000 ms, a click at
                // 5600 is ignored, and one at 6200 passes because 1200 > 1000.
                long i = SystemClock.elapsedRealtime();
                if (i - time > 1000) {
                    time = i;
                    pageNum = 1;
                    searchName = reservoirEt.getText().toString();
                    startSearch(addressCode, searchStartTime, searchName, searchType, searchAddress, sortTitle, PXZD);
                }
            }
        });

    }


    /**
     * Handles the year picker, the drawer buttons and the filter toggle.
     */
    @OnClick({R.id.start_time, R.id.cancel_drawer, R.id.submit_drawer, R.id.reservoir_sx})
    void oncliscks(View view) {
        switch (view.getId()) {
            case R.id.start_time:
                if (timePickerView == null) {
                    // The picker is built once and reused. Only its String callback acts: it
                    // stores the year and displays it with "-" replaced by "/".
                    timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR);
                    timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {

                        }

                        @Override
                        public void onTimeSelect(String time) {
                            searchStartTime = time;
                            startTime.setText(time.replace("-", "/").toString());

                        }
                    });
                }
                timePickerView.show();
                break;
            case R.id.cancel_drawer:
                drawerlayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.submit_drawer:
                // Submitting applies the region chosen in the drawer through onItemSelect and
                // reloads from page 1.
                pageNum = 1;
                startSearch(addressCode, searchStartTime, searchName, searchType, searchAddress, sortTitle, PXZD);
                drawerlayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.reservoir_sx:
                if (drawerlayout.isDrawerOpen(Gravity.RIGHT))
                    drawerlayout.closeDrawer(Gravity.RIGHT);
                else
                    drawerlayout.openDrawer(Gravity.RIGHT);
                break;

        }
    }

    /**
     * Pull-to-refresh reloads page 1. Load-more raises pageNum, and the response handler appends
     * the new rows.
     */
    public void initTableView() {
        vhTableView.setOnRefreshListener(new TableViewPullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(TableViewPullToRefreshLayout pullToRefreshLayout) {

                pageNum = 1;
                startSearch(addressCode, searchStartTime, searchName, searchType, searchAddress, sortTitle, PXZD);

            }

            @Override
            public void onLoadMore(TableViewPullToRefreshLayout pullToRefreshLayout) {
                pageNum++;
                startSearch(addressCode, searchStartTime, searchName, searchType, searchAddress, sortTitle, PXZD);
            }
        });
    }

    /**
     * api is sent as "type" and picks the facility kind on the server. The table listeners are set
     * again on each call, so they read the current checkedId and power.
     */
    private void initXxData(String api, String addressCode, String date, String zdmc, String zdlx, String szqy,
                            final String paiXuZiDuan, final String paiXuFangShi) {

        vhTableView.setFirstColumnClickListener(new VHTableView.FirstColumnClickListener() {
            @Override
            public void onClick(final int position) {
                switch (checkedId) {
                    case R.id.rb_skxc:
                        start(CheckDetailsSKFM.newInstance(shuiQinBean.getRows().get(position).get(5), shuiQinBean.getRows().get(position).get(6), power, ""));
                        //如果请求到的数据中，当excel表有增加项时，此处id根据对应位置而变
                        break;
                    case R.id.rb_bzxc:
                        start(CheckDetailsBZFM.newInstance(shuiQinBean.getRows().get(position).get(4), shuiQinBean.getRows().get(position).get(5), power, shuiQinBean.getRows().get(position).get(0)));
                        //如果请求到的数据中，当excel表有增加项时，此处id根据对应位置而变
                        break;
                    case R.id.rb_dfxc:
                        start(CheckDetailsDFFM.newInstance(shuiQinBean.getRows().get(position).get(4), shuiQinBean.getRows().get(position).get(5), power, shuiQinBean.getRows().get(position).get(0)));
                        //如果请求到的数据中，当excel表有增加项时，此处id根据对应位置而变
                        break;
                    case R.id.rb_szxc:
                        start(CheckDetailsSZFM.newInstance(shuiQinBean.getRows().get(position).get(4), shuiQinBean.getRows().get(position).get(5), power, shuiQinBean.getRows().get(position).get(0)));
                        //如果请求到的数据中，当excel表有增加项时，此处id根据对应位置而变
                        break;
                }
            }
        });//点击展开详情事件
        // Long-press delete is offered only when the menu gave this kind power "2".
        if ("2".equals(power)) {
            vhTableView.setRowLongClickListener(new VHTableView.RowLongClickListener() {
                @Override
                public void onLongClick(final int position) {
                    final DeleteDialog dialog = new DeleteDialog(getActivity());
                    dialog.setButtonClickListener(new DeleteDialog.OnButtonClickListener() {
                        @Override
                        public void oneViewClick() {


                        }

                        @Override
                        public void twoViewClick() {
                            //当excel有更改时需要根据返回值做出对应调整
                            String type = null;
                            // Maps the checked kind to the server's delete type for that kind.
                            switch (checkedId) {
                                case R.id.rb_skxc:
                                    type = "skdelete";
                                    break;
                                case R.id.rb_bzxc:
                                    type = "bzdelete";
                                    break;
                                case R.id.rb_dfxc:
                                    type = "dfdelete";
                                    break;
                                case R.id.rb_szxc:
                                    type = "szdelete";
                                    break;
                            }
                            deleteMessage(position, type);
                        }
                    });
                    dialog.show();
                    // Visibility is set after show. Only the second button acts, through
                    // deleteMessage.
                    dialog.setOneViewVisibilty(View.GONE);

                }
            });//长按弹出删除对话框
        }
        vhTableView.setOnTopTitleClickListener(new VHTableView.OnTopTitleClickListener() {
            @Override
            public void OnTopTitleClickListener(int index, View view) {
                // Each header tap flips the direction, so "asc" becomes "desc" and the next tap
                // brings back "asc". A header shown as "Name↓" becomes the sort field "Name".
                if (PXZD.equals(ShengXu)) {
                    PXZD = JiangXu;
                } else {
                    PXZD = ShengXu;
                }
                sortTitle = titleData.get(index).replace("↓", "").replace("↑", "");
                pageNum = 1;
                startSearch(SceneCheckFM.this.addressCode, searchStartTime, searchName, searchType, searchAddress, sortTitle, PXZD);
            }
        });
        // pxzd carries the sort field and pxxx the direction. The page size is sent as the literal
        // "20".
        OkHttpUtils.post(Urls.BASE_URL + "/api/xcxs/getXcxx.do")
                .tag(this)
                .params("type", api)
                .params("addresscode", addressCode)
                .params("addvcd", szqy)
                .params("date", date)
                .params("ennm", zdmc)
                .params("pxzd", paiXuZiDuan)
                .params("pxxx", paiXuFangShi)
                .params("pageNo", pageNum + "")
                .params("pageSize", "20")
                .execute(new DialogCallback<ShuiQinBean>(getActivity(), ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {
                        if (s != null) {
                            if (s.getRows() != null) {
                                // The table lists are built from the full row list before it is
                                // trimmed, and notifyTable then either resets the adapter or
                                // refreshes it.
                                VHTableView.updataTable(s.getRows(), titleData, contentData, pageNum, paiXuZiDuan, paiXuFangShi);
                                notifyTable(titleData, contentData);
                                // The first and last entries are dropped after the table is built,
                                // because the click and delete handlers look up shuiQinBean rows
                                // by table position. For example, 22 returned rows leave 20 to be
                                // indexed.
                                s.getRows().remove(s.getRows().size() - 1);
                                s.getRows().remove(0);
                                // Page 1 replaces the stored rows. A later page that is empty
                                // after trimming shows the all-loaded toast instead of appending.
                                if (pageNum == 1)
                                    shuiQinBean = s;
                                else {
                                    if (s.getRows().size() == 0) {
                                        Toast.makeText(getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                                    } else {
                                        shuiQinBean.getRows().addAll(s.getRows());

                                    }
                                }


                            }
                        }
                    }
                });
    }


    /**
     * Only the creator may delete. For reservoirs the creator is in column 7 and the id in column
     * 5; for the other kinds they are in columns 6 and 4. A mismatch shows a toast and sends no
     * request.
     */
    public void deleteMessage(final int position, String type) {
        String id;
        switch (checkedId) {
            case R.id.rb_skxc:
                if (shuiQinBean.getRows().get(position).get(7).equals(bean.getUserid()))
                    id = shuiQinBean.getRows().get(position).get(5);
                else {
                    Toast.makeText(_mActivity, "无法删除别人创建的巡查信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            default:
                if (shuiQinBean.getRows().get(position).get(6).equals(bean.getUserid()))
                    id = shuiQinBean.getRows().get(position).get(4);
                else {
                    Toast.makeText(_mActivity, "无法删除别人创建的巡查信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }


        OkHttpUtils.post(Urls.BASE_URL + "/api/xcxs/aqxcDelete.do")
                .tag(this)
                .params("id", id)
                .params("type", type)
                .execute(new DialogCallback<BaseBean>(getActivity(), BaseBean.class, "正在删除") {
                    @Override
                    public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                        // The same position is removed from both lists, so table rows and stored
                        // rows stay aligned for later clicks.
                        contentData.remove(position);
                        shuiQinBean.getRows().remove(position);
                        vhTableView.notifyDataChanged();
                    }
                });
    }

    /**
     * When both lists have data, load-more pages only finish loading, recompute column widths and
     * refresh. Page 1 installs a new adapter.
     */
    private void notifyTable(List<String> titleData, List<List<String>> contentData) {

        if (titleData.size() > 0 && contentData.size() > 0) {
            if (pageNum > 1) {
                vhTableView.loadMoreFinish();
                vhTableView.updataMaxWidth(contentData, titleData);
                vhTableView.notifyDataChanged();
            } else {
                // Reservoir inspections use their own table adapter, and the other three kinds
                // share the generic one.
                if (checkedId == R.id.rb_skxc) {
                    VHTableSceneAdapter tableAdapter = new VHTableSceneAdapter(getActivity(), titleData, contentData);
                    vhTableView.setAdapter(tableAdapter);
                } else {
                    VHTableAdapter adapter = new VHTableAdapter(getActivity(), titleData, contentData);
                    vhTableView.setAdapter(adapter);
                }

            }
        } else {
            // An empty title or content list clears the table and shows the no-data toast.
            vhTableView.removeListView();
            Toast.makeText(getActivity(), "当前筛选条件没有数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Header text with the arrow marks removed, sent as pxzd. It is null until a header is tapped
     * and empty after a kind change.
     */
    String sortTitle;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests posted with .tag(this) before the views are unbound.
        OkHttpUtils.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
        hideSoftInput();
    }

    /**
     * Sends two independent requests whose replies may arrive in either order: the menu
     * permissions for module B0108 and the region list.
     */
    private void initFlData() {
        OkHttpUtils.post(Urls.BASE_URL + "/api/appmenu.do")
                .params("sjmk", "B0108")
                .params("userid", bean.getUserid())
                .execute(new DialogCallback<SceneMenuBean>(getActivity(), SceneMenuBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, SceneMenuBean sceneMenuBean, Request request, @Nullable Response response) {
                        SceneMenus = sceneMenuBean.getRows();
                        // The radio listener is installed only once the menu is known, so kind
                        // changes can resolve power.
                        cfmRg.setOnCheckedChangeListener(SceneCheckFM.this);
                        pageNum = 1;
                        // This first search sends an empty date instead of searchStartTime.
                        startSearch(addressCode, "", searchName, searchType, searchAddress, sortTitle, PXZD);
                        // RadioGroup.check fires onCheckedChanged only when that button is not
                        // already checked. In that case a second search runs with the year filled
                        // in.
                        cfmRg.check(R.id.rb_skxc);

                    }
                });
        OkHttpUtils.post(Urls.BASE_URL + "/api/sqxx/getAdcdApp.do")
                .execute(new JsonCallback<QYXLKBean>(QYXLKBean.class) {
                    @Override
                    public void onResponse(boolean isFromCache, QYXLKBean qyxlkBean, Request request, @Nullable Response response) {
                        mTagAdapter.onlyAddAll(qyxlkBean);
                    }
                });
    }

    /**
     * Stores the selected tag's code as the type or region filter. The '全部' (all) tag sets the
     * filter to null. The search itself waits for submit.
     */
    @Override
    public void onItemSelect(FlowTagLayout parent, int positoin, List<Integer> selectedList) {
        switch (parent.getId()) {
            case R.id.flowtagly_top:
                searchType = ((ZDLXBean.RowsBean) parent.getAdapter().getItem(positoin)).getSttp();
                if ("全部".equals(((ZDLXBean.RowsBean) parent.getAdapter().getItem(positoin)).getSttpnm()))
                    searchType = null;
                break;
            case R.id.flowtagly:
                searchAddress = ((QYXLKBean.QyxlkBean) parent.getAdapter().getItem(positoin)).getAdcd();
                if ("全部".equals(((QYXLKBean.QyxlkBean) parent.getAdapter().getItem(positoin)).getAdnm()))
                    searchAddress = null;
                break;
            default:
        }
    }

    int checkedId;

    /**
     * Switching kind clears the name, type, region and sort filters, selects the first region tag
     * and reloads page 1 with no sort field or direction.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        drawerlayout.closeDrawers();
        reservoirEt.setText("");
        flowtagly.setSelect(0);
        reservoirEt.onFocusChange(reservoirEt, false);
        searchName = "";
        this.checkedId = checkedId;
        pageNum = 1;
        searchName = "";
        searchType = "";
        searchAddress = "";
        sortTitle = "";
        startSearch(addressCode, searchStartTime, searchName, searchType, searchAddress, "", "");
    }

    /**
     * Filters: null means the '全部' tag was picked, and an empty string means they were reset by a
     * kind change.
     */
    String searchType, searchAddress;
    /**
     * Direction values sent as pxxx. PXZD starts at ascending.
     */
    String ShengXu = "asc", JiangXu = "desc";
    /**
     * addressCode comes from the saved user in initData and stays empty if none is stored.
     */
    String addressCode = "", PXZD = ShengXu;

    /**
     * Resolves the display name of the checked kind, updates power and the add button from the
     * matching menu entry, then runs initXxData with that kind's api code.
     */
    private void startSearch(String addressCode, final String date1, String zdmc, String zdlx, String szqy, final String paiXuZiDuan, final String paiXuFangShi) {
        String rb_mc = "";
        switch (checkedId) {
            case R.id.rb_skxc:
                rb_mc = "水库巡查";
                break;
            case R.id.rb_bzxc:
                rb_mc = "泵站巡查";
                break;
            case R.id.rb_dfxc:
                rb_mc = "堤防巡查";
                break;
            case R.id.rb_szxc:
                rb_mc = "水闸巡查";
                break;
        }

        // Every entry is checked and the last match wins. With no match, power and the add button
        // keep their previous state.
        for (SceneMenuBean.SceneMenu menu : SceneMenus) {

            if (rb_mc.equals(menu.getMkmc())) {

                // The action is removed before it is added, so it never appears twice in the title
                // bar.
                if ("2".equals(menu.getCzqx())) {
                    titlebar.removeAction(action);
                    titlebar.addAction(action);
                    power = "2";
                } else {
                    titlebar.removeAction(action);
                    power = "1";
                }
            }
        }
        switch (checkedId) {
            case R.id.rb_skxc:
                initXxData("skaqxc", addressCode, date1, zdmc, zdlx, szqy, paiXuZiDuan, paiXuFangShi);//水库巡查
                break;
            case R.id.rb_bzxc:
                initXxData("bzaqxc", addressCode, date1, zdmc, zdlx, szqy, paiXuZiDuan, paiXuFangShi);//泵站巡查
                break;
            case R.id.rb_dfxc:
                initXxData("dfaqxc", addressCode, date1, zdmc, zdlx, szqy, paiXuZiDuan, paiXuFangShi);//堤防巡查
                break;
            case R.id.rb_szxc:
                initXxData("szaqxc", addressCode, date1, zdmc, zdlx, szqy, paiXuZiDuan, paiXuFangShi);//水闸巡查
                break;
        }
    }

}
