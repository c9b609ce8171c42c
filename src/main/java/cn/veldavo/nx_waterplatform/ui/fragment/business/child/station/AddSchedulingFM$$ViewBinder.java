/*
 * Binds each view the fragment needs from its inflated layout into the matching field by resource
 * id, and hooks the start time, clear and save views to the fragment's single oncliscks handler.
 * bind runs from ButterKnife.bind in onCreateView and unbind from ButterKnife.unbind in
 * onDestroyView, so the fields are valid only between those two calls.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.veldavo.nx_waterplatform.R;

public class AddSchedulingFM$$ViewBinder<T extends AddSchedulingFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so a
    // renamed id shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
    target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
    view = finder.findRequiredView(source, R.id.station_Select, "field 'mStationSelect'");
    target.mStationSelect = finder.castView(view, R.id.station_Select, "field 'mStationSelect'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime' and method 'oncliscks'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    // The debouncing listener ignores a repeat click that arrives before the first has been
    // handled, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncliscks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.cleanT, "field 'mCleanT' and method 'oncliscks'");
    target.mCleanT = finder.castView(view, R.id.cleanT, "field 'mCleanT'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncliscks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.savaTt, "field 'mSavaTt' and method 'oncliscks'");
    target.mSavaTt = finder.castView(view, R.id.savaTt, "field 'mSavaTt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncliscks(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt, "field 'mBt'");
    target.mBt = finder.castView(view, R.id.bt, "field 'mBt'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    // The field is typed as a plain View, so no cast is needed.
    target.titleView = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the references to the destroyed view tree; the fragment must
    // not touch these fields after onDestroyView.
    target.mTitlebar = null;
    target.mStationSelect = null;
    target.startTime = null;
    target.list = null;
    target.mCleanT = null;
    target.mSavaTt = null;
    target.mBt = null;
    target.titleView = null;
  }
}
