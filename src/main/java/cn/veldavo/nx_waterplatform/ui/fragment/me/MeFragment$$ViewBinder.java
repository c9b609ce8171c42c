/*
 * Binds the views of MeFragment's layout to its fields and sends six clickable views to one shared
 * handler. bind looks up five views by id and casts each into headImageView, userPhone, userName,
 * userType and version. It then puts a debouncing click listener on six more ids, and each
 * listener forwards the clicked view to target.clicks, which tells them apart by getId. unbind
 * nulls only the five view fields, so the click listeners stay on the views.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.veldavo.nx_waterplatform.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when source has no view with this id, and the description string
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.headImageView, "field 'headImageView'");
    // castView converts the found view to the field's declared type, here CircleImageView, and
    // reports the field name if the cast fails.
    target.headImageView = finder.castView(view, R.id.headImageView, "field 'headImageView'");
    view = finder.findRequiredView(source, R.id.userPhone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.userPhone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.userType, "field 'userType'");
    target.userType = finder.castView(view, R.id.userType, "field 'userType'");
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = finder.castView(view, R.id.version, "field 'version'");
    // All six ids share one handler, so each listener passes the clicked view on rather than a
    // fixed action.
    view = finder.findRequiredView(source, R.id.updataUser, "method 'clicks'");
    // DebouncingOnClickListener ignores a click that comes too soon after one it has just handled,
    // so a fast double tap reaches clicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // p0 is the tapped view, and its id picks the branch in MeFragment.clicks, for example
        // updataUser opens the profile edit screen.
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.outbtn, "method 'clicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mySiXin, "method 'clicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myZhiBan, "method 'clicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sheZhi, "method 'clicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clicks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.banBen, "method 'clicks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clicks(p0);
      }
    });
  }

  /**
   * Runs from MeFragment.onDestroyView through ButterKnife.unbind, and after it the fragment's
   * network callbacks see userType and headImageView as null.
   */
  @Override public void unbind(T target) {
    target.headImageView = null;
    target.userPhone = null;
    target.userName = null;
    target.userType = null;
    target.version = null;
  }
}
