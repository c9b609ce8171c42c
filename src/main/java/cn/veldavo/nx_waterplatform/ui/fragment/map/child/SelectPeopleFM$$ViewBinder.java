/*
 * Looks up each view field SelectPeopleFM needs by its layout id and assigns it to the fragment,
 * then nulls those same fields on unbind so the fragment holds no views after onDestroyView.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.SideBar;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class SelectPeopleFM$$ViewBinder<T extends SelectPeopleFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout, and castView does the same if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.friendListView, "field 'friendListView'");
    target.friendListView = finder.castView(view, R.id.friendListView, "field 'friendListView'");
    view = finder.findRequiredView(source, R.id.sideBar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.sideBar, "field 'sideBar'");
    view = finder.findRequiredView(source, R.id.showText, "field 'showText'");
    target.showText = finder.castView(view, R.id.showText, "field 'showText'");
    view = finder.findRequiredView(source, R.id.friendListViewLayout, "field 'friendListViewLayout'");
    target.friendListViewLayout = finder.castView(view, R.id.friendListViewLayout, "field 'friendListViewLayout'");
  }

  @Override
  public void unbind(T target) {
    // Runs from ButterKnife.unbind in SelectPeopleFM.onDestroyView.
    target.titlebar = null;
    target.friendListView = null;
    target.sideBar = null;
    target.showText = null;
    target.friendListViewLayout = null;
  }
}
