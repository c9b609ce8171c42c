/*
 * Connects the fragment's seven view fields to the inflated layout and routes four image buttons
 * to its clicks method. bind looks up each required id in the source view and casts it to the
 * field's type. Each of the four buttons gets its own debounced listener, and all four forward to
 * the same clicks. unbind nulls the same seven fields so the fragment keeps no references to views
 * once they are released.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.map.child;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class UploadTraceMessageFM$$ViewBinder<T extends cn.veldavo.nx_waterplatform.ui.fragment.map.child.UploadTraceMessageFM> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source layout, so every id bound
        // here must exist in the inflated layout; the text argument names the field in that error.
        view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.paiZhao, "field 'paiZhao' and method 'clicks'");
        target.paiZhao = finder.castView(view, R.id.paiZhao, "field 'paiZhao'");
        // DebouncingOnClickListener ignores a click that comes right after another, so a fast
        // double tap does not run clicks twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.clicks(view);
            }
        });
        view = finder.findRequiredView(source, R.id.luYin, "field 'luYin' and method 'clicks'");
        target.luYin = finder.castView(view, R.id.luYin, "field 'luYin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.clicks(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tuPian, "field 'tuPian' and method 'clicks'");
        target.tuPian = finder.castView(view, R.id.tuPian, "field 'tuPian'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.clicks(view);
            }
        });
        view = finder.findRequiredView(source, R.id.shiPin, "field 'shiPin' and method 'clicks'");
        target.shiPin = finder.castView(view, R.id.shiPin, "field 'shiPin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.clicks(view);
            }
        });
        view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
        target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    }

    /**
     * Must clear exactly the fields that bind set.
     */
    @Override public void unbind(T target) {
        target.titleBar = null;
        target.recyclerView = null;
        target.paiZhao = null;
        target.luYin = null;
        target.tuPian = null;
        target.shiPin = null;
        target.bottomLayout = null;
    }
}
