/*
 * Keeps one page's list of child records in step with the image and text views placed in a
 * container. Records are created by addChild and addImages, or passed in through setItems, which
 * rebuilds their views through rebuildChildren. Each record is linked to its view by an integer id
 * taken from idCounter. Views call back through the listener interfaces this class implements, and
 * those callbacks update the matching record's rectangles, text size, colour or label, or remove
 * the record. Adding a child or changing a rectangle sets the flag reported by isDirty.
 */
package com.calnolix.apps.base.pagechild;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.libs.yilib.pickimages.MediaInfo;
import com.calnolix.apps.resources.R;

import java.util.ArrayList;
import java.util.List;

public class PageChildController implements StateChangeListener,ColorChangeListener,TextSizeChangeListener,DeleteHandler,PositionChangeListener {

    /**
     * Receives state changes after the controller has handled them. If it is null, nothing is
     * forwarded.
     */
    private ChildStateObserver stateListener = null;
    private Context context = null;
    /**
     * Holds the last id handed out, and each new record takes the next value. Starting from 100,
     * the first new record gets 101. setItems raises it to the largest restored index so that new
     * ids stay above saved ones.
     */
    private int idCounter = 100;
    private ViewGroup container = null;
    private float density = 1.0f;
    private boolean editable = false;
    private PageChildObserver observer = null;
    private PageChildMarker marker = null;
    /**
     * Null until the first add or setItems call. While it is null or empty, every callback does
     * nothing.
     */
    private List<ChildInfo> items = null;
    private int defaultWidth = 50;
    private int defaultHeight = 50;
    private int deleteButtonOffsetY = 0;
    private int slideButtonOffsetX = 0;
    private int halfScreenSize = 0;
    private int minTextboxWidth = 0;
    /**
     * Set to false in the constructor and set to true by additions and rectangle updates. Nothing
     * in this class sets it back to false.
     */
    private boolean dirty = false;
    private String pageName = null;
    /**
     * Optional. When it is set, each record's fullRect is derived from its showRect.
     */
    private RectMapper rectMapper = null;
    final int maxColumns = 3;
    int layoutIndex = 0;

    /**
     * Reads the display density, the display size and two drawable sizes once, at construction.
     */
    public PageChildController(Context ctx, ViewGroup parent, ChildStateObserver l,String pageName,RectMapper rectMapper) {
        dirty = false;
        context = ctx;
        container = parent;
        stateListener = l;
        this.pageName = pageName;
        this.rectMapper = rectMapper;
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);
        density = metric.density;
        int width = display.getWidth();
        int height = display.getHeight();
        // Half of the longer display side. For example, 1080x1920 gives 960.
        halfScreenSize = ((width > height) ? width : height) / 2;
        Resources res = context.getResources();
        if (res != null) {
            // If a drawable lookup fails, the exception is swallowed and the remaining offsets
            // stay at zero. The minimum text width is still read afterwards.
            try {
                Drawable drawable = null;

                drawable = res.getDrawable(R.drawable.delete_recorder_btn);
                deleteButtonOffsetY = -(drawable.getIntrinsicHeight());

                drawable = res.getDrawable(R.drawable.slide_button);
                slideButtonOffsetX = -(drawable.getIntrinsicWidth());

            } catch (Exception err) {
            }
            minTextboxWidth = res
                    .getDimensionPixelSize(R.dimen.textbox_minwidth);
        }
    }

    /**
     * Builds the view for a content type and gives it the record's index as its id. The id
     * argument is passed on as the image's file path. Any other type string returns null.
     */
    private Child createChild(String content, int index, int x, int y,
                              String id, ChildInfo model) {
        Child ret = null;
        if (content.equals(ChildInfo.TYPE_IMAGEBOX)) {
            ret = addImagebox(true, id, x, y);
        } else if (content.equals(ChildInfo.TYPE_TEXTBOX)) {
            ret = addTextbox(x, y, (TextItem) model);
        }

        if (ret != null) {
            ret.setId(index);
        }
        return ret;
    }

    public void resetSelection() {
        deselectAll();
    }

    /**
     * Callers check that items is non-null first. The loop stops at the first record whose index
     * equals the view id. An unknown id changes nothing and does not set the dirty flag.
     */
    void updateShowRect(int id, RectF rc) {
        for (int i = 0; i < items.size(); ++i) {
            ChildInfo item = items.get(i);
            if (item.index == id) {
                item.showRect = rc;
                if(rectMapper != null){
                    // The mapped rectangle is recomputed on every change, so fullRect always
                    // follows showRect.
                    item.fullRect = rectMapper.mapRect(item.showRect);
                }
                dirty = true;
                break;
            }
        }
    }

    @Override
    public void onPositionChanged(Child child) {
        if (items != null && items.size() > 0) {
            updateShowRect(child.getId(), child.getShowRect());
        }
    }

    /**
     * Only text views are tracked. The size is stored on the matching TextItem, so restoreTextbox
     * can apply it again after a rebuild.
     */
    @Override
    public void onTextSizeChanged(Child child, float textSize) {
        if (items != null && items.size() > 0) {
            if (child instanceof TextboxNew) {
                for (int i = 0; i < items.size(); ++i) {
                    ChildInfo ic = items.get(i);
                    if (ic.index == child.getId()) {
                        if(ic instanceof TextItem){
                            ((TextItem)ic).textSize = textSize;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Works the same way as the text-size callback, but stores the colour on the matching
     * TextItem.
     */
    @Override
    public void onColorChanged(Child child, int color) {
        if (items != null && items.size() > 0) {
            if (child instanceof TextboxNew) {
                for (int i = 0; i < items.size(); ++i) {
                    ChildInfo ic = items.get(i);
                    if (ic.index == child.getId()) {
                        if(ic instanceof TextItem){
                            ((TextItem)ic).textColor = color;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Converts an origin and a size into edges. For example, (10, 20, 30, 40) becomes left 10, top
     * 20, right 40 and bottom 60.
     */
    @Override
    public void onRectChanged(Child child, int x, int y, int w, int h) {
        if (items != null && items.size() > 0) {
            RectF rc = new RectF(x, y, x + w, y + h);
            updateShowRect(child.getId(), rc);
        }
    }

    /**
     * The record is added and marked selected before its view exists. createChild receives the
     * record so that a text view can bind to it.
     */
    public void addChild(String content, final int x, final int y, String id) {
        if (items == null) {
            items = new ArrayList<ChildInfo>();
        }

        ChildInfo ic = null;
        if(content.equals(ChildInfo.TYPE_TEXTBOX)){
            ic = new TextItem();
        }
        else{
            ic = new ChildInfo();
        }
        ic.data = content;
        // Pre-increment: with idCounter at 100, this record gets 101.
        ic.index = (++idCounter);
        ic.label = id;
        ic.selected = true;
        items.add(ic);
        Child child = createChild(content, ic.index, x, y, id, ic);
        // A record for an image that failed to load is removed again. addImagebox never attached
        // that view.
        if (child instanceof Imagebox && ((Imagebox) child).getBitmap() == null) {
            items.remove(ic);
            return;
        }
        ic.child = child;
        ic.showRect = child.getShowRect();
        if(rectMapper != null){
            ic.fullRect = rectMapper.mapRect(ic.showRect);
        }
        // The label is replaced with whatever content the view reports, not the id that was passed
        // in.
        ic.label = child.getContent();
        // Copies the new view's starting text size and colour into the record.
        if(content.equals(ChildInfo.TYPE_TEXTBOX)){
            ((TextItem)ic).textSize = ((TextboxNew)child).getTextSize();
            ((TextItem)ic).textColor = ((TextboxNew)child).getTextColor();
        }
        dirty = true;
    }

    // Lays the picked images out in rows of up to three columns.
    public void addImages(ArrayList<MediaInfo> infos) {
        // A null or empty list adds nothing and leaves the dirty flag unchanged.
        if (infos == null || infos.size() == 0) {
            return;
        }
        if (items == null) {
            items = new ArrayList<ChildInfo>();
        }
        // The number of columns is the image count, capped at three, so a single image gets the
        // full width.
        final int columnCount = 3;
        int horizontalSpan = 0;
        if (infos.size() > columnCount) {
            horizontalSpan = columnCount;
        } else {
            horizontalSpan = infos.size();
        }
        Resources res = context.getResources();
        int btnSpan = res.getDimensionPixelSize(R.dimen.child_control_btn_half);
        // Width per column after reserving half a control button on each side. For example, a
        // width of 1000 with btnSpan 20 and three columns gives (1000-40)/3 = 320.
        int itemWidth = (container.getWidth() - 2 * btnSpan) / horizontalSpan;

        int top = 0;
        int maxImageHeight = 0;
        for (int i = 0; i < infos.size(); i++) {
            MediaInfo info = infos.get(i);
            // The starting x is the column centre. For example, i = 4 with width 320 gives
            // (4%3)*320+20+160 = 500. The y value of 300 is only temporary until the box is
            // repositioned below.
            int left = (i % horizontalSpan) * itemWidth + btnSpan + (itemWidth / 2);
            Imagebox imagebox = addImagebox(true, info.mPath, left, 300);
            // An image that cannot be decoded shows a toast and gets no record. If it falls in the
            // first column, the row still moves down, so the layout stays aligned.
            if (imagebox.getBitmap() == null) {
                if (context != null) {
                    Toast.makeText(context, R.string.image_file_error, Toast.LENGTH_LONG).show();
                }
                if ((i % columnCount) == 0) {
                    top += maxImageHeight;
                    maxImageHeight = 0;
                }
                continue;
            }
            ImageItem item = new ImageItem();

            item.index = (++idCounter);
            item.label = info.mPath;
            item.selected = true;
            items.add(item);
            imagebox.setId(item.index);
            item.child = imagebox;
            item.showRect = imagebox.getShowRect();
            if(rectMapper != null){
                item.fullRect = rectMapper.mapRect(item.showRect);
            }
            item.label = imagebox.getContent();
            // Goes back from the column centre to the column's left edge. For example, 500-160-20
            // = 320.
            left = left - itemWidth / 2 - btnSpan;
            Point size = imagebox.getImageSize();
            int height = 0;
            // The height keeps the image's aspect ratio at column width. For example, a 640x480
            // image at width 320 gives 240. An unknown size falls back to half the container
            // height.
            if (size.x > 0 && size.y > 0) {
                float fRate = (float) itemWidth / size.x;
                height = (int) (size.y * fRate);
            } else {
                height = container.getHeight() / 2;
            }
            // Every third image starts a new row. top moves down by the tallest image of the
            // previous row, and the row height starts again. The first row sits at top 0 because
            // maxImageHeight starts at 0.
            if ((i % columnCount) == 0) {
                top += maxImageHeight;
                maxImageHeight = height;
            } else {
                if (height > maxImageHeight) {
                    maxImageHeight = height;
                }
            }
            imagebox.changeSizeAndPosition(itemWidth, height, left, top);
        }
        dirty = true;
    }

    /**
     * Keeps the caller's list itself, not a copy. In edit mode every record is marked selected.
     * Views are rebuilt only when a container exists.
     */
    public void setItems(final List<ChildInfo> v) {
        items = v;
        if (items != null) {
            for (int i = 0; i < items.size(); ++i) {
                ChildInfo item = items.get(i);
                if (idCounter < item.index) {
                    idCounter = item.index;
                }
                if(editable){
                    item.selected = true;
                }
            }
        }
        if (container != null) {
            rebuildChildren();
        }
    }

    /**
     * Only views created afterwards use the new value. It must be set before setItems for records
     * to be marked selected there.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Tests the point against each attached view's full rectangle and stops at the first hit. If
     * nothing is hit in a non-empty list, every child is also deselected.
     */
    public boolean hitTest(int x, int y) {
        boolean ret = false;
        if (items != null && items.size() != 0) {
            for (int i = 0; i < items.size(); ++i) {
                ChildInfo item = items.get(i);
                if (item.child == null) {
                    continue;
                }
                RectF rcFull = item.child.getFullRect();
                if (rcFull.contains(x, y)) {
                    ret = true;
                    break;
                }
            }
            if(!ret){
                deselectAll();
            }
        }
        return ret;
    }

    /**
     * Puts every attached view back to state 0, skipping any that are already in it.
     */
    public void deselectAll() {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); ++i) {
                ChildInfo item = items.get(i);
                if (item.child == null) {
                    continue;
                }
                if (item.child.getState() != 0) {
                    item.child.setState(0);
                }
            }
        }
    }

    /**
     * For a text view, state 0 either copies its text into the record label or, when the text is
     * empty, deletes both view and record. Any other state sets every other child back to 0, so
     * only one child stays active. The observer is told only when the list is non-empty.
     */
    @Override
    public void onStateChanged(Child child, int state) {
        if (items != null && items.size() > 0) {
            if (state == 0) {
                if (child instanceof TextboxNew) {
                    String content = ((TextboxNew) child).getContent();
                    boolean delete = false;
                    for (int i = 0; i < items.size(); ++i) {
                        ChildInfo ic = items.get(i);
                        if (ic.index == child.getId()) {
                            if (TextUtils.isEmpty(content)) {
                                delete = true;
                            } else {
                                ic.label = content;
                            }
                            break;
                        }
                    }
                    // The deletion waits until after the loop because delete removes the entry
                    // from items.
                    if (delete) {
                        delete(child);
                    }
                }
            } else {
                for (int i = 0; i < items.size(); ++i) {
                    ChildInfo item = items.get(i);
                    // Skips the child that changed and any record without a view.
                    if (item.index == child.getId() || item.child == null) {
                        continue;
                    }
                    if (item.child.getState() != 0) {
                        item.child.setState(0);
                    }
                }
            }
            if (stateListener != null) {
                stateListener.onStateChanged(child, state);
            }
        }
    }

    /**
     * Creates a new view for each record at its saved rectangle and attaches it to the container.
     * Views that are already attached are not removed here.
     */
    public void rebuildChildren() {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); ++i) {
                ChildInfo item = items.get(i);
                if (item != null) {
                    if (item.data.equals(ChildInfo.TYPE_IMAGEBOX)) {
                        Imagebox imagebox = restoreImagebox(item.label,
                                item.showRect, container);
                        // If the restore returns null, the record keeps its previous view link.
                        if (imagebox != null) {
                            item.child = imagebox;
                            imagebox.setId(item.index);
                        }
                    } else if (item.data.equals(ChildInfo.TYPE_TEXTBOX)) {
                        restoreTextbox(container, (TextItem) item);
                    }
                }
            }
        }
    }

    /**
     * Places the box at the saved rectangle instead of choosing a position. The editable flag is
     * applied before the box is attached.
     */
    private Imagebox restoreImagebox(String filePath, RectF showRect,
                                     ViewGroup parent) {
        Imagebox imagebox = new Imagebox(context,
                filePath, this, this, this, pageName);
        imagebox.setEditable(editable);
        if (imagebox != null) {
            imagebox.restoreToParent((RelativeLayout) parent, showRect);
        }
        return imagebox;
    }

    /**
     * Attaches the box only when its bitmap loaded. A failed box is still returned so that callers
     * can detect it with getBitmap. In edit mode the new box starts in state 1; otherwise it is
     * made read-only.
     */
    private Imagebox addImagebox(boolean isPickedImage, String filePath,
                                 final int x, final int y) {
        Imagebox imagebox = new Imagebox(context,
                filePath, this, this, this, pageName);
        if (imagebox != null && imagebox.getBitmap() != null) {
            if (editable) {
                imagebox.setState(1);
            } else {
                imagebox.setEditable(false);
            }
            imagebox.addToParent((RelativeLayout) container, x, y);
        }
        return imagebox;
    }

    /**
     * The controller is passed in as every listener the text view needs.
     */
    private TextboxNew addTextbox(final int x, final int y,TextItem item) {
        TextboxNew textbox = new TextboxNew(context, this, this,this,this,this);

        if (textbox != null) {
            if (editable) {
                textbox.setState(1);
            } else {
                textbox.setEditable(false);
            }
            textbox.setChildData(item);
            textbox.addToParent((RelativeLayout) container, x, y);
        }
        return textbox;
    }

    /**
     * Binds the record and sets the label as the text before applying the optional colour and
     * size.
     */
    private TextboxNew restoreTextbox(ViewGroup parent,TextItem item) {
        TextboxNew textbox = new TextboxNew(context, this, this,this,this,this);
        textbox.setEditable(editable);
        textbox.setChildData(item);
        textbox.setText(item.label);
        // A zero colour, or a size of zero or less, keeps the view's own defaults.
        if(item.textColor != 0){
            textbox.setTextColor(item.textColor);
        }
        if(item.textSize > 0){
            textbox.setTextSize(item.textSize);
        }
        textbox.restoreToParent(parent, item.showRect);
        // Links the record to its new view and uses the record index as the view id, so later
        // callbacks find this record.
        item.child = textbox;
        textbox.setId(item.index);
        return textbox;
    }

    /**
     * Removes every view but keeps the record list, so rebuildChildren can bring the views back.
     * An empty list skips the removal even if views remain.
     */
    public void clearChildren() {
        if (items != null && items.size() > 0) {
            deselectAll();
            if (container != null) {
                container.removeAllViews();
            }
        }
    }

    /**
     * Removes the first record whose index matches the view id and detaches that view. A view with
     * no matching record stays attached.
     */
    @Override
    public void delete(Child child) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); ++i) {
                ChildInfo item = items.get(i);
                if (item.index == child.getId()) {
                    items.remove(i);
                    container.removeView(child);
                    break;
                }
            }
        }
    }

    /**
     * True once a child has been added or a rectangle has changed since construction.
     */
    public boolean isDirty() {
        return dirty;
    }
}
