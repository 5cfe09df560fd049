/*
 * Parses an SVG from the text openReader supplies and records it into a Picture, which load hands
 * to the callback as an f_2 together with the picture bounds. A Renderer walks the pull-parser
 * events once: each drawn element pushes a State copied from its parent, and skipDepth counts
 * nesting so a skipped or hidden element's whole subtree is passed over. Text inside a style
 * element is gathered and turned into rules when it closes, so those rules reach only elements
 * that come after it. Recording starts at the root svg tag and ends when the stack empties again.
 * Each shape is built as a Path, moved into picture coordinates by the State's matrix, and drawn
 * with a fill paint and then a stroke paint, each through the paintCallback listener. A parse
 * failure ends any open recording and returns an f_2 whose picture and bounds are null.
 */
package c.i.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.Log;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for com.pixplicity.sharp.Sharp of the Sharp SVG library (obfuscated as c.i.a.d_2),
 * which Maven does not serve here. It reads an SVG with XmlPullParser and records it into a
 * Picture: path, rect, circle, ellipse, polygon, polyline and line shapes, fill and stroke colours
 * and opacities, fill-rule, g nesting, transform attributes, the root viewBox, style attributes
 * and simple &lt;style&gt; rules (element, .class and #id selectors). Shapes are handed to the
 * element listener as Paths already in picture coordinates. Gradients, text, use, clip paths and
 * masks are not drawn.
 */
public abstract class d_2 {
    private static final String TAG = "Sharp";

    // Log level shared by every load in the process: 1 errors only, 2 also warnings, 3 also progress
    public static int level = 1;

    // Element listener (OnSvgElementListener), read at every call, so it may clear this field from
    // its own onSvgEnd
    @Nullable
    public a paintCallback;

    // The SVG text, opened anew by every load
    protected abstract Reader openReader() throws IOException;

    /**
     * Parses and renders the SVG on the calling thread and hands the result to callback before
     * returning. When the SVG cannot be read the result's picture (f_2.b) is null.
     */
    public void load(@Nullable b_2 callback) {
        f_2 picture = render();
        if (callback != null) {
            callback.a(picture);
        }
    }

    // PictureCallback
    public interface b_2 {
        void a(f_2 picture);
    }

    private f_2 render() {
        Reader in = null;
        Renderer renderer = new Renderer();
        try {
            in = openReader();
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in);
            return renderer.run(parser);
        } catch (Exception e) {
            Log.e(TAG, "svg parse failed: " + e);
            renderer.abort();
            return new f_2(null, null);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // Elements whose content is not drawn
    private static final Set<String> SKIPPED = new HashSet<>(Arrays.asList(
            "defs", "clipPath", "mask", "symbol", "pattern", "marker", "linearGradient",
            "radialGradient", "filter", "title", "desc", "metadata", "text", "use", "image",
            "script", "foreignObject"));

    // Properties read from attributes, style rules and style attributes
    private static final Set<String> PROPERTIES = new HashSet<>(Arrays.asList(
            "fill", "fill-opacity", "fill-rule", "stroke", "stroke-width", "stroke-opacity",
            "stroke-linecap", "stroke-linejoin", "stroke-miterlimit", "opacity", "display",
            "visibility", "color"));

    private static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d*\\.\\d+|\\d+\\.?)(?:[eE][-+]?\\d+)?");
    private static final Pattern TRANSFORM = Pattern.compile("([a-zA-Z]+)\\s*\\(([^)]*)\\)");

    /**
     * Inherited drawing state of one element.
     */
    private static final class State {
        boolean hasFill = true;
        int fillColor = Color.BLACK;
        float fillOpacity = 1f;
        boolean evenOdd;
        boolean hasStroke;
        int strokeColor = Color.BLACK;
        float strokeOpacity = 1f;
        float strokeWidth = 1f;
        Paint.Cap cap = Paint.Cap.BUTT;
        Paint.Join join = Paint.Join.MITER;
        float miterLimit = 4f;
        float opacity = 1f;
        int currentColor = Color.BLACK;
        boolean visible = true;
        boolean hidden;
        Matrix matrix = new Matrix();

        State inherit() {
            State s = new State();
            s.hasFill = hasFill;
            s.fillColor = fillColor;
            s.fillOpacity = fillOpacity;
            s.evenOdd = evenOdd;
            s.hasStroke = hasStroke;
            s.strokeColor = strokeColor;
            s.strokeOpacity = strokeOpacity;
            s.strokeWidth = strokeWidth;
            s.cap = cap;
            s.join = join;
            s.miterLimit = miterLimit;
            s.opacity = opacity;
            s.currentColor = currentColor;
            s.visible = visible;
            s.matrix = new Matrix(matrix);
            return s;
        }
    }

    /**
     * One pass over the document. The picture is recorded between the root svg start and end tags.
     */
    private final class Renderer {
        final Deque<State> stack = new ArrayDeque<>();
        // selector (name, .class or #id) -> declarations
        final Map<String, String> rules = new HashMap<>();
        final StringBuilder styleText = new StringBuilder();
        Picture picture;
        Canvas canvas;
        RectF bounds;
        boolean recording;
        boolean inStyle;
        int skipDepth;
        // skipDepth of the style element being read
        int styleDepth;
        int shapes;

        f_2 run(XmlPullParser parser) throws Exception {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    start(parser);
                } else if (event == XmlPullParser.END_TAG) {
                    end(parser.getName());
                } else if (event == XmlPullParser.TEXT && inStyle) {
                    styleText.append(parser.getText());
                }
                event = parser.next();
            }
            if (picture == null) {
                throw new IllegalStateException("no svg element");
            }
            finish();
            if (level >= 3) {
                Log.i(TAG, "svg rendered: " + bounds.width() + "x" + bounds.height() + ", " + shapes + " shapes");
            }
            return new f_2(picture, bounds);
        }

        void abort() {
            if (recording) {
                recording = false;
                picture.endRecording();
            }
        }

        void start(XmlPullParser parser) {
            String name = localName(parser.getName());
            if (skipDepth > 0) {
                skipDepth++;
                // style rules are read inside skipped elements too (they often stand in defs)
                if ("style".equals(name) && !inStyle) {
                    inStyle = true;
                    styleDepth = skipDepth;
                }
                return;
            }
            if (picture == null) {
                if ("svg".equals(name)) {
                    begin(parser);
                } else {
                    skipDepth = 1;
                }
                return;
            }
            if ("style".equals(name)) {
                inStyle = true;
                skipDepth = 1;
                styleDepth = 1;
                return;
            }
            if (SKIPPED.contains(name)) {
                skipDepth = 1;
                return;
            }
            State state = stack.isEmpty() ? new State() : stack.peek().inherit();
            applyProperties(parser, name, state);
            if (state.hidden) {
                skipDepth = 1;
                return;
            }
            String transform = parser.getAttributeValue(null, "transform");
            if (transform != null) {
                state.matrix.preConcat(parseTransform(transform));
            }
            stack.push(state);
            Path path = buildPath(name, parser);
            if (path != null && state.visible) {
                drawShape(parser.getAttributeValue(null, "id"), path, state, !"line".equals(name));
            }
        }

        void end(String rawName) {
            if (skipDepth > 0) {
                if (inStyle && skipDepth == styleDepth) {
                    inStyle = false;
                    parseRules(styleText.toString());
                    styleText.setLength(0);
                }
                skipDepth--;
                return;
            }
            if (!stack.isEmpty()) {
                stack.pop();
            }
            if (stack.isEmpty() && recording) {
                finish();
            }
        }

        // Root svg element: size, viewBox and the start of recording
        void begin(XmlPullParser parser) {
            float[] viewBox = null;
            String vb = parser.getAttributeValue(null, "viewBox");
            if (vb != null) {
                float[] values = parseNumbers(vb);
                if (values.length == 4 && values[2] > 0 && values[3] > 0) {
                    viewBox = values;
                }
            }
            float width = parseLength(parser.getAttributeValue(null, "width"), viewBox != null ? viewBox[2] : 0f);
            float height = parseLength(parser.getAttributeValue(null, "height"), viewBox != null ? viewBox[3] : 0f);
            if (width <= 0) {
                width = viewBox != null ? viewBox[2] : 300f;
            }
            if (height <= 0) {
                height = viewBox != null ? viewBox[3] : 150f;
            }
            State root = new State();
            if (viewBox != null) {
                root.matrix.set(viewBoxMatrix(viewBox, width, height, parser.getAttributeValue(null, "preserveAspectRatio")));
            }
            applyProperties(parser, "svg", root);
            String transform = parser.getAttributeValue(null, "transform");
            if (transform != null) {
                root.matrix.preConcat(parseTransform(transform));
            }
            stack.push(root);
            bounds = new RectF(0, 0, width, height);
            picture = new Picture();
            canvas = picture.beginRecording((int) Math.ceil(width), (int) Math.ceil(height));
            recording = true;
            a listener = paintCallback;
            if (listener != null) {
                listener.b(canvas, bounds);
            }
        }

        void finish() {
            if (!recording) {
                return;
            }
            a listener = paintCallback;
            if (listener != null) {
                listener.d(canvas, bounds);
            }
            recording = false;
            picture.endRecording();
        }

        void drawShape(@Nullable String id, Path path, State state, boolean fillable) {
            path.setFillType(state.evenOdd ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
            path.transform(state.matrix);
            RectF elementBounds = new RectF();
            path.computeBounds(elementBounds, true);
            shapes++;
            if (fillable && state.hasFill) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(withOpacity(state.fillColor, state.fillOpacity * state.opacity));
                drawElement(id, path, elementBounds, paint);
            }
            if (state.hasStroke) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(withOpacity(state.strokeColor, state.strokeOpacity * state.opacity));
                // The path is already transformed, so the width is scaled the same way.
                paint.setStrokeWidth(state.matrix.mapRadius(state.strokeWidth));
                paint.setStrokeCap(state.cap);
                paint.setStrokeJoin(state.join);
                paint.setStrokeMiter(state.miterLimit);
                drawElement(id, path, elementBounds, paint);
            }
        }

        void drawElement(@Nullable String id, Path path, RectF elementBounds, Paint paint) {
            Object element = path;
            a listener = paintCallback;
            if (listener != null) {
                element = listener.a(id, element, elementBounds, canvas, bounds, paint);
            }
            if (element == null) {
                return;
            }
            if (element instanceof Path) {
                canvas.drawPath((Path) element, paint);
            } else if (element instanceof RectF) {
                canvas.drawRect((RectF) element, paint);
            }
            listener = paintCallback;
            if (listener != null) {
                listener.c(id, element, canvas, paint);
            }
        }

        @Nullable
        Path buildPath(String name, XmlPullParser parser) {
            float baseW = bounds.width();
            float baseH = bounds.height();
            Path path = new Path();
            switch (name) {
                case "path": {
                    String d = parser.getAttributeValue(null, "d");
                    if (d == null || d.trim().isEmpty()) {
                        return null;
                    }
                    try {
                        return PathParser.createPathFromPathData(d);
                    } catch (RuntimeException e) {
                        warn("bad path data: " + e.getMessage());
                        return null;
                    }
                }
                case "rect": {
                    float x = parseLength(parser.getAttributeValue(null, "x"), baseW);
                    float y = parseLength(parser.getAttributeValue(null, "y"), baseH);
                    float w = parseLength(parser.getAttributeValue(null, "width"), baseW);
                    float h = parseLength(parser.getAttributeValue(null, "height"), baseH);
                    if (w <= 0 || h <= 0) {
                        return null;
                    }
                    String rxValue = parser.getAttributeValue(null, "rx");
                    String ryValue = parser.getAttributeValue(null, "ry");
                    float rx = parseLength(rxValue != null ? rxValue : ryValue, baseW);
                    float ry = parseLength(ryValue != null ? ryValue : rxValue, baseH);
                    RectF rect = new RectF(x, y, x + w, y + h);
                    if (rx > 0 && ry > 0) {
                        path.addRoundRect(rect, Math.min(rx, w / 2), Math.min(ry, h / 2), Path.Direction.CW);
                    } else {
                        path.addRect(rect, Path.Direction.CW);
                    }
                    return path;
                }
                case "circle": {
                    float cx = parseLength(parser.getAttributeValue(null, "cx"), baseW);
                    float cy = parseLength(parser.getAttributeValue(null, "cy"), baseH);
                    float r = parseLength(parser.getAttributeValue(null, "r"), Math.min(baseW, baseH));
                    if (r <= 0) {
                        return null;
                    }
                    path.addCircle(cx, cy, r, Path.Direction.CW);
                    return path;
                }
                case "ellipse": {
                    float cx = parseLength(parser.getAttributeValue(null, "cx"), baseW);
                    float cy = parseLength(parser.getAttributeValue(null, "cy"), baseH);
                    float rx = parseLength(parser.getAttributeValue(null, "rx"), baseW);
                    float ry = parseLength(parser.getAttributeValue(null, "ry"), baseH);
                    if (rx <= 0 || ry <= 0) {
                        return null;
                    }
                    path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
                    return path;
                }
                case "polygon":
                case "polyline": {
                    String points = parser.getAttributeValue(null, "points");
                    float[] values = points == null ? new float[0] : parseNumbers(points);
                    if (values.length < 4) {
                        return null;
                    }
                    path.moveTo(values[0], values[1]);
                    for (int i = 2; i + 1 < values.length; i += 2) {
                        path.lineTo(values[i], values[i + 1]);
                    }
                    if ("polygon".equals(name)) {
                        path.close();
                    }
                    return path;
                }
                case "line": {
                    path.moveTo(parseLength(parser.getAttributeValue(null, "x1"), baseW),
                            parseLength(parser.getAttributeValue(null, "y1"), baseH));
                    path.lineTo(parseLength(parser.getAttributeValue(null, "x2"), baseW),
                            parseLength(parser.getAttributeValue(null, "y2"), baseH));
                    return path;
                }
                default:
                    return null;
            }
        }

        // Presentation attributes, then style rules (element, .class, #id), then the style attribute
        void applyProperties(XmlPullParser parser, String name, State state) {
            Map<String, String> props = new HashMap<>();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                String attr = localName(parser.getAttributeName(i));
                if (PROPERTIES.contains(attr)) {
                    props.put(attr, parser.getAttributeValue(i));
                }
            }
            if (!rules.isEmpty()) {
                putDeclarations(rules.get(name), props);
                String classes = parser.getAttributeValue(null, "class");
                if (classes != null) {
                    for (String c : classes.trim().split("\\s+")) {
                        putDeclarations(rules.get("." + c), props);
                    }
                }
                String id = parser.getAttributeValue(null, "id");
                if (id != null) {
                    putDeclarations(rules.get("#" + id), props);
                }
            }
            putDeclarations(parser.getAttributeValue(null, "style"), props);

            String value = props.get("color");
            Integer color = value == null ? null : parseColor(value, state);
            if (color != null) {
                state.currentColor = color;
            }
            value = props.get("fill");
            if (value != null) {
                if ("none".equals(value)) {
                    state.hasFill = false;
                } else if (!"inherit".equals(value)) {
                    color = parseColor(value, state);
                    if (color != null) {
                        state.hasFill = true;
                        state.fillColor = color;
                    } else {
                        warn("unsupported fill: " + value);
                    }
                }
            }
            value = props.get("stroke");
            if (value != null) {
                if ("none".equals(value)) {
                    state.hasStroke = false;
                } else if (!"inherit".equals(value)) {
                    color = parseColor(value, state);
                    if (color != null) {
                        state.hasStroke = true;
                        state.strokeColor = color;
                    } else {
                        warn("unsupported stroke: " + value);
                    }
                }
            }
            value = props.get("fill-opacity");
            if (value != null) {
                state.fillOpacity = parseOpacity(value, state.fillOpacity);
            }
            value = props.get("stroke-opacity");
            if (value != null) {
                state.strokeOpacity = parseOpacity(value, state.strokeOpacity);
            }
            value = props.get("opacity");
            if (value != null) {
                // Group opacity is approximated by multiplying it into every child.
                state.opacity *= parseOpacity(value, 1f);
            }
            value = props.get("fill-rule");
            if (value != null) {
                state.evenOdd = "evenodd".equals(value);
            }
            value = props.get("stroke-width");
            if (value != null) {
                state.strokeWidth = parseLength(value, (float) Math.hypot(bounds.width(), bounds.height()) / (float) Math.sqrt(2));
            }
            value = props.get("stroke-linecap");
            if (value != null) {
                state.cap = "round".equals(value) ? Paint.Cap.ROUND : "square".equals(value) ? Paint.Cap.SQUARE : Paint.Cap.BUTT;
            }
            value = props.get("stroke-linejoin");
            if (value != null) {
                state.join = "round".equals(value) ? Paint.Join.ROUND : "bevel".equals(value) ? Paint.Join.BEVEL : Paint.Join.MITER;
            }
            value = props.get("stroke-miterlimit");
            if (value != null) {
                state.miterLimit = parseLength(value, 0f);
            }
            value = props.get("visibility");
            if (value != null) {
                state.visible = "visible".equals(value);
            }
            state.hidden = "none".equals(props.get("display"));
        }

        void parseRules(String css) {
            String text = css.replaceAll("(?s)/\\*.*?\\*/", "");
            for (String block : text.split("}")) {
                int brace = block.indexOf('{');
                if (brace < 0) {
                    continue;
                }
                String declarations = block.substring(brace + 1).trim();
                for (String selector : block.substring(0, brace).split(",")) {
                    String key = selector.trim();
                    if (key.isEmpty()) {
                        continue;
                    }
                    String old = rules.get(key);
                    rules.put(key, old == null ? declarations : old + ";" + declarations);
                }
            }
        }
    }

    private static void putDeclarations(@Nullable String declarations, Map<String, String> props) {
        if (declarations == null) {
            return;
        }
        for (String declaration : declarations.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String key = declaration.substring(0, colon).trim();
            if (PROPERTIES.contains(key)) {
                props.put(key, declaration.substring(colon + 1).replace("!important", "").trim());
            }
        }
    }

    private static String localName(String name) {
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(colon + 1);
    }

    private static void warn(String message) {
        if (level >= 2) {
            Log.w(TAG, message);
        }
    }

    private static int withOpacity(int color, float opacity) {
        int alpha = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, opacity)));
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    private static float parseOpacity(String value, float fallback) {
        String v = value.trim();
        try {
            float f = v.endsWith("%") ? Float.parseFloat(v.substring(0, v.length() - 1)) / 100f : Float.parseFloat(v);
            return Math.max(0f, Math.min(1f, f));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static float[] parseNumbers(String text) {
        Matcher m = NUMBER.matcher(text);
        float[] values = new float[8];
        int n = 0;
        while (m.find()) {
            if (n == values.length) {
                values = Arrays.copyOf(values, n * 2);
            }
            values[n++] = Float.parseFloat(m.group());
        }
        return Arrays.copyOf(values, n);
    }

    // A length in user units: px or no unit as is, other absolute units at 96 dpi, % of base
    static float parseLength(@Nullable String value, float percentBase) {
        if (value == null) {
            return 0f;
        }
        String v = value.trim().toLowerCase(Locale.US);
        Matcher m = NUMBER.matcher(v);
        if (!m.lookingAt()) {
            return 0f;
        }
        float number = Float.parseFloat(m.group());
        String unit = v.substring(m.end()).trim();
        switch (unit) {
            case "%":
                return number * percentBase / 100f;
            case "pt":
                return number * 96f / 72f;
            case "pc":
                return number * 16f;
            case "mm":
                return number * 96f / 25.4f;
            case "cm":
                return number * 96f / 2.54f;
            case "in":
                return number * 96f;
            case "em":
                return number * 16f;
            default:
                return number;
        }
    }

    // The transform list, composed left to right as SVG applies it
    static Matrix parseTransform(String text) {
        Matrix result = new Matrix();
        Matcher m = TRANSFORM.matcher(text);
        while (m.find()) {
            float[] v = parseNumbers(m.group(2));
            Matrix t = new Matrix();
            switch (m.group(1)) {
                case "matrix":
                    if (v.length == 6) {
                        t.setValues(new float[] { v[0], v[2], v[4], v[1], v[3], v[5], 0f, 0f, 1f });
                    }
                    break;
                case "translate":
                    if (v.length >= 1) {
                        t.setTranslate(v[0], v.length >= 2 ? v[1] : 0f);
                    }
                    break;
                case "scale":
                    if (v.length >= 1) {
                        t.setScale(v[0], v.length >= 2 ? v[1] : v[0]);
                    }
                    break;
                case "rotate":
                    if (v.length >= 3) {
                        t.setRotate(v[0], v[1], v[2]);
                    } else if (v.length >= 1) {
                        t.setRotate(v[0]);
                    }
                    break;
                case "skewX":
                    if (v.length >= 1) {
                        t.setSkew((float) Math.tan(Math.toRadians(v[0])), 0f);
                    }
                    break;
                case "skewY":
                    if (v.length >= 1) {
                        t.setSkew(0f, (float) Math.tan(Math.toRadians(v[0])));
                    }
                    break;
                default:
                    warn("unsupported transform: " + m.group(1));
                    break;
            }
            result.preConcat(t);
        }
        return result;
    }

    // Maps the viewBox onto (0, 0, width, height) per preserveAspectRatio (default xMidYMid meet)
    private static Matrix viewBoxMatrix(float[] viewBox, float width, float height, @Nullable String aspect) {
        Matrix matrix = new Matrix();
        float sx = width / viewBox[2];
        float sy = height / viewBox[3];
        String par = aspect == null ? "" : aspect.trim();
        if (par.startsWith("none")) {
            matrix.setScale(sx, sy);
        } else {
            float s = par.contains("slice") ? Math.max(sx, sy) : Math.min(sx, sy);
            float ax = par.contains("xMin") ? 0f : par.contains("xMax") ? 1f : 0.5f;
            float ay = par.contains("YMin") ? 0f : par.contains("YMax") ? 1f : 0.5f;
            matrix.setTranslate((width - viewBox[2] * s) * ax, (height - viewBox[3] * s) * ay);
            matrix.preScale(s, s);
        }
        matrix.preTranslate(-viewBox[0], -viewBox[1]);
        return matrix;
    }

    // #rgb, #rgba, #rrggbb, #rrggbbaa, rgb(), rgba(), currentColor, transparent and colour names;
    // null when the value cannot be read (gradients among them)
    @Nullable
    private static Integer parseColor(@NonNull String value, State state) {
        String v = value.trim().toLowerCase(Locale.US);
        if (v.isEmpty()) {
            return null;
        }
        if ("currentcolor".equals(v)) {
            return state.currentColor;
        }
        if ("transparent".equals(v)) {
            return Color.TRANSPARENT;
        }
        try {
            if (v.startsWith("#")) {
                String hex = v.substring(1);
                if (hex.length() == 3 || hex.length() == 4) {
                    StringBuilder b = new StringBuilder();
                    for (char c : hex.toCharArray()) {
                        b.append(c).append(c);
                    }
                    hex = b.toString();
                }
                if (hex.length() == 6) {
                    return 0xFF000000 | Integer.parseInt(hex, 16);
                }
                if (hex.length() == 8) {
                    long rgba = Long.parseLong(hex, 16);
                    return (int) (((rgba & 0xFF) << 24) | (rgba >>> 8));
                }
                return null;
            }
            if (v.startsWith("rgb")) {
                int open = v.indexOf('(');
                int close = v.indexOf(')');
                if (open < 0 || close < open) {
                    return null;
                }
                String[] parts = v.substring(open + 1, close).split("[\\s,/]+");
                int[] rgb = new int[3];
                int n = 0;
                float alpha = 1f;
                for (String part : parts) {
                    if (part.isEmpty()) {
                        continue;
                    }
                    if (n < 3) {
                        float f = part.endsWith("%") ? Float.parseFloat(part.substring(0, part.length() - 1)) * 2.55f : Float.parseFloat(part);
                        rgb[n++] = Math.max(0, Math.min(255, Math.round(f)));
                    } else {
                        alpha = parseOpacity(part, 1f);
                        n++;
                    }
                }
                if (n < 3) {
                    return null;
                }
                return Color.argb(Math.round(alpha * 255), rgb[0], rgb[1], rgb[2]);
            }
            // Unlike Sharp, which draws linear and radial gradients referenced by url(#id), this
            // stub reads any url() paint as no colour, so applyProperties only warns and the
            // element keeps the fill or stroke it inherited (black fill at the root).
            if (v.startsWith("url(")) {
                return null;
            }
            switch (v) {
                case "orange":
                    return 0xFFFFA500;
                case "pink":
                    return 0xFFFFC0CB;
                case "brown":
                    return 0xFFA52A2A;
                case "gold":
                    return 0xFFFFD700;
                default:
                    return Color.parseColor(v);
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
