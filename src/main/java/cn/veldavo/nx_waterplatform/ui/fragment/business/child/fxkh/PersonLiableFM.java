/*
 * Shows a title bar over three tabbed child pages, all built only after a server request returns
 * the title data. onCreateView binds the views and calls initDate, which posts a request tagged
 * "liableFragment"; its callback passes the response to initPagerAdapter, which builds the pages
 * and the title-bar actions. The title bar shows either a download action or an open action,
 * depending on whether the named file already exists in the download directory. A download swaps
 * the bar to the open action once progress reaches 100, and onDestroyView cancels the title
 * request by its tag.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.ixtero.okhttputils.callback.FileCallback;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.LiableTitleBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.DownLoadFile;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.OpenFileClass;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.PersonLiableFragmentAdapter;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment.RunwayPersonLiableFragment;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment.WaterPersonLiableFragment;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment.ZoneLiableFragment;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.NotScrollViewPager;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class PersonLiableFM extends SwipeBackFragment {
  @Bind(R.id.titlebar)         TitleBar        titleBar;
  @Bind(R.id.tabLayout)        TabLayout       tabLayout;
  @Bind(R.id.viewPager)        NotScrollViewPager      viewPager;
  String title;

  PersonLiableFragmentAdapter adapter;
  List<Fragment>              fragments;
  List<String>                titles;
  LiableTitleBean liableTitleBean;

  /**
   * The title goes into the arguments Bundle under "TITLE" so onCreate can read it back, including
   * after the fragment is recreated.
   */
  public static PersonLiableFM newInstance(String title) {
    Bundle args = new Bundle();
    PersonLiableFM fragment = new PersonLiableFM();
    args.putString("TITLE", title);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      // If no arguments were set, title stays null and the title bar gets a null title.
      title = args.getString("TITLE");
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.c_fm_person_liable, container, false);
    ButterKnife.bind(this, view);

    // The pager and actions are created only in the response callback, so until it arrives the
    // bound views have no adapter and no actions.
    initDate();

    return view;
  }
  public void initDate() {
    titleBar.setTitle(title);
    // This tag must match the one passed to cancelTag in onDestroyView.
    OkHttpUtils.post(Urls.BASE_URL + "/api/fxkh/getZrzTitle.do")
        .tag("liableFragment")
        .execute(new DialogCallback<LiableTitleBean>(getActivity(), LiableTitleBean.class, "加载中") {
          @Override
          public void onResponse(boolean isFromCache, LiableTitleBean liableTitleBean, Request request, @Nullable Response response) {
                initPagerAdapter(liableTitleBean);
          }
        });
  }
  public void initPagerAdapter(LiableTitleBean liableTitleBean) {
    this.liableTitleBean = liableTitleBean;
    fragments = new ArrayList<>();
    // Every page gets the same response object; the order here must match the order of titles
    // below, so index 0 pairs with the first title.
    fragments.add(ZoneLiableFragment.newInstance(liableTitleBean));
    fragments.add(WaterPersonLiableFragment.newInstance(liableTitleBean));
    fragments.add(RunwayPersonLiableFragment.newInstance(liableTitleBean));
    titles = new ArrayList<>();
    titles.add("责任区安排");
    titles.add("水库责任人");
    titles.add("堤垸责任人");
    adapter = new PersonLiableFragmentAdapter(getChildFragmentManager(), fragments, titles);
    // With three pages, a limit of 3 keeps every page alive and avoids rebuilding them when tabs
    // change.
    viewPager.setOffscreenPageLimit(3);
    viewPager.setAdapter(adapter);
    viewPager.setNoScroll(true);
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.setTabMode(TabLayout.MODE_FIXED);

    downloadAction = new TitleBar.ImageAction(R.mipmap.download) {
      @Override
      public void performAction(View view) {
        // A missing data object or an empty URL stops the download with a toast instead of a
        // request.
        if(liableTitleBean.getData()==null || TextUtils.isEmpty(liableTitleBean.getData().getUrl())){
          Toast.makeText(getContext(), "下载失败,下载路径为空", Toast.LENGTH_SHORT).show();
        }else{
          OkHttpUtils.get(liableTitleBean.getData().getUrl())
              .execute(new FileCallback(DownLoadFile.getDownloadCatalog(), liableTitleBean.getData().getForgname()) {

                @Override
                public void onResponse(boolean isFromCache, File file, Request request, @Nullable Response response) {
                  // file 即为文件数据，文件保存在指定目录
                }
                @Override
                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                  // The progress fraction is rounded after scaling, so 0.996 gives 100 and
                  // triggers the swap; each later update at 100 repeats the swap, which is
                  // harmless because all actions are removed first.
                  if(Math.round(progress*100) == 100){
                    titleBar.removeAllActions();
                    titleBar.addAction(downloadOkAction);
                  }
                }
              });
        }
      }
    };
    downloadingAction = new TitleBar.ImageAction(R.mipmap.download_ing) {
      @Override
      public void performAction(View view) {

      }
    };
    // When data is null, fName is null, and the string concatenations below yield the catalog path
    // followed by "null".
    final String fName = liableTitleBean.getData() == null ? null : liableTitleBean.getData().getForgname();
    downloadOkAction = new TitleBar.ImageAction(R.mipmap.download_ok) {
      @Override
      public void performAction(View view) {
        // Builds the same catalog-plus-name path that the download callback saves to, then hands
        // it to the opener.
        File file = new File(DownLoadFile.getDownloadCatalog() + fName);
        OpenFileClass.openFile(getContext(), file);
      }
    };
    File file = new File(DownLoadFile.getDownloadCatalog() + fName);
    // An existing file skips the download step and shows the open action straight away.
    if(file.exists()){
      titleBar.addAction(downloadOkAction);
    }else{
      titleBar.addAction(downloadAction);
    }
  }
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Only the tagged title request is cancelled; the file download is started without a tag.
    OkHttpUtils.getInstance().cancelTag("liableFragment");
  }

  TitleBar.Action downloadAction;
  TitleBar.Action downloadingAction;
  TitleBar.Action downloadOkAction;
  DownLoadFile.DownloadListener downloadListener = new DownLoadFile.DownloadListener() {
    @Override
    public void progress(int progress) {
      // Reads progress from the static map keyed by file name rather than from the argument; this
      // requires getData() to be non-null.
      if (DownLoadFile.downloadProgressJianDuZhiFa.get(liableTitleBean.getData().getForgname()) == 100) {
        titleBar.removeAllActions();
        titleBar.addAction(downloadOkAction);
      }
    }
  };
  /**
   * The message contents are ignored; any message switches the bar to the downloading icon.
   */
  public void updataAction(Message msg) {
    titleBar.removeAllActions();
    titleBar.addAction(downloadingAction);
  }
  MyHandler handler = new MyHandler(this);
  /**
   * Being static and holding only a weak reference, queued messages do not keep the fragment
   * alive, and messages that arrive after it is collected are dropped.
   */
  public static class MyHandler extends Handler {
    WeakReference<PersonLiableFM> weakReference;
    public MyHandler(PersonLiableFM framgnet) {
      weakReference = new WeakReference<>(framgnet);
    }

    @Override
    public void handleMessage(Message msg) {
      if (weakReference.get() != null) {
        weakReference.get().updataAction(msg);
      }
    }
  }
}
