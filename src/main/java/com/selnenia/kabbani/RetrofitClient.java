package com.selnenia.kabbani;

import com.selnenia.kabbani.jobs.networking.JobsService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit2 instance.
 */

public class RetrofitClient {

    ///  Jobs API service, created lazily against the base url from GlobalMethods.
    private JobsService service;


    /// A method that initializes the retrofit2 instance.
    private void createRetrofitClient(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(GlobalMethods.getBaseUrlWithSlash())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(JobsService.class);
    }


    /// A method that returns the service instance.
    public JobsService getJobsService() {

        // Built on the first call only. Each RetrofitClient instance keeps its own Retrofit and
        // service.
        if (service == null) {
            createRetrofitClient();
        }

        return service;
    }
}
