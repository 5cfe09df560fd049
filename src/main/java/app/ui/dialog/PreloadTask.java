package app.ui.dialog;

import app.model.Icon;

public final class PreloadTask implements Runnable {
    /**
     * Stateless, so one shared instance serves every post.
     */
    public static final PreloadTask INSTANCE = new PreloadTask();

    @Override
    public final void run() {
        k.b.a.c_2.b().g(new Icon());
    }
}
