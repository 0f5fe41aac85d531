/*
 * Shows the notes that the repository returns as favourites in a vertical list, with their count
 * in a header text and an empty-state message when there are none. The list is loaded once in
 * onCreateView and handed to a NotesListAdapter that gets this fragment as its ItemCallback;
 * updateCountView then refreshes the count from the adapter's current item count.
 */
package com.sydero.udbhav.notes.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydero.udbhav.notes.Adapters.NotesListAdapter;
import com.sydero.udbhav.notes.R;
import com.sydero.udbhav.notes.RoomDBUtils.Note;
import com.sydero.udbhav.notes.RoomDBUtils.NotesRepo;

import java.util.ArrayList;

public class FavouritesFragment extends Fragment implements NotesListAdapter.ItemCallback {

    NotesRepo repo;
    RecyclerView notesRv;
    ArrayList<Note> notes_fav;
    NotesListAdapter adapter;
    TextView fav_count,message;

    public FavouritesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_favourites, container, false);

        notesRv = v.findViewById(R.id.notes_fav);

        message= v.findViewById(R.id.message);
        fav_count = v.findViewById(R.id.fav_count_text);

        notes_fav = new ArrayList<>();

        repo = new NotesRepo(getContext());

        // The cast requires getAllFav to return an ArrayList; the result replaces the empty list
        // created just above.
        notes_fav =(ArrayList<Note>) repo.getAllFav();

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        notesRv.setLayoutManager(manager);
        notesRv.setItemAnimator(new DefaultItemAnimator());
        notesRv.setNestedScrollingEnabled(false);

        // Passes 1 where HomeFragment passes 0, and this fragment as the callback.
        adapter = new NotesListAdapter(getContext(), notes_fav,1,this);
        notesRv.setAdapter(adapter);

        fav_count.setText(String.valueOf(notes_fav.size()));

        // An empty result swaps the list for the message; nothing in this class switches back,
        // since the list is not reloaded while this view exists.
        if (notes_fav.size() == 0)
        {
            notesRv.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
        }
        return v;
    }

    @Override
    public void updateCountView() {

        // Reads the adapter's count rather than notes_fav, so the header follows whatever the
        // adapter currently holds.
        fav_count.setText(String.valueOf(adapter.getItemCount()));
        if (adapter.getItemCount() == 0)
        {
            notesRv.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
        }
    }
}
