/*
 * Renders a single-choice survey question as a vertical list of rows and turns the chosen row into
 * an Answer. Each row holds a numbered title, a horizontal bar of that option's vote share with a
 * hidden check mark, and the share as text. setData stores the question, then appends the title,
 * the total vote count and the rows, in that order. While the rows are built, three parallel lists
 * collect each row's title, bar and check mark at the same index, and each bar's tag holds its
 * option guid. The selection is kept as a guid: updateSelections walks the lists to mark the
 * chosen row, a stored earlier answer sets the first selection, and taps change it while the
 * widget is enabled.
 */
package com.selnenia.kabbani.survey.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.survey.data.schemas.Answer;
import com.selnenia.kabbani.survey.data.schemas.OfferedAnswer;
import com.selnenia.kabbani.survey.data.schemas.PreviousAnswer;
import com.selnenia.kabbani.survey.data.schemas.Question;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SurveyRadioBtnProgressBar extends LinearLayout implements SurveyWidget {
    private static final String TAG = "SurveyRadioBtnProgress";

    private Question question;
    private String questionText;
    private List<OfferedAnswer> options;
    /**
     * lstProgressBars, lstTexts and lstChecks are parallel: index i in each belongs to the same
     * row. They stay null until addAnswer finds at least one option.
     */
    private ArrayList<ProgressBar> lstProgressBars;
    private ArrayList<TextView> lstTexts;
    private ArrayList<ImageView> lstChecks;
    /**
     * Guid of the chosen option, taken from a stored answer or from a tap; null means nothing is
     * chosen.
     */
    private String selectedItemGuid = null;

    /**
     * Read only by the row click listener; setEnabled does not call the superclass.
     */
    private boolean isEnabled = true;

    public SurveyRadioBtnProgressBar(Context context) {
        super(context);
        init(null);
    }

    public SurveyRadioBtnProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        this.setOrientation(VERTICAL);
    }

    @Override
    public void setMargins(int left, int top, int right, int bottom) {
        this.setLayoutParams(SurveyHelper.setMargins(this.generateDefaultLayoutParams(), left,top,right,bottom));
    }

    @Override
    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    @Override
    public void setData(Question question) {

        this.question = question;
        this.questionText = SurveyHelper.getQuestionTitle(question);
        this.options = question.getOfferedAnswers();

        addQuestion();
        addVoteCount();
        addAnswer();
    }

    @Override
    public Answer getAnswer() {

        // With nothing chosen there is no answer. Otherwise the answer carries the chosen guid, an
        // empty body and the question guid.
        if (selectedItemGuid == null) {return null;}

        Answer answer = new Answer();
        answer.setOfferedAnswerGuid(new ArrayList<String>(){{
            add(selectedItemGuid);
        }});
        answer.setBody("");
        answer.setSurveyQuestionGuid(question.getGuid());
        return answer;
    }

    private void addQuestion() {
        if (!TextUtils.isEmpty(questionText)) {
            TextView tvQuestion = new TextView(this.getContext());
            tvQuestion.setText(questionText);
            this.addView(tvQuestion);
        }
    }

    private void addAnswer() {

        // With no options only the title and the vote count are shown, and the lists stay null.
        if (options == null || options.size() < 1) {
            Log.e(TAG, "no radio button options set");
            return;
        }

        lstTexts = new ArrayList<>();
        lstProgressBars = new ArrayList<>();
        lstChecks = new ArrayList<>();
        // The 1-based number shown before each title.
        int i = 1;

        for(final OfferedAnswer answer : options) {
            LinearLayout answerContainer = new LinearLayout(this.getContext());
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);

            // Each row gets 16dp of space above it and 8dp below it.
            layoutParams.setMargins(SurveyHelper.dpToPixel(0), SurveyHelper.dpToPixel(16),
                    SurveyHelper.dpToPixel(0), SurveyHelper.dpToPixel(8));

            answerContainer.setLayoutParams(layoutParams);
            answerContainer.setGravity(Gravity.CENTER_VERTICAL);
            answerContainer.setOrientation(HORIZONTAL);

            TextView textView = addTextView(answer, i);

            // holds the progress bar and its check mark
            RelativeLayout relativeLayout = new RelativeLayout(this.getContext());
            // Widths are split by weight: title 1.5, bar area 3, result 1. For a 550px row this
            // gives about 150, 300 and 100px, before the title's 4dp end margin.
            LinearLayout.LayoutParams rlParams = new LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 3);

            relativeLayout.setLayoutParams(rlParams);

            ProgressBar progressBar = addProgressBar(answer);
            // The tag links the bar to its option; updateSelections compares it with
            // selectedItemGuid.
            progressBar.setTag(answer.getGuid());
            relativeLayout.addView(progressBar);
            lstProgressBars.add(progressBar);

            ImageView checkImage = addCheckMark();
            relativeLayout.addView(checkImage);

            TextView tvResults = addResults(answer);

            ArrayList<PreviousAnswer> selectedAnswer = new ArrayList<>();

            // This runs on every pass through the loop. The first stored answer's guid becomes the
            // selection, and updateSelections restyles the rows built so far, so after the last
            // pass every row reflects it.
            if (question.getAnswers() != null && question.getAnswers().size() > 0) {
                ArrayList<PreviousAnswer> previousAnswers = new ArrayList<>(question.getAnswers());

                if (previousAnswers.size() > 0) {
                    selectedItemGuid = previousAnswers.get(0).getOfferedAnswerGuid();
                    updateSelections();
                }
            }

            // The whole row is the tap target. While disabled, taps are ignored; tapping the
            // chosen row again just repeats the same styling.
            answerContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isEnabled) {
                        return;
                    }
                    selectedItemGuid = answer.getGuid();
                    updateSelections();
                }
            });

            answerContainer.addView(textView);
            answerContainer.addView(relativeLayout);
            answerContainer.addView(tvResults);

            addView(answerContainer);

            i++;
        }
    }


    private void updateSelections() {
        // Does nothing before addAnswer has built rows. The loop relies on all three lists having
        // the same length. The chosen row gets red text and a visible check mark, and every other
        // row gets blue text and no check mark.
        if (lstProgressBars != null) {
            for (int i = 0; i < lstTexts.size(); i++) {
                if (lstProgressBars.get(i).getTag().equals(selectedItemGuid)) {
                    lstTexts.get(i).setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                    lstChecks.get(i).setVisibility(VISIBLE);
                } else {
                    lstTexts.get(i).setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                    lstChecks.get(i).setVisibility(GONE);
                }
            }
        }
    }

    private TextView addAnswerText(int position, String title) {
        TextView tvOption = new TextView(this.getContext());
        tvOption.setMaxLines(1);
        tvOption.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
        tvOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        // Uses the default locale and a "%s" format for the number, e.g. position 2 and title
        // "Blue" give "2- Blue".
        String answerTitle = String.format("%s- %s", position, title);

        tvOption.setText(answerTitle);

        return tvOption;
    }

    private TextView addTextView(OfferedAnswer answer, int i) {
        // Each option must have at least one detail; only the first detail's title is used.
        TextView textView = addAnswerText(i, answer.getOfferedAnswerDetails().get(0).getTitle());

        textView.setMaxLines(1);

        LinearLayout.LayoutParams textViewParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f);
        textViewParams.setMarginEnd(SurveyHelper.dpToPixel(4));
        textView.setLayoutParams(textViewParams);
        lstTexts.add(textView);

        return textView;
    }

    private ProgressBar addProgressBar(OfferedAnswer answer) {
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The horizontal style makes the bar determinate, so it shows the vote share rather than
        // an endless spinner.
        ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);

        layoutParams.setMargins(SurveyHelper.dpToPixel(0),  SurveyHelper.dpToPixel(16), SurveyHelper.dpToPixel(4), SurveyHelper.dpToPixel(16));
        progressBar.setLayoutParams(layoutParams);
        // Makes the bar look 1.5 times taller without changing its measured size.
        progressBar.setScaleY(1.5f);
        progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.survey_rounded_progress_bar));


        int percentage = 0;

        if (question.getAnswersCount() > 0) {
            // Truncated to a whole percent, e.g. 2 of 3 votes gives 66.67, which becomes 66; a
            // total of zero leaves it at 0.
            percentage = (int) ((double) answer.getAnswersCount() / (double) question.getAnswersCount() * 100.0);
        }

        progressBar.setProgress(percentage);
        // The default maximum is already 100, so setting the progress first gives the same result.
        progressBar.setMax(100);


        LayerDrawable progressBarDrawable = (LayerDrawable) progressBar.getProgressDrawable();

        Drawable backgroundDrawable = progressBarDrawable.getDrawable(0);
        Drawable progressDrawable = progressBarDrawable.getDrawable(1);

        backgroundDrawable.setColorFilter(ContextCompat.getColor(this.getContext(), R.color.darkGrey), PorterDuff.Mode.SRC_IN);
        // The background is dark grey and the filled part takes the option's colour;
        // Color.parseColor throws on a colour string it cannot parse.
        progressDrawable.setColorFilter(Color.parseColor(answer.getColor()), PorterDuff.Mode.SRC_IN);

        return progressBar;
    }

    private ImageView addCheckMark() {
        // A 20dp square placed 16dp from the start edge and centred vertically over the bar; it
        // stays hidden until updateSelections shows it.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(SurveyHelper.dpToPixel(20), SurveyHelper.dpToPixel(20));
        imageParams.setMarginStart(SurveyHelper.dpToPixel(16));
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL);

        ImageView checkImage = new ImageView(getContext());

        checkImage.setLayoutParams(imageParams);
        checkImage.setImageDrawable(getContext().getDrawable(R.drawable.ic_check));
        checkImage.setVisibility(GONE);
        lstChecks.add(checkImage);

        return checkImage;
    }

    private TextView addResults(OfferedAnswer answer) {
        float percentage = 0;

        if (question.getAnswersCount() > 0) {
            // Same ratio as the bar, but as a float with two decimals: 2 of 3 votes shows "66.67%"
            // while the bar shows 66, and a total of zero shows "0.00%".
            percentage = (float) answer.getAnswersCount() / (float) question.getAnswersCount() * 100f;
        }

        LinearLayout.LayoutParams resultsParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        TextView result = new TextView(getContext());
        result.setLayoutParams(resultsParams);
        result.setGravity(Gravity.CENTER_HORIZONTAL);
        String resultText = String.format(java.util.Locale.US, "%.2f%%", percentage);

        result.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        result.setText(resultText);
        result.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));

        return result;
    }


    private void addVoteCount() {
        Locale locale = this.getContext().getResources().getConfiguration().locale;
        int totalVote = question.getAnswersCount();

        TextView tvVoteCount = new TextView(this.getContext());
        // The total is formatted with the device locale and followed by the votes string and a
        // trailing space.
        tvVoteCount.setText(String.format(locale,"%d %s ", totalVote, this.getContext().getString(R.string.votes)));
        tvVoteCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvVoteCount.setTextColor(ContextCompat.getColor(this.getContext(), R.color.blue));

        this.addView(tvVoteCount);
    }
}
