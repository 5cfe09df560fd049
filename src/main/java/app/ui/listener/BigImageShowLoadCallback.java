/*
 * Receives the result of an image load and shows the value from result.a() as the drawable of the
 * activity's zoomImageView.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.BigImageShowActivity;

public class BigImageShowLoadCallback implements c.i.a.d_2.b_2 {
    
    public final BigImageShowActivity activity;
    
    public BigImageShowLoadCallback(BigImageShowActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a(c.i.a.f_2 result) {
        c.i.a.e_2 drawable = result.a();
        activity.zoomImageView.setImageDrawable(drawable);
    }
}
