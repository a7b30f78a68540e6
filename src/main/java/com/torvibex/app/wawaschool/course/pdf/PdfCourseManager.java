/*
 * Turns a PDF file into a local course folder in two phases that share static state. openPdf picks
 * the save directory, builds a PdfRenderThread whose handler is a PdfOpenHandler, and opens the
 * file. The thread then reports the page count back through that handler. The handler stores the
 * count in pageCount and calls createLocalCourse. That method renders every page to a JPEG, adds a
 * thumbnail and returns a LocalCourseInfo. Because of this, createLocalCourse only works after
 * openPdf has set renderer and saveDir.
 */
package com.torvibex.app.wawaschool.course.pdf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;

import java.io.File;
import java.util.Date;

/**
 * 方法集合
 * - createLocalCourse()  : 创建课程文件夹并写入支撑文件
 * - openPdf()            : 从文件创建课程的入口方法
 */
public class PdfCourseManager {

	static PdfRenderThread renderer;

	//渲染模式，1为按初始比例缩小渲染
	private static int renderMode = 1;
	static int pageCount = 1;
	
	private static String saveDir = FileUtils.defaultDir;

	/**
	 * 创建课程文件夹
	 * 路径     : {课程存储目录(saveDir)}{课程文件目录(generateName)}
	 * 		    					{thumbnail.jpg}{jpg of page xxx}... 
	 * 输入数据: 课程路径           path
	 *           载入进度条         dialog
	 * 输出数据: 初始化课程信息对象  LocalCourseInfo
	 * @param context
	 * @param path
	 * @param dialog
	 */
	public static LocalCourseInfo createLocalCourse(Context context, 
			String path, ProgressDialog dialog) {
		
		LocalCourseInfo info = null;
		// If openPdf has not run yet, or no pages were reported, the method returns null before it
		// creates any folder.
		if (renderer == null || pageCount <= 0) {
			return info;
		}

		//生成课程文件夹名称
		String courseName = FileUtils.generateName(path, saveDir, null);
		//构建课程文件夹路径字符串
		String courseDirPath = new StringBuilder(saveDir).append(courseName).
				append(File.separator).toString();
		FileUtils.makeDirs(courseDirPath);

		//根据生成的路径创建File对象
		File file = new File(courseDirPath);
		//根据布局模式进行pd文件加载成bitmap
		Bitmap bitmap = renderer.renderPage(1);
		// Page 1 is rendered once first as a probe. If it comes back null, the method returns
		// null, but the folder created above is left in place.
		info = new LocalCourseInfo(new StringBuilder(saveDir).
				append(courseName).toString(), saveDir, 0, pageCount, new Date().getTime());
		if (bitmap == null) {
			info = null;
			return info;
		}
		
		//创建了多少课程页面就设置多少页
		if (null != dialog) {
			dialog.setMax(pageCount);
		}
		
		for (int i = 1; i <= pageCount; i++) {
			//将页面渲染为bitmap
			bitmap = renderer.renderPage(i);
			if (bitmap != null) {
				//保存bitmap到文件夹中
				FileUtils.saveBitmap(bitmap, 
						new StringBuilder(courseDirPath).append("pdf_page_").
						append(i).append(".jpg").toString());

				if (i == 1) {
					//生成缩略图并保存图片到文件夹中
					int screenHeight = MyApplication.getScreenHeight() >> 2;
					if (screenHeight < 240) {
						screenHeight = 240;
					} else if (screenHeight > bitmap.getHeight()) {
						screenHeight = bitmap.getHeight();
					}
					Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, 
							bitmap.getWidth() * screenHeight
							/ bitmap.getHeight(), screenHeight,
							false);
					FileUtils.saveBitmap(thumbnail, new StringBuilder(courseDirPath).append("thumbnail.jpg").
							toString());
					thumbnail.recycle();
				}
				// Each page bitmap is recycled right after it is saved, so only one full page is
				// held in memory at a time.
				bitmap.recycle();
			}
			
			if (null != dialog) {
				dialog.setProgress(i);
			}
		}
		
		return info;
	}
	
	/**
	 * 打开pdf进行构建课程
	 * 
	 * @param activity 当前页面
	 * @param path 打开文件路径
	 * @param dialog 启动进度条
	 * @param handler 
	 * @param saveCourseDir 存储路径
	 */
	public static void openPdf(Activity activity, 
			String path, ProgressDialog dialog,
			Handler handler, String saveCourseDir) {
		
		// The directory is reset on every call, so a custom directory from an earlier call does
		// not carry over.
		saveDir = FileUtils.defaultDir;
		if (!TextUtils.isEmpty(saveCourseDir)) {
			saveDir = saveCourseDir;
		}
		
		renderer = new PdfRenderThread(activity, 
				new PdfOpenHandler(activity, handler, path, dialog));
		// This call returns at once. The page count and the course result arrive later through
		// PdfOpenHandler.
		renderer.open(path, 0L, renderMode);
	}
}
