package com.welletra.happychat.media;

import androidx.core.content.FileProvider;

/**
 * The chat's own FileProvider (authority com.welletra.happychat.provider, MediaActivity
 * FILE_PROVIDER_AUTHORITY): the app's FileProvider entry has its own authority, and this FileProvider
 * version serves one authority per manifest entry.
 */
public class ChatFileProvider extends FileProvider {
}
