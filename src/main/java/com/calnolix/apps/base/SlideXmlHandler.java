/*
 * Builds SlidePage objects from a page index document as a SAX parser streams it. A page element
 * starts a new page, and the recorder, Imagebox, Textbox, data and paintinfo elements after it are
 * attached to the most recently started page, so their order in the file decides which page owns
 * them. The text of the version element is captured through currentTag, which startElement sets
 * and endElement clears. The results are read through getPages, getRecorders and getVersion once
 * parsing is done.
 */
package com.calnolix.apps.base;

import android.graphics.RectF;
import android.text.TextUtils;

import com.calnolix.apps.base.audioRecorder.RecordData;
import com.calnolix.apps.base.draw.DrawXmlCodec;
import com.calnolix.apps.base.pagechild.ChildInfo;
import com.calnolix.apps.base.pagechild.ImageItem;
import com.calnolix.apps.base.pagechild.TextItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SlideXmlHandler extends DefaultHandler {
    /**
     * Local name of the element currently open; null between an end tag and the next start tag, so
     * text between elements is not taken as the version.
     */
    String currentTag;
    private boolean inText = false;
    ArrayList<ChildInfo> children = new ArrayList<>();
    private ChildInfo currentChild = null;
    ArrayList<RecordData> recorders = new ArrayList<>();
    private StringBuilder textBuffer = null;
    ArrayList<SlidePage> pages = new ArrayList<>();
    String version;

    /**
     * Failures here, such as a missing rx or ry, are caught and drop only this recorder; parsing
     * of the rest goes on.
     */
    private void parseRecorder(BasePage page, Attributes attrs) {
        try {
            int type;
            String recorderModeStr = attrs.getValue("recorder_type");
            if (recorderModeStr != null) {
                type = Integer.valueOf(recorderModeStr).intValue();
            } else {
                // Default type when recorder_type is absent.
                type = 3;
            }
            RecordData recorderData = new RecordData(type);
            String pageIndexStr = attrs.getValue("page_index");
            if (pageIndexStr != null) {
                recorderData.pageIndex = Integer.valueOf(pageIndexStr);
            }
            if (attrs.getValue("recorder_id") != null) {
                recorderData.timestamp = Long.valueOf(attrs.getValue("recorder_id"));
            }
            recorderData.path = attrs.getValue("path");
            String xStr = attrs.getValue("rx");
            // Coordinates are parsed as floats and truncated, so "12.7" becomes 12.
            recorderData.x = Float.valueOf(xStr).intValue();
            String yStr = attrs.getValue("ry");
            recorderData.y = Float.valueOf(yStr).intValue();
            // The writer only saves records whose state is non-zero, so loaded recorders
            // survive the next save.
            recorderData.state = 2;
            page.records.add(recorderData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike parseRecorder, nothing here is caught: a missing or non-numeric Id, Left, Top, Width
     * or Height throws out of the parse, and loadFile returns false.
     */
    private void parseImageBox(BasePage page, Attributes attrs) {
        ImageItem imageItem = new ImageItem();
        imageItem.index = Integer.valueOf(attrs.getValue("Id")).intValue();
        imageItem.label = attrs.getValue("ResourcePath");
        float left = Float.valueOf(attrs.getValue("Left")).floatValue();
        float top = Float.valueOf(attrs.getValue("Top")).floatValue();
        // Width and Height are turned back into right and bottom: Left 10 with Width 100 gives
        // right 110.
        imageItem.showRect = new RectF(left, top, Float.valueOf(attrs.getValue("Width")).floatValue() + left, Float.valueOf(attrs.getValue("Height")).floatValue() + top);
        if (page.children == null) {
            page.children = new ArrayList<>();
        }
        page.children.add(imageItem);
    }

    private void parseTextBox(BasePage page, Attributes attrs) {
        TextItem textItem = new TextItem();
        String idStr = attrs.getValue("Id");
        if (!TextUtils.isEmpty(idStr)) {
            // Id is read as a long and cast to int; an empty or missing Id leaves the item's index
            // unset.
            textItem.index = (int) Long.parseLong(idStr);
        }
        textItem.label = attrs.getValue("Text");
        float left = Float.valueOf(attrs.getValue("Left")).floatValue();
        float top = Float.valueOf(attrs.getValue("Top")).floatValue();
        textItem.showRect = new RectF(left, top, Float.valueOf(attrs.getValue("Width")).floatValue() + left, Float.valueOf(attrs.getValue("Height")).floatValue() + top);
        String textSizeStr = attrs.getValue("TextSize");
        if (!TextUtils.isEmpty(textSizeStr)) {
            textItem.textSize = Float.parseFloat(textSizeStr);
        }
        // colour is stored as a hex string
        String textColor = attrs.getValue("Color");
        if (!TextUtils.isEmpty(textColor)) {
            // The hex colour can exceed the int range, so it is parsed as a long and cast:
            // "ffff0000" becomes 4294901760 and then -65536.
            textItem.textColor = (int) Long.parseLong(textColor, 16);
        }
        if (page.children == null) {
            page.children = new ArrayList<>();
        }
        page.children.add(textItem);
    }

    public String getVersion() {
        return this.version;
    }

    public ArrayList<SlidePage> getPages() {
        return this.pages;
    }

    public ArrayList<RecordData> getRecorders() {
        return this.recorders;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Only text arriving while the version element is open is kept as the version.
        if ("version".equals(this.currentTag)) {
            this.version = new String(ch, start, length);
        }
        if (this.textBuffer != null && this.inText) {
            this.textBuffer.append(ch, start, length);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String name) {
        // Compares localName, which the parser fills because SlideLoader makes it namespace aware.
        if (localName.equals("Textbox")) {
            if (this.textBuffer != null) {
                this.textBuffer = null;
            }
            this.inText = false;
        }
        this.currentTag = null;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attrs) throws SAXException {
        int screenWidth;
        int screenHeight;
        super.startElement(uri, localName, name, attrs);
        this.currentTag = localName;
        // The version element has no attributes to read; its text arrives through characters.
        if (!localName.equals("version")) {
            if (localName.equals("page")) {
                SlidePage page = new SlidePage();
                page.path = attrs.getValue("path");
                String screenWidthStr = attrs.getValue("screen_width");
                if (screenWidthStr != null) {
                    // Sizes are parsed as floats and truncated; a missing attribute leaves the
                    // page's width or height untouched, and the writer falls back to the screen
                    // size for any value that is not positive.
                    screenWidth = Float.valueOf(screenWidthStr).intValue();
                    page.width = screenWidth;
                }
                String screenHeightStr = attrs.getValue("screen_height");
                if (screenHeightStr != null) {
                    screenHeight = Float.valueOf(screenHeightStr).intValue();
                    page.height = screenHeight;
                }
                String strVersion = attrs.getValue("version");
                if (TextUtils.isEmpty(strVersion)) {
                    // Pages without a version attribute are marked "1.0".
                    page.version = "1.0";
                } else {
                    page.version = strVersion;
                }
                if (this.pages != null) {
                    this.pages.add(page);
                }
            } else if (localName.equals("recorder")) {
                // A child element that comes before any page element makes get(-1) throw
                // IndexOutOfBoundsException, which ends the parse with failure.
                parseRecorder(this.pages.get(this.pages.size() - 1), attrs);
            } else if (localName.equals("Imagebox")) {
                parseImageBox(this.pages.get(this.pages.size() - 1), attrs);
            } else if (localName.equals("Textbox")) {
                parseTextBox(this.pages.get(this.pages.size() - 1), attrs);
            } else if (localName.equals("data") || localName.equals("paintinfo")) {
                // Drawing elements are passed whole to DrawXmlCodec, together with the page they
                // belong to.
                DrawXmlCodec.parseStartElement(this.pages.get(this.pages.size() - 1), localName, attrs);
            }
        }
    }
}
