/*
 * Holds three arrays with the same contents, each naming the write and then the read external
 * storage permission as Android permission strings.
 */
package app.files;

public class StoragePermissions {
    public static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public static final String[] storagePermissionsAlt = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public static final String[] storagePermissionsExtra = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
}
