/*
 * Runs a paged slide editor inside an Activity. It keeps an ordered list of SlidePage objects (PDF
 * images, inserted images, whiteboards, video) and shows one page at a time in a TouchView that
 * stacks a paint layer, an audio-recorder layer and a layer of text and image boxes. initialize
 * sets up the views and controllers. openFile or newDocument then empties the work and cache
 * directories and loads content, and each loader inserts its pages after the current one before
 * calling refreshPage to draw them. Before a page is left, saveEditedPaint can flatten its strokes
 * into a cached JPEG and removeEmptyRecorders drops recorders that never recorded. exportHomework
 * moves every referenced file into a timestamped folder, writes the page index and zips the
 * folder.
 */
package com.calnolix.apps.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.libs.yilib.pickimages.PickMediasActivity;
import com.calnolix.apps.answercard.AnswerCardController;
import com.calnolix.apps.base.audioRecorder.AudioRecorder;
import com.calnolix.apps.base.audioRecorder.AudioRecorderManager;
import com.calnolix.apps.base.audioRecorder.RecordData;
import com.calnolix.apps.base.audioRecorder.RecorderListener;
import com.calnolix.apps.base.draw.DrawStroke;
import com.calnolix.apps.base.draw.StrokePoint;
import com.calnolix.apps.base.pagechild.ChildInfo;
import com.calnolix.apps.base.pagechild.ChildStateObserver;
import com.calnolix.apps.base.pagechild.PageChildController;
import com.calnolix.apps.base.pagechild.RectMapper;
import com.calnolix.apps.base.widgets.ChildLayer;
import com.calnolix.apps.base.widgets.ImportDialog;
import com.calnolix.apps.base.widgets.NewHomeworkTypeDialog.SelectListener;
import com.calnolix.apps.base.widgets.PaintView;
import com.calnolix.apps.base.widgets.PenClearSettingView;
import com.calnolix.apps.base.widgets.PenClearSettingView.ClearAllClickListener;
import com.calnolix.apps.base.widgets.PenClearSettingView.EraserWidthChangeListener;
import com.calnolix.apps.base.widgets.PenClearSettingView.UndoClickListener;
import com.calnolix.apps.base.widgets.PenSettingView;
import com.calnolix.apps.base.widgets.PenSettingView.PenColorChangeListener;
import com.calnolix.apps.base.widgets.PenSettingView.PenWidthChangeListener;
import com.calnolix.apps.base.widgets.TouchView;
import com.calnolix.apps.base.widgets.TouchView.DownEventHandle;
import com.calnolix.apps.base.widgets.TouchView.DragButtonDropHandle;
import com.calnolix.apps.base.widgets.TouchView.SingleTapupHandle;
import com.calnolix.apps.base.widgets.TouchView.ZoomListener;
import com.calnolix.apps.base.widgets.mediapicker.ResourcePickerDialog;
import com.calnolix.apps.base.widgets.mediapicker.ResourcePickerDialog.CameraClickCallback;
import com.calnolix.apps.base.widgets.mediapicker.ResourcePickerDialog.ResourceItemClickCallback;
import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;
import com.calnolix.apps.resources.ResDimens;
import com.calnolix.apps.resources.ResDrawables;
import com.calnolix.apps.resources.ResStrings;
import com.osastudio.apps.BaseActivity;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Besides holding the slide state, the manager acts as the TouchView callback target for down,
 * drop, single-tap and zoom events, and as the recorders' listener. Its onClick and onZoom bodies
 * are empty.
 */
public class SlideManager implements View.OnClickListener, RecorderListener,
		TouchView.DownEventHandle, TouchView.DragButtonDropHandle, TouchView.SingleTapupHandle, TouchView.ZoomListener {

	protected Activity activity = null;
	/**
	 * Taken from the touch view size the first time a whiteboard page is added, then used as the
	 * drawing area of whiteboard pages that have no background bitmap.
	 */
	private int canvasWidth = 0, canvasHeight = 0;
	TouchView touchView = null;
	/**
	 * Index into pages of the page on screen. Loaders insert new pages at currentPage + 1 when the
	 * list is not empty, otherwise at 0.
	 */
	protected int currentPage = 0;

	private View backButton = null;
	private View prevButton = null;
	private View nextButton = null;
	private View addButton = null;
	private View cameraButton = null;
	private View boardButton = null;
	private View textButton = null;
	private View imageButton = null;
	private View toolbar = null;
	private AlertDialog.Builder alertBuilder = null;

	private View audioRecorderButton = null;
	private View shareButton = null;
	private View collectButton = null;
	private View localAudioButton = null;

	/**
	 * Start with the first entry of PenSettingView.PEN_W and colour entry 4. refreshPage pushes
	 * these fields, with eraserWidth, into the touch view on every page change.
	 */
	int penWidth = PenSettingView.PEN_W[0];
	int eraserWidth = 30;
	int penColor = PenSettingView.colors[4];
	/**
	 * Loaders add a trailing separator on first use. page_index.xml, head.jpg and the copied page
	 * images live here.
	 */
	String workDir = null;
	protected ArrayList<SlidePage> pages = new ArrayList<SlidePage>();
	ProgressDialog progressDialog = null;
	/**
	 * Starts at -1 so that the first setDrawMode(0) differs from it and runs the whole switch.
	 */
	int drawMode = -1;
	/**
	 * Sets the order of the image files listed by loadPdfImages, and so the order of the pages
	 * they become.
	 */
	private static Comparator<String> nameComparator = new PageNameComparator();
	/**
	 * Set by buildPageItem to the file name of the last PDF_IMAGE page drawn, with
	 * "pdf_page_0.jpg" as the fallback. The part before its first '.' is the prefix for names of
	 * inserted images and paint caches.
	 */
	private String firstPageName = null;

	boolean editMode = true;
	private String cacheDir = null;
	/**
	 * Holds the bitmap decoded by cacheImage. buildPageItem hands it to the next IMAGE page drawn
	 * and clears it, so the picture is not decoded a second time.
	 */
	private Bitmap preloadedBitmap = null;


	private View curveButton = null;
	private View undoButton = null;
	private View clearButton = null;
	private ViewGroup toolbarContainer = null;
	private View toolButton = null;

	private int prevCurrentPage = -1, lastPage = -1;
	private int screenWidth = 0, screenHeight= 0;

	/**
	 * Raw screen coordinates kept by dispatchTouch. down* is where the gesture started and last*
	 * is the previous event, so each move is measured against the event before it.
	 */
	private int downX, downY, lastX, lastY, touchSlop;
	/**
	 * 1 means a swipe to the previous page, 2 a swipe to the next page, and -1 no swipe yet in
	 * this gesture.
	 */
	private int swipeDirection = -1;
	/**
	 * Cleared after one page switch, on a second pointer and on ACTION_UP, so a gesture turns at
	 * most one page.
	 */
	private boolean swipeEnabled = true;
	/**
	 * File named when the camera is launched. onActivityResult falls back to it when the result
	 * carries no usable content URI.
	 */
	private String cameraImagePath = null;

	/**
	 * Passed to the recorder manager as its state, and ORed with 4 for every recorder created by a
	 * drop.
	 */
	int penFlags = 0;
	private String headImagePath = null;
	/**
	 * Starts true. Page insertions and paint flattening set it again, and setAutoSave overwrites
	 * it directly.
	 */
	boolean dirty = true;
	boolean audioRecorderSelected = false;
	boolean textSelected = false;
	boolean imageSelected = false;
	/**
	 * Taken from the touch view size on the first refresh and then kept. applyPageSize uses it as
	 * the box into which pages are fitted.
	 */
	private int layoutWidth = -1, layoutHeight = -1;
	boolean localAudioSelected = false;
	/**
	 * Set back to -1 when the image button is bound.
	 */
	int pickerPageIndex = -1, pickerSubIndex = -1;

	PageChildController childPageManager = null;
	AudioRecorderManager recorderManager;
	SlideThumbnailBar pageBar;
	AnswerCardController answerCardController;

	/**
	 * The handler is created with a reference to this manager.
	 */
	Handler handler = new SlideHandler(this);


	private TextView pageIndexView;


	private ViewGroup answerCardContainer;
	private View answerCardButton;

	/**
	 * Each listener object below wraps this manager, and the buttons bound in bindViews and the
	 * settings panels all route their clicks through toolClickListener.
	 */
	protected View.OnClickListener toolClickListener = new SlideButtonClickListener(this);
	private SlideParam slideParam = new SlideParam();

	private ResourcePickerDialog.ResourceItemClickCallback resourceItemCallback = new SlideManagerResourceClickListener(this);

	private ResourcePickerDialog.CameraClickCallback cameraCallback = new SlideManagerCameraListener(this);

	AlertDialog alertDialog = null;

	private PenSettingView.PenWidthChangeListener penWidthListener = new SlideManagerPenWidthListener(this);

	private PenSettingView.PenColorChangeListener penColorListener = new SlideManagerPenColorListener(this);

	private PenClearSettingView.EraserWidthChangeListener eraserWidthListener = new SlideManagerEraserWidthListener(this);

	private PenClearSettingView.UndoClickListener undoListener = new SlideManagerUndoListener(this);

	private PenClearSettingView.ClearAllClickListener clearAllListener = new SlideManagerClearAllListener(this);

	private LoadListener pageIndexListener = new LoadCallback(this);

	private ChildStateObserver childListener = new ChildChangeHandler(this);

	boolean answerCardEnabled = false;
	ImportDialog importDialog = null;
	/**
	 * menuCenterY and menuWidth start at 0 and are computed lazily by computeMenuMetrics.
	 * toolbarHeight stays 50 until the toolbar is measured there.
	 */
	private int menuCenterY = 0;
	private int menuWidth = 0;
	private int toolbarHeight = 50;
	private SelectListener selectListener = new HomeworkTypeListener(this);

	private RectMapper rectMapper = new ChildRectProvider(this);


	/**
	 * Only stores its arguments. No view exists until initialize runs. cacheDir is joined to file
	 * names directly, so it is expected to end with a separator.
	 */
	public SlideManager(Activity activity, String workDir, String cacheDir) {
		super();
		this.activity = activity;
		this.workDir = workDir;
		this.cacheDir = cacheDir;

	}

	/**
	 * Turns the image files in workDir into PDF_IMAGE pages. The insertion point is currentPage +
	 * 1 when pages exist, otherwise 0. When that point is above 0, the current page's paint is
	 * saved first and its index is passed to refreshPage as the previous page. Nothing happens if
	 * workDir is missing or cannot be listed.
	 */
	private void loadPdfImages() {
		dirty = true;
		int prevPageIndex = currentPage, newPageIndex = -1;
		if (pages == null) {
			pages = new ArrayList<SlidePage>();
		}
		if (pages.size() > 0) {
			// Example: with 3 pages and currentPage 1, prevPageIndex becomes 2, so new pages go
			// after the page on screen.
			++prevPageIndex;
		}
		// On an empty list prevPageIndex stays 0 and newPageIndex stays -1, so no paint is saved
		// and refreshPage treats the change as a new page.
		if (prevPageIndex > 0) {
			newPageIndex = currentPage;
			saveEditedPaint(currentPage);
		}
		if (workDir != null) {
			File dir = new File(workDir);
			if (!dir.exists()) {
				return;
			}
			if (!workDir.endsWith(File.separator)) {
				workDir = workDir + File.separator;
			}
			// Only files accepted by PdfFileFilter become pages. A null listing ends the load
			// without touching pages.
			File[] files = dir.listFiles(new PdfFileFilter(this));
			ArrayList<String> fileNames = null;
			if (files != null) {
				for (int i = 0; i < files.length; ++i) {
					if (fileNames == null) {
						fileNames = new ArrayList<String>();
					}
					fileNames.add(files[i].getName());
				}
			} else {
				return;
			}
			if (fileNames != null && fileNames.size() > 0) {
				Collections.sort(fileNames, nameComparator);
				// page runs up from the insertion point. Example: with 4 files inserted at 2 into
				// a list of 3, file 0 is inserted at 2 (before the old page 2), and files 1 to 3
				// go to indices 3 to 5, which are still below the size or appended at the end.
				for (int i = 0, page = prevPageIndex; i < fileNames.size(); ++i, ++page) {

					String path = workDir + fileNames.get(i);
					SlidePage slidePage = new SlidePage(SlideManager.PAGE_TYPE.PDF_IMAGE, path);
					if (page >= pages.size()) {
						pages.add(slidePage);
					} else {
						pages.add(page, slidePage);
					}
				}
				// The first inserted page becomes current, and copy=true makes applyPageSize give
				// it the full layout size.
				currentPage = prevPageIndex;
				refreshPage(currentPage, newPageIndex, true);
			}
		}
	}

	/**
	 * Adds one blank WHITEBOARD page with a null path after the current page, using the same
	 * insertion rule as the other loaders, and shows it.
	 */
	final void addWhiteboardPage() {
		dirty = true;

		// The canvas size is read only while it is still unset, so later whiteboards reuse the
		// first measured size.
		if (canvasWidth <= 0 || canvasHeight <= 0) {
			canvasWidth = touchView.getWidth();
			canvasHeight = touchView.getHeight();
		}

		if (pages == null) {
			pages = new ArrayList<SlidePage>();
		}
		int prevPageIndex = currentPage;
		int newPageIndex = -1;
		if (pages.size() > 0) {
			++prevPageIndex;
		}
		if (prevPageIndex > 0) {
			newPageIndex = currentPage;
			saveEditedPaint(currentPage);
		}
		SlidePage page = new SlidePage(SlideManager.PAGE_TYPE.WHITEBOARD, null);
		if (prevPageIndex < pages.size()) {
			pages.add(prevPageIndex, page);
		} else {
			pages.add(page);
		}
		currentPage = prevPageIndex;
		refreshPage(currentPage, newPageIndex, true);
	}

	/**
	 * Shows the 1-based position over the page count. Example: currentPage 0 of 5 pages gives
	 * "1/5". With no pages the text is left as it was.
	 */
	private void updatePageIndexText() {
		if (pageIndexView != null && pages != null && pages.size() > 0) {
			String text = "" + (currentPage + 1) + "/" + pages.size();
			pageIndexView.setText(text);
		}
	}

	private void refreshThumbnails() {
		if (isShowThumbnails() && pageBar != null) {
			pageBar.refresh();
		}
	}

	/**
	 * True only when the slide parameters ask for the ray menu. Any missing parameter object
	 * counts as false.
	 */
	private boolean isUseRayMenu() {

		return slideParam != null && slideParam.mMenuActionParam != null && slideParam.mMenuActionParam.mIsUseRayMenu;
	}

	final boolean isShowThumbnails() {
		return slideParam != null && slideParam.mMenuActionParam != null && slideParam.mMenuActionParam.mIsShowThumbnails;
	}


	/**
	 * Loads the answer card from path, gives it all pages as plain objects and selects the current
	 * page. Pages are identified to the answer card by their hashCode, so currentPage must be a
	 * valid index when this runs.
	 */
	void updateAnswerCardPath(String path) {
		if (answerCardController != null) {
			answerCardController.load(path);
			ArrayList<Object> pageList = new ArrayList<Object>();
			pageList.addAll(pages);
			answerCardController.setPages(pageList);
			final int hashCode = pages.get(currentPage).hashCode();
			answerCardController.selectPage(hashCode);
		}
	}

	/**
	 * Removes every recorder view and stops and forgets the manager's recorders, so refreshPage
	 * can restore only those of the page being shown.
	 */
	private void clearRecorderLayer() {
		if (touchView != null) {
			if (touchView.getRecorderRootView() != null) {
				touchView.getRecorderRootView().removeAllViews();
			}
			if (recorderManager != null) {
				recorderManager.stopCurrentRecorder();
				recorderManager.clearRecorders();
			}
		}
	}

	/**
	 * The recorder manager is given the same pages list object the editor mutates.
	 */
	private void initRecorderManager() {
		recorderManager = new AudioRecorderManager();
		recorderManager.setAudioList(pages);
		recorderManager.setCallback(this);
	}

	/**
	 * Builds a right-aligned, full-height container of the answer_card_width dimension on
	 * base_layout and hands it to the answer card controller.
	 */
	private void initAnswerCard() {
		answerCardContainer = new RelativeLayout(activity);
		int width = activity.getResources().getDimensionPixelSize(ResDimens.answer_card_width);
		ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
		((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ViewGroup parent = (ViewGroup) activity.findViewById(IdRes.base_layout);
		parent.addView(answerCardContainer, params);

		answerCardController = new AnswerCardController(activity, answerCardContainer);
	}

	/**
	 * The toolbar panel is rebuilt only when the mode actually changes, but the mode is always
	 * forwarded to the touch view. Any mode other than 0 clears the child-box selection first.
	 */
	void setDrawMode(int mode) {
		if (drawMode != mode) {
			drawMode = mode;
			toolbarContainer.removeAllViews();
			if (drawMode != 0 && childPageManager != null) {
				childPageManager.resetSelection();
			}
			switch (drawMode) {
			// Modes 0 and 5 hide the tool button and deselect both the pen and eraser buttons. Pen
			// and eraser modes open their settings panel and mark their button.
			case 0:
				toolButton.setVisibility(View.GONE);
				curveButton.setSelected(false);
				clearButton.setSelected(false);
				break;
			case PaintView.MODE_PEN:
				showPenSettings();
				curveButton.setSelected(true);
				clearButton.setSelected(false);
				break;
			case PaintView.MODE_ERASER:
				showEraserSettings();
				curveButton.setSelected(false);
				clearButton.setSelected(true);
				break;
			case 5:
				toolButton.setVisibility(View.GONE);
				curveButton.setSelected(false);
				clearButton.setSelected(false);
				break;
			default:
				break;
			}
		}
		if (touchView != null) {
			touchView.setDrawMode(mode);
		}
	}

	/**
	 * Only the touch view is updated. The penWidth field, which refreshPage reapplies on the next
	 * page change, stays as it is.
	 */
	final void setLineWidth(int lineWidth) {
		if (touchView != null) {
			touchView.setLineWidth(lineWidth);
		}
	}

	/**
	 * Same as setLineWidth: the eraserWidth field is left unchanged.
	 */
	final void setEraserWidth(int eraserWidth) {
		if (touchView != null) {
			touchView.setEraserWidth(eraserWidth);
		}
	}

	final void setLineColor(int color) {
		if (touchView != null) {
			touchView.setLineColor(color);
		}
	}

	/**
	 * Root touch forwarding is set up before any view lookup. The required views are dereferenced
	 * without checks, while the audio, local-audio, text and image buttons are null-checked
	 * because the layout may lack them. answerCardEnabled is read here, so it must be set before
	 * initialize.
	 */
	private void bindViews() {

		setupRootTouch();

		touchView = (TouchView) activity.findViewById(IdRes.touch_view);

		toolbar = activity.findViewById(IdRes.toolbar_normal);
		backButton = activity.findViewById(IdRes.back_btn);
		prevButton = activity.findViewById(IdRes.prev_btn);
		nextButton = activity.findViewById(IdRes.next_btn);
		addButton = activity.findViewById(IdRes.add_btn);
		cameraButton = activity.findViewById(IdRes.camera_btn);
		boardButton = activity.findViewById(IdRes.board_btn);
		curveButton = activity.findViewById(IdRes.curve_btn);
		undoButton = activity.findViewById(IdRes.undo_btn);
		answerCardButton = activity.findViewById(IdRes.answer_card_btn);

		clearButton = activity.findViewById(IdRes.clear_btn);
		toolbarContainer = (ViewGroup) activity
				.findViewById(IdRes.toolbarContainer);
		toolButton = activity.findViewById(IdRes.tool_btn);
		shareButton = activity.findViewById(IdRes.share_btn);
		collectButton = activity.findViewById(IdRes.collect_btn);
		pageIndexView = (TextView) activity.findViewById(IdRes.page_index);

		setupTouchClick();


		toolButton.setOnClickListener(toolClickListener);
		// bind audio record button
		audioRecorderButton = activity.findViewById(IdRes.audio_recorder_btn);
		if (audioRecorderButton != null) {
			audioRecorderButton.setOnClickListener(toolClickListener);
		}

		// bind localAudio button
		localAudioButton = activity.findViewById(IdRes.local_audio_btn);
		if (localAudioButton != null) {
			localAudioButton.setOnClickListener(toolClickListener);
		}
		// bind text button
		textButton = activity.findViewById(IdRes.text_btn);
		if (textButton != null) {
			textButton.setOnClickListener(toolClickListener);
		}
		// bind image button
		imageButton = activity.findViewById(IdRes.image_btn);
		if (imageButton != null) {
			pickerPageIndex = -1;
			pickerSubIndex = -1;
			imageButton.setOnClickListener(toolClickListener);
		}
		addButton.setOnClickListener(toolClickListener);
		backButton.setOnClickListener(toolClickListener);
		cameraButton.setOnClickListener(toolClickListener);
		boardButton.setOnClickListener(toolClickListener);
		curveButton.setOnClickListener(toolClickListener);
		undoButton.setOnClickListener(toolClickListener);
		answerCardButton.setVisibility(answerCardEnabled ? View.VISIBLE : View.GONE);
		answerCardButton.setOnClickListener(toolClickListener);
		clearButton.setOnClickListener(toolClickListener);
		prevButton.setOnClickListener(toolClickListener);
		nextButton.setOnClickListener(toolClickListener);
	}

	/**
	 * The root SlideLinearLayout passes the touches it dispatches to a TouchForwarder wrapping
	 * this manager.
	 */
	private void setupRootTouch() {
		SlideLinearLayout slideLayout = (SlideLinearLayout) activity.findViewById(IdRes.root);
		slideLayout.setOnDispatchTouchListener(new TouchForwarder(this));
	}

	/**
	 * Click events inside the touch view go to a SlideTouchListener wrapping this manager.
	 */
	private void setupTouchClick() {
		touchView
				.setClickListener(new SlideTouchListener(this));
	}

	/**
	 * The selected flag changes only when the button exists, so without the button the tool can
	 * never be marked selected.
	 */
	private void setAudioRecorderSelected(boolean selected) {
		if (audioRecorderButton != null) {
			audioRecorderButton.setSelected(selected);
			audioRecorderSelected = selected;
		}
	}

	private void setTextSelected(boolean selected) {
		if (textButton != null) {
			textButton.setSelected(selected);
			textSelected = selected;
		}
	}

	private void setImageSelected(boolean selected) {
		if (imageButton != null) {
			imageButton.setSelected(selected);
			imageSelected = selected;
		}
	}

	private void setLocalAudioSelected(boolean selected) {
		if (localAudioButton != null) {
			localAudioButton.setSelected(selected);
			localAudioSelected = selected;
		}
	}

	/**
	 * The state button is used only with the ray menu, where it shows which tool is active.
	 */
	private void hideStateButton() {
		if (isUseRayMenu()) {
			View icon = activity.findViewById(IdRes.state_button);
			icon.setVisibility(View.GONE);
		}
	}

	/**
	 * The view id is kept as the icon's tag. Tools not matched below keep whatever image the icon
	 * already had.
	 */
	private void showStateButton(int viewId) {
		if (isUseRayMenu()) {
			ImageView icon = (ImageView) activity
					.findViewById(IdRes.state_button);
			icon.setVisibility(View.VISIBLE);
			icon.setTag(viewId);
			if (viewId == IdRes.audio_recorder_btn) {
				icon.setImageResource(ResDrawables.menu_recorder_selected);
			} else if (viewId == IdRes.local_audio_btn) {
				icon.setImageResource(ResDrawables.menu_local_audio_selected);
			} else if (viewId == IdRes.curve_btn) {
				icon.setImageResource(ResDrawables.menu_pen_selected);
			} else if (viewId == IdRes.clear_btn) {
				icon.setImageResource(ResDrawables.menu_eraser_selected);
			}
		}
	}

	/**
	 * Request code 15 brings the picked media back to onActivityResult, which passes it to
	 * handlePickResult. Without picker parameters nothing is launched.
	 */
	private void launchImagePicker() {
		if (slideParam != null && slideParam.mPickImagesInputParam != null) {
			Intent intent = new Intent(activity, PickMediasActivity.class);
			intent.putExtra("pic_img_param", slideParam.mPickImagesInputParam.mPickImagesParam);
			activity.startActivityForResult(intent, 15);
		}
	}

	/**
	 * Clears the recorder, text and local-audio selections and returns to draw mode 0, which also
	 * hides the tool button and the child selection.
	 */
	final void resetToolState() {
		setAudioRecorderSelected(false);
		setTextSelected(false);
		setDrawMode(0);
		setLocalAudioSelected(false);
		hideStateButton();
	}

	/**
	 * Discards the current page's strokes. A whiteboard also loses its background and path. A PDF
	 * page whose path lies in cacheDir, meaning it was replaced by a flattened paint cache, is
	 * pointed back to the file of the same name in workDir if that file exists, and is redrawn
	 * from it.
	 */
	final void reloadCurrentPage() {
		if (touchView == null) {
			return;
		}
		PaintView paintView = touchView.getPaintView();
		if (paintView != null) {
			paintView.clearCanvas();
		}
		int pageIndex = currentPage;
		SlidePage page = pages.get(pageIndex);
		if (page.pageType.equals(SlideManager.PAGE_TYPE.WHITEBOARD)) {
			touchView.setImageBitmap(null, 1.0f);
			if (page.path != null) {
				page.path = null;
			}
		} else if (page.pageType.equals(SlideManager.PAGE_TYPE.PDF_IMAGE)) {
			if (page.path.contains(cacheDir) && workDir != null) {
				if (!workDir.endsWith(File.separator)) {
					workDir = workDir + File.separator;
				}
				String fileName = SlideUtils.getFileName(page.path);
				String path = workDir + fileName;
				if (new File(path).exists()) {
					page.path = path;
					Bitmap bmp = SlideUtils.decodeBitmapScaled(page.path,
							screenWidth, screenHeight);
					if (bmp != null) {
						BitmapFactory.Options ops;
						ops = SlideUtils.getBitmapOptions(page.path);
						float scale = 1.0f;
						// The scale relates the decoded size to the file's own size. Example: a
						// 2560-pixel-wide file decoded at 1280 wide gives 0.5. It stays 1.0 when
						// the options cannot be read.
						if (ops != null && ops.outWidth > 0) {
							scale = (float) bmp.getWidth() / ops.outWidth;
						}
						touchView.setImageBitmap(bmp, scale);
					}
				}
			}
		}
	}

	/**
	 * Request code 11 is the gallery result handled in onActivityResult.
	 */
	final void pickImageFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");

		activity.startActivityForResult(intent, 11);
	}

	/**
	 * The output file is named after the current millisecond inside cacheDir. Request code 12 is
	 * the camera result handled in onActivityResult.
	 */
	final void captureCamera() {
		String date = Long.toString(System.currentTimeMillis());
		String filename = date + ".jpg";
		cameraImagePath = cacheDir + filename;

		Intent intent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra( android.provider.MediaStore.EXTRA_OUTPUT, 
				Uri.fromFile(new File(cameraImagePath)) );
		activity.startActivityForResult( intent, 12 );
	}

	/**
	 * Loads page_index.xml from workDir, then records workDir/head.jpg as the cover image only if
	 * it exists.
	 */
	final void loadHeadPath() {
		loadPageIndex(workDir);

		File headFile = new File(workDir, "head.jpg");
		if (headFile != null && headFile.exists()) {
			headImagePath = headFile.getPath();
		}
	}

	/**
	 * Requires initialize first, since setEditMode uses the child controller. Non-empty work and
	 * cache directories are deleted and recreated. filePath chooses the source: empty or
	 * "whiteboard" gives a blank page, "insert_images" takes the picker result from the launching
	 * intent, and any other value is routed by its extension, compared case-insensitively. An
	 * unmatched extension loads nothing.
	 */
	public void openFile(String filePath, boolean editMode) {
		setEditMode(editMode);
		if (new File(workDir).exists()
				&& new File(workDir).list().length > 0) {
			SlideUtils.deleteDirectory(workDir);
		}
		SlideUtils.ensureDirectory(workDir);
		if (new File(cacheDir).exists()
				&& new File(cacheDir).list().length > 0) {
			SlideUtils.deleteDirectory(cacheDir);
		}
		SlideUtils.ensureDirectory(cacheDir);

		if (TextUtils.isEmpty(filePath) || filePath.equals("whiteboard")) {
			addWhiteboardPage();
		} else if ("insert_images".equals(filePath)) {
			handlePickResult(activity.getIntent());
		} else {
			String extension = SlideUtils.getFileExtension(filePath);
			if (extension.toLowerCase().equals(".pdf")) {
				// PDF and archive loading run on background threads, so the pages may not exist
				// yet when this method returns.
				openPdfDocument(filePath, workDir);
			} else if (extension.toLowerCase().equals(".png")
					|| extension.toLowerCase().equals(".jpg")
					|| extension.toLowerCase().equals(".jpeg")
					|| extension.toLowerCase().equals(".bmp")) {
				insertImagePage(filePath);
			} else if (extension.toLowerCase().equals(".chw")) {
				openArchive(filePath, workDir);
			} else if (extension.toLowerCase().equals(".zip")) {
				openArchive(filePath, workDir);
			}
		}
		// Every open ends in draw mode 0, with no pen or eraser active.
		setDrawMode(0);
	}

	
	/**
	 * Empties destDir, shows a progress dialog named after the file and starts the PDF load on a
	 * new thread. reopenDir dismisses that dialog and lists the images in the given directory.
	 */
	private void openPdfDocument(String path, String destDir) {
		File dir = new File(destDir);
		destDir = dir.getPath();
		if (dir.exists() && dir.list().length > 0) {
			SlideUtils.deleteDirectory(destDir);
		}
		showProgress(path);
		new Thread(new SlideManagerLoadTask(this, path, destDir)).start();
	}

	/**
	 * A dialog left from an earlier load is dismissed and reused. Max 0 and non-cancelable mean
	 * the user waits until the dialog is dismissed in code.
	 */
	private void showProgress(String filePath) {
		String fileName = SlideUtils.getFileName(filePath);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(0);
		progressDialog.setMessage(fileName);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Unlike the PDF path, no progress dialog is shown. The directory is recreated before the
	 * unzip thread starts.
	 */
	private void openArchive(String filePath, String destDir) {
		File dir = new File(destDir);
		destDir = dir.getPath();
		if (dir.exists() && dir.list().length > 0) {
			SlideUtils.deleteDirectory(destDir);
		}
		SlideUtils.ensureDirectory(destDir);
		new Thread(new SlideUnzipTask(this, filePath, destDir)).start();
	}

	/**
	 * Kept for new recorders and also applied at once to the existing recorder manager.
	 */
	public void setPenFlags(int flags) {
		this.penFlags = flags;
		if (recorderManager != null) {
			recorderManager.setState(flags);
		}
	}

	
	public void setSaveButton(int visibility, String hintText,
			View.OnClickListener listener) {
		TextView saveButton = (TextView) activity
				.findViewById(IdRes.save_btn);
		saveButton.setVisibility(visibility);
		saveButton.setText(hintText);
		saveButton.setOnClickListener(listener);
	}

	/**
	 * Dismisses any progress dialog, switches workDir and inserts the images found there after the
	 * current page.
	 */
	public void reopenDir(String workDir) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		this.workDir = workDir;
		loadPdfImages();
	}


	/**
	 * Must run before openFile or newDocument. The screen size is forced to landscape order.
	 * Example: 800x1280 is stored as width 1280 and height 800. That size later bounds how PDF
	 * pages are decoded. "window" is the window service name.
	 */
	public void initialize() {
		Display display = ((WindowManager)activity.getSystemService("window")).getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		if (screenWidth < screenHeight){
			int tmpHeight = screenHeight;
			screenHeight = screenWidth;
			screenWidth = tmpHeight;
		}
		screenWidth = screenWidth>0?screenWidth:0;
		screenHeight = screenHeight>0?screenHeight:0;
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
		// The content view must be set before pageBar and bindViews look up views. The child layer
		// is built last because it needs the touch view found by bindViews.
		activity.setContentView(LayoutRes.activity_slide_hw);
		pageBar = new SlideThumbnailBar(this);
		bindViews();

		initRecorderManager();

		if (answerCardEnabled) {
			initAnswerCard();
		}

		initChildLayer();
	}

	/**
	 * The child controller draws into the touch view's children root, keeps its files in cacheDir
	 * and reports changes through childListener.
	 */
	private void initChildLayer() {
		childPageManager = new PageChildController(activity, touchView.getChildrenRootView(),
				childListener, cacheDir, rectMapper);
		childPageManager.setEditable(editMode);
	}

	/**
	 * Handles three request codes: 15 is the media picker, 12 the camera and 11 the gallery. A
	 * cancelled camera or gallery request on an empty document reopens the new-document flow, so
	 * the editor is not left without pages.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 15) {
				handlePickResult(data);
			} else if (requestCode == 12) {
				Uri fileUri = null;
				String path = null;
				if (data != null) {
					fileUri = data.getData();
				}

				// The camera path is read from the DATA column of the returned URI. When there is
				// no URI or no cursor, the file named in captureCamera is used if it was written.
				if (fileUri != null) {
					Cursor cur = activity.getContentResolver()
							.query(fileUri, null, null, null, null);
					if (cur != null) {
						int idx = cur
								.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
						cur.moveToFirst();
						path = cur.getString(idx);
						cur.close();
					}
				}

				if (path == null) {
					File file = new File(cameraImagePath);
					if (file.exists()) {
						path = cameraImagePath;
					}
				}
				if (path != null) {
					insertImagePage(path);
				}
			} else if (requestCode == 11) {
				Uri originalUri = data.getData();
				String path = null;
				if (originalUri != null) {
					String uri = originalUri.toString();
					if (uri.startsWith("file://")) {
						File f = new File(URI.create(uri));
						if (!f.exists()) {
							return;
						}
						path = f.getPath();
					} else if (uri.startsWith("content://media")) {
						String[] proj = { MediaStore.Images.Media.DATA };
						Cursor cursor = activity.getContentResolver().query(
								originalUri, proj, null, null, null);
						if (cursor != null) {
							cursor.moveToFirst();
							int column_index = cursor
									.getColumnIndex(proj[0]);
							path = cursor.getString(column_index);
							cursor.close();
						}
					}
					if (path != null) {
						insertImagePage(path);
					}
				}
			}
		} else if (requestCode == 12
				|| requestCode == 11) {
			if (pages == null || pages.size() <= 0) {
				newDocument();
			}
		}
	}

	/**
	 * With no picker parameters the result is ignored. In one-image-per-page mode a loading dialog
	 * is shown (the activity must be a BaseActivity) and MediaImportTask runs 50 ms later on a new
	 * Handler. Otherwise the images are added as boxes on the current page.
	 */
	private void handlePickResult(Intent data) {
		ArrayList filePaths = data
				.getParcelableArrayListExtra("pic_img_result");
		if (slideParam == null || slideParam.mPickImagesInputParam == null) {
			return;
		}
		if (slideParam.mPickImagesInputParam.mIs1Page1Image) {
			if (filePaths != null && filePaths.size() > 0) {
				((BaseActivity)activity)
						.showLoadingDialog();
				new Handler().postDelayed(new MediaImportTask(this, filePaths), 50);
			}
		} else {
			if (childPageManager != null) {
				childPageManager.addImages(filePaths);
			}
		}
	}

	/**
	 * Copies the image into workDir under a new name and inserts it as an IMAGE page after the
	 * current one. path must contain a '.', because its extension is cut at the last dot.
	 */
	void insertImagePage(String path) {
		dirty = true;
		SlideUtils.logDebug("SlideActivity",
				"insertImagePageToCurrent " + path);
		int prevPageIndex = currentPage;
		int newPageIndex = -1;
		if (pages == null) {
			pages = new ArrayList<SlidePage>();
		}
		if (pages.size() > 0) {
			++prevPageIndex;
		}
		if (prevPageIndex > 0) {
			newPageIndex = currentPage;
			saveEditedPaint(currentPage);
		}
		if (TextUtils.isEmpty(firstPageName)) {
			firstPageName = "pdf_page_0.jpg";
		}
		int index = path.lastIndexOf(".");
		String extension = path.substring(index);

		// Example: firstPageName "pdf_page_0.jpg", millis 123 and source "x.png" give
		// "pdf_page_0_123.png".
		index = firstPageName.indexOf(".");
		String prefName = firstPageName.substring(0, index);
		long timestamp = System.currentTimeMillis();
		prefName += "_" + timestamp;
		String fileName = prefName + extension;
		// cacheImage may return null (target exists, source missing, decode failed), and the page
		// is then added with a null path.
		path = cacheImage(path, fileName);

		SlidePage page = new SlidePage(SlideManager.PAGE_TYPE.IMAGE, path);
		if (prevPageIndex < pages.size()) {
			pages.add(prevPageIndex, page);
		} else {
			pages.add(page);
		}
		currentPage = prevPageIndex;
		refreshPage(currentPage, newPageIndex, true);
	}

	/**
	 * Dereferences childPageManager, so it needs initialize first. View mode hides the toolbar and
	 * save button and shows share and collect. Edit mode hides share and collect and, with the ray
	 * menu, replaces the toolbar by the ray menu.
	 */
	private void setEditMode(boolean editMode) {
		this.editMode = editMode;
		childPageManager.setEditable(editMode);
		if (!this.editMode) {
			if (toolbar != null) {
				toolbar.setVisibility(View.GONE);
			}
			TextView saveButton = (TextView) activity
					.findViewById(IdRes.save_btn);
			saveButton.setVisibility(View.GONE);

			if (shareButton != null) {
				shareButton.setVisibility(View.VISIBLE);
			}

			if (collectButton != null) {
				collectButton.setVisibility(View.VISIBLE);
			}
			// The thumbnail gallery is built only when thumbnails are enabled. pageBar.reset comes
			// first so it is not set up twice.
			if (isShowThumbnails()) {
				pageBar.reset();
				pageBar.setupGallery();
			}
		} else {
			if (shareButton != null) {
				shareButton.setVisibility(View.GONE);
			}

			if (collectButton != null) {
				collectButton.setVisibility(View.GONE);
			}

			if (isUseRayMenu()) {
				pageBar.reset();
				pageBar.setupRayMenu();

				if (isShowThumbnails()) {
					pageBar.setupGallery();
				}

				if (toolbar != null) {
					toolbar.setVisibility(View.GONE);
				}
			} else {
				if (toolbar != null) {
					toolbar.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Copies the image at path to workDir/fileName, decoding it through decodeBitmapScaled with a
	 * 1280x800 bound. Returns null when the target already exists or decoding fails, and a null
	 * path when the source does not exist. The decoded bitmap stays in preloadedBitmap for
	 * buildPageItem.
	 */
	final String cacheImage(String path, String fileName) {
		String fullPath = null;
		if (path != null && new File(path).exists()) {
			fullPath = workDir + fileName;
			if (new File(fullPath).exists()) {
				return null;
			}
			preloadedBitmap = SlideUtils.decodeBitmapScaled(path,
					1280, 800);
			if (preloadedBitmap == null || preloadedBitmap.isRecycled()) {
				return null;
			}
			String extension = SlideUtils.getFileExtension(path);
			if (extension.toLowerCase().contains("jpg")
					|| extension.toLowerCase().contains("jpeg")) {
				SlideUtils.saveJpegDefault(preloadedBitmap, fullPath);
			} else if (extension.toLowerCase().contains("png")) {
				SlideUtils.savePng(preloadedBitmap, fullPath, 80);
			} else if (extension.toLowerCase().contains("bmp")) {
				int index = fullPath.lastIndexOf(".");
				fullPath = fullPath.substring(0, index);
				fullPath += ".png";
				SlideUtils.savePng(preloadedBitmap, fullPath, 80);
			}
		}
		return fullPath;
	}

	/**
	 * Only the touch view is torn down.
	 */
	public void release() {
		if (touchView != null) {
			touchView.destroy();
		}
	}

	/**
	 * Inserts pages read from a page index after the current page. Stored paths are relative and
	 * are resolved against workDir: for index versions before 2.1 they sit directly under it, for
	 * later ones under its Pdf folder. Image-box children are resolved the same way. copy=false
	 * lets applyPageSize fit each page's stored size to the layout.
	 */
	void appendPages(ArrayList<SlidePage> pageList) {
		dirty = true;
		int prevPageIndex = currentPage;
		int newPageIndex = -1;
		if (pages == null) {
			pages = new ArrayList<SlidePage>();
		}
		if (pages.size() > 0) {
			++prevPageIndex;
		}
		if (prevPageIndex > 0) {
			newPageIndex = currentPage;
			saveEditedPaint(currentPage);
		}
		if (workDir != null) {
			File dir = new File(workDir);
			if (!dir.exists()) {
				return;
			}
			if (!workDir.endsWith(File.separator)) {
				workDir = workDir + File.separator;
			}
			ArrayList<SlidePage> slidePages = null;
			if (pageList != null && pageList.size() > 0) {
				for (int i = 0; i < pageList.size(); ++i) {
					if (!TextUtils.isEmpty(pageList.get(i).path)) {
						// The check uses the version SlideLoader reports for the index that was
						// loaded.
						if (SlideLoader.isVersionBefore("2.1")) {
							pageList.get(i).path = workDir
									+ pageList.get(i).path;
						} else {
							pageList.get(i).path = workDir + "/Pdf/"
									+ pageList.get(i).path;
						}
					}
					slidePages = pageList;
				}
			} else {
				return;
			}
			if (slidePages != null && slidePages.size() > 0) {
				for (int i = 0, page = prevPageIndex; i < slidePages.size(); ++i, ++page) {
					SlidePage slidePage = slidePages.get(i);
					resolvePdfPaths(slidePage);
					if (page >= pages.size()) {
						pages.add(slidePage);
					} else {
						pages.add(page, slidePage);
					}
				}
				currentPage = prevPageIndex;
				refreshPage(currentPage, newPageIndex, false);
			}
		}
	}

	/**
	 * Only image-box children carry a file path in their label. Other children are left as they
	 * are.
	 */
	private void resolvePdfPaths(SlidePage page) {
		if (page == null || page.children == null) {
			return;
		}
		for (int i = 0; i < page.children.size(); ++i) {
			ChildInfo info = page.children.get(i);
			if (info.data == ChildInfo.TYPE_IMAGEBOX) {
				if (SlideLoader.isVersionBefore("2.1")) {
					info.label = workDir + info.label;
				} else {
					info.label = workDir + "/Pdf/" + info.label;
				}
			}
		}
	}

	/**
	 * Ignores the current index and any out-of-range index, so prev and next buttons at either end
	 * do nothing. The old page loses its empty recorders and has its paint flattened before
	 * currentPage changes, because refreshPage then clears those layers.
	 */
	protected void switchToPage(int pageIndex) {
		if (currentPage == pageIndex) {
			return;
		}
		if (pageIndex < 0 || pageIndex >= pages.size()) {
			return;
		}
		int prevPageIndex = currentPage;
		removeEmptyRecorders(currentPage);
		saveEditedPaint(currentPage);

		currentPage = pageIndex;
		refreshPage(pageIndex, prevPageIndex, false);
		SlidePage page = pages.get(pageIndex);
		SlideUtils.logDebug("pageSwitch", page.path);
		// The target page's modified flag is cleared after it has been drawn.
		page.modified = false;
	}

	/**
	 * Moves every existing recording into tempDir. A record's path is updated only when the rename
	 * succeeds, so a failed move leaves it pointing at the old file.
	 */
	private void moveAudioFiles(String tempDir) {
		File file;
		if (pages != null && pages.size() > 0) {
			for (SlidePage page : pages) {
				if (page.records != null && page.records.size() > 0) {
					for (RecordData rec : page.records) {
						if (rec.path != null) {
							file = new File(rec.path);
							if (file.exists()) {
								File dest = new File(tempDir, file.getName());
								if (file.renameTo(dest)) {
									rec.path = dest.getPath();
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The answer card file, saved into workDir by syncAnswerCard, is moved to the package folder.
	 */
	private void moveAnswerCardFile(String tempPath) {
		String filePath = workDir + "/" + "answerCard.txt";
		File file = new File(filePath);
		if (file.exists()) {
			file.renameTo(new File(tempPath, "answerCard.txt"));
		}
	}

	/**
	 * Builds a zip of the document and returns it, or null when there are no pages or zipping
	 * fails. The current paint is flattened first, and the cover is recaptured when page 0 is on
	 * screen. Files are renamed, not copied, into the package, so afterwards the pages point into
	 * the package folder.
	 */
	public File exportHomework(String destFolder, String prefix) {
		saveEditedPaint(currentPage);
		if (currentPage == 0) {
			captureHeadBitmap();
		}
		if (pages == null || pages.size() <= 0) {
			return null;
		}
		if (answerCardEnabled) {
			// Saving the answer card here puts answerCard.txt in workDir just before
			// moveAnswerCardFile picks it up.
			syncAnswerCard();
		}
		String appPath = cacheDir;
		String packagePath = new String();
		// The package folder under cacheDir is named after the current millisecond and holds Pdf
		// and Audio subfolders.
		packagePath = String.valueOf(System.currentTimeMillis());
		File file = new File(appPath, packagePath);
		if (file.exists()) {
			SlideUtils.deleteDirectory(file.getPath());
		}
		String pdfPath = file.getPath() + File.separator + "/Pdf/";
		String audioPath = file.getPath() + File.separator + "/Audio/";

		SlideUtils.ensureDirectory(file.getPath());
		SlideUtils.ensureDirectory(pdfPath);
		SlideUtils.ensureDirectory(audioPath);
		moveAudioFiles(audioPath);
		moveAnswerCardFile(file.getPath());

		SlidePage page = null;
		File headFile = null;
		for (int i = 0; i < pages.size(); ++i) {
			page = pages.get(i);
			if (!TextUtils.isEmpty(page.path)) {
				if (new File(page.path).exists()) {
					// Page images are renamed by their position. Example: page 2 stored as "a.png"
					// becomes "pdf_page_2.png". A target that already exists is left alone, and
					// the page keeps its old path.
					String fileName = "pdf_page_" + i
							+ SlideUtils.getFileExtension(page.path);
					File destFile = new File(pdfPath, fileName);
					if (!destFile.exists()) {
						new File(page.path).renameTo(destFile);
						page.path = destFile.getPath();
					}
				}
			}
			if (page.children != null && page.children.size() > 0) {
				for (int j = 0; j < page.children.size(); ++j) {
					ChildInfo info = page.children.get(j);
					// Image-box files keep their own names inside the Pdf folder.
					if (info != null && info.data.equals(ChildInfo.TYPE_IMAGEBOX) && info.label != null
							&& new File(info.label).exists()) {
						String fileName = new File(info.label).getName();
						File desFile = new File(pdfPath, fileName);
						if (!desFile.exists()) {
							new File(info.label).renameTo(desFile);
							info.label = desFile.getPath();
						}
					}
				}
			}

		}

		// An existing cover is copied into the package. Otherwise page 0 is decoded and saved as
		// head.jpg at quality 80.
		if (headImagePath != null && new File(headImagePath).exists()) {
			headFile = new File(file, "head.jpg");
			SlideUtils.copyFile(new File(headImagePath), headFile);
			headImagePath = headFile.getPath();

		} else {
			SlidePage pg = pages.get(0);
			if (pg != null) {
				headFile = new File(file, "head.jpg");
				if (!headFile.exists()) {
					SlideUtils
							.saveJpeg(SlideUtils
											.decodeBitmapRotated(pg.path, 0, 0, 0),
									headFile.getPath(), 80);
				}
				headImagePath = headFile.getPath();
			} else {
				headFile = null;
			}
		}
		// The cover is also copied into the prefix directory, replacing any file of that name, and
		// headImagePath ends up pointing at that copy.
		if (headFile != null && headFile.exists()) {
			String fileName = new File(headImagePath).getName();
			File destFile = new File(prefix, fileName);
			if (destFile.exists()) {
				destFile.delete();
			}
			SlideUtils.copyFile(new File(headImagePath), destFile);
			headImagePath = destFile.getPath();

		}
		saveDocument(file.getPath());
		// The archive is written as prefix/destFolder. A failed or throwing zip deletes the
		// partial file and returns null.
		File archiveFile = new File(prefix, destFolder);
		boolean result = false;
		try {
			result = SlideUtils.zipFile(file, archiveFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!result && archiveFile != null) {
			archiveFile.delete();
			archiveFile = null;
		}
		return archiveFile;
	}

	/**
	 * Fits the cover inside 320x320 while keeping its aspect ratio. Example: 1280x800 gives
	 * 320x200, and 600x900 gives 213x320. It is resized only when the target width is below the
	 * source width, and an out-of-memory error keeps the original. The result is stored as
	 * cacheDir/head.jpg at quality 80.
	 */
	private void saveHeadImage(Bitmap bitmap) {
		if (bitmap != null) {
			int imgWidth = bitmap.getWidth();
			int imgHeight = bitmap.getHeight();
			int desWidth = 320, desHeight = 320;
			if (imgWidth > imgHeight) {
				desHeight = desWidth * imgHeight / imgWidth;
			} else {
				desWidth = desHeight * imgWidth / imgHeight;
			}
			if (desWidth < imgWidth) {
				Bitmap resizedBitmap = null;
				try {
				resizedBitmap = Bitmap.createBitmap(
						desWidth,
						desHeight,
						Bitmap.Config.ARGB_8888);
				} catch(OutOfMemoryError e) { }
				if (resizedBitmap != null) {
					Canvas canvas = new Canvas(resizedBitmap);
					RectF dest = new RectF();
					dest.left = dest.top = 0;
					dest.right = desWidth;
					dest.bottom = desHeight;
					canvas.drawBitmap(bitmap, null, dest, null);
					bitmap = resizedBitmap;
					dest = null;
					canvas = null;
				}
			}

			File file = new File(cacheDir, "head.jpg");
			if (file.exists()) {
				file.delete();
			}

			SlideUtils.saveJpeg(bitmap, file.getPath(), 80);
			headImagePath = file.getPath();
		}
	}

	/**
	 * The index records the current touch view size along with the pages.
	 */
	private void saveDocument(String workDir) {
		PageIndexWriter writer = new PageIndexWriter();
		writer.saveIndex(workDir, pages, touchView.getWidth(), touchView.getHeight());
	}

	/**
	 * Does nothing without page_index.xml. The recorder base path is set before loading so
	 * recordings can be found when the pages arrive through pageIndexListener.
	 */
	private void loadPageIndex(String workDir) {
		File file = new File(workDir, "page_index.xml");
		if (file.exists()) {
			if (recorderManager != null) {
				recorderManager.setBasePath(workDir);
			}
			SlideLoader loader = new SlideLoader(file.getPath());
			loader.setListener(pageIndexListener);
			loader.load();
		}
	}

	/**
	 * Tool buttons exclude each other: a tool's old selection is read, every tool is reset, and
	 * the tool is reselected only if it was off. A second tap on an active pen or eraser only
	 * toggles its settings panel.
	 */
	protected void onToolClicked(int viewId) {
		if (viewId == IdRes.tool_btn) {
			if (toolbarContainer.getVisibility() != View.VISIBLE) {
				toolbarContainer.setVisibility(View.VISIBLE);
			} else {
				toolbarContainer.setVisibility(View.GONE);
			}
		} else if (viewId == IdRes.state_button) {
		} else if (viewId == IdRes.audio_recorder_btn) {
			boolean toggle = audioRecorderSelected ? false : true;
			resetToolState();
			if (toggle) {
				setAudioRecorderSelected(toggle);
				showStateButton(viewId);
			}
		} else if (viewId == IdRes.local_audio_btn) {
			boolean toggle = localAudioSelected ? false : true;
			resetToolState();
			if (toggle) {
				setLocalAudioSelected(toggle);
				showStateButton(viewId);
			}
		} else if (viewId == IdRes.text_btn) {
			boolean toggle = textSelected ? false : true;
			resetToolState();
			if (toggle) {
				setTextSelected(toggle);
			}

		} else if (viewId == IdRes.image_btn) {
			// With picker parameters the image button opens the picker. Without them it acts as a
			// selectable tool like text.
			if (slideParam != null && slideParam.mPickImagesInputParam != null) {
				resetToolState();
				launchImagePicker();
			} else {
				boolean toggle = imageSelected ? false : true;
				resetToolState();
				if (toggle) {
					setImageSelected(toggle);
				}
			}

		} else if (viewId == IdRes.camera_btn) {
			captureCamera();

		} else if (viewId == IdRes.board_btn) {
			addWhiteboardPage();

		} else if (viewId == IdRes.curve_btn) {
			if (drawMode == PaintView.MODE_PEN) {
				if (toolbarContainer.getVisibility() != View.VISIBLE) {
					toolbarContainer.setVisibility(View.VISIBLE);
				} else {
					toolbarContainer.setVisibility(View.GONE);
				}
			} else {
				resetToolState();
				if (drawMode != PaintView.MODE_PEN) {
					setDrawMode(PaintView.MODE_PEN);
					showStateButton(viewId);
				}
			}
		} else if (viewId == IdRes.undo_btn || viewId == IdRes.pensetting_undo_btn) {
			PaintView paintView = touchView.getPaintView();
			if (paintView != null) {
				paintView.undo();
			}
		} else if (viewId == IdRes.pensetting_close_btn || viewId == IdRes.penclear_close_btn) {
			resetToolState();

		} else if (viewId == IdRes.answer_card_btn) {
			// The answer card is addressed by the hashCode of the current page.
			int hashCode = pages.get(currentPage).hashCode();
			if (answerCardEnabled) {
				answerCardController.show(hashCode);
			}
		} else if (viewId == IdRes.clear_btn) {
			if (drawMode == PaintView.MODE_ERASER) {
				if (toolbarContainer.getVisibility() != View.VISIBLE) {
					toolbarContainer.setVisibility(View.VISIBLE);
				} else {
					toolbarContainer.setVisibility(View.GONE);
				}
			} else {
				resetToolState();
				// resetToolState has just set mode 0, so this test always passes. Unlike the pen,
				// the state icon is shown even when the mode did not change.
				if (drawMode != PaintView.MODE_ERASER) {
					setDrawMode(PaintView.MODE_ERASER);

				}
				showStateButton(viewId);
			}

		} else if (viewId == IdRes.prev_btn) {
			if (touchView != null) {
				switchToPage(currentPage - 1);
			}
		} else if (viewId == IdRes.next_btn) {
			if (touchView != null) {
				switchToPage(currentPage + 1);
			}
		} else if (viewId == IdRes.add_btn) {
			pickImageFromGallery();
		} else if (viewId == IdRes.back_btn) {
			if (activity != null) {
				activity.onBackPressed();
			}
		}
	}


	/**
	 * Opens the resource picker against the left edge, vertically centred, with the dim flag set
	 * but a dim amount of 0.
	 */
	public void showResourcePicker() {
		ResourcePickerDialog resourcePickerDialog = new ResourcePickerDialog(
				activity, 0, resourceItemCallback,
				cameraCallback);
		Window win = resourcePickerDialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0f;
		resourcePickerDialog.show();
	}

	/**
	 * The panel starts from the stored width and colour and replaces whatever the toolbar
	 * container held.
	 */
	public void showPenSettings() {
		PenSettingView penSettingView = new PenSettingView(activity,
				penWidth, penColor);
		penSettingView.setPenColorChangeListener(penColorListener);
		penSettingView.setPenWidthChangeListener(penWidthListener);
		penSettingView.setClickListener(toolClickListener);
		toolbarContainer.removeAllViews();
		toolbarContainer.addView(penSettingView);
		toolbarContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Same as showPenSettings, with the eraser width and undo and clear-all callbacks.
	 */
	public void showEraserSettings() {
		PenClearSettingView penClearSettingView = new PenClearSettingView(
				activity, eraserWidth);
		penClearSettingView.setEraserWidthChangeListener(eraserWidthListener);
		penClearSettingView.setUndoClickListener(undoListener);
		penClearSettingView.setClearAllClickListener(clearAllListener);
		penClearSettingView.setClickListener(toolClickListener);
		toolbarContainer.removeAllViews();
		toolbarContainer.addView(penClearSettingView);
		toolbarContainer.setVisibility(View.VISIBLE);
	}

	public void hideRecorderControls() {
		if (recorderManager != null) {
			recorderManager.stopCurrentRecorder();
		}
	}


	public void onPause() {
		hideRecorderControls();
	}

	/**
	 * Empties the work and cache directories, enters edit mode at draw mode 0 and asks which kind
	 * of attachment to start with.
	 */
	public void newDocument() {
		setEditMode(true);
		if (new File(workDir).exists()
				&& new File(workDir).list().length > 0) {
			SlideUtils.deleteDirectory(workDir);
		}
		SlideUtils.ensureDirectory(workDir);
		if (new File(cacheDir).exists()
				&& new File(cacheDir).list().length > 0) {
			SlideUtils.deleteDirectory(cacheDir);
		}
		SlideUtils.ensureDirectory(cacheDir);

		setDrawMode(0);

		if (menuCenterY <= 0 || menuWidth <= 0) {
			computeMenuMetrics();
		}
		showAttachmentDialog();
	}

	/**
	 * Uses the shorter screen side as width. The toolbar height is at least 45 dp. Example:
	 * density 2, screen 1280x800 and a 60 px toolbar give 90 px height, menuCenterY 640 and
	 * menuWidth 800 - 180 = 620.
	 */
	private void computeMenuMetrics() {
		Display display = ((WindowManager) activity.getSystemService("window")).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		float density = metrics.density;

		int width = display.getWidth();
		int height = display.getHeight();
		// keep the shorter side in width
		if (width >= height) {
			int temp = height;
			height = width;
			width = temp;
		}
		if (toolbar != null) {
			toolbarHeight = toolbar.getHeight();
			if (toolbarHeight < (density * 45)) {
				toolbarHeight = (int) (density * 45);
			}
		}
		menuCenterY = height >> 1;
		menuWidth = width - toolbarHeight * 2;
	}

	/**
	 * The chosen item is handled by SlideAttachmentTypeListener, and cancelling goes to
	 * SlideCancelListener.
	 */
	private void showAttachmentDialog() {
		new AlertDialog.Builder(activity).setItems(ResStrings.new_attachment_type, new SlideAttachmentTypeListener(this)).setCancelable(true).setOnCancelListener(new SlideCancelListener(this)).create().show();
	}

	/**
	 * The import dialog starts browsing at the external storage root. Its width is menuWidth plus
	 * one toolbar height, and it closes only through cancel or its own actions, not by a touch
	 * outside.
	 */
	final void showImportDialog() {
		if (menuCenterY <= 0 || menuWidth <= 0) {
			computeMenuMetrics();
		}
		String path = Environment.getExternalStorageDirectory().getPath();
		importDialog = new ImportDialog(activity, menuCenterY, menuWidth + toolbarHeight, path, new SlideManagerPdfSelectListener(this), new SlideManagerCancelListener(this));
		importDialog.setCanceledOnTouchOutside(false);
		importDialog.setCancelable(true);
		importDialog
				.setOnCancelListener(new SlideManagerDialogCancelListener(this));
		importDialog.show();
	}

	/**
	 * Only when there are unsaved changes, the touch view is unzoomed without redrawing and its
	 * drawing cache is copied. If there is no cache, page 0 is decoded 320 wide instead. The image
	 * becomes the cover through saveHeadImage.
	 */
	private void captureHeadBitmap() {
		Bitmap bmp = null;
		if (touchView != null) {
			if (hasUnsavedChanges()) {
				touchView.clearZoomWithoutDraw();
				touchView.setDrawingCacheEnabled(true);
				if (touchView.getDrawingCache() != null) {
					bmp = Bitmap.createBitmap(touchView.getDrawingCache());
				} else {
					bmp = SlideUtils.decodeBitmapScaled(
							pages.get(0).path, 320, 0);
				}
				touchView.setDrawingCacheEnabled(false);
				if (bmp != null) {
					saveHeadImage(bmp);
				}
			}
		}
	}

	public String getHeadImagePath() {
		return headImagePath;
	}

	/**
	 * Once dirty is true it stays true here; paint edits only add to it. The child test is true
	 * when pages exist and the child controller reports itself dirty, and recorder changes also
	 * count.
	 */
	public boolean hasUnsavedChanges() {
		if (!dirty) {
			dirty |= touchView.getPaintView().isEdited();
		}

		boolean childEdited = false;
		if (pages != null) {
			for (int i = 0; i < pages.size(); ++i) {
				if (childPageManager != null && childPageManager.isDirty()) {
					childEdited = true;
					break;
				}
			}
		}
		return dirty
				|| (recorderManager != null && recorderManager.isModified())
				|| childEdited;
	}

	/**
	 * The argument is a page index. Works only when the slide parameters ask for paint caching.
	 * When in edit mode and strokes have changed, background and strokes are merged and saved as a
	 * JPEG in cacheDir. The page then points at that file, is marked modified and records the view
	 * size. Returns the page's path, or null when nothing was saved.
	 */
	private String saveEditedPaint(int backgroundUri) {
		String bgPath = null;
		if (slideParam != null && slideParam.mNeedCachePaintView) {
			removeEmptyRecorders(backgroundUri);

			if (editMode && touchView.getPaintView().isEdited()) {
				dirty = true;
				touchView.getPaintView().setEdited(false);
				if (pages != null && pages.size() > 0
						&& backgroundUri < pages.size()) {

					if (TextUtils.isEmpty(firstPageName)) {
						firstPageName = "pdf_page_0.jpg";
					}
					SlidePage page = pages.get(backgroundUri);
					String cacheName = null;
					// Pages without a path, such as whiteboards, get "<firstPageName
					// prefix>_<millis>.jpg". Other pages reuse their file name, so each new save
					// overwrites the page's earlier cache.
					if (TextUtils.isEmpty(page.path)) {
						int indexPos = firstPageName.indexOf(".");
						cacheName = firstPageName.substring(0, indexPos);
						long timestamp = System.currentTimeMillis();
						cacheName = cacheName + "_" + timestamp + ".jpg";
					} else {
						cacheName = SlideUtils.getFileName(page.path);
					}

					SlideUtils.logDebug("cachePaintView", "cache name=" + cacheName);
					TouchView touchView = this.touchView;
					PaintView paintView = touchView.getPaintView();
					dirty = true;
					SlideUtils.ensureDirectory(cacheDir);
					boolean ok = false;
					Bitmap canvas = touchView.getImageBitmap();
					Bitmap paintCanvas = paintView.getCanvasBitmap();
					if (TextUtils.isEmpty(firstPageName)) {
						firstPageName = "pdf_page_0.jpg";
					}
					if (paintCanvas != null && !paintCanvas.isRecycled()) {
						bgPath = cacheDir + cacheName;
						int canvasWidth = 0, canvasHeight = 0;
						if (canvas != null) {
							canvasWidth = canvas.getWidth();
							canvasHeight = canvas.getHeight();
						}
						canvas = SlideUtils.combineBitmap(
								canvas, paintCanvas);
						if (canvas != null && canvas.getWidth() == canvasWidth
								&& canvas.getHeight() != canvasHeight) {
						}
						// The merged bitmap is recycled right after saving. The page keeps its old
						// path when saving fails or there is no paint bitmap.
						ok = SlideUtils.saveJpegDefault(canvas, bgPath);
						canvas.recycle();
					}
					if (ok) {
						page.path = bgPath;
						page.modified = true;
						page.width = touchView.getWidth();
						page.height = touchView.getHeight();
					}
					bgPath = page.path;
				}
			}
		}
		return bgPath;
	}

	/**
	 * New content (copy=true) gives the view the full layout size and stores that size on the
	 * page. Loaded pages are fitted into the layout box and centred, with their contents scaled,
	 * but only when both stored sides are set and differ from the current view.
	 */
	private void applyPageSize(SlidePage page, boolean copy) {
		if (copy) {
			if (layoutWidth > 0 && layoutHeight > 0) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) touchView
						.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
				params.width = layoutWidth;
				params.height = layoutHeight;
				page.width = layoutWidth;
				page.height = layoutHeight;
				touchView.setLayoutParams(params);
			}
		} else {
			if (layoutWidth > 0 && layoutHeight > 0 && page.width > 0
					&& page.width != touchView.getWidth() && page.height > 0
					&& page.height != touchView.getHeight()) {
				int newWidth, newHeight;
				float ratio;
				// The side that overflows more sets the scale. Example: layout 1200x800 and page
				// 1600x900 give 1.33 > 1.125, so width 1200, ratio 0.75, height 675, left margin 0
				// and top margin 62.
				if ((float) page.width / layoutWidth > (float) page.height
						/ layoutHeight) {
					newWidth = layoutWidth;
					ratio = (float) newWidth / page.width;
					newHeight = (int) (page.height * ratio);
				} else {
					newHeight = layoutHeight;
					ratio = (float) newHeight / page.height;
					newWidth = (int) (page.width * ratio);
				}
				int left = (layoutWidth - newWidth) / 2;
				int top = (layoutHeight - newHeight) / 2;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) touchView
						.getLayoutParams();
				params.setMargins(left, top, left, top);
				params.width = newWidth;
				params.height = newHeight;
				page.width = newWidth;
				page.height = newHeight;
				scalePage(page, ratio);
				touchView.setLayoutParams(params);
			}
		}
	}

	/**
	 * Multiplies recorder positions, stroke widths and points, and child rectangles by ratio in
	 * place, so they stay aligned with the resized page. Each call scales them again from their
	 * current values.
	 */
	private void scalePage(SlidePage page, float ratio) {
		if (page == null) {
			return;
		}
		if (page.records != null && page.records.size() > 0) {
			for (RecordData rec : page.records) {
				rec.x *= ratio;
				rec.y *= ratio;
			}
		}
		if (page.strokes != null && page.strokes.size() > 0) {
			for (DrawStroke stk : page.strokes) {
				if (stk.getPaintInfo() != null) {
					stk.getPaintInfo().size *= ratio;
				}
				ArrayList<StrokePoint> points = stk.getPoints();
				if (points != null && points.size() > 0) {
					for (StrokePoint p : points) {
						p.x *= ratio;
						p.y *= ratio;
					}
				}

			}
		}
		if (page.children != null && page.children.size() > 0) {
			for (ChildInfo c : page.children) {
				if (c.showRect != null) {
					c.showRect.top *= ratio;
					c.showRect.left *= ratio;
					c.showRect.bottom *= ratio;
					c.showRect.right *= ratio;
				}
			}
		}
	}

	/**
	 * Draws pages[newPageIndex] and rebuilds its layers. prevPageIndex is -1 for a brand-new page.
	 * Leaving page 0 recaptures the cover first. Children are cleared and reloaded only when the
	 * index changes. The index is clamped to the list. Example: 7 on a 5-page list draws page 4.
	 */
	void refreshPage(int newPageIndex, int prevPageIndex,
			boolean copy) {
		if (touchView == null || pages == null || pages.size() <= 0) {
			return;
		}
		updatePageIndexText();
		refreshThumbnails();
		if (prevPageIndex == 0) {
			captureHeadBitmap();
		}
		clearRecorderLayer();
		if (newPageIndex != prevPageIndex
				&& prevPageIndex >= 0
				&& prevPageIndex < pages.size()
				&& childPageManager != null) {
			childPageManager.clearChildren();
		}
		if (newPageIndex < 0) {
			newPageIndex = 0;
		} else if (newPageIndex >= pages.size()) {
			newPageIndex = pages.size() - 1;
		}
		// Zoom is reset and all tool settings are reapplied, because the touch view is reused for
		// every page.
		touchView.clearZoom();
		touchView.setLineColor(penColor);
		touchView.setLineWidth(penWidth);
		touchView.setEraserWidth(eraserWidth);
		touchView.setDrawMode(drawMode);
		touchView.setDragButtonDropHandle(this);
		touchView.setDownEventHandle(this);
		SlidePage page = pages.get(newPageIndex);
		if (layoutWidth <= 0) {
			layoutWidth = touchView.getWidth();
		}
		if (layoutHeight <= 0) {
			layoutHeight = touchView.getHeight();
		}
		applyPageSize(page, copy);

		// The previous background bitmap is recycled before the new one is set.
		Bitmap cachedBitmap = touchView.getImageBitmap();
		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
		}
		SlideThumbnail item = buildPageItem(newPageIndex);

		// A whiteboard without a background only gets the canvas size recorded in
		// addWhiteboardPage.
		if (item.pageType.equals(SlideManager.PAGE_TYPE.WHITEBOARD)
				&& item.bitmap == null) {

			touchView.setImageBitmapWidthAndHeight(canvasWidth,
					canvasHeight);
		} else {
			touchView.setImageBitmap(item.bitmap, item.scale);
		}

		// VIDEO pages get a centred play icon, created once and found again by its id. Other types
		// remove it, and whiteboards also get a white background.
		View bt = touchView.findViewById(IdRes.video_btn);
		if (page.pageType.equals(SlideManager.PAGE_TYPE.VIDEO)) {
			touchView.setBackgroundColor(Color.TRANSPARENT);
			if (bt == null) {
				bt = new ImageView(activity);
				bt.setId(IdRes.video_btn);
				((ImageView) bt)
						.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				((ImageView) bt)
						.setImageResource(ResDrawables.play_icon);
				RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				btnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				touchView.addView(bt, btnParams);
			}

		} else if (page.pageType.equals(SlideManager.PAGE_TYPE.WHITEBOARD)) {
			touchView.setBackgroundColor(Color.WHITE);
			if (bt != null) {
				touchView.removeView(bt);
			}
		} else {
			touchView.setBackgroundColor(Color.TRANSPARENT);
			if (bt != null) {
				touchView.removeView(bt);
			}
		}

		// Without paint caching, the page's stored drawing data is handed to the touch view to
		// draw.
		if (slideParam != null && !slideParam.mNeedCachePaintView) {
			page.ensurePages();
			touchView.initPageInfoDraws(page.getPages());
		}

		// Recorders and the answer card use currentPage, not newPageIndex, so callers set
		// currentPage before calling.
		attachRecorders(currentPage);

		if (answerCardEnabled) {
			updateAnswerCardSelection(currentPage);
		}

		if (touchView != null && newPageIndex != prevPageIndex) {
			childPageManager.setItems(page.children);
		}

		touchView.invalidate();
	}

	/**
	 * Skipped when the index is past the end of pages.
	 */
	private void updateAnswerCardSelection(int currentPage) {
		if (pages != null && pages.size() > currentPage) {
			final int hashCode = pages.get(currentPage).hashCode();
			answerCardController.selectPage(hashCode);
		}
	}

	/**
	 * Recreates the saved recorders of that page on the touch view's recorder layer.
	 */
	private void attachRecorders(int pageIndex) {
		if (touchView != null && pages != null && pages.size() > pageIndex) {
			if (recorderManager != null) {
				recorderManager.restoreRecorders(activity,
						touchView.getRecorderRootView(), touchView,
						pages.get(pageIndex));
			}
		}
	}

	/**
	 * Prepares the page's background: an IMAGE page takes the bitmap cacheImage just decoded,
	 * once, with scale 1.0. Anything else is decoded from its path, with scale equal to the
	 * decoded width over the file width.
	 */
	private SlideThumbnail buildPageItem(int pageIndex) {
		SlidePage page = pages.get(pageIndex);
		SlideThumbnail item = new SlideThumbnail(this);
		item.index = pageIndex;
		item.pageType = page.pageType;
		item.path = page.path;

		if (preloadedBitmap != null && !preloadedBitmap.isRecycled()
				&& page.pageType.equals(SlideManager.PAGE_TYPE.IMAGE)) {
			item.bitmap = preloadedBitmap;
			preloadedBitmap = null;
			item.scale = 1.0f;
		} else {
			item.bitmap = SlideUtils.decodeBitmapRotated(item.path, 0, 0, 0);
			if (item.bitmap != null) {
				BitmapFactory.Options ops = SlideUtils.getBitmapOptions(item.path);
				if (ops != null && ops.outWidth > 0) {
					item.scale = (float) item.bitmap.getWidth() / ops.outWidth;
				}
			}
		}

		// Each PDF_IMAGE page drawn updates the name prefix used for later inserted images and
		// caches.
		if (item.pageType.equals(SlideManager.PAGE_TYPE.PDF_IMAGE)) {
			firstPageName = SlideUtils.getFileName(item.path);
		}
		return item;
	}

	/**
	 * Returns the first recorder whose box holds the point. Every box uses the size of the first
	 * non-null recorder. Example: a recorder at (100, 50) with size 60x40 is hit for x in 100..160
	 * and y in 50..90.
	 */
	private AudioRecorder findRecorderAt(float x, float y) {
		float viewX = x;
		float viewY = y;

		if (recorderManager != null) {
			ArrayList<AudioRecorder> recorders = recorderManager.getRecorders();

			int w = 0, h = 0;
			AudioRecorder rec = null;
			for (int i = 0; i < recorders.size(); ++i) {
				rec = recorders.get(i);
				if (w == 0 || h == 0) {
					if (rec != null) {
						w = rec.getWidth();
						h = rec.getHeight();
					}
				}
				RectF rect = new RectF(rec.getX(), rec.getY(), rec.getX() + w,
						rec.getY() + h);
				if (rect.contains(viewX, viewY)) {
					return rec;
				}
			}
		}
		return null;
	}

	/**
	 * The body is empty. The buttons bound in bindViews use toolClickListener.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * Recorders still in state 0 (nothing recorded) are removed from both the page and the layer. i-- re-checks the
	 * element that shifted into the removed slot.
	 */
	private void removeEmptyRecorders(int pageIndex) {
		if (touchView != null) {
			if (recorderManager != null) {
				recorderManager.stopCurrentRecorder();
			}
			if (pageIndex >= 0 && pageIndex < pages.size()) {
				List<RecordData> records = pages.get(pageIndex).records;
				if (records != null) {
					for (int i = 0; i < records.size(); ++i) {
						if (records.get(i).state == 0) {
							// Recorder views live in the children root, where they are found by
							// the record's timestamp.
							ChildLayer layer = (ChildLayer) touchView
									.getChildrenRootView();
							layer.removeAudioRecorder(records.get(i).timestamp);
							records.remove(i--);
						}
					}
				}
			}
		}
	}

	


	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Writes the answer card into workDir only when it has changed, after giving it the current
	 * page list.
	 */
	private void syncAnswerCard() {
		if (answerCardController != null && answerCardController.isModified()) {
			ArrayList<Object> pageList = new ArrayList<Object>();
			pageList.addAll(pages);
			answerCardController.updatePages(pageList);
			answerCardController.save(workDir);
		}
	}

	public View getShareButton() {
		return shareButton;
	}

	public View getCollectButton() {
		return collectButton;
	}

	public View getTouchView() {
		return touchView;
	}

	/**
	 * Sets dirty directly, so false also clears any pending change flag until the next edit.
	 */
	public void setAutoSave(boolean saveWhenPaused) {
		dirty = saveWhenPaused;
	}



	/**
	 * Handles touches from the root layout in raw screen coordinates and always returns true. A
	 * down outside the open tool panel (to the right of its width) closes it. Otherwise, a down
	 * outside a visible answer card hides it. A second pointer or a lift disables swiping.
	 */
	public boolean dispatchTouch(MotionEvent ev, boolean hideMenu) {
		int y = (int) ev.getRawY();
		int x = (int) ev.getRawX();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			swipeDirection = -1;
			swipeEnabled = true;
			if (toolbarContainer.getVisibility() == View.VISIBLE) {
				if (x > toolbarContainer.getWidth()) {
					toolbarContainer.setVisibility(View.GONE);
				}

			} else {
				if (answerCardEnabled
						&& answerCardContainer.getVisibility() == View.VISIBLE) {
					Rect anchorRect = new Rect();
					if (answerCardContainer.getGlobalVisibleRect(anchorRect)) {
						if (!anchorRect.contains(x, y)) {
							answerCardController.hide();
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			swipeEnabled = false;
			break;
		case MotionEvent.ACTION_UP:
			swipeEnabled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A swipe needs the horizontal move since the last event to exceed touchSlop and
			// outweigh the vertical move. Example: touchSlop 16, lastX 300 to x 270 with y moving
			// 5, and downX 320 > 270, gives direction 2 and the next page.
			if (!hideMenu
					&& swipeEnabled
					&& Math.abs(lastX - x) > touchSlop
					&& Math.abs(lastX - x) > Math.abs(lastY - y)) {
				// 2: swipe to the left (next page), 1: swipe to the right (previous page)
				if (downX > x) {
					swipeDirection = 2;
				} else {
					swipeDirection = 1;
				}

				if (touchView != null) {
					int newPageIndex = swipeDirection == 1 ? (currentPage - 1)
							: (currentPage + 1);
					switchToPage(newPageIndex);
				}
				// Blocks further switches until the next ACTION_DOWN, even when switchToPage
				// rejected the index.
				swipeEnabled = false;
			}
			break;
		}
		lastX = x;
		lastY = y;
		return true;
	}

	/**
	 * Returns true to let the touch view go on (for example to draw) only when the point hits
	 * neither a recorder nor, in edit mode, a child box. The hit recorder, or null, becomes the
	 * current one. With no pages it always returns true.
	 */
	@Override
	public boolean onDownEvent(float x, float y) {
		boolean shouldContinue = true;
		if (pages != null && pages.size() > 0) {
			AudioRecorder rec = findRecorderAt(x, y);
			if (recorderManager != null) {
				recorderManager.setCurrentRecorder(rec);
			}
			boolean pageClicked = false;
			if (rec == null) {
				if (childPageManager != null && editMode) {
					pageClicked = childPageManager.hitTest((int)x, (int)y);
				}
			}
			shouldContinue = rec == null && !pageClicked;
		}
		return shouldContinue;
	}

	/**
	 * An audio drop adds a recorder at the drop point, tied to the current page's hashCode and
	 * workDir with penFlags plus 4, and appends its data to the page's records list, which must
	 * not be null. A textbox drop adds an empty text box there.
	 */
	@Override
	public void onDrop(TouchView touchView, int canvasPosX, int canvasPosY, String entityLabel) {
		if (touchView != null) {
			if (ChildInfo.TYPE_AUDIO.equals(entityLabel) && recorderManager != null) {
				if (workDir != null && pages != null && pages.size() > currentPage) {
					int hashCode = pages.get(currentPage).hashCode();
					AudioRecorder recorder = recorderManager.addRecorder(activity, touchView.getRecorderRootView(), touchView, canvasPosX, canvasPosY, hashCode, workDir, penFlags | 4);
					if (recorder != null) {
						pages.get(currentPage).records.add(recorder.getData());
					}
				}
			} else if (ChildInfo.TYPE_TEXTBOX.equals(entityLabel) && childPageManager != null) {
				childPageManager.setEditable(editMode);
				childPageManager.addChild(ChildInfo.TYPE_TEXTBOX, canvasPosX, canvasPosY, null);
			}
		}
	}

	/**
	 * Forwards a tap to the recorder under it and returns true only then, so other taps fall
	 * through.
	 */
	@Override
	public boolean onSingleTapupTv(float clickX, float clickY) {
		boolean recorderTouched = false;
		AudioRecorder rec = findRecorderAt(clickX, clickY);
		if (rec != null) {
			rec.performClick();
			recorderTouched = true;
		}
		return recorderTouched;
	}

    @Override
    public void onZoom(float value) {
    }

	/**
	 * PDF_IMAGE pages come from listed or loaded image files, IMAGE from inserted pictures,
	 * WHITEBOARD from pathless white pages, and VIDEO pages are shown with a play icon.
	 */
	public enum PAGE_TYPE {
		PDF_IMAGE, IMAGE, WHITEBOARD, VIDEO
	}
}
