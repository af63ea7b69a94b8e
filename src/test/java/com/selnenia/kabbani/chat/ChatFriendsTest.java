package com.selnenia.kabbani.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.activities.SearchActivity;
import com.selnenia.kabbani.chat.activities.UserProfileActivity;
import com.selnenia.kabbani.chat.activities.UsersActivity;
import com.selnenia.kabbani.chat.searchFriends.SearchFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChatFriendsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppRun.prepare();
        AppRun.prepareXmpp();
    }

    @Before
    public void newProcess() {
        ChatRun.newProcess();
        ShadowLog.stream = System.out;
    }

    @Test
    public void theChatHomeListsConversationsNewestFirstWithUnreadCountsAndTheFriends() throws Exception {
        String family = ChatRun.uniqueName();
        String[] rana = ChatRun.newMember("Rana", family);
        String[] omar = ChatRun.newMember("Omar", family);
        String[] lina = ChatRun.newMember("Lina", family);
        for (String[] friend : new String[][]{omar, lina}) {
            ChatRun.chat(friend[0], "Chat/Add", "FriendGUID", rana[0]);
            ChatRun.chat(rana[0], "Chat/Accept", "FriendGUID", friend[0]);
        }
        UsersActivity home = ChatRun.openChatHome(rana[1]);
        View friends = ChatRun.fragmentView(home, com.selnenia.kabbani.chat.friendsScreen.FriendsListFragment.class).findViewById(R.id.user_list_rv);
        AppRun.waitUntil("both friends listed", () -> ChatRun.rowWithText(friends, "Omar " + family) != null && ChatRun.rowWithText(friends, "Lina " + family) != null);
        AppRun.waitUntil("the chat login", () -> com.welletra.happychat.xmpp.XMPP.getInstance().isConnected());

        String ranaJid = ChatRun.chat(omar[0], "Chat/Profile", "FriendGUID", rana[0]).getAsJsonObject("Data").get("JID").getAsString();
        org.jivesoftware.smack.tcp.XMPPTCPConnection linaPhone = ChatRun.phone(lina[1]), omarPhone = ChatRun.phone(omar[1]);
        View chats = ChatRun.fragmentView(home, com.selnenia.kabbani.chat.chatUsersScreen.ChatUserListFragment.class).findViewById(R.id.user_list_rv);
        ChatRun.send(linaPhone, ranaJid, "hello from Lina");
        AppRun.waitUntil("Lina's conversation", () -> ChatRun.rowWithText(chats, "hello from Lina") != null);
        ChatRun.send(omarPhone, ranaJid, "hi");
        AppRun.waitUntil("Omar's conversation", () -> ChatRun.rowWithText(chats, "Omar " + family) != null);
        ChatRun.send(omarPhone, ranaJid, "are you there?");
        AppRun.waitUntil("Omar's last message", () -> ChatRun.rowWithText(chats, "are you there?") != null);
        linaPhone.disconnect();
        omarPhone.disconnect();
        androidx.recyclerview.widget.RecyclerView rows = ((com.welletra.happiestrecyclerview.RecyclerView) chats).getRecyclerView();
        assertEquals("Omar " + family, ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.user_name)).getText().toString());
        assertEquals("2", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.number_of_unread)).getText().toString());
        assertEquals("Lina " + family, ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.user_name)).getText().toString());
        assertEquals("1", ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.number_of_unread)).getText().toString());
    }

    @Test
    public void searchByNameAndSendAFriendRequest() throws Exception {
        String family = ChatRun.uniqueName();
        String[] rana = ChatRun.newMember("Rana", family);
        String[] omar = ChatRun.newMember("Omar", family);
        UsersActivity home = ChatRun.openChatHome(rana[1]);
        shadowOf(home).clickMenuItem(R.id.search_item);
        SearchActivity search = AppRun.next(SearchActivity.class);
        View global = ChatRun.fragmentView(search, SearchFragment.class);
        ((EditText) global.findViewById(R.id.search_et)).setText(family);
        View results = global.findViewById(R.id.recycler_view);
        AppRun.waitUntil("Omar found", () -> ChatRun.rowWithText(results, "Omar " + family) != null);
        ChatRun.rowWithText(results, "Omar " + family).performClick();
        UserProfileActivity profile = AppRun.next(UserProfileActivity.class);
        AppRun.waitUntil("the send-request button", () -> profile.findViewById(R.id.send_request_btn).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.send_request_btn).performClick();
        AppRun.waitUntil("the cancel button", () -> profile.findViewById(R.id.cancel_friend_btn).getVisibility() == View.VISIBLE);
        assertEquals("REQUEST_RECEIVED", ChatRun.chat(omar[0], "Chat/Profile", "FriendGUID", rana[0]).getAsJsonObject("Data").get("Status").getAsString());
    }

    @Test
    public void nearbyMembersAreFoundByTheDevicesLocation() throws Exception {
        String family = ChatRun.uniqueName();
        String[] rana = ChatRun.newMember("Rana", family);
        String[] omar = ChatRun.newMember("Omar", family);
        double latitude = 10 + new java.util.Random().nextInt(50000) / 1000.0, longitude = 10 + new java.util.Random().nextInt(50000) / 1000.0;
        ChatRun.chat(omar[0], "Member/Nearby/Friends", "Latitude", String.valueOf(latitude + 0.01), "Longitude", String.valueOf(longitude), "Search", "");
        UsersActivity home = ChatRun.openChatHome(rana[1]);
        android.location.LocationManager locations = (android.location.LocationManager) home.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf(locations).simulateLocation(here);
        shadowOf(home).clickMenuItem(R.id.search_item);
        SearchActivity search = AppRun.next(SearchActivity.class);
        View nearby = ChatRun.fragmentView(search, SearchFragment.class, 1);
        assertEquals(View.GONE, nearby.findViewById(R.id.search_et).getVisibility());
        View results = nearby.findViewById(R.id.recycler_view);
        AppRun.waitUntil("Omar nearby", () -> ChatRun.rowWithText(results, "Omar " + family) != null);
    }

    @Test
    public void receivedRequestsAreAcceptedOrRejectedAndSentOnesCancelled() throws Exception {
        String family = ChatRun.uniqueName();
        String[] rana = ChatRun.newMember("Rana", family);
        String[] omar = ChatRun.newMember("Omar", family);
        String[] lina = ChatRun.newMember("Lina", family);
        String[] karim = ChatRun.newMember("Karim", family);
        ChatRun.chat(omar[0], "Chat/Add", "FriendGUID", rana[0]);
        ChatRun.chat(lina[0], "Chat/Add", "FriendGUID", rana[0]);
        ChatRun.chat(rana[0], "Chat/Add", "FriendGUID", karim[0]);
        com.selnenia.kabbani.MainPage.MainPageActivity main = AppRun.signIn(rana[1], ChatRun.PASSWORD);
        AppRun.tapMenuItem(main, "Notifications");
        com.selnenia.kabbani.Notifications.activities.NotificationsActivity notes = AppRun.next(com.selnenia.kabbani.Notifications.activities.NotificationsActivity.class);
        View noteList = notes.findViewById(R.id.rvNotifications);
        AppRun.waitUntil("the request notification", () -> ChatRun.rowWithText(noteList, "Friend request") != null);
        ChatRun.rowWithText(noteList, "Friend request").performClick();
        com.selnenia.kabbani.chat.activities.FriendsRequestActivity requests = AppRun.next(com.selnenia.kabbani.chat.activities.FriendsRequestActivity.class);
        View received = ChatRun.fragmentView(requests, com.selnenia.kabbani.chat.friendsRequest.FriendsRequestListFragment.class, 0).findViewById(R.id.user_list_rv);
        AppRun.waitUntil("both requests", () -> ChatRun.rowWithText(received, "Omar " + family) != null && ChatRun.rowWithText(received, "Lina " + family) != null);
        ChatRun.rowWithText(received, "Omar " + family).findViewById(R.id.accept_btn).performClick();
        AppRun.waitUntil("Omar accepted", () -> ChatRun.rowWithText(received, "Omar " + family) == null);
        ChatRun.rowWithText(received, "Lina " + family).findViewById(R.id.reject_btn).performClick();
        AppRun.waitUntil("Lina rejected", () -> ChatRun.rowWithText(received, "Lina " + family) == null);
        View sent = ChatRun.fragmentView(requests, com.selnenia.kabbani.chat.friendsRequest.FriendsRequestListFragment.class, 1).findViewById(R.id.user_list_rv);
        AppRun.waitUntil("the sent request", () -> ChatRun.rowWithText(sent, "Karim " + family) != null);
        assertEquals(View.GONE, ChatRun.rowWithText(sent, "Karim " + family).findViewById(R.id.accept_btn).getVisibility());
        ChatRun.rowWithText(sent, "Karim " + family).findViewById(R.id.reject_btn).performClick();
        AppRun.waitUntil("Karim's request cancelled", () -> ChatRun.rowWithText(sent, "Karim " + family) == null);
        AppRun.tapMenuItem(main, "Chat");
        View friends = ChatRun.fragmentView(AppRun.next(UsersActivity.class), com.selnenia.kabbani.chat.friendsScreen.FriendsListFragment.class).findViewById(R.id.user_list_rv);
        AppRun.waitUntil("Omar among Rana's friends", () -> ChatRun.rowWithText(friends, "Omar " + family) != null);
        assertEquals(null, ChatRun.rowWithText(friends, "Lina " + family));
        assertEquals(rana[0], ChatRun.chat(omar[0], "Chat/Friends").getAsJsonArray("Data").get(0).getAsJsonObject().get("Guid").getAsString());
        assertEquals("NOT_FRIEND", ChatRun.chat(lina[0], "Chat/Profile", "FriendGUID", rana[0]).getAsJsonObject("Data").get("Status").getAsString());
        assertEquals("NOT_FRIEND", ChatRun.chat(karim[0], "Chat/Profile", "FriendGUID", rana[0]).getAsJsonObject("Data").get("Status").getAsString());
    }

    @Test
    public void aFriendIsBlockedFromTheProfileAndUnblockedFromTheBlockList() throws Exception {
        String family = ChatRun.uniqueName();
        String[] rana = ChatRun.newMember("Rana", family);
        String[] omar = ChatRun.newMember("Omar", family);
        ChatRun.chat(rana[0], "Chat/Add", "FriendGUID", omar[0]);
        ChatRun.chat(omar[0], "Chat/Accept", "FriendGUID", rana[0]);
        com.selnenia.kabbani.MainPage.MainPageActivity main = AppRun.signIn(rana[1], ChatRun.PASSWORD);
        AppRun.tapMenuItem(main, "Chat");
        UsersActivity home = AppRun.next(UsersActivity.class);
        View friends = ChatRun.fragmentView(home, com.selnenia.kabbani.chat.friendsScreen.FriendsListFragment.class).findViewById(R.id.user_list_rv);
        AppRun.waitUntil("Omar among the friends", () -> ChatRun.rowWithText(friends, "Omar " + family) != null);
        ChatRun.rowWithText(friends, "Omar " + family).performClick();
        com.selnenia.kabbani.chat.activities.ChatActivity chat = AppRun.next(com.selnenia.kabbani.chat.activities.ChatActivity.class);
        chat.findViewById(R.id.toolbar).performClick();
        UserProfileActivity profile = AppRun.next(UserProfileActivity.class);
        AppRun.waitUntil("the block button", () -> profile.findViewById(R.id.block_layout).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.block_layout).performClick();
        AppRun.waitUntil("the unblock button", () -> profile.findViewById(R.id.unblock_layout).getVisibility() == View.VISIBLE);
        assertEquals("BLOCKED_BY_FRIEND", ChatRun.chat(omar[0], "Chat/Profile", "FriendGUID", rana[0]).getAsJsonObject("Data").get("Status").getAsString());
        AppRun.waitUntil("the chat server blocking Omar", () -> ChatRun.blockList().size() == 1);
        org.jivesoftware.smack.tcp.XMPPTCPConnection omarPhone = ChatRun.phone(omar[1]);
        String ranaJid = ChatRun.chat(omar[0], "Chat/Profile", "FriendGUID", rana[0]).getAsJsonObject("Data").get("JID").getAsString();
        ChatRun.send(omarPhone, ranaJid, "still there?");

        AppRun.tapMenuItem(main, "Notifications");
        com.selnenia.kabbani.Notifications.activities.NotificationsActivity notes = AppRun.next(com.selnenia.kabbani.Notifications.activities.NotificationsActivity.class);
        View noteList = notes.findViewById(R.id.rvNotifications);
        AppRun.waitUntil("the accepted notification", () -> ChatRun.rowWithText(noteList, "Request accepted") != null);
        ChatRun.rowWithText(noteList, "Request accepted").performClick();
        com.selnenia.kabbani.chat.activities.FriendsActivity friendsScreen = AppRun.next(com.selnenia.kabbani.chat.activities.FriendsActivity.class);
        View blocked = ChatRun.fragmentView(friendsScreen, com.selnenia.kabbani.chat.friendsScreen.BlockListFragments.class).findViewById(R.id.user_list_rv);
        AppRun.waitUntil("Omar on the block list", () -> ChatRun.rowWithText(blocked, "Omar " + family) != null);
        ChatRun.rowWithText(blocked, "Omar " + family).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitUntil("the block list emptied", () -> ChatRun.rowWithText(blocked, "Omar " + family) == null);
        assertEquals("FRIEND", ChatRun.chat(omar[0], "Chat/Profile", "FriendGUID", rana[0]).getAsJsonObject("Data").get("Status").getAsString());
        AppRun.waitUntil("the chat server no longer blocking", () -> ChatRun.blockList().isEmpty());
        ChatRun.send(omarPhone, ranaJid, "back again");
        omarPhone.disconnect();
        View chats = ChatRun.fragmentView(home, com.selnenia.kabbani.chat.chatUsersScreen.ChatUserListFragment.class).findViewById(R.id.user_list_rv);
        AppRun.waitUntil("Omar's message after the unblock", () -> ChatRun.rowWithText(chats, "back again") != null);
        assertEquals("1", ((android.widget.TextView) ChatRun.rowWithText(chats, "back again").findViewById(R.id.number_of_unread)).getText().toString());
    }

    @Test
    public void aMembersProfileOffersTheActionsItsFriendshipAllows() throws Exception {
        String family = ChatRun.uniqueName();
        String[] rana = ChatRun.newMember("Rana", family);
        String[] omar = ChatRun.newMember("Omar", family);
        ChatRun.chat(omar[0], "Chat/Add", "FriendGUID", rana[0]);
        com.selnenia.kabbani.MainPage.MainPageActivity main = AppRun.signIn(rana[1], ChatRun.PASSWORD);
        AppRun.tapMenuItem(main, "Notifications");
        com.selnenia.kabbani.Notifications.activities.NotificationsActivity notes = AppRun.next(com.selnenia.kabbani.Notifications.activities.NotificationsActivity.class);
        View noteList = notes.findViewById(R.id.rvNotifications);
        AppRun.waitUntil("the request notification", () -> ChatRun.rowWithText(noteList, "Friend request") != null);
        ChatRun.rowWithText(noteList, "Friend request").performClick();
        com.selnenia.kabbani.chat.activities.FriendsRequestActivity requests = AppRun.next(com.selnenia.kabbani.chat.activities.FriendsRequestActivity.class);
        View received = ChatRun.fragmentView(requests, com.selnenia.kabbani.chat.friendsRequest.FriendsRequestListFragment.class, 0).findViewById(R.id.user_list_rv);
        AppRun.waitUntil("Omar's request", () -> ChatRun.rowWithText(received, "Omar " + family) != null);
        ChatRun.rowWithText(received, "Omar " + family).findViewById(R.id.user_image).performClick();
        com.selnenia.kabbani.chat.activities.ProfileActivty card = AppRun.next(com.selnenia.kabbani.chat.activities.ProfileActivty.class);
        assertEquals("Omar " + family, ((android.widget.TextView) card.findViewById(R.id.name)).getText().toString());

        AppRun.tapMenuItem(main, "Chat");
        UsersActivity home = AppRun.next(UsersActivity.class);
        shadowOf(home).clickMenuItem(R.id.search_item);
        SearchActivity search = AppRun.next(SearchActivity.class);
        View global = ChatRun.fragmentView(search, SearchFragment.class);
        ((EditText) global.findViewById(R.id.search_et)).setText(family);
        View results = global.findViewById(R.id.recycler_view);
        AppRun.waitUntil("Omar found", () -> ChatRun.rowWithText(results, "Omar " + family) != null);
        ChatRun.rowWithText(results, "Omar " + family).performClick();
        UserProfileActivity profile = AppRun.next(UserProfileActivity.class);
        AppRun.waitUntil("accept and reject", () -> profile.findViewById(R.id.request_recieved_layout).getVisibility() == View.VISIBLE);
        assertEquals("Omar " + family, ((android.widget.TextView) profile.findViewById(R.id.tvFullName)).getText().toString());
        profile.findViewById(R.id.accept_request).performClick();
        AppRun.waitUntil("the friend's actions", () -> profile.findViewById(R.id.friend_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.findViewById(R.id.request_recieved_layout).getVisibility());
        profile.findViewById(R.id.chat_layout).performClick();
        assertEquals("Omar " + family, AppRun.next(com.selnenia.kabbani.chat.activities.ChatActivity.class).getIntent().getStringExtra("USERNAME"));
        profile.findViewById(R.id.remove_layout).performClick();
        AppRun.waitUntil("the send-request button", () -> profile.findViewById(R.id.send_request_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.findViewById(R.id.friend_layout).getVisibility());
        profile.findViewById(R.id.send_request_btn).performClick();
        AppRun.waitUntil("the cancel button", () -> profile.findViewById(R.id.cancel_friend_btn).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.cancel_friend_btn).performClick();
        AppRun.waitUntil("the send-request button again", () -> profile.findViewById(R.id.send_request_btn).getVisibility() == View.VISIBLE);
        assertEquals("NOT_FRIEND", ChatRun.chat(omar[0], "Chat/Profile", "FriendGUID", rana[0]).getAsJsonObject("Data").get("Status").getAsString());
    }
}
