/*
 * Shows the stations whose rainfall falls in one range over one time window. newInstance packs the
 * range label and two time strings into arguments, and onCreate reads them back. onCreateView
 * binds the views and runs init, which writes the window into the time label and then posts the
 * range request. VHTableView.updataTable converts the response into header and row lists, and
 * notifyTable hands them to a new adapter. The request is tagged with its own URL string, which
 * onDestroyView uses to cancel it.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.request.PostRequest;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

public class XunQinDetailsFM extends SwipeBackFragment {
    String title;
    String date1;
    String date2;

    /**
     * @param title 雨量区间
     * @param date1 开始时间
     * @param date2 结束时间
     */
    public static XunQinDetailsFM newInstance(String title, String date1,String date2) {
        Bundle args = new Bundle();
        XunQinDetailsFM fragment = new XunQinDetailsFM();
        // These keys must match those read in onCreate; title also serves as the rain range that
        // getRainData parses.
        args.putString("TITLE", title);
        args.putString("date1",date1);
        args.putString("date2",date2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("TITLE");
            date1 = bundle.getString("date1");
            date2 = bundle.getString("date2");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_xun_qin_details, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Bind(R.id.rainTableView)
    VHTableView rainTableView;
    @Bind(R.id.titlebar)        //标题
    TitleBar titleBar;
    @Bind(R.id.rainTime)        //雨量时间
    TextView rainTime;
    private List<String> titleData = new ArrayList<>();
    List<List<String>> contentData = new ArrayList<>();

    public void init() {
        titleBar.setTitle(title);
        // Both time arguments must follow the yyyy-MM-dd HH pattern. A ParseException is only
        // logged, which leaves the time label unset while the request still goes out.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH", Locale.CHINESE);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时", Locale.CHINESE);
        try {
            Date d1 = dateFormat.parse(date1);
            Date d2 = dateFormat.parse(date2);
            rainTime.setText(simpleDateFormat.format(d1) + "~" + simpleDateFormat.format(d2));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        getRainData();
    }

    public void getRainData() {
        String drp1;
        String drp2;
        // Splits the title into two bounds: a label like 10~25 gives drp1 10 and drp2 25, and >=50
        // gives drp1 50 with an empty drp2. Both sides of ~ must be non-empty, because split drops
        // a trailing empty part and arr[1] would then be out of range.
        if (title.contains("~")) {
            String[] arr = title.split("~");
            drp1 = arr[0];
            drp2 = arr[1];
        } else {
            drp1 = title.replace(">=", "");
            drp2 = "";
        }

        // The tag is the URL itself, so onDestroyView must cancel with exactly the same string.
        OkHttpUtils.post(Urls.BASE_URL + "/api/syq/xhzsdrpqjzdxx.do")
                .tag(Urls.BASE_URL + "/api/syq/xhzsdrpqjzdxx.do")
                .params("date1", date1)
                .params("date2", date2)
                .params("drp1", drp1)
                .params("drp2", drp2)
                .execute(new DialogCallback<ShuiQinBean>(getActivity(), ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean bean, Request request, @Nullable Response response) {

                        // Passes page 0 and fills titleData and contentData before notifyTable
                        // reads them.
                        VHTableView.updataTable(bean.getRows(), titleData, contentData, 0);
                        notifyTable(titleData, contentData);
                        // Removes the first and last rows of the reply, which needs at least two
                        // rows; whatever remains decides whether the all-loaded toast below is
                        // shown.
                        bean.getRows().remove(bean.getRows().size() - 1);
                        bean.getRows().remove(0);
                        // Refresh and load-more are turned off after each reply, so the table
                        // stays a single page.
                        rainTableView.setRefreshEnable(false);
                        rainTableView.setLoadMoreEnable(false);
                        if (bean.getRows().size() == 0) {
                            Toast.makeText(XunQinDetailsFM.this.getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 通知表格刷新
     *
     * @param rowHeiadData
     * @param rowContentData
     */
    private void notifyTable(List<String> rowHeiadData, List<List<String>> rowContentData) {
        // If the header list or the row list is empty, the table's list view is removed, with no
        // toast.
        if (rowHeiadData.size() > 0 && rowContentData.size() > 0) {
            VHTableAdapter tableAdapter = new VHTableAdapter(getActivity(), rowHeiadData, rowContentData);
            rainTableView.setAdapter(tableAdapter);
        } else {
            rainTableView.removeListView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/syq/xhzsdrpqjzdxx.do");
        ButterKnife.unbind(this);
    }
}
