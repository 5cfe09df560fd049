/*
 * View contract for a greeting card screen. It shows a titled list of pictures together with local
 * card items, or an empty or error state, and it supplies its Context.
 */
package app.ui.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rennonix.paintist.main.model.LocalGreetingCardItemInfo;
import com.rennonix.paintist.main.model.PictureItemInfo;

import java.util.List;

import app.mvp.view.BaseView;

public interface GreetingCardView extends BaseView {

    void showPictures(@NonNull final String title,
                      @NonNull List<PictureItemInfo> pictureItemInfos, @NonNull List<LocalGreetingCardItemInfo> cardItemInfos);




    void showEmpty();

    void showError();

    Context getContext();
}
