package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.utils.LocationOption;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class CheckDetailAddFM extends SwipeBackFragment {
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    /**
     * Comes from the "TITLE" argument and is shown as the title bar text.
     */
    String id;
    @Bind(R.id.latLongView)
    TextView latLongView;
    @Bind(R.id.searchView)
    View searchView;

    /**
     * Last response, with its first and last rows removed; first-column clicks index into it by
     * table position.
     */
    ShuiQinBean shuiQinBean;
    @Bind(R.id.distance)
    EditText distance;
    @Bind(R.id.vht_table)
    VHTableView tableView;
    private List<String> titleData = new ArrayList<>();
    List<List<String>> contentData = new ArrayList<>();
    /**
     * Empty until a location fix arrives, so a search tapped before then sends empty coordinates.
     */
    String lat = "";
    String longt = "";
    /**
     * Item type such as "skxx" or "bzxx"; it is sent as the type parameter and picks the detail
     * fragment on click.
     */
    String api;
    UserBean userBean;

    public static CheckDetailAddFM newInstance(String id, String api) {
        Bundle args = new Bundle();
        CheckDetailAddFM fragment = new CheckDetailAddFM();
        args.putString("TITLE", id);
        args.putString("API", api);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            id = args.getString("TITLE");
            api = args.getString("API");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_check_detail_add, container, false);
        ButterKnife.bind(this, view);
        // initData needs the views that ButterKnife.bind has just set.
        initData();
        initLocation();
        return view;
    }

    LocationOption locationOption;

    public void initLocation() {
        locationOption = new LocationOption(getContext(), new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Stops after the first callback whatever its result, so each screen gets exactly
                // one position attempt.
                locationOption.stopLocation();
                // Only these result codes are handled specially: one shows LocationOption's
                // dialog, two accept the fix, and every other code shows a toast with the code
                // attached.
                if (bdLocation.getLocType() == 167) {
                    LocationOption.showLocationDialog(getContext());
                } else if (bdLocation.getLocType() == 61 || 161 == bdLocation.getLocType()) {
                    lat = String.valueOf(bdLocation.getLatitude());
                    longt = String.valueOf(bdLocation.getLongitude());
                    handler.sendEmptyMessage(0);
                } else {
                    Toast.makeText(_mActivity, "定位失败请确认是否开启定位权限"+bdLocation.getLocType(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {
            }
        });
        locationOption.startLocation();

    }

    public void todo() {
        // Keeps the first five characters of each value, e.g. "38.48712" becomes "38.48°N".
        latLongView.setText(lat.substring(0, 5) + "°N  " + longt.substring(0, 5) + "°E");
        updata();
    }


    public void initData() {
        titlebar.setTitle(id);
        // Reads the stored user saved under "USER"; updata uses its address code.
        userBean = SharedPreferencesUtils.getObject("USER", UserBean.class);
        tableView.setRefreshEnable(false);
        tableView.setLoadMoreEnable(false);
        tableView.setFirstColumnClickListener(new VHTableView.FirstColumnClickListener() {
            @Override
            public void onClick(int position) {
                if ("skxx".equals(api)) {
                    // Each detail fragment gets an empty first argument, column 0 and column 1 of
                    // the clicked row, and the string "2".
                    start(CheckDetailsSKFM.newInstance("",shuiQinBean.getRows().get(position).get(0),"2",shuiQinBean.getRows().get(position).get(1)));
                } else if ("bzxx".equals(api)) {
                    start(CheckDetailsBZFM.newInstance("",shuiQinBean.getRows().get(position).get(0),"2",shuiQinBean.getRows().get(position).get(1)));
                } else if ("dfxx".equals(api)) {
                    start(CheckDetailsDFFM.newInstance("",shuiQinBean.getRows().get(position).get(0),"2",shuiQinBean.getRows().get(position).get(1)));
                } else if ("szxx".equals(api)) {
                    start(CheckDetailsSZFM.newInstance("",shuiQinBean.getRows().get(position).get(0),"2",shuiQinBean.getRows().get(position).get(1)));
                }
            }
        });
        tableView.setRowLongClickListener(new VHTableView.RowLongClickListener() {
            @Override
            public void onLongClick(int position) {
            }
        });
        // Lets the user re-run the search, for example after changing the distance.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updata();
            }
        });
    }

    /**
     * jd carries the longitude and wd the latitude; ssbj is the raw distance text with no parsing.
     */
    public void updata() {

        OkHttpUtils.post(Urls.BASE_URL + "/api/xcxs/getXcxx.do")
                .tag(Urls.BASE_URL + "/api/xcxs/getXcxx.do")
                .params("type", api)
                .params("jd", longt)
                .params("wd", lat)
                .params("ssbj", distance.getText().toString())
                .params("addresscode", userBean.getAddresscode())
                .execute(new DialogCallback<ShuiQinBean>(getActivity(), ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {
                        if (s != null && s.getRows() != null) {
                            VHTableView.updataTable(s.getRows(), titleData, contentData, 0);
                            notifyTable(titleData, contentData);
                            // Trimming happens after the table is built, so the table is built
                            // from the full list while shuiQinBean keeps only the rows in between.
                            s.getRows().remove(s.getRows().size() - 1);
                            s.getRows().remove(0);
                            shuiQinBean = s;
                            // No rows left after trimming shows a toast.
                            if (s.getRows().size() == 0) {
                                Toast.makeText(getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }

    /**
     * Builds a new VHTableAdapter on each call; if either list is empty the table's list is
     * removed.
     */
    private void notifyTable(List<String> titleData, List<List<String>> contentData) {
        if (titleData.size() > 0 && contentData.size() > 0) {
            VHTableAdapter tableAdapter = new VHTableAdapter(getActivity(), titleData, contentData);
            tableView.setAdapter(tableAdapter);
        } else {
            tableView.removeListView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops an in-flight search so its callback won't rebuild a table whose views are being
        // unbound.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/xcxs/getXcxx.do");
        if (locationOption != null) {
            locationOption.stopLocation();
        }
        ButterKnife.unbind(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Static with a WeakReference so a queued message does not keep the fragment alive; it does
     * nothing if the fragment has been collected.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CheckDetailAddFM> mActivity;

        public MyHandler(CheckDetailAddFM Fragment) {
            mActivity = new WeakReference<CheckDetailAddFM>(Fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);
            if (mActivity.get() != null) {
                mActivity.get().todo();
            }

        }
    }

    /**
     * Created with the fragment and without a Looper argument, so messages are handled on the
     * thread that builds the fragment.
     */
    Handler handler = new MyHandler(this);
}
