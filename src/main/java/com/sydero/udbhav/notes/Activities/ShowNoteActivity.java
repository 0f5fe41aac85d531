/*
 * Shows one stored note read-only, styled by the saved mode and theme. The note id comes from the
 * launching intent, NotesRepo loads the note, and its title, content, time and date fields fill
 * the text views, with the stored date string reparsed into year, month-day and weekday parts. The
 * edit button passes the same id to AddNoteActivity and closes this screen.
 */
package com.sydero.udbhav.notes.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sydero.udbhav.notes.Config;
import com.sydero.udbhav.notes.R;
import com.sydero.udbhav.notes.RoomDBUtils.Note;
import com.sydero.udbhav.notes.RoomDBUtils.NotesRepo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShowNoteActivity extends AppCompatActivity {
    TextView title;
    TextView content;
    TextView year, month_date, time, day_of_week;
    SharedPreferences preferences;
    View show_note_layout;
    NotesRepo repo;

    ImageView edit_btn;

    int mode;
    int theme;

    /**
     * Same mapping as the main screen's: mode 0 picks Dark and mode 1 Light variants of Theme1 to
     * Theme4, and other theme values leave the style unchanged. When nothing is stored yet (both
     * -1) this screen falls back to Theme1Dark and saves mode 0, theme 1.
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

        } else if (mode == -1 && theme == -1) {
            setTheme(R.style.Theme1Dark);
            preferences.edit().putInt(Config.stored_mode, 0).apply();
            preferences.edit().putInt(Config.stored_theme, 1).apply();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        //to get data from SharedPreferences
        mode = preferences.getInt(Config.stored_mode, -1);
        theme = preferences.getInt(Config.stored_theme, -1);
        // Runs before setContentView so the chosen style applies to the inflated views.
        setMode();

        setContentView(R.layout.activity_show_note);

        repo = new NotesRepo(this);
        Intent intent = getIntent();

        // The id defaults to -1 when the extra is absent; the note is final so the click listener
        // below can read its id.
        final Note note = repo.getNote(intent.getIntExtra("id", -1));

        year = findViewById(R.id.note_year);
        month_date = findViewById(R.id.note_date);
        time = findViewById(R.id.note_time);
        day_of_week = findViewById(R.id.note_day_of_week);


        title = findViewById(R.id.notes_title);
        content = findViewById(R.id.notes_content);
        edit_btn = findViewById(R.id.note_edit);
        show_note_layout = findViewById(R.id.show_note_layout);

        // An empty stored time shows the placeholder text instead of a blank field.
        if (note.getTime().equals("")) {
            time.setText("xx:xx pm");
        } else {
            time.setText(note.getTime());
        }
        title.setText(note.getTitle());
        content.setText(note.getContent());

        try {
            // Stored dates look like "Mar 05, 2021", which gives year "2021" and month_date "March
            // 05" in the device locale. If parsing fails, the year, date and day stay empty.
            Date d = new SimpleDateFormat("MMM dd, yyyy").parse(note.getDate());
            year.setText(new SimpleDateFormat("yyyy").format(d));
            month_date.setText(new SimpleDateFormat("MMMM dd").format(d));
            // An empty stored weekday is derived from the parsed date: "Mar 05, 2021" formats with
            // EE to "Fri" in an English locale, shown as "FRI".
            if (note.getDayOfWeek().equals("")) {
                day_of_week.setText(new SimpleDateFormat("EE").format(d).toUpperCase());
            } else {
                day_of_week.setText(note.getDayOfWeek());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish closes this view so returning from the editor does not show the note as
                // it was before editing.
                startActivity(new Intent(ShowNoteActivity.this, AddNoteActivity.class).putExtra("id", note.getNoteId()));
                finish();
            }
        });
    }
}
