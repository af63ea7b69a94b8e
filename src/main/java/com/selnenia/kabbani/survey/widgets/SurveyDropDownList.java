/*
 * Renders a single-choice question as an optional title text over a Spinner listing each offered
 * answer by the title of its first details entry. setData stores the question and builds the
 * views; a previous answer preselects the matching option, and the enabled flag is applied to the
 * Spinner only at that moment, so setEnabled must be called first. getAnswer turns the selected
 * position back into an Answer with one guid.
 */
package com.selnenia.kabbani.survey.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.survey.data.schemas.Answer;
import com.selnenia.kabbani.survey.data.schemas.OfferedAnswer;
import com.selnenia.kabbani.survey.data.schemas.Question;

import java.util.ArrayList;
import java.util.List;

//todo supoort translation
public class SurveyDropDownList extends LinearLayout implements SurveyWidget {
    private static final String TAG = "SurveyDropDownList";
    private boolean isEnabled = true;
    private Question question;
    private List<OfferedAnswer> options;
    private String questionText;
    /**
     * Stays null when there were no options, which getAnswer treats as no answer.
     */
    private Spinner spinner;

    public SurveyDropDownList(Context context) {
        super(context);
        init(null);
    }

    public SurveyDropDownList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @Override
    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only recorded here; addAnswer reads it when building the Spinner.
        this.isEnabled = enabled;
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
    }

    @Override
    public void setMargins(int l, int t, int r, int b) {
        setLayoutParams(SurveyHelper.setMargins(generateDefaultLayoutParams(), l, t, r, b));
    }

    @Override
    public void setData(Question question) {
        this.question = question;
        questionText = SurveyHelper.getQuestionTitle(question);
        // Each call appends new views; nothing built by an earlier call is removed.
        options = question.getOfferedAnswers();

        addQuestion();
        addAnswer();
    }

    private void addAnswer() {

        if (options == null || options.size() < 1) {
            Log.e(TAG, "no image options set");
            return;
        }

        ArrayList<SpinnerItem> arrSpinnerItems = generateSpinnerItems();
        if (arrSpinnerItems.size() < 1)
            return;

        spinner = new Spinner(getContext());
        spinner.setBackground(getContext().getDrawable(R.drawable.rounded_drop_down));

        // Adapter positions match options indices because generateSpinnerItems adds one item per
        // option in order; getAnswer depends on this.
        ArrayAdapter<SpinnerItem> adapter = new ArrayAdapter<SpinnerItem>(getContext(), android.R.layout.simple_spinner_dropdown_item, arrSpinnerItems);
        spinner.setAdapter(adapter);

        addView(spinner);

        if (question.getAnswers() != null && question.getAnswers().size() > 0) {
            // Only the first earlier answer is used; its guid is matched case-insensitively, and
            // if several options matched, the last one would stay selected. With no match the
            // Spinner keeps position 0.
            String selectedGuid = question.getAnswers().get(0).getOfferedAnswerGuid();

            for (int position = 0; position < options.size(); position++) {
                if (options.get(position).getGuid().equalsIgnoreCase(selectedGuid)) {
                    spinner.setSelection(position);
                }
            }
        }

        if (!isEnabled) {
            spinner.setEnabled(false);
        }

    }

    private void addQuestion() {

        if (!TextUtils.isEmpty(questionText)) {
            TextView tv = new TextView(getContext());
            tv.setText(questionText);
            addView(tv);
        }

    }

    private ArrayList<SpinnerItem> generateSpinnerItems() {

        ArrayList<SpinnerItem> arrSpinnerItems = new ArrayList<>();
        for (OfferedAnswer offeredAnswer : options) {
            // The label comes from the first details entry; SpinnerItem.toString returns it so
            // ArrayAdapter displays the title.
            arrSpinnerItems.add(new SpinnerItem(offeredAnswer.getGuid(), offeredAnswer.getOfferedAnswerDetails().get(0).getTitle()));
        }
        return arrSpinnerItems;
    }

    @Override
    public Answer getAnswer() {

        if (spinner == null)
            return null;

        Answer answer = new Answer();

        answer.setBody("");
        answer.setSurveyQuestionGuid(question.getGuid());

        // A Spinner with items has a selected position, so this yields exactly one guid; for
        // example position 2 gives options.get(2).getGuid().
        answer.setOfferedAnswerGuid(new ArrayList<String>() {{
            add(options.get(spinner.getSelectedItemPosition()).getGuid());
        }});

        return answer;
    }

    /**
     * Pairs an option guid with the text shown in the drop-down.
     */
    class SpinnerItem {
        String guid;
        String title;

        SpinnerItem(String id, String title) {
            this.guid = id;
            this.title = title;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return title;
        }
    }
}
