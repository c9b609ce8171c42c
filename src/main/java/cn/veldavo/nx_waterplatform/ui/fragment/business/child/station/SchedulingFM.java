/*
 * Shows a paged list of flood-season duty schedule rows fetched from the getfxpb.do endpoint, with
 * a right-side drawer for filtering by whose schedules to show and by a date range. onCreateView
 * binds the views and calls initData, which wires the filter tags and the row tap, long-press and
 * add handlers, then loads page one. getPlanData is the single loader: onRefresh, onLoadMore and
 * the drawer submit set pageNo and call it with mLookUser and the two search strings. Its callback
 * either replaces or extends mData and the list adapter, which deletePlan and the item handlers
 * then index by list position.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.adapter.SchedulingAdapter;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.ProjectStageBean;
import cn.veldavo.nx_waterplatform.bean.SchedulingBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.selecttime.TimePickerView;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.SchedulingListAdapter;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.DeleteDialog;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.flowlayout.FlowTagLayout;
import cn.veldavo.nx_waterplatform.view.flowlayout.OnTagSelectListener;
import cn.veldavo.nx_waterplatform.view.loading.PullListView;
import cn.veldavo.nx_waterplatform.view.refresh.PullToRefreshLayout;

import com.melnykov.fab.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 汛期值班
 */

public class SchedulingFM extends SwipeBackFragment implements PullToRefreshLayout.OnRefreshListener {
    @Bind(R.id.titlebar)
    TitleBar mTitlebar;
    @Bind(R.id.reservoir_et)
    SearchEditText mReservoirEt;
    @Bind(R.id.reservoir_sx)
    ImageView mReservoirSx;
    @Bind(R.id.pullListView)
    PullListView mPullListView;
    @Bind(R.id.planRefreshLayout)
    PullToRefreshLayout mPlanRefreshLayout;
    @Bind(R.id.gridType)
    FlowTagLayout mGridType;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.time_text)
    TextView mTimeText;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.time_layout)
    LinearLayout mTimeLayout;
    @Bind(R.id.characterScrollView)
    ScrollView mCharacterScrollView;
    @Bind(R.id.cancel_drawer)
    TextView mCancelDrawer;
    @Bind(R.id.submit_drawer)
    TextView mSubmitDrawer;
    @Bind(R.id.right_drawer)
    LinearLayout mRightDrawer;
    @Bind(R.id.drawerlayout)
    DrawerLayout mDrawerlayout;
    @Bind(R.id.addBtn)
    FloatingActionButton addBtn;
    /**
     * Empty filters used only by the first load in initData; later loads pass mLookUser and the
     * search strings instead.
     */
    String lxdh = "";
    String tm1 = "";
    String tm2 = "";
    /**
     * A 1-based page index is sent with every request. Refresh and drawer submit reset it to 1 and
     * load-more increments it, and the response handler treats 1 as a replacement and any higher
     * value as an append.
     */
    int pageNo = 1;
    /**
     * Sent as-is as the page size parameter, as a string like pageNo after conversion.
     */
    String pageSize = "20";
    private String mTitle;
    private UserBean mUserBean;
    private TimePickerView timePickerView;
    /**
     * Holds the last loaded response whose rows back the list. It stays null until a non-empty
     * result arrives, and the item handlers and deletePlan read rows from it by position.
     */
    private SchedulingBean mData;
    SchedulingAdapter mSchedulingAdapter;
    /**
     * The list adapter over mData's rows is created on the first non-empty page and reused when
     * later pages are appended; it is always assigned together with mData.
     */
    SchedulingListAdapter adapte;

    /**
     * Picked dates as strings from the picker; an empty value leaves that bound open, and both are
     * sent as tm1 and tm2.
     */
    String searchStartTime = "";
    String searchEndTime = "";

    /**
     * Stores the title under TITLE, which onCreate reads back into mTitle before the view is
     * built.
     */
    public static SchedulingFM newInstance(String title) {
        Bundle args = new Bundle();
        SchedulingFM fragment = new SchedulingFM();
        args.putString("TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("TITLE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_scheduling, container, false);
        // Views must be bound before initData, which dereferences them immediately.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    public void initData() {
        mTitlebar.setTitle(mTitle);
        ProjectStageBean.Stage stageMe = new ProjectStageBean.Stage();
        // Reads the logged-in user saved under USER; getPhone below is called without a null
        // check, so a stored user is required.
        mUserBean = SharedPreferencesUtils.getObject("USER", UserBean.class);

        // An empty string shows all users' schedules, matching the id of the stageAll tag.
        mLookUser = "";
        stageMe.setId(mUserBean.getPhone());
        stageMe.setJdnm("查看我的");
        mPlanRefreshLayout.setOnRefreshListener(this);

        ProjectStageBean.Stage stageAll = new ProjectStageBean.Stage();
        stageAll.setId("");
        stageAll.setJdnm("查看所有");

        // Insertion order fixes the tag positions: 0 is all and 1 is the current user's phone, and
        // the select listener resolves a tap back to that id.
        List<ProjectStageBean.Stage> datas = new ArrayList<>();
        datas.add(stageAll);
        datas.add(stageMe);
        mSchedulingAdapter = new SchedulingAdapter(getContext());
        mGridType.setTagCheckedMode(1);
        mGridType.setAdapter(mSchedulingAdapter);
        mSchedulingAdapter.setDatas(datas);
        mGridType.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int positoin, List<Integer> selectedList) {
                // Only updates the filter; no request is made until the drawer is submitted or the
                // list is refreshed.
                mLookUser = ((ProjectStageBean.Stage) parent.getAdapter().getItem(positoin)).getId();
            }
        });
        mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row's tm becomes a whole-day range: tm T gives T 00:00:00 through T 23:59:59
                // for the duty record screen.
                String tm = mData.getRows().get(position).getTm();
                String startTime = tm + " 00:00:00";
                String endTime = tm + " 23:59:59";
                //跳转到值班记录
                start(OnDutyRecordFM.newInstance("值班记录", startTime, endTime));
            }
        });
        mPullListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Long press offers two actions. The first button, relabelled 修改, opens the edit
                // screen for that row's dwid and tm, and the second deletes the row.
                DeleteDialog deleteDialog = new DeleteDialog(getContext());
                deleteDialog.show();
                deleteDialog.setOneViewText("修改");
                deleteDialog.setButtonClickListener(new DeleteDialog.OnButtonClickListener() {
                    @Override
                    public void oneViewClick() {
                        SchedulingBean.RowsBean rowsBean = mData.getRows().get(position);
                        start(AddSchedulingFM.newInstance("汛期值班", rowsBean.getDwid(), rowsBean.getTm()));
                    }

                    @Override
                    public void twoViewClick() {
                        deletePlan(position);
                    }
                });
                return true;
            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New entries take the stored user's dwid and an empty tm, unlike the edit path,
                // which passes the row's own tm.
                String dwid = SharedPreferencesUtils.getObject("USER", UserBean.class).getDwid();
                start(AddSchedulingFM.newInstance("汛期值班", dwid, ""));
            }
        });
        // The library shows or hides the floating button as the list scrolls.
        addBtn.attachToListView(mPullListView);
        // The first load uses the empty filters, that is all users and no date bounds.
        getPlanData(lxdh, tm1, tm2);
    }

    /**
     * Deletes the row at position on the server, keyed by its dwid and tm, then removes it
     * locally. position was captured at long-press time, so the list must not change between the
     * press and the response.
     */
    public void deletePlan(final int position) {
        OkHttpUtils.post(Urls.BASE_URL + "/api/zsxc/fxpbdelete.do")
                .params("dwid", mData.getRows().get(position).getDwid())
                .params("time", mData.getRows().get(position).getTm())
                .execute(new DialogCallback<BaseBean>(getContext(), BaseBean.class, "删除中") {
                    @Override
                    public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                        // Local removal happens only in onResponse, so a failed request leaves the
                        // row on screen.
                        mData.getRows().remove(position);
                        adapte.notifyDataSetChanged();
                    }
                });


    }


    /**
     * Request tag shared by every list load, so onDestroyView can cancel any still in flight.
     */
    private final String tag = "Plan";

    public void getPlanData(String lxdh, String tm1, String tm2) {
        SharedPreferencesUtils.getObject("USER", UserBean.class).getDwid();
        OkHttpUtils.post(Urls.BASE_URL + "/api/zsxc/getfxpb.do").tag(tag)
                .params("lxdh", lxdh)
                .params("tm1", tm1)
                .params("tm2", tm2)
                .params("pageNo", String.valueOf(pageNo))
                .params("pageSize", pageSize)
                .execute(new DialogCallback<SchedulingBean>(getActivity(), SchedulingBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, SchedulingBean bean, Request request, @Nullable Response response) {
                        // There are four cases. Rows on page 1 replace mData and build a new
                        // adapter, and rows on a later page are appended. No rows on page 1 clear
                        // the list and show a toast, while no rows on a later page just end the
                        // load-more spinner.
                        if (bean.getRows().size() > 0) {
                            if (pageNo == 1) {
                                mData = bean;
                                adapte = new SchedulingListAdapter(getContext(), mData.getRows());
                                mPullListView.setAdapter(adapte);
                                mPlanRefreshLayout.refreshFinish(true);
                            } else {
                                // A later page can arrive with nothing loaded yet, e.g. page 1
                                // came back empty and the user then pulled up, so that page is
                                // shown as the first data.
                                if (mData == null || adapte == null) {
                                    mData = bean;
                                    adapte = new SchedulingListAdapter(getContext(), mData.getRows());
                                    mPullListView.setAdapter(adapte);
                                } else {
                                    mData.getRows().addAll(bean.getRows());
                                    adapte.notifyDataSetChanged();
                                }
                                mPlanRefreshLayout.loadMoreFinish(true);
                            }
                        } else {
                            if (pageNo == 1) {
                                // 首次加载即为空时还没有列表数据
                                if (mData != null) {
                                    // Removing its own rows empties mData's list while keeping
                                    // mData and adapte non-null for later appends and deletes.
                                    mData.getRows().removeAll(mData.getRows());
                                    adapte.notifyDataSetChanged();
                                }
                                mPlanRefreshLayout.refreshFinish(true);
                                Toast.makeText(getContext(), "暂无筛选数据", Toast.LENGTH_LONG).show();
                            } else {
                                // Guarded because adapte is still null if no non-empty page has
                                // loaded.
                                if (adapte != null) {
                                    adapte.notifyDataSetChanged();
                                }
                                mPlanRefreshLayout.loadMoreFinish(true);
                            }
                        }
                    }
                });
    }

    /**
     * Last picked dates, used to preselect the picker when it reopens; both start as the current
     * time.
     */
    Date startDate = new Date();
    Date endDate = new Date();

    /**
     * Holds the phone of the user whose schedules are shown, or an empty string for all. It is set
     * by the tag listener and sent as lxdh.
     */
    private String mLookUser;

    @OnClick({R.id.start_time, R.id.reservoir_et, R.id.reservoir_sx, R.id.cancel_drawer, R.id.submit_drawer, R.id.end_time})
    void oncliscks(View view) {
        switch (view.getId()) {
            case R.id.start_time:
                // A new picker is created on each tap; only the latest is kept in timePickerView
                // for onDestroyView to dismiss.
                timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                timePickerView.show();
                timePickerView.setTime(startDate);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        startDate = date;
                    }

                    @Override
                    public void onTimeSelect(String time) {
                        searchStartTime = time;
                        startTime.setText(time);
                    }
                });
                break;
            case R.id.end_time:
                timePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                timePickerView.show();
                timePickerView.setTime(endDate);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        endDate = date;
                    }

                    @Override
                    public void onTimeSelect(String time) {
                        searchEndTime = time;
                        endTime.setText(time);
                    }
                });
                break;
            case R.id.cancel_drawer:
                mDrawerlayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.submit_drawer:
                // Rejects ranges longer than 365 days. 365L forces long arithmetic because the
                // product, 31,536,000,000 ms, exceeds int range. A span of exactly 365 days passes
                // because the test is strictly greater.
                if (searchStartTime != null && searchEndTime != null) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    Date st = null;
                    Date et = null;
                    try {
                        // If either bound is still empty, parse throws ParseException, which is
                        // printed, and the search goes ahead with that bound open.
                        st = simpleDateFormat.parse(searchStartTime);
                        et = simpleDateFormat.parse(searchEndTime);
                        if (et.getTime() - st.getTime() > 365L * 24 * 60 * 60 * 1000) {
                            Toast.makeText(getActivity(), "所选时间相差不能大于一年", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Filtering restarts at page 1 so the response replaces the list rather than
                // appending.
                pageNo = 1;
                getPlanData(mLookUser, searchStartTime, searchEndTime);
                mDrawerlayout.closeDrawer(Gravity.RIGHT);
                break;
            // The search field and the filter icon both toggle the same right drawer.
            case R.id.reservoir_et:
                // 点击editText控件弹出侧滑菜单
                if (!mDrawerlayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerlayout.openDrawer(Gravity.RIGHT);
                } else {
                    mDrawerlayout.closeDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.reservoir_sx:
                // 点击筛选图标弹出侧滑菜单
                if (!mDrawerlayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerlayout.openDrawer(Gravity.RIGHT);
                } else {
                    mDrawerlayout.closeDrawer(Gravity.RIGHT);
                }
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down reloads page 1 with the current filter values, including a tag or dates picked
        // but not yet submitted.
        pageNo = 1;
        getPlanData(mLookUser, searchStartTime, searchEndTime);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-up requests the next page; pageNo stays advanced whatever the response holds.
        pageNo++;
        getPlanData(mLookUser, searchStartTime, searchEndTime);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any open picker so it does not stay on screen after the view is torn down.
        if (timePickerView != null) {
            timePickerView.dismiss();
            timePickerView = null;
        }

        // Cancels list loads still in flight under the shared tag before unbind nulls the views
        // they update.
        OkHttpUtils.getInstance().cancelTag(tag);
        ButterKnife.unbind(this);
    }
}
