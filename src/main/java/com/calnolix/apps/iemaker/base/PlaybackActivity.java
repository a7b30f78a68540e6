/*
 * An activity that plays a recorded course from a local folder or a URL, or shows the same course
 * as editable slide pages. onCreate reads the intent extras, picks a layout by orientation and
 * binds the views, then calls either showSlideMode or startPlayback. Playback loads
 * course_index.xml asynchronously and drives a PlaybackController that owns the seek bar, the time
 * labels and the play button. Slide mode loads page_index.xml into a SlideEditor once the
 * TouchView has been laid out. The listener objects built from this activity share its
 * package-private fields (recordItems, trackItems, sections, pageInfos and both controllers), and
 * button actions pass through a 600 ms throttle.
 */
package com.calnolix.apps.iemaker.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtalin.apps.views.HorizontalListView;
import com.calnolix.apps.aidl.CollectParams;
import com.calnolix.apps.aidl.CourseAction;
import com.calnolix.apps.iemaker.base.data.CourseShareData;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordItem;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordTrackItem;
import com.calnolix.apps.iemaker.base.data.SectionData;
import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInPlaybackParam;
import com.calnolix.apps.iemaker.base.ooshare.ControlHandler;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.ooshare.SharePlayControler;
import com.calnolix.apps.iemaker.base.playback.CourseDownloader;
import com.calnolix.apps.iemaker.base.playback.NameResolver;
import com.calnolix.apps.iemaker.base.playback.PathResolver;
import com.calnolix.apps.iemaker.base.playback.PlaybackController;
import com.calnolix.apps.iemaker.base.playback.PlaybackParamProvider;
import com.calnolix.apps.iemaker.base.playback.ProgressCallback;
import com.calnolix.apps.iemaker.base.playback.PathResultCallback;
import com.calnolix.apps.iemaker.base.playback.SlideEditor;
import com.calnolix.apps.iemaker.base.playback.TrackListener;
import com.calnolix.apps.iemaker.base.media.xml.PageListListener;
import com.calnolix.apps.iemaker.base.media.xml.PageListLoader;
import com.calnolix.apps.iemaker.base.media.xml.RecorderDataLoader;
import com.calnolix.apps.iemaker.base.media.xml.RecorderLoadListener;
import com.calnolix.apps.iemaker.base.widget.SeekbarView;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.calnolix.apps.iemaker.base.widget.VolumeControlPanel;
import com.calnolix.apps.resources2.ColorResources;
import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.StringResources;
import com.calnolix.apps.resources2.ViewIds;
import com.calnolix.apps.share.ShareCallback;
import com.calnolix.apps.share.ShareController;
import com.calnolix.apps.share.ShareData;
import com.osastudio.apps.BaseActivity;
import com.umeng.socialize.media.UMVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackActivity extends BaseActivity implements ShareCallback {
    /**
     * Builds the list of jump targets for previous/next section from the course records. Returns
     * null, never an empty list, when the track list is null or empty or when no record qualifies.
     * mRecordId is the record's index in items, and mRecordTrackId is the index of the track whose
     * mTitle matches the record's track name. A record whose JSON fails to parse is logged and
     * skipped.
     */
    final ArrayList<SectionData> buildSectionList(ArrayList<RecordItem> items,
            ArrayList<RecordTrackItem> trackList) {
        String section_attr;
        ArrayList<SectionData> sectionList = null;
        if (trackList != null && trackList.size() > 0) {
            String trackName = null;
            int trackId = 0;
            // Only records whose "sortid" is one of the four listed values become sections. Every
            // other record is passed over but still counts toward the indexes.
            for (int i = 0; i < items.size(); i++) {
                RecordItem item = items.get(i);
                try {
                    JSONObject result = new JSONObject(item.mJSONString);
                    section_attr = result.getString("sortid");
                    if (section_attr.equals("pdfpage") || section_attr.equals("whiteboard")
                            || section_attr.equals("videothumb")
                            || section_attr.equals("audio")) {
                        SectionData section = new SectionData();
                        section.mRecordId = i;
                        if (item.mTrackName != null) {
                            // The track is looked up again only when the track name changes. A
                            // record with a null track name, or the same name as the previous
                            // record, keeps the previous trackId. A name that matches no track
                            // also leaves trackId unchanged.
                            if (trackName == null || !item.mTrackName.equals(trackName)) {
                                trackName = item.mTrackName;
                                for (int j = 0; j < trackList.size(); j++) {
                                    if (trackList.get(j).mTitle != null
                                            && trackList.get(j).mTitle.equals(trackName)) {
                                        // The first title that matches wins, so a duplicate title
                                        // always resolves to the earlier track.
                                        trackId = j;
                                        break;
                                    }
                                }
                            }
                        }
                        section.mRecordTrackId = trackId;
                        section.mRelaMilliSeconds = item.mStartTime;

                        // absolute time = start time within the track plus the durations of all earlier tracks
                        long totalTime = item.mStartTime;
                        // Example: the tracks last 10000 and 20000 ms, and a record in track 1
                        // starts at 3000 ms. The loop adds 10000, so mAbsoMilliSeconds is 13000. A
                        // record in track 0 keeps 3000.
                        if (trackId > 0) {
                            for (int j = 0; j < trackId; j++) {
                                totalTime += trackList.get(j).mDuration;
                            }
                        }
                        section.mAbsoMilliSeconds = totalTime;
                        // "pagename" is optional, and mSectionRes stays unset when it is missing
                        // or JSON null.
                        if (!result.isNull("pagename")) {
                            section.mSectionRes = result.getString("pagename");
                        }
                        // The list is created lazily, which is why callers must treat a null
                        // result as "no sections".
                        if (sectionList == null) {
                            sectionList = new ArrayList<SectionData>();
                        }
                        sectionList.add(section);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return sectionList;
    }

    /**
     * Static, so the flag is shared by every instance of this activity. onCreate clears it and
     * onDestroy sets it.
     */
    private static boolean isDestroyed = false;
    protected View playbackRootLayout;
    TouchView touchView = null;

    protected String path = null;
    String fileName = null;

    long lastSeekTime = 0;

    String pendingFile = null;

    // utility properties
    protected PlaybackController playbackController = null;

    RecorderDataLoader courseIndexLoader = null;
    ProgressBar progressBar = null;
    CourseDownloader onlinePageLoader = null;

    ArrayList<SectionData> sections = null;
    int pendingRecordIndex = -1;

    ArrayList<RecordTrackItem> trackItems = null;
    ArrayList<RecordItem> recordItems = null;

    private String onlineCachePath = null;
    private int userId = 0;
    VolumeControlPanel volumePanel = null;
    private int lastVolume = 0;

    /**
     * Forwards only after showSharePlayControl has created the controller. Before that the call
     * does nothing.
     */
    void syncSharePlayStatus(int state) {
        if (sharePlayControler != null) {
            sharePlayControler.syncShareplayStatus(state);
        }
    }

    // control views
    ImageView playButton = null;
    TextView timeText = null;
    TextView totalTimeText = null;

    private View topBar = null;
    private View backButton = null;
    protected View closeButton = null;

    protected View shareButton = null;

    protected View sharePlayButton = null;

    protected View collectButton = null;

    protected View praiseButton = null;

    protected View controlBar = null;
    protected View rewindButton = null;
    protected View forwardButton = null;
    protected View optionButton = null;
    protected ViewGroup toolbarContainer = null;

    private boolean pendingPlay = false;

    SeekbarView seekBar = null;
    private View slideLeftBar = null;
    private View prevButton = null;
    private View nextButton = null;
    private View playbackButton = null;

    private void bindSeekBar(SeekbarView seekBar) {
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * At most one pending auto-hide timer exists. scheduleHideControls cancels the old one before
     * creating a new one.
     */
    private Timer hideTimer = null;
    /**
     * Sets up slide pages in the container variant. It needs the size of touch_parent, which is
     * only known after layout. If the TouchView is not laid out yet, it registers an
     * ImageLayoutFinishListener with the same arguments, so the work runs later. When touch_parent
     * is missing, the size passed is 0x0. The listener is cleared after setup so that a later
     * layout pass does not run setup again.
     */
    final void layoutPlayback(TouchView ev,
            ArrayList<PageInfo> pgi, String resPath,
            ViewGroup mainLayout, ListView listView, HorizontalListView menuView,
            FrameLayout menuLayout, ImageView stateButton) {
        if (touchView.isAlreadyLayout()) {
            View touchParentView = findViewById(ViewIds.touch_parent);
            int width = 0;
            int height = 0;
            if (touchParentView != null) {
                width = touchParentView.getWidth();
                height = touchParentView.getHeight();
            }
            pageController.setup(ev, pgi, resPath, mainLayout, listView,
                    menuView, menuLayout, stateButton, width, height);
            pageController.setPlaybackProvider(pageSetCallback);
            touchView.setLayoutFinishListener(null);
        } else {
            touchView.setLayoutFinishListener(new ImageLayoutFinishListener(this, ev, pgi,
                    resPath, mainLayout, listView, menuView, menuLayout, stateButton));
        }
    }

    /**
     * The list-and-resolver variant of layoutPlayback, with the same rule: set up now if laid out,
     * otherwise defer through PageLayoutFinishListener. The progress bar and resolver are handed
     * on to the SlideEditor.
     */
    final void layoutPlaybackWithList(TouchView ev, ArrayList<PageInfo> pgi,
            String resPath, ListView listView, HorizontalListView menuView,
            PathResolver callback, ProgressBar progressBar) {
        if (touchView.isAlreadyLayout()) {
            View touchParentView = findViewById(ViewIds.touch_parent);
            int width = 0;
            int height = 0;
            if (touchParentView != null) {
                width = touchParentView.getWidth();
                height = touchParentView.getHeight();
            }
            pageController.setup(ev, pgi, resPath, listView, menuView,
                    callback, progressBar, width, height);
            pageController.setPlaybackProvider(pageSetCallback);
            touchView.setLayoutFinishListener(null);
        } else {
            touchView.setLayoutFinishListener(new PageLayoutFinishListener(this, ev, pgi,
                    resPath, listView, menuView, callback, progressBar));
        }
    }

    protected NormalProperty normalProperty = null;
    /**
     * Bound in onCreate and unbound in onDestroy. The two calls must stay paired.
     */
    private PlaybackServiceConnection serviceConnection =
            new PlaybackServiceConnection(this);
    public boolean paused = false;
    /**
     * resumePlayback creates a new PlaybackController only when this is true and no controller
     * exists.
     */
    boolean playbackReady = false;

    private boolean showSharePlay = true;
    /**
     * startPlayback sets this to true. resumePlayback reloads the course into the TouchView only
     * while it is true.
     */
    public boolean needsLayout = true;

    protected SlideEditor pageController = null;
    ListView thumbList = null;
    HorizontalListView thumbHorizontalList = null;
    private View thumbListGroup = null;
    FrameLayout menuLayout = null;
    ImageView stateButton = null;

    /**
     * Walks the page tree depth-first, recursing into subPages, and points every page's audio at
     * the current pageController's audio callback. It does nothing for a null or empty list or
     * when no page controller exists, so it must run after pageController is created.
     */
    void attachPageResources(List<PageInfo> pages) {
        if (pages == null || pages.size() <= 0 || pageController == null) {
            return;
        }
        for (PageInfo p : pages) {
            if (p.audioInfo != null) {
                p.audioInfo.setCallback(pageController.getAudioCallback());
            }
            if (p.subPages != null && p.subPages.size() > 0) {
                attachPageResources(p.subPages);
            }
        }
    }

    private LinearLayoutCallback attachedBarPresenter = null;

    protected LinearLayout attachedBar = null;

    /**
     * Set from the "playback_type" extra. In onCreate the values 16, 18 and 19 override the slide
     * flags, and bindViews hides playbackButton for 18.
     */
    int playbackType = 0;
    protected boolean isSlideMode = false;
    private boolean slideShowEnabled = true;
    boolean hasResourceFolder = true;

     /**
      * Chooses the landscape or portrait layout in onCreate. In startPlayback, attachedBar is
      * hidden only in landscape.
      */
     protected int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    /**
     * True only when the folder exists and contains page_index.xml. A null path gives false.
     */
    public static boolean hasPlaybackIndex(String path) {
        boolean fileExist = false;
        if (path != null) {
            fileExist = new File(path).exists();
            if (fileExist) {
                String indexFileName = BaseUtils.joinPath(path,
                        "page_index.xml");
                fileExist = new File(indexFileName).exists();
            }
        }
        return fileExist;
    }

    /**
     * A plain prefix test with no parsing. Any non-empty string that begins with "http" counts,
     * and that already includes "https".
     */
    final boolean isUrl(String url) {
        return (!TextUtils.isEmpty(url))
                && (url.startsWith("http") || url.startsWith("https"));
    }

    /**
     * The CourseDownloader is created on first use and shared with loadOnlinePlayback. Both
     * therefore use the cache path and collect parameter captured at that first creation.
     */
    private void loadOnlineCourse(String url) {
        if (onlinePageLoader == null) {
            onlinePageLoader = new CourseDownloader(this, handler, new PlaybackErrorListener(this),
                    onlineCachePath, collectParams != null ? collectParams.p : null);
        }
        onlinePageLoader.loadCourseIndex(url, pageListener);
    }

    /**
     * The progress bar is made visible before the page index download starts. Unlike
     * loadOnlineCourse, this reports to onlineLoadListener.
     */
    private void loadOnlinePlayback(String url) {
        if (progressBar != null) {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        if (onlinePageLoader == null) {
            onlinePageLoader = new CourseDownloader(this, handler, new PlaybackErrorListener(this),
                    onlineCachePath, collectParams != null ? collectParams.p : null);
        }
        onlinePageLoader.loadPageIndex(url, onlineLoadListener);
    }

    protected ShareManager oosShareManager = null;
    protected CourseShareData courseShareData;
    protected CourseShareData shareCourseData;
    protected CollectParams collectParams;
    SharePlayControler sharePlayControler = null;

    private ControlHandler shareListener = new CurrentPageShareListener(this);

    /**
     * When a share peer is active, the course is sent to the peer and the control dialog opens
     * instead of local playback. startPlayback returns early on true. The dialog title is the last
     * path segment: for "/sdcard/c1/", File.getName gives "c1".
     */
    private boolean shareIfConnected(String currentPath) {
        boolean connected = false;
        if (oosShareManager != null && oosShareManager.getActiveShareBoxPeer() != null) {
            oosShareManager.sendLocalCourseShare(currentPath);
            File f = new File(currentPath);
            showSharePlayControl(f.getName());
            connected = true;
        }
        return connected;
    }

    /**
     * Creates and shows the dialog only once. While sharePlayControler is non-null, later calls do
     * nothing. The dialog cannot be cancelled with back, so it is closed through its own controls
     * and then reaches the dismiss listener.
     */
    private void showSharePlayControl(String path) {
        if (sharePlayControler == null) {
            sharePlayControler = new SharePlayControler(
                    this, path, oosShareManager, shareListener);
            sharePlayControler.setCancelable(false);
            sharePlayControler.show();
            sharePlayControler.setOnDismissListener(new PlaybackDismissListener(this));
        }
    }

    protected SlideInPlaybackParam slideParam;

    /**
     * This one handler is passed to every loader, controller and share manager created in this
     * activity.
     */
    Handler handler = new PlaybackActivityHandler(this);

    /**
     * It starts at construction time, so canTriggerAction rejects actions in the first 600 ms
     * after the activity is created.
     */
    long lastActionTime = System.currentTimeMillis();

    // listeners
    private RecorderLoadListener courseLoadCallback = new PlaybackRecordLoadListener(this);
    private SeekbarView.OnSeekBarChangeListener seekBarListener = new PlaybackSeekBarListener(this);
    TrackListener playbackListener = new PlaybackCompleteListener(this);
    private PathResultCallback pageListener = new ResourceLoadListener(this);
    RecorderLoadListener sectionCallback = new CacheReadyListener(this);
    PlaybackTrackListener sectionDownloadListener = null;

    /**
     * Installed as the path resolver only when resumePlayback creates the controller. The
     * controller created in startPlayback does not get it.
     */
    NameResolver playbackCallback = new PagePathProvider(this);

    ArrayList<PageInfo> pageInfos = null;

    int lastRecordIndex = -1;
    int lastTrackIndex = -1;
    private PageListListener pageLoadListener = new PageListLoadListener(this);

    private ProgressCallback onlineLoadListener = new PlaybackLoadListener(this);

    PlaybackParamProvider pageSetCallback = new SlideParamProvider(this);

    PageListListener sectionLoadListener = new PageListCallback(this);

    PathResolver pageListCallback = new LocalCachePathProvider(this);

    // initialize control views
    private void bindViews() {
        // Must run after setContentView. controlBar, the top bar buttons, touchView, playButton,
        // rewindButton and forwardButton are used without null checks, so both layouts must
        // contain them. The other views are optional and are null-checked.
        playbackRootLayout = findViewById(ViewIds.playback_root_layout);
        touchView = (TouchView) findViewById(ViewIds.touch_view);
        if (touchView != null) {
            // Gives the TouchView the share manager fetched in onCreate. onResume replaces it with
            // a fresh instance.
            touchView.setShareManager(oosShareManager);
        }
        progressBar = (ProgressBar) findViewById(ViewIds.pgr);
        topBar = findViewById(ViewIds.top_bar);
        backButton = findViewById(ViewIds.back_btn);
        closeButton = findViewById(ViewIds.close_btn);
        shareButton = findViewById(ViewIds.share_btn);
        sharePlayButton = findViewById(ViewIds.shareplay_btn);
        collectButton = findViewById(ViewIds.collect_btn);
        praiseButton = findViewById(ViewIds.praise_btn);
        controlBar = findViewById(ViewIds.control_bar);
        controlBar.setBackgroundColor(getResources().getColor(ColorResources.translucent_black));
        seekBar = (SeekbarView) findViewById(ViewIds.seekbar_view);
        bindSeekBar(seekBar);
        playButton = (ImageView) findViewById(ViewIds.play_btn);
        timeText = (TextView) findViewById(ViewIds.time);
        totalTimeText = (TextView) findViewById(ViewIds.total_time);
        rewindButton = findViewById(ViewIds.rewind_btn);
        forwardButton = findViewById(ViewIds.forward_btn);
        slideLeftBar = findViewById(ViewIds.slide_left_bar);
        prevButton = findViewById(ViewIds.prev_btn);
        nextButton = findViewById(ViewIds.next_btn);
        playbackButton = findViewById(ViewIds.playback_btn);
        toolbarContainer = (ViewGroup) findViewById(ViewIds.toolbarContainer);
        thumbList = (ListView) findViewById(ViewIds.thumb_list);
        thumbHorizontalList = (HorizontalListView) findViewById(ViewIds.thumnails_list_h);
        thumbListGroup = findViewById(ViewIds.thumb_list_grp);
        menuLayout = (FrameLayout) findViewById(ViewIds.menu_layout);
         stateButton = (ImageView) findViewById(ViewIds.state_button);
        attachedBar = (LinearLayout) findViewById(ViewIds.attached_bar);
        if (attachedBarPresenter != null) {
            attachedBarPresenter.onLayout(attachedBar);
        }

        // The save icon is shown only for local courses and hidden when path is a URL.
        View icon = findViewById(ViewIds.save_icon);
        if (icon != null) {
            if (isUrl(path)) {
                icon.setVisibility(View.GONE);
            } else {
                icon.setVisibility(View.VISIBLE);
            }
        }

        View saveLabel = findViewById(ViewIds.save_btn);
        if (saveLabel != null) {
            saveLabel.setOnClickListener(new BackClickListener(this));
        }

        backButton.setOnClickListener(new ToolbarBackListener(this));
        closeButton.setOnClickListener(new NavBackListener(this));
        // 视频iMaker分享按钮
        shareButton.setOnClickListener(new PlaybackPlayClickListener(this));
        // 视频BOX分享按钮
        sharePlayButton
                .setOnClickListener(new PlaybackReplayClickListener(this));

        collectButton.setOnClickListener(new PlaybackPreviousClickListener(this));
        praiseButton.setOnClickListener(new PlaybackNextClickListener(this));

        touchView.setOnClickListener(new PlaybackPanelToggleClickListener(this));

        playButton.setOnClickListener(new PlaybackStopClickListener(this));
        rewindButton.setOnClickListener(new PlaybackPauseClickListener(this));
        forwardButton.setOnClickListener(new PlaybackSeekClickListener(this));
        // optionButton is not looked up here. It gets a listener only if it was already assigned
        // before bindViews runs.
        if (optionButton != null) {
            optionButton.setOnClickListener(new PlaybackSettingsToggleClickListener(this));
        }
        if (prevButton != null) {
            prevButton.setOnClickListener(new PlaybackUndoClickListener(this));
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(new PlaybackRedoClickListener(this));
        }
        if (playbackButton != null) {
            // For type 18 the button is hidden, but it still gets its click listener.
            if(playbackType==18){
                playbackButton.setVisibility(View.GONE);
            }
            playbackButton.setOnClickListener(new PlaybackExitClickListener(this));
        }
    }

    // lets an action through at most once every 600 ms
    private synchronized boolean canTriggerAction() {
        boolean result = false;
        long currentTime = System.currentTimeMillis();
        // The test is strictly greater than 600. With lastActionTime 1000, a call at 1600 is
        // rejected and one at 1601 passes. A rejected call does not move the timestamp forward.
        if (currentTime - lastActionTime > 600) {
            lastActionTime = currentTime;
            result = true;
        }
        return result;
    }

    /**
     * Returns the index of the last section whose mRecordId is not greater than the controller's
     * current record index. With section record ids [0, 4, 9], current 5 gives 1 (the scan stops
     * at 9) and current 12 gives 2. Current 0, or no controller, gives 0 without scanning. If the
     * first section starts after the current record, for example [3, ...] with current 1, it
     * returns -1.
     */
    private int currentSectionIndex() {
        int currentIndex = 0;
        int sectionId = 0;
        if (playbackController != null) {
            currentIndex = playbackController.getCurrentIndex();
        }
        if (currentIndex > 0) {
            if (sections != null && sections.size() > 0) {
                for (int i = 0; i < sections.size(); i++) {
                    if (sections.get(i).mRecordId > currentIndex) {
                        return i - 1;
                    }
                }
            }
            sectionId = sections.size() - 1;
        }
        return sectionId;
    }

    /**
     * Refreshes the panel before showing it, so it shows the current volume.
     */
    final void showVolumePanel() {
        if (volumePanel != null) {
            volumePanel.update();
            volumePanel.setVisibility(View.VISIBLE);
        }
    }

    final void hideVolumePanel() {
        if (volumePanel != null) {
            volumePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Every call restarts the 5-second auto-hide countdown, so repeated taps keep the bars
     * visible.
     */
    final void showControls() {
        if (topBar != null) {
            if (topBar.getVisibility() != View.VISIBLE) {
                topBar.setVisibility(View.VISIBLE);
            }
        }
        if (controlBar != null) {
            if (controlBar.getVisibility() != View.VISIBLE) {
                controlBar.setVisibility(View.VISIBLE);
            }
        }
        scheduleHideControls();
    }

    /**
     * Also hides the volume panel and cancels any pending auto-hide, so a later timer cannot act
     * on bars that are already hidden.
     */
    final void hideControls() {
        if (topBar != null) {
            if (topBar.getVisibility() == View.VISIBLE) {
                topBar.setVisibility(View.GONE);
            }
        }
        if (controlBar != null) {
            if (controlBar.getVisibility() == View.VISIBLE) {
                controlBar.setVisibility(View.GONE);
            }
        }
        hideVolumePanel();
        cancelHideControls();
    }

    /**
     * Asks ShareManager.getInstance for the manager again instead of reading oosShareManager. The
     * confirm dialog appears only when that manager has an active peer; otherwise a toast says no
     * receiver is connected.
     */
    final void confirmSharePlay() {
        ShareManager manager = ShareManager.getInstance(this, handler);
        boolean connected = false;
        if (manager != null) {
            connected = manager.getActiveShareBoxPeer() != null;
        }
        if (connected) {
            String msg = getString(StringResources.course_shareplay_notice);
            BaseUtils.showMessageDialog(this, msg,
                    StringResources.confirm, new ExitConfirmListener(this),
                    StringResources.cancel);
        } else {
            Toast.makeText(this, StringResources.no_connected_receiver_msg,
                    Toast.LENGTH_LONG).show();
        }
    }

    final void startPlayback() {
        // A page controller with no current page blocks playback. When pageController is null,
        // playback goes ahead.
        if (pageController != null && pageController.getCurrentPage() == null) {
            return;
        }
        if (shareIfConnected(path)) {
            return;
        }
        if (slideLeftBar != null) {
            slideLeftBar.setVisibility(View.GONE);
        }
        if (attachedBar != null) {
            // The attached bar stays visible in portrait, where the layout keeps it beside the
            // player.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                attachedBar.setVisibility(View.GONE);
            }
        }
        if (nextButton != null) {
            nextButton.setVisibility(View.GONE);
        }
        if (prevButton != null) {
            prevButton.setVisibility(View.GONE);
        }
        if (thumbList != null) {
            thumbList.setVisibility(View.GONE);
        }
        if (thumbListGroup != null) {
            thumbListGroup.setVisibility(View.GONE);
        }
        if (menuLayout != null) {
            menuLayout.setVisibility(View.GONE);
        }
        showControls();
        if (touchView != null) {
            // Resets the TouchView to full size with no margins, a 1.0 ratio and no touch. It
            // stays invisible until playback lays it out.
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) touchView
                            .getLayoutParams();
            if (params != null) {
                params.setMargins(0, 0, 0, 0);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                touchView.setLayoutParams(params);
            }
            touchView.setTouchable(false);
            touchView.setCanvasRatio(1.0f);
            touchView.setVisibility(View.INVISIBLE);
        }
        if (pageController != null) {
            pageController.releaseCurrent();
        }
        // Marks the view as needing a new layout, so resumePlayback reloads the course into it.
        needsLayout = true;
        // Three cases follow. If records and tracks are already loaded, they are loaded straight
        // into the view. If path is a URL, the online course index is fetched. Otherwise
        // course_index.xml is read from the folder asynchronously.
        if (playbackController != null && recordItems != null
                && trackItems != null) {
            playbackController.loadWithProgress(touchView, path, trackItems, recordItems,
                    screenWidth, screenHeight, progressBar);
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (isUrl(path)) {
                loadOnlineCourse(path);
            } else {
                // Plain concatenation is correct because onCreate gives path a trailing separator:
                // "/sdcard/c1" becomes "/sdcard/c1/course_index.xml".
                String recorderFile = path + "course_index.xml";
                if (playbackController == null) {
                    playbackController = new PlaybackController(this, handler);
                    playbackController.setStateListener(playbackListener);
                    playbackController.setSeekBar(seekBar);
                    playbackController.setTimeViews(timeText, totalTimeText);
                    playbackController.setPlayButton(playButton);
                }
                courseIndexLoader = new RecorderDataLoader(this, handler);
                courseIndexLoader.loadAsync(recorderFile,
                        courseLoadCallback);
            }
        }
    }

    /**
     * In slide mode, back happens in two steps. If the controller's state is not 0, playback is
     * released and the slides return. When the state is 0 or there is no controller, the page
     * editor saves and exits. Outside slide mode, back always exits with a null file path.
     */
    protected void handleBackPressed() {
        BaseUtils.logDebug("PlaybackActivity", "onBackPressed");
        if (isSlideMode) {
            boolean isPlaybackStateConsumed = false;
            if (playbackController != null) {
                int state = playbackController.getState();
                if (state != 0) {
                    isPlaybackStateConsumed = true;
                    playbackController.release();
                    showSlideMode();
                }
            }
            if (!isPlaybackStateConsumed && pageController != null) {
                pageController.saveAndExit();
            }
        } else {
            exitPlayback(null);
        }
    }

    /**
     * A controller whose state is not 0 is released, and one in state 0 is only marked stopped.
     * The ResultRunnable is posted with zero delay, so it runs after the current message instead
     * of inside this call. filePath is null when exiting from back.
     */
    protected void exitPlayback(final String filePath) {
        if (playbackController != null) {
            if (playbackController.getState() != 0) {
                playbackController.release();
            } else {
                playbackController.setStopped(true);
            }
        }
        Handler handler = new Handler();
        handler.postDelayed(new ResultRunnable(this, filePath), 0L);
    }

    /**
     * The play button's toggle, throttled by canTriggerAction. With a controller, state 2 leads to
     * resume() and state 1 to pause(), and other states change nothing. Without a controller, a
     * new one is created and wired only once playbackReady is set and the activity is not
     * finishing. The course is then loaded into the view if needsLayout is set.
     */
    public void resumePlayback() {
        if (canTriggerAction()) {
            showControls();
            if (playbackController != null) {
                int state = playbackController.getState();
                if (state == 2) {
                    playbackController.resume();
                } else if (state == 1) {
                    playbackController.pause();
                }
            } else {
                if (playbackReady) {
                    boolean canStartPlayback = playbackController == null;
                    if (canStartPlayback == true) {
                        canStartPlayback = !isFinishing();
                    }
                    if (canStartPlayback) {
                        BaseUtils.logDebug("PlaybackActivity", "start playback");
                        playbackController = new PlaybackController(this,
                                handler);
                        playbackController.setStateListener(playbackListener);
                        playbackController.setSeekBar(seekBar);
                        playbackController.setTimeViews(timeText, totalTimeText);
                        playbackController.setPlayButton(playButton);
                        playbackController.setPathResolver(playbackCallback);
                    }
                    if (playbackController != null && needsLayout) {
                        playbackController.loadWithProgress(touchView, path, trackItems,
                                recordItems, screenWidth, screenHeight,
                                progressBar);
                    }
                }
            }
        }
    }

    /**
     * Seeks to the section before the current one. With section record ids [0, 4, 9] and current
     * record 5, sectionId is 1, so the seek goes to section 0. At section 0 or -1 nothing happens.
     * Playback in state 1 is paused before the seek.
     */
    public void playPreviousSection() {
        if (canTriggerAction()) {
            showControls();
            if (playbackController != null) {
                if (sections != null && sections.size() > 0) {
                    int sectionId = currentSectionIndex();
                    if (sectionId > 0) {
                        SectionData section = sections.get(sectionId - 1);
                        if (playbackController.getState() == 1) {
                            playbackController.pauseAll();
                        }
                        playbackController.seekTo(section.mRecordTrackId,
                                section.mRelaMilliSeconds, section.mRecordId);
                    }
                }
            }
        }
    }

    /**
     * With record ids [0, 4, 9] and current record 5, sectionId is 1 and the seek goes to section
     * 2 at record 9. At the last section nothing happens. If currentSectionIndex returned -1, this
     * seeks to section 0.
     */
    public void playNextSection() {
        if (canTriggerAction()) {
            showControls();
            if (playbackController != null) {
                if (sections != null && sections.size() > 0) {
                    int sectionId = currentSectionIndex();
                    BaseUtils.logDebug("PlaybackActivity", "section Id = "
                            + sectionId + " / " + sections.size());
                    if (sectionId < sections.size() - 1) {
                        SectionData section = sections.get(sectionId + 1);
                        if (playbackController.getState() == 1) {
                            playbackController.pauseAll();
                        }
                        playbackController.seekTo(section.mRecordTrackId,
                                section.mRelaMilliSeconds, section.mRecordId);
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down outside the horizontal span of a visible toolbar container, the
        // container is hidden. For a container at left 800 with width 200, x 500 hides it and x
        // 900 keeps it. Only x is compared. The event is always passed on to super as well.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                int rawX = (int) ev.getRawX();
                if (toolbarContainer.getVisibility() == View.VISIBLE) {
                    int width = toolbarContainer.getWidth();
                    int[] loc = new int[2];
                    toolbarContainer.getLocationOnScreen(loc);
                    int left = loc[0];
                    if (!(rawX >= left && rawX <= (left + width))) {
                        toolbarContainer.setVisibility(View.GONE);
                    }
                }
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * java.util.Timer runs PlaybackTimerTask on its own background thread after 5000 ms, not on
     * the UI thread. Each call cancels the previous timer.
     */
    public void scheduleHideControls() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        hideTimer = new Timer();
        hideTimer.schedule(new PlaybackTimerTask(this),
                5000L);
    }

    public void cancelHideControls() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    /** The playback started from the slide mode ended: back to the pages. */
    void onSlidePlaybackComplete() {
        if (playbackController != null) {
            playbackController.release();
        }
        showSlideMode();
    }

    /**
     * Restores the slide UI: it shows the side bar, the navigation buttons, the thumbnails and the
     * menu, and hides the progress bar and playback bars. If pages are already loaded, it waits
     * for the TouchView layout through LayoutFinishExitListener. Otherwise it loads the pages:
     * online from the URL, or from a local page_index.xml if one exists, creating the SlideEditor
     * only once. When the local index file is missing, nothing loads. The method always returns
     * true.
     */
    protected boolean showSlideMode() {
        if (slideLeftBar != null) {
            slideLeftBar.setVisibility(View.VISIBLE);
        }
        if (nextButton != null) {
            nextButton.setVisibility(View.VISIBLE);
        }
        if (prevButton != null) {
            prevButton.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (thumbList != null) {
            thumbList.setVisibility(View.VISIBLE);
        }
        if (thumbListGroup != null) {
            thumbListGroup.setVisibility(View.VISIBLE);
        }
        if (menuLayout != null) {
            menuLayout.setVisibility(View.VISIBLE);
        }
        hideControls();
        if (touchView != null) {
            touchView.setTouchable(true);
            touchView.setVisibility(View.INVISIBLE);
        }
        if (pageController != null && pageInfos != null
                && pageInfos.size() > 0) {
            touchView.setLayoutFinishListener(new LayoutFinishExitListener(this));
        } else {
            if (isUrl(path)) {
                loadOnlinePlayback(path);
            } else {
                String pageFile = path + "page_index.xml";
                File indexFile = new File(pageFile);
                if (indexFile.exists()) {
                    if (pageController == null) {
                        pageController = new SlideEditor(this, oosShareManager, handler);
                        pageController.setPlaybackProvider(pageSetCallback);
                    }
                    PageListLoader listLoader = new PageListLoader(pageFile);
                    listLoader.setListener(pageLoadListener);
                    listLoader.loadAsync();
                }
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the page editor, so it can receive what the activities it
        // started return.
        if (pageController != null) {
            pageController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    protected int screenWidth;
    protected int screenHeight;

    protected CourseAction remoteService;

    /**
     * The order of steps matters. The share manager is fetched before bindViews, which hands it to
     * the TouchView. Extras are read before the layout is chosen. path gets its trailing separator
     * before startPlayback or showSlideMode build file names from it. A "path" extra is required,
     * since its value is dereferenced without a null check. normalProperty.mPath keeps the value
     * as passed, without the added separator.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oosShareManager = ShareManager.getInstance(this, handler);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            path = extras.getString("path");
            fileName = extras.getString("file name");
            onlineCachePath = extras.getString("online_cache");
            userId = extras.getInt("user_id");
            courseShareData = extras.getParcelable("course_share_data");
            collectParams = extras.getParcelable("course_collect_params");
            showSharePlay = extras.getBoolean("show_share_play", true);
            orientation = getIntent().getIntExtra("orientation",
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isSlideMode = extras.getBoolean("is_show_slide", false);
            playbackType = extras.getInt("playback_type", 0);
            isSplit = extras.getBoolean("is_split", false);
            hasResourceFolder = extras.getBoolean("has_resource_folder", true);
            slideParam = extras.getParcelable(SlideInPlaybackParam.class.getSimpleName());
        }
        // Types 16, 18 and 19 override the "is_show_slide" extra. 16 forces playback mode, 18
        // slide mode with slideShowEnabled false, and 19 slide mode with slideShowEnabled true.
        // Any other value keeps the flags from the extras.
        if (playbackType != 0) {
            switch (playbackType) {
                case 16:
                    isSlideMode = false;
                    slideShowEnabled = true;
                    break;
                case 18:
                    isSlideMode = true;
                    slideShowEnabled = false;
                    break;
                case 19:
                    slideShowEnabled = true;
                    isSlideMode = true;
                    break;
            }
        }
        // An orientation is requested only when the current configuration disagrees with the
        // requested one. A matching configuration is left alone.
        final int actualOrientation = getResources().getConfiguration().orientation;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && actualOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && actualOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        isDestroyed = false;
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Negative sizes are clamped to 0 before they are passed to
        // PlaybackController.loadWithProgress.
        screenWidth = (screenWidth > 0) ? screenWidth : 0;
        screenHeight = (screenHeight > 0) ? screenHeight : 0;
        if (normalProperty == null) {
            normalProperty = new NormalProperty();
        }
        normalProperty.mPath = path;
        normalProperty.mTitle = fileName;
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setContentView(LayoutIds.activity_playback);
        } else {
            setContentView(LayoutIds.activity_playback_p);
        }

        bindViews();

        // Slide mode hides the share, collect and praise buttons. sharePlayButton is hidden in
        // both branches.
        if (isSlideMode) {
            shareButton.setVisibility(View.GONE);
            collectButton.setVisibility(View.GONE);
            praiseButton.setVisibility(View.GONE);
            sharePlayButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            collectButton.setVisibility(View.VISIBLE);
            praiseButton.setVisibility(View.VISIBLE);
            sharePlayButton.setVisibility(View.GONE);
        }

        // This activity is the ShareCallback, so share choices made through the controller arrive
        // in onShare.
        shareManager = new ShareController(this, this);

        // The course service is bound through the "<package>.course.action" intent, limited to
        // this app's package. Android requires an explicit package for implicit bindService calls
        // from Android 5.0 on.
        String packageName = getPackageName();
        Intent intent = new Intent(packageName + ".course.action");
        intent.setPackage(packageName);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        if (isSlideMode) {
            showSlideMode();
        } else {
            startPlayback();
        }
    }

    protected boolean isSplit;

    /**
     * The peer is told to quit and the share path is cleared before playback, the TouchView and
     * the page editor are released. The service bound in onCreate is unbound here.
     */
    @Override
    protected void onDestroy() {
        isDestroyed = true;
        oosShareManager.sendQuit();
        oosShareManager.clearCurrentPath();
        if (playbackController != null) {
            playbackController.release();
        }
        if (touchView != null) {
            touchView.destroy();
        }
        unbindService(serviceConnection);
        if (pageController != null) {
            pageController.onRelease();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Volume keys go to the volume panel only while the controller's state is not 0 and a
        // panel exists. The controls and the panel are shown first, and the panel's answer becomes
        // the result.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (playbackController != null
                        && (playbackController.getState() != 0)) {
                    showControls();
                    showVolumePanel();
                    if (volumePanel != null) {
                        result = volumePanel.onKeyDown(keyCode, event);
                        break;
                    }
                }
                // not handled by the volume panel: fall through to the default handling
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        // paused is set before the playback controller is paused. The wake lock taken in onResume
        // is released here, and the hide timer and page media are stopped.
        paused = true;
        BaseUtils.releaseWakeLock(this);
        if (playbackController != null) {
            playbackController.pause();
        }
        cancelHideControls();
        if (pageController != null) {
            pageController.stopAllMedia();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        paused = false;
        // The share manager is fetched again on every resume and handed to the TouchView, which
        // replaces the instance set in bindViews.
        oosShareManager = ShareManager.getInstance(this, handler);
        if (oosShareManager != null && touchView != null) {
            touchView.setShareManager(oosShareManager);
        }
        BaseUtils.acquireWakeLock(this);
        super.onResume();

    }

    protected ShareController shareManager;

    /**
     * Does nothing without courseShareData. When the share address is empty and the course id is
     * positive, an address is built from the id. An id below 4 shares a titled video, with the
     * author as content and the thumbnail, through the ShareController. Any other id uploads the
     * shared resource through remoteService, and a RemoteException is only logged.
     */
    @Override
    public void onShare(int id) {
        if (courseShareData != null) {
            String address = courseShareData.getShareAddress();
            if (TextUtils.isEmpty(address) && courseShareData.getId() > 0) {
                address = "http://share.example:8080/weike/play?vId="
                        + courseShareData.getId();
            }

            if (id < 4) {
                ShareData shareData = new ShareData();
                shareData.setTitle(courseShareData.getTitle());
                shareData.setContent(courseShareData.getAuthor());
                UMVideo video = new UMVideo(address);
                video.setThumb(courseShareData.getThumbnail());
                shareData.setMedia(video);
                shareManager.share(id, shareData);
            } else {
                try {
                    if (courseShareData != null) {
                        remoteService.uploadResource(this.courseShareData
                                .getSharedResource());
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
