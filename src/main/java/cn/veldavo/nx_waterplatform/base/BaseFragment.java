package cn.veldavo.nx_waterplatform.base;

import cn.ixtero.fragment.SwipeBackFragment;

/**
 * 主界面各标签页的基类
 */
public class BaseFragment extends SwipeBackFragment {
}
