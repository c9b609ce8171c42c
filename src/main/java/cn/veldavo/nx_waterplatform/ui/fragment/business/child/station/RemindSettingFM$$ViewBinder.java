/*
 * Looks up RemindSettingFM's views in an inflated layout, stores them in the fragment's fields and
 * sends clicks on six of them to the fragment's single clisks method. bind has to run on a source
 * that holds every listed id before any of these fields are read. unbind nulls all eleven fields
 * that bind set, so the fragment no longer holds references to those views.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class RemindSettingFM$$ViewBinder<T extends RemindSettingFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. Each setOnClickListener call acts on the view
    // found just before it, so a lookup must stay directly ahead of its listener.
    View view;
    // findRequiredView throws if source lacks the id and puts the quoted description in the
    // message. castView fails in the same way if the view is not the field's type.
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'clisks'");
    target.startTime = finder.castView(view, R.id.startTime, "field 'startTime'");
    // A debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap does not call clisks twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call this same method with the clicked view, so clisks can tell them
        // apart only by that view.
        target.clisks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.endTime, "field 'endTime' and method 'clisks'");
    target.endTime = finder.castView(view, R.id.endTime, "field 'endTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clisks(p0);
      }
    });
    // startHour gets no listener of its own; the click handler goes on ll_startHour, which is
    // bound next. endHour and llendHour follow the same pattern.
    view = finder.findRequiredView(source, R.id.startHour, "field 'startHour'");
    target.startHour = finder.castView(view, R.id.startHour, "field 'startHour'");
    view = finder.findRequiredView(source, R.id.ll_startHour, "field 'llStartHour' and method 'clisks'");
    target.ll_startHour = finder.castView(view, R.id.ll_startHour, "field 'llStartHour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clisks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.endHour, "field 'endHour'");
    target.endHour = finder.castView(view, R.id.endHour, "field 'endHour'");
    view = finder.findRequiredView(source, R.id.llendHour, "field 'llendHour' and method 'clisks'");
    target.llendHour = finder.castView(view, R.id.llendHour, "field 'llendHour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clisks(p0);
      }
    });
    // linearLayout2 and rmindiTime are only stored in fields; neither gets a click handler.
    view = finder.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2'");
    target.linearLayout2 = finder.castView(view, R.id.linearLayout2, "field 'linearLayout2'");
    view = finder.findRequiredView(source, R.id.rmindiTime, "field 'rmindiTime'");
    target.rmindiTime = finder.castView(view, R.id.rmindiTime, "field 'rmindiTime'");
    view = finder.findRequiredView(source, R.id.llrmindiTime, "field 'llrmindiTime' and method 'clisks'");
    target.llrmindiTime = finder.castView(view, R.id.llrmindiTime, "field 'llrmindiTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clisks(p0);
      }
    });
    // The layout id bt_save maps to the field btSave, and the description strings name that field.
    view = finder.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'clisks'");
    target.btSave = finder.castView(view, R.id.bt_save, "field 'btSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clisks(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The field list here must match bind one for one; a field added to bind but not cleared here
    // keeps its view alive after unbind.
    target.titleBar = null;
    target.startTime = null;
    target.endTime = null;
    target.startHour = null;
    target.ll_startHour = null;
    target.endHour = null;
    target.llendHour = null;
    target.linearLayout2 = null;
    target.rmindiTime = null;
    target.llrmindiTime = null;
    target.btSave = null;
  }
}
