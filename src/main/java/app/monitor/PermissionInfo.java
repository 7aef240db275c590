package app.monitor;

/**
 * A <uses-permission> entry of a manifest, as checkManifestPermission reads it.
 */
public final class PermissionInfo {
    public String name;
    public int maxSdkVersion = Integer.MAX_VALUE;
}
