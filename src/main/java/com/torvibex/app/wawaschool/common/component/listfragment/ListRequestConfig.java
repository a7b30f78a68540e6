/*
 * Parsing settings a requester returns from createConfig.
 */
package com.torvibex.app.wawaschool.common.component.listfragment;

/**
 * 封装一些解析参数。
 * 所有成员为public
 */
public class ListRequestConfig {
	public Class itemClass;
	public String key;
	public int type;
}
