/*
 * View contract for an artwork list screen. It receives gallery items, refresh and loading state,
 * and a no-network state, and it supplies its Context.
 */
package app.ui.view;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ui.adapter.GalleryAdapter;

import java.util.List;

import app.mvp.view.BaseView;

public interface ArtworkListView extends BaseView {

    void showArtworks(@NonNull List<GalleryAdapter.ColorItem> artworks);

    void setRefreshing(final boolean refreshing);

    void hideLoading();

    void showNoNetwork();

    Context getContext();
}
