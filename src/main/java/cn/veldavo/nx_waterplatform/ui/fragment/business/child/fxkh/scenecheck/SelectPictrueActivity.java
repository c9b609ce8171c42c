/*
 * Lets the user pick images from the device's shared image store and returns the picked ones to
 * the caller. onCreate reads the limit from PICTURE_SELECT_NUM and sets up the title bar.
 * getImageUrl then fills list from MediaStore and shows it in a three-column grid through
 * CheckRecyclerAdapter, which gets the same list and the limit. On OK, entries whose check is 1 go
 * back under PICTURE_RESULT with RESULT_OK. Cancel and the left title text just finish.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.SelectImageBean;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.adapter.CheckRecyclerAdapter;
import cn.veldavo.nx_waterplatform.view.TitleBar;

import java.util.ArrayList;
import java.util.Collections;

public class SelectPictrueActivity extends AppCompatActivity {
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.pictureRecyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.okBtn)
    TextView okBtn;
    /**
     * This is the upper bound on how many images may be picked, and it is only passed on to the
     * adapter. For example, a caller that sends no extra still gets 9.
     */
    private int selectPictureNum = 9;
    /**
     * Holds every image found, newest first once getImageUrl has run. The adapter receives this
     * same list, and the OK handler reads each entry's check from it.
     */
    public ArrayList<SelectImageBean> list;
    public CheckRecyclerAdapter adapter;
    public static final String PICTURE_RESULT = "picture_result";
    public static final String PICTURE_SELECT_NUM = "picture_select_num";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pictrue);
        ButterKnife.bind(this);
        selectPictureNum = getIntent().getIntExtra(PICTURE_SELECT_NUM, 9); //入参默认9张
        titleBar.setTitle("选择图片");
        titleBar.setActionTextColor(ContextCompat.getColor(this, R.color.white));
        titleBar.addAction(new TitleBar.TextAction("取消") {
            @Override
            public void performAction(View view) {
                finish();
            }
        });
        titleBar.setLeftTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getImageUrl has to run after binding because it sets the layout manager and adapter on
        // recyclerView.
        getImageUrl();

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local list shadows the field, which is why the source is reached as
                // SelectPictrueActivity.this.list.
                ArrayList<SelectImageBean> list = new ArrayList<SelectImageBean>();
                for (int i = 0; i < SelectPictrueActivity.this.list.size(); i++) {
                    if (SelectPictrueActivity.this.list.get(i).check == 1) {
                        list.add(SelectPictrueActivity.this.list.get(i));
                    }
                }
                // With nothing checked, a toast is shown and the activity stays open without
                // setting a result.
                if (list.size() == 0) {
                    Toast.makeText(SelectPictrueActivity.this, "您还没有选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(PICTURE_RESULT, list);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Queries the external image store for the file-path column of rows typed image/jpg,
     * image/jpeg or image/png, sorted ascending by modification date. Each path is wrapped in a
     * SelectImageBean. Every call rebuilds list and sets a new adapter on the grid.
     */
    public void getImageUrl() {
        list = new ArrayList<SelectImageBean>();
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA}, "mime_type=? or mime_type=? or mime_type=?",
                        new String[]{"image/jpg", "image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
        while (cursor.moveToNext()) {
            String path1 = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            SelectImageBean selectImageBean = new SelectImageBean();
            selectImageBean.setUri(path1);
            list.add(selectImageBean);
        }
        cursor.close();
        // Turns the oldest-first order into newest-first. For example, dates A < B < C are read as
        // A, B, C and shown as C, B, A.
        Collections.reverse(list);
        // Three columns, so 10 images fill four rows, with the last row holding one.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CheckRecyclerAdapter(this, list, selectPictureNum);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
