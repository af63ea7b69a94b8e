// Stand-in for the maker's com.selnenia.core.common_resources library: image loading contract.
package com.selnenia.core.common_resources;

import android.widget.ImageView;

public interface ImageLoader {
    void load(ImageView imageView, String imageUrl);

    void load(ImageView imageView, String imageUrl, int placeholder);
}
