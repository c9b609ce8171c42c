/*
 * Shows a responsibility table per area: it loads a list of areas, turns each into a radio button,
 * and loads the table for whichever area is checked. Data flows from requestDate's area list into
 * addressBean and the buttons, then from a check change into adcd, then from requestListData's
 * rows into the reused titleData/contentData lists and a new VHLiableAdapter. The check listener
 * must be registered before the buttons are added, because checking the first button is what
 * starts the first table request. Both requests share one tag, so onDestroyView cancels either
 * one.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.LiableTitleBean;
import cn.veldavo.nx_waterplatform.bean.QYXLKBean;
import cn.veldavo.nx_waterplatform.bean.ShuiQinBean;
import cn.veldavo.nx_waterplatform.callback.JsonCallback;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHLiableAdapter;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHLiableTableView;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHTableView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class ZoneLiableFragment extends SwipeBackFragment implements RadioGroup.OnCheckedChangeListener {


    @Bind(R.id.personRadioGroup)
    RadioGroup personRadioGroup;
    @Bind(R.id.vhTableView)
    VHLiableTableView vhTableView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content)
    TextView content;
    /**
     * Reused across every table request; they are handed to VHTableView.updataTable together with
     * the new rows, then wrapped by notifyTable.
     */
    private List<String> titleData = new ArrayList<>();
    private List<List<String>> contentData = new ArrayList<>();
    /**
     * Area rows in radio-button order, so a button's id is its index here.
     */
    List<QYXLKBean.QyxlkBean> addressBean;
    /**
     * Area code sent with the table request; set to the first area on load and replaced on each
     * check change.
     */
    String adcd;
    LiableTitleBean liableTitleBean;

    /**
     * Passes the header bean through the fragment arguments under "TITLE", so it is restored in
     * onCreate.
     */
    public static ZoneLiableFragment newInstance(LiableTitleBean liableTitleBean) {
        Bundle args = new Bundle();
        ZoneLiableFragment fragment = new ZoneLiableFragment();
        args.putSerializable("TITLE", liableTitleBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Stays null if no arguments were set; requestDate then skips filling the title and
            // content views.
            liableTitleBean = (LiableTitleBean) args.getSerializable("TITLE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zone_liable_fm, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // initDate uses the bound views, so it must run after onCreateView has called
        // ButterKnife.bind.
        initDate();
    }

    public void initDate() {
        vhTableView.setFirstColumnIsMove(true);
        // Registered before requestDate adds any buttons, so the programmatic check of button 0
        // reaches onCheckedChanged and loads the first table.
        personRadioGroup.setOnCheckedChangeListener(this);
        requestDate();
    }

    public void requestDate() {
        // The request is tagged with the getZrzArea URL, not its own URL, so the single cancelTag
        // in onDestroyView covers this request too.
        OkHttpUtils.post(Urls.BASE_URL + "/api/fxkh/getzrzAdcd.do")
                .tag(Urls.BASE_URL + "/api/fxkh/getZrzArea.do")
                .execute(new JsonCallback<QYXLKBean>(QYXLKBean.class) {
                    @Override
                    public void onResponse(boolean isFromCache, QYXLKBean qyxlkBean, Request request, @Nullable Response response) {
                        // personRadioGroup is null once the view is unbound, so a response that
                        // arrives after onDestroyView changes nothing.
                        if (qyxlkBean.getRows()!=null&&!qyxlkBean.getRows().isEmpty()&&personRadioGroup != null) {
                            addressBean = qyxlkBean.getRows();
                            adcd = qyxlkBean.getRows().get(0).getAdcd();
                            LayoutInflater inflater = LayoutInflater.from(getContext());
                            // one radio button per area, its id is the index into addressBean
                            for (int i = 0; i < qyxlkBean.getRows().size(); i++) {
                                RadioButton view = (RadioButton) inflater.inflate(R.layout.radio_btn_liable, personRadioGroup, false);
                                view.setText(qyxlkBean.getRows().get(i).getAdnm());
                                // Ids run 0 to n-1, so onCheckedChanged can use checkedId directly
                                // as an index into addressBean.
                                view.setId(i);
                                personRadioGroup.addView(view);
                            }
                            ((RadioButton) personRadioGroup.findViewById(0)).setChecked(true);
                        }
                    }
                });
        // Fills the header text right away from the arguments, without waiting for the network
        // response.
        if (liableTitleBean != null && liableTitleBean.getData() != null) {
            title.setText(liableTitleBean.getData().getTittle1());
            content.setText(liableTitleBean.getData().getContent1());

        }
    }

    /**
     * Builds a new adapter on each call instead of updating the old one; an empty title or content
     * list clears the table and shows a toast.
     */
    private void notifyTable(List<String> titleData, List<List<String>> contentData) {
        // Null after unbind, so a late response never touches a destroyed view.
        if (vhTableView != null) {
            if (titleData.size() > 0 && contentData.size() > 0) {
                VHLiableAdapter tableAdapter = new VHLiableAdapter(getActivity(), titleData, contentData);
                vhTableView.setAdapter(tableAdapter);
            } else {
                vhTableView.removeListView();
                Toast.makeText(getActivity(), "当前筛选条件无数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the table for the current adcd; it is only called from onCheckedChanged.
     */
    public void requestListData() {
        OkHttpUtils.post(Urls.BASE_URL + "/api/fxkh/getZrzArea.do")
                .tag(Urls.BASE_URL + "/api/fxkh/getZrzArea.do")
                .params("adcd", adcd)
                .execute(new JsonCallback<ShuiQinBean>(ShuiQinBean.class) {
                    @Override
                    public void onResponse(boolean isFromCache, ShuiQinBean shuiQinBean, Request request, @Nullable Response response) {
                        // Fewer than two rows are ignored, so the old table stays on screen.
                        if (shuiQinBean != null && shuiQinBean.getRows() != null && shuiQinBean.getRows().size() >= 2) {
                            VHTableView.updataTable(shuiQinBean.getRows(), titleData, contentData, 0);
                            notifyTable(titleData, contentData);
                            // The first and last rows are removed only after the table has been
                            // built, so the table is built from the full list.
                            shuiQinBean.getRows().remove(shuiQinBean.getRows().size() - 1);
                            shuiQinBean.getRows().remove(0);
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For example, checking the third button (id 2) selects addressBean.get(2) and requests
        // the table for its area code.
        adcd = addressBean.get(checkedId).getAdcd();
        requestListData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels both the area request and the table request, since both carry this tag.
        OkHttpUtils.getInstance().cancelTag(Urls.BASE_URL + "/api/fxkh/getZrzArea.do");
        // Unbinding nulls the view fields that the response callbacks check.
        ButterKnife.unbind(this);
    }
}
