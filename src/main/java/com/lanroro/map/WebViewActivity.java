/*
 * Hosts a WebView that is created in code and added to webViewLayout, with the title taken from
 * the "name" extra. The "type" extra chooses a fixed page under API_PRODUCT_URL, and any other
 * value loads the "url" extra. The WebViewClient shows the loading indicator while a page loads,
 * and turns links containing "===" into a jump to GoodsDetailActivity instead of loading them.
 */
package com.lanroro.map;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.wang.avi.AVLoadingIndicatorView;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.LogUtil;
import com.lanroro.map.yataipay.R;

/**
 * webview
 */

public class WebViewActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;

    @BindView(R.id.back_btn)
    ImageView backBtn;

    WebView webview;

    @BindView(R.id.webView_layout)
    LinearLayout webViewLayout;

    private String name;
    private String url;
    private String type;
    @BindView(R.id.loading)
    AVLoadingIndicatorView loading;

    @Override
    public int getLayoutId() {
        return R.layout.webview_layout;
    }

    @Override
    public void initViewsAndEvents() {

        // Requires extras on the intent; a missing "name" or "type" gives null, which falls
        // through to the "url" extra branch.
        name = getIntent().getExtras().getString("name");
        type = getIntent().getExtras().getString("type");
        titlebarTitle.setText(name);
        backBtn.setOnClickListener(this);
        webview = new WebView(this);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e(">>>>>" + url);
                // Text after the first "===" is split on commas into specId, price and limit; for
                // example "...===12,9.9,3" gives specId "12", price "9.9", limit "3". Fewer than
                // three parts makes the indexing throw.
                if(url.contains("===")){
                    String[] strings = url.split("===");
                    String[] ss = strings[1].split(",");
                    Bundle bundle = new Bundle();
                    bundle.putString("specId", ss[0]);
                    bundle.putString("price", ss[1]);
                    bundle.putString("limit", ss[2]);
                    skipActivity(GoodsDetailActivity.class,bundle);
                }else {
                    // Other links load in this same WebView. Returning true in both branches keeps
                    // the system from handling the URL itself.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loading.smoothToShow();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading.smoothToHide();
            }
        });

        if ("1".equals(type))
            url = NetworkService.API_PRODUCT_URL + "tuanH5Api/tuangou.html";
        else if ("2".equals(type))
            url = NetworkService.API_PRODUCT_URL + "qiangGouH5Api/xianshiqiang.html";
        else if ("3".equals(type))
            url = NetworkService.API_PRODUCT_URL + "circleH5Api/index";
        else if ("4".equals(type))
            url =  NetworkService.API_PRODUCT_URL + "contentExhibitionH5Api/list";
        else
            url = getIntent().getExtras().getString("url");
        webview.loadUrl(url);
        // The view is attached only after loading starts, so the page fills the whole container
        // once it is laid out.
        webViewLayout.addView(webview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        // Only backBtn has this listener, so any click closes the screen.
        finish();
    }
}
