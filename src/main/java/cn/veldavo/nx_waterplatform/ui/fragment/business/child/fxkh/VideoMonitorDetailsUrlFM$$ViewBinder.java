/*
 * Binds the four views that VideoMonitorDetailsUrlFM uses to its fields by resource id in bind,
 * and resets them to null in unbind so the fragment stops holding the view tree.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class VideoMonitorDetailsUrlFM$$ViewBinder<T extends VideoMonitorDetailsUrlFM> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is not under source,
        // and castView gives the field's declared type, so removing or retyping one of these ids
        // in the layout breaks binding.
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.titlebar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.videoPassagewayLayout, "field 'videoPassagewayLayout'");
        target.videoPassagewayLayout = finder.castView(view, R.id.videoPassagewayLayout, "field 'videoPassagewayLayout'");
        view = finder.findRequiredView(source, R.id.allSelectBtn, "field 'allSelectBtn'");
        target.allSelectBtn = finder.castView(view, R.id.allSelectBtn, "field 'allSelectBtn'");
        view = finder.findRequiredView(source, R.id.videoSureBtn, "field 'videoSureBtn'");
        target.videoSureBtn = finder.castView(view, R.id.videoSureBtn, "field 'videoSureBtn'");
    }

    @Override
    public void unbind(T target) {
        // Reached through ButterKnife.unbind; every field assigned in bind is cleared here, so any
        // newly bound field needs a line in both methods.
        target.titleBar = null;
        target.videoPassagewayLayout = null;
        target.allSelectBtn = null;
        target.videoSureBtn = null;
    }
}
