/*
 * Looks up every widget the RainWaterFM fragment needs in its inflated layout, stores each one in
 * a field of the fragment, and later clears those fields again. bind must run once the layout
 * exists and before the fragment reads any of these fields; unbind runs when the views go away.
 * Six of the views (reservoirSx, startTime, endTime, cancelDrawer, submitDrawer, refreshBtn) send
 * their clicks to the one method target.oncliscks, passing the clicked view, so that method has to
 * tell them apart by the view it receives.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.veldavo.nx_waterplatform.R;

/**
 * The type bound T extends RainWaterFM lets a subclass of the fragment reuse this binder, because
 * every field written here is inherited.
 */
public class RainWaterFM$$ViewBinder<T extends RainWaterFM> implements ButterKnife.ViewBinder<T> {

    /**
     * Fills 29 fields in a fixed order; if a lookup fails partway, the fields bound before it stay
     * set and the later ones stay untouched.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for each lookup, so each cast and listener must come right
        // after its own findRequiredView call, before the next lookup replaces it.
        View view;
        // findRequiredView throws when the id is missing from source, and castView throws when the
        // view does not match the field's type; the quoted text names the field in that error
        // message.
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
        view = finder.findRequiredView(source, R.id.right_drawer, "field 'rightDrawer'");
        target.rightDrawer = finder.castView(view, R.id.right_drawer, "field 'rightDrawer'");
        view = finder.findRequiredView(source, R.id.drawerlayout, "field 'drawerlayout'");
        target.drawerlayout = finder.castView(view, R.id.drawerlayout, "field 'drawerlayout'");
        // The description names both the field and oncliscks, so an error for this id points to
        // both places that depend on it.
        view = finder.findRequiredView(source, R.id.reservoir_sx, "field 'reservoirSx' and method 'oncliscks'");
        target.reservoirSx = finder.castView(view, R.id.reservoir_sx, "field 'reservoirSx'");
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a quick double tap reaches oncliscks only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.oncliscks(view);
            }
        });
        view = finder.findRequiredView(source, R.id.flowtagly, "field 'flowtagly'");
        target.flowtagly = finder.castView(view, R.id.flowtagly, "field 'flowtagly'");
        view = finder.findRequiredView(source, R.id.start_time, "field 'startTime' and method 'oncliscks'");
        target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.oncliscks(view);
            }
        });
        view = finder.findRequiredView(source, R.id.end_time, "field 'endTime' and method 'oncliscks'");
        target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.oncliscks(view);
            }
        });
        // Views with no click handler, such as this one, are only stored; any listeners on them
        // must be set by the fragment itself.
        view = finder.findRequiredView(source, R.id.cfm_rg, "field 'cfmRg'");
        target.cfmRg = finder.castView(view, R.id.cfm_rg, "field 'cfmRg'");
        view = finder.findRequiredView(source, R.id.cancel_drawer, "field 'cancelDrawer' and method 'oncliscks'");
        target.cancelDrawer = finder.castView(view, R.id.cancel_drawer, "field 'cancelDrawer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.oncliscks(view);
            }
        });
        view = finder.findRequiredView(source, R.id.submit_drawer, "field 'submitDrawer' and method 'oncliscks'");
        target.submitDrawer = finder.castView(view, R.id.submit_drawer, "field 'submitDrawer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.oncliscks(view);
            }
        });
        view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
        target.timeText = finder.castView(view, R.id.time_text, "field 'timeText'");
        view = finder.findRequiredView(source, R.id.time_layout, "field 'timeLayout'");
        target.timeLayout = finder.castView(view, R.id.time_layout, "field 'timeLayout'");
        view = finder.findRequiredView(source, R.id.reservoir_et, "field 'reservoirEt'");
        target.reservoirEt = finder.castView(view, R.id.reservoir_et, "field 'reservoirEt'");
        view = finder.findRequiredView(source, R.id.flowtaglyLevel, "field 'flowtaglyLevel'");
        target.flowtaglyLevel = finder.castView(view, R.id.flowtaglyLevel, "field 'flowtaglyLevel'");
        view = finder.findRequiredView(source, R.id.flowtaglyType, "field 'flowtaglyType'");
        target.flowtaglyType = finder.castView(view, R.id.flowtaglyType, "field 'flowtaglyType'");
        view = finder.findRequiredView(source, R.id.typeAndLevelSelect, "field 'typeAndLevelSelect'");
        // No castView is used here, so typeAndLevelSelect must be declared with a type that
        // accepts a plain View; countLayout and refreshBtn below are stored the same way.
        target.typeAndLevelSelect = view;
        view = finder.findRequiredView(source, R.id.countLayout, "field 'countLayout'");
        target.countLayout = view;
        view = finder.findRequiredView(source, R.id.zzs, "field 'zzs'");
        target.zzs = finder.castView(view, R.id.zzs, "field 'zzs'");
        view = finder.findRequiredView(source, R.id.pjjy, "field 'pjjy'");
        target.pjjy = finder.castView(view, R.id.pjjy, "field 'pjjy'");
        view = finder.findRequiredView(source, R.id.zdjyz, "field 'zdjyz'");
        target.zdjyz = finder.castView(view, R.id.zdjyz, "field 'zdjyz'");
        view = finder.findRequiredView(source, R.id.xy, "field 'xy'");
        target.xy = finder.castView(view, R.id.xy, "field 'xy'");
        view = finder.findRequiredView(source, R.id.zy, "field 'zy'");
        target.zy = finder.castView(view, R.id.zy, "field 'zy'");
        view = finder.findRequiredView(source, R.id.dy, "field 'dy'");
        target.dy = finder.castView(view, R.id.dy, "field 'dy'");
        view = finder.findRequiredView(source, R.id.by, "field 'by'");
        target.by = finder.castView(view, R.id.by, "field 'by'");
        view = finder.findRequiredView(source, R.id.dby, "field 'dby'");
        target.dby = finder.castView(view, R.id.dby, "field 'dby'");
        view = finder.findRequiredView(source, R.id.tdby, "field 'tdby'");
        target.tdby = finder.castView(view, R.id.tdby, "field 'tdby'");
        view = finder.findRequiredView(source, R.id.refreshBtn, "field 'refreshBtn' and method 'oncliscks'");
        // The field is set before the listener is attached, so oncliscks can compare the view it
        // gets with target.refreshBtn.
        target.refreshBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.oncliscks(view);
            }
        });
        view = finder.findRequiredView(source, R.id.selectTime, "field 'selectTime'");
        target.selectTime = finder.castView(view, R.id.selectTime, "field 'selectTime'");
        // The id vht_table is stored in vhTableView; the field name and the id differ, so a rename
        // has to change the layout id and this line together.
        view = finder.findRequiredView(source, R.id.vht_table, "field 'vhTableView'");
        target.vhTableView = finder.castView(view, R.id.vht_table, "field 'vhTableView'");
    }

    /**
     * Clears the same 29 fields that bind sets, so the fragment no longer holds these views once
     * they are torn down; any read of a field after this sees null.
     */
    @Override
    public void unbind(T target) {
        // The click listeners set in bind stay on their views, since only the fields are cleared
        // here.
        target.titlebar = null;
        target.rightDrawer = null;
        target.drawerlayout = null;
        target.reservoirSx = null;
        target.flowtagly = null;
        target.startTime = null;
        target.endTime = null;
        target.cfmRg = null;
        target.cancelDrawer = null;
        target.submitDrawer = null;
        target.timeText = null;
        target.timeLayout = null;
        target.reservoirEt = null;
        target.flowtaglyLevel = null;
        target.flowtaglyType = null;
        target.typeAndLevelSelect = null;
        target.countLayout = null;
        target.zzs = null;
        target.pjjy = null;
        target.zdjyz = null;
        target.xy = null;
        target.zy = null;
        target.dy = null;
        target.by = null;
        target.dby = null;
        target.tdby = null;
        target.refreshBtn = null;
        target.selectTime = null;
        target.vhTableView = null;
    }
}
