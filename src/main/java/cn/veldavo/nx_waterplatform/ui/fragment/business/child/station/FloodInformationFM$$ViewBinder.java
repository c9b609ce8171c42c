/*
 * Connects FloodInformationFM's view fields to the inflated layout and routes five of those views
 * to its oncliscks handler. bind looks up each id in source, casts the view to the field's type
 * and stores it on the target. unbind nulls the same thirteen fields again. The fragment calls
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.veldavo.nx_waterplatform.R;

public class FloodInformationFM$$ViewBinder<T extends FloodInformationFM> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView fails with the quoted description if the id is absent from source.
     * castView fails the same way if the view is not of the field's type, so a layout change shows
     * up here rather than as a later null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitlebar'");
        target.mTitlebar = finder.castView(view, R.id.titlebar, "field 'mTitlebar'");
        view = finder.findRequiredView(source, R.id.reservoir_et, "field 'mReservoirEt'");
        target.mReservoirEt = finder.castView(view, R.id.reservoir_et, "field 'mReservoirEt'");
        // This description names both the field and the handler because this view also gets a
        // click listener below.
        view = finder.findRequiredView(source, R.id.reservoir_sx, "field 'mReservoirSx' and method 'oncliscks'");
        target.mReservoirSx = finder.castView(view, R.id.reservoir_sx, "field 'mReservoirSx'");
        // The debouncing listener drops taps that arrive in quick succession and forwards the
        // tapped view to oncliscks, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.oncliscks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pullListView, "field 'mPullListView'");
        target.mPullListView = finder.castView(view, R.id.pullListView, "field 'mPullListView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
        // The start and end labels both call oncliscks. Their ids are what let the handler tell
        // which date is being picked.
        view = finder.findRequiredView(source, R.id.start_time, "field 'startTime' and method 'oncliscks'");
        target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
        // Tapping the start label opens the date picker for startDate.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.oncliscks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.time_text, "field 'mTimeText'");
        target.mTimeText = finder.castView(view, R.id.time_text, "field 'mTimeText'");
        view = finder.findRequiredView(source, R.id.end_time, "field 'endTime' and method 'oncliscks'");
        target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
        // Tapping the end label opens the date picker for endDate.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.oncliscks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.time_layout, "field 'mTimeLayout'");
        target.mTimeLayout = finder.castView(view, R.id.time_layout, "field 'mTimeLayout'");
        view = finder.findRequiredView(source, R.id.cancel_drawer, "field 'mCancelDrawer' and method 'oncliscks'");
        target.mCancelDrawer = finder.castView(view, R.id.cancel_drawer, "field 'mCancelDrawer'");
        // The cancel button only closes the drawer. It does not apply any dates that were picked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.oncliscks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.submit_drawer, "field 'mSubmitDrawer' and method 'oncliscks'");
        target.mSubmitDrawer = finder.castView(view, R.id.submit_drawer, "field 'mSubmitDrawer'");
        // The submit button applies the picked dates, reloads page 1 and closes the drawer.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.oncliscks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.right_drawer, "field 'mRightDrawer'");
        target.mRightDrawer = finder.castView(view, R.id.right_drawer, "field 'mRightDrawer'");
        // The drawer layout has no listener here; oncliscks opens and closes it by gravity.
        view = finder.findRequiredView(source, R.id.drawerlayout, "field 'drawerlayout'");
        target.drawerlayout = finder.castView(view, R.id.drawerlayout, "field 'drawerlayout'");
    }

    /**
     * Only fields are cleared; the click listeners stay attached to the views. After this call,
     * code that touches these fields sees null, which is why the fragment's onError checks
     * mRefreshLayout.
     */
    @Override public void unbind(T target) {
        target.mTitlebar = null;
        target.mReservoirEt = null;
        target.mReservoirSx = null;
        target.mPullListView = null;
        target.mRefreshLayout = null;
        target.startTime = null;
        target.mTimeText = null;
        target.endTime = null;
        target.mTimeLayout = null;
        target.mCancelDrawer = null;
        target.mSubmitDrawer = null;
        target.mRightDrawer = null;
        target.drawerlayout = null;
    }
}
