/*
 * Drives the chat's friend features through the app's own screens under Robolectric. Each test
 * makes fresh members through the server's calls with ChatRun, signs one of them in from the app's
 * start, and clicks through the chat home, search, request, profile and block screens. It then
 * checks both what the lists show and the status the server reports for the friendship. The other
 * members act from outside the app, either through ChatRun.chat calls or through their own XMPP
 * logins from ChatRun.phone, so requests and messages reach the app as they would from another
 * device. Lists load and messages arrive asynchronously, so every check on the screen goes through
 * AppRun.waitUntil.
 */
package com.selnenia.kabbani.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.activities.ChatActivity;
import com.selnenia.kabbani.chat.activities.FriendsActivity;
import com.selnenia.kabbani.chat.activities.FriendsRequestActivity;
import com.selnenia.kabbani.chat.activities.SearchActivity;
import com.selnenia.kabbani.chat.activities.UserProfileActivity;
import com.selnenia.kabbani.chat.activities.UsersActivity;
import com.selnenia.kabbani.chat.chatUsersScreen.ChatUserListFragment;
import com.selnenia.kabbani.chat.friendsRequest.FriendsRequestListFragment;
import com.selnenia.kabbani.chat.friendsScreen.BlockListFragments;
import com.selnenia.kabbani.chat.friendsScreen.FriendsListFragment;
import com.selnenia.kabbani.chat.searchFriends.SearchFragment;
import com.welletra.happychat.xmpp.XMPP;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;

/** The chat home, search, friend requests, blocking and profiles, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ChatFriendsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppRun.prepare();
        AppRun.prepareXmpp();
    }

    @Before
    public void newProcess() {
        // Disconnects and clears the XMPP statics left by the previous test and grants the
        // location permission, so each test logs in to chat afresh.
        ChatRun.newProcess();
    }

    @Test
    public void theChatHomeListsConversationsNewestFirstWithUnreadCountsAndTheFriends() throws Exception {
        // Gives a last name used by this test's members alone, so rows are matched by "First
        // family" without meeting members of other runs. The name is "Q" plus six letters, one per
        // hex digit of a random UUID shifted onto 'a'..'p'; for example, the hex digits 3f0a1b
        // give "Qdpakbl".
        String family = ChatRun.uniqueName();
        // Returns {guid, mobile}: index 0 goes into the server calls, and index 1 is used for
        // signing in and for the member's phone.
        String[] rana = ChatRun.newMember("Rana", family);
        String[] omar = ChatRun.newMember("Omar", family);
        String[] lina = ChatRun.newMember("Lina", family);
        // befriend(asker, friend) has each of Omar and Lina ask Rana and Rana accept, so both are
        // friends before her app opens.
        for (String[] friend : new String[][]{omar, lina}) {
            ChatRun.befriend(friend[0], rana[0]);
        }
        // openChatHome signs Rana in from the app's start and taps "Chat" on the main page.
        UsersActivity home = ChatRun.openChatHome(rana[1]);
        View friends = ChatRun.fragmentView(home, FriendsListFragment.class).findViewById(R.id.user_list_rv);
        // The friends tab fills after a server call, so the test waits for both rows rather than
        // reading the list at once.
        AppRun.waitUntil("both friends listed", () -> ChatRun.rowWithText(friends, "Omar " + family) != null && ChatRun.rowWithText(friends, "Lina " + family) != null);
        // The sends below are checked only after the app's own chat connection reports that it is
        // connected.
        AppRun.waitUntil("the chat login", () -> XMPP.getInstance().isConnected());

        // Lina writes once, then Omar twice.
        String ranaJid = jidOf(rana, omar);
        // Each phone is a separate XMPP login of that member, made outside the app under test.
        XMPPTCPConnection linaPhone = ChatRun.phone(lina[1]), omarPhone = ChatRun.phone(omar[1]);
        View chats = ChatRun.fragmentView(home, ChatUserListFragment.class).findViewById(R.id.user_list_rv);
        // Each send waits for its row before the next one, which fixes the arrival order: Lina
        // first, then Omar twice, with Omar's last message arriving last.
        ChatRun.send(linaPhone, ranaJid, "hello from Lina");
        AppRun.waitUntil("Lina's conversation", () -> ChatRun.rowWithText(chats, "hello from Lina") != null);
        ChatRun.send(omarPhone, ranaJid, "hi");
        AppRun.waitUntil("Omar's conversation", () -> ChatRun.rowWithText(chats, "Omar " + family) != null);
        ChatRun.send(omarPhone, ranaJid, "are you there?");
        AppRun.waitUntil("Omar's last message", () -> ChatRun.rowWithText(chats, "are you there?") != null);
        // The phones are closed before the assertions, which only read the list already on screen.
        linaPhone.disconnect();
        omarPhone.disconnect();
        // Newest first: Omar's conversation, whose message came last, is row 0 with 2 unread, and
        // Lina's is row 1 with 1.
        assertEquals("Omar " + family, ChatRun.textAt(chats, 0, R.id.user_name));
        assertEquals("2", ChatRun.textAt(chats, 0, R.id.number_of_unread));
        assertEquals("Lina " + family, ChatRun.textAt(chats, 1, R.id.user_name));
        assertEquals("1", ChatRun.textAt(chats, 1, R.id.number_of_unread));
    }

    @Test
    public void aMemberFoundByNameIsSentAFriendRequest() throws Exception {
        String family = ChatRun.uniqueName();
        String[] rana = ChatRun.newMember("Rana", family);
        String[] omar = ChatRun.newMember("Omar", family);
        // The search types the shared family name and taps the row that contains "Omar family".
        UserProfileActivity profile = searchAndOpen(ChatRun.openChatHome(rana[1]), family, "Omar " + family);
        // The send button shows only once the profile has loaded a status that allows a request.
        AppRun.waitUntil("the send-request button", () -> profile.findViewById(R.id.send_request_btn).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.send_request_btn).performClick();
        AppRun.waitUntil("the cancel button", () -> profile.findViewById(R.id.cancel_friend_btn).getVisibility() == View.VISIBLE);
        // status(omar, rana) is what Omar sees for Rana, and REQUEST_RECEIVED shows that the click
        // reached the server as Rana's request.
        assertEquals("REQUEST_RECEIVED", ChatRun.status(omar[0], rana[0]));
    }

    @Test
    public void nearbyMembersAreFoundByTheDevicesLocation() throws Exception {
        String family = ChatRun.uniqueName();
        String[] rana = ChatRun.newMember("Rana", family);
        String[] omar = ChatRun.newMember("Omar", family);
        // Omar's phone searched nearby from a place about a kilometre away.
        double latitude = 10 + new Random().nextInt(50000) / 1000.0, longitude = 10 + new Random().nextInt(50000) / 1000.0;
        // Omar's nearby search gives the server his position, 0.01 degrees of latitude (roughly a
        // kilometre) north of the random point. The point's coordinates each lie between 10.000
        // and 59.999; for example, latitude 23.456 puts Omar at 23.466.
        ChatRun.chat(omar[0], "Member/Nearby/Friends", "Latitude", String.valueOf(latitude + 0.01), "Longitude", String.valueOf(longitude), "Search", "");
        UsersActivity home = ChatRun.openChatHome(rana[1]);
        LocationManager locations = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider has to be enabled for the simulated fix below to reach the app's
        // location listeners.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Delivers Rana's position at the random point to whatever the app registered with the
        // LocationManager.
        shadowOf(locations).simulateLocation(here);
        shadowOf(home).clickMenuItem(R.id.search_item);
        // Index 1 picks the second SearchFragment, the nearby tab, in the order of the tabs.
        View nearby = ChatRun.fragmentView(AppRun.next(SearchActivity.class), SearchFragment.class, 1);
        // The nearby tab hides the text field because it searches by the device's location only.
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
        // Omar and Lina send requests to Rana, which become her received requests, while Rana's
        // own request to Karim becomes a sent one.
        ChatRun.chat(omar[0], "Chat/Add", "FriendGUID", rana[0]);
        ChatRun.chat(lina[0], "Chat/Add", "FriendGUID", rana[0]);
        ChatRun.chat(rana[0], "Chat/Add", "FriendGUID", karim[0]);
        MainPageActivity main = AppRun.signIn(rana[1], ChatRun.PASSWORD);
        // The "Friend request" notification leads to FriendsRequestActivity. Its tab at index 0
        // lists received requests and the tab at index 1 lists sent ones.
        FriendsRequestActivity requests = ChatRun.tapNotification(main, "Friend request", FriendsRequestActivity.class);
        View received = ChatRun.fragmentView(requests, FriendsRequestListFragment.class, 0).findViewById(R.id.user_list_rv);
        AppRun.waitUntil("both requests", () -> ChatRun.rowWithText(received, "Omar " + family) != null && ChatRun.rowWithText(received, "Lina " + family) != null);
        // Accepting removes the row from the received list; the test waits for the row to go
        // before acting on the next one.
        ChatRun.rowWithText(received, "Omar " + family).findViewById(R.id.accept_btn).performClick();
        AppRun.waitUntil("Omar accepted", () -> ChatRun.rowWithText(received, "Omar " + family) == null);
        ChatRun.rowWithText(received, "Lina " + family).findViewById(R.id.reject_btn).performClick();
        AppRun.waitUntil("Lina rejected", () -> ChatRun.rowWithText(received, "Lina " + family) == null);
        View sent = ChatRun.fragmentView(requests, FriendsRequestListFragment.class, 1).findViewById(R.id.user_list_rv);
        AppRun.waitUntil("the sent request", () -> ChatRun.rowWithText(sent, "Karim " + family) != null);
        // A sent row hides accept, and its reject button cancels the request.
        assertEquals(View.GONE, ChatRun.rowWithText(sent, "Karim " + family).findViewById(R.id.accept_btn).getVisibility());
        ChatRun.rowWithText(sent, "Karim " + family).findViewById(R.id.reject_btn).performClick();
        AppRun.waitUntil("Karim's request cancelled", () -> ChatRun.rowWithText(sent, "Karim " + family) == null);

        // Back on the main page, the chat home's friends tab must now hold Omar and not Lina.
        AppRun.tapMenuItem(main, "Chat");
        View friends = ChatRun.fragmentView(AppRun.next(UsersActivity.class), FriendsListFragment.class).findViewById(R.id.user_list_rv);
        AppRun.waitUntil("Omar among Rana's friends", () -> ChatRun.rowWithText(friends, "Omar " + family) != null);
        assertNull(ChatRun.rowWithText(friends, "Lina " + family));
        // Omar's first friend on the server is Rana, so the acceptance reached the server for both
        // sides.
        assertEquals(rana[0], ChatRun.chat(omar[0], "Chat/Friends").getAsJsonArray("Data").get(0).getAsJsonObject().get("Guid").getAsString());
        // A rejected request and a cancelled one both leave the pair at NOT_FRIEND.
        assertEquals("NOT_FRIEND", ChatRun.status(lina[0], rana[0]));
        assertEquals("NOT_FRIEND", ChatRun.status(karim[0], rana[0]));
    }

    @Test
    public void aBlockedFriendsMessagesDoNotArriveUntilUnblockedFromTheBlockList() throws Exception {
        String family = ChatRun.uniqueName();
        String[] rana = ChatRun.newMember("Rana", family);
        String[] omar = ChatRun.newMember("Omar", family);
        // Rana asks Omar and Omar accepts, which also gives Rana the "Request accepted"
        // notification tapped further down.
        ChatRun.befriend(rana[0], omar[0]);
        MainPageActivity main = AppRun.signIn(rana[1], ChatRun.PASSWORD);
        AppRun.tapMenuItem(main, "Chat");
        UsersActivity home = AppRun.next(UsersActivity.class);
        View friends = ChatRun.fragmentView(home, FriendsListFragment.class).findViewById(R.id.user_list_rv);
        AppRun.waitUntil("Omar among the friends", () -> ChatRun.rowWithText(friends, "Omar " + family) != null);
        // Tapping the friend opens the chat, and its toolbar opens Omar's profile.
        ChatRun.rowWithText(friends, "Omar " + family).performClick();
        AppRun.next(ChatActivity.class).findViewById(R.id.toolbar).performClick();
        UserProfileActivity profile = AppRun.next(UserProfileActivity.class);
        AppRun.waitUntil("the block button", () -> profile.findViewById(R.id.block_layout).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.block_layout).performClick();
        AppRun.waitUntil("the unblock button", () -> profile.findViewById(R.id.unblock_layout).getVisibility() == View.VISIBLE);
        // Omar sees Rana's block as BLOCKED_BY_FRIEND on the server.
        assertEquals("BLOCKED_BY_FRIEND", ChatRun.status(omar[0], rana[0]));
        // The block also goes to the chat server's block list for Rana's XMPP account, read
        // through BlockingCommandManager on the app's connection; it holds exactly one JID.
        AppRun.waitUntil("the chat server blocking Omar", () -> ChatRun.blockList().size() == 1);
        XMPPTCPConnection omarPhone = ChatRun.phone(omar[1]);
        String ranaJid = jidOf(rana, omar);
        // Sent while Omar is blocked. The unread count of 1 at the end shows that this message
        // never reached Rana's chat list.
        ChatRun.send(omarPhone, ranaJid, "still there?");

        // The "Request accepted" notification opens FriendsActivity, which holds the block list
        // tab.
        FriendsActivity friendsScreen = ChatRun.tapNotification(main, "Request accepted", FriendsActivity.class);
        View blocked = ChatRun.fragmentView(friendsScreen, BlockListFragments.class).findViewById(R.id.user_list_rv);
        AppRun.waitUntil("Omar on the block list", () -> ChatRun.rowWithText(blocked, "Omar " + family) != null);
        // Tapping a blocked row opens an AlertDialog, and its positive button unblocks Omar.
        ChatRun.rowWithText(blocked, "Omar " + family).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitUntil("the block list emptied", () -> ChatRun.rowWithText(blocked, "Omar " + family) == null);
        // Unblocking restores FRIEND on the server.
        assertEquals("FRIEND", ChatRun.status(omar[0], rana[0]));
        AppRun.waitUntil("the chat server no longer blocking", () -> ChatRun.blockList().isEmpty());
        ChatRun.send(omarPhone, ranaJid, "back again");
        omarPhone.disconnect();
        // home is the UsersActivity opened earlier, still alive, whose chat list picks up the new
        // message.
        View chats = ChatRun.fragmentView(home, ChatUserListFragment.class).findViewById(R.id.user_list_rv);
        AppRun.waitUntil("Omar's message after the unblock", () -> ChatRun.rowWithText(chats, "back again") != null);
        // Only "back again" is counted as unread.
        assertEquals("1", ((TextView) ChatRun.rowWithText(chats, "back again").findViewById(R.id.number_of_unread)).getText().toString());
    }

    @Test
    public void aMembersProfileOffersTheActionsItsFriendshipAllows() throws Exception {
        String family = ChatRun.uniqueName();
        String[] rana = ChatRun.newMember("Rana", family);
        String[] omar = ChatRun.newMember("Omar", family);
        // Omar's request to Rana makes her view of his profile show accept and reject.
        ChatRun.chat(omar[0], "Chat/Add", "FriendGUID", rana[0]);
        MainPageActivity main = AppRun.signIn(rana[1], ChatRun.PASSWORD);
        AppRun.tapMenuItem(main, "Chat");
        UserProfileActivity profile = searchAndOpen(AppRun.next(UsersActivity.class), family, "Omar " + family);
        AppRun.waitUntil("accept and reject", () -> profile.findViewById(R.id.request_recieved_layout).getVisibility() == View.VISIBLE);
        assertEquals("Omar " + family, ((TextView) profile.findViewById(R.id.tvFullName)).getText().toString());
        // Accepting switches the profile to the friend actions and hides the request layout.
        profile.findViewById(R.id.accept_request).performClick();
        AppRun.waitUntil("the friend's actions", () -> profile.findViewById(R.id.friend_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.findViewById(R.id.request_recieved_layout).getVisibility());
        // The chat action starts ChatActivity with the friend's full name in the USERNAME extra.
        profile.findViewById(R.id.chat_layout).performClick();
        assertEquals("Omar " + family, AppRun.next(ChatActivity.class).getIntent().getStringExtra("USERNAME"));
        // Removing the friend brings back the send button. The test then sends a request and
        // cancels it, ending at NOT_FRIEND.
        profile.findViewById(R.id.remove_layout).performClick();
        AppRun.waitUntil("the send-request button", () -> profile.findViewById(R.id.send_request_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.findViewById(R.id.friend_layout).getVisibility());
        profile.findViewById(R.id.send_request_btn).performClick();
        AppRun.waitUntil("the cancel button", () -> profile.findViewById(R.id.cancel_friend_btn).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.cancel_friend_btn).performClick();
        AppRun.waitUntil("the send-request button again", () -> profile.findViewById(R.id.send_request_btn).getVisibility() == View.VISIBLE);
        assertEquals("NOT_FRIEND", ChatRun.status(omar[0], rana[0]));
    }

    /** The chat JID of a member, as another member's app learns it from the profile. */
    private static String jidOf(String[] member, String[] asSeenBy) throws Exception {
        // Reads the JID from the Data object of a Chat/Profile call made as the other member,
        // since the profile call needs a member who asks.
        return ChatRun.chat(asSeenBy[0], "Chat/Profile", "FriendGUID", member[0]).getAsJsonObject("Data").get("JID").getAsString();
    }

    /** From the chat home's search, types the name and taps the member found. */
    private static UserProfileActivity searchAndOpen(UsersActivity home, String typed, String found) {
        // The search menu item opens SearchActivity, whose first SearchFragment is the search by
        // name.
        shadowOf(home).clickMenuItem(R.id.search_item);
        View global = ChatRun.fragmentView(AppRun.next(SearchActivity.class), SearchFragment.class);
        // rowWithText with "" matches any row holding a visible text, because every string
        // contains the empty string, so the first wait is for any result at all.
        View results = global.findViewById(R.id.recycler_view);
        // The screen first lists everyone (a search for ""); the typed search answers after it.
        AppRun.waitUntil("the first results", () -> ChatRun.rowWithText(results, "") != null);
        ((EditText) global.findViewById(R.id.search_et)).setText(typed);
        // Matching uses contains, so typing the family name finds the row showing "Omar family".
        AppRun.waitUntil(found + " found", () -> ChatRun.rowWithText(results, found) != null);
        ChatRun.rowWithText(results, found).performClick();
        return AppRun.next(UserProfileActivity.class);
    }
}
