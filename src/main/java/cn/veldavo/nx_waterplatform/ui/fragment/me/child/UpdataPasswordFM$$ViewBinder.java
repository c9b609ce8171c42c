/*
 * Finds the five views UpdataPasswordFM needs in an inflated layout and stores each in its field,
 * cast to its declared type. These are the title bar, the send-code text, the phone text and two
 * editable inputs for the verification code and the new password. No click listeners are attached
 * here, because the fragment sets its own in init. findRequiredView fails on an absent id rather
 * than leaving the field null.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class UpdataPasswordFM$$ViewBinder<T extends UpdataPasswordFM> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    // castView checks the found view against the field type and uses the same description in its
    // error message.
    target.titleBar = (TitleBar) finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.sendMessage, "field 'sendMessage'");
    target.sendMessage = (TextView) finder.castView(view, R.id.sendMessage, "field 'sendMessage'");
    view = (View) finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (TextView) finder.castView(view, R.id.phone, "field 'phone'");
    view = (View) finder.findRequiredView(source, R.id.yanZhengMa, "field 'yanZhengMa'");
    target.yanZhengMa = (EditText) finder.castView(view, R.id.yanZhengMa, "field 'yanZhengMa'");
    view = (View) finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) finder.castView(view, R.id.password, "field 'password'");
  }

  /**
   * Nulls every field that bind set, so the fragment holds no views after unbind.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.sendMessage = null;
    target.phone = null;
    target.yanZhengMa = null;
    target.password = null;
  }
}
