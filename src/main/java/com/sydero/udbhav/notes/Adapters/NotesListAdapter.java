/*
 * Binds a list of Note records to cards in a RecyclerView, each showing the date split into day,
 * day-of-month and month-year, the time, the title, and either the content or a locked panel. Each
 * bind creates its own open/closed flag that the options button toggles; share, favourite and lock
 * act only while the panel is open. Edits are saved through NotesRepo. Removals change the
 * caller's list in place and then call notifyItemRemoved and ItemCallback, so the host can refresh
 * its count. Opening, unlocking or deleting a locked note goes through LockActivity with a "mode"
 * extra.
 */
package com.sydero.udbhav.notes.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydero.udbhav.notes.Activities.LockActivity;
import com.sydero.udbhav.notes.Activities.ShowNoteActivity;
import com.sydero.udbhav.notes.Config;
import com.sydero.udbhav.notes.R;
import com.sydero.udbhav.notes.RoomDBUtils.Note;
import com.sydero.udbhav.notes.RoomDBUtils.NotesRepo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotesListAdapter extends RecyclerView.Adapter<NotesListAdapter.MyViewHolder> {

    /**
     * Used to start activities and show toasts from the click handlers.
     */
    private Context mContext;
    /**
     * The caller's list itself, not a copy, so removals made here also change the caller's data.
     */
    private ArrayList<Note> mDataSet;
    /**
     * 1 means this adapter shows the favourites list, where un-favouriting removes the card; 0
     * means the general list, where card colour follows the stored mode.
     */
    private int fav;
    private NotesRepo repo;
    private ItemCallback itemCallback;
    /**
     * Read for Config.stored_mode, which picks card and text colours, and for "pin", which must be
     * non-empty before notes can be locked.
     */
    SharedPreferences preferences;

    public NotesListAdapter(Context context, ArrayList<Note> mDataSet, int fav ,ItemCallback itemCallback) {
        this.mContext = context;
        this.mDataSet = mDataSet;
        this.fav = fav;
        this.itemCallback = itemCallback;
        repo = new NotesRepo(context);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Looks up every child view of one inflated note_card once, so binds reuse the references
     * instead of searching again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, content, time, day, date, month_year, timer;
        LinearLayout locked_section;
        CardView note_card;
        ImageView note_options;
        LinearLayout option_section;
        LinearLayout opt_share, opt_fav, opt_lock, opt_delete;
        ImageView fav_opt, lock_opt;

        MyViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            content = v.findViewById(R.id.content);
            time = v.findViewById(R.id.time);
            day = v.findViewById(R.id.day);
            locked_section = v.findViewById(R.id.show_when_locked_section);
            date = v.findViewById(R.id.date);
            month_year = v.findViewById(R.id.monthYear);
            note_card = v.findViewById(R.id.note_card);
            note_options = v.findViewById(R.id.note_options);
            option_section = v.findViewById(R.id.option_section);
            timer = v.findViewById(R.id.option_timer);
            opt_share = v.findViewById(R.id.option_share);
            opt_fav = v.findViewById(R.id.option_fav);
            opt_lock = v.findViewById(R.id.option_lock);
            opt_delete = v.findViewById(R.id.option_delete);
            fav_opt = v.findViewById(R.id.image_fav_opt);
            lock_opt = v.findViewById(R.id.image_lock_opt);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_card, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Only the general list sets a background: mode 0 gives a near-black card and mode 1 a
        // white one. Any other value, including -1 when unset, keeps the layout's own colour.
        if (fav == 0 && preferences.getInt(Config.stored_mode, -1) == 0 ){
            holder.note_card.setCardBackgroundColor(Color.parseColor("#0F0F0F"));
        } else if (fav == 0 && preferences.getInt(Config.stored_mode, -1) == 1 ){
            holder.note_card.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // Reads the note at the holder's current adapter position instead of the position
        // parameter.
        final Note note = mDataSet.get(holder.getAdapterPosition());

        // 1 while the options section of this card is open, 0 otherwise
        final int[] count = {0};

        try {
            // An empty stored day is derived from the date string. For example, "Mar 05, 2021"
            // parses to a Friday, and "EE" gives "Fri", shown as "FRI". The output depends on the
            // default locale.
            if (note.getDayOfWeek().equals("")) {
                Date noteDate = new SimpleDateFormat("MMM dd, yyyy").parse(note.getDate());
                String noteDay = new SimpleDateFormat("EE").format(noteDate);
                holder.day.setText(noteDay.toUpperCase());
            } else {
                holder.day.setText(note.getDayOfWeek());
            }

            // The same date string fills the other two fields: "Mar 05, 2021" gives "Mar, 2021"
            // and "05". If parsing fails, these views keep their earlier text.
            Date noteDate = new SimpleDateFormat("MMM dd, yyyy").parse(note.getDate());
            String month_year = new SimpleDateFormat("MMM, yyyy").format(noteDate);
            holder.month_year.setText(month_year);
            String date = new SimpleDateFormat("dd").format(noteDate);
            holder.date.setText(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A locked note never shows its content on the card; the locked section takes its place.
        if (note.getLock() == 1) {
            holder.content.setVisibility(View.GONE);
            holder.locked_section.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.locked_section.setVisibility(View.GONE);
        }

        // A blank or whitespace-only time shows a placeholder instead of an empty field.
        if (note.getTime().trim().equals("")){
            holder.time.setText("xx:xx pm");
        } else {
            holder.time.setText(note.getTime());
        }
        holder.title.setText(note.getTitle());
        holder.content.setText(note.getContent());
        // Only the favourites list in mode 1 forces the date texts to black; other combinations
        // keep the layout's colours.
        if (fav == 1 && preferences.getInt(Config.stored_mode, -1) == 1 ){
            holder.month_year.setTextColor(Color.BLACK);
            holder.date.setTextColor(Color.BLACK);
        }

        // Opening sets the fav and lock icons from the note's state at that moment, slides the
        // panel in over 300 ms, and swaps in the close icon. Closing reverses the animation and
        // hides the panel once it has faded.
        holder.note_options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (count[0] == 0) {
                    count[0]++;

                    if (note.getFav() == 0){
                        holder.fav_opt.setImageResource(R.drawable.ic_unfavourite);
                    } else {
                        holder.fav_opt.setImageResource(R.drawable.ic_favorite);
                    }

                    if (note.getLock() == 0){
                        holder.lock_opt.setImageResource(R.drawable.ic_unlocked);
                    } else {
                        holder.lock_opt.setImageResource(R.drawable.ic_lock_black_24dp);
                    }

                    holder.option_section.setVisibility(View.VISIBLE);
                    holder.option_section.animate().translationY(0).alpha(1f).setDuration(300);
                    holder.note_options.setImageResource(R.drawable.ic_close);
                } else {
                    count[0]--;

                    holder.note_options.setImageResource(R.drawable.ic_more);
                    holder.option_section.animate().translationY(-100f).alpha(0f).setDuration(300);

                    // The timer runs for the same 300 ms as the fade-out and ignores its 100 ms
                    // ticks. It sets GONE only in onFinish, so the panel stays on screen until the
                    // animation ends.
                    CountDownTimer myTimer = new CountDownTimer(300, 100) {
                        @Override
                        public void onTick(long millisUntilFinished) { }

                        @Override
                        public void onFinish() {
                            holder.option_section.setVisibility(View.GONE);
                        }
                    };
                    myTimer.start();
                }
            }
        });


        // Locked notes open LockActivity in "unlock_note" mode with the note id; unlocked notes
        // open ShowNoteActivity directly.
        holder.note_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (note.getLock() == 1) {
                    Intent i = new Intent(mContext, LockActivity.class);
                    i.putExtra("id", note.getNoteId());
                    i.putExtra("mode", "unlock_note");
                    mContext.startActivity(i);
                } else {
                    mContext.startActivity(new Intent(mContext, ShowNoteActivity.class).putExtra("id", note.getNoteId()));
                }
            }
        });

        // Does nothing while the panel is closed. The shared text puts the title between asterisks
        // on its own line: title "Groceries" and content "milk" give "*Groceries*\nmilk". Locked
        // notes are refused with a toast, and the panel closes either way.
        holder.opt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (count[0] == 1) {
                    if (note.getLock() == 0) {
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_TEXT, "*"+note.getTitle()+"*\n"+note.getContent());
                        share.setType("text/plain");
                        mContext.startActivity(Intent.createChooser(share, "Share Note."));
                    } else {
                        showToast("Locked ones can't be shared");
                    }

                    count[0]--;

                    holder.note_options.setImageResource(R.drawable.ic_more);
                    holder.option_section.animate().translationY(-100f).alpha(0f).setDuration(300);

                    CountDownTimer myTimer = new CountDownTimer(300, 100) {
                        @Override
                        public void onTick(long millisUntilFinished) { }

                        @Override
                        public void onFinish() {
                            holder.option_section.setVisibility(View.GONE);
                        }
                    };
                    myTimer.start();

                }
            }
        });

        // Updates the note in the repository and toggles the icon, except in the favourites list,
        // where un-favouriting also drops the card. The flag is reset and the close animation runs
        // even if the panel was already closed.
        holder.opt_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (count[0] == 1) {
                    if (fav == 1){
                        note.setFav(0);
                        repo.update(note);
                        Toast.makeText(mContext, "Removed from favourites", Toast.LENGTH_SHORT).show();

                        // The item is removed from the list before notifyItemRemoved, so the
                        // adapter count matches the data when RecyclerView updates. The callback
                        // then lets the host refresh its count.
                        mDataSet.remove(holder.getAdapterPosition());
                        notifyItemRemoved(holder.getAdapterPosition());
                        itemCallback.updateCountView();
                    } else if (note.getFav() == 0){
                        note.setFav(1);
                        repo.update(note);
                        Toast.makeText(mContext, "Marked as favourite", Toast.LENGTH_SHORT).show();
                        holder.fav_opt.setImageResource(R.drawable.ic_favorite);
                    } else {
                        note.setFav(0);
                        repo.update(note);
                        Toast.makeText(mContext, "Removed from favourites", Toast.LENGTH_SHORT).show();
                        holder.fav_opt.setImageResource(R.drawable.ic_unfavourite);
                    }


                }
                count[0] = 0;

                holder.note_options.setImageResource(R.drawable.ic_more);
                holder.option_section.animate().translationY(-100f).alpha(0f).setDuration(300);

                CountDownTimer myTimer = new CountDownTimer(300, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) { }

                    @Override
                    public void onFinish() {
                        holder.option_section.setVisibility(View.GONE);
                    }
                };
                myTimer.start();
            }
        });

        // Locking requires a stored non-empty "pin". Locking happens here: the content is hidden
        // and the change is saved. Unlocking is handed to LockActivity in "remove_lock" mode, so
        // this card is not changed in this handler.
        holder.opt_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (count[0] == 1) {

                    if (!preferences.getString("pin","").equals("")) {
                        if (note.getLock() == 0) {
                            holder.content.setVisibility(View.GONE);
                            holder.locked_section.setVisibility(View.VISIBLE);
                            note.setLock(1);
                            repo.update(note);
                            holder.lock_opt.setImageResource(R.drawable.ic_lock_black_24dp);
                            Toast.makeText(mContext, "Note locked", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent i = new Intent(mContext, LockActivity.class);
                            i.putExtra("id", note.getNoteId());
                            i.putExtra("mode", "remove_lock");
                            mContext.startActivity(i);
                        }
                    } else {
                        Toast.makeText(mContext, "Set MPIN in Settings section to access this feature", Toast.LENGTH_LONG).show();
                    }

                }
                count[0] = 0;


                holder.note_options.setImageResource(R.drawable.ic_more);
                holder.option_section.animate().translationY(-100f).alpha(0f).setDuration(300);

                CountDownTimer myTimer = new CountDownTimer(300, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) { }

                    @Override
                    public void onFinish() {
                        holder.option_section.setVisibility(View.GONE);
                    }
                };
                myTimer.start();
            }
        });

        // Unlike the other options, delete does not check whether the panel is open; it always
        // shows a confirmation dialog with a transparent window background.
        holder.opt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(mContext, R.style.MyDialogStyle);
                dialog.setContentView(R.layout.alertdialog);
                dialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogStyle;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

                TextView msg = dialog.findViewById(R.id.alert_message);
                Button yes_btn = dialog.findViewById(R.id.yes_btn);
                Button no_btn = dialog.findViewById(R.id.no_btn);
                msg.setText("Do you want to delete this note?");
                yes_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An unlocked note is deleted from the repository and removed from the
                        // list right away. A locked note is passed to LockActivity in
                        // "delete_locked_note" mode and stays on the list here. The dialog is
                        // dismissed in both cases.
                        if (note.getLock() == 0){
                            repo.delete(note);
                            mDataSet.remove(holder.getAdapterPosition());
                            notifyItemRemoved(holder.getAdapterPosition());
                            itemCallback.updateCountView();
                            Toast.makeText(mContext, "Note Deleted!", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent i = new Intent(mContext, LockActivity.class);
                            i.putExtra("id", note.getNoteId());
                            i.putExtra("mode", "delete_locked_note");
                            mContext.startActivity(i);
                        }
                        dialog.dismiss();
                    }
                });

                no_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // The panel closes as soon as the dialog appears, whatever the user answers later.
                count[0] = 0;

                holder.note_options.setImageResource(R.drawable.ic_more);
                holder.option_section.animate().translationY(-100f).alpha(0f).setDuration(300);

                CountDownTimer myTimer = new CountDownTimer(300, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) { }

                    @Override
                    public void onFinish() {
                        holder.option_section.setVisibility(View.GONE);
                    }
                };
                myTimer.start();
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /**
     * Used only by the share option to refuse locked notes.
     */
    private void showToast(String message){
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Implemented by the host. It is called after a card is removed (a delete, or un-favouriting
     * in the favourites list) so the host can update its note count.
     */
    public interface ItemCallback{
        void updateCountView();
    }
}
