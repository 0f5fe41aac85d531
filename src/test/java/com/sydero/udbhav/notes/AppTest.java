package com.sydero.udbhav.notes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sydero.udbhav.notes.Activities.MainActivity;
import com.sydero.udbhav.notes.Activities.OnboardingActivity;
import com.sydero.udbhav.notes.RoomDBUtils.NotesDatabase;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Starts the app as a user does, from its launcher activity, and follows the screens it opens.
 * A tall screen keeps every listed note laid out.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h1200dp")
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    /** Launches the app past an intro completed before, as a returning user does. */
    protected ActivityController<MainActivity> startApp() {
        preferences.edit().putInt(Config.onboarding_complete, 1).apply();
        OnboardingActivity intro = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(intro).getNextStartedActivity()).setup();
    }

    /** Opens the screen that the given activity started last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static View card(Activity activity, int list) {
        idle();
        return ((RecyclerView) activity.findViewById(list)).getChildAt(0);
    }

    /** Opens the card's options, then taps one. */
    protected static void option(View card, int option) {
        card.findViewById(R.id.note_options).performClick();
        card.findViewById(option).performClick();
        idle();
    }

    /** Picks an item of the bottom bar, as a tap on it does. */
    protected static void select(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(item);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each test gets its own app, so the app's database is closed with it. */
    @After
    public void closeDatabase() throws Exception {
        Field field = NotesDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        NotesDatabase database = (NotesDatabase) field.get(null);
        if (database != null) database.close();
        field.set(null, null);
    }
}
