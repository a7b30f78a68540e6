/*
 * One animation step: scales the remaining gap by one minus the progress, moves the cursor to that
 * gap from the target and requests a redraw.
 */
package oc.view;

class TextCursorRunnable implements Runnable {

	final HorizontalTextCursorView view;
	
	TextCursorRunnable(HorizontalTextCursorView view) {
		super();
		this.view = view;
	}

	@Override
	public void run() {
		// On the final step the progress is 1, so the gap becomes 0 and the cursor lands on the
		// target.
		float v = 1f - view.mCursorAnimationTL.getCurrentValue();
		view.mCursorDifference = v * view.mCursorDifference;
		
		view.mCurrentCursor = (int) (view.mTargetCursor - view.mCursorDifference);
		
		view.postInvalidate();
	}
}
