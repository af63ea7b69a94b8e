/*
 * Connects the notification screen to the API handler. Each request method builds a request
 * object, hands it to the handler and writes the outcome into a LiveData that the screen observes.
 * Notification pages go into one LiveData as a list, and delete outcomes go into another as true
 * or false. Both LiveData fields are created lazily by their getters, but the callbacks write to
 * the fields directly. Each getter therefore has to be called before the reply to the matching
 * request arrives.
 */
package com.selnenia.kabbani.Notifications;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selnenia.kabbani.GlobalMethods;
import com.selnenia.kabbani.Notifications.callbacks.OnDeleteNotification;
import com.selnenia.kabbani.Notifications.callbacks.OnGetNotifications;
import com.selnenia.kabbani.Notifications.mockObjects.NotificationResponse;
import com.selnenia.kabbani.Notifications.model.NotificationObjectInterface;
import com.selnenia.kabbani.Notifications.network.DeleteNotificationRequest;
import com.selnenia.kabbani.Notifications.network.GetNotificationsRequest;
import com.selnenia.kabbani.Utils.DataPersistence;

import java.util.ArrayList;

public class NotificationsViewModel extends ViewModel {

    /**
     * Injected, so the code that creates this view model decides which handler performs the
     * network calls.
     */
    private final NotificationApiHandler apiHandler;
    private MutableLiveData<ArrayList<NotificationObjectInterface>> mutableLiveData;
    private MutableLiveData<Boolean> deleteNotificationObservable;

    public NotificationsViewModel(NotificationApiHandler apiHandler) {
        this.apiHandler = apiHandler;
    }

    /**
     * Created on the first call and returned unchanged afterwards, so every observer shares one
     * stream.
     */
    public MutableLiveData<ArrayList<NotificationObjectInterface>> getResponse() {
        if (mutableLiveData == null) {
            mutableLiveData = new MutableLiveData<>();
        }
        return mutableLiveData;
    }

    /**
     * Follows the same lazy pattern as getResponse and also has to run before the first delete
     * reply.
     */
    public MutableLiveData<Boolean> getDeleteNotificationResponse() {
        if (deleteNotificationObservable == null) {
            deleteNotificationObservable = new MutableLiveData<>();
        }
        return deleteNotificationObservable;
    }

    public void getNotifications(int pageNumber) {
        // This empty list is what gets posted on failure, so observers see a no-results state
        // rather than receiving no update at all.
        ArrayList<NotificationObjectInterface> notifications = new ArrayList<>();
        GetNotificationsRequest getNotificationsRequest = new GetNotificationsRequest();
        getNotificationsRequest.setPageNumber(pageNumber);
        // Page size is fixed at ten items per request, and pageNumber selects which block is
        // returned.
        getNotificationsRequest.setPageSize(10);
        // The user id comes from the persisted login, so a login must be stored before this runs.
        getNotificationsRequest.setUserId(DataPersistence.getInstance().getLogin().getGuid());
        apiHandler.getNotifications(getNotificationsRequest, new OnGetNotifications() {
            @Override
            public void onGetNotificationsSuccess(NotificationResponse notificationResponse) {
                // The raw cast lets whatever list the response holds be stored as an ArrayList of
                // the interface type. setValue, unlike postValue, must be called on the main
                // thread.
                mutableLiveData.setValue((ArrayList) notificationResponse.getNotifications());
            }

            @Override
            public void onGetNotificationsFailure(Exception exp) {
                mutableLiveData.setValue(notifications);
            }
        });


    }

    public void deleteNotification(String notificationId) {
        DeleteNotificationRequest request = new DeleteNotificationRequest();
        // The user id here comes from GlobalMethods, not from the persisted login that
        // getNotifications reads.
        request.setUserId(GlobalMethods.getUserID());
        request.setNotificationGuidl(notificationId);
        apiHandler.deleteNotifications(request, new OnDeleteNotification() {
            @Override
            public void onDeleteNotificationSuccess() {
                // Each setValue notifies observers even when the value repeats, so two successful
                // deletes in a row both reach the screen.
                deleteNotificationObservable.setValue(true);
            }

            @Override
            public void onDeleteNotificationFail(Exception exp) {
                // False tells the observer the delete did not go through, whether the cause was
                // transport or server status.
                deleteNotificationObservable.setValue(false);
            }
        });
    }
}
