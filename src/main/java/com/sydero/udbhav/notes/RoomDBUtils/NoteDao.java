/*
 * Room queries and writes for the notes table; both list queries sort by the generated noteId,
 * highest first.
 */
package com.sydero.udbhav.notes.RoomDBUtils;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Queries of the notes table; the lists come newest note first.
 */
@Dao
public interface NoteDao {
    @Query("SELECT * FROM notes WHERE noteId = :id")
    Note getNote(int id);

    /**
     * Highest noteId first means last inserted first, whatever the stored date.
     */
    @Query("SELECT * FROM notes ORDER BY noteId DESC")
    List<Note> getAllNotes();

    @Query("SELECT * FROM notes WHERE fav = 1 ORDER BY noteId DESC")
    List<Note> getAllFav();

    @Insert
    void insert(Note note);

    @Update
    void update(Note note);

    @Delete
    void delete(Note note);
}
