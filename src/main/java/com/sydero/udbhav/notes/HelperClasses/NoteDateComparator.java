package com.sydero.udbhav.notes.HelperClasses;

import com.sydero.udbhav.notes.RoomDBUtils.Note;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

/**
 * Orders notes by their "MMM dd, yyyy" date, newest first. A date that does not parse counts as
 * the oldest.
 */
public class NoteDateComparator implements Comparator<Note> {
    private final SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");

    @Override
    public int compare(Note a, Note b) {
        return Long.compare(time(b), time(a));
    }

    private long time(Note note) {
        try {
            return format.parse(note.getDate()).getTime();
        } catch (ParseException e) {
            return Long.MIN_VALUE;
        }
    }
}
