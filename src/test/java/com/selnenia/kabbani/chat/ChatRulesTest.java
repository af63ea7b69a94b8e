/*
 * Checks the guards that group creation and the request list keep. One test shows that the pick
 * screen needs a member before moving on, that a name of spaces sends nothing, and that removing
 * the last picked member closes the naming screen. The other types into the received-requests
 * filter and then clears it. Both start from a fresh process with members whose shared family name
 * is unique to the test.
 */
package com.selnenia.kabbani.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.activities.CreateGroupActivity;
import com.selnenia.kabbani.chat.activities.FriendsRequestActivity;
import com.selnenia.kabbani.chat.activities.ProceedCreateGroupActivity;
import com.selnenia.kabbani.chat.activities.UsersActivity;
import com.selnenia.kabbani.chat.friendsRequest.FriendsRequestListFragment;
import com.selnenia.kabbani.chat.friendsScreen.FriendsListFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the chat screens rest on: what a group needs, and the requests' name filter. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    /**
     * Prepares the app and chat servers once for the class.
     */
    @BeforeClass
    public static void servers() throws Exception {
        AppRun.prepare();
        AppRun.prepareXmpp();
    }

    @Before
    public void newProcess() {
        // Resets the chat connection and statics before each test.
        ChatRun.newProcess();
    }

    @Test
    public void aGroupNeedsAPickAndANameAndLosingItsLastMemberClosesIt() throws Exception {
        String family = ChatRun.uniqueName();
        String[] rana = ChatRun.newMember("Rana", family);
        String[] omar = ChatRun.newMember("Omar", family);
        ChatRun.befriend(rana[0], omar[0]);
        UsersActivity home = ChatRun.openChatHome(rana[1]);
        View friendsTab = ChatRun.fragmentView(home, FriendsListFragment.class);
        AppRun.waitUntil("Omar among the friends", () -> ChatRun.rowWithText(friendsTab.findViewById(R.id.user_list_rv), "Omar " + family) != null);
        friendsTab.findViewById(R.id.create_group_tv).performClick();
        CreateGroupActivity pick = AppRun.next(CreateGroupActivity.class);
        // With nobody ticked, create_tv must start no activity, which the next line checks by
        // peeking at the application's started activities.
        pick.findViewById(R.id.create_tv).performClick();
        assertNull("nobody picked: no next step", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        View candidates = pick.findViewById(R.id.vertical_list);
        AppRun.waitUntil("Omar to pick", () -> ChatRun.rowWithText(candidates, "Omar " + family) != null);
        ChatRun.rowWithText(candidates, "Omar " + family).findViewById(R.id.check_box).performClick();
        pick.findViewById(R.id.create_tv).performClick();
        ProceedCreateGroupActivity proceed = AppRun.next(ProceedCreateGroupActivity.class);
        ((EditText) proceed.findViewById(R.id.group_name_et)).setText("   ");
        // A name made only of spaces must start no service, so no group is sent.
        proceed.findViewById(R.id.create_tv).performClick();
        assertNull("a blank name: nothing sent", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        View members = proceed.findViewById(R.id.horizantal_recycler);
        // Removing the only picked member closes the naming screen, while the pick screen behind
        // it stays open.
        ChatRun.rowWithText(members, "Omar " + family).findViewById(R.id.delete_btn).performClick();
        AppRun.waitUntil("the screen closed with its last member gone", proceed::isFinishing);
        assertEquals(false, pick.isFinishing());
    }

    @Test
    public void theReceivedRequestsFilterByName() throws Exception {
        String family = ChatRun.uniqueName();
        String[] rana = ChatRun.newMember("Rana", family);
        for (String name : new String[]{"Omar", "Lina"})
            ChatRun.chat(ChatRun.newMember(name, family)[0], "Chat/Add", "FriendGUID", rana[0]);
        FriendsRequestActivity requests = ChatRun.tapNotification(AppRun.signIn(rana[1], ChatRun.PASSWORD), "Friend request", FriendsRequestActivity.class);
        View tab = ChatRun.fragmentView(requests, FriendsRequestListFragment.class, 0);
        View received = tab.findViewById(R.id.user_list_rv);
        AppRun.waitUntil("both requests", () -> ChatRun.rowWithText(received, "Omar " + family) != null && ChatRun.rowWithText(received, "Lina " + family) != null);
        ((EditText) tab.findViewById(R.id.search_et)).setText("lIN");
        // "lIN" leaves only Lina's row, so the filter matches part of the name regardless of case.
        AppRun.waitUntil("only Lina", () -> ChatRun.rowWithText(received, "Omar " + family) == null && ChatRun.rowWithText(received, "Lina " + family) != null);
        ((EditText) tab.findViewById(R.id.search_et)).setText("");
        // Clearing the field brings both requests back.
        AppRun.waitUntil("both again", () -> ChatRun.rowWithText(received, "Omar " + family) != null && ChatRun.rowWithText(received, "Lina " + family) != null);
    }
}
