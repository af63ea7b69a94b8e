/*
 * Sends the user to the right screen for an in-app redirection, a view link or a push-style
 * intent. redirect switches on the model's resource type. Internal resources go by list tag to
 * LauncherActivity openers or broadcasts, external ones open a web page, and unknown internal tags
 * become Type and Value extras passed to handleLink. handleLink turns an ACTION_VIEW link's v and
 * c query parameters into a RedirectionModel for redirect. Any other intent is dispatched on its
 * Type extra; chat types first look up a row in the FriendsContract provider.
 */
package com.selnenia.kabbani.redirection;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.welletra.happychat.provider.FriendsContract;
import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.chat.activities.FriendsActivity;
import com.selnenia.kabbani.chat.activities.FriendsRequestActivity;
import com.selnenia.kabbani.wall.comments.CommentsActivity;
import com.lib.apps2you.push_notification.PushNotificationController;

public class RedirectionManager {

    /**
     * Tags are matched by exact, case-sensitive String switches against getResourceListTag in
     * redirect or the Type extra in handleLink.
     */
    public static final String DEEP_LINK_WALL = "WALL";
    public static final String DEEP_LINK_ZAKAT = "ZAKAT";
    public static final String DEEP_LINK_GALLERY = "GALLERY";
    public static final String DEEP_LINK_PROFILE = "PROFILE";
    public static final String DEEP_LINK_DIRECTORY = "DIRECTORY";

    /**
     * Chat types have no case in redirect; they reach handleLink's Type switch through redirect's
     * default branch.
     */
    public static final String CHAT_MESSAGE = "CHAT_MESSAGE";
    public static final String CHAT_ROOM_MESSAGE = "CHAT_ROOM_MESSAGE";

    public static final String DEEP_LINK_HOME = "HOME";
    public static final String DEEP_LINK_EVENTS = "EVENT";
    public static final String DEEP_LINK_DONATION = "DONATION";
    public static final String DEEP_LINK_NEWS = "NEWS";
    public static final String DEEP_LINK_CONTENT = "CONTENT_COMMITTEE";
    /**
     * Any other resource type matches neither outer case, so redirect does nothing.
     */
    public static final int RESOURCE_TYPE_INTERNAL = 1;
    public static final int RESOURCE_TYPE_EXTERNAL = 2;

    public static final String CHAT_ROOM_JOINED = "CHAT_ROOM_JOINED";
    public static final String CHAT_ADDED = "CHAT_ADDED";
    public static final String CHAT_ACCEPTED = "CHAT_ACCEPTED";
    public static final String GROUP_ADDED = "GROUP_ADDED";

    public static final String DEEP_LINK_SURVEY = "SURVEY";
    public static final String DEEP_LINK_JOBS = "JOBS";

    public static final String MEMBER_REJECTED = "MEMBER_REJECTED";
    public static final String MEMBER_APPROVED = "MEMBER_APPROVED";

    /**
     * For internal resources getResourceListTag must not be null, because switching on a null
     * String throws NullPointerException.
     */
    public static void redirect(Activity activity, RedirectionModel redirectionModel) {
        switch (redirectionModel.getResourceType()) {
            case RESOURCE_TYPE_INTERNAL:
                switch (redirectionModel.getResourceListTag()) {
                    // HOME and CONTENT_COMMITTEE end without opening any screen.
                    case RedirectionManager.DEEP_LINK_HOME:
                        break;
                    // Whether getResourceGuid is empty decides between the single event screen and the
                    // events list.
                    case RedirectionManager.DEEP_LINK_EVENTS:
                        if (!TextUtils.isEmpty(redirectionModel.getResourceGuid())) {
                            LauncherActivity.openUpComingEventActivity(activity, redirectionModel.getResourceGuid());
                        } else {
                            LauncherActivity.openEventsListActivity(activity);
                        }
                        break;
                    case RedirectionManager.DEEP_LINK_WALL:
                        LauncherActivity.openWallActivity(activity);
                        break;
                    case RedirectionManager.DEEP_LINK_ZAKAT:
                        LauncherActivity.openZakatActivity(activity);
                        break;
                    case RedirectionManager.DEEP_LINK_GALLERY:
                        LauncherActivity.openAlbumActivity(activity);
                        break;
                    case RedirectionManager.DEEP_LINK_PROFILE:
                        // Without a login this tag does nothing; when logged in it opens the
                        // current user's own ID, not the model's GUID.
                        if (DataPersistence.getInstance().isLoggedIn()) {
                            final String profileGuid = GlobalMethods.getUserID();
                            LauncherActivity.openUserProfile(activity, profileGuid);
                        }
                        break;
                    case RedirectionManager.MEMBER_APPROVED:
                        // Broadcasts the approval, then forces push registration again; a failure
                        // there is only logged, so redirect still returns normally.
                        ApplicationContext.getContext().sendBroadcast(new Intent("FAMILY_MEMBER_APPROVED"));
                        try {
                            PushNotificationController.getInstance().forceRegisterPush();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RedirectionManager.MEMBER_REJECTED:
                        // Unlike PROFILE, this opens the user's own profile without checking the
                        // login first.
                        LauncherActivity.openUserProfile(activity, GlobalMethods.getUserID());
                        break;
                    case RedirectionManager.DEEP_LINK_DONATION:
                        // Donation, news and survey pass getResourceGuid as given, even when it is
                        // null or empty.
                        LauncherActivity.openDonationsDetailsActivity(activity, redirectionModel.getResourceGuid());
                        break;
                    case RedirectionManager.DEEP_LINK_NEWS:
                        LauncherActivity.openNewsDetailsActivity(activity, redirectionModel.getResourceGuid());
                        break;

                    case RedirectionManager.DEEP_LINK_SURVEY:
                        LauncherActivity.openSurveyDetailsActivity(activity, redirectionModel.getResourceGuid());
                        break;
                    case RedirectionManager.DEEP_LINK_CONTENT:
                        break;
                    case RedirectionManager.DEEP_LINK_DIRECTORY:
                        LauncherActivity.openDirectoryListActivity(activity);
                        break;
                    case RedirectionManager.DEEP_LINK_JOBS:
                        LauncherActivity.openJobsActivity(activity);
                        break;
                    default:
                        // Unknown tags are handled like a push notification payload
                        Intent intent = new Intent();
                        intent.putExtra("Type", redirectionModel.getResourceListTag());
                        // The Value comes from getGUID, not getResourceGuid; the new intent has no
                        // action, so handleLink takes its extras branch and does not call redirect
                        // again.
                        intent.putExtra("Value", redirectionModel.getGUID());
                        handleLink(activity, intent);
                        break;
                }
                break;
            case RESOURCE_TYPE_EXTERNAL:
                // External resources open a web page with the model's title and external link.
                WebActivity.openWebActivity(activity, redirectionModel.getTitle(), redirectionModel.getExternalLink());
                break;
        }
    }


    public static void handleLink(Activity activity, Intent intent) {
        String action = intent.getAction();
        String data = intent.getDataString();
        // Calling equalsIgnoreCase on the constant accepts a null action; a view intent without a
        // data string falls to the extras branch.
        if (Intent.ACTION_VIEW.equalsIgnoreCase(action) && data != null) {
            Uri uri = Uri.parse(data);
            // For example, a link ending in ?v=NEWS&c=abc gives tag NEWS and GUID abc, and
            // redirect then opens the news details for abc.
            String linkAttribute = uri.getQueryParameter("v");
            String cGuid = uri.getQueryParameter("c");
            // A link without v returns without navigating; a missing c reaches redirect as null.
            if (TextUtils.isEmpty(linkAttribute)) {
                return;
            }
            // Only the tag and GUID (also as resource GUID) are carried over. Links and title are
            // null.
            RedirectionModel redirectionModel = new RedirectionModel() {
                @Override
                public String getGUID() {
                    return cGuid;
                }

                @Override
                public int getResourceType() {
                    return RedirectionManager.RESOURCE_TYPE_INTERNAL;
                }

                @Override
                public String getExternalLink() {
                    return null;
                }

                @Override
                public String getShortURL() {
                    return null;
                }

                @Override
                public String getResourceListTag() {
                    return linkAttribute;
                }

                @Override
                public String getResourceGuid() {
                    return cGuid;
                }

                @Override
                public String getAdvertiserID() {
                    return null;
                }

                @Override
                public String getTitle() {
                    return null;
                }
            };
            // Going through redirect gives link tags the same handling as in-app redirections, and
            // an unknown link tag comes back here with Type and Value taken from v and c.
            RedirectionManager.redirect(activity, redirectionModel);
        } else {
            // A missing Type extra ends handling; unmatched types, and GROUP_ADDED, do nothing.
            String cType = intent.getStringExtra("Type");
            if (cType == null) {
                return;
            }
            switch (cType) {
                case DEEP_LINK_NEWS:
                    LauncherActivity.openNewsDetailsActivity(activity, intent.getStringExtra("Value"));
                    break;
                case DEEP_LINK_SURVEY:
                    LauncherActivity.openSurveyDetailsActivity(activity, intent.getStringExtra("Value"));
                    break;
                // CHAT_ADDED opens the friend requests screen and CHAT_ACCEPTED the friends list;
                // neither reads the Value.
                case CHAT_ADDED:
                    activity.startActivity(FriendsRequestActivity.redirectIntentReceived(activity));
                    break;
                case DEEP_LINK_EVENTS:
                    // Same rule as redirect's EVENT case: a GUID opens that single event, while an
                    // empty or missing one opens the list.
                    final String guid = intent.getStringExtra("Value");
                    if (!TextUtils.isEmpty(guid)) {
                        LauncherActivity.openUpComingEventActivity(activity, guid);
                    } else {
                        LauncherActivity.openEventsListActivity(activity);
                    }
                    break;
                case DEEP_LINK_WALL:
                    // Here WALL opens the comments for the Value, while redirect's WALL case opens
                    // the wall screen.
                    activity.startActivity(CommentsActivity.newIntent(activity, intent.getStringExtra("Value")));
                    break;
                case GROUP_ADDED:
                    break;
                case CHAT_ACCEPTED:
                    activity.startActivity(new Intent(activity, FriendsActivity.class));
                    break;
                case CHAT_MESSAGE:
                    String guidChatTAg = intent.getStringExtra("Value");
                    Uri mUri = FriendsContract.Entry.CONTENT_URI;
                    String selection = "GUID = ?";
                    // String.valueOf turns a missing Value into the text "null", so the query uses
                    // that text as its GUID argument rather than a null argument.
                    String[] selectionArgs = new String[]{String.valueOf(guidChatTAg)};
                    Cursor cCursor = activity.getContentResolver().query(mUri, null,
                            selection, selectionArgs, null);
                    // Only the first matching row is used; with no row no chat opens, and the
                    // cursor is closed either way.
                    if (cCursor != null && cCursor.moveToFirst()) {
                        // JID, PASSSWORD, FULLNAME, FRIENDS_STATUS and IMAGE are read by column
                        // name from that row, with false as the fourth argument.
                        LauncherActivity.openChatActivity(activity, cCursor.getString(cCursor.getColumnIndex("JID")),
                                guidChatTAg, false, cCursor.getString(cCursor.getColumnIndex("PASSSWORD")),
                                cCursor.getString(cCursor.getColumnIndex("FULLNAME")),
                                cCursor.getString(cCursor.getColumnIndex("FRIENDS_STATUS")),
                                cCursor.getString(cCursor.getColumnIndex("IMAGE")));
                    }
                    if (cCursor != null)
                        cCursor.close();
                    break;
                // Both types share one lookup; the fourth argument is true only for
                // CHAT_ROOM_MESSAGE, so CHAT_ROOM_JOINED opens with false.
                case CHAT_ROOM_MESSAGE:
                case CHAT_ROOM_JOINED:
                    guidChatTAg = intent.getStringExtra("Value");
                    mUri = FriendsContract.Entry.CONTENT_URI;
                    selection = "GUID = ?";
                    selectionArgs = new String[]{String.valueOf(guidChatTAg)};
                    cCursor = activity.getContentResolver().query(mUri, null,
                            selection, selectionArgs, null);
                    if (cCursor != null && cCursor.moveToFirst()) {
                        LauncherActivity.openChatActivity(activity, cCursor.getString(cCursor.getColumnIndex("JID")),
                                guidChatTAg, CHAT_ROOM_MESSAGE.equals(cType), cCursor.getString(cCursor.getColumnIndex("PASSSWORD")),
                                cCursor.getString(cCursor.getColumnIndex("FULLNAME")),
                                cCursor.getString(cCursor.getColumnIndex("FRIENDS_STATUS")),
                                cCursor.getString(cCursor.getColumnIndex("IMAGE")));
                    }
                    if (cCursor != null)
                        cCursor.close();
                    break;
                default:
                    break;
            }
        }
    }
}
