/*
 * Fills one chat-list row from the content providers. It reads the conversation's last message,
 * and for media messages the linked media row, to set the preview text and icon. It then formats
 * the timestamp through getChatTime and counts unread incoming messages for the badge. getChatTime
 * picks a time-only or a date-and-time pattern from daysBetween and passes that pattern to
 * getDate.
 */
package com.selnenia.kabbani.chat;

import android.database.Cursor;
import android.view.View;

import com.welletra.happychat.provider.ChatContract;
import com.welletra.happychat.provider.MediaContract;
import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.chatUsersScreen.UserRowChatListVH;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jxmpp.jid.Jid;

public class ChatMethods {
    //********************************************* Methods **********************************************//
    public static void FillUserRowInChatList(UserRowChatListVH vh, Jid JID) {

        // A null or empty cursor falls through to the else branch, which only hides the unread
        // badge and leaves the preview text, icon and time as they were.
        Cursor mchatCursor = ChatContract.selectLastChat(JID);
        if (mchatCursor != null && mchatCursor.moveToFirst()) {
            // check the type of the message
            if (mchatCursor.getInt(mchatCursor.getColumnIndex("type")) == 0) {
                // Type 0 marks a message whose content sits in the media table, matched on the
                // message's idChat.
                Cursor img_cursor = ApplicationContext.getContext().getContentResolver().query(MediaContract.Entry.CONTENT_URI, null, "chatID = ?", new String[]{String.valueOf(mchatCursor.getString(mchatCursor.getColumnIndex("idChat")))}, null);
                // An empty media result hides the icon and leaves the preview text unchanged.
                if (img_cursor.moveToFirst()) {
                    vh.logo.setVisibility(View.VISIBLE);
                    // Media types 1 to 5 set both a label and an icon. Type 6 sets the label and hides the icon.
                    switch (img_cursor.getInt(img_cursor.getColumnIndex("type"))) {
                        case 1:
                            vh.userLastMsg.setText("IMAGE");
                            vh.logo.setImageResource(R.drawable.mini_cam);
                            break;
                        case 2:
                            vh.userLastMsg.setText("VIDEO");
                            vh.logo.setImageResource(R.drawable.mini_video);
                            break;
                        case 3:
                            vh.userLastMsg.setText("AUDIO");
                            vh.logo.setImageResource(R.drawable.mini_mic);
                            break;
                        case 4:
                            vh.userLastMsg.setText("FILE");
                            vh.logo.setImageResource(R.drawable.mini_attach);
                            break;
                        case 5:
                            vh.userLastMsg.setText("LOCATION");
                            vh.logo.setImageResource(R.drawable.mini_location);
                            break;
                        case 6:
                            vh.userLastMsg.setText("CONTACTS");
                            vh.logo.setVisibility(View.GONE);
                            break;
                    }
                } else
                    vh.logo.setVisibility(View.GONE);

                img_cursor.close();
            } else {
                vh.logo.setVisibility(View.GONE);
                // Type 5 shows the fixed label "LOCATION". Type 1 and every other type show the
                // stored message text, so case 1 gives the same result as default.
                switch (mchatCursor.getInt(mchatCursor.getColumnIndex("type"))) {
                    case 5: // Location
                        vh.userLastMsg.setText("LOCATION");
                        break;
                    case 1:
                        vh.userLastMsg.setText(mchatCursor.getString(mchatCursor.getColumnIndex("message")));
                        break;
                    default:
                        vh.userLastMsg.setText(mchatCursor.getString(mchatCursor.getColumnIndex("message")));
                }
            }

            // creationDate holds epoch milliseconds as text; a non-numeric value makes
            // Long.parseLong throw NumberFormatException.
            vh.time.setText(ChatMethods.getChatTime(Long.parseLong(mchatCursor.getString(mchatCursor.getColumnIndex("creationDate")))));


            // Unread means not yet read and not sent by this user. The badge shows the number of
            // matching rows, so three rows show "3".
            String selectionFinal2 = "msgIsRead = '0' and JID = ? and isMe = 0";
            String[] selectionArgs2 = new String[]{String.valueOf(JID)};
            Cursor unreadMSgCur = ApplicationContext.getContext().getContentResolver().query(
                    ChatContract.Entry.CONTENT_URI,  // The content URI of the Chat table
                    null,                       // The columns to return for each row
                    selectionFinal2,            // Selection criteria
                    selectionArgs2,             // Selection arguments
                    null);

            if (unreadMSgCur != null) {
                if (unreadMSgCur.getCount() > 0) {
                    vh.nbrOfUnread.setVisibility(View.VISIBLE);
                    vh.nbrOfUnread.setText(String.valueOf(unreadMSgCur.getCount()));
                } else
                    vh.nbrOfUnread.setVisibility(View.GONE);
            }
            mchatCursor.close();
            unreadMSgCur.close();
        } else {
            vh.nbrOfUnread.setVisibility(View.GONE);
            if (mchatCursor != null) mchatCursor.close();
        }
    }

    /**
     * A message less than 24 hours old shows only the clock time, and an older one shows the date
     * as well. For example, a message from 20 hours ago gives 0 days and "h:mm", and one from 30
     * hours ago gives 1 day and "dd/MM/yy h:mm". The letter h is the 12-hour hour, with no AM/PM
     * marker.
     */
    public static String getChatTime(long timelong) {
        Date date = new Date(timelong);

        final String DATE_FORMAT = "dd/MM/yy h:mm";
        final String TIME_FORMAT = "h:mm";
        StringBuffer totalTime = new StringBuffer();
        Calendar mDate = Calendar.getInstance();
        mDate.setTime(date);
        Calendar tDate = Calendar.getInstance();

        int mNbrOfDay = daysBetween(mDate.getTime(), tDate.getTime());
        if (mNbrOfDay == 0) totalTime.append(getDate(timelong, TIME_FORMAT));
        else totalTime.append(getDate(timelong, DATE_FORMAT));
        return totalTime.toString();
    }

    public static int daysBetween(Date d1, Date d2) {
        // Integer division truncates, so this counts whole 24-hour spans rather than calendar
        // days; 86,399,999 ms gives 0.
        return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * SimpleDateFormat uses the device's default locale and time zone.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        DateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }
}
