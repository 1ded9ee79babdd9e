/*
 * Shows an update prompt built from the ResultObjectVersion passed in the update_key extra. A
 * forced update hides the later button and shows the forced-update text. The update button opens a
 * fixed web address in an external viewer, and the later button opens the main activity.
 */
package com.dranotor.bookflight.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.version.ResultObjectVersion;

public class UpdateActivity extends AppCompatActivity {


    TextView update_text, update_features;
    Button update_now, update_later;
    ResultObjectVersion version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        if (getIntent() != null) {
            version = (ResultObjectVersion) getIntent().getSerializableExtra("update_key");
        }

        update_text = findViewById(R.id.update_text);
        update_features = findViewById(R.id.update_features);


        update_now = findViewById(R.id.btn_update_now);
        update_now.setTypeface(Utils.getFont(this));
        update_later = findViewById(R.id.btn_update_later);
        update_later.setTypeface(Utils.getFont(this));



        // version is read from the intent above; its force flag decides whether the user may skip
        // the update.
        if (version.getForceUpdate()) {
            update_later.setVisibility(View.GONE);
            update_text.setText(getString(R.string.force_update));
        } else {
            update_text.setText(getString(R.string.update_text));
        }
        update_features.setText(version.getMessageText());
        update_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                update();
            }
        });
        update_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the main activity without finishing this one, so this screen stays on the
                // back stack.
                startActivity(new Intent(UpdateActivity.this, activity.MainActivity.class));
            }
        });
    }

    private void update() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A fixed address is opened with ACTION_VIEW, so whichever app handles that link shows the
        // update.
        intent.setData(Uri.parse("http://flights.example/"));
        startActivity(intent);
    }
}
