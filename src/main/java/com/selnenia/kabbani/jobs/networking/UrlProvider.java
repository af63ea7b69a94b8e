/*
 * Builds the full URL for each jobs endpoint by appending a fixed path to one base URL. The use
 * cases and the all-jobs endpoint get their URLs from here. Every getter is a plain concatenation,
 * so the base must not end in a slash: a base with no trailing slash joined to "/Jobs/All" gives a
 * single separator.
 */
package com.selnenia.kabbani.jobs.networking;

import com.selnenia.kabbani.GlobalMethods;

public class UrlProvider {

    /**
     * The base URL is read once, when the class is initialized, so a later change to what
     * GlobalMethods.getBaseUrl returns is not seen by this class.
     */
    private static final String BASE_URL = GlobalMethods.getBaseUrl();

    public String getGetAllJobsUrl() {
        return BASE_URL + "/Jobs/All";
    }

    public String getGetJobVacancyUrl() {
        return BASE_URL + "/Jobs/Vacancy/Get";
    }

    public String getJobRequestUrl() {
        return BASE_URL + "/Jobs/Request/Get";
    }

    public String getJobVacancyTemplateUrl() {
        return BASE_URL + "/Jobs/Vacancy/Template";
    }

    public String getJobRequestTemplateUrl() {
        return BASE_URL + "/Jobs/Template";
    }

    /**
     * This is the same path that JobsService posts to, but written here with a leading slash for
     * concatenation.
     */
    public String getCreateJobVacancyUrl() {
        return BASE_URL + "/Jobs/Vacancy";
    }

    public String getUpdateJobVacancyUrl() {
        return BASE_URL + "/Jobs/Vacancy/Update";
    }

    public String getDeleteJobVacancyUrl() {
        return BASE_URL + "/Jobs/Vacancy/Delete";
    }

    public String getCreateJobRequestUrl() {
        return BASE_URL + "/Jobs/Request";
    }

    public String getUpdateJobRequestUrl() {
        return BASE_URL + "/Jobs/Request/Update";
    }

    public String getDeleteJobRequestUrl() {
        return BASE_URL + "/Jobs/Request/Delete";
    }
}
