package svg;

import c.i.a.e_2;
import c.i.a.f_2;

/**
 * A rendered SVG (picture and bounds) as handed to SvgDocument.SvgLoadCallback.
 */
public class SvgResult extends f_2 {

    public SvgResult(f_2 picture) {
        super(picture.b, picture.c);
    }

    // A new drawable of the picture, sized to the SVG; its picture is null when parsing failed
    public e_2 getDrawable() {
        return a();
    }
}
