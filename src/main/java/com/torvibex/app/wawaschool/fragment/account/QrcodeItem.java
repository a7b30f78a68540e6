/*
 * One row of the QR code list: an icon resource, a title and the info text.
 */
package com.torvibex.app.wawaschool.fragment.account;

class QrcodeItem {
	final QrcodeListFragment fragment;
	
	int iconResId;//缩列图
	String title;//标题
	String info;//内容
	
	QrcodeItem(QrcodeListFragment fragment) {
		this.fragment = fragment;
	}

}
