package com.torvibex.app.wawaschool.pojo;

/**
 * A page of a list: sent as "Pager" with the page wanted (PageIndex counts from 0), and given
 * back in a reply's Model.Pager with the total RowsCount and the FirstRowIndex of the page.
 */
public class PagerArgs {
	private int PageIndex, PageSize, RowsCount, FirstRowIndex;

	public PagerArgs() {
	}

	public PagerArgs(int pageIndex, int pageSize) {
		PageIndex = pageIndex;
		PageSize = pageSize;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public int getRowsCount() {
		return RowsCount;
	}

	public void setRowsCount(int rowsCount) {
		RowsCount = rowsCount;
	}

	public int getFirstRowIndex() {
		return FirstRowIndex;
	}

	public void setFirstRowIndex(int firstRowIndex) {
		FirstRowIndex = firstRowIndex;
	}
}
