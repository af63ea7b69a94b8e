// Stand-in for com.tonyodev.fetch (Fetch 1.x downloader, refused by the registry): enqueue failure.
package com.tonyodev.fetch.exception;

public class EnqueueException extends RuntimeException {
    public EnqueueException(String message, int errorCode) {
        super(message);
    }
}
