/*
 * Worker thread that owns a PdfDocumentRenderer. open loads the document and starts the thread.
 * run first posts MSG_INIT to the handler, with the page count in arg1 and the status in arg2. It
 * then loops over a request queue that the UI thread fills through requestPassword. That method
 * queues an unlock request and interrupts the long sleep so the loop wakes up. After an unlock
 * attempt, the status is reported again. renderPage runs on the thread that calls it, not on this
 * worker.
 */
package com.torvibex.app.wawaschool.course.pdf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

/**
 * 自定义线程加载pdf文档
 *
 */
public class PdfRenderThread extends Thread {
	private boolean running;
	/**
	 * The queue is locked on its own monitor because requests are added on the UI thread and
	 * removed here.
	 */
	private final LinkedList<PdfRequest> queue;
	private final PdfDocumentRenderer renderer;
	private final Handler handler;

    private Activity activity;
	
	private int pageCount;

    /**
     * 创建渲染线程
     * @param activity
     * @param handler
     */
	public PdfRenderThread(Activity activity, Handler handler) {
		running = true;
		queue = new LinkedList<PdfRequest>();
		pageCount = 1;
        this.activity = activity;
		this.handler = handler;
		renderer = new PdfDocumentRenderer();
	}

    /**
     * 从队列中取出请求
     * @return
     */
	private PdfRequest takeRequest() {
		PdfRequest request = null;
		synchronized (queue) {
			if (queue.size() > 0) {
				request = queue.removeFirst();
			}
		}
		return request;
	}

    /**
     * 将请求放入队列
     * @param request
     */
	private void enqueue(PdfRequest request) {
		synchronized (queue) {
			queue.addLast(request);
		}
	}

	//上报文档状态
	private void reportStatus() {
		//加载pd总分页
		int status = renderer.loadPageTotal();
		
		Message msg;
		if (status == PdfDocumentRenderer.PDF_UNLOCK) {
			// A locked document or an error is sent with a page count of 0 and the status in arg2.
			msg = handler.obtainMessage(PdfDocumentRenderer.MSG_INIT, 0, status, null);
			handler.sendMessage(msg);
		} else if (status == PdfDocumentRenderer.PDF_ERROR) {
			msg = handler.obtainMessage(PdfDocumentRenderer.MSG_INIT, 0, status, null);
			handler.sendMessage(msg);
		} else {
			pageCount = renderer.getPageTotal();
			msg = handler.obtainMessage(PdfDocumentRenderer.MSG_INIT, pageCount, 0);
			handler.sendMessage(msg);
		}
	}

	/**
	 * render page to bitmap
	 * 
	 * @param index
	 *            page index
	 * @return bitmap
	 */
	public Bitmap renderPage(int index) {
		return renderer.renderPage(index, 0);
	}

	/**
	 * request input password
	 * 
	 * @param password
	 */
	public void requestPassword(String password) {
		PdfRequest request = new PdfRequest();
		request.type = PdfDocumentRenderer.MSG_UNLOCK;
		request.password = password;
		enqueue(request);
		// The interrupt ends the worker's sleep so the new request is handled right away.
		interrupt();
	}
	
	/**
	 * open document and start render thread
	 * 
	 * @param path
	 *            file path
	 * @param length
	 *            file size
	 * @param layoutMode
	 *            crop scale or fixed scale
	 */
	public void open(String path, long length, int layoutMode) {
		renderer.openDocument(activity, path);
		// Thread.start may only be called once, so open can be used only once per instance.
		start();
	}

	public void destroy() {
		// The loop checks this flag only when it wakes up, so the thread can keep sleeping until
		// its current sleep ends or it is interrupted.
		running = false;
	}

	@Override
	public void run() {
		reportStatus();
		
		PdfRequest request = null;
		while (running) {
			if (request == null) {
				request = takeRequest();
			}
			if (request == null) {
				try {
					// This sleeps for 1,000,000 ms, about 16.7 minutes. In practice it waits until
					// requestPassword interrupts it.
					Thread.sleep(1000 * 1000);
				} catch (InterruptedException e) {
				}
			} else {
				switch (request.type) {
				case PdfDocumentRenderer.MSG_UNLOCK:
					renderer.unlock(request.password);
					reportStatus();
					break;
				}
				request = null;
			}
		}
	}
}
