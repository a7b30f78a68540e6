/*
 * Serializable bundle of options: image picker input (picker parameters and a one-page-one-image
 * switch), menu flags for thumbnails and the ray menu, and a paint view caching flag.
 */
package com.calnolix.apps.base;

import com.libs.yilib.pickimages.PickMediasParam;

import java.io.Serializable;

public class SlideParam implements Serializable
{
	/**
	 * 图片选择器的输入参数
	 * */
	public static class PickImagesInputParam implements Serializable
	{
		// 选择器参数
		public PickMediasParam mPickImagesParam;
		// 是否1页1图模式
		public boolean mIs1Page1Image;
	}

	/**
	 * 菜单动作参数
	 * */
	public static class MenuActionParam implements Serializable
	{
		// 是否显示缩略图
		public boolean mIsShowThumbnails;
		public boolean mIsUseRayMenu;
	}

	// 图片选择器输入参数
	public PickImagesInputParam mPickImagesInputParam;
	// 菜单动作参数
	public MenuActionParam mMenuActionParam;
	public boolean mNeedCachePaintView;
}
