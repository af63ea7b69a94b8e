/*
 * Binds an incoming location message whose text is a static map image link. setData shows that
 * image and the date, and, when the JID contains "conference", the sender's nickname in its stored
 * colour. Tapping the row takes the coordinates out of the link and hands a geo: URI to the Google
 * Maps app, but only if that app can resolve it.
 */
package com.welletra.happychat.chat.viewholders;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.welletra.happychat.media.MediaActivity;
import com.selnenia.kabbani.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderLocationLeft extends ViewHolder {


    @BindView(R.id.location_image)
    public SimpleDraweeView image;

    @BindView(R.id.date)
    public AppCompatTextView date;
 @BindView(R.id.nickNameTV)
    TextView nickNameTV;

    View parentView;
    /**
     * Starts empty and becomes the message text on each bind. openMap parses it.
     */
    String link = "";
    int cursorPosition;

    public ViewHolderLocationLeft(View parent) {
        super(parent);
        ButterKnife.bind(this, parent);
        parentView = parent;

    }

    public static ViewHolderLocationLeft newInstance(View view) {
        return new ViewHolderLocationLeft(view);
    }

    public void setData(Cursor chatCursor, int cursorPosition) {
        this.cursorPosition = cursorPosition;
        chatCursor.moveToPosition(cursorPosition);
        // The message must be a full image link, since the same string is shown as the image and
        // parsed for coordinates.
        link = chatCursor.getString(chatCursor.getColumnIndex("message"));
        image.setImageURI(Uri.parse(link));
        date.setText(MediaActivity.getTimeString(Long.parseLong(chatCursor.getString(chatCursor.getColumnIndex("creationDate")))));
        // Prefixing "" makes a null JID read as "null", so it takes the no-nickname path instead
        // of throwing. COLOR must be accepted by Color.parseColor.
        if (("" + chatCursor.getString(chatCursor.getColumnIndex("JID"))).contains("conference")) {
            nickNameTV.setText(chatCursor.getString(chatCursor.getColumnIndex("NICKNAME")));
            nickNameTV.setVisibility(View.VISIBLE);
            nickNameTV.setTextColor(Color.parseColor(chatCursor.getString(chatCursor.getColumnIndex("COLOR"))));
        }
    }

    @OnClick(R.id.mainLayout)
    void openMap() {
        // the coordinates sit between the "center" parameter and the "zoom" parameter of the static map link
        String substr = link.substring(link.indexOf("staticmap?center=") + "staticmap?center=".length(), link.indexOf("&zoom="));

        // For example, ...staticmap?center=12.5,34.25&zoom=15... yields the substring 12.5,34.25
        // and the URI geo:12.5,34.25. Both markers must be present, with center before zoom, or
        // substring throws StringIndexOutOfBoundsException.
        Uri gmmIntentUri = Uri.parse("geo:" + substr);

// Create a Uri from an intent string. Use the result to create an Intent.

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

// Make the Intent explicit by setting the Google Maps package

        mapIntent.setPackage("com.google.android.apps.maps");

// Attempt to start an activity that can handle the Intent

        if (mapIntent.resolveActivity(parentView.getContext().getPackageManager()) != null) {
            // When the Maps app is not installed, the tap does nothing.
            parentView.getContext().startActivity(mapIntent);
        }

    }

}
