package com.welletra.happychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.activities.ChatActivity;
import com.welletra.happychat.ChatEngineRun.Member;
import com.welletra.happychat.ChatEngineRun.Phone;

import org.jivesoftware.smack.packet.Message;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChatTextTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppRun.prepare();
        AppRun.prepareXmpp();
    }

    @Before
    public void newProcess() {
        ChatEngineRun.newProcess();
        ShadowLog.stream = System.out;
    }

    @Test
    public void textGoesBothWaysWithItsStatus() throws Exception {
        Member rana = ChatEngineRun.newMember("Rana");
        Member omar = ChatEngineRun.newMember("Omar");
        try (Phone omarsPhone = new Phone(omar)) {
            ChatActivity chat = ChatEngineRun.openChat(ChatEngineRun.signIn(rana), omar);
            ((EditText) chat.findViewById(R.id.text_input)).setText("Hello Omar");
            chat.findViewById(R.id.send_btn).performClick();

            Message sent = omarsPhone.waitFor("the message at Omar's", m -> m.getBody() != null && m.getBody().contains("Hello Omar"));
            assertEquals("Hello Omar", JsonParser.parseString(sent.getBody()).getAsJsonObject().get("msg").getAsString());
            AppRun.waitUntil("sent", () -> ChatEngineRun.status(ChatEngineRun.bubble(chat, "Hello Omar")) == R.drawable.done);
            omarsPhone.send(rana.jid, "88_" + sent.getStanzaId(), "88", Message.Type.chat);
            AppRun.waitUntil("delivered", () -> ChatEngineRun.status(ChatEngineRun.bubble(chat, "Hello Omar")) == R.drawable.done_all);
            omarsPhone.send(rana.jid, "99_" + sent.getStanzaId(), "99", Message.Type.chat);
            AppRun.waitUntil("read", () -> ChatEngineRun.status(ChatEngineRun.bubble(chat, "Hello Omar")) == R.drawable.read);

            omarsPhone.send(rana.jid, "1700000000123", "{\"msg\":\"Hi Rana\",\"media\":[]}", Message.Type.chat);
            AppRun.waitUntil("Omar's answer", () -> ChatEngineRun.bubble(chat, "Hi Rana") != null);
            omarsPhone.waitFor("the delivery ack", m -> "88_1700000000123".equals(m.getStanzaId()));
            omarsPhone.waitFor("the read ack", m -> "99_1700000000123".equals(m.getStanzaId()));
        }
    }
}
