/*
 * Shows the duty roster for the current year in a list and opens a details screen for a tapped
 * row. onCreate reads the title argument, and onCreateView inflates and binds the views before
 * init uses them. init posts the year to the server and fills the list from the returned rows,
 * trimming the first and last rows. After filling, the list scrolls near today's row. Leaving the
 * view cancels the pending request by its tag and releases the bindings.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.OnDutyAdapter;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

public class OnDutyFm extends SwipeBackFragment {
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.dutyListView)
    ListView dutyListView;

    /**
     * Taken from the TITLE argument in onCreate. It stays null if no arguments were set, and init
     * passes it to the title bar as is.
     */
    String title;
    OnDutyAdapter adapter;
    /**
     * Stays null until the response arrives. The item listener reads it, and its trimmed rows line
     * up one to one with the list positions.
     */
    private ShuiQinBean shuiQinBean;
    private List<String> titleData = new ArrayList<>();
    List<List<String>> contentData = new ArrayList<>();

    /**
     * Stores the title under TITLE so onCreate can read it back, including when the fragment is
     * recreated from its arguments.
     */
    public static OnDutyFm newInstance(String title) {
        Bundle args = new Bundle();
        OnDutyFm fragment = new OnDutyFm();
        args.putString("TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            title = arg.getString("TITLE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_on_duty, container, false);
        // Binding has to precede init, because init uses titleBar and dutyListView at once.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init() {
        titleBar.setTitle(title);
        // The tag equals the URL so onDestroyView can cancel this request with the same string.
        OkHttpUtils.post(Urls.BASE_URL + "/api/fxkh/getzbpbxx.do")
                .tag(Urls.BASE_URL + "/api/fxkh/getzbpbxx.do")
                .params("year", new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date()))
                .execute(new DialogCallback<ShuiQinBean>(getActivity(), ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {
                        // The last and first rows are removed before display. The response
                        // therefore needs at least two rows, or remove(0) throws on the emptied
                        // list. The rows are added into contentData, and the same trimmed bean is
                        // kept, so list position i and getRows().get(i) refer to the same entry.
                        s.getRows().remove(s.getRows().size() - 1);
                        s.getRows().remove(0);
                        contentData.addAll(s.getRows());
                        notifyData(contentData);
                        shuiQinBean = s;
                    }
                });
        dutyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose column 3 equals "2" do not open details. Other rows pass columns 4
                // and 3 to the details screen. A tap before the response arrives hits a null
                // shuiQinBean.
                if (!"2".equals(shuiQinBean.getRows().get(position).get(3))) {
                    start(OnDutyDetailsFM.newInstance(shuiQinBean.getRows().get(position).get(4), shuiQinBean.getRows().get(position).get(3)));
                }
            }
        });
    }

    public void notifyData(final List<List<String>> contentData) {
        adapter = new OnDutyAdapter(getActivity(), contentData);
        dutyListView.setAdapter(adapter);
        // Column 0 of a row is compared to today's date as MM/dd. For example, "03-15 08:00"
        // becomes "03/15 08:00", its first space-separated part "03/15" matches on 15 March, and
        // only the first matching row counts.
        final String today = new SimpleDateFormat("MM/dd", Locale.CHINA).format(new Date());
        // The scroll runs 100 ms later on the current thread's message queue rather than straight
        // after setAdapter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < contentData.size(); i++) {
                    String[] strings = contentData.get(i).get(0).replace("-", "/").split(" ");
                    if (today.equals(strings[0])) {
                        // The list scrolls to the row before today's so it stays visible above it.
                        // A match at i = 5 selects 4, and a match at i = 0 selects 0.
                        if ((i - 1) >= 0) {
                            dutyListView.setSelection(i - 1);
                        } else {
                            dutyListView.setSelection(i);
                        }
                        break;
                    }
                }
            }
        }, 100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling by tag stops the callback from reaching the list after unbind has nulled the
        // fields.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/fxkh/getzbpbxx.do");
        ButterKnife.unbind(this);
        hideSoftInput();
    }
}
