/*
 * Shows one site's water-level series as a table in a swipe-back fragment. The bean is passed
 * through the argument bundle by the factory, read back in onCreate, and turned into table columns
 * once the view is inflated and bound. When the series has too few rows, a toast is shown and the
 * screen closes itself one second later.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ShuiWeiGraphsBean;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

import java.util.ArrayList;
import java.util.List;

public class DetailsSiteDetailFM extends SwipeBackFragment {

    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.vht_table)
    VHTableView vhTableView;//表格控件

    /**
     * Bundle key shared by newInstance when storing the bean and onCreate when reading it.
     */
    private static String DATA = "data";

    private ShuiWeiGraphsBean shuiWeiGraphsBean;

    /**
     * Storing the bean in arguments rather than a field lets the system restore it if the fragment
     * is recreated.
     */
    public static DetailsSiteDetailFM newInstance(ShuiWeiGraphsBean bean) {
        Bundle args = new Bundle();
        DetailsSiteDetailFM fragment = new DetailsSiteDetailFM();
        args.putSerializable(DATA, bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_details_site_details,container,false);
        // Binding must precede initData, which writes to titlebar and vhTableView.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the bean stays null and initData takes the no-data branch.
        if(null !=bundle){
            shuiWeiGraphsBean = (ShuiWeiGraphsBean) bundle.getSerializable(DATA);
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    private void initData() {
        titlebar.setTitle("详情信息");
        // More than one row is required because the last row is dropped below, so a single row
        // would leave nothing to show.
        if(null!=shuiWeiGraphsBean && null!=shuiWeiGraphsBean.getRows() && shuiWeiGraphsBean.getRows().size()>1){
            List<String[]> rows = new ArrayList<>();
            rows.addAll(shuiWeiGraphsBean.getRows());
            rows.remove(rows.size()-1);

            List<List<String>> contentData = new ArrayList<>();//表格主体内容集合
            List<String> titleData = new ArrayList<>();//表格标题内容集合
            List<List<String>> data = new ArrayList<>();
            // Transposes rows into columns: rows [["08:00","1.2"],["09:00","1.3"]] become
            // [["08:00","09:00"],["1.2","1.3"]]. Every row must be at least as long as the first
            // one.
            for (int i = 0; i < rows.get(0).length; i++) {
                List<String> list = new ArrayList<>();
                for (int j = 0; j < rows.size(); j++) {
                    list.add(rows.get(j)[i]);
                }
                data.add(list);
            }
            List<String> list1 = new ArrayList<>();
            list1.add("时间");
            list1.add("水位");
            List<String> list2 = new ArrayList<>();
            list2.add("");
            list2.add("");
            // Prepends the time and water-level header column and appends a two-cell blank column.
            data.add(0,list1);
            data.add(data.size(),list2);
            // titleData and contentData are passed empty here; notifyQMKHJGTable only uses them if
            // both come back non-empty.
            VHTableView.updataTable(data, titleData, contentData, 1);
            vhTableView.setRefreshEnable(false);
            vhTableView.setLoadMoreEnable(false);
            notifyQMKHJGTable(titleData, contentData);
        }else{
            Toast.makeText(getContext(), "暂未查询到数据", Toast.LENGTH_SHORT).show();
            // The one-second delay lets the toast appear before the fragment is popped.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    _mActivity.onBackPressedSupport();
                }
            },1000);
        }
    }


    //刷新table列表
    private void notifyQMKHJGTable(List<String> title_column_data, List<List<String>> main_column_data) {
        // If either list is empty, no adapter is attached and the table stays blank.
        if (title_column_data.size() > 0 && main_column_data.size() > 0) {
            VHTableAdapter adapter = new VHTableAdapter(getActivity(), title_column_data, main_column_data);
            vhTableView.setAdapter(adapter);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
