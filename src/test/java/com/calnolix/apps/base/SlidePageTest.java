/*
 * Robolectric tests of the slide editor: exporting homework and opening it again, a page index
 * written by PageIndexWriter and read back by SlideLoader, undo, touches over a text box, and
 * dragging a page thumbnail. open() builds a SlideManager with its own work and cache folders,
 * waits until its pages have loaded and puts it in draw mode 2. stroke() sends a down, move and up
 * gesture to the touch view.
 */
package com.calnolix.apps.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.calnolix.apps.base.audioRecorder.RecordData;
import com.calnolix.apps.base.draw.DrawStroke;
import com.calnolix.apps.base.draw.DrawXmlCodec;
import com.calnolix.apps.base.draw.PaintInfo;
import com.calnolix.apps.base.pagechild.ChildInfo;
import com.calnolix.apps.base.pagechild.TextItem;
import com.calnolix.apps.resources.IdRes;
import com.libs.yilib.pickimages.MediaInfo;
import com.osastudio.apps.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlidePageTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SlideManager open(String name, String file) {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// Folders named after the first argument, so the export opened as "b" shares no files with
		// "a".
		SlideManager m = new SlideManager(activity, new File(tmp.getRoot(), name + "_work").getPath() + "/",
				new File(tmp.getRoot(), name + "_cache").getPath() + "/");
		m.initialize();
		// Runs the work posted by initialize() before the file is opened.
		ShadowLooper.idleMainLooper();
		m.openFile(file, true);
		// An archive is unzipped on a thread and its index parsed in an AsyncTask.
		for (long end = SystemClock.uptimeMillis() + 10000; m.pages.isEmpty()
				&& SystemClock.uptimeMillis() < end;) {
			ShadowLooper.idleMainLooper();
			Thread.yield();
		}
		// Delivers anything posted after the pages were filled.
		ShadowLooper.idleMainLooper();
		m.setDrawMode(2);
		return m;
	}

	private static void stroke(SlideManager m, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		// Start, midpoint and end: three points, so the stroke holds three points and the third
		// one is the end.
		float[][] pts = {{x0, y0}, {(x0 + x1) / 2, (y0 + y1) / 2}, {x1, y1}};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 3; i++) {
			// All events share the down time t and are 10 ms apart.
			MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], pts[i][0], pts[i][1], 0);
			m.touchView.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	@Test
	public void exportedHomeworkOpensWithItsStrokesTextAndImage() throws Exception {
		SlideManager m = open("a", "whiteboard");
		m.setLineColor(0xff00ff00);
		stroke(m, 10, 20, 110, 120);
		m.childPageManager.addChild(ChildInfo.TYPE_TEXTBOX, 150, 150, null);
		((EditText) m.touchView.getChildrenRootView().findViewById(IdRes.edit)).setText("answer 42");
		File png = tmp.newFile("photo.png");
		FileOutputStream out = new FileOutputStream(png);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ArrayList<MediaInfo> picked = new ArrayList<MediaInfo>();
		picked.add(new MediaInfo(png.getPath()));
		m.childPageManager.addImages(picked);
		// Kept so the original strokes and rects can be compared with the reopened ones.
		SlidePage page = m.pages.get(0);

		File chw = m.exportHomework("a.chw", tmp.getRoot().getPath());
		SlidePage loaded = open("b", chw.getPath()).pages.get(0);

		assertEquals(1, loaded.getPages().size());
		DrawStroke s = loaded.getPages().get(0);
		assertEquals(0xff00ff00, s.getPaintInfo().color);
		assertEquals(page.getPages().get(0).getPoints().size(), s.getPoints().size());
		assertEquals(110f, s.getPoints().get(2).x, 0f);
		// The text box comes first and the image second, in the order they were added.
		assertEquals(2, loaded.children.size());
		assertEquals("answer 42", loaded.children.get(0).label);
		assertEquals(page.children.get(0).showRect, loaded.children.get(0).showRect);
		ChildInfo image = loaded.children.get(1);
		assertEquals(ChildInfo.TYPE_IMAGEBOX, image.data);
		// The image child's label holds the path of a file that exists after the export is opened.
		assertTrue(new File(image.label).isFile());
		assertEquals(page.children.get(1).showRect, image.showRect);
	}

	@Test
	public void pageIndexKeepsEveryFieldAndSkipsEmptyRecorders() {
		SlidePage page = new SlidePage(SlideManager.PAGE_TYPE.PDF_IMAGE, null);
		// An absolute path is written as its file name only, as the assertion on the loaded page
		// shows.
		page.path = "/sd/work/pdf_page_0.jpg";
		page.width = 800;
		page.height = 600;
		DrawXmlCodec codec = new DrawXmlCodec();
		// The codec writes into the page's own stroke list, so the strokes below land on the page.
		codec.setStrokes(page.getPages());
		codec.startStroke(new PaintInfo(0xff0000ff, 9, 2));
		codec.addPoint(1.5f, 2.5f, 0);
		codec.startStroke(new PaintInfo(0, 20, 4));
		codec.addPoint(3, 4, 0);
		TextItem text = new TextItem();
		text.index = 3;
		text.label = "x";
		text.showRect = new RectF(10, 20, 110, 70);
		text.textSize = 24;
		text.textColor = 0xffff0000;
		page.children.add(text);
		RecordData kept = new RecordData(3);
		kept.state = 2;
		kept.x = 30;
		page.records.add(kept);
		// A second recorder whose state is left unchanged, unlike kept, which has state 2.
		page.records.add(new RecordData(3));
		ArrayList<SlidePage> pages = new ArrayList<SlidePage>();
		pages.add(page);
		String dir = new File(tmp.getRoot(), "doc").getPath();

		// 0 is the result expected when saving works; 1024 and 768 are passed to the writer with
		// the pages.
		assertEquals(0, new PageIndexWriter().saveIndex(dir, pages, 1024, 768));
		SlideLoader loader = new SlideLoader(new File(dir, "page_index.xml").getPath());
		assertTrue(loader.loadFile(loader.path));

		assertEquals("2.1", loader.xmlHandler.getVersion());
		SlidePage loaded = loader.xmlHandler.getPages().get(0);
		assertEquals("pdf_page_0.jpg", loaded.path);
		assertEquals(800, loaded.width);
		assertEquals(600, loaded.height);
		List<DrawStroke> strokes = loaded.getPages();
		assertEquals(2, strokes.size());
		assertEquals(0xff0000ff, strokes.get(0).getPaintInfo().color);
		assertEquals(9f, strokes.get(0).getPaintInfo().size, 0f);
		assertEquals(4, strokes.get(1).getPaintInfo().mode);
		assertEquals(2.5f, strokes.get(0).getPoints().get(0).y, 0f);
		TextItem t = (TextItem) loaded.children.get(0);
		assertEquals(3, t.index);
		assertEquals(text.showRect, t.showRect);
		assertEquals(24f, t.textSize, 0f);
		assertEquals(0xffff0000, t.textColor);
		// The recorder that holds no recording is not written.
		assertEquals(1, loaded.records.size());
		assertEquals(kept.timestamp, loaded.records.get(0).timestamp);
		assertEquals(30, loaded.records.get(0).x);
	}

	@Test
	public void undoTakesBackTheLastStrokeOnly() {
		SlideManager m = open("a", "whiteboard");
		stroke(m, 10, 20, 110, 120);
		stroke(m, 50, 60, 70, 80);
		List<DrawStroke> strokes = m.pages.get(0).getPages();
		assertEquals(2, strokes.size());

		new SlideManagerUndoListener(m).onClick();

		assertEquals(1, strokes.size());
		assertEquals(10f, strokes.get(0).getPoints().get(0).x, 0f);
		// The first undo empties the list and the second finds nothing, leaving the count at 0
		// without failing.
		new SlideManagerUndoListener(m).onClick();
		new SlideManagerUndoListener(m).onClick();
		assertEquals(0, strokes.size());
	}

	@Test
	public void touchOnATextBoxDoesNotDraw() {
		SlideManager m = open("a", "whiteboard");
		m.childPageManager.addChild(ChildInfo.TYPE_TEXTBOX, 150, 150, null);
		((EditText) m.touchView.getChildrenRootView().findViewById(IdRes.edit)).setText("x");
		RectF box = m.pages.get(0).children.get(0).child.getFullRect();
		assertNotNull(box);
		// Adding the box selected it, which leaves pen mode.
		assertEquals(0, m.drawMode);
		m.setDrawMode(2);

		// A drag that starts in the middle of the box goes to the box, so no stroke is recorded.
		stroke(m, box.centerX(), box.centerY(), box.centerX() + 40, box.centerY() + 40);

		assertEquals(0, m.pages.get(0).getPages().size());
		stroke(m, 5, 5, 20, 20);
		assertEquals(1, m.pages.get(0).getPages().size());
	}

	@Test
	public void draggingAnotherThumbnailPastTheShownPageKeepsItShown() {
		SlideManager m = open("a", "whiteboard");
		m.addWhiteboardPage();
		m.addWhiteboardPage();
		m.switchToPage(1);
		SlidePage shown = m.pages.get(1);

		// Moving page 0 to position 2 shifts the shown page from index 1 to 0; currentPage has to
		// follow that page.
		m.pageBar.dragTo(0, 2);

		assertSame(shown, m.pages.get(m.currentPage));
	}
}
