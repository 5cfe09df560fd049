package ui.home.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.TaskExecutor;
import app.analytics2.AnalyticsManager;
import app.prefs.AppUtils;
import app.background.tasks.ColorFillInfoTask;
import app.files.ColorFillResource;
import app.gallery.list.BannerCallbackHolder;
import app.gallery.list.GalleryFragment;
import app.util.MessageHelper;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.LocalHolderView;
import com.rennonix.paintist.main.model.banner.BannerInfo;
import com.rennonix.paintist.main.model.banner.LargeImage;
import com.rennonix.paintist.main.model.banner.LargeImageWithText;
import com.rennonix.paintist.main.model.banner.SmallImageWithText;
import com.rennonix.paintist.main.ui.activity.ChallengeActivity;
import com.rennonix.paintist.main.ui.activity.ExploreDetailsActivity;
import com.rennonix.paintist.main.ui.activity.GreetingCardActivity;
import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;

import java.util.List;
import java.util.Objects;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class BannerAdapter extends RecyclerView.Adapter {

    /**
     * Only checked for null and then cast to GalleryFragment on a tap, so whatever is assigned
     * must be a GalleryFragment.
     */
    public BannerClickListener clickListener;
    public List<BannerInfo> banners;
    /**
     * Its fragment must be set before views are created, because that fragment's activity is
     * handed to each holder.
     */
    public BannerCallbackHolder fragment;
    public boolean loopEnabled;
    /**
     * Never read beyond the non-null check in onCreateViewHolder.
     */
    public BannerMarker marker;

    public BannerAdapter(BannerCallbackHolder fragment, List<BannerInfo> data, boolean loopEnabled) {
        this.fragment = fragment;
        this.banners = data;
        this.loopEnabled = loopEnabled;
        this.marker = new BannerMarker();
    }

    @Override
    public int getItemCount() {
        if (banners.size() == 0) {
            return 0;
        } else {
            // With looping on, each banner appears three times: 4 banners give 12 positions, 0–11,
            // and the middle copy is 4–7.
            return loopEnabled ? (banners.size() * 3) : banners.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (banners.size() == 0) {
            return 0;
        }
        if (loopEnabled) {
            // Looped positions map back to the data by modulo: position 9 with 4 banners reads
            // banner 1.
            return banners.get(position % banners.size()).getType();
        } else {
            return banners.get(position).getType();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerViewHolder bannerHolder = (BannerViewHolder) holder;
        // The modulo turns a looped position into a data index and leaves non-looped positions
        // unchanged. An empty list is never bound, because getItemCount returns 0 for it.
        position = position % banners.size();

        BannerInfo bannerInfo = banners.get(position);
        bannerHolder.updateUI(bannerInfo);
        if (clickListener != null) {
            // The handler receives the reduced index, so it can read banners directly.
            bannerHolder.itemView.setOnClickListener(new BannerClickHandler(position));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View bannerView;
        // View types come from BannerInfo.getType(): 0 pro large, 1 large only, 2 large with text,
        // 3 small with text. Any other type falls back to the large-only layout.
        switch (viewType) {
            case 0:
                bannerView = MessageHelper.inflateLayout(parent, R.layout.item_banner_large_pro,
                        parent, false);
                break;
            case 1:
                bannerView = MessageHelper.inflateLayout(parent, R.layout.item_banner_large_only,
                        parent, false);
                break;
            case 2:
                bannerView = MessageHelper.inflateLayout(parent, R.layout.item_banner_large_with_text,
                        parent, false);
                break;
            case 3:
                bannerView = MessageHelper.inflateLayout(parent,
                        R.layout.item_banner_small_with_text, parent, false);
                break;
            default:
                bannerView = MessageHelper.inflateLayout(parent, R.layout.item_banner_large_only,
                        parent, false);
                break;
        }

        Objects.requireNonNull(marker);
        // Each banner page fills the whole width of the pager
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) bannerView.getLayoutParams();
        // The margin is 0, so each page is exactly as wide as the parent. The formula converts a
        // dp margin to pixels, rounding with +0.5: a margin of 8 at density 2.0 gives 16.5, and 16
        // px is subtracted.
        int margin = 0;
        params.width = parent.getWidth()
                - (int) (margin * bannerView.getContext().getResources().getDisplayMetrics().density + 0.5f);
        bannerView.setLayoutParams(params);

        // The holder's fragment must be non-null, or requireNonNull throws. getActivity may return
        // null if the fragment is detached, and that null is passed on to LocalHolderView.
        Fragment localFragment = fragment.fragment;
        Objects.requireNonNull(localFragment);
        return new LocalHolderView(bannerView, viewType, localFragment.getActivity());
    }

    /**
     * Holds a data index, already reduced by modulo, and performs the action for that banner's
     * type when its page is tapped.
     */
    public class BannerClickHandler implements View.OnClickListener {

        public int position;

        public BannerClickHandler(int position) {
            this.position = position;
        }


        @Override
        public void onClick(View v) {
            BannerClickListener listener = clickListener;
            if (listener == null) {
                return;
            }
            BannerInfo data = banners.get(position);
            // Any listener that is not a GalleryFragment throws ClassCastException here.
            GalleryFragment f = (GalleryFragment) listener;

                switch (data.getType()) {
                    // A small banner's action URL is resolved to a local ColorFillResource. Its
                    // info is loaded by a ColorFillInfoTask on TaskExecutor, labelled
                    // "main_top_banner", and the result goes to the fragment's infoListener. No
                    // matching resource means nothing happens.
                    case 3:
                        SmallImageWithText smallBanner = (SmallImageWithText) data;
                        String sourceImageUrl = smallBanner.getSourceImageUrl();
                        FragmentActivity activity = f.getActivity();

                        if (sourceImageUrl == null || TextUtils.isEmpty(smallBanner.getActionUrl())||activity == null) {
                            return;
                        }

                        ColorFillResource resource = AppUtils.findColorFillResource(activity, smallBanner.getActionUrl());
                        if (resource != null) {

                            ColorFillInfo info = new ColorFillInfo(resource.name,
                                    resource.type, resource.draftUrl, resource.svgUrl, resource.bottomUrl == null ? "" : resource.bottomUrl);
                            // The resource's flag decides whether the info needs unlocking.
                            info.setNeedUnlock(resource.flag);
                            ColorFillInfoTask task = new ColorFillInfoTask(
                                    activity, info, "main_top_banner");
                            task.listener = f.infoListener;
                            TaskExecutor.execute(task, new Void[0]);
                        }
                        break;
                    // Compares the banner's tag case-insensitively with each gallery tagId and
                    // switches the gallery pager to the first match. With no match, the page stays
                    // the same.
                    case 1:
                        LargeImage largeBanner = (LargeImage) data;
                        String tag = largeBanner.getTag();
                        GalleryFragment.LOG.log(tag);
                        if (tag == null || f.galleryList == null) {
                            return;
                        }
                        for (int i = 0; i < f.galleryList.size(); i++) {
                            GalleryFragment.LOG.log(f.galleryList.get(i).tagId);
                            if (f.galleryList.get(i).tagId.equalsIgnoreCase(tag)) {
                                f.viewPager.setCurrentItem(i);
                                break;
                            }
                        }
                        break;
                    case 0:
                        if (!(data instanceof LargeImage)) {
                            return;
                        }
                        Context context = f.getActivity();
                        if (context == null) {
                            return;
                        }
                        LargeImage banner = (LargeImage) data;
                        String url = banner.getActionUrl();
                        if (url == null || url.isEmpty()) {
                            Toast.makeText(context, R.string.data_exception, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        url = url.toLowerCase();
                        Uri actionUri = Uri.parse(url);
                        if (!"paintist".equalsIgnoreCase(actionUri.getScheme())) {
                            Toast.makeText(context, R.string.data_exception, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String actionType = actionUri.getHost();
                        if (TextUtils.isEmpty(actionType)) {
                            Toast.makeText(context, R.string.data_exception, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        switch (actionType) {
                            case "opengroup":
                                String group_id = actionUri.getQueryParameter("group_id");
                                if(group_id == null || group_id.isEmpty()){
                                    Toast.makeText(context, R.string.data_exception, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                int groupId;
                                try {
                                    // parseInt rejects non-digits and values outside the int
                                    // range, and both lead to the toast.
                                    groupId = Integer.parseInt(group_id);
                                } catch (NumberFormatException e) {
                                    Toast.makeText(context, R.string.data_exception, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Intent intent = new Intent(context, ExploreDetailsActivity.class);
                                // The details screen is told to refresh and is given the parsed
                                // group id.
                                intent.putExtra("force_refresh", true);
                                // A non-numeric group_id shows the data_exception toast.
                                intent.putExtra("group_id", groupId);
                                context.startActivity(intent);
                                return;
                            case "opengreetingcard":
                                GreetingCardActivity.start(context);
                                return;
                            case "openchallenge":
                                ChallengeActivity.start(context);
                                return;
                            case "openupgrade":
                                ProLicenseUpgradeActivity.launch(context);
                                return;
                            default:
                                Toast.makeText(context, R.string.data_exception, Toast.LENGTH_SHORT).show();
                                return;
                        }

                    case 2:
                        LargeImageWithText largeImageWithTextBanner = (LargeImageWithText) data;
                        String imageWithTextActionUrl = largeImageWithTextBanner.getActionUrl();
                        if (imageWithTextActionUrl == null) {
                            return;
                        }
                        // True only when the scheme is paintist and the host is openfbpage; an
                        // empty URL stays false.
                        boolean isOpenFacebook = false;
                        if (!TextUtils.isEmpty(imageWithTextActionUrl)) {
                            Uri checkUri = Uri.parse(imageWithTextActionUrl.toLowerCase());
                            String domain = checkUri.getHost();
                            isOpenFacebook =
                                    "paintist".equalsIgnoreCase(checkUri.getScheme())
                                            && "openfbpage".equalsIgnoreCase(domain);
                        }

                        String targetUrl;
                        if (isOpenFacebook) {
                            targetUrl = "https://www.facebook.com/";
                            if (!TextUtils.isEmpty(imageWithTextActionUrl)) {
                                Uri uri1 = Uri.parse(imageWithTextActionUrl.toLowerCase());
                                String domain1 = uri1.getHost();
                                String id = uri1.getQueryParameter("pageid");
                                if ("paintist".equalsIgnoreCase(uri1.getScheme())
                                        && "openfbpage".equalsIgnoreCase(domain1)
                                        && !TextUtils.isEmpty(id)) {
                                    targetUrl = MessageHelper.concatStrings("https://www.facebook.com/", id);
                                }
                            }
                        } else {
                            // Any other URL is opened exactly as given, without lowercasing.
                            targetUrl = imageWithTextActionUrl;
                        }

                        Uri uri = Uri.parse(targetUrl);
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                        // The intent is started only if the activity exists and some installed app
                        // can handle it. The analytics event, named by the raw action URL, is
                        // logged only after the start.
                        if (f.getActivity() != null
                                && viewIntent.resolveActivity(f.getActivity().getPackageManager()) != null) {
                            f.getActivity().startActivity(viewIntent);
                            AnalyticsManager.getInstance().trackEvent(imageWithTextActionUrl, null);
                        }
                        break;
                }
            }
    }


}
