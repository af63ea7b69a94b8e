/*
 * Shows a location message sent by the user. setData reads one row of the message cursor, keeps
 * its message string as the map image link, loads that link into the image, and fills in the date
 * and a delivery-status icon. A tap on the image reaches openMap, which cuts the coordinates out
 * of the stored link and opens them in Google Maps as a geo: URI.
 */
package com.welletra.happychat.chat.viewholders;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welletra.happiestrecyclerview.ViewHolder;
import com.welletra.happychat.media.MediaActivity;
import com.selnenia.kabbani.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHolderLocationRight extends ViewHolder {

    @BindView(R.id.location_image)
    public SimpleDraweeView image;
    @BindView(R.id.date)
    public AppCompatTextView date;

    @BindView(R.id.status_image)
    public ImageView statusImage;


    int cursorPosition;
    /**
     * Replaced on every setData call and read by openMap, so a tap uses the link of the row bound
     * last.
     */
    String link = "";

    View parentView;

    /**
     * The link must contain "staticmap?center=" followed later by "&zoom=", or substring gets a
     * bad index and throws; for example "...staticmap?center=12.5,40.1&zoom=15..." gives
     * "geo:12.5,40.1".
     */
    @OnClick(R.id.location_image)
    void openMap() {

        // coordinates between "staticmap?center=" and "&zoom=" in the static map url
        String geo = link.substring(link.indexOf("staticmap?center=") + "staticmap?center=".length(), link.indexOf("&zoom="));
        Uri gmmIntentUri = Uri.parse(
                "geo:"+geo);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        // The activity is started only when the Maps package can handle the intent, so a tap does
        // nothing if it cannot.
        if (mapIntent.resolveActivity(parentView.getContext().getPackageManager()) != null) {
            parentView.getContext().startActivity(mapIntent);
        }
    }

    public ViewHolderLocationRight(View view) {
        super(view);
        ButterKnife.bind(this,view);
        parentView = view;

    }

    public static ViewHolderLocationRight newInstance(View v) {
        return new ViewHolderLocationRight(v);
    }



    public void setData(Cursor cursor, int pos) {
        cursorPosition = pos;
        cursor.moveToPosition(pos);


        link = cursor.getString(cursor.getColumnIndex("message"));
        // The same message string is parsed as the image URI, so the message column of a location
        // row holds the map image URL.
        image.setImageURI(Uri.parse(cursor.getString(cursor.getColumnIndex("message"))));
        // creationDate is stored as text and parsed to a long before formatting; a non-numeric
        // value throws NumberFormatException.
        date.setText(MediaActivity.getTimeString(Long.parseLong(cursor.getString(cursor.getColumnIndex("creationDate")))));
        statusImage.setImageResource(getImageStatus(cursor.getInt(cursor.getColumnIndex("status"))));
    }

    /**
     * Status 2 maps to done, 3 to done_all and 4 to read; 1 and any other value, such as 0 or 7,
     * fall back to sending_icon.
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
