package com.example.sharedpreferrencescache;

import static org.junit.Assert.assertEquals;

import com.selnenia.kabbani.AppRun;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferrencesObjectTest {

    public static class Cache extends SharedPreferrencesObject {
        String value;
    }

    @BeforeClass
    public static void prepare() throws Exception {
        AppRun.prepare();
    }

    @Test
    public void keepsAValueAndGivesItBackAfterTheAppInitsIt() {
        // ApplicationContext.onCreate gives the cache the app's context.
        Cache written = new Cache();
        written.value = "kept";
        written.notifyOnChange();

        Cache read = (Cache) new Cache().load(RuntimeEnvironment.getApplication());
        assertEquals("kept", read.value);
    }
}
