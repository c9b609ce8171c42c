/*
 * Base page fragment that works only inside a SupportActivity and forwards navigation calls to it.
 * onLazyInitView runs once per created view, at the first moment the view exists and the fragment
 * is not hidden. For startForResult the opener is stored as the target fragment, the opened page
 * keeps a result code and bundle across recreation, and SupportActivity calls
 * deliverFragmentResult when popping it. It also wraps runtime permission requests around one
 * pending request code and shows child fragments one at a time.
 */
package cn.ixtero.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面Fragment：由SupportActivity承载，
 * 第一次可见时回调onLazyInitView，可打开新页面、带结果返回、申请权限
 */
public class SwipeBackFragment extends Fragment {
    private static final String KEY_FOR_RESULT = "cn.ixtero.fragment.SwipeBackFragment.for_result";
    private static final String KEY_RESULT_CODE = "cn.ixtero.fragment.SwipeBackFragment.result_code";
    private static final String KEY_RESULT_BUNDLE = "cn.ixtero.fragment.SwipeBackFragment.result_bundle";

    /**
     * Set in onAttach; start, startForResult, startWithPop and requestPermission use it without a
     * null check, so they must only be called while attached.
     */
    protected SupportActivity _mActivity;

    //是否已经执行过onLazyInitView
    private boolean mLazyInitDone;
    /**
     * Kept from onActivityCreated so a lazy init that happens later, on first show, still receives
     * the saved state.
     */
    private Bundle mSavedInstanceState;

    //startForResult打开时记下，关闭时把结果交给打开者
    private boolean mForResult;
    private int mResultCode;
    private Bundle mResultBundle;

    /**
     * -1 means no request yet; onRequestPermissionsResult ignores any code other than the last one
     * passed to requestPermission.
     */
    private int mPermissionRequestCode = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SupportActivity) {
            _mActivity = (SupportActivity) context;
        } else {
            throw new RuntimeException(context.toString() + " must extend SupportActivity!");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the flag, code and bundle written in onSaveInstanceState, so a recreated
            // page opened for result still delivers when popped.
            mForResult = savedInstanceState.getBoolean(KEY_FOR_RESULT);
            mResultCode = savedInstanceState.getInt(KEY_RESULT_CODE);
            mResultBundle = savedInstanceState.getBundle(KEY_RESULT_BUNDLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        // A fragment added hidden, for example by loadMultipleRootFragment, skips initialization
        // here and gets it from onHiddenChanged when first shown.
        if (!isHidden()) {
            dispatchLazyInit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            dispatchLazyInit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_FOR_RESULT, mForResult);
        outState.putInt(KEY_RESULT_CODE, mResultCode);
        outState.putBundle(KEY_RESULT_BUNDLE, mResultBundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //视图重建后再次可见时重新初始化
        mLazyInitDone = false;
    }

    private void dispatchLazyInit() {
        // getView() is checked because onHiddenChanged can fire before the view exists;
        // mLazyInitDone makes repeated shows a no-op until onDestroyView clears it.
        if (!mLazyInitDone && getView() != null) {
            mLazyInitDone = true;
            onLazyInitView(mSavedInstanceState);
        }
    }

    /**
     * 第一次可见时调用（隐藏添加的Fragment在第一次显示时调用）
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 在当前页面之上打开新页面
     */
    public void start(SwipeBackFragment toFragment) {
        _mActivity.start(toFragment);
    }

    /**
     * 打开新页面，新页面关闭时回调本页面的onFragmentResult(requestCode, resultCode, data)
     */
    public void startForResult(SwipeBackFragment toFragment, int requestCode) {
        _mActivity.startForResult(this, toFragment, requestCode);
    }

    /**
     * 关闭本页面并打开新页面
     */
    public void startWithPop(SwipeBackFragment toFragment) {
        _mActivity.startWithPop(toFragment);
    }

    /**
     * 设置本页面关闭时交给打开者的结果（未设置时resultCode为0，data为null）
     */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        // Only stored; nothing is sent until this page is popped, so the last call before closing
        // wins.
        mResultCode = resultCode;
        mResultBundle = bundle;
    }

    /**
     * 用startForResult打开的页面关闭时调用
     */
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    void setResultTarget(SwipeBackFragment fromFragment, int requestCode) {
        mForResult = true;
        // The opener becomes the target fragment and requestCode the target request code;
        // deliverFragmentResult reads both back.
        setTargetFragment(fromFragment, requestCode);
    }

    //本页面出栈时把结果交给打开者
    void deliverFragmentResult() {
        // A page opened with plain start, or one that already delivered, returns here; clearing
        // the flag first limits delivery to once per startForResult.
        if (!mForResult) {
            return;
        }
        mForResult = false;
        Fragment target = getTargetFragment();
        // Uses getTargetRequestCode, so the opener sees the requestCode it passed; if the target
        // is gone or not a SwipeBackFragment, nothing is delivered.
        if (target instanceof SwipeBackFragment) {
            ((SwipeBackFragment) target).onFragmentResult(getTargetRequestCode(), mResultCode, mResultBundle);
        }
    }

    /**
     * 返回（关闭本页面）
     */
    public void onBackPressedSupport() {
        if (isAdded()) {
            _mActivity.onBackPressedSupport();
        }
    }

    /**
     * 返回页面视图（不支持滑动返回手势）
     */
    public View attachToSwipeBack(View view) {
        return view;
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        if (_mActivity == null) {
            return;
        }
        View view = _mActivity.getCurrentFocus();
        if (view == null) {
            view = _mActivity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 网络异常后重新加载时调用
     */
    public void netErrorCallBack() {
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 申请权限：已全部授予时直接调用permissionSuccess，否则申请未授予的权限
     */
    public void requestPermission(String[] permissions, int requestCode) {
        // Stored before checking so the later system callback can be matched to this request; a
        // new call replaces any earlier pending code.
        mPermissionRequestCode = requestCode;
        List<String> needPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // Example: asking for camera and storage with camera already granted requests only
            // storage under the same requestCode; if both are granted no dialog appears and
            // permissionSuccess runs synchronously.
            if (ContextCompat.checkSelfPermission(_mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(permission);
            }
        }
        if (needPermissions.isEmpty()) {
            permissionSuccess(requestCode);
        } else {
            requestPermissions(needPermissions.toArray(new String[needPermissions.size()]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == mPermissionRequestCode) {
            if (verifyPermissions(grantResults)) {
                permissionSuccess(requestCode);
            } else {
                permissionFail(requestCode);
            }
        }
    }

    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array means the request was interrupted, so it counts as failure rather
        // than as all granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限申请成功
     */
    public void permissionSuccess(int requestCode) {
    }

    /**
     * 权限申请失败
     */
    public void permissionFail(int requestCode) {
    }

    /**
     * 在子Fragment管理器的容器里加载多个根Fragment，只显示showPosition那个
     */
    public void loadMultipleRootFragment(@IdRes int containerId, int showPosition, SwipeBackFragment... fragments) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            SwipeBackFragment fragment = fragments[i];
            // Each fragment is tagged with its class name and all but the one at showPosition are
            // added hidden, so only that one runs onLazyInitView now; a showPosition outside
            // 0..length-1 leaves every one hidden.
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示showFragment，隐藏hideFragment（同在子Fragment管理器里）
     */
    public void showHideFragment(SwipeBackFragment showFragment, SwipeBackFragment hideFragment) {
        // Showing and then hiding the same fragment in one transaction would leave it hidden, so
        // that case is skipped.
        if (showFragment == hideFragment) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .show(showFragment)
                .hide(hideFragment)
                .commitAllowingStateLoss();
    }
}
