/*
 * Animator listener that overrides nothing, so every callback does nothing.
 */
package app.asset.loader;

import android.animation.AnimatorListenerAdapter;

public class NoOpAnimatorListener extends AnimatorListenerAdapter {
}
