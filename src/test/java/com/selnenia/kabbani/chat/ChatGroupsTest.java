package com.selnenia.kabbani.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.activities.ChatActivity;
import com.selnenia.kabbani.chat.activities.CreateGroupActivity;
import com.selnenia.kabbani.chat.activities.ProceedCreateGroupActivity;
import com.selnenia.kabbani.chat.activities.UsersActivity;
import com.selnenia.kabbani.chat.chatUsersScreen.ChatUserListFragment;
import com.selnenia.kabbani.chat.friendsScreen.FriendsListFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChatGroupsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
    }

    @Before
    public void newProcess() {
        ChatRun.newProcess();
        ShadowLog.stream = System.out;
    }

    @Test
    public void aGroupIsCreatedWithANameAndPictureAndItsMembersSeeIt() throws Exception {
        String family = ChatRun.uniqueName();
        String[] rana = ChatRun.newMember("Rana", family);
        String[] omar = ChatRun.newMember("Omar", family);
        String[] lina = ChatRun.newMember("Lina", family);
        for (String[] friend : new String[][]{omar, lina}) {
            ChatRun.chat(rana[0], "Chat/Add", "FriendGUID", friend[0]);
            ChatRun.chat(friend[0], "Chat/Accept", "FriendGUID", rana[0]);
        }
        UsersActivity home = ChatRun.openChatHome(rana[1]);
        View friendsTab = ChatRun.fragmentView(home, FriendsListFragment.class);
        View friends = friendsTab.findViewById(R.id.user_list_rv);
        AppRun.waitUntil("both friends", () -> ChatRun.rowWithText(friends, "Omar " + family) != null && ChatRun.rowWithText(friends, "Lina " + family) != null);
        friendsTab.findViewById(R.id.create_group_tv).performClick();
        CreateGroupActivity pick = AppRun.next(CreateGroupActivity.class);
        View candidates = pick.findViewById(R.id.vertical_list);
        AppRun.waitUntil("the friends to pick", () -> ChatRun.rowWithText(candidates, "Lina " + family) != null);
        ChatRun.rowWithText(candidates, "Omar " + family).findViewById(R.id.check_box).performClick();
        ChatRun.rowWithText(candidates, "Lina " + family).findViewById(R.id.check_box).performClick();
        pick.findViewById(R.id.create_tv).performClick();
        ProceedCreateGroupActivity proceed = AppRun.next(ProceedCreateGroupActivity.class);
        String groupName = "Cousins " + family;
        ((EditText) proceed.findViewById(R.id.group_name_et)).setText(groupName);
        ChatRun.pickPicture(proceed, proceed.findViewById(R.id.user_image));
        proceed.findViewById(R.id.create_tv).performClick();
        ChatActivity chat = AppRun.next(ChatActivity.class);
        AppRun.returnResult(pick, proceed);
        assertEquals(true, proceed.isFinishing() && pick.isFinishing());

        JsonObject group = ChatRun.chat(omar[0], "Chat/Room/GetAll").getAsJsonArray("Data").get(0).getAsJsonObject();
        assertEquals(groupName, group.get("Name").getAsString());
        assertNotEquals("", group.getAsJsonObject("Media").get("Url").getAsString());
    }
}
