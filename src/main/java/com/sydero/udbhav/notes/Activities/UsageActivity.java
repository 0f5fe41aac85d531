/*
 * Displays a static usage screen, applying the saved mode and theme as a style before inflating
 * its layout.
 */
package com.sydero.udbhav.notes.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.sydero.udbhav.notes.Config;
import com.sydero.udbhav.notes.R;

public class UsageActivity extends AppCompatActivity {
    SharedPreferences preferences;
    int mode;
    int theme;

    /**
     * Mode 0 selects a Dark and mode 1 a Light variant of Theme1 to Theme4. Unlike the other
     * screens there is no first-run branch: with both values at the -1 default, or any unmatched
     * value, no setTheme call happens and the manifest theme stays in effect.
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

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        //to get data from SharedPreferences
        mode = preferences.getInt(Config.stored_mode, -1);
        theme = preferences.getInt(Config.stored_theme, -1);
        // Must precede setContentView, since the style only applies to views inflated after it.
        setMode();
        
        setContentView(R.layout.activity_usage);
    }
}
