/*
 * Tests membership payment from the main page. One account's menu entry opens MembershipActivity
 * and another's opens PaymentHistoryActivity. payByCard drives the card choice, the web payment
 * page and the result dialog. Each test opens the menu again after the declined payment to check
 * that the same screen comes back.
 */
package com.selnenia.kabbani.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.Donations.payment.PaymentWebActivity;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.StartTest;
import com.selnenia.kabbani.profile.activities.MembershipActivity;
import com.selnenia.kabbani.profile.activities.PaymentHistoryActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * Membership from the main page: the first payment (membership screen) and later years (payment
 * history). The card payment page is the billing stand-in, whose answer is "not paid".
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
    }

    @Before
    public void newProcess() {
        AppRun.newProcess();
        AppRun.allowChatBinding();
        // Location permissions are granted for every test here, in addition to the per-process
        // setup.
        AppRun.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Pays by card on the screen: the payment page opens, the stand-in declines; returns the message shown. */
    private static String payByCard(Activity screen) throws Exception {
        // The card option must be chosen before send, so that send opens the web payment page.
        screen.findViewById(R.id.rbElectronic).performClick();
        screen.findViewById(R.id.btnSend).performClick();
        PaymentWebActivity web = AppRun.next(PaymentWebActivity.class);
        // Tapping the page's "cancel" link finishes the web activity. Only after returnResult
        // passes its result back does the screen show the dialog that is then read.
        AppRun.tapPageLink((WebView) web.findViewById(R.id.webview), "cancel");
        AppRun.waitUntil("the payment result", web::isFinishing);
        AppRun.returnResult(screen, web);
        // Reads the most recently shown dialog's text view, which throws if no dialog has been
        // shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void aFirstPaymentByCardIsShownUnpaid() throws Exception {
        MainPageActivity main = AppRun.signIn("9611000002", "sami1234");
        AppRun.tapMenuItem(main, main.getString(R.string.membership));
        MembershipActivity membership = AppRun.next(MembershipActivity.class);
        assertEquals("100$", ((TextView) membership.findViewById(R.id.tvAmount)).getText().toString());
        // \S+ accepts any transaction number without spaces, and the amount must match the 100$
        // shown on the screen.
        assertTrue(payByCard(membership).matches("Your transaction number \\S+ for 100 USD has been declined."));
        // Opening the menu again must still lead to the membership screen, showing the declined
        // first payment did not count.
        AppRun.tapMenuItem(main, main.getString(R.string.membership));
        AppRun.next(MembershipActivity.class);
    }

    /**
     * Looks only at rows currently laid out, since a RecyclerView's children are its attached
     * views. Throws AssertionError when no row shows the year.
     */
    private static int yearColor(PaymentHistoryActivity history, String year) {
        RecyclerView rows = history.findViewById(R.id.rvHistory);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView shown = rows.getChildAt(i).findViewById(R.id.tvYear);
            if (shown.getText().toString().equals(year))
                return shown.getCurrentTextColor();
        }
        throw new AssertionError("no row for " + year);
    }

    @Test
    public void thePaymentHistoryListsTheYearsAndACardPaymentLeavesThemUnpaid() throws Exception {
        MainPageActivity main = AppRun.signIn("9611000001", "office1234");
        AppRun.tapMenuItem(main, main.getString(R.string.membership));
        PaymentHistoryActivity history = AppRun.next(PaymentHistoryActivity.class);
        // The current year comes from the device calendar and is expected in red as unpaid, while
        // the year before it is expected in blue as paid.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        int paid = history.getResources().getColor(R.color.blue), unpaid = history.getResources().getColor(R.color.red);
        // The rows are read only after exactly two are laid out, one for each year.
        AppRun.waitUntil("the years", () -> ((RecyclerView) history.findViewById(R.id.rvHistory)).getChildCount() == 2);
        assertEquals(unpaid, yearColor(history, year));
        assertEquals(paid, yearColor(history, String.valueOf(Integer.parseInt(year) - 1)));

        // A payment from the history is for 50 USD, not the first payment's 100.
        assertTrue(payByCard(history).matches("Your transaction number \\S+ for 50 USD has been declined."));
        AppRun.tapMenuItem(main, main.getString(R.string.membership));
        PaymentHistoryActivity again = AppRun.next(PaymentHistoryActivity.class);
        AppRun.waitUntil("the years", () -> ((RecyclerView) again.findViewById(R.id.rvHistory)).getChildCount() == 2);
        // After the decline the current year must still be red.
        assertEquals(unpaid, yearColor(again, year));
    }
}
