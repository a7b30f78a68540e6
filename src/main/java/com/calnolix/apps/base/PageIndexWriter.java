/*
 * Serialises a list of slide pages into page_index.xml inside a given directory, in the layout
 * SlideXmlHandler reads back. The XML is built in memory first, then written to page_index.xml.tmp
 * and renamed over the target. Each page element carries its size and version attributes, followed
 * when present by an audio_recorders block, a Child block of text and image boxes, and drawing
 * data written by DrawXmlCodec. saveIndex returns 0 on success, -1 for a null directory and -2
 * when building or writing fails.
 */
package com.calnolix.apps.base;

import android.text.TextUtils;
import android.util.Xml;

import com.calnolix.apps.base.audioRecorder.RecordData;
import com.calnolix.apps.base.draw.DrawXmlCodec;
import com.calnolix.apps.base.pagechild.ChildInfo;
import com.calnolix.apps.base.pagechild.TextItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class PageIndexWriter {
    /**
     * The screen size passed to saveIndex, kept as the fallback for pages that have no size of
     * their own.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * pages must not be null, because pages.size() throws a NullPointerException that none of the
     * catch blocks handles.
     */
    public int saveIndex(String dir, ArrayList<SlidePage> pages, int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        if (dir == null) {
            return -1;
        }
        if (dir != null) {
            File file = new File(dir);
            if (!file.exists()) {
                // Missing directories, parents included, are created; a directory that cannot be
                // created shows up later as a write failure and -2.
                file.mkdirs();
            }
        }
        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        File xmlFile = new File(dir, "page_index.xml");
        // The content goes to this temporary file first and reaches page_index.xml only by rename.
        File tmpFile = new File(dir, "page_index.xml.tmp");
        String path = xmlFile.getPath();
        // The old file is kept until the new content has been written in full, so a
        // serialisation or write failure leaves the previous page_index.xml in place.
        int result;
        String xml;
        try {
            xmlSerializer.setOutput(writer);
            // The root element page_properties holds a version element fixed at "2.1", then one
            // page element per list entry; files written here therefore count as 2.1 or later when
            // LoadCallback checks the version on loading.
            xmlSerializer.startTag("", "page_properties");
            xmlSerializer.text("\n");
            xmlSerializer.startTag("", "version");
            xmlSerializer.text("2.1");
            xmlSerializer.endTag("", "version");
            // The two flags open the audio_recorders and Child wrappers lazily, only when a first
            // qualifying entry appears, and both are reset after each page so every page gets its
            // own wrapper.
            boolean recordersTag = false;
            boolean childTag = false;
            for (int i = 0; i < pages.size(); i++) {
                SlidePage page = pages.get(i);
                xmlSerializer.text("\n");
                // All attributes of page must be written before any text inside it, since
                // XmlSerializer rejects attributes after content; that is why each block's leading
                // newline comes after them.
                xmlSerializer.startTag("", "page");
                xmlSerializer.attribute("", "version", page.version);
                // page_index is the list position, so a reloaded page is numbered by where it
                // stood when saved.
                xmlSerializer.attribute("", "page_index", String.valueOf(i));
                if (page.path != null) {
                    String fileName = SlideUtils.getFileName(page.path);
                    // A file name equal to "null" in any letter case is left out, and the loader
                    // then reads a null path for that page.
                    if (!"null".equalsIgnoreCase(fileName)) {
                        xmlSerializer.attribute("", "path", fileName);
                    }
                }
                // pages without their own size fall back to the given screen size
                if (page.width > 0) {
                    // Example: width 0 with a screen width of 1080 writes 1080; width 720 writes
                    // 720 whatever the screen width.
                    screenWidth = page.width;
                } else {
                    screenWidth = this.screenWidth;
                }
                xmlSerializer.attribute("", "screen_width", String.valueOf(screenWidth));
                if (page.height > 0) {
                    screenHeight = page.height;
                } else {
                    screenHeight = this.screenHeight;
                }
                xmlSerializer.attribute("", "screen_height", String.valueOf(screenHeight));
                if (page.records != null && page.records.size() > 0) {
                    List<RecordData> list = page.records;
                    if (list != null && list.size() > 0) {
                        for (RecordData record : list) {
                            // Records with state 0 are never written. The loader gives every
                            // record it reads state 2.
                            if (record != null && record.state != 0) {
                                if (!recordersTag) {
                                    recordersTag = true;
                                    xmlSerializer.text("\n");
                                    xmlSerializer.startTag("", "audio_recorders");
                                }
                                xmlSerializer.text("\n");
                                xmlSerializer.startTag("", "recorder");
                                xmlSerializer.attribute("", "page_index", String.valueOf(i));
                                // recorder_id holds the timestamp, which the loader reads back
                                // into RecordData.timestamp.
                                xmlSerializer.attribute("", "recorder_id", String.valueOf(record.timestamp));
                                xmlSerializer.attribute("", "duration", String.valueOf(record.duration));
                                xmlSerializer.attribute("", "path", SlideUtils.getFileName(record.path));
                                // rx and ry are written as given; the loader parses them as floats
                                // and truncates them to int.
                                xmlSerializer.attribute("", "rx", String.valueOf(record.x));
                                xmlSerializer.attribute("", "ry", String.valueOf(record.y));
                                // Only the low two bits of mode are kept, so recorder_type is
                                // always 0 to 3; the loader uses 3 when the attribute is missing.
                                xmlSerializer.attribute("", "recorder_type", String.valueOf(record.mode & 3));
                                xmlSerializer.text("\n");
                                xmlSerializer.endTag("", "recorder");
                            }
                        }
                    }
                    // Closes the wrapper if this page opened one; resetting the flag makes the
                    // next page open its own.
                    if (recordersTag) {
                        xmlSerializer.text("\n");
                        xmlSerializer.endTag("", "audio_recorders");
                        recordersTag = false;
                    }
                }
                if (page.children != null) {
                    List<ChildInfo> infoList = page.children;
                    if (infoList.size() > 0) {
                        for (ChildInfo info : infoList) {
                            if (info != null) {
                                // Children with an empty label are skipped for both kinds, so a
                                // text box with no text and an image box with no resource path are
                                // not saved.
                                if (!TextUtils.isEmpty(info.label)) {
                                    // info.data must not be null here, or equals throws a
                                    // NullPointerException that is not caught.
                                    if (info.data.equals(ChildInfo.TYPE_TEXTBOX)) {
                                        // A textbox entry that is not a TextItem is dropped,
                                        // because textSize and textColor are read from TextItem.
                                        if (info instanceof TextItem) {
                                            TextItem textItem = (TextItem) info;
                                            if (!childTag) {
                                                childTag = true;
                                                xmlSerializer.text("\n");
                                                xmlSerializer.startTag("", "Child");
                                            }
                                            xmlSerializer.text("\n");
                                            xmlSerializer.startTag("", "Textbox");
                                            xmlSerializer.attribute("", "Id", String.valueOf(textItem.index));
                                            xmlSerializer.attribute("", "PageIndex", String.valueOf(i));
                                            xmlSerializer.attribute("", "ChildType", textItem.data);
                                            xmlSerializer.attribute("", "Left", String.valueOf(textItem.showRect.left));
                                            xmlSerializer.attribute("", "Top", String.valueOf(textItem.showRect.top));
                                            // Width and height are stored rather than right and
                                            // bottom; the loader adds them back onto Left and Top.
                                            xmlSerializer.attribute("", "Width", String.valueOf(textItem.showRect.width()));
                                            xmlSerializer.attribute("", "Height", String.valueOf(textItem.showRect.height()));
                                            xmlSerializer.attribute("", "TextSize", String.valueOf(textItem.textSize));
                                            // Integer.toHexString writes the colour as unsigned
                                            // hex, so -65536 becomes "ffff0000"; the loader parses
                                            // it as a long and casts it to int to get the negative
                                            // value back.
                                            xmlSerializer.attribute("", "Color", Integer.toHexString(textItem.textColor));
                                            xmlSerializer.attribute("", "Text", textItem.label);
                                            xmlSerializer.endTag("", "Textbox");
                                        }
                                    } else {
                                        if (info.data.equals(ChildInfo.TYPE_IMAGEBOX)) {
                                            if (!childTag) {
                                                childTag = true;
                                                xmlSerializer.text("\n");
                                                xmlSerializer.startTag("", "Child");
                                            }
                                            xmlSerializer.text("\n");
                                            xmlSerializer.startTag("", "Imagebox");
                                            xmlSerializer.attribute("", "Id", String.valueOf(info.index));
                                            xmlSerializer.attribute("", "PageIndex", String.valueOf(i));
                                            xmlSerializer.attribute("", "ChildType", info.data);
                                            xmlSerializer.attribute("", "Left", String.valueOf(info.showRect.left));
                                            xmlSerializer.attribute("", "Top", String.valueOf(info.showRect.top));
                                            xmlSerializer.attribute("", "Width", String.valueOf(info.showRect.width()));
                                            xmlSerializer.attribute("", "Height", String.valueOf(info.showRect.height()));
                                            // The label, passed through SlideUtils.getFileName, is
                                            // stored as ResourcePath, which the loader puts back
                                            // into label.
                                            xmlSerializer.attribute("", "ResourcePath", SlideUtils.getFileName(info.label));
                                            xmlSerializer.endTag("", "Imagebox");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Closes this page's Child wrapper, which sits after audio_recorders and before
                // the drawing data inside the page.
                if (childTag) {
                    xmlSerializer.text("\n");
                    xmlSerializer.endTag("", "Child");
                    childTag = false;
                }
                if (page.getPages() != null && page.getPages().size() > 0) {
                    // Drawing data is left entirely to DrawXmlCodec; on loading, SlideXmlHandler
                    // hands its data and paintinfo elements to DrawXmlCodec.parseStartElement.
                    DrawXmlCodec.writeDrawList(xmlSerializer, page.getPages());
                }
                xmlSerializer.endTag("", "page");
            }
            xmlSerializer.text("\n");
            xmlSerializer.endTag("", "page_properties");
            xmlSerializer.text("\n");
            xmlSerializer.flush();
            // The whole document is held in memory as a string before any file is opened.
            xml = writer.toString();
            result = 0;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            result = -2;
            xml = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            result = -2;
            xml = null;
        } catch (IOException e) {
            e.printStackTrace();
            result = -2;
            xml = null;
        }
        if (!TextUtils.isEmpty(xml)) {
            try {
                FileOutputStream fos = new FileOutputStream(tmpFile);
                try {
                    OutputStreamWriter outputWriter = new OutputStreamWriter(fos);
                    outputWriter.write(xml);
                    outputWriter.close();
                } finally {
                    fos.close();
                }
                // File.renameTo can fail on some platforms when the target exists, so the old file
                // is deleted and the rename retried; if that fails too, the old index is already
                // gone and the method returns -2.
                if (!tmpFile.renameTo(xmlFile)) {
                    if (xmlFile.exists()) {
                        xmlFile.delete();
                    }
                    if (!tmpFile.renameTo(xmlFile)) {
                        throw new IOException("rename failed: " + tmpFile.getPath());
                    }
                }
                SlideUtils.logDebug("XmlWriter", "audio recorder save ok! path: " + path);
            } catch (Exception e) {
                e.printStackTrace();
                result = -2;
            }
        }
        return result;
    }
}
