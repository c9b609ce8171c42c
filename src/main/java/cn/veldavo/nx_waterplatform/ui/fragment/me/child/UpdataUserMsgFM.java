/*
 * Shows and edits the signed-in user's profile: head image, type, phone and name. The arguments
 * carry a title, which is shown as the type text. onResume reloads the profile each time, taking
 * name and phone from the cached USER object and the head image URL from the server reply. Tapping
 * the image row chains two activities, picture selection and then cropping, and uploads the
 * cropped file. Tapping the name row opens a child fragment whose result triggers a re-read of the
 * cached user.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.fragment.SupportActivity;
import cn.ixtero.fragment.SwipeBackFragment;
import cn.ixtero.okhttputils.OkHttpUtils;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.base.BaseBean;
import cn.veldavo.nx_waterplatform.bean.SelectImageBean;
import cn.veldavo.nx_waterplatform.bean.UserBean;
import cn.veldavo.nx_waterplatform.bean.UserInfoBean;
import cn.veldavo.nx_waterplatform.callback.DialogCallback;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.SelectPictrueActivity;
import cn.veldavo.nx_waterplatform.utils.SharedPreferencesUtils;
import cn.veldavo.nx_waterplatform.utils.Urls;
import cn.veldavo.nx_waterplatform.view.TitleBar;
import cn.veldavo.nx_waterplatform.view.cutimage.HeadCutOutActivity;
import cn.veldavo.nx_waterplatform.view.cutimage.PictureUtil;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class UpdataUserMsgFM extends SwipeBackFragment {

  /**
   * Request codes for the two chained activities; onActivityResult uses them to tell the picker's
   * reply from the cropper's.
   */
  final private int
      SELECT_PICTURE = 11,
      CHOOSE_START_CAMERA = 12;

    @Bind(R.id.titlebar)
    TitleBar titleBar;

    @Bind(R.id.headImageView)
    CircleImageView headImageView;
    @Bind(R.id.imageLayout)
    View imageLayout;
    @Bind(R.id.typeLayout)
    View typeLayout;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.phoneLayout)
    View phoneLayout;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.nameLayout)
    View nameLayout;
    @Bind(R.id.name)
    TextView name;

    /**
     * Filled from the arguments in onCreate; title becomes the type text in init.
     */
    String headUrl,title;

    /**
     * Path of the cropped image. It is kept in a field because the upload callback reads it again
     * to build the thumbnail.
     */
    String bitmapUri;

    UserBean userBean;

    /**
     * The title and head URL travel in the arguments Bundle under TITLE and HEAD_URL, so onCreate
     * can read them back.
     */
    public static UpdataUserMsgFM newInstance(String title, String headUrl) {
        Bundle args = new Bundle();

        UpdataUserMsgFM fragment = new UpdataUserMsgFM();
        args.putString("TITLE",title);
        args.putString("HEAD_URL",headUrl);
        fragment.setArguments(args);
        return fragment;
    }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle mBundle = getArguments();
    // With no arguments, both fields stay null and init shows an empty type text.
    if (mBundle != null) {
      title=mBundle.getString("TITLE");
      headUrl=mBundle.getString("HEAD_URL");
    }
  }

  @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_updata_user_msg, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init(){
        titleBar.setTitle("编辑");

      titleBar.setLeftTextListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Posts the integer 3 on the default EventBus, then pops this fragment; onFragmentResult
          // posts the same value.
          EventBus.getDefault().post(3);
          ((SupportActivity)getActivity()).onBackPressedSupport();
        }
      });

      // Loaded here and again in requestData, which runs in onResume.
      userBean= SharedPreferencesUtils.getObject("USER",UserBean.class);
      type.setText(title);
    }

  /**
   * Dispatches by view id: the image row starts picture selection, and the name row starts the
   * edit fragment.
   */
  @OnClick({R.id.imageLayout,R.id.typeLayout,R.id.phoneLayout,R.id.nameLayout}) public void clicks(View v){
    switch (v.getId()){
      case R.id.imageLayout:
        Intent it4 = new Intent(getActivity(), SelectPictrueActivity.class);
        // Passes 1 as picture_select_num; the result handler reads only the first entry of the
        // returned list.
        it4.putExtra("picture_select_num", 1);
        startActivityForResult(it4, SELECT_PICTURE);
        break;
      case R.id.nameLayout:
        // Request code 0. The reply arrives in onFragmentResult, which acts only on resultCode 0.
        startForResult(UpdataUserPhoneFM.newInstance("姓名"),0);
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The picker's reply is accepted whenever data is present, with no resultCode check. Its first
    // image URI is passed to the cropper under image_uri.
    if(requestCode==SELECT_PICTURE && data !=null){
      List<SelectImageBean> list= (List<SelectImageBean>) data.getSerializableExtra("picture_result");
      Intent intent = new Intent(getActivity(), HeadCutOutActivity.class);
      intent.putExtra("image_uri", list.get(0).uri);
      startActivityForResult(intent, CHOOSE_START_CAMERA);
    }else if(requestCode==CHOOSE_START_CAMERA && resultCode == Activity.RESULT_OK && data !=null){
      bitmapUri=data.getStringExtra("result");
      updataHandImage(bitmapUri);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, not only on the first display.
    requestData();
  }

  /**
   * Re-reads the cached user, then posts its userid. The request is tagged with this fragment so
   * that onDestroyView can cancel it.
   */
  public void requestData(){
    userBean=SharedPreferencesUtils.getObject("USER",UserBean.class);
    OkHttpUtils.post(Urls.BASE_URL+"/api/myself/personinfo.do")
        .tag(this)
        .params("userid",userBean.getUserid())
        .execute(new DialogCallback<UserInfoBean>(getContext(),UserInfoBean.class,"加载中") {
          @Override
          public void onResponse(boolean isFromCache, UserInfoBean userInfoBean, Request request, @Nullable Response response) {
            // Name and phone come from the cached user, not from the reply. Only the head URL is
            // taken from the first row of the response and loaded into the circular view by Glide.
            name.setText(userBean.getRealname());
            phone.setText(userBean.getMobile());

            Glide.with(getContext()).load(userInfoBean.getRows().get(0).getHead()).into(headImageView);
          }
        });
  }

    /**
     * Uploads the file at uri as files, together with the userid. On any reply the local thumbnail
     * is shown, without checking the body.
     */
    public void updataHandImage(String uri){
      OkHttpUtils.post(Urls.BASE_URL+"/api/myself/upuserimg.do")
          .tag(this)
          .params("userid",userBean.getUserid())
          .params("files",new File(uri))
          .execute(new DialogCallback<BaseBean>(getActivity(),BaseBean.class,"保存中") {
            @Override
            public void onResponse(boolean isFromCache, BaseBean baseBean, Request request, @Nullable Response response) {
              try {
                // Builds the thumbnail from bitmapUri rather than from the parameter; when called
                // from onActivityResult, both hold the same path. An IOException skips both the
                // image update and the toast.
                Bitmap bitmap=PictureUtil.getThumbnail(getActivity(),bitmapUri,80);
                headImageView.setImageBitmap(bitmap);
                Toast.makeText(getContext(),"保存成功",Toast.LENGTH_SHORT).show();
              } catch (IOException e) {
                e.printStackTrace();
              }
            }
          });
    }

  @Override
  protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    super.onFragmentResult(requestCode, resultCode, data);
    // Only resultCode 0 refreshes name and phone from the re-read cached user and posts 3 on the
    // bus.
    if(resultCode==0){
      userBean= SharedPreferencesUtils.getObject("USER",UserBean.class);
      name.setText(userBean.getRealname());
      phone.setText(userBean.getMobile());
      EventBus.getDefault().post(3);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancels requests tagged with this fragment, then nulls the bound views.
    OkHttpUtils.getInstance().cancelTag(this);
    ButterKnife.unbind(this);
  }
}
