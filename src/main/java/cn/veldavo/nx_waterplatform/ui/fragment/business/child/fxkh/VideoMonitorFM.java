/*
 * Shows a paged, searchable table of video sites filtered by a site type, and opens a site's video
 * when its first column is tapped. init requests the type menu and builds one radio button per
 * type. It then checks the first button, which fires onCheckedChanged and loads page 1 of that
 * type. Search, pull-to-refresh and load-more all call getMonitorData with the shared pageNum and
 * typeId. Each response fills titleData and contentData for the table and keeps the rows in
 * shuiQinBean, which the click handler reads by position; a tap logs in to the chosen video server
 * first unless it is already the logged-in one.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.WPApp;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.bean.VideoBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.video.VideoCoreLoginUtils;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.WaitingDialog;
import cn.veldavo.nx_waterplatform.view.refresh.TableViewPullToRefreshLayout;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Return_Value_Info_t;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class VideoMonitorFM extends SwipeBackFragment implements
        TableViewPullToRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {


    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.checkTableView)
    VHTableView tableView;

    @Bind(R.id.reservoir_et)
    SearchEditText searchEditText;
    @Bind(R.id.cfm_rg)
    RadioGroup cfm_rg;


    /**
     * typeId is column 0 of the checked menu row and stays null until a radio button has been
     * checked.
     */
    String title,typeId;
    /**
     * Rows of the menu response without its first row; the radio button built for a row takes the
     * row's index as its id.
     */
    List<List<String>> menuList;
    /**
     * titleData and contentData persist across pages and go to VHTableView.updataTable together
     * with pageNum on every response.
     */
    private List<String> titleData = new ArrayList<>();
    List<List<String>> contentData = new ArrayList<>();
    /**
     * Holds page 1's response with later pages' rows appended, each trimmed of its first and last
     * row, plus the server entries the click handler logs in to.
     */
    private VideoBean shuiQinBean;


    /**
     * Sent as the rows parameter, with pageNum as page; after two load-mores the request asks for
     * page 3 with rows 20.
     */
    static final String pageSize = "20";
    int pageNum = 1;

    /**
     * onCreate reads TITLE back into title, which init puts in the title bar.
     */
    public static VideoMonitorFM newInstance(String title) {

        Bundle args = new Bundle();
        VideoMonitorFM fragment = new VideoMonitorFM();
        args.putString("TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("TITLE");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_video_monitor, container, false);
        // Binding must come before init, which uses all four bound views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }


    public void init() {
        titleBar.setTitle(title);
        // Created before getMonitorMenu because that request's callback appends to it.
        menuList=new ArrayList<>();
        searchEditText.setHint("请输入视频站点名称");
        // Set before the menu request so that checking button 0 in its callback triggers the first
        // data load.
        cfm_rg.setOnCheckedChangeListener(this);
        getMonitorMenu();
        searchEditText.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View v) {
                String vname = searchEditText.getText().toString();
                // A new search restarts at page 1, sends szxz and stcd empty and keeps the current
                // type.
                pageNum = 1;
                getMonitorData("", vname, "", typeId);
            }
        });
        tableView.setFirstColumnClickListener(new VHTableView.FirstColumnClickListener() {
            @Override
            public void onClick(final int position) {
                // The dialog is dismissed in each of the three outcomes: same server, login
                // success, login failure.
                final WaitingDialog dialog = new WaitingDialog(getContext());
                dialog.showInfo("加载中");
                final VideoBean.Servers servers;
                // The inside-network flag chooses between the bean's getNwserver and getServer
                // entries.
                if (WPApp.instance.IS_INSIDE_IP) {
                    servers = shuiQinBean.getNwserver();
                } else {
                    servers = shuiQinBean.getServer();
                }
                // When the chosen server's IP equals VideoCoreLoginUtils.loginIP the current
                // session is reused; columns 1 and 0 of the tapped row go to
                // VideoMonitorDetailsUrlFM.newInstance.
                if (servers.getIp().equals(VideoCoreLoginUtils.loginIP)) {
                    start(VideoMonitorDetailsUrlFM.newInstance(shuiQinBean.getRows().get(position).get(1), shuiQinBean.getRows().get(position).get(0)));
                    dialog.dismiss();
                } else {
                    // The current session is logged out before logging in to a different server.
                    logOut();
                    VideoCoreLoginUtils utils = new VideoCoreLoginUtils(getContext(), new VideoCoreLoginUtils.VideoLoginListener() {
                        @Override
                        public void onSeccuss() {
                            // Group info is loaded after the new login and before the details
                            // fragment opens.
                            initIDpsdkCore();
                            start(VideoMonitorDetailsUrlFM.newInstance(shuiQinBean.getRows().get(position).get(1), shuiQinBean.getRows().get(position).get(0)));
                            dialog.dismiss();
                        }

                        @Override
                        public void onFail(int result) {
                            logOut();
                            Toast.makeText(_mActivity, "视频连接失败,请检查您的网络后重试", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                    // The port is held as a string; Integer.valueOf throws NumberFormatException
                    // if it is not numeric.
                    utils.login(servers.getIp(), Integer.valueOf(servers.getPort()), servers.getUser(), servers.getPassword());

                }
            }
        });
        tableView.setOnRefreshListener(this);
    }

    public void initIDpsdkCore() {
        Return_Value_Info_t rvInfo = new Return_Value_Info_t();
        IDpsdkCore.DPSDK_LoadDGroupInfo(WPApp.instance.getDpsdkHandle(), rvInfo, 10000);
    }

    public void getMonitorMenu() {
        // Tagging with this fragment lets onDestroyView cancel the request.
        OkHttpUtils.get(Urls.BASE_URL + "/api/spxx/spxxType.do")
                .tag(this)
                .execute(new DialogCallback<ShuiQinBean>(getActivity(), ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean shuiQinBean, Request request, @Nullable Response response) {
                        List<List<String>> list=shuiQinBean.getRows();
                        // The first row of the response is dropped before the rest are appended to
                        // menuList.
                        list.remove(0);
                        menuList.addAll(list);
                        for (int i = 0; i < menuList.size(); i++) {
                            List<String> menu = menuList.get(i);
                            // Rows with fewer than two columns get no button but keep their index,
                            // so button ids still match menuList positions.
                            if (menu.size() > 1) {
                                RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.radio_button, cfm_rg, false);
                                radioButton.setText(menu.get(1));
                                radioButton.setId(i);
                                cfm_rg.addView(radioButton);
                            }
                        }
                        // Checking id 0 calls onCheckedChanged, which loads the first page for the
                        // first type.
                        RadioButton radioButton= (RadioButton) cfm_rg.findViewById(0);
                        radioButton.setChecked(true);
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        searchEditText.setText("");
        // checkedId is the index given by setId, so the button with id 2 sets typeId to
        // menuList.get(2).get(0).
        typeId=menuList.get(checkedId).get(0);
        pageNum = 1;
        // The search box was just cleared, so no site name is sent with the new type.
        getMonitorData(null, null, null, typeId);
    }


    public void getMonitorData(String szxz, String vname, String stcd, String type) {
        OkHttpUtils.get(Urls.BASE_URL + "/api/spxx/spxx.do")
                .tag(this)
                .params("szxz", szxz)
                .params("vname", vname)
                .params("stcd", stcd)
                .params("type", type)
                .params("page", pageNum + "")
                .params("rows", pageSize)
                .execute(new DialogCallback<VideoBean>(getActivity(), VideoBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, VideoBean videoBean, Request request, @Nullable Response response) {
                        // The table is filled from the full row list before the trimming below.
                        VHTableView.updataTable(videoBean.getRows(), titleData, contentData, pageNum);
                        notifyTable(titleData, contentData);
                        // Removes the last row and then the first; the rows left are the ones the
                        // click handler indexes by position.
                        videoBean.getRows().remove(videoBean.getRows().size()-1);
                        videoBean.getRows().remove(0);
                        // Page 1 replaces shuiQinBean, server entries included; later pages only
                        // append rows, and an empty later page shows the all-loaded toast instead.
                        if (pageNum == 1) {
                            shuiQinBean = videoBean;
                            tableView.refreshFinish();
                        } else {
                            tableView.loadMoreFinish();
                            if (videoBean.getRows().size() == 0) {
                                Toast.makeText(getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                            } else {
                                shuiQinBean.getRows().addAll(videoBean.getRows());
                            }
                        }
                    }
                });
    }


    private void notifyTable(List<String> titleData, List<List<String>> contentData) {
        // If either list is empty the list view is removed instead of showing an empty table.
        if (titleData.size() > 0 && contentData.size() > 0) {
            // Later pages update column widths and notify the existing adapter; page 1 gets a new
            // adapter.
            if (pageNum > 1) {
                tableView.loadMoreFinish();
                tableView.updataMaxWidth(contentData, titleData);
                tableView.notifyDataChanged();
            } else {
                VHTableAdapter tableAdapter = new VHTableAdapter(getActivity(), titleData, contentData);
                tableView.setAdapter(tableAdapter);
            }
        } else {
            tableView.removeListView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests tagged with this fragment are cancelled before ButterKnife.unbind nulls the
        // views their callbacks use.
        OkHttpUtils.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
        hideSoftInput();
    }

    @Override
    public void onRefresh(TableViewPullToRefreshLayout pullToRefreshLayout) {
        // Refresh restarts at page 1 with the current search text and type.
        pageNum = 1;
        getMonitorData("", searchEditText.getText().toString(), "", typeId);
    }

    @Override
    public void onLoadMore(TableViewPullToRefreshLayout pullToRefreshLayout) {
        // pageNum is raised before the request, so the response takes its pageNum > 1 branches.
        pageNum += 1;
        getMonitorData("", searchEditText.getText().toString(), "", typeId);
    }


    private void logOut() {
        // Ends the session on the shared SDK handle; called before logging in to another server
        // and after a failed login.
        IDpsdkCore.DPSDK_Logout(WPApp.instance.getDpsdkHandle(), 30000);
    }


}
