/*
 * Shows chat rows from a cursor as left or right bubbles under sticky day headers. getItemType
 * moves the adapter cursor to a position and turns its type and isMe columns into a view type. For
 * type 0 rows it first queries the media table by idChat, and the first media row picks image,
 * video, audio or file. onCreateViewHolders inflates the matching BubbleLayouts layout.
 * onBindViewHolder re-derives the type, casts the holder and gives it the row cursor, plus a fresh
 * media cursor for media types. getSectionCondition supplies each row's day key.
 */
package com.welletra.happychat.chat;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.ViewHolder;
import com.welletra.happychat.BubbleLayouts;
import com.welletra.happychat.R;
import com.welletra.happychat.chat.viewholders.ViewHolderAudioLeft;
import com.welletra.happychat.chat.viewholders.ViewHolderAudioRight;
import com.welletra.happychat.chat.viewholders.ViewHolderDocumentLeft;
import com.welletra.happychat.chat.viewholders.ViewHolderDocumentRight;
import com.welletra.happychat.chat.viewholders.ViewHolderImageLeft;
import com.welletra.happychat.chat.viewholders.ViewHolderImageRight;
import com.welletra.happychat.chat.viewholders.ViewHolderLinkLeft;
import com.welletra.happychat.chat.viewholders.ViewHolderLinkRight;
import com.welletra.happychat.chat.viewholders.ViewHolderLocationLeft;
import com.welletra.happychat.chat.viewholders.ViewHolderLocationRight;
import com.welletra.happychat.chat.viewholders.ViewHolderTextLeft;
import com.welletra.happychat.chat.viewholders.ViewHolderTextRight;
import com.welletra.happychat.chat.viewholders.ViewHolderVideoLeft;
import com.welletra.happychat.chat.viewholders.ViewHolderVideoRight;
import com.welletra.happychat.media.MediaActivity;
import com.welletra.happychat.provider.MediaContract;
import com.welletra.happychat.xmpp.XmppService;

/**
 * View types are plain numbers: 0 is a header and 3 to 16 are bubbles. getItemType,
 * onCreateViewHolders and onBindViewHolder each switch on them directly, so the three must stay in
 * agreement.
 */
public class ChatAdapter extends com.welletra.happiestrecyclerview.CursorRecyclerViewAdapter<ViewHolder> {

    HeaderHolder lastHeader;
    RecyclerView recyclerView;


    public ChatAdapter(Activity activity, RecyclerView recyclerView) {
        super(activity, null, recyclerView);
        this.recyclerView=recyclerView;

    }

    /**
     * The type is recomputed with getItemType rather than taken from the holder, so it must give
     * the same value as when the holder was created, or the casts below throw ClassCastException.
     * View type 0 has no case here, so header holders are not filled by this method.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Cursor cursor, int position) {

        int type = getItemType(position);
        switch (type) {
            // Text, location and link holders read everything from the row cursor alone; only
            // media types 5 to 12 also receive a media cursor.
            case 3: {
                ViewHolderTextRight viewHolderTextRight = (ViewHolderTextRight) viewHolder;
                viewHolderTextRight.setData(cursor, position);
            }
            break;
            case 4: {

                ViewHolderTextLeft viewHolderTextLeft = (ViewHolderTextLeft) viewHolder;
                viewHolderTextLeft.setData(cursor, position);
            }
            break;
            case 5:

                ViewHolderImageLeft viewHolderImageLeft = (ViewHolderImageLeft) viewHolder;
                // Each bind runs a new media query, on top of the one getItemType already ran for
                // the same row; the returned cursor is handed on and not closed in this method.
                Cursor mediaCursorImageLeft = getMediaCursor(cursor.getString(cursor
                        .getColumnIndex("idChat")));
                viewHolderImageLeft.setData(mediaCursorImageLeft, cursor, position);
                break;

            case 6:

                ViewHolderImageRight viewHolderImageRight = (ViewHolderImageRight) viewHolder;

                Cursor mediaCursorImageRight = getMediaCursor(cursor.getString(cursor
                        .getColumnIndex("idChat")));
                viewHolderImageRight.setData(mediaCursorImageRight, cursor, position);

                break;


            case 7:
                ViewHolderVideoLeft viewHolderVideoLeft = (ViewHolderVideoLeft) viewHolder;
                Cursor mediaCursorVideoLeft = getMediaCursor(cursor.getString(cursor
                        .getColumnIndex("idChat")));
                viewHolderVideoLeft.setData(mediaCursorVideoLeft, cursor, position);


                break;
            case 8:
                ViewHolderVideoRight viewHolderVideoRight = (ViewHolderVideoRight) viewHolder;
                Cursor mediaCursorVideoRight = getMediaCursor(cursor.getString(cursor
                        .getColumnIndex("idChat")));
                viewHolderVideoRight.setData(mediaCursorVideoRight, cursor, position);


                break;
            case 9:
                ViewHolderAudioLeft viewHolderAudioLeft = (ViewHolderAudioLeft) viewHolder;
                Cursor mediaCursorAudioLeft = getMediaCursor(cursor.getString(cursor
                        .getColumnIndex("idChat")));
                viewHolderAudioLeft.setData(mediaCursorAudioLeft, cursor, position);


                break;
            case 10:
                ViewHolderAudioRight viewHolderAudioRight = (ViewHolderAudioRight) viewHolder;
                Cursor mediaCursorAudioRight = getMediaCursor(cursor.getString(cursor
                        .getColumnIndex("idChat")));
                viewHolderAudioRight.setData(mediaCursorAudioRight, cursor, position);


                break;
            case 11:
                ViewHolderDocumentLeft viewHolderDocumentLeft = (ViewHolderDocumentLeft) viewHolder;
                Cursor mediaCursorDocumentLeft = getMediaCursor(cursor.getString(cursor
                        .getColumnIndex("idChat")));
                viewHolderDocumentLeft.setData(mediaCursorDocumentLeft, cursor, position);


                break;
            case 12:
                ViewHolderDocumentRight viewHolderDocumentRight = (ViewHolderDocumentRight) viewHolder;
                Cursor mediaCursorDocumentRight = getMediaCursor(cursor.getString(cursor
                        .getColumnIndex("idChat")));
                viewHolderDocumentRight.setData(mediaCursorDocumentRight, cursor, position);

                break;
            case 13: {
                ViewHolderLocationRight viewHolderLocationRight = (ViewHolderLocationRight) viewHolder;
                viewHolderLocationRight.setData(cursor, position);
            }
            break;
            case 14: {
                ViewHolderLocationLeft viewHolderLocationLeft = (ViewHolderLocationLeft) viewHolder;
                viewHolderLocationLeft.setData(cursor, position);

            }
            break;
            case 15: {
                ViewHolderLinkRight viewHolderLinkRight = (ViewHolderLinkRight) viewHolder;
                viewHolderLinkRight.setData(cursor, position);

            }
            break;
            case 16: {
                ViewHolderLinkLeft viewHolderLinkLeft = (ViewHolderLinkLeft) viewHolder;
                viewHolderLinkLeft.setData(cursor, position);

            }
            break;
        }
    }

    @Override
    public String getSectionCondition(Cursor cursor) {
        // creationDate is read as a string and parsed as a long, so a null or non-numeric value
        // makes Long.parseLong throw NumberFormatException; the string from
        // MediaActivity.getTimeInDay is this row's section key.
        return MediaActivity.getTimeInDay(Long.parseLong(cursor.getString(cursor.getColumnIndex
                ("creationDate"))));
    }

    /**
     * Also the value getItemType returns when it cannot place a row, so unmatched rows get the
     * header layout.
     */
    public static final int TYPE_HEADER = 0;

    /**
     * Worked case: a row with type 0, isMe 1 and a first media row of type 2 yields 8, a right
     * video bubble; a row with type 7 and isMe 0 yields 16.
     */
    @Override
    public int getItemType(int position) {

        // Stays 0 if the position cannot be reached, or if the type column holds a value with no
        // case below, such as 2, 3, 4 or 6.
        int type = 0;

        if (getCursor().moveToPosition(position)) {


            int isMe;
            // Any isMe other than 1, for example 2 or -1, counts as 0 here; the text branches
            // below read the raw column instead.
            if (getCursor().getInt(getCursor().getColumnIndex("isMe")) == 1)
                isMe = 1;
            else
                isMe = 0;

            // view types: 3/4 text right/left, 5/6 image left/right, 7/8 video left/right,
            // 9/10 audio left/right, 11/12 file left/right, 13/14 location right/left,
            // 15/16 link right/left; "right" is an own message
            switch (getCursor().getInt(getCursor().getColumnIndex("type"))) {
                // Type 0 is treated as a possible media message: a media row decides the bubble,
                // and without one the row is shown as text.
                case 0: {

                    Cursor mediaCur = getMediaCursor(getCursor().getString(getCursor().getColumnIndex("idChat")));
                    // Repositions the adapter cursor after the media query so that the isMe reads
                    // in the fallback branches read this row.
                    getCursor().moveToPosition(position);
                    // Only the first media row for this chat id is used; any further rows are
                    // ignored.
                    if (mediaCur.moveToFirst()) {
                        int mediaType = mediaCur.getInt(mediaCur.getColumnIndex("type"));

                        // Closed as soon as the one int is read; the else branch below closes its
                        // own path, so the media cursor is closed on both paths.
                        mediaCur.close();
                        // Media types 1 to 4 map to the image, video, audio and file pairs, and
                        // isMe 1 picks the even, right-hand type of each pair.
                        if (mediaType == 1) {
                            if (isMe == 1)
                                type = 6;
                            else
                                type = 5;
                        } else if (mediaType == 2) {
                            if (isMe == 1)
                                type = 8;
                            else
                                type = 7;

                        } else if (mediaType == 3) {
                            if (isMe == 1)
                                type = 10;
                            else
                                type = 9;

                        } else if (mediaType == 4) {
                            if (isMe == 1)
                                type = 12;
                            else
                                type = 11;

                        }else {
                            // An unknown media type falls back to text using the raw isMe: 1 gives
                            // 3 and 0 gives 4, while any other value, for example 2, gives 14, the
                            // left location type.
                            int isMessage = getCursor().getInt(getCursor().getColumnIndex("isMe"));

                            if (isMessage == 1) {
                                type = 3;
                            } else if (isMessage == 0) {
                                type = 4;
                            } else {
                                type = 14;
                            }
                        }

                    }else {
                        mediaCur.close();
                        int isMessage = getCursor().getInt(getCursor().getColumnIndex("isMe"));

                        if (isMessage == 1) {
                            type = 3;
                        } else if (isMessage == 0) {
                            type = 4;
                        } else {
                            type = 14;
                        }
                    }

                } break;
                // Plain text uses the same raw-isMe rule, so an isMe of 2 also ends up with the
                // location-left holder.
                case 1: {
                    int isMessage = getCursor().getInt(getCursor().getColumnIndex("isMe"));

                    if (isMessage == 1) {
                        type = 3;
                    } else if (isMessage == 0) {
                        type = 4;
                    } else {
                        type = 14;
                    }
                } break;
                // Location rows use the normalized isMe, so only 1 gives the right-hand type 13.
                case 5:
                    if (isMe == 1)
                        type = 13;
                    else
                        type = 14;
                    break;
                case 7:

                    if (isMe == 1)
                        type = 15;
                    else
                        type = 16;

                    break;


            }
        }

        // Every path returns 0 or a value from 3 to 16; 1 and 2 are never produced.
        return type;
    }

    @Override
    public int getOrientation() {
        // vertical
        return 1;
    }


    /**
     * Every value getItemType can return has a case here, so viewHolder stays null only for a type
     * this adapter never reports.
     */
    @Override
    public ViewHolder onCreateViewHolders(ViewGroup parent, int type) {

        ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (type) {
            case TYPE_HEADER:
                // The header layout comes from BubbleLayouts, while getHeaderLayout returns a
                // fixed resource; the two are separate sources.
                View singleView = layoutInflater.inflate(BubbleLayouts.getInstance().getTYPE_HEADER(), parent, false);
                viewHolder = new HeaderHolder(singleView);
                break;
            case 4: {
                // attachToRoot is false, so the view gets layout params from parent but is added
                // to the list by the RecyclerView rather than here.
                View singleBubble1 = layoutInflater.inflate(BubbleLayouts.getInstance().getTEXTTYPE_LEFT(), parent, false);
                viewHolder = new ViewHolderTextLeft(singleBubble1);
            }
            break;

            case 3: {
                View singleBubble2 = layoutInflater.inflate(BubbleLayouts.getInstance().getTEXTTYPE_RIGHT(), parent, false);
                viewHolder = new ViewHolderTextRight(singleBubble2);

            }
            break;
            case 5: {
                View singleBubble2 = layoutInflater.inflate(BubbleLayouts.getInstance().getIMAGETYPE_LEFT(), parent, false);
                viewHolder = new ViewHolderImageLeft(singleBubble2);
            }

            break;
            case 6:
                View viewAudioLeft = layoutInflater.inflate(BubbleLayouts.getInstance().getIMAGETYPE_RIGHT(), parent, false);
                viewHolder = new ViewHolderImageRight(viewAudioLeft);
                break;

            case 7:
                View viewVideoLeft = layoutInflater.inflate(BubbleLayouts.getInstance().getVIDEOTYPE_LEFT(), parent, false);
                viewHolder = new ViewHolderVideoLeft(viewVideoLeft);


                break;
            case 8:
                View viewVideoRight = layoutInflater.inflate(BubbleLayouts.getInstance().getVIDEOTYPE_RIGHT(), parent, false);
                viewHolder = new ViewHolderVideoRight(viewVideoRight);

                break;
            case 9:
                View viewAudioLeft2 = layoutInflater.inflate(BubbleLayouts.getInstance().getAUDIOTYPE_LEFT(), parent, false);
                viewHolder = new ViewHolderAudioLeft(viewAudioLeft2);


                break;
            case 10:
                View viewAudioRight = layoutInflater.inflate(BubbleLayouts.getInstance().getAUDIOTYPE_RIGHT(), parent, false);
                viewHolder = new ViewHolderAudioRight(viewAudioRight);
                break;
            case 11:
                View viewFileLeft = layoutInflater.inflate(BubbleLayouts.getInstance().getFILETYPE_LEFT(), parent, false);
                viewHolder = new ViewHolderDocumentLeft(viewFileLeft);


                break;
            case 12:
                View viewFileRight = layoutInflater.inflate(BubbleLayouts.getInstance().getFILETYPE_RIGHT(), parent, false);
                viewHolder = new ViewHolderDocumentRight(viewFileRight);

                break;
            case 13:
                View viewLoacationRight = layoutInflater.inflate(BubbleLayouts.getInstance().getLOCATION_RIGHT(), parent, false);
                viewHolder = new ViewHolderLocationRight(viewLoacationRight);
                break;
            case 14:
                View viewLoacationLeft = layoutInflater.inflate(BubbleLayouts.getInstance().getLOCATION_LEFT(), parent, false);
                viewHolder = new ViewHolderLocationLeft(viewLoacationLeft);
                break;
            case 15:
                View viewLinkRight = layoutInflater.inflate(BubbleLayouts.getInstance().getLINK_RIGHT(), parent, false);
                viewHolder = new ViewHolderLinkRight(viewLinkRight);
                break;
            case 16:
                View viewLinkLeft = layoutInflater.inflate(BubbleLayouts.getInstance().getLINK_LEFT(), parent, false);
                viewHolder = new ViewHolderLinkLeft(viewLinkLeft);
                break;
        }

        return viewHolder;

    }

    @Override
    public int getHeaderLayout() {
        return R.layout.header_text_date;
    }




    @Override
    public boolean attachAlwaysLastHeader() {
        return false;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return 0;
    }

    @Override
    public boolean isSection() {
        return true;
    }


    @Override
    public boolean isStickyHeader() {
        return true;
    }

    /**
     * Returns every column of the media rows whose chatID equals idChat, and the caller must close
     * the cursor. A null idChat becomes the literal string "null" through String.valueOf, so it
     * matches only rows storing that text. The query goes through the static XmppService.context
     * rather than the Activity given to the constructor, so that context must already be set.
     */
    public Cursor getMediaCursor(String idChat) {

        Cursor mediaListCursor;
        Uri uri = MediaContract.Entry.CONTENT_URI;
        String sel = "chatID = ?";

        mediaListCursor = XmppService.context.getContentResolver().query(uri, null, sel,
                new String[]{String.valueOf(idChat)}, null);
        return mediaListCursor;

    }


    /**
     * Header row view; its single TextView shows the section text passed to setHeader.
     */
    class HeaderHolder extends ViewHolder {

        TextView mTextView;

        public HeaderHolder(View itemView) {
            super(itemView);
            // findViewById returns null if the inflated header layout lacks R.id.text, and
            // setHeader would then throw NullPointerException.
            mTextView = (TextView) itemView.findViewById(R.id.text);
        }

        public void setHeader(String date) {

            mTextView.setText(date);
        }

        public void setVisibility(boolean showOrHide) {
            // INVISIBLE rather than GONE keeps the text's space in the layout, so hiding it leaves
            // the header at the same size.
            if (showOrHide) {
                mTextView.setVisibility(View.VISIBLE);
            } else {
                mTextView.setVisibility(View.INVISIBLE);
            }

        }

    }
}
