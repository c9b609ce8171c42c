/*
 * Shows a settings screen with three rows: one opens the password change screen on the fragment
 * stack, one deletes downloaded files and one clears the internal cache. onCreateView inflates the
 * layout, binds the views through ButterKnife and then sets the title. clicks dispatches on the
 * clicked view id, and onDestroyView unbinds.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.adapter.DownLoadFile;
import cn.veldavo.nx_waterplatform.view.TitleBar;

public class SettingFM extends SwipeBackFragment {

    @Bind(R.id.titlebar)
    TitleBar titleBar;

    @Bind(R.id.updataPassword)
    View updataPassword;
    @Bind(R.id.cleanDownloadFile)
    View cleanDownloadFile;
    @Bind(R.id.cleanCacheFile)
    View cleanCacheFile;

    /**
     * The arguments are an empty Bundle; nothing in this class reads them.
     */
    public static SettingFM newInstance() {
        Bundle args = new Bundle();

        SettingFM fragment = new SettingFM();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_setting, container, false);
        // Binding must happen before init, which dereferences titleBar.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    public void init(){
        titleBar.setTitle("设置");
    }

    /**
     * One handler serves all three rows, and the switch picks the action by view id; an id outside
     * the three cases does nothing.
     */
    @OnClick({R.id.updataPassword,R.id.cleanDownloadFile,R.id.cleanCacheFile}) public void clicks(View v){
        switch (v.getId()){
            case R.id.updataPassword:
                start(UpdataPasswordFM.newInstance());
                break;
            case R.id.cleanDownloadFile:
                // The boolean decides the message. On true, the in-memory record of downloads is
                // cleared and success is shown; on false, the user is told there is nothing to
                // clear.
                boolean result= DownLoadFile.cleanDownloadFile();
                if(result){
                    DownLoadFile.clearMaps();//把保存到本次内的文件给清除
                    Toast.makeText(_mActivity,"清除成功",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(_mActivity,"当前没有下载文件可清除",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.cleanCacheFile:
                // Cache clearing returns no result that is checked, so the success toast is shown
                // whatever happens.
                DownLoadFile.cleanInternalCache(getContext());
                Toast.makeText(_mActivity,"清除成功",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the super call nulls the bound fields, so no code may touch them once
        // the view is destroyed.
        ButterKnife.unbind(this);
    }
}
