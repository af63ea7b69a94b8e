package com.welletra.happychat.chat;

import android.util.Patterns;
import android.webkit.URLUtil;

import com.welletra.happychat.models.Medium;
import com.welletra.happychat.models.XmppMessage;
import com.welletra.happychat.provider.MediaContract;
import com.welletra.happychat.xmpp.XmppService;
import com.google.gson.Gson;

import org.jxmpp.jid.Jid;

/**
 * One chat row built from a message's JSON body. Chat type: 0 has media, 1 text, 5 location (a
 * static-map URL), 7 link. New rows start at status 1 (sending).
 */
public class ChatModel {

    private static final String[] NICKNAME_COLORS = {"#c2185b", "#1976d2", "#388e3c", "#f57c00", "#7b1fa2", "#00796b"};

    private String chatID;
    private String message;
    private int chatType;
    private int status = 1;
    private boolean fromMe;
    private Jid jid;
    private String dateOfCreation;
    private String nickname;

    /**
     * Parses the JSON body and stores one media row per medium (keyed by its id), so the media
     * table holds the attachments as soon as the chat row is inserted.
     */
    public static ChatModel createChatModel(String json, String chatID, Jid jid, boolean isMe) {
        XmppMessage xmppMessage = new Gson().fromJson(json, XmppMessage.class);
        ChatModel chatModel = new ChatModel();
        chatModel.chatID = chatID;
        chatModel.jid = jid;
        chatModel.fromMe = isMe;
        chatModel.message = xmppMessage.getMsg();
        chatModel.dateOfCreation = System.currentTimeMillis() + "";
        String msg = chatModel.message == null ? "" : chatModel.message.trim();
        if (xmppMessage.getMedia() != null && !xmppMessage.getMedia().isEmpty()) {
            chatModel.chatType = 0;
            String bareJid = jid.getLocalpartOrNull().toString().toLowerCase() + "@" + jid.getDomain().toString().toLowerCase();
            for (Medium medium : xmppMessage.getMedia()) {
                // An own video waits in state 0 (compressing) until its compressed file is set.
                boolean compressing = isMe && medium.getType() == 2
                        && (medium.getCompressedLink() == null || medium.getCompressedLink().isEmpty());
                MediaContract.saveMedium(XmppService.context, medium, chatID, bareJid, compressing ? 0 : 1);
            }
        } else if (msg.startsWith("https://maps.googleapis.com/maps/api/staticmap")) {
            chatModel.chatType = 5;
        } else if (URLUtil.isNetworkUrl(msg) && Patterns.WEB_URL.matcher(msg).matches()) {
            chatModel.chatType = 7;
        } else {
            chatModel.chatType = 1;
        }
        return chatModel;
    }

    public String getChatID() {
        return chatID;
    }

    public String getMessage() {
        return message;
    }

    public int getChatType() {
        return chatType;
    }

    public int getStatus() {
        return status;
    }

    public int isFromMe() {
        return fromMe ? 1 : 0;
    }

    public Jid getJid() {
        return jid;
    }

    public String getDateOfCreation() {
        return dateOfCreation;
    }

    public void setDateOfCreation(String dateOfCreation) {
        this.dateOfCreation = dateOfCreation;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * A colour picked from the nickname, so each group member keeps one colour.
     */
    public String getcolor() {
        if (nickname == null)
            return null;
        return NICKNAME_COLORS[(nickname.hashCode() & 0x7fffffff) % NICKNAME_COLORS.length];
    }
}
