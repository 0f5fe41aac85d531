package com.sydero.udbhav.notes.RoomDBUtils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Synchronous access to the notes. The context only opens the database the first time.
 */
public class NotesRepo {
    private final NoteDao dao;

    public NotesRepo(Context context) {
        dao = NotesDatabase.getInstance(context).noteDao();
    }

    public Note getNote(int id) {
        return dao.getNote(id);
    }

    /** An ArrayList, as the callers cast it. */
    public List<Note> getAllNotes() {
        return new ArrayList<>(dao.getAllNotes());
    }

    /** An ArrayList, as the callers cast it. */
    public List<Note> getAllFav() {
        return new ArrayList<>(dao.getAllFav());
    }

    public void insert(Note note) {
        dao.insert(note);
    }

    public void update(Note note) {
        dao.update(note);
    }

    public void delete(Note note) {
        dao.delete(note);
    }
}
