package com.torsara.lamborghiniphotos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.listeners.CancelListener;
import app.listeners.ImageAdapter;
import app.listeners.MarketListener;

import b.b.c.h;
import b.b.c.k;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

public class MainActivity extends k implements NavigationView.a {

    public Toolbar toolbar;
    public TextView toolbarTitle;
    public DrawerLayout drawerLayout;
    public b.b.c.b actionBarDrawerToggle;
    public GridView gridView;
    public SharedPreferences sharedPreferences;
    public int rate_app_count;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawerLayout);
        // If the start drawer is open, Back closes it and the activity stays open.
        if (drawer.n(Gravity.START)) {
            drawer.b(Gravity.START);
        } else {
            g.a();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.nav_action_bar);
        s().y(toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.Home_toolbar);
        b.b.c.a actionBar = t();
        actionBar.m(true);
        actionBar.q(false);
        actionBar.n(false);

        gridView = findViewById(R.id.gridView);
        ImageAdapter imgAdapter = new ImageAdapter(this);
        gridView.setAdapter(imgAdapter);

        // The grid fades in only once, when the activity is created.
        Animation fade = AnimationUtils.loadAnimation(MainActivity.this, R.anim.gridview_anim);
        gridView.startAnimation(fade);

        gridView.setOnItemClickListener(new BrowseOnItemClickListener());

        drawerLayout = findViewById(R.id.drawerLayout);
        actionBarDrawerToggle = new b.b.c.b(this, drawerLayout, R.string.open, R.string.close);
        final NavigationView navigationView = findViewById(R.id.navigationView);

        // Register the toggle as a listener of the drawer
        DrawerLayout drawerLayout1=drawerLayout;
        b.b.c.b drawerToggle=actionBarDrawerToggle;
        if (drawerToggle != null) {
            // The list is created on first use, so the add below never hits null.
            if (drawerLayout1.y == null) {
                drawerLayout1.y = new ArrayList();
            }
            drawerLayout1.y.add(drawerToggle);
        }
        // Sync the toggle's arrow and description with the drawer state
        actionBarDrawerToggle.e(drawerLayout.n(Gravity.START) ? 1.0f : 0.0f);
        b.b.e.a.d drawableArrow = actionBarDrawerToggle.c;
        int contentDescRes = drawerLayout.n(Gravity.START) ? actionBarDrawerToggle.e :
                actionBarDrawerToggle.d;
        // The flag set below stops this warning from being logged more than once.
        if (!actionBarDrawerToggle.f && !actionBarDrawerToggle.a.d()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon" +
                        " is not" +
                    " visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                actionBarDrawerToggle.f = true;
            }
            actionBarDrawerToggle.a.b(drawableArrow, contentDescRes);

        // Context.getColor(int) exists only from API 23, so on older devices the arrow keeps its
        // default color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            b.b.e.a.d arrow = actionBarDrawerToggle.c;
            int color = getColor(R.color.ToolbarColor);
            // The arrow is repainted only when the color actually changes.
            if(color != arrow.b.getColor()) {
                arrow.b.setColor(color);
                arrow.invalidateSelf();
            }
        }

        navigationView.setNavigationItemSelectedListener(this);

        sharedPreferences=getSharedPreferences("myPrefsKey", MODE_PRIVATE);
        rate_app_count=sharedPreferences.getInt("RateApp",0);
        // The count stops at 7, so from the seventh launch on nothing more is written. The value
        // reaches 5 on exactly one launch (stored 4 becomes 5), so the rating prompt below shows
        // only once.
        if(rate_app_count < 7){
            rate_app_count++;
            // This must use the same file name and key as the read above, or the count restarts at
            // 0 on every launch.
            getSharedPreferences("myPrefsKey", MODE_PRIVATE).edit().putInt("RateApp", rate_app_count).apply();
        }
        // Ask for a rating on the fifth launch
        if(rate_app_count==5){
            h.a alertDialogBuilder=new h.a(MainActivity.this);
                AlertController.b params = alertDialogBuilder.a;
                params.e = params.a.getText(R.string.RateAppTitle);
                params.c = R.drawable.ic_star_24dp;
                params.g = params.a.getText(R.string.RateAppMessage);
                params.l = false;

                MarketListener rateNowListener = new MarketListener(MainActivity.this);
                params.h = params.a.getText(R.string.RateNow);
                params.i = rateNowListener;
                CancelListener rateLaterListener = new CancelListener(MainActivity.this);
                params.j = params.a.getText(R.string.RateLater);
                params.k = rateLaterListener;
            alertDialogBuilder.a().show();

        }
    }

    private class BrowseOnItemClickListener implements GridView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent i = new Intent(MainActivity.this, FullScreenActivity.class);

            // passing array index
            i.putExtra("id", position);
            // The grid position is the only data passed to the full screen view.
            startActivity(i);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button toggles the drawer
        if (item != null && item.getItemId() == android.R.id.home) {
            actionBarDrawerToggle.f();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
