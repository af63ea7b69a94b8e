/*
 * Shows one committee (a Lijan) passed in through the intent and lets the current user ask to join
 * it. onCreate reads the Lijan, fills the title and description, and then asks the server whether
 * joining is offered, which shows or hides the join button. Clicking the button sends the join
 * request, and a success closes the screen.
 */
package com.selnenia.kabbani.Lijan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.Lijan.callbacks.OnLijanJoinRequestListener;
import com.selnenia.kabbani.Lijan.network.DefaultApiHandler;
import com.selnenia.kabbani.Lijan.network.Lijan;
import com.selnenia.kabbani.Lijan.network.LijanJoinRequest;
import com.selnenia.kabbani.Lijan.network.LijanVisibleModel;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;

public class LijanDescriptionActivity extends BaseActivity implements View.OnClickListener {

    TextView tvTitle, tvDescription;
    Lijan lijan;
    /**
     * Intent extra key under which the caller must put a Serializable Lijan. onCreate reads it
     * without any null check.
     */
    public static final String LIJAN_OBJECT = "lijan_object";
    private Button btnJoin;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_lijan_description;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before initViews and setJoinVisible, because both read lijan.
        lijan = (Lijan) getIntent().getExtras().getSerializable(LIJAN_OBJECT);
        setTitleImage(R.drawable.ic_lijan);
        setTitleText(R.string.lijan);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        initViews();
        // Runs after initViews so that btnJoin is already assigned when the visibility callback
        // sets its visibility.
        setJoinVisible();
    }

    private void initViews() {
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        // Reads details by position, taking entry 0 as the title and entry 2 as the description,
        // so the Lijan needs at least three detail entries here.
        tvTitle.setText(lijan.getDetails().get(0).getValue());
        tvDescription.setText(lijan.getDetails().get(2).getValue());

        btnJoin = (Button) findViewById(R.id.btnJoin);
        btnJoin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnJoin) {
            joinLijan();
        }
    }

    /**
     * Asks the server whether the join option applies to this user and committee, using type tag
     * "COMMITTEE" and page index and size both set to 0. Only the exact response string "true"
     * shows the button. Any other string, such as "True" or "false", hides it, because equals is
     * case-sensitive.
     */
    private void setJoinVisible() {

        LijanVisibleModel lijanVisibleModel = new LijanVisibleModel();
        lijanVisibleModel.setContentGuid(lijan.getGuid());
        lijanVisibleModel.setUserGuid(GlobalMethods.getUserID());
        lijanVisibleModel.setPageIndex(0);
        lijanVisibleModel.setTypeTag("COMMITTEE");
        lijanVisibleModel.setPageSize(0);

        DefaultApiHandler apiHandler = new DefaultApiHandler();

        apiHandler.requestLijanJoinVisible(lijanVisibleModel, new OnLijanJoinRequestListener() {
            @Override
            public void onSuccess(String Response, String message) {
                btnJoin.setVisibility(Response.equals("true") ? View.VISIBLE : View.GONE);

            }

            @Override
            public void onFail(Exception ex) {
                // Falls back to the generic error string when the exception carries no message or
                // an empty one.
                String error = TextUtils.isEmpty(ex.getLocalizedMessage()) ? getString(R.string.error_generic) : ex.getLocalizedMessage();
                Toast.makeText(LijanDescriptionActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends a join request with the committee guid, the current user id and an empty description.
     * On success it shows a toast and calls finish, returning to the previous screen. On failure
     * the screen stays open.
     */
    private void joinLijan() {

        LijanJoinRequest lijanJoinRequest = new LijanJoinRequest();
        lijanJoinRequest.setContentGuid(lijan.getGuid());
        lijanJoinRequest.setUserGuid(GlobalMethods.getUserID());
        lijanJoinRequest.setDescription("");

        DefaultApiHandler apiHandler = new DefaultApiHandler();

        apiHandler.requestLijanJoin(lijanJoinRequest, new OnLijanJoinRequestListener() {
            @Override
            public void onSuccess(String Response, String message) {
                Toast.makeText(LijanDescriptionActivity.this,getString(R.string.request_success),Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFail(Exception ex) {
                String error = TextUtils.isEmpty(ex.getLocalizedMessage()) ? getString(R.string.error_generic) : ex.getLocalizedMessage();
                Toast.makeText(LijanDescriptionActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
