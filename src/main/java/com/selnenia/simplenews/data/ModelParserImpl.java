/*
 * Parses server JSON with Gson, where each response is a BaseResponse envelope whose data holds
 * the payload. The news and category methods unwrap that envelope and return network-layer
 * classes, which implement the model interfaces.
 */
package com.selnenia.simplenews.data;

import com.selnenia.simplenews.data.models.Category;
import com.selnenia.simplenews.data.models.News;
import com.selnenia.simplenews.data.models.NewsDetails;
import com.selnenia.simplenews.network.BaseResponse;
import com.selnenia.simplenews.network.category.CategoryResponse;
import com.selnenia.simplenews.network.news.NewsResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ModelParserImpl implements ModelParser {


    @Override
    public News parseNews(String response) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the full generic type, which erasure would
        // otherwise lose, so Gson builds a BaseResponse whose data is the network News class.
        Type responseType = new TypeToken<BaseResponse<com.selnenia.simplenews.network.news.News>>() {
        }.getType();
        // Malformed JSON makes fromJson throw JsonSyntaxException, which is not caught here and so
        // reaches the caller.
        BaseResponse<com.selnenia.simplenews.network.news.News> ret = gson.fromJson(response, responseType);
        return ret.getData();
    }

    @Override
    public ArrayList<? extends News> parseNewsList(String response) {
        Gson gson = new Gson();
        Type responseType = new TypeToken<BaseResponse<NewsResponse>>() {
        }.getType();
        BaseResponse<NewsResponse> ret = gson.fromJson(response, responseType);
        // The list comes from the NewsResponse payload, and the cast narrows it to the ArrayList
        // type the interface returns.
        return (ArrayList<? extends News>) ret.getData().getNews();
    }

    @Override
    public ArrayList<? extends Category> parseCategoryList(String response) {
        Gson gson = new Gson();
        Type responseType = new TypeToken<BaseResponse<CategoryResponse>>() {
        }.getType();
        BaseResponse<CategoryResponse> ret = gson.fromJson(response, responseType);
        return (ArrayList<? extends Category>) ret.getData().getCategories();
    }

    @Override
    public Category parseCategory(String response) {
        return null;
    }

    @Override
    public NewsDetails parseNewsDetails(String response) {
        return null;
    }

    @Override
    public ArrayList<? extends NewsDetails> parseNewsDetailsList(String response) {
        return null;
    }

}
