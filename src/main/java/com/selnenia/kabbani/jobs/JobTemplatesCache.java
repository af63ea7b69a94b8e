/*
 * Holds one request template and one vacancy template for the life of the process through a lazily
 * created shared instance. A setter replaces the previous value, and a getter returns whatever was
 * set last.
 */
package com.selnenia.kabbani.jobs;

import com.selnenia.kabbani.jobs.networking.JobRequestTemplate.JobRequestTemplateResponseSchema;
import com.selnenia.kabbani.jobs.networking.JobVacancyTemplate.JobVacancyTemplateResponseSchema;

/**
 * Keeps the last job templates in memory for the forms. Filled by the template use cases; each
 * getter returns null until its template has arrived.
 */
public class JobTemplatesCache {

    private static JobTemplatesCache instance;

    private JobRequestTemplateResponseSchema jobRequestTemplateResponse;
    private JobVacancyTemplateResponseSchema jobVacancyTemplateResponse;

    /**
     * Synchronized so that two threads calling it first at the same moment still get the same
     * instance; the getters and setters themselves are not synchronized.
     */
    public static synchronized JobTemplatesCache getInstance() {
        if (instance == null)
            instance = new JobTemplatesCache();
        return instance;
    }

    public JobRequestTemplateResponseSchema getJobRequestTemplateResponse() {
        return jobRequestTemplateResponse;
    }

    public void setJobRequestTemplateResponse(JobRequestTemplateResponseSchema jobRequestTemplateResponse) {
        this.jobRequestTemplateResponse = jobRequestTemplateResponse;
    }

    public JobVacancyTemplateResponseSchema getJobVacancyTemplateResponse() {
        return jobVacancyTemplateResponse;
    }

    public void setJobVacancyTemplateResponse(JobVacancyTemplateResponseSchema jobVacancyTemplateResponse) {
        this.jobVacancyTemplateResponse = jobVacancyTemplateResponse;
    }
}
