package com.torvibex.app.wawaschool.common.component.listfragment;

/**
 * 数据源，作为适配器的数据来源。它将数据以列表形式传递给适配器使用。
 * 它通过请求参数从服务器中请求数据。
 */
public abstract class ListDataSource extends ListRequester {
	// 子类必须实现获取视图类型的接口函数
	protected abstract int getItemType(int index);
	
	protected abstract Object fetchItem(int index, int type);
	
	protected int getItemCount() {
		return getCount();
	}
	
	protected Object getItemAt(int index) {
		return getItem(index);
	}
	
	/**
	 * Built with paging off, so parseResult replaces items on every accepted result. The fragment
	 * shows the refresh state and the loaded items.
	 */
	protected ListDataSource(NBaseListFragment fragment) {
		super(fragment, false);
	}
}
