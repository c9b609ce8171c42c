/*
 * Stores four views of ChatMessageSetFM's layout in its fields: the two SwitchCompat toggles
 * switchCancel and switchClose, the clear row, and the TitleBar under id titlebar. unbind sets all
 * four back to null.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class ChatMessageSetFM$$ViewBinder<T extends ChatMessageSetFM> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switchCancel, "field 'switchCancel'");
    target.switchCancel = finder.castView(view, R.id.switchCancel, "field 'switchCancel'");
    view = finder.findRequiredView(source, R.id.switchClose, "field 'switchClose'");
    target.switchClose = finder.castView(view, R.id.switchClose, "field 'switchClose'");
    view = finder.findRequiredView(source, R.id.clearLayout, "field 'clearLayout'");
    // clearLayout is declared as a plain View, so it is assigned without castView.
    target.clearLayout = view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
  }

  @Override public void unbind(T target) {
    target.switchCancel = null;
    target.switchClose = null;
    target.clearLayout = null;
    target.titleBar = null;
  }
}
