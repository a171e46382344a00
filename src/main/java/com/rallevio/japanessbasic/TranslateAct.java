package com.rallevio.japanessbasic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.rallevio.japanessbasic.helper.ADHelper;

import java.net.URLEncoder;

/**
 * Opens a web translation page for the TEXT extra, Japanese to Korean, inside a WebView.
 */
public class TranslateAct extends BaseAct {
    
    WebView wvWeb;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translate);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xff081f2f));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        String text = intent.getStringExtra("TEXT");

        wvWeb = findViewById(R.id.wv_web);
        wvWeb.getSettings().setLoadWithOverviewMode(true);
        wvWeb.getSettings().setBuiltInZoomControls(false);
        // Scale 1 together with overview mode and a wide viewport makes the page load zoomed out
        // to the screen width.
        wvWeb.setInitialScale(1);
        wvWeb.getSettings().setLoadWithOverviewMode(true);
        wvWeb.getSettings().setUseWideViewPort(true);
        // The text travels after '#' and is never sent to the server, so only the page's script
        // can read it. Without JavaScript the text never reaches the translator.
        wvWeb.getSettings().setJavaScriptEnabled(true);
        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        try {
            // A null TEXT makes encode throw, which lands in the catch and shows a toast. encode
            // also turns spaces into '+': "a b" becomes "a+b".
            String translateUrl = "https://translate.google.co.kr/#view=home&op=translate&sl=ja&tl=ko&text=" + URLEncoder.encode(text);
            wvWeb.loadUrl(translateUrl);
        } catch(Exception e) {
            Toast.makeText(this, "변역 페이지를 열 수 없습니다.", Toast.LENGTH_LONG).show();
        }

        ADHelper.runAD(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
