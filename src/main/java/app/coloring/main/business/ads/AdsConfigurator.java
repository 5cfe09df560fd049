package app.coloring.main.business.ads;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.director.AdDirector;

/**
 * The app's side of the ad setup that the director reads back.
 */
public class AdsConfigurator {

    /**
     * Set as AdDirector.provider when the SDKs initialize; its context is the application, which
     * the director's pro and subscription checks read preferences from.
     */
    public static class DirectorCallback implements AdDirector.AdProvider {
        public final Context context;

        public DirectorCallback(@NonNull Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
