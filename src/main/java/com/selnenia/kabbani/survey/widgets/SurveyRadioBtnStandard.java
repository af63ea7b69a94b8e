/*
 * Renders a single-choice survey question as an optional title above a RadioGroup holding one
 * button per offered answer, and turns the checked button back into an Answer. setData stores the
 * question, builds the views and pre-checks the button whose GUID matches the first previous
 * answer. The button list and the options list share the same order, which is how getAnswer maps a
 * checked button to its offered-answer GUID. The enabled flag and text color are read only while
 * the buttons are built, so set them before setData.
 */
package com.selnenia.kabbani.survey.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.survey.data.schemas.Answer;
import com.selnenia.kabbani.survey.data.schemas.OfferedAnswer;
import com.selnenia.kabbani.survey.data.schemas.PreviousAnswer;
import com.selnenia.kabbani.survey.data.schemas.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Single choice questions with list of radio buttons
 *
 */
public class SurveyRadioBtnStandard extends LinearLayout implements SurveyWidget {
    private static final String TAG = "SurveyRadioBtnStandard";
    private Question question;
    private String questionText;
    /**
     * Filled in the same order as options, so index i here is the button for options.get(i).
     */
    private ArrayList<RadioButton> lstRadioButtons;
    private List<OfferedAnswer> options;
    /**
     * Set from the XML attribute or from setTextColor, and applied to each button only when
     * addRadioButtons runs.
     */
    private int textColor;
    /**
     * Kept apart from the View's own enabled state; only this field changes, and addRadioButtons
     * copies it onto the buttons.
     */
    private boolean isEnabled = true;

    public SurveyRadioBtnStandard(Context context) {
        super(context);
        init(null);
    }

    public SurveyRadioBtnStandard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @Override
    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only records the flag; buttons that already exist are not updated, so call this before
        // setData.
        isEnabled = enabled;
    }

    private void init(@Nullable AttributeSet attrs) {
        setOrientation(VERTICAL);

        if (attrs != null) {
            try {
                TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SurveyRadioBtnStandard);
                // Index 0 is the first attribute declared in R.styleable.SurveyRadioBtnStandard;
                // black is used when the attribute is absent.
                textColor = ta.getColor(0, Color.BLACK);
                ta.recycle();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void setMargins(int left, int top, int right, int bottom) {
        setLayoutParams(SurveyHelper.setMargins(generateDefaultLayoutParams(), left, top, right, bottom));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setData(Question question) {
        this.question = question;
        options = question.getOfferedAnswers();
        questionText = SurveyHelper.getQuestionTitle(question);
        addQuestion();
        addRadioButtons();
    }

    @Override
    public Answer getAnswer() {
        // Null before setData runs, or when the question had no options, because lstRadioButtons
        // is then null or empty.
        if (lstRadioButtons == null || lstRadioButtons.size() == 0) return null;

        ArrayList<String> selectedOptions = new ArrayList<>();
        Answer answer = new Answer();

        answer.setSurveyQuestionGuid(question.getGuid());
        // Choice questions send an empty body; the choice goes in the GUID list. With no button
        // checked the question is unanswered and null is returned.
        answer.setBody("");

        // Relies on the index alignment with options, e.g. a checked button at idx 2 yields
        // options.get(2).getGuid().
        for (int idx = 0; idx < lstRadioButtons.size(); idx++) {
            if (lstRadioButtons.get(idx).isChecked()) {
                selectedOptions.add(options.get(idx).getGuid());
            }
        }
        if (selectedOptions.isEmpty()) return null;
        answer.setOfferedAnswerGuid(selectedOptions);

        return answer;
    }
    /**
     * Set text color for radio buttons
     */
    public void setTextColor(@ColorInt int resId) {
        // Despite the parameter name, the value is stored and used as a color int, not a resource
        // id.
        textColor = resId;
    }

    private void addQuestion() {
        if (!TextUtils.isEmpty(questionText)) {
            TextView tvQuestion = new TextView(getContext());
            tvQuestion.setText(questionText);
            addView(tvQuestion);
        }
    }

    private void addRadioButtons() {
        // Returning here leaves lstRadioButtons null, so getAnswer later returns null.
        if (options == null || options.size() < 1) {
            Log.e(TAG, "no radio button options set");
            return;
        }

        // Starts empty, so the size check inside the loop needs no null check when the question
        // has no previous answers.
        ArrayList<PreviousAnswer> previousAnswers = new ArrayList<>();
        if (question.getAnswers() != null && question.getAnswers().size() > 0) {
            previousAnswers = new ArrayList<>(question.getAnswers());
        }

        lstRadioButtons = new ArrayList<>();

        // The RadioGroup keeps at most one of its buttons checked, which gives single-choice
        // behavior.
        RadioGroup radioGroup = new RadioGroup(getContext());
        addView(radioGroup);

        for (OfferedAnswer answer : options) {
            RadioButton rb = new RadioButton(getContext());
            // The label comes from the first detail entry; an option with no details still gets a
            // blank button, which keeps the index alignment.
            if (answer.getOfferedAnswerDetails() != null && answer.getOfferedAnswerDetails().size() > 0) {
                rb.setText(answer.getOfferedAnswerDetails().get(0).getTitle());
            }
            rb.setTextColor(textColor);
            radioGroup.addView(rb);
            lstRadioButtons.add(rb);

            if (previousAnswers.size() > 0) {
                /** just one answer here **/
                if (previousAnswers.get(0).getOfferedAnswerGuid().equalsIgnoreCase(answer.getGuid())) {
                    rb.setChecked(true);
                }
            }
        }

        // Applied once every button exists, using the flag value at the time setData runs.
        for (RadioButton rb : lstRadioButtons) {
            rb.setEnabled(isEnabled);
        }
    }
}
