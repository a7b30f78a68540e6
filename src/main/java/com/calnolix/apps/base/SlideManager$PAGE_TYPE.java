package com.calnolix.apps.base;

/**
 * Page kinds; refreshPage chooses background colour and video button from this.
 */
public enum SlideManager$PAGE_TYPE {
    PDF_IMAGE, IMAGE, WHITEBOARD, VIDEO
}
