package com.selnenia.kabbani.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.activities.CreateGroupActivity;
import com.selnenia.kabbani.chat.activities.ProceedCreateGroupActivity;
import com.selnenia.kabbani.chat.activities.UsersActivity;
import com.selnenia.kabbani.chat.friendsScreen.FriendsListFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the chat screens rest on: what a group needs, and the lists' name filter. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppRun.prepare();
        AppRun.prepareXmpp();
    }

    @Before
    public void newProcess() {
        ChatRun.newProcess();
    }

    @Test
    public void aGroupNeedsAPickAndANameAndLosingItsLastMemberClosesIt() throws Exception {
        String family = ChatRun.uniqueName();
        String[] rana = ChatRun.newMember("Rana", family);
        String[] omar = ChatRun.newMember("Omar", family);
        ChatRun.chat(rana[0], "Chat/Add", "FriendGUID", omar[0]);
        ChatRun.chat(omar[0], "Chat/Accept", "FriendGUID", rana[0]);
        UsersActivity home = ChatRun.openChatHome(rana[1]);
        View friendsTab = ChatRun.fragmentView(home, FriendsListFragment.class);
        AppRun.waitUntil("Omar among the friends", () -> ChatRun.rowWithText(friendsTab.findViewById(R.id.user_list_rv), "Omar " + family) != null);
        friendsTab.findViewById(R.id.create_group_tv).performClick();
        CreateGroupActivity pick = AppRun.next(CreateGroupActivity.class);
        pick.findViewById(R.id.create_tv).performClick();
        assertNull("nobody picked: no next step", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        View candidates = pick.findViewById(R.id.vertical_list);
        AppRun.waitUntil("Omar to pick", () -> ChatRun.rowWithText(candidates, "Omar " + family) != null);
        ChatRun.rowWithText(candidates, "Omar " + family).findViewById(R.id.check_box).performClick();
        pick.findViewById(R.id.create_tv).performClick();
        ProceedCreateGroupActivity proceed = AppRun.next(ProceedCreateGroupActivity.class);
        ((EditText) proceed.findViewById(R.id.group_name_et)).setText("   ");
        proceed.findViewById(R.id.create_tv).performClick();
        assertNull("a blank name: nothing sent", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        View members = proceed.findViewById(R.id.horizantal_recycler);
        ChatRun.rowWithText(members, "Omar " + family).findViewById(R.id.delete_btn).performClick();
        AppRun.waitUntil("the screen closed with its last member gone", proceed::isFinishing);
        assertEquals(false, pick.isFinishing());
    }

    @Test
    public void theFriendsListFiltersByName() throws Exception {
        String family = ChatRun.uniqueName();
        String[] rana = ChatRun.newMember("Rana", family);
        for (String name : new String[]{"Omar", "Lina"}) {
            String friend = ChatRun.newMember(name, family)[0];
            ChatRun.chat(friend, "Chat/Add", "FriendGUID", rana[0]);
            ChatRun.chat(rana[0], "Chat/Accept", "FriendGUID", friend);
        }
        View friendsTab = ChatRun.fragmentView(ChatRun.openChatHome(rana[1]), FriendsListFragment.class);
        View friends = friendsTab.findViewById(R.id.user_list_rv);
        AppRun.waitUntil("both friends", () -> ChatRun.rowWithText(friends, "Omar " + family) != null && ChatRun.rowWithText(friends, "Lina " + family) != null);
        ((EditText) friendsTab.findViewById(R.id.search_et)).setText("lIN");
        assertNull(ChatRun.rowWithText(friends, "Omar " + family));
        assertNotNull(ChatRun.rowWithText(friends, "Lina " + family));
        ((EditText) friendsTab.findViewById(R.id.search_et)).setText("nobody " + family);
        assertEquals(View.VISIBLE, friendsTab.findViewById(R.id.no_result_tv).getVisibility());
        ((EditText) friendsTab.findViewById(R.id.search_et)).setText("");
        assertNotNull(ChatRun.rowWithText(friends, "Omar " + family));
    }
}
