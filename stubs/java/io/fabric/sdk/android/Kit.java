// Stand-in for io.fabric.sdk.android (legacy Fabric SDK, not served): a kit handed to Fabric.with; does nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
