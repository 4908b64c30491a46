/*
 * Shows a single info page: onCreate inflates the shared info layout, puts the title() string on
 * the toolbar and the text() string in the body, and makes the toolbar's up arrow act as the back
 * key. Both ids come from package-private methods, so overriding just those two changes what the
 * page shows.
 */
package com.torlaren.janata.club;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/* "How to use" screen of the drawer: tells how earning works. ContactUsActivity shows "Contact us" the same way. */
public class HowToUseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title());
        ((TextView) findViewById(R.id.infoText)).setText(text());
        // The title is set on the toolbar before setSupportActionBar adopts it. The up arrow
        // enabled below is handled by the listener, not by a parent activity.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    int title() {
        return R.string.how_to_use;
    }

    int text() {
        return R.string.how_to_use_text;
    }
}
