/*
 * Shows a web page in a WebView, loading the URL given by the launching intent's "data" extra.
 */
package app.cyravik.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;

import app.cyravik.R;

public class HelpActivity extends AppCompatActivity {
    String uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // If the intent has no extras, getExtras() returns null and this line throws.
        uri = getIntent().getExtras().getString("data");
        Log.e("url:+", uri);
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(uri);

    }
}
