/*
 * Binds the seven view fields of MyMessageFM to views found by resource id in the given source,
 * and clears them again. bind looks up each id with findRequiredView, so a missing view makes
 * binding fail instead of leaving a field null; typed fields go through castView, while
 * friendListViewLayout is stored as a plain View.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child;

import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class MyMessageFM$$ViewBinder<T extends cn.veldavo.nx_waterplatform.ui.fragment.me.child.MyMessageFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.bottomBar = finder.castView(view, R.id.bottom_bar, "field 'bottomBar'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.pullListView, "field 'pullListView'");
    target.pullListView = finder.castView(view, R.id.pullListView, "field 'pullListView'");
    view = finder.findRequiredView(source, R.id.friendListView, "field 'friendListView'");
    target.friendListView = finder.castView(view, R.id.friendListView, "field 'friendListView'");
    view = finder.findRequiredView(source, R.id.friendListViewLayout, "field 'friendListViewLayout'");
    // No cast here because the field is declared as View, so any view type in the layout fits.
    target.friendListViewLayout = view;
    view = finder.findRequiredView(source, R.id.sideBar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sideBar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.showText, "field 'showText'");
    target.showText = finder.castView(view, R.id.showText, "field 'showText'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls every field that bind set, so the fragment keeps no view references once its
    // view is gone.
    target.bottomBar = null;
    target.titleBar = null;
    target.pullListView = null;
    target.friendListView = null;
    target.friendListViewLayout = null;
    target.sideBar = null;
    target.showText = null;
  }
}
