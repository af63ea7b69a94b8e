/*
 * Loads one survey by the guid passed in its intent, shows its questions as widgets inside a
 * vertical container, and submits the collected answers. Fetching goes through the get-details use
 * case and submitting through the submit use case; initUseCase builds both with a shared Gson
 * instance and URL provider. On a successful fetch, the survey's answered flag sets
 * isSurveyEnabled before displaySurvey rebuilds the container, so each widget is created enabled
 * or disabled to match. Submitting collects an answer from each widget in lstSurveyWidgets, asks
 * for confirmation and sends the request. On success it reloads the details, so the screen shows
 * the new answered state.
 */
package com.selnenia.kabbani.survey;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.survey.data.UrlProvider;
import com.selnenia.kabbani.survey.data.getSurveyDetails.GetSurveyDetailsEndpoint;
import com.selnenia.kabbani.survey.data.getSurveyDetails.GetSurveyDetailsEndpointImpl;
import com.selnenia.kabbani.survey.data.getSurveyDetails.GetSurveyDetailsUseCase;
import com.selnenia.kabbani.survey.data.getSurveyDetails.SurveyDetailsRequest;
import com.selnenia.kabbani.survey.data.schemas.Answer;
import com.selnenia.kabbani.survey.data.schemas.Question;
import com.selnenia.kabbani.survey.data.schemas.Survey;
import com.selnenia.kabbani.survey.data.submitSurvey.SubmitSurveyEndpointImpl;
import com.selnenia.kabbani.survey.data.submitSurvey.SubmitSurveyRequest;
import com.selnenia.kabbani.survey.data.submitSurvey.SubmitSurveyUseCase;
import com.selnenia.kabbani.survey.widgets.SurveyCheckBox;
import com.selnenia.kabbani.survey.widgets.SurveyDropDownList;
import com.selnenia.kabbani.survey.widgets.SurveyHelper;
import com.selnenia.kabbani.survey.widgets.SurveyRadioBtnImages;
import com.selnenia.kabbani.survey.widgets.SurveyRadioBtnProgressBar;
import com.selnenia.kabbani.survey.widgets.SurveyRadioBtnStandard;
import com.selnenia.kabbani.survey.widgets.SurveyTextStandard;
import com.selnenia.kabbani.survey.widgets.SurveyWidget;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SurveyDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key holding the guid of the survey to load. newIntent writes it and
     * getSurveyGuid reads it back.
     */
    public static final String EXTRA_SURVEY_GUID = "extra_survey_guid";

    /**
     * Question codes are formed by appending a question's rendering type to its type. For example,
     * type 1 with rendering type 3 gives "13", the progress-bar radio widget.
     */
    private static final String RADIO_BUTTON_STANDARD = "11";
    private static final String RADIO_BUTTON_IMAGES = "12";
    private static final String RADIO_BUTTON_PROGRESS_BAR = "13";
    private static final String CHECK_BOX_STANDARD = "21";
    private static final String TEXT_STANDARD = "31";
    private static final String DROP_DOWN_LIST = "41";

    private LinearLayout container;
    private Button btnSubmit;
    private ProgressBar progressBar;
    private FrameLayout btnLayout;

    private GetSurveyDetailsEndpointImpl surveyDetailsEndpoint;
    private GetSurveyDetailsUseCase surveyDetailsUseCase;
    private UrlProvider urlProvider;
    private SubmitSurveyEndpointImpl submitSurveyEndpoint;
    private SubmitSurveyUseCase submitSurveyUseCase;

    /**
     * Widgets for the displayed survey's supported questions, in display order. displaySurvey
     * replaces the list on each render, and onSubmitClicked reads it.
     */
    private ArrayList<SurveyWidget> lstSurveyWidgets;

    /**
     * Starts true and is recomputed from the survey's answered flag on each successful fetch. Each
     * add method reads it when it creates a widget.
     */
    private boolean isSurveyEnabled = true;

    public static Intent newIntent(Context context, String guid) {
        Intent intent = new Intent(context, SurveyDetailsActivity.class);
        intent.putExtra(EXTRA_SURVEY_GUID, guid);
        return intent;
    }

    /**
     * Read from the intent on every call, so the reload after a submission asks for the same
     * survey.
     */
    private String getSurveyGuid() {
        return getIntent().getStringExtra(EXTRA_SURVEY_GUID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.survey);
        setTitleColor(R.color.blue);
        setTitleImage(R.drawable.estebyanblue);
        setHomeAsUpIndicator(R.drawable.back);

        initUseCase();
        initViews();
        getSurveyDetails();
    }

    private void initUseCase() {
        Gson gson = new Gson();
        urlProvider = new UrlProvider();
        surveyDetailsEndpoint = new GetSurveyDetailsEndpointImpl(gson, urlProvider);
        surveyDetailsUseCase = new GetSurveyDetailsUseCase(surveyDetailsEndpoint);
        submitSurveyEndpoint = new SubmitSurveyEndpointImpl(urlProvider, gson);
        submitSurveyUseCase = new SubmitSurveyUseCase(submitSurveyEndpoint);
    }

    private void initViews() {
        container = findViewById(R.id.container);
        progressBar = findViewById(R.id.progressBar);
        btnLayout = findViewById(R.id.buttonLayout);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * The due date is multiplied by 1000 before it is compared with the clock in milliseconds, so
     * it is treated as seconds: a due date of 100 becomes 100,000 ms. The button layout is hidden
     * when the survey is answered or that moment has passed.
     */
    private void updateSubmitButton(Survey survey) {
        boolean hide = survey.isAnswered() || (survey.getDueDate() * 1000L) < System.currentTimeMillis();
        btnLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows either the question container or the spinner, never both.
     */
    private void showLoading(boolean isLoading) {
        container.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_survey_details;
    }

    /**
     * Shows the spinner first. Both listener callbacks end the loading state, so the container
     * also reappears on failure, keeping whatever it held before.
     */
    private void getSurveyDetails() {
        SurveyDetailsRequest request = new SurveyDetailsRequest();
        request.setUserId(GlobalMethods.getUserID());
        request.setGuid(getSurveyGuid());
        showLoading(true);
        surveyDetailsUseCase.getSurveyDetailsAndNotify(request, new GetSurveyDetailsUseCase.Listener() {
            @Override
            public void onGetSurveyDetailsSuccess(Survey survey) {
                // Set before displaySurvey because the add methods read it while creating widgets.
                // Setting it later would leave the widgets of an answered survey enabled.
                isSurveyEnabled = !(survey.isAnswered());
                displaySurvey(survey);
                showLoading(false);
                // updateSubmitButton already hides btnLayout for an answered survey; this also
                // hides the button itself.
                if (survey.isAnswered()) {
                    btnSubmit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onGetSurveyDetailsFail(GetSurveyDetailsEndpoint.FailReason failReason) {
                showLoading(false);
                Toast.makeText(SurveyDetailsActivity.this, "failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void displaySurvey(Survey survey) {
        updateSubmitButton(survey);

        // Clearing the container means a reload after submission replaces the old widgets instead
        // of stacking a second copy below them.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        addSurveyTitle(survey);
        // A fresh lstSurveyWidgets ensures answers are never collected from widgets of an earlier
        // render.
        ArrayList<Question> lstQuestions = (ArrayList<Question>) survey.getQuestions();
        lstSurveyWidgets = new ArrayList<>();

        for (Question q : lstQuestions) {
            // The empty-string prefix forces the two values to be joined as text rather than added
            // as numbers.
            String type = "" + q.getType() + q.getRenderingType();
            addQuestion(q, type);
        }
    }

    private void addQuestion(Question question, String type) {
        // A code with no matching case adds no widget and nothing to lstSurveyWidgets. Such a
        // question is neither shown nor counted as required on submit.
        switch (type) {
            case RADIO_BUTTON_STANDARD:
                addRadioBtnStandard(question);
                break;

            case RADIO_BUTTON_IMAGES:
                addRadioBtnImages(question);
                break;

            case RADIO_BUTTON_PROGRESS_BAR:
                addRadioBtnProgressBar(question);
                break;

            case CHECK_BOX_STANDARD:
                addCheckBox(question);
                break;

            case TEXT_STANDARD:
                addText(question);
                break;

            case DROP_DOWN_LIST:
                addDropDown(question);
                break;
        }
    }

    private void addSurveyTitle(Survey survey) {
        // The title comes from detail index 0 for English and index 1 for any other language. A
        // survey shown in another language therefore needs at least two detail entries.
        int position = getCurrentLanguage().getLanguage().equalsIgnoreCase("en") ? 0 : 1;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView pageTitle = new TextView(this);
        pageTitle.setLayoutParams(params);
        pageTitle.setText(survey.getSurveyDetails().get(position).getTitle());
        pageTitle.setTextColor(ContextCompat.getColor(this, R.color.blue));
        pageTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.grey));
        pageTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        pageTitle.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);
        int padding = SurveyHelper.dpToPixel(16);
        pageTitle.setPadding(padding, padding, padding, padding);
        container.addView(pageTitle);
    }

    /**
     * Each add method follows the same pattern: create the widget, set its enabled state, margins
     * and question data, then append it to both the container and lstSurveyWidgets. This keeps the
     * view order and the answer order the same.
     */
    private void addDropDown(Question question) {
        SurveyDropDownList item = new SurveyDropDownList(this);
        item.setEnabled(isSurveyEnabled);
        item.setMargins(16,32,16,0);
        item.setData(question);
        container.addView(item);
        lstSurveyWidgets.add(item);
    }

    private void addText(Question question) {
        SurveyTextStandard item = new SurveyTextStandard(this);
        item.setEnabled(isSurveyEnabled);
        item.setMargins(16,32,16,0);
        item.setData(question);
        container.addView(item);
        lstSurveyWidgets.add(item);
    }

    private void addCheckBox(Question question) {
        SurveyCheckBox item = new SurveyCheckBox(this);
        item.setTextColor(R.color.blue);
        item.setMargins(16,32,16,0);
        item.setEnabled(isSurveyEnabled);
        item.setData(question);
        container.addView(item);
        lstSurveyWidgets.add(item);
    }

    private void addRadioBtnProgressBar(Question question) {
        SurveyRadioBtnProgressBar item = new SurveyRadioBtnProgressBar(this);
        item.setEnabled(isSurveyEnabled);
        item.setData(question);
        item.setMargins(16,32,16,0);
        container.addView(item);
        lstSurveyWidgets.add(item);
    }

    private void addRadioBtnImages(Question question) {
        SurveyRadioBtnImages item = new SurveyRadioBtnImages(this);
        item.setEnabled(isSurveyEnabled);
        item.setMargins(16,32,16,0);
        item.setData(question);
        container.addView(item);
        lstSurveyWidgets.add(item);
    }

    private void addRadioBtnStandard(Question question) {
        SurveyRadioBtnStandard item = new SurveyRadioBtnStandard(this);
        item.setEnabled(isSurveyEnabled);
        item.setMargins(16,32,16,0);
        item.setTextColor(ContextCompat.getColor(this, R.color.blue));
        item.setData(question);
        container.addView(item);
        lstSurveyWidgets.add(item);
    }

    /**
     * A widget that returns null counts as unanswered. If any widget does, the required-field
     * toast appears and nothing is sent; for example, five widgets with four answers give
     * different sizes and submission stops.
     */
    private void onSubmitClicked() {
        ArrayList<Answer> answerList = new ArrayList<>();
        for (SurveyWidget widget : lstSurveyWidgets) {
            Answer answer = widget.getAnswer();
            if (answer != null)
                answerList.add(widget.getAnswer());
        }

        //Check if there is a question with no answer
        if (answerList.size() != lstSurveyWidgets.size()) {
            Toast.makeText(this, getString(R.string.filed_Required), Toast.LENGTH_SHORT).show();
            return;
        }

        // The request is final so the positive-button listener can capture it. It is sent only
        // after the user confirms.
        final SubmitSurveyRequest request = new SubmitSurveyRequest();
        request.setAnswers(answerList);
        request.setGuid(getSurveyGuid());
        request.setUserID(GlobalMethods.getUserID());

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getResources().getString(R.string.survey_submit))
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                submitSurvey(request);
                            }
                        }).setNegativeButton(getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = alertDialogBuilder.create();
        alert.show();

    }

    private void submitSurvey(SubmitSurveyRequest request) {
        submitSurveyUseCase.submitSurveyAndNotify(request, new SubmitSurveyUseCase.Listener() {
            @Override
            public void submitSurveySuccess() {
                // RESULT_OK tells the calling activity that a submission happened. The reload then
                // fetches the survey again, so its answered flag disables the widgets and hides
                // the submit controls.
                setResult(RESULT_OK);
                getSurveyDetails();
            }

            @Override
            public void submitSurveyFail(String msg) {
                // The use case's failure message is shown as it is. The form stays filled, so the
                // user can try again.
                Toast.makeText(SurveyDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // This listener is registered only on the submit button, in initViews. The ID check stops
        // any other view from starting a submission.
        if (v.getId() == R.id.btnSubmit) {
            onSubmitClicked();
        }
    }
}
