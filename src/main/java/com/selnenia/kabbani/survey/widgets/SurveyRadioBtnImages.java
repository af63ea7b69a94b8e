/*
 * Renders a single-choice survey question as a two-column grid of images and turns the chosen
 * image into an Answer. Each cell shows an image, a caption, that option's vote share as a bar and
 * as text, and a check mark. setData must run once with the question: it stores the question and
 * its offered answers, then appends the title, the total vote count and the grid, in that order.
 * The outer view and the nested adapter share clickedPosition: holders read it while binding to
 * show the check mark and write it on tap, and getAnswer reads it to pick the chosen option's
 * guid.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenia.kabbani.R;
import com.selnenia.kabbani.survey.data.schemas.Answer;
import com.selnenia.kabbani.survey.data.schemas.OfferedAnswer;
import com.selnenia.kabbani.survey.data.schemas.Question;
import com.selnenia.simplenews.ImageLoaderImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SurveyRadioBtnImages extends LinearLayout implements SurveyWidget {

    private static final String TAG = "SurveyRadioBtnImages";

    private Question question;
    private String questionText;
    private List<OfferedAnswer> options;
    /**
     * Index into options of the chosen image, or -1 while nothing is chosen; getAnswer returns
     * null in that case.
     */
    private int clickedPosition = -1;
    /**
     * When false, taps on images are ignored, but a stored earlier answer is still shown as
     * selected when the grid is built.
     */
    private boolean isEnabled = true;

    public SurveyRadioBtnImages(Context context) {
        super(context);
        init(null);
    }

    public SurveyRadioBtnImages(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @Override
    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only records the flag read by the tap handler; the superclass is not called, so the
        // view's own enabled state is left as it was.
        isEnabled = enabled;
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
    }

    @Override
    public void setMargins(int left, int top, int right, int bottom) {
        // Margins are applied to fresh default layout params, not to the view's current ones.
        this.setLayoutParams(SurveyHelper.setMargins(this.generateDefaultLayoutParams(),left,top,right,bottom));
    }

    @Override
    public void setData(Question question) {
        this.question = question;
        this.questionText = SurveyHelper.getQuestionTitle(question);
        this.options = question.getOfferedAnswers();

        // The order of these calls fixes the vertical order of the children; each call only
        // appends views, nothing is removed first.
        addQuestion();
        addVoteCount();
        addAnswer();

    }

    @Override
    public Answer getAnswer() {

        // With no chosen image this returns null. Otherwise the answer has an empty body and a
        // one-element guid list; for example, clickedPosition 2 gives the guid of options.get(2).
        if (question != null && clickedPosition != -1) {
            Answer answer = new Answer();

            answer.setBody("");
            answer.setOfferedAnswerGuid(new ArrayList<String>() {{
                add(options.get(clickedPosition).getGuid());
            }});

            answer.setSurveyQuestionGuid(question.getGuid());

            return answer;

        } else {
            return null;
        }
    }

    private void addQuestion() {
        // A null or empty title adds no view at all.
        if (!TextUtils.isEmpty(questionText)) {
            TextView tvQuestion = new TextView(this.getContext());
            tvQuestion.setText(questionText);
            this.addView(tvQuestion);
        }
    }

    private void addVoteCount() {
        Locale locale = this.getContext().getResources().getConfiguration().locale;
        int totalVote = question.getAnswersCount();

        TextView tvVoteCount = new TextView(this.getContext());
        // The total is formatted with the device locale and followed by the votes string and a
        // trailing space, e.g. 42 gives "42 " plus that string plus " ".
        tvVoteCount.setText(String.format(locale,"%d %s ", totalVote, this.getContext().getString(R.string.votes)));
        tvVoteCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvVoteCount.setTextColor(ContextCompat.getColor(this.getContext(), R.color.blue));

        this.addView(tvVoteCount);
    }

    private void addAnswer() {

        // With no options only the title and vote count appear, and getAnswer keeps returning
        // null.
        if (options == null || options.size() < 1) {
            Log.e(TAG, "no image options set");
            return;
        }

        RecyclerView recyclerView = createRecyclerView();
        RadioBtnImagesAdapter adapter = createRecyclerViewAdapter();

        recyclerView.setAdapter(adapter);

        this.addView(recyclerView);

        // Only the first stored answer counts. Its guid is compared case-insensitively with each
        // option's guid, and the first match becomes the selection; with no match nothing is
        // selected.
        if (this.question.getAnswers() != null && this.question.getAnswers().size() > 0) {
            String selectedGuid = this.question.getAnswers().get(0).getOfferedAnswerGuid();

            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getGuid().equalsIgnoreCase(selectedGuid)) {
                    adapter.setSelectedItem(i);
                    break;
                }
            }
        }
    }

    private RadioBtnImagesAdapter createRecyclerViewAdapter() {
        return new RadioBtnImagesAdapter();
    }

    private RecyclerView createRecyclerView() {
        RecyclerView recyclerView = new RecyclerView(this.getContext());
        // Two cells per row; the spacing between cells comes from the decoration, which is given
        // the unit_6 dimension resource.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(),2));
        recyclerView.setNestedScrollingEnabled(false);

        GridItemSpaceDecoration itemDecoration = new GridItemSpaceDecoration(this.getContext(), R.dimen.unit_6);
        recyclerView.addItemDecoration(itemDecoration);

        return recyclerView;
    }

    /**
     * Keeps no state of its own: it reads options, question and clickedPosition from the enclosing
     * widget.
     */
    class RadioBtnImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        class ImageViewHolder extends RecyclerView.ViewHolder {

            private ImageView ivImage;
            private TextView tvCaption;
            private ImageView ivCheck;
            private ProgressBar progressBar;
            private TextView tvResult;
            private RelativeLayout relativeLayout;

            ImageViewHolder(View itemView) {
                super(itemView);

                ivImage = itemView.findViewById(R.id.ivImage);
                // Only the image reacts to taps; the caption and the result text do not.
                ivImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onImageClicked();
                    }
                });
                tvCaption = itemView.findViewById(R.id.tvCaption);
                ivCheck = itemView.findViewById(R.id.ivCheck);
                progressBar = itemView.findViewById(R.id.progressBar);
                tvResult = itemView.findViewById(R.id.tvResult);
                relativeLayout = itemView.findViewById(R.id.relativeLayout);

                progressBar.setScaleY(1f);
                // Each holder gets its own progress drawable; bind assumes it is a LayerDrawable
                // with the background at index 0 and the progress at index 1.
                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.survey_progress_bar));
            }

            void bind(OfferedAnswer answer) {

                float percentage = 0;

                // Guards against dividing by zero when nobody has voted, in which case the share
                // stays 0. Example: 3 of 12 votes gives 25.0.
                if (question.getAnswersCount() > 0) {
                    percentage =  (float) answer.getAnswersCount() / (float) question.getAnswersCount() * 100f;
                }

                // With no details, the image and caption are cleared, so a recycled holder does not
                // keep the previous row's content.
                if (answer.getOfferedAnswerDetails().size() > 0) {
                    ImageLoaderImpl.getInstance().load(ivImage, answer.getOfferedAnswerDetails().get(0).getMedia().getUrl());
                    // Options are numbered from 1 by adapter position, e.g. position 0 with title
                    // "Cat" gives "1 - Cat".
                    String captionText = String.format(java.util.Locale.US,"%d - %s", getAdapterPosition() + 1, answer.getOfferedAnswerDetails().get(0).getTitle());
                    tvCaption.setText(captionText);
                } else {
                    ivImage.setImageDrawable(null);
                    tvCaption.setText("");
                }

                LayerDrawable progressBarDrawable = (LayerDrawable) progressBar.getProgressDrawable();

                Drawable backgroundDrawable = progressBarDrawable.getDrawable(0);
                Drawable progressDrawable = progressBarDrawable.getDrawable(1);

                // The background is tinted transparent, so only the filled part shows. The
                // progress is tinted with the option's colour string, which Color.parseColor must
                // accept (such as "#FF0000"), otherwise it throws.
                backgroundDrawable.setColorFilter(ContextCompat.getColor(getContext(), android.R.color.transparent), PorterDuff.Mode.SRC_IN);
                progressDrawable.setColorFilter(Color.parseColor(answer.getColor()), PorterDuff.Mode.SRC_IN);

                // The text keeps two decimals while the bar gets the truncated integer: 33.333
                // shows "33.33%" with progress 33.
                String resultText = String.format(java.util.Locale.US, "%.2f%%", percentage);
                progressBar.setProgress((int) percentage);
                tvResult.setText(resultText);

                // Visibility is set on every bind because holders are recycled between rows.
                if (clickedPosition == getAdapterPosition()) {
                    ivCheck.setVisibility(VISIBLE);
                } else {
                    ivCheck.setVisibility(GONE);
                }
            }

            void onImageClicked() {
                // Taps are ignored while the widget is disabled, and tapping the image that is
                // already chosen does nothing.
                if (!isEnabled) {
                    return;
                }

                if (getAdapterPosition() == clickedPosition) {
                    return;
                }

                int oldPosition = clickedPosition;
                clickedPosition = getAdapterPosition();
                // The previously chosen row is rebound so that it hides its check mark; this row's
                // check is shown directly rather than through a rebind.
                RadioBtnImagesAdapter.this.notifyItemChanged(oldPosition);
                ivCheck.setVisibility(VISIBLE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = View.inflate(getContext(), R.layout.row_survey_image, null);

            return new ImageViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only ImageViewHolder instances.
            OfferedAnswer answer = options.get(position);

            ((ImageViewHolder) holder).bind(answer);
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        void setSelectedItem(int position) {
            // Used to restore a stored answer before any tap; it rebinds only the given row.
            clickedPosition = position;

            notifyItemChanged(position);
        }
    }
}
