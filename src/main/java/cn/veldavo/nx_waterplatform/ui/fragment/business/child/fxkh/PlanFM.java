/*
 * Shows a paged, filterable list of plan documents for one plan category, loaded from the server
 * with OkHttpUtils. initData wires the listeners and starts two requests: one fills the region
 * tags in the side drawer, the other builds one radio button per category and checks the first.
 * Checking that button calls onCheckedChanged, which loads the first page. Every list load goes
 * through getPlanData and the shared pageNo: page 1 replaces the list and saves its filters, and
 * later pages append and reuse those saved filters. Tapping a row opens the file if it already
 * exists locally, and onDestroyView cancels the tagged requests and unbinds the views.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import cn.veldavo.nx_waterplatform.bean.PlanDataBean;
import cn.veldavo.nx_waterplatform.bean.PlanMenuBean;
import cn.veldavo.nx_waterplatform.bean.QYXLKBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.callback.JsonCallback;
import cn.veldavo.nx_waterplatform.selecttime.TimePickerView;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.DownLoadFile;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.OpenFileClass;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.PlanAdapte;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.flowlayout.FlowTagLayout;
import cn.veldavo.nx_waterplatform.view.flowlayout.OnTagSelectListener;
import cn.veldavo.nx_waterplatform.view.loading.PullListView;
import cn.veldavo.nx_waterplatform.view.refresh.PullToRefreshLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 类描述：防汛抗旱-预案
 *
 */
public class PlanFM extends SwipeBackFragment implements PullToRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.pullListView)
    PullListView listView;
    @Bind(R.id.planRadio)
    RadioGroup planRadio;
    @Bind(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @Bind(R.id.reservoir_sx)
    View searchBtn;
    @Bind(R.id.flowtagly_top)
    FlowTagLayout flowtagly_top;
    @Bind(R.id.submit_drawer)
    View submit_drawer;
    @Bind(R.id.cancel_drawer)
    View cancel_drawer;
    @Bind(R.id.planRefreshLayout)
    PullToRefreshLayout planRefreshLayout;
    @Bind(R.id.reservoir_et)
    SearchEditText searchEdit;
    /**
     * Holds the region items that getAddressSelect adds. The drawer's flowtagly_top shows these
     * items.
     */
    TagAdapter<BaseBean> tagAdapter;
    String title;
    /**
     * Region code picked in the drawer tags. Picking a tag only stores it; submit_drawer and
     * onRefresh send it later.
     */
    String adcd;
    /**
     * One-based page counter shared by every loader. Each new query resets it to 1 and onLoadMore
     * increments it. getPlanData reads it when sending and again when the response arrives.
     */
    int pageNo = 1;
    /**
     * Sent as the "rows" request parameter, so each page asks for up to 20 entries.
     */
    final static String pageSize = "20";
    PlanMenuBean planMenuBean;
    /**
     * Row index into planMenuBean.getRows(); getPlanMenu sets each radio button's id to its row
     * index. getPlanData also adds one to it to choose the download-progress map.
     */
    int checkedId;
    /**
     * The accumulated list result. The adapter is built over beans.getData(), so items appended to
     * that list appear after notifyDataSetChanged.
     */
    PlanDataBean beans;
    /**
     * lastTime1, lastTime2, lastAdcd and lastTitle hold the filters of the latest page-1 query.
     * onLoadMore resends them so later pages match the first one.
     */
    String lastTime1 = "";
    String lastTime2 = "";
    String lastAdcd;
    String lastTitle = "";

    /**
     * Tag put on every request this fragment sends, so onDestroyView can cancel them all at once.
     */
    private final String tag = "Plan";

    PlanAdapte adapte;

    /**
     * Stores type under "TITLE". onCreate reads it back and initData shows it as the title bar
     * text.
     */
    public static PlanFM newInstance(String type) {
        Bundle args = new Bundle();
        PlanFM fragment = new PlanFM();
        args.putString("TITLE", type);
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_plan, container, false);
        // Binding must come before initData, because initData uses the bound view fields right
        // away.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    public void initData() {
        titleBar.setTitle(title);
        searchEdit.setHint("请输入文件名称");
        // Swipe gestures cannot open the drawer. Only searchBtn opens and closes it, through
        // openDrawer and closeDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        tagAdapter = new TagAdapter<>(getActivity(), 2);
        flowtagly_top.setTagCheckedMode(1);
        flowtagly_top.setAdapter(tagAdapter);
        flowtagly_top.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int positoin, List<Integer> selectedList) {
                // Casts the selected item to QyxlkBean, so the adapter must hold only items from
                // getAddressSelect. Selecting a tag only records adcd and sends no request.
                QYXLKBean.QyxlkBean bean = (QYXLKBean.QyxlkBean) parent.getAdapter().getItem(positoin);
                adcd = bean.getAdcd();
            }
        });
        // Both requests are asynchronous. The list stays empty until the categories arrive and the
        // first radio button gets checked.
        getAddressSelect();
        getPlanMenu();

        planRadio.setOnCheckedChangeListener(this);

        planRefreshLayout.setOnRefreshListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes beans, the same list that backs the adapter. The local path is
                // the download folder plus the original file name, the same path getPlanData
                // checks.
                File file = new File(DownLoadFile.getDownloadCatalog() + beans.getData().get(position).getFileorgname());
                if (file.exists())
                    OpenFileClass.openFile(getActivity(), file);
                else
                    Toast.makeText(_mActivity, "文件未下载", Toast.LENGTH_LONG).show();
            }
        });
        submit_drawer.setOnClickListener(this);
        cancel_drawer.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        drawerLayout.findViewById(R.id.start_time).setOnClickListener(this);
        drawerLayout.findViewById(R.id.end_time).setOnClickListener(this);
        searchEdit.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // Without categories there is no yalx value to send, so search does nothing until
                // getPlanMenu has answered.
                if (planMenuBean == null || planMenuBean.getRows() == null)
                    return;
                pageNo = 1;
                // Keyword search sends only the category and the title. It drops the drawer's
                // dates and region, and the title is saved in lastTitle for load more.
                getPlanData("", "", ""
                        , "", "", planMenuBean.getRows().get(checkedId).getId(), searchEdit.getText().toString());
            }
        });
    }


    /**
     * 获取区域下拉框
     */
    public void getAddressSelect() {
        OkHttpUtils.get(Urls.BASE_URL + "/api/sqxx/getAdcdApp.do")
                .tag(tag)
                .execute(new JsonCallback<QYXLKBean>(QYXLKBean.class) {
                    @Override
                    public void onResponse(boolean isFromCache, QYXLKBean bean, Request request, @Nullable Response response) {
                        // Passes the whole response to the tag adapter, and these become the items
                        // the tag listener casts.
                        tagAdapter.onlyAddAll(bean);
                    }
                });
    }

    /**
     * 查询预案类型
     */
    public void getPlanMenu() {
        OkHttpUtils.get(Urls.BASE_URL + "/api/yaxx/yalx.do")
                .tag(tag)
                .execute(new JsonCallback<PlanMenuBean>(PlanMenuBean.class) {
                    @Override
                    public void onResponse(boolean isFromCache, PlanMenuBean bean, Request request, @Nullable Response response) {
                        // planMenuBean is set only when rows exist, and the search, submit and
                        // refresh paths check for exactly that.
                        if (bean != null && bean.getRows() != null) {
                            planMenuBean = bean;
                            for (int i = 0; i < bean.getRows().size(); i++) {
                                PlanMenuBean.PlanMenu menu = bean.getRows().get(i);
                                if (menu != null) {
                                    // Each button's id is its row index i, so checkedId can index
                                    // getRows() directly. A null row gets no button, and its index
                                    // is simply skipped.
                                    RadioButton button = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.radio_button, planRadio, false);
                                    button.setText(menu.getYazl());
                                    button.setId(i);
                                    planRadio.addView(button);
                                }
                            }
                            // Checking the button with id 0 fires onCheckedChanged, which loads
                            // page 1 of the first category.
                            RadioButton button1 = (RadioButton) planRadio.findViewById(0);
                            button1.setChecked(true);
                        }
                    }
                });
    }

    /**
     * Requests one page of plans, sending the unused filters as empty strings. On page 1 it saves
     * the dates, region and title so onLoadMore can repeat them.
     */
    public void getPlanData(String id, String uploadtime1, String uploadtime2, String username, String adcd, String yalx, String title) {
        if (pageNo == 1) {
            lastTime1 = uploadtime1;
            lastTime2 = uploadtime2;
            lastAdcd = adcd;
            lastTitle = title;
        }
        OkHttpUtils.get(Urls.BASE_URL + "/api/yaxx/yaxx.do")
                .tag(tag)
                .params("id", id)
                .params("uploadtime1", uploadtime1)
                .params("uploadtime2", uploadtime2)
                .params("username", username)
                .params("adcd", adcd)
                .params("yalx", yalx)
                .params("title", title)
                .params("rows", pageSize)
                .params("page", String.valueOf(pageNo))
                .execute(new DialogCallback<PlanDataBean>(getActivity(), PlanDataBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, PlanDataBean bean, Request request, @Nullable Response response) {
                        // type is read from checkedId when the response arrives. For example,
                        // checkedId 0, 1 and 2 give type 1, 2 and 3, which pick the FangXun,
                        // KangHan and QiTa maps, and any other index picks ShanHong. PlanAdapte
                        // receives the same type.
                        int type = checkedId + 1;
                        Map<String, Integer> list;
                        switch (type) {
                            case 1:
                                list = DownLoadFile.downloadProgressFangXun;
                                break;
                            case 2:
                                list = DownLoadFile.downloadProgressKangHan;
                                break;
                            case 3:
                                list = DownLoadFile.downloadProgressQiTa;
                                break;
                            default:
                                list = DownLoadFile.downloadProgressShanHong;
                                break;
                        }
                        // pageNo is read at response time, not at send time. Page 1 replaces beans
                        // outright, and later pages append to beans' existing data list.
                        if (pageNo == 1) {
                            beans = bean;
                        } else {
                            beans.getData().addAll(bean.getData());
                        }
                        // Marks each file 100 if it already exists locally. Otherwise it puts -1
                        // only when the name has no entry yet, so an existing value for that name
                        // is kept.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            File file = new File(DownLoadFile.getDownloadCatalog() + bean.getData().get(i).getFileorgname());
                            if (file.exists())
                                list.put(bean.getData().get(i).getFileorgname(), 100);
                            else if (!list.containsKey(bean.getData().get(i).getFileorgname()))
                                list.put(bean.getData().get(i).getFileorgname(), -1);
                        }
                        if (pageNo == 1) {
                            // Page 1 builds a new adapter over beans.getData() and ends the
                            // refresh state. Later pages reuse that adapter, because the appended
                            // items are already in the same list, and end the load-more state.
                            adapte = new PlanAdapte(beans.getData(), getActivity(), type);
                            listView.setAdapter(adapte);
                            planRefreshLayout.refreshFinish(true);
                        } else {
                            adapte.notifyDataSetChanged();
                            planRefreshLayout.loadMoreFinish(true);
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId here is the button id, which getPlanMenu made equal to the row index.
        this.checkedId = checkedId;
        String id = planMenuBean.getRows().get(checkedId).getId();
        flowtagly_top.setSelect(0);
        pageNo = 1;
        // Switching category resets the tag selection, the page and the search text. It then loads
        // page 1 with only the category filter.
        searchEdit.setText("");
        getPlanData("", "", "", "", "", id, "");
    }

    /**
     * startData and endData hold the last dates picked and preset the picker when it reopens. Both
     * start at the moment the fragment is created.
     */
    Date startData = new Date();
    Date endData = new Date();
    TimePickerView timePickerView;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reservoir_sx:
                // The filter button toggles the right-hand drawer.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.start_time:
                // A new picker is made on each tap. Only the latest is kept in timePickerView, so
                // onDestroyView can dismiss it.
                timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                timePickerView.show();
                timePickerView.setTime(startData);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {

                    }

                    @Override
                    public void onTimeSelect(Date date) {
                        // Stores the date and writes it as yyyy-MM-dd into the tapped start_time
                        // view. submit_drawer later reads that text back as uploadtime1.
                        startData = date;
                        ((TextView) view).setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
                    }
                });
                break;
            case R.id.end_time:
                timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                timePickerView.show();
                timePickerView.setTime(endData);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {

                    }

                    @Override
                    public void onTimeSelect(Date date) {
                        // Same as for the start date, but the text in end_time is sent as
                        // uploadtime2.
                        endData = date;
                        ((TextView) view).setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
                    }
                });
                break;
            case R.id.submit_drawer:
                if (planMenuBean == null || planMenuBean.getRows() == null)
                    break;
                // The drawer query combines the two date texts, the chosen adcd and the current
                // category, and it clears the title.
                String plantype = planMenuBean.getRows().get(checkedId).getId();
                pageNo = 1;
                getPlanData("", ((TextView) drawerLayout.findViewById(R.id.start_time)).getText().toString(),
                        ((TextView) drawerLayout.findViewById(R.id.end_time)).getText().toString(), "", adcd, plantype, "");
                // The drawer closes right after the request is sent, so it does not wait for the
                // response.
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.cancel_drawer:
                drawerLayout.closeDrawer(Gravity.RIGHT);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Refresh reloads page 1 with the current adcd and category but with no dates or title.
        // Because of this, lastTime1 and lastTime2 become empty for later pages.
        pageNo = 1;
        if (planMenuBean != null && planMenuBean.getRows() != null && planMenuBean.getRows().get(checkedId) != null && planMenuBean.getRows().get(checkedId).getId() != null) {
            String id = planMenuBean.getRows().get(checkedId).getId();
            getPlanData("", "", "", "", adcd, id, "");
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // pageNo advances before the guard below is checked. Load more then resends the filters
        // saved by the last page-1 query.
        pageNo++;
        if (planMenuBean != null && planMenuBean.getRows() != null && planMenuBean.getRows().get(checkedId) != null && planMenuBean.getRows().get(checkedId).getId() != null) {
            String id = planMenuBean.getRows().get(checkedId).getId();
            getPlanData("", lastTime1, lastTime2, "", lastAdcd, id, lastTitle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any picker still on screen so it does not outlive the fragment's view.
        if (timePickerView != null) {
            timePickerView.dismiss();
            timePickerView = null;
        }
        // Cancels the pending requests that carry this fragment's tag before the view fields are
        // cleared.
        OkHttpUtils.getInstance().cancelTag(tag);
        ButterKnife.unbind(this);

    }
}
