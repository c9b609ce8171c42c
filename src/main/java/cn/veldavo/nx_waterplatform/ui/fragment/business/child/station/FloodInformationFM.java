/*
 * Shows a paged, searchable list of flood-information rows for the logged-in user, with a
 * right-hand drawer for picking a start and end date. initData wires the list, the search box and
 * pull-to-refresh, then sends the first request. getData posts the current filters and pageNo, and
 * its callback either replaces the list for page 1 or appends to it. onRefresh, onLoadMore, the
 * search box and the drawer's submit button all set pageNo and call getData with the shared fields
 * searchStartTime, searchEndTime and mUsername. onDestroyView cancels tagged requests before the
 * views are unbound.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.FloodInformationBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.selecttime.TimePickerView;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.FloodInformationListAapter;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.WarnMessageDialog;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.loading.PullListView;
import cn.veldavo.nx_waterplatform.view.refresh.PullToRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class FloodInformationFM extends SwipeBackFragment implements PullToRefreshLayout.OnRefreshListener {
    @Bind(R.id.titlebar)
    TitleBar mTitlebar;
    @Bind(R.id.reservoir_et)
    SearchEditText mReservoirEt;
    @Bind(R.id.reservoir_sx)
    ImageView mReservoirSx;
    @Bind(R.id.pullListView)
    PullListView mPullListView;
    @Bind(R.id.refreshLayout)
    PullToRefreshLayout mRefreshLayout;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.time_text)
    TextView mTimeText;
    @Bind(R.id.end_time)
    TextView endTime;
    @Bind(R.id.time_layout)
    LinearLayout mTimeLayout;
    @Bind(R.id.cancel_drawer)
    TextView mCancelDrawer;
    @Bind(R.id.submit_drawer)
    TextView mSubmitDrawer;
    @Bind(R.id.right_drawer)
    LinearLayout mRightDrawer;
    @Bind(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    /**
     * This comes from the TITLE argument and is shown in the title bar. It stays null when no
     * arguments were set.
     */
    private String mTitle;

    private FloodInformationListAapter mFloodInformationListAapter;
    /**
     * The user id from the stored USER object, sent as uid with every request.
     */
    private String mUid = "";
    /**
     * These are sent as tm1 and tm2. They stay empty, so there is no date filter, until the
     * drawer's submit button formats startDate and endDate into them.
     */
    String searchStartTime = "";
    String searchEndTime = "";
    /**
     * The name filter taken from the search box and sent as username.
     */
    private String mUsername = "";
    /**
     * The request tag; onDestroyView cancels every request that carries it.
     */
    private final String tag = "xqxx";
    String pageSize = "20";
    /**
     * A one-based page number. onLoadMore raises it before requesting, and onError lowers it again
     * when a later page fails.
     */
    int pageNo = 1;
    /**
     * Holds all rows loaded so far. It is replaced on page 1, appended on later pages, and indexed
     * by list position minus one in the item click handler.
     */
    private List<FloodInformationBean.RowsBean> mFloodInformationBeanRows;
    /**
     * This is 1 until the first successful response adds the list header, then 2, so the header is
     * added only once.
     */
    private int count = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString("TITLE");
        }
    }

    /**
     * Stores the title under the same TITLE key that onCreate reads.
     */
    public static FloodInformationFM newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        FloodInformationFM floodInformationFM = new FloodInformationFM();
        floodInformationFM.setArguments(bundle);
        return floodInformationFM;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_flooinformation, container, false);
        // initData uses the bound views, so binding must come before it.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        mTitlebar.setTitle(mTitle);
        mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                // The first response puts a header at position 0, so row i sits at position i+1.
                // The postion>0 check skips the header, and the -1 maps back into
                // mFloodInformationBeanRows.
                if (mFloodInformationBeanRows != null && mFloodInformationBeanRows.size() > 0&&postion>0) {
                    WarnMessageDialog dialog = new WarnMessageDialog(getActivity());
                    dialog.show();
                    dialog.setContentText(mFloodInformationBeanRows.get(postion - 1).getZy());
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(this);
        // The user id is read before the first getData because every request sends it.
        UserBean userBean = SharedPreferencesUtils.getObject("USER",UserBean.class);
        mUid = userBean.getUserid();
        getData(searchStartTime, searchEndTime, mUsername);
        mReservoirEt.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                mUsername = mReservoirEt.getText().toString();
                // A new search goes back to page 1 so that the response replaces the list instead
                // of appending to it.
                pageNo = 1;
                getData(searchStartTime, searchEndTime, mUsername);
            }
        });
    }

    /**
     * The parameters shadow the fields of the same name. Every caller passes those fields, so the
     * request carries the current filters, while pageNo and pageSize are read from the fields
     * directly.
     */
    private void getData(String searchStartTime, String searchEndTime, String mUsername) {
        OkHttpUtils.post(Urls.BASE_URL + "/api/zsxc/findConcernByuid.do")
                .tag(tag)
                .params("uid", mUid)
                .params("tm1", searchStartTime)
                .params("tm2", searchEndTime)
                .params("username", mUsername)
                .params("pageSize", pageSize)
                .params("pageNo", pageNo + "")
                .execute(new DialogCallback<FloodInformationBean>(getActivity(), FloodInformationBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, FloodInformationBean floodInformationBean, Request request, @Nullable Response response) {
                        // A response counts as the first page when pageNo is 1 or no list exists
                        // yet. For example, a page-2 response after a failed first load replaces
                        // the list rather than appending to a null one.
                        boolean firstPage = pageNo == 1 || mFloodInformationBeanRows == null;
                        if (firstPage) {
                            mFloodInformationBeanRows = floodInformationBean.getRows();
                        } else {
                            mFloodInformationBeanRows.addAll(floodInformationBean.getRows());
                        }
                        if (firstPage) {
                            // Each first page gets a fresh adapter. The append path only calls
                            // notifyDataSetChanged, so it relies on the adapter showing the same
                            // list that getRows returned.
                            mFloodInformationListAapter = new FloodInformationListAapter(getContext(), floodInformationBean.getRows());
                            mPullListView.setAdapter(mFloodInformationListAapter);
                            if (floodInformationBean.getRows().size() == 0) {
                                Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            mFloodInformationListAapter.notifyDataSetChanged();
                        }
                        // Ends whichever gesture started the request: the pull-down refresh for
                        // page 1, load-more otherwise.
                        if (pageNo == 1) {
                            mRefreshLayout.refreshFinish(true);
                        } else {
                            mRefreshLayout.loadMoreFinish(true);
                        }
                        // The header is added once, after the first successful response, and the
                        // item click handler offsets positions by it.
                        if (count == 1) {
                            count++;
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.c_fm_flooinformation_head, null);
                            mPullListView.addHeaderView(view);
                        }

                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // unbind in onDestroyView nulls the views, so an error that arrives late
                        // returns here without touching them.
                        if (mRefreshLayout == null) {
                            return;
                        }
                        if (pageNo == 1) {
                            mRefreshLayout.refreshFinish(false);
                        } else {
                            // Undoes onLoadMore's increment so the next load-more asks for the
                            // same page again. For example, if page 3 fails, pageNo falls back to
                            // 2, and the next pull requests 3 again.
                            pageNo--;
                            mRefreshLayout.loadMoreFinish(false);
                        }
                    }
                });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A refresh keeps the current filters and restarts at page 1.
        pageNo = 1;
        getData(searchStartTime, searchEndTime, mUsername);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Raised before the request is sent; onError lowers it again on failure.
        pageNo++;
        getData(searchStartTime, searchEndTime, mUsername);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timePickerView != null) {
            timePickerView.dismiss();
            timePickerView = null;
        }
        // Cancels pending requests that carry tag. ButterKnife.unbind then nulls the bound views.
        OkHttpUtils.getInstance().cancelTag(tag);
        ButterKnife.unbind(this);
    }

    /**
     * One picker is shared by both date labels. Each tap replaces its listener, so a selection
     * goes to whichever label was tapped last.
     */
    TimePickerView timePickerView;
    /**
     * Both default to the moment the fragment was created. Submitting without picking a date
     * therefore sends that moment for both bounds.
     */
    Date startDate = new Date();
    Date endDate = new Date();

    /**
     * Dispatches on view id for the five views the binder routes here.
     */
    @OnClick({R.id.start_time, R.id.cancel_drawer, R.id.submit_drawer, R.id.end_time, R.id.reservoir_sx})
    void oncliscks(View view) {
        switch (view.getId()) {
            case R.id.start_time:
                if (timePickerView == null) {
                    timePickerView = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY);
                }
                timePickerView.show();
                // Preselects the current start date after the picker is shown.
                timePickerView.setTime(startDate);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // The Date overload updates the value that submit formats later. The
                        // String overload below only updates the label.
                        startDate = date;
                    }

                    @Override
                    public void onTimeSelect(String text) {
                        startTime.setText(text);
                    }
                });
                break;
            case R.id.end_time:
                if (timePickerView == null) {
                    timePickerView = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY);
                }
                timePickerView.show();
                timePickerView.setTime(endDate);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Same split as the start picker: the Date goes to endDate and the text
                        // goes to the end label.
                        endDate = date;
                    }

                    @Override
                    public void onTimeSelect(String start) {
                        endTime.setText(start);
                    }
                });


                break;
            case R.id.cancel_drawer:
                // Closes the drawer without copying startDate and endDate into the search fields.
                // Picked dates stay pending until the next submit.
                drawerlayout.closeDrawer(Gravity.RIGHT);

                break;
            case R.id.submit_drawer:
                // Page 1, so the filtered response replaces the list.
                pageNo = 1;
                // Full date-time pattern. The time of day is whatever the Date holds, because the
                // picker only chooses the year, month and day.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                String format1 = sdf.format(startDate);
                String format2 = sdf.format(endDate);
                searchStartTime = format1;
                searchEndTime = format2;
                getData(searchStartTime, searchEndTime, mUsername);
                drawerlayout.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.reservoir_sx:
                //筛选
                if (drawerlayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerlayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerlayout.openDrawer(Gravity.RIGHT);
                }
                break;
        }
    }
}
