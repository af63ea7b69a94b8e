/*
 * Shows the user's notifications and lets each one be opened or deleted. onCreate builds a view
 * model around a fresh API handler, then initViews wires up the list, registers both LiveData
 * observers and requests page 1, with the progress bar showing until the list observer fires.
 * Swipe-to-refresh requests page 1 again. A delete tap stores the row position and asks the view
 * model to delete that notification's id. When the result comes back true, that position is
 * removed from both the adapter and lstNotifications, which later deletes read ids from.
 */
package com.selnenia.kabbani.Notifications.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.welletra.happiestrecyclerview.OnItemClickListener;
import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happiestrecyclerview.SwipeListener;
import com.selnenia.kabbani.BaseActivity;
import com.selnenia.kabbani.Notifications.NotificationApiHandler;
import com.selnenia.kabbani.Notifications.NotificationsViewModel;
import com.selnenia.kabbani.Notifications.RecyclerViewAdapter.NotificationRecyclerViewAdapter;
import com.selnenia.kabbani.Notifications.model.NotificationObjectInterface;
import com.selnenia.kabbani.R;
import com.selnenia.kabbani.apiService.ApiResultReceiver;
import com.selnenia.kabbani.chat.createGroup.OnUserInteractionListener;
import com.selnenia.kabbani.redirection.RedirectionManager;
import com.selnenia.kabbani.redirection.RedirectionModel;

import java.util.ArrayList;

public class NotificationsActivity extends BaseActivity implements SwipeListener, OnUserInteractionListener {


    /**
     * Copy of the last loaded page, indexed like the adapter rows. onItemDeleted looks up ids
     * here.
     */
    private ArrayList<NotificationObjectInterface> lstNotifications;
    RecyclerView rvNotifications;

    NotificationRecyclerViewAdapter notificationRecyclerViewAdapter;

    public NotificationsViewModel notificationsViewModel;
    private ProgressBar progressBar;
    private TextView tvNoResults;
    /**
     * A value of -1 means no delete has been requested. onItemDeleted sets it, and
     * onDeleteResponse reads it when the result arrives.
     */
    private int deletedItemPosition = -1;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_notifications;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleImage(R.drawable.home_notification);
        setTitleText(R.string.notifications);
        setTitleColor(R.color.blue);
        setHomeAsUpIndicator(R.drawable.back);
        // Constructed directly rather than through a ViewModelProvider, so the view model lives
        // only as long as this activity instance.
        this.notificationsViewModel = new NotificationsViewModel(new NotificationApiHandler());
        initViews();
    }


    /**
     * Initializes the views, observes the view model and loads the first page of notifications.
     */
    private void initViews() {
        rvNotifications = (RecyclerView) findViewById(R.id.rvNotifications);
        notificationRecyclerViewAdapter = new NotificationRecyclerViewAdapter(this, rvNotifications);
        rvNotifications.setAdapter(notificationRecyclerViewAdapter);

        rvNotifications.setNestedScrollingEnabled(true);
        rvNotifications.getRecyclerView().setItemAnimator(new DefaultItemAnimator());

        // This activity receives the list's refresh and load-more events.
        rvNotifications.setSwipeListener(this);
        // Registering here lets delete taps from the adapter's holders reach onItemDeleted. This
        // must happen before any row can be tapped.
        notificationRecyclerViewAdapter.setOnItemClickLister(this);
        // Each getter below reads the row at the clicked position when it is called and casts it
        // to RedirectionModel, so the list items must also implement that interface.
        notificationRecyclerViewAdapter.setOnItemClickedListener(this,0, new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, final int position) {




                RedirectionManager.redirect(NotificationsActivity.this, new RedirectionModel() {
                    @Override
                    public String getGUID() {
                        return ((RedirectionModel) notificationRecyclerViewAdapter.getData().get(position)).getGUID();
                    }

                    @Override
                    public int getResourceType() {
                        return ((RedirectionModel) notificationRecyclerViewAdapter.getData().get(position)).getResourceType();
                    }

                    @Override
                    public String getExternalLink() {
                        return ((RedirectionModel) notificationRecyclerViewAdapter.getData().get(position)).getExternalLink();
                    }

                    @Override
                    public String getShortURL() {
                        return ((RedirectionModel) notificationRecyclerViewAdapter.getData().get(position)).getShortURL();
                    }

                    @Override
                    public String getResourceListTag() {
                        return ((RedirectionModel) notificationRecyclerViewAdapter.getData().get(position)).getResourceListTag();
                    }

                    @Override
                    public String getResourceGuid() {
                        return ((RedirectionModel) notificationRecyclerViewAdapter.getData().get(position)).getResourceGuid();
                    }

                    @Override
                    public String getAdvertiserID() {
                        return ((RedirectionModel) notificationRecyclerViewAdapter.getData().get(position)).getAdvertiserID();
                    }

                    @Override
                    public String getTitle() {
                        return ((RedirectionModel) notificationRecyclerViewAdapter.getData().get(position)).getTitle();
                    }
                });
            }
            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        });

        this.progressBar = findViewById(R.id.progressBar);
        this.tvNoResults = findViewById(R.id.tvNoResults);

        // Every list result reaches onResponse, including the empty list posted on failure.
        this.notificationsViewModel.getResponse().observe(this, new Observer<ArrayList<NotificationObjectInterface>>() {
            @Override
            public void onChanged(@Nullable ArrayList<NotificationObjectInterface> notificationObjects) {
                NotificationsActivity.this.onResponse(notificationObjects);
            }
        });

        this.notificationsViewModel.getDeleteNotificationResponse().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // LiveData can deliver null, so only a real true or false is passed on.
                if (aBoolean != null) {
                    NotificationsActivity.this.onDeleteResponse(aBoolean);
                }
            }
        });
        // Requested after both observers are registered, so the reply has a LiveData to land in
        // and an observer to receive it.
        notificationsViewModel.getNotifications(1);
        this.showLoading(true);
    }

    void onResponse(ArrayList<NotificationObjectInterface> response) {
        // An empty page shows the no-results text. For example, a failed fetch posts an empty list
        // and ends up here.
        if (response.size() == 0) {
            this.tvNoResults.setVisibility(View.VISIBLE);
        } else {
            this.tvNoResults.setVisibility(View.GONE);
        }
        // Loading is hidden in both cases, which also makes the list visible again.
        this.showLoading(false);
        // A fresh list is filled from the response, so at this point the adapter and the local
        // copy hold the same items in the same order.
        lstNotifications = new ArrayList<>();
        lstNotifications.clear();
        lstNotifications.addAll(response);
        ((NotificationRecyclerViewAdapter) rvNotifications.getAdapter()).setData(response);
    }


    private void onDeleteResponse(boolean status) {
        if (status) {
            // Nothing is removed until a delete has been requested and has stored a position.
            if (deletedItemPosition != -1) {
                ((NotificationRecyclerViewAdapter) rvNotifications.getAdapter()).removeItem(deletedItemPosition);
                // Keep the local copy in step with the adapter so later deletes use the right IDs
                if (lstNotifications != null && deletedItemPosition < lstNotifications.size()) {
                    lstNotifications.remove(deletedItemPosition);
                }
            }
        }
    }


    public void showLoading(boolean isShown) {
        // The progress bar and the list are shown alternately, never both at once.
        this.progressBar.setVisibility(isShown ? View.VISIBLE : View.GONE);
        this.rvNotifications.setVisibility(isShown ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSwipe() {
        // A refresh always reloads the first page, and onResponse then replaces the whole list.
        notificationsViewModel.getNotifications(1);
    }

    @Override
    public void onSwipeConnectionError() {

    }

    @Override
    public void loadMore(int page) {

    }

    @Override
    public void onItemSelected(View v, int position) {

    }

    @Override
    public void onItemDeleted(View v, int position) {
        // The position is saved first because the delete result comes back asynchronously and
        // onDeleteResponse needs it.
        deletedItemPosition = position;
        // The id is read from lstNotifications, so this depends on that list matching the adapter
        // rows at the tapped position.
        notificationsViewModel.deleteNotification(lstNotifications.get(position).getID());
    }

    @Override
    public void onItemChecked(View v, int position, boolean isChecked) {

    }

    @Override
    public ApiResultReceiver.Receiver getApiResultReceiver() {
        // No API result receiver is handed to the base activity.
        return null;
    }
}
