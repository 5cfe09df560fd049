package app.ui.view;

import app.mvp.presenter.BasePresenter;

/**
 * Presenter side of the artwork feed: loads the feed pages into the ArtworkListView.
 */
public interface ArtsPresenter extends BasePresenter {
    void loadArts();
}
