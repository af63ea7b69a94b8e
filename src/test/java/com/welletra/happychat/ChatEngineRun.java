package com.welletra.happychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.chat.activities.ChatActivity;
import com.welletra.happychat.chat.ChatManager;
import com.welletra.happychat.chat.ChatPageActivity;
import com.welletra.happychat.chatMediaFileManager.ChatMediaFileManager;
import com.welletra.happychat.provider.MediaContract;
import com.welletra.happychat.record.MyMediaPlayer;
import com.welletra.happychat.xmpp.XMPP;
import com.welletra.happychat.xmpp.XmppService;


import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What the chat-engine tests share: members made through the stand-in server, the other member's
 * phone (a Smack client speaking the app's message format), the chat page and its bubbles.
 */
final class ChatEngineRun {
    static final String PASSWORD = "pass1234";
    private static final OkHttpClient HTTP = new OkHttpClient();

    private ChatEngineRun() {
    }

    /** A member signed up, verified and signed in through the server's calls. */
    static final class Member {
        String guid, mobile, jid, xmppPassword, firstName;
    }

    /** A new member (a fresh chat account on the XMPP server). */
    static Member newMember(String firstName) throws Exception {
        Member m = new Member();
        m.firstName = firstName;
        m.mobile = "9618" + String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits())).substring(0, 7);
        JsonObject signUp = JsonParser.parseString("{\"Identity\":\"" + m.mobile + "\",\"PrivateKey\":\"" + PASSWORD
                + "\",\"Profile\":[{\"Tag\":\"FIRSTNAME\",\"Value\":\"" + firstName + "\"},{\"Tag\":\"LASTNAME\",\"Value\":\"Test\"}]}").getAsJsonObject();
        m.guid = call("Member/SignUp", signUp).getAsJsonObject("Data").get("Guid").getAsString();
        JsonObject verify = new JsonObject();
        verify.addProperty("Guid", m.guid);
        verify.addProperty("Code", AppRun.smsCode(m.mobile));
        assertEquals(1, call("Member/Verify", verify).get("Status").getAsInt());
        JsonObject signIn = new JsonObject();
        signIn.addProperty("Identity", m.mobile);
        signIn.addProperty("PrivateKey", PASSWORD);
        JsonObject xmpp = call("Member/SignIn", signIn).getAsJsonObject("Data").getAsJsonObject("Xmpp");
        m.jid = xmpp.get("JID").getAsString();
        m.xmppPassword = xmpp.get("PWD").getAsString();
        return m;
    }

    private static JsonObject call(String path, JsonObject body) throws Exception {
        Request request = new Request.Builder().url("https://api-gateway.example:9316/api/v1/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * Forgets the chat engine's statics from an earlier test (as a new process would) and lets the
     * app's binding to the chat service succeed as Android's would; for @Before.
     */
    static void newProcess() {
        AppRun.newProcess();
        if (XMPP.getXmppConnection() != null)
            XMPP.getXmppConnection().disconnect();
        ReflectionHelpers.setStaticField(XMPP.class, "connection", null);
        ReflectionHelpers.setStaticField(XMPP.class, "instance", null);
        XMPP.connected = false;
        XMPP.loginUser = XMPP.passwordUser = XMPP.serverAddress = null;
        ChatManager.OPEN_JID = null;
        ChatPageActivity.mBounded = false;
        ChatPageActivity.mService = null;
        AppRun.allowChatBinding();
        // As on a device, DCIM (where the chat keeps its files) lies in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear(); // roots of an earlier test's folders
        ReflectionHelpers.setStaticField(ChatMediaFileManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MyMediaPlayer.class, "mediaPlayer", null);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // plays any file, as a device's player would
        retrofitAsOnAndroid();
    }

    /** Leaves no connection or cached folder to the tests that follow; for @After. */
    static void cleanUp() {
        if (XMPP.getXmppConnection() != null)
            XMPP.getXmppConnection().disconnect();
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    /**
     * Retrofit (the media upload) answers on the main thread when it finds Android's VM, and on
     * OkHttp's threads elsewhere: it is set up here as on a device, before its first use.
     */
    private static void retrofitAsOnAndroid() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, ChatEngineRun.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        Object platform = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(ChatEngineRun.class.getClassLoader(), "retrofit2.Platform"), "PLATFORM");
        assertTrue("Retrofit was set up before, not as on Android", platform.getClass().getName().endsWith("$Android"));
    }

    /** Android closes the activity (after it finished). */
    static void destroy(Activity activity) {
        AppRun.controller(activity).pause().stop().destroy();
    }

    /**
     * Android destroys the chat service once the app has stopped it and dropped its binding; here
     * the test does it, after checking that the app did both.
     */
    static void destroyStoppedChatService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(XmppService.class.getName(), stopped.getComponent().getClassName());
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(ChatPageActivity.mConnection));
        Robolectric.buildService(XmppService.class).create().destroy();
    }

    /** Signs in from the app's start and waits until the profile shows and the chat account is logged in. */
    static MainPageActivity signIn(Member member) {
        MainPageActivity main = AppRun.signIn(member.mobile, PASSWORD);
        AppRun.waitUntil("the profile", () -> ((TextView) main.findViewById(com.selnenia.kabbani.R.id.tvUserName)).getText().toString().startsWith(member.firstName));
        AppRun.waitUntil("the XMPP login", () -> XMPP.getInstance().isConnected());
        return main;
    }

    /** Opens the one-to-one chat with the member as a friend's row does. */
    static ChatActivity openChat(MainPageActivity main, Member with) {
        LauncherActivity.openChatActivity(main, with.jid, with.guid, false, "", with.firstName + " Test", "FRIEND", "");
        return AppRun.next(ChatActivity.class);
    }

    /** The other member's phone: a Smack client that sends and receives the app's messages. */
    static final class Phone implements AutoCloseable {
        final XMPPTCPConnection connection;
        final List<Message> received = new CopyOnWriteArrayList<>();

        Phone(Member member) throws Exception {
            String[] jid = member.jid.split("@");
            connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(jid[1]).setHostAddress(InetAddress.getByName(jid[1])).setPort(5222)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .setUsernameAndPassword(jid[0], member.xmppPassword).build());
            connection.addAsyncStanzaListener(stanza -> received.add((Message) stanza), StanzaTypeFilter.MESSAGE);
            connection.connect().login();
        }

        /** Sends a message as the app does: the JSON body, the chat id as the stanza id. */
        void send(String to, String id, String json, Message.Type type) throws Exception {
            Message message = new Message(JidCreate.from(to), type);
            message.setStanzaId(id);
            message.setBody(json);
            connection.sendStanza(message);
        }

        /** Waits for a received message that meets the condition. */
        Message waitFor(String what, Predicate<Message> condition) {
            Message[] found = new Message[1];
            AppRun.waitUntil(what, () -> {
                for (Message message : received)
                    if (condition.test(message))
                        return (found[0] = message) != null;
                return false;
            });
            return found[0];
        }

        @Override
        public void close() {
            connection.disconnect();
        }
    }

    /** The other phone's upload to the media stand-in (UploadImage.ashx ...): {url, thumbnail url}. */
    static String[] upload(String call, String fileName, byte[] content) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), content)).build();
        Request request = new Request.Builder().url("https://media-upload.example:9008/" + call).post(body).build();
        try (Response response = HTTP.newCall(request).execute()) {
            JsonObject data = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("Data");
            return new String[]{data.get("URL").getAsString(), data.get("ThumbnailURL").getAsString()};
        }
    }

    /** What the server keeps at a URL. */
    static byte[] download(String url) throws Exception {
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    /** The JSON body of a message carrying one medium, as the app sends it. */
    static String mediaMessage(String id, int type, String url, String thumbUrl, String fileName, String size) {
        return "{\"msg\":\"\",\"media\":[{\"id\":\"" + id + "\",\"type\":" + type + ",\"url\":\"" + url + "\",\"thumbUrl\":\"" + thumbUrl
                + "\",\"fileName\":\"" + fileName + "\",\"fileSize\":\"" + size + "\",\"length\":\"1000\",\"timeStamp\":\"" + id + "\"}]}";
    }

    /** The first medium of a received message. */
    static JsonObject medium(Message message) {
        return JsonParser.parseString(message.getBody()).getAsJsonObject().getAsJsonArray("media").get(0).getAsJsonObject();
    }

    /** The newest bubble of that kind (its view holder, e.g. ViewHolderImageLeft), after a layout pass; null when none shows. */
    static <T> T bubble(ChatActivity chat, Class<T> kind) {
        androidx.recyclerview.widget.RecyclerView list = ((com.welletra.happiestrecyclerview.RecyclerView) chat.findViewById(com.selnenia.kabbani.R.id.chats_recyclerview)).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        T found = null;
        for (int i = 0; i < list.getChildCount(); i++)
            if (kind.isInstance(list.getChildViewHolder(list.getChildAt(i))))
                found = kind.cast(list.getChildViewHolder(list.getChildAt(i)));
        return found;
    }

    /** A file as a picker or camera app hands it over: a content URI (with its name and size). */
    static android.net.Uri picked(Context context, String name, byte[] content) throws Exception {
        File file = new File(context.getCacheDir(), name);
        java.nio.file.Files.write(file.toPath(), content);
        android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(context, "com.selnenia.kabbani.provider", file);
        // Read without a file descriptor, which Robolectric can't close on this JVM.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new java.io.ByteArrayInputStream(content));
        return uri;
    }

    /** The medium's state (0 compressing, 1 to upload or download, 2 under way, 3 done). */
    static int state(String mediumId) {
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(MediaContract.Entry.CONTENT_URI, null, "idMedia = ?", new String[]{mediumId}, null)) {
            return row.moveToFirst() ? row.getInt(row.getColumnIndex("uploadState")) : -1;
        }
    }

    /** Where the app keeps a medium (by its id) on the device. */
    static File localFile(String mediumId) {
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(MediaContract.Entry.CONTENT_URI, null, "idMedia = ?", new String[]{mediumId}, null)) {
            assertTrue(row.moveToFirst());
            return new File(row.getString(row.getColumnIndex("localUrl")));
        }
    }

    /** Taps an item of the attach popup (R.id.camera, library, audio, document, location ...). */
    static void attach(ChatActivity chat, int item) {
        chat.findViewById(com.selnenia.kabbani.R.id.attach_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /** The chat list's row showing the text, after a layout pass; null when none does. */
    static View bubble(ChatActivity chat, String text) {
        ViewGroup list = ((com.welletra.happiestrecyclerview.RecyclerView) chat.findViewById(com.selnenia.kabbani.R.id.chats_recyclerview)).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (hasText(list.getChildAt(i), text))
                return list.getChildAt(i);
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView)
            return view.getVisibility() == View.VISIBLE && ((TextView) view).getText().toString().equals(text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (hasText(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /** The drawable a bubble's status icon was made from (R.drawable.sending_icon, done, done_all, read); 0 without a bubble. */
    static int status(View bubble) {
        if (bubble == null)
            return 0;
        android.widget.ImageView icon = bubble.findViewById(com.selnenia.kabbani.R.id.status_image);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
