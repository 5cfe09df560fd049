/*
 * Holds one picture's name, type and flag, plus svg and draft URLs under a base Uri and, for type
 * 1 only, a bottom image URL.
 */
package app.files;

import android.net.Uri;

import androidx.annotation.NonNull;

public class ColorFillResource {
    public String name;
    public int type;
    public String bottomUrl;
    public String draftUrl;
    public boolean flag;
    public String svgUrl;

    public ColorFillResource(@NonNull String name, int type, boolean flag, @NonNull Uri uri) {
        this.name = name;
        this.type = type;
        this.flag = flag;
        // withAppendedPath adds the file name as an encoded path segment: name "cat" gives
        // <base>/cat.svg.
        this.svgUrl = Uri.withAppendedPath(uri, name + ".svg").toString();
        // bottomUrl stays null for any type other than 1.
        if (type == 1) {
            this.bottomUrl = Uri.withAppendedPath(uri, name + "_bottom.png").toString();
        }
        this.draftUrl = Uri.withAppendedPath(uri, name + "_draft.png").toString();
    }
}
