/*
 * Robolectric tests that drive the chat screen from end to end, against an XMPP setup prepared
 * once for the class, with a second member's Phone connection acting as the peer. Each test signs
 * in one fresh member and opens a chat with another member. It then checks both directions: what
 * the screen sends must reach the peer as a stanza whose body is JSON with a msg field, and what
 * the peer sends must become the matching bubble. Delivery is asynchronous, so each check polls
 * with AppRun.waitUntil on the screen side or Phone.waitFor on the peer side instead of asserting
 * at once.
 */
package com.welletra.happychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.activities.ChatActivity;
import com.welletra.happychat.ChatEngineRun.Member;
import com.welletra.happychat.ChatEngineRun.Phone;
import com.welletra.happychat.chat.viewholders.ViewHolderLinkLeft;
import com.welletra.happychat.chat.viewholders.ViewHolderLinkRight;
import com.welletra.happychat.chat.viewholders.ViewHolderLocationLeft;
import com.welletra.happychat.chat.viewholders.ViewHolderLocationRight;
import com.welletra.happychat.chat.viewholders.ViewHolderTextLeft;
import com.welletra.happychat.provider.ChatContract;
import com.welletra.happychat.provider.LinksContract;
import com.welletra.happychat.xmpp.XMPP;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatMessagesTest {

    /**
     * Runs once for the whole class, before the first test's newProcess, so every test shares this
     * app and XMPP preparation.
     */
    @BeforeClass
    public static void servers() throws Exception {
        AppRun.prepare();
        AppRun.prepareXmpp();
    }

    @Before
    public void newProcess() {
        // Runs before every test and pairs with cleanUp, so no test depends on another test's
        // members or rows.
        ChatEngineRun.newProcess();
    }

    @After
    public void cleanUp() {
        // JUnit runs this after every test, including one that failed in a wait or an assertion.
        ChatEngineRun.cleanUp();
    }

    @Test
    public void textGoesBothWaysWithItsStatus() throws Exception {
        Member rana = ChatEngineRun.newMember("Rana");
        Member omar = ChatEngineRun.newMember("Omar");
        // The peer's Phone is opened in try-with-resources, so its close runs when the block ends,
        // also when a wait or an assertion fails.
        try (Phone omarsPhone = new Phone(omar)) {
            ChatActivity chat = ChatEngineRun.openChat(ChatEngineRun.signIn(rana), omar);
            ((EditText) chat.findViewById(R.id.text_input)).setText("Hello Omar");
            chat.findViewById(R.id.send_btn).performClick();

            // The predicate checks for a null body first because stanzas without a body can also
            // reach the peer. It uses contains because the text arrives wrapped in JSON.
            Message sent = omarsPhone.waitFor("the message at Omar's", m -> m.getBody() != null && m.getBody().contains("Hello Omar"));
            // The typed text travels in the msg field of the JSON body: typing "Hello Omar" yields
            // a body whose msg is "Hello Omar".
            assertEquals("Hello Omar", JsonParser.parseString(sent.getBody()).getAsJsonObject().get("msg").getAsString());
            // The bubble's status icon must pass through done, then done_all, then read, in that
            // order, and each of the later steps follows a peer stanza sent just before its wait.
            AppRun.waitUntil("sent", () -> ChatEngineRun.status(ChatEngineRun.bubble(chat, "Hello Omar")) == R.drawable.done);
            // The peer sends a stanza with id "88_" plus the sent stanza's id and body "88". The
            // next wait expects this to turn the icon to done_all, and the "99_" stanza after it
            // to turn the icon to read.
            omarsPhone.send(rana.jid, "88_" + sent.getStanzaId(), "88", Message.Type.chat);
            AppRun.waitUntil("delivered", () -> ChatEngineRun.status(ChatEngineRun.bubble(chat, "Hello Omar")) == R.drawable.done_all);
            omarsPhone.send(rana.jid, "99_" + sent.getStanzaId(), "99", Message.Type.chat);
            AppRun.waitUntil("read", () -> ChatEngineRun.status(ChatEngineRun.bubble(chat, "Hello Omar")) == R.drawable.read);

            // An incoming message in the app's JSON form, with an empty media array. The acks
            // checked below must carry its stanza id, 1700000000123.
            omarsPhone.send(rana.jid, "1700000000123", "{\"msg\":\"Hi Rana\",\"media\":[]}", Message.Type.chat);
            AppRun.waitUntil("Omar's answer", () -> ChatEngineRun.bubble(chat, "Hi Rana") != null);
            // Receiving the message must make the app answer with acks whose ids put a prefix
            // before the incoming id: "88_" + "1700000000123" for delivery and "99_" +
            // "1700000000123" for read.
            omarsPhone.waitFor("the delivery ack", m -> "88_1700000000123".equals(m.getStanzaId()));
            omarsPhone.waitFor("the read ack", m -> "99_1700000000123".equals(m.getStanzaId()));
        }
    }

    @Test
    public void aBlankMessageIsNotSent() throws Exception {
        Member rana = ChatEngineRun.newMember("Rana");
        ChatActivity chat = ChatEngineRun.openChat(ChatEngineRun.signIn(rana), ChatEngineRun.newMember("Omar"));
        ((EditText) chat.findViewById(R.id.text_input)).setText("   ");
        chat.findViewById(R.id.send_btn).performClick();
        // The query has no selection, so any stored row at all, not just a blank one, fails the
        // test.
        try (Cursor rows = chat.getContentResolver().query(ChatContract.Entry.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
        // The field still holds the three spaces, so a blank send leaves the input as typed.
        assertEquals("   ", ((EditText) chat.findViewById(R.id.text_input)).getText().toString());
    }

    @Test
    public void aPlainTextBodyFromAnotherClientShowsAsText() throws Exception {
        Member rana = ChatEngineRun.newMember("Rana");
        Member omar = ChatEngineRun.newMember("Omar");
        try (Phone omarsPhone = new Phone(omar)) {
            ChatActivity chat = ChatEngineRun.openChat(ChatEngineRun.signIn(rana), omar);
            // The body is plain text, not JSON. The wait passes once a bubble shows that raw body
            // as its text.
            omarsPhone.send(rana.jid, "1700000000800", "Hi, from another app", Message.Type.chat);
            AppRun.waitUntil("the message", () -> ChatEngineRun.bubble(chat, "Hi, from another app") != null);
        }
    }

    @Test
    public void aLocationGoesOutAndOneComesIn() throws Exception {
        Member rana = ChatEngineRun.newMember("Rana");
        Member omar = ChatEngineRun.newMember("Omar");
        try (Phone omarsPhone = new Phone(omar)) {
            ChatActivity chat = ChatEngineRun.openChat(ChatEngineRun.signIn(rana), omar);
            // The permission, the enabled GPS provider and the simulated fix are all in place
            // before the attach call, so the location action has a fix to use.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            LocationManager locations = (LocationManager) chat.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(33.9);
            here.setLongitude(35.5);
            shadowOf(locations).simulateLocation(here);
            ChatEngineRun.attach(chat, R.id.location);

            // An outgoing location is sent as a static map link, so the peer waits for a body that
            // contains staticmap.
            Message sent = omarsPhone.waitFor("the location at Omar's", m -> m.getBody() != null && m.getBody().contains("staticmap"));
            // The fix becomes the map's center: latitude 33.9 and longitude 35.5 give
            // center=33.9,35.5 followed by the & of the next parameter.
            assertTrue(JsonParser.parseString(sent.getBody()).getAsJsonObject().get("msg").getAsString().contains("center=33.9,35.5&"));
            // The lookup is repeated in the second clause because the first clause only proves the
            // bubble exists; its status must then reach done.
            AppRun.waitUntil("sent", () -> ChatEngineRun.bubble(chat, ViewHolderLocationRight.class) != null
                    && ChatEngineRun.status(ChatEngineRun.bubble(chat, ViewHolderLocationRight.class).itemView) == R.drawable.done);

            // The incoming map link is centered on 34.4,35.8. Tapping its bubble is expected to
            // open a geo: URI with the same coordinates.
            String map = "https://maps.googleapis.com/maps/api/staticmap?center=34.4,35.8&zoom=12&size=600x200";
            Intent maps = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:34.4,35.8")).setPackage("com.google.android.apps.maps");
            ResolveInfo mapsApp = new ResolveInfo();
            mapsApp.activityInfo = new ActivityInfo();
            mapsApp.activityInfo.packageName = "com.google.android.apps.maps";
            mapsApp.activityInfo.name = "Maps";
            // Registers an activity for the geo intent aimed at that package, so Robolectric's
            // package manager can resolve the intent when the bubble is tapped.
            shadowOf(chat.getPackageManager()).addResolveInfoForIntent(maps, mapsApp);
            omarsPhone.send(rana.jid, "1700000000600", "{\"msg\":\"" + map + "\",\"media\":[]}", Message.Type.chat);
            AppRun.waitUntil("Omar's location", () -> ChatEngineRun.bubble(chat, ViewHolderLocationLeft.class) != null);
            ChatEngineRun.bubble(chat, ViewHolderLocationLeft.class).itemView.findViewById(R.id.location_image).performClick();
            // The started activity's data must be geo:34.4,35.8, which is the center taken from
            // the static map link.
            assertEquals(Uri.parse("geo:34.4,35.8"), shadowOf(chat.getApplication()).getNextStartedActivity().getData());
        }
    }

    @Test
    public void aLinkGoesOutWithItsPreview() throws Exception {
        String link = "https://gateway.example:9316/site/family";
        Member rana = ChatEngineRun.newMember("Rana");
        Member omar = ChatEngineRun.newMember("Omar");
        try (Phone omarsPhone = new Phone(omar)) {
            ChatActivity chat = ChatEngineRun.openChat(ChatEngineRun.signIn(rana), omar);
            ((EditText) chat.findViewById(R.id.text_input)).setText(link);
            chat.findViewById(R.id.send_btn).performClick();

            // Matches on the path part of the link because the body holds the link inside JSON.
            Message sent = omarsPhone.waitFor("the link at Omar's", m -> m.getBody() != null && m.getBody().contains("site/family"));
            assertEquals(link, JsonParser.parseString(sent.getBody()).getAsJsonObject().get("msg").getAsString());
            // The preview arrives after the send, so the wait ends only when the right-hand link
            // bubble shows the fetched title.
            AppRun.waitUntil("the preview", () -> ChatEngineRun.bubble(chat, ViewHolderLinkRight.class) != null
                    && ChatEngineRun.bubble(chat, ViewHolderLinkRight.class).title.getText().toString().equals("The family"));
            ViewHolderLinkRight bubble = ChatEngineRun.bubble(chat, ViewHolderLinkRight.class);
            assertEquals("Stand-in web site.", bubble.description.getText().toString());
            // The expected site name is the link's host without the port 9316.
            assertEquals("gateway.example", bubble.site_name.getText().toString());
            // Tapping the bubble must start a view activity for the exact link that was sent.
            bubble.itemView.findViewById(R.id.main_layout).performClick();
            assertEquals(Uri.parse(link), shadowOf(chat.getApplication()).getNextStartedActivity().getData());

            // Omar's link comes in with its preview. Bound again to a link whose preview is still
            // loading, neither row keeps anything of the earlier one.
            omarsPhone.send(rana.jid, "1700000000700", "{\"msg\":\"" + link + "\",\"media\":[]}", Message.Type.chat);
            AppRun.waitUntil("Omar's preview", () -> ChatEngineRun.bubble(chat, ViewHolderLinkLeft.class) != null
                    && ChatEngineRun.bubble(chat, ViewHolderLinkLeft.class).title.getText().toString().equals("The family"));
            ViewHolderLinkLeft incoming = ChatEngineRun.bubble(chat, ViewHolderLinkLeft.class);
            // A one-row cursor in the column layout the holders are bound from, pointing at link +
            // "/later", a link not used before in this test.
            android.database.MatrixCursor later = new android.database.MatrixCursor(new String[]{"creationDate", "status", "message", "JID"});
            later.addRow(new Object[]{"1700000000800", 2, link + "/later", omar.jid});
            incoming.setData(later, 0);
            bubble.setData(later, 0);
            // Concatenating the three texts checks them all at once: any title or link left over
            // from the earlier binding makes the string non-empty.
            assertEquals("", incoming.title.getText().toString() + incoming.linkTV.getText() + bubble.linkTV.getText());

            // Rows bound to their own stored link while another link loads still open their own link
            // when that preview comes.
            ViewHolderLinkLeft left = new ViewHolderLinkLeft(LayoutInflater.from(chat).inflate(R.layout.bubble_link_left, null));
            ViewHolderLinkRight right = new ViewHolderLinkRight(LayoutInflater.from(chat).inflate(R.layout.bubble_link_right, null));
            // Row 0 is the link whose preview was already shown above; rows 1 and 2 are the new
            // /next and /next-too links.
            android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{"creationDate", "status", "message", "JID"});
            rows.addRow(new Object[]{"1700000000900", 2, link, omar.jid});
            rows.addRow(new Object[]{"1700000000910", 2, link + "/next", omar.jid});
            rows.addRow(new Object[]{"1700000000920", 2, link + "/next-too", omar.jid});
            // Each holder is first bound to a new link, which gives it a preview to load, and is
            // then rebound to row 0 while that load is still pending.
            left.setData(rows, 1);
            right.setData(rows, 2);
            left.setData(rows, 0);
            right.setData(rows, 0);
            // Waits until both late previews are in the links table, so their results arrive after
            // the holders have already moved to row 0.
            AppRun.waitUntil("both previews", () -> {
                try (Cursor stored = chat.getContentResolver().query(LinksContract.Entry.CONTENT_URI, null, "link IN (?, ?)", new String[]{link + "/next", link + "/next-too"}, null)) {
                    return stored.getCount() == 2;
                }
            });
            // Each tap must still open row 0's link, not /next or /next-too, whose previews came
            // in later.
            left.itemView.findViewById(R.id.main_layout).performClick();
            assertEquals(Uri.parse(link), shadowOf(chat.getApplication()).getNextStartedActivity().getData());
            shadowOf(android.os.Looper.getMainLooper()).idle(); // ends the debounce between two taps
            right.itemView.findViewById(R.id.main_layout).performClick();
            assertEquals(Uri.parse(link), shadowOf(chat.getApplication()).getNextStartedActivity().getData());
        }
    }

    @Test
    public void roomMessagesGoBothWaysAndTheEchoKeepsTheOwnRow() throws Exception {
        String room = ChatEngineRun.newMember("Room").jid.replace("@", "@conference.");
        Member rana = ChatEngineRun.newMember("Rana");
        Member omar = ChatEngineRun.newMember("Omar");
        try (Phone omarsPhone = new Phone(omar)) {
            // The peer joins under the nickname Omar before the signed-in member opens the room,
            // so the peer is present to receive the room message.
            MultiUserChat omarInRoom = MultiUserChatManager.getInstanceFor(omarsPhone.connection).getMultiUserChat(JidCreate.entityBareFrom(room));
            omarInRoom.join(Resourcepart.from("Omar"));
            MainPageActivity main = ChatEngineRun.signIn(rana);
            LauncherActivity.openChatActivity(main, room, "g-" + room, true, "", "Family", "", "");
            ChatActivity chat = AppRun.next(ChatActivity.class);
            // The message is typed only after the app's own connection reports that it has joined
            // the room.
            AppRun.waitUntil("Rana in the room", () -> MultiUserChatManager.getInstanceFor(XMPP.getXmppConnection()).getMultiUserChat(JidCreate.entityBareFromOrThrowUnchecked(room)).isJoined());

            ((EditText) chat.findViewById(R.id.text_input)).setText("Hello family");
            chat.findViewById(R.id.send_btn).performClick();
            Message sent = omarsPhone.waitFor("the room message at Omar's", m -> m.getBody() != null && m.getBody().contains("Hello family"));
            // Room messages reach the peer from the room JID, with the sender's nickname as the
            // resource, here room + "/Rana".
            assertEquals(room + "/Rana", sent.getFrom().toString());
            // Sent as groupchat to the room JID, so the app receives it through the room, tagged
            // with the peer's nickname.
            omarsPhone.send(room, "1700000000700", "{\"msg\":\"Welcome Rana\",\"media\":[]}", Message.Type.groupchat);
            AppRun.waitUntil("Omar's room message", () -> ChatEngineRun.bubble(chat, ViewHolderTextLeft.class) != null);
            ViewHolderTextLeft answer = ChatEngineRun.bubble(chat, ViewHolderTextLeft.class);
            assertEquals("Welcome Rana", answer.text.getText().toString());
            // The left-hand bubble must show the peer's room nickname next to the text.
            assertEquals("Omar", ((TextView) answer.itemView.findViewById(R.id.nickNameTV)).getText().toString());
            View own = ChatEngineRun.bubble(chat, "Hello family");
            assertNotNull(own.findViewById(R.id.status_image)); // still Rana's own (right) bubble after the room's echo
        }
    }
}
