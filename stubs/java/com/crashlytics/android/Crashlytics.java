// Stand-in for com.crashlytics.android (legacy Crashlytics kit, not served): does nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
