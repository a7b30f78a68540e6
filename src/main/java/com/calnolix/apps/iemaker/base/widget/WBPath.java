package com.calnolix.apps.iemaker.base.widget;

import android.graphics.Path;

/**
 * 该类是画笔类
 *
 */
public class WBPath extends Path {

	/**
	 *  标识
	 */
	public int mMode = 0;
	/**
	 * 绘制该路径时保持的缩放比例
	 */
	public float mZoomRatio = 1F;
	/**
	 * 绘制该路径时所用的颜色
	 */
	public int mColor = 0;
	/**
	 * 路径的宽带
	 */
	public int mWidth;
	/**
	 * 是否显示
	 */
	public boolean bShow = true;
	/**
	 * 是否移出
	 */
	public boolean bRemove = false;
    /**
     * 在笔记中的序号
     */
    public int mIndex = -1;
}
