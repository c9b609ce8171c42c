/*
 * Shows a paged, pull-to-refresh list of people fetched for one id, lets the user tick any of
 * them, and hands the ticked set back to the fragment that opened it. newInstance stores the id
 * and a preselected list in the arguments, and onCreate reads them back. onCreateView binds the
 * views and calls initData, which adds the confirm action and loads page one. getRenYuan fetches
 * one page and either replaces or extends renYuanBeanRows. The adapter reads that list for its
 * rows and reads and writes serndData, the shared selection that the confirm action returns as
 * result code 99.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SupportActivity;
import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.request.GetRequest;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.RenYuanBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.loading.PullListView;
import cn.veldavo.nx_waterplatform.view.refresh.PullToRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Function:汛期排班人员选择
 */
public class AddStationPersonSelectFM extends SwipeBackFragment
        implements PullToRefreshLayout.OnRefreshListener {
    /**
     * Tag attached to every request, so onDestroyView can cancel all of them at once.
     */
    private final String tag = "Plan";
    String id;
    public static final String DATA = "DATA";
    @Bind(R.id.titlebar)
    TitleBar mTitlebar;
    @Bind(R.id.checkbox)
    CheckBox mCheckbox;
    @Bind(R.id.tv_username)
    TextView mTvUsername;
    @Bind(R.id.tv_tel)
    TextView mTvTel;
    @Bind(R.id.pullListView)
    PullListView mPullListView;
    @Bind(R.id.pullLayout)
    PullToRefreshLayout mPlanRefreshLayout;
    @Bind(R.id.layout)
    DrawerLayout mLayout;
    /**
     * Page sent by the next getRenYuan call; 1 means replace the list, and anything higher means
     * append to it.
     */
    private int mPageNo = 1;
    private MyBaseAdapter mMyBaseAdapter;
    /**
     * Rows loaded so far across pages; null until the first response arrives, and read by every
     * adapter method.
     */
    private List<RenYuanBean.RowsBean> renYuanBeanRows;
    /**
     * People currently ticked; it starts as the list passed to newInstance and is returned on
     * confirm, so earlier picks show as ticked.
     */
    private List<RenYuanBean.RowsBean> serndData = new ArrayList<>();

    public AddStationPersonSelectFM() {
    }

    /**
     * The list goes in through putSerializable, so data must be a Serializable list such as
     * ArrayList, or the cast throws.
     */
    public static AddStationPersonSelectFM newInstance(String id, List<RenYuanBean.RowsBean> data) {
        Bundle args = new Bundle();
        AddStationPersonSelectFM fragment = new AddStationPersonSelectFM();
        args.putString("TITLE", id);
        args.putSerializable(DATA, (Serializable) data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("TITLE");
            // Replaces the empty default list with the caller's preselection; the adapter and the
            // confirm action both work on this same list object.
            serndData = (List<RenYuanBean.RowsBean>) bundle.getSerializable(DATA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_add_station_person_select, container, false);
        ButterKnife.bind(this, view);
        // Runs after bind, because initData uses the bound title bar and refresh layout.
        initData();
        return view;
    }

    public void initData() {
        mTitlebar.setActionTextColor(ContextCompat.getColor(getContext(), R.color.white));
        mTitlebar.addAction(new TitleBar.TextAction("确定") {
            @Override
            public void performAction(View view) {
                // Confirm packs the current selection under the key data, posts it to the opener
                // as result 99, then pops this fragment.
                Bundle newbundle = new Bundle();
                newbundle.putSerializable("data", (Serializable) serndData);
                setFragmentResult(99, newbundle);
                ((SupportActivity) getActivity()).onBackPressedSupport();
            }
        });
        mTitlebar.setTitle("汛期排班");
        mPlanRefreshLayout.setOnRefreshListener(this);
        getRenYuan(id);
    }


    /**
     * 获取人员列表
     */
    public void getRenYuan(String dwid) {
        // Requests one page of 20 rows for the id from the arguments. For example, after two
        // load-more pulls mPageNo is 3, so pageNo=3 and pageSize=20 are sent.
        GetRequest getRequest = (GetRequest) OkHttpUtils.get(Urls.BASE_URL + "/api/zsxc/getDwry.do"
        )
                .tag(tag)
                .params("dwid",id)
                .params("pageNo", String.valueOf(mPageNo))
                .params("pageSize", "20");
        getRequest.execute(new DialogCallback<RenYuanBean>(getActivity(), RenYuanBean.class, "加载中") {
            @Override
            public void onResponse(boolean isFromCache, RenYuanBean renYuanBean, Request request, @Nullable Response response) {
                // Page one replaces the list, which also resets it after a pull-to-refresh; later
                // pages append to the existing list.
                if (mPageNo == 1) {
                    renYuanBeanRows = renYuanBean.getRows();
                } else {
                    renYuanBeanRows.addAll(renYuanBean.getRows());
                }
                // A new adapter is made only for page one, and the matching refresh or load-more
                // indicator is closed so the layout can accept the next pull.
                if (mPageNo == 1) {
                    mMyBaseAdapter = new MyBaseAdapter();
                    mPullListView.setAdapter(mMyBaseAdapter);
                    mPlanRefreshLayout.refreshFinish(true);
                } else {
                    mMyBaseAdapter.notifyDataSetChanged();
                    mPlanRefreshLayout.loadMoreFinish(true);
                }
            }
        });
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pulling down restarts from page one and drops the rows loaded before.
        mPageNo = 1;
        getRenYuan(id);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is advanced before the fetch, so the response takes the append path.
        mPageNo++;
        getRenYuan(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling tagged requests before unbinding keeps a late response from reaching views
        // that unbind is about to null.
        OkHttpUtils.getInstance().cancelTag(tag);
        ButterKnife.unbind(this);
    }

    class MyBaseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Count and items come straight from renYuanBeanRows, and the item id is just the
            // position.
            return renYuanBeanRows.size();
        }

        @Override
        public Object getItem(int position) {
            return renYuanBeanRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // A row is inflated only when no recycled view is offered; the holder is kept in
                // the view's tag so recycled views skip the lookup.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.addscheduling_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final RenYuanBean.RowsBean row = renYuanBeanRows.get(position);
            holder.mTvUsername.setText(renYuanBeanRows.get(position).getZhmc());
            holder.mTvTel.setText(renYuanBeanRows.get(position).getLxdh());
            // The old listener is cleared before setChecked, because a recycled checkbox still
            // carries its previous row's listener and would otherwise add or remove that row's
            // person in serndData.
            holder.mCheckbox.setOnCheckedChangeListener(null);
            boolean isSelect = false;
            // A row counts as selected when any selected entry has the same phone number, so
            // matching is by phone number, not by object.
            for (int i = 0; i < serndData.size(); i++) {
                if (serndData.get(i).getLxdh().equals(row.getLxdh())) {
                    isSelect=true;
                }
            }
            // Checked state and colours are set on every call because views are reused: selected
            // rows get the highlight colour, and the others get grey.
            if (isSelect) {
                holder.mCheckbox.setChecked(true);
                holder.mTvUsername.setTextColor(Color.parseColor("#F56552"));
                holder.mTvTel.setTextColor(Color.parseColor("#F56552"));
            } else {
                holder.mCheckbox.setChecked(false);
                holder.mTvUsername.setTextColor(Color.parseColor("#888888"));
                holder.mTvTel.setTextColor(Color.parseColor("#888888"));
            }
            // A final copy, so the listener below can recolour this row's texts.
            final ViewHolder finalHolder = holder;
            holder.mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Ticking highlights the row and adds it only if it is not already in the
                    // selection; unticking greys it and removes this position's row.
                    if (b) {
                        finalHolder.mTvUsername.setTextColor(Color.parseColor("#F56552"));
                        finalHolder.mTvTel.setTextColor(Color.parseColor("#F56552"));
                        if (!serndData.contains(row)) {
                            serndData.add(row);
                        }
                    } else {
                        finalHolder.mTvUsername.setTextColor(Color.parseColor("#888888"));
                        finalHolder.mTvTel.setTextColor(Color.parseColor("#888888"));
                        serndData.remove(renYuanBeanRows.get(position));
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the three row views, which ButterKnife fills from the inflated row in the
         * constructor.
         */
        class ViewHolder {
            @Bind(R.id.checkbox)
            CheckBox mCheckbox;
            @Bind(R.id.tv_username)
            TextView mTvUsername;
            @Bind(R.id.tv_tel)
            TextView mTvTel;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
