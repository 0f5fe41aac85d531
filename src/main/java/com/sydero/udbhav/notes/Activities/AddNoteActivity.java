package com.sydero.udbhav.notes.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sydero.udbhav.notes.HelperClasses.ThemeHelper;
import com.sydero.udbhav.notes.R;
import com.sydero.udbhav.notes.RoomDBUtils.Note;
import com.sydero.udbhav.notes.RoomDBUtils.NotesRepo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes a new note, or with the "id" extra edits that note. Each save stamps the note with
 * today's date as "MMM dd, yyyy", the time as "hh:mm pm" and the weekday as "FRI", the forms the
 * list and ShowNoteActivity read.
 */
public class AddNoteActivity extends AppCompatActivity {
    EditText title, content;
    Button save_btn;
    NotesRepo repo;
    // The note being edited, or null for a new one.
    Note note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyStoredTheme(this);
        setContentView(R.layout.activity_add_note);

        title = findViewById(R.id.add_note_title);
        content = findViewById(R.id.add_note_content);
        save_btn = findViewById(R.id.save_note_btn);
        repo = new NotesRepo(this);

        // The id is -1 when the extra is absent, as in ShowNoteActivity.
        int id = getIntent().getIntExtra("id", -1);
        if (id != -1) {
            note = repo.getNote(id);
            title.setText(note.getTitle());
            content.setText(note.getContent());
        }

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String new_title = title.getText().toString();
                String new_content = content.getText().toString();
                if (new_title.trim().equals("") && new_content.trim().equals("")) {
                    Toast.makeText(AddNoteActivity.this, "Empty note not saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                Date now = new Date();
                Note saved = new Note(new_title, new_content,
                        new SimpleDateFormat("MMM dd, yyyy").format(now),
                        new SimpleDateFormat("hh:mm a").format(now).toLowerCase(),
                        new SimpleDateFormat("EE").format(now).toUpperCase());
                if (note == null) {
                    repo.insert(saved);
                } else {
                    // The edit replaces the same note and keeps its lock and favourite.
                    saved.setNoteId(note.getNoteId());
                    saved.setLock(note.getLock());
                    saved.setFav(note.getFav());
                    repo.update(saved);
                }
                finish();
            }
        });
    }
}
