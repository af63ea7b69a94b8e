// Stand-in for com.androidnetworking (Fast Android Networking, refused by the registry): request priority (kept, not used for ordering).
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
