/*
 * Wraps the PDF library for one document. openDocument creates the factory and document, and
 * loadPageTotal turns the lock state into a status code and caches the page count. renderPage
 * draws a page into a bitmap using one of three layouts. For each page, layoutPage fits the page
 * into a fixed 1280x800 box (landscape) or 800x1280 box (portrait). That sets scale, the scaled
 * page size and the crop rectangle, and renderPage uses them right after.
 */
package com.torvibex.app.wawaschool.course.pdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.zii.framework.pdf.PDFDocument;
import com.zii.framework.pdf.PDFException;
import com.zii.framework.pdf.PDFFactory;
import com.zii.framework.pdf.PDFPage;
import com.zii.framework.pdf.PDFPage.PDFBox;
import com.zii.framework.pdf.PDFRect;
import com.zii.framework.pdf.PDFSplash;

public class PdfDocumentRenderer {
	/**
	 * MSG_UNLOCK ：解析密码
	 */
	public static final int MSG_UNLOCK = 100;

	/**
	 * MSG_INIT : 页面分页数
	 */
	public static final int MSG_INIT = 0;

	/**
	 *  PDF_UNLOCK
	 */
	static final int PDF_UNLOCK = 1;

	/**
	 *  PDF_ERROR
	 */
	static final int PDF_ERROR = -1;

	/**
	 *  PDF文档
	 */
	private PDFDocument document;

	/**
	 *  PDF文档工厂
	 */
	private PDFFactory factory;

	/**
	 * PDF文档页面数量
	 */
	private int pageTotal = 1;

	private int viewWidth;
	private int viewHeight;
	//页面放大比例
	private float zoom = 1.0f;
    //页面的偏移量
	private float offsetX = 0;
	private float offsetY = 0;
	private int rotation;
	private double pageWidth;
	private double pageHeight;
	//页面放大倍数
	private float scale = 1.0f;
	private double initialScale = -1;
	
	/**
	 * This holds the visible window in scaled page pixels. Only zoom layout 2 fills it in.
	 */
	private final PDFRect cropRect = new PDFRect(0, 0, 1, 1);
	
    //页面绘制缓冲
	private Bitmap buffer;

	/**
	 * compute page size, scale and crop rect
	 */
	private void layoutPage(PDFPage page, boolean enableZoom) {
		if (!enableZoom) {
			PDFRect draw = page.getMediaBoxSize(PDFBox.PDFCropBox);
			rotation = page.getRotationAngle();
			// A rotation of 90 or 270 degrees swaps the width and height, so orientation is judged
			// on the page as it is displayed.
			if (rotation / 90 % 2 == 0) {
				pageWidth = draw.width();
				pageHeight = draw.height();
			} else {
				pageWidth = draw.height();
				pageHeight = draw.width();
			}
			if (pageWidth > pageHeight) {
				viewWidth = 1280;
				viewHeight = 800;
			} else {
				viewHeight = 1280;
				viewWidth = 800;
			}
			// This is the fit-to-box scale. For example, a 595x842 portrait page uses the 800x1280
			// box, so the scale is min(1280/842, 800/595) = 1.344 and the page becomes about
			// 800x1132.
			scale = (float) Math.min(viewHeight / pageHeight, viewWidth
					/ pageWidth);
			// Only the first page laid out sets initialScale, so layout 1 shrinks every page by
			// that first page's factor.
			if (initialScale < 0) {
				initialScale = scale;
			}
			pageWidth = pageWidth * scale;
			pageHeight = pageHeight * scale;
			if (pageWidth > viewWidth) {
				pageWidth = viewWidth;
			}
			if (pageHeight > viewHeight) {
				pageHeight = viewHeight;
			}
			// The white buffer is reallocated only when the scaled page size changes.
			if (buffer == null || buffer.getWidth() != (int) pageWidth
					|| buffer.getHeight() != (int) pageHeight) {
				Bitmap tmp = Bitmap.createBitmap((int) pageWidth,
						(int) pageHeight, Bitmap.Config.RGB_565);
				new Canvas(tmp).drawColor(Color.WHITE);
				buffer = tmp;
			}
		} else {
			cropRect.left = offsetX;
			cropRect.top = offsetY;
			cropRect.right = (int) (pageWidth * zoom);
			if (cropRect.right > viewWidth) {
				cropRect.right = viewWidth;
			}
			cropRect.bottom = (int) (pageHeight * zoom);
			if (cropRect.bottom > viewHeight) {
				cropRect.bottom = viewHeight;
			}
			// The right and bottom edges start as widths and heights clamped to the view, and are
			// then shifted by the offsets to become edges.
			cropRect.right = cropRect.right + cropRect.left;
			cropRect.bottom = cropRect.bottom + cropRect.top;
		}
	}

	/**
	 * load page count, return document status
	 */
	public int loadPageTotal() {
		int result = PDF_ERROR;
		try {
			// A locked document reports PDF_UNLOCK and leaves pageTotal unchanged. A library
			// exception keeps PDF_ERROR.
			if (!document.isUnlocked()) {
				result = PDF_UNLOCK;
			} else {
				pageTotal = document.getNumberOfPages();
				result = 0;
			}
		} catch (PDFException ex) {
		}
		return result;
	}

	/**
	 * render page content
	 */
	public Bitmap renderPage(int position, int layout) {
		Bitmap bitmap = null;
		try {
            //取得页面
			PDFPage page = document.getPage(position);
            //创建绘制对象
			PDFSplash splash = factory.createPDFSplash();
			//0: 按视图比例，2: 缩放裁剪，1: 按初始比例缩小
			if (layout == 0) {
				layoutPage(page, false);
				splash.drawPDFPage(page, false, scale, 0);
			} else if (layout == 2) {
				layoutPage(page, true);
				splash.drawPDFPage(page, zoom * scale, (int) cropRect.left,
						(int) cropRect.top, (int) cropRect.width(),
						(int) cropRect.height(), false);
			} else if (layout == 1) {
				layoutPage(page, false);
				// Layout 1 draws at a quarter of the first page's scale and rotates by the
				// negative page rotation.
				splash.drawPDFPage(page, false, (float) initialScale / 4, -rotation);
			}
			bitmap = splash.getBitmap();
		} catch (PDFException ex) {
		}
		return bitmap;
	}

	/**
	 * open document
	 * 
	 * @param path
	 */
	public void openDocument(Activity activity, String path) {
		try {
			factory = PDFFactory.getInstance(activity);
			factory.initialize();
			document = factory.createPDFDocument(path);
		} catch (PDFException ex) {
		}
	}

	/**
	 * unlock document
	 * 
	 * @param password
	 */
	public void unlock(String password) {
		document.unlockWithPassword(password);
	}

	/**
	 * get page count
	 * 
	 */
	public int getPageTotal() {
		return pageTotal;
	}
	}
