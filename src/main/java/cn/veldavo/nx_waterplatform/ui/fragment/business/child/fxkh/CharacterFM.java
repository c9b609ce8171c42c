/*
 * Shows a paged, filterable table of rows fetched from the server, with a right-hand drawer
 * holding three single-choice tag rows (region, type, grade) that set the query filters. After
 * binding, init wires the listeners and getFlowLayoutData loads the region tags and the type tags.
 * The type response picks the first type, loads its grade tags through getFlowTypeData and
 * requests page 1 through getCharacterData. pageNum, characterType, characterGrade and
 * searchAddress are shared query state: tag picks only change them, and a request goes out on
 * drawer submit, search, refresh, load-more or network-error retry. shuiQinBean keeps the loaded
 * rows so selectType can map a clicked first-column position to a detail screen.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SupportActivity;
import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.adapter.SecondTagAdapter;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.QYXLKBean;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.CharacterFlowAdapter;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SiteDetailsFM;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SzDetailsFM;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.flowlayout.FlowTagLayout;
import cn.veldavo.nx_waterplatform.view.flowlayout.OnTagSelectListener;
import cn.veldavo.nx_waterplatform.view.refresh.TableViewPullToRefreshLayout;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class CharacterFM extends SwipeBackFragment implements OnTagSelectListener,
        View.OnClickListener {

    @Bind(R.id.characterTableView)
    VHTableView tableView;
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.reservoir_et)
    SearchEditText searchEditText;
    @Bind(R.id.reservoir_sx)
    View searchBtn;

    //顶部流式标签adapter
    private SecondTagAdapter<BaseBean> mTagAdapter;
    @Bind(R.id.flowLayoutTop)
    FlowTagLayout flowLayoutTop;
    @Bind(R.id.flowLayoutCenter)
    FlowTagLayout flowLayoutCenter;
    @Bind(R.id.flowLayoutBottom)
    FlowTagLayout flowLayoutBottom;
    @Bind(R.id.cancel_drawer)
    View cancelDrawer;
    @Bind(R.id.submit_drawer)
    View submitDrawer;
    @Bind(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @Bind(R.id.characterGradeText)
    View characterGradeText;
    @Bind(R.id.characterScrollView)
    ScrollView characterScrollView;
    /**
     * Adapters for the center (type) and bottom (grade) tag rows. typeBean and gradeBean hold the
     * same row lists, so a selected position can be mapped back to the code in its first column.
     */
    CharacterFlowAdapter typeFlowAdapter;
    CharacterFlowAdapter gradeFlowAdapter;
    List<List<String>> typeBean;
    List<List<String>> gradeBean;
    String title;
    /**
     * Rows of every page loaded since the last page-1 response, in table order. selectType indexes
     * it by the clicked position, so it has to line up with what the table shows.
     */
    private ShuiQinBean shuiQinBean;
    /**
     * Sent as pageSize on every list request.
     */
    static final String pageSize = "20";
    /**
     * Header and cell lists passed into VHTableView.updataTable and then read by notifyTable. They
     * are reused across requests, not recreated.
     */
    private List<String> titleData = new ArrayList<>();
    List<List<String>> contentData = new ArrayList<>();
    /**
     * Region code sent as adcd. It stays empty until a region tag is picked, and picking the 全部
     * tag sets it to null.
     */
    String searchAddress = "";

    /**
     * Stores the title under the TITLE key in the arguments, so onCreate can read it back when the
     * fragment is recreated.
     */
    public static CharacterFM newInstance(String title) {
        Bundle args = new Bundle();
        CharacterFM fragment = new CharacterFM();
        args.putString("TITLE", title);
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
        // Binding has to happen before init, because init dereferences the bound views.
        View view = inflater.inflate(R.layout.c_fm_character, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init() {
        titleBar.setTitle(title);
        searchEditText.setHint("输入关键字查询");
        // Locked closed so the drawer cannot be swiped open; onClick opens it from the filter
        // button instead.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //顶部流式标签
        mTagAdapter = new SecondTagAdapter<>(getActivity(), 2);
        //中间流式标签
        typeFlowAdapter = new CharacterFlowAdapter(getActivity());
        gradeFlowAdapter = new CharacterFlowAdapter(getActivity());
        // single-choice mode
        flowLayoutTop.setTagCheckedMode(1);
        flowLayoutCenter.setTagCheckedMode(1);
        flowLayoutBottom.setTagCheckedMode(1);
        flowLayoutTop.setAdapter(mTagAdapter);
        flowLayoutBottom.setAdapter(gradeFlowAdapter);
        flowLayoutCenter.setAdapter(typeFlowAdapter);
        flowLayoutTop.setOnTagSelectListener(this);
        flowLayoutCenter.setOnTagSelectListener(this);
        flowLayoutBottom.setOnTagSelectListener(this);
        searchBtn.setOnClickListener(this);
        submitDrawer.setOnClickListener(this);
        cancelDrawer.setOnClickListener(this);
        // A tap on a row's first column opens that row's detail screen through selectType.
        tableView.setFirstColumnClickListener(new VHTableView.FirstColumnClickListener() {
            @Override
            public void onClick(int position) {
                selectType(position);
            }
        });
        tableView.setOnRefreshListener(new TableViewPullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(TableViewPullToRefreshLayout pullToRefreshLayout) {
                // Refresh starts again at page 1 with the current filters, so the response
                // replaces the table and shuiQinBean instead of appending to them.
                pageNum = 1;
                getCharacterData(characterType, searchEditText.getText().toString(), searchAddress, characterGrade, "", "");
            }

            @Override
            public void onLoadMore(TableViewPullToRefreshLayout pullToRefreshLayout) {
                // pageNum is raised before the request, so notifyTable and onResponse treat the
                // result as an appended page.
                pageNum++;
                getCharacterData(characterType, searchEditText.getText().toString(), searchAddress, characterGrade, "", "");
            }
        });
        searchEditText.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                pageNum = 1;
                getCharacterData(characterType, searchEditText.getText().toString(), searchAddress, characterGrade, "", "");
            }
        });
        // Asks for the two location permissions with request code 111.
        requestPermission(new String[]{
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"}, 111);
        getFlowLayoutData();
    }

    /**
     * Query state shared by every getCharacterData call site. pageNum is the page to fetch, and 1
     * means replace. characterType is the selected type code. characterGrade is the selected grade
     * code, and empty means no grade filter.
     */
    int pageNum = 1;
    String characterType = "";
    String characterGrade = "";

    /**
     * Fetches one page with the given filters and the current pageNum; the shown callers always
     * send pxxx and pxzd empty. The callback fills the table lists, refreshes the table, then
     * trims the response rows before storing or appending them.
     */
    public void getCharacterData(String type, String ennm, String adcd, String encl, String pxxx, String pxzd) {
        OkHttpUtils.get(Urls.BASE_URL + "/api/dtcx/gcxxList.do")
                .tag(Urls.BASE_URL + "/api/dtcx/gcxxList.do")
                .params("type", type)
                .params("ennm", ennm)
                .params("adcd", adcd)
                .params("encl", encl)
                .params("pxxx", pxxx)
                .params("pxzd", pxzd)
                .params("pageNo", String.valueOf(pageNum))
                .params("pageSize", pageSize)
                .execute(new DialogCallback<ShuiQinBean>(getActivity(), ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {
                        // updataTable receives the untrimmed rows, both lists and the page number;
                        // notifyTable then displays titleData and contentData.
                        VHTableView.updataTable(s.getRows(), titleData, contentData, pageNum);
                        notifyTable(titleData, contentData);
                        // The last row and then the first row are dropped, so shuiQinBean holds
                        // only the rows in between. For example, a response of [first, r1, r2,
                        // last] keeps [r1, r2].
                        s.getRows().remove(s.getRows().size() - 1);
                        s.getRows().remove(0);
                        // Page 1 replaces the stored rows and later pages append to them. An empty
                        // later page shows a toast and returns before hideNetErrorView.
                        if (pageNum == 1)
                            shuiQinBean = s;
                        else {
                            if (s.getRows().size() == 0) {
                                Toast.makeText(getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            shuiQinBean.getRows().addAll(s.getRows());
                        }
                        ((SupportActivity) getActivity()).hideNetErrorView();
                    }
                });
    }

    /**
     * 数据刷新
     *
     * @param titleData   表头数据
     * @param contentData 表内容数据
     */
    private void notifyTable(List<String> titleData, List<List<String>> contentData) {
        // When both lists have entries, page 1 installs a new adapter. Later pages instead finish
        // the load-more state, recompute the column widths and notify the existing adapter. When
        // either list is empty, the table list is removed and a no-data toast is shown.
        if (titleData.size() > 0 && contentData.size() > 0) {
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
            Toast.makeText(getActivity(), "当前筛选条件无数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends two independent requests: the type list, whose response also starts the grade and
     * page-1 loads, and the region list for the top tag row. Their responses may arrive in either
     * order.
     */
    public void getFlowLayoutData() {
        OkHttpUtils.get(Urls.BASE_URL + "/api/dtcx/gclb.do")
                .tag(Urls.BASE_URL + "/api/dtcx/gclb.do")
                .execute(new DialogCallback<ShuiQinBean>(getContext(), ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean shuiQinBean, Request request, @Nullable Response response) {
                        typeBean = new ArrayList<>();
                        // The first and last rows are dropped before use. For example, rows
                        // [first, A, B, last] give typeBean [A, B], and the first column of A
                        // becomes characterType.
                        shuiQinBean.getRows().remove(0);
                        typeBean.addAll(shuiQinBean.getRows());
                        typeBean.remove(typeBean.size() - 1);
                        typeFlowAdapter.onlyAddAll(typeBean);
                        // The grade tags and page 1 are both loaded for the first type. The
                        // initial list request sends empty keyword, region and grade.
                        getFlowTypeData(typeBean.get(0).get(0));
                        characterType = typeBean.get(0).get(0);
                        getCharacterData(characterType, "", "", "", "", "");
                    }
                });
        OkHttpUtils.post(Urls.BASE_URL + "/api/sqxx/getAdcdApp.do")
                .tag(Urls.BASE_URL + "/api/sqxx/getAdcdApp.do")
                .execute(new DialogCallback<QYXLKBean>(getContext(), QYXLKBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, QYXLKBean qyxlkBean, Request request, @Nullable Response response) {
                        mTagAdapter.onlyAddAll(qyxlkBean);
                    }
                });
    }

    /**
     * Picks the detail screen from the integer value of characterType and passes columns of the
     * clicked row from shuiQinBean, so characterType has to parse as an integer.
     */
    public void selectType(int position) {
        switch (Integer.valueOf(characterType)) {
            case 2: {
                start(SiteDetailsFM.newInstance(shuiQinBean.getRows()
                                .get(position).get(0), characterType,
                        shuiQinBean.getRows()
                                .get(position).get(1), true));
                break;
            }
            case 83:
                start(RainWaterMsgFM.newInstance(shuiQinBean.getRows()
                        .get(position).get(1)));
                break;

            // This type code opens nothing.
            case 64065:

                break;

            case 81082:

                // The row's fourth column decides the screen: text containing 河道 opens
                // DetailsSiteRunwayFM, text containing 水库 opens DetailsSiteFM, and any other text
                // opens nothing.
                if (shuiQinBean.getRows().get(position).get(3).contains("河道"))
                    start(DetailsSiteRunwayFM.newInstance(shuiQinBean.getRows().get(position).get(1)));
                else if (shuiQinBean.getRows().get(position).get(3).contains("水库"))
                    start(DetailsSiteFM.newInstance(shuiQinBean.getRows().get(position).get(1)));
                break;

            // Every other type code opens SzDetailsFM with the same arguments as case 2.
            default:
                start(SzDetailsFM.newInstance(shuiQinBean.getRows()
                                .get(position).get(0), characterType,
                        shuiQinBean.getRows()
                                .get(position).get(1), true));
        }
    }

    /**
     * Loads the grade tags for one type. With more than two rows, the first and last rows are
     * dropped and an entry with an empty code and the label 全部 is put in front, so picking
     * position 0 clears the grade. For example, [first, g1, g2, last] gives [["", 全部], g1, g2].
     * With two rows or fewer, the grade label is hidden.
     */
    public void getFlowTypeData(String type) {
        OkHttpUtils.get(Urls.BASE_URL + "/api/dtcx/gcdb.do")
                .tag(Urls.BASE_URL + "/api/dtcx/gcdb.do")
                .params("type", type)
                .execute(new DialogCallback<ShuiQinBean>(getContext(), ShuiQinBean.class, "加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean shuiQinBean, Request request, @Nullable Response response) {
                        if (shuiQinBean.getRows().size() > 2) {
                            gradeBean = new ArrayList<>();
                            List<String> list = new ArrayList<>();
                            list.add("");
                            list.add("全部");
                            gradeBean.add(list);
                            shuiQinBean.getRows().remove(0);
                            gradeBean.addAll(shuiQinBean.getRows());
                            gradeBean.remove(gradeBean.size() - 1);
                            gradeFlowAdapter.onlyAddAll(gradeBean);
                            characterGradeText.setVisibility(View.VISIBLE);
                            // After 100 ms the drawer scrolls to its bottom so the grade row that
                            // just appeared is visible. The null check covers a view that was
                            // unbound in the meantime.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (characterScrollView != null)
                                        characterScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            }, 100);
                        } else
                            characterGradeText.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Only updates the filter state; the list reloads when the drawer is submitted.
     */
    @Override
    public void onItemSelect(FlowTagLayout parent, int positoin, List<Integer> selectedList) {
        switch (parent.getId()) {
            case R.id.flowLayoutTop:
                // The picked region's code becomes adcd, except for the 全部 tag, which sets it to
                // null.
                searchAddress = ((QYXLKBean.QyxlkBean) parent.getAdapter().getItem(positoin)).getAdcd();
                if ("全部".equals(((QYXLKBean.QyxlkBean) parent.getAdapter().getItem(positoin)).getAdnm()))
                    searchAddress = null;
                break;
            case R.id.flowLayoutCenter:
                // Changing the type reloads that type's grade tags and clears the grade, so a
                // grade picked under the previous type is not sent with the new one.
                characterType = typeBean.get(positoin).get(0);
                getFlowTypeData(characterType);
                characterGrade = "";
                break;
            case R.id.flowLayoutBottom:
                // Position 0 is the 全部 entry added in front, which gives an empty grade.
                characterGrade = gradeBean.get(positoin).get(0);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_drawer:
                drawerlayout.closeDrawer(Gravity.RIGHT);
                break;
            // Submit restarts at page 1 with all the current filters and closes the drawer.
            case R.id.submit_drawer:
                pageNum = 1;
                getCharacterData(characterType, searchEditText.getText().toString(), searchAddress, characterGrade, "", "");
                drawerlayout.closeDrawer(Gravity.RIGHT);
                break;
            // The filter button toggles the right drawer.
            case R.id.reservoir_sx:
                if (drawerlayout.isDrawerOpen(Gravity.RIGHT))
                    drawerlayout.closeDrawer(Gravity.RIGHT);
                else
                    drawerlayout.openDrawer(Gravity.RIGHT);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels all four tagged requests so that no callback touches views that unbind is about
        // to clear; unbind runs last.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/dtcx/gcxxList.do");
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/dtcx/gclb.do");
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/sqxx/getAdcdApp.do");
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/dtcx/gcdb.do");
        ButterKnife.unbind(this);
    }

    @Override
    public void netErrorCallBack() {
        // Retries the list request with the current filters and the current pageNum.
        getCharacterData(characterType, searchEditText.getText().toString(), searchAddress, characterGrade, "", "");
    }
}
