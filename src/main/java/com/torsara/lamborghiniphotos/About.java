/*
 * Screen that shows the about page under a custom toolbar whose title is a separate text view. The
 * action bar's own title is hidden and its up arrow is shown.
 */
package com.torsara.lamborghiniphotos;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class About extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView titleView;
    @Override
    public void onBackPressed() {
        finish();
        // Applied right after finish() so closing the screen uses these slide animations instead
        // of the default ones.
        overridePendingTransition(R.anim.in_right, R.anim.out_left);
        AdHelper.showAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        toolbar = findViewById(R.id.nav_action_bar);
        // Setting the toolbar as the action bar first is what makes getSupportActionBar below
        // return it.
        setSupportActionBar(toolbar);
        titleView = findViewById(R.id.toolbar_title);
        titleView.setText(R.string.About_toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
    }
}
