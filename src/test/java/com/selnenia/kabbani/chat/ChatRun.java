package com.selnenia.kabbani.chat;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.activities.UsersActivity;

import java.net.InetAddress;
import java.util.UUID;

import com.welletra.happychat.xmpp.XMPP;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** What the chat tests share: members made through the server, the other member's calls, rows. */
final class ChatRun {
    static final String PASSWORD = "pass1234";
    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * As a new process: AppRun.newProcess(), Dexter without a pending request, no chat connection,
     * click debounce or file-provider roots of an earlier test, and the app's binding to the chat
     * service answered as on Android; the member has allowed the location (which the login screen
     * asks for).
     */
    static void newProcess() {
        AppRun.newProcess();
        AppRun.grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (XMPP.getXmppConnection() != null)
            XMPP.getXmppConnection().disconnect();
        ReflectionHelpers.setStaticField(XMPP.class, "connection", null);
        ReflectionHelpers.setStaticField(XMPP.class, "instance", null);
        XMPP.connected = false;
        XMPP.loginUser = XMPP.passwordUser = XMPP.serverAddress = null;
        AppRun.allowChatBinding();
        // ButterKnife's click debounce and FileProvider's roots are statics of the last test's app.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class, "sCache", new java.util.HashMap<>());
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

    /** The JIDs the signed-in member's chat account blocks, as the chat server keeps them. */
    static java.util.List<org.jxmpp.jid.Jid> blockList() {
        try {
            return org.jivesoftware.smackx.blocking.BlockingCommandManager.getInstanceFor(XMPP.getXmppConnection()).getBlockList();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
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

    /** A name no earlier run used, for the last names of the members a test makes. */
    static String uniqueName() {
        StringBuilder name = new StringBuilder("Q");
        for (char c : UUID.randomUUID().toString().replace("-", "").substring(0, 6).toCharArray())
            name.append((char) ('a' + Character.digit(c, 16)));
        return name.toString();
    }

    /** A member signed up and verified through the server's own calls; returns {guid, mobile}. */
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

    /** A chat call as the given member's app makes it ("Chat/Add", {"FriendGUID": ...}). */
    static JsonObject chat(String memberGuid, String path, String... keyValues) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("Guid", memberGuid);
        body.addProperty("UserGUID", memberGuid);
        for (int i = 0; i < keyValues.length; i += 2)
            body.addProperty(keyValues[i], keyValues[i + 1]);
        return call("chat-gateway.example", path, body);
    }

    private static JsonObject call(String host, String path, JsonObject body) throws Exception {
        Request request = new Request.Builder().url("https://" + host + ":9316/api/v1/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Signs in from the app's start and taps "Chat" on the main page. */
    static UsersActivity openChatHome(String mobile) {
        AppRun.tapMenuItem(AppRun.signIn(mobile, PASSWORD), "Chat");
        return AppRun.next(UsersActivity.class);
    }

    /** The view of the host's first fragment of that class. */
    static View fragmentView(androidx.fragment.app.FragmentActivity host, Class<?> type) {
        return fragmentView(host, type, 0);
    }

    /** The view of the host's fragment of that class, counting from 0 in the order they were added. */
    static View fragmentView(androidx.fragment.app.FragmentActivity host, Class<?> type, int index) {
        View[] view = new View[1];
        AppRun.waitUntil(type.getSimpleName() + " " + index, () -> {
            int n = index;
            for (androidx.fragment.app.Fragment fragment : host.getSupportFragmentManager().getFragments())
                if (type.isInstance(fragment) && n-- == 0)
                    view[0] = fragment.getView();
            return view[0] != null;
        });
        return view[0];
    }

    /** The list row (a direct child of the list) showing the text, after a layout pass. */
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
     * With the picture control tapped: the device has a camera app and the storage and camera
     * permissions; "Image" in the sheet, a picture picked in the gallery (which answers the app's
     * MediaStore query for it), then the crop screen's send.
     */
    static void pickPicture(android.app.Activity host, View pictureControl) throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        AppRun.grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.content.ComponentName camera = new android.content.ComponentName("com.example.camera", "com.example.camera.Camera");
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        android.content.IntentFilter capture = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        // Shared storage mounted, with its public folders inside it as on a phone.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        pictureControl.performClick();
        AppRun.waitUntil("the picture sheet", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.image).performClick();
        AppRun.waitUntil("the gallery", () -> org.robolectric.Shadows.shadowOf(host).peekNextStartedActivityForResult() != null);
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(host).getNextStartedActivityForResult().intent;
        java.io.File file = java.io.File.createTempFile("photo", ".png", app.getCacheDir());
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.net.Uri picked = android.net.Uri.fromFile(file);
        org.robolectric.fakes.RoboCursor row = new org.robolectric.fakes.RoboCursor();
        row.setColumnNames(java.util.Collections.singletonList(android.provider.MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{file.getPath()}});
        org.robolectric.Shadows.shadowOf(host.getContentResolver()).setCursor(picked, row);
        org.robolectric.Shadows.shadowOf(host).receiveResult(chooser, android.app.Activity.RESULT_OK, new android.content.Intent().setData(picked));
        com.selnenia.kabbani.wall.CropImageActivity crop = AppRun.next(com.selnenia.kabbani.wall.CropImageActivity.class);
        crop.findViewById(R.id.btn_send).performClick();
        AppRun.returnResult(host, crop);
    }
}
