package com.torsara.lamborghiniphotos;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import b.b.c.a;
import b.b.c.k;

public class About extends k {
    public Toolbar toolbar;
    public TextView titleView;
    @Override
    public void onBackPressed() {
        // Closes with a slide transition, then shows an ad. super.onBackPressed is not called, so
        // finish() alone ends the screen.
        finish();
        overridePendingTransition(R.anim.in_right, R.anim.out_left);
        AdHelper.showAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        toolbar = findViewById(R.id.nav_action_bar);
        setSupportActionBar(toolbar);
        titleView = findViewById(R.id.toolbar_title);
        // The title is shown in the layout's own TextView inside the toolbar.
        titleView.setText(R.string.About_toolbar);
        a actionBar = t();
        actionBar.m(true);
        actionBar.q(false);
        actionBar.n(false);
    }
}
