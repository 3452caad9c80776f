/*
 * Builds the main screen: a toolbar with a drawer toggle, a grid filled by ImageAdapter, and a
 * navigation drawer whose About item opens another screen. Tapping a grid cell starts
 * FullScreenActivity with the tapped position. Each launch also bumps a counter in shared
 * preferences and shows a rating dialog once, on the fifth launch. The fields set in onCreate
 * (toolbar, drawer, toggle, preferences) are later used by the menu and navigation callbacks, so
 * those callbacks rely on onCreate having run first.
 */
package com.torsara.lamborghiniphotos;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.listeners.CancelListener;
import app.listeners.ImageAdapter;
import app.listeners.MarketListener;

import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public Toolbar toolbar;
    public TextView toolbarTitle;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle actionBarDrawerToggle;
    public GridView gridView;
    public SharedPreferences sharedPreferences;
    /**
     * Launch count read from the "RateApp" preference; it never goes above 7.
     */
    public int rate_app_count;

    @Override
    public void onBackPressed() {
        // Back first closes the drawer if it is open at the start edge; only a closed drawer lets
        // the default back behaviour run.
        DrawerLayout drawer = findViewById(R.id.drawerLayout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.nav_action_bar);
        setSupportActionBar(toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.Home_toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Home-as-up is where the drawer toggle's arrow icon appears; the built-in title is hidden
        // because the toolbarTitle TextView shows the title instead.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        gridView = findViewById(R.id.gridView);
        ImageAdapter imgAdapter = new ImageAdapter(this);
        gridView.setAdapter(imgAdapter);

        Animation fade = AnimationUtils.loadAnimation(MainActivity.this, R.anim.gridview_anim);
        gridView.startAnimation(fade);

        gridView.setOnItemClickListener(new BrowseOnItemClickListener());

        drawerLayout = findViewById(R.id.drawerLayout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        final NavigationView navigationView = findViewById(R.id.navigationView);

        // Register the toggle as a listener of the drawer
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Sync the toggle's arrow and description with the drawer state
        actionBarDrawerToggle.syncState();

        // Context.getColor(int) exists only from API 23, so on older devices the arrow keeps its
        // default colour; comparing first skips a needless redraw.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            DrawerArrowDrawable arrow = actionBarDrawerToggle.getDrawerArrowDrawable();
            int color = getColor(R.color.ToolbarColor);
            if(color != arrow.getColor()) {
                arrow.setColor(color);
                arrow.invalidateSelf();
            }
        }

        navigationView.setNavigationItemSelectedListener(this);

        sharedPreferences=getSharedPreferences("myPrefsKey", MODE_PRIVATE);
        rate_app_count=sharedPreferences.getInt("RateApp",0);
        // The counter stops at 7, so preferences stop being written after the seventh launch and
        // the == 5 check can match only once: stored 4 becomes 5 and shows the dialog, stored 5
        // becomes 6 with no dialog, and stored 7 stays 7.
        if(rate_app_count < 7){
            rate_app_count++;
            getSharedPreferences("myPrefsKey", MODE_PRIVATE).edit().putInt("RateApp", rate_app_count).apply();
        }
        // Ask for a rating on the fifth launch
        if(rate_app_count==5){
            AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(MainActivity.this);
                alertDialogBuilder.setTitle(R.string.RateAppTitle);
                alertDialogBuilder.setIcon(R.drawable.ic_star_24dp);
                alertDialogBuilder.setMessage(R.string.RateAppMessage);
                // The dialog cannot be dismissed by back or an outside tap, so the user must press
                // one of the two buttons.
                alertDialogBuilder.setCancelable(false);

                MarketListener rateNowListener = new MarketListener(MainActivity.this);
                alertDialogBuilder.setPositiveButton(R.string.RateNow, rateNowListener);
                CancelListener rateLaterListener = new CancelListener(MainActivity.this);
                alertDialogBuilder.setNegativeButton(R.string.RateLater, rateLaterListener);
            alertDialogBuilder.create().show();

        }
    }

    private class BrowseOnItemClickListener implements GridView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A new FullScreenActivity is started for every tap, and the grid position is passed
            // under the key "id".
            Intent i = new Intent(MainActivity.this, FullScreenActivity.class);

            // passing array index
            i.putExtra("id", position);
            startActivity(i);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button toggles the drawer
        if (item != null && item.getItemId() == android.R.id.home) {
            // The toggle's own return value is ignored; returning true marks the home press as
            // handled either way.
            actionBarDrawerToggle.onOptionsItemSelected(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only the About item starts an activity, but every item closes the drawer. Returning true
        // shows the item as selected.
        if (item.getItemId() == R.id.about) {
            startActivity(new Intent(this, About.class));
        }
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
