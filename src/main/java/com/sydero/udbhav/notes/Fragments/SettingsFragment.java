/*
 * Shows the settings screen: setting or changing the MPIN, opening the usage guide and about
 * screens, and sending the user to this app's store listing for feedback. Whether a PIN exists is
 * decided by the "pin" entry in the default shared preferences being non-empty, and this drives
 * both the button label and the mode LockActivity is started in.
 */
package com.sydero.udbhav.notes.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.sydero.udbhav.notes.Activities.AboutActivity;
import com.sydero.udbhav.notes.Activities.LockActivity;
import com.sydero.udbhav.notes.Activities.UsageActivity;
import com.sydero.udbhav.notes.R;

public class SettingsFragment extends Fragment {

    Button change_pin_btn,usage_guide_btn,about_us_btn,give_feedback_btn;
    SharedPreferences preferences;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_settings, container, false);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        change_pin_btn = v.findViewById(R.id.change_pin_btn);
        usage_guide_btn = v.findViewById(R.id.usage_guide_btn);
        about_us_btn = v.findViewById(R.id.about_us_btn);
        give_feedback_btn = v.findViewById(R.id.give_feedback_btn);

        // The label is chosen once when the view is created; a missing "pin" entry defaults to
        // empty and counts as no PIN.
        if (!preferences.getString("pin","").equals(""))
            change_pin_btn.setText("Change MPIN");
        else
            change_pin_btn.setText("Set MPIN");

        change_pin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The preference is read again at click time rather than trusting the label, so
                // the mode passed matches the stored state when the button is pressed.
                if (preferences.getString("pin","").equals(""))
                {
                    //User wants to set PIN
                    Intent intent = new Intent(getContext(), LockActivity.class);
                    // LockActivity receives the action as the "mode" string extra: "set_mpin"
                    // here, "change_mpin" below.
                    intent.putExtra("mode","set_mpin");
                    startActivity(intent);
                }
                else
                {
                    //User wants to change PIN
                    Intent intent = new Intent(getContext(), LockActivity.class);
                    intent.putExtra("mode","change_mpin");
                    startActivity(intent);
                }
            }
        });

        // The about and usage guide buttons open their activities with no extras.
        about_us_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), AboutActivity.class));
            }
        });

        usage_guide_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), UsageActivity.class));
            }
        });

        give_feedback_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market scheme URI is built from this app's own package name, so the listing
                // opened is always this app's.
                Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                // NO_HISTORY keeps the store screen off the back stack once left, and NEW_DOCUMENT
                // with MULTIPLE_TASK opens it as its own task instead of inside this one.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Open the Play Store app, falling back to the web listing
                goToMarket.addFlags(Intent.
                        FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app handles the market scheme; the same package
                    // name is used with the web store address.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getContext().getPackageName())));
                }
            }
        });
        return v;
    }
}
