/*
 * Renders a free-text survey question as an optional title above a multi-line EditText, pre-filled
 * from the first previous answer, and reads the text back as an Answer. setData stores the
 * question and builds the views, and getAnswer returns null until then or while the text is blank.
 * The enabled flag is applied only while the box is built, so setEnabled must come before setData.
 */
package com.selnenia.kabbani.survey.widgets;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.survey.data.schemas.Answer;
import com.selnenia.kabbani.survey.data.schemas.OfferedAnswer;
import com.selnenia.kabbani.survey.data.schemas.PreviousAnswer;
import com.selnenia.kabbani.survey.data.schemas.Question;

import java.util.ArrayList;
import java.util.List;

public class SurveyTextStandard extends LinearLayout implements SurveyWidget {
    private Question question;
    private List<? extends OfferedAnswer> options;
    private EditText editText;
    private boolean isEnabled = true;
    private String questionText;

    public SurveyTextStandard(Context context) {
        super(context);
        init(null);
    }

    public SurveyTextStandard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @Override
    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only records the flag; an EditText that already exists is not disabled, so call this
        // before setData.
        isEnabled = enabled;
    }

    private void init(@Nullable AttributeSet attrs) {
        setOrientation(VERTICAL);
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
        questionText = SurveyHelper.getQuestionTitle(question);

        options = question.getOfferedAnswers();

        addQuestion();
        addTextBox();
    }

    @Override
    public Answer getAnswer() {
        // The blank check trims, so "   " counts as no answer.
        if (editText == null || TextUtils.isEmpty(editText.getText().toString().trim())) {
            return null;
        }

        Answer answer = new Answer();
        // The body keeps the untrimmed text, e.g. " yes " is sent with its spaces.
        answer.setBody(editText.getText().toString());
        // Free text has no chosen offer, so the GUID list is empty rather than null.
        answer.setOfferedAnswerGuid(new ArrayList<String>());
        answer.setSurveyQuestionGuid(question.getGuid());

        return answer;
    }

    private void addQuestion() {
        if (!TextUtils.isEmpty(questionText)) {
            TextView tvQuestion = new TextView(getContext());
            tvQuestion.setText(questionText);
            addView(tvQuestion);
        }
    }

    private void addTextBox() {
        editText = new EditText(getContext());
        editText.setBackground(getContext().getDrawable(R.drawable.survey_edit_text_bg));
        // Multi-line input with a four-line minimum height and top-start gravity, so text begins
        // at the top-left of the box.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setMinLines(4);
        editText.setGravity(Gravity.START | Gravity.TOP);
        addView(editText);

        // Only the first previous answer's body is restored.
        if (question.getAnswers() != null && question.getAnswers().size() > 0) {
            PreviousAnswer previousAnswer = question.getAnswers().get(0);
            editText.setText(previousAnswer.getBody());
        }

        // The box is enabled by default, so it is only changed when the flag is false.
        if (!isEnabled) {
            editText.setEnabled(false);
        }
    }
}
