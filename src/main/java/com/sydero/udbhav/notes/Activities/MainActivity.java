/*
 * Hosts the app's main screen: reads the stored mode and theme numbers, applies a matching style
 * before inflating the layout, then swaps four fragments in and out of one frame as
 * bottom-navigation items are tapped. The home fragment is shown first and its nav icon starts
 * filled; each tap resets all four icons to their outline versions and fills only the chosen one.
 * A floating button opens AddNoteActivity, and onResume rebuilds the home fragment when
 * home_active says the home tab was the last one tapped.
 */
package com.sydero.udbhav.notes.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.sydero.udbhav.notes.Config;
import com.sydero.udbhav.notes.Fragments.CustomizeFragment;
import com.sydero.udbhav.notes.Fragments.FavouritesFragment;
import com.sydero.udbhav.notes.Fragments.HomeFragment;
import com.sydero.udbhav.notes.Fragments.SettingsFragment;
import com.sydero.udbhav.notes.HelperClasses.BottomNavigationViewHelper;
import com.sydero.udbhav.notes.HelperClasses.CurvedBottomNavigationView;
import com.sydero.udbhav.notes.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity {
    CurvedBottomNavigationView navigationView;
    View main_layout;
    /**
     * Set to 1 only when the home item is tapped and back to 0 for the other three items; it
     * starts at 0, so the first home fragment shown by onCreate is not rebuilt by onResume.
     */
    int  home_active = 0;
    ImageButton new_note_btn;

    SharedPreferences preferences;
    int mode;
    int theme;

    /**
     * Maps the stored pair to a style: mode 0 picks the Dark variant and mode 1 the Light variant
     * of Theme1 to Theme4. A theme outside 1..4, or mode -1 with a theme already set, calls no
     * setTheme and keeps the manifest theme. When both are -1, nothing has been stored yet, so
     * Theme1Light is applied and mode 1, theme 1 are saved for the next launch.
     */
    public void setMode() {
        if (mode == 0) {
            switch (theme) {
                case 1:
                    setTheme(R.style.Theme1Dark);
                    break;
                case 2:
                    setTheme(R.style.Theme2Dark);
                    break;
                case 3:
                    setTheme(R.style.Theme3Dark);
                    break;
                case 4:
                    setTheme(R.style.Theme4Dark);
                    break;
            }

        } else if (mode == 1) {
            switch (theme) {
                case 1:
                    setTheme(R.style.Theme1Light);
                    break;
                case 2:
                    setTheme(R.style.Theme2Light);
                    break;
                case 3:
                    setTheme(R.style.Theme3Light);
                    break;
                case 4:
                    setTheme(R.style.Theme4Light);
                    break;
            }

        } else if (mode == -1 && theme == -1) {
            setTheme(R.style.Theme1Light);
            preferences.edit().putInt(Config.stored_mode, 1).apply();
            preferences.edit().putInt(Config.stored_theme, 1).apply();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        //to get data from SharedPreferences
        mode = preferences.getInt(Config.stored_mode, -1);
        theme = preferences.getInt(Config.stored_theme, -1);
        // setTheme only affects views inflated afterwards, so this must run before setContentView.
        setMode();

        setContentView(R.layout.activity_main);
        // Initial content; the matching filled home icon is set a few lines below.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, new HomeFragment()).commit();

        navigationView = findViewById(R.id.bottom_nav);

        new_note_btn = findViewById(R.id.new_note_btn);
        main_layout = findViewById(R.id.main_layout);

        //to avoid animation when selecting nav-bar items
        BottomNavigationViewHelper.disableShiftMode(navigationView);
        navigationView.getMenu().findItem(R.id.action_home).setIcon(R.drawable.ic_nav_home_filled);

        new_note_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, AddNoteActivity.class));
            }
        });

        // Returning true tells the bottom navigation view to show the tapped item as selected;
        // each case builds a new fragment instance, so a tab's state is not kept across switches.
        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Clear every filled icon first so exactly one item, the one set in the switch,
                // ends up filled.
                navigationView.getMenu().findItem(R.id.action_home).setIcon(R.drawable.ic_nav_home);
                navigationView.getMenu().findItem(R.id.action_customize).setIcon(R.drawable.ic_nav_customize);
                navigationView.getMenu().findItem(R.id.action_fav).setIcon(R.drawable.ic_nav_heart);
                navigationView.getMenu().findItem(R.id.action_settings).setIcon(R.drawable.ic_nav_settings);
                switch (item.getItemId()) {
                    case R.id.action_home:
                        HomeFragment homeFragment = new HomeFragment();
                        home_active = 1;
                        item.setIcon(R.drawable.ic_nav_home_filled);
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, homeFragment).commit();
                        break;
                    case R.id.action_customize:
                        home_active = 0;
                        CustomizeFragment customizeFragment = new CustomizeFragment();
                        item.setIcon(R.drawable.ic_nav_customize_filled);
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, customizeFragment).commit();
                        break;
                    case R.id.action_fav:
                        home_active = 0;
                        FavouritesFragment favouritesFragment = new FavouritesFragment();
                        item.setIcon(R.drawable.ic_nav_heart_filled);
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, favouritesFragment).commit();
                        break;
                    case R.id.action_settings:
                        home_active = 0;
                        SettingsFragment settingsFragment = new SettingsFragment();
                        item.setIcon(R.drawable.ic_nav_settings_filled);
                        getSupportFragmentManager().beginTransaction().replace(R.id.frame, settingsFragment).commit();
                        break;
                }
                return true;
            }
        });


    }

    @Override
    protected void onResume() {
        // Only after the home item has been tapped; the fragment is then replaced by a fresh
        // instance each time the activity resumes.
        if (home_active == 1) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new HomeFragment()).commit();
        }
        super.onResume();
    }
}
