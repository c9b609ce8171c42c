/*
 * Binds ZoneLiableFragment's four view fields to the views with matching ids in an inflated
 * layout, and clears them again. bind finds each view as required and casts it to the field's
 * type. unbind sets the same fields back to null, and the fragment's callbacks test for that null
 * to know the views are gone.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.fragment;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.vhtableview.VHLiableTableView;

public class ZoneLiableFragment$$ViewBinder<T extends ZoneLiableFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each found view before it is cast and stored on the target.
    View view;
    view = finder.findRequiredView(source, R.id.personRadioGroup, "field 'personRadioGroup'");
    target.personRadioGroup = (RadioGroup) finder.castView(view, R.id.personRadioGroup, "field 'personRadioGroup'");
    view = finder.findRequiredView(source, R.id.vhTableView, "field 'vhTableView'");
    target.vhTableView = (VHLiableTableView) finder.castView(view, R.id.vhTableView, "field 'vhTableView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    // Runs from ButterKnife.unbind in the fragment's onDestroyView, so any network callback that
    // arrives later sees null fields.
    target.personRadioGroup = null;
    target.vhTableView = null;
    target.title = null;
    target.content = null;
  }
}
