/*
 * Covers the donation flows from the main page's Donations item as a signed-in member: the general
 * list and its refresh, and the details screen, reached from the list or from a view link. It also
 * covers the donors list and paying from the details, zakat and community screens. The shared
 * helpers kinds, generalList and details do the navigation and are also used by
 * DonationAmountTest. Every payment goes through payAndCancel, which cancels the payment page and
 * hands its result back to the paying screen. The tests then read the declined message from the
 * latest dialog.
 */
package com.selnenia.kabbani.Donations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.Donations.adapters.DonationListAdapter;
import com.selnenia.kabbani.Donations.payment.PaymentWebActivity;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The donation jobs from the main page's Donations item, signed in as Sami, against the stand-in
 * server (donations of data.json; its billing answers unpaid: the tests tap Cancel on the page).
 */
@RunWith(RobolectricTestRunner.class)
public class DonationsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
    }

    @Before
    public void fresh() {
        AppRun.newProcess();
        AppRun.allowChatBinding();
    }

    /** Signs in, taps Donations on the main page and returns the kinds menu. */
    static DonationTypeActivity kinds() {
        MainPageActivity main = AppRun.signIn("9611000002", "sami1234");
        AppRun.tapMenuItem(main, "Donations");
        return AppRun.next(DonationTypeActivity.class);
    }

    /**
     * Builds on kinds, so each call signs in again and starts from the main page.
     */
    static DonationsListActivity generalList() {
        kinds().findViewById(R.id.rlvGeneral).performClick();
        return AppRun.next(DonationsListActivity.class);
    }

    /** The rows of a list whose row views hold a TextView of this id, by its text. */
    static View row(ViewGroup rows, int id, String text) {
        // The one-element array lets the lambda record the match, since a lambda can only read
        // effectively final locals.
        View[] found = new View[1];
        // Rescans on every poll. Only attached children are checked, so a row scrolled out of view
        // is never found, and if two rows share the text the last one wins.
        AppRun.waitUntil("a row " + text, () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView t = rows.getChildAt(i).findViewById(id);
                // The null check skips rows that lack a view with this id instead of failing on
                // them.
                if (t != null && t.getText().toString().equals(text))
                    found[0] = rows.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Goes through generalList, so it only reaches donations listed under the general kind.
     */
    static DonationDetailsActivity details(String title) {
        AppRun.tap(generalList(), title);
        return AppRun.next(DonationDetailsActivity.class);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Pays from a screen whose amount field is filled: the payment page opens, the test taps
     * Cancel, and the page's result goes back to the screen. Returns the page's HTML.
     */
    static String payAndCancel(Activity screen, int payButton, String amount) throws Exception {
        ((EditText) screen.findViewById(R.id.etAmount)).setText(amount);
        screen.findViewById(payButton).performClick();
        PaymentWebActivity web = AppRun.next(PaymentWebActivity.class);
        // The page's HTML is taken when the cancel link is tapped, before the payment activity
        // finishes.
        String page = AppRun.tapPageLink((WebView) web.findViewById(R.id.webview), "cancel");
        // Waiting for the page to finish before returning its result means the result the page set
        // is the one handed back.
        AppRun.waitUntil("the payment screen to close", web::isFinishing);
        // Hands the finished page's result to the paying screen, which then shows the declined
        // dialog that dialogText reads.
        AppRun.returnResult(screen, web);
        return page;
    }

    static String dialogText() {
        // Reads the most recent dialog recorded, so it must be called after the payment result has
        // been returned.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void generalListFromTheKindsMenuAndRefresh() {
        DonationsListActivity list = generalList();
        // getRecyclerView gives the inner RecyclerView, whose attached children are the rows that
        // row searches.
        ViewGroup rows = ((com.welletra.happiestrecyclerview.RecyclerView) list.findViewById(R.id.rvDonationsList)).getRecyclerView();
        View school = row(rows, R.id.tvTitle, "Rebuild the village school");
        assertEquals("Reference number: DN-1001", ((TextView) school.findViewById(R.id.tvRefNumber)).getText().toString());
        row(rows, R.id.tvTitle, "Medical fund");
        DonationListAdapter adapter = (DonationListAdapter) ((com.welletra.happiestrecyclerview.RecyclerView) list.findViewById(R.id.rvDonationsList)).getAdapter();
        // Keeps the adapter's current data object; the wait below compares by reference, so it
        // passes once the adapter holds a new object, not when the same list changes in place.
        Object shown = adapter.getData();
        list.onSwipe();
        AppRun.waitUntil("the list loaded again", () -> adapter.getData() != shown);
        assertEquals(2, adapter.getData().size());
    }

    @Test
    public void detailsFromTheList() {
        DonationDetailsActivity details = details("Rebuild the village school");
        assertEquals("Rebuild the village school", text(details, R.id.tvTitle));
        assertEquals("Reference number: DN-1001", text(details, R.id.tvRefNumber));
        assertEquals("The school roof needs repair before winter.", text(details, R.id.tvDescription));
        assertEquals("Needed amount: 20,000 US Dollar", text(details, R.id.tvRequested));
        assertEquals("Amount raised: 0 US Dollar", text(details, R.id.tvRaised));
        details.findViewById(R.id.btnContactSource).performClick();
        // The contact button must start a dial intent carrying the source's number as a tel: URI.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:9611000001"), dial.getData());
    }

    @Test
    public void detailsByALink() {
        AppRun.signIn("9611000002", "sami1234");
        // A VIEW intent whose query carries v=DONATION and a donation id in c is given to a new
        // main page, which must open that donation's details.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://gateway.example/?v=DONATION&c=d0d00001-0000-4000-8000-000000000002"));
        // setup takes the activity through create, start and resume, so the main page handles the
        // link before AppRun.next looks for the details screen.
        Robolectric.buildActivity(MainPageActivity.class, link).setup();
        DonationDetailsActivity details = AppRun.next(DonationDetailsActivity.class);
        AppRun.waitUntil("the donation", () -> text(details, R.id.tvTitle).equals("Medical fund"));
        assertEquals("Reference number: DN-1002", text(details, R.id.tvRefNumber));
        assertEquals("Amount raised: 150 US Dollar", text(details, R.id.tvRaised));
    }

    @Test
    public void donorsListShowsEachAmountInItsCurrencyAndHiddenNames() {
        DonationDetailsActivity details = details("Medical fund");
        details.findViewById(R.id.btnDonersList).performClick();
        DonorsListActivity donors = AppRun.next(DonorsListActivity.class);
        assertEquals("Reference number: DN-1002", text(donors, R.id.tvRefNumber));
        // This donors list is read as a plain ViewGroup, not through the wrapped list type used
        // for the general list.
        ViewGroup rows = donors.findViewById(R.id.rvDonersList);
        View named = row(rows, R.id.tvName, "Sami Haddad");
        // Each amount is the donor's currency code followed by the grouped number, with no space:
        // USD for one donor, LBP for the other.
        assertEquals("USD150", ((TextView) named.findViewById(R.id.tvAmount)).getText().toString());
        View hidden = row(rows, R.id.tvName, "A donor");
        assertEquals("LBP250,000", ((TextView) hidden.findViewById(R.id.tvAmount)).getText().toString());
        // A named donor's name is shown in red and a hidden donor's placeholder name in blue.
        assertEquals(donors.getColor(R.color.red), ((TextView) named.findViewById(R.id.tvName)).getCurrentTextColor());
        assertEquals(donors.getColor(R.color.blue), ((TextView) hidden.findViewById(R.id.tvName)).getCurrentTextColor());
    }

    @Test
    public void payFromDetailsIsUnpaidAndRaisesNothing() throws Exception {
        DonationDetailsActivity details = details("Rebuild the village school");
        ((android.widget.CheckBox) details.findViewById(R.id.check_box)).setChecked(true);
        String page = payAndCancel(details, R.id.pay_btn, "25");
        // The payment page names the amount, the currency code and the donation's title.
        assertTrue(page, page.contains("25 USD Rebuild the village school"));
        // \S+ accepts any transaction number without spaces, so only the amount and the wording
        // are checked.
        assertTrue(dialogText(), dialogText().matches("Your transaction number \\S+ for 25 USD has been declined."));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(details).getResultCode());
        // After the cancelled payment the details screen empties its amount field.
        assertEquals("", text(details, R.id.etAmount));
        details.findViewById(R.id.btnDonersList).performClick();
        DonorsListActivity donors = AppRun.next(DonorsListActivity.class);
        // Waits until the donors' total reads 0, then expects no rows: the declined payment added
        // no donor.
        AppRun.waitUntil("the donors' total", () -> text(donors, R.id.total).equals("0"));
        assertEquals(0, ((ViewGroup) donors.findViewById(R.id.rvDonersList)).getChildCount());
        assertEquals("Amount raised: 0 US Dollar", text(details, R.id.tvRaised));
    }

    @Test
    public void zakatPayIsUnpaid() throws Exception {
        kinds().findViewById(R.id.rlvZakat).performClick();
        ZakatActivity zakat = AppRun.next(ZakatActivity.class);
        AppRun.waitUntil("the zakat currency", () -> text(zakat, R.id.tvCurrency).equals("US Dollar"));
        String page = payAndCancel(zakat, R.id.btnPay, "1200");
        assertTrue(page, page.contains("1200 USD Zakat"));
        assertTrue(dialogText(), dialogText().matches("Your transaction number \\S+ for 1200 USD has been declined."));
        // Continue in the declined dialog finishes the zakat screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnContinue).performClick();
        assertTrue(zakat.isFinishing());
    }

    @Test
    public void communityDonationPaysTheAssociationAndIsUnpaid() throws Exception {
        kinds().findViewById(R.id.rlvCommuinty).performClick();
        CommunityDonationActivity community = AppRun.next(CommunityDonationActivity.class);
        AppRun.waitUntil("the association's currency", () -> text(community, R.id.tvCurrency).equals("US Dollar"));
        String page = payAndCancel(community, R.id.btnPay, "40");
        // The community payment page names the association rather than a donation title.
        assertTrue(page, page.contains("40 USD Family association"));
        assertTrue(dialogText(), dialogText().matches("Your transaction number \\S+ for 40 USD has been declined."));
    }
}
