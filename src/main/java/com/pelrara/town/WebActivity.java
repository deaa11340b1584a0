/*
 * Shows a web page whose URL and optional title come from the starting Intent's "URL" and "TITLE"
 * extras, with a back button that finishes the activity.
 */
package com.pelrara.town;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class WebActivity extends BaseActivity {

    @BindView(R.id.webview_layout)
    WebView webview ;

    @BindView(R.id.tv_title)
    TextView tvTitle ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        WebSettings webSettings = webview.getSettings();
        // JavaScript runs for page scripts, while the three file-access settings are turned off so
        // pages cannot read local files through file: URLs.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(true);
        // Loads whatever the "URL" extra holds, so callers must supply it.
        webview.loadUrl(getIntent().getStringExtra("URL"));
        webview.setWebChromeClient(new WebChromeClient());
        // An empty or absent title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("TITLE"))) {
            tvTitle.setText(getIntent().getStringExtra("TITLE"));
        }
    }


    @OnClick(R.id.iv_back)
    public void back(){
        finish();
    }

}
