/*
 * Drives the MPIN screen from Settings and from a locked note's card, checking the stored "pin"
 * preference and the database after each entry. One test sets the MPIN and then changes it. The
 * other opens, unlocks, relocks and deletes one locked note, and each step passes through the MPIN
 * screen.
 */
package com.sydero.udbhav.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.sydero.udbhav.notes.Activities.MainActivity;
import com.sydero.udbhav.notes.Activities.ShowNoteActivity;
import com.sydero.udbhav.notes.RoomDBUtils.Note;
import com.sydero.udbhav.notes.RoomDBUtils.NotesRepo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LockTest extends AppTest {
    @Test
    public void mpinIsSetThenChangedOnlyWithTheCurrentOne() throws Exception {
        MainActivity main = startApp().get();
        select(main, R.id.action_settings);
        click(main, R.id.change_pin_btn);
        Activity lock = follow(main);
        // With no MPIN stored, Settings opens the set mode, where an empty entry fails the
        // four-digit check.
        enter(lock, "");
        assertEquals("Enter a 4-digit MPIN", ShadowToast.getTextOfLatestToast());
        assertEquals("", preferences.getString("pin", ""));
        enter(lock, "1234");
        assertEquals("1234", preferences.getString("pin", ""));
        assertTrue(lock.isFinishing());

        select(main, R.id.action_settings);
        click(main, R.id.change_pin_btn);
        lock = follow(main);
        // An MPIN now exists, so the screen first asks for the current one and rejects this entry.
        enter(lock, "9999");
        assertEquals("Wrong MPIN", ShadowToast.getTextOfLatestToast());
        // Before confirmation a new MPIN is only compared with the current one, so nothing is
        // stored.
        enter(lock, "5678");
        assertEquals("1234", preferences.getString("pin", ""));
        enter(lock, "1234");
        // The right current MPIN keeps the screen open for the new one.
        assertFalse(lock.isFinishing());
        enter(lock, "5678");
        assertEquals("5678", preferences.getString("pin", ""));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void lockedNoteOpensLosesItsLockAndIsDeletedOnlyWithTheMpin() throws Exception {
        preferences.edit().putString("pin", "1234").apply();
        NotesRepo repo = new NotesRepo(app);
        // The note is stored first and locked by an update, as the constructor sets no lock.
        repo.insert(new Note("Secret", "hidden", "Mar 05, 2021", "", ""));
        Note note = repo.getAllNotes().get(0);
        note.setLock(1);
        repo.update(note);
        ActivityController<MainActivity> controller = startApp();
        MainActivity main = controller.get();

        // Tapping a locked card opens the MPIN screen instead of the note.
        card(main, R.id.notes_list).performClick();
        Activity lock = follow(main);
        enter(lock, "1111");
        assertEquals("Wrong MPIN", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lock).getNextStartedActivity());
        enter(lock, "1234");
        // Only the right MPIN starts the note's screen, with the same id.
        Intent show = shadowOf(lock).getNextStartedActivity();
        assertEquals(ShowNoteActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(note.getNoteId(), show.getIntExtra("id", -1));

        option(card(main, R.id.notes_list), R.id.option_lock);
        lock = follow(main);
        // An empty entry does not match "1234", so the lock stays.
        enter(lock, "");
        assertEquals(1, repo.getNote(note.getNoteId()).getLock());
        enter(lock, "1234");
        assertEquals(0, repo.getNote(note.getNoteId()).getLock());

        // Pausing and resuming reloads the home list, so the card shows the removed lock.
        controller.pause().resume();
        option(card(main, R.id.notes_list), R.id.option_lock);
        // With an MPIN stored, the lock option locks at once. Deleting a locked note then asks for
        // confirmation and then for the MPIN.
        option(card(main, R.id.notes_list), R.id.option_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        lock = follow(main);
        enter(lock, "4321");
        assertEquals(1, repo.getAllNotes().size());
        enter(lock, "1234");
        assertTrue(repo.getAllNotes().isEmpty());
    }

    private static void enter(Activity lock, String mpin) {
        type(lock, R.id.mpin_input, mpin);
        click(lock, R.id.mpin_btn);
    }
}
