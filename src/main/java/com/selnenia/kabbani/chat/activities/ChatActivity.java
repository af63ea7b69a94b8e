/*
 * Specialises a generic chat page for one conversation whose peer is described entirely by the
 * launching intent's extras: JID, GUID, name, image, group flag, room password and friend status.
 * onCreate sets up locale handling, builds a toolbar showing the peer, opens the XMPP connection
 * if needed and joins the room for group chats. Menu actions (mute, block, leave) are sent to a
 * background service through makeHitPost, and the service's replies come back through
 * apiResultReceiver into onReceiveResult, which updates icons, the FriendsContract store and
 * whether the send bar is shown. isChatAllowed, isBlocked and isMuted are shared between menu
 * setup, result handling, toolbar clicks and the friend-status broadcast receiver registered in
 * onResume.
 */
package com.selnenia.kabbani.chat.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.akexorcist.localizationactivity.core.LocalizationActivityDelegate;
import com.akexorcist.localizationactivity.core.OnLocaleChangedListener;
import com.welletra.happychat.chat.ChatPageActivity;
import com.welletra.happychat.provider.FriendsContract;
import com.welletra.happychat.xmpp.XMPP;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.ApisChat;
import com.selnenia.kabbani.chat.ChatApisModels;
import com.facebook.drawee.view.SimpleDraweeView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Locale;

import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * Supplies the base chat page with its layout and view ids, and also serves as the sink for
 * service results and locale-change callbacks.
 */
public class ChatActivity extends ChatPageActivity implements ApiResultReceiver.Receiver,OnLocaleChangedListener {

    /**
     * Intent extra keys read by this activity; USER_JID must be present because getUserJID
     * lowercases it directly, and getIsGroup and joinToGroup build on that JID.
     */
    public static final String USER_GUID = "USER_GUID";
    public static final String USER_JID = "USER_JID";
    public static final String USERIMAGE = "USERIMAGE";
    public static final String USERNAME = "USERNAME";
    public static final String PASSWORD = "PASSWORD";
    public static final String IS_GROUP = "IS_GROUP";
    public static final String FRIEND_STATUS = "FRIEND_STATUS";
    /**
     * Single loader dialog; showLoader replaces it on every call, so at most one created here is
     * on screen.
     */
    ProgressDialog progress;
    public ApiResultReceiver apiResultReceiver;
    Handler uiHandler;
    MenuItem muteItem,attachItem;
    private MenuItem blockMenuItem;
    /**
     * isBlocked is seeded from FriendsContract in onCreate and isMuted each time the menu is
     * built; afterwards both change only when the service reports success for the matching action.
     */
    boolean isBlocked = false, isMuted = false;
    /**
     * Mirrors whether the send layout is visible; it also gates toolbar navigation and the
     * leave-group action.
     */
    boolean isChatAllowed = true;
    Toolbar toolbar;




    @Override
    public int getLayoutResource() {
        return R.layout.activity_chat_page;
    }


    /**
     * Starts the given service with the action string, the payload and this activity's result
     * receiver; the service answers through onReceiveResult with the same action in the "action"
     * key.
     */
    public void makeHitPost(Parcelable data_sent, String ACTION, Class<?> cls) {
        Intent apiService = new Intent(this, cls);
        apiService.setAction(ACTION);
        apiService.putExtra("receiver", apiResultReceiver);
        apiService.putExtra("data_sent", data_sent);
        apiService.putExtra("HIT_TYPE", 1);
        startService(apiService);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
    }

    /**
     * Created at field initialisation so it already exists when attachBaseContext runs, which
     * happens before onCreate.
     */
    private LocalizationActivityDelegate localizationDelegate = new LocalizationActivityDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listener and delegate are set up before super.onCreate so the chosen locale is in
        // force while the base chat page builds its views.
        localizationDelegate.addOnLocaleChangedListener(this);
        localizationDelegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // findViewById for the toolbar only finds it once the layout is in place, so this step
        // follows super.onCreate.
        initializeToolbar();

        if (!XMPP.getInstance().isConnected()) {
            XMPP.getInstance().connect("onEnteringChat");
        }
        uiHandler = new Handler();
        // The Handler made here belongs to the main thread, so results the service sends through
        // this receiver are handled on the UI thread.
        apiResultReceiver = new ApiResultReceiver(uiHandler);
        apiResultReceiver.setReceiver(this);
        // The literal "USER_GUID" equals the USER_GUID constant, so this is the same key used
        // everywhere else.
        isBlocked=FriendsContract.getIsBlocked(this,getIntent().getStringExtra("USER_GUID"));
        // Group chats are joined right after the connect request, using the stored first name as
        // the room nickname.
        if (getIsGroup()){
            joinToGroup();
        }
    }

    @Override
    public void onItemsShare(ArrayList<String> itemsShareID) {

    }


    @Override
    protected void attachBaseContext(Context base) {
        // The delegate applies the saved locale to the base context first, and ViewPump then wraps
        // that context so font interception sees the localised resources.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(localizationDelegate
                .attachBaseContext(base)));
    }

    @Override
    public int getMainLayout() {
        return R.id.main_chat_page;
    }

    @Override
    public int getChatsRecyclerview() {
        return R.id.chats_recyclerview;
    }

    @Override
    public int getSendBtn() {
        return R.id.send_btn;
    }

    @Override
    public int getTextInput() {
        return R.id.text_input;
    }

    @Override
    public int getAttachBtn() {
        return R.id.attach_btn;
    }

    @Override
    public int getLayoutTextLeft() {
        return R.layout.bubble_text_left;
    }

    @Override
    public int getLayoutTextRight() {
        return R.layout.bubble_text_right;
    }

    @Override
    public int getLayoutImageLeft() {
        return R.layout.bubble_image_left;
    }

    @Override
    public int getLayoutImageRight() {
        return R.layout.bubble_image_right;
    }

    @Override
    public int getLayoutVideoLeft() {
        return R.layout.bubble_video_left;
    }

    @Override
    public int getLayoutVideoRight() {
        return R.layout.bubble_video_right;
    }

    @Override
    public int getLayoutAudioLeft() {
        return R.layout.bubble_audio_left;
    }

    @Override
    public int getLayoutAudioRight() {
        return R.layout.bubble_audio_right;
    }

    @Override
    public int getLayoutDocumentLeft() {
        return R.layout.bubble_document_left;
    }

    @Override
    public int getLayoutDocumentRight() {
        return R.layout.bubble_document_right;
    }

    @Override
    public int getLayoutLocationRight() {
        return R.layout.bubble_location_right;
    }

    @Override
    public int getLayoutLocationLeft() {
        return R.layout.bubble_location_left;
    }

    @Override
    public int getLayoutLinkRight() {
        return R.layout.bubble_link_right;
    }

    @Override
    public int getLayoutLinkLeft() {
        return R.layout.bubble_link_left;

    }
    @Override
    public int getLayoutHeaderDate() {
        return R.layout.header_text_date;
    }


    @Override
    public int getLayoutMediaOnKeyboard() {
        return R.layout.popup_new;

    }

    @Override
    public int getLayoutMedia() {
        return R.layout.popup_in_keyboard;

    }

    /**
     * Inflates a custom header into the toolbar; with attachToRoot set to true, inflate returns
     * the toolbar itself, so the later findViewById calls search inside the toolbar.
     */
    void initializeToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is cleared so only the custom header is visible.
        setTitle("");

        LayoutInflater inflater = getLayoutInflater();
        View infalInflater = inflater.inflate(R.layout.custom_marker_layout, toolbar, true);

        SimpleDraweeView image = (SimpleDraweeView) infalInflater.findViewById(R.id.user_image);

        // getUserImage never returns null, so Uri.parse always receives a string.
        image.setImageURI(Uri.parse(getUserImage()));
        TextView nicknameText = (TextView) infalInflater.findViewById(R.id.title_text_view);

        nicknameText.setText(getIntent().getStringExtra(USERNAME));
        infalInflater.findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        // Taps do nothing while chatting is disallowed; otherwise a group opens its edit screen,
        // and a one-to-one chat opens the profile with the lowercased GUID and JID plus the
        // current friend status.
        toolbar.setOnClickListener(v -> {
            if (!isChatAllowed) {
                return;
            }
            if (getIsGroup()) {
                LauncherActivity.openEditGroupActivity(this,getIntent().getStringExtra(USER_GUID).toLowerCase());
            } else {
                UserProfileActivity.openUserProfile(
                        this,
                        getIntent().getStringExtra(USER_GUID).toLowerCase(),
                        getIntent().getStringExtra(USER_JID).toLowerCase(),
                        getFriendStatus());
            }
        });
    }

    String getUserImage() {
        String userImage = getIntent().getStringExtra(USERIMAGE);
        if (userImage == null) {
            userImage = "";
        }
        return userImage;
    }


    @Override
    public Jid getUserJID() {
        try {
            return JidCreate.from(getIntent().getStringExtra(USER_JID).toLowerCase());
        } catch (XmppStringprepException e) {
            e.printStackTrace();
            return null;
        }
    }

    String getFriendStatus() {
        return getIntent().getStringExtra(FRIEND_STATUS);
    }

    @Override
    public boolean getIsGroup() {
        // The check short-circuits, so when IS_GROUP is true the JID is not parsed; when it is
        // false, a JID whose domain contains "conference" in any letter case still counts as a
        // group.
        return getIntent().getBooleanExtra(IS_GROUP,false) || getUserJID().getDomain().toString().toLowerCase().contains("conference");
    }


    @Override
    public void joinToGroup() {
        // Nickname comes from the stored FIRSTNAME profile value and the password from the
        // PASSWORD extra.
        String name = DataPersistence.getInstance().getProfileValue("FIRSTNAME");
        XMPP.getInstance().joinGroup(getUserJID().toString(), name, getIntent().getStringExtra(PASSWORD));
    }

    @Override
    public void removeNotificationRelatedToThisChat() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (getIsGroup()) {
            getMenuInflater().inflate(R.menu.group_chat, menu);
            checkIfChatIsAllowed();
        } else {
            getMenuInflater().inflate(R.menu.menu_chat, menu);
            blockMenuItem = menu.findItem(R.id.block);
            if (isBlocked) {
                setChatAllowed(false);
                blockMenuItem.setIcon(R.drawable.ic_unblock_purple);
            } else {
                blockMenuItem.setIcon(R.drawable.ic_block_purple);
                checkIfChatIsAllowed();
            }
            blockMenuItem.setVisible(false);
        }
        // blockMenuItem is only assigned in the one-to-one branch, so the null check covers group
        // chats; the block item stays hidden in every case.
        if (blockMenuItem!=null){
            blockMenuItem.setVisible(false);
        }
        // findItem returns null when the inflated menu has no such id; the item is hidden while
        // chatting is disallowed.
        deleteItem = menu.findItem(R.id.remove);
        if (!isChatAllowed){
            if (deleteItem!=null){
                deleteItem.setVisible(false);
            }
        }
        muteItem = menu.findItem(R.id.action_mute);
        // Muted state is reloaded from FriendsContract each time the menu is built, so the icon
        // matches the stored value.
        isMuted = FriendsContract.getIsMuted(this, getIntent().getStringExtra(USER_GUID));
        muteItem.setIcon(isMuted ? R.drawable.ic_muted : R.drawable.ic_not_muted);
        attachItem = menu.findItem(R.id.media_actions);
        // The attach item is always hidden here; setChatAllowed hides it again on later state
        // changes.
        attachItem.setVisible(false);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();
                return true;
            case R.id.action_mute:
                if (getIsGroup()) {

                    if (isMuted) {
                        makeHitPost(new ChatApisModels().getObjectMuteGroup(getIntent().getStringExtra(USER_GUID)), "action.UNMUTE_GROUP", ApisChat.class);
                    } else {
                        makeHitPost(new ChatApisModels().getObjectMuteGroup(getIntent().getStringExtra(USER_GUID)), "action.MUTE_GROUP", ApisChat.class);

                    }

                } else {
                    if (isMuted) {
                        makeHitPost(new ChatApisModels().getObjectMuteFriend(getIntent().getStringExtra(USER_GUID)), "action.UNMUTE_USER", ApisChat.class);

                    } else {
                        makeHitPost(new ChatApisModels().getObjectMuteFriend(getIntent().getStringExtra(USER_GUID)), "action.MUTE_USER", ApisChat.class);

                    }

                }
                return true;
            case R.id.block:
                if (isBlocked) {
                    makeHitPost(new ChatApisModels().getObjectBlock(getIntent().getStringExtra(USER_GUID)), "action.UNBLOCK_USER", ApisChat.class);
                } else {
                    makeHitPost(new ChatApisModels().getObjectBlock(getIntent().getStringExtra(USER_GUID)), "action.BLOCK_USER", ApisChat.class);
                }
                return true;

            // Leaving is only requested while chatting is allowed; otherwise the tap is consumed
            // with no effect.
            case R.id.remove:
                if (isChatAllowed) {
                    makeHitPost(new ChatApisModels().getObjectRoomRemove(getIntent().getStringExtra(USER_GUID)), "action.LEAVE_GROUP", ApisChat.class);
                }
                return true;

        }


        return super.onOptionsItemSelected(item);
    }




    MenuItem deleteItem;

    /**
     * Shows or hides the whole send layout and records the flag; the attach item is hidden
     * whichever value is passed.
     */
    public void setChatAllowed(boolean chatAllowed) {
        findViewById(R.id.chat_send_layout).setVisibility(chatAllowed ? View.VISIBLE : View.GONE);
        isChatAllowed = chatAllowed;
        if (attachItem!=null){
            attachItem.setVisible(false);
        }
    }







    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // updated friend status returned by the started screen
            case 262:
                if (resultCode == RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String friendStatus = bundle.getString("result");
                        getIntent().putExtra(FRIEND_STATUS, friendStatus);

                        checkIfChatIsAllowed();
                    }
                }
                break;

        }


    }

    /**
     * Needs a non-null status, since switching on a null String throws NullPointerException.
     * FRIEND, BLOCKED_BY_FRIEND, ACTIVE and "" enable the send bar; REQUEST_SENT,
     * REQUEST_RECEIVED, NOT_FRIEND, BLOCKED and INACTIVE disable it; any other string leaves it
     * unchanged.
     */
    void checkIfChatIsAllowed() {
        switch (getFriendStatus()) {
            case "REQUEST_SENT":
                setChatAllowed(false);
                break;
            case "REQUEST_RECEIVED":
                setChatAllowed(false);
                break;
            case "NOT_FRIEND":
                setChatAllowed(false);
                break;
            case "FRIEND":
                setChatAllowed(true);
                break;
            case "BLOCKED_BY_FRIEND":
                setChatAllowed(true);
                break;
            case "BLOCKED":
                setChatAllowed(false);
                break;
            case "INACTIVE":
                setChatAllowed(false);
                break;
            case "ACTIVE":
                setChatAllowed(true);
                break;
            case "":
                setChatAllowed(true);
                break;

        }
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle data) {
        // 0: request started, 1: action result, 2 and 3: request ended
        switch (resultCode) {
            case 0:

                switch (data.getString("action")) {
                    case "action.DELETE_GROUP":
                        showLoader(getString(R.string.deleting_group));
                        break;
                }


                break;
            case 2:
                switch (data.getString("action")) {
                    case "action.DELETE_GROUP":
                        dismissLoader();
                        break;
                }

                break;
            case 3:
                switch (data.getString("action")) {
                    case "action.DELETE_GROUP":
                        dismissLoader();
                        break;
                }

                break;
            case 1:
                switch (data.getString("action")) {
                    // After a successful leave, the group is removed from local storage, the
                    // loader is dismissed and the screen closes.
                    case "action.LEAVE_GROUP":

                        if (data.getBoolean("data_received")) {

                            FriendsContract.removeGroup(this, getIntent().getStringExtra(USER_GUID));
                            dismissLoader();
                            finish();

                        }

                        break;
                    // Unblocking stores false; when the saved status is BLOCKED the send bar is
                    // re-enabled directly, because checkIfChatIsAllowed would map BLOCKED to
                    // disabled.
                    case "action.UNBLOCK_USER":
                        if (data.getBoolean("data_received")) {
                            isBlocked = false;
                            if (isBlocked) {
                                blockMenuItem.setIcon(R.drawable.ic_unblock_purple);
                            } else {
                                blockMenuItem.setIcon(R.drawable.ic_block_purple);
                            }
                            FriendsContract.setBlockedStatus(this, getIntent().getStringExtra(USER_GUID), isBlocked);

                            if (getFriendStatus().equalsIgnoreCase("BLOCKED")) {
                                setChatAllowed(true);
                            } else {
                                checkIfChatIsAllowed();
                            }
                        }


                        break;
                    // Blocking stores true under the peer GUID and disables the send bar whatever
                    // the friend status.
                    case "action.BLOCK_USER":
                        if (data.getBoolean("data_received")) {
                            isBlocked = true;
                            if (isBlocked) {
                                blockMenuItem.setIcon(R.drawable.ic_unblock_purple);
                            } else {
                                blockMenuItem.setIcon(R.drawable.ic_block_purple);
                            }
                            FriendsContract.setBlockedStatus(this, getIntent().getStringExtra(USER_GUID), isBlocked);
                            setChatAllowed(false);


                        }

                        break;
                    // Mute and unmute, for users and for groups alike, update the icon, the flag
                    // and the stored muted status keyed by USER_GUID in the same way.
                    case "action.MUTE_USER":
                        if (data.getBoolean("data_received")) {

                            muteItem.setIcon(R.drawable.ic_muted);
                            isMuted = true;
                            FriendsContract.setIsMutedStatus(this, getIntent().getStringExtra(USER_GUID), isMuted);

                        }
                        break;
                    case "action.UNMUTE_USER":
                        if (data.getBoolean("data_received")) {

                            muteItem.setIcon(R.drawable.ic_not_muted);
                            isMuted = false;
                            FriendsContract.setIsMutedStatus(this, getIntent().getStringExtra(USER_GUID), isMuted);

                        }
                        break;
                    case "action.MUTE_GROUP":
                        if (data.getBoolean("data_received")) {
                            muteItem.setIcon(R.drawable.ic_muted);
                            isMuted = true;
                            FriendsContract.setIsMutedStatus(this, getIntent().getStringExtra(USER_GUID), isMuted);

                        }
                        break;
                    case "action.UNMUTE_GROUP":

                        if (data.getBoolean("data_received")) {

                            muteItem.setIcon(R.drawable.ic_not_muted);
                            isMuted = false;
                            FriendsContract.setIsMutedStatus(this, getIntent().getStringExtra(USER_GUID), isMuted);                                }
                        break;
                }

                break;
        }
    }



    /**
     * Does nothing while the activity is finishing; any visible dialog is dismissed before a new
     * non-cancelable one is shown with the given message.
     */
    public void showLoader(String msg) {
        if (isFinishing()) {
            return;
        }
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        progress = null;
        progress = new ProgressDialog(this);
        progress.setCanceledOnTouchOutside(false);
        progress.setCancelable(false);
        progress.setMessage(msg);
        progress.show();

    }

    /**
     * Skipped while finishing; the dialog reference is kept, and showLoader replaces it on its
     * next call.
     */
    public void dismissLoader() {
        if (progress != null && !isFinishing()) {
            progress.dismiss();
        }
    }

    /**
     * onResume can run many times, so this flag limits registration of the receiver to one per
     * activity instance.
     */
    private boolean friendsFlowRegistered;

    /**
     * Broadcasts whose GUID extra differs, ignoring case, from this chat's USER_GUID are ignored.
     * Each handled action refreshes the friends list; only CHAT_ACCEPTED enables the send bar, and
     * the other three disable it.
     */
    private BroadcastReceiver FriendsFlowReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The Handler is created on the thread that runs onReceive, by default the main
            // thread, so the work is queued to run after onReceive returns.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                public void run() {
                    if (!intent.getStringExtra("GUID").equalsIgnoreCase(getIntent().getStringExtra(USER_GUID))) return;
                    switch (intent.getAction()) {
                        case "CHAT_ADDED":

                            makeHitPost(new ChatApisModels().getObjectFriends(), "action.FRIENDS_LIST", ApisChat.class);
                            setChatAllowed(false);

                            break;
                        case "CHAT_ACCEPTED":
                            setChatAllowed(true);
                            makeHitPost(new ChatApisModels().getObjectFriends(), "action.FRIENDS_LIST", ApisChat.class);



                            break;
                        case "CHAT_REMOVED":
                            makeHitPost(new ChatApisModels().getObjectFriends(), "action.FRIENDS_LIST", ApisChat.class);
                            setChatAllowed(false);


                            break;
                        case "CHAT_ROOM_LEFT":
                            makeHitPost(new ChatApisModels().getObjectFriends(), "action.FRIENDS_LIST", ApisChat.class);
                            setChatAllowed(false);

                            break;


                    }
                }
            });

        }
    };

    @Override
    protected void onResume() {
        IntentFilter friendsFlowFilter = new IntentFilter();
        friendsFlowFilter.addAction("CHAT_ADDED");
        friendsFlowFilter.addAction("CHAT_ACCEPTED");
        friendsFlowFilter.addAction("CHAT_REMOVED");
        friendsFlowFilter.addAction("CHAT_ROOM_LEFT");
        if (!friendsFlowRegistered) {
            friendsFlowRegistered = true;
            // From API 33 the flagged overload is used; RECEIVER_NOT_EXPORTED limits delivery to
            // broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                registerReceiver(FriendsFlowReceiver, friendsFlowFilter, Context.RECEIVER_NOT_EXPORTED);
            else
                registerReceiver(FriendsFlowReceiver, friendsFlowFilter);
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the one-time registration in onResume.
        unregisterReceiver(FriendsFlowReceiver);
        super.onDestroy();
    }

    @Override
    public void onBeforeLocaleChanged() {

    }

    @Override
    public void onAfterLocaleChanged() {
        initCalligraphy();
        DataPersistence.getInstance().setLanguage(getCurrentLanguage().getLanguage());

    }
    private void initCalligraphy() {
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(getString(R.string.font_path_default))
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }

    /**
     * Reads the active locale from the localization delegate.
     */
    public final Locale getCurrentLanguage() {
        return localizationDelegate.getLanguage(this);
    }
}
