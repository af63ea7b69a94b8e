/*
 * Renders a multiple-choice question as a vertical list: an optional title text followed by one
 * CheckBox per offered answer, with earlier answers checked again. setData stores the question and
 * builds the views, and getAnswer later reads the boxes back by index into an Answer holding the
 * checked options' guids. The text color and enabled flag are read only while setData builds the
 * boxes, so setTextColor and setEnabled must come first to take effect.
 */
package com.selnenia.kabbani.survey.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selnenia.kabbani.survey.data.schemas.Answer;
import com.selnenia.kabbani.survey.data.schemas.OfferedAnswer;
import com.selnenia.kabbani.survey.data.schemas.PreviousAnswer;
import com.selnenia.kabbani.survey.data.schemas.Question;

import java.util.ArrayList;
import java.util.List;

public class SurveyCheckBox extends LinearLayout implements SurveyWidget {
    private static final String TAG = "SurveyCheckBox";
    /**
     * Only stored; it reaches the boxes when addCheckBoxes runs, and changing it later leaves
     * existing boxes as they are.
     */
    private boolean isEnabled = true;
    private Question question;
    private List<? extends OfferedAnswer> options;
    private String questionText;
    private int textColor;
    /**
     * Parallel to options: entry i is the box for option i, which getAnswer relies on.
     */
    private ArrayList<CheckBox> lstCheckBoxes;

    public SurveyCheckBox(Context context) {
        super(context);
        init(null);
    }

    public SurveyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SurveyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
    }

    public void setTextColor(int colorId) {
        // Resolves a color resource id to a color int; a resolved value of 0 is treated as unset
        // by addCheckBoxes.
        this.textColor = ContextCompat.getColor(getContext(), colorId);
    }

    @Override
    public void setMargins(int l, int t, int r, int b) {
        // Margins are in dp and converted to pixels by SurveyHelper.
        setLayoutParams(SurveyHelper.setMargins(generateDefaultLayoutParams(), l, t, r, b));
    }

    @Override
    public void setData(Question q) {
        question = q;
        options = question.getOfferedAnswers();
        questionText = SurveyHelper.getQuestionTitle(q);

        // Each call appends a title and a new set of boxes; views from an earlier call stay in the
        // layout.
        addQuestion();
        addCheckBoxes();
    }

    @Override
    public Answer getAnswer() {


        // Null when no boxes were built, for example when the question had no offered answers.
        if (lstCheckBoxes == null || lstCheckBoxes.size() == 0)
            return null;

        ArrayList<String> lstGuids = new ArrayList<>();

        Answer answer = new Answer();
        answer.setSurveyQuestionGuid(question.getGuid());
        answer.setBody("");

        // This relies on one checkbox per option in the same order. Guids are collected in option
        // order. If nothing is checked, the question is unanswered and null is returned.
        for (int position = 0; position < options.size(); position++) {
            CheckBox checkBox = lstCheckBoxes.get(position);

            if (checkBox.isChecked()) {
                lstGuids.add(options.get(position).getGuid());
            }
        }

        if (lstGuids.isEmpty())
            return null;
        answer.setOfferedAnswerGuid(lstGuids);

        return answer;
    }

    private void addQuestion() {

        if (!TextUtils.isEmpty(questionText)) {
            TextView tv = new TextView(getContext());
            tv.setText(questionText);
            addView(tv);
        }
    }

    private void addCheckBoxes() {

        if (options == null || options.size() < 1) {
            Log.e(TAG, "no checkbox options set");
            return;
        }

        ArrayList<String> arrselectedGuid = new ArrayList<String>();

        // Collects the guids of earlier answers; with none, every box keeps its default unchecked
        // state.
        if(question.getAnswers() != null && question.getAnswers().size() > 0){
            for(PreviousAnswer pa : question.getAnswers())
                arrselectedGuid.add(pa.getOfferedAnswerGuid());
        }
        lstCheckBoxes = new ArrayList<>();

        for (OfferedAnswer option : options) {
            CheckBox cb = new CheckBox(getContext());


            if (textColor != 0) {
                cb.setTextColor(textColor);
            }

            // The label is the first details entry's title; an option without details gets a box
            // with no text.
            if(option.getOfferedAnswerDetails() != null && option.getOfferedAnswerDetails().size() > 0) {
                cb.setText(option.getOfferedAnswerDetails().get(0).getTitle());
            }

            addView(cb);
            lstCheckBoxes.add(cb);

            if(arrselectedGuid.size() > 0) {
                if (arrselectedGuid.contains(option.getGuid())) {
                    cb.setChecked(true);
                }else{
                    cb.setChecked(false);
                }
            }
        }
        for (CheckBox cb : lstCheckBoxes) {
            cb.setEnabled(isEnabled);
        }
    }
}
