/*
 * Sets up a web view with JavaScript on and its own WebViewClient, then posts a DispatchRunnable
 * with the "pageId" argument to load the page; page and webView stay public for that runnable.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.dispatch.DispatchRunnable;
import app.shop.R;
import models.Page;

/**
 * A CMS page (argument "pageId") shown in a web view; DispatchRunnable type 27 loads it.
 */
public class CommonPageFragment extends BaseFragment {

    public Page page;
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_page, container, false);
        webView = view.findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this view instead of passing it to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // requireArguments throws when the fragment has no arguments; the post runs the load after
        // the view is attached.
        webView.post(new DispatchRunnable(this, requireArguments().getString("pageId")));
        return view;
    }
}
