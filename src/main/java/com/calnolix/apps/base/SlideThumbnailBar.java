/*
 * Builds and drives the page thumbnail bar. initView inflates the toolbar into the activity's base
 * layout, and setupGallery and setupRayMenu fill it afterwards, so they need initView first.
 * Clicking a thumbnail switches the manager to that page. In edit mode, drags reorder
 * manager.pages while currentPage follows the same page, and deletes go through
 * ThumbnailDeleteHandler. The bar works directly on the manager's pages and currentPage, and each
 * drag turns auto save on.
 */
package com.calnolix.apps.base;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galtalin.apps.views.DragSortHDListView;
import com.galtalin.apps.views.DragSortHDListView.DeleteHandler;
import com.galtalin.apps.views.DragSortHListView.DragSortHandler;
import com.galtalin.apps.views.RayMenu;
import com.galtalin.apps.views.RayMenu.MenuItem;
import com.galtalin.apps.views.RayMenu.MenuType;
import com.galtalin.tools.StatusBarHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calnolix.apps.resources.IdRes;
import com.calnolix.apps.resources.LayoutRes;
import com.calnolix.apps.resources.ResDimens;
import com.calnolix.apps.resources.ResDrawables;

/**
 * Serves as the gallery's item click listener and, in edit mode, as its drag handler.
 */
public class SlideThumbnailBar implements  AdapterView.OnItemClickListener, DragSortHandler {

	SlideManager manager;
	private LinearLayout toolbarView;
	private ViewGroup galleryContainer;
	private DragSortHDListView gallery;
	GalleryAdapter adapter;
	/**
	 * Created with the bar but attached to the gallery only in edit mode.
	 */
	DeleteHandler deleteHandler = new ThumbnailDeleteHandler(this);
	
	public SlideThumbnailBar(SlideManager manager) {
		this.manager = manager;
		
		// Clears the ImageLoader memory cache each time a bar is created.
		ImageLoader.getInstance().clearMemoryCache();
	}
	
	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(manager.activity);
		// Inflated without a parent, then added to the base layout with match-parent params
		// aligned to the right.
		toolbarView = (LinearLayout)inflater.inflate(LayoutRes.toolbar_thumnails_layout, null);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ViewGroup parent = (ViewGroup)manager.activity.findViewById(IdRes.base_layout);
        parent.addView(toolbarView, params);
        
        // The state button uses the manager's shared tool click listener.
        toolbarView.findViewById(IdRes.state_button).setOnClickListener(manager.toolClickListener);
	}
	
	/**
	 * Drops the bar's views, if any, and inflates them again.
	 */
	public void reset() {
		// Detaching first keeps repeated resets from adding a second toolbar to the parent.
		// initView only inflates, so setupGallery and setupRayMenu are needed again to fill the
		// new toolbar.
		if (toolbarView != null && toolbarView.getParent() != null) {
			((ViewGroup) toolbarView.getParent()).removeView(toolbarView);
		}
		initView();
	}

	/**
	 * Leaves delete mode when a touch lands outside the gallery, and returns at once when not in
	 * delete mode. adapter must already exist, so setupGallery has to run before this.
	 */
	public void onTouchOutside(MotionEvent ev) {
		if (!adapter.isDeleteMode()) {
			return;
		}
		
		// Left and top are replaced by the gallery's screen position, and right and bottom are
		// shifted by it. For example, with no scroll, a 600 by 100 gallery at screen 0,700 and a
		// 50-pixel status bar give the rect 0,650 to 600,800.
		Rect rect = new Rect();
		gallery.getDrawingRect(rect);
		int[] galleryLocation = new int[2];
		gallery.getLocationOnScreen(galleryLocation);
		int statusBarHeight = StatusBarHelper.getStatusBarHeight(manager.activity);// 状态栏的高度 
		rect.left = galleryLocation[0];
		rect.top = galleryLocation[1] - statusBarHeight;
		rect.right += galleryLocation[0];
		rect.bottom += galleryLocation[1];
		
		// Compares the event's own x and y with that rect.
		if (!rect.contains((int)ev.getX(), (int)ev.getY())) {
			adapter.setDeleteMode(false);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Builds the ray menu in the toolbar's container with three horizontal items, four vertical
	 * items and a root item; each item's id is the tool id the manager receives on click.
	 */
	public void setupRayMenu() {
		FrameLayout back1 = (FrameLayout) toolbarView.findViewById(IdRes.ray_menu_container);
		RayMenu rayMenu = new RayMenu(manager.activity, back1);
		
		MenuItem mediaPickerItem = new MenuItem();
		mediaPickerItem.id = IdRes.audio_recorder_btn;
		mediaPickerItem.icon = ResDrawables.menu_recorder;
		rayMenu.addItem(MenuType.HORIZONTAL, mediaPickerItem);
		
		MenuItem anotationItem = new MenuItem();
		anotationItem.id = IdRes.curve_btn;
		anotationItem.icon = ResDrawables.menu_pen;
		rayMenu.addItem(MenuType.HORIZONTAL, anotationItem);
		
		MenuItem setupItem = new MenuItem();
		setupItem.id = IdRes.clear_btn;
		setupItem.icon = ResDrawables.menu_eraser;
		rayMenu.addItem(MenuType.HORIZONTAL, setupItem);
		
		MenuItem cameraItem = new MenuItem();
		cameraItem.id = IdRes.camera_btn;
		cameraItem.icon = ResDrawables.menu_camera_slide;
		rayMenu.addItem(MenuType.VERTICAL, cameraItem);
		
		MenuItem imageItem = new MenuItem();
		imageItem.id = IdRes.image_btn;
		imageItem.icon = ResDrawables.menu_image;
		rayMenu.addItem(MenuType.VERTICAL, imageItem);
		
		MenuItem boardItem = new MenuItem();
		boardItem.id = IdRes.board_btn;
		boardItem.icon = ResDrawables.menu_whiteboard_slide;
		rayMenu.addItem(MenuType.VERTICAL, boardItem);
		
		MenuItem localAudioItem = new MenuItem();
		localAudioItem.id = IdRes.local_audio_btn;
		localAudioItem.icon = ResDrawables.menu_local_audio;
		rayMenu.addItem(MenuType.VERTICAL, localAudioItem);
		
		MenuItem rootItem = new MenuItem();
		// The root item gets id 0, unlike the others, which carry button view ids.
		rootItem.id = 0;
		rootItem.icon = ResDrawables.menu_root;
		rayMenu.addRootItem(rootItem);
		// Clicks forward each item's id to manager.onToolClicked; build is called last, after
		// every item and the listener are set.
		rayMenu.setMenuItemClickListener(new ThumbnailMenuClickListener(this));
		rayMenu.build();
	}
	
	/**
	 * Reserves room at the bottom of the touch view container equal to the gallery height, then
	 * wires the gallery; toolbarView must already be inflated.
	 */
	public void setupGallery() {
		// adjust the size of content container
        Resources res = manager.activity.getResources();
        RelativeLayout.LayoutParams  lp = (RelativeLayout.LayoutParams)manager.activity.findViewById(IdRes.touch_view_container).getLayoutParams();
        lp.bottomMargin = res.getDimensionPixelSize(ResDimens.thumbnail_gallery_height);
        manager.activity.findViewById(IdRes.touch_view_container).setLayoutParams(lp);

        galleryContainer = (ViewGroup) toolbarView.findViewById(IdRes.thumnails_gallery_container);
		gallery = (DragSortHDListView)galleryContainer.findViewById(IdRes.thumnails_gallery);
		// Delete and drag handlers are attached only in edit mode; otherwise this bar handles only
		// item clicks.
		if (manager.isEditMode()) {
			gallery.setDeleteHandler(deleteHandler);
			gallery.setDragHandler(this);
		}
		adapter = new GalleryAdapter(this, manager.activity);
		gallery.setAdapter(adapter);
		gallery.setOnItemClickListener(this);
	}

	/**
	 * Needs setupGallery first, because adapter is null until then.
	 */
	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Moves the page at from to index to in manager.pages and keeps currentPage on the page it
	 * pointed at. It then leaves delete mode and turns auto save on.
	 */
	@Override
	public void dragTo(int from, int to) {
	    // A null page list ends the drag before any change or save.
	    if (manager.pages == null || manager.pages == null) {
	        return;
	    }

	    boolean done = false;
	    // A forward move needs to inside the list, and a backward one needs from inside it.
	    // Out-of-range moves change no pages but still reset delete mode and set auto save.
	    if (from < to) {
	        if (to < manager.pages.size()) {
	            // Removing and then inserting puts the page exactly at index to; for example,
	            // A,B,C,D with from 1 and to 3 gives A,C,D,B.
	            SlidePage p = manager.pages.remove(from);
	            manager.pages.add(to, p);
	            done = true;
	        }
	    } else {
	        if (from < manager.pages.size()) {
	            SlidePage p = manager.pages.remove(from);
	            manager.pages.add(to, p);
	            done = true;
	        }
	    }
	    if (done) {
	    	// If the current page moved, follow it to index to. If another page moved across or
	    	// onto the current index, the current page shifted by one. For example, current 2 with a move
	    	// from 3 to 2 gives current 3.
	    	if (from == manager.currentPage) {
				manager.currentPage = to;
			} else if ((from < manager.currentPage && to >= manager.currentPage)
					|| (from > manager.currentPage && to <= manager.currentPage)) { 
				if (from > to) {
					manager.currentPage += 1;
				} else {
					manager.currentPage -= 1;
				}
			} 
	    }
	    // adapter stays null until setupGallery has run.
	    if (adapter != null) {
	        adapter.setDeleteMode(false);
	    	adapter.notifyDataSetChanged();
	    }
	    
	    manager.setAutoSave(true);
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position is used directly as the page index.
		manager.switchToPage(position);
	}

	/**
	 * No work is done here when a drag ends or when an item drag starts.
	 */
	@Override
	public void onDragEnd(int from, int to) {
	}

	@Override
	public void onItemDrag() {
	}
}
