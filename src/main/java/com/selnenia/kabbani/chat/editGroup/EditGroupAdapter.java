/*
 * Shows each member of a group with avatar and name from the given list. Each row's delete button
 * is shown or hidden by the isAdmin flag fixed at construction. A tap on the delete button goes to
 * the listener with the holder's current adapter position; the adapter itself never changes the
 * list. setData swaps the list and redraws every row.
 */
package com.selnenia.kabbani.chat.editGroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.selnenia.kabbani.chat.createGroup.OnUserInteractionListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Members of a group. Only an admin sees the delete button, which reports onItemDeleted.
 */
public class EditGroupAdapter extends RecyclerView.Adapter<EditGroupAdapter.MemberViewHolder> {
    private ArrayList<ChatUserInterface> data;
    /**
     * Final, so an adapter shows the same admin state for its whole lifetime; a changed role needs
     * a new adapter.
     */
    private final boolean isAdmin;
    private OnUserInteractionListener onUserInteractionListener;

    public EditGroupAdapter(ArrayList<ChatUserInterface> data, boolean isAdmin) {
        this.data = data;
        this.isAdmin = isAdmin;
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
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_group_member, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        holder.userImage.setImageURI(data.get(position).getImage());
        holder.userName.setText(data.get(position).getName());
        // Set on every bind because holders are recycled. With GONE, the button also takes up no
        // space in the row.
        holder.deleteBtn.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reads it.
        return data == null ? 0 : data.size();
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView userImage;
        TextView userName;
        View deleteBtn;

        MemberViewHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.user_image);
            userName = itemView.findViewById(R.id.user_name);
            deleteBtn = itemView.findViewById(R.id.delete_btn);
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns -1 (NO_POSITION) while the row is being removed
                    // or before layout settles, so clicks in that window are dropped.
                    if (onUserInteractionListener != null && getAdapterPosition() >= 0) {
                        onUserInteractionListener.onItemDeleted(view, getAdapterPosition());
                    }
                }
            });
        }
    }
}
