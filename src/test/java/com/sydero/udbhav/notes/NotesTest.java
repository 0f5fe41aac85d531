/*
 * Exercises the note flows end to end through the UI and checks the results in the database
 * through NotesRepo. The flows are saving from the editor, the home list's date order and search,
 * and the one-time import of the older SQLite "NotesdB" database. They also include what a card
 * and the reading screen show, editing, the card options, deletion with its dialog, and the
 * favourites tab. Notes are mostly seeded by add() with an empty time and weekday, so the screens
 * must derive or fill those in.
 */
package com.sydero.udbhav.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sydero.udbhav.notes.Activities.AddNoteActivity;
import com.sydero.udbhav.notes.Activities.MainActivity;
import com.sydero.udbhav.notes.Activities.ShowNoteActivity;
import com.sydero.udbhav.notes.Adapters.NotesListAdapter;
import com.sydero.udbhav.notes.RoomDBUtils.Note;
import com.sydero.udbhav.notes.RoomDBUtils.NotesRepo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotesTest extends AppTest {
    @Test
    public void newNoteIsSavedWithTodaysStampAndListedOnHome() throws Exception {
        ActivityController<MainActivity> controller = startApp();
        MainActivity main = controller.get();
        // An empty home shows a count of zero and its empty-state message.
        assertEquals("0", text(main, R.id.notes_count_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.message).getVisibility());

        click(main, R.id.new_note_btn);
        Activity editor = follow(main);
        // With both fields empty, saving only shows a toast and the editor stays open.
        click(editor, R.id.save_note_btn);
        assertEquals("Empty note not saved", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertTrue(repo().getAllNotes().isEmpty());

        type(editor, R.id.add_note_title, "Milk");
        type(editor, R.id.add_note_content, "Buy two litres");
        click(editor, R.id.save_note_btn);
        assertTrue(editor.isFinishing());
        Note note = repo().getAllNotes().get(0);
        Date now = new Date();
        assertEquals(new SimpleDateFormat("MMM dd, yyyy").format(now), note.getDate());
        // The "hh:mm a" time is lowercased, so an afternoon save reads like "03:07 pm".
        assertTrue(note.getTime().matches("\\d\\d:\\d\\d [ap]m"));
        assertEquals(new SimpleDateFormat("EE").format(now).toUpperCase(), note.getDayOfWeek());
        // A new note has neither lock nor favourite; both fields are 0 unless set.
        assertEquals(0, note.getLock() + note.getFav());

        // Pausing and resuming makes the home screen read the notes again, so the new one appears.
        controller.pause().resume();
        assertEquals("1", text(main, R.id.notes_count_text));
        assertEquals(View.GONE, main.findViewById(R.id.message).getVisibility());
        assertEquals(List.of("Milk"), titles(main, R.id.notes_list));
    }

    @Test
    public void homeListsNewestFirstAndSearchFiltersTitleAndContent() {
        // The notes are inserted out of date order, so the list below can only match if home sorts
        // by date rather than by insertion.
        add("Groceries", "eggs and milk", "Jan 05, 2021");
        add("Trip", "pack the bags", "Mar 10, 2022");
        add("Work", "milk report", "Feb 01, 2021");
        MainActivity main = startApp().get();
        assertEquals("3", text(main, R.id.notes_count_text));
        // Trip has the latest date and Groceries the earliest. By noteId alone the order would be
        // Work, Trip, Groceries.
        assertEquals(List.of("Trip", "Work", "Groceries"), titles(main, R.id.notes_list));

        // "milk" is in the content of both Groceries and Work, so both stay and the count drops to
        // 2.
        type(main, R.id.searchBar, "milk");
        assertEquals("2", text(main, R.id.notes_count_text));
        assertEquals(List.of("Work", "Groceries"), titles(main, R.id.notes_list));
        // A title match alone also keeps a note.
        type(main, R.id.searchBar, "Trip");
        assertEquals(List.of("Trip"), titles(main, R.id.notes_list));
        type(main, R.id.searchBar, "");
        assertEquals("3", text(main, R.id.notes_count_text));
    }

    @Test
    public void oldSqliteNotesMoveIntoRoomOnce() {
        // The old note is a favourite, stored as the text "true".
        oldDatabase("Old favourite", "true");
        startApp();
        assertEquals(1, repo().getAllNotes().size());
        assertEquals("Old favourite", repo().getAllFav().get(0).getTitle());
        // After the move the old database file is gone.
        assertFalse(app.getDatabasePath("NotesdB").exists());

        // A second old database appearing later is not imported, so the move happens once.
        oldDatabase("Left behind", "false");
        startApp();
        assertEquals(1, repo().getAllNotes().size());
    }

    @Test
    public void cardShowsTheNoteAndOpensItForReadingAndEditing() throws Exception {
        // Empty time and weekday make the card and reading screen fall back on the date; the
        // seeded date was a Friday, hence FRI.
        Note note = add("Title", "Body", "Mar 05, 2021");
        note.setFav(1);
        repo().update(note);
        MainActivity main = startApp().get();
        View card = card(main, R.id.notes_list);
        assertEquals("FRI", text(card, R.id.day));
        assertEquals("05", text(card, R.id.date));
        assertEquals("Mar, 2021", text(card, R.id.monthYear));
        // An empty time shows as the placeholder rather than blank.
        assertEquals("xx:xx pm", text(card, R.id.time));
        assertEquals("Body", text(card, R.id.content));

        card.performClick();
        Activity show = follow(main);
        assertEquals(ShowNoteActivity.class, show.getClass());
        assertEquals("2021", text(show, R.id.note_year));
        // The reading screen spells the month out, where the card shortens it.
        assertEquals("March 05", text(show, R.id.note_date));
        assertEquals("xx:xx pm", text(show, R.id.note_time));
        assertEquals("FRI", text(show, R.id.note_day_of_week));
        assertEquals("Title", text(show, R.id.notes_title));
        assertEquals("Body", text(show, R.id.notes_content));

        click(show, R.id.note_edit);
        // Edit closes the reading screen and opens the editor for the same id.
        assertTrue(show.isFinishing());
        Activity editor = follow(show);
        assertEquals(AddNoteActivity.class, editor.getClass());
        assertEquals("Title", text(editor, R.id.add_note_title));
        type(editor, R.id.add_note_content, "Body, edited");
        click(editor, R.id.save_note_btn);
        List<Note> notes = repo().getAllNotes();
        assertEquals(1, notes.size());
        // The edit replaced the note in place: same id, new content, favourite kept.
        assertEquals(note.getNoteId(), notes.get(0).getNoteId());
        assertEquals("Body, edited", notes.get(0).getContent());
        assertEquals(1, notes.get(0).getFav());
    }

    @Test
    public void noteWhoseDateDoesNotParseStillShowsItsText() throws Exception {
        // A date outside the "MMM dd, yyyy" pattern must not stop the note from opening.
        add("Moved", "Old text", "05/03/2021");
        MainActivity main = startApp().get();
        card(main, R.id.notes_list).performClick();
        Activity show = follow(main);
        assertEquals("Moved", text(show, R.id.notes_title));
        assertEquals("Old text", text(show, R.id.notes_content));
        assertEquals("xx:xx pm", text(show, R.id.note_time));
    }

    @Test
    public void cardOptionsShareFavouriteLockAndDelete() {
        // An adapter may be the first to reach the database.
        new NotesListAdapter(app, new ArrayList<>(), 0, null);
        Note note = add("Shopping", "bread", "Mar 05, 2021");
        MainActivity main = startApp().get();
        View card = card(main, R.id.notes_list);

        // Sharing wraps a text intent, with the title in asterisks over the content, in a chooser.
        option(card, R.id.option_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("*Shopping*\nbread", share.getStringExtra(Intent.EXTRA_TEXT));

        // The favourite option toggles: the first press sets 1 and the second clears it.
        option(card, R.id.option_fav);
        assertEquals(1, repo().getNote(note.getNoteId()).getFav());
        option(card, R.id.option_fav);
        assertEquals(0, repo().getNote(note.getNoteId()).getFav());

        // Without a stored MPIN, locking is refused with a toast.
        option(card, R.id.option_lock);
        assertEquals("Set MPIN in Settings section to access this feature", ShadowToast.getTextOfLatestToast());
        assertEquals(0, repo().getNote(note.getNoteId()).getLock());
        preferences.edit().putString("pin", "1234").apply();
        // With an MPIN stored, locking needs no entry and at once hides the card's content.
        option(card, R.id.option_lock);
        assertEquals(1, repo().getNote(note.getNoteId()).getLock());
        assertEquals(View.GONE, card.findViewById(R.id.content).getVisibility());
        // A locked note is refused for sharing.
        option(card, R.id.option_share);
        assertEquals("Locked ones can't be shared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksFirstAndTheCountFollows() {
        add("Keep", "", "Mar 05, 2021");
        add("Drop", "", "Mar 06, 2021");
        MainActivity main = startApp().get();
        // The top card is Drop, the later date, so the dialog targets it.
        option(card(main, R.id.notes_list), R.id.option_delete);
        // Declining keeps both notes; agreeing below deletes Drop and the count follows.
        answer(R.id.no_btn);
        assertEquals(2, repo().getAllNotes().size());

        option(card(main, R.id.notes_list), R.id.option_delete);
        answer(R.id.yes_btn);
        assertEquals("Keep", repo().getAllNotes().get(0).getTitle());
        assertEquals("1", text(main, R.id.notes_count_text));
    }

    @Test
    public void favouritesListOnlyFavouritesAndUnfavouringRemovesTheRow() {
        add("Plain", "", "Mar 05, 2021");
        Note favourite = add("Loved", "", "Mar 06, 2021");
        favourite.setFav(1);
        repo().update(favourite);
        MainActivity main = startApp().get();
        select(main, R.id.action_fav);
        assertEquals("1", text(main, R.id.fav_count_text));
        assertEquals(List.of("Loved"), titles(main, R.id.notes_fav));

        // Unfavouring from this tab removes the row and shows the empty message.
        option(card(main, R.id.notes_fav), R.id.option_fav);
        assertEquals("0", text(main, R.id.fav_count_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.message).getVisibility());
        assertTrue(repo().getAllFav().isEmpty());
    }

    private NotesRepo repo() {
        // Each new repo reaches the same database, opened once in NotesDatabase.
        return new NotesRepo(app);
    }

    private Note add(String title, String content, String date) {
        // Time and weekday stay empty, so the screens must supply them.
        repo().insert(new Note(title, content, date, "", ""));
        // The just-inserted note has the highest generated id, so it comes first in the descending
        // list.
        return repo().getAllNotes().get(0);
    }

    /** A database of the app's older version, as HomeFragment reads it, holding one note. */
    private void oldDatabase(String title, String fav) {
        SQLiteDatabase old = app.openOrCreateDatabase("NotesdB", Context.MODE_PRIVATE, null);
        // The old schema keeps Lock and Fav as text, which the import must turn into Room's 0 and
        // 1.
        old.execSQL("CREATE TABLE NotesTable(id INT PRIMARY KEY,Title VARCHAR NOT NULL,Content VARCHAR NOT NULL," +
                "EditDate VARCHAR NOT NULL,Lock VARCHAR,Fav VARCHAR DEFAULT 'false')");
        old.execSQL("INSERT INTO NotesTable VALUES(?,?,?,?,?,?)", new Object[]{1, title, "text", "Mar 05, 2021", "false", fav});
        old.close();
    }

    private static List<String> titles(Activity activity, int list) {
        // Idling first lets the list lay out its rows before they are read.
        idle();
        RecyclerView notes = activity.findViewById(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < notes.getChildCount(); i++) {
            titles.add(text(notes.getChildAt(i), R.id.title));
        }
        return titles;
    }

    private static void answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each delete must first show this confirmation text.
        assertEquals("Do you want to delete this note?", text(dialog.getWindow().getDecorView(), R.id.alert_message));
        dialog.findViewById(button).performClick();
        idle();
    }
}
