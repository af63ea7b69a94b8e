/*
 * Holds the news module's collaborators in one static instance. Each setter stores one of them and
 * returns the manager, so calls can be chained; the getters hand them to other code. init must be
 * called after the setters. It throws if the activity, navigator, URL provider or HTTP controller
 * is missing. It then fills in defaults for the API handler, model parser and image loader, and
 * opens the main pager screen. Values set here stay in place until they are replaced, because
 * every caller of getInstance shares this object.
 */
package com.selnenia.simplenews;

import android.app.Activity;

import com.welletra.happiestrecyclerview.Injection;
import com.selnenia.core.common_resources.BaseActivity;
import com.selnenia.core.common_resources.ImageLoader;
import com.selnenia.simplenews.data.ModelParser;
import com.selnenia.simplenews.data.ModelParserImpl;
import com.selnenia.simplenews.network.ApiHandler;
import com.selnenia.simplenews.network.ApiHandlerImpl;
import com.selnenia.simplenews.network.UrlProvider;
import com.selnenia.simplenews.ui.SimpleNewsDetailsFragment;
import com.selnenia.simplenews.ui.ViewPagerFragment;
import com.ralvarel.selnenia.api_handler.HTTPController;

import java.util.HashMap;

public class SimpleNewsManager {
    private static SimpleNewsManager instance;

    /**
     * Only init uses this activity; openNewsDetailsPage looks up BaseActivity.getCurrentActivity
     * instead.
     */
    private Activity activity;
    private ApiHandler apiHandler;
    private FragmentNavigator navigator;
    private HTTPController httpController;
    private UrlProvider urlProvider;
    /**
     * Neither injection nor apiHeader is checked or given a default by init, so their getters
     * return null until the setters are called.
     */
    private Injection injection;
    private ModelParser modelParser;
    private ImageLoader imageLoader;
    private HashMap<String, String> apiHeader;

    public static SimpleNewsManager getInstance() {
        // Created on the first call; every later call returns the same manager.
        if (instance == null) {
            instance = new SimpleNewsManager();
        }
        return instance;
    }

    public SimpleNewsManager attachToActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public SimpleNewsManager setApiHandler(ApiHandler apiHandler) {
        this.apiHandler = apiHandler;
        return this;
    }

    public ApiHandler getApiHandler() {
        return apiHandler;
    }

    public SimpleNewsManager setFragmentNavigator(FragmentNavigator navigator) {
        this.navigator = navigator;
        return this;
    }

    public FragmentNavigator getNavigator() {
        return navigator;
    }

    public SimpleNewsManager setUrlProvider(UrlProvider urlProvider) {
        this.urlProvider = urlProvider;
        return this;
    }

    public UrlProvider getUrlProvider() {
        return urlProvider;
    }

    public SimpleNewsManager setModelParser(ModelParser modelParser) {
        this.modelParser = modelParser;
        return this;
    }

    public ModelParser getModelParser() {
        return modelParser;
    }

    public SimpleNewsManager setHttpController(HTTPController httpController) {
        this.httpController = httpController;
        return this;
    }

    public HTTPController getHttpController() {
        return httpController;
    }

    public SimpleNewsManager setInjection(Injection injection) {
        this.injection = injection;
        return this;
    }

    public Injection getInjection() {
        return injection;
    }

    public SimpleNewsManager setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void openNewsDetailsPage(String newsId){
        // Does nothing before setFragmentNavigator has been called. The details fragment is added
        // to the back stack, so pressing back returns to the previous screen.
        if (navigator != null){
            navigator.loadFragment(BaseActivity.getCurrentActivity(), SimpleNewsDetailsFragment.newInstance(newsId), true);
        }
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public SimpleNewsManager setApiHeader(HashMap<String, String> apiHeader) {
        this.apiHeader = apiHeader;
        return this;
    }

    public HashMap<String , String> getApiHeader() {
        return apiHeader;
    }

    /**
     * Validates the required arguments, fills in defaults for the optional ones, then loads the main page.
     */
    public void init() throws SimpleNewsMissingArgumentException {
        // Checks
        if (activity == null) {
            // The checks run in this order and the first missing value throws. For example, with
            // neither the activity nor the navigator set, the message names only attachToActivity.
            throw new SimpleNewsMissingArgumentException("attachToActivity");
        }

        if (navigator == null) {
            throw new SimpleNewsMissingArgumentException("setFragmentNavigator");
        }

        if (urlProvider == null) {
            throw new SimpleNewsMissingArgumentException("setUrlProvider");
        }

        if (httpController == null) {
            throw new SimpleNewsMissingArgumentException("setHttpController");
        }

        // Defaults
        if (apiHandler == null) {
            // A default is built only when nothing was set, so handlers supplied by the caller are
            // kept.
            apiHandler = new ApiHandlerImpl();
        }

        if (modelParser == null) {
            modelParser = new ModelParserImpl();
        }

        if (imageLoader == null) {
            imageLoader = new ImageLoaderImpl();
        }

        // Loading main page

        ViewPagerFragment fragment = ViewPagerFragment.newInstance();
        // The main page is loaded without being added to the back stack, so it becomes the root
        // screen.
        navigator.loadFragment(activity, fragment, false);
    }
}
