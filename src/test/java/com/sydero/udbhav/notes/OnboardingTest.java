/*
 * Checks that the intro shows five pages, stores its completion flag in the inherited preferences
 * only on the swipe past the last page, and then opens MainActivity and finishes. A second launch,
 * with the flag already set, skips the pages and goes straight to MainActivity.
 */
package com.sydero.udbhav.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ramotion.paperonboarding.PaperOnboardingFragment;
import com.ramotion.paperonboarding.listeners.OnSwipeListener;
import com.sydero.udbhav.notes.Activities.MainActivity;
import com.sydero.udbhav.notes.Activities.OnboardingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OnboardingTest extends AppTest {
    @Test
    public void introRunsOnceThenLaunchesGoStraightToMain() {
        OnboardingActivity intro = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        PaperOnboardingFragment pages = (PaperOnboardingFragment) intro.getSupportFragmentManager()
                .findFragmentById(R.id.onboarding_container);
        assertEquals(5, pages.getElements().size());

        // The fragment's touch listener is cast to OnSwipeListener so page swipes can be called
        // directly instead of faking touch events.
        OnSwipeListener swipe = (OnSwipeListener) shadowOf(pages.getView()).getOnTouchListener();
        // Four swipes move from page 1 to page 5, the last page, so nothing should have started
        // yet.
        for (int page = 1; page < 5; page++) {
            swipe.onSwipeLeft();
            idle();
        }
        assertNull(shadowOf(intro).getNextStartedActivity());
        // -1 is the default here, so reading it back proves the flag was never written.
        assertEquals(-1, preferences.getInt(Config.onboarding_complete, -1));

        // This fifth swipe goes past the last page, which should write the flag and start
        // MainActivity.
        swipe.onSwipeLeft();
        assertEquals(1, preferences.getInt(Config.onboarding_complete, -1));
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // A new activity finds the flag at 1 and should redirect to MainActivity without showing
        // the pages.
        OnboardingActivity again = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
