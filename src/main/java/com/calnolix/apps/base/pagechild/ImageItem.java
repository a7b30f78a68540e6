/*
 * Child record whose type tag is set to the image-box type on construction.
 */
package com.calnolix.apps.base.pagechild;

public class ImageItem extends ChildInfo{
	public ImageItem(){
		data = TYPE_IMAGEBOX;
	}
}
