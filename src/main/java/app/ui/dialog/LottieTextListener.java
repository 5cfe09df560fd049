package app.ui.dialog;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieTextListener implements c.b.a.o {
    public final FinishArtShowDialogFragment fragment;
    public final LottieAnimationView animationView;

    @Override
    public final void a(c.b.a.e_2 composition) {
        FinishArtShowDialogFragment fragment = this.fragment;
        LottieAnimationView animationView = this.animationView;
        // Each group of layers gets its callback only when its color field is nonzero; a zero
        // color leaves those layers untouched.
        if (fragment.firstMoreColor != 0) {
            c.b.a.z.e_2 path = new c.b.a.z.e_2("大后", "**");
            Integer property = c.b.a.p.a;
            animationView.h.a(path, property, new c.b.a.d_2(animationView, new CommentStateProvider(fragment)));
        }

        if (fragment.secondMoreColor != 0) {
            c.b.a.z.e_2 path = new c.b.a.z.e_2("小后", "**");
            Integer property = c.b.a.p.a;
            animationView.h.a(path, property, new c.b.a.d_2(animationView, new SettingsProvider(fragment)));
            path = new c.b.a.z.e_2("小前", "**");
            animationView.h.a(path, property, new c.b.a.d_2(animationView, new CommentListStateProvider(fragment)));

            // i is incremented inside the name, so the loop covers 心1 through 心6 and the update
            // clause stays empty.
            for(int i = 0; i < 6; ) {
                path = new c.b.a.z.e_2(new StringBuilder("心").append(++i).toString(), "**");
                property = c.b.a.p.a;
                animationView.h.a(path, property, new c.b.a.d_2(animationView, new ValueProvider(fragment)));
            }
        }

    }

    public LottieTextListener(FinishArtShowDialogFragment fragment, LottieAnimationView animationView) {
        this.fragment = fragment;
        this.animationView = animationView;
    }
}
