/*
 * Carries the parse inputs and outputs between ListRequester and ListResultParser.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

import com.torvibex.app.wawaschool.pojo.PagerArgs;

import java.util.List;

/**
 * 结果类。用于缓存解析好的一些结果，其实是做数据封装的，包含所有的参数项。
 */
public class ListLoadResult {
	// 数据列表
	public List items;
	// 分页信息，用于从服务器请求数据时使用
	public PagerArgs pager;
	/**
	 * Raw response text; together with arrayKey and itemClass it is required input, and parse
	 * fails if any of these is null.
	 */
	public String body;
	public String arrayKey;
	public Class itemClass;
}
