/*
 * Shows the picture named by the "image_uri" extra in a HeadCutOutView for cropping and returns
 * the cropped image as the path of a saved JPEG file. onCreate loads a thumbnail, rotates it by
 * the degree PictureUtil reads for that image and hands it to the view. The "完成" title action
 * plays a short flash on cameraView, and only when that animation ends does it take the view's
 * result, write it to a file and finish with RESULT_OK and the path in the "result" extra. The
 * left title text finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package cn.veldavo.nx_waterplatform.view.cutimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;
import android.widget.Toast;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class HeadCutOutActivity extends AppCompatActivity {
    private static final int THUMBNAIL_SIZE = 1024; // 生成图片的大小
    private HeadCutOutView headCutOutView;
    private TextView cameraView;
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_cut_out);
        titleBar = (TitleBar) findViewById(R.id.titlebar);


        cameraView = (TextView) findViewById(R.id.cameraView);

        headCutOutView = (HeadCutOutView) findViewById(R.id.head_cut_out_view);
        String imageUri = getIntent().getStringExtra("image_uri");
        try {
            //读取图片
            int radio = PictureUtil.readPictureDegree(imageUri);
            Bitmap bitmap = PictureUtil.getThumbnail(this, imageUri, THUMBNAIL_SIZE);
            bitmap = PictureUtil.rotateBitmap(bitmap, radio);
            // A null bitmap after rotation shows the failure toast, and refresh is not called.
            if (bitmap != null) {
                headCutOutView.refresh(bitmap);
            } else {
                Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
        }
        titleBar.setLeftTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setActionTextColor(ContextCompat.getColor(this, R.color.white));
        titleBar.addAction(new TitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {

                // 动画效果
                AnimationSet animationSet = new AnimationSet(false);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.9f);
                alphaAnimation.setDuration(130);
                AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.9f, 0.0f);
                alphaAnimation2.setDuration(130);
                alphaAnimation2.setStartOffset(130);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(alphaAnimation2);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Saving waits for the flash to end, so the result is taken after the
                        // overlay is hidden again.
                        cameraView.setVisibility(View.GONE);
                        //读取图片
                        Bitmap bitmap = headCutOutView.getResult();
                        if (bitmap == null) {
                            Toast.makeText(HeadCutOutActivity.this, "读取图片失败", Toast.LENGTH_SHORT).show();
                        } else {
                            // The target is the CreatePhotoUri.photoFile directory plus a
                            // generated file name; it is built before writing so that it can be
                            // returned afterwards.
                            String address = CreatePhotoUri.photoFile() + "/" + CreatePhotoUri.getPhotoFileName();

                            File file = null;
                            FileOutputStream out = null;
                            // An IOException from creating or opening the file skips the write and
                            // the close and is only logged.
                            try {
                                file = new File(address);

                                if (!file.exists()) {
                                    file.createNewFile();
                                }
                                out = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.JPEG,
                                        90, out);
                                out.flush();
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The result is set after the try block, so the caller receives the
                            // path even when writing threw.
                            Intent intent = new Intent();
                            intent.putExtra("result", address);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
                // The animation starts before the view is made visible, and onAnimationEnd hides
                // it again.
                cameraView.startAnimation(animationSet);
                cameraView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
}
