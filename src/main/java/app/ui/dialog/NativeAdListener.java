/*
 * When a native ad finishes loading, hides the finish dialog's ad placeholder, unless the host
 * activity is already finishing.
 */
package app.ui.dialog;

public final class NativeAdListener implements ad.ilrd.AdManager.NativeAdListener {
    public final FinishArtShowDialogFragment dialog;

    public NativeAdListener(FinishArtShowDialogFragment finishArtShowDialogFragment) {
        this.dialog = finishArtShowDialogFragment;
    }

    @Override
    public final void onNativeAdLoaded() {
        FinishArtShowDialogFragment finishArtShowDialogFragment = this.dialog;
        if (!finishArtShowDialogFragment.getActivity().isFinishing()) {
            // 8 is View.GONE, so the placeholder also stops taking layout space.
            finishArtShowDialogFragment.adPlaceholder.setVisibility(8);
        }
    }
}
