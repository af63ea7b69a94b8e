/*
 * Drives each kind of chat medium through the app on Robolectric. The signed-in member sends a
 * photo, document, audio file, voice note or video from the chat page, and the other member's
 * Smack client picks out the message by its medium type in the JSON body and downloads the
 * uploaded bytes. The other side then uploads its own file and sends a medium message, which the
 * test opens, downloads or plays in the app. Servers are prepared once per class, each test runs
 * between ChatEngineRun.newProcess and cleanUp, bubbles are found by view holder class after a
 * forced layout pass, and progress is awaited with AppRun.waitUntil.
 */
package com.welletra.happychat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.activities.ChatActivity;
import com.welletra.happychat.ChatEngineRun.Member;
import com.welletra.happychat.ChatEngineRun.Phone;
import com.welletra.happychat.chat.viewholders.ViewHolderAudioLeft;
import com.welletra.happychat.chat.viewholders.ViewHolderAudioRight;
import com.welletra.happychat.chat.viewholders.ViewHolderDocumentLeft;
import com.welletra.happychat.chat.viewholders.ViewHolderDocumentRight;
import com.welletra.happychat.chat.viewholders.ViewHolderImageLeft;
import com.welletra.happychat.chat.viewholders.ViewHolderImageRight;
import com.welletra.happychat.chat.viewholders.ViewHolderVideoLeft;
import com.welletra.happychat.media.GalleryActivity;
import com.welletra.happychat.media.VideoFragment;
import com.welletra.happychat.record.MyMediaPlayer;

import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {
    /**
     * The bytes the camera is made to produce; the upload is checked by comparing them byte for
     * byte with what the server returns, and ChatConnectionTest reuses them.
     */
    static final byte[] PHOTO = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3, 4};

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
    public void aPhotoGoesOutAndOneComesIn() throws Exception {
        // Each test makes two fresh members, so no chat carries messages from an earlier test.
        Member rana = ChatEngineRun.newMember("Rana");
        Member omar = ChatEngineRun.newMember("Omar");
        try (Phone omarsPhone = new Phone(omar)) {
            ChatActivity chat = ChatEngineRun.openChat(ChatEngineRun.signIn(rana), omar);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            ChatEngineRun.attach(chat, R.id.camera);
            // Tapping the camera item must start an image-capture activity for result; its intent
            // is kept so that the result can be delivered back.
            Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Files.write(chat.mediaFileTemp.toPath(), PHOTO); // the camera app writes the photo
            // RESULT_OK with no data makes the app read its own mediaFileTemp, which the previous
            // line filled.
            shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);

            // Medium type 1 in the body identifies the photo message.
            Message sent = omarsPhone.waitFor("the photo at Omar's", m -> m.getBody() != null && m.getBody().contains("\"type\":1"));
            JsonObject photo = ChatEngineRun.medium(sent);
            assertArrayEquals(PHOTO, ChatEngineRun.download(photo.get("url").getAsString()));
            // The sent medium must carry an empty localPath.
            assertEquals("", photo.get("localPath").getAsString());
            AppRun.waitUntil("sent", () -> ChatEngineRun.status(ChatEngineRun.bubble(chat, ViewHolderImageRight.class).itemView) == R.drawable.done);
            // Exactly one message reached Omar, so the photo did not go out twice.
            assertEquals(1, omarsPhone.received.size());

            // Omar's side uploads through the image call and sends the returned URL and thumbnail
            // URL, with the stanza id and medium id given explicitly.
            String[] urls = ChatEngineRun.upload("UploadImage.ashx", "beach.png", PHOTO);
            omarsPhone.send(rana.jid, "1700000000200", ChatEngineRun.mediaMessage("1700000000201", 1, urls[0], urls[1], "beach.png", "12"), Message.Type.chat);
            AppRun.waitUntil("Omar's photo", () -> ChatEngineRun.bubble(chat, ViewHolderImageLeft.class) != null);
            ChatEngineRun.bubble(chat, ViewHolderImageLeft.class).image.performClick();
            GalleryActivity gallery = AppRun.next(GalleryActivity.class);
            androidx.viewpager.widget.ViewPager pager = gallery.findViewById(R.id.view_pager);
            // The gallery pages through both photos of the chat and opens at index 1.
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(1, pager.getCurrentItem());
        }
    }

    @Test
    public void aDocumentGoesOutAndOneComesIn() throws Exception {
        byte[] minutes = "%PDF-1.4 minutes".getBytes();
        byte[] agenda = "%PDF-1.4 agenda".getBytes();
        // Robolectric's MimeTypeMap starts without extension mappings, so pdf is mapped here; the
        // viewer intent's type asserted later depends on this.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        Member rana = ChatEngineRun.newMember("Rana");
        Member omar = ChatEngineRun.newMember("Omar");
        try (Phone omarsPhone = new Phone(omar)) {
            ChatActivity chat = ChatEngineRun.openChat(ChatEngineRun.signIn(rana), omar);
            // The picked document is a plain file in the cache directory, handed to the app as a
            // file URI.
            File picked = new File(chat.getCacheDir(), "minutes.pdf");
            Files.write(picked.toPath(), minutes);
            ChatEngineRun.attach(chat, R.id.document);
            Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

            JsonObject document = ChatEngineRun.medium(omarsPhone.waitFor("the document at Omar's", m -> m.getBody() != null && m.getBody().contains("\"type\":4")));
            assertArrayEquals(minutes, ChatEngineRun.download(document.get("url").getAsString()));
            assertEquals("minutes.pdf", document.get("fileName").getAsString());
            // fileSize travels as a decimal string, so the byte count is compared as text.
            assertEquals(minutes.length + "", document.get("fileSize").getAsString());
            assertEquals(View.VISIBLE, ChatEngineRun.bubble(chat, ViewHolderDocumentRight.class).text.getVisibility());

            // a second document of the same name keeps the name, and the first stays as it was
            byte[] revised = "%PDF-1.4 minutes, revised".getBytes();
            // Overwriting the same file and picking it again gives a second medium with the same
            // name but new content.
            Files.write(picked.toPath(), revised);
            ChatEngineRun.attach(chat, R.id.document);
            shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            // Both messages have type 4 and the same file name, so the second is told apart by its
            // medium id.
            JsonObject second = ChatEngineRun.medium(omarsPhone.waitFor("the second document", m -> m.getBody() != null && m.getBody().contains("\"type\":4")
                    && !ChatEngineRun.medium(m).get("id").equals(document.get("id"))));
            assertEquals("minutes.pdf", second.get("fileName").getAsString());
            assertArrayEquals(revised, ChatEngineRun.download(second.get("url").getAsString()));
            // The first medium's local copy must still hold the original bytes, so the second send
            // did not overwrite it.
            assertArrayEquals(minutes, Files.readAllBytes(ChatEngineRun.localFile(document.get("id").getAsString()).toPath()));

            String[] urls = ChatEngineRun.upload("UploadFile.ashx", "agenda.pdf", agenda);
            // Type 4 with the UploadFile.ashx URLs makes an incoming document; its medium id is
            // the one that state and localFile look up below.
            omarsPhone.send(rana.jid, "1700000000300", ChatEngineRun.mediaMessage("1700000000301", 4, urls[0], urls[1], "agenda.pdf", agenda.length + ""), Message.Type.chat);
            AppRun.waitUntil("Omar's document", () -> ChatEngineRun.bubble(chat, ViewHolderDocumentLeft.class) != null);
            assertEquals("agenda.pdf", ChatEngineRun.bubble(chat, ViewHolderDocumentLeft.class).text.getText().toString());
            assertEquals(View.VISIBLE, ChatEngineRun.bubble(chat, ViewHolderDocumentLeft.class).text.getVisibility());
            // An incoming document that is not yet on the device shows a Download label.
            assertEquals("Download", ChatEngineRun.bubble(chat, ViewHolderDocumentLeft.class).textView.getText().toString());
            ChatEngineRun.bubble(chat, ViewHolderDocumentLeft.class).itemView.findViewById(R.id.linearlayout).performClick();
            // The first tap downloads; the wait needs both uploadState 3 (done) in the media table
            // and the Download label gone.
            AppRun.waitUntil("the download", () -> ChatEngineRun.state("1700000000301") == 3
                    && ChatEngineRun.bubble(chat, ViewHolderDocumentLeft.class).textView.getVisibility() == View.GONE);
            // With the file now local, the second tap opens it through an ACTION_VIEW intent of
            // type application/pdf whose URI ends in the file name.
            ChatEngineRun.bubble(chat, ViewHolderDocumentLeft.class).itemView.findViewById(R.id.linearlayout).performClick();
            Intent viewer = shadowOf(chat.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, viewer.getAction());
            assertEquals("application/pdf", viewer.getType());
            assertEquals("agenda.pdf", viewer.getData().getLastPathSegment());
            assertArrayEquals(agenda, Files.readAllBytes(ChatEngineRun.localFile("1700000000301").toPath()));
        }
    }

    @Test
    public void anAudioFileGoesOutAndOneComesIn() throws Exception {
        byte[] song = "ID3 song".getBytes();
        byte[] answer = "ID3 answer".getBytes();
        Member rana = ChatEngineRun.newMember("Rana");
        Member omar = ChatEngineRun.newMember("Omar");
        try (Phone omarsPhone = new Phone(omar)) {
            ChatActivity chat = ChatEngineRun.openChat(ChatEngineRun.signIn(rana), omar);
            ChatEngineRun.attach(chat, R.id.audio);
            Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
            // The audio item asks the picker for any audio type.
            assertEquals("audio/*", picker.getType());
            // picked wraps the bytes in a FileProvider content URI backed by a registered input
            // stream, as a picker app would hand it over.
            shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(ChatEngineRun.picked(chat, "song.mp3", song)));

            JsonObject audio = ChatEngineRun.medium(omarsPhone.waitFor("the audio at Omar's", m -> m.getBody() != null && m.getBody().contains("\"type\":3")));
            assertArrayEquals(song, ChatEngineRun.download(audio.get("url").getAsString()));
            assertEquals(song.length + "", audio.get("fileSize").getAsString());

            String[] urls = ChatEngineRun.upload("UploadAudio.ashx", "answer.mp3", answer);
            // Type 3 with the UploadAudio.ashx URLs makes an incoming audio file.
            omarsPhone.send(rana.jid, "1700000000400", ChatEngineRun.mediaMessage("1700000000401", 3, urls[0], urls[1], "answer.mp3", answer.length + ""), Message.Type.chat);
            AppRun.waitUntil("Omar's audio", () -> ChatEngineRun.bubble(chat, ViewHolderAudioLeft.class) != null);
            // Tapping uploading_image on the incoming bubble starts the download; the wait treats
            // an enabled play button as its end.
            ChatEngineRun.bubble(chat, ViewHolderAudioLeft.class).itemView.findViewById(R.id.uploading_image).performClick();
            AppRun.waitUntil("the download", () -> ChatEngineRun.bubble(chat, ViewHolderAudioLeft.class).itemView.findViewById(R.id.play).isEnabled());
            assertArrayEquals(answer, Files.readAllBytes(ChatEngineRun.localFile("1700000000401").toPath()));
            ChatEngineRun.bubble(chat, ViewHolderAudioLeft.class).itemView.findViewById(R.id.play).performClick();
            // newProcess made ShadowMediaPlayer accept any file with a 1000 ms duration, so the
            // player can report playing on these bytes.
            assertTrue(MyMediaPlayer.getMediaPlayer().isPlaying());
        }
    }

    @Test
    public void aVoiceNoteGoesOut() throws Exception {
        Member rana = ChatEngineRun.newMember("Rana");
        Member omar = ChatEngineRun.newMember("Omar");
        try (Phone omarsPhone = new Phone(omar)) {
            ChatActivity chat = ChatEngineRun.openChat(ChatEngineRun.signIn(rana), omar);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            View record = chat.findViewById(R.id.record_button);
            // Holding the record button for two seconds of main-looper time and then releasing it
            // records and sends a voice note; no wall-clock time passes.
            record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

            // Voice notes go out with type 3, the same as picked audio files.
            JsonObject note = ChatEngineRun.medium(omarsPhone.waitFor("the voice note at Omar's", m -> m.getBody() != null && m.getBody().contains("\"type\":3")));
            assertTrue(note.get("url").getAsString().startsWith("https://media-upload.example:9008/"));
            // The length only has to parse as a non-negative number.
            assertTrue(Long.parseLong(note.get("length").getAsString()) >= 0);
            AppRun.waitUntil("sent", () -> ChatEngineRun.status(ChatEngineRun.bubble(chat, ViewHolderAudioRight.class).itemView) == R.drawable.done);
        }
    }

    @Test
    public void aVideoGoesOutAndOneComesIn() throws Exception {
        byte[] clip = "ftypmp42 clip".getBytes();
        byte[] answer = "ftypmp42 answer".getBytes();
        Member rana = ChatEngineRun.newMember("Rana");
        Member omar = ChatEngineRun.newMember("Omar");
        try (Phone omarsPhone = new Phone(omar)) {
            ChatActivity chat = ChatEngineRun.openChat(ChatEngineRun.signIn(rana), omar);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            ChatEngineRun.attach(chat, R.id.video_recorder);
            Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
            // Unlike the photo capture, which writes to mediaFileTemp, the video capture result
            // carries a content URI in its data.
            shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(ChatEngineRun.picked(chat, "clip.mp4", clip)));

            JsonObject video = ChatEngineRun.medium(omarsPhone.waitFor("the video at Omar's", m -> m.getBody() != null && m.getBody().contains("\"type\":2")));
            assertArrayEquals(clip, ChatEngineRun.download(video.get("url").getAsString()));
            // The app also uploads a thumbnail for the video, and its URL must point at the same
            // media host.
            assertTrue(video.get("thumbUrl").getAsString().startsWith("https://media-upload.example:9008/"));

            String[] urls = ChatEngineRun.upload("UploadVideo.ashx", "answer.mp4", answer);
            omarsPhone.send(rana.jid, "1700000000500", ChatEngineRun.mediaMessage("1700000000501", 2, urls[0], urls[1], "answer.mp4", answer.length + ""), Message.Type.chat);
            AppRun.waitUntil("Omar's video", () -> ChatEngineRun.bubble(chat, ViewHolderVideoLeft.class) != null);
            ChatEngineRun.bubble(chat, ViewHolderVideoLeft.class).image.performClick();
            // The play icon switching to R.drawable.chat_play marks the download as finished.
            AppRun.waitUntil("the download", () -> shadowOf(ChatEngineRun.bubble(chat, ViewHolderVideoLeft.class).play.getDrawable()).getCreatedFromResId() == R.drawable.chat_play);
            assertArrayEquals(answer, Files.readAllBytes(ChatEngineRun.localFile("1700000000501").toPath()));
            ChatEngineRun.bubble(chat, ViewHolderVideoLeft.class).image.performClick();
            GalleryActivity gallery = AppRun.next(GalleryActivity.class);
            androidx.viewpager.widget.ViewPager pager = gallery.findViewById(R.id.view_pager);
            assertEquals(1, pager.getCurrentItem());
            // ViewPager's package-private infoForPosition gives the object of the page at index 1,
            // which here is the page's View with its play button.
            Object page = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(pager, "infoForPosition", ClassParameter.from(int.class, 1)), "object");
            ((View) page).findViewById(R.id.play).performClick();
            // Idling the main looper lets the fragment transaction that shows the player commit.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment player = gallery.getSupportFragmentManager().findFragmentById(R.id.mediaFragmentContainer);
            assertTrue(player instanceof VideoFragment);
            // The player fragment receives the downloaded file's path as a file URL in its
            // video_url argument.
            assertEquals("file://" + ChatEngineRun.localFile("1700000000501"), player.getArguments().getString("video_url"));
        }
    }
}
