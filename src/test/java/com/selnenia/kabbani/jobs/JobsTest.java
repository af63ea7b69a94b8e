/*
 * Exercises the jobs hub under Robolectric, which has two tabs from the server, vacancies and job
 * seekers, each a fragment with a searchable, refreshable list. Helpers wait for a tab fragment's
 * view, read the row titles laid out, tap a row by title and trigger pull-to-refresh through the
 * layout's listener field. The create, details, edit and delete tests go form, then list, then
 * details, then edit form. Each closed form's result is handed back down the screen stack with
 * AppRun.returnResult so details and list reload. Titles carry System.nanoTime so records left on
 * the server by earlier runs do not match the search.
 */
package com.selnenia.kabbani.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class JobsTest {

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
     * Signs in with the given credentials, taps the Jobs menu item on the returned screen and
     * takes the JobsActivity started next.
     */
    static JobsActivity openJobs(String identity, String password) {
        AppRun.tapMenuItem(AppRun.signIn(identity, password), "Jobs");
        return AppRun.next(JobsActivity.class);
    }

    /** The view of the jobs screen's tab of this kind, once it is there. */
    static View tab(JobsActivity jobs, Class<? extends Fragment> type) {
        // A one-element array, because the lambda can only capture effectively final locals; the
        // polled condition stores the found view in it.
        View[] view = new View[1];
        AppRun.waitUntil(type.getSimpleName(), () -> {
            // Looks at every attached fragment on each poll and skips one whose view is still
            // null. If several fragments match, the last one seen wins.
            for (Fragment f : jobs.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null)
                    view[0] = f.getView();
            return view[0] != null;
        });
        return view[0];
    }

    /** The titles of the rows a tab shows. */
    static List<String> rows(View tab) {
        androidx.recyclerview.widget.RecyclerView list = ((com.welletra.happiestrecyclerview.RecyclerView) tab.findViewById(R.id.recycler_view)).getRecyclerView();
        List<String> titles = new ArrayList<>();
        // Only rows currently laid out are read, so titles scrolled out of view are missing; rows
        // without a tvTitle view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (title != null)
                titles.add(title.getText().toString());
        }
        return titles;
    }

    static void pullToRefresh(View tab) throws Exception {
        // Reads SwipeRefreshLayout's private listener field and calls onRefresh on it, so the
        // refresh runs as if pulled, with no touch gesture. Field.get only accepts a
        // SwipeRefreshLayout, so the view with id recycler_view has to be one.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.findViewById(R.id.recycler_view))).onRefresh();
    }

    /** Taps the row of this title in a tab, once it shows. */
    static void tapRow(View tab, String title) {
        androidx.recyclerview.widget.RecyclerView list = ((com.welletra.happiestrecyclerview.RecyclerView) tab.findViewById(R.id.recycler_view)).getRecyclerView();
        // Waits for the title first; otherwise the loop below could find no matching row and click
        // nothing. Every laid-out row with that exact title is clicked.
        AppRun.waitUntil("the row " + title, () -> rows(tab).contains(title));
        for (int i = 0; i < list.getChildCount(); i++)
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString()))
                list.getChildAt(i).performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Fills the vacancy form (the image aside); the spinners take their second item. */
    static void fillVacancy(CreateJobActivity form, String title) {
        ((EditText) form.findViewById(R.id.job_name)).setText(title);
        ((EditText) form.findViewById(R.id.job_details)).setText("Keeps the books");
        ((EditText) form.findViewById(R.id.salary)).setText("1200 USD");
        ((EditText) form.findViewById(R.id.etAddress)).setText("Tripoli");
        ((EditText) form.findViewById(R.id.etWebsite)).setText("https://jobs.example");
        ((EditText) form.findViewById(R.id.etEmail)).setText("jobs@mail.example");
        // Index 1 is each spinner's second item; the edit test later expects the country spinner
        // to read United Arab Emirates from this choice.
        for (int spinner : new int[]{R.id.spinnerCountry, R.id.spinnerDepartment, R.id.spinnerPosition, R.id.spinnerExperience})
            ((Spinner) form.findViewById(spinner)).setSelection(1);
    }

    /** Taps the image, takes a photo with the camera app and returns with it. */
    static void takePhoto(CreateJobActivity form) throws Exception {
        // Camera and storage permissions are granted before the image tap, so that the form can
        // start the camera flow.
        AppRun.grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.installCamera();
        shadowOf(Looper.getMainLooper()).idle(); // ends the debounce of a tap just before (save)
        form.findViewById(R.id.image).performClick();
        // Comes after the image tap, so the form has already asked for a photo when AppRun
        // supplies one.
        AppRun.takePhoto(form);
    }

    /** From the vacancies tab, publishes a vacancy with a photo. */
    static void createVacancy(JobsActivity jobs, String title) throws Exception {
        // The add button on the vacancies tab opens a new, empty CreateJobActivity.
        tab(jobs, AvailableJobFragment.class).findViewById(R.id.add_image).performClick();
        CreateJobActivity form = AppRun.next(CreateJobActivity.class);
        fillVacancy(form, title);
        takePhoto(form);
        form.findViewById(R.id.save).performClick();
        // The form closes itself after a successful save; the last toast must then equal the
        // approval string, taken from resources rather than written as a literal.
        AppRun.waitUntil("the form to close", form::isFinishing);
        assertEquals(form.getString(R.string.job_vacancy_approval), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hubShowsTheServerTabsListsSearchesAndRefreshes() throws Exception {
        JobsActivity jobs = openJobs("9611000002", "sami1234");
        TabLayout tabs = jobs.findViewById(R.id.tabs);
        // The tabs arrive from the server, so their count is polled rather than read at once.
        AppRun.waitUntil("two tabs", () -> tabs.getTabCount() == 2);
        // Each tab uses a custom view, and its label is the text of the tabImage view inside it.
        assertEquals("Vacancies", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tabImage)).getText().toString());
        assertEquals("Job seekers", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tabImage)).getText().toString());
        View vacancies = tab(jobs, AvailableJobFragment.class);
        // Waits for rows and for AppRun.answered, so no reply is still pending when the search
        // starts.
        AppRun.waitUntil("the vacancies", () -> !rows(vacancies).isEmpty() && AppRun.answered());
        // Runs the main looper's queued work before typing, so the search filters a list that has
        // settled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) vacancies.findViewById(R.id.search_et)).setText("accountant");
        // The lowercase query must match Accountant and nothing else, so the search ignores case
        // and leaves a single row.
        AppRun.waitUntil("the match", () -> rows(vacancies).equals(java.util.Collections.singletonList("Accountant")));
        ((EditText) vacancies.findViewById(R.id.search_et)).setText("no such job");
        AppRun.waitUntil("no match", () -> rows(vacancies).isEmpty());
        // The field still holds no such job; after the refresh answers, the list must stay empty,
        // which shows the reload keeps the search filter.
        pullToRefresh(vacancies);
        AppRun.waitUntil("the refresh", AppRun::answered);
        AppRun.waitUntil("the search kept", () -> rows(vacancies).isEmpty());
    }

    @Test
    public void createAVacancyWithAPhoto() throws Exception {
        JobsActivity jobs = openJobs("9611000002", "sami1234");
        // The nanosecond suffix makes the title unique, so searching for it yields only this run's
        // vacancy.
        String title = "Bookkeeper " + System.nanoTime();
        createVacancy(jobs, title);
        View vacancies = tab(jobs, AvailableJobFragment.class);
        ((EditText) vacancies.findViewById(R.id.search_et)).setText(title);
        AppRun.waitUntil("the new vacancy in the list", () -> rows(vacancies).equals(java.util.Collections.singletonList(title)));
    }

    @Test
    public void vacancyDetailsThenUpdateThenDelete() throws Exception {
        JobsActivity jobs = openJobs("9611000002", "sami1234");
        String title = "Cashier " + System.nanoTime();
        createVacancy(jobs, title);
        View vacancies = tab(jobs, AvailableJobFragment.class);
        ((EditText) vacancies.findViewById(R.id.search_et)).setText("Cashier");
        tapRow(vacancies, title);
        JobVacancyDetailsActivity details = AppRun.next(JobVacancyDetailsActivity.class);
        AppRun.waitUntil("the vacancy", () -> text(details, R.id.tvTitle).equals(title));
        assertEquals("1200 USD", text(details, R.id.tvSalary));
        assertEquals("jobs@mail.example", text(details, R.id.tvEmail));

        details.findViewById(R.id.btnEdit).performClick();
        CreateJobActivity form = AppRun.next(CreateJobActivity.class);
        assertEquals(title, ((EditText) form.findViewById(R.id.job_name)).getText().toString());
        // The edit form must come back with the country chosen by fillVacancy's second item.
        assertEquals("United Arab Emirates", ((Spinner) form.findViewById(R.id.spinnerCountry)).getSelectedItem().toString());
        ((EditText) form.findViewById(R.id.job_name)).setText(title + " (senior)");
        form.findViewById(R.id.save).performClick();
        AppRun.waitUntil("the form to close", form::isFinishing);
        // The form's result goes to details and the details' result goes to the hub, which should
        // reload the vacancies tab captured earlier.
        AppRun.returnResult(details, form);
        AppRun.returnResult(jobs, details);
        // The search field still holds Cashier, so the renamed title still matches the filter.
        AppRun.waitUntil("the list reloaded", () -> rows(vacancies).contains(title + " (senior)"));

        tapRow(vacancies, title + " (senior)");
        JobVacancyDetailsActivity again = AppRun.next(JobVacancyDetailsActivity.class);
        // Waits for the edit button to be visible before tapping it on the reopened details.
        AppRun.waitUntil("the edit button", () -> again.findViewById(R.id.btnEdit).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.btnEdit).performClick();
        CreateJobActivity edit = AppRun.next(CreateJobActivity.class);
        // Delete is reached through the edit form, then closes it like a save.
        edit.findViewById(R.id.btnDelete).performClick();
        AppRun.waitUntil("the form to close", edit::isFinishing);
        AppRun.returnResult(again, edit);
        AppRun.returnResult(jobs, again);
        AppRun.waitUntil("the list without it", () -> !rows(vacancies).contains(title + " (senior)"));
    }

    @Test
    public void jobRequestCreateDetailsUpdateDelete() throws Exception {
        JobsActivity jobs = openJobs("9611000002", "sami1234");
        String name = "Sami Haddad " + System.nanoTime();
        // The job seekers tab, found before its form opens, so the same view can be searched after
        // the form closes.
        View requests = tab(jobs, RequestedJobFragment.class);
        requests.findViewById(R.id.add_image).performClick();
        RequestJobActivity form = AppRun.next(RequestJobActivity.class);
        ((EditText) form.findViewById(R.id.etFullName)).setText(name);
        ((EditText) form.findViewById(R.id.etPhone)).setText("9611000002");
        ((EditText) form.findViewById(R.id.etDescription)).setText("Civil engineer, site work");
        ((EditText) form.findViewById(R.id.etAddress)).setText("Tripoli");
        ((Spinner) form.findViewById(R.id.spinnerExperience)).setSelection(2);
        form.findViewById(R.id.btnSend).performClick();
        AppRun.waitUntil("the form to close", form::isFinishing);
        // A sent request ends with its own approval toast, distinct from the vacancy one.
        assertEquals(form.getString(R.string.job_request_approval), ShadowToast.getTextOfLatestToast());
        ((EditText) requests.findViewById(R.id.search_et)).setText(name);
        tapRow(requests, name);

        RequestJobDetailsActivity details = AppRun.next(RequestJobDetailsActivity.class);
        AppRun.waitUntil("the request", () -> text(details, R.id.tvTitle).equals(name));
        assertEquals("Civil engineer, site work", text(details, R.id.tvDescription));
        assertEquals("9611000002", text(details, R.id.tvPhone));
        details.findViewById(R.id.btnEdit).performClick();
        RequestJobActivity edit = AppRun.next(RequestJobActivity.class);
        // Confirms the saved experience comes back into the edit form's spinner.
        assertEquals("More than 5 years", ((Spinner) edit.findViewById(R.id.spinnerExperience)).getSelectedItem().toString());
        ((EditText) edit.findViewById(R.id.etAddress)).setText("Beirut");
        ((EditText) edit.findViewById(R.id.etFullName)).setText(name + " jr");
        edit.findViewById(R.id.btnSend).performClick();
        AppRun.waitUntil("the form to close", edit::isFinishing);
        AppRun.returnResult(details, edit);
        AppRun.returnResult(jobs, details);
        ((EditText) requests.findViewById(R.id.search_et)).setText(name + " jr");
        tapRow(requests, name + " jr");

        RequestJobDetailsActivity updated = AppRun.next(RequestJobDetailsActivity.class);
        // Waiting on the address, not the name, shows the details screen loaded the updated
        // record.
        AppRun.waitUntil("the new address", () -> text(updated, R.id.tvAddress).equals("Beirut"));
        updated.findViewById(R.id.btnEdit).performClick();
        RequestJobActivity delete = AppRun.next(RequestJobActivity.class);
        delete.findViewById(R.id.btnDelete).performClick();
        AppRun.waitUntil("the form to close", delete::isFinishing);
        AppRun.returnResult(updated, delete);
        AppRun.returnResult(jobs, updated);
        AppRun.waitUntil("the list without it", () -> !rows(requests).contains(name + " jr"));
    }

    @Test
    public void formsRefuseAnEmptyRequiredField() throws Exception {
        JobsActivity jobs = openJobs("9611000002", "sami1234");
        tab(jobs, AvailableJobFragment.class).findViewById(R.id.add_image).performClick();
        CreateJobActivity vacancy = AppRun.next(CreateJobActivity.class);
        // Every field is filled but no photo is taken, so the save must be refused with the
        // required-field toast.
        fillVacancy(vacancy, "Driver");
        vacancy.findViewById(R.id.save).performClick();
        assertEquals("a new vacancy needs a photo", vacancy.getString(R.string.filed_Required), ShadowToast.getTextOfLatestToast());
        // After the photo, the salary is cleared so that only a text field is missing.
        takePhoto(vacancy);
        ((EditText) vacancy.findViewById(R.id.salary)).setText("");
        // Idles the main looper so the second save tap is not swallowed as part of the one before
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        vacancy.findViewById(R.id.save).performClick();
        // Two toasts in all, the refusal before the photo and this one; both carry the same text,
        // so the count rather than the text proves the second tap was refused.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(vacancy.isFinishing());
        // No service was started, so the refused form sent nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        tab(jobs, RequestedJobFragment.class).findViewById(R.id.add_image).performClick();
        RequestJobActivity request = AppRun.next(RequestJobActivity.class);
        ((EditText) request.findViewById(R.id.etFullName)).setText("Sami Haddad");
        ((EditText) request.findViewById(R.id.etDescription)).setText("Engineer");
        ((EditText) request.findViewById(R.id.etAddress)).setText("Tripoli");
        // The phone field is left empty, so sending must be refused and the form must stay open.
        request.findViewById(R.id.btnSend).performClick();
        assertEquals("a request needs a phone", request.getString(R.string.filed_Required), ShadowToast.getTextOfLatestToast());
        assertFalse(request.isFinishing());
    }
}
