package com.calnolix.apps.base.exporter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;

import com.calnolix.apps.base.SlideUtils;

import java.io.File;
import java.io.IOException;

/**
 * Renders the pages of a PDF into a folder as pdf_page_0.jpg, pdf_page_1.jpg, ...
 */
public class SlideExporter {
	/** Width in pixels of a rendered page; the height keeps the page's aspect. */
	static final int PAGE_WIDTH = 1280;

	/**
	 * Runs on a worker thread that has a Looper. The dialog's progress follows the pages, and
	 * message 0 with the folder path goes to handler at the end, also after a failure, so the
	 * pages rendered so far are shown. The calling thread's Looper is quit last.
	 */
	public static void exportSlide(final Activity activity, String pdfPath, final ProgressDialog dialog,
			Handler handler, String targetDir) {
		SlideUtils.ensureDirectory(targetDir);
		PdfRenderer renderer = null;
		ParcelFileDescriptor descriptor = null;
		try {
			descriptor = ParcelFileDescriptor.open(new File(pdfPath),
					ParcelFileDescriptor.MODE_READ_ONLY);
			renderer = new PdfRenderer(descriptor);
			final int count = renderer.getPageCount();
			for (int i = 0; i < count; i++) {
				PdfRenderer.Page page = renderer.openPage(i);
				int height = PAGE_WIDTH * page.getHeight() / Math.max(1, page.getWidth());
				Bitmap bitmap = Bitmap.createBitmap(PAGE_WIDTH, height, Bitmap.Config.ARGB_8888);
				bitmap.eraseColor(Color.WHITE);
				page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
				page.close();
				SlideUtils.saveJpeg(bitmap, new File(targetDir, "pdf_page_" + i + ".jpg").getPath(), 90);
				bitmap.recycle();
				final int done = i + 1;
				if (dialog != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dialog.setMax(count);
							dialog.setProgress(done);
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (renderer != null) {
				renderer.close();
			} else if (descriptor != null) {
				try {
					descriptor.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (handler != null) {
			handler.sendMessage(Message.obtain(handler, 0, targetDir));
		}
		Looper looper = Looper.myLooper();
		if (looper != null) {
			looper.quit();
		}
	}
}
