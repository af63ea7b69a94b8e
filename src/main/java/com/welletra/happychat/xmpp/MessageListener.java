package com.welletra.happychat.xmpp;

import android.os.Handler;

import com.welletra.happychat.chat.ChatManager;
import com.welletra.happychat.models.Medium;
import com.welletra.happychat.models.XmppMessage;
import com.google.gson.Gson;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.Jid;
import org.jxmpp.stringprep.XmppStringprepException;

import java.util.ArrayList;

/**
 * Receives message stanzas on Smack's threads and hands them to ChatManager on the main thread.
 * Acknowledgements travel in the stanza id as "<tag>_<chat id>" (88 delivered, 99 read).
 */
public class MessageListener implements StanzaListener {

    private final Handler uiHandler;

    MessageListener(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    /**
     * Sends the acknowledgement tag for chatID to a one-to-one peer; rooms get none.
     */
    public static void sendAcknowledge(Jid to, String chatID, int tag) throws XmppStringprepException {
        if (!XMPP.getInstance().isConnected() || XMPP.isRoom(to))
            return;
        Message message = new Message(to.asBareJid(), Message.Type.chat);
        message.setStanzaId(tag + "_" + chatID);
        message.setBody(tag + "");
        try {
            XMPP.getXmppConnection().sendStanza(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processStanza(Stanza stanza) {
        final Message message = (Message) stanza;
        final String id = message.getStanzaId();
        final Jid from = message.getFrom();
        String body = message.getBody();
        // Server notices (from a JID with no local part) are not chat messages.
        if (body == null || id == null || from == null || from.getLocalpartOrNull() == null)
            return;
        boolean isAck = id.startsWith(ChatManager.DELIVERED_TAG + "_") || id.startsWith(ChatManager.READ_TAG + "_");
        final String json = isAck ? body : asJsonBody(body);
        if (message.getType() == Message.Type.groupchat) {
            String nickname = from.getResourceOrEmpty().toString();
            MultiUserChat muc = MultiUserChatManager.getInstanceFor(XMPP.getXmppConnection()).getMultiUserChat(from.asEntityBareJidIfPossible());
            // The room echoes our own messages under our room nickname: name them by our account.
            if (muc.getNickname() != null && nickname.equals(muc.getNickname().toString()))
                nickname = XMPP.getXmppConnection().getUser().getLocalpart().toString();
            final String sender = nickname;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    ChatManager.getInstance().parseMessagePacketFromGroupXmpp(json, id, from, sender);
                }
            });
        } else if (message.getType() == Message.Type.chat || message.getType() == Message.Type.normal) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    ChatManager.getInstance().parseMessagePacketFromXmpp(json, id, from);
                }
            });
            if (!isAck)
                try {
                    sendAcknowledge(from, id, ChatManager.DELIVERED_TAG);
                } catch (XmppStringprepException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Bodies from clients that send plain text are wrapped as a text message.
     */
    private static String asJsonBody(String body) {
        try {
            if (new Gson().fromJson(body, XmppMessage.class) != null)
                return body;
        } catch (RuntimeException ignored) {
        }
        XmppMessage xmppMessage = new XmppMessage();
        xmppMessage.setMsg(body);
        xmppMessage.setMedia(new ArrayList<Medium>());
        return new Gson().toJson(xmppMessage);
    }
}
