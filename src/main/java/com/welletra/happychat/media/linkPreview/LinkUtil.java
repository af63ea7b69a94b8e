/*
 * Builds link previews for chat messages. getLinkPreview downloads a page with OkHttp on a new
 * thread, and parse reads the title, description, site name and image from the HTML with regular
 * expressions. The preview or the error is then posted to the main thread. One shared instance
 * holds a single OkHttpClient and a main-thread Handler. parse prefers meta tags and falls back to
 * the title tag and to the URL's host.
 */
package com.welletra.happychat.media.linkPreview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import com.welletra.happychat.provider.ChatContract;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a web page and reads its preview from the Open Graph meta tags (falling back to the
 * title and description tags). Results reach the listener on the main thread.
 */
public class LinkUtil {
    /**
     * Matches a whole meta tag, up to the first '>'.
     */
    private static final Pattern META = Pattern.compile("<meta\\s[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Matches an attribute name with a single- or double-quoted value. Unquoted values do not
     * match.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:-]+)\\s*=\\s*(\"[^\"]*\"|'[^']*')");
    /**
     * Captures title text that contains no nested tags.
     */
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>([^<]*)</title>", Pattern.CASE_INSENSITIVE);

    private static LinkUtil instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized LinkUtil getInstance() {
        if (instance == null)
            instance = new LinkUtil();
        return instance;
    }

    /**
     * The preview's link is the url asked for, so it matches the chat message it belongs to. After
     * a success the chat list is told to refresh, which shows the stored preview.
     */
    public void getLinkPreview(final Context context, final String url, final GetLinkPreviewListener listener) {
        // Each call starts its own thread, and nothing limits how many run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // execute blocks this background thread, and try-with-resources closes the
                // Response. Any HTTP status is parsed, since only an exception leads to onFailed.
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    final LinkPreview preview = parse(url, response.body().string());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(preview);
                            // notifyChange on the chat entries URI makes observers of that URI
                            // reload.
                            context.getContentResolver().notifyChange(ChatContract.Entry.CONTENT_URI, null, false);
                        }
                    });
                } catch (final Exception e) {
                    // Errors from the request, the body read or the parser all end up here.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(e);
                        }
                    });
                }
            }
        }).start();
    }

    static LinkPreview parse(String url, String html) {
        Map<String, String> meta = new HashMap<>();
        Matcher tags = META.matcher(html);
        // Scans every meta tag. Attribute names are lower-cased, but values keep their case.
        while (tags.find()) {
            Map<String, String> attributes = new HashMap<>();
            Matcher attribute = ATTRIBUTE.matcher(tags.group());
            while (attribute.find()) {
                String value = attribute.group(2);
                // Strips the surrounding quotes from the value.
                attributes.put(attribute.group(1).toLowerCase(), value.substring(1, value.length() - 1));
            }
            // property, the Open Graph form, takes priority over name.
            String key = attributes.containsKey("property") ? attributes.get("property") : attributes.get("name");
            // The first tag seen for a key wins, so a later duplicate og:title is ignored.
            if (key != null && attributes.containsKey("content") && !meta.containsKey(key.toLowerCase()))
                meta.put(key.toLowerCase(), decode(attributes.get("content")));
        }
        Matcher title = TITLE.matcher(html);
        LinkPreview preview = new LinkPreview();
        preview.link = url;
        // With no og:title, a tag like "<title> Home </title>" gives "Home". With neither, the
        // title is "".
        preview.title = first(meta.get("og:title"), title.find() ? decode(title.group(1).trim()) : "");
        preview.description = first(meta.get("og:description"), meta.get("description"));
        preview.siteName = first(meta.get("og:site_name"), android.net.Uri.parse(url).getHost());
        preview.imageLink = first(meta.get("og:image"), "");
        return preview;
    }

    private static String first(String value, String fallback) {
        // A null or empty value uses the fallback, and a null fallback becomes "", so every
        // preview field ends up non-null.
        return value != null && !value.isEmpty() ? value : (fallback == null ? "" : fallback);
    }

    private static String decode(String text) {
        // Turns HTML entities such as &amp; into plain characters.
        return Html.fromHtml(text).toString();
    }

    public static class LinkPreview {
        String link, title, description, siteName, imageLink;

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getSiteName() {
            return siteName;
        }

        public String getImageLink() {
            return imageLink;
        }
    }
}
