/*
 * Shows one tag's pictures in a two-column grid with pull-to-refresh and load-more. loadData picks
 * the source by galleryType: "jigsaw" reads today's cached group file or fetches the group list,
 * "user_bonus" requests nothing, and any other tag requests one page from the pictures endpoint.
 * The jigsaw listener and startLoadTask both run a LoadPicsTask, which reads pictures in the
 * background, merges saved fill progress, drops finished pictures and hands the result to
 * loadListener. uiHandler messages 0, 1 and 2 redraw the list, show the tap-to-refresh text, or
 * show the empty state. onDestroyView cancels pending work and resets paging so the next onResume
 * loads again.
 */
package app.gallery.list;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.JigsawGroupInfo;
import com.rennonix.paintist.main.model.JigsawGroupItemInfo;
import com.rennonix.paintist.main.model.PicDrawInfo;
import com.rennonix.paintist.main.model.TagContentInfo;
import com.rennonix.paintist.main.ui.view.CustomClassicFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.asset.loader.GroupInfoTask;
import app.asset.loader.JigsawGroupCallback;
import app.asset.loader.JigsawLoader;
import app.billing.BillingHelper;
import app.cache.PicDrawInfoDao;
import app.common.Logger2;
import app.common.TaskExecutor;
import app.common.config.RemoteConfig;
import framework.config.ConfigKey;
import app.mvp.presenter.BasePresenter;
import app.files.CacheFiles;
import app.files.ColorFillParser;
import app.files.GsonHelper;
import app.model.Badge;
import app.model.Header;
import app.network.api.ApiClient;
import app.prefs.AppPrefs;
import app.prefs.DateUtils;
import app.ui.adapter.GalleryAdapter;
import app.asset.loader.AppContextHolder;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * 展示画作列表的Fragment
 */
public class GalleryListFragment extends PresenterFragment<BasePresenter> {

  public static final Logger2 LOGGER = Logger2.forClass(GalleryListFragment.class);

  /**
   * Last list delivered to loadListener; uiHandler message 0 rebuilds the adapter rows from it.
   */
  public List<ColorFillInfo> pictures = new ArrayList<>();
  public LoadPicsTask loadTask;
  public GalleryAdapter adapter;
  public Context context;
  public SmartRefreshLayout refreshLayout;
  public RelativeLayout emptyView;
  public ProgressBar loadingBar;
  public TextView failedText;
  public LinearLayout bonusContainer;
  public View contentContainer;
  public String galleryType;
  /**
   * Next page number to request. Once it equals totalPages + 1, every page has been loaded; for
   * example, with totalPages 3 that happens at currentPage 4.
   */
  public int currentPage = 1;
  // -1表示还没有得到总页数
  public int totalPages = -1;

  /**
   * 是否已经在{@link #onResume()}中请求过数据
   */
  public boolean started = false;

  /**
   * 拼图列表的网络请求
   */
  @Nullable
  public Call jigsawCall;

  /**
   * 分页加载的网络请求
   */
  @Nullable
  public Call pageCall;

  /**
   * Only messages with what == 1 do anything; they show the badge on the parent GalleryFragment.
   */
  public WeakFragmentHandler messageHandler;

  /**
   * The stored context is used by uiHandler and the adapter; onDetach clears it, so uiHandler then
   * skips setting text.
   */
  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override public void onDetach() {
    super.onDetach();
    this.context = null;
  }

  /**
   * Rereads the local list without the drop-in animation, so changed fill states show up.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onColorFillItemStateChange(Badge event) {
    // 状态变更，需要更新列表展示
    startLoadTask(galleryType, false);
  }

  /**
   * When a cached file for the tag already exists, the list is shown from disk right away, before
   * onResume starts the network load.
   */
  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.view_gallery_list, container, false);
    refreshLayout = root.findViewById(R.id.srl_gallery_content);
    ThinkRecyclerView listView = root.findViewById(R.id.rlv_gallery_content);
    emptyView = root.findViewById(R.id.rl_empty_view);
    loadingBar = root.findViewById(R.id.pb_data_load);
    failedText = root.findViewById(R.id.tv_download_failed);
    bonusContainer = root.findViewById(R.id.ll_bonus_container);
    contentContainer = root.findViewById(R.id.rl_gallery_content_container);
    // The refresh header and footer are only tinted when a context is available; otherwise the
    // layout keeps its own defaults.
    Context context = getContext();
    if (context != null) {
      ClassicsHeader header = new ClassicsHeader(context, null);
      header.setAccentColor(ContextCompat.getColor(header.getContext(), R.color.colorPrimary));
      refreshLayout.setRefreshHeader(header);
      CustomClassicFooter footer = new CustomClassicFooter(context);
      footer.setAccentColor(ContextCompat.getColor(footer.getContext(), R.color.colorPrimary));
      refreshLayout.setRefreshFooter(footer);
    }

    GalleryRefreshListener listener = new GalleryRefreshListener(this);
    refreshLayout.setOnRefreshListener(listener);
    refreshLayout.setOnLoadMoreListener(listener);
    listView.setHasFixedSize(true);
    listView.setLayoutManager(new GridLayoutManager(this.context, 2));
    listView.setEmptyView(emptyView);

    adapter = new GalleryAdapter(this.context);
    adapter.clickListener = new TagItemListener(this);
    failedText.setOnClickListener(new ProgressClickListener(this));
    listView.setAdapter(adapter);
    emptyView.setOnClickListener(new GalleryListRetryClickListener(this));
    listView.addOnScrollListener(new TagScrollListener(this));

    Button button = root.findViewById(R.id.btn_join_in);
    button.setOnClickListener(new BonusClickListener(this));

    LOGGER.info("tag name ==> " + galleryType);
    File file = CacheFiles.getTagFile(this.context, galleryType);
    if (file.exists() && galleryType.equals(galleryType)) {
      startLoadTask(galleryType, false);
    }

    return root;
  }

  /**
   * The tag type comes from the "type" argument. The isRegistered check stops a second register
   * call for the same subscriber, which EventBus rejects.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      galleryType = args.getString("type");
    }
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * The background task, handler messages and both HTTP calls are dropped so no result reaches a
   * destroyed view. Paging and the started flag are reset so the recreated view loads from
   * scratch.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    // 释放任务
    cancelLoadTask();
    // 移除handler
    if (uiHandler != null) {
      uiHandler.removeCallbacksAndMessages(null);
    }
    if (messageHandler != null) {
      messageHandler.removeCallbacksAndMessages(null);
    }
    if (jigsawCall != null) {
      if (!jigsawCall.isCanceled()) {
        jigsawCall.cancel();
      }
      jigsawCall = null;
    }
    if (pageCall != null) {
      if (!pageCall.isCanceled()) {
        pageCall.cancel();
      }
      pageCall = null;
    }
    // 复位
    this.currentPage = 1;
    this.totalPages = -1;
    this.started = false;
  }

  /**
   * Loads only once per view. The refresh flag is true while no page count is known (-1) or the
   * count is 0.
   */
  @Override public void onResume() {
    super.onResume();
    if (!started) {
      started = true;
      boolean refresh = totalPages < 1;
      loadData(galleryType, refresh);
    }
  }

  /**
   * Pro users never see ads. Otherwise the list is redrawn only when the remote flag is on, so
   * buildDisplayItems can insert the ad row.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNativeAndBannerAdLoaded(Header event) {
    Context context = getContext();
    if (context == null) return;
    boolean isProUser = BillingHelper.getInstance(context).isProUser();
    if (isProUser) return;

    RemoteConfig config = RemoteConfig.getInstance();
    ConfigKey param = config.getParameter("app_ShowGalleryNativeAdItem");
    boolean showNativeAd = config.getBoolean(param, false);

    if (showNativeAd) {
      // 广告已加载, 重绘列表以展示广告项
      if (adapter != null) {
        uiHandler.sendEmptyMessage(0);
      }
    }
  }

  /**
   * Picks the request for dataType. The jigsaw branch and the tag branch each cancel their own
   * earlier call first, so at most one of each is pending. The refresh flag only affects tag
   * paging.
   */
  public final void loadData(String dataType, boolean refresh) {
    Context context = getContext();
    if (context == null) return;

    if ("jigsaw".equals(dataType)) {
      if (jigsawCall != null) {
        if (!jigsawCall.isCanceled()) {
          jigsawCall.cancel();
        }
        jigsawCall = null;
      }
      JigsawLoader.JigsawListener requestListener = new GroupListener(context, this) {
        @Override public void onGroupLoaded(@Nullable JigsawGroupInfo info) {

          // dataType is the value captured when loadData ran. If the fragment has switched type
          // since then, the late result is dropped.
          if (!dataType.equals(galleryType)) {
            // 数据返回时页面类型已经变化, 不做处理
            return;
          }
          if (info == null) {
            LOGGER.error("requestJigsawGroupList ===> info == null", null);
            if (uiHandler != null) {
              uiHandler.sendEmptyMessage(2);
            }
            return;
          }
          List<JigsawGroupItemInfo> jigsaws = info.getJigsawGroups();
          if (jigsaws == null) return;

          // Flattens all groups into one list. Null groups are skipped and groups without a
          // picture list add nothing.
          List<ColorFillInfo> pics = new ArrayList<>();
          for (JigsawGroupItemInfo child : jigsaws) {
            if (child == null) continue;
            List<ColorFillInfo> itemPics = child.getPicItems();
            if (itemPics == null) {
              itemPics = new ArrayList<>();
            }
            pics.addAll(itemPics);
          }
          cancelLoadTask();

          // The list is passed in so the task skips its own disk read. needsRefresh decides
          // whether the drop-in animation runs.
          loadTask = new LoadPicsTask(context, "jigsaw", pics, needsRefresh());
          loadTask.listener = loadListener;
          TaskExecutor.execute(loadTask, new Void[] { });
        }
      };
      JigsawLoader loader = JigsawLoader.JigsawHolder.instance;
      File outFile = CacheFiles.getTagFile(context, "jigsaw");

      // 缓存文件是否是今天写入的
      boolean todayLast = DateUtils.formatDay(System.currentTimeMillis())
        .equals(outFile.exists() ? DateUtils.formatDay(outFile.lastModified()) : "0");

      // A file written today is read through a GroupInfoTask posted on the loader's main handler,
      // which is created on first use. Otherwise the list is requested from the server, and the
      // callback gets outFile.
      if (todayLast) {
        GroupInfoTask task = new GroupInfoTask(loader, requestListener, context);
        if (loader.mainHandler == null) {
          loader.mainHandler = new JigsawLoader.JigsawMainHandler();
        }
        loader.mainHandler.post(task);
      } else {
        ApiClient apiClient = ApiClient.getInstance(context);
        JigsawGroupCallback callback = new JigsawGroupCallback(
          loader,
          requestListener,
          context,
          outFile
        );
        Uri.Builder parsedUri = Uri.parse(ApiClient.getServerUrl(apiClient.appContext) + "/v2/pictures/jigsaws").buildUpon();
        apiClient.appendCommonQuery(parsedUri);
        OkHttpClient httpClient = apiClient.httpClient;
        Request request = new Request.Builder()
          .url(parsedUri.build().toString())
          .build();
        Call call = httpClient.newCall(request);
        jigsawCall = call;
        call.enqueue(callback);

      }
    } else if ("user_bonus".equals(dataType)) {
      // 奖励页不需要请求数据
    } else {
      // Computed before the request and handed to the callback, so it reflects the cache state at
      // the time of the request.
      boolean needsUpdate = needsRefresh();

      // An empty tag cannot be requested, so the tap-to-refresh text is shown instead.
      if (TextUtils.isEmpty(dataType)) {
        if (uiHandler != null) {
          uiHandler.sendEmptyMessage(1);
        }
      } else {
        // Pull-to-refresh starts paging again at page 1 with the total unknown.
        if (refresh) {
          this.currentPage = 1;
          this.totalPages = -1;
        } else if (totalPages == -1) {
          // 首次请求时从本地缓存初始化分页数据
          File outFile = new File(CacheFiles.getTagDir(this.context), dataType);
          String outString = ColorFillParser.readFileText(outFile);
          TagContentInfo info = GsonHelper.getInstance().fromJson(outString, TagContentInfo.class);
          if (info != null) {
            this.currentPage = info.getPageNum() + 1;
            this.totalPages = info.getTotalPages();
          }
        }
        // While the total is unknown (-1), the target is 0, which currentPage (starting at 1)
        // never equals, so a request is made. With totalPages 5 and currentPage 6, the footer
        // instead closes with no more data.
        boolean pageFinish = currentPage == totalPages + 1;
        if (pageFinish) {
          finishRefresh(true);
        } else {
          Context nulledCtx = getContext();
          if (nulledCtx != null) {
            if (pageCall != null) {
              if (!pageCall.isCanceled()) {
                pageCall.cancel();
              }
              pageCall = null;
            }
            final Context ctx = nulledCtx;
            ApiClient apiClient = ApiClient.getInstance(ctx);
            // The page size comes from remote config with a default of 60, then is narrowed to
            // int.
            long size = RemoteConfig.getInstance().getLong("app_LoadMorePageSize", 60L);
            int pageSize = (int) size;
            int page = currentPage;
            TagContentCallback callback = new TagContentCallback(
              this,
              ctx,
              dataType,
              refresh,
              needsUpdate
            );
            Uri.Builder builder = Uri.parse(apiClient.buildPicturesUrl()).buildUpon();
            apiClient.appendCommonQuery(builder);
            OkHttpClient httpClient = apiClient.httpClient;
            Request request = new Request.Builder()
              .url(builder
                .appendQueryParameter("tag", dataType)
                .appendQueryParameter("page_size", pageSize + "")
                .appendQueryParameter("page_num", page + "")
                .build().toString()
              ).build();
            Call call = httpClient.newCall(request);
            pageCall = call;
            call.enqueue(callback);
          }
        }
      }
    }
  }

  /**
   * Both the header and the footer close after 500 ms. The argument becomes the footer's
   * no-more-data flag: the all-pages-loaded path passes true, the other callers pass false.
   */
  public final void finishRefresh(boolean success) {
    if (refreshLayout == null) return;
    refreshLayout.finishRefresh(500, true, Boolean.FALSE);
    refreshLayout.finishLoadMore(500, true, success);
  }

  /**
   * Only the featured tag can count as a first request. The stored flag defaults to true while
   * unset.
   */
  public final boolean isFirstRequest() {
    Context context = getContext();
    if (context == null) return false;
    boolean isFirst = false;
    if ("featured".equals(galleryType)) {
      SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
      isFirst = prefs == null || prefs.getBoolean("is_first_time_request_first_tag", true);
    }
    return isFirst;
  }

  /**
   * True when the tag's cache file is missing or was last written on another day, for example
   * yesterday, or when isFirstRequest holds.
   */
  public final boolean needsRefresh() {
    Context context = getContext();
    if (context == null) return false;
    boolean needsUpdate = false;
    if (!TextUtils.isEmpty(galleryType)) {
      File outFile = CacheFiles.getTagFile(context, galleryType);
      String today = DateUtils.formatDay(System.currentTimeMillis());
      String past = DateUtils.formatDay(outFile.lastModified());
      needsUpdate = !today.equals(past) || !outFile.exists();
    }
    return needsUpdate || isFirstRequest();
  }

  /**
   * Cancels the running task first so that only one listener result arrives. No list is passed, so
   * the task reads from the jigsaw loader or the tag file.
   */
  public final void startLoadTask(String type, boolean refresh) {
    FragmentActivity activity = getActivity();
    if (activity == null) return;

    cancelLoadTask();
    loadTask = new LoadPicsTask(activity, type, refresh);
    loadTask.listener = loadListener;
    TaskExecutor.execute(loadTask, new Void[] { });
  }

  /**
   * cancel(true) may interrupt the background work. A cancelled AsyncTask skips onPostExecute, so
   * loadListener is not called for it.
   */
  public final void cancelLoadTask() {
    if (loadTask != null) {
      if (!loadTask.isCancelled()) {
        loadTask.cancel(true);
      }
      loadTask = null;
    }
  }

  /**
   * Receives LoadPicsTask results on the main thread.
   */
  public final LoadPicsTask.LoadListener loadListener = new LoadPicsTask.LoadListener() {
    @Override public void onStart(String type) {
    }

    // Rebuilds the rows and keeps the list for later redraws. An empty list shows the empty state,
    // and any other list triggers a redraw. On refresh, after 1.3 s the content slides down 60 dp
    // over 300 ms, and TranslateInAnimatorListener gets that same offset.
    @Override public void onLoaded(List<ColorFillInfo> pics, boolean refresh) {
      LOGGER.info("load local json data ==> " + pics.size());
      adapter.setData(buildDisplayItems(pics), galleryType);
      pictures = pics;
      if (pics.size() == 0) {
        uiHandler.sendEmptyMessage(2);
      } else {
        uiHandler.sendEmptyMessage(0);
      }
      finishRefresh(false);
      if (refresh && contentContainer != null) {
        Context context = getContext();
        if (context != null) {
          int newH = AppContextHolder.dpToPx(context, 60.0F);
          ObjectAnimator animator = ObjectAnimator.ofFloat(
            contentContainer,
            "translationY",
            0,
            newH
          );
          animator.setDuration(300);
          animator.addListener(new TranslateInAnimatorListener(GalleryListFragment.this, newH));
          animator.setStartDelay(1300L);
          animator.start();
        }
      }
    }
  };

  /**
   * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
   * every view change below runs there.
   */
  @SuppressLint("HandlerLeak") public Handler uiHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          adapter.setData(buildDisplayItems(pictures), galleryType);
          break;
        // Load failure: the bonus tab shows its join panel, and other tabs show the tap-to-refresh
        // text. In both cases the spinner is hidden and refreshing stops.
        case 1:
          if ("user_bonus".equals(galleryType)) {
            bonusContainer.setVisibility(View.VISIBLE);
            failedText.setVisibility(View.GONE);
          } else {
            if (context != null) {
              failedText.setText(Html.fromHtml(context.getString(R.string.msg_tap_fresh)));
            }
            failedText.setVisibility(View.VISIBLE);
          }
          adapter.setData(buildDisplayItems(pictures), galleryType);
          loadingBar.setVisibility(View.GONE);
          finishRefresh(false);
          break;
        // Empty result: the empty view stops reacting to taps, the adapter is cleared and the
        // spinner is hidden.
        case 2:
          emptyView.setOnClickListener(null);

          if ("user_bonus".equals(galleryType)) {
            bonusContainer.setVisibility(View.VISIBLE);
            failedText.setVisibility(View.GONE);
          } else {
            if (context != null) {
              failedText.setText(context.getString(R.string.msg_no_artworks));
            }
            failedText.setVisibility(View.VISIBLE);
          }
          adapter.setData(null, galleryType);
          loadingBar.setVisibility(View.GONE);
          break;
      }
    }
  };

  /**
   * 去掉字符串开头的BOM(\ufeff)字符
   */
  @NonNull public final String stripBom(@NonNull String text) {
    String bom = "\ufeff";
    boolean prefix = text.startsWith(bom);
    return prefix ? stripBom(text.substring(1)) : text;
  }

  /**
   * 非付费用户在featured和new标签的第5项后展示原生广告
   */
  @NonNull
  public final List buildDisplayItems(@Nullable List dataItems) {
    List displayItems = new ArrayList();
    if (dataItems == null) return displayItems;

    Context ctx = getContext();
    if (ctx == null) return displayItems;

    BillingHelper service = BillingHelper.getInstance(ctx);
    boolean isProUser = service.isProUser();

    boolean isSpecialType = "featured".equals(galleryType) || "new".equals(galleryType);
    boolean isGalleryTag = isSpecialType;

    int length = dataItems.size();
    for (int index = 0; index < length; index++) {
      Object item = dataItems.get(index);
      displayItems.add(new GalleryAdapter.ColorItem((ColorFillInfo) item));
      boolean hitIndex = index == 4;
      if (isGalleryTag && hitIndex && !isProUser) {
        RemoteConfig config = RemoteConfig.getInstance();
        ConfigKey param = config.getParameter("app_ShowGalleryNativeAdItem");
        boolean show = config.getBoolean(param, false);
        if (show) {
          displayItems.add(new GalleryAdapter.AdItem());
        }
      }
    }
    return displayItems;
  }

  /**
   * Jigsaw list listener of one page; the download notifiers reach the page through outer.
   */
  public abstract static class GroupListener implements JigsawLoader.JigsawListener {
    public final Context context;
    public final GalleryListFragment outer;

    public GroupListener(Context context, GalleryListFragment outer) {
      this.context = context;
      this.outer = outer;
    }
  }

  /**
   * Callable from the network thread: the state change is posted to uiHandler.
   */
  public final void setRefreshing(final boolean refreshing) {
    if (uiHandler != null) {
      uiHandler.post(new Runnable() {
        @Override public void run() {
          updateState(refreshing);
        }
      });
    }
  }

  /**
   * The featured tag is the first tab of the gallery.
   */
  public final boolean isFirstTag() {
    return "featured".equals(galleryType);
  }

  /**
   * Leaves the loading state: hides the spinner and closes the refresh header and footer.
   */
  public final void updateState(boolean loading) {
    if (loadingBar != null) {
      loadingBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
    if (!loading) {
      finishRefresh(false);
    }
  }

  /**
   * A weak reference keeps queued messages from holding the fragment. Once the fragment is
   * collected, messages are ignored.
   */
  public static class WeakFragmentHandler extends Handler {

    public final WeakReference<GalleryListFragment> fragmentRef;

    public WeakFragmentHandler(@NonNull GalleryListFragment fragment) {
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      GalleryListFragment fragment = fragmentRef.get();
      if (fragment == null) return;
      if (msg.what == 1) {
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof GalleryFragment) {
          ((GalleryFragment) parent).setBadgeVisible(true);
        }
      }
    }
  }

  /**
   * 读取本地列表，并根据已保存的填色进度更新或移除已完成的图片
   */
  public static class LoadPicsTask extends AsyncTask<Void, Void, List<ColorFillInfo>> {

    @SuppressLint("StaticFieldLeak") public final Context appContext;
    public final String galleryType;
    public final boolean refreshing;
    public List<ColorFillInfo> pictures;
    public LoadListener listener;

    public LoadPicsTask(Context context, String type, boolean refresh) {
      appContext = context.getApplicationContext();
      galleryType = type;
      refreshing = refresh;
    }

    public LoadPicsTask(@NonNull Context context, @NonNull String type,
        @NonNull List<ColorFillInfo> data, boolean refresh) {
      appContext = context.getApplicationContext();
      galleryType = type;
      pictures = data;
      refreshing = refresh;
    }

    @Override public void onPreExecute() {
      super.onPreExecute();
      if (listener != null) {
        listener.onStart(galleryType);
      }
    }

    /**
     * For each saved drawing with a nonzero seed count, finished pictures are removed from the
     * list when the network is not blocked. The remaining matching pictures get their progress:
     * for example, 12 saved points out of 40 seeds show as 12/40.
     */
    @Override public List<ColorFillInfo> doInBackground(Void... voids) {
      if (appContext == null) return null;
      LOGGER.info("load local json ===> " + galleryType);
      List<ColorFillInfo> dataPics = pictures;

      if (dataPics == null) {
        if ("jigsaw".equals(galleryType)) {
          JigsawLoader loader = JigsawLoader.JigsawHolder.instance;
          List<ColorFillInfo> jigsawPics = new ArrayList<>();
          JigsawGroupInfo info = loader.loadGroupInfo(appContext);
          if (info != null) {
            List<JigsawGroupItemInfo> groups = info.getJigsawGroups();
            if (groups != null) {
              for (JigsawGroupItemInfo group : groups) {
                if (group == null) continue;
                List<ColorFillInfo> picItems = group.getPicItems();
                if (picItems != null) {
                  jigsawPics.addAll(picItems);
                }
              }
            }
          }
          dataPics = jigsawPics;
        } else {
          File tagFile = CacheFiles.getTagFile(appContext, galleryType);
          dataPics = ColorFillParser.parseColorFillInfoList(tagFile);
        }
      }
      LOGGER.info("size ===> " + dataPics.size());

      List<ColorFillInfo> completeList = new ArrayList<>();
      PicDrawInfoDao dao = new PicDrawInfoDao(appContext);

      List<PicDrawInfo> updateInfos = dao.loadAll();
      for (PicDrawInfo updateInfo : updateInfos) {
        int count = updateInfo.getTotalSeedCount();
        if (count == 0) continue;

        if (!AppPrefs.isNetworkBlocked(appContext)) {
          for (ColorFillInfo colorFill : dataPics) {
            if (colorFill.getId().equals(updateInfo.getId())) {
              boolean wasFilled = updateInfo.isFillFinished();
              if (wasFilled) {
                completeList.add(colorFill);
              }
            }
          }
        }

        // completeList is not reset for each record, so earlier removals repeat; removing a
        // picture that is already gone changes nothing.
        for (ColorFillInfo complete : completeList) {
          dataPics.remove(complete);
        }

        for (ColorFillInfo colorFill : dataPics) {
          if (colorFill.getId().equals(updateInfo.getId())) {
            colorFill.setCurrentCount(updateInfo.getPointList().size());
            colorFill.setTotalCount(updateInfo.getTotalSeedCount());
          }
        }
      }

      return dataPics;
    }

    /**
     * Runs on the main thread and passes the refresh flag through, so the listener can decide on
     * the animation.
     */
    @Override public void onPostExecute(List<ColorFillInfo> infoList) {
      super.onPostExecute(infoList);
      if (listener != null) {
        listener.onLoaded(infoList, refreshing);
      }
    }

    public interface LoadListener {
      void onLoaded(List<ColorFillInfo> pics, boolean refresh);

      void onStart(String type);
    }
  }
}
