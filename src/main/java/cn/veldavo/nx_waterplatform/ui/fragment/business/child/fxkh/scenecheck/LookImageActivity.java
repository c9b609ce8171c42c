/*
 * Shows one image in a zoomable view, with a waiting dialog up while Glide loads it. The image
 * location comes as a string extra under IMAGE_URI. onCreate binds the views, opens the dialog,
 * starts the load and makes the title bar's left text finish the activity. The Glide target closes
 * the dialog once the image arrives or the load fails. onDestroy closes it again and unbinds the
 * views.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.WaitingDialog;
import cn.veldavo.nx_waterplatform.view.ZoomImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class LookImageActivity extends AppCompatActivity {
    @Bind(R.id.scaleImageView)
    ZoomImageView scaleImageView;
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    public static final String IMAGE_URI = "image_uri";
    WaitingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_image);
        // Binding must follow setContentView, since the ids are looked up in the layout just set.
        // It must also come before scaleImageView is handed to Glide.
        ButterKnife.bind(this);
        String uri = getIntent().getStringExtra(IMAGE_URI);
        // The dialog is created before the load starts, so both Glide callbacks can dismiss it.
        dialog = new WaitingDialog(this);
        dialog.showInfo("加载中");
        Glide
                .with(this)
                .load(uri)
                .into(new GlideDrawableImageViewTarget(scaleImageView) {
                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> anim) {
                        // The super call puts the drawable into scaleImageView, so the image is
                        // shown before the dialog closes.
                        super.onResourceReady(drawable, anim);
                        dialog.dismiss(); //图片加载完关闭加载圈
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On failure the dialog is closed too, so it does not stay up with no
                        // image behind it.
                        super.onLoadFailed(e, errorDrawable);
                        dialog.dismiss();
                    }
                });
        titleBar.setTitle("查看图片");
        titleBar.setLeftTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookImageActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here also covers leaving the screen while the load is still running and
        // neither callback has fired.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
        // Unbinding nulls both view fields after the activity is torn down.
        ButterKnife.unbind(this);
    }
}
