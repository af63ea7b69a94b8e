/*
 * Shows an incoming text message. setData moves the message cursor to the given row, then copies
 * its message text and formatted creation date into the bound views. For group rows it also shows
 * the sender's nickname, coloured with the row's COLOR value.
 */
package com.welletra.happychat.chat.viewholders;

import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.welletra.happychat.media.MediaActivity;
import com.selnenia.kabbani.R;

public class ViewHolderTextLeft extends ViewHolder {

    @BindView(R.id.text)
    public AppCompatTextView text;
    @BindView(R.id.date)
    public AppCompatTextView date;
    @BindView(R.id.nickNameTV)
    TextView nickNameTV;

    /**
     * Records which cursor row this holder shows.
     */
    int cursorPosition;

    public ViewHolderTextLeft(View view) {
        super(view);
        ButterKnife.bind(this, view);

    }

    public static ViewHolderTextLeft newInstance(View v) {
        return new ViewHolderTextLeft(v);
    }



    public void setData(Cursor cursor, int pos) {
        cursorPosition = pos;
        cursor.moveToPosition(pos);

        text.setText(cursor.getString(cursor.getColumnIndex("message")));
        date.setText(MediaActivity.getTimeString(Long.parseLong(cursor.getString(cursor.getColumnIndex("creationDate")))));
        // Appending "" turns a null JID into "null", so contains is never called on null; a JID
        // containing "conference" marks a group chat row.
        if((cursor.getString(cursor.getColumnIndex("JID"))+"").contains("conference")){
            nickNameTV.setText(cursor.getString(cursor.getColumnIndex("NICKNAME")));
            nickNameTV.setVisibility(View.VISIBLE);
            // Color.parseColor throws IllegalArgumentException if COLOR is not a colour string
            // such as "#FF0000".
            nickNameTV.setTextColor(Color.parseColor(cursor.getString(cursor.getColumnIndex("COLOR"))));
        }

    }

}
