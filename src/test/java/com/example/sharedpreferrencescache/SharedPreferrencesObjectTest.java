package com.example.sharedpreferrencescache;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedPreferrencesObjectTest {

    public static class Cache extends SharedPreferrencesObject {
        String value;
    }

    @Test
    public void keepsAValueAndGivesItBackAfterInit() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferrencesObject.init(context);
        Cache written = new Cache();
        written.value = "kept";
        written.notifyOnChange();

        Cache read = (Cache) new Cache().load(context);
        assertEquals("kept", read.value);
    }
}
