/*
 * Keeps a vertical LinearLayout of paper children in step with a LinkedList of PaperItem records
 * that share the same ids. Each record is created first: createItem or createMediaItem gives it
 * the next id and inserts it into the list. addView then builds the matching view by type (text
 * box, media frame or audio view) and inserts it at the same position. Dragging runs
 * findInsertIndex, then updateDropTarget, then moveViewTo, and removing a child joins the text
 * boxes that end up next to each other. Shared state includes static id and drag markers, a count
 * of non-text children, the ids used to stop playback, and a three-thread pool whose submissions
 * are counted in pendingTasks.
 */
package com.galtalin.libs.mediapaper;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Layout;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galtalin.libs.mediapaper.player.AudioView;
import com.galtalin.libs.mediapaper.player.SeekbarTrackingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PaperLayoutManager {
	/**
	 * Children are expected to sit at the same indices as their records in items; removeItem and
	 * moveViewTo rely on this when they touch both lists.
	 */
	LinearLayout container;
	LinkedList<PaperItem> items;
	
	Context context;
	private LayoutParams childParams;
	private CharSequence currentText;
	private CharSequence splitText;
	MediaPaper mediaPaper = null;

	/**
	 * Static, so every instance draws ids from one counter; clearAll restarts it at 1.
	 */
	static int nextItemId = 1;
	/**
	 * Passed as an unset margin, width or position; a negative position means append.
	 */
	static int none = -1;
	/**
	 * -2 means no slot has been chosen yet, which keeps it apart from -1, a real answer of
	 * findInsertIndex meaning before the first child.
	 */
	static int lastInsertPos = -2;
	/**
	 * updateDropTarget sets this back to 0 once a move happens during MODE_MOVE.
	 */
	public static int dragState = 0;
	static int pendingPos = -2;
	/**
	 * A single task object that scheduleClear re-arms with a new action and posts again.
	 */
	ScrollTask delayedClear = new ScrollTask(this);
	private EmptyTask observer = new EmptyTask(this);
	private boolean suppressFlag = false;
	/**
	 * Counts only non-text children; removeItem refuses to re-add a media item once 20 others
	 * exist.
	 */
	private int frameCount = 0;

	static int lastIndex = 0;

	private SeekbarTrackingListener seekbarListener = null;
	private String currentPath = null;
	/**
	 * Raised by submitTask for each task it submits; allTasksDone tests it for zero.
	 */
	int pendingTasks = 0;
	private ExecutorService executor = null;
	private String paperName = null;
	private int contentWidth = 0;
	private int thumbWidth = 0;
	private String basePath = null;

	ScrollView scrollView;
	boolean dirty = false;
	Handler handler = new Handler();
	/**
	 * Top margin given to records created with a negative topMargin; addView sets it back to 0
	 * after each insertion.
	 */
	private int pendingTop = 0;
	private ArrayList<View> viewList = new ArrayList<View>();
	/**
	 * Ids registered by every media add (image, video, course, homework and audio) so that
	 * stopAllAudio and stopOtherAudio can reach them.
	 */
	private ArrayList<Integer> audioIds = new ArrayList<Integer>();
	private ItemDeleteCallback deleteListener = new ItemDeleteListener(this);
	/**
	 * Bottom edge of the last child as of the latest updateContentBottom call, or 0 for an empty
	 * container.
	 */
	int contentBottom;
	private boolean deleteMode = false;
	
	/**
	 * The container must be a LinearLayout, because the cast below fails for any other view.
	 */
	public PaperLayoutManager(Context context, MediaPaper mediaPaper,
			View container, String pathName, boolean isTable) {
		super();

		this.mediaPaper = mediaPaper;
		this.container = (LinearLayout) container;
		this.context = context;

		this.paperName = pathName;

		items = new LinkedList<PaperItem>();

		WindowManager wm = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int h = display.getHeight();
		int w = display.getWidth();
		// The shorter screen side is used, so the width is the same in portrait and landscape.
		int side = h > w ? w : h;

		// Example: an 800x1280 display with 16 px view padding and 24 px paper padding gives 800 -
		// 32 - 48 = 720, and thumbWidth becomes 540.
		contentWidth = (int) (side
				- context.getResources().getDimension(
						DimenResources.view_panding) * 2);
		if (isTable) {
			// The dimension is a float; the compound assignment narrows the result back to int.
			contentWidth -= context.getResources().getDimension(
					DimenResources.paper_padding_table) * 2;
		} else {
			contentWidth -= context.getResources().getDimension(
					DimenResources.paper_padding_default) * 2;
		}

		thumbWidth = contentWidth * 3 / 4;
	}

	/**
	 * Image frames pass item.src as both the thumbnail and the resource path, while video frames
	 * use a separate thumbSrc.
	 */
	private View addImageFrame(PaperItem item, int where) {
		MediaFrame frame = new MediaFrame(context);

		if (frame != null) {
			frame.setId(item.id);

			frame.setVideoData("imageview", item.src, basePath,
					item.src, item.title, contentWidth, thumbWidth,
					new OpenResourceListener(this,
							item), false, item.contentSrc);
			frame.setOnClickListener(MediaPaper.mClickListener);
			frame.setOnLongClickListener(MediaPaper.mLongClickListener);
		}

		// Playback in every registered child is stopped before this id joins the list.
		stopAllAudio();
		registerAudioId(item.id);

		childParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		childParams.bottomMargin = ImageUtils.ITEM_SPACING;
		childParams.topMargin = item.topMargin;

		// A negative position appends; addView has already turned positions past the end into
		// none.
		if (where < 0) {
			container.addView(frame, childParams);
		} else {
			container.addView(frame, where, childParams);
		}

		frameCount++;

		// The delete handle is wired only when the frame's layout contains R.id.dele.
		View xView = frame.findViewById(R.id.dele);
		if (xView != null)
			frame.setDeleteHandler(xView, this.deleteListener);

		return frame;
	}

	/**
	 * The pool is created on first use. Null runnables are neither submitted nor counted.
	 */
	private void submitTask(Runnable runnable) {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(3);
		}
		if (runnable != null) {
			pendingTasks++;
			executor.submit(runnable);
		}
	}

	/**
	 * Finds the text box whose span contains y (top < y <= bottom) and splits its text at the line
	 * under y. SPLIT_TO_PREVIOUS moves the head into the text box above, and SPLIT_TO_NEXT moves
	 * the tail into the one below; a new text box is made when the neighbour is not one. Returns
	 * true after the first text box hit, or false when y hits none.
	 */
	private boolean moveTextAcrossEdge(int insertPos, View child, int y,
			int insertMode) {

		int count = container.getChildCount();

		boolean res = false;
		for (int i = 0; i < count; i++) {
			View view = container.getChildAt(i);
			if (view.getTop() < y)
				if (view.getTop() + view.getHeight() >= y)
					if (view instanceof EditText) {
						{
							// The neighbour positions come from the dragged child's index, not
							// from the text box's own index.
							int insertIndex = indexOfId(child.getId());
							EditText edit = (EditText) view;

							Layout layout = edit.getLayout();

							// Subtracting the top turns y into a coordinate inside the text box's
							// layout.
							int line = layout.getLineForVertical(y
									- view.getTop());
							currentText = layout.getText();

							if (insertMode == ImageUtils.SPLIT_TO_PREVIOUS) {

								splitText = currentText.subSequence(0,
										layout.getLineEnd(line));

								// Move the text up to this line into the previous text box.
								View prevView;

								boolean bInsertText = false;
								
								// When the source is the first child, a new text box is inserted
								// at index 0 to receive the head, which pushes the source to index
								// 1.
								if (insertIndex == 0) {
									PaperItem item = createItem(
											"editview", null, none, none,
											none, 0);
									addView(item,
											ImageUtils.MODE_FOCUS, 0);
									prevView = container.getChildAt(0);

									((MyEditText) view).setmFlagEnd(false);
								} else {
									prevView = container.getChildAt(insertIndex - 1);

									// A media neighbour gets a new, non-focusable text box
									// inserted below it. bInsertText then stops a leading newline
									// from being added to an empty box.
									if (!(prevView instanceof EditText)) {
										PaperItem item = createItem(
												"editview", null, none, none,
												none, insertIndex);
										addView(item,
												ImageUtils.MODE_FOCUS,
												insertIndex);
										prevView = container
												.getChildAt(insertIndex);
										prevView.clearFocus();
										prevView.setFocusable(false);
										((MyEditText) view).setmFlagEnd(false);
										
										bInsertText = true;
									} 

								}
								// If the source carried its end flag and the head goes into an
								// existing box, a newline is put in front of the head and the flag
								// is cleared.
								if (((MyEditText) view).ismFlagEnd() && !bInsertText) {
									((Editable) splitText).insert(0, "\n");
									((MyEditText) view).setmFlagEnd(false);
								}

								// A trailing newline on the head is cut off and recorded as the
								// end flag on the source; an empty head clears the flag instead.
								if (splitText.length() > 0) {
									if (((Editable) splitText).subSequence(
											splitText.length() - 1,
											splitText.length()).toString()
											.equals("\n")) {
										((MyEditText) view).setmFlagEnd(true);
										((Editable) splitText).delete(
												splitText.length() - 1,
												splitText.length());
									}
								} else {
									((MyEditText) view).setmFlagEnd(false);
								}

								Editable prevText = ((EditText) prevView)
										.getText();

								prevText.append(splitText);

								((Editable) currentText).delete(0,
										layout.getLineEnd(line));

								// If the whole text moved, the emptied source is removed and the
								// end flag passes to the box that received the text.
								if (currentText.length() == 0) {
									removeItem(view, ImageUtils.MODE_DELETE,
											false);
									((MyEditText) prevView)
											.setmFlagEnd(true);
								}
							} else if (insertMode == ImageUtils.SPLIT_TO_NEXT) {

								// The tail starts at the beginning of the line under y, so that
								// line goes down.
								splitText = currentText.subSequence(
										layout.getLineStart(line),
										currentText.length());

								// Past the last child getChildAt gives null, which fails the
								// instanceof test, so a new text box is created at the end.
								View lastView = container
										.getChildAt(insertIndex + 1);
								boolean bInsertText = false;
								
								if (!(lastView instanceof EditText)) {
									PaperItem item = createItem(
											"editview", null, none, none,
											none, insertIndex + 1);
									addView(item,
											ImageUtils.MODE_FOCUS, insertIndex + 1);
									lastView = container
											.getChildAt(insertIndex + 1);
									lastView.clearFocus();
									lastView.setFocusable(false);
									bInsertText = true;
								}

								// With the end flag set and an existing receiver, a newline is
								// appended to the tail before it moves.
								if (((MyEditText) view).ismFlagEnd() && !bInsertText) {
									((Editable) splitText).append("\n");
									((MyEditText) view).setmFlagEnd(false);
								}

								if (line == 0) {
									((Editable) currentText).delete(
											layout.getLineStart(line),
											currentText.length());
								} else {
									((Editable) currentText).delete(
											layout.getLineStart(line),
											currentText.length());

									if (((Editable) currentText).subSequence(
											currentText.length() - 1,
											currentText.length()).toString()
											.equals("\n")) {
										((MyEditText) view).setmFlagEnd(true);
										((Editable) currentText).delete(
												currentText.length() - 1,
												currentText.length());
									}
								}

								((EditText) lastView).getText().insert(0,
										splitText);

								if (line == 0) {
									removeItem(view, ImageUtils.MODE_DELETE,
											false);
									((MyEditText) lastView)
											.setmFlagEnd(false);
								}
							}

							return true;
						}
					}
					

		}

		return res;

	}

	/**
	 * Returns null when the record has no source, so addView can return null for an audio item.
	 */
	private View addAudioView(PaperItem item, int where) {
		AudioView soundView = null;

		if (item.src == null)
			return null;

		{
			soundView = new AudioView(context, item, this, contentWidth);

			soundView.setId(item.id);

			soundView.setOnClickListener(MediaPaper.mClickListener);
			soundView.setOnLongClickListener(MediaPaper.mLongClickListener);
			// A seek listener reaches only audio views added after it was set.
			if (seekbarListener != null) {
				soundView.setSeekbarTrackingTouchListener(seekbarListener);
			}

			stopAllAudio();
			registerAudioId(item.id);

			childParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			childParams.bottomMargin = ImageUtils.ITEM_SPACING;
			childParams.topMargin = item.topMargin;

			if (where < 0) {
				container.addView(soundView, childParams);
			} else {
				container.addView(soundView, where, childParams);
			}

			frameCount++;

			View xView = soundView.findViewById(R.id.dele);
			if (xView != null)
				soundView.setDeleteHandler(xView, this.deleteListener);
		}

		return soundView;
	}

	/**
	 * Text boxes never change frameCount and never register an audio id. Their record's src is
	 * used as the initial text.
	 */
	private View addTextbox(PaperItem item, int mode, int where) {
		Textbox edit = new Textbox(context);
		if (edit != null) {
			edit.setId(item.id);
			if (item.src != null)
				edit.setText(item.src);

			edit.setOnClickListener(MediaPaper.mClickListener);
			edit.setOnLongClickListener(MediaPaper.mLongClickListener);

			// Text changes are reported against this record.
			edit.setTextChangeListener(new TextChangeCallback(this, item));

			edit.setEditMode(mediaPaper.isEditMode());

			// Only MODE_FOCUS requests focus, so loading a paper does not move the caret.
			if (mode == ImageUtils.MODE_FOCUS) {
				edit.getFocus();
			}

		}

		childParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		childParams.bottomMargin = ImageUtils.ITEM_SPACING;
		childParams.topMargin = item.topMargin;

		if (where < 0) {
			container.addView(edit, childParams);
		} else {
			container.addView(edit, where, childParams);
		}

		View xView = edit.findViewById(R.id.dele);
		if (xView != null)
			edit.setDeleteHandler(xView, this.deleteListener);

		return edit;
	}

	/**
	 * Video frames show item.thumbSrc, open item.src through OpenPageListener and pass the
	 * duration.
	 */
	private View addVideoFrame(PaperItem item, int where) {
		MediaFrame frame = new MediaFrame(context);

		if (frame != null) {
			frame.setId(item.id);

			frame.setVideoData("videoview", item.thumbSrc,
					basePath, item.src, item.title, contentWidth,
					thumbWidth, item.videoTime, new OpenPageListener(this,
							item), item.contentSrc);
			frame.setOnClickListener(MediaPaper.mClickListener);
			frame.setOnLongClickListener(MediaPaper.mLongClickListener);
		}

		stopAllAudio();
		registerAudioId(item.id);

		childParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		childParams.bottomMargin = ImageUtils.ITEM_SPACING;
		childParams.topMargin = item.topMargin;

		if (where < 0) {
			container.addView(frame, childParams);
		} else {
			container.addView(frame, where, childParams);
		}

		frameCount++;

		View xView = frame.findViewById(R.id.dele);
		if (xView != null)
			frame.setDeleteHandler(xView, this.deleteListener);

		return frame;
	}

	/**
	 * item.type is passed through, so courseview and courseview2 keep their own type on the frame.
	 */
	private View addCourseFrame(PaperItem item, int where) {
		MediaFrame frame = new MediaFrame(context);

		if (frame != null) {
			frame.setId(item.id);

			frame.setVideoData(item.type, item.thumbSrc, basePath,
					item.src, item.title, contentWidth, thumbWidth, item.videoTime,
					new CourseOpenListener(this, item), item.contentSrc);
			frame.setOnClickListener(MediaPaper.mClickListener);
			frame.setOnLongClickListener(MediaPaper.mLongClickListener);
		}

		stopAllAudio();
		registerAudioId(item.id);

		childParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		childParams.bottomMargin = ImageUtils.ITEM_SPACING;
		childParams.topMargin = item.topMargin;

		if (where < 0) {
			container.addView(frame, childParams);
		} else {
			container.addView(frame, where, childParams);
		}

		frameCount++;

		View xView = frame.findViewById(R.id.dele);
		if (xView != null)
			frame.setDeleteHandler(xView, this.deleteListener);

		return frame;
	}

	private View addHwPageFrame(PaperItem item, int where) {
		MediaFrame frame = new MediaFrame(context);

		if (frame != null) {
			frame.setId(item.id);

			frame.setVideoData("hwpageview", item.thumbSrc,
					basePath, item.src, item.title, contentWidth, thumbWidth,
					item.videoTime, new HomeworkOpenListener(this, item), item.contentSrc);
			frame.setOnClickListener(MediaPaper.mClickListener);
			frame.setOnLongClickListener(MediaPaper.mLongClickListener);
		}

		stopAllAudio();
		registerAudioId(item.id);

		childParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		childParams.bottomMargin = ImageUtils.ITEM_SPACING;
		childParams.topMargin = item.topMargin;

		if (where < 0) {
			container.addView(frame, childParams);
		} else {
			container.addView(frame, where, childParams);
		}

		frameCount++;

		View xView = frame.findViewById(R.id.dele);
		if (xView != null)
			frame.setDeleteHandler(xView, this.deleteListener);

		return frame;
	}

	/**
	 * Joins the text boxes on both sides of position myPos. A newline goes between the two texts
	 * only if the upper box had its end flag, and the joined box takes the lower box's flag.
	 * Out-of-range neighbours come back null and prevent the join.
	 */
	private void mergeAround(int myPos) {
		View prevView = container.getChildAt(myPos - 1);
		View nextView = container.getChildAt(myPos + 1);
		if (prevView instanceof EditText && nextView instanceof EditText) {
			if (((MyEditText) prevView).ismFlagEnd()) {
				((MyEditText) prevView).getText().append("\n");
			}
			((MyEditText) prevView).getText().append(
					((MyEditText) nextView).getText());
			if (((MyEditText) nextView).ismFlagEnd()) {
				((MyEditText) prevView).setmFlagEnd(true);
			} else {
				((MyEditText) prevView).setmFlagEnd(false);
			}
			removeItem(nextView, ImageUtils.MODE_DELETE, false);
		}

	}

	/**
	 * Each child has an upper zone, from half a spacing above its top margin down to its middle,
	 * which returns i - 1 (the slot before it). Its lower zone, from its middle to half a spacing
	 * below its bottom, returns i. Example: a top of 300, height 200, margin 0 and spacing 20 give
	 * 1 for (290, 400] and 2 for (400, 510]. A y in no zone returns the child count.
	 */
	public int findInsertIndex(View child, int dropY) {

		int count = container.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = container.getChildAt(i);

			childParams = (LayoutParams) view.getLayoutParams();

			if (view.getTop() - childParams.topMargin - ImageUtils.ITEM_SPACING / 2 < dropY
					&& view.getTop() + view.getHeight() / 2 >= dropY) {
				return i - 1;
			} else if (view.getBottom() + ImageUtils.ITEM_SPACING / 2 >= dropY
					&& view.getTop() + view.getHeight() / 2 < dropY) {
				return i;
			}
		}

		return count;
	}

	public View addView(PaperItem item, int insertMode, int where) {

		View view = null;

		if (container != null) {

			// A position past the last child becomes an append.
			if (where > container.getChildCount()) {
				where = none;
			}

			if (item != null) {
				// Every mode except MODE_LOAD marks the paper dirty, so loading saved content does
				// not count as an edit.
				if (insertMode != ImageUtils.MODE_LOAD)
					dirty = true;
				// An unknown type creates no view, and the method returns null.
				if ("editview".equals(item.type)) {
					view = addTextbox(item, insertMode, where);
				}

				else if ("imageview".equals(item.type)) {
					view = addImageFrame(item, where);
				} else if ("videoview".equals(item.type)) {
					view = addVideoFrame(item, where);
				} else if ("recordview".equals(item.type)) {
					view = addAudioView(item, where);
				} else if ("courseview".equals(item.type)
						|| "courseview2".equals(item.type)) {
					view = addCourseFrame(item, where);
				} else if ("hwpageview".equals(item.type)) {
					view = addHwPageFrame(item, where);
				}

				// An appended media view schedules the delayed task with MODE_APPEND; a positioned
				// insertion resets the paper's insert position instead.
				if (where < 0) {
					if (!"editview".equals(item.type))
						scheduleClear(ImageUtils.MODE_APPEND);
				} else
					mediaPaper.resetInertPos();

				resetPendingTop();

			}

		}

		return view;
	}

	/**
	 * A negative where appends the record; otherwise LinkedList.add throws when where exceeds the
	 * list size. This index is not clamped the way addView clamps its own.
	 */
	public PaperItem createItem(String itemType, String itemPath, int topMargin,
			int margin, int width, int where) {
		PaperItem item = new PaperItem(itemType);

		item.id = nextItemId;

		nextItemId++;

		if (itemPath != null) {
			item.src = itemPath;
		}

		if (topMargin < 0)
			item.topMargin = pendingTop;
		else
			item.topMargin = topMargin;
		item.margin = margin;
		item.width = width;

		if (where < 0) {
			items.add(item);
		} else {
			items.add(where, item);
		}

		return item;
	}

	/**
	 * Null strings and a negative videoTime leave the PaperItem defaults in place.
	 */
	public PaperItem createMediaItem(String itemType, String itemSrc,
			String thumbSrc, String titleName, String contentSrc,
			int videoTime, int topMargin, int margin, int width, int where) {
		PaperItem item = new PaperItem(itemType);

		item.id = nextItemId;

		nextItemId++;

		if (itemSrc != null)
			item.src = itemSrc;
		if (thumbSrc != null)
			item.thumbSrc = thumbSrc;
		if (titleName != null)
			item.title = titleName;
		if (contentSrc != null)
			item.contentSrc = contentSrc;

		if (videoTime >= 0)
			item.videoTime = videoTime;

		if (topMargin < 0)
			item.topMargin = pendingTop;
		else
			item.topMargin = topMargin;

		item.margin = margin;
		item.width = width;

		if (where < 0) {
			items.add(item);
		} else {
			items.add(where, item);
		}

		return item;
	}

	public void resetPendingTop() {
		pendingTop = 0;
	}

	/**
	 * Inserts a record and a focused text box at the same index in both lists.
	 */
	void addEditAt(int location) {
		PaperItem item = createItem("editview", null, none, none,
				none, location);
		addView(item, ImageUtils.MODE_FOCUS, location);
	}

	/*
	 * y: drag position of child, used to find its new slot; action: current
	 * drag action
	 * */
	public void updateDropTarget(View child, int y, int x, int action) {

		// A value of -1 for action or x means there is no drag to handle.
		if (action != -1 && x != -1) {

			// While deleting, positions above or below the container are ignored.
			if (action == ImageUtils.MODE_DELETE) {
				if (y < 0)
					return;
				if (y > container.getHeight())
					return;
			}

			int pos = findInsertIndex(child, y);
			// The view moves only when the slot changes, so move events inside the same slot do
			// not reorder anything.
			if (pos != lastInsertPos) {
				lastInsertPos = pos;
				moveViewTo(child, pos);
				if (action == ImageUtils.MODE_MOVE && dragState == 1) {
					dragState = 0;
				}
			}

		}

	}

	/**
	 * The child's id must belong to a record, because the index found here is also used as the
	 * child's position. MODE_MOVE takes the item out and either re-adds it through the paper when
	 * bDeleteFile is true or joins the text boxes around the gap. MODE_DELETE also deletes the
	 * backing file.
	 */
	public void removeItem(View child, int insertMode, boolean bDeleteFile) {

		View tempChild = null;

		int childCount = items.size();
		PaperItem item = null;

		int index = 0;

		for (index = 0; index < childCount; index++) {
			item = items.get(index);
			if (child.getId() == item.id)
				break;
		}

		if (insertMode == ImageUtils.MODE_MOVE) {
			items.remove(index);
			unregisterAudioId(child.getId());
			container.removeView(child);

			if (!item.type.equals("editview"))
				frameCount--;

			if (bDeleteFile == true) {
				mediaPaper.setmInertPos(index);

				// 判断当前模块能否添加
				if (!item.type.equals("editview") && getFrameCount() >= 20) {
					ImageUtils.showMessage(context,
							context.getString(StringIds.reach_max));
					restoreMovedItem(index, item, child);
					return;
				}

				// 检测sdcard
				int mountStatus = ImageUtils.checkSdcard();
				if (mountStatus > 0) {
					ImageUtils
							.showMessage(context,
									context.getString(StringIds.sdcard_full));
					restoreMovedItem(index, item, child);
					return;
				} else if (mountStatus < 0) {
					ImageUtils.showMessage(context,
							context.getString(StringIds.sdcard_mount));
					restoreMovedItem(index, item, child);
					return;
				}

				mediaPaper.addViewByNameForDrag(item);
			} else {
				// After the removal, index - 1 and index hold the views that were above and below;
				// two text boxes there are joined with a newline.
				tempChild = container.getChildAt(index - 1);
				View nextChild = container.getChildAt(index);
				if (tempChild instanceof EditText
						&& nextChild instanceof EditText) {
					((EditText) tempChild).getText().append("\n");
					((EditText) tempChild).getText().append(
							((EditText) nextChild).getText());
					removeItem(nextChild, ImageUtils.MODE_DELETE, false);
				}
			}

		} else if (insertMode == ImageUtils.MODE_DELETE) {
			// The file is deleted before the record is dropped, because it is looked up from the
			// record.
			deleteFileOf(items.get(index));
			items.remove(index);
			unregisterAudioId(child.getId());
			container.removeView(child);

			if (!item.type.equals("editview"))
				frameCount--;

			tempChild = container.getChildAt(index - 1);
			View nextChild = container.getChildAt(index);
			if (tempChild instanceof EditText && nextChild instanceof EditText) {
				((EditText) tempChild).getText().append("\n");
				((EditText) tempChild).getText().append(
						((EditText) nextChild).getText());
				removeItem(nextChild, ImageUtils.MODE_DELETE, false);
			}

		}
		// Both drag markers return to the "no slot" value after any removal.
		lastInsertPos = -2;
		pendingPos = -2;
	}

	/**
	 * Undoes a removal: the record and the view return to the same index, the id is registered
	 * again, and a media item is counted again.
	 */
	private void restoreMovedItem(int index, PaperItem item, View child) {
		items.add(index, item);
		container.addView(child, index);
		registerAudioId(child.getId());
		if (!item.type.equals("editview"))
			frameCount++;
	}

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public void setMediaPaper(MediaPaper mediaPaper) {
		this.mediaPaper = mediaPaper;
	}

	/**
	 * Only non-text records whose src is an existing regular file inside the paper's path are
	 * deleted, so files elsewhere stay.
	 */
	public void deleteFileOf(PaperItem item) {
		if (!item.type.equals("editview")) {
			if (item.src != null) {
				File file = new File(item.src);
				// 删除文件
				if (file != null && file.exists() && !file.isDirectory()) {
					if (item.src.contains(mediaPaper.getPathName())) {
						file.delete();
					}
				}
			}
		}
	}

	public void setBasePath(String path) {
		this.basePath = path;
	}

	/**
	 * Replaces everything up to and including the first match of oldPrefix. Example:
	 * "/a/old/img/1.jpg" with "/a/old/" and "/b/new/" becomes "/b/new/img/1.jpg". A src that ends
	 * exactly at the prefix is left alone, and text records are skipped because their src holds
	 * text.
	 */
	public void replacePathPrefix(String oldPrefix, String newPrefix) {
		paperName = newPrefix;

		PaperItem item;
		int idx, idx2;
		String suffix;
		String replacement;
		for (int i = 0; i < items.size(); i++) {

			item = items.get(i);
			if ("editview".equals(item.type))
				continue;

			idx = item.src.indexOf(oldPrefix);

			if (idx >= 0) {
				idx2 = idx + oldPrefix.length();
				if (idx2 < item.src.length()) {
					suffix = item.src.substring(idx2);
					replacement = newPrefix + suffix;
					item.src = replacement;
				}
			}

		}

	}

	public void copyFile(String from, String to, String title, int index) {
		copyFileWithFlag(from, to, title, index, false);
	}

	public void copyFileWithFlag(String from, String to, String title,
			int index, boolean bSrcDirectory) {
		if (from == null)
			return;

		// Nothing is copied when the source is missing or the target already exists, so an
		// existing file is never overwritten.
		if (!new File(from).exists() || new File(to).exists()) {
			return;
		}

		CopyFileTask copyFileTask = new CopyFileTask(this, from, to, index,
				bSrcDirectory);
		submitTask(copyFileTask);
	}

	/**
	 * Sets the title view and each Textbox child to the given edit state, then calls the paper's
	 * scroll setter.
	 */
	public void setEditMode2(boolean edited) {
		mediaPaper.getTitleView().setFocusableInTouchMode(edited);
		mediaPaper.getTitleView().setFocusable(edited);
		mediaPaper.getTitleView().setEnabled(edited);

		int childCount = container.getChildCount();
		View child;

		for (int i = 0; i < childCount; i++) {
			child = container.getChildAt(i);
			if (child instanceof Textbox) {
				((Textbox) child).setEditMode(edited);
			}
		}

		mediaPaper.sketchSetScrollViewScrollableOrNot(true, false);

	}

	/**
	 * Returns the child count when no child has the id, which callers can use as an append
	 * position.
	 */
	public int indexOfId(int id) {

		int count = container.getChildCount();
		int i;
		for (i = 0; i < count; i++) {
			View view = container.getChildAt(i);
			if (id == view.getId()) {
				return i;
			}

		}

		return i;
	}

	/**
	 * The name is the current time in milliseconds plus the source's extension, so the source must
	 * contain a dot. Example: "/x/clip.mp4" at time 123 becomes pathName + "video/123.mp4". Types
	 * other than video and record give null.
	 */
	public String buildMediaPath(String itemSrc, String itemType) {

		String suffix = itemSrc.substring(itemSrc.lastIndexOf("."),
				itemSrc.length());

		long time = System.currentTimeMillis();
		String name = Long.toString(time) + suffix;

		String dest = null;

		if ("videoview".equals(itemType)) {
			dest = mediaPaper.getPathName() + "video" + File.separator + name;
		} else if ("recordview".equals(itemType)) {
			dest = mediaPaper.getPathName() + "audio" + File.separator + name;
		}

		return dest;
	}

	/**
	 * Moves the view so that it comes after old child position, mirroring the change in items. A
	 * same-height TextView and a dummy record hold the view's old slot, so the insert at position
	 * + 1 uses the old indices. Example: moving A to position 2 in [A,B,C,D] gives [X,B,C,D], then
	 * [X,B,C,A,D], and finally [B,C,A,D].
	 */
	public void moveViewTo(View view, int position) {
		dirty = true;
		PaperItem item = new PaperItem();
		int size = items.size();
		int i;
		for (i = 0; i < size; i++) {
			item = items.get(i);
			if (view.getId() == item.id) {
				break;
			}
		}

		int childCount = container.getChildCount();
		int j;
		for (j = 0; j < childCount; j++) {

			if (view.getId() == container.getChildAt(j).getId()) {
				break;
			}
		}

		PaperItem item2 = items.get(i);
		PaperItem dummyItem = new PaperItem();

		TextView dummy = new TextView(context);
		int len = view.getHeight();
		dummy.setHeight(len);

		// A position at or past the child count moves the view to the end, and a negative one
		// moves it to the front.
		if (position >= childCount) { // position after last view
			container.removeView(view);
			container.addView(view);
			items.remove(i);
			items.addLast(item2);
		} else if (position < 0) { // position before first view
			container.removeView(view);
			container.addView(view, 0);
			items.remove(i);
			items.addFirst(item2);
		} else {
			container.removeView(view);
			container.addView(dummy, j);
			container.addView(view, position + 1);
			container.removeView(dummy);
			items.remove(i);
			items.add(i, dummyItem);
			items.add((position + 1), item2);
			items.remove(dummyItem);
		}

	}

	public void setTitle(String title) {
		mediaPaper.fillUserTitle(title);
	}

	public void setSuppressFlag(boolean suppress) {
		this.suppressFlag = suppress;
	}

	public boolean allTasksDone() {
		if (pendingTasks == 0)
			return true;

		return false;
	}

	/**
	 * When no child matches, it returns the last child examined, or null for an empty container.
	 */
	public View findChildById(int id) {

		int count = container.getChildCount();
		View view = null;
		for (int i = 0; i < count; i++) {
			view = container.getChildAt(i);
			if (id == view.getId())
				break;
		}

		return view;
	}

	public void updateContentBottom() {
		// On an empty container getChildAt(-1) returns null, which gives a bottom of 0.
		View view = container.getChildAt(container.getChildCount() - 1);
		if (view == null)
			contentBottom = 0;
		else
			contentBottom = view.getBottom();
	}

	public void setDeleteMode2(boolean deleteMode) {
		this.deleteMode = deleteMode;

		int count = container.getChildCount();
		View view;
		for (int i = 0; i < count; i++) {
			view = container.getChildAt(i);
			if (view instanceof BaseChild) {
				((BaseChild) view).setDeleteMode(this.deleteMode);
			}
		}
	}

	public LinkedList<PaperItem> getItems() {

		return items;
	}

	/**
	 * The shared task takes the latest action. Posting it again before it runs queues it twice,
	 * and both runs use that action.
	 */
	public void scheduleClear(int insertMode) {
		delayedClear.setAction(insertMode);
		handler.postDelayed(delayedClear, 500);
	}

	public void setDirty(boolean isDirty) {
		this.dirty = isDirty;
	}

	public void mergeWithPrevious(int insertPos) {

		// Position 0 has nothing above it, so no join is tried.
		if (insertPos > 0) {
			View tempChild = container.getChildAt(insertPos - 1);
			View nextChild = container.getChildAt(insertPos);

			if (tempChild instanceof EditText && nextChild instanceof EditText) {
				((EditText) tempChild).getText().append("\n");
				((EditText) tempChild).getText().append(
						((EditText) nextChild).getText());
				removeItem(nextChild, ImageUtils.MODE_DELETE, false);
			}
		}

	}

	public boolean isScrolledToTop() {
		return scrollView.getScrollY() == 0;
	}

	public View findCachedView(int viewId) {
		if (viewList.size() > 0) {
			for (View view : viewList) {
				if (view.getId() == viewId)
					return view;
			}
		}

		return null;
	}

	public boolean isScrolledToBottom() {
		// The bottom is reached when the scroll offset equals the content height minus the
		// viewport height exactly.
		int marginBottom = container.getMeasuredHeight()
				- scrollView.getHeight();
		return scrollView.getScrollY() == marginBottom;
	}

	public void stopAllAudio() {

		if (!audioIds.isEmpty()) {
			int size = audioIds.size();
			View view;
			for (int i = 0; i < size; i++) {
				view = findChildById(audioIds.get(i));
				// Registered ids also include image and video frames, so only AudioView children
				// are stopped.
				if (view instanceof AudioView) {
					((AudioView) view).stopPlayAndRecord();
				}
			}
		}

	}

	public void registerAudioId(int id) {
		audioIds.add(id);
	}

	public int getFrameCount() {
		return frameCount;
	}

	public void unregisterAudioId(int id) {
		if (!audioIds.isEmpty()) {
			int size = audioIds.size();
			View view;
			for (int i = 0; i < size; i++) {
				// Only the first match is removed. The loop must stop there because removal shifts
				// the list and size is out of date.
				if (id == audioIds.get(i)) {
					view = findChildById(audioIds.get(i));
					audioIds.remove(i);
					if (view instanceof AudioView) {
						((AudioView) view).stopPlayAndRecord();
					}
					break;
				}
			}
		}

	}

	public void stopOtherAudio(int id) {
		if (!audioIds.isEmpty()) {
			int size = audioIds.size();
			View view;
			for (int i = 0; i < size; i++) {
				// Stops every registered audio view except the one with this id.
				if (id != audioIds.get(i)) {
					view = findChildById(audioIds.get(i));
					if (view instanceof AudioView) {
						((AudioView) view).stopPlayAndRecord();
					}
				}
			}
		}
	}


	public boolean isEditMode() {
		return mediaPaper.isEditMode();
	}

	public void releaseBitmaps() {
		int count = container.getChildCount();
		View view;
		for (int i = 0; i < count; i++) {
			view = container.getChildAt(i);
			if (view instanceof MediaFrame) {
				((MediaFrame) view).releaseBitmap();
			}
		}

	}

	public void showTextFrames() {
		int count = container.getChildCount();
		View view;
		for (int i = 0; i < count; i++) {
			view = container.getChildAt(i);
			if (view instanceof MyEditText) {
				((MyEditText) view)
						.setBackgroundResource(DrawableResources.text_frame);
			}
		}
	}

	public void hideTextFrames() {
		int count = container.getChildCount();
		View view;
		for (int i = 0; i < count; i++) {
			view = container.getChildAt(i);
			// Resource id 0 removes the background that showTextFrames set.
			if (view instanceof MyEditText) {
				((MyEditText) view).setBackgroundResource(0);
			}
		}
	}

	/**
	 * Returns null rather than an empty list when no image frame exists. position holds the
	 * frame's view id, not its index.
	 */
	public ArrayList<PreviewItem> collectImageInfos() {
		int count = container.getChildCount();
		ArrayList<PreviewItem> infos = null;
		PreviewItem info;
		View view;
		for (int i = 0; i < count; i++) {
			view = container.getChildAt(i);
			if (view instanceof MediaFrame
					&& ((MediaFrame) view).getResourceType().equals(
							"imageview")) {

				if (infos == null) {
					infos = new ArrayList<PreviewItem>();
				}

				info = new PreviewItem(this);
				info.position = view.getId();
				info.type = ((MediaFrame) view).getResourceType();
				info.thumbPath = ((MediaFrame) view).getThumbCachePath();
				info.resourcePath = ((MediaFrame) view).getResourcePath();
				info.title = ((MediaFrame) view).getResourceTitle();
				infos.add(info);

			}
		}
		return infos;
	}

	public boolean isDeleteMode() {
		return deleteMode;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void clearAll() {

		if (this.container != null)
			this.container.removeAllViews();

		// Ids restart at 1 for every instance because the counter is static.
		nextItemId = 1;
		deleteMode = false;
	}


}
