/*
 * Callbacks for a category request: the parsed categories on success, or the exception on failure.
 */
package com.selnenia.simplenews.network.category;

import java.util.ArrayList;

public interface CategoryListener {
    void onCategoryRequestSuccess(ArrayList<? extends com.selnenia.simplenews.data.models.Category> lstCategories);

    void onCategoryRequestFail(Exception ex);
}
