/*
 * Shows a text message sent by the user. setData moves the message cursor to the given row and
 * fills in the message text, a delivery-status icon chosen by getImageStatus, and the formatted
 * creation date.
 */
package com.welletra.happychat.chat.viewholders;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.welletra.happychat.media.MediaActivity;
import com.selnenia.kabbani.R;

public class ViewHolderTextRight extends ViewHolder {

    @BindView(R.id.text)
    public AppCompatTextView text;
    @BindView(R.id.date)
    public AppCompatTextView date;

    @BindView(R.id.status_image)
    public ImageView statusImage;

    int cursorPosition;

    public ViewHolderTextRight(View view) {
        super(view);
        ButterKnife.bind(this,view);
    }

    public static ViewHolderTextRight newInstance(View v) {
        return new ViewHolderTextRight(v);
    }



    public void setData(Cursor cursor, int pos) {
        cursorPosition = pos;
        // Every column read below comes from this row, so the move must come first.
        cursor.moveToPosition(pos);
        text.setText(cursor.getString(cursor.getColumnIndex("message")));
        statusImage.setImageResource(getImageStatus(cursor.getInt(cursor.getColumnIndex("status"))));
        // creationDate is stored as text; Long.parseLong throws if the value is not numeric.
        date.setText(MediaActivity.getTimeString(Long.parseLong(cursor.getString(cursor.getColumnIndex("creationDate")))));
    }

    /**
     * Status 2 maps to done, 3 to done_all and 4 to read; 1 and any unlisted value, such as 0 or
     * 9, fall back to sending_icon.
     */
    public int getImageStatus(int status) {
        switch (status) {
            case 3:
                return com.welletra.happychat.R.drawable.done_all;
            case 4:
                return com.welletra.happychat.R.drawable.read;
            case 2:
                return com.welletra.happychat.R.drawable.done;
            case 1:
                return com.welletra.happychat.R.drawable.sending_icon;
        }
        return com.welletra.happychat.R.drawable.sending_icon;

    }
}
