/*
 * Keeps a list of ChildInfo entries in step with the child views placed in a layout container.
 * Each entry of the imagebox type gets an Imagebox view. The view is built from the entry's course
 * rect, which is derived through the RectMapper from the screen rect when missing, and the view's
 * id is set to the entry's type. Every later callback finds its entry by comparing the sender's id
 * with ChildInfo.type. The manager passes itself to each Imagebox it creates and, as the
 * implementer of the listener interfaces, receives position, state, color, text size and delete
 * events and writes them into the matching entry; position and delete changes also go to the
 * LessonRecorder while it reports state 1. clearViews detaches the views and recreateViews
 * rebuilds them, while the entries stay in the list.
 */
package com.calnolix.apps.iemaker.base.child;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calnolix.apps.iemaker.base.child.misc.ChildPlaceholder;
import com.calnolix.apps.iemaker.base.recorder.LessonRecorder;
import com.calnolix.apps.iemaker.base.widget.TouchView;
import com.calnolix.apps.resources2.DimenResources;
import com.calnolix.apps.resources2.DrawableResources;

import java.util.ArrayList;

public class ChildManager implements ColorChangeListener, DeleteListener, PositionChangeListener, StateChangeListener,
		TextSizeChangeListener {

	/**
	 * Entries for all children; the list passed to setItems is held by reference, not copied, so
	 * additions and removals made here also change the caller's list.
	 */
	private ArrayList<ChildInfo> items = null;
	private Context context = null;
	private ViewGroup container = null;
	private int maxSize = 100;
	private float density = 1.0f;
	private boolean changed = false;
	private ChildPlaceholder viewCallback = null;
	private ChildObserver observer = null;
	private ChildHandler handler = null;
	private ChildStateListener stateListener = null;
	private int minWidth = 50;
	private int minHeight = 50;
	/**
	 * Holds the negated intrinsic height of the delete button drawable, and deleteOffsetX the
	 * negated width of the slide button drawable; both stay 0 if loading the drawables throws.
	 */
	private int deleteOffsetY = 0;
	private int deleteOffsetX = 0;
	/**
	 * Half of the longer display side, e.g. 960 for a 1920x1080 display.
	 */
	private int halfScreen = 0;
	/**
	 * Pixel size of the textbox minimum-width dimension; stays 0 when the context has no
	 * resources.
	 */
	private int minTextboxWidth = 0;
	private boolean dirty = false;
	private String label = null;
	private RectMapper rectMapper = null;
	private LessonRecorder recorder = null;
	
	/**
	 * Display density, display size and button drawable sizes are all measured once, here.
	 */
	public ChildManager(Context ctx, RelativeLayout cont,
			ChildStateListener listener,
			String _label, RectMapper _rm, LessonRecorder _recorder) {

		
		dirty = false;
		context = ctx;
		container = cont;
		
		stateListener = listener;
		label = _label;
		rectMapper = _rm;
		recorder = _recorder;
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);

		density = dm.density; /* get display density dynamically */
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		// Taking the longer side gives the same result in portrait and landscape.
		screenWidth = (screenWidth > screenHeight ? screenWidth : screenHeight);
		halfScreen = screenWidth/2;
		
		Resources resources = context.getResources();
		if (resources != null) {
		
			// Any exception while loading the drawables is swallowed, leaving both offsets at 0,
			// or only the X offset at 0 if the second load is the one that fails.
			try {

				Drawable d = resources.getDrawable(DrawableResources.delete_recorder_btn);
				deleteOffsetY = -d.getIntrinsicHeight();
				deleteOffsetX = -resources.getDrawable(DrawableResources.slide_button).getIntrinsicWidth();
			} catch (Exception e) {
				//do nothing
			}
			minTextboxWidth = resources.getDimensionPixelSize(DimenResources.textbox_minwidth);
		}
	}
	
	
	/**
	 * Always builds an Imagebox for the picture path and attaches it to the container at rect; the
	 * container must be a RelativeLayout, because the cast for restoreToParent requires it.
	 */
	private Child createChild(boolean defaultSize, String pic, RectF rect, ViewGroup c) {
		
		Child child = null;
		{

			child = new Imagebox(context, pic, this, this, this, label);
			
			if (child != null && child instanceof Imagebox) {
			
				((Imagebox)child).restoreToParent((RelativeLayout)c, rect);
			}
		}
		
		return child;
	}
	
	/**
	 * STATE_NORMAL is the unselected state. Only children not already in it get a setState call.
	 */
	public void deselectAll() {

		if (items == null || items.size() <= 0) {
		
			return;
		}
		
		for (int i = 0; i < items.size(); i++) {

			ChildInfo ic = items.get(i);
			if (ic.child != null && ic.child.getState() != Child.STATE_NORMAL) {
			
				ic.child.setState(Child.STATE_NORMAL);
			}
		}
	}
	
	/**
	 * Replaces the entry list and builds an Imagebox for each imagebox entry; the rect mapper must
	 * be set whenever an entry has only a screen rect.
	 */
	public void setItems(ArrayList<ChildInfo> list) {

		items = list;
		if (items == null || items.size() <= 0) {
		
			return;
		}
		
		for (int i = 0; i < items.size(); i++) {

			ChildInfo ic = items.get(i);
			if (ic == null) {
			
				continue;
			}

			if (ic.content.equals(ChildInfo.TYPE_IMAGEBOX)) {
				
				boolean useDefault = false;
				
				// An entry with neither rect gets no view here but stays in the list.
				if (ic.showRect == null) {
					
					if (ic.fullRect == null)
					{
						continue;
					}
					// The derived course rect is stored back into the entry, so later rebuilds can
					// use it directly.
					ic.showRect = rectMapper.toCourseRect(ic.fullRect);
					
				}
				
				Child child = createChild(useDefault, ic.cacheFolder, ic.showRect, container);
				if (child != null) {
					
					ic.child = child;
					// The view id carries the entry type, which is the key every callback below
					// uses to find this entry.
					child.setId(ic.type);
				}
			} 
			else
			{
				ic.content.equals(ChildInfo.TYPE_TEXTBOX);
			}
		}
	}
		
	/**
	 * Stores the new size in the rotate field of the first entry whose type equals the sender's
	 * id; an unknown sender changes nothing.
	 */
	@Override
	public void onTextSizeChanged(Child sender, float size) {

		if (items == null || items.size() <= 0) {
		
			return;
		}

		int len = items.size();
		for (int i = 0; i < len; i++) {
			
			ChildInfo ic = items.get(i);
			if (ic.type == sender.getId()) {
				
				ic.rotate = size;
				break;
			}
		}
	}

	/**
	 * Stores the color in the state field of the first matching entry; unmatched senders are
	 * ignored.
	 */
	@Override
	public void onColorChanged(Child sender, int color) {
		
		if (items == null || items.size() <= 0) {
			
			return;
		}

		int len = items.size();
		for (int i = 0; i < len; i++) {
			
			ChildInfo ic = items.get(i);
			if (ic.type == sender.getId()) {
				
				ic.state = color;
				break;
			}
		}
	}

	@Override
	public void onPositionChanged(Child sender, int x, int y, int w, int h) {
		
		if (items == null || items.size() <= 0) {
			
			return;
		}
				
		if (container instanceof TouchView)
		{
			int newy = y - deleteOffsetY;
			int newx = x - deleteOffsetX;

			PointF p = ((TouchView)container).transformCoursePositionToOriginalBitmapRect(newx, newy);
			int startx = 0, starty = 0;
			if (p != null)
			{
				startx = (int)p.x;
				starty = (int)p.y;
			}
		}
		
		
		for (int i = 0; i < items.size(); i++) {
			
			ChildInfo ic = items.get(i);
			if (ic.type == sender.getId()) {
						
				// The course rect is read back from the sender and the screen rect derived from
				// it, so both stay in step with the view.
				ic.showRect = sender.getShowRect();
				
				if (rectMapper != null)
				{
					ic.fullRect = rectMapper.toScreenRect(ic.showRect);
				}
			
				// Marks the entries as changed; within the shown code only a position change sets
				// this flag.
				dirty = true;
				
				//capture the state
				if (recorder != null && recorder.getRecordState() == 1)
				{
					// The screen rect, not the course rect, is recorded together with the entry's
					// degree.
					recorder.recordChildPosition(ic.type, ic.fullRect, ic.degree);
				}
				
				break;
			}
		}
	}
	
	/**
	 * Appends the entry even when no view can be made for it, then builds an Imagebox for an
	 * imagebox entry the same way setItems does.
	 */
	public void addItem(ChildInfo c) {
		
		if (items == null) {
			
			items = new ArrayList<ChildInfo>();
		}

		items.add(c);
		
		if (c.content.equals(ChildInfo.TYPE_IMAGEBOX)) {
			
			if (c.showRect == null) {
				
				if (c.fullRect == null)
				{
					// An imagebox entry without any rect stays in the list with no view.
					return;
				}
				c.showRect = rectMapper.toCourseRect(c.fullRect);
				
			}
			
			Child child = createChild(false, c.cacheFolder, c.showRect, container);
			if (child != null) {
				
				c.child = child;
				child.setId(c.type);
			}
		}
	}
	
	
	/**
	 * Removes the view and the first entry whose type equals t; unlike delete, nothing is sent to
	 * the recorder.
	 */
	public void removeById(int t)
	{
		if (items == null || items.size() <= 0)
		{
			return;
		}
		
		int count = items.size();
		for (int i = 0; i < count; i++)
		{
			ChildInfo info = items.get(i);
			if (info != null && info.type == t)
			{
				container.removeView(info.child);
				
				// Removing during the loop is fine only because the method returns immediately
				// afterwards.
				items.remove(i);
				
				return;
			}
		}
	}
	
	/**
	 * Converts r with toCourseRect and applies it with the degree to the first matching child;
	 * that entry must already have a child view, since it is not checked for null.
	 */
	public void setRectById(int t, RectF r, float degree)
	{
		if (items == null || items.size() <= 0)
		{
			return;
		}
		
		int count = items.size();
		for (int i = 0; i < count; i++)
		{
			ChildInfo info = items.get(i);
			if (info != null && info.type == t)
			{
				RectF m = rectMapper.toCourseRect(r);
				info.child.userSetShowRect(m, degree);
				
				return;
			}
		}
	}
	
	/**
	 * Returns true as soon as any child's full rect contains the point, e.g. a rect from 10,10 to
	 * 100,100 and the point 50,50; a miss deselects every child and returns false. With no entries
	 * or a container that is not a TouchView, it returns false and leaves selection as it is.
	 */
	public boolean hitTest(int x, int y) {
		
		if (items != null && items.size() != 0 && container instanceof TouchView)
		{
			boolean bFind = false;
			
			int count = items.size();
			int i = 0;
			for (i = 0; i < count; i++)
			{
				ChildInfo info = items.get(i);
				if (info.child != null)
				{
					if (info.child.getFullRect().contains(x, y))
					{
						return true;
					}
				}
			}
			
			if (bFind == false)
			{
				deselectAll();
			}
			return bFind;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * clearViews detaches views but keeps the entries, so this rebuilds an Imagebox for each
	 * imagebox entry from its stored course rect; unlike setItems it does not derive a missing
	 * course rect from the screen rect.
	 */
	public void recreateViews()
	{
		if (items == null || items.size() <= 0) 
		{
			return;
		}
		
		for (int i = 0; i < items.size(); i++) {

			ChildInfo ic = items.get(i);
			if (ic == null) {
			
				continue;
			}

			if (ic.content.equals(ChildInfo.TYPE_IMAGEBOX)) {
				
				boolean useDefault = false;
				
				Child child = createChild(useDefault, ic.cacheFolder, ic.showRect, container);
				if (child != null) {
					ic.child = child;
					child.setId(ic.type);
				}
			} 
			else
			{
				ic.content.equals(ChildInfo.TYPE_TEXTBOX);
			}
		}
	}
	
	/**
	 * Selecting one child (now != STATE_NORMAL) resets all others to STATE_NORMAL, so at most one
	 * stays selected. A textbox returning to STATE_NORMAL with empty text is deleted; otherwise its
	 * text is kept in cacheFolder.
	 */
	@Override
	public void onStateChanged(Child sender, int now) {

		if (items == null || items.size() <= 0) {
		
			return;
		}
		
		if (now != Child.STATE_NORMAL) {
			
			for (int i = 0; i < items.size(); i++) {

				ChildInfo ic = items.get(i);
				// Entries are matched by id, so the sender's own state is never reset here.
				if (ic.type != sender.getId()) {
					
					if (ic.child != null && ic.child.getState() != Child.STATE_NORMAL) {
						
						ic.child.setState(Child.STATE_NORMAL);
					}
				}
			}
		} else {
			
			if (sender instanceof Textbox) {
				
				String textcontent = ((Textbox)sender).getContent();		
				
				for (int i = 0; i < items.size(); i++) {
					
					ChildInfo ic = items.get(i);
					if (ic.type == sender.getId()) {
						
						boolean removeTextbox = TextUtils.isEmpty(textcontent);
						if (removeTextbox) {
							
							// delete removes the entry from items; the loop breaks right after, so
							// the shifted indexes are never read.
							delete(sender);
						} else {
							
							ic.cacheFolder = textcontent;
						}
						break;
					}
				}
			}
		}
		
		// The outer listener is told last, even when the textbox was just deleted.
		if (stateListener != null) {
			
			stateListener.onChildChanged(sender, now);
		}
	}

	/**
	 * Deselects everything, then detaches each view and clears the entry's child reference while
	 * keeping the entries, so recreateViews can rebuild them; with no container nothing is
	 * detached.
	 */
	public void clearViews() {

		if (items == null || items.size() <= 0) {
		
			return;
		}

		deselectAll();

		if (container != null) {
		
			for (int i = 0; i < items.size(); i++) {

				ChildInfo ic = items.get(i);
				container.removeView(ic.child);
				ic.child = null;
			}
		}
	}
	
	public ArrayList<ChildInfo> getItems() {

		return items;
	}
	
	int count = 0;

	/**
	 * Finds the entry whose type equals the sender's id, removes it and then the sender's view,
	 * and records the deletion while the recorder reports state 1; a sender with no matching entry
	 * stays in the container.
	 */
	@Override
	public void delete(Child sender) {

		if (items == null || items.size() <= 0) {
		
			return;
		}
			
		int index = -1;
		for (int i = 0; i < items.size(); i++) {
			
			ChildInfo ic = items.get(i);
			if (ic.type == sender.getId()) {
				
				index = i;
				break;
			}
		}
		
		if (index != -1) {
			
			items.remove(index);

			container.removeView(sender);

			//record
			if (recorder != null && recorder.getRecordState() == 1)
			{
				recorder.recordChildDelete(sender.getId());
			}
		}
	}
}
