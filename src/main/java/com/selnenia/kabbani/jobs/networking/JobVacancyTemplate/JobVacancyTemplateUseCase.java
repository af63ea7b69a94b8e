/*
 * Loads the job vacancy template from the server and delivers it to a callback.
 * getJobVacancyTemplate sends an asynchronous POST with a null body to the URL supplied by
 * UrlProvider and decodes the raw text with Gson into a BaseResponse wrapping
 * JobVacancyTemplateResponseSchema. A status of 1 puts the data into the JobTemplatesCache
 * singleton and then passes it to the listener. Other statuses give GENERAL_ERROR, and transport
 * failures give NETWORK_ERROR.
 */
package com.selnenia.kabbani.jobs.networking.JobVacancyTemplate;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.kabbani.LauncherActivity;
import com.selnenia.kabbani.apiService.BaseResponse;
import com.selnenia.kabbani.jobs.JobTemplatesCache;
import com.selnenia.kabbani.jobs.networking.UrlProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.api_handler.HTTPController;

public class JobVacancyTemplateUseCase {
    /**
     * This separates a reply that came back with a status other than 1 from a request that never
     * completed.
     */
    public enum FailReason {
        GENERAL_ERROR, NETWORK_ERROR
    }

    public interface Listener {
        void onGetJobVacancyTemplateSuccess(JobVacancyTemplateResponseSchema data);

        void onGetJobVacancyTemplateFail(FailReason reason);
    }

    private final UrlProvider urlProvider;
    private final Gson gson;

    public JobVacancyTemplateUseCase(UrlProvider urlProvider, Gson gson) {
        this.urlProvider = urlProvider;
        this.gson = gson;
    }

    public void getJobVacancyTemplate(final Listener listener) {
        final String url = urlProvider.getJobVacancyTemplateUrl();

        // Nothing is returned here; the outcome only reaches the caller through one of the two
        // listener methods.
        HTTPController.getInstance().sendHttpPostWithRawResponseAsync(
                "",
                url,
                LauncherActivity.header(),
                null,
                new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController controller, String response) {

                        // Building the type through a TypeToken subclass keeps the generic
                        // argument, so Gson fills data with the vacancy schema type.
                        BaseResponse<JobVacancyTemplateResponseSchema> baseResponse = gson.fromJson(response, new TypeToken<BaseResponse<JobVacancyTemplateResponseSchema>>() {
                        }.getType());
                        if (baseResponse.getStatus() == 1) {
                            // The cache is updated first, so code inside the success callback can
                            // already read the fresh template from the cache.
                            JobTemplatesCache.getInstance().setJobVacancyTemplateResponse(baseResponse.getData());
                            listener.onGetJobVacancyTemplateSuccess(baseResponse.getData());
                        } else {
                            listener.onGetJobVacancyTemplateFail(FailReason.GENERAL_ERROR);
                        }

                    }

                    @Override
                    public void onFailed(HttpController controller, Exception error) {


                        listener.onGetJobVacancyTemplateFail(FailReason.NETWORK_ERROR);

                    }
                });

    }

}
