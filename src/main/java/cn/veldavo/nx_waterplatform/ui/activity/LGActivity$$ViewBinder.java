/*
 * Wires the login screen's views into LGActivity fields and routes its two clickable views to the
 * activity's clicks method. bind looks up each required view by id in the given source, casts it
 * to the field's type and assigns it. unbind clears the same four fields so the activity keeps no
 * view references.
 */
package cn.veldavo.nx_waterplatform.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.ClearEditText;

public class LGActivity$$ViewBinder<T extends cn.veldavo.nx_waterplatform.ui.activity.LGActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, so each listener attaches to the view it holds at that moment.
    View view;
    view = finder.findRequiredView(source, R.id.lg_phone, "field 'lgPhone'");
    target.lgPhone = finder.<ClearEditText>castView(view, R.id.lg_phone, "field 'lgPhone'");
    view = finder.findRequiredView(source, R.id.lg_pwd, "field 'lgPwd'");
    target.lgPwd = finder.<ClearEditText>castView(view, R.id.lg_pwd, "field 'lgPwd'");
    view = finder.findRequiredView(source, R.id.lg_sign_in, "field 'lgSignIn' and method 'clicks'");
    target.lgSignIn = finder.<Button>castView(view, R.id.lg_sign_in, "field 'lgSignIn'");
    // DebouncingOnClickListener drops rapid repeat clicks. Both listeners call the same clicks
    // method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lg_back_pwd, "field 'lgBackPwd' and method 'clicks'");
    target.lgBackPwd = finder.<TextView>castView(view, R.id.lg_back_pwd, "field 'lgBackPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicks(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.lgPhone = null;
    target.lgPwd = null;
    target.lgSignIn = null;
    target.lgBackPwd = null;
  }
}
