package io.fabric.sdk.android;

/** Stand-in for Fabric (not served by a registry): a kit that Fabric.with takes. */
public abstract class Kit {
}
