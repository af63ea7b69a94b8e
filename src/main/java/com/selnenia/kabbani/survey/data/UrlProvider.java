/*
 * Builds the survey API URLs by appending fixed paths to a base URL that is read once, when the
 * class is initialised.
 */
package com.selnenia.kabbani.survey.data;

import com.selnenia.kabbani.GlobalMethods;

public class UrlProvider {

    private static final String BASE_URL = GlobalMethods.getBaseUrl();

    public String getSurveyEndpoint() {
        return BASE_URL + "/Survey/All";
    }

    public String getSurveyDetailsEndpoint() {
        return BASE_URL + "/Survey/Details";
    }

    public String getSubmitSurveyEndpoint() {
        return BASE_URL + "/Survey/Submit";
    }
}
