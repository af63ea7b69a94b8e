/*
 * Receives either the built link preview or the exception that ended the attempt.
 */
package com.welletra.happychat.media.linkPreview;

public interface GetLinkPreviewListener {
    void onSuccess(LinkUtil.LinkPreview linkPreview);
    void onFailed(Exception e);
}
