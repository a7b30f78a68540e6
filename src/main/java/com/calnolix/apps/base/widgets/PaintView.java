package com.calnolix.apps.base.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calnolix.apps.base.draw.DrawStroke;
import com.calnolix.apps.base.draw.DrawXmlCodec;
import com.calnolix.apps.base.draw.PaintInfo;
import com.calnolix.apps.base.draw.StrokePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The transparent ink layer of a page. In pen mode (2) a touch draws a stroke in the line colour
 * and width; in eraser mode (4) it clears ink along its way. Every stroke is kept, in drawing
 * order, in the list given to setStrokes, so the page saves it and undo can take it back.
 */
public class PaintView extends View {
	public static final int MODE_PEN = 2;
	public static final int MODE_ERASER = 4;

	private final DrawXmlCodec recorder = new DrawXmlCodec();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
	private Bitmap canvasBitmap;
	private Canvas canvas;
	private int color = Color.RED;
	private int lineWidth = 4;
	private int eraserWidth = 20;
	private int drawMode = 0;
	private boolean touchEnabled = true;
	private boolean drawing;
	private boolean edited;

	public PaintView(Context context) {
		this(context, null);
	}

	public PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		recorder.setStrokes(new ArrayList<DrawStroke>());
	}

	/**
	 * The list is kept, not copied: strokes drawn from now on are added to it.
	 */
	public void setStrokes(List<DrawStroke> strokes) {
		recorder.setStrokes(strokes != null ? strokes : new ArrayList<DrawStroke>());
		redraw();
	}

	public List<DrawStroke> getStrokes() {
		return recorder.getStrokes();
	}

	public Bitmap getCanvasBitmap() {
		return canvasBitmap;
	}

	public void setLineColor(int color) {
		this.color = color;
	}

	public void setLineWidth(int width) {
		lineWidth = width;
	}

	public void setEraserWidth(int width) {
		eraserWidth = width;
	}

	public void setDrawMode(int mode) {
		drawMode = mode;
	}

	void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isEdited() {
		return edited;
	}

	public void setEdited(boolean edited) {
		this.edited = edited;
	}

	/**
	 * Takes back the last stroke. Returns false when there is none.
	 */
	public boolean undo() {
		List<DrawStroke> strokes = recorder.getStrokes();
		if (strokes.isEmpty()) {
			return false;
		}
		strokes.remove(strokes.size() - 1);
		edited = true;
		redraw();
		return true;
	}

	/**
	 * Drops all strokes of the page; the empty page must be saved, so the view is edited.
	 */
	public void clearCanvas() {
		recorder.getStrokes().clear();
		edited = true;
		redraw();
	}

	public void destroy() {
		if (canvasBitmap != null) {
			canvasBitmap.recycle();
			canvasBitmap = null;
			canvas = null;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		destroy();
		if (w > 0 && h > 0) {
			canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(canvasBitmap);
		}
		redraw();
	}

	@Override
	protected void onDraw(Canvas c) {
		if (canvasBitmap != null) {
			c.drawBitmap(canvasBitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (drawMode != MODE_PEN && drawMode != MODE_ERASER) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!touchEnabled) {
				return false;
			}
			drawing = true;
			int width = drawMode == MODE_ERASER ? eraserWidth : lineWidth;
			recorder.startStroke(new PaintInfo(color, width, drawMode));
			recorder.addPoint(x, y, event.getEventTime());
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (!drawing) {
				return false;
			}
			recorder.addPoint(x, y, event.getEventTime());
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				drawing = false;
				edited = true;
			}
			break;
		default:
			drawing = false;
			return false;
		}
		List<DrawStroke> strokes = recorder.getStrokes();
		drawStroke(strokes.get(strokes.size() - 1));
		invalidate();
		return true;
	}

	private void redraw() {
		if (canvas != null) {
			canvasBitmap.eraseColor(Color.TRANSPARENT);
			for (DrawStroke stroke : recorder.getStrokes()) {
				drawStroke(stroke);
			}
		}
		invalidate();
	}

	private void drawStroke(DrawStroke stroke) {
		List<StrokePoint> points = stroke.getPoints();
		PaintInfo info = stroke.getPaintInfo();
		if (canvas == null || info == null || points.isEmpty()) {
			return;
		}
		paint.setStrokeWidth(info.size);
		if (info.mode == MODE_ERASER) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		} else {
			paint.setXfermode(null);
			paint.setColor(info.color);
		}
		Path path = new Path();
		StrokePoint first = points.get(0);
		path.moveTo(first.x, first.y);
		// A single point is drawn as a dot.
		path.lineTo(first.x + 0.1f, first.y);
		for (int i = 1; i < points.size(); i++) {
			StrokePoint p = points.get(i);
			path.lineTo(p.x, p.y);
		}
		canvas.drawPath(path, paint);
	}
}
