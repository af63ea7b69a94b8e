/*
 * Shows the picked users as chips, each with an avatar and a name from the data list, and animates
 * chips in and out by scaling them. The holder drives this. add grows a new chip and flags its
 * user's animation as ended. delete shrinks a chip and then calls onItemDeleted with the holder's
 * current position. cancel stops a shrink and restores full size. getData returns the list object
 * the adapter reads, not a copy.
 */
package com.selnenia.kabbani.chat.createGroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Chips of the users picked for a group. A chip's delete button shrinks it away and then reports
 * onItemDeleted; the listener removes it from the data.
 */
public class CreateGroupAdapter extends RecyclerView.Adapter<CreateGroupAdapter.UserCreatedViewHolder> {
    /**
     * Length in milliseconds of both the grow and the shrink animation.
     */
    private static final int ANIMATION_DURATION = 200;
    private ArrayList<ChatUserInterface> data;
    private OnUserInteractionListener onUserInteractionListener;

    public CreateGroupAdapter(ArrayList<ChatUserInterface> data) {
        this.data = data;
    }

    public void setOnItemClickLister(OnUserInteractionListener onUserInteractionListener) {
        this.onUserInteractionListener = onUserInteractionListener;
    }

    public ArrayList<ChatUserInterface> getData() {
        return data;
    }

    public void setData(ArrayList<ChatUserInterface> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public UserCreatedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserCreatedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_group_member, parent, false));
    }

    @Override
    public void onBindViewHolder(UserCreatedViewHolder holder, int position) {
        // A recycled holder may still be at scale 0 from a finished shrink, so bind restores full
        // size before it shows the new user.
        holder.itemView.setScaleX(1);
        holder.itemView.setScaleY(1);
        holder.userImage.setImageURI(data.get(position).getImage());
        holder.userName.setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setData(null) shows no chips and onBindViewHolder is
        // never reached.
        return data == null ? 0 : data.size();
    }

    public class UserCreatedViewHolder extends RecyclerView.ViewHolder {
        /**
         * True from the start of delete until its end action runs or cancel is called.
         */
        public boolean isDeleting = false;
        SimpleDraweeView userImage;
        TextView userName;

        UserCreatedViewHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.user_image);
            userName = itemView.findViewById(R.id.user_name);
            itemView.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delete();
                }
            });
        }

        /**
         * Shrinks the chip, then reports it deleted unless cancel ran first.
         */
        public void delete() {
            isDeleting = true;
            itemView.animate().scaleX(0).scaleY(0).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    isDeleting = false;
                    // The position is read when the shrink ends, not when it starts, so earlier
                    // removals are taken into account. NO_POSITION (-1), during a pending layout
                    // or after removal, skips the callback.
                    int position = getAdapterPosition();
                    if (onUserInteractionListener != null && position >= 0) {
                        onUserInteractionListener.onItemDeleted(itemView, position);
                    }
                }
            });
        }

        public void cancel() {
            isDeleting = false;
            // Cancelling the animator means the end action, which runs only on a normal finish,
            // never fires, so onItemDeleted is not reported.
            itemView.animate().cancel();
            itemView.setScaleX(1);
            itemView.setScaleY(1);
        }

        /**
         * Grows the newly added chip from nothing and marks its user's animation as ended.
         */
        public void add() {
            // Starts from zero scale so the grow is visible even on a recycled chip that was left
            // at full size.
            itemView.setScaleX(0);
            itemView.setScaleY(0);
            itemView.animate().scaleX(1).scaleY(1).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    int position = getAdapterPosition();
                    if (position >= 0) {
                        data.get(position).setIsAnimationEnded(true);
                    }
                }
            });
        }
    }
}
