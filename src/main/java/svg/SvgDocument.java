package svg;

import c.i.a.d_2;
import c.i.a.f_2;

/**
 * An SVG to be rendered by the Sharp renderer (c.i.a.d_2). The static level (log level), the
 * element listener paintCallback and load(callback) come from the renderer; load parses on the
 * calling thread and calls the callback before it returns.
 */
public abstract class SvgDocument extends d_2 {

    /**
     * Callback in app terms: receives the result as an SvgResult.
     */
    public interface SvgLoadCallback extends d_2.b_2 {
        void onLoaded(SvgResult result);

        @Override
        default void a(f_2 picture) {
            onLoaded(picture instanceof SvgResult ? (SvgResult) picture : new SvgResult(picture));
        }
    }
}
