/*
 * Lets the user pick light or dark mode and one of four colour themes, storing each choice as an
 * integer in the default shared preferences under Config.stored_mode and Config.stored_theme.
 * onCreateView reads both values once to check the matching radio button and outline the current
 * theme swatch, then attaches listeners. Each listener writes its new value, finishes the hosting
 * activity and starts a fresh instance of the same activity class, so the stored choice is applied
 * only when the activity is recreated.
 */
package com.sydero.udbhav.notes.Fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import com.sydero.udbhav.notes.Config;
import com.sydero.udbhav.notes.R;

public class CustomizeFragment extends Fragment {

    RadioGroup radioGroup;
    AppCompatRadioButton light_btn,dark_btn;
    TextView orange_juice_theme,red_salvation_theme,near_moon_theme,palo_alto_theme;
    SharedPreferences preferences;
    /**
     * Values read from preferences in onCreateView, where -1 means nothing is stored yet; the
     * listeners never update them because every change finishes the activity.
     */
    int mode,theme;


    public CustomizeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_customize, container, false);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        radioGroup = v.findViewById(R.id.radio_grp);

        light_btn = v.findViewById(R.id.light_btn);
        dark_btn = v.findViewById(R.id.dark_btn);

        orange_juice_theme = v.findViewById(R.id.oj_theme);
        red_salvation_theme = v.findViewById(R.id.rs_theme);
        near_moon_theme = v.findViewById(R.id.nm_theme);
        palo_alto_theme = v.findViewById(R.id.pa_theme);

        mode = preferences.getInt(Config.stored_mode,-1);
        theme = preferences.getInt(Config.stored_theme,-1);

        // Stored mode 0 means dark; 1 and the -1 first-run default both fall to light, so one of
        // the two buttons is always checked.
        if (mode == 0)
            dark_btn.setChecked(true);
        else
            light_btn.setChecked(true);

        // Theme values 1 to 4 map to the four swatches in order; -1 or any other value outlines
        // none of them.
        if (theme == 1)
            orange_juice_theme.setBackgroundResource(R.drawable.customize_theme_outline);
        else if (theme == 2)
            red_salvation_theme.setBackgroundResource(R.drawable.customize_theme_outline);
        else if (theme == 3)
            near_moon_theme.setBackgroundResource(R.drawable.customize_theme_outline);
        else if (theme == 4)
            palo_alto_theme.setBackgroundResource(R.drawable.customize_theme_outline);

        // Attached after the setChecked calls above, so restoring the saved mode does not itself
        // fire a save and restart.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {

                // The listener fires only when the checked button changes, so tapping the already
                // checked button stores nothing and does not restart.
                switch (id)
                {
                    case R.id.dark_btn:
                        preferences.edit().putInt(Config.stored_mode,0).apply();
                        // finish() runs before startActivity; getContext() is the hosting
                        // activity, so getContext().getClass() relaunches that same activity
                        // class, which then reads the new mode.
                        getActivity().finish();
                        startActivity(new Intent(getContext(), getContext().getClass()));
                        break;

                    case R.id.light_btn:
                        preferences.edit().putInt(Config.stored_mode,1).apply();
                        getActivity().finish();
                        startActivity(new Intent(getContext(),getContext().getClass()));
                        break;
                }

            }
        });

        orange_juice_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the write and restart when the tapped swatch is already the stored theme,
                // e.g. tapping this swatch while theme is 1 does nothing.
                if (theme != 1)
                {
                    preferences.edit().putInt(Config.stored_theme,1).apply();
                    getActivity().finish();
                    startActivity(new Intent(getContext(),getContext().getClass()));
                }
            }
        });

        red_salvation_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard as the first swatch, for theme 2.
                if (theme != 2)
                {
                    preferences.edit().putInt(Config.stored_theme,2).apply();
                    getActivity().finish();
                    startActivity(new Intent(getContext(),getContext().getClass()));
                }
            }
        });

        near_moon_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard, for theme 3.
                if (theme != 3)
                {
                    preferences.edit().putInt(Config.stored_theme,3).apply();
                    getActivity().finish();
                    startActivity(new Intent(getContext(),getContext().getClass()));
                }
            }
        });

        palo_alto_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard, for theme 4.
                if (theme != 4)
                {
                    preferences.edit().putInt(Config.stored_theme,4).apply();
                    getActivity().finish();
                    startActivity(new Intent(getContext(),getContext().getClass()));
                }
            }
        });

        return v;
    }

}
