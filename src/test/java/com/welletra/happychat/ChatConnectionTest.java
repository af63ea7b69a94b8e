/*
 * Exercises the chat connection end to end on Robolectric against servers prepared once per class.
 * The tests cover reconnecting after the app leaves the foreground, delivering a message typed
 * while disconnected, restarting an unfinished photo upload when the chat reopens, and a guest
 * having no chat connection. Each test starts with ChatEngineRun.newProcess, which clears the XMPP
 * and chat statics as a fresh process would, and ends with cleanUp, which disconnects. Members are
 * created through the server, and the other member is a Smack client (Phone) that
 * try-with-resources closes.
 */
package com.welletra.happychat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.activities.ChatActivity;
import com.selnenia.kabbani.profile.activities.LoginActivity;
import com.welletra.happychat.ChatEngineRun.Member;
import com.welletra.happychat.ChatEngineRun.Phone;
import com.welletra.happychat.media.uploader.UploadDocumentsService;
import com.welletra.happychat.xmpp.XMPP;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ChatConnectionTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppRun.prepare();
        AppRun.prepareXmpp();
    }

    @Before
    public void newProcess() {
        ChatEngineRun.newProcess();
    }

    @After
    public void cleanUp() {
        ChatEngineRun.cleanUp();
    }

    @Test
    public void theChatDisconnectsInTheBackgroundAndReconnectsInFront() throws Exception {
        MainPageActivity main = ChatEngineRun.signIn(ChatEngineRun.newMember("Rana"));
        AppRun.leaveApp();
        // The app must already have stopped and unbound the chat service;
        // destroyStoppedChatService asserts both before destroying it.
        ChatEngineRun.destroyStoppedChatService();
        // Both the Smack connection and the static XMPP.connected flag must drop, so the wait
        // checks the two.
        AppRun.waitUntil("the disconnection", () -> !XMPP.getInstance().isConnected() && !XMPP.connected);
        AppRun.returnTo(main);
        // Returning to the activity has to log in again with no call from the test.
        AppRun.waitUntil("the new login", () -> XMPP.getInstance().isConnected() && XMPP.connected);
    }

    @Test
    public void aMessageSentWhileOfflineGoesOutAfterTheReconnect() throws Exception {
        Member rana = ChatEngineRun.newMember("Rana");
        Member omar = ChatEngineRun.newMember("Omar");
        try (Phone omarsPhone = new Phone(omar)) {
            ChatActivity chat = ChatEngineRun.openChat(ChatEngineRun.signIn(rana), omar);
            // The send below happens while disconnected, before any reconnect is awaited.
            XMPP.getXmppConnection().disconnect(); // the network drops
            AppRun.waitUntil("the app to notice", () -> !XMPP.connected);
            ((EditText) chat.findViewById(R.id.text_input)).setText("Are you there?");
            chat.findViewById(R.id.send_btn).performClick();
            omarsPhone.waitFor("the message at Omar's", m -> m.getBody() != null && m.getBody().contains("Are you there?"));
            // The bubble's status icon reaching R.drawable.done shows that the app marked the
            // queued message as sent once it went out.
            AppRun.waitUntil("sent", () -> ChatEngineRun.status(ChatEngineRun.bubble(chat, "Are you there?")) == R.drawable.done);
        }
    }

    @Test
    public void anUploadLeftUnfinishedStartsAgainWhenTheChatOpens() throws Exception {
        Member rana = ChatEngineRun.newMember("Rana");
        Member omar = ChatEngineRun.newMember("Omar");
        try (Phone omarsPhone = new Phone(omar)) {
            MainPageActivity main = ChatEngineRun.signIn(rana);
            ChatActivity chat = ChatEngineRun.openChat(main, omar);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            ChatEngineRun.attach(chat, R.id.camera);
            Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
            // Fills the file the chat expects from the camera, then RESULT_OK with no data makes
            // the app treat it as the taken photo.
            Files.write(chat.mediaFileTemp.toPath(), ChatMediaTest.PHOTO);
            shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
            // The app is killed before its upload has run.
            Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Robolectric only records the started service without running it, so destroying the
            // chat leaves the upload unfinished.
            assertEquals(UploadDocumentsService.class.getName(), upload.getComponent().getClassName());
            chat.onBackPressed();
            ChatEngineRun.destroy(chat);

            // Reopening the same chat has to resume the upload; the server returning the photo's
            // bytes proves that it did.
            ChatEngineRun.openChat(main, omar);
            JsonObject photo = ChatEngineRun.medium(omarsPhone.waitFor("the photo at Omar's", m -> m.getBody() != null && m.getBody().contains("\"type\":1")));
            assertArrayEquals(ChatMediaTest.PHOTO, ChatEngineRun.download(photo.get("url").getAsString()));
        }
    }

    @Test
    public void aGuestHasNoChatConnection() {
        AppRun.launch();
        AppRun.next(LoginActivity.class).findViewById(R.id.tvSkip).performClick();
        AppRun.next(MainPageActivity.class);
        // No bound service connection and no XMPP login user mean that skipping login never
        // started the chat engine.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        assertNull(XMPP.loginUser);
    }
}
