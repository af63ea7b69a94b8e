package com.welletra.happychat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.activities.ChatActivity;
import com.welletra.happychat.ChatEngineRun.Member;
import com.welletra.happychat.ChatEngineRun.Phone;
import com.welletra.happychat.media.GalleryActivity;

import org.jivesoftware.smack.packet.Message;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {
    static final byte[] PHOTO = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3, 4};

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
    public void aPhotoGoesOutAndOneComesIn() throws Exception {
        Member rana = ChatEngineRun.newMember("Rana");
        Member omar = ChatEngineRun.newMember("Omar");
        try (Phone omarsPhone = new Phone(omar)) {
            ChatActivity chat = ChatEngineRun.openChat(ChatEngineRun.signIn(rana), omar);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            ChatEngineRun.attach(chat, R.id.camera);
            Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Files.write(chat.mediaFileTemp.toPath(), PHOTO); // the camera app writes the photo
            shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);

            Message sent = omarsPhone.waitFor("the photo at Omar's", m -> m.getBody() != null && m.getBody().contains("\"type\":1"));
            JsonObject photo = ChatEngineRun.medium(sent);
            assertArrayEquals(PHOTO, ChatEngineRun.download(photo.get("url").getAsString()));
            assertEquals("", photo.get("localPath").getAsString());

            String[] urls = ChatEngineRun.upload("UploadImage.ashx", "beach.png", PHOTO);
            omarsPhone.send(rana.jid, "1700000000200", ChatEngineRun.mediaMessage("1700000000201", 1, urls[0], urls[1], "beach.png", "12"), Message.Type.chat);
            AppRun.waitUntil("Omar's photo", () -> ChatEngineRun.inBubble(chat, 2, R.id.image) != null);
            ChatEngineRun.inBubble(chat, 2, R.id.image).performClick();
            GalleryActivity gallery = AppRun.next(GalleryActivity.class);
            androidx.viewpager.widget.ViewPager pager = gallery.findViewById(R.id.view_pager);
            assertEquals(2, pager.getAdapter().getCount());
            assertEquals(1, pager.getCurrentItem());
        }
    }
}
