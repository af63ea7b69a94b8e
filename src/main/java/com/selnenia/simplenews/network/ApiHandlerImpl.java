/*
 * Sends each request as an asynchronous HTTP POST through the HttpController held by the
 * SimpleNewsManager singleton, using that manager's URL provider for the endpoint and its API
 * header. On success the raw response string goes to the manager's ModelParser, and the parsed
 * models go to the listener. On failure the exception goes straight to the listener. Featured news
 * shares the news-list parser, while news details use the single-news parser.
 */
package com.selnenia.simplenews.network;

import com.selnenia.b_app_repositories.network.HttpController;
import com.selnenia.b_app_repositories.network.OnServerRawResponse;
import com.selnenia.simplenews.SimpleNewsManager;
import com.selnenia.simplenews.data.ModelParser;
import com.selnenia.simplenews.data.models.News;
import com.selnenia.simplenews.network.category.CategoryListener;
import com.selnenia.simplenews.network.category.CategoryRequest;
import com.selnenia.simplenews.network.featured.FeaturedListener;
import com.selnenia.simplenews.network.featured.FeaturedRequest;
import com.selnenia.simplenews.network.news.NewsListener;
import com.selnenia.simplenews.network.news.NewsRequest;
import com.selnenia.simplenews.network.newsdetails.NewsDetailsListener;
import com.selnenia.simplenews.network.newsdetails.NewsDetailsRequest;

import java.util.ArrayList;

public class ApiHandlerImpl implements ApiHandler {
    /**
     * Each request kind passes its own tag to the HttpController; the four values differ, so sends
     * of different kinds carry different tags.
     */
    private static final String TAG_REQUEST_NEWS = "TAG_REQUEST_NEWS";
    private static final String TAG_REQUEST_CATEGORIES = "TAG_REQUEST_CATEGORIES";
    private static final String TAG_REQUEST_FEATURED = "TAG_REQUEST_FEATURED";
    private static final String TAG_REQUEST_NEWS_DETAILS = "TAG_REQUEST_NEWS_DETAILS";

    /**
     * The manager is fetched from its singleton on each call rather than stored, so a callback
     * uses whatever controller, URLs and parser the manager holds at that moment.
     */
    private SimpleNewsManager getNewsManager() {
        return SimpleNewsManager.getInstance();
    }

    private UrlProvider getUrls() {
        return getNewsManager().getUrlProvider();
    }

    @Override
    public void requestNews(final NewsRequest request, final NewsListener listener, final boolean refresh) {
        // The URL, header and request object are read when the call is made, while the listener
        // and refresh flag are captured by the anonymous callback, which is why they are final.
        getNewsManager().getHttpController().sendHttpPostWithRawResponseAsync(
                TAG_REQUEST_NEWS,
                getUrls().getNewsEndpoint(),
                getNewsManager().getApiHeader(),
                request,
                new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController controller, String response) {
                        ModelParser parser = getNewsManager().getModelParser();
                        // Parsing runs inside onSuccess with no catch, so an exception thrown by
                        // the parser leaves this callback instead of reaching onNewsRequestFail.
                        ArrayList<? extends News> newsList = parser.parseNewsList(response);
                        // The refresh flag is passed back unchanged, so the listener knows which
                        // kind of load this result answers.
                        listener.onNewsRequestSuccess(newsList, refresh);
                    }

                    @Override
                    public void onFailed(HttpController controller, Exception rawResponse) {
                        // The failure path carries the same refresh flag as the success path, so
                        // both tell the listener which load finished.
                        listener.onNewsRequestFail(rawResponse, refresh);
                    }
                });
    }

    @Override
    public void requestCategories(final CategoryRequest request, final CategoryListener listener) {
        getNewsManager().getHttpController().sendHttpPostWithRawResponseAsync(
                TAG_REQUEST_CATEGORIES,
                getUrls().getCategoriesEndpoint(),
                getNewsManager().getApiHeader(),
                request,
                new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController controller, String response) {
                        ModelParser parser = getNewsManager().getModelParser();
                        ArrayList<? extends com.selnenia.simplenews.data.models.Category> categories = parser.parseCategoryList(response);
                        listener.onCategoryRequestSuccess(categories);
                    }

                    @Override
                    public void onFailed(HttpController controller, Exception rawResponse) {
                        listener.onCategoryRequestFail(rawResponse);
                    }
                });
    }

    @Override
    public void requestFeatured(FeaturedRequest request, final FeaturedListener featuredListener) {
        getNewsManager().getHttpController().sendHttpPostWithRawResponseAsync(
                TAG_REQUEST_FEATURED,
                getUrls().getFeaturedEndpoint(),
                getNewsManager().getApiHeader(),
                request,
                new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController controller, String response) {
                        ModelParser parser = getNewsManager().getModelParser();
                        // Featured responses are parsed with the news-list parser, so they must
                        // share its envelope shape.
                        ArrayList<? extends News> newsList = parser.parseNewsList(response);
                        featuredListener.onFeaturedRequestSuccess(newsList);
                    }

                    @Override
                    public void onFailed(HttpController controller, Exception rawResponse) {
                        featuredListener.onFeaturedRequestFail(rawResponse);
                    }
                });
    }

    @Override
    public void requestNewsDetails(NewsDetailsRequest request, final NewsDetailsListener listener) {
        getNewsManager().getHttpController().sendHttpPostWithRawResponseAsync(
                TAG_REQUEST_NEWS_DETAILS,
                getUrls().getNewsDetailsEndpoint(),
                getNewsManager().getApiHeader(),
                request,
                new OnServerRawResponse() {
                    @Override
                    public void onSuccess(HttpController controller, String response) {
                        ModelParser parser = getNewsManager().getModelParser();
                        // Details come back as a single News rather than a NewsDetails, parsed by
                        // parseNews from the envelope's data.
                        News newsDetails = parser.parseNews(response);
                        listener.onNewsDetailsRequestSuccess(newsDetails);
                    }

                    @Override
                    public void onFailed(HttpController controller, Exception rawResponse) {
                        listener.onNewsDetailsRequestFail(rawResponse);
                    }
                });
    }
}
