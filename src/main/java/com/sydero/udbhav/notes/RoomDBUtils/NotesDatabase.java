package com.sydero.udbhav.notes.RoomDBUtils;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's one Room database, opened on first use. The screens read and write it on the main
 * thread.
 */
@Database(entities = {Note.class}, version = 1, exportSchema = false)
public abstract class NotesDatabase extends RoomDatabase {
    private static NotesDatabase instance;

    public abstract NoteDao noteDao();

    static synchronized NotesDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), NotesDatabase.class, "notes_room_db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
