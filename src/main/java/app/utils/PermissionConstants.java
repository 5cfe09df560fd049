package app.utils;

import android.Manifest;

/**
 * Runtime permission sets the screens ask for.
 */
public class PermissionConstants {
    // Sharing an image reads and writes shared storage.
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // Saving to the gallery only writes.
    public static final String[] STORAGE_PERMISSIONS_ALT = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
