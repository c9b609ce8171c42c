/*
 * A fragment that shows the result of a push as a table. newInstance stores id and tzzl as
 * arguments, onCreate reads them back, and onCreateView binds the views and runs init. init turns
 * off refresh and load-more and requests the result, sending id as the url parameter. For a
 * response with at least two rows, VHTableView.updataTable is called with the rows, titleData,
 * contentData and 1. notifyTable then shows the lists in a new VHTableAdapter when both are
 * non-empty, and otherwise removes the list and shows a toast.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.DataBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class LookPushStateFM extends SwipeBackFragment {
    @Bind(R.id.titlebar)
    TitleBar titlebar;
    @Bind(R.id.vhTableView)
    VHTableView vhTableView;
    /**
     * Set from the arguments in onCreate; stays null when no arguments were supplied.
     */
    String id;
    String tzzl;
    List<String> titleData = new ArrayList<>();
    List<List<String>> contentData = new ArrayList<>();

    /**
     * Passing values through the arguments Bundle lets them survive the fragment being re-created
     * by the system.
     */
    public static LookPushStateFM newInstance(String id,String tzzl){
        Bundle args = new Bundle();
        LookPushStateFM fragment = new LookPushStateFM();
        args.putString("id",id);
        args.putString("tzzl",tzzl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            id = args.getString("id");
            tzzl = args.getString("tzzl");
        }
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_look_push_state, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init(){

        titlebar.setTitle("推送结果");

        vhTableView.setRefreshEnable(false);
        vhTableView.setLoadMoreEnable(false);

        // The request is tagged with this fragment so onDestroyView can cancel it.
        OkHttpUtils.get(Urls.BASE_URL + "/api/push/pushResult.do")
                .tag(this)
                .params("url",id)
                .params("tzzl",tzzl)
                .execute(new DialogCallback<DataBean>(getContext(),DataBean.class,"加载中"){
                    @Override
                    public void onResponse(boolean isFromCache, DataBean s, Request request, @Nullable Response response) {
                        // A null bean, a null row list or fewer than two rows leaves the table as
                        // it is, so no table and no toast appear.
                        if (s!=null&&s.getRows()!=null&&s.getRows().size()>=2){
                            VHTableView.updataTable(s.getRows(), titleData, contentData, 1);
                            notifyTable(titleData, contentData);
                            // The last row and then the first are dropped from the response list,
                            // but only after the table was built from it. Removing the last one
                            // first keeps index 0 on the original first row: [a,b,c] becomes
                            // [a,b], then [b].
                            s.getRows().remove(s.getRows().size()-1);
                            s.getRows().remove(0);
                        }
                    }
                });
    }

    private void notifyTable(List<String> titleData, List<List<String>> contentData) {
        // An adapter is built only when there is at least one title and one content row. Otherwise
        // the list view is removed and a toast reports that nothing has been pushed.
        if (titleData.size() > 0 && contentData.size() > 0) {
            VHTableAdapter adapter = new VHTableAdapter(getActivity(), titleData, contentData);
            vhTableView.setAdapter(adapter);
        } else {
            vhTableView.removeListView();
            Toast.makeText(getActivity(), "没有推送过信息", Toast.LENGTH_SHORT).show();
        }
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The response handler in init uses vhTableView, which unbind sets to null, so pending
        // requests are cancelled before unbinding.
        OkHttpUtils.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }


}
