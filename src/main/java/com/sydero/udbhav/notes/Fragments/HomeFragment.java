/*
 * Lists every note in a vertical list with a count and a live text search, and on first run copies
 * notes from an older SQLite database into the Room-backed NotesRepo. onCreateView sets up the
 * views with an empty adapter, runs the one-time migration while the "DB_Deleted" preference is
 * still "0", and attaches the search watcher. onResume reloads all notes through updateData, which
 * sorts them and rebuilds the adapter, so the list is refreshed each time the fragment comes back
 * into view. Searching filters the notes field, so it works on whatever onResume last loaded.
 */
package com.sydero.udbhav.notes.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydero.udbhav.notes.Adapters.NotesListAdapter;
import com.sydero.udbhav.notes.HelperClasses.NoteDateComparator;
import com.sydero.udbhav.notes.R;
import com.sydero.udbhav.notes.RoomDBUtils.Note;
import com.sydero.udbhav.notes.RoomDBUtils.NotesRepo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class HomeFragment extends Fragment implements NotesListAdapter.ItemCallback{

    RecyclerView notesRv;
    TextView notesCount,message;
    EditText searchBar;
    /**
     * Full note list from the last updateData call; the search filters copies of it and never
     * replaces it.
     */
    ArrayList<Note> notes;
    NotesListAdapter adapter;

    NotesRepo repo;

    SharedPreferences preferences;
    SQLiteDatabase db;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        notesRv = v.findViewById(R.id.notes_list);
        notesCount = v.findViewById(R.id.notes_count_text);
        searchBar = v.findViewById(R.id.searchBar);
        message = v.findViewById(R.id.message);

        notes = new ArrayList<>();

        repo = new NotesRepo(getContext());

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        notesRv.setLayoutManager(manager);
        notesRv.setItemAnimator(new DefaultItemAnimator());
        notesRv.setNestedScrollingEnabled(false);

        // Starts over an empty list; real data is loaded in onResume.
        adapter = new NotesListAdapter(getContext(), notes,0,this);
        notesRv.setAdapter(adapter);

        //Move notes from the old SQLite database to Room only once
        if (preferences.getString("DB_Deleted","0").equals("0")) {
            // openOrCreateDatabase creates an empty database if none exists, and CREATE TABLE IF
            // NOT EXISTS makes sure the SELECT in transferFromSQLiteToRoom finds the table even on
            // a fresh install, where it then copies zero rows.
            db = getContext().openOrCreateDatabase("NotesdB", Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS NotesTable(id INT PRIMARY KEY,Title VARCHAR NOT NULL,Content VARCHAR NOT NULL," +
                    "EditDate VARCHAR NOT NULL,Lock VARCHAR,Fav VARCHAR DEFAULT 'false')");

            transferFromSQLiteToRoom();
        }

        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // An empty query restores the full list and its count.
                if (!charSequence.toString().equals(""))
                {
                    ArrayList<Note> search_notes = new ArrayList<>();

                    for (Note n : notes)
                    {
                        // String.contains is case-sensitive, so "note" does not match a title
                        // "Note"; a note is kept if either its title or its content matches.
                        if (n.getTitle().contains(charSequence) || n.getContent().contains(charSequence))
                        {
                            //Adding filtered notes to show it
                            search_notes.add(n);
                        }
                    }

                    notesCount.setText(String.valueOf(search_notes.size()));
                    // A new adapter over the filtered list is set on every keystroke, and
                    // updateCountView later reads its count from this adapter.
                    adapter = new NotesListAdapter(getContext(),search_notes,0,HomeFragment.this);
                    notesRv.setAdapter(adapter);
                }
                else
                {
                    notesCount.setText(String.valueOf(notes.size()));
                    adapter = new NotesListAdapter(getContext(),notes,0,HomeFragment.this);
                    notesRv.setAdapter(adapter);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return v;
    }

    private void transferFromSQLiteToRoom()
    {
        Cursor c = db.rawQuery("SELECT * FROM NotesTable", null);
        if (c != null) {
            if (c.moveToFirst()) {
                // Column positions are looked up by name once before the loop; the Lock column is
                // not read and every migrated note gets lock 0.
                int title_x = c.getColumnIndex("Title");
                int content_x = c.getColumnIndex("Content");
                int edit_x = c.getColumnIndex("EditDate");
                int fav_x = c.getColumnIndex("Fav");
                do {
                    String TITLE = c.getString(title_x);
                    String CONTENT = c.getString(content_x);
                    String EDIT_DATE = c.getString(edit_x);
                    // parseBoolean yields true only for "true" in any letter case, so a null or
                    // other Fav value migrates as not favourite.
                    boolean FAV = Boolean.parseBoolean(c.getString(fav_x));

                    //Adding data to Room from SQLite
                    Note n = new Note(TITLE,CONTENT,EDIT_DATE,"","");
                    n.setLock(0);
                    if (FAV)
                        n.setFav(1);
                    else
                        n.setFav(0);

                    repo.insert(n);

                } while (c.moveToNext());
            }
            c.close();
        }
        db.close();

        // The old database is deleted and the flag set to "1" only after all rows are copied, so
        // later onCreateView calls skip the migration.
        Objects.requireNonNull(getContext()).deleteDatabase("NotesdB");
        preferences.edit().putString("DB_Deleted","1").apply();
    }

    private void updateData()
    {
        notes = (ArrayList<Note>) repo.getAllNotes();

        // Sorted with NoteDateComparator only when there are at least two notes.
        if (notes.size() > 1)
            Collections.sort(notes, new NoteDateComparator());

        adapter = new NotesListAdapter(getContext(),notes,0,this);
        notesRv.setAdapter(adapter);

        notesCount.setText(String.valueOf(notes.size()));

        // Only hides the list when empty; showing it again when notes exist is left to onResume.
        if (notes.size() == 0)
        {
            notesRv.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {

        updateData();

        // Undoes an empty state left by an earlier call once notes exist, e.g. after the first
        // note is added and the user returns here.
        if (notes.size() > 0)
        {
            notesRv.setVisibility(View.VISIBLE);
            message.setVisibility(View.GONE);

            adapter = new NotesListAdapter(getContext(),notes,0,this);
            notesRv.setAdapter(adapter);
        }
        super.onResume();
    }

    @Override
    public void updateCountView() {

        // The count comes from the current adapter, which during a search is the filtered one,
        // while the empty check uses the full notes list.
        notesCount.setText(String.valueOf(adapter.getItemCount()));
        if (notes.size() == 0)
        {
            notesRv.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
        }
    }
}
