/*
 * Reads a recording document from a file with a SAX RecordXmlHandler and keeps its results for the
 * getters. loadAsync stores the path and listener and starts a RecorderLoadTask, whose background
 * step runs loadFile and whose completion step calls the listener with this loader, so the getters
 * are meant to be read in that callback. The result fields hold null until a load succeeds.
 */
package com.calnolix.apps.iemaker.base.media.xml;

import android.content.Context;
import android.os.Handler;

import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordItem;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordTrackItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RecorderDataLoader {
    private Context context = null;

    private Handler handler = null;
    String filePath = null;
    private ArrayList<RecordItem> recordItems = null;
    private ArrayList<RecordTrackItem> trackItems = null;

    private String name = null;
    private String title = null;
    private String userName = null;
    private String createTime = null;

    RecorderLoadListener listener = null;

    public RecorderDataLoader(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Returns false for a missing path, a directory, an unopenable file or a parse exception,
     * leaving fields from any earlier load unchanged; on success it copies the handler's results
     * and returns true.
     */
    final boolean loadFile(String path) {
        boolean res = false;
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(file);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                return res;
            }
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            RecordXmlHandler xmlHandler = null;
            try {
                SAXParser parser = factory.newSAXParser();
                XMLReader xmlReader = parser.getXMLReader();
                xmlHandler = new RecordXmlHandler();
                xmlReader.setContentHandler(xmlHandler);
                xmlReader.parse(new InputSource(is));
            } catch (Exception e) {
                e.printStackTrace();
                return res;
            } finally {
                try {
                    is.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (xmlHandler != null) {
                // title and name both take getDefaultTitle, userName takes getKnowledge, and
                // createTime takes getDescription.
                title = xmlHandler.getDefaultTitle();
                name = xmlHandler.getDefaultTitle();
                trackItems = xmlHandler.getTrackItems();
                recordItems = xmlHandler.getItems();
                userName = xmlHandler.getKnowledge();
                createTime = xmlHandler.getDescription();
            }
            res = true;
        }
        return res;
    }

    public ArrayList<RecordTrackItem> getTrackItems() {
        return trackItems;
    }

    public void loadAsync(String path, RecorderLoadListener listener) {
        // The task reads path and listener from this loader, in the background step and again at
        // completion, so they are stored on it instead of passed.
        filePath = path;
        this.listener = listener;
        RecorderLoadTask task = new RecorderLoadTask(this);
        task.execute();
    }

    public ArrayList<RecordItem> getRecordItems() {
        return recordItems;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
