/*
 * Draws a weekly timetable grid of seven day columns and sixteen lesson rows, with a narrower left
 * column numbering the rows, and lays one colored, clickable block per lesson over it. init works
 * out every cell size once from the screen width and a height dimension resource. onDraw paints
 * the grid from those sizes, and setCourses clears the old blocks and adds new ones placed with
 * the same sizes. Each block takes the click listener set at the time it is added, so setListener
 * must come before setCourses.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.pojo.Lesson;
import com.galtalin.apps.weike.wawaweike.R;

import java.util.List;

public class CurriculumView extends FrameLayout {
	private final int CELLS_HORIZANTAL_COUNT = 7;
	private final int CELLS_VERTICAL_COUNT = 16;
	/**
	 * Used as the width divisor: the number column is one half unit and each of the seven days is
	 * two, so 1 + 7*2 = 15 half units span the width.
	 */
	private final int CELLS_HORIZANTAL_HALF_COUNT = CELLS_VERTICAL_COUNT - 1;
	private Context mContext;
	private float mdensity;
	private int mScreenH;
	private int mScreenW;
	private float mCellW;
	private float mCellH;
	private float mCellHalfW;
	private View.OnClickListener mOnClickListener;

	public CurriculumView(Context context) {
		super(context);
		init(context);
	}

	public CurriculumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CurriculumView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void attachLesson(Lesson l) {
		// Day must be 1 to 7 and lesson number 1 to 16; a null lesson or any other value is
		// skipped without notice.
		if (l == null || l.getDay() - 1 < 0 || l.getDay() - 1 >= CELLS_HORIZANTAL_COUNT || l.getNo() - 1 < 0 || l.getNo() - 1 >= CELLS_VERTICAL_COUNT) {
			return;
		}
		// The block is two pixels smaller than its cell so the grid lines stay visible. With half
		// width 72, cell width 144 and cell height 50, day 3 lesson 2 gets left 72 + 2*144 = 360
		// and top 50 + 1 = 51.
		FrameLayout.LayoutParams layoutPrams = new FrameLayout.LayoutParams((int) mCellW - 2, (int) mCellH - 2);
		layoutPrams.topMargin = (int) ((l.getNo() - 1) * mCellH + 1);
		layoutPrams.leftMargin = (int) (mCellHalfW + (l.getDay() - 1) * mCellW);
		
		RelativeLayout relativeLayout = new RelativeLayout(mContext);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		TextView textView = new TextView(mContext);
		textView.setText(l.getCourseName());
		textView.setGravity(Gravity.CENTER);
		// Color.parseColor throws IllegalArgumentException for a color string it cannot parse, and
		// the exception propagates out of setCourses.
		textView.setBackgroundColor(Color.parseColor(l.getColorValue()));
		// The lesson is stored as the tag so the click listener can read it back from the clicked
		// view.
		textView.setTag(l);
		textView.setTextColor(Color.WHITE);
		textView.setOnClickListener(mOnClickListener);
		relativeLayout.addView(textView,params);
		
		// unread lessons get an alarm badge in the top right corner
		if(false == l.getIsRead()){
			ImageView imageAlarm = new ImageView(mContext);
			imageAlarm.setImageResource(R.drawable.icon_alarm);
			RelativeLayout.LayoutParams paramsAlarm = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			paramsAlarm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			paramsAlarm.topMargin = (int)(3*mdensity);
			paramsAlarm.rightMargin = (int)(3*mdensity);
			relativeLayout.addView(imageAlarm,paramsAlarm);
		}
		
		addView(relativeLayout,layoutPrams);
	}


	private void init(Context context) {
		mContext = context;
		mdensity = getResources().getDisplayMetrics().density;
		mScreenW = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
		
		mScreenH = (int)(context.getResources().getDimension(R.dimen.curriculum_height));
		
		mCellH = mScreenH / (float) CELLS_VERTICAL_COUNT;
		// On a 1080-pixel-wide screen the half width is 72 and the cell width 144, and 72 + 7*144
		// = 1080 fills the width exactly.
		mCellHalfW = mScreenW / (float) CELLS_HORIZANTAL_HALF_COUNT;
		mCellW = 2 * mCellHalfW;
	}

	private void removeOldLessonsView() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			if (getChildAt(i) instanceof RelativeLayout) {
				// Only RelativeLayout children, which are the lesson blocks, are removed. Each
				// removal shifts later children down one index, so i and count are decremented to
				// check the same position again.
				removeView(getChildAt(i));
				i--;
				count--;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect();
		Rect rectText = new Rect();
		
		String localTimeStr = "";
		
		for (int i = 0; i < CELLS_VERTICAL_COUNT; i++) {
			int top = (int) (i * mCellH);

			// draw the columns and rows
			paint.setColor(Color.parseColor("#eaeaea"));
			rect.set(0, top, (int) mCellHalfW, (int) (top + mCellH));
			canvas.drawRect(rect, paint);
			
			paint.setColor(Color.parseColor("#585858"));
			paint.setTextSize(mdensity * 15);
			// lesson number label of the row
			localTimeStr = String.valueOf(i + 1);
			paint.getTextBounds(localTimeStr, 0, localTimeStr.length(), rectText);
			float tvTimeWidth = rectText.width();
			float fontHeight = rectText.height();
			paint.setTextAlign(Paint.Align.CENTER);
			FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
			// Centers the text vertically: the font's top-to-bottom span is centered in the row,
			// and subtracting top, which is negative, moves from that span's top to the baseline.
			float baseline = (mCellH - fontMetricsInt.bottom + fontMetricsInt.top) / 2
					- fontMetricsInt.top;
			
			float lf = 0;
			lf += (top + baseline);
			canvas.drawText(localTimeStr, mCellHalfW/2, (int)lf, paint);
			
			paint.setColor(Color.parseColor("#e5e5e5"));
			paint.setStrokeWidth(mdensity * 1);
			canvas.drawLine(0,top, mScreenW,top, paint);
		}
		// Reuses the color and stroke width the paint kept from the last row; i = 1..6 draws the
		// six lines between the seven day columns, starting at half width plus one cell width.
		for (int i = 1; i < CELLS_HORIZANTAL_COUNT; i++) {
			int left = (int) (mCellHalfW + i * mCellW);
			canvas.drawLine(left, 0, left, mScreenH, paint);
		}

		super.onDraw(canvas);
	}
	
	public void setCourses(List<Lesson> courses){
		// A null list leaves the existing blocks in place, while an empty list clears them.
		if (courses == null) {
			return;
		}
		removeOldLessonsView();
		for (Lesson l : courses) {
			attachLesson(l);
		}
		invalidate();
	}
	
	public void setListener(View.OnClickListener listener) {
		mOnClickListener = listener;
	}
}
