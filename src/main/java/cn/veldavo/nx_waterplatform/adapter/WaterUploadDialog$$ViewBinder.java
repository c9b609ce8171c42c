/*
 * Finds the leftButton, rightButton and contentDialog views in a WaterUploadDialog's content,
 * assigns them to its three fields, and clears them on unbind.
 */
package cn.veldavo.nx_waterplatform.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;

@SuppressWarnings("unchecked")
public class WaterUploadDialog$$ViewBinder<T extends cn.veldavo.nx_waterplatform.adapter.WaterUploadDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: a missing id makes ButterKnife throw, naming the field in the
        // message.
        view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.rightButton, "field 'rightButton'");
        target.rightButton = finder.castView(view, R.id.rightButton, "field 'rightButton'");
        view = finder.findRequiredView(source, R.id.contentDialog, "field 'content'");
        target.content = finder.castView(view, R.id.contentDialog, "field 'content'");
    }

    /**
     * Nulls the three views so the dialog no longer references them after unbinding.
     */
    @Override public void unbind(T target) {
        target.leftButton = null;
        target.rightButton = null;
        target.content = null;
    }
}
