/*
 * Lists warehouses grouped by level and lets the user open one of them. When it starts, it fetches
 * the levels and adds one radio button per level, using the level's index as the button id.
 * Checking the first button fires onCheckedChanged, which loads page 1 of that level's warehouses.
 * Search, refresh and load-more all call getData with the current level id and keyword. The
 * trimmed result rows are kept in dataList, so a tap on a row's first column opens GoodsDetailsFM
 * for that warehouse. pageNo, searchAddress, searchName, levelBeans and dataList are shared by
 * these callbacks.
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
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.callback.JsonCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.map.child.SkipMapFM;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.SearchEditText;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.refresh.TableViewPullToRefreshLayout;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHGoodAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHLiableTableView;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The fragment is its own refresh and checked-change listener; init registers it on the table and
 * on the radio group.
 */
public class GoodsFM extends SwipeBackFragment implements TableViewPullToRefreshLayout.OnRefreshListener,RadioGroup.OnCheckedChangeListener{
    /**
     * A 1-based page number. It is reset to 1 on search, refresh or level change, and incremented
     * on load-more.
     */
    int pageNo=1;
    static final String pageSize="20";
    @Bind(R.id.vhTableView)
    VHLiableTableView vhTableView;
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.reservoir_et)
    SearchEditText goodsSearch;
    @Bind(R.id.personRadioGroup)
    RadioGroup personRadioGroup;
    List<List<String>> bean;
    /**
     * These are the level rows after trimming. Row i belongs to the radio button with id i; column
     * 0 is the level id and column 1 is its label.
     */
    List<List<String>> levelBeans;
    /**
     * These are the warehouse rows after trimming, indexed by table row position. Column 0 is the
     * warehouse id and column 1 is its name.
     */
    List<List<String>> dataList;
    /**
     * The id of the checked level, sent as categoryid. It stays null until a level is checked.
     */
    String searchAddress;
    /**
     * The last keyword sent, so that refresh and load-more repeat the same search. It starts out
     * empty.
     */
    String searchName="";
    String title;
    /**
     * 仓库列表数据源
     */
    private List<String> titleData=new ArrayList<>();
    private List<List<String>> contentData=new ArrayList<>();

    /**
     * The key TITLE must match the one read in onCreate.
     */
    public static GoodsFM newInstance(String title) {

        Bundle args = new Bundle();

        GoodsFM fragment = new GoodsFM();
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
        View view=inflater.inflate(R.layout.c_fm_goods,container,false);
        ButterKnife.bind(this,view);
        init();
        return view;
    }

    public void init()
    {
        titleBar.setTitle(title);
        // Both pull-to-refresh and load-more are turned on; this class handles both through
        // onRefresh and onLoadMore.
        vhTableView.setRefreshEnable(true);
        vhTableView.setLoadMoreEnable(true);
        goodsSearch.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // A search keeps the current level and restarts at page 1.
                pageNo=1;
                getData(searchAddress,goodsSearch.getText().toString());
            }
        });

        // The level request runs asynchronously, so the listener registered on the next line is
        // already in place when its response checks the first button. That check triggers the
        // first warehouse load.
        initFlowLayoutData();
        personRadioGroup.setOnCheckedChangeListener(this);

        vhTableView.setFirstColumnClickListener(new VHLiableTableView.FirstColumnClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes dataList. The name (column 1) becomes the title and the id
                // (column 0) becomes the warehouse id.
                start(GoodsDetailsFM.newInstance(dataList.get(position).get(1),dataList.get(position).get(0)));
            }
        });
        vhTableView.setFirstColumnIsMove(true);
        vhTableView.setOnRefreshListener(this);
    }


    /** 获取仓库级别列表数据
     * 地址：/api//MaterialManage/getWarehouseLevelList.do
     方法：POST
     每个级别生成一个单选按钮*/
    public void initFlowLayoutData()
    {
        // This request carries the warehouse-list tag, so the cancel in onDestroyView also covers
        // it.
        OkHttpUtils.post(Urls.BASE_URL+"/api//MaterialManage/getWarehouseLevelList.do")
                .tag(Urls.BASE_URL+"/api/MaterialManage/getWarehouseListByWarehouseLevelId.do")
                .execute(new JsonCallback<ShuiQinBean>(ShuiQinBean.class) {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean s, Request request, @Nullable Response response) {
                        // The first and last rows are dropped; only the rows in between become
                        // levels.
                        s.getRows().remove(s.getRows().size()-1);
                        s.getRows().remove(0);

                        levelBeans=s.getRows();
                        LayoutInflater inflater=LayoutInflater.from(getContext());
                        for (int i=0;i<s.getRows().size();i++)
                        {
                            RadioButton view=(RadioButton) inflater.inflate(R.layout.radio_btn_liable,personRadioGroup,false);
                            view.setText(s.getRows().get(i).get(1));
                            // The button id equals its index. onCheckedChanged uses checkedId
                            // directly as an index, so the third level gets id 2 and reads
                            // levelBeans.get(2).
                            view.setId(i);
                            personRadioGroup.addView(view);
                        }

                        // When there are no levels, no button 0 exists and nothing triggers the
                        // first warehouse load.
                        if (personRadioGroup.findViewById(0)!=null)
                        {
                            ((RadioButton)personRadioGroup.findViewById(0)).setChecked(true);
                        }
                    }
                });
    }


    /**
     * url:api/MaterialManage/getWarehouseListByWarehouseLevelId.do 方法 post 参数 categoryid ckmc(仓库名称) page(第几页) rows(条目数)
     * */
    public void getData(String categoryid,String ckmc)
    {
        // The keyword is saved before the request, so later refresh and load-more calls reuse it.
        searchName=ckmc;
        OkHttpUtils.post(Urls.BASE_URL+"/api/MaterialManage/getWarehouseListByWarehouseLevelId.do")
                .tag(Urls.BASE_URL+"/api/MaterialManage/getWarehouseListByWarehouseLevelId.do")
                .params("categoryid",categoryid)
                .params("ckmc",ckmc)
                .params("page",""+pageNo)
                .params("rows",pageSize)
                .execute(new DialogCallback<ShuiQinBean>(getActivity(),ShuiQinBean.class,"加载中") {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean shuiQinBean, Request request, @Nullable Response response) {
                        //获取TableView数据
                        VHTableView.updataTable(shuiQinBean.getRows(),titleData,contentData,pageNo);
                        notifyTable(titleData,contentData);

                        shuiQinBean.getRows().remove(shuiQinBean.getRows().size()-1);
                        shuiQinBean.getRows().remove(0);

                        // Page 1 replaces dataList, and later pages append to it. A later page
                        // that holds only two rows becomes empty after trimming, so it shows the
                        // notice and leaves dataList unchanged.
                        if (pageNo==1)
                        {
                            dataList=shuiQinBean.getRows();
                        }else
                        {
                            //当加载完数据后返回列表也为0 就提示已经全部加载完了
                            if (shuiQinBean.getRows().size()==0)
                            {
                                Toast.makeText(getContext(), "已经全部加载完毕", Toast.LENGTH_SHORT).show();
                            }else
                            {
                                dataList.addAll(shuiQinBean.getRows());
                            }

                        }
                    }
                });
    }


    /**
     * Page 1 installs a new VHGoodAdapter, and later pages refresh the widths and rows in place.
     * If either list is empty, the table is removed and a no-data notice is shown.
     */
    private void notifyTable(List<String> titleData, List<List<String>> contentData) {
        if (titleData.size() > 0 && contentData.size() > 0) {
            if (pageNo > 1) {
                vhTableView.loadMoreFinish();
                vhTableView.updataMaxWidth(contentData,titleData);//更新最大宽度
                vhTableView.notifyDataChanged();
            } else {
                VHGoodAdapter tableAdapter=new VHGoodAdapter(getActivity(),titleData,contentData);
                vhTableView.setAdapter(tableAdapter);
            }
        } else {
            vhTableView.removeListView();
            Toast.makeText(getActivity(), "当前筛选条件无数据", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * checkedId doubles as the index into levelBeans because of the ids set in initFlowLayoutData.
     * The keyword is cleared, which also resets searchName through getData.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        pageNo=1;
        searchAddress=levelBeans.get(checkedId).get(0);
        getData(searchAddress,"");
    }

    /**
     * Requests the next page with the saved level and keyword.
     */
    @Override
    public void onLoadMore(TableViewPullToRefreshLayout pullToRefreshLayout) {
        pageNo++;
        getData(searchAddress,searchName);
    }

    /**
     * Reloads page 1 with the saved level and keyword.
     */
    @Override
    public void onRefresh(TableViewPullToRefreshLayout pullToRefreshLayout) {
        pageNo=1;
        getData(searchAddress,searchName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both the warehouse-list and level requests share this tag, so this one call cancels
        // either kind while it is pending.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL+"/api/MaterialManage/getWarehouseListByWarehouseLevelId.do");
        ButterKnife.unbind(this);
    }

    /**
     * This listener expects the clicked view's tag to hold an Integer row index into bean. Columns
     * 2 and 3 of that row are passed to SkipMapFM as lat and longt.
     */
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position= (int) v.getTag();
            String lat=bean.get(position).get(2);
            String longt=bean.get(position).get(3);
            start(SkipMapFM.newInstance(false,lat,longt));
        }
    };
}
