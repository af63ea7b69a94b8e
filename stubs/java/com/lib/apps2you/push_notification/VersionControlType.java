// Stand-in for the maker's com.lib.apps2you.push_notification library (no push service): where version checks run.
package com.lib.apps2you.push_notification;

public enum VersionControlType {
    NONE, ALL_ACTIVITIES
}
