/*
 * Shows a full-screen WebView whose start address depends on how the activity was opened. A "url"
 * extra is loaded as given, or with one query parameter added when "arg_name" is set. Without a
 * "url", the overridable homeUrl builds the address from the "loginData" preferences saved at
 * sign-in.
 */
package com.telredor.himshiksha;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Student web view. A notification's tap opens it with the extras "url", "arg_name" and
 * "arg_value"; without a "url" it shows the student home page for the signed-in student.
 */
public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is built in code and set as the whole content view, so it is the only child
        // of the content frame, which WebviewActivityTest relies on.
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the app instead of in a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        String url = getIntent().getStringExtra("url");
        String arg_name = getIntent().getStringExtra("arg_name");
        if (url == null) {
            url = homeUrl(getSharedPreferences("loginData", MODE_PRIVATE));
        } else if (arg_name != null) {
            // A link with arg_name roll and arg_value 42 becomes the link plus ?roll=42; any
            // existing query is kept and the value is percent-encoded.
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter(arg_name, getIntent().getStringExtra("arg_value"))
                    .toString();
        }
        webView.loadUrl(url);
    }

    String homeUrl(SharedPreferences loginData) {
        return Uri.parse(getString(R.string.student_url)).buildUpon()
                .appendQueryParameter("name", loginData.getString("name", ""))
                .appendQueryParameter("class_id", loginData.getString("class_id", ""))
                .toString();
    }
}
