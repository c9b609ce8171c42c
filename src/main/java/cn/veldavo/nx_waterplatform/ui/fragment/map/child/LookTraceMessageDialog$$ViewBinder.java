/*
 * Fills the eight view fields of LookTraceMessageDialog from its content view and clears them
 * again on unbind; no listeners are attached here, because the dialog registers its own click on
 * bgView after binding.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

public class LookTraceMessageDialog$$ViewBinder<T extends LookTraceMessageDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup fails with the quoted description if the id is missing, so every id here
        // must exist in the layout the dialog sets as its content.
        View view;
        view = finder.findRequiredView(source, R.id.levelView, "field 'levelView'");
        target.levelView = finder.castView(view, R.id.levelView, "field 'levelView'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.imageAnimate, "field 'imageAnimate'");
        target.imageAnimate = finder.castView(view, R.id.imageAnimate, "field 'imageAnimate'");
        view = finder.findRequiredView(source, R.id.voiceTime, "field 'voiceTime'");
        target.voiceTime = finder.castView(view, R.id.voiceTime, "field 'voiceTime'");
        view = finder.findRequiredView(source, R.id.voiceLayout, "field 'voiceLayout'");
        target.voiceLayout = finder.castView(view, R.id.voiceLayout, "field 'voiceLayout'");
        view = finder.findRequiredView(source, R.id.timeView, "field 'timeView'");
        target.timeView = finder.castView(view, R.id.timeView, "field 'timeView'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.bgView, "field 'bgView'");
        // bgView is the only field kept as plain View, so it takes the found view without a cast.
        target.bgView = view;
    }

    /**
     * Nulls exactly the eight fields bind set; any field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.levelView = null;
        target.content = null;
        target.imageAnimate = null;
        target.voiceTime = null;
        target.voiceLayout = null;
        target.timeView = null;
        target.address = null;
        target.bgView = null;
    }
}
