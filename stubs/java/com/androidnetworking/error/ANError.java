// Stand-in for com.androidnetworking (Fast Android Networking, refused by the registry): request failure.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause);
    }
}
