/*
 * Drives the directory section as a signed-in member: it opens a job title, reads the search
 * screen's rows, narrows them through the search field, then opens profiles. Each test starts with
 * a fresh process that allows chat binding, and every background load is polled with
 * AppRun.waitUntil. Tapping the signed-in member's own row leads to ProfileActivity, while another
 * member's row leads to UserProfileActivity.
 */
package com.selnenia.kabbani.Directory;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.Directory.activities.DirectoryActivity;
import com.selnenia.kabbani.Directory.activities.SearchDirectoryActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.chat.activities.UserProfileActivity;
import com.selnenia.kabbani.profile.activities.ProfileActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
    }

    @Before
    public void newProcess() {
        AppRun.newProcess();
        AppRun.allowChatBinding();
    }

    /**
     * Collects the tvName text of each row the inner RecyclerView currently has attached, in child
     * order. An empty result can also mean the rows have not loaded yet, which is why callers poll
     * it.
     */
    static List<String> members(SearchDirectoryActivity title) {
        androidx.recyclerview.widget.RecyclerView rows = ((com.welletra.happiestrecyclerview.RecyclerView) title.findViewById(R.id.rvDirectorySearch)).getRecyclerView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++)
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        return names;
    }

    @Test
    public void jobTitlesThenMembersWithSearchThenProfiles() {
        AppRun.tapMenuItem(AppRun.signIn("9611000002", "sami1234"), "Directory");
        DirectoryActivity directory = AppRun.next(DirectoryActivity.class);
        AppRun.tap(directory, "Engineer");
        SearchDirectoryActivity engineers = AppRun.next(SearchDirectoryActivity.class);
        assertEquals("Engineer", ((TextView) engineers.findViewById(R.id.tvJobTitle)).getText().toString());
        // The search screen fills its rows in the background, so the member's name is awaited
        // before any filtering.
        AppRun.waitUntil("the engineers", () -> members(engineers).contains("Sami Haddad"));
        ((EditText) engineers.findViewById(R.id.etSearch)).setText("nobody");
        // The empty list counts as "no match" only because the earlier wait already saw rows, so
        // it cannot mean the list never loaded.
        AppRun.waitUntil("no match", () -> members(engineers).isEmpty());
        ((EditText) engineers.findViewById(R.id.etSearch)).setText("sam");
        // Comparing with a one-element list fails on any extra match, so "sam" must narrow the
        // engineers to exactly this one member.
        AppRun.waitUntil("the match", () -> members(engineers).equals(Collections.singletonList("Sami Haddad")));
        AppRun.tap(engineers, "Sami Haddad");
        ProfileActivity own = AppRun.next(ProfileActivity.class);
        AppRun.waitUntil("the own profile", () -> ((TextView) own.findViewById(R.id.tvFullName)).getText().toString().equals("Sami Haddad"));

        // Reuses the directory activity from the first step; AppRun.next then picks up the search
        // screen that this second tap starts.
        AppRun.tap(directory, "Other");
        SearchDirectoryActivity others = AppRun.next(SearchDirectoryActivity.class);
        AppRun.tap(others, "Family Office");
        UserProfileActivity office = AppRun.next(UserProfileActivity.class);
        AppRun.waitUntil("the member's profile", () -> ((TextView) office.findViewById(R.id.tvFullName)).getText().toString().equals("Family Office"));
    }
}
