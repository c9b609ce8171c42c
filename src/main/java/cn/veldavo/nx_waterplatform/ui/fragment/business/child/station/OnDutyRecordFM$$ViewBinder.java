/*
 * Connects OnDutyRecordFM's nineteen view fields to the inflated layout and routes eight of those
 * views to the target's clicks method. bind looks up each id in source, casts the view to the
 * field's type and stores it on the target. unbind nulls the same nineteen fields.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.station;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.veldavo.nx_waterplatform.R;

public class OnDutyRecordFM$$ViewBinder<T extends OnDutyRecordFM> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView fails with the quoted description if the id is missing from source.
     * castView fails the same way when the view is not of the field's type, so a mismatch surfaces
     * at bind time.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.cfm_rg, "field 'cfmRg'");
        target.cfmRg = finder.castView(view, R.id.cfm_rg, "field 'cfmRg'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        // The description names both the field and the handler because this view is also given a
        // click listener below.
        view = finder.findRequiredView(source, R.id.paiZhao, "field 'paiZhao' and method 'clicks'");
        target.paiZhao = finder.castView(view, R.id.paiZhao, "field 'paiZhao'");
        // The debouncing listener drops taps that arrive in quick succession, then passes the
        // tapped view to clicks so it can branch on the id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clicks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.luYin, "field 'luYin' and method 'clicks'");
        target.luYin = finder.castView(view, R.id.luYin, "field 'luYin'");
        // This follows the same pattern: clicks receives the view, and its id tells which button
        // was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clicks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tuPian, "field 'tuPian' and method 'clicks'");
        target.tuPian = finder.castView(view, R.id.tuPian, "field 'tuPian'");
        // This is also routed to clicks, and the id of the view passed in identifies it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clicks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shiPin, "field 'shiPin' and method 'clicks'");
        target.shiPin = finder.castView(view, R.id.shiPin, "field 'shiPin'");
        // This is the last of the four buttons in this group that are routed to clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clicks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
        target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
        // This field and the three below it are only bound; no click listener is attached to them
        // here.
        view = finder.findRequiredView(source, R.id.all_btn, "field 'allBtn'");
        target.allBtn = finder.castView(view, R.id.all_btn, "field 'allBtn'");
        view = finder.findRequiredView(source, R.id.rb_swjl, "field 'rbSwjl'");
        target.rbSwjl = finder.castView(view, R.id.rb_swjl, "field 'rbSwjl'");
        view = finder.findRequiredView(source, R.id.rb_jsjl, "field 'rbJsjl'");
        target.rbJsjl = finder.castView(view, R.id.rb_jsjl, "field 'rbJsjl'");
        view = finder.findRequiredView(source, R.id.rb_xcjl, "field 'rbXcjl'");
        target.rbXcjl = finder.castView(view, R.id.rb_xcjl, "field 'rbXcjl'");
        // Bound without a listener, like the radio fields above.
        view = finder.findRequiredView(source, R.id.gridType, "field 'gridType'");
        target.gridType = finder.castView(view, R.id.gridType, "field 'gridType'");
        // The start_time, end_time, cancel_drawer and submit_drawer ids are also used in
        // FloodInformationFM's layout. Lookups are scoped to source, so the two screens do not
        // clash.
        view = finder.findRequiredView(source, R.id.start_time, "field 'startTime' and method 'clicks'");
        target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
        // Tapping the start label goes to clicks like the buttons above.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clicks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.time_text, "field 'timeText'");
        target.timeText = finder.castView(view, R.id.time_text, "field 'timeText'");
        view = finder.findRequiredView(source, R.id.end_time, "field 'endTime' and method 'clicks'");
        target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
        // Tapping the end label also goes to clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clicks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cancel_drawer, "field 'cancelDrawer' and method 'clicks'");
        target.cancelDrawer = finder.castView(view, R.id.cancel_drawer, "field 'cancelDrawer'");
        // The cancel button is wired to the same clicks handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clicks(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.submit_drawer, "field 'submitDrawer' and method 'clicks'");
        target.submitDrawer = finder.castView(view, R.id.submit_drawer, "field 'submitDrawer'");
        // The submit button is the last view routed to clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clicks(p0);
            }
        });
        // This id is camel-cased, unlike the drawerlayout id in FloodInformationFM's binder, so
        // the two layouts must keep their own spellings.
        view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
        target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    }

    /**
     * Only the fields are cleared; the listeners set in bind stay on the views. Code in the target
     * that runs after unbind sees null fields.
     */
    @Override public void unbind(T target) {
        target.titleBar = null;
        target.cfmRg = null;
        target.recyclerView = null;
        target.paiZhao = null;
        target.luYin = null;
        target.tuPian = null;
        target.shiPin = null;
        target.bottomLayout = null;
        target.allBtn = null;
        target.rbSwjl = null;
        target.rbJsjl = null;
        target.rbXcjl = null;
        target.gridType = null;
        target.startTime = null;
        target.timeText = null;
        target.endTime = null;
        target.cancelDrawer = null;
        target.submitDrawer = null;
        target.drawerLayout = null;
    }
}
