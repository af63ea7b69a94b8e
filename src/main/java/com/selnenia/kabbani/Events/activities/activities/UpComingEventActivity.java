/*
 * Shows an upcoming event, lets the user choose a participant type, a ticket count and a payment
 * method, and posts a participation request. onCreate reads the event guid from the intent and
 * requests the event details. The success callback stores the event, binds and fills the views,
 * and requests gallery media. Choosing a participant radio button sets the participant tag, ticket
 * price and currency in fields shared with the buttons and the request. Confirm must come after a
 * participant is chosen, because only that choice sets the currency code the request needs.
 */
package com.selnenia.kabbani.Events.activities.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.os.ConfigurationCompat;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.Donations.payment.PaymentWebActivity;
import com.selnenia.kabbani.Events.activities.mockObjects.Event;
import com.selnenia.kabbani.Events.activities.mockObjects.EventDetail;
import com.selnenia.kabbani.Events.activities.mockObjects.EventDetailResponse;
import com.selnenia.kabbani.Events.activities.mockObjects.EventMedia;
import com.selnenia.kabbani.Events.activities.mockObjects.GalleryMedia;
import com.selnenia.kabbani.Events.activities.mockObjects.ParticipantType;
import com.selnenia.kabbani.Events.activities.mockObjects.Price;
import com.selnenia.kabbani.Events.activities.networkLayer.DefaultApiHandler;
import com.selnenia.kabbani.Events.activities.networkLayer.EventParticipateRequest;
import com.selnenia.kabbani.Events.activities.networkLayer.EventParticipateResponse;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestEventDetails;
import com.selnenia.kabbani.Events.activities.networkLayer.callbacks.OnRequestGalleryMedia;
import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.Utils.DateTimeUtils;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;

import java.lang.reflect.Type;
import java.util.Locale;

import org.parceler.Parcels;

/**
 * The screen's state lives in these fields. The participant listeners, the plus and minus buttons
 * and the request builder all read or write count, ticketPrice, participantTag, paymentTypeTag and
 * the currency fields.
 */
public class UpComingEventActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout rvPayment;
    TextView tvDescription, tvCOunt, tvTitle, tvDate, tvPrice;
    Button btnAdd, btnMinus, btnConfirm;
    ImageView ivEvent;
    DefaultApiHandler defaultApiHandler;
    Event event;
    RadioGroup radioGroup;
    RadioButton rbCash, rbElectronic, rbOrganizer, rbParticipant;
    /**
     * count starts at 1 and the minus button never takes it below 1. ticketPrice is first set from
     * the event and then replaced by the chosen participant type's price.
     */
    int count = 1, ticketPrice = 0;
    private String participantTag;
    public static String EVENT_OBJECT = "event_object";

    public static final String ELECTRONIC = "ELECTRONIC", CASH = "CASH";
    /**
     * paymentTypeTag stays empty when the payment section is hidden, and that empty tag is sent as
     * is. The currency fields stay empty until a participant radio button is checked.
     */
    private String paymentTypeTag = "", currencyCode = "", currencyName = "";
    private static final String EXTRA_EVENT_GUID = "extra_event_guid", EXTRA_EVENT_OBJECT = "extra_event_object";

    /**
     * Builds an intent that carries only the guid, so the details are always fetched from the
     * server.
     */
    public static Intent newIntent(Context context, String eventGuid) {
        Intent intent = new Intent(context, UpComingEventActivity.class);
        intent.putExtra(EXTRA_EVENT_GUID, eventGuid);
        return intent;
    }

    /**
     * Wraps the Event with Parceler so it can travel as a Parcelable extra. getEventGuid unwraps
     * it and uses only its guid.
     */
    public static Intent newIntent(Context context, Event event) {
        Parcelable parcelable = Parcels.wrap(event);
        Intent intent = new Intent(context, UpComingEventActivity.class);
        intent.putExtra(EXTRA_EVENT_OBJECT, parcelable);
        return intent;
    }

    /**
     * The guid extra is checked before the object extra. With neither extra, an empty guid is
     * passed to the details request.
     */
    private String getEventGuid() {
        if (getIntent().hasExtra(EXTRA_EVENT_GUID))
            return getIntent().getStringExtra(EXTRA_EVENT_GUID);
        if (getIntent().hasExtra(EXTRA_EVENT_OBJECT))
            return ((Event) Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_EVENT_OBJECT))).getGuid();
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleImage(R.drawable.calendar_blue);
        setTitleText(R.string.events);
        setTitleColor(R.color.blue);

        setHomeAsUpIndicator(R.drawable.back);



        // The guid comes from the guid extra or, for an intent built from an Event object, from
        // that event.
        String eventGuid = getEventGuid();
        // The details request is asynchronous. Buttons get their click listeners only in
        // initViews, so they do nothing until the details arrive.
        defaultApiHandler = new DefaultApiHandler();
        try {
            defaultApiHandler.requestEventDetails(eventGuid, new OnRequestEventDetails() {
                @Override
                public void onRequestEventDetailsSuccess(EventDetailResponse eventDetailResponse) {
                    try {
                        event = eventDetailResponse.getEvent();
                        ticketPrice = event.getTicketPrice();
                        initViews(eventDetailResponse);
                        // Gallery media is requested for the media of the first detail entry. If
                        // initViews throws, the catch below prints the trace and this request is
                        // skipped.
                        getMedia(((EventDetail) eventDetailResponse.getEvent().getEventDetails().get(0)).getMedia());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onEventDetailsFaield(Exception e) {
                    // On failure only a toast is shown, and the views stay unbound and without
                    // listeners.
                    Toast.makeText(UpComingEventActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Fresco loads the seal image into the drawee view. Auto-play makes an animated GIF play
        // without any extra call.
        SimpleDraweeView draweeView = (SimpleDraweeView) findViewById(R.id.netCommerce);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequest.fromUri("http://www.netcommerce.com.lb/logo/NCseal_L.gif"))
                .setAutoPlayAnimations(true)
                .build();
        draweeView.setController(controller);



    }

    private void getMedia(EventMedia eventMedia) {
        try {
            // A null eventMedia throws inside the try and is only printed, so the screen keeps
            // working.
            defaultApiHandler.requestGalleryMedia(eventMedia.getGuid(), new OnRequestGalleryMedia() {
                @Override
                public void onRequestGalleryMediaSuccess(GalleryMedia galleryMedia) {

                }

                @Override
                public void onGalleryMediaFaield(Exception e) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initViews(final EventDetailResponse eventDetailResponse) {
        // Only the language of the first configured locale is kept, and the country is dropped.
        // This locale is used just to format the date.
        Locale locale = new Locale(ConfigurationCompat.getLocales(ApplicationContext.getContext().getResources().getConfiguration()).get(0).getLanguage());
        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnMinus = (Button) findViewById(R.id.btnMinus);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        tvCOunt = (TextView) findViewById(R.id.tvCount);
        ivEvent = findViewById(R.id.ivEvent);
        // Glide is called only for a non-null URL. Otherwise the image view keeps whatever the
        // layout gives it.
        if (((EventDetail) eventDetailResponse.getEvent().getEventDetails().get(0)).getMedia().getUrl() != null)
            Glide.with(this).load(((EventDetail) eventDetailResponse.getEvent().getEventDetails().get(0)).getMedia().getUrl()).into(ivEvent);
        rbCash = findViewById(R.id.rbCash);
        rbElectronic = findViewById(R.id.rbElectronic);
        rbOrganizer = findViewById(R.id.rbOrganizer);
        rbParticipant = findViewById(R.id.rbParticipant);
        btnMinus.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvTitle = (TextView) findViewById(R.id.tvTitleLocation);
        tvPrice = findViewById(R.id.tvTotalPrice);
        radioGroup = findViewById(R.id.radioGroup);
        rvPayment = findViewById(R.id.rvPayment);
        // The title is trimmed and given a fixed suffix, so "Gala " becomes "Gala - Beirut".
        tvTitle.setText(((EventDetail) eventDetailResponse.getEvent().getEventDetails().get(0)).getTitle().trim() + " - Beirut");
        tvDate.setText(DateTimeUtils.getDateFromTimeStamp(eventDetailResponse.getEvent().getStartingDate(), "dd/MM/yyyy", locale));
        tvDescription.setText(eventDetailResponse.getEvent().getDescription());
        // With exactly two types the check goes by position: index 0 must contain ORGANIZER and
        // index 1 must contain PARTICIPANT. A list ordered [PARTICIPANT, ORGANIZER] fails both
        // checks and hides both buttons.
        if (eventDetailResponse.getEvent().getParticipantTypes().size() == 2) {
            if (!eventDetailResponse.getEvent().getParticipantTypes().get(0).getTag().contains("ORGANIZER"))
                rbOrganizer.setVisibility(View.GONE);
            else {
                rbOrganizer.setVisibility(View.VISIBLE);
                rbOrganizer.setText(eventDetailResponse.getEvent().getParticipantTypes().get(0).getParticipantDetails().get(0).getName());
            }
            if (!eventDetailResponse.getEvent().getParticipantTypes().get(1).getTag().contains("PARTICIPANT"))
                rbParticipant.setVisibility(View.GONE);
            else {
                rbParticipant.setVisibility(View.VISIBLE);
                rbParticipant.setText(eventDetailResponse.getEvent().getParticipantTypes().get(1).getParticipantDetails().get(0).getName());
            }
        } else {
            // Both buttons start hidden, and a button is shown when any entry in the list matches
            // it.
            rbOrganizer.setVisibility(View.GONE);
            rbParticipant.setVisibility(View.GONE);
            for (int i = 0; i < eventDetailResponse.getEvent().getParticipantTypes().size(); i++) {
                if (eventDetailResponse.getEvent().getParticipantTypes().get(i).getTag().contains("ORGANIZER")) {
                    rbOrganizer.setVisibility(View.VISIBLE);
                    rbOrganizer.setText(eventDetailResponse.getEvent().getParticipantTypes().get(i).getParticipantDetails().get(0).getName());
                }
                if (eventDetailResponse.getEvent().getParticipantTypes().get(i).getTag().contains("PARTICIPANT")) {
                    rbParticipant.setVisibility(View.VISIBLE);
                    rbParticipant.setText(eventDetailResponse.getEvent().getParticipantTypes().get(i).getParticipantDetails().get(0).getName());
                }
            }
        }
        // Only the first payment whose tag contains CASH is used, and break stops the search. The
        // button is only ever made visible here, so its starting visibility comes from the layout.
        for (int i = 0; i < eventDetailResponse.getEvent().getPayments().size(); i++)
            if (eventDetailResponse.getEvent().getPayments().get(i).getTag().contains("CASH")) {
                rbCash.setText(eventDetailResponse.getEvent().getPayments().get(i).getDetails().get(0).getName());
                rbCash.setVisibility(View.VISIBLE);
                break;
            }
        for (int i = 0; i < eventDetailResponse.getEvent().getPayments().size(); i++)
            if (eventDetailResponse.getEvent().getPayments().get(i).getTag().contains("ELECTRONIC")) {
                rbElectronic.setText(eventDetailResponse.getEvent().getPayments().get(i).getDetails().get(0).getName());
                rbElectronic.setVisibility(View.VISIBLE);
                break;
            }
        // The whole payment section is hidden only when neither button is GONE-free.
        // confirmParticipation treats a hidden section as "no payment choice needed".
        if (rbCash.getVisibility() == View.GONE && rbElectronic.getVisibility() == View.GONE)
            rvPayment.setVisibility(View.GONE);
        // Visibility above is decided with contains, but this listener matches tags with equals. A
        // tag such as "MAIN_ORGANIZER" shows the button, yet selecting it leaves the price and
        // currency unchanged.
        rbOrganizer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    participantTag = "ORGANIZER";
                    for (ParticipantType p : eventDetailResponse.getEvent().getParticipantTypes()) {
                        if (p.getTag().equals("ORGANIZER")) {
                            // The text is rewritten for each price, so the last price wins. With
                            // prices [10, 15] and count 2, ticketPrice ends at 15 and the label
                            // reads "Total 30" plus the name of the first price's currency.
                            for (Price price : p.getPrices()) {
                                ticketPrice = price.getPrice();
                                tvPrice.setText(getResources().getString(R.string.total) + " " + (ticketPrice * count) + " " + p.getPrices().get(0).getCurrency().getDetails().get(0).getName());

                            }
                            // The code and name come from the first price, so the type needs at
                            // least one price. An empty list throws here inside the listener.
                            currencyCode = p.getPrices().get(0).getCurrency().getCode();
                            currencyName = p.getPrices().get(0).getCurrency().getDetails().get(0).getName();
                        }
                    }
                }
                // The total is shown on uncheck as well, because this line runs whether b is true
                // or false.
                tvPrice.setVisibility(View.VISIBLE);
            }
        });
        // Works like the organizer listener but matches the exact PARTICIPANT tag. Because the two
        // buttons sit in one radio group, the last checked one sets participantTag.
        rbParticipant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    participantTag = "PARTICIPANT";
                    for (ParticipantType p : eventDetailResponse.getEvent().getParticipantTypes()) {
                        if (p.getTag().equals("PARTICIPANT")) {
                            for (Price price : p.getPrices()) {
                                ticketPrice = price.getPrice();
                                tvPrice.setText(getResources().getString(R.string.total) + " " + (ticketPrice * count) + " " + p.getPrices().get(0).getCurrency().getDetails().get(0).getName());
                            }
                            currencyCode = p.getPrices().get(0).getCurrency().getCode();
                            currencyName = p.getPrices().get(0).getCurrency().getDetails().get(0).getName();
                        }
                    }

                }
                tvPrice.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_up_coming_event;
    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        return null;
    }

    /**
     * Both count buttons recompute the label as ticketPrice times count with currencyName. With
     * ticketPrice 20 and count 3 it shows "Total 60" plus the currency name, which is empty until
     * a participant is chosen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMinus:
                // Pressing minus at 1 changes nothing, so the count never reaches 0.
                if (count != 1) {
                    count--;
                    tvCOunt.setText(String.valueOf(count));
                    tvPrice.setText(getResources().getString(R.string.total) + " " + (ticketPrice * count) + " " + currencyName);
                }
                break;
            case R.id.btnAdd:
                count++;
                tvCOunt.setText(String.valueOf(count));
                tvPrice.setText(getResources().getString(R.string.total) + " " + (ticketPrice * count) + " " + currencyName);
                break;

            case R.id.btnConfirm:
                confirmParticipation();
                break;
        }
    }

    /**
     * A participant choice is required first. When the payment section is visible, one of its
     * buttons must also be checked. Electronic is tested before cash, and every accepted path goes
     * through electronicPayment with the chosen tag.
     */
    private void confirmParticipation() {

        if (TextUtils.isEmpty(participantTag)) {
            Toast.makeText(this, getString(R.string.filed_Required), Toast.LENGTH_SHORT).show();
            return;
        }
        if (rvPayment.getVisibility() == View.GONE) {
            paymentTypeTag = "";
            electronicPayment();
        } else {
            if (rbElectronic.isChecked()) {
                paymentTypeTag = ELECTRONIC;
                electronicPayment();
            } else if (rbCash.isChecked()) {
                paymentTypeTag = CASH;
                electronicPayment();
            } else {
                Toast.makeText(this, getString(R.string.filed_Required), Toast.LENGTH_SHORT).show();
                return;
            }
        }

    }

    private void electronicPayment() {
        EventParticipateRequest eventParticipateRequest = new EventParticipateRequest();
        // currencyCode is set only by the participant listeners. parseInt throws
        // NumberFormatException if it is not numeric.
        if (TextUtils.isEmpty(currencyCode)) {
            Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            return;
        }
        eventParticipateRequest.setCurrencyCode(Integer.parseInt(currencyCode));
        eventParticipateRequest.setEventGuid(event.getGuid());
        eventParticipateRequest.setParticipationTypeTag(participantTag);
        eventParticipateRequest.setPaymentTypeTag(paymentTypeTag);
        // The price sent is read from the event, not from the ticketPrice field changed by the
        // participant listeners. The count is sent separately as the quantity.
        eventParticipateRequest.setPrice(event.getTicketPrice());
        eventParticipateRequest.setUserID(GlobalMethods.getUserID());
        eventParticipateRequest.setQuantity(count);
        // The request is posted asynchronously with the headers from LauncherActivity, and the
        // reply is parsed in the callback below.
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync("", "https://events-gateway.example:9316/api/v1/Event/Participate",
                LauncherActivity.header(), eventParticipateRequest, new OnServerRawResponse() {

                    @Override
                    public void onSuccess(HttpController controller, String message) {
                        // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                        // an EventParticipateResponse for the data field.
                        Type mType = new TypeToken<BaseResponse<EventParticipateResponse>>() {

                        }.getType();

                        BaseResponse participateResponse = new Gson().fromJson(message, mType);
                        // Status 1 is treated as success. Only the ELECTRONIC tag opens the
                        // payment page. CASH or an empty tag shows the collect-tickets toast and
                        // closes the screen.
                        if (participateResponse.getStatus() == 1) {
                            if (paymentTypeTag.equalsIgnoreCase(ELECTRONIC)) {
                                openPaymentActivity("", ((EventParticipateResponse) participateResponse.getData()).getPayResponse().getRedirectionUrl(), ((EventParticipateResponse) participateResponse.getData()).getPayResponse().getListenerUrl());

                            } else {
                                Toast.makeText(UpComingEventActivity.this, R.string.collect_ticketes, Toast.LENGTH_SHORT).show();
                                finish();

                            }
                        } else {
                            // When the status is not 1, the server's own message is shown and the
                            // screen stays open, so the user can retry.
                            Toast.makeText(UpComingEventActivity.this, participateResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailed(HttpController con, Exception e) {
                        Toast.makeText(UpComingEventActivity.this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void handleElectronicResponse(String message) {


    }

    private void handleCashResponse(String message) {

    }

    /**
     * The caller passes an empty total, so only the redirection and listener URLs are sent to the
     * payment page. Starting it for a result sends its reply back to onActivityResult.
     */
    private void openPaymentActivity(String total, String paymentUrl, String listener) {
        Intent intent = PaymentWebActivity.newIntent(this, total, paymentUrl, listener);
        startActivityForResult(intent, REQUEST_PAYMENT);
    }

    /**
     * This request code ties the payment page's result to this screen in onActivityResult.
     */
    private static final int REQUEST_PAYMENT = 1337;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code is accepted as long as data is present, and the message extra is shown
        // in a dialog. super still runs for every request code.
        if (requestCode == REQUEST_PAYMENT && data != null) {
            String messageStatus = data.getStringExtra("message");
            showMessageDialog(messageStatus, false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
