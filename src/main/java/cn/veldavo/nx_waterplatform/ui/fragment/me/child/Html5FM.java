/*
 * Shows a web page inside a swipe-back fragment, with a title bar above it. newInstance stores the
 * URL and title as arguments; onCreate reads them back, which also happens after the fragment is
 * recreated, and onCreateView sets the title and loads the page.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ixtero.fragment.SwipeBackFragment;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.view.TitleBar;

/**
 * 网页显示
 */
public class Html5FM extends SwipeBackFragment {
    TitleBar titleBar;
    WebView webView;
    String url, title;

    public static Html5FM newInstance(String url, String title) {
        Bundle args = new Bundle();
        Html5FM fragment = new Html5FM();
        args.putString("URL", url);
        args.putString("TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, url and title stay null.
        if (bundle != null) {
            url = bundle.getString("URL");
            title = bundle.getString("TITLE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_fm_html5, container, false);
        titleBar = (TitleBar) view.findViewById(R.id.titlebar);
        webView = (WebView) view.findViewById(R.id.webView);
        titleBar.setTitle(title);
        // JavaScript is turned on so pages that rely on scripts can render.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        return view;
    }
}
