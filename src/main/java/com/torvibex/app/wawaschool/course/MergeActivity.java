/*
 * Lets the user collect local courses as thumbnail items in a horizontal strip, preview them,
 * split one into sections and merge the items into a new course. initViews appends an add tile to
 * the container, and items are inserted before it, so item loops stop at getChildCount() - 1 and a
 * count of one means no items. Picked courses return through onActivityResult and load
 * asynchronously via loadCourse. MergeHandler then calls addItem with the loaded tag. itemViews
 * mirrors the item children in order and drives selection moves, while savedPaths records
 * split-section folders for deletion or a prompt on exit.
 */
package com.torvibex.app.wawaschool.course;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.course.save.MergeManager;
import com.torvibex.app.wawaschool.course.views.DragLayer;
import com.torvibex.app.wawaschool.course.views.MergeItemView;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.galtalin.apps.weike.wawaweike.R;
import com.galtalin.libs.resources.SectionSplitter;
import com.galtalin.libs.resources.SplitSection;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.media.xml.RecorderDataLoader;
import com.calnolix.apps.iemaker.base.media.xml.RecorderLoadListener;
import com.calnolix.apps.iemaker.base.playback.IndexListener;
import com.calnolix.apps.iemaker.base.playback.PlaybackController;
import com.calnolix.apps.iemaker.base.playback.TrackListener;
import com.calnolix.apps.iemaker.base.widget.SaveDialog;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.osastudio.apps.BaseFragmentActivity;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MergeActivity extends BaseFragmentActivity {

	private View backButton = null;
	
	private View separateButton = null;
	private View mergeButton = null;
	private ImageView nextButton = null;
	private ImageView previousButton = null;
	private ImageView playButton = null;
	LinearLayout container = null;
	DragLayer dragLayer = null;
	HorizontalScrollView scrollLayout = null;
	TouchView touchView = null;
	ImageView thumbImage = null;
	TextView timeText = null;
	TextView totalTimeText = null;
	private ProgressDialog loadingDialog = null;
	/**
	 * True while items show delete controls. It changes only through enterDeleteMode and
	 * exitDeleteMode, and onBackPressed checks it first.
	 */
	private boolean deleteMode = false;
	private LayoutInflater inflater = null;
	/**
	 * Item views in strip order, excluding the add tile. moveSelection indexes into this list, and
	 * message 5 in MergeHandler rebuilds it from the container.
	 */
	ArrayList<SelectableItem> itemViews = null;
	private RecorderDataLoader indexParser = null;
	PlaybackController player = null;
	LocalCourseInfo courseInfo = null;
	SelectableItem selectedItem = null;
	LocalCourseDao courseDao = null;
	SectionSplitter mergeTask = null;
	/**
	 * Parent folders of every section built by createItems. deleteMergedFiles uses them, and
	 * onBackPressed uses their presence to decide whether to ask before leaving.
	 */
	private ArrayList<String> savedPaths = null;
	String ownerName = null;
	String ownerId = null;
	
	Handler handler = new MergeHandler(this);
	private View.OnClickListener clickListener = new PlaybackClickListener(this);
	private View.OnClickListener itemClickListener = new ThumbnailClickListener(this);
	private View.OnClickListener deleteClickListener = new DeleteItemClickListener(this);
	private View.OnLongClickListener longClickListener = new ItemLongClickListener(this);
	
	private RecorderLoadListener indexListener = new RecordSaveListener(this);
	private TrackListener playerListener = new PlayCompletionListener(this);
	private IndexListener playerStateListener = new PageIndexListener(this);
	/**
	 * Output directories of started split tasks, as checked by isMergedPath.
	 */
	ArrayList<String> mergedPaths = null;
	
	/**
	 * Turns split sections into checked item tags. Each section's course is registered in the
	 * database, and its parent folder is noted in savedPaths. A null or empty list yields null.
	 */
	private ArrayList<MergeItemTag> createItems(ArrayList<SplitSection> sections, int orientation) {
		ArrayList<MergeItemTag> items = null;

		if (sections != null && sections.size() > 0) {
			items = new ArrayList<MergeItemTag>();
			
			if (savedPaths == null) {
				savedPaths = new ArrayList<String>();
			}
			
			for (SplitSection section : sections) {
				File sectionFile = new File(section.dir);
				// The tag's course folder is the parent of the section directory.
				String sectionPath = sectionFile.getParentFile().getPath();
				savedPaths.add(sectionPath);
				MergeItemTag tag = new MergeItemTag(this);
				tag.checked = true;
				tag.courseInfo = new LocalCourseInfo(section.dir,
						sectionPath, section.duration,
						System.currentTimeMillis(),
						1, ownerName, ownerId);
				tag.courseInfo.mOrientation = orientation;
				tag.recordItems = section.records;
				tag.trackItems = section.tracks;
				
				if (section.page != null) {
					tag.pages = new ArrayList<>();
					tag.pages.add(section.page);
				}
				
				// Updates the stored row when one exists under the section path, otherwise inserts
				// one. Database errors are only printed, and the tag is still built.
				try {
					List<LocalCourseDTO> courseDtoList = courseDao.getLocalCourseByPath(section.dir);
					if (courseDtoList != null && courseDtoList.size() > 0) {
						courseDao.updateLocalCourse(section.dir, tag.courseInfo);
					} else {
						LocalCourseDTO dto = tag.courseInfo.toLocalCourseDTO();
						courseDao.addOrUpdateLocalCourseDTO(dto);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
								
				// pageCount is the sum of the track durations, which MergeHandler formats as the
				// total time. Tracks of 1000 and 2500 give 3500, shown as 00:00:03.
				int total = 0;
				for (int i = 0; i < section.tracks.size(); i++) {
					total += section.tracks.get(i).mDuration;
				}
				tag.pageCount = total;
				
				String thumbPath = tag.courseInfo.mPath + File.separator + "head.jpg";
				
				Bitmap headImage = FileUtils.loadBitmap(thumbPath, 0, touchView.getHeight(), 0);
				// When no bitmap comes back, the thumbnail stays null.
				if (headImage != null) {
					tag.thumbnail = headImage;
				} else {
					tag.thumbnail = null;
				}
				items.add(tag);
			}
		}
		
		return items;
	}
	
	/**
	 * Removes an item view and recycles its thumbnail. Checked items also lose their database rows
	 * and their course folder on disk.
	 */
	void removeItem(View v) {
		// The selection moves before removal so moveSelection can still find this view's index.
		// With no other item, it clears the selection and has the handler blank the preview.
		if (selectedItem == v) {
			moveSelection(3);
		}
		
		if (itemViews.contains(v)) {
			itemViews.remove(v);
			container.removeView(v);
		}
		
		// The tag is read even when the view was not in itemViews.
		MergeItemTag item = (MergeItemTag) v.getTag();
		if (item.thumbnail != null) {
			item.thumbnail.recycle();
		}
		
		if (item.checked) {
			try {
				List<LocalCourseDTO> dtoList = courseDao.getLocalCourseByPath(item.courseInfo.mPath);
				if (dtoList != null && dtoList.size() > 0) {
					courseDao.deleteLocalCoursesByFolder(item.courseInfo.mPath);
				}
				
				if (new File(item.courseInfo.mPath).exists()) {
					BaseUtils.deleteDirectory(item.courseInfo.mPath);
				}
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Starts asynchronous parsing of the course's course_index.xml, with results going to
	 * indexListener. A separator is added first, so /a/b becomes /a/b/course_index.xml. The
	 * loading dialog stays up until hideLoading, which MergeHandler calls on message 1.
	 */
	private void loadCourse(LocalCourseInfo course) {
		if (course != null) {
			String savePath = course.mPath;
			if (!savePath.endsWith(File.separator)) {
				savePath +=File.separator;
			}
			savePath += "course_index.xml";
			// The loader is created once and reused for later picks.
			if (indexParser == null) {
				indexParser = new RecorderDataLoader(this, handler);
			}
			// courseInfo holds the pending course until MergeHandler clears it on message 1.
			courseInfo = course;
			
			showLoading();
			indexParser.loadAsync(savePath, indexListener);
		}
	}
	
	/**
	 * Collects the tag of each item child in strip order, skipping the trailing add tile, and
	 * hands them to a MergeManager. It does nothing when only the add tile is present.
	 */
	final void performMerge(String path, String demoPath, 
			String thumbPath, String savePath, int orientation) {
		int count = container.getChildCount();
		
		if (count == 1) {
			return;
		}
		
		MergeManager manager = new MergeManager(this, path, demoPath);
		ArrayList<MergeItemTag> items = new ArrayList<MergeItemTag>();
		
		for (int i = 0; i < count - 1; i++) {
			MergeItemView v = (MergeItemView) container.getChildAt(i);
			MergeItemTag tag = (MergeItemTag) v.getTag();
			items.add(tag);
		}
		manager.startMerge(items, thumbPath, savePath, orientation);	
	}
	
	/**
	 * Replaces the selected item with views for the split sections at the same strip position. It
	 * clicks each new view in turn, so the last one inserted ends up clicked. Every new item takes
	 * the replaced item's orientation.
	 */
	void applyMergeResult(ArrayList<SplitSection> sections) {
		MergeItemView view = (MergeItemView) selectedItem;
		MergeItemTag item = (MergeItemTag) view.getTag();
		int orientation = item.courseInfo.mOrientation;
		ArrayList<MergeItemTag> tags = createItems(sections, orientation);
		int size = container.getChildCount();
		// If the selected tag is not found among the items, index stays 0 and the new views go to
		// the front.
		int index = 0;
		
		for (int i = 0; i < size - 1; i++) {
			MergeItemView v = (MergeItemView) container.getChildAt(i);
			MergeItemTag tag = (MergeItemTag) v.getTag();
			
			if (item.equals(tag)) {
				container.removeView(v);
				itemViews.remove(v);
				index = i;
				break;
			}
		}
		
		for (MergeItemTag tag : tags) {
			if (tag != null) {
				MergeItemView newView = new MergeItemView(this, tag.courseInfo);
				newView.setOnClickListener(itemClickListener);
				newView.setOnLongClickListener(longClickListener);
				newView.setDeleteListener(deleteClickListener);
				newView.setTag(tag);
				// index advances after each insert so the sections keep their order. Replacing the
				// item at position 2 with three sections puts them at 2, 3 and 4.
				container.addView(newView, index);
				itemViews.add(newView);
				itemClickListener.onClick(newView);
				scrollLayout.post(new ScrollRunnable(this));
				index++;
			}
		}
	}
	
	/*
	 * 0 - next one
	 * 1 - previous one
	 * 2 - previous or next one
	 * 3 - previous or next one depends on remove dragging node
	 * */
	private boolean moveSelection(int action) {
		// Returns true only when another item was clicked into selection. With no selection,
		// nothing happens.
		boolean result = false;
		
		if (selectedItem != null) {
			// indexOf gives -1 if the selection is not in itemViews, in which case action 0
			// selects the first item.
			int index = itemViews.indexOf(selectedItem);
			
			switch (action) {
				case 0:
					if (itemViews.size() > 1) {
						if (index + 1 < itemViews.size()) {							
							itemClickListener.onClick((View) itemViews.get(index + 1));
							result = true;
						}
					}
					
					break;
				case 1:
					if (itemViews.size() > 1) {
						if (index - 1 > -1) {
							itemClickListener.onClick((View) itemViews.get(index - 1));
							result = true;
						}
					}
					
					break;
				// Actions 2 and 3 share this branch. It prefers the next item and falls back to
				// the previous one. With at most one item, it clears the selection and sends
				// message 2 to blank the time and thumbnail.
				default:
					if (itemViews.size() <= 1) {
						selectedItem = null;
						handler.sendEmptyMessage(2);
					} else {
						if (index + 1 < itemViews.size()) {
							itemClickListener.onClick((View) itemViews.get(index + 1));
							result = true;
						} else {
							if (index - 1 > - 1) {
								itemClickListener.onClick((View) itemViews.get(index - 1));
								result = true;
							}
						}
					}
					
					break;
			}
		}
		
		return result;
	}
	
	/**
	 * Compares the path with each recorded split output, ignoring one trailing separator on either
	 * side, so /a/b/ matches /a/b. A null path or no recorded outputs give false.
	 */
	boolean isMergedPath(String path) {
		boolean result = false;
		
		if (path != null) {
			if (path.endsWith(File.separator)) {
				path = path.substring(0, path.length() - 1);
			}
			
			if (mergedPaths != null && mergedPaths.size() > 0) {
				for (String str : mergedPaths) {
					if (str.endsWith(File.separator)) {
						str = str.substring(0, str.length() - 1);
					}
					
					if (path.equals(str)) {
						result = true;
						break;
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Converts milliseconds to HH:MM:SS, truncating. For 3723500 ms, that is 3723 s, giving 1
	 * hour, 2 minutes and 3 seconds, shown as 01:02:03. Hours are not capped at 24.
	 */
	String formatTime(int duration) {
		int hour = duration / 1000  / 3600;
		int minute = (duration / 1000 - hour * 3600) / 60;
		int second = (duration / 1000 - hour * 3600) % 60;
		
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

	/**
	 * Cancels any running splitter, then starts a new one over the item's records, tracks and
	 * pages under the course root. MergeHandler reads its sections on message 2000.
	 */
	void startMergeTask(MergeItemTag item) {
		if (mergeTask != null) {
			mergeTask.cancel();
			mergeTask = null;
		}

		mergeTask = new SectionSplitter(this, FileUtils.courseRootPath, 
				item.courseInfo.mPath, handler, item.recordItems, 
				item.trackItems, item.pages);
		mergeTask.startSplit();

		// The output directory is recorded so isMergedPath can recognise it later.
		String outputPath = mergeTask.getOutputDir();

		if (outputPath != null) {
			if (mergedPaths == null) {
				mergedPaths = new ArrayList<String>();
			}

			mergedPaths.add(outputPath);
		}
	}
	
	/**
	 * Binds views and listeners. The play, next, previous and separate controls share one click
	 * listener, and the add tile is appended last.
	 */
	private void initViews() {
		container = (LinearLayout) findViewById(R.id.container);
		mergeButton = findViewById(R.id.btn_merge);
		dragLayer = (DragLayer) findViewById(R.id.draglayer);
		scrollLayout = (HorizontalScrollView) findViewById(R.id.scrolllayout);
		backButton = findViewById(R.id.back_btn);
		touchView = (TouchView) findViewById(R.id.touch_view);
		playButton = (ImageView) findViewById(R.id.play);
		nextButton = (ImageView) findViewById(R.id.next);
		previousButton = (ImageView) findViewById(R.id.previous);
		separateButton = findViewById(R.id.separate);
		timeText = (TextView) findViewById(R.id.time);
		totalTimeText = (TextView) findViewById(R.id.totle_time);
		thumbImage = (ImageView) findViewById(R.id.thumb_img);
		
		dragLayer.setScrollView(scrollLayout);
		dragLayer.setLayout(container);
		dragLayer.setHandler(handler);
		
		playButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		previousButton.setOnClickListener(clickListener);
		separateButton.setOnClickListener(clickListener);
		
		backButton.setOnClickListener(new BackClickListener(this));
		mergeButton.setOnClickListener(new SaveClickListener(this));
		addAddItemView();
	}
	
	private void addAddItemView() {
		View addView = inflater.inflate(R.layout.merge_additem_layout, 
				null);
		addView.setOnClickListener(new AddItemClickListener(this));
		container.addView(addView);
	}
	
	/**
	 * Steps the selection back one item. Only if that succeeds does it release the player and
	 * replay through the shared listener, as if play were pressed.
	 */
	final void playPrevious() {
		boolean success = moveSelection(1);
		if (success) {
			player.release();
			clickListener.onClick(playButton);
		}
	}
	
	/**
	 * Same as playPrevious but forward, and it reports whether a next item existed.
	 */
	final boolean playNext() {
		boolean success = moveSelection(0);
		if (success) {
			player.release();
			clickListener.onClick(playButton);
		}
		
		return success;
	}
	
	/**
	 * Reuses an open dialog, so repeated loads do not stack dialogs.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = FileUtils.showLoadingDialog(this, 
					getResources().getString(R.string.tip_loading));
		}
	}
	
	/**
	 * Clears the reference so the next showLoading creates a fresh dialog.
	 */
	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**
	 * Offers a name unique under the course root, based on the default merge name, and passes the
	 * first item's orientation, or -1 when empty.
	 */
	final void showSaveDialog() {
		String defaultName = FileUtils.getUniqueName(getResources().getString(
				R.string.default_merge_name), FileUtils.courseRootPath, null);
		
		SaveCourseHandler handler = 
			new SaveCourseHandler(this, defaultName);
		FolderListProvider provider = new FolderListProvider(this);
		SaveDialog dialog = new SaveDialog(this, defaultName, 
				handler, provider, null, null);
		dialog.initOrientation(getOrientation());
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Shown on back when split sections exist, with a separate listener for each of the dialog's
	 * two answers.
	 */
	private void confirmSaveSeparated() {
		FileUtils.showConfirmDialog(this, 
				getString(R.string.save_separated), new ExitDialogListener(this), 
				new SaveExitDialogListener(this));
	}
	
	/**
	 * Deletes each recorded section folder and its database rows. Rows are removed even if the
	 * folder is already gone, and a database error skips only that path.
	 */
	final void deleteMergedFiles() {
		if (savedPaths != null && savedPaths.size() > 0) {
			for (String path : savedPaths) {
				if (!TextUtils.isEmpty(path)) {
					if (new File(path).exists()) {
						FileUtils.deleteFolder(path);
					}
					
					try {
						courseDao.deleteLocalCoursesByParent(path);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Orientation of the first item, or -1 when only the add tile is present.
	 */
	private int getOrientation() {
		int orientation;
		if (container.getChildCount() == 1) {
			orientation = -1;
		} else {
			MergeItemView view = (MergeItemView) container.getChildAt(0);
			MergeItemTag tag = (MergeItemTag) view.getTag();
			
			orientation = tag.courseInfo.mOrientation;
		}
		
		return orientation;
	}
	
	public void enterDeleteMode() {
		// Repeated calls do nothing until exitDeleteMode runs.
		if (!deleteMode) {
			deleteMode = true;
			
			for (SelectableItem item : itemViews) {
				item.enterDeleteMode();
			}
		}
	}
	
	/**
	 * Inserts a new view before the add tile, selects it by simulating a click, and scrolls to the
	 * end after layout. A null tag is ignored.
	 */
	public void addItem(MergeItemTag tag) {
		if (tag != null) {
			MergeItemView newView = new MergeItemView(this, tag.courseInfo);
			newView.setOnClickListener(itemClickListener);
			newView.setOnLongClickListener(longClickListener);
			newView.setDeleteListener(deleteClickListener);
			newView.setTag(tag);
			
			// getChildCount() - 1 is the add tile's position, so inserting there keeps the tile
			// last.
			int index = container.getChildCount() - 1;
			container.addView(newView, index);
			itemViews.add(newView);
			
			itemClickListener.onClick(newView);
			
			/*在scrolllayout中scrollTo*/
			scrollLayout.post(new ScrollToEndRunnable(this));
		}
	}
	
	public void exitDeleteMode() {
		if (deleteMode) {
			deleteMode = false;
			
			for (SelectableItem item : itemViews) {
				item.exitDeleteMode();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			String path = bundle.getString("path");
			long duration = bundle.getLong("duration");
			long timestamp = bundle.getLong("lasttime");
			int orientation = bundle.getInt("orientation");
			
			File f = new File(path);
			String folder = null;
			if (f != null) {
				folder = f.getParent();
			}
			LocalCourseInfo course = new LocalCourseInfo(path, folder, duration, 
					timestamp, 1, ownerName, ownerId);
			course.mOrientation = orientation;
			loadCourse(course);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first leaves delete mode. Otherwise it asks about split sections before leaving.
		if (deleteMode) {
			exitDeleteMode();
		} else {
			if (savedPaths != null && savedPaths.size() > 0) {
				confirmSaveSeparated();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		inflater = LayoutInflater.from(this);
		itemViews = new ArrayList<SelectableItem>();
		courseDao = new LocalCourseDao(this);
		setContentView(R.layout.activity_merge);
		
		initViews();
		
		if (player == null) {
			player = new PlaybackController(this, handler);
			player.setStateListener(playerListener);
			player.setProgressListener(playerStateListener);
			player.setPlayButton(playButton);
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the player only when its state is not 0, and recycles every remaining
		// thumbnail.
		exitDeleteMode();
		
		if (player.getState() != 0) {
			player.release();
		}
		
		for (SelectableItem item : itemViews) {
			MergeItemTag tag = (MergeItemTag) ((View) item).getTag();
			if (tag.thumbnail != null) {
				tag.thumbnail.recycle();
			}
		}
		
		if (touchView != null) {
			touchView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Pauses only when the player state is 1, then releases the wake lock.
		if (player.getState() == 1) {
			player.pause();
		}
		BaseUtils.releaseWakeLock(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		player.getState();
		super.onResume();
	}

}
