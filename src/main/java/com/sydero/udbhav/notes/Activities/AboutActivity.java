/*
 * Shows the fixed About layout in the stored mode and theme.
 */
package com.sydero.udbhav.notes.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sydero.udbhav.notes.HelperClasses.ThemeHelper;
import com.sydero.udbhav.notes.R;

/**
 * Static About screen in the stored style.
 */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before the layout is inflated, so the views take its style.
        ThemeHelper.applyStoredTheme(this);
        setContentView(R.layout.activity_about);
    }
}
