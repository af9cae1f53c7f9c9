/*
 * Loads a fixed web page in a WebView with JavaScript enabled. The back key leaves for the main
 * menu rather than stepping back through the page history.
 */
package com.alnelix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the agency's flights page inside the app.
 */
public class VuelosActivity extends AppCompatActivity {

    static final String URL_VUELOS = "https://www.travel-agency.example/vuelos/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vuelos);

        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this WebView instead of the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(URL_VUELOS);
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP reuses a menu already on the stack and drops the screens above
        // it, so repeated visits do not pile up copies.
        startActivity(new Intent(getBaseContext(), MenuPrincipalActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
