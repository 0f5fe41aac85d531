/*
 * Checks the main screen's wiring from a normal launch. It covers the bottom bar's fragments and
 * icons and the Customize choices, which store mode and theme and restart MainActivity in the
 * matching style. It also covers the Settings buttons, which open the MPIN screen in the right
 * mode, the usage and About screens in the stored style, and the store listing for feedback.
 * Screens are reached through the shared helpers, and each restart is followed to the new
 * MainActivity instance.
 */
package com.sydero.udbhav.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.RadioButton;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sydero.udbhav.notes.Activities.AboutActivity;
import com.sydero.udbhav.notes.Activities.AddNoteActivity;
import com.sydero.udbhav.notes.Activities.MainActivity;
import com.sydero.udbhav.notes.Activities.UsageActivity;
import com.sydero.udbhav.notes.Fragments.CustomizeFragment;
import com.sydero.udbhav.notes.Fragments.FavouritesFragment;
import com.sydero.udbhav.notes.Fragments.HomeFragment;
import com.sydero.udbhav.notes.Fragments.SettingsFragment;

import org.junit.Test;

public class MainScreenTest extends AppTest {
    @Test
    public void bottomBarSwapsScreensAndNewNoteButtonOpensEditor() throws Exception {
        MainActivity main = startApp().get();
        BottomNavigationView bar = main.findViewById(R.id.bottom_nav);
        // Home is the first fragment shown, and its item starts with the filled icon.
        assertEquals(HomeFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.frame).getClass());
        assertEquals(R.drawable.ic_nav_home_filled, iconOf(bar, R.id.action_home));

        // Each row pairs a bar item with the filled icon it should show once selected; the walk
        // ends back on Home.
        int[][] items = {{R.id.action_customize, R.drawable.ic_nav_customize_filled},
                {R.id.action_fav, R.drawable.ic_nav_heart_filled},
                {R.id.action_settings, R.drawable.ic_nav_settings_filled},
                {R.id.action_home, R.drawable.ic_nav_home_filled}};
        Class<?>[] screens = {CustomizeFragment.class, FavouritesFragment.class, SettingsFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            select(main, items[i][0]);
            assertEquals(screens[i], main.getSupportFragmentManager().findFragmentById(R.id.frame).getClass());
            assertEquals(items[i][1], iconOf(bar, items[i][0]));
        }
        // Leaving Settings puts its plain icon back, so only the selected item is filled.
        assertEquals(R.drawable.ic_nav_settings, iconOf(bar, R.id.action_settings));

        click(main, R.id.new_note_btn);
        assertEquals(AddNoteActivity.class, follow(main).getClass());
    }

    @Test
    public void customizeStoresModeAndThemeAndRestartsMainInThatStyle() throws Exception {
        MainActivity main = startApp().get();
        // With no stored mode or theme the activity runs in Theme1Light.
        assertEquals(R.style.Theme1Light, main.getThemeResId());

        main = choose(main, R.id.dark_btn);
        assertEquals(0, preferences.getInt(Config.stored_mode, -1));
        assertEquals(R.style.Theme1Dark, main.getThemeResId());
        select(main, R.id.action_customize);
        assertTrue(((RadioButton) main.findViewById(R.id.dark_btn)).isChecked());
        // The swatch of the current theme carries the outline background.
        assertEquals(R.drawable.customize_theme_outline, backgroundOf(main, R.id.oj_theme));
        click(main, R.id.oj_theme);
        // Choosing the theme already in use does not restart the activity.
        assertFalse(main.isFinishing());

        main = choose(main, R.id.pa_theme);
        // The fourth swatch stores theme 4 and the dark mode is kept, giving Theme4Dark.
        assertEquals(4, preferences.getInt(Config.stored_theme, -1));
        assertEquals(R.style.Theme4Dark, main.getThemeResId());
        select(main, R.id.action_customize);
        assertEquals(R.drawable.customize_theme_outline, backgroundOf(main, R.id.pa_theme));

        main = choose(main, R.id.light_btn);
        assertEquals(1, preferences.getInt(Config.stored_mode, -1));
        // Switching mode keeps the stored theme: mode 1 with theme 4 maps to Theme4Light.
        assertEquals(R.style.Theme4Light, main.getThemeResId());
    }

    @Test
    public void settingsOpenMpinUsageAboutAndFeedback() throws Exception {
        // Mode 0 and theme 2 are stored before launch, so the opened screens should use
        // Theme2Dark.
        preferences.edit().putInt(Config.stored_mode, 0).putInt(Config.stored_theme, 2).apply();
        MainActivity main = startApp().get();
        select(main, R.id.action_settings);
        // With no stored MPIN the button reads Set MPIN and sends the set_mpin mode.
        assertEquals("Set MPIN", text(main, R.id.change_pin_btn));
        click(main, R.id.change_pin_btn);
        assertEquals("set_mpin", shadowOf(main).getNextStartedActivity().getStringExtra("mode"));

        preferences.edit().putString("pin", "1234").apply();
        // Reselecting Settings rebuilds it, so the label follows the newly stored MPIN.
        select(main, R.id.action_settings);
        assertEquals("Change MPIN", text(main, R.id.change_pin_btn));
        click(main, R.id.change_pin_btn);
        assertEquals("change_mpin", shadowOf(main).getNextStartedActivity().getStringExtra("mode"));

        click(main, R.id.usage_guide_btn);
        Activity usage = follow(main);
        assertEquals(UsageActivity.class, usage.getClass());
        assertEquals(R.style.Theme2Dark, usage.getThemeResId());
        click(main, R.id.about_us_btn);
        Activity about = follow(main);
        assertEquals(AboutActivity.class, about.getClass());
        assertEquals(R.style.Theme2Dark, about.getThemeResId());

        click(main, R.id.give_feedback_btn);
        // By default Robolectric starts any intent, so the first, store-app address is the one
        // sent.
        assertEquals(Uri.parse("market://details?id=com.sydero.udbhav.notes"), shadowOf(main).getNextStartedActivity().getData());

        // With no store app, only the web listing can be opened.
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.sydero.udbhav.notes");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // From here, starting an intent that no activity resolves throws, so only the web address
        // registered above can open.
        shadowOf(app).checkActivities(true);
        click(main, R.id.give_feedback_btn);
        assertEquals(web, shadowOf(main).getNextStartedActivity().getData());
    }

    /**
     * Picks a Customize option, expects MainActivity to finish, and returns the instance it
     * started in its place.
     */
    private MainActivity choose(MainActivity main, int id) throws Exception {
        select(main, R.id.action_customize);
        click(main, id);
        assertTrue(main.isFinishing());
        return follow(main);
    }

    private static int iconOf(BottomNavigationView bar, int item) {
        // The shadow reports which drawable resource the current icon was loaded from.
        return shadowOf(bar.getMenu().findItem(item).getIcon()).getCreatedFromResId();
    }

    private static int backgroundOf(Activity activity, int id) {
        Drawable background = activity.findViewById(id).getBackground();
        return shadowOf(background).getCreatedFromResId();
    }
}
