/*
 * Hosts one fragment container and keeps a back stack on it. loadRootFragment records the
 * container id and adds the root without a back-stack entry. start hides whatever shows in the
 * container and adds the new page as a back-stack entry tagged with its class name. Back presses
 * pop entries until only the root is left, then finish the activity. The container id is the state
 * the other methods read, so loadRootFragment must run before start or startWithPop, and the id
 * survives recreation through the saved instance state.
 */
package cn.ixtero.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

/**
 * 承载SwipeBackFragment的Activity：
 * 根Fragment放在容器里，start()打开的页面全屏压在栈顶，返回键逐个弹出，只剩根Fragment时关闭Activity
 */
public class SupportActivity extends AppCompatActivity {
    private static final String KEY_CONTAINER_ID = "cn.ixtero.fragment.SupportActivity.container_id";

    //存放Fragment栈的容器
    private int mContainerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the container id so getTopFragment and start keep targeting the same
            // container after recreation; on a fresh start it stays 0 until loadRootFragment runs.
            mContainerId = savedInstanceState.getInt(KEY_CONTAINER_ID);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    /**
     * 加载根Fragment，之后start()的页面都放到同一个容器里
     */
    public void loadRootFragment(@IdRes int containerId, SwipeBackFragment rootFragment) {
        mContainerId = containerId;
        // The root gets no addToBackStack, so the back-stack count covers only pages opened later,
        // which is what onBackPressedSupport uses to decide when to finish.
        getSupportFragmentManager().beginTransaction()
                .add(containerId, rootFragment, rootFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * 在当前页面之上全屏打开一个新页面
     */
    public void start(SwipeBackFragment toFragment) {
        Fragment fromFragment = getTopFragment();
        String tag = toFragment.getClass().getName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(mContainerId, toFragment, tag);
        if (fromFragment != null) {
            // Hiding rather than removing keeps the previous page's view and state; popping the
            // entry reverses the hide, which reaches that page's onHiddenChanged(false).
            transaction.hide(fromFragment);
        }
        transaction.addToBackStack(tag).commitAllowingStateLoss();
    }

    /**
     * 打开新页面，新页面关闭时把结果交给fromFragment的onFragmentResult
     */
    void startForResult(SwipeBackFragment fromFragment, SwipeBackFragment toFragment, int requestCode) {
        toFragment.setResultTarget(fromFragment, requestCode);
        start(toFragment);
    }

    /**
     * 关闭当前栈顶页面，再打开新页面
     */
    void startWithPop(SwipeBackFragment toFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With at least one opened page the top one is popped synchronously, so the following
        // start sees the page below it as the one to hide.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        } else {
            // With an empty back stack the top fragment is the root: it is swapped for the new
            // page in one transaction outside the back stack, so the new page becomes the root and
            // the next back press finishes the activity.
            Fragment rootFragment = getTopFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (rootFragment != null) {
                transaction.remove(rootFragment);
            }
            transaction.add(mContainerId, toFragment, toFragment.getClass().getName())
                    .commitAllowingStateLoss();
            return;
        }
        start(toFragment);
    }

    /**
     * 返回：弹出栈顶页面（有结果的交给打开它的页面），只剩根页面时关闭Activity
     */
    public void onBackPressedSupport() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            Fragment topFragment = getTopFragment();
            // popBackStack is asynchronous, so the result is handed over while the pop is still
            // pending; topFragment was captured before the call for that reason.
            fragmentManager.popBackStack();
            if (topFragment instanceof SwipeBackFragment) {
                ((SwipeBackFragment) topFragment).deliverFragmentResult();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * 隐藏网络异常提示视图；本Activity不显示网络异常视图时无需处理
     */
    public void hideNetErrorView() {
    }

    //容器里最后加入的Fragment即栈顶页面
    private Fragment getTopFragment() {
        if (mContainerId == 0) {
            return null;
        }
        return getSupportFragmentManager().findFragmentById(mContainerId);
    }
}
