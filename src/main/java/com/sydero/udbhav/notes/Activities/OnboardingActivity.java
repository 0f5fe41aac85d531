/*
 * Shows a five-page introduction once, then hands off to MainActivity. A stored
 * onboarding_complete flag of 1 skips the pages straight away; otherwise the pages go into a
 * PaperOnboardingFragment, and swiping out past the end saves the flag and opens the main screen.
 */
package com.sydero.udbhav.notes.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sydero.udbhav.notes.Config;
import com.sydero.udbhav.notes.R;
import com.ramotion.paperonboarding.PaperOnboardingFragment;
import com.ramotion.paperonboarding.PaperOnboardingPage;
import com.ramotion.paperonboarding.listeners.PaperOnboardingOnRightOutListener;

import java.util.ArrayList;

public class OnboardingActivity extends AppCompatActivity {
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fixed light style is used here rather than the stored mode and theme, and it is set
        // before the layout is inflated so the views pick it up.
        setTheme(R.style.Theme1Light);
        setContentView(R.layout.activity_onboarding);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Any value other than 1, including the -1 default on a first launch, shows the pages.
        if (preferences.getInt(Config.onboarding_complete, -1) == 1) {
            startActivity(new Intent(OnboardingActivity.this, MainActivity.class));
            // finish removes this screen from the back stack so Back from MainActivity does not
            // return to it.
            finish();
        } else {
            // Each page has a white background and uses the same drawable for both image slots.
            PaperOnboardingPage scr1 = new PaperOnboardingPage("Experience the best", "We made some tweaks to the app and now it breaths.", Color.parseColor("#FFFFFF"), R.drawable.ic_feel, R.drawable.ic_feel);
            PaperOnboardingPage scr2 = new PaperOnboardingPage("More Organised", "We arranged things in such a way that there remains no ambiguity.", Color.parseColor("#FFFFFF"), R.drawable.ic_systematic, R.drawable.ic_systematic);
            PaperOnboardingPage scr3 = new PaperOnboardingPage("True Dark Mode", "We have implemented Dark Mode 2.0 so that things can get really darker.", Color.parseColor("#FFFFFF"), R.drawable.ic_dark_mode, R.drawable.ic_dark_mode);
            PaperOnboardingPage scr4 = new PaperOnboardingPage("Links Support", "Now you can paste links in your notes and tap on the link to browse.", Color.parseColor("#FFFFFF"), R.drawable.ic_link, R.drawable.ic_link);
            PaperOnboardingPage scr5 = new PaperOnboardingPage("More accessible options", "Instead of long-pressing the note, just tap on three dots circle on the note to access all the available options.", Color.parseColor("#FFFFFF"), R.drawable.ic_options, R.drawable.ic_options);

            ArrayList<PaperOnboardingPage> elements = new ArrayList<>();
            elements.add(scr1);
            elements.add(scr2);
            elements.add(scr3);
            elements.add(scr4);
            elements.add(scr5);

            FragmentManager fragmentManager = getSupportFragmentManager();
            // newInstance takes the list in order, so the pages appear in the order they were
            // added.
            PaperOnboardingFragment onBoardingFragment = PaperOnboardingFragment.newInstance(elements);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.onboarding_container, onBoardingFragment);
            fragmentTransaction.commit();

            // The fragment calls this when the user swipes right past the last page; the flag is
            // written before leaving so the next launch takes the skip branch above.
            onBoardingFragment.setOnRightOutListener(new PaperOnboardingOnRightOutListener() {
                @Override
                public void onRightOut() {
                    preferences.edit().putInt(Config.onboarding_complete, 1).apply();
                    Intent intent = new Intent(OnboardingActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

}
