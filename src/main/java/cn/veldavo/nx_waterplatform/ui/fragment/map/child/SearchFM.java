/*
 * Runs a search panel over the map: the user types a keyword or picks tags from three
 * FlowTagLayouts, and tapping the search label posts the collected criteria on EventBus, then
 * closes the page. initData fills the top tag list from query 721 and the region list from
 * getAdcdApp. Choosing a top tag fetches query 722 for that category, and when more than one row
 * comes back, the bottom tag group is filled and shown. Text edits and tag picks all write into
 * the shared searchMessageBean and messageEvent. The text of tvSearch, "搜索" or "取消", decides in
 * setOnClick whether anything is posted.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.fragment.SupportActivity;
import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.adapter.SearchTagAdapter;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.GCLBBean;
import cn.veldavo.nx_waterplatform.bean.QYXLKBean;
import cn.veldavo.nx_waterplatform.bean.SearchMessageBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.callback.JsonCallback;
import cn.veldavo.nx_waterplatform.event.MessageEvent;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.ClearEditText;
import cn.veldavo.nx_waterplatform.view.flowlayout.FlowTagLayout;
import cn.veldavo.nx_waterplatform.view.flowlayout.OnTagSelectListener;

import com.allen.library.CommonTextView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SearchFM extends SwipeBackFragment implements OnTagSelectListener {

    @Bind(R.id.map_cet)
    ClearEditText mapCet;
    @Bind(R.id.top_flowtag)
    FlowTagLayout topFlowtag;
    @Bind(R.id.bottom_flowtag)
    FlowTagLayout bottomFlowtag;
    @Bind(R.id.top_view)
    View topView;
    @Bind(R.id.center_flowtag)
    FlowTagLayout centerFlowtag;
    @Bind(R.id.gcdb_ly)
    LinearLayout gcdbLy;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.commonTextView)
    CommonTextView commonTextView;

    /**
     * The int given to each adapter's constructor (1 top, 3 bottom, 2 center) is the same code
     * later passed to that adapter's onlyAddAll.
     */
    private SearchTagAdapter<BaseBean> mTopTagAdapter;
    private SearchTagAdapter<BaseBean> mBottomTagAdapter;
    private SearchTagAdapter<BaseBean> mCenterTagAdapter;
    /**
     * Posted on search: its message carries the typed text and its messageId the chosen top tag
     * id, while the criteria bean is attached only just before posting.
     */
    private MessageEvent messageEvent;
    /**
     * Collects criteria across text edits and tag selections: top id and text, bottom id and text,
     * and the chosen region bean.
     */
    private SearchMessageBean searchMessageBean;

    public static SearchFM newInstance() {
        Bundle args = new Bundle();
        SearchFM fragment = new SearchFM();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_search, container, false);
        ButterKnife.bind(this, view);
        // On KitKat and later the status bar is made translucent, so topView is sized to
        // getStatusBarHeight() to keep the real content below the bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getActivity().getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            topView.setLayoutParams(params);
        }
        // initData touches the bound views, so it has to come after ButterKnife.bind.
        initData();
        return attachToSwipeBack(view);
    }

    private void initData() {

        // New event and criteria objects are made on every view creation; the text watcher, the
        // tag listener and setOnClick below all write into these same two objects.
        messageEvent = new MessageEvent();
        searchMessageBean = new SearchMessageBean();

        commonTextView.setRightDrawableRight(getResources().getDrawable(R.drawable.ic_map_jiantou));
        //设置适配器
        mTopTagAdapter = new SearchTagAdapter<>(getActivity(), 1);
        topFlowtag.setTagCheckedMode(1);
        topFlowtag.setAdapter(mTopTagAdapter);
        mBottomTagAdapter = new SearchTagAdapter<>(getActivity(), 3);
        bottomFlowtag.setTagCheckedMode(1);
        bottomFlowtag.setAdapter(mBottomTagAdapter);
        mCenterTagAdapter = new SearchTagAdapter<>(getActivity(), 2);
        centerFlowtag.setTagCheckedMode(1);
        centerFlowtag.setAdapter(mCenterTagAdapter);

        // All three layouts report to the same onItemSelect, which tells them apart by the
        // parent's id.
        topFlowtag.setOnTagSelectListener(this);
        centerFlowtag.setOnTagSelectListener(this);
        bottomFlowtag.setOnTagSelectListener(this);

        //网络请求
        OkHttpUtils.get(Urls.BASE_URL + "/cxxx/api/excute.do")
                .tag(this)
                .params("sqlid", "721")
                .execute(new DialogCallback<GCLBBean>(getActivity(), GCLBBean.class, "加载中") {
                    // The query 721 response goes straight into the top adapter with type code 1.
                    @Override
                    public void onResponse(boolean isFromCache, GCLBBean gclbBean, Request request, @Nullable Response response) {
                        int type = 1;
                        mTopTagAdapter.onlyAddAll(gclbBean, type);
                    }
                });

        OkHttpUtils.post(Urls.BASE_URL + "/api/sqxx/getAdcdApp.do")
                .tag(this)
                .execute(new JsonCallback<QYXLKBean>(QYXLKBean.class) {
                    // The region response feeds the center list with type code 2; that list is
                    // expanded through commonTextView.
                    @Override
                    public void onResponse(boolean isFromCache, QYXLKBean qyxlkBean, Request request, @Nullable Response response) {
                        int type2 = 2;
                        mCenterTagAdapter.onlyAddAll(qyxlkBean, type2);
                    }
                });

        mapCet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Non-empty text arms the search label and records the text as both the event message
            // and the top string; clearing the field only switches the label to "取消" and leaves
            // the earlier text stored.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    tvSearch.setText("搜索");
                    messageEvent.setMessage(s.toString());
                    searchMessageBean.setTopStr(s.toString());
                } else {
                    tvSearch.setText("取消");
                }
            }
        });
    }


    /**
     * Reached through the binder's listeners for tv_search and commonTextView.
     */
    @OnClick({R.id.tv_search, R.id.commonTextView})
    void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // The label text acts as the state flag: "搜索" posts the search first, while "取消"
                // only closes the page.
                if ("搜索".equals(tvSearch.getText())) {
                    // When no region was picked, a region with empty adcd and adnm is filled in,
                    // so receivers always get a non-null region bean.
                    if (searchMessageBean.getQyxlkBean() == null) {
                        QYXLKBean.QyxlkBean qyxlkBean = new QYXLKBean.QyxlkBean();
                        qyxlkBean.setAdcd("");
                        qyxlkBean.setAdnm("");
                        searchMessageBean.setQyxlkBean(qyxlkBean);
                    }
                    messageEvent.setMessageBean(searchMessageBean);
                    EventBus.getDefault().post(messageEvent);
                }
                ((SupportActivity) getActivity()).onBackPressedSupport();
                break;
            // Expands the region list and swaps the arrow icon; picking a region in onItemSelect
            // collapses it and restores ic_map_jiantou.
            case R.id.commonTextView:
                centerFlowtag.setVisibility(View.VISIBLE);
                commonTextView.setRightDrawableRight(getResources().getDrawable(R.drawable.ic_map_jt_pre));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are tagged with this fragment, so cancelling by tag keeps late callbacks from
        // touching adapters and views after the fields were cleared.
        ButterKnife.unbind(this);
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * The selected positions come from the layout's adapter; null or empty means the last tag in
     * that group was deselected.
     */
    @Override
    public void onItemSelect(FlowTagLayout parent, int positoin, List<Integer> selectedList) {
        switch (parent.getId()) {
            case R.id.top_flowtag:
                if (selectedList != null && selectedList.size() > 0) {
                    tvSearch.setText("搜索");
                    // Each selected item is a row of strings with the id at index 0 and the label
                    // at index 1; with several positions the last one wins in the bean, and one
                    // 722 request is sent per position.
                    for (int i : selectedList) {
                        List<String> lists = (List<String>) parent.getAdapter().getItem(i);
                        messageEvent.setMessageId(lists.get(0));
                        searchMessageBean.setTopID(lists.get(0));
                        searchMessageBean.setTopStr(lists.get(1));
                        System.out.println(lists.get(0) + "   TOP");


                        //网络请求
                        OkHttpUtils.get(Urls.BASE_URL + "/cxxx/api/excute.do")
                                .tag(this)
                                .params("sqlid", "722")
                                .params("gclb", lists.get(0))
                                .execute(new JsonCallback<GCLBBean>(GCLBBean.class) {
                                    // More than one row means the category has subcategories: the
                                    // old bottom choice is cleared and the bottom group is
                                    // refilled and shown; otherwise the choice is cleared and the
                                    // group hidden.
                                    @Override
                                    public void onResponse(boolean isFromCache, GCLBBean qyxlkBean, Request request, @Nullable Response response) {
                                        if (qyxlkBean.getData().size() > 1) {
                                            searchMessageBean.setBottomID("");
                                            searchMessageBean.setBottomStr("");
                                            gcdbLy.setVisibility(View.VISIBLE);
                                            int type3 = 3;
                                            mBottomTagAdapter.onlyAddAll(qyxlkBean, type3);
                                        } else {
                                            searchMessageBean.setBottomID("");
                                            searchMessageBean.setBottomStr("");
                                            gcdbLy.setVisibility(View.GONE);
                                        }
                                    }
                                });

                    }
                } else {
                    // Deselecting the top tag falls back to the typed text as the top string and
                    // drops the bottom choice, since it belonged to that tag; the label returns to
                    // "取消" even if text is present.
                    messageEvent.setMessageId("");
                    searchMessageBean.setTopID("");
                    searchMessageBean.setTopStr(mapCet.getText().toString());
                    searchMessageBean.setBottomID("");
                    searchMessageBean.setBottomStr("");
                    gcdbLy.setVisibility(View.GONE);
                    tvSearch.setText("取消");
                }
                break;
            case R.id.bottom_flowtag:
                // The bottom rows have the same id/label layout as the top ones; only the bean is
                // updated, and no request is made.
                if (selectedList != null && selectedList.size() > 0) {
                    tvSearch.setText("搜索");
                    for (int i : selectedList) {
                        List<String> lists = (List<String>) parent.getAdapter().getItem(i);
                        searchMessageBean.setBottomID(lists.get(0));
                        searchMessageBean.setBottomStr(lists.get(1));
                    }
                } else {
                    // Deselecting a bottom tag leaves the previously stored bottom id and text in
                    // the bean.
                    tvSearch.setText("取消");
                }
                break;
            case R.id.center_flowtag:
                if (selectedList != null && selectedList.size() > 0) {
                    tvSearch.setText("搜索");
                    for (int i : selectedList) {
                        // Region items are QyxlkBean objects rather than string rows; the chosen
                        // name is shown in commonTextView, the arrow is reset and the list
                        // collapsed.
                        QYXLKBean.QyxlkBean qyxlkBean = (QYXLKBean.QyxlkBean) parent.getAdapter().getItem(i);
                        commonTextView.setRightTextString(qyxlkBean.getAdnm());
                        commonTextView.setRightDrawableRight(getResources().getDrawable(R.drawable.ic_map_jiantou));
                        centerFlowtag.setVisibility(View.GONE);
                        searchMessageBean.setQyxlkBean(qyxlkBean);
                    }
                } else {
                    tvSearch.setText("取消");
                }
                break;
        }
    }


}
