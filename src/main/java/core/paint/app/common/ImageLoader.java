package core.paint.app.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import app.prefs.AppUtils;
import app.prefs.image.GlideRequestManager;

/**
 * Entry point for image loading: Glide's request manager for a context, typed as the app's
 * GlideRequestManager.
 */
public class ImageLoader {

    /**
     * An activity context ties the requests to that activity's lifecycle, any other context to the
     * application's.
     */
    @NonNull
    public static GlideRequestManager with(@NonNull Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

    /**
     * Shows the current count of one props type in countView; container is the view that holds
     * it.
     */
    public static void refreshPropsCount(@NonNull Context context, @NonNull View container,
                                         @NonNull TextView countView, @NonNull String propsId) {
        AppUtils.updatePropsView(context, container, countView, propsId);
    }
}
