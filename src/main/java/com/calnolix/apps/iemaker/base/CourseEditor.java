/*
 * Runs the course editor: it keeps the ordered pages (pageList) and the current index, shows the
 * current page on a TouchView with its ink, boxes and recorders, and inserts new pages right after
 * the current one. Before a page is left, cachePaintedPage flattens edited ink onto the page image
 * in the temp folder, and a clone of that page goes to the LessonRecorder before the new page is
 * recorded. Recording is begun, paused, resumed and stopped here. initialize must run before any
 * other call, as it sets up the screen size, share manager, temp folder and views. Saving builds
 * the slide in a work folder that then replaces the target.
 */
package com.calnolix.apps.iemaker.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.calnolix.apps.iemaker.base.widget.BasePaintView;
import com.libs.yilib.pickimages.MediaInfo;
import com.galtalin.apps.views.DragSortHListView;
import com.galtalin.apps.views.DragSortListView;
import com.galtalin.apps.views.RayMenu;
import com.galtalin.client.pojo.ResourceInfo;
import com.galtalin.tools.StatusBarHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.apps.R;
import com.calnolix.apps.iemaker.base.child.Child;
import com.calnolix.apps.iemaker.base.child.ChildStateListener;
import com.calnolix.apps.iemaker.base.child.RectMapper;
import com.calnolix.apps.iemaker.base.data.NormalProperty;
import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInputParam;
import com.calnolix.apps.iemaker.base.interactionlayer.data.User;
import com.calnolix.apps.iemaker.base.media.xml.PageListListener;
import com.calnolix.apps.iemaker.base.media.xml.PageListLoader;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.recorder.FileProgressListener;
import com.calnolix.apps.iemaker.base.recorder.LessonRecorder;
import com.calnolix.apps.iemaker.base.recorder.RecorderEventListener;
import com.calnolix.apps.iemaker.base.courseindex.PageIndexWriter;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderData;
import com.calnolix.apps.iemaker.base.widget.CourseStartDialog;
import com.calnolix.apps.iemaker.base.widget.ImportDialog;
import com.calnolix.apps.iemaker.base.widget.PaintView;
import com.calnolix.apps.iemaker.base.widget.PenClearSettingView;
import com.calnolix.apps.iemaker.base.widget.PenSettingView;
import com.calnolix.apps.iemaker.base.widget.SaveDialog;
import com.calnolix.apps.iemaker.base.widget.SmartHub;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.calnolix.apps.iemaker.base.widget.VideoAudioPlayDialog;
import com.calnolix.apps.iemaker.base.widget.mediapicker.AudioPickDialog;
import com.calnolix.apps.iemaker.base.widget.mediapicker.ResourcePickerDialog;
import com.calnolix.apps.iemaker.base.widget.mediapicker.PdfPageFileFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CourseEditor extends SlideEditorBase implements ChildStateListener {
    /**
     * Request codes for activity results. onActivityResult acts on REQUEST_CODE_PLAYBACK_BG_MUSIC
     * whatever the result code, so a cancelled pick still clears the page's waiting audio, and on
     * each other code only with RESULT_OK; codes not listed there are ignored.
     */
    protected static final int REQUEST_CODE_CAMERA = 12;
    protected static final int REQUEST_CODE_IMPORT = 13;
    protected static final int REQUEST_CODE_M_IMPORT = 14;
    protected static final int REQUEST_CODE_AUDIO_IMPORT = 15;
    protected static final int REQUEST_CODE_VIDEO_IMPORT = 16;
    protected static final int REQUEST_CODE_RECORD_BG_MUSIC = 17;
    protected static final int REQUEST_CODE_PLAYBACK_BG_MUSIC = 18;
    /**
     * Display size read in initialize; buildPageDisplayData decodes page images at this size
     * whenever pageWidth or pageHeight is not positive.
     */
    protected int screenWidth;
    protected int screenHeight;
    /**
     * Page size given to each new PageInfo and to the recorder; starts at -1, and while not
     * positive buildPageDisplayData falls back to the screen size.
     */
    protected int pageWidth = -1;
    protected int pageHeight = -1;
    /**
     * Index into pageList of the page on screen. New pages go in at currentPageIndex + 1, or at
     * currentPageIndex while the list is empty; with pages 0..3 and page 1 shown, an insert lands
     * at 2 and the old page 2 moves to 3.
     */
    protected int currentPageIndex = 0;
    protected View prevButton = null;
    protected View nextButton = null;
    protected View recordButton = null;
    protected View pauseButton = null;
    protected AlertDialog.Builder alertDialogBuilder = null;
    /**
     * Tool settings pushed to the TouchView on every refreshPageView, so each page shown gets the
     * same pen and eraser.
     */
    protected int penWidth = PenSettingView.PEN_W[0];
    protected int eraserWidth = 30;
    protected int penColor = PenSettingView.colors[4];
    /**
     * Slide folder from the "load_file_path" extra, forced to end with a separator; when set and
     * enabled input is absent, startSlideShow loads pages from it instead of showing the start
     * dialog.
     */
    protected String loadFilePath = null;
    protected int loadFilePages = 0;
    /**
     * Pages in display order. startSlideShow replaces it with an empty list; insertVideoPage,
     * insertImagePage, insertAudioPage and insertResourcePages create it when it is still null.
     */
    protected ArrayList<PageInfo> pageList = null;
    protected VideoAudioPlayDialog playDialog = null;
    /**
     * Null until startRecording creates it and again after stopRecordingWithSave, so each check
     * for an active session starts with a null test.
     */
    protected LessonRecorder recorderController = null;
    SaveDialog saveDialog;
    /**
     * When set, pausing records the video's stop and starting records its current playback
     * position.
     */
    protected VideoView presentVideoView = null;
    /**
     * Ends in a separator after initTempDirectory, so file names are appended by plain
     * concatenation such as tempDirPath + fileName. The folder is emptied at start and deleted in
     * onDestroy.
     */
    protected String tempDirPath = null;
    /**
     * File name of the last PDF_IMAGE page shown, set by buildPageDisplayData, or "pdf_page_0.jpg"
     * when nothing set it. Its part before the first dot prefixes generated names:
     * "pdf_page_3.jpg" yields "pdf_page_3_<millis>.jpg" for a new page image.
     */
    protected String pdfPageName = null;
    protected int pendingTaskCount = 0;
    /**
     * Created on first use by submitTask with three threads and shut down in onDestroy;
     * pendingTaskCount counts the tasks handed to it.
     */
    protected ExecutorService taskExecutor = null;
    protected SmartHub smartHub = null;
    protected TextView durationText = null;
    protected int lastPageWidthFlag = -1;
    protected int lastPageHeightFlag = -1;
    /**
     * slideHost supplies folders and resource picking and is told of a saved slide; recordCallback
     * is told of a saved recording and, when set, makes startRecording install the delete and
     * save-check callbacks.
     */
    protected PageDataSource slideHost = null;
    protected NormalPropertyProvider recordCallback = null;
    protected String sessionName = null;
    protected boolean needSaveAfterRecord = false;
    /**
     * Passed to the recorder when it stops and to the save dialog; beginning a new recording
     * resets both to null.
     */
    protected String saveTitle = null;
    protected String saveSubtitle = null;
    /**
     * Audio file of the last startRecording call; startRecordingCurrent passes it again, so a
     * resumed session keeps the same playback source.
     */
    protected String pendingAction = null;
    /**
     * Thumbnail strips of the two layouts; either may be missing, and thumbAdapter ends up as the
     * adapter of the last one found in assignViews.
     */
    protected DragSortListView thumbListView = null;
    protected DragSortHListView thumbListHorizontalView = null;
    protected ThumbnailAdapter thumbAdapter = null;
    /**
     * Where saveAndExit writes back to; null for a new slide, which is then saved under a fresh
     * name in the host's first folder.
     */
    protected String currentLoadPath = null;
    protected Bitmap scaledBitmap = null;
    protected FileProgressListener recorderConfig = null;
    protected boolean pageEditable = false;
    /**
     * Orders page file names before loadPagesFromDirectory turns them into pages.
     */
    private static Comparator<String> STRING_NAME_COMPARATOR = new FileNameVersionComparator();
    /**
     * In single-select mode the first record press picks background music instead, and initRayMenu
     * leaves out the audio, video and material items.
     */
    boolean isSingleSelectMode = false;
    /**
     * Course type; 18 swaps the audio, video and material menu items for two note items in
     * initRayMenu.
     */
    protected int slideType = 19;
    protected SlideInputParam slideInputParam;
    /**
     * Cleared by startRecording and stopRecordingWithSave; if set when onResume finds the recorder
     * in state 2, the pause dialog asks instead of recording resuming at once.
     */
    boolean recordingPending = false;
    /**
     * Swipe state for handleSlideTouch: the down point, the previous event's point, the chosen
     * direction (1 previous, 2 next, -1 none) and whether this gesture may still switch pages.
     */
    private int touchSlop;
    private int downRawX;
    private int downRawY;
    private int lastDirection = -1;
    private int lastRawX;
    private int lastRawY;
    private boolean touchTracking = true;
    /**
     * File the camera app is asked to write into; onActivityResult falls back to it when the
     * result carries no usable content URI.
     */
    private String cameraImagePath = null;

    AlertDialog pauseDialog = null;

    /**
     * Main-thread handler shared with the recorder and the share manager, and used to post video
     * playback.
     */
    protected Handler uiHandler = new PlaybackHandler(this);

    /**
     * Callback objects that each receive this editor; they are created once with the editor and
     * handed to the views and dialogs that need them.
     */
    ResourcePickerDialog.ResourceItemClickCallback resourceItemClickListener =
            new ResourceItemClickHandler(this);

    private ResourcePickerDialog.CameraClickCallback cameraClickListener =
            new CameraClickHandler(this);

    private AudioPickDialog.AudioItemClickCallback audioItemClickListener =
            new AudioItemClickHandler(this);

    private VideoAudioPlayDialog.VideoDialogStopListener videoStopListener =
            new SlideStopListener(this);

    private TouchView.OnClickListener mediaViewClickListener = new VideoClickListener(this);

    private PenSettingView.PenSettingHandler penSettingHandler =
            new PenSettingListener(this);

    private PenClearSettingView.PenClearSettingHandler penClearSettingHandler =
            new PenClearSettingListener(this);

    private SmartHub.SmartHubChoiceCallback smartHubCallback =
            new SmartHubChoiceListener(this);

    private ImportDialog.FileSelectHandler fileSelectHandler =
            new BgMusicFileSelectHandler(this);

    private TouchView.DownEventHandle downEventHandle =
            new TouchDownHandler(this);

    private RectMapper rectMapper = new RectTransformHandler(this);

    private RecorderEventListener recorderEventListener =
            new CallbackBridge(this);

    private TouchView.TouchViewLayoutFinishListener layoutFinishListener =
            new LayoutFinishListener(this);

    private DragSortHListView.DragSortHandler dragHandler = new DragSortListener(this);

    private AdapterView.OnItemClickListener thumbItemClickListener = new ItemClickListener(this);

    private AdapterView.OnItemLongClickListener thumbItemLongClickListener = new ItemLongClickListener(this);

    /**
     * Only stores its collaborators; views, screen size, share manager and temp folder are set up
     * later by initialize, which must run before any other call.
     */
    public CourseEditor(Activity activity, PageDataSource slidePageHost,
                         NormalPropertyProvider course, String courseName, int courseType, boolean isSingleSelect) {
        BaseUtils.logDebug("camera", "new SlideManager");
        this.activity = activity;
        slideHost = slidePageHost;
        recordCallback = course;
        sessionName = courseName;
        this.slideType = courseType;
        isSingleSelectMode = isSingleSelect;
    }

    /**
     * Same as the full constructor with course type 19.
     */
    public CourseEditor(Activity activity, PageDataSource slidePageHost,
                         NormalPropertyProvider course, String courseName, boolean isSingleSelect) {
        this(activity, slidePageHost, course, courseName, 19, isSingleSelect);
    }

    /**
     * Needs the content view set, as initialize does right before calling this, and shareManager
     * assigned, since both the share box and the TouchView receive it here. The layout must hold
     * root, touch_view, prev_btn, next_btn, record_btn and pause_btn, which are used without a
     * null check.
     */
    private void assignViews() {
        setupRootTouch();

        drawView = (TouchView) activity.findViewById(R.id.touch_view);

        drawView.setLayoutFinishListener(layoutFinishListener);

        prevButton = activity.findViewById(R.id.prev_btn);
        nextButton = activity.findViewById(R.id.next_btn);

        recordButton = activity.findViewById(R.id.record_btn);
        pauseButton = activity.findViewById(R.id.pause_btn);

        smartHub = (SmartHub) activity.findViewById(R.id.sharebox_btn);
        if (smartHub != null) {
            smartHub.setChoiceCallback(smartHubCallback);

            if (shareManager != null) {
                shareManager.setSmartHub(smartHub);
                smartHub.setShareManager(shareManager);
            }
        }

        // Holds the pen or eraser settings view that onPenMode and onEraserMode put in it;
        // setDrawMode and hideOverlay use it unchecked.
        overlayContainer = (ViewGroup) activity.findViewById(R.id.toolbarContainer);
        durationText = (TextView) activity.findViewById(R.id.duration_txt);
        thumbListView = (DragSortListView) activity.findViewById(R.id.thumb_list);
        if (thumbListView != null) {
            thumbAdapter = new ThumbnailAdapter(this, activity, R.drawable.delete_recorder_btn, null, R.layout.thumb_item_h);
            thumbAdapter.setDragDeleteHandler(thumbAdapter.deleteHandler);
            thumbListView.setDragHandler(dragHandler);
            thumbListView.setAdapter(thumbAdapter);
            thumbListView.setOnItemClickListener(thumbItemClickListener);
            thumbListView.setOnItemLongClickListener(thumbItemLongClickListener);
        }
        // When both strips exist this replaces thumbAdapter, so later notifyDataSetChanged calls
        // reach only this strip's adapter.
        thumbListHorizontalView = (DragSortHListView) activity.findViewById(R.id.thumnails_list_h);
        if (thumbListHorizontalView != null) {
            thumbAdapter = new ThumbnailAdapter(this, activity, R.drawable.delete_recorder_btn, null, R.layout.thumb_item_p);
            thumbAdapter.setDragDeleteHandler(thumbAdapter.deleteHandler);
            thumbListHorizontalView.setAdapter(thumbAdapter);
            thumbListHorizontalView.setOnItemLongClickListener(thumbItemLongClickListener);
            thumbListHorizontalView.setOnItemClickListener(thumbItemClickListener);
            thumbListHorizontalView.setDragHandler(dragHandler);
        }

        if (recorderController != null) {
            recorderController.setTextView(durationText);
        }

        if (drawView != null) {
            drawView.setShareManager(shareManager);
            drawView.setDownEventHandle(downEventHandle);
        }

        View view = activity.findViewById(R.id.back_icon);
        if (view != null) {
            view.setOnClickListener(new ClickReturnListener(this));
        }

        // The record button starts with SdCardCheckClickListener; pauseRecording, startRecording
        // and stopRecordingWithSave later swap its icon and listener as the recording state
        // changes.
        prevButton.setOnClickListener(new PageOneClickListener(this));
        nextButton.setOnClickListener(new PageTwoClickListener(this));

        recordButton.setOnClickListener(new SdCardCheckClickListener(this));
        pauseButton.setOnClickListener(new ShowEditClickListener(this));
    }

    /**
     * The root view must be a SlideLinearLayout; the touches it dispatches are handed to
     * TouchEventForwarder, which holds this editor.
     */
    private void setupRootTouch() {
        SlideLinearLayout rootView = (SlideLinearLayout) activity.findViewById(R.id.root);
        rootView.setOnDispatchTouchListener(new TouchEventForwarder(this));
    }

    /**
     * Does nothing without a TouchView or ink layer.
     */
    final void clearCanvas() {
        if (drawView != null) {
            PaintView canvas = drawView.getPaintView();
            if (canvas != null) {
                canvas.clearCanvas(true);
            }
        }
    }

    /**
     * The photo goes to "<millis>.jpg" in tempDirPath through EXTRA_OUTPUT; the path is kept in
     * cameraImagePath for onActivityResult, which inserts the photo as an image page.
     */
    final void captureCameraImage() {
        String filename = Long.toString(System.currentTimeMillis()) + ".jpg";
        BaseUtils.createDirectory(tempDirPath);
        cameraImagePath = BaseUtils.joinPath(tempDirPath, filename);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        BaseUtils.logDebug("camera", "cameraImageView() mCameraImagePath=" + cameraImagePath);
    }

    /**
     * Flattens the current page, passes that copy to the recorder when in state 1, releases the
     * page's views and then loads the slide at loadFilePath, handing insertIndex to
     * PageLoadListener. With an empty list insertIndex equals currentPageIndex and no current page
     * is touched. pageList must exist.
     */
    final void insertCopyOfCurrentPage() {
        dismissPlayDialog();

        int insertIndex = currentPageIndex;
        if (pageList.size() > 0) {
            ++insertIndex;
        }

        //cache the paintedPage of current page
        if (insertIndex > 0) {
            PageInfo prevPageInfo = pageList.get(currentPageIndex);
            PageInfo copy = (PageInfo) prevPageInfo.clone();
            // The clone is taken before cachePaintedPage, so only its path is refreshed;
            // cachePaintedPage also points the live page at the flattened file and marks it dirty.
            copy.path = cachePaintedPage(currentPageIndex);//将已修改的当前页copy,进行缓存
            if (recorderController != null && recorderController.getRecordState() == 1) {
                recorderController.addPage(copy);
            }
            releasePageResources(prevPageInfo);
        }

        // Nothing is loaded when loadFilePath is null or gone; the separator matters because
        // loadPagesFromDirectory builds page paths by concatenation.
        if (loadFilePath != null && new File(loadFilePath).exists()) {
            if (!loadFilePath.endsWith(File.separator)) {
                loadFilePath += File.separator;
            }
            loadSlideFromPath(loadFilePath, new PageLoadListener(this, loadFilePath, insertIndex));
        }
    }

    /**
     * Any page that is not AUDIO plays as video. On media pages name holds the media file and path
     * the page image, so the dialog gets both.
     */
    final void playCurrentMedia() {
        VideoAudioPlayDialog.MEDIA_TYPE mediaType = VideoAudioPlayDialog.MEDIA_TYPE.VIDEO;
        PageInfo cur = pageList.get(currentPageIndex);
        if (cur.type.equals(PageInfo.PAGE_TYPE.AUDIO)) {
            mediaType = VideoAudioPlayDialog.MEDIA_TYPE.AUDIO;
        }

        playDialog = new VideoAudioPlayDialog(activity, cur.name, cur.path, recorderController, videoStopListener, mediaType, true);
        playDialog.show();
    }

    /**
     * Needs pageList created, as startSlideShow does. The current page is flattened and released,
     * a blank WHITEBOARD page goes in after it, and refreshPageView gets the old index, which
     * still names the old page because the insert lands after it.
     */
    final void addWhiteboardPage() {
        dismissPlayDialog();

        int prevPageIndex = currentPageIndex;
        int insertIndex = currentPageIndex;
        if (pageList.size() > 0) {
            ++insertIndex;
        }

        PageInfo copy = null;
        if (insertIndex > 0) {
            PageInfo prevPageInfo = pageList.get(currentPageIndex);
            copy = (PageInfo) prevPageInfo.clone();
            copy.path = cachePaintedPage(currentPageIndex);
            releasePageResources(prevPageInfo);
        }

        // With a null path no image can be decoded, so refreshPageView shows this WHITEBOARD page
        // blank at pageWidth by pageHeight.
        PageInfo pageInfo = new PageInfo(PageInfo.PAGE_TYPE.WHITEBOARD, null, pageWidth, pageHeight);
        if (insertIndex < pageList.size()) {
            pageList.add(insertIndex, pageInfo);
        } else {
            pageList.add(pageInfo);
        }

        currentPageIndex = insertIndex;

        if (thumbAdapter != null) {
            thumbAdapter.notifyDataSetChanged();
        }

        refreshPageView(currentPageIndex, prevPageIndex);

        // In state 1 the previous page's copy goes to the recorder only when a new section starts;
        // the whiteboard itself is recorded with no path and direction 0.
        if (recorderController != null && recorderController.getRecordState() == 1) {
            if (copy != null && recorderController.isNewSection()) {
                recorderController.addPage(copy);
            }
            recorderController.recordWhiteboard(null, 0, pageWidth, pageHeight, true, null);
        }
    }

    /**
     * Starts or resumes with the audio file of the previous startRecording call.
     */
    final void startRecordingCurrent() {
        startRecording(pendingAction);
    }

    /**
     * The current page is flattened into a clone whenever there are pages, recording or not, so
     * onPause and takePhoto also write edited ink to the temp folder. Only from state 1 does it
     * pause with that clone; the result is true exactly then, even if the recorder does not reach
     * state 2.
     */
    final boolean pauseRecording() {

        if (recorderController != null) {
            PageInfo pageInfo = null;
            if (pageList != null && pageList.size() > 0) {
                if (currentPageIndex >= 0) {
                    pageInfo = (PageInfo) pageList.get(currentPageIndex).clone();
                    pageInfo.path = cachePaintedPage(currentPageIndex);
                }
            }

            int state = recorderController.getRecordState();
            if (state == 1) {
                if (presentVideoView != null) {
                    recorderController.recordVideoStop();
                }
                recorderController.pauseForPage(pageInfo);

                // On reaching state 2 the pause button hides and the record button turns back into
                // a record button handled by MediaClickListener.
                if (recorderController.getRecordState() == 2) {
                    pauseButton.setVisibility(View.GONE);
                    if (recordButton != null) {
                        ((ImageView) recordButton).setImageResource(R.drawable.btn_rec);
                        recordButton.setOnClickListener(new MediaClickListener(this));
                    }
                }
                return true;
            }

        }

        return false;
    }

    /**
     * Always starts from an empty list. Enabled input with source type 2 inserts its pictures as
     * resource pages (nothing when it has none), enabled input of another type opens one
     * whiteboard page, and otherwise the slide at loadFilePath is loaded or, without one, the
     * start dialog asks.
     */
    final void startSlideShow() {
        pageList = new ArrayList<PageInfo>();
        if ((slideInputParam != null) && slideInputParam.enabled) {
            if (slideInputParam.sourceType == 2) {
                if (slideInputParam.resources != null && slideInputParam.resources.size() > 0) {
                    ArrayList<ResourceInfo> resourceInfos = toResourceInfos(slideInputParam.resources);
                    insertResourcePages(resourceInfos);
                }
            } else {
                addWhiteboardPage();
            }
        } else {
            if (loadFilePath != null) {
                insertCopyOfCurrentPage();
            } else {
                showCourseStartDialog();
            }
        }
    }

    /**
     * At most one pause dialog shows at a time; confirm, cancel and back each go to their own
     * listener.
     */
    private void showPauseRecordDialog() {
        if (pauseDialog == null || !pauseDialog.isShowing()) {
            pauseDialog = new AlertDialog.Builder(activity)
                    .setMessage(R.string.record_pause_alert)
                    .setPositiveButton(R.string.confirm,
                            new DiscardPositiveListener(this))
                    .setNegativeButton(R.string.cancel,
                            new DialogDismissListener(this))
                    .setOnCancelListener(new DialogCancelListener(this)).show();
        }
    }

    /**
     * Each page change and insert calls this first; the reference is cleared either way, so a
     * second call does nothing.
     */
    final void dismissPlayDialog() {
        if (playDialog != null) {
            playDialog.dismiss();
        }
        playDialog = null;
    }

    protected void showSaveDialog(boolean showDiscard) {
        if (saveDialog != null && saveDialog.isShowing()) {
            return;
        }

        // The dialog saves or discards the recorder's session, so there is none without a recorder.
        if (recorderController != null) {
            // pauseRecording flattens the page and pauses only from state 1; its result, true just
            // in that case, is what needSaveAfterRecord keeps.
            needSaveAfterRecord = pauseRecording();

            FolderListProvider slideFolderListHost = new FolderListProvider(this);
            SaveHandlerImpl slideSaveHandler = new SaveHandlerImpl(this);
            String extDir = recorderController.getSessionDir();
            saveDialog = new SaveDialog(activity, extDir, slideSaveHandler, slideFolderListHost, saveTitle, saveSubtitle, showDiscard);
            saveDialog.setCanceledOnTouchOutside(false);
            saveDialog.show();
        }
    }

    /**
     * Before a first recording in single-select mode this asks for a pick with source 2 and
     * REQUEST_CODE_RECORD_BG_MUSIC, and onActivityResult passes the picked file to
     * confirmBgMusicRecord. Any other press starts or resumes with the last audio file.
     */
    final void onRecordButtonClick() {
        int state = 0;
        if (recorderController != null) {
            state = recorderController.getRecordState();
        }

        if (isSingleSelectMode && state == 0) {
            startPickActivity(2, REQUEST_CODE_RECORD_BG_MUSIC);
        } else {
            startRecordingCurrent();
        }
    }

    // for rayMenu
    private void initRayMenu() {
        // Builds the tool menu and opens it at once; it stays open after a click. Ids: 2 camera, 1
        // pictures, 3 whiteboard; 9 audio, 8 video, 11 and 10 materials only when slideType is not
        // 18 and not single-select; 13 and 12 only for type 18; 4 pen, 5 laser, 6 eraser; 0 the
        // root. The layout must hold base_layout and state_button.
        FrameLayout base_layout = (FrameLayout) activity.findViewById(R.id.base_layout);
        RayMenu menu = new RayMenu(activity, base_layout);

        RayMenu.MenuItem item = new RayMenu.MenuItem();
        item.id = 2;
        item.icon = R.drawable.menu_camera;
        item.label = R.string.menu_label_camera;
        menu.addItem(RayMenu.MenuType.VERTICAL, item);

        RayMenu.MenuItem item2 = new RayMenu.MenuItem();
        item2.id = 1;
        item2.icon = R.drawable.menu_img;
        item2.label = R.string.menu_label_pictures;
        menu.addItem(RayMenu.MenuType.VERTICAL, item2);

        RayMenu.MenuItem item3 = new RayMenu.MenuItem();
        item3.id = 3;
        item3.icon = R.drawable.menu_whiteboard;
        item3.label = R.string.menu_label_whiteboard;
        menu.addItem(RayMenu.MenuType.VERTICAL, item3);

        if (slideType != 18 && !isSingleSelectMode) {

            RayMenu.MenuItem item4 = new RayMenu.MenuItem();
            item4.id = 9;
            item4.icon = R.drawable.menu_audio;
            item4.label = R.string.menu_label_audio;
            menu.addItem(RayMenu.MenuType.VERTICAL, item4);
            RayMenu.MenuItem mediaItem = new RayMenu.MenuItem();
            mediaItem.id = 8;
            mediaItem.icon = R.drawable.menu_video;
            mediaItem.label = R.string.menu_label_video;
            menu.addItem(RayMenu.MenuType.VERTICAL, mediaItem);

            RayMenu.MenuItem mediaItem3 = new RayMenu.MenuItem();
            mediaItem3.id = 11;
            mediaItem3.icon = R.drawable.menu_material_public;
            mediaItem3.label = R.string.menu_label_public_material;
            menu.addItem(RayMenu.MenuType.VERTICAL, mediaItem3);

            RayMenu.MenuItem mediaItem2 = new RayMenu.MenuItem();
            mediaItem2.id = 10;
            mediaItem2.icon = R.drawable.menu_material_personal;
            mediaItem2.label = R.string.menu_label_my_material;
            menu.addItem(RayMenu.MenuType.VERTICAL, mediaItem2);
        }

        if (slideType == 18) {
            RayMenu.MenuItem item5 = new RayMenu.MenuItem();
            item5.id = 13;
            item5.icon = R.drawable.menu_audio;
            item5.label = R.string.menu_label_audio_note;
            menu.addItem(RayMenu.MenuType.VERTICAL, item5);
            RayMenu.MenuItem item6 = new RayMenu.MenuItem();
            item6.id = 12;
            item6.icon = R.drawable.menu_recorde;
            item6.label = R.string.menu_label_record_note;
            menu.addItem(RayMenu.MenuType.HORIZONTAL, item6);
        }

        RayMenu.MenuItem menuItem = new RayMenu.MenuItem();
        menuItem.id = 4;
        menuItem.icon = R.drawable.menu_curve;
        menuItem.label = R.string.menu_label_pen;
        menu.addItem(RayMenu.MenuType.HORIZONTAL, menuItem);

        RayMenu.MenuItem menuItem1 = new RayMenu.MenuItem();
        menuItem1.id = 5;
        menuItem1.icon = R.drawable.menu_laser;
        menuItem1.label = R.string.menu_label_laser;
        menu.addItem(RayMenu.MenuType.HORIZONTAL, menuItem1);

        RayMenu.MenuItem menuItem2 = new RayMenu.MenuItem();
        menuItem2.id = 6;
        menuItem2.icon = R.drawable.menu_earser;
        menuItem2.label = R.string.menu_label_eraser;
        menu.addItem(RayMenu.MenuType.HORIZONTAL, menuItem2);

        RayMenu.MenuItem rootItem = new RayMenu.MenuItem();
        rootItem.id = 0;
        rootItem.icon = R.drawable.menu_menu_close;
        rootItem.label = R.string.menu_label_menu;
        menu.addRootItem(rootItem);

        menu.setMenuItemClickListener(menuItemListener);
        menu.setAutoCloseAfterClick(false);
        menu.build();
        menu.open();

        overlayIcon = (ImageView) activity.findViewById(R.id.state_button);
        overlayIcon.setOnClickListener(new PageTagClickListener(this));
    }

    /**
     * Copies an image into tempDirPath under fileName and returns the new path. It returns null
     * when the source is missing, the target name already exists, the download fails or the image
     * cannot be decoded. Remote images are stored as downloaded. Local ones are shrunk to fit
     * 1280x800 and re-encoded by extension, and a .bmp or any other format is stored as .png with
     * the name changed to match, for example "x_1.bmp" becomes "x_1.png".
     */
    private String cacheImageToTemp(String origPath, String fileName) {
        String cachePath = null;
        if (origPath != null && (new File(origPath).exists() || origPath.startsWith("http"))) {
            // tempDirPath ends in a separator, so this names a file directly inside the temp
            // folder.
            cachePath = tempDirPath + fileName;

            // An existing file is never overwritten; the call returns null instead.
            if (new File(cachePath).exists()) {
                cachePath = null;
            } else {
                if (origPath.startsWith("http")) {
                    if (BaseUtils.downloadFile(origPath, new File(cachePath))) {
                        return cachePath;
                    }
                } else {
                    scaledBitmap = BaseUtils.decodeBitmapFit(origPath, 1280, 800, false);
                    if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
                        String extension = BaseUtils.getFileExtension(fileName);
                        if (extension.toLowerCase().contains("jpg") || extension.toLowerCase().contains("jpeg")) {
                            BaseUtils.saveBitmapAsJpeg(scaledBitmap, cachePath);
                        } else if (extension.toLowerCase().contains("png")) {
                            BaseUtils.saveBitmapAsPng(scaledBitmap, cachePath);
                        } else {
                            cachePath = cachePath.substring(0, cachePath.lastIndexOf("."));
                            cachePath += ".png";
                            BaseUtils.saveBitmapAsPng(scaledBitmap, cachePath);
                        }
                        return cachePath;
                    }
                }
                cachePath = null;
            }
        }

        return cachePath;
    }

    /**
     * Each picked item becomes a type 2 resource, the type onResourcePicked caches as an image
     * page. Null or empty input gives null, not an empty list, so callers test for null.
     */
    public static ArrayList<ResourceInfo> toResourceInfos(ArrayList<MediaInfo> mediaInfos) {
        ArrayList<ResourceInfo> resourceInfos = null;
        if (mediaInfos != null && mediaInfos.size() > 0) {
            resourceInfos = new ArrayList<ResourceInfo>();
            for (int i = 0; i < mediaInfos.size(); ++i) {
                ResourceInfo info = new ResourceInfo();
                info.setType(2);//图片类型
                info.setPath(mediaInfos.get(i).mPath);
                resourceInfos.add(info);
            }
        }
        return resourceInfos;
    }

    /**
     * Static forwarders for the listener and task classes; callStopRecording always saves
     * directly, callStopRecordingWithSave lets the caller choose.
     */
    static void callInsertImagePage(CourseEditor manager, String imagePath) {
        manager.insertImagePage(imagePath);
    }

    static void callPostPlayMedia(CourseEditor manager, String path, Context context, ViewGroup recordOverlay) {
        manager.postPlayMedia(path, context, recordOverlay);
    }

    static void callInsertVideoPage(CourseEditor manager, String videoPath, String thumbPath) {
        manager.insertVideoPage(videoPath, thumbPath);
    }

    static void callStopRecording(CourseEditor manager, boolean canSave, String audioFile) {
        manager.stopRecording(canSave, audioFile);
    }

    static void callStopRecordingWithSave(CourseEditor manager, boolean canSave, String audioFile, boolean directSave) {
        manager.stopRecordingWithSave(canSave, audioFile, directSave);
    }

    /**
     * Null tasks are ignored. The fixed pool runs at most three tasks at once; further ones wait
     * in its queue.
     */
    private void submitTask(Runnable task) {
        if (task != null) {
            if (taskExecutor == null) {
                taskExecutor = Executors.newFixedThreadPool(3);
            }
            ++pendingTaskCount;
            taskExecutor.submit(task);
        }
    }

    /**
     * Playback is posted to run later on the main thread, while the recorder (only in state 1) and
     * the share manager are told at once, both with position 0.
     */
    void postPlayMedia(final String path, final Context context, final ViewGroup recordOverlay) {

        uiHandler.post(new VideoPlayerRunnable(this, path, context, recordOverlay));

        if (recorderController != null
                && recorderController.getRecordState() == 1) {
            recorderController.recordVideoPlay(path, 0);
        }

        if (shareManager != null) {
            shareManager.sendVideoPlay(path, 0);
        }
    }

    /**
     * destFile is a bare name inside tempDirPath. Nothing happens when the source is missing or
     * the target already exists; otherwise the copy runs on the pool, so the file may not be there
     * yet when this returns.
     */
    private void copyMediaToTemp(String srcFile, String destFile, PageInfo pageInfo) {
        if (srcFile != null && new File(srcFile).exists()) {
            destFile = tempDirPath + destFile;
            if (!new File(destFile).exists()) {
                submitTask(new FileCopyTask(this, srcFile, destFile, pageInfo));
            }
        }
    }

    void stopRecording(boolean canSave, String audioFile) {
        stopRecordingWithSave(canSave, audioFile, true);
    }

    /**
     * recordingPending is cleared first, even without a recorder. A started session is stopped and
     * saved with the current title and subtitle; the pause button hides only if the recorder
     * reports state 0 afterwards. The controller is dropped either way, so the next startRecording
     * builds a new LessonRecorder, and the record button is wired to SdCardCheckAfterStopListener.
     */
    void stopRecordingWithSave(boolean canSave, String audioFile, boolean directSave) {
        recordingPending = false;
        if (recorderController != null) {
            if (recorderController.getRecordState() != 0) {
                recorderController.stopRecordingAndSave(canSave, audioFile, directSave, saveTitle, saveSubtitle);
                if (recorderController.getRecordState() == 0) {
                    pauseButton.setVisibility(View.GONE);
                }
            }

            recorderController = null;
            if (recordButton != null) {
                ((ImageView) recordButton).setImageResource(R.drawable.btn_rec);
                recordButton.setOnClickListener(new SdCardCheckAfterStopListener(this));
            }
        }
    }

    /**
     * With page_index.xml the pages load asynchronously and reach the listener later; without it
     * the folder's page images are listed and the listener is called at once with success true.
     * Returns false, with no listener call, only when the folder is missing.
     */
    private boolean loadSlideFromPath(String path, PageListListener listener) {
        boolean success = true;

        if (path != null && new File(path).exists()) {
            String indexPath = BaseUtils.joinPath(path, "page_index.xml");
            if (new File(indexPath).exists()) {
                PageListLoader loader = new PageListLoader(indexPath);
                loader.setListener(listener);
                loader.loadAsync();
            } else {
                ArrayList<PageInfo> pageList = loadPagesFromDirectory(path);
                if (listener != null) {
                    listener.onLoaded(true, pageList, null);
                }
            }
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Builds PDF_IMAGE pages from the image files accepted by PdfPageFileFilter, ordered by
     * FileNameVersionComparator. It returns an empty list when no file matches and null when dir
     * is missing.
     */
    private ArrayList<PageInfo> loadPagesFromDirectory(String dir) {
        // Scans loadFilePath, the folder its one caller passes as dir, and appends a separator to
        // loadFilePath as a side effect. Each page gets the current pageWidth and pageHeight.
        ArrayList<PageInfo> list = null;
        if (dir != null && new File(dir).exists()) {
            list = new ArrayList<PageInfo>();

            ArrayList<String> names = null;
            File slideFolder = new File(loadFilePath);
            if (slideFolder.exists()) {
                if (!loadFilePath.endsWith(File.separator)) {
                    loadFilePath += File.separator;
                }

                File[] files = slideFolder.listFiles(new PdfPageFileFilter());
                if (files != null) {
                    for (int i = 0; i < files.length; ++i) {
                        if (names == null) {
                            names = new ArrayList<String>();
                        }
                        names.add(files[i].getName());
                    }
                }

                if (names != null && names.size() > 0) {
                    Collections.sort(names, STRING_NAME_COMPARATOR);
                    for (int i = 0; i < names.size(); ++i) {
                        String pagePath = loadFilePath + names.get(i);
                        PageInfo pageInfo = new PageInfo(PageInfo.PAGE_TYPE.PDF_IMAGE, pagePath, pageWidth, pageHeight);
                        list.add(pageInfo);
                    }
                }
            }
        }

        return list;
    }

    static void callInsertAudioPage(CourseEditor manager, String audioFilePath) {
        manager.insertAudioPage(audioFilePath);
    }

    /**
     * Local files over 50 MB (52,428,800 bytes) are refused with a toast before anything changes.
     * Otherwise the current page is flattened and released, a VIDEO page goes in after it with the
     * thumbnail as path and the video as name, and in state 1 the recorder gets the previous page
     * on a new section, then the thumbnail.
     */
    void insertVideoPage(String videoPath, String thumbPath) {
        BaseUtils.logDebug("SlideActivity", "insertVideoPageToCurrent " + videoPath);
        dismissPlayDialog();

        File videoFile = new File(videoPath);
        if (videoFile.exists() && videoFile.length() > 50 * 1024 * 1024) {
            Toast.makeText(activity, R.string.fileLarge, Toast.LENGTH_LONG).show();
            return;
        }

        int insertIndex = currentPageIndex;
        if (pageList == null) {
            pageList = new ArrayList<PageInfo>();
        }
        if (pageList.size() > 0) {
            ++insertIndex;
        }

        PageInfo copy = null;
        if (insertIndex > 0) {
            PageInfo prevPageInfo = pageList.get(currentPageIndex);
            copy = (PageInfo) prevPageInfo.clone();
            copy.path = cachePaintedPage(currentPageIndex);
            releasePageResources(prevPageInfo);
        }

        TouchView touchView = drawView;
        if (touchView != null) {
            touchView.clearZoom();
        }

        // update pdfPageName to ensure it's a new name
        if (TextUtils.isEmpty(pdfPageName)) {
            pdfPageName = "pdf_page_0.jpg";
        }
        String cachedFilePrefix = pdfPageName.substring(0, pdfPageName.indexOf("."));

        PageInfo videoPage;
        String cachedThumbPath = cachedFilePrefix + "_" + System.currentTimeMillis() + ".jpg";
        // Remote or null paths are used as given, thumbnail included; a local video without a
        // thumbnail gets a frame saved as "<prefix>_<millis>.jpg" in the temp folder, and the
        // video itself is copied there in the background.
        if (videoPath == null || videoPath.startsWith("http")) {
            videoPage = new PageInfo(PageInfo.PAGE_TYPE.VIDEO, videoPath, thumbPath, pageWidth, pageHeight);
        } else {
            if (thumbPath == null) {
                Bitmap thumb = BaseUtils.getVideoFrame(videoPath);
                thumbPath = BaseUtils.joinPath(tempDirPath, cachedThumbPath);
                if (thumb != null && !thumb.isRecycled()) {
                    BaseUtils.saveBitmapAsJpeg(thumb, thumbPath);
                }
            }
            videoPage = new PageInfo(PageInfo.PAGE_TYPE.VIDEO, videoPath, thumbPath, pageWidth, pageHeight);

            copyMediaToTemp(videoPath, BaseUtils.getFileName(videoPath), videoPage);
        }

        if (insertIndex < pageList.size()) {
            pageList.add(insertIndex, videoPage);
        } else {
            pageList.add(videoPage);
        }

        currentPageIndex = insertIndex;

        if (thumbAdapter != null) {
            thumbAdapter.notifyDataSetChanged();
        }

        refreshCurrentPage();

        if (recorderController != null && recorderController.getRecordState() == 1) {
            if (copy != null && recorderController.isNewSection()) {
                //save prev drawing
                recorderController.addPage(copy);
            }

            recorderController.recordVideoThumb(thumbPath, videoPath, 0, pageWidth, pageHeight, false);
        }
    }

    /**
     * The current page is flattened and, in state 1, handed to the recorder even outside a new
     * section. In state 2 with no pause dialog pending, pendingEdit is set so onInsertFinished
     * resumes recording when it runs, and onResume does not resume on its own. The downloads then
     * run in ResourceDownloadTask from insertIndex.
     */
    private void insertResourcePages(ArrayList<ResourceInfo> resourceInfos) {
        dismissPlayDialog();

        int insertIndex = currentPageIndex;
        if (pageList == null) {
            pageList = new ArrayList<PageInfo>();
        }
        if (pageList.size() > 0) {
            ++insertIndex;
        }

        if (insertIndex > 0) {
            PageInfo prevPageInfo = pageList.get(currentPageIndex);
            PageInfo copy = (PageInfo) prevPageInfo.clone();
            copy.path = cachePaintedPage(currentPageIndex);
            if (recorderController != null && recorderController.getRecordState() == 1 && copy != null) {
                recorderController.addPage(copy);
            }
            releasePageResources(prevPageInfo);
        }

        // onResourcePicked cuts pdfPageName at its first dot without checking it, so a name must
        // be set here.
        if (TextUtils.isEmpty(pdfPageName)) {
            pdfPageName = "pdf_page_0.jpg";
        }

        if (recorderController != null && recorderController.getRecordState() == 2 && !recordingPending) {
            pendingEdit = true;
        }

        new ResourceDownloadTask(this, insertIndex, resourceInfos).execute();
    }

    /**
     * Shows pageList[newPageIndex] on the TouchView. When the index changes, the previous page's
     * boxes and recorders are released and the new page's are recreated; with equal indices both
     * are left as they are. The tool settings, recorder and share manager are pushed again on
     * every call.
     */
    private void refreshPageView(int newPageIndex, int prevPageindex) {
        TouchView drawScrollView = drawView;

        if (drawScrollView != null && pageList != null && pageList.size() > 0) {
            if (newPageIndex != prevPageindex) {
                if (prevPageindex >= 0 && prevPageindex < pageList.size()) {
                    releasePageResources(pageList.get(prevPageindex));
                }
            }
            // An out-of-range index is clamped: -1 shows page 0 and an index past the end shows
            // the last page.
            if (newPageIndex < 0) {
                newPageIndex = 0;
            } else if (newPageIndex >= pageList.size()) {
                newPageIndex = pageList.size() - 1;
            }

            drawScrollView.clearZoom();
            drawScrollView.setShareManager(shareManager);
            drawScrollView.setRecorder(recorderController);
            drawScrollView.setLineColor(penColor);
            drawScrollView.setLineWidth(penWidth);
            drawScrollView.setEraserWidth(eraserWidth);
            drawScrollView.setDrawMode(drawMode);

            // The old page bitmap is recycled before the new one is decoded, so nothing else may
            // keep using the TouchView's bitmap after this call.
            Bitmap prevBitmap = drawScrollView.getImageBitmap();
            if (prevBitmap != null && !prevBitmap.isRecycled()) {
                prevBitmap.recycle();
            }

            PageHolder pageInfo = buildPageDisplayData(newPageIndex);
            if (pageInfo.type.equals(PageInfo.PAGE_TYPE.WHITEBOARD) && pageInfo.thumbnail == null) {
                drawScrollView.setImageBitmapWidthAndHeight(pageWidth, pageHeight, -1, -1);
            } else {
                drawScrollView.setImageBitmap(pageInfo.thumbnail, pageInfo.scale, -1, -1);
            }

            PageInfo pageItem = pageList.get(newPageIndex);
            ImageView view = (ImageView) drawScrollView.findViewById(R.id.video_btn);
            // Video and audio pages get one centred play button, added on first need with id
            // video_btn and reused; a video page sits on grey 0xffdddddd, an audio page on white.
            // Other pages drop the button: whiteboards on white, images on grey.
            if (pageItem.type.equals(PageInfo.PAGE_TYPE.VIDEO) || pageItem.type.equals(PageInfo.PAGE_TYPE.AUDIO)) {
                drawScrollView.setBackgroundColor(Color.TRANSPARENT);
                if (view == null) {
                    view = new ImageView(activity);
                    view.setId(R.id.video_btn);
                    view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    RelativeLayout.LayoutParams pr = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    pr.addRule(RelativeLayout.CENTER_IN_PARENT);
                    drawScrollView.addView(view, pr);
                    view.setOnClickListener(new RefreshClickListener(this));
                }
                if (pageItem.type.equals(PageInfo.PAGE_TYPE.VIDEO)) {
                    drawScrollView.setBackgroundColor(0xffdddddd);
                    view.setImageResource(R.drawable.play_icon);
                } else {
                    drawScrollView.setBackgroundColor(Color.WHITE);
                    view.setImageResource(R.drawable.play_icon);
                }
            } else if (pageItem.type.equals(PageInfo.PAGE_TYPE.WHITEBOARD)) {
                //白板页面,白色背景
                drawScrollView.setBackgroundColor(Color.WHITE);
                if (view != null) {
                    drawScrollView.removeView(view);
                }
            } else {
                //图片等其他情形,灰色背景
                drawScrollView.setBackgroundColor(0xffdddddd);
                if (view != null) {
                    drawScrollView.removeView(view);
                }
            }

            closeRecorderSettings();

            if (drawView != null && newPageIndex != prevPageindex) {
                if (pageItem.childManager != null) {
                    pageItem.childManager.recreateViews();
                    drawView.onAddNewChild();
                }

                // Recorders get the share manager as their listener before they are put back on
                // the TouchView.
                if (pageItem.audioInfo != null) {
                    pageItem.audioInfo.setListener(shareManager);
                    pageItem.audioInfo.restoreRecorders(activity, drawView, pointTransformer);
                }
            }

            drawScrollView.invalidate();

            if (thumbAdapter != null) {
                thumbAdapter.notifyDataSetChanged();
            }
            // Both strips scroll to the page now shown.
            if (thumbListView != null) {
                thumbListView.setSelection(newPageIndex);
            }
            if (thumbListHorizontalView != null) {
                thumbListHorizontalView.setSelection(newPageIndex);
            }

            // The share manager follows the page now shown.
            if (shareManager != null) {
                shareManager.setCurrentPage(pageItem);
            }
        }
    }

    /**
     * The extension is taken from the last dot of imagePath, so "/DCIM/a.png" gives ".png" and a
     * copy named like "pdf_page_0_<millis>.png". When cacheImageToTemp returns null the IMAGE page
     * is still inserted, with a null path. In state 1 the recorder gets the previous page on a new
     * section, then the new image.
     */
    void insertImagePage(String imagePath) {
        BaseUtils.logDebug("SlideActivity", "insertImagePageToCurrent " + imagePath);
        dismissPlayDialog();

        int insertIndex = currentPageIndex;
        if (pageList == null) {
            pageList = new ArrayList<PageInfo>();
        }
        if (pageList.size() > 0) {
            ++insertIndex;
        }

        PageInfo copy = null;
        if (insertIndex > 0) {
            PageInfo prevPageInfo = pageList.get(currentPageIndex);
            copy = (PageInfo) prevPageInfo.clone();
            copy.path = cachePaintedPage(currentPageIndex);
            releasePageResources(prevPageInfo);
        }

        // update pdfPageName to ensure it's a new name
        if (TextUtils.isEmpty(pdfPageName)) {
            pdfPageName = "pdf_page_0.jpg";
        }
        String ext = imagePath.substring(imagePath.lastIndexOf("."));
        String tempPrefix = pdfPageName.substring(0, pdfPageName.indexOf("."));
        String cachePath = cacheImageToTemp(imagePath, tempPrefix + "_" + System.currentTimeMillis() + ext);

        PageInfo imagePage = new PageInfo(PageInfo.PAGE_TYPE.IMAGE, cachePath, pageWidth, pageHeight);
        if (insertIndex < pageList.size()) {
            pageList.add(insertIndex, imagePage);
        } else {
            pageList.add(imagePage);
        }

        currentPageIndex = insertIndex;

        if (thumbAdapter != null) {
            thumbAdapter.notifyDataSetChanged();
        }

        refreshCurrentPage();

        if (recorderController != null && recorderController.getRecordState() == 1) {
            if (copy != null && recorderController.isNewSection()) {
                recorderController.addPage(copy);
            }
            recorderController.recordPdfPage(cachePath, 0, pageWidth, pageHeight, false, null);
        }
    }

    private void insertVideoPageAuto(String path) {
        insertVideoPage(path, null);
    }

    private void stopRecordingDefault(boolean interrupt) {
        stopRecording(interrupt, null);
    }

    /**
     * The page image is a copy of the raw audio_page resource named "<prefix>_<millis>.jpg", or
     * null when that copy is missing. A local audio file is copied into the temp folder in the
     * background under its lower-cased name, so "Song.MP3" becomes "song.mp3"; a remote one is
     * only referenced.
     */
    void insertAudioPage(String audioFilePath) {
        BaseUtils.logDebug("SlideActivity", "insertAudioPageToCurrent " + audioFilePath);
        dismissPlayDialog();

        int insertIndex = currentPageIndex;
        if (pageList == null) {
            pageList = new ArrayList<PageInfo>();
        }
        if (pageList.size() > 0) {
            ++insertIndex;
        }

        PageInfo copy = null;
        if (insertIndex > 0) {
            PageInfo prevPageInfo = pageList.get(currentPageIndex);
            copy = (PageInfo) prevPageInfo.clone();
            copy.path = cachePaintedPage(currentPageIndex);
            releasePageResources(prevPageInfo);
        }

        // update pdfPageName to ensure it's a new name
        if (TextUtils.isEmpty(pdfPageName)) {
            pdfPageName = "pdf_page_0.jpg";
        }
        String cachedFilePrefix = pdfPageName.substring(0, pdfPageName.indexOf("."));
        String cachedThumbPath = cachedFilePrefix + "_" + System.currentTimeMillis() + ".jpg";
        String audioThumbPath = tempDirPath + cachedThumbPath;
        BaseUtils.copyRawResource(activity, R.raw.audio_page, audioThumbPath);
        if (!new File(audioThumbPath).exists()) {
            audioThumbPath = null;
        }

        TouchView touchView = drawView;
        if (touchView != null) {
            touchView.clearZoom();
        }

        // update pdfPageName to ensure it's a new name
        if (TextUtils.isEmpty(pdfPageName)) {
            pdfPageName = "pdf_page_0.jpg";
        }

        PageInfo audioPage = new PageInfo(PageInfo.PAGE_TYPE.AUDIO, audioFilePath, audioThumbPath, pageWidth, pageHeight);
        if (!audioFilePath.startsWith("http")) {
            copyMediaToTemp(audioFilePath, BaseUtils.getFileName(audioFilePath).toLowerCase(), audioPage);
        }

        if (insertIndex < pageList.size()) {
            pageList.add(insertIndex, audioPage);
        } else {
            pageList.add(audioPage);
        }

        currentPageIndex = insertIndex;

        if (thumbAdapter != null) {
            thumbAdapter.notifyDataSetChanged();
        }

        refreshCurrentPage();

        if (recorderController != null && recorderController.getRecordState() == 1) {
            if (copy != null && recorderController.isNewSection()) {
                //save prev drawing
                recorderController.addPage(copy);
            }

            // The recorder gets the page image path, not the audio file.
            recorderController.recordPdfPage(audioPage.path, 0, pageWidth, pageHeight, false, null);
        }
    }

    /**
     * Shows a confirm dialog naming the file; ConfirmFilePathListener carries the path. A null or
     * missing file shows nothing.
     */
    private void confirmBgMusicRecord(String musicPath) {
        if (musicPath != null && new File(musicPath).exists()) {
            String name = BaseUtils.getFileName(musicPath);
            ConfirmFilePathListener handler = new ConfirmFilePathListener(this, musicPath);
            BaseUtils.showMessageDialog(activity,
                    activity.getString(R.string.playback_bgmusic_record_msg, name),
                    R.string.confirm, handler, R.string.cancel);
        }
    }

    /**
     * Like cachePaintedPage, but it keeps the page's own file name, so repeated calls write the
     * same temp file, and it leaves pageInfo unchanged: a page at ".../Pdf/pdf_page_2.jpg" is
     * flattened to tempDirPath + "pdf_page_2.jpg". Returns that path on success and the page's
     * path when the ink is unedited, missing or not saved. The ink read is the TouchView's, so
     * pageNum should be the page on screen.
     */
    final String getPagePathForSave(int pageNum) {
        String updatedPath = null;
        if (pageList != null && pageList.size() > 0 && pageNum < pageList.size()) {
            PageInfo pageInfo = pageList.get(pageNum);

            TouchView drawScrollView = drawView;
            PaintView paintView = drawScrollView.getPaintView();
            Bitmap bitmap = drawScrollView.getImageBitmap();
            if (paintView.isEdited()) {
                BaseUtils.createDirectory(tempDirPath);
                Bitmap drawBitmap = paintView.getCanvasBitmap();
                if (TextUtils.isEmpty(pdfPageName)) {
                    pdfPageName = "pdf_page_0.jpg";
                }
                String tempName = null;
                if (TextUtils.isEmpty(pageInfo.path)) {
                    tempName = pdfPageName.substring(0, pdfPageName.indexOf("."));
                    tempName += "_" + System.currentTimeMillis() + ".jpg";
                } else {
                    tempName = BaseUtils.getFileName(pageInfo.path);
                }
                BaseUtils.logDebug("cachePaintView", "cache name=" + tempName);
                if (drawBitmap != null && !drawBitmap.isRecycled()) {
                    String cachePath = tempDirPath + tempName;
                    Bitmap cacheBitmap = BaseUtils.overlayBitmap(bitmap, drawBitmap,
                            pageInfo.type.equals(PageInfo.PAGE_TYPE.WHITEBOARD) ? Color.WHITE : 0xffdddddd);
                    boolean success = BaseUtils.saveBitmapAsJpeg(cacheBitmap, cachePath);
                    cacheBitmap.recycle();
                    if (success) {
                        updatedPath = cachePath;
                    } else {
                        updatedPath = pageInfo.path;
                    }
                } else {
                    updatedPath = pageInfo.path;
                }
            } else {
                updatedPath = pageInfo.path;
            }
        }
        return updatedPath;
    }

    /**
     * Direction 1 goes back and 2 forward. The current page is flattened even when the move is
     * blocked at either end, and then nothing else happens: with 5 pages and index 4, direction 2
     * only flattens. After a move in state 1 the recorder gets the old page on a new section, then
     * the new page by type.
     */
    final void switchPrevNextPage(int direction) {
        dismissPlayDialog();

        if (pageList == null || pageList.size() == 0) {
            return;
        }

        // cache a copy of current editable page
        int prevIndex = currentPageIndex;
        PageInfo prevPageInfo = pageList.get(prevIndex);
        PageInfo copy = (PageInfo) prevPageInfo.clone();
        copy.path = cachePaintedPage(prevIndex);

        boolean pageChanged = false;
        if (direction == 1) {
            // switch to prev page
            if (currentPageIndex > 0) {
                currentPageIndex--;
                pageChanged = true;
            }
        } else if (direction == 2) {
            // switch to next page
            if (currentPageIndex < pageList.size() - 1) {
                currentPageIndex++;
                pageChanged = true;
            }
        }
        if (pageChanged) {
            int newPageIndex = currentPageIndex;
            refreshPageView(currentPageIndex, prevIndex);

            PageInfo pageInfo = pageList.get(newPageIndex);

            BaseUtils.logDebug("pageSwitch", pageInfo.path);
            if (recorderController != null && recorderController.getRecordState() == 1) {
                if (copy != null && recorderController.isNewSection()) {
                    //save prev drawing
                    recorderController.addPage(copy);
                }

                // The new page is recorded with the move's direction and its dirty flag;
                // whiteboard and pdf pages also pass their box items.
                if (pageInfo.type == PageInfo.PAGE_TYPE.WHITEBOARD) {
                    recorderController.recordWhiteboard(pageInfo.path, direction, pageWidth, pageHeight,
                            pageInfo.dirty, pageInfo.childManager != null ? pageInfo.childManager.getItems() : null);
                } else if (pageInfo.type == PageInfo.PAGE_TYPE.VIDEO) {
                    recorderController.recordVideoThumb(pageInfo.path, pageInfo.name, direction, pageWidth, pageHeight, pageInfo.dirty);
                } else {
                    recorderController.recordPdfPage(pageInfo.path, direction, pageWidth, pageHeight,
                            pageInfo.dirty, pageInfo.childManager != null ? pageInfo.childManager.getItems() : null);
                }
            }

            // The dirty flag has been handed over, so it stays cleared until the page is flattened
            // again.
            pageInfo.dirty = false;
        }
    }

    /**
     * Unlike switchPrevNextPage, an invalid or unchanged index returns before anything is
     * flattened. Pages reached here are recorded with direction 0.
     */
    final void switchToPage(int targetPageIndex) {
        if (pageList == null || pageList.size() <= 0 || targetPageIndex < 0 || targetPageIndex >= pageList.size()
                || targetPageIndex == currentPageIndex) {
            return;
        }
        dismissPlayDialog();
        // cache a copy of current editable page
        int prevIndex = currentPageIndex;
        PageInfo prevPageInfo = pageList.get(currentPageIndex);
        PageInfo copy = null;
        if (prevPageInfo != null) {
            copy = (PageInfo) prevPageInfo.clone();
            copy.path = cachePaintedPage(currentPageIndex);
        }

        currentPageIndex = targetPageIndex;
        int newPageIndex = currentPageIndex;
        refreshPageView(currentPageIndex, prevIndex);

        PageInfo pageInfo = pageList.get(newPageIndex);

        BaseUtils.logDebug("pageSwitch", pageInfo.path);
        if (recorderController != null && recorderController.getRecordState() == 1) {
            if (copy != null && recorderController.isNewSection()) {
                //save prev drawing
                recorderController.addPage(copy);
            }

            if (pageInfo.type == PageInfo.PAGE_TYPE.WHITEBOARD) {
                recorderController.recordWhiteboard(pageInfo.path, 0, pageWidth, pageHeight,
                        pageInfo.dirty, pageInfo.childManager != null ? pageInfo.childManager.getItems() : null);
            } else if (pageInfo.type == PageInfo.PAGE_TYPE.VIDEO) {
                recorderController.recordVideoThumb(pageInfo.path, pageInfo.name, 0, pageWidth, pageHeight, pageInfo.dirty);
            } else {
                recorderController.recordPdfPage(pageInfo.path, 0, pageWidth, pageHeight,
                        pageInfo.dirty, pageInfo.childManager != null ? pageInfo.childManager.getItems() : null);
            }
        }

        pageInfo.dirty = false;
    }

    /**
     * Decodes the page image at page size, or at screen size while the page size is not positive.
     * scale is decoded width over file width, so a 2560-wide file decoded to 1280 gives 0.5;
     * without readable bounds scale keeps PageHolder's default.
     */
    private PageHolder buildPageDisplayData(int pageIndex) {
        PageInfo page = pageList.get(pageIndex);
        PageHolder data = new PageHolder(this);
        data.index = pageIndex;
        data.type = page.type;
        data.path = page.path;
        int screenFlagWidth = pageWidth > 0 ? pageWidth : screenWidth;
        int screenFlagHeight = pageHeight > 0 ? pageHeight : screenHeight;
        data.thumbnail = BaseUtils.decodeBitmap(data.path, screenFlagWidth, screenFlagHeight);
        if (data.thumbnail != null) {
            BitmapFactory.Options options = BaseUtils.getBitmapBounds(data.path);
            if (options != null && options.outWidth > 0) {
                data.scale = (float) data.thumbnail.getWidth() / (float) options.outWidth;
            }
        }

        // Showing a PDF_IMAGE page such as "pdf_page_4.jpg" makes it the source of the prefix for
        // files cached afterwards.
        if (data.type.equals(PageInfo.PAGE_TYPE.PDF_IMAGE)) {
            pdfPageName = BaseUtils.getFileName(data.path);
        }

        return data;
    }

    /**
     * The tool overlay is rebuilt only when the mode changes: none hides it, pen and eraser show
     * their settings. The TouchView gets the mode on every call, even unchanged. Needs
     * overlayContainer from assignViews.
     */
    final void setDrawMode(int mode) {
        if (drawMode != mode) {
            drawMode = mode;
            overlayContainer.removeAllViews();
            switch (mode) {
                case BasePaintView.MODE_NONE:
                    hideOverlay();
                    break;
                case BasePaintView.MODE_DRAW_CURVE:
                    onPenMode();
                    break;
                case BasePaintView.MODE_ERASER_NORMAL:
                    onEraserMode();
                    break;
                default:
                    break;
            }
        }
        if (drawView != null) {
            drawView.setDrawMode(mode);
        }
    }

    final void setLineWidth(int width) {
        if (drawView != null) {
            drawView.setLineWidth(width);
        }
    }

    final void setEraserWidth(int eraserWidth) {
        if (drawView != null) {
            drawView.setEraserWidth(eraserWidth);
        }
    }

    final void setLineColor(int color) {
        if (drawView != null) {
            drawView.setLineColor(color);
        }
    }

    /**
     * Ids 4 and 6 toggle the overlay and 5 turns drawing off; other ids do nothing here.
     */
    final void onMenuItemSelected(int id) {
        switch (id) {
            case 4:
                toggleOverlay();
                break;
            case 5:
                setDrawMode(BasePaintView.MODE_NONE);
                break;
            case 6:
                toggleOverlay();
                break;
            default:
                break;
        }
    }

    /**
     * Deletes any temp folder left from before, then recreates it with an Audio folder (mediaPath)
     * and an empty .nomedia file. mediaPath is joined before the trailing separator is added to
     * tempDirPath.
     */
    private void initTempDirectory() {
        File extDir = new File(BaseUtils.externalStorageDir, "CourseSlideTemp");
        if (extDir.exists()) {
            BaseUtils.deleteDirectory(extDir.getPath());
        }

        tempDirPath = extDir.getPath();
        mediaPath = BaseUtils.joinPath(tempDirPath, "/Audio/");
        if (!tempDirPath.endsWith(File.separator)) {
            tempDirPath += File.separator;
        }

        BaseUtils.createDirectory(tempDirPath);
        BaseUtils.createDirectory(mediaPath);
        BaseUtils.createFile(tempDirPath + ".nomedia");
    }

    private void cleanTempDirectory() {
        BaseUtils.deleteDirectory(tempDirPath);
    }

    /**
     * Asks for a PDF or a whiteboard to start from; touches outside do not close it, and
     * cancelling it goes to FinishOnCancelListener.
     */
    final void showCourseStartDialog() {

        PdfClickHandler pdfListener = new PdfClickHandler(this);
        WhiteboardClickHandler whiteboardListener = new WhiteboardClickHandler(this);

        CourseStartDialog courseStartDialog = new CourseStartDialog(activity, pdfListener, whiteboardListener);
        courseStartDialog.setCanceledOnTouchOutside(false);
        courseStartDialog.setOnCancelListener(new FinishOnCancelListener(this));
        courseStartDialog.show();

    }

    /**
     * result 0 is success; any other value only refreshes the thumbnails. On success, in state 1
     * with a new section, the page being left is flattened and handed over before pageIndex is
     * shown. Then in state 1 PDF_IMAGE and IMAGE pages are recorded as pdf pages, VIDEO as a
     * thumbnail and AUDIO as audio, whiteboards not at all; in state 2 a pending edit resumes
     * recording.
     */
    @Override
    protected void onInsertFinished(int result, int pageIndex) {
        if (result == 0) {
            if (recorderController != null && recorderController.getRecordState() == 1 && recorderController.isNewSection()) {
                PageInfo copy = (PageInfo) pageList.get(currentPageIndex).clone();
                copy.path = cachePaintedPage(currentPageIndex);
                recorderController.addPage(copy);
            }
            currentPageIndex = pageIndex;
            refreshCurrentPage();
            PageInfo page = pageList.get(currentPageIndex);
            if (recorderController != null) {
                int state = recorderController.getRecordState();
                if (state == 1) {
                    if (!page.type.equals(PageInfo.PAGE_TYPE.PDF_IMAGE) && !page.type.equals(PageInfo.PAGE_TYPE.IMAGE)) {
                        if (page.type.equals(PageInfo.PAGE_TYPE.VIDEO)) {
                            recorderController.recordVideoThumb(page.path, page.name, 0, pageWidth, pageHeight, false);
                        } else if (page.type.equals(PageInfo.PAGE_TYPE.AUDIO)) {
                            recorderController.recordAudio(page.path, 0, pageWidth, pageHeight, false);
                        }
                    } else {
                        recorderController.recordPdfPage(page.path, 0, pageWidth, pageHeight, false, null);
                    }
                } else if (pendingEdit && state == 2) {
                    pendingEdit = false;
                    startRecordingCurrent();
                }
            }
        }
        if (thumbAdapter != null) {
            thumbAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Background music for playback is handled whatever the result: the first picked file goes to
     * the page's waiting audio, and any other outcome clears its wait flags. The other requests
     * need RESULT_OK; list results use their first item, except the two imports, which insert
     * every item.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PLAYBACK_BG_MUSIC) {
            if (pageList != null && pageList.size() > currentPageIndex) {
                PageInfo pageInfo = pageList.get(currentPageIndex);
                if (pageInfo.audioInfo != null) {
                    boolean handled = false;
                    if (resultCode == Activity.RESULT_OK) {
                        ArrayList<MediaInfo> mediaInfos = data.getParcelableArrayListExtra("pic_img_result");
                        if (mediaInfos != null && mediaInfos.size() > 0) {
                            pageInfo.audioInfo.deliverAudioToWaiting(mediaInfos.get(0).mPath);
                            handled = true;
                        }
                    }

                    if (!handled) {
                        pageInfo.audioInfo.clearAudioWaitFlags();
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {//拍照导入后，调用该方法

                BaseUtils.logDebug("camera", "onActivityResult() mCameraImagePath=" + cameraImagePath
                        + " resultData=" + data);
                String imagePath = null;
                // A returned content URI is read through MediaStore's DATA column; without a path
                // from it, the file named in cameraImagePath is used if it was written.
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null) {
                            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            imagePath = cursor.getString(dataColumn);
                            cursor.close();
                        }
                    }
                }
                if (imagePath == null) {
                    if (cameraImagePath != null && (new File(cameraImagePath)).exists()) {
                        imagePath = cameraImagePath;
                    }
                }

                if (imagePath != null) {
                    insertImagePage(imagePath);
                }
            } else if (requestCode == REQUEST_CODE_IMPORT) {
                ArrayList<ResourceInfo> resourceInfos = data.getParcelableArrayListExtra("resourseInfoList");
                if (resourceInfos != null && resourceInfos.size() > 0) {
                    insertResourcePages(resourceInfos);
                }
            } else if (requestCode == REQUEST_CODE_M_IMPORT) {
                ArrayList<ResourceInfo> resourceInfos = toResourceInfos(data.<MediaInfo>getParcelableArrayListExtra("pic_img_result"));
                if (resourceInfos != null && resourceInfos.size() > 0) {
                    insertResourcePages(resourceInfos);
                }
            } else if (requestCode == REQUEST_CODE_AUDIO_IMPORT) {
                ArrayList<MediaInfo> mediaInfos = data.getParcelableArrayListExtra("pic_img_result");

                //insert audioPage
                if (mediaInfos != null && mediaInfos.size() > 0) {
                    insertAudioPage(mediaInfos.get(0).mPath);
                }

            } else if (requestCode == REQUEST_CODE_VIDEO_IMPORT) {
                ArrayList<MediaInfo> mediaInfos = data.getParcelableArrayListExtra("pic_img_result");
                if (mediaInfos != null && mediaInfos.size() > 0) {
                    insertVideoPageAuto(mediaInfos.get(0).mPath);
                }
            } else if (requestCode == REQUEST_CODE_RECORD_BG_MUSIC) {
                ArrayList<MediaInfo> mediaInfos = data.getParcelableArrayListExtra("pic_img_result");
                if (mediaInfos != null && mediaInfos.size() > 0) {
                    confirmBgMusicRecord(mediaInfos.get(0).mPath);
                }
            }
        }
    }

    /**
     * Leaves thumbnail delete mode when a touch falls outside the strip, the horizontal one when
     * present. The strip's rect is built in window coordinates with the status bar taken off its
     * top: a 1080x220 strip at (0,1700) with a 60 pixel bar gives (0,1640,1080,1920). thumbAdapter
     * must exist.
     */
    public void dismissDeleteOnTouch(MotionEvent event) {
        View deleteView = thumbListView;
        if (thumbListHorizontalView != null) {
            deleteView = thumbListHorizontalView;
        }
        if (thumbAdapter.getDeleteStatus()) {
            Rect rect = new Rect();
            deleteView.getDrawingRect(rect);
            int[] location = new int[2];
            deleteView.getLocationOnScreen(location);
            deleteView.getLocationInWindow(location);
            int localHeight = StatusBarHelper.getStatusBarHeight(activity);
            rect.left = location[0];
            rect.top = location[1] - localHeight;
            rect.right += location[0];
            rect.bottom += location[1];
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                thumbAdapter.setDeleteStatus(false);
                thumbAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the page for one downloaded resource and puts it at pageIndex, or at the end when
     * pageIndex is past it. The cached name is "<prefix>_<millis>" plus the source extension, or
     * ".jpg" without one and for audio. Type 2 caches the image as an IMAGE page; type 3 copies
     * the raw audio_page image and keeps the resource path as media; type 4 caches the picture at
     * getPath as the page image and keeps the resource path as media.
     */
    @Override
    protected void onResourcePicked(ResourceInfo resourceInfo, int pageIndex) {
        String origPath = resourceInfo.getPath();
        String ext = null;
        if (!TextUtils.isEmpty(origPath) && origPath.lastIndexOf(".") >= 0) {
            ext = origPath.substring(origPath.lastIndexOf("."));
        }
        if (TextUtils.isEmpty(ext) || resourceInfo.getType() == 3) {
            // no extension, or an audio resource whose page image is a .jpg
            ext = ".jpg";
        }
        String tempPrefix = pdfPageName.substring(0, pdfPageName.indexOf("."));
        String cacheName = tempPrefix + "_" + System.currentTimeMillis() + ext;

        PageInfo page = null;
        if (resourceInfo.getType() == 2) {//图片
            String cachePath = cacheImageToTemp(origPath, cacheName);
            page = new PageInfo(PageInfo.PAGE_TYPE.IMAGE, cachePath, pageWidth, pageHeight);

        } else if (resourceInfo.getType() == 3) {//音频
            String cachePath = tempDirPath + cacheName;
            BaseUtils.copyRawResource(activity, R.raw.audio_page, cachePath);
            page = new PageInfo(PageInfo.PAGE_TYPE.AUDIO, resourceInfo.getResourcePath(), cachePath, pageWidth, pageHeight);

        } else if (resourceInfo.getType() == 4) {//视频
            String cachePath = cacheImageToTemp(origPath, cacheName);
            page = new PageInfo(PageInfo.PAGE_TYPE.VIDEO, resourceInfo.getResourcePath(), cachePath, pageWidth, pageHeight);
        }

        if (pageIndex < pageList.size()) {
            pageList.add(pageIndex, page);
        } else {
            pageList.add(page);
        }
    }

    /**
     * For this pageInfo , release its recorder view
     */
    protected void releasePageResources(PageInfo _pageInfo) {
        PageInfo pageInfo = _pageInfo;
        // Drops the page's box views, stops its audio and clears its recorders and their views;
        // refreshPageView calls recreateViews and restoreRecorders when the page is shown again.
        if (pageInfo != null) {

            if (pageInfo.childManager != null) {
                pageInfo.childManager.clearViews();
            }

            if (pageInfo.audioInfo != null) {
                pageInfo.audioInfo.stopPlayback();
                pageInfo.audioInfo.clearRecorders();
                removeRecorderViews();
            }
        }
    }

    /**
     * Kept for recorders made later, as startRecording passes it to each new LessonRecorder.
     */
    public void setRecorderConfig(FileProgressListener config) {
        recorderConfig = config;
        if (recorderController != null) {
            recorderController.setFileListener(recorderConfig);
        }
    }

    /**
     * Any child state other than STATE_NORMAL leaves drawing mode so further touches act on the
     * child rather than drawing.
     */
    @Override
    public void onChildChanged(Child child, int action) {
        if (action != Child.STATE_NORMAL && drawMode != BasePaintView.MODE_NONE) {
            setDrawMode(BasePaintView.MODE_NONE);
        }
    }

    /**
     * Creates the recorder on first use, named after loadFilePath's file name or "Recorder". An
     * existing audio file becomes the playback source, otherwise the recorder gets (true, null).
     * In state 1 nothing more happens. Otherwise the page is flattened and redrawn, then recording
     * begins from state 0, with title and subtitle reset, or resumes from another state with the
     * page's dirty flag, which is then cleared. The pause button shows only if state 1 is reached.
     */
    protected void startRecording(String audioFile) {
        recordingPending = false;
        pendingAction = audioFile;
        String recordName = "Recorder";
        if (loadFilePath != null) {
            recordName = BaseUtils.getFileName(loadFilePath);
        }
        if (recorderController == null) {
            recorderController = new LessonRecorder(activity, recordName, uiHandler, sessionName);
            recorderController.setProgressListener(recorderEventListener);
            if (recordCallback != null) {
                recorderController.setCallback(new CourseRecordDeleter(this));
                recorderController.setRecordListener(new SaveCourseChecker(this));
            }
            recorderController.setTextView(durationText);
            if (recorderConfig != null) {
                recorderController.setFileListener(recorderConfig);
            }
        }
        // The record button becomes a stop button handled by SaveClickListener before the state is
        // checked, so it changes even when already recording.
        if (recordButton != null) {
            ((ImageView) recordButton).setImageResource(R.drawable.btn_stop);
            recordButton.setOnClickListener(new SaveClickListener(this));
        }
        if (audioFile != null && new File(audioFile).exists()) {
            recorderController.setPlaybackSource(false, audioFile);
        } else {
            recorderController.setPlaybackSource(true, null);
        }
        int state = recorderController.getRecordState();
        if (state != 1) {
            int pageIndex = currentPageIndex;
            TouchView touchView = drawView;
            if (touchView != null) {
                touchView.setRecorder(recorderController);
            }
            String pagePath;
            String mediaFile;
            if (pageList != null && pageList.size() > 0) {
                pagePath = pageList.get(pageIndex).path;
                mediaFile = pageList.get(pageIndex).name;
            } else {
                mediaFile = null;
                pagePath = null;
            }
            PageInfo.PAGE_TYPE pageType;
            if (pageList != null && pageList.size() > pageIndex) {
                pageType = pageList.get(pageIndex).type;
            } else {
                pageType = null;
            }
            if (currentPageIndex >= 0 && pageList != null && pageList.size() > 0) {
                // The page is flattened and redrawn in place before the recorder starts, so
                // pagePath names the image with its ink.
                cachePaintedPage(currentPageIndex);
                pagePath = pageList.get(pageIndex).path;
                refreshPageView(currentPageIndex, currentPageIndex);
            }
            if (state == 0) {
                saveTitle = null;
                saveSubtitle = null;
                recorderController.beginRecording(mediaFile, pagePath, pageType, pageWidth, pageHeight,
                        pageList != null && pageList.size() > 0 && pageList.get(pageIndex).childManager != null
                                ? pageList.get(pageIndex).childManager.getItems() : null);
            } else {
                if (currentPageIndex >= 0 && pageList != null && pageList.size() > 0) {
                    cachePaintedPage(currentPageIndex);
                    pagePath = pageList.get(pageIndex).path;
                }
                recorderController.resumeRecording(mediaFile, pagePath, pageType, pageWidth, pageHeight,
                        pageList.get(pageIndex).dirty,
                        pageList != null && pageList.size() > 0 && pageList.get(pageIndex).childManager != null
                                ? pageList.get(pageIndex).childManager.getItems() : null);
                pageList.get(pageIndex).dirty = false;
            }
            // A playing video is recorded at its current position so the session matches what is
            // on screen.
            if (presentVideoView != null) {
                int currentPosition = presentVideoView.getCurrentPosition();
                recorderController.recordVideoPlay(mediaFile, currentPosition);
            }
            if (recorderController.getRecordState() == 1) {
                pauseButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes all pages into a sibling work folder named slidePath plus ".tmp" and the current
     * millis. For example "…/Slide/" becomes "…/Slide.tmp<millis>", a name that the deletion of
     * the old folder (renamed to "…/Slide<millis>" first) never takes. The old folder is then
     * deleted and the work folder renamed onto slidePath, so a half-written slide never sits at
     * slidePath. The saved callbacks run only when that rename succeeds.
     */
    protected void saveSlideToPath(String slidePath, boolean withAudio) {
        String basePath = slidePath.endsWith(File.separator) ? slidePath.substring(0, slidePath.length() - 1) : slidePath;
        // build the slide in a timestamped folder first, then move it over the target path
        String workPath = basePath + ".tmp" + String.valueOf(System.currentTimeMillis());
        BaseUtils.createDirectory(workPath);
        String pdfDir = BaseUtils.joinPath(workPath, "/Pdf/");
        String videoDir = BaseUtils.joinPath(workPath, "/Video/");
        String audioDir = BaseUtils.joinPath(workPath, "/Audio/");
        BaseUtils.createDirectory(pdfDir);
        BaseUtils.createDirectory(videoDir);
        if (withAudio) {
            BaseUtils.createDirectory(audioDir);
        }
        if (!workPath.endsWith(File.separator)) {
            workPath = workPath + File.separator;
        }
        for (int i = 0; i < pageList.size(); i++) {
            PageInfo pageInfo = pageList.get(i);
            if (!TextUtils.isEmpty(pageInfo.path) && new File(pageInfo.path).exists()) {
                // Pages are numbered from 1 in list order, so the page at index 2 becomes
                // pdf_page_3 with its own extension. Files inside the temp folder are moved,
                // others copied, and pageInfo.path then names the file in the work folder.
                String pageName = "pdf_page_" + (i + 1) + BaseUtils.getFileExtension(pageInfo.path);
                File pageFile = new File(pdfDir, pageName);
                if (!pageFile.exists()) {
                    if (pageInfo.path.contains(tempDirPath)) {
                        new File(pageInfo.path).renameTo(pageFile);
                    } else {
                        BaseUtils.copyFile(new File(pageInfo.path), pageFile);
                    }
                    pageInfo.path = pageFile.getPath();
                }
                // The first page also yields a small cover decoded from it: head.jpg when saving
                // with audio, otherwise a copy named like the page at the top of the folder.
                if (i == 0) {
                    File headFile = new File(workPath, pageName);
                    if (withAudio) {
                        headFile = new File(workPath, "head.jpg");
                    }
                    if (!headFile.exists()) {
                        Bitmap bitmap = BaseUtils.decodeBitmap(pageInfo.path, 320, 0);
                        if (bitmap != null) {
                            BaseUtils.saveBitmapAsJpeg(bitmap, headFile.getPath());
                        }
                    }
                }
            }
            // && binds tighter than ||, so every VIDEO page enters here and an AUDIO page only
            // when its name is set and exists. For both, the media file is moved, not copied, into
            // the Video folder.
            if (pageInfo.type.equals(PageInfo.PAGE_TYPE.VIDEO)
                    || pageInfo.type.equals(PageInfo.PAGE_TYPE.AUDIO) && pageInfo.name != null
                    && new File(pageInfo.name).exists()) {
                File mediaFile = new File(videoDir, BaseUtils.getFileName(pageInfo.name));
                if (!mediaFile.exists()) {
                    new File(pageInfo.name).renameTo(mediaFile);
                }
            }
            if (pageInfo.audioInfo != null && withAudio) {
                for (AudioRecorderData audioData : pageInfo.audioInfo.getRecorderDatas()) {
                    // Recordings marked deleted lose their file only when it lies inside
                    // slidePath, and are not saved.
                    if (audioData.mbDelete) {
                        if (audioData.mSavePath != null && audioData.mSavePath.contains(slidePath)) {
                            BaseUtils.deleteFile(audioData.mSavePath);
                        }
                        continue;
                    }
                    // Recordings still in the temp Audio folder are moved into the work Audio
                    // folder, replacing a file of the same name, and their path is rewritten to
                    // slidePath/Audio, where they sit after the final rename; a missing file marks
                    // the recording deleted instead.
                    if (audioData.mSavePath != null && audioData.mSavePath.contains(mediaPath)) {
                        File audioFile = new File(audioData.mSavePath);
                        if (audioFile.exists()) {
                            File targetFile = new File(audioDir, audioFile.getName());
                            if (targetFile.exists()) {
                                targetFile.delete();
                            }
                            audioFile.renameTo(targetFile);
                            audioData.mSavePath = new File(BaseUtils.joinPath(slidePath, "/Audio/"), audioFile.getName()).getPath();
                            continue;
                        }
                        audioData.mbDelete = true;
                    } else if (audioData.mSavePath != null && audioData.mSavePath.contains(slidePath)) {
                        File audioFile = new File(audioData.mSavePath);
                        if (audioFile.exists()) {
                            File targetFile = new File(audioDir, audioFile.getName());
                            if (!targetFile.exists()) {
                                BaseUtils.copyFile(audioFile, targetFile);
                            }
                            audioData.mSavePath = new File(BaseUtils.joinPath(slidePath, "/Audio/"), audioFile.getName()).getPath();
                        }
                    }
                }
            }
        }
        // The index is written only after every path above has been rewritten.
        new PageIndexWriter().saveIndexWithAudio(workPath, pageList, withAudio);
        File slideFolder = new File(slidePath);
        if (slideFolder.exists()) {
            BaseUtils.deleteDirectory(slidePath);
        }
        // Both callbacks need slideHost. A save with audio is reported to recordCallback with 0
        // and the current time, a save without audio to slideHost.addCourse.
        if (new File(workPath).renameTo(slideFolder) && slideHost != null) {
            if (withAudio && recordCallback != null) {
                recordCallback.addPage(slidePath, BaseUtils.getFileName(slidePath), 0L, System.currentTimeMillis(), null, null);
            } else if (!withAudio && slideHost != null) {
                slideHost.addCourse(slidePath);
            }
        }
    }

    /**
     * Detects a horizontal swipe in raw screen coordinates. Down records the start and hides the
     * tool overlay when the touch is outside its horizontal span; a second finger or up ends
     * tracking. A move switches pages once per gesture when x moved more than touchSlop since the
     * previous event and more than y did, and the side of the down point gives the direction.
     * Moves flagged fromChild never switch. Always returns true.
     */
    public boolean handleSlideTouch(MotionEvent ev, boolean fromChild) {
        int y = (int) ev.getRawY();
        int x = (int) ev.getRawX();

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                downRawX = x;
                downRawY = y;
                lastDirection = -1;
                touchTracking = true;

                if (overlayContainer.getVisibility() == View.VISIBLE) {
                    int overlayWidth = overlayContainer.getWidth();
                    int[] loc = new int[2];
                    overlayContainer.getLocationOnScreen(loc);

                    if (!(x >= loc[0] && x <= overlayWidth + loc[0])) {
                        overlayContainer.setVisibility(View.GONE);
                    }
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                touchTracking = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!fromChild && touchTracking && Math.abs(lastRawX - x) > touchSlop) {
                    if ((Math.abs(lastRawX - x)) > (Math.abs(lastRawY - y))) {
                        // Example: touchSlop 16, down at x 600, a move from 610 to 570 with y
                        // nearly still: 40 > 16 and left of the start, so direction 2 shows the
                        // next page.
                        if (downRawX > x) {
                            lastDirection = 2;
                        } else {
                            lastDirection = 1;
                        }

                        if (drawView != null) {
                            switchPrevNextPage(lastDirection);
                        }
                        touchTracking = false;
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                touchTracking = false;
                break;
            }
            default:
                break;
        }

        lastRawX = x;
        lastRawY = y;
        return true;
    }

    @Override
    protected void pickResource(int source) {
        if (slideHost != null) {
            slideHost.pickResource(source);
        }
    }

    /**
     * Pausing first flattens the page and pauses a running recording before the camera app takes
     * over.
     */
    @Override
    protected void takePhoto() {
        pauseRecording();
        captureCameraImage();
    }

    /**
     * Order matters: the share manager is fetched before assignViews hands it to the views, the
     * temp folder is reset before anything is cached, the extras fill loadFilePath and
     * slideInputParam, and setContentView precedes assignViews and initRayMenu. layoutMode 1 picks
     * activity_slide_p, any other value activity_slide.
     */
    public void initialize(int layoutMode) {
        Display defaultDisplay = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = defaultDisplay.getWidth();
        screenHeight = defaultDisplay.getHeight();
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        shareManager = ShareManager.getInstance(activity, uiHandler);
        initTempDirectory();
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            loadFilePath = extras.getString("load_file_path");
            if (loadFilePath != null) {
                if (!loadFilePath.endsWith(File.separator)) {
                    loadFilePath += File.separator;
                }
                currentLoadPath = loadFilePath;
            }
            loadFilePages = extras.getInt("load_file_pages");
            slideInputParam = (SlideInputParam) extras.getParcelable(SlideInputParam.class.getSimpleName());
        }
        if (layoutMode == 1) {
            activity.setContentView(R.layout.activity_slide_p);
        } else {
            activity.setContentView(R.layout.activity_slide);
        }
        assignViews();
        initRayMenu();
        setDrawMode(BasePaintView.MODE_NONE);
    }

    @Override
    protected void onBoardButtonClick() {
        BaseUtils.logDebug("SlideActivity", "mBoardBtn click");
        addWhiteboardPage();
    }

    protected void stopPageAudio(int pageIndex) {
        if (pageIndex >= 0 && pageList != null && pageIndex < pageList.size()) {
            PageInfo pageInfo = pageList.get(pageIndex);
            if (pageInfo != null && pageInfo.audioInfo != null) {
                pageInfo.audioInfo.stopPlayback();
            }
        }
    }

    /**
     * When the ink layer is edited, flattens it over the shown image into a new temp file, points
     * the page at it and marks it dirty; in state 1 a whiteboard's path is also passed to the
     * recorder. The name is "cache_" plus the base name without an earlier "cache_", made unique
     * in tempDirPath, so "cache_pdf_page_2.jpg" is named from "cache_pdf_page_2.jpg" again, not
     * "cache_cache_…". Returns the page's path, new or old, or null when pageNum is out of range.
     * Reads the TouchView's ink, so pageNum should be the page on screen.
     */
    protected String cachePaintedPage(int pageNum) {
        String cachePath = null;
        String pagePath;
        if (pageList != null && pageList.size() > 0 && pageNum < pageList.size()) {
            PageInfo pageInfo = pageList.get(pageNum);
            TouchView drawScrollView = drawView;
            PaintView paintView = drawScrollView.getPaintView();
            Bitmap bitmap = drawScrollView.getImageBitmap();
            if (paintView.isEdited()) {
                BaseUtils.createDirectory(tempDirPath);
                Bitmap drawBitmap = paintView.getCanvasBitmap();
                if (TextUtils.isEmpty(pdfPageName)) {
                    pdfPageName = "pdf_page_0.jpg";
                }
                String baseName;
                if (TextUtils.isEmpty(pageInfo.path)) {
                    baseName = pdfPageName;
                } else {
                    baseName = BaseUtils.getFileName(pageInfo.path);
                }
                String tempName = BaseUtils.generateUniqueFileName(
                        "cache_" + (baseName.startsWith("cache_") ? baseName.substring(6) : baseName), tempDirPath, ".jpg");
                BaseUtils.logDebug("cachePaintView", "cache name=" + tempName);
                boolean success = false;
                if (drawBitmap != null && !drawBitmap.isRecycled()) {
                    cachePath = tempDirPath + tempName;
                    // Whiteboard and audio pages are flattened onto white, the rest onto grey
                    // 0xffdddddd, matching the backgrounds refreshPageView gives them.
                    Bitmap cacheBitmap = BaseUtils.overlayBitmap(bitmap, drawBitmap,
                            pageInfo.type.equals(PageInfo.PAGE_TYPE.WHITEBOARD) || pageInfo.type.equals(PageInfo.PAGE_TYPE.AUDIO)
                                    ? Color.WHITE : 0xffdddddd);
                    success = BaseUtils.saveBitmapAsJpeg(cacheBitmap, cachePath);
                    cacheBitmap.recycle();
                }
                if (success) {
                    pageInfo.path = cachePath;
                    pageInfo.dirty = true;
                    if (pageInfo.type.equals(PageInfo.PAGE_TYPE.WHITEBOARD) && recorderController != null
                            && recorderController.getRecordState() == 1) {
                        recorderController.updatePagePath(cachePath);
                    }
                }
            }
            pagePath = pageInfo.path;
        } else {
            pagePath = null;
        }
        return pagePath;
    }

    /**
     * Each call builds a new settings view from the current penWidth and penColor; changes go to
     * penSettingHandler.
     */
    @Override
    public void onPenMode() {
        PenSettingView view = new PenSettingView(activity, penWidth, penColor, penSettingHandler);
        overlayContainer.removeAllViews();
        overlayContainer.addView(view);
        overlayContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Each call builds a new eraser settings view from the current eraserWidth; changes go to
     * penClearSettingHandler.
     */
    @Override
    public void onEraserMode() {
        PenClearSettingView view = new PenClearSettingView(activity, eraserWidth, penClearSettingHandler);
        overlayContainer.removeAllViews();
        overlayContainer.addView(view);
        overlayContainer.setVisibility(View.VISIBLE);
    }

    public void onScreenModeChanged(int mode) {
    }

    /**
     * The layout must hold state_button; both views are only hidden here, never shown.
     */
    @Override
    protected void hideOverlay() {
        ImageView view = (ImageView) activity.findViewById(R.id.state_button);
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
        if (overlayContainer.getVisibility() != View.GONE) {
            overlayContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public PageInfo getCurrentPage() {
        return pageList != null && currentPageIndex >= 0 && pageList.size() > currentPageIndex
                ? pageList.get(currentPageIndex) : null;
    }

    /**
     * A new User holding only the input user's id and name, or null without one.
     */
    @Override
    public User getCurrentUser() {
        User user = null;
        if (slideInputParam != null && slideInputParam.user != null) {
            user = new User();
            user.id = slideInputParam.user.id;
            user.name = slideInputParam.user.name;
        }
        return user;
    }

    /**
     * Turns drawing off, hides the overlays and clears the base class's menu and tool flags.
     */
    @Override
    public void resetDrawState() {
        setDrawMode(BasePaintView.MODE_NONE);
        hideOverlay();
        menuActive = false;
        toolActive = false;
    }

    /**
     * Closes media, pauses an active recording (flattening the page), stops the page's audio and
     * releases the wake lock taken in onResume.
     */
    public void onPause() {
        dismissPlayDialog();
        pauseRecording();
        stopPageAudio(currentPageIndex);
        BaseUtils.releaseWakeLock(activity);
        BaseUtils.logDebug("SlideActivity", "onPause");
    }

    /**
     * Takes the wake lock and fetches the ShareManager again before rewiring it. A recording left
     * in state 2 asks through the pause dialog when recordingPending is set, otherwise resumes at
     * once unless pendingEdit leaves that to onInsertFinished.
     */
    public void onResume() {
        BaseUtils.acquireWakeLock(activity);
        shareManager = ShareManager.getInstance(activity, uiHandler);
        if (slideInputParam != null && slideInputParam.hideShareBox && smartHub != null) {
            smartHub.setVisibility(View.GONE);
        }
        if (shareManager != null && smartHub != null) {
            shareManager.setSmartHub(smartHub);
            smartHub.setShareManager(shareManager);
            if (drawView != null) {
                drawView.setShareManager(shareManager);
            }
        }
        if (recorderController != null && recorderController.getRecordState() == 2) {
            if (recordingPending) {
                showPauseRecordDialog();
            } else if (!pendingEdit) {
                startRecordingCurrent();
            }
        }
    }

    /**
     * Stops any recording through stopRecordingDefault(true), tells the share manager to quit,
     * frees the page views, deletes the temp folder and shuts the pool down; shareManager must
     * have been set by initialize.
     */
    public void onDestroy() {
        dismissPlayDialog();
        stopRecordingDefault(true);
        shareManager.sendQuit();
        shareManager.clearCurrentPath();
        if (drawView != null) {
            drawView.destroy();
        }
        cleanTempDirectory();
        if (taskExecutor != null) {
            taskExecutor.shutdown();
            taskExecutor = null;
        }
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * A started recording (state not 0) opens the save dialog without a discard choice; otherwise
     * the editor leaves through saveAndExit.
     */
    public void onBackPressed() {
        dismissPlayDialog();
        if (recorderController != null) {
            if (recorderController.getRecordState() != 0) {
                showSaveDialog(false);
            } else {
                exitEditor();
            }
        } else {
            exitEditor();
        }
    }

    /**
     * Passes the same index twice, so refreshPageView neither releases nor recreates the page's
     * boxes and recorders.
     */
    protected void refreshCurrentPage() {
        refreshPageView(currentPageIndex, currentPageIndex);
    }

    protected void exitEditor() {
        saveAndExit();
    }

    /** The recording ended: the course is saved and the editor left. */
    protected void finishOrSaveSlide() {
        saveAndExit();
    }

    /** the course has changes not saved yet */
    boolean hasEditChanged = false;
    /** set to stay in the editor after a save */
    boolean keepEditing = false;

    final void cachePaintedCurrent() {
        cachePaintedPage(currentPageIndex);
    }

    final void onBackPressedHandle() {
        onBackPressed();
    }

    /** Marks the course as changed (pages moved or deleted). */
    final void setRecording(boolean changed) {
        recording = changed;
    }

    /**
     * True for marked changes, the recording flag, or edited ink on the shown page; saveAndExit
     * decides on it.
     */
    final boolean hasEdits() {
        return hasEditChanged || recording
                || (drawView != null && drawView.getPaintView() != null && drawView.getPaintView().isEdited());
    }

    /**
     * Flattens the page at index and releases its views; out-of-range indices are ignored.
     */
    final void releaseCurrentPage(int index) {
        if (pageList != null && index >= 0 && index < pageList.size()) {
            cachePaintedPage(index);
            releasePageResources(pageList.get(index));
        }
    }

    /**
     * Clears the base class's editing and new-recording flags, then redraws the page in place.
     */
    @Override
    public void refreshPage() {
        editing = false;
        newRecording = false;
        refreshCurrentPage();
    }

    @Override
    protected void switchMode(int mode) {
        setDrawMode(mode);
    }

    /** A resource went in as page startIndex + index: it shows. */
    @Override
    protected void onPageChanged(int index, int startIndex) {
        // For example, the resource at index 1 of a batch starting at 3 shows page 4.
        onInsertFinished(0, startIndex + index);
    }

    /**
     * Closes without saving only when nothing was edited and the temp folder is gone or holds at
     * most one entry. initTempDirectory leaves the .nomedia marker and the Audio folder in it, so
     * an open editor always saves, pages added without a file of their own included. It saves to
     * the loaded path, or to a unique "new slide" name in the host's first folder. When neither is
     * available, nothing happens.
     */
    protected void saveAndExit() {
        // The page is flattened first, so edited ink is in the temp folder before the check. The
        // save runs in PageSaveTask with savePath, and this method does not finish the activity on
        // that branch.
        cachePaintedPage(currentPageIndex);
        File tempDir = new File(tempDirPath);
        if (!hasEdits() && (!tempDir.exists() || tempDir.list().length <= 1)) {
            activity.finish();
        } else {
            String savePath = currentLoadPath;
            if (savePath == null) {
                String defaultName = activity.getString(R.string.new_slide);
                if (slideHost != null) {
                    ArrayList<NormalProperty> list = slideHost.getFolderList();
                    if (list != null && list.size() > 0) {
                        String folderPath = list.get(0).mPath;
                        // generateUniqueFileName picks a name based on the new_slide string that
                        // is still free in that folder.
                        savePath = BaseUtils.joinPath(folderPath, BaseUtils.generateUniqueFileName(defaultName, folderPath, null));
                    }
                }
            }
            if (savePath != null) {
                new PageSaveTask(this).execute(new String[]{savePath});
            }
        }
    }
}
