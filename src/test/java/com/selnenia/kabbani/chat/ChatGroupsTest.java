/*
 * Covers group chats from creation to leaving. Groups are made either through the app's pick, name
 * and picture screens or directly with Chat/Room/Create calls. They are then checked both in the
 * chat home list and through the server's Chat/Room/Details and Chat/Room/GetAll answers. The last
 * test joins the push handler, called directly, to a real multi-user room that another member's
 * phone writes in. Every test starts from ChatRun.newProcess after the servers are prepared once
 * for the class.
 */
package com.selnenia.kabbani.chat;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.activities.ChatActivity;
import com.selnenia.kabbani.chat.activities.CreateGroupActivity;
import com.selnenia.kabbani.chat.activities.ProceedCreateGroupActivity;
import com.selnenia.kabbani.chat.activities.UsersActivity;
import com.selnenia.kabbani.chat.chatUsersScreen.ChatUserListFragment;
import com.selnenia.kabbani.chat.editGroup.AddParticipantsActivity;
import com.selnenia.kabbani.chat.editGroup.EditGroupActivity;
import com.selnenia.kabbani.chat.friendsScreen.FriendsListFragment;
import com.selnenia.kabbani.push_notification_implementation.KabbaniPushNotification;
import com.lib.apps2you.push_notification.response.Data;

import com.welletra.happychat.xmpp.XMPP;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.shadows.ShadowDialog;

/** Groups: created, edited (name, picture, participants), left, and seen by their members. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupsTest {

    /**
     * Prepares the app and chat servers once, before every test in the class.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
        AppRun.prepareXmpp();
    }

    @Before
    public void newProcess() {
        // Clears any chat connection and XMPP statics left by an earlier test.
        ChatRun.newProcess();
    }

    @Test
    public void aGroupIsCreatedWithANameAndPictureAndItsMembersSeeIt() throws Exception {
        String family = ChatRun.uniqueName();
        String[] rana = ChatRun.newMember("Rana", family);
        String[] omar = ChatRun.newMember("Omar", family);
        String[] lina = ChatRun.newMember("Lina", family);
        // Both friends have to exist before the pick screen can offer them.
        for (String[] friend : new String[][]{omar, lina}) {
            ChatRun.befriend(rana[0], friend[0]);
        }
        UsersActivity home = ChatRun.openChatHome(rana[1]);
        View friendsTab = ChatRun.fragmentView(home, FriendsListFragment.class);
        View friends = friendsTab.findViewById(R.id.user_list_rv);
        AppRun.waitUntil("both friends", () -> ChatRun.rowWithText(friends, "Omar " + family) != null && ChatRun.rowWithText(friends, "Lina " + family) != null);
        // The friends tab's create-group control opens the screen that picks the members.
        friendsTab.findViewById(R.id.create_group_tv).performClick();
        CreateGroupActivity pick = AppRun.next(CreateGroupActivity.class);
        View candidates = pick.findViewById(R.id.vertical_list);
        AppRun.waitUntil("the friends to pick", () -> ChatRun.rowWithText(candidates, "Lina " + family) != null);
        // Both boxes are ticked before create_tv, which moves on to the naming screen.
        ChatRun.rowWithText(candidates, "Omar " + family).findViewById(R.id.check_box).performClick();
        ChatRun.rowWithText(candidates, "Lina " + family).findViewById(R.id.check_box).performClick();
        pick.findViewById(R.id.create_tv).performClick();
        ProceedCreateGroupActivity proceed = AppRun.next(ProceedCreateGroupActivity.class);
        String groupName = "Cousins " + family;
        ((EditText) proceed.findViewById(R.id.group_name_et)).setText(groupName);
        // pickPicture grants the permissions, picks a small PNG from the gallery and sends it from
        // the crop screen.
        ChatRun.pickPicture(proceed, proceed.findViewById(R.id.user_image));
        proceed.findViewById(R.id.create_tv).performClick();
        // Creating the group opens its chat.
        AppRun.next(ChatActivity.class);
        // Hands the naming screen's result back to the pick screen, after which both are
        // finishing.
        AppRun.returnResult(pick, proceed);
        assertEquals(true, proceed.isFinishing() && pick.isFinishing());
        View chats = ChatRun.fragmentView(home, ChatUserListFragment.class).findViewById(R.id.user_list_rv);
        AppRun.waitUntil("the group in the chat home", () -> ChatRun.rowWithText(chats, groupName) != null);

        // Omar is a new member, so the first group GetAll returns for him is this one.
        JsonObject group = ChatRun.chat(omar[0], "Chat/Room/GetAll").getAsJsonArray("Data").get(0).getAsJsonObject();
        assertEquals(groupName, group.get("Name").getAsString());
        // The picked file is a PNG, yet the stored picture's URL ends in ".jpg".
        assertEquals(true, group.getAsJsonObject("Media").get("Url").getAsString().endsWith(".jpg"));
        // Three users: Rana plus the two members she picked.
        assertEquals(3, ChatRun.chat(omar[0], "Chat/Room/Details", "GroupGuid", group.get("GUID").getAsString()).getAsJsonObject("Data").getAsJsonArray("Users").size());
    }

    @Test
    public void aGroupIsRenamedGivenAPictureAndAParticipantThenLeft() throws Exception {
        String family = ChatRun.uniqueName();
        String[] rana = ChatRun.newMember("Rana", family);
        String[] omar = ChatRun.newMember("Omar", family);
        String[] lina = ChatRun.newMember("Lina", family);
        for (String[] friend : new String[][]{omar, lina}) {
            ChatRun.befriend(rana[0], friend[0]);
        }
        // The group is created with Omar only, and a description, leaving Lina to be added later
        // through the screens.
        String groupGuid = ChatRun.chat(rana[0], "Chat/Room/Create", "Name", "Tea " + family, "Description", "Sunday tea", "Users", omar[0])
                .getAsJsonObject("Data").get("GUID").getAsString();
        UsersActivity home = ChatRun.openChatHome(rana[1]);
        View chats = ChatRun.fragmentView(home, ChatUserListFragment.class).findViewById(R.id.user_list_rv);
        AppRun.waitUntil("the group in the chat home", () -> ChatRun.rowWithText(chats, "Tea " + family) != null);
        ChatRun.rowWithText(chats, "Tea " + family).performClick();
        ChatActivity chat = AppRun.next(ChatActivity.class);
        // In a group chat the toolbar opens EditGroupActivity instead of a profile.
        chat.findViewById(R.id.toolbar).performClick();
        EditGroupActivity edit = AppRun.next(EditGroupActivity.class);
        AppRun.waitUntil("the group's name", () -> ((TextView) edit.findViewById(R.id.name)).getText().toString().equals("Tea " + family));

        // The edit control opens a dialog with a text field for the new name.
        edit.findViewById(R.id.edit_image).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.editTextDialogUserInput)).setText("Tea club " + family);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // groupOf turns call failures into AssertionError so it can be used inside the wait's
        // lambda; the rename is checked on the server.
        AppRun.waitUntil("the new name kept", () -> groupOf(rana[0], groupGuid).get("Name").getAsString().equals("Tea club " + family));
        // Renaming keeps the description given at creation.
        assertEquals("Sunday tea", groupOf(rana[0], groupGuid).get("Description").getAsString());

        ChatRun.pickPicture(edit, edit.findViewById(R.id.camera));
        AppRun.waitUntil("the new picture kept", () -> groupOf(rana[0], groupGuid).getAsJsonObject("Media").get("Url").getAsString().endsWith(".jpg"));

        // The add screen offers the friends and marks Omar, who is already a member, as already
        // added.
        edit.findViewById(R.id.add_btn).performClick();
        AddParticipantsActivity add = AppRun.next(AddParticipantsActivity.class);
        View candidates = add.findViewById(R.id.vertical_list);
        AppRun.waitUntil("Lina offered", () -> ChatRun.rowWithText(candidates, "Lina " + family) != null);
        assertEquals(View.VISIBLE, ChatRun.rowWithText(candidates, "Omar " + family).findViewById(R.id.already_added_tv).getVisibility());
        // Lina is ticked before the search filter is applied, and she must stay ticked once the
        // list is filtered to "Lina".
        ChatRun.rowWithText(candidates, "Lina " + family).findViewById(R.id.check_box).performClick();
        ((EditText) add.findViewById(R.id.search_et)).setText("Lina");
        assertEquals(true, ((CheckBox) ChatRun.rowWithText(candidates, "Lina " + family).findViewById(R.id.check_box)).isChecked());
        add.findViewById(R.id.create_tv).performClick();
        // The screen must finish before its result can be returned to the edit screen.
        AppRun.waitUntil("the participants screen closed", add::isFinishing);
        AppRun.returnResult(edit, add);
        AppRun.waitUntil("Lina among the members", () -> ChatRun.rowWithText(edit.findViewById(R.id.recycler_view), "Lina " + family) != null);
        // Three users after the add: Rana, Omar and Lina.
        assertEquals(3, groupOf(rana[0], groupGuid).getAsJsonArray("Users").size());

        // Going back returns to the group chat, whose remove menu item leaves the group.
        edit.onBackPressed();
        org.robolectric.Shadows.shadowOf(chat).clickMenuItem(R.id.remove);
        AppRun.waitUntil("the group chat closed", chat::isFinishing);
        AppRun.waitUntil("the group gone from the chat home", () -> ChatRun.rowWithText(chats, "Tea club " + family) == null);
        // Once Rana has left, Details answers her with "No such group.".
        assertEquals("No such group.", ChatRun.chat(rana[0], "Chat/Room/Details", "GroupGuid", groupGuid).get("Message").getAsString());
    }

    @Test
    public void aMemberAddedToAGroupSeesItAndItsMessagesInTheChatHomeWhenThePushArrives() throws Exception {
        String family = ChatRun.uniqueName();
        String[] rana = ChatRun.newMember("Rana", family);
        String[] omar = ChatRun.newMember("Omar", family);
        // Omar's chat home opens, and its chat login completes, before the group exists.
        UsersActivity home = ChatRun.openChatHome(omar[1]);
        View chats = ChatRun.fragmentView(home, ChatUserListFragment.class).findViewById(R.id.user_list_rv);
        AppRun.waitUntil("the chat login", () -> XMPP.getInstance().isConnected());
        // Rana's call puts Omar in the group. The answer carries the GUID, the RoomID and the PWD
        // used below.
        JsonObject group = ChatRun.chat(rana[0], "Chat/Room/Create", "Name", "Picnic " + family, "Users", omar[0]).getAsJsonObject("Data");
        // Feeds the push handler a CHAT_ROOM_JOINED message whose Value is the group's GUID, as if
        // the push had arrived.
        KabbaniPushNotification.getInstance().onCreateNotification(new Intent(),
                new Data("{\"Type\":\"CHAT_ROOM_JOINED\",\"Value\":\"" + group.get("GUID").getAsString() + "\"}",
                        new Data.Notification("New group", "You were added to Picnic " + family + ".", "")));
        AppRun.waitUntil("the group in Omar's chat home", () -> ChatRun.rowWithText(chats, "Picnic " + family) != null);

        // Rana's phone writes in the room Omar's app joined.
        EntityBareJid room = JidCreate.entityBareFrom(group.get("RoomID").getAsString());
        // Waits for the app's own connection to have joined the room before Rana writes in it.
        AppRun.waitUntil("Omar in the room", () -> MultiUserChatManager.getInstanceFor(XMPP.getXmppConnection()).getMultiUserChat(room).isJoined());
        XMPPTCPConnection ranaPhone = ChatRun.phone(rana[1]);
        MultiUserChat ranaInRoom = MultiUserChatManager.getInstanceFor(ranaPhone).getMultiUserChat(room);
        // Rana's phone joins the room under the nickname "Rana" with the room password and writes
        // in the app's {"msg": text} form.
        ranaInRoom.join(Resourcepart.from("Rana"), group.get("PWD").getAsString());
        ranaInRoom.sendMessage("{\"msg\":\"Picnic at noon\"}");
        AppRun.waitUntil("the room's message in Omar's chat home", () -> ChatRun.rowWithText(chats, "Picnic at noon") != null);
        ranaPhone.disconnect();
    }

    /** The group as its member sees it on the server. */
    private static JsonObject groupOf(String member, String groupGuid) {
        // Wraps the checked exception so callers such as wait lambdas can use this without a
        // throws clause.
        try {
            return ChatRun.chat(member, "Chat/Room/Details", "GroupGuid", groupGuid).getAsJsonObject("Data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
