// Stand-in for io.fabric.sdk.android (legacy Fabric SDK, not served): does nothing; no crash reports are sent.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
