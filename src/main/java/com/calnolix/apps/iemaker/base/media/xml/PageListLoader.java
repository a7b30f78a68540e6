/*
 * Loads a page list from an XML file. loadAsync hands this loader to a PageListLoadTask, whose
 * background step calls parseFile with a namespace-aware SAX parser and a fresh PageXmlHandler,
 * and whose completion step reads pages and version back from that handler. The listener is read
 * only at completion, so it must be set before the task finishes. A null path makes loadAsync do
 * nothing, so no callback arrives.
 */
package com.calnolix.apps.iemaker.base.media.xml;

import com.calnolix.apps.iemaker.base.PageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class PageListLoader {

    String path;
    ArrayList<PageInfo> pages = new ArrayList<PageInfo>();
    String version = null;

    PageListListener listener;

    PageXmlHandler xmlHandler = null;

    public PageListLoader(String path) {
        this.path = path;
    }

    /**
     * Returns true only when the whole document parsed; a missing path, a directory, an unopenable
     * file or any parse exception gives false, and an opened stream is closed either way.
     */
    boolean parseFile(String path) {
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
            xmlHandler = new PageXmlHandler();

            try {
                SAXParser parser = factory.newSAXParser();
                XMLReader xmlReader = parser.getXMLReader();
                xmlReader.setContentHandler(xmlHandler);
                xmlReader.parse(new InputSource(is));
                res = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return res;
    }

    public void loadAsync() {
        if (path != null) {
            PageListLoadTask task = new PageListLoadTask(this);
            task.execute();
        }
    }

    public void setListener(PageListListener listener) {
        this.listener = listener;
    }
}
