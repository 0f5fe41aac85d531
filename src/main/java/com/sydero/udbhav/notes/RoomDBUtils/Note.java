package com.sydero.udbhav.notes.RoomDBUtils;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One note. The date is stored as "MMM dd, yyyy"; an empty time or day of week is shown as a
 * placeholder or derived from the date. lock and fav are 1 when set and 0 otherwise.
 */
@Entity(tableName = "notes")
public class Note {
    @PrimaryKey(autoGenerate = true)
    private int noteId;
    private String title;
    private String content;
    private String date;
    private String time;
    private String dayOfWeek;
    private int lock;
    private int fav;

    public Note(String title, String content, String date, String time, String dayOfWeek) {
        this.title = title;
        this.content = content;
        this.date = date;
        this.time = time;
        this.dayOfWeek = dayOfWeek;
    }

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }
}
