/*
 * A network-side class with no members that only marks itself as a data-model Comment.
 */
package com.selnenia.simplenews.network.news;

public class Comment implements com.selnenia.simplenews.data.models.Comment {

}
