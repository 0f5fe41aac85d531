/*
 * Checks an entered MPIN against the one in the default preferences, then does the action the
 * "mode" extra names on the note of the "id" extra. onCreate reads both extras once and sets the
 * prompt. The one button handler then does all the work on each press. In "change_mpin" the screen
 * stays open across two presses: the first must match the stored MPIN and sets confirmed, and the
 * second is stored as the new MPIN.
 */
package com.sydero.udbhav.notes.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sydero.udbhav.notes.HelperClasses.ThemeHelper;
import com.sydero.udbhav.notes.R;
import com.sydero.udbhav.notes.RoomDBUtils.Note;
import com.sydero.udbhav.notes.RoomDBUtils.NotesRepo;

/**
 * Asks for the MPIN, kept in the preference "pin", and acts by the "mode" extra: "set_mpin" and
 * "change_mpin" store a new one; "unlock_note", "remove_lock" and "delete_locked_note" act on the
 * note of the "id" extra once the MPIN is right. A wrong or empty MPIN changes nothing.
 */
public class LockActivity extends AppCompatActivity {
    TextView message;
    EditText mpin_input;
    Button mpin_btn;
    SharedPreferences preferences;
    NotesRepo repo;
    String mode;
    // In "change_mpin", true once the current MPIN has been entered, so the next one is stored.
    boolean confirmed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyStoredTheme(this);
        setContentView(R.layout.activity_lock);

        message = findViewById(R.id.lock_message);
        mpin_input = findViewById(R.id.mpin_input);
        mpin_btn = findViewById(R.id.mpin_btn);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        repo = new NotesRepo(this);

        mode = getIntent().getStringExtra("mode");
        // Read once and captured by the listener; it stays -1 when the extra is missing.
        final int id = getIntent().getIntExtra("id", -1);
        if (mode.equals("set_mpin"))
            message.setText("Enter a new 4-digit MPIN");
        else if (mode.equals("change_mpin"))
            message.setText("Enter your current MPIN");

        mpin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pin = mpin_input.getText().toString();
                // The field is emptied before any check, so every attempt, right or wrong, starts
                // from a blank input.
                mpin_input.setText("");

                // Setting, or changing after confirmation, stores the entry without comparing it
                // to the old MPIN. Only its length is checked, so "123" is refused and "1234" is
                // kept.
                if (mode.equals("set_mpin") || confirmed) {
                    if (pin.length() != 4) {
                        showToast("Enter a 4-digit MPIN");
                        return;
                    }
                    preferences.edit().putString("pin", pin).apply();
                    showToast("MPIN saved");
                    finish();
                    return;
                }

                // Every other path must match the stored MPIN first; a mismatch leaves the screen
                // open for another try.
                if (!pin.equals(preferences.getString("pin", ""))) {
                    showToast("Wrong MPIN");
                    return;
                }

                // Only "change_mpin" returns without finishing; every other mode acts once and the
                // screen closes below.
                switch (mode) {
                    case "change_mpin":
                        confirmed = true;
                        message.setText("Enter a new 4-digit MPIN");
                        return;
                    case "unlock_note":
                        startActivity(new Intent(LockActivity.this, ShowNoteActivity.class).putExtra("id", id));
                        break;
                    case "remove_lock":
                        // The lock is cleared on a fresh copy from the database, so its other
                        // fields are written back unchanged.
                        Note note = repo.getNote(id);
                        note.setLock(0);
                        repo.update(note);
                        showToast("Lock removed");
                        break;
                    case "delete_locked_note":
                        repo.delete(repo.getNote(id));
                        showToast("Note Deleted!");
                        break;
                }
                finish();
            }
        });
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
