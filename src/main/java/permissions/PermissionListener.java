/*
 * Each possible outcome of the request has its own method, so callers handle each outcome
 * separately.
 */
package permissions;

/**
 * Answer to a permission request: all granted, denied, or denied with Android no longer asking.
 */
public interface PermissionListener {
    void onGranted();

    void onDenied();

    void onPermanentlyDenied();
}
