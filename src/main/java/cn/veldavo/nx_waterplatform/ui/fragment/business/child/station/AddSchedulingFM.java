/*
 * Lets the user build a duty roster for one station on one day. It loads the station list into a
 * spinner, can load the people already rostered for a given station and date, lets the user add
 * people through a selection screen or clear them, and posts the result. All of these person-list
 * operations share mRowsBeans, which the list adapter holds, so each one changes that list in
 * place and then notifies the adapter. mRenyuanId carries the station id from the arguments and
 * the spinner into the selection screen and the save request, and the date shown in startTime is
 * the one that gets saved.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.fragment.SupportActivity;
import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.RenYuanBean;
import cn.veldavo.nx_waterplatform.bean.StationOneDudyBean;
import cn.veldavo.nx_waterplatform.bean.ZhanSuoBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.selecttime.TimePickerView;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.AddSchedulingPersonAdpter;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.ZhanSuoSpinnerAdapter;
import cn.veldavo.nx_waterplatform.utils.CommonMethod;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能描述: 添加排班计划
 */
public class AddSchedulingFM extends SwipeBackFragment {

    @Bind(R.id.titlebar)
    TitleBar mTitlebar;
    @Bind(R.id.station_Select)
    Spinner mStationSelect;
    @Bind(R.id.start_time)
    TextView startTime;
    @Bind(R.id.list)
    ListView list;
    @Bind(R.id.cleanT)
    TextView mCleanT;
    @Bind(R.id.savaTt)
    TextView mSavaTt;
    @Bind(R.id.bt)
    LinearLayout mBt;
    @Bind(R.id.titleView)
    View titleView;
    private String mTitle;
    private TimePickerView mTimePickerView;
    private List<ZhanSuoBean.RowsBean> mZhanSuoBeanRows;
    private ZhanSuoSpinnerAdapter mZhanSuoSpinnerAdapter;
    private AddSchedulingPersonAdpter mAddSchedulingPersonAdpter;
    private List<RenYuanBean.RowsBean> mRowsBeans = new ArrayList<>();
    //站所的id
    private String mRenyuanId;
    /**
     * Day passed in by the caller; when both this and the station id are present, the screen opens
     * on the existing roster for that station and day.
     */
    private String topTime;

    /**
     * The values are stored in arguments so they survive fragment recreation; dwid or time may be
     * null, which opens a blank roster with a free station choice.
     */
    public static AddSchedulingFM newInstance(String title, String dwid,String time) {
        Bundle args = new Bundle();
        AddSchedulingFM fragment = new AddSchedulingFM();
        args.putString("TITLE", title);
        args.putString("TIME", time);
        args.putString("DWID", dwid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString("TITLE");
            mRenyuanId = bundle.getString("DWID");
            topTime = bundle.getString("TIME");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_add_scheduling, container, false);
        ButterKnife.bind(this, view);
        //顶部沉浸
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getActivity().getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The title area is made as tall as the status bar plus 80dp converted to pixels, so
            // its content sits below the translucent status bar; on older versions the layout
            // height is left unchanged.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight() + CommonMethod.dip2px(80));
            titleView.setLayoutParams(params);
        }

        initData();
        return view;
    }

    public void initData() {
        mTitlebar.setTitle(mTitle);
        mStationSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps mRenyuanId in step with the chosen station, so both the save request and
                // the person selection screen use the current spinner choice.
                mRenyuanId = mZhanSuoBeanRows.get(position).getDwid();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Must run before the roster request below, because that request's callback notifies the
        // adapter created here.
        initFootView();

        getZhanSuo();

        //已有时间和站所时加载已排班的人员
        if (!TextUtils.isEmpty(topTime) && !TextUtils.isEmpty(mRenyuanId)) {
            startTime.setText(topTime);
            OkHttpUtils.post(Urls.BASE_URL + "/api/zsxc/getfxpbByid.do")
                    .params("dwid", mRenyuanId)
                    .params("time", topTime)
                    .execute(new DialogCallback<StationOneDudyBean>(getContext(), StationOneDudyBean.class, "加载中") {
                        @Override
                        public void onResponse(boolean isFromCache, StationOneDudyBean stationOneDudyBean, Request request, @Nullable Response response) {
                            // The loaded people are appended to the shared list rather than
                            // replacing it, so the adapter keeps pointing at the same list.
                            mRowsBeans.addAll(stationOneDudyBean.getRylist());
                            mAddSchedulingPersonAdpter.notifyDataSetChanged();
                        }

                    });

        }
    }

    public void initFootView() {
        mAddSchedulingPersonAdpter = new AddSchedulingPersonAdpter(getContext(), mRowsBeans);
        list.setAdapter(mAddSchedulingPersonAdpter);
        // The footer row opens the person selection screen with the current station id and current
        // list; its result comes back in onFragmentResult under request code 888.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.add_view_foot_layout, null);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startForResult(AddStationPersonSelectFM.newInstance(mRenyuanId,mRowsBeans), 888);
            }
        });
        list.addFooterView(inflate);
    }


    //站所的数据
    private void getZhanSuo() {
        OkHttpUtils.get(Urls.BASE_URL + "/api/zsxc/getDwList.do")
                .tag(tag)
                .execute(new DialogCallback<ZhanSuoBean>(getActivity(), ZhanSuoBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ZhanSuoBean zhanSuoBean, Request request, @Nullable Response response) {
                        mZhanSuoBeanRows = zhanSuoBean.getRows();
                        mZhanSuoSpinnerAdapter = new ZhanSuoSpinnerAdapter(getActivity(), mZhanSuoBeanRows);
                        mStationSelect.setAdapter(mZhanSuoSpinnerAdapter);

                        // Without a preset station, the spinner stays enabled for a free choice.
                        // With one, the matching row is selected and the spinner is locked so the
                        // roster cannot move to another station. If no row matches, the spinner
                        // stays enabled.
                        if (TextUtils.isEmpty(mRenyuanId)) {
                            return;
                        }
                        for (int i = 0; i < mZhanSuoBeanRows.size(); i++) {
                            ZhanSuoBean.RowsBean rowsBean = mZhanSuoBeanRows.get(i);
                            if (mRenyuanId.equals(rowsBean.getDwid())) {
                                mStationSelect.setSelection(i);
                                mStationSelect.setEnabled(false);
                                break;
                            }
                        }
                    }
                });


    }

    String  searchStartTime = "";
    @OnClick({R.id.start_time, R.id.cleanT, R.id.savaTt})
    void oncliscks(View view) {
        switch (view.getId()) {
            case R.id.start_time:
                mTimePickerView = new TimePickerView(getActivity(), TimePickerView.Type.YEAR_MONTH_DAY);
                mTimePickerView.show();
                // Reopens the picker on the last chosen day; startDate begins as the current date.
                mTimePickerView.setTime(startDate);
                mTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // The Date form only remembers the choice for the next opening; the String
                        // form is what reaches the screen and, through startTime, the save
                        // request.
                        startDate = date;
                    }

                    @Override
                    public void onTimeSelect(String time) {
                        searchStartTime = time;
                        startTime.setText(time);
                    }
                });

                break;
            case R.id.cleanT:
                // Clears in place so the adapter, which holds this same list, shows an empty
                // roster.
                mRowsBeans.clear();
                mAddSchedulingPersonAdpter.notifyDataSetChanged();
                break;
            case R.id.savaTt:
                saveData();
                break;
        }
    }

    private void saveData() {
        // The saved day is whatever startTime shows, either the preset time or the last picked
        // one, and it is empty if neither was set.
        String time = startTime.getText().toString();
        String dwid = mRenyuanId;
        StringBuilder username = new StringBuilder();
        StringBuilder bzxx = new StringBuilder();
        StringBuilder telephone = new StringBuilder();

        // The three fields of each person are joined into parallel strings with &@ between
        // entries, so entry k in each string belongs to the same person. For two people A and B,
        // username becomes A&@B; one person gives no separator, and an empty list sends three
        // empty strings.
        for (int i = 0; i < mRowsBeans.size(); i++) {
            RenYuanBean.RowsBean rowsBean = mRowsBeans.get(i);
            username.append(rowsBean.getZhmc());
            bzxx.append(rowsBean.getBzxx());
            telephone.append(rowsBean.getLxdh());
            //不是最后一个就追加
            if (i < mRowsBeans.size() - 1) {
                username.append("&@");
                bzxx.append("&@");
                telephone.append("&@");
            }
        }
        OkHttpUtils.post(Urls.BASE_URL + "/api/zsxc/fxpbSave.do")
                .params("dwid", dwid)
                .params("time", time)
                .params("username",username.toString())
                .params("bzxx", bzxx.toString())
                .params("telephone",telephone.toString())
                .execute(new DialogCallback<BaseBean>(getContext(),BaseBean.class,"正在提交") {
                    @Override
                    public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
                        // On success, the screen closes back to the caller.
                        Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                        ((SupportActivity) getActivity()).onBackPressedSupport();

                    }
                });
    }

    /**
     * Tag for the station list request, cancelled in onDestroyView.
     */
    private final String tag = "Plan";
    Date startDate = new Date();

    //选择人员返回后刷新列表
    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // 888 matches the request code from the footer click, and 99 is the result code this
        // screen accepts as a confirmed selection.
        if (requestCode == 888 && resultCode == 99) {
            List<RenYuanBean.RowsBean> selected = (List<RenYuanBean.RowsBean>) data.getSerializable("data");
            //适配器持有原列表，需在原列表上更新
            if (selected != null) {
                // Copying first matters because the selection screen received mRowsBeans itself;
                // if it returns that same list, clearing mRowsBeans would otherwise empty the
                // selection before it is added back. A null selection leaves the list unchanged.
                selected = new ArrayList<>(selected);
                mRowsBeans.clear();
                mRowsBeans.addAll(selected);
            }
            mAddSchedulingPersonAdpter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbinding stops the station list callback from reaching the spinner
        // after unbind has nulled it.
        OkHttpUtils.getInstance().cancelTag(tag);
        ButterKnife.unbind(this);
    }

}
