/*
 * Keeps one static Smack TCP connection for the account held in the static server, user, password
 * and port fields, which the longer getInstance must fill before connect() does anything.
 * connect() builds or rebuilds that connection on its own thread when the domain or user no longer
 * match, then connects and logs in. The listener from createConnection turns authentication and
 * close events into the connected flag and, through the UI handler, into ChatManager. It also
 * passes every message stanza to MessageListener. Sending, joining rooms and blocking all use the
 * same shared connection, and the background requests are dropped while it is not authenticated.
 */
package com.welletra.happychat.xmpp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welletra.happychat.chat.ChatManager;
import com.welletra.happychat.provider.ChatContract;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.blocking.BlockingCommandManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

import java.net.InetAddress;
import java.util.Collections;

/**
 * The XMPP client: one Smack TCP connection for the account in the static settings, used for
 * one-to-one chat, group rooms and blocking. Connecting, joining and blocking run on their own
 * threads; incoming messages and connection changes reach ChatManager on the main thread.
 */
public class XMPP {
    private static final String TAG = "XMPP";

    public static String serverAddress;
    public static String loginUser;
    public static String passwordUser;
    public static int PORT;
    /**
     * Written by the connection listener on Smack's threads; volatile lets other threads read the
     * latest value without a lock.
     */
    public static volatile boolean connected;

    private static XMPP instance;
    /**
     * Null until the first connect; replaced only on connect()'s thread when the account or server
     * changed.
     */
    private static XMPPTCPConnection connection;
    /**
     * The longer getInstance may replace this; MessageListener receives the handler when a
     * connection is created, so a new handler reaches it only on the next new connection.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Stops a second connect thread from starting while one runs; cleared in that thread's finally
     * block so a failed attempt allows another.
     */
    private volatile boolean connecting;

    /**
     * Overwrites the account statics on every call, even when the instance exists, so the next
     * connect() compares the current connection against these values.
     */
    public static synchronized XMPP getInstance(Context context, String server, String user, String pass, int port, Handler uiHandler) {
        serverAddress = server;
        loginUser = user;
        passwordUser = pass;
        PORT = port;
        // A null handler keeps the one already set.
        if (uiHandler != null)
            getInstance().uiHandler = uiHandler;
        return getInstance();
    }

    public static synchronized XMPP getInstance() {
        if (instance == null)
            instance = new XMPP();
        return instance;
    }

    public static XMPPTCPConnection getXmppConnection() {
        return connection;
    }

    /**
     * The account's bare JID in lower case, as the chat rows store it; null before any account is
     * set.
     */
    public static String getMyJid() {
        if (loginUser == null || serverAddress == null)
            return null;
        return (loginUser + "@" + serverAddress).toLowerCase();
    }

    public boolean isConnected() {
        // Authenticated, not merely connected: an open socket that has not logged in counts as not
        // connected, so connect() still runs login.
        return connection != null && connection.isAuthenticated();
    }

    /**
     * Connects and logs in on a background thread. The host is resolved with InetAddress, so the
     * system resolver (and its hosts file) is used rather than DNS SRV lookups.
     */
    public synchronized void connect(final String reason) {
        if (isConnected()) {
            broadcast(ChatManager.ACTION_ALREADY_LOGGED_IN);
            return;
        }
        // Returns quietly while an attempt is running or before any account was stored.
        if (connecting || serverAddress == null || loginUser == null)
            return;
        connecting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reused only when its service domain equals serverAddress and its configured
                    // username equals loginUser; String.valueOf turns a null username into "null"
                    // so equals cannot throw. For example, changing loginUser from sam to kim
                    // disconnects the old connection and builds a new one.
                    if (connection == null || !connection.getXMPPServiceDomain().toString().equals(serverAddress)
                            || !loginUser.equals(String.valueOf(connection.getConfiguration().getUsername()))) {
                        if (connection != null)
                            connection.disconnect();
                        connection = createConnection();
                    }
                    // Connect and login are each skipped when already done, so a retry after a
                    // failed login reuses the open socket.
                    if (!connection.isConnected())
                        connection.connect();
                    if (!connection.isAuthenticated())
                        connection.login();
                } catch (Exception e) {
                    // The failure is only logged; no broadcast or ChatManager update comes from
                    // this path.
                    Log.e(TAG, "connect (" + reason + ") failed", e);
                } finally {
                    connecting = false;
                }
            }
        }, "xmpp-connect").start();
    }

    private XMPPTCPConnection createConnection() throws Exception {
        // InetAddress.getByName may block on the network, which is why this runs on the connect
        // thread; serverAddress serves as both XMPP domain and host.
        XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(serverAddress)
                .setHostAddress(InetAddress.getByName(serverAddress))
                .setPort(PORT)
                .setUsernameAndPassword(loginUser, passwordUser)
                .build();
        XMPPTCPConnection newConnection = new XMPPTCPConnection(config);
        // Both kinds of close clear the flag; authenticated sets it again, including after a
        // resumed stream or an automatic reconnect.
        newConnection.addConnectionListener(new AbstractConnectionListener() {
            @Override
            public void authenticated(XMPPConnection xmppConnection, boolean resumed) {
                setConnected(true);
            }

            @Override
            public void connectionClosed() {
                setConnected(false);
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                setConnected(false);
            }
        });
        // Added before connect() runs, so messages arriving right after login already reach it;
        // only Message stanzas pass the filter.
        newConnection.addAsyncStanzaListener(new MessageListener(uiHandler), StanzaTypeFilter.MESSAGE);
        // Subscription requests from any contact are accepted without asking the user.
        Roster.getInstanceFor(newConnection).setSubscriptionMode(Roster.SubscriptionMode.accept_all);
        ReconnectionManager.getInstanceFor(newConnection).enableAutomaticReconnection();
        return newConnection;
    }

    private void setConnected(final boolean isConnected) {
        // The flag changes at once on Smack's thread, while ChatManager learns of it later, when
        // the handler runs the post.
        connected = isConnected;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ChatManager.getInstance().setXmppConnected(isConnected);
            }
        });
    }

    private void broadcast(String action) {
        // Setting the package limits delivery to this app's receivers; it relies on
        // XmppService.context already being set.
        XmppService.context.sendBroadcast(new Intent(action).setPackage(XmppService.PackageName));
    }

    /**
     * Sends the JSON body with the chat id as the stanza id: type groupchat to a room, chat
     * otherwise. A sent message is marked as reached the server (status 2).
     */
    public void sendMessage(Jid to, String jsonBody, String stanzaId) {
        try {
            // Addressed to the bare JID, so any resource in to is dropped.
            Message message = new Message(to.asBareJid(), isRoom(to) ? Message.Type.groupchat : Message.Type.chat);
            message.setStanzaId(stanzaId);
            message.setBody(jsonBody);
            // If sending throws, for example while not connected, the delivered mark below is
            // skipped and the error is only logged.
            connection.sendStanza(message);
            ChatContract.setDeliveredToServer(XmppService.context, stanzaId, to);
        } catch (Exception e) {
            Log.e(TAG, "sendMessage failed", e);
        }
    }

    static boolean isRoom(Jid jid) {
        return jid.getDomain().toString().toLowerCase().contains("conference");
    }

    public void joinGroup(final String roomJid, final String nickname, final String password) {
        runInBackground(new Task() {
            @Override
            public void run() throws Exception {
                MultiUserChat muc = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(JidCreate.entityBareFrom(roomJid));
                // Joins only once per connection; a null or empty nickname falls back to
                // loginUser.
                if (!muc.isJoined())
                    muc.join(Resourcepart.from(nickname != null && !nickname.isEmpty() ? nickname : loginUser), password);
            }
        });
    }

    public void blockUser(final Jid jid) {
        runInBackground(new Task() {
            @Override
            public void run() throws Exception {
                // Blocks the bare JID, so the whole account is blocked rather than one resource.
                BlockingCommandManager.getInstanceFor(connection).blockContacts(Collections.<Jid>singletonList(jid.asBareJid()));
            }
        });
    }

    public void unBlockUser(final Jid jid) {
        runInBackground(new Task() {
            @Override
            public void run() throws Exception {
                BlockingCommandManager.getInstanceFor(connection).unblockContacts(Collections.<Jid>singletonList(jid.asBareJid()));
            }
        });
    }

    /**
     * Lets request bodies throw checked exceptions into runInBackground's single catch.
     */
    private interface Task {
        void run() throws Exception;
    }

    private void runInBackground(final Task task) {
        // Dropped, not queued, while not authenticated.
        if (!isConnected())
            return;
        // Each request gets its own thread, so a block quickly followed by an unblock may reach
        // the server in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    Log.e(TAG, "request failed", e);
                }
            }
        }).start();
    }
}
