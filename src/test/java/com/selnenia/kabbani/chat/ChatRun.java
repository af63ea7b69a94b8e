package com.selnenia.kabbani.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.Notifications.activities.NotificationsActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.activities.UsersActivity;
import com.selnenia.kabbani.wall.CropImageActivity;
import com.welletra.happychat.xmpp.XMPP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.blocking.BlockingCommandManager;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the chat tests share: members made through the stand-in server, the other members' calls
 * and phones, the screens' fragments and rows, and a picture picked in the gallery.
 */
final class ChatRun {
    static final String PASSWORD = "pass1234";
    private static final OkHttpClient HTTP = new OkHttpClient();

    private ChatRun() {
    }

    /**
     * As a new process: AppRun.newProcess(), Dexter without a pending request, no chat connection,
     * click debounce or file-provider roots of an earlier test, and the app's binding to the chat
     * service answered as on Android; the member has allowed the location (which the login screen
     * asks for). For @Before.
     */
    static void newProcess() {
        AppRun.newProcess();
        AppRun.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        if (XMPP.getXmppConnection() != null)
            XMPP.getXmppConnection().disconnect();
        ReflectionHelpers.setStaticField(XMPP.class, "connection", null);
        ReflectionHelpers.setStaticField(XMPP.class, "instance", null);
        XMPP.connected = false;
        XMPP.loginUser = XMPP.passwordUser = XMPP.serverAddress = null;
        AppRun.allowChatBinding();
    }

    /** A name no earlier run used, for the last names of the members a test makes. */
    static String uniqueName() {
        StringBuilder name = new StringBuilder("Q");
        for (char c : UUID.randomUUID().toString().replace("-", "").substring(0, 6).toCharArray())
            name.append((char) ('a' + Character.digit(c, 16)));
        return name.toString();
    }

    /** A member signed up and verified through the server's calls; returns {guid, mobile}. */
    static String[] newMember(String firstName, String lastName) throws Exception {
        String mobile = "9617" + String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits())).substring(0, 7);
        JsonObject signUp = JsonParser.parseString("{\"Identity\":\"" + mobile + "\",\"PrivateKey\":\"" + PASSWORD
                + "\",\"Profile\":[{\"Tag\":\"FIRSTNAME\",\"Value\":\"" + firstName + "\"},{\"Tag\":\"LASTNAME\",\"Value\":\"" + lastName + "\"}]}").getAsJsonObject();
        String guid = call("api-gateway.example", "Member/SignUp", signUp).getAsJsonObject("Data").get("Guid").getAsString();
        JsonObject verify = new JsonObject();
        verify.addProperty("Guid", guid);
        verify.addProperty("Code", AppRun.smsCode(mobile));
        assertEquals(1, call("api-gateway.example", "Member/Verify", verify).get("Status").getAsInt());
        return new String[]{guid, mobile};
    }

    /** The first member asks the second to be friends, and the second accepts, each as its app would. */
    static void befriend(String askerGuid, String friendGuid) throws Exception {
        chat(askerGuid, "Chat/Add", "FriendGUID", friendGuid);
        chat(friendGuid, "Chat/Accept", "FriendGUID", askerGuid);
    }

    /** A chat call as the given member's app makes it, e.g. ("Chat/Add", "FriendGUID", guid). */
    static JsonObject chat(String memberGuid, String path, String... keyValues) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("Guid", memberGuid);
        body.addProperty("UserGUID", memberGuid);
        for (int i = 0; i < keyValues.length; i += 2)
            body.addProperty(keyValues[i], keyValues[i + 1]);
        return call("chat-gateway.example", path, body);
    }

    /** The status the member sees for another on the server (FRIEND, NOT_FRIEND ...). */
    static String status(String memberGuid, String otherGuid) throws Exception {
        return chat(memberGuid, "Chat/Profile", "FriendGUID", otherGuid).getAsJsonObject("Data").get("Status").getAsString();
    }

    private static JsonObject call(String host, String path, JsonObject body) throws Exception {
        Request request = new Request.Builder().url("https://" + host + ":9316/api/v1/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The member's phone, logged in to the chat server, that sends the app's text messages. */
    static XMPPTCPConnection phone(String mobile) throws Exception {
        JsonObject signIn = new JsonObject();
        signIn.addProperty("Identity", mobile);
        signIn.addProperty("PrivateKey", PASSWORD);
        JsonObject xmpp = call("api-gateway.example", "Member/SignIn", signIn).getAsJsonObject("Data").getAsJsonObject("Xmpp");
        String[] jid = xmpp.get("JID").getAsString().split("@");
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(jid[1]).setHostAddress(InetAddress.getByName(jid[1])).setPort(5222)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setUsernameAndPassword(jid[0], xmpp.get("PWD").getAsString()).build());
        connection.connect().login();
        return connection;
    }

    /** Sends a text message as the app does: {"msg": text}, the chat id as the stanza id. */
    static void send(XMPPTCPConnection phone, String toJid, String text) throws Exception {
        Message message = new Message(JidCreate.from(toJid), Message.Type.chat);
        message.setStanzaId(UUID.randomUUID().toString());
        JsonObject body = new JsonObject();
        body.addProperty("msg", text);
        message.setBody(body.toString());
        phone.sendStanza(message);
    }

    /** The JIDs the signed-in member's chat account blocks, as the chat server keeps them. */
    static List<Jid> blockList() {
        try {
            return BlockingCommandManager.getInstanceFor(XMPP.getXmppConnection()).getBlockList();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in from the app's start and taps "Chat" on the main page. */
    static UsersActivity openChatHome(String mobile) {
        AppRun.tapMenuItem(AppRun.signIn(mobile, PASSWORD), "Chat");
        return AppRun.next(UsersActivity.class);
    }

    /** Opens the notifications from the main page and taps the one with that title. */
    static <T extends Activity> T tapNotification(MainPageActivity main, String title, Class<T> opens) {
        AppRun.tapMenuItem(main, "Notifications");
        View list = AppRun.next(NotificationsActivity.class).findViewById(R.id.rvNotifications);
        AppRun.waitUntil("the notification " + title, () -> ChatRun.rowWithText(list, title) != null);
        ChatRun.rowWithText(list, title).performClick();
        return AppRun.next(opens);
    }

    /** The view of the host's first fragment of that class. */
    static View fragmentView(FragmentActivity host, Class<?> type) {
        return fragmentView(host, type, 0);
    }

    /** The view of the host's fragment of that class (counting from 0 in the order of the tabs), once it has one. */
    static View fragmentView(FragmentActivity host, Class<?> type, int index) {
        View[] view = new View[1];
        AppRun.waitUntil(type.getSimpleName() + " " + index, () -> {
            int n = index;
            for (Fragment fragment : host.getSupportFragmentManager().getFragments())
                if (type.isInstance(fragment) && n-- == 0)
                    view[0] = fragment.getView();
            return view[0] != null;
        });
        return view[0];
    }

    /** The list's row showing the text, after a layout pass; null when none does. */
    static View rowWithText(View view, String text) {
        ViewGroup list = view instanceof com.welletra.happiestrecyclerview.RecyclerView
                ? ((com.welletra.happiestrecyclerview.RecyclerView) view).getRecyclerView() : (ViewGroup) view;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++)
            if (hasText(list.getChildAt(i), text))
                return list.getChildAt(i);
        return null;
    }

    /** The text of a view in the list's row at that position. */
    static String textAt(View list, int position, int id) {
        rowWithText(list, "");
        return ((TextView) ((com.welletra.happiestrecyclerview.RecyclerView) list).getRecyclerView().getChildAt(position).findViewById(id)).getText().toString();
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView)
            return view.getVisibility() == View.VISIBLE && ((TextView) view).getText().toString().contains(text);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (hasText(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /**
     * On a phone with a camera app, the storage and camera permissions: taps the picture control,
     * "Image" in the sheet, picks a picture in the gallery (which answers the app's MediaStore
     * query for it) and sends it from the crop screen.
     */
    static void pickPicture(Activity host, View pictureControl) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.installCamera();
        pictureControl.performClick();
        AppRun.waitUntil("the picture sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.image).performClick();
        AppRun.waitUntil("the gallery", () -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent chooser = shadowOf(host).getNextStartedActivityForResult().intent;
        File file = File.createTempFile("photo", ".png", app.getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.fromFile(file);
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{file.getPath()}});
        shadowOf(host.getContentResolver()).setCursor(picked, row);
        shadowOf(host).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        CropImageActivity crop = AppRun.next(CropImageActivity.class);
        crop.findViewById(R.id.btn_send).performClick();
        AppRun.returnResult(host, crop);
    }
}
