package com.welletra.happychat;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.activities.ChatActivity;
import com.selnenia.kabbani.profile.activities.LoginActivity;
import com.welletra.happychat.ChatEngineRun.Member;
import com.welletra.happychat.ChatEngineRun.Phone;
import com.welletra.happychat.xmpp.XMPP;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        ChatEngineRun.startProcessLifecycle();
    }

    @After
    public void forgetLifecycle() {
        ChatEngineRun.forgetProcessLifecycle();
    }

    @Test
    public void theChatDisconnectsInTheBackgroundAndReconnectsInFront() throws Exception {
        MainPageActivity main = ChatEngineRun.signIn(ChatEngineRun.newMember("Rana"));
        ChatEngineRun.toBackground();
        ChatEngineRun.destroyStoppedChatService();
        AppRun.waitUntil("the disconnection", () -> !XMPP.getInstance().isConnected() && !XMPP.connected);
        ChatEngineRun.toForeground(main);
        AppRun.waitUntil("the new login", () -> XMPP.getInstance().isConnected() && XMPP.connected);
    }

    @Test
    public void aMessageSentWhileOfflineGoesOutAfterTheReconnect() throws Exception {
        Member rana = ChatEngineRun.newMember("Rana");
        Member omar = ChatEngineRun.newMember("Omar");
        try (Phone omarsPhone = new Phone(omar)) {
            ChatActivity chat = ChatEngineRun.openChat(ChatEngineRun.signIn(rana), omar);
            XMPP.getXmppConnection().disconnect(); // the network drops
            AppRun.waitUntil("the app to notice", () -> !XMPP.connected);
            ((EditText) chat.findViewById(R.id.text_input)).setText("Are you there?");
            chat.findViewById(R.id.send_btn).performClick();
            omarsPhone.waitFor("the message at Omar's", m -> m.getBody() != null && m.getBody().contains("Are you there?"));
            AppRun.waitUntil("sent", () -> ChatEngineRun.status(ChatEngineRun.bubble(chat, "Are you there?")) == R.drawable.done);
        }
    }

    @Test
    public void aGuestHasNoChatConnection() {
        AppRun.launch();
        AppRun.next(LoginActivity.class).findViewById(R.id.tvSkip).performClick();
        AppRun.next(MainPageActivity.class);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        assertNull(XMPP.loginUser);
    }
}
