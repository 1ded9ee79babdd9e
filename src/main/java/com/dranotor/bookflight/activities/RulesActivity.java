/*
 * Shows the service's rules page in a WebView under a toolbar whose only active control is a back
 * button. onCreate sets the layout, configures the toolbar through initialToolbar, then loads the
 * rules into the WebView.
 */
package com.dranotor.bookflight.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class RulesActivity extends ParentActivity {
    WebView webView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rules_coordinat);
        webView = findViewById(R.id.web_rules);
        overridePendingTransition(R.anim.in_right,R.anim.out_right);
        initialToolbar();
        // A plain WebViewClient makes pages and tapped links open inside this WebView instead of
        // in an external browser.
        webView.setWebViewClient(new WebViewClient());
        if ("agencyalpha".equals("agencygamma")) {
            String data = "";
            InputStream in = null;
            try {
                in = getAssets().open("rules.html");
                int size = in.available();
                byte[] buffer = new byte[size];
                in.read(buffer);
                in.close();
                data = new String(buffer);
                webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The rules are fetched from the remote page each time the screen opens, so showing
            // them needs a network connection.
            webView.loadUrl("http://agency.example/rules");
        }
    }

    public void initialToolbar() {
        Toolbar myToolbar = findViewById(R.id.toolbar);
        TextView textView = myToolbar.findViewById(R.id.title);
        textView.setText(R.string.rules);
        textView.setTypeface(Utils.getBoldFont(this));
        // This IranSans call replaces the bold font set on the line before, so the title ends up
        // in IranSans.
        textView.setTypeface(Utils.getFontIranSans(this));

        ImageButton moreBtn = myToolbar.findViewById(R.id.three_dots);
        ImageButton backBtn = myToolbar.findViewById(R.id.toolbar_navigation_btn);
        backBtn.setImageResource(R.drawable.ic_back);
        TextView toolbarTxt = myToolbar.findViewById(R.id.toolbar_txt);
        // Only the title and the back button stay visible: the extra toolbar text is removed and
        // the menu button is hidden.
        toolbarTxt.setVisibility(View.GONE);
        moreBtn.setVisibility(View.INVISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        setSupportActionBar(myToolbar);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
    }
}
