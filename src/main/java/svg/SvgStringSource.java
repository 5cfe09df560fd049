package svg;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * An SVG held as text, for example a picture file read back from the cache.
 */
public class SvgStringSource extends SvgDocument {
    public final String svgText;

    public SvgStringSource(String svgText) {
        this.svgText = svgText;
    }

    @Override
    protected Reader openReader() throws IOException {
        if (svgText == null) {
            throw new IOException("no svg text");
        }
        return new StringReader(svgText);
    }
}
