/*
 * Shows another member's profile and the friend actions that fit their relationship status, and
 * drives every change through server calls. Each change starts with makeHitPost tagged by an
 * action name, and onReceiveResult switches on that same name. After most actions it asks for the
 * profile again, so fillData and showContent redraw the screen from the server's answer. The
 * member's GUID, JID and status live in the launching intent's extras, which fillData overwrites
 * with server values so later calls use the newest ones. Chat broadcasts received while the
 * activity exists also refresh the profile, and the last shown status goes back to the caller on
 * back.
 */
package com.selnenia.kabbani.chat.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welletra.happychat.provider.FriendsContract;
import com.welletra.happychat.xmpp.XMPP;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.ApisChat;
import com.selnenia.kabbani.chat.ChatApisModels;
import com.selnenia.kabbani.chat.mockObject.UserProfile;
import com.facebook.drawee.view.SimpleDraweeView;

import org.jxmpp.jid.impl.JidCreate;
import org.parceler.Parcels;

public class UserProfileActivity extends BaseActivity implements ApiResultReceiver.Receiver {
    private final static String ARG_GUID = "ARG_GUID";
    private final static String ARG_JID = "ARG_JID";
    private final static String ARG_FRIEND_STATUS = "ARG_FRIEND_STATUS";
    /**
     * These status strings are compared with the profile's status in showContent, where only
     * FRIEND, NOT_FRIEND, REQUEST_SENT, REQUEST_RECEIVED and BLOCKED change which views are shown.
     */
    public final static String STATUS_IS_FRIEND = "FRIEND";
    public final static String STATUS_INACTIVE = "INACTIVE";
    public final static String STATUS_INVITATION_SENT = "REQUEST_SENT";
    public final static String STATUS_INVITATION_RECIVED = "REQUEST_RECEIVED";
    public final static String STATUS_NOT_FRIEND = "NOT_FRIEND";
    public final static String STATUS_BLOCKED_BY_FRIEND = "BLOCKED_BY_FRIEND";
    public final static String STATUS_ACTIVE = "ACTIVE";
    public final static String STATUS_IS_BLOCKED = "BLOCKED";
    @BindView(R.id.ivProfile)
    SimpleDraweeView ivProfile;
    @BindView(R.id.tvFullName)
    TextView tvFullName;
    @BindView(R.id.chat_layout)
    LinearLayout chatLayout;
    @BindView(R.id.request_recieved_layout)
    LinearLayout requestRecievedLayout;
    @BindView(R.id.send_request_btn)
    Button sendRequestBtn;
    @BindView(R.id.block_layout)
    LinearLayout blockLayout;
    @BindView(R.id.cancel_friend_btn)
    Button canelRequestBtn;
    @BindView(R.id.unblock_layout)
    LinearLayout unblockLayout;
    @BindView(R.id.remove_layout)
    LinearLayout removeLayout;
    @BindView(R.id.friend_layout)
    LinearLayout friendLayout;
    @BindView(R.id.chat_icon)
    ImageView chatIcon;
    @BindView(R.id.block)
    TextView block;
    @BindView(R.id.chat_block)
    ImageView chatBlock;
    @BindView(R.id.accept_request)
    Button acceptRequest;
    @BindView(R.id.reject_btn)
    Button rejectBtn;
    @BindView(R.id.chat_cancel)
    ImageView chatCancel;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvSijel)
    TextView tvSijel;
    @BindView(R.id.tvDob)
    TextView tvDob;
    @BindView(R.id.tvJob)
    TextView tvJob;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    /**
     * Holds the last status passed to showContent and is returned as the "result" extra in
     * onBackPressed; it stays empty until a profile with a status has been shown.
     */
    String currentStatus = "";
    /**
     * Holds the thumbnail address from the latest profile, which is handed to the chat screen when
     * the chat row is tapped; it stays empty until a profile with media arrives.
     */
    String imagePATH = "";
    /**
     * onResume runs on every return to the foreground but the receiver is only unregistered in
     * onDestroy, so this flag keeps it to a single registration.
     */
    private boolean friendsFlowRegistered;

    /**
     * Listens for CHAT_ADDED and CHAT_ACCEPTED while the activity exists; both refresh the
     * profile, and an acceptance also reloads the friends list.
     */
    private BroadcastReceiver FriendsFlowReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // A Handler made with no arguments binds to the calling thread's looper, so the
            // refresh is queued and runs after onReceive returns, not inside it.
            Handler mainHandler = new Handler();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (intent.getAction()) {

                        case "CHAT_ADDED":
                            makeHitPost(new ChatApisModels().getProfile(getGUID()), "action.ACTION_PROFILE", ApisChat.class);

                            break;
                        case "CHAT_ACCEPTED":
                            makeHitPost(new ChatApisModels().getProfile(getGUID()), "action.ACTION_PROFILE", ApisChat.class);

                            makeHitPost(new ChatApisModels().getObjectFriends(), "action.FRIENDS_LIST", ApisChat.class);
                            break;
                    }
                }
            });
        }
    };

    /**
     * Starts the profile screen with request code 262; the caller gets the final status string
     * back under "result" when the user leaves with back.
     */
    public static void openUserProfile(Activity context, String guid, String JID, String FriendStatus) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(ARG_GUID, guid);
        intent.putExtra(ARG_JID, JID);
        intent.putExtra(ARG_FRIEND_STATUS, FriendStatus);
        context.startActivityForResult(intent, 262);
    }

    @Override
    protected void onResume() {
        IntentFilter filters = new IntentFilter();
        filters.addAction("CHAT_ADDED");
        filters.addAction("CHAT_ACCEPTED");

        if (!friendsFlowRegistered) {
            friendsFlowRegistered = true;
            // From Android 13 a receiver registered at runtime must say whether other apps may
            // reach it, and RECEIVER_NOT_EXPORTED keeps these actions to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                registerReceiver(FriendsFlowReceiver, filters, Context.RECEIVER_NOT_EXPORTED);
            else
                registerReceiver(FriendsFlowReceiver, filters);
        }
        super.onResume();
    }

    /**
     * Reads the extra on each call instead of caching it, so it returns the value fillData writes
     * back after each profile load; the same holds for the status and JID getters.
     */
    String getGUID() {
        return getIntent().getStringExtra(ARG_GUID);
    }


    String getFriendStatus() {
        return getIntent().getStringExtra(ARG_FRIEND_STATUS);
    }


    String getJID() {
        return getIntent().getStringExtra(ARG_JID);
    }

    /**
     * Each button except the chat row sends one request keyed by the member's GUID, and its
     * response is handled under the matching action name in onReceiveResult.
     */
    @OnClick({R.id.accept_request, R.id.chat_layout, R.id.reject_btn, R.id.block_layout,
            R.id.cancel_friend_btn, R.id.send_request_btn, R.id.unblock_layout, R.id.remove_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.accept_request:
                makeHitPost(new ChatApisModels().getObjectAccept(getGUID()), "action.ACCEPT_FRIEND_REQUEST", ApisChat.class);
                break;
            case R.id.chat_layout:
                // Opens the chat with the name currently shown and the status from the extras,
                // which after a profile load is the status the server returned.
                LauncherActivity.openChatActivity(this, getJID(), getGUID(), false, "", tvFullName.getText().toString(), getFriendStatus(), imagePATH);
                break;
            case R.id.reject_btn:
                makeHitPost(new ChatApisModels().getObjectReject(getGUID()), "action.REJECT_FRIEND_REQUEST", ApisChat.class);

                break;
            case R.id.block_layout:
                makeHitPost(new ChatApisModels().getObjectBlock(getGUID()), "action.BLOCK_USER", ApisChat.class);
                break;
            case R.id.cancel_friend_btn:
                makeHitPost(new ChatApisModels().getObjectCancel(getGUID()), "action.CANCEL_FRIEND_REQUEST", ApisChat.class);
                break;
            case R.id.send_request_btn:
                makeHitPost(new ChatApisModels().getObjectAdd(getGUID()), "action.ADD_FRIENDS", ApisChat.class);
                break;
            case R.id.unblock_layout:
                makeHitPost(new ChatApisModels().getObjectBlock(getGUID()), "action.UNBLOCK_USER", ApisChat.class);
                break;
            case R.id.remove_layout:
                makeHitPost(new ChatApisModels().getObjectUnfriend(getGUID()), "action.UNFRIEND", ApisChat.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the opening screen the last status so it can update itself; if no status was ever
        // shown, the result is an empty string.
        setResult(RESULT_OK, getIntent().putExtra("result", currentStatus));
        super.onBackPressed();

    }

    /**
     * Callers must pass a non-null status, since a switch on a null String throws; fillData checks
     * this first. The NOT_FRIEND and request cases leave the block and unblock rows as they were.
     * A status with no case, such as ACTIVE or BLOCKED_BY_FRIEND, changes no view but is still
     * stored and returned on back.
     */
    void showContent(String status) {
        currentStatus = status;
        switch (status) {
            case UserProfileActivity.STATUS_IS_FRIEND:
                sendRequestBtn.setVisibility(View.GONE);
                requestRecievedLayout.setVisibility(View.GONE);
                friendLayout.setVisibility(View.VISIBLE);
                canelRequestBtn.setVisibility(View.GONE);
                unblockLayout.setVisibility(View.GONE);
                blockLayout.setVisibility(View.VISIBLE);
                break;
            case UserProfileActivity.STATUS_NOT_FRIEND:

                requestRecievedLayout.setVisibility(View.GONE);
                friendLayout.setVisibility(View.GONE);
                canelRequestBtn.setVisibility(View.GONE);
                sendRequestBtn.setVisibility(View.VISIBLE);
                break;
            case UserProfileActivity.STATUS_INVITATION_SENT:
                sendRequestBtn.setVisibility(View.GONE);
                requestRecievedLayout.setVisibility(View.GONE);
                friendLayout.setVisibility(View.GONE);
                canelRequestBtn.setVisibility(View.VISIBLE);

                break;
            case UserProfileActivity.STATUS_INVITATION_RECIVED:
                sendRequestBtn.setVisibility(View.GONE);
                requestRecievedLayout.setVisibility(View.VISIBLE);
                friendLayout.setVisibility(View.GONE);
                canelRequestBtn.setVisibility(View.GONE);
                break;
            // Keeps the friend area visible but swaps the block row for the unblock row, the
            // reverse of the FRIEND case.
            case UserProfileActivity.STATUS_IS_BLOCKED:
                requestRecievedLayout.setVisibility(View.GONE);
                sendRequestBtn.setVisibility(View.GONE);
                friendLayout.setVisibility(View.VISIBLE);
                canelRequestBtn.setVisibility(View.GONE);
                unblockLayout.setVisibility(View.VISIBLE);
                blockLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title starts empty and is replaced by the member's full name once fillData runs.
        setTitleText("");
        setTitleColor(R.color.blue);
        setTitleImage(R.drawable.profile_icon);
        setHomeAsUpIndicator(R.drawable.back);
        // This is the first profile load, and the details stay blank until its ACTION_PROFILE
        // response reaches fillData.
        makeHitPost(new ChatApisModels().getProfile(getGUID()), "action.ACTION_PROFILE", ApisChat.class);


    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_user_profile;
    }


    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Code 1 carries a response that is handled by its action name, code 2 only hides the
        // loader, and code 3 hides it and reloads the profile whatever the action was.
        switch (resultCode) {
            case 1:
                dismissLoader();
                switch (resultData.getString("action")) {
                    case "action.ACTION_PROFILE":
                        // The profile arrives as a Parceler-wrapped parcelable under
                        // "data_received" and is unwrapped into a UserProfile.
                        UserProfile fillObj = Parcels.unwrap(resultData.getParcelable("data_received"));
                        fillData(fillObj);
                        break;
                    // Accepting changes both the friends list and this member's status, so both
                    // are requested again; UNFRIEND does the same.
                    case "action.ACCEPT_FRIEND_REQUEST":
                        makeHitPost(new ChatApisModels().getObjectFriends(), "action.FRIENDS_LIST", ApisChat.class);
                        makeHitPost(new ChatApisModels().getProfile(getGUID()), "action.ACTION_PROFILE", ApisChat.class);
                        break;
                    case "action.UNFRIEND":
                        makeHitPost(new ChatApisModels().getObjectFriends(), "action.FRIENDS_LIST", ApisChat.class);
                        makeHitPost(new ChatApisModels().getProfile(getGUID()), "action.ACTION_PROFILE", ApisChat.class);
                        break;
                    case "action.BLOCK_USER":
                        // Here "data_received" is a boolean. Only when it is true are the local
                        // friends store and the chat account updated, but the profile is reloaded
                        // either way. bareFromOrThrowUnchecked throws if the stored JID cannot be
                        // parsed as a bare JID.
                        if (resultData.getBoolean("data_received")) {
                            FriendsContract.setBlockedStatus(this, getGUID(), true);
                            // The chat account blocks the member too, so their messages stop.
                            XMPP.getInstance().blockUser(JidCreate.bareFromOrThrowUnchecked(getJID()));
                        }
                        makeHitPost(new ChatApisModels().getProfile(getGUID()), "action.ACTION_PROFILE", ApisChat.class);
                        break;
                    case "action.UNBLOCK_USER":
                        if (resultData.getBoolean("data_received")) {
                            FriendsContract.setBlockedStatus(this, getGUID(), false);
                            XMPP.getInstance().unBlockUser(JidCreate.bareFromOrThrowUnchecked(getJID()));
                        }
                        makeHitPost(new ChatApisModels().getProfile(getGUID()), "action.ACTION_PROFILE", ApisChat.class);
                        break;
                    // Reject, cancel and add requests land here and only reload the profile, so
                    // the new status is shown.
                    default:
                        makeHitPost(new ChatApisModels().getProfile(getGUID()), "action.ACTION_PROFILE", ApisChat.class);
                        break;
                }
                break;
            case 2:
                dismissLoader();
                break;
            case 3:
                dismissLoader();
                makeHitPost(new ChatApisModels().getProfile(getGUID()), "action.ACTION_PROFILE", ApisChat.class);
                switch (resultData.getString("action")) {
                    case "action.ACTION_PROFILE":
                        break;
                }
                break;
        }

    }


    /**
     * Copies the profile text into the views, then writes each non-empty GUID, JID and status back
     * into the intent extras; a null or empty value keeps the old extra. The thumbnail is parsed
     * as a URI for the image view and kept in imagePATH for the chat screen.
     */
    void fillData(UserProfile object) {
        tvDob.setText(object.getDOB());
        tvAddress.setText(object.getAddress());
        tvEmail.setText(object.getEmail());
        tvJob.setText(object.getProfession());
        tvFullName.setText(object.getFullName());
        tvPhone.setText(object.getMobile());
        tvSijel.setText(object.getRegistryNumber());
        if (object.getGuid() != null && !object.getGuid().isEmpty()) {
            getIntent().putExtra(ARG_GUID, object.getGuid());
        }
        if (object.getJID() != null && !object.getJID().isEmpty()) {
            getIntent().putExtra(ARG_JID, object.getJID());
        }
        if (object.getStatus() != null && !object.getStatus().isEmpty()) {
            getIntent().putExtra(ARG_FRIEND_STATUS, object.getStatus());
        }
        if (object.getMedia() != null) {
            imagePATH = object.getMedia().getThumbnail();
            ivProfile.setImageURI(Uri.parse(imagePATH));
        }
        // An empty status still reaches showContent, where it matches no case and only sets
        // currentStatus to the empty string.
        if (object.getStatus() != null) {
            showContent(object.getStatus());
        }
        setTitleText(object.getFullName());
    }

    @Override
    protected void onDestroy() {
        // Undoes the single registration from onResume; because this happens here and not in
        // onPause, broadcasts still refresh the profile while the screen is in the background.
        unregisterReceiver(FriendsFlowReceiver);
        super.onDestroy();
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return this;
    }
}
