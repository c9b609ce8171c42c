/*
 * Binds the title bar, picture grid and OK button of a SelectPictrueActivity from source, and sets
 * those three fields back to null on unbind.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class SelectPictrueActivity$$ViewBinder<T extends SelectPictrueActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: a missing id stops binding with an error naming the field. castView
   * casts each view to the field's declared type. The recyclerView field comes from the
   * pictureRecyclerView id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.pictureRecyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.pictureRecyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.okBtn, "field 'okBtn'");
    target.okBtn = finder.castView(view, R.id.okBtn, "field 'okBtn'");
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.recyclerView = null;
    target.okBtn = null;
  }
}
