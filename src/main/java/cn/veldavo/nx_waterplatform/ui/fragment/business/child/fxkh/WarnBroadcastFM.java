/*
 * Shows a table of warning-broadcast stations, filtered by region or by search text. From a row,
 * the user can dial a station's number, text it, or switch to a multi-select mode that texts
 * several stations at once. onCreate reads the title, onCreateView binds the views and calls init,
 * and init installs every listener before starting both network requests. updataMessage posts the
 * search text and region code, fills titleData and contentData through VHTableView.updataTable,
 * and redraws the table through notifyTable. The region-menu response, kept in bean, fills
 * warnListView; picking a region adds it to horizontalMenuView and reloads the table.
 * onDestroyView cancels both url-tagged requests before unbinding.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.bean.YJGBMenuBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.callback.JsonCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.MenuListViewAdapter;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.PhoneClickDialog;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.VHTableBroadAdapter;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.HorizontalMenuView;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableCheckBoxView;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 预警广播
 */
public class WarnBroadcastFM extends SwipeBackFragment {

    /**
     * These fields are package-private because the generated WarnBroadcastFM$$ViewBinder in the
     * same package assigns them directly; they are null again after onDestroyView unbinds.
     */
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.checkTableView)
    VHTableCheckBoxView checkTableView;
    @Bind(R.id.fxkLayout)
    View fxkLayout;
    @Bind(R.id.sureBtn)
    TextView sureBtn;
    @Bind(R.id.centerBtn)
    TextView centerBtn;
    @Bind(R.id.fxTextView)
    TextView fxTextView;
    @Bind(R.id.horizontalMenuView)
    HorizontalMenuView horizontalMenuView;
    @Bind(R.id.warnListView)
    ListView warnListView;
    @Bind(R.id.warnListViewLayout)
    View warnListViewLayout;
    @Bind(R.id.reservoir_et)
    SearchEditText searchEditText;

    /**
     * Read from the "TITLE" argument in onCreate and shown in the title bar by init.
     */
    private String title;
    private List<String> titleData = new ArrayList<>();
    /**
     * Table body rows built by VHTableView.updataTable; the dial, single-text and multi-select
     * handlers all read column 2 of a row as the phone number.
     */
    List<List<String>> contentData = new ArrayList<>();

    /**
     * Set from the first-page response after its first and last rows are removed; first-column
     * clicks read a station id from it.
     */
    private ShuiQinBean shuiQinBean;
    /**
     * Only read in this class and starts at 1, so each response takes the first-page branches in
     * updataMessage and notifyTable.
     */
    private int pageNum = 1;

    public static WarnBroadcastFM newInstance(String title) {
        Bundle args = new Bundle();
        WarnBroadcastFM fragment = new WarnBroadcastFM();
        // Stored under the "TITLE" key that onCreate reads back.
        args.putString("TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // Without arguments, title stays null.
        if (args != null) {
            title = args.getString("TITLE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_warn_broadcast, container, false);

        // Must come before init, which dereferences the bound views right away.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init() {
        titleBar.setTitle(title);
        searchEditText.setHint("搜索");
        // Pull-to-refresh and load-more are switched off; reloads come only from region selection,
        // the OK button and search.
        checkTableView.setRefreshEnable(false);
        checkTableView.setLoadMoreEnable(false);
        checkTableView.setFirstColumnClickListener(new VHTableCheckBoxView.FirstColumnClickListener() {
            @Override
            public void onClick(int position) {
                // Column 0 of the row at this position in shuiQinBean is passed as the id that
                // WarnDetailsFM queries; shuiQinBean is null until the first table response
                // arrives.
                start(WarnDetailsFM.newInstance(shuiQinBean.getRows().get(position).get(0)));
            }
        });
        checkTableView.setRowLongClickListener(new VHTableCheckBoxView.RowLongClickListener() {
            @Override
            public void onLongClick(final int position) {
                // A long press offers three actions: call, text this one station, or enter
                // multi-select mode.
                PhoneClickDialog dialog = new PhoneClickDialog(getActivity());
                // The anonymous listener below needs a final reference in order to hide the
                // dialog.
                final PhoneClickDialog finalDialog = dialog;
                dialog.setOnPhoneClickListener(new PhoneClickDialog.OnPhoneClickListener() {
                    @Override
                    public void onHanHuaClick() {
                        // ACTION_DIAL opens the dialer with the "tel:" number filled in; it does
                        // not place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + contentData.get(position).get(2));
                        intent.setData(data);
                        startActivity(intent);
                        finalDialog.hide();
                    }

                    @Override
                    public void onDuanXinClick() {
                        sendMessage(contentData.get(position).get(2));
                        finalDialog.hide();
                    }

                    @Override
                    public void onQunFaClick() {
                        // Shows the checkbox column together with the fxkLayout bar that holds the
                        // confirm and cancel buttons.
                        checkTableView.showCheckBoxColumn(true);
                        fxkLayout.setVisibility(View.VISIBLE);
                        finalDialog.hide();
                    }
                });
                dialog.show();
            }
        });
        centerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves multi-select mode without sending anything.
                fxkLayout.setVisibility(View.GONE);
                checkTableView.showCheckBoxColumn(false);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {//多选按钮
            @Override
            public void onClick(View v) {
                Map<Integer, Boolean> map = checkTableView.getCheckedPositionMap();

                StringBuilder sb = new StringBuilder();
                // Joins the numbers of checked rows, each with a leading ";". For example, rows 1
                // and 3 checked with numbers 111 and 222 give ";111;222". Unchecked positions, and
                // positions missing from the map, are skipped; with nothing checked, an empty
                // string is sent.
                for (int i = 0; i < contentData.size(); i++) {
                    if (map.containsKey(i) && map.get(i)) {
                        sb.append(";" + contentData.get(i).get(2));
                    }
                }
                sendMessage(sb.toString());
                fxkLayout.setVisibility(View.GONE);
                checkTableView.showCheckBoxColumn(false);
            }
        });

        warnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // bean is the region menu stored by getMenuMessage. The chosen region's code and
                // name become a new breadcrumb, and the table reloads for that code with no search
                // text.
                horizontalMenuView.addItemView(bean.getRows().get(position).getAdcd(), bean.getRows().get(position).getAdnm());
                updataMessage("", bean.getRows().get(position).getAdcd());
            }
        });

        horizontalMenuView.setOnItemViewClickListener(new HorizontalMenuView.ItemViewClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the first breadcrumb reacts; it trims the trail and reopens the region
                // list. Taps on other positions are ignored.
                if (position == 0) {
                    horizontalMenuView.removeItemViews(position);//当前的布局删除po以下的
                    warnListViewLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        horizontalMenuView.setOnOKClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the table for the id of the current breadcrumb and closes the region
                // list.
                updataMessage("", horizontalMenuView.getCurrentId());
                warnListViewLayout.setVisibility(View.GONE);
            }
        });
        searchEditText.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // A search sends the typed text with an empty region code.
                updataMessage(searchEditText.getText().toString(), "");
            }
        });

        checkTableView.setCheckBoxChangedListener(new VHTableCheckBoxView.CheckBoxChangedListener() {
            @Override
            public void onChange(int size) {
                // For example, three checked rows show "已选中3项".
                fxTextView.setText("已选中" + size + "项");
            }
        });

        // Returning true consumes the touches that reach the overlay itself, so they end there.
        warnListViewLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Both requests start without waiting for each other, so the table loads for the current
        // id before the menu has arrived.
        getMenuMessage();
        updataMessage("", horizontalMenuView.getCurrentId());
    }

    /**
     * Assigned only when the menu response has rows; the list item click reads it.
     */
    YJGBMenuBean bean;

    public void getMenuMessage() {
        // The url also serves as the request tag, which onDestroyView uses to cancel the request.
        String url = Urls.BASE_URL + "/api/sqxx/getAdcd.do";

        OkHttpUtils.post(url)
                .tag(url)
                .execute(new JsonCallback<YJGBMenuBean>(YJGBMenuBean.class) {
                    @Override
                    public void onResponse(boolean isFromCache, YJGBMenuBean bean, Request request, @Nullable Response response) {
                        // With no regions, the list gets no adapter, bean stays unset, and the
                        // table is loaded again for the current id.
                        if (bean.getRows().size() == 0) {
                            updataMessage("", horizontalMenuView.getCurrentId());
                        } else {
                            MenuListViewAdapter adapter = new MenuListViewAdapter(getActivity(), bean.getRows());
                            warnListView.setAdapter(adapter);
                            WarnBroadcastFM.this.bean = bean;
                        }
                    }
                });
    }

    public void sendMessage(String num) {
        // ACTION_VIEW with the mms-sms type opens a message composer. The "address" extra prefills
        // the recipient, which can be the ";"-joined list built by the confirm button.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("address", num);
        intent.setType("vnd.android-dir/mms-sms");
        startActivity(intent);
    }

    public void updataMessage(final String searchName, String fid) {
        // The region list is closed before every load, whatever triggered it.
        warnListViewLayout.setVisibility(View.GONE);
        String url = Urls.BASE_URL + "/api/yjgb/getYjgbzdxx.do";

        // stlc carries the search text and adcd carries the region code; either one may be empty.
        OkHttpUtils.post(url)
                .tag(url)
                .params("stlc", searchName)
                .params("adcd", fid)
                .execute(new DialogCallback<ShuiQinBean>(getActivity(), ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, final ShuiQinBean result, Request request, @Nullable Response response) {

                        // updataTable reads the full row list, together with pageNum, to fill the
                        // title and content lists before the table is redrawn.
                        VHTableView.updataTable(result.getRows(), titleData, contentData, pageNum);
                        notifyTable(titleData, contentData);
                        // Trimming happens only after the table has been built, so the table still
                        // uses every row while shuiQinBean keeps only the inner ones.
                        result.getRows().remove(result.getRows().size() - 1);
                        result.getRows().remove(0);
                        // The first page replaces shuiQinBean; later pages append their rows, or
                        // show a "fully loaded" toast when nothing is left.
                        if (pageNum == 1) {
                            shuiQinBean = result;
                            checkTableView.refreshFinish();
                        } else {
                            checkTableView.loadMoreFinish();
                            if (result.getRows().size() == 0) {
                                Toast.makeText(getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                            } else {
                                shuiQinBean.getRows().addAll(result.getRows());
                            }
                        }

                    }
                });
    }

    private void notifyTable(List<String> titleLists, List<List<String>> contentList) {
        // Both titles and rows must be non-empty; otherwise the table is cleared with cleanup.
        if (titleLists.size() > 0 && contentList.size() > 0) {
            if (pageNum > 1) {
                checkTableView.loadMoreFinish();
                checkTableView.updataMaxWidth(contentList, titleLists);
                checkTableView.notifyDataChanged();
            } else {
                // The first page always gets a fresh adapter over the shared lists.
                VHTableBroadAdapter tableAdapter = new VHTableBroadAdapter(getActivity(), titleLists, contentList);
                checkTableView.setAdapter(tableAdapter);
            }
        } else {
            checkTableView.cleanup();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any in-flight requests by their url tags before ButterKnife nulls the views they
        // would update.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/yjgb/getYjgbzdxx.do");
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/sqxx/getAdcd.do");
        ButterKnife.unbind(this);
        hideSoftInput();
    }
}
