/*
 * Loads a slide index XML file on a background task and parses it with SlideXmlHandler. load
 * starts a LoadTask, which copies the parsed pages, recordings and version back into this loader
 * and then calls the listener given to setListener, so setListener must be called before the task
 * finishes. The parsed version is kept in a static field shared by all loaders.
 */
package com.calnolix.apps.base;

import android.text.TextUtils;

import com.calnolix.apps.base.audioRecorder.RecordData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SlideLoader {
    SlideXmlHandler xmlHandler;
    LoadListener listener;
    ArrayList<SlidePage> pages;
    ArrayList<RecordData> recorders;
    String path;
    /**
     * Static: each new loader resets it to empty and LoadTask sets it after parsing, so it
     * reflects the most recent load.
     */
    public static String loadedVersion;

    public SlideLoader(String path) {
        this.recorders = new ArrayList<>();
        this.pages = new ArrayList<>();
        this.xmlHandler = null;
        loadedVersion = "";
        this.path = path;
    }

    public static boolean isVersionBefore(String version) {
        // Plain string comparison: with "2.0" loaded, isVersionBefore("2.1") is true; an empty or
        // null version counts as earlier than any version.
        return TextUtils.isEmpty(loadedVersion) || loadedVersion.compareTo(version) < 0;
    }

    /**
     * Returns true only when the path is an existing regular file and parsing finishes without an
     * exception; xmlHandler is created once the file opens, so after a failed parse it may hold a
     * partial result.
     */
    final boolean loadFile(String path) {
        boolean result = false;
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            FileInputStream fin;
            try {
                fin = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return result;
            }
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            this.xmlHandler = new SlideXmlHandler();
            try {
                XMLReader reader = spf.newSAXParser().getXMLReader();
                // keep external entities out of the parsed document where the parser allows it
                try {
                    // Some parsers reject these features; the exception is swallowed and parsing
                    // goes on without them.
                    reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception ignored) {
                }
                reader.setContentHandler(this.xmlHandler);
                reader.parse(new InputSource(fin));
                result = true;
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            } finally {
                try {
                    // Runs on every path once the stream is open, success or failure.
                    fin.close();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    public void load() {
        // recorders is set in the constructor, so in effect this checks only for a path.
        if (this.recorders != null && this.path != null) {
            new LoadTask(this).execute(new Void[0]);
        }
    }

    public void setListener(LoadListener l) {
        this.listener = l;
    }
}
