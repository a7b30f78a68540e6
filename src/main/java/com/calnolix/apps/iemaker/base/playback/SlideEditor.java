/*
 * Runs a slide editor and viewer over a two-level page tree. The tree is a list of master pages
 * (position 0), and each master may hold sub pages (position 1). Every page keeps `children`, the
 * list that contains it, and each sub page keeps `parent`, its master. For a local project folder,
 * setup creates a fresh temp folder with Pdf and Audio subfolders so new snapshots and recordings
 * land there first; an http path opens for reading only. `showPage` is the hub: it flattens the
 * outgoing page's strokes into a JPEG through `persistPage`, tears down that page's overlays and
 * audio, then lays out and decodes the new page and restores its child views and recorders.
 * Navigation, insertion and thumbnail selection convert between 1-based list positions and a
 * flattened 0-based index.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calnolix.apps.iemaker.base.widget.BasePaintView;
import com.libs.yilib.pickimages.MediaInfo;
import com.galtalin.apps.views.HorizontalListView;
import com.galtalin.apps.views.RayMenu;
import com.galtalin.client.pojo.ResourceInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.apps.R;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.ResourceDownloadTask;
import com.calnolix.apps.iemaker.base.SlideEditorBase;
import com.calnolix.apps.iemaker.base.courseindex.PageIndexWriter;
import com.calnolix.apps.iemaker.base.interactionlayer.data.SlideInPlaybackParam;
import com.calnolix.apps.iemaker.base.interactionlayer.data.User;
import com.calnolix.apps.iemaker.base.ooshare.ShareManager;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderData;
import com.calnolix.apps.iemaker.base.widget.PaintView;
import com.calnolix.apps.iemaker.base.widget.PenClearSettingView;
import com.calnolix.apps.iemaker.base.widget.PenSettingView;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.calnolix.apps.iemaker.base.widget.VideoAudioPlayDialog;
import com.calnolix.apps.iemaker.base.widget.mediapicker.ResourcePickerDialog;
import com.calnolix.apps.resources2.DrawableResources;
import com.calnolix.apps.resources2.LayoutIds;
import com.calnolix.apps.resources2.StringResources;
import com.calnolix.apps.resources2.ViewIds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SlideEditor extends SlideEditorBase {
	/**
	 * Supplies the parameters read by getCurrentUser; while it is null, no user is reported.
	 */
	private PlaybackParamProvider playbackProvider;

	/**
	 * Page now on screen and the anchor for every insert, persist and navigation step. It stays
	 * null until setup receives a non-empty list or the first page is inserted.
	 */
	PageInfo currentPage;
	Handler handler = null;
	/**
	 * Top-level master pages in display order; sub pages live in each master's subPages list.
	 * Inserting into an empty editor replaces this with a fresh one-element list.
	 */
	private ArrayList<PageInfo> pages = null;

	String filePath = null;
	/**
	 * filePath/temp for a local project, deleted and recreated empty by setupAll. Set to null when
	 * the path is missing.
	 */
	private String tempDir = null;
	/**
	 * filePath/temp/Pdf; copied images, camera shots and flattened page snapshots are written
	 * here. persistPage only deletes old snapshots that lie under it.
	 */
	private String pdfDir = null;
	int resourceMode = 0; // 0-reading, 1-editing
	
	// thumb views
	ListView thumbListView = null;
	/**
	 * Horizontal thumbnail strip. When both lists are supplied, its adapter replaces the vertical
	 * list's adapter in thumbAdapter, so only it receives later refresh calls.
	 */
	HorizontalListView thumbHorizontalList = null;
	private PageThumbAdapter thumbAdapter = null;
	
	private FrameLayout menuContainer = null;
	
	// setting info
	int penWidth = PenSettingView.PEN_W[0];
	int eraserWidth = 30;

	int penColor = PenSettingView.colors[0];
	
	/**
	 * Set only through the second setup overload. It turns a page's stored name plus its 0-based
	 * master and sub indices into a readable file path; a null result is shown as a blank
	 * placeholder with the progress bar.
	 */
	PathResolver pathResolver = null;
	
	private ProgressBar progressBar = null;
	
	/**
	 * Fixed canvas size supplied at setup. While either value is zero or less, canvasSize falls
	 * back to the view's size and layoutCanvas leaves the view's layout untouched.
	 */
	private int canvasWidth = 0;
	private int canvasHeight = 0;
	
	private boolean thumbnailsVisible = true;

	public SlideEditor(Activity ma, ShareManager sm, Handler handler) {
		activity = ma;
		shareManager = sm;
		this.handler = handler;
	}
	
	private RayMenu rayMenu = null;
	
	/**
	 * Each of these delegates is built with a reference back to this editor.
	 */
	private TouchView.OnClickListener touchClickListener = new PageTouchClickListener(this);
    private TouchView.DownEventHandle downEventListener = new PageDownEventListener(this);
	private PenSettingView.PenSettingHandler penSettingListener = new PenSettingListener(this);
	private PenClearSettingView.PenClearSettingHandler penClearListener = new PenClearSettingListener(this);
	
	private AdapterView.OnItemClickListener thumbClickListener = new PageItemClickListener(this);
	private ResourcePickerDialog.ResourceItemClickCallback resourceItemCallback = new ResourceItemClickListener(this);
	private ResourcePickerDialog.CameraClickCallback cameraClickCallback = new CameraClickListener(this);

	/**
	 * Picks the size for new pages: the configured canvas size when both sides are positive,
	 * otherwise the view's current size, which is 0x0 before the view is laid out.
	 */
	private Point canvasSize() {
		int w = drawView.getWidth();
		int h = drawView.getHeight();
		if (canvasHeight > 0 && canvasWidth > 0) {
			w = canvasWidth;
			h = canvasHeight;
		}
		return new Point(w, h);
	}

	private void addWhiteboardPage() {
		// Setting recording makes isRecording report a change even if nothing is drawn on the new
		// page.
		recording = true;

		if (currentPage != null) {
			PageInfo page = (PageInfo) currentPage.clone();
			page.path = persistPage(currentPage);
		}
		
		Point size = canvasSize();
		// The whiteboard page is built with position 1 so it becomes a sub page of the current
		// page's master. insertPageAfter resets it to 0 when there is no current page.
		PageInfo newPage = new PageInfo(PageInfo.PAGE_TYPE.WHITEBOARD, null, size.x, size.y);
		newPage.position = 1;
		insertPageAfter(currentPage, newPage);
		// showPage persists the old page again and sets currentPage itself before thumbnails are
		// refreshed.
		showPage(newPage, currentPage);
		currentPage = newPage;
		
		if (thumbAdapter != null)
			thumbAdapter.notifyDataSetChanged();
	}

	/**
	 * Moves pages' files out of the temp folders into the project folder, then writes the page
	 * index. It does nothing for an empty or missing page list.
	 */
	final void savePages() {
		if (pages == null || pages.size() <= 0)
			return;

		String pdf = null, audio = null;
		// Target folders are derived only for a local path that exists; for an http or missing
		// path both stay null and are passed through unchanged.
		if (filePath != null && !filePath.startsWith("http")) { // not remote
			File f = new File(filePath);
			if (f != null && f.exists()) {
				pdf = BaseUtils.joinPath(filePath, "/Pdf/");
				audio = BaseUtils.joinPath(filePath, "/Audio/");
			}
		}
		movePageFiles(pdf, audio, pages);

		PageIndexWriter writer = new PageIndexWriter();
		// The index is written after movePageFiles has rewritten page paths, so it records the
		// final locations.
		writer.saveIndex(filePath, pages);
	}

	private void saveThumbnail() {
		// save thumbnail as head.jpg
		if (! TextUtils.isEmpty(pages.get(0).path)) {
			int thumb_size = 320;
			Bitmap thumb = BaseUtils.decodeBitmap(pages.get(0).path, thumb_size, 0);
			if (thumb != null) {
				BaseUtils.saveBitmapAsJpeg(thumb, BaseUtils.joinPath(filePath, "head.jpg"));
			}
		}
	}
	
	/**
	 * Asks whether to keep the edits. Save goes to ExportDialogListener and discard to
	 * DialogDismissListener, both given this editor.
	 */
	private void confirmSave() {
		BaseUtils.showChoiceDialog(activity, 
				activity.getString(StringResources.save_slide_msg),
				StringResources.save,
				new ExportDialogListener(this),
				StringResources.discard,
				new DialogDismissListener(this));
	}

	/**
	 * Deletes the temp folder, if any, with all unsaved snapshots and recordings, then posts
	 * message 511 to the owner's handler in every case.
	 */
	final void discardTemp() {
		if (tempDir != null && new File(tempDir).exists()) {
			BaseUtils.deleteDirectory(tempDir);
		}
		handler.sendEmptyMessage(511);
	}

	final void clearPaint() {
		if (drawView != null) {
			PaintView pv = drawView.getPaintView();
			if (pv != null)
				pv.clearCanvas(true);
		}
	}

	// ////////////////////// menu callback
	
	private String cameraImagePath = null;
	/**
	 * The file name comes from the current time in milliseconds and is appended directly to
	 * pdfDir, so the shot lands in the temp Pdf folder.
	 */
	final void openCamera() {
		String cameraName = Long.toString(System.currentTimeMillis()) + ".jpg";
		cameraImagePath = pdfDir + cameraName;

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(cameraImagePath)));
		// Request code 12 is the one onActivityResult treats as a camera result; cameraImagePath
		// is kept so the file can be found when the result carries no URI.
		activity.startActivityForResult(intent, 12);
	}

	private void initRayMenu() {
		// Builds the radial menu once. The item ids are what the menu click listener receives; 4,
		// 6, 12 and 13 also appear in onToolSelected.
		rayMenu = new RayMenu(activity, menuContainer);
		RayMenu.MenuItem item = new RayMenu.MenuItem();
		item.id = 2;
		item.icon = DrawableResources.menu_camera;
		item.label = R.string.menu_label_camera;
		rayMenu.addItem(RayMenu.MenuType.VERTICAL, item);

		item = new RayMenu.MenuItem();
		item.id = 1;
		item.icon = DrawableResources.menu_img;
		item.label = R.string.menu_label_pictures;
		rayMenu.addItem(RayMenu.MenuType.VERTICAL, item);
		
		item = new RayMenu.MenuItem();
		item.id = 3;
		item.icon = DrawableResources.menu_whiteboard;
		item.label = R.string.menu_label_whiteboard;
		rayMenu.addItem(RayMenu.MenuType.VERTICAL, item);
		
		item = new RayMenu.MenuItem();
		item.id = 12;
		item.icon = DrawableResources.menu_recorde;
		item.label = R.string.menu_label_record_note;
		rayMenu.addItem(RayMenu.MenuType.HORIZONTAL, item);

		item = new RayMenu.MenuItem();
		item.id = 13;
		item.icon = DrawableResources.menu_audio;
		item.label = R.string.menu_label_audio_note;
		rayMenu.addItem(RayMenu.MenuType.VERTICAL, item);

		item = new RayMenu.MenuItem();
		item.id = 4;
		item.icon = DrawableResources.menu_curve;
		item.label = R.string.menu_label_pen;
		rayMenu.addItem(RayMenu.MenuType.HORIZONTAL, item);

		item = new RayMenu.MenuItem();
		item.id = 6;
		item.icon = DrawableResources.menu_earser;
		item.label = R.string.menu_label_eraser;
		rayMenu.addItem(RayMenu.MenuType.HORIZONTAL, item);

		item = new RayMenu.MenuItem();
		item.id = 0;
		item.icon = DrawableResources.menu_menu_close;
		item.label = R.string.menu_label_menu;
		rayMenu.addRootItem(item);

		rayMenu.setMenuItemClickListener(menuItemListener);
		// The menu stays open after a click and is opened immediately after build.
		rayMenu.setAutoCloseAfterClick(false);
		rayMenu.build();

		rayMenu.open();

		// The overlay tag icon gets its own click handler bound to this editor.
		overlayIcon.setOnClickListener(new TagClickListener(this));
	}

	private void showProgress() {
		// The visibility checks keep repeated calls from re-setting a state the bar already has.
		if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	private void hideProgress() {
		if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Stops every page's audio first, then plays the current VIDEO or AUDIO page in a dialog. Any
	 * other page type is played as video.
	 */
	final void playMedia() {
		stopAllMedia();

		VideoAudioPlayDialog.MEDIA_TYPE mt = VideoAudioPlayDialog.MEDIA_TYPE.VIDEO;
		if (currentPage.type.equals(PageInfo.PAGE_TYPE.AUDIO)) {
			mt = VideoAudioPlayDialog.MEDIA_TYPE.AUDIO;
		}

		String audio = currentPage.name, thumb = currentPage.path;
		// With a path resolver, stored names are relative. A non-http media name is lower-cased
		// and joined under filePath/Video, and the thumbnail under filePath/Pdf. http names are
		// played as-is.
		if (pathResolver != null && audio != null) {
			audio = audio.startsWith("http") ? audio : BaseUtils.joinPath(BaseUtils.joinPath(filePath, "/Video/"), currentPage.name.toLowerCase());
			thumb = BaseUtils.joinPath(BaseUtils.joinPath(filePath, "/Pdf/"), currentPage.path);
		}

		VideoAudioPlayDialog dlg = new VideoAudioPlayDialog(activity, audio,
				thumb, null, null, mt, true);
		dlg.show();
	}
	
	/**
	 * Walks the flattened order master, its subs, next master. positionInList is 1-based, so
	 * children.get(pos) is the following sibling. For masters A (subs a1, a2) and B: next of A is
	 * a1; next of a2 falls back to the parent's list and returns B; previous of B is a2; previous
	 * of a1 is A. Previous of the first master, and next of the last page, return null.
	 */
	private PageInfo findNeighborPage(PageInfo currentPage, boolean next) {
		PageInfo nbPage = null;
		if (currentPage != null) {
			int pos = positionInList(currentPage);
			if (next) {
				if (currentPage.position == 0) { // master page
					if (currentPage.subPages != null && currentPage.subPages.size() > 0)
						nbPage = currentPage.subPages.get(0);
					else if (pos < currentPage.children.size())
						nbPage = currentPage.children.get(pos);
				}
				else { // sub page
					if (pos < currentPage.children.size())
						nbPage = currentPage.children.get(pos);
					else {
						pos = positionInList(currentPage.parent);
						if (pos < currentPage.parent.children.size())
							nbPage = currentPage.parent.children.get(pos);
					}
				}
			}
			else {
				if (currentPage.position == 0) {
					// For a master, pos - 2 is the previous master's 0-based index. Its last sub
					// page comes first when going back, otherwise the master itself.
					if (pos > 1) {
						if (currentPage.children.get(pos - 2).subPages == null || currentPage.children.get(pos - 2).subPages.isEmpty()) 
							nbPage = currentPage.children.get(pos - 2);
						else {
							int subPageIdx = currentPage.children.get(pos - 2).subPages.size();
							nbPage = currentPage.children.get(pos - 2).subPages.get(subPageIdx - 1);
						}
					}
				}
				else {
					if (pos > 1) 
						nbPage = currentPage.children.get(pos - 2);
					else 
						nbPage = currentPage.parent;
				}
			}
		}
		return nbPage;
	}
	
	/**
	 * Returns "n" for the nth master and "m-s" for the sth sub page of master m, both 1-based. The
	 * label becomes part of generated snapshot names.
	 */
	String pageLabel(PageInfo page) {
		String label = "";
		if (page != null) {
			if (page.position == 0) { // master
				int pos = positionInList(page);
				label = pos + "";
			}
			else { // sub page
				int pos1 = positionInList(page.parent);
				int pos2 = positionInList(page);
				label = pos1 + "-" + pos2;
			}
		}
		return label;
	}
	
	/**
	 * Holds the bitmap most recently decoded by copyScaledImage.
	 */
	private Bitmap scaledBitmap = null;

	/**
	 * Copies an image into pdfDir, scaled within 1280x800. Returns null when the source is
	 * missing, the target name already exists or decoding fails. Input other than JPEG or PNG is
	 * stored as PNG under a .png name.
	 */
	private String copyScaledImage(String targetImagePath, String fileName) {
		String backupPath = null;
		// copy resources and scale to 1280x800
		if (targetImagePath != null && new File(targetImagePath).exists()) {
			backupPath = BaseUtils.joinPath(pdfDir, fileName);
			if (! new File(backupPath).exists()) {
				scaledBitmap = BaseUtils.decodeBitmap(targetImagePath, 1280, 800);
				if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
					String formatExtension = BaseUtils.getFileExtension(fileName);
					if (formatExtension.toLowerCase().contains("jpg")
							|| formatExtension.toLowerCase().contains("jpeg")) {
						BaseUtils.saveBitmapAsJpeg(scaledBitmap, backupPath);
					}
					else if (formatExtension.toLowerCase().contains("png")) {
						BaseUtils.saveBitmapAsPng(scaledBitmap, backupPath);
					}
					else {
						// For unknown extensions, the extension is cut at the last dot of the full
						// path and replaced, so picture.gif becomes picture.png.
						backupPath = backupPath.substring(0, backupPath.lastIndexOf("."));
						backupPath += ".png"; 
						BaseUtils.saveBitmapAsPng(scaledBitmap, backupPath);
					}
					
				}
				else {
					backupPath = null;
				}
			}
			else {
				backupPath = null;
			}
		}
		
		return backupPath;
	}

	/**
	 * Inserts newPage directly after source in the flattened order and links its parent and
	 * children. The caller sets position beforehand. With no source, a new master list is started.
	 */
	private void insertPageAfter(PageInfo source, PageInfo newPage) {
		if (newPage == null)
			return;

		recording = true;

		if (source == null) {
			pages = new ArrayList<PageInfo>();
			pages.add(newPage);
			newPage.position = 0;
			newPage.children = pages;
		} else {
			if (source.position == 0) {
				if (source.subPages == null)
					source.subPages = new ArrayList<PageInfo>();
				// After a master, the new page becomes its first sub page and so follows the
				// master directly.
				source.subPages.add(0, newPage);
				newPage.parent = source;
				newPage.children = source.subPages;
			} else { // source is a sub page
				PageInfo parent = source.parent;
				if (parent != null) {
					int pos = positionInList(source);
					// pos is the source's 1-based position, so adding at that index places the new
					// page right after it. Nothing is inserted when the sub page has no parent.
					parent.subPages.add(pos, newPage);
					newPage.parent = parent;
					newPage.children = parent.subPages;
				}
			}
		}
	}

	/**
	 * Shared by both public setup overloads. It stores the views and the project path, picks
	 * reading or editing mode from the path, prepares temp folders, then shows the first page with
	 * no drawing tool active.
	 */
	private void setupAll(TouchView touchView, ArrayList<PageInfo> pages,
			String path, ViewGroup layout, ListView thumbList,
			HorizontalListView thumbHor, FrameLayout menuLayout,
			ImageView menuTag, int canvasWidth, int canvasHeight,
			PathResolver pathResolver, ProgressBar progressBar) {
		this.pages = pages;
		drawView = touchView;
		this.filePath = path;
		overlayContainer = layout;

		thumbListView = thumbList;
		thumbHorizontalList = thumbHor;
		menuContainer = menuLayout;
		overlayIcon = menuTag;
		
		this.canvasWidth = canvasWidth;
		this.canvasHeight = canvasHeight;
		this.pathResolver = pathResolver;
		
		// Hides an existing progress bar before it is dropped, so a bar left visible from earlier
		// use does not stay on screen.
		if (this.progressBar != null && progressBar == null) {
			hideProgress();
		}
		this.progressBar = progressBar;

		if (pages != null && pages.size() > 0)
			currentPage = pages.get(0);

		if (thumbListView != null) {
			thumbAdapter = new PageThumbAdapter(this, LayoutIds.thumb_item_h);
			thumbListView.setAdapter(thumbAdapter);
			thumbListView.setOnItemClickListener(thumbClickListener);
		}
		if (thumbHorizontalList != null) {
			thumbAdapter = new PageThumbAdapter(this, LayoutIds.thumb_item_p);
			thumbHorizontalList.setAdapter(thumbAdapter);
			thumbHorizontalList.setOnItemClickListener(thumbClickListener);
		}

		// Touch handlers and resource mode are wired only for an http path or an existing local
		// folder. Otherwise the view stays without these listeners and temp paths are cleared.
		if (filePath != null
				&& (filePath.startsWith("http") || new File(filePath).exists())) {
			if (!filePath.startsWith("http")) {
				resourceMode = 1; // editing

				tempDir = BaseUtils.joinPath(filePath, "temp");
				// Deleting first means leftovers of an earlier unsaved session never mix into this
				// one.
				if (new File(tempDir).exists())
					BaseUtils.deleteDirectory(tempDir);
				BaseUtils.createDirectory(tempDir);

				mediaPath = BaseUtils.joinPath(tempDir, "/Audio/");
				BaseUtils.createDirectory(mediaPath);

				pdfDir = BaseUtils.joinPath(tempDir, "/Pdf/");
				BaseUtils.createDirectory(pdfDir);
			} else {
				resourceMode = 0; // reading
			}

			drawView.setOnClickListener(touchClickListener);
			drawView.setDownEventHandle(downEventListener);
			
			applyResourceMode(resourceMode);
		} else {
			tempDir = null;
			mediaPath = null;
		}

		// The menu is built only on the first setup that supplies a container.
		if (menuContainer != null && rayMenu == null)
			initRayMenu();

		// refreshPage2 shows currentPage with no old page, so nothing is persisted during setup.
		refreshPage2();
		switchMode(BasePaintView.MODE_NONE);
	}

	/**
	 * Saves the current canvas, copies the image into pdfDir scaled within 1280x800, and inserts
	 * it as a new IMAGE page right after the current one. It then switches to it and snapshots it
	 * at once. The name keeps the source's extension.
	 */
	void insertImagePage(String pageFilePath) {
		BaseUtils.logDebug("SlideActivity", "insertImagePageToCurrent "
				+ pageFilePath);

		if (pages == null) {
			pages = new ArrayList<PageInfo>();
		}

		// save current canvas
		if (currentPage != null) {
			persistPage(currentPage);
		}

		// Copy the selected image to app directory
		String fileExtension = pageFilePath.substring(pageFilePath
				.lastIndexOf("."));
		String substitutePath = copyScaledImage(pageFilePath, "slidepage_"
				+ System.currentTimeMillis() + fileExtension);
		Point size = canvasSize();
		PageInfo p1 = new PageInfo(PageInfo.PAGE_TYPE.IMAGE, substitutePath,
				size.x, size.y);
		p1.position = 1;

		insertPageAfter(currentPage, p1);
		showPage(p1, currentPage);
		currentPage = p1;

		// Persisting right after showPage writes the new page's snapshot immediately when its
		// paint view reports edits.
		if (currentPage != null) {
			PageInfo page = (PageInfo) currentPage.clone();
			page.path = persistPage(currentPage);
		}
	}

	/**
	 * Recursive walk over pages and their sub pages. Pages with neither a path nor WHITEBOARD type
	 * are skipped together with their sub pages.
	 */
	private void movePageFiles(String rPdfDir, String rAudioDir,
			List<PageInfo> pageList) {
		for (int i = 0; i < pageList.size(); i++) {
			PageInfo pageInfo = pageList.get(i);
			if (pageInfo.path != null
					|| pageInfo.type.equals(PageInfo.PAGE_TYPE.WHITEBOARD)) {

				if (pageInfo.path != null) {
					File file = new File(pageInfo.path);
					// Only images under the temp pdfDir are moved. An existing file of the same
					// name in the target is deleted first, then the page's path is updated to the
					// new location.
					if (file != null && file.exists() && pageInfo.path.contains(pdfDir)) {
						File nFile = new File(rPdfDir, file.getName());
						if (nFile != null && nFile.exists()) {
							nFile.delete();
						}
						file.renameTo(nFile);
						pageInfo.path = nFile.getPath();
					}
				}
				
				if (pageInfo.audioInfo != null) {
					for (AudioRecorderData recData : pageInfo.audioInfo.getRecorderDatas()) {
						// Recordings marked deleted are removed only when they lie under the
						// project folder. Kept ones under the temp media folder are moved to the
						// Audio target, and any whose file has vanished are marked deleted
						// instead.
						if (recData.mbDelete) {
							if (recData.mSavePath != null && recData.mSavePath.contains(this.filePath)) {
								BaseUtils.deleteFile(recData.mSavePath);
							}
						} else {
							if (recData.mSavePath != null && recData.mSavePath.contains(mediaPath)) {
								File file = new File(recData.mSavePath);
								if (file != null && file.exists()) {
									File nFile = new File(rAudioDir, file.getName());
									if (nFile != null && nFile.exists()) {
										nFile.delete();
									}
									file.renameTo(nFile);
									recData.mSavePath = nFile.getPath();
								} else {
									recData.mbDelete = true;
								}
							}
						}
					}
				}
				
				if (pageInfo.subPages != null && pageInfo.subPages.size() > 0) {
					movePageFiles(rPdfDir, rAudioDir, pageInfo.subPages);
				}				
			}
		}
	}
	
	/**
	 * Saves the current canvas, then passes the picked list and the current flattened index to a
	 * ResourceDownloadTask and starts it.
	 */
	private void importResources(ArrayList<ResourceInfo> list) {

		if (currentPage != null) {
			persistPage(currentPage);
		}

		int pageNo = pageIndex(currentPage);
		ResourceDownloadTask task = new ResourceDownloadTask(this, pageNo, list);
		task.execute();	
	}
	
	/**
	 * Flattened 0-based index. A master at 1-based position p gets p - 1 plus the sub-page counts
	 * of all earlier masters. A sub page adds its own 1-based position to its master's index. For
	 * masters A (2 subs) and B: A = 0, A's second sub = 2, B = 1 + 2 = 3.
	 */
	private int pageIndex(PageInfo page) {
		if (page == null)
			return 0;
		else {
			int idx = 0;
			if (page.position == 0) { // master page
				int pos = positionInList(page);
				idx += pos - 1; // -1 to make idx start from 0
				for (int i = 0; i < pos - 1; i++) {
					idx += pages.get(i).subPages != null ? pages.get(i).subPages.size() : 0;
				}
			}
			else { // sub page, start idx from master page
				int idx1 = pageIndex(page.parent);
				int idx2 = positionInList(page);
				idx = idx1 + idx2;
			}
			
			return idx;
		}
	}

	/**
	 * Swaps the canvas to page: saves and tears down oldPage, lays out and decodes the new
	 * background, restores the page's child views and recorders, and syncs the thumbnails and
	 * share manager.
	 */
	void showPage(PageInfo page, PageInfo oldPage) {
		// Re-showing the same page happens only while there are unsaved changes. isRecording also
		// stops all audio playback as a side effect.
		if (page != oldPage || isRecording()) {
			int width = drawView.getWidth();
			int height = drawView.getHeight();
			// Before layout the view reports 0x0, so the decode bound comes from the display with
			// the longer side as width. For example, a 1080x1920 display gives 1920x1080.
			if (width == 0 || height == 0) {
				// fall back to the display size in landscape orientation
				Display display = ((WindowManager) activity
						.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				int displayWidth = display.getWidth();
				int displayHeight = display.getHeight();
				
				displayWidth = displayWidth > 0 ? displayWidth : 0;
				displayHeight = displayHeight > 0 ? displayHeight : 0;
				
				width = displayWidth < displayHeight ? displayHeight : displayWidth;
				height = displayWidth < displayHeight ? displayWidth : displayHeight;
			}
			
			if (drawView == null || pages == null || pages.size() <= 0)
				return;
			
			currentPage = page;
			
			closeRecorderSettings();

			if (drawView.getVisibility() != View.VISIBLE) {
				drawView.setVisibility(View.VISIBLE);
			}

			// The old page must be persisted before the bitmap below is recycled, because
			// persistPage reads the current background and strokes from the view.
			if (oldPage != null) {
				persistPage(oldPage);
				if (oldPage.childManager !=null){
					oldPage.childManager.clearViews();
				}
				if (oldPage.audioInfo != null){
					oldPage.audioInfo.stopPlayback();
					oldPage.audioInfo.clearRecorders();
					
					removeRecorderViews();
				}
			}

			drawView.clearZoom();
			drawView.setShareManager(shareManager);

			Bitmap oldBitmap = drawView.getImageBitmap();
			if (oldBitmap != null && !oldBitmap.isRecycled()) {
				oldBitmap.recycle();
			}
			
			// get background image
			layoutCanvas(page);
			Bitmap bitmap = null;
			String imagePath = null;
			// layoutCanvas has already sized the view for the page's stored dimensions before its
			// background is decoded.
			if (page.path != null) {
				if (pathResolver != null) {
					// The resolver takes 0-based indices; a master page passes -1 as its sub
					// index.
					int masterPageIdx = -1;
					int subPageIdx = -1;
					if (page.position == 0) { // master page
						masterPageIdx = positionInList(page) - 1;
						subPageIdx = -1;
					}
					else { // sub page
						masterPageIdx = positionInList(page.parent) - 1;
						subPageIdx = positionInList(page) - 1;
					}
					imagePath = pathResolver.resolveName(masterPageIdx, subPageIdx, page.path);
				}
				else
					imagePath = page.path;
				if (imagePath != null) {
					bitmap = BaseUtils.decodeBitmap(imagePath, width, height);
				}
			}

			// scale is the decoded width over the file's real width, for example 960 / 1920 = 0.5
			// when decoding downsampled the image.
			float scale = 1.f;
			if (bitmap != null) {
				BitmapFactory.Options options = BaseUtils.getBitmapBounds(imagePath);
				if (options != null && options.outWidth > 0) {
					scale = (float) bitmap.getWidth() / (float) options.outWidth;
				}
			}
			
			
			// A page without stored dimensions takes the current view or display size, and keeps
			// it afterwards.
			page.width = (page.width > 0) ? page.width : width;
			page.height = (page.height > 0) ? page.height : height;
			// No image and no bitmap means a blank canvas of the page's size. A path that resolved
			// but failed to decode also gets a blank canvas but no progress bar.
			if (page.path == null && bitmap == null) { // new canvas
				hideProgress();
				
				drawView.setImageBitmapWidthAndHeight(page.width, page.height, -1, -1);
			} else if (bitmap != null) {
				hideProgress();
				
				drawView.setImageBitmap(bitmap, scale, -1, -1);
			} else {
				// check path resolver, if file not transfered, use
				// a whiteboard for placeholder
				if (page.path != null && imagePath == null) {
					// A page with a stored name but no resolved file is still arriving, so a blank
					// canvas is shown with the progress bar until it is shown again.
					drawView.setImageBitmapWidthAndHeight(page.width, page.height, -1, -1);
					
					showProgress();
				} else {
					hideProgress();
					
					drawView.setImageBitmapWidthAndHeight(page.width, page.height, -1, -1);
				}
			}
			
			// Pen, eraser and mode settings are reapplied on every switch because the canvas is
			// rebuilt for each page.
			drawView.setLineColor(penColor);
			drawView.setLineWidth(penWidth);
			drawView.setEraserWidth(eraserWidth);
			drawView.setDrawMode(drawMode);
			// check if it's a video page
			ImageView videobutton = (ImageView) drawView.findViewById(ViewIds.video_btn);
			// Video and audio pages get a centred play button. It is created once, found again by
			// its id on later switches, and removed for other page types.
			if (page.type.equals(PageInfo.PAGE_TYPE.VIDEO) || page.type.equals(PageInfo.PAGE_TYPE.AUDIO)) {
				drawView.setBackgroundColor(0x00000000);
					
				if (videobutton == null) {
					videobutton = new ImageView(activity);
					videobutton.setId(ViewIds.video_btn);
					videobutton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					rl.addRule(RelativeLayout.CENTER_IN_PARENT);
					drawView.addView(videobutton, rl);
					videobutton.setOnClickListener(new ButtonClickListener(this));
				}
				
				// video button image
				if (page.type.equals(PageInfo.PAGE_TYPE.VIDEO)) {
					drawView.setBackgroundColor(0xffdddddd);
					videobutton.setImageResource(DrawableResources.play_icon);
				}
				else {
					drawView.setBackgroundColor(0xffffffff);
					videobutton.setImageResource(DrawableResources.play_icon);
				}
					
			} else if (page.type.equals(PageInfo.PAGE_TYPE.WHITEBOARD)) {
				drawView.setBackgroundColor(Color.WHITE);
				
				// remove video button
				if (videobutton != null) {
					drawView.removeView(videobutton);
				}
			} else {
				drawView.setBackgroundColor(0xffdddddd);
				
				// remove video button
				if (videobutton != null) {
					drawView.removeView(videobutton);
				}
			}

			// Child views and audio recorders cleared from the old page are recreated for this
			// one; the recorders get this editor's share manager as listener.
			if (drawView != null) {
				if (page.childManager != null){
					page.childManager.recreateViews();
					drawView.onAddNewChild();
				}
				if (page.audioInfo != null) {
					page.audioInfo.setListener(shareManager);
					page.audioInfo.restoreRecorders(activity, drawView, pointTransformer);
				}
			}
			
			if (this.thumbAdapter != null) {
				this.thumbAdapter.notifyDataSetChanged();
			}
			// Thumbnail lists scroll to the page's flattened index so the strip matches the page
			// shown.
			int idx = this.pageIndex(page);
			if (this.thumbListView != null) {
				this.thumbListView.setSelection(idx);
			}
			if (this.thumbHorizontalList != null) {
				this.thumbHorizontalList.setSelection(idx);
			}
			
			if (shareManager != null) {
				shareManager.setCurrentPage(page);
			}
		}
	}
	
	/**
	 * 1-based position of page in its own children list, found by identity. It returns 1 when the
	 * list is null or empty or does not contain the page.
	 */
	private int positionInList(PageInfo page) {
		if (page.children != null && page.children.size() > 0) {
			int pos = 1;
			for (PageInfo pageInfo : page.children) {
				if (pageInfo != page) {
					pos++;
				} else {
					return pos;
				}
			}
		}

		return 1;
	}
	
	/**
	 * Flattens background and strokes into a JPEG in pdfDir when the paint view has edits, or when
	 * audio changed and the sizes disagree. It returns the page's path, updated only on a
	 * successful write.
	 */
	private String persistPage(PageInfo page) {
		if (page == null) {
			return null;
		}
		String lastFilePath = null;

		String name = BaseUtils.getFileName(page.path);
		// An existing file's name is reused, so repeated saves overwrite one snapshot in pdfDir.
		// Otherwise a name is generated from pageLabel and the current time.
		if (name == null || page.path == null
				|| !new File(page.path).exists()) {
			name = "new_slidepage_" + pageLabel(page) + "_"
					+ String.valueOf(System.currentTimeMillis()) + ".jpg";
		}

		boolean ret = false;
		TouchView touchView = drawView;
		PaintView paintView = touchView.getPaintView();
		Bitmap src1 = touchView.getImageBitmap();
		Bitmap src2 = paintView.getCanvasBitmap();
		// The size checks compare the view with the stored page size when there is no background,
		// or the background with the stroke bitmap when there is one.
		boolean sizeChanged = (paintView.isEdited()
				|| (page.audioInfo != null && page.audioInfo.isModified()))
				&& ((src1 == null
				&& (touchView.getWidth() != page.width
						|| touchView.getHeight() != page.height))
				|| (src1 != null && src2 != null
				&& (src1.getWidth() != src2.getWidth() || src1.getHeight() != src2
						.getHeight())));
		
		if ((sizeChanged || paintView.isEdited()) && src2 != null && !src2.isRecycled()) {
			lastFilePath = BaseUtils.joinPath(pdfDir, name);

			if (paintView.isEdited()) {
				recording = true;
			}

			// Strokes go over white when there is no background and over light grey otherwise,
			// matching the backgrounds showPage uses.
			Bitmap bitmap = BaseUtils.overlayBitmap(src1, src2,
					src1 == null ? Color.WHITE : 0xffdddddd);
			if (bitmap != null) {
				boolean result = BaseUtils.saveBitmapAsJpeg(bitmap, lastFilePath);
				ret = result;

				// Page dimensions follow the saved image when it differs from the background, for
				// example on a page that had no background.
				if (result
						&& (src1 == null || src1.getWidth() != bitmap
								.getWidth() || src1
								.getHeight() != bitmap.getHeight())) {
					page.width = bitmap.getWidth();
					page.height = bitmap.getHeight();
				}
			}
		}

		// The old snapshot is deleted only when it differs from the new one and lies under pdfDir,
		// so images outside the temp folder are left alone.
		if (ret) {
			// delete previous snapshot
			if (page.path != null && !page.path.equals(lastFilePath)
					&& new File(page.path).exists() && page.path.startsWith(pdfDir)) {
				new File(page.path).delete();
			}

			page.path = lastFilePath;
			page.dirty = true;

			// clear pic cache
			ImageLoader loader = ImageLoader.getInstance();
			// Image loader memory is cleared so thumbnails reload the rewritten file instead of a
			// cached copy.
			loader.clearMemoryCache();
		}

		return page.path;
	}

	/**
	 * On a real mode change, clears the overlay and opens the pen or eraser settings panel, or
	 * hides it for MODE_NONE. The mode is forwarded to the view even when unchanged.
	 */
	@Override
	protected void switchMode(int mode) {
		if (drawMode != mode) {
			drawMode = mode;

			// remove overlay
			if (overlayContainer != null)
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
			}
		}
		if (drawView != null) {
			drawView.setDrawMode(mode);
		}
	}
	
	/**
	 * Fits the page's aspect ratio inside the fixed canvas and centres it with equal margins.
	 * Canvas 1280x800 and page 1000x1000 compare 0.78 against 1.25, so the height fills: scale
	 * 0.8, view 800x800, margins 240 left and right, 0 top and bottom.
	 */
	private void layoutCanvas(PageInfo page) {
		if (page == null || canvasWidth <= 0 || canvasHeight <= 0) {
			return;
		}
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) drawView.getLayoutParams();
		if (params == null)
			return;
		
		// An exact size match fills the canvas; setCanvasRatio is not called on this path.
		if (page.width == canvasWidth && page.height == canvasHeight) {
			params.setMargins(0, 0, 0, 0);
			params.width = canvasWidth;
			params.height = canvasHeight;
			
			drawView.setLayoutParams(params);
			
			return;
		}
		
		int x = 0, y = 0, w = 0, h = 0;
		float scale = 1.f;
		if ((float) page.width / canvasWidth > (float) page.height / canvasHeight) {
			w = canvasWidth;
			scale = (float) canvasWidth / (float) page.width;
			h = (int) ((float) page.height * scale);
		}
		else {
			h = canvasHeight;
			scale = (float) canvasHeight / (float) page.height;
			w = (int) ((float) page.width *scale);
		}
		x = (canvasWidth - w) / 2;
		y = (canvasHeight - h) / 2;
		params.setMargins(x, y, x, y);
		params.width = w;
		params.height = h;
		
		drawView.setCanvasRatio(scale);
		drawView.setLayoutParams(params);
	}

	/**
	 * These setters change only the live view; showPage reapplies the penWidth, eraserWidth and
	 * penColor fields on each page switch.
	 */
	final void setPenWidth(int penWidth) {
		if (drawView != null) {
			drawView.setLineWidth(penWidth);
		}
	}

	final void setEraserWidth(int eraserWidth) {
		if (drawView != null) {
			drawView.setEraserWidth(eraserWidth);
		}
	}

	final void setPenColor(int penColor) {
		if (drawView != null) {
			drawView.setLineColor(penColor);
		}
	}

	/**
	 * Inverse of pageIndex. For masters A (2 subs) and B, idx 3 skips A at 0 and its subs at 1 and
	 * 2, then returns B. An index past the end returns null.
	 */
	final PageInfo getPageAt(int idx) {
		int currIdx = 0;
		if (pages != null && pages.size() > 0) {
			for (int i = 0; i < pages.size(); i++) {
				if (currIdx == idx) {
					return pages.get(i);
				}
				currIdx++;

				if (idx < currIdx + pages.get(i).getSubPageCount()) {
					return pages.get(i).subPages.get(idx - currIdx);
				}

				currIdx += pages.get(i).getSubPageCount();
			}
		}
		return null;
	}

	/**
	 * Ids 4, 6, 12 and 13 toggle the overlay panel and 5 drops to MODE_NONE; other ids are
	 * ignored.
	 */
	final void onToolSelected(int id) {
		switch (id) {
		case 4:
			toggleOverlay();
			break;
		case 6:
			toggleOverlay();
			break;
		case 5:
			switchMode(BasePaintView.MODE_NONE);
			break;
		case 12:
			toggleOverlay();
			break;
		case 13:
			toggleOverlay();
			break;
		}
	}
	
	/**
	 * Stores the mode and passes it to every master and sub page's audio info as its current
	 * index.
	 */
	private void applyResourceMode(int mode) {
		resourceMode = mode;
		
		// apply to all pages
		if (pages != null && pages.size() > 0) {
			for (PageInfo pageInfo : pages) {
				if (pageInfo.audioInfo != null) {
					pageInfo.audioInfo.setCurrentIndex(resourceMode);
				}
				if (pageInfo.subPages != null && pageInfo.subPages.size() > 0) {
					for (PageInfo subPageInfo : pageInfo.subPages) {
						if (subPageInfo.audioInfo != null) {
							subPageInfo.audioInfo.setCurrentIndex(resourceMode);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Command 0 advances to the next page in flattened order when one exists. Thumbnails are
	 * refreshed for every command.
	 */
	@Override
	protected void onPageChanged(int command, int val) {
		if (command == 0) {
			PageInfo pageInfo = getPageAt(pageIndex(currentPage) + 1);
			if (pageInfo != null) {
				showPage(pageInfo, currentPage);
			}
		}
		if (thumbAdapter != null) {
			thumbAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Handles three request codes: 12 camera, 14 image pick and 18 audio pick.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		if (requestCode == 12) {
			if (resultCode == Activity.RESULT_OK) {
				// handle camera
				String cameraPath = null;
				Uri uri = result != null ? result.getData() : null;
				if (uri != null) {
					Cursor cursor = activity.getContentResolver().query(uri, null,
							null, null, null);
					if (cursor != null) {
						// When the camera returns a content URI, the file path is read from the
						// media DATA column of its first row.
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						cameraPath = cursor.getString(column_index);
						cursor.close();
					}
				}

				// Without a URI path, the file the camera was asked to write is used, provided it
				// exists.
				if (cameraPath == null && cameraImagePath != null
						&& new File(cameraImagePath).exists()) {
					cameraPath = cameraImagePath;
				}

				if (cameraPath != null) {
					insertImagePage(cameraPath);
				}
			}
		} else if (requestCode == 14) {
			// Every picked image becomes a type-2 resource and the whole batch goes through
			// importResources.
			if (resultCode == Activity.RESULT_OK) {
				ArrayList<MediaInfo> resultList = result
						.getParcelableArrayListExtra("pic_img_result");
				if (resultList != null && resultList.size() > 0) {
					ArrayList<ResourceInfo> list = new ArrayList<ResourceInfo>();
					
					for (int i = 0; i < resultList.size(); i++) {
						ResourceInfo info = new ResourceInfo();
						info.setType(2);
						info.setPath(resultList.get(i).mPath);
						list.add(info);
					}
					// handle local images pick
					importResources(list);
				}
			}
		} else if (requestCode == 18) {
			// A picked audio file goes to the current page's waiting recorder. On cancel or an
			// empty pick, the wait flags are cleared instead.
			PageInfo page = currentPage;
			if (page.audioInfo != null) {
				boolean done = false;
				if (resultCode == Activity.RESULT_OK) {
					// handle music pick
					ArrayList<MediaInfo> resultList = result
							.getParcelableArrayListExtra("pic_img_result");
					if (resultList != null && resultList.size() > 0) {
						page.audioInfo.deliverAudioToWaiting(resultList.get(0).mPath);
						done = true;
					}
				}
				if (!done) {
					page.audioInfo.clearAudioWaitFlags();
				}
			}
		}
	}

	/**
	 * Adds the picked resource as a new page after the current one without switching to it. Type 2
	 * becomes an IMAGE page and type 4 a VIDEO page with the resource URL and a copied thumbnail.
	 */
	@Override
	protected void onResourcePicked(ResourceInfo info, int type) {
		if (pages == null) {
			pages = new ArrayList<PageInfo>();
		}
		
		String srcPath = info.getPath();

		String extension = null;
		if (!TextUtils.isEmpty(srcPath) && srcPath.lastIndexOf(".") >= 0) {
			extension = srcPath.substring(srcPath.lastIndexOf("."));
		}
		
		// Sources with no extension are named as .jpg.
		if (TextUtils.isEmpty(extension)) {
			extension = ".jpg";
		}
				
		String fileName = "slidepage_" + System.currentTimeMillis() + extension;
		PageInfo newPage = null;

		if (info.getType() == 2) {
			String destPath = copyScaledImage(srcPath, fileName);

			Point size = canvasSize();
			newPage = new PageInfo(PageInfo.PAGE_TYPE.IMAGE, destPath, size.x, size.y);
		} else if (info.getType() == 4) {
			String thumbPath = copyScaledImage(srcPath, fileName);

			Point size = canvasSize();
			newPage = new PageInfo(PageInfo.PAGE_TYPE.VIDEO, info.getResourceUrl(), thumbPath, size.x, size.y);
		}
		
		newPage.position = 1;
		insertPageAfter(currentPage, newPage);
	}

	// ////////////////////// public interface methods
	
	public void setPlaybackProvider(PlaybackParamProvider provider) {
		this.playbackProvider = provider;
	}
	
	/**
	 * Editing setup without a path resolver or progress bar.
	 */
	public void setup(TouchView touchView, ArrayList<PageInfo> pageList,
			String path, ViewGroup layout, ListView thumbList,
			HorizontalListView thumbHor, FrameLayout menuLayout,
			ImageView menuTag, int canvasWidth,
			int canvasHeight) {

		setupAll(touchView, pageList, path, layout, thumbList, thumbHor, menuLayout, menuTag, canvasWidth, canvasHeight, null, null);
	}
	
	/**
	 * Setup without an overlay layout or menu, so no radial menu is built and the images are
	 * located through pathResolver.
	 */
	public void setup(TouchView touchView, ArrayList<PageInfo> pages,
			String path, ListView thumbList, HorizontalListView thumbHor,
			PathResolver pathResolver, ProgressBar progressBar,
			int canvasWidth, int canvasHeight) {
		
		setupAll(touchView, pages, path, null, thumbList, thumbHor, null, null, canvasWidth, canvasHeight, pathResolver, progressBar);
	}
	
	/**
	 * Shows or hides the menu and switches all pages' audio between editing (1) and reading (0).
	 */
	public void setThumbnailsVisible(boolean visible) {
		thumbnailsVisible = visible;
		if (thumbnailsVisible) {
			if (menuContainer != null)
				menuContainer.setVisibility(View.VISIBLE);
			
			applyResourceMode(1); // editing
		}
		else {
			if (menuContainer != null)
				menuContainer.setVisibility(View.GONE);
			
			applyResourceMode(0); // reading
		}
	}
	
	/**
	 * Reports unsaved changes as audio modified on any page, the recording flag, or strokes on the
	 * visible paint view. It stops playback on every page while checking.
	 */
	@Override
	public boolean isRecording() {
		boolean recording2 = false;
		
		boolean audioChanged = false;
		if (pages != null && pages.size() > 0) {
			for (int i = 0; i < pages.size(); i++) {
				PageInfo pageInfo = pages.get(i);
				if (pageInfo.audioInfo != null) {
					audioChanged |= pageInfo.audioInfo.isModified();
					pageInfo.audioInfo.stopPlayback();
				}
				
				if (pageInfo.subPages != null && pageInfo.subPages.size() > 0) {
					for (PageInfo subPageInfo : pageInfo.subPages) {
						if (subPageInfo.audioInfo != null) {
							audioChanged |= subPageInfo.audioInfo.isModified();
							subPageInfo.audioInfo.stopPlayback();
						}
					}
				}
			}
		}

		if (drawView != null && drawView.getPaintView() != null) {
			recording2 = drawView.getPaintView().isEdited();
		}

		return audioChanged || recording || recording2;
	}

	@Override
	protected void takePhoto() {
		openCamera();
	}

	@Override
	protected void addBoardPage() {
		addWhiteboardPage();
	}
	
	/**
	 * Replaces the overlay's content with a pen panel that starts from the stored width and
	 * colour.
	 */
	@Override
	public void onPenMode() {
		PenSettingView settingView = new PenSettingView(activity, penWidth, penColor, penSettingListener);
		
		overlayContainer.removeAllViews();
		overlayContainer.addView(settingView);
		overlayContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onEraserMode() {
		PenClearSettingView settingView = new PenClearSettingView(activity, eraserWidth, penClearListener);
		
		overlayContainer.removeAllViews();
		overlayContainer.addView(settingView);
		overlayContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public PageInfo getCurrentPage() {
		return currentPage;
	}

	/**
	 * Returns the user from the provider's playback parameters, or null when either is missing.
	 */
	@Override
	public User getCurrentUser() {
		User user = null;
		if (playbackProvider != null) {
			SlideInPlaybackParam param = playbackProvider.getPlaybackParam();
			if (param != null)
				user = param.user;
		}
		
		return user;
	}

	/**
	 * Drops to MODE_NONE, hides the overlay and clears the newRecording and editing flags.
	 */
	@Override
	public void refreshPage() {
		switchMode(BasePaintView.MODE_NONE);

        hideOverlay();
        
        newRecording = false;
        editing = false;
	}
	
	/**
	 * Re-enables touch, re-attaches the click and down handlers, then redraws the current page.
	 */
	@SuppressWarnings("deprecation")
	public void resetTouch() {
		drawView.setTouchable(true);
		drawView.setOnClickListener(touchClickListener);
		drawView.setDownEventHandle(downEventListener);
		
		refreshPage2();
	}
	
	/**
	 * Passing no old page redraws currentPage without persisting anything.
	 */
	public void refreshPage2() {
		showPage(currentPage, null);
	}
	
	/**
	 * Does nothing at the first page; showNextPage likewise does nothing at the last.
	 */
	public void showPrevPage() {
		PageInfo prevPage = findNeighborPage(currentPage, false);
		if (prevPage != null) {
			showPage(prevPage, currentPage);
		}
	}
	
	public void showNextPage() {
		PageInfo nextPage = findNeighborPage(currentPage, true);
		if (nextPage != null) {
			showPage(nextPage, currentPage);
		}
	}
	
	/**
	 * Counts masters plus their sub pages; masters A (2 subs) and B give 4.
	 */
	public int getPageCount () {
		int total = 0;
		
		if (pages != null) {
			for (PageInfo pageInfo : pages) {
				total ++;
				total = pageInfo.subPages != null ? total + pageInfo.subPages.size() : total;
			}
		}
		
		return total;
	}
	
	/**
	 * Stops playback on every master and sub page but keeps their recorders.
	 */
	public void stopAllMedia() {
		if (pages != null && pages.size() > 0) {
			for (int i = 0; i < pages.size(); i++) {
				PageInfo pageInfo = pages.get(i);
				if (pageInfo.audioInfo != null) {
					pageInfo.audioInfo.stopPlayback();
				}
				if (pageInfo.subPages != null && pageInfo.subPages.size() > 0) {
					for (PageInfo subPageInfo : pageInfo.subPages) {
						if (subPageInfo.audioInfo != null) {
							subPageInfo.audioInfo.stopPlayback();
						}
					}
				}
			}
		}
	}

	/**
	 * Playback is stopped before persisting. The cover thumbnail is rewritten only when some
	 * change is detected.
	 */
	public void saveCurrent() {
		stopAllMedia();

		persistPage(currentPage);
		
        if (isRecording()) {
			saveThumbnail();
        }
	}
	
	/**
	 * Saves the current page, then removes its child views and recorders from the canvas.
	 */
	public void releaseCurrent() {
		persistPage(currentPage);
		
		if (currentPage.childManager != null){
			currentPage.childManager.clearViews();
		}
		
		if (currentPage.audioInfo != null) {
			currentPage.audioInfo.stopPlayback();
			currentPage.audioInfo.clearRecorders();
			
			removeRecorderViews();
		}
	}
	
	/**
	 * With changes, the user chooses between saving and discarding; without changes, the temp
	 * folder is deleted directly.
	 */
	public void saveAndExit() {
		saveCurrent();
		
		if (isRecording()) {
			confirmSave();
		}
		else {
			discardTemp();
		}
	}
	
	/**
	 * Intentionally does nothing.
	 */
	public void onRelease() {
	}

}
