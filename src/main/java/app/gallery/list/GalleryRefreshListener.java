/*
 * Routes SmartRefreshLayout gestures to loadData for the fragment's current tag: pull-down passes
 * refresh true, so paging restarts at page one, while load-more passes false, so the next page is
 * requested.
 */
package app.gallery.list;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class GalleryRefreshListener implements OnRefreshListener, OnLoadMoreListener {

  public final GalleryListFragment fragment;

  public GalleryRefreshListener(GalleryListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout layout) {
    fragment.loadData(fragment.galleryType, true);
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout layout) {
    fragment.loadData(fragment.galleryType, false);
  }

}
