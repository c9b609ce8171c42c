/*
 * Attaches UpdataUserMsgFM's fields to the views of its inflated layout and routes row clicks to
 * its clicks method. The display views (title bar, circular head image, and the type, phone and
 * name texts) are cast to their field types. The four row containers stay plain Views, and each
 * gets a DebouncingOnClickListener that calls target.clicks(View). Every row click therefore
 * reaches one method, which must branch on view id.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class UpdataUserMsgFM$$ViewBinder<T extends UpdataUserMsgFM> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
    target.titleBar = (TitleBar) finder.castView(view, R.id.titlebar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.headImageView, "field 'headImageView'");
    target.headImageView = (CircleImageView) finder.castView(view, R.id.headImageView, "field 'headImageView'");
    // Each row container is both a bound field and a click source, which is why its description
    // names both the field and the method clicks.
    view = (View) finder.findRequiredView(source, R.id.imageLayout, "field 'imageLayout' and method 'clicks'");
    target.imageLayout = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View v) {
        target.clicks(v);
      }

    });
    view = (View) finder.findRequiredView(source, R.id.typeLayout, "field 'typeLayout' and method 'clicks'");
    target.typeLayout = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View v) {
        target.clicks(v);
      }

    });
    // The text views get no listener; only the four row ids are wired to clicks.
    view = (View) finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) finder.castView(view, R.id.type, "field 'type'");
    view = (View) finder.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout' and method 'clicks'");
    target.phoneLayout = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View v) {
        target.clicks(v);
      }

    });
    view = (View) finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = (TextView) finder.castView(view, R.id.phone, "field 'phone'");
    view = (View) finder.findRequiredView(source, R.id.nameLayout, "field 'nameLayout' and method 'clicks'");
    target.nameLayout = (View) view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override public void doClick(View v) {
        target.clicks(v);
      }

    });
    view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
  }

  /**
   * Clears the same nine fields that bind set, so the fragment keeps no view references.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.headImageView = null;
    target.imageLayout = null;
    target.typeLayout = null;
    target.type = null;
    target.phoneLayout = null;
    target.phone = null;
    target.nameLayout = null;
    target.name = null;
  }
}
