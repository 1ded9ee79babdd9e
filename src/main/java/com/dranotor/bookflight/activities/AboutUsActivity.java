/*
 * Shows an "about us" page in a WebView under a custom toolbar whose only visible control is a
 * back button. onCreate inflates the layout and wires the toolbar through initialToolbar. It then
 * fills the WebView either from the bundled aboutus.html asset or from a remote URL, chosen by a
 * fixed string comparison.
 */
package com.dranotor.bookflight.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

import java.io.IOException;
import java.io.InputStream;

public class AboutUsActivity extends AppCompatActivity {


    private WebView webView;
    private Toolbar myToolbar;
    private ImageButton toolbarNavigationButton;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        initialToolbar();
        webView = findViewById(R.id.web_about);
        // A plain WebViewClient makes links followed inside the page load in this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        // Flavor check: one build shows a bundled page instead of the remote one
        if ("agencyone".equals("agencytwo")) {
            String html;
            try {
                InputStream is = getAssets().open("aboutus.html");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                html = new String(buffer);
                WebView aboutWebView = findViewById(R.id.web_about);
                // The asset bytes are decoded with the platform default charset and passed with an
                // empty base URL, so relative links in the file have no base to resolve against.
                aboutWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            webView.loadUrl("https://flightbooking.example/aboutus??AppVersion");
        }
    }

    public void initialToolbar() {
        myToolbar = findViewById(R.id.toolbar_about);
        ImageButton moreBtn = myToolbar.findViewById(R.id.three_dots);
        toolbarNavigationButton = myToolbar.findViewById(R.id.toolbar_navigation_btn);
        toolbarNavigationButton.setImageResource(R.drawable.ic_back);
        TextView textView = myToolbar.findViewById(R.id.toolbar_txt);
        TextView toolbarTitle = myToolbar.findViewById(R.id.title);
        // GONE takes the subtitle text out of the layout, while INVISIBLE hides the three-dots
        // button but keeps the space it occupies.
        textView.setVisibility(View.GONE);
        moreBtn.setVisibility(View.INVISIBLE);
        toolbarNavigationButton.setVisibility(View.VISIBLE);
        toolbarNavigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow behaves exactly like the system back key.
                onBackPressed();
            }
        });
        setSupportActionBar(myToolbar);
        toolbarTitle.setText(R.string.aboutUs);
        toolbarTitle.setTypeface(Utils.getBoldFont(this));
    }

}
