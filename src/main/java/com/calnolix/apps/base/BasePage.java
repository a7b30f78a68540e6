package com.calnolix.apps.base;

/**
 * A page as stored in page_index.xml: its image file and the view size it was drawn at, besides
 * the strokes, children and recorders of SlideDocument.
 */
public class BasePage extends SlideDocument {
	public String path;
	public int width;
	public int height;
}
