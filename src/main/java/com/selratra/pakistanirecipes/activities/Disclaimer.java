/*
 * Sets up the toolbar with an up arrow, then renders one paragraph through Html.fromHtml, choosing
 * the form of the call by platform version.
 */
package com.selratra.pakistanirecipes.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selratra.pakistanirecipes.R;

/**
 * Shows a fixed disclaimer text; onSupportNavigateUp returns through onBackPressed.
 */
public class Disclaimer extends AppCompatActivity  {

        @Override
        public boolean onSupportNavigateUp() {
                // Returning true marks the up press as handled.
                onBackPressed();
                return true;
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Only the up arrow is enabled; its press arrives in onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView myText = (TextView) findViewById(R.id.disclaimer);

        // Html.fromHtml with a flags argument exists from API 24 (N), and older devices use the
        // single-argument form, whose behaviour FROM_HTML_MODE_LEGACY matches. The text holds no
        // tags, so both forms give the same plain paragraph.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            myText.setText(Html.fromHtml("The images used in the app are freely available in the public domain. The stuff in this app is " +
                            "  taken from internet which is freely available. So we do not claim copyright for any recipe " +
                            "added to this app. If any issues send us a feedback at Email: feedback@mail.example. " +
                            "We hope this app was useful to you. Send us your feedback at Email: feedback@mail.example" +
                            " . We would love to hear from you.", Html.FROM_HTML_MODE_LEGACY));
        } else {
            myText.setText(Html.fromHtml("The images used in the app are freely available in the public domain. The stuff in this app is " +
                    "  taken from internet which is freely available. So we do not claim copyright for any recipe " +
                    "added to this app. If any issues send us a feedback at Email: feedback@mail.example. " +
                    "We hope this app was useful to you. Send us your feedback at Email: feedback@mail.example" +
                    " . We would love to hear from you."));
        }

    }
}
