/*
 * Tests the survey screens: the list split into open and closed periods, how each kind of question
 * is shown, validation of unanswered questions, and the read-only view after submitting. find is a
 * generic depth-first view search, and text wraps it to match the exact text on a screen. The
 * answering tests use a new member from AppRun.newMember, so every survey starts unanswered.
 */
package com.selnenia.kabbani.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selnenia.kabbani.AppRun;
import com.selnenia.kabbani.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.prepare();
    }

    @Before
    public void newProcess() {
        AppRun.newProcess();
        AppRun.allowChatBinding();
    }

    static SurveyActivity openSurveys(String identity, String password) {
        AppRun.tapMenuItem(AppRun.signIn(identity, password), "Surveys");
        return AppRun.next(SurveyActivity.class);
    }

    /** The first view under root that is of this type and passes the test, or null. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test((T) root))
            return (T) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null)
                    return found;
            }
        return null;
    }

    static TextView text(Activity screen, String text) {
        // contentEquals compares characters, so a styled or editable CharSequence matches plain
        // text with the same content.
        return find(screen.getWindow().getDecorView(), TextView.class, v -> text.contentEquals(v.getText()));
    }

    /** Taps a survey in the list and opens its screen once its questions are shown. */
    static SurveyDetailsActivity openSurvey(SurveyActivity surveys, String title) {
        AppRun.tap(surveys, title);
        SurveyDetailsActivity details = AppRun.next(SurveyDetailsActivity.class);
        // The title appearing on the details screen is taken as the sign that its questions are
        // shown.
        AppRun.waitUntil("the questions", () -> text(details, title) != null);
        return details;
    }

    @Test
    public void surveysListedByPeriod() throws Exception {
        SurveyActivity surveys = openSurveys("9611000002", "sami1234");
        AppRun.waitUntil("the periods", () -> text(surveys, "Open") != null && text(surveys, "Closed") != null);
        AppRun.waitUntil("the open surveys", () -> text(surveys, "Where should the summer gathering be?") != null
                && text(surveys, "Best photo of the picnic") != null);
        androidx.viewpager.widget.ViewPager pages = surveys.findViewById(R.id.viewPager);
        // Asks the pager's adapter for page 1, the closed period, and reads that fragment's view,
        // which need not be the page on screen.
        View closed = ((androidx.fragment.app.Fragment) pages.getAdapter().instantiateItem(pages, 1)).getView();
        assertNotNull(find(closed, TextView.class, v -> v.getText().toString().equals("Rate the spring picnic")));
        // An open survey must not also be listed under closed.
        assertNull(find(closed, TextView.class, v -> v.getText().toString().equals("Best photo of the picnic")));

        // Turned sideways, the recreated pages still list their period's surveys.
        SurveyActivity turned = AppRun.turn(surveys);
        AppRun.waitUntil("the open surveys again", () -> text(turned, "Best photo of the picnic") != null);
    }

    @Test
    public void eachKindOfQuestionIsShown() {
        SurveyActivity surveys = openSurveys("9611000002", "sami1234");
        SurveyDetailsActivity first = openSurvey(surveys, "Where should the summer gathering be?");
        View form = first.findViewById(R.id.container);
        assertNotNull("standard radio", find(form, RadioButton.class, v -> v.getText().toString().equals("Tripoli")));
        assertNotNull("check boxes", find(form, CheckBox.class, v -> v.getText().toString().equals("Music")));
        assertNotNull("text", find(form, EditText.class, v -> true));

        SurveyDetailsActivity second = openSurvey(surveys, "Best photo of the picnic");
        AppRun.waitUntil("image radio", () -> text(second, "2 - The lunch table") != null);
        // The first Spinner in the form is the drop-down, and its initial selection is checked.
        Spinner dropDown = find(second.findViewById(R.id.container), Spinner.class, v -> true);
        assertEquals("drop-down", "Every month", dropDown.getSelectedItem().toString());

        SurveyDetailsActivity closed = openSurvey(surveys, "Rate the spring picnic");
        assertNotNull("progress radio", text(closed, "1- Great"));
        // A closed survey hides the button row, so it can't be submitted.
        assertEquals("a closed survey takes no answers", View.GONE, closed.findViewById(R.id.buttonLayout).getVisibility());
    }

    @Test
    public void submitRefusesAnUnansweredQuestionThenShowsTheAnswerReadOnly() throws Exception {
        SurveyActivity surveys = openSurveys(AppRun.newMember("Hala", "Saad"), "member1234");
        SurveyDetailsActivity survey = openSurvey(surveys, "Best photo of the picnic");
        AppRun.waitUntil("the votes", () -> text(survey, "2 - The lunch table") != null);
        // The vote text ends with a space after "votes", and its first word is the count, so "4
        // votes " gives 4 and "5 votes " is expected later.
        TextView votes = find(survey.findViewById(R.id.container), TextView.class, v -> v.getText().toString().endsWith(" votes "));
        int before = Integer.parseInt(votes.getText().toString().split(" ")[0]);

        survey.findViewById(R.id.btnSubmit).performClick();
        assertEquals(survey.getString(R.string.filed_Required), ShadowToast.getTextOfLatestToast());
        // The refusal shows only a toast, and no confirmation dialog is showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        View lunchRow = (View) text(survey, "2 - The lunch table").getParent();
        lunchRow.findViewById(R.id.ivImage).performClick();
        // With an image chosen, submit asks for confirmation first, and the answer is sent only
        // after the positive button.
        survey.findViewById(R.id.btnSubmit).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppRun.waitUntil("the survey answered", () -> survey.findViewById(R.id.buttonLayout).getVisibility() == View.GONE);
        // The count must rise by exactly one, to the number read before submitting plus one.
        AppRun.waitUntil("the server's count", () -> text(survey, (before + 1) + " votes ") != null);
        View lunch = (View) text(survey, "2 - The lunch table").getParent();
        assertEquals(View.VISIBLE, lunch.findViewById(R.id.ivCheck).getVisibility());
        View sea = (View) text(survey, "1 - By the sea").getParent();
        // Tapping another image after submitting must not mark it, and the drop-down is disabled
        // too.
        sea.findViewById(R.id.ivImage).performClick();
        assertEquals("read-only", View.GONE, sea.findViewById(R.id.ivCheck).getVisibility());
        assertFalse(find(survey.findViewById(R.id.container), Spinner.class, v -> true).isEnabled());
    }

    @Test
    public void eachKindOfQuestionLeftUnansweredIsRefused() throws Exception {
        // Three submits, each missing one kind of answer: first the radio, then the check boxes,
        // then the text holding only spaces. Each submit adds one toast, so three in all, and no
        // confirmation dialog is ever created.
        SurveyActivity surveys = openSurveys(AppRun.newMember("Omar", "Saad"), "member1234");
        SurveyDetailsActivity survey = openSurvey(surveys, "Where should the summer gathering be?");
        View form = survey.findViewById(R.id.container);
        EditText idea = find(form, EditText.class, v -> true);
        CheckBox music = find(form, CheckBox.class, v -> v.getText().toString().equals("Music"));
        RadioButton tripoli = find(form, RadioButton.class, v -> v.getText().toString().equals("Tripoli"));

        idea.setText("A boat trip");
        music.setChecked(true);
        survey.findViewById(R.id.btnSubmit).performClick();
        tripoli.setChecked(true);
        music.setChecked(false);
        survey.findViewById(R.id.btnSubmit).performClick();
        music.setChecked(true);
        idea.setText("   ");
        survey.findViewById(R.id.btnSubmit).performClick();
        assertEquals("radio, check boxes, text", 3, ShadowToast.shownToastCount());
        assertEquals(survey.getString(R.string.filed_Required), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
