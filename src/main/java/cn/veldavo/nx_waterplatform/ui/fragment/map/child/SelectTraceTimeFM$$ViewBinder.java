/*
 * Assigns SelectTraceTimeFM's view fields from the inflated layout by id and routes taps on the
 * user, start time, end time and search views to the fragment's single clicks method, which
 * branches on the view id; unbind nulls every field again.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class SelectTraceTimeFM$$ViewBinder<T extends SelectTraceTimeFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    // The description names both the field and the method because this view feeds both.
    view = finder.findRequiredView(source, R.id.user, "field 'user' and method 'clicks'");
    target.user = finder.castView(view, R.id.user, "field 'user'");
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // the main thread has processed the previous click, so a double tap reaches clicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'clicks'");
    target.startTime = finder.castView(view, R.id.startTime, "field 'startTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
    view = finder.findRequiredView(source, R.id.endTime, "field 'endTime' and method 'clicks'");
    target.endTime = finder.castView(view, R.id.endTime, "field 'endTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'clicks'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
    // listView gets no listener here; SelectTraceTimeFM.init sets its item click handler.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these lets initTimeAdapter detect a destroyed view through its null listView check.
    target.titleBar = null;
    target.user = null;
    target.startTime = null;
    target.endTime = null;
    target.search = null;
    target.listView = null;
  }
}
