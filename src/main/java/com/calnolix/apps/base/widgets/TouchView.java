package com.calnolix.apps.base.widgets;

import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnolix.apps.base.audioRecorder.PositionTransformer;
import com.calnolix.apps.base.draw.DrawStroke;

import java.util.List;

/**
 * The page surface: the page image at the bottom, the ink layer (PaintView) over it, then the
 * layer of text and image boxes and the layer of recorders. The page is shown at the size of the
 * view, so view coordinates are page coordinates.
 */
public class TouchView extends RelativeLayout implements PositionTransformer {

	/** Asked on every touch down; false keeps the touch away from the ink layer. */
	public interface DownEventHandle {
		boolean onDownEvent(float x, float y);
	}

	/** Told of a tool dragged onto the page; the label is the drag's clip label. */
	public interface DragButtonDropHandle {
		void onDrop(TouchView touchView, int canvasPosX, int canvasPosY, String entityLabel);
	}

	public interface SingleTapupHandle {
		boolean onSingleTapupTv(float clickX, float clickY);
	}

	public interface ZoomListener {
		void onZoom(float value);
	}

	/** Told of a tap at page coordinates. */
	public interface OnClickListener {
		void onClick(TouchView touchView, int x, int y);
	}

	private final ImageView imageView;
	private final PaintView paintView;
	private final ChildLayer childLayer;
	private final Layer recorderLayer;
	private final GestureDetector gestureDetector;
	private DownEventHandle downEventHandle;
	private DragButtonDropHandle dropHandle;
	private OnClickListener clickListener;

	public TouchView(Context context) {
		this(context, null);
	}

	public TouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		paintView = new PaintView(context);
		childLayer = new ChildLayer(context);
		recorderLayer = new Layer(context);
		childLayer.recorderLayer = recorderLayer;
		for (View v : new View[] {imageView, paintView, childLayer, recorderLayer}) {
			addView(v, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (clickListener != null) {
					clickListener.onClick(TouchView.this, (int) e.getX(), (int) e.getY());
				}
				return false;
			}
		});
		setOnDragListener(new OnDragListener() {
			@Override
			public boolean onDrag(View v, DragEvent event) {
				if (event.getAction() == DragEvent.ACTION_DROP && dropHandle != null) {
					ClipDescription d = event.getClipDescription();
					dropHandle.onDrop(TouchView.this, (int) event.getX(), (int) event.getY(),
							d != null && d.getLabel() != null ? d.getLabel().toString() : null);
				}
				return true;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			paintView.setTouchEnabled(downEventHandle == null
					|| downEventHandle.onDownEvent(ev.getX(), ev.getY()));
		}
		gestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return true;
	}

	public void setClickListener(OnClickListener listener) {
		clickListener = listener;
	}

	public void setDownEventHandle(DownEventHandle handle) {
		downEventHandle = handle;
	}

	public void setDragButtonDropHandle(DragButtonDropHandle handle) {
		dropHandle = handle;
	}

	public PaintView getPaintView() {
		return paintView;
	}

	public ViewGroup getChildrenRootView() {
		return childLayer;
	}

	public ViewGroup getRecorderRootView() {
		return recorderLayer;
	}

	/**
	 * The strokes of the page; the ink layer keeps drawing into this list.
	 */
	public void initPageInfoDraws(List<DrawStroke> strokes) {
		paintView.setStrokes(strokes);
	}

	/**
	 * Shows a new page image with a blank, unedited ink layer. An ink layer that holds strokes
	 * is replaced by a new one, so the old page keeps its strokes. scale is the decode ratio of
	 * the bitmap; the image is stretched over the view either way.
	 */
	public void setImageBitmap(Bitmap bitmap, float scale) {
		imageView.setImageBitmap(bitmap);
		if (!paintView.getStrokes().isEmpty()) {
			paintView.setStrokes(null);
		}
		paintView.setEdited(false);
	}

	/**
	 * A page without an image: blank, with a blank ink layer as in setImageBitmap.
	 */
	public void setImageBitmapWidthAndHeight(int width, int height) {
		setImageBitmap(null, 1.0f);
	}

	public Bitmap getImageBitmap() {
		Drawable d = imageView.getDrawable();
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	public void setDrawMode(int mode) {
		paintView.setDrawMode(mode);
	}

	public void setLineColor(int color) {
		paintView.setLineColor(color);
	}

	public void setLineWidth(int width) {
		paintView.setLineWidth(width);
	}

	public void setEraserWidth(int width) {
		paintView.setEraserWidth(width);
	}

	/** The page is never zoomed, so there is no zoom to reset. */
	public void clearZoom() {
		invalidate();
	}

	public void clearZoomWithoutDraw() {
	}

	public void destroy() {
		imageView.setImageDrawable(null);
		paintView.destroy();
	}

	public RectF transformWindowRectToOriginalBitmapRect(RectF rect) {
		return rect == null ? null : new RectF(rect);
	}

	public PointF transformZoomScreenPointToOriginalBitmapRect(float x, float y) {
		return new PointF(x, y);
	}

	@Override
	public PointF transformBitmapRectPositionToCurrent(float x, float y) {
		return new PointF(x, y);
	}

	@Override
	public PointF transformCoursePositionToOriginalBitmapRect(float x, float y) {
		return new PointF(x, y);
	}
}
