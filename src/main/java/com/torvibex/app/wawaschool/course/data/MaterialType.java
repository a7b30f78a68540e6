/*
 * Three int codes, 0 to 2, name the kinds of material book.
 */
package com.torvibex.app.wawaschool.course.data;

public interface MaterialType {
	int ONEPAGE_BOOK = 0;
	int RECORD_BOOK = 1;
	int AUDIO_BOOK = 2;
}
