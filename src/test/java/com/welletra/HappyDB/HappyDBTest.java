/*
 * Checks under Robolectric, with the app prepared once by AppRun.prepare, that a HappyDB store
 * named Secrets returns a string written under one encryption key. It also checks that a second
 * HappyDB opened on the same store name with a different key does not read that value back.
 */
package com.welletra.HappyDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.selnenia.kabbani.AppRun;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HappyDBTest {

    @BeforeClass
    public static void app() throws Exception {
        AppRun.prepare();
    }

    @Test
    public void encryptedValuesOpenOnlyWithTheCallersKey() {
        HappyDB writer = new HappyDB("Secrets", RuntimeEnvironment.getApplication());
        writer.setEncryptionKey("first key of 16c");
        writer.putString("1990-05-12", "birthDate");
        assertEquals("1990-05-12", writer.getString("birthDate"));

        // The second instance opens the same store name but holds its own key, so its read must
        // not equal the written value.
        HappyDB other = new HappyDB("Secrets", RuntimeEnvironment.getApplication());
        other.setEncryptionKey("another key, 16c");
        assertNotEquals("1990-05-12", other.getString("birthDate"));
    }
}
