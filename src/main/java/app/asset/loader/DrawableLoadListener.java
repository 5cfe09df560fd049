/*
 * Hands an SVG load result to a waiting thread. onLoaded first stores the drawable in slot 0 of
 * the shared array and then counts down the latch, so a thread blocked on that latch reads the
 * slot only after it is set.
 */
package app.asset.loader;

import android.graphics.drawable.Drawable;

import java.util.concurrent.CountDownLatch;

import svg.SvgDocument;
import svg.SvgResult;

public final class DrawableLoadListener implements SvgDocument.SvgLoadCallback {
    public final Drawable[] drawables;
    public final CountDownLatch latch;

    @Override
    public final void onLoaded(SvgResult result) {
        Drawable[] drawables = this.drawables;
        CountDownLatch latch = this.latch;
        drawables[0] = result.getDrawable();
        latch.countDown();
    }

    public DrawableLoadListener(Drawable[] drawables, CountDownLatch latch) {
        this.drawables = drawables;
        this.latch = latch;
    }
}
