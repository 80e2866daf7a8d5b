/*
 * Opens the comments layout and shows, at its top, the recipe name passed in the launching
 * intent's "name" extra.
 */
package com.selratra.pakistanirecipes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selratra.pakistanirecipes.R;

public class CommentsActivity extends AppCompatActivity {
    Button commentButton;
    TextView nameView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comments);

        commentButton = findViewById(R.id.post);

        Intent intent = getIntent();
        // The caller must put the recipe name under the "name" key; this screen reads no other
        // extra.
        String rname = intent.getStringExtra("name");
        nameView = findViewById(R.id.receipe_name);

        nameView.setText(rname);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
