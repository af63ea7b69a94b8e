/*
 * Checks the amount field of the three pay screens: an eight-digit amount is grouped and cut, and
 * empty, zero or non-number amounts are refused. A refusal means a toast with the expected text,
 * the content still visible and no activity started. Each screen is reached through the navigation
 * helpers of DonationsTest.
 */
package com.selnenia.kabbani.Donations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Amounts the pay screens refuse before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class DonationAmountTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
    }

    @Before
    public void fresh() {
        AppRun.newProcess();
        AppRun.allowChatBinding();
    }

    /** Types the amount, taps Pay, and checks the screen refused it: a toast, no payment page. */
    static void refused(Activity screen, int payButton, String amount, String message) {
        // Clears the queue of started activities first, so the final assertNull sees only what the
        // Pay tap itself started, not the screen opened earlier in the test.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((EditText) screen.findViewById(R.id.etAmount)).setText(amount);
        screen.findViewById(payButton).performClick();
        AppRun.waitUntil("no answer pending", () -> true);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // The content view still being visible shows the refusal left the screen's content in
        // place.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.content).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Types an eight-digit amount: its formatted form is cut to the field's nine characters. */
    static void typeEightDigits(Activity screen) {
        EditText amount = screen.findViewById(R.id.etAmount);
        amount.setText("12345678");
        // Worked example: "12345678" grouped by thousands is "12,345,678", ten characters; the
        // nine-character limit keeps "12,345,67".
        assertEquals("12,345,67", amount.getText().toString());
    }

    @Test
    public void everyPayScreenTakesAnEightDigitAmount() {
        // The kinds menu stays open, so each later click on it starts another pay screen, which
        // AppRun.next picks up.
        DonationTypeActivity kinds = DonationsTest.kinds();
        kinds.findViewById(R.id.rlvZakat).performClick();
        typeEightDigits(AppRun.next(ZakatActivity.class));
        kinds.findViewById(R.id.rlvCommuinty).performClick();
        typeEightDigits(AppRun.next(CommunityDonationActivity.class));
        kinds.findViewById(R.id.rlvGeneral).performClick();
        AppRun.tap(AppRun.next(DonationsListActivity.class), "Medical fund");
        typeEightDigits(AppRun.next(DonationDetailsActivity.class));
    }

    @Test
    public void detailsRefusesEmptyZeroAndNonNumberAmounts() {
        DonationDetailsActivity details = DonationsTest.details("Medical fund");
        refused(details, R.id.pay_btn, "", "Please fill in all required fields");
        refused(details, R.id.pay_btn, "0", "The amount must be greater than zero");
        // "12.5" gets the same message as the empty field, not the zero message, so here a decimal
        // counts as a missing amount.
        refused(details, R.id.pay_btn, "12.5", "Please fill in all required fields");
    }

    @Test
    public void zakatRefusesANonNumberAmount() {
        DonationsTest.kinds().findViewById(R.id.rlvZakat).performClick();
        ZakatActivity zakat = AppRun.next(ZakatActivity.class);
        // The refusal runs only once the screen shows its currency, so it acts on a loaded screen.
        AppRun.waitUntil("the zakat currency", () -> DonationsTest.text(zakat, R.id.tvCurrency).equals("US Dollar"));
        refused(zakat, R.id.btnPay, ".", "Please enter an amount.");
    }

    @Test
    public void communityRefusesZeroAndANonNumberAmount() {
        DonationsTest.kinds().findViewById(R.id.rlvCommuinty).performClick();
        CommunityDonationActivity community = AppRun.next(CommunityDonationActivity.class);
        AppRun.waitUntil("the association's currency", () -> DonationsTest.text(community, R.id.tvCurrency).equals("US Dollar"));
        // On this screen zero and a decimal share one message, while the details screen words zero
        // separately.
        refused(community, R.id.btnPay, "0", "Please enter an amount.");
        refused(community, R.id.btnPay, "1.5", "Please enter an amount.");
    }
}
