/*
 * Loads the page named by the "url" extra in a WebView with JavaScript on, under the "title"
 * extra, or under an empty title when that extra is absent.
 */
package com.example.bzc.myreader;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.bzc.myreader.base.BaseActivity;

/**
 * Shows the web page of the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    public void init() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    public void afterInitView() {
        String title = getIntent().getStringExtra("title");
        setTitle(title == null ? "" : title);
        clickBack();
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps pages that links lead to inside this WebView rather than
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
