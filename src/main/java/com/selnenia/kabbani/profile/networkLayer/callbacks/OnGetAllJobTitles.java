/*
 * Callback that delivers a list of JobTitle objects on success, or an exception on failure.
 */
package com.selnenia.kabbani.profile.networkLayer.callbacks;

import com.selnenia.kabbani.profile.Model.JobTitle;

import java.util.ArrayList;

public interface OnGetAllJobTitles {


    void onSuccess(ArrayList<JobTitle> jobTitles);

    void onFail(Exception exception);
}
