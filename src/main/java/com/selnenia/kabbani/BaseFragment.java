/*
 * Gives fragments the same loader dialog and service-request helpers as the activity base, tied to
 * the host activity. onCreate builds an ApiResultReceiver on a Handler and hands it the subclass
 * receiver, and each makeHit call puts it on the Intent. The loader methods act only while the
 * fragment is added and its activity exists and is not finishing. The request methods call
 * getActivity() without that check, so they expect the fragment to be attached.
 */
package com.selnenia.kabbani;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selnenia.kabbani.apiService.ApiResultReceiver;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment {
    public ApiResultReceiver apiResultReceiver;
    ProgressDialog progress;
    Handler uiHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler binds to the looper of the thread running onCreate, the main thread, so
        // results are posted to the UI thread.
        uiHandler = new Handler();
        apiResultReceiver = new ApiResultReceiver(uiHandler);
        // Unlike the activity base, the receiver is always created, even when the subclass returns
        // null.
        apiResultReceiver.setReceiver(getApiResultReceiver());
    }

    public abstract ApiResultReceiver.Receiver getApiResultReceiver();

    public void showLoader(String messageEnglish, boolean cansel) {
        // Showing a dialog needs a live, non-finishing host activity, so the call does nothing
        // otherwise.
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            if (progress != null && progress.isShowing())
                progress.dismiss();
            progress = null;
            progress = new ProgressDialog(getActivity());
            progress.setCanceledOnTouchOutside(cansel);
            progress.setCancelable(cansel);
            progress.setMessage(messageEnglish);
            progress.show();
        }

    }

    /**
     * Outside taps do not cancel this loader, but the back key can, since cancelable is left at
     * its default.
     */
    public void showLoader(String messageEnglish) {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            if (progress != null && progress.isShowing())
                progress.dismiss();
            progress = null;
            progress = new ProgressDialog(getActivity());
            progress.setCanceledOnTouchOutside(false);
            progress.setMessage(messageEnglish);
            if (isAdded())
                progress.show();
        }

    }

    public boolean isShowingLoader() {
        return getActivity() != null && !(getActivity().isFinishing()) && isAdded() && progress != null && progress.isShowing();
    }

    public void dismissLoader() {
        // The same attachment checks as showing apply. The field is kept, so isShowingLoader
        // relies on isShowing.
        if (progress != null && getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            progress.dismiss();
        }
    }
    /**
     * HIT_TYPE 0 marks this request kind to the service, matching the activity base's numbering.
     */
    public void makeHitGet(Parcelable object, String action,Class<?> cls) {
        Intent msgIntent = new Intent(getActivity(), cls);
        msgIntent.setAction(action);
        msgIntent.putExtra("receiver", apiResultReceiver);
        msgIntent.putExtra("data_sent", object);
        msgIntent.putExtra("HIT_TYPE", 0);
        getActivity().startService(msgIntent);
    }


    public void makeHitPost(Parcelable object, String action,Class<?> cls) {
        Intent msgIntent = new Intent(getActivity(), cls);
        msgIntent.setAction(action);
        msgIntent.putExtra("receiver", apiResultReceiver);
        msgIntent.putExtra("data_sent", object);
        msgIntent.putExtra("HIT_TYPE", 1);
        getActivity().startService(msgIntent);
    }

    /**
     * HIT_TYPE 2. Both upload lists are put even when null.
     */
    public void makeHitMultipart(Parcelable object, String action, ArrayList<String> linkToUpload, ArrayList<String> linkToUploadKey,Class<?> cls) {
        Intent msgIntent = new Intent(getActivity(), cls);
        msgIntent.setAction(action);
        msgIntent.putExtra("receiver", apiResultReceiver);
        msgIntent.putExtra("data_sent", object);
        msgIntent.putExtra("HIT_TYPE", 2);
        msgIntent.putStringArrayListExtra("linkToUpload", linkToUpload);
        msgIntent.putStringArrayListExtra("linkToUploadKey", linkToUploadKey);
        getActivity().startService(msgIntent);
    }
}
