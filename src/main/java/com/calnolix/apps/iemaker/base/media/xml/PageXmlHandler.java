/*
 * Builds a tree of PageInfo objects from SAX events of a page-list document. startElement flags a
 * version element and passes every other element to handlePageElement, which creates pages and
 * attaches audio owners and recorders to the most recent page. currentPages and parentPage hold
 * the current nesting level: a child_page start makes the latest page the parent and its new
 * subPages list current, and the matching end restores the outer level. The version text is
 * gathered by characters and stored when the version element ends.
 */
package com.calnolix.apps.iemaker.base.media.xml;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.PageInfo.PAGE_TYPE;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderData;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecordManager;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderOnwer;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderOwnerJson;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PageXmlHandler extends DefaultHandler {

    private boolean inPageText = false;
    private StringBuilder textBuffer = null;
    private StringBuilder versionBuffer = null;

    /**
     * Top-level pages; this is also the first value of currentPages, so pages outside any
     * child_page land here.
     */
    ArrayList<PageInfo> pages = new ArrayList<PageInfo>();
    /**
     * List that new page elements are appended to; inside a child_page it is the owning page's
     * subPages.
     */
    List<PageInfo> currentPages = pages;
    /**
     * True between the start and end of a version element, so characters collects only its text.
     */
    boolean inVersion = false;
    String version = null;

    /**
     * Page that owns the child_page being read, null at top level; new pages record it as their
     * parent and take their position from it.
     */
    private PageInfo parentPage = null;
    /**
     * Most recent page element; audio_recorders, user and recorder elements always apply to it, so
     * they must follow a page.
     */
    private PageInfo currentPage = null;

    public ArrayList<PageInfo> getPages() {
        return pages;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (textBuffer != null && inPageText) {
            textBuffer.append(ch, start, length);
        }
        // SAX may split one text run over several calls, so the text is appended until the version
        // element closes.
        if (inVersion) {
            if (versionBuffer == null) {
                versionBuffer = new StringBuilder();
            }
            versionBuffer.append(ch, start, length);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);

        if (localName.equals("version")) {
            // An empty version element delivers no text, so version keeps its earlier value.
            if (versionBuffer != null) {
                version = versionBuffer.toString();
                versionBuffer = null;
            }
            inVersion = false;
        }

        // Restores the list and parent that were current before the child_page opened. It does
        // this through the page that owns the child_page: its own list and its own parent.
        if (localName.equals("child_page")) {
            currentPages = parentPage.children;// 当前子页面结束
            parentPage = parentPage.parent;
        }

    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    /**
     * The currentPages and parentPage parameters shadow the fields and carry the same values; the
     * child_page branch writes the fields through this.
     */
    private void handlePageElement(String localName, Attributes attributes, List<PageInfo> currentPages,
            PageInfo parentPage) {
        if (localName.equals("page")) {
            String path = attributes.getValue("path");
            PAGE_TYPE pageType = PageInfo.PAGE_TYPE.IMAGE;
            String width = attributes.getValue("screen_width");
            int screen_width = -1;
            // Sizes are parsed as floats and truncated, so "720.5" gives 720; a missing attribute
            // leaves -1.
            if (width != null) {
                Float size = Float.valueOf(width);
                screen_width = size.intValue();
            }

            String height = attributes.getValue("screen_height");
            int screen_height = -1;
            if (height != null) {
                Float size = Float.valueOf(height);
                screen_height = size.intValue();
            }

            String typeString = attributes.getValue("page_type");
            if (!TextUtils.isEmpty(typeString)) {
                // valueOf needs the exact constant name; any other text throws out of the parse,
                // which parseFile turns into a false result.
                pageType = PageInfo.PAGE_TYPE.valueOf(typeString);
            }

            String media_path = attributes.getValue("media_path");

            currentPage = new PageInfo(pageType, media_path, path, screen_width, screen_height);

            // position counts nesting depth: 0 at top level and parent's position plus one inside
            // each child_page, so a page two child_page levels deep gets 2.
            currentPage.position = parentPage == null ? 0 : parentPage.position + 1;
            currentPage.parent = parentPage;
            // children points to the list the page itself was added to, its siblings, which
            // endElement uses to restore the outer list.
            currentPage.children = currentPages;

            String status = attributes.getValue("page_index");
            if (status != null) {
                currentPage.status = Integer.parseInt(status);
                // The 1.0 shift happens only if the version element came earlier in the document;
                // page_index 3 becomes 2, while 0 stays 0.
                if (version != null && version.equals("1.0")) {
                    if (currentPage.status > 0) {
                        currentPage.status -= 1; // 1.0版本的page_index从1开始，转为从0开始
                    }
                }
            }

            if (currentPages != null) {
                currentPages.add(currentPage);
            }
        } else if (localName.equals("audio_recorders")) {
            if (currentPage.audioInfo == null) {
                currentPage.audioInfo = new AudioRecordManager(null);
            }
            String value = attributes.getValue("users");
            // users holds a JSON array parsed with fastjson; each entry is converted by toOwner,
            // and a non-empty result replaces the manager's owners through setOnwers.
            if (null != value) {
                List<AudioRecorderOwnerJson> ownerRecoders = JSON.parseArray(value,
                        AudioRecorderOwnerJson.class);
                if (ownerRecoders != null && ownerRecoders.size() > 0) {
                    List<AudioRecorderOnwer> owners = new ArrayList<AudioRecorderOnwer>();
                    for (AudioRecorderOwnerJson owner : ownerRecoders) {
                        owners.add(owner.toOwner());
                    }
                    currentPage.audioInfo.setOnwers(owners);
                }
            }
        } else if (localName.equals("user")) {
            if (currentPage.audioInfo == null) {
                currentPage.audioInfo = new AudioRecordManager(null);
            }
            // Attributes that are absent leave the owner fields as the constructor set them; color
            // must be a decimal integer string.
            AudioRecorderOnwer owner = new AudioRecorderOnwer(true);
            String value = attributes.getValue("memId");
            if (null != value) {
                owner.memId = value;
            }
            value = attributes.getValue("name");
            if (null != value) {
                owner.name = value;
            }
            value = attributes.getValue("color");
            if (null != value) {
                owner.color = Integer.valueOf(value);
            }
            currentPage.audioInfo.addOnwer(owner);

        } else if (localName.equals("recorder")) {
            try {
                String value = attributes.getValue("recorder_type");
                int type;
                // A missing recorder_type defaults to 3.
                if (value == null) {
                    type = 3;
                } else {
                    type = Integer.valueOf(value);
                }
                AudioRecorderData recorder = new AudioRecorderData(type);
                // recorder_id, rx and ry are required: a missing or non-numeric value throws, the
                // catch below logs it, and this recorder is not added.
                long rid = Long.valueOf(attributes.getValue("recorder_id"));
                recorder.mId = rid;
                String sMediapath = attributes.getValue("path");
                recorder.mSavePath = sMediapath;
                recorder.mRelativeX = Float.valueOf(attributes.getValue("rx")).intValue();
                recorder.mRelativeY = Float.valueOf(attributes.getValue("ry")).intValue();
                // Every loaded recorder starts in state 2; color -1 marks that no owner has
                // matched yet.
                recorder.mState = 2;
                recorder.mColor = -1;

                if (currentPage.audioInfo == null) {
                    currentPage.audioInfo = new AudioRecordManager(null);
                }
                // Color is copied from the first owner whose memId matches, so owners from users
                // or user elements must come before the recorder.
                if (!TextUtils.isEmpty(attributes.getValue("memId"))) {
                    recorder.mOwnerId = attributes.getValue("memId");
                    if (null != currentPage.audioInfo.getOnwers() && currentPage.audioInfo.getOnwers().size() > 0) {
                        for (AudioRecorderOnwer owner : currentPage.audioInfo.getOnwers()) {
                            if (recorder.mOwnerId.equals(owner.memId)) {
                                recorder.mColor = owner.color;
                                break;

                            }
                        }
                    }
                } else {
                    recorder.mOwnerId = "";
                }
                // A matched color of 6 or more drops the recorder entirely.
                if (recorder.mColor >= 6) {
                    return;
                }
                // With no match or no memId the recorder gets color 0, and an owner with empty
                // memId and name is added for each such recorder.
                if (recorder.mColor < 0) {
                    recorder.mColor = 0;
                    AudioRecorderOnwer owner = new AudioRecorderOnwer(true);
                    owner.memId = "";
                    owner.name = "";
                    currentPage.audioInfo.addOnwer(owner);
                }
                currentPage.audioInfo.addData(recorder);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (localName.equals("child_page")) {
            // Each child_page start replaces any earlier subPages of the current page.
            currentPage.subPages = new ArrayList<PageInfo>();// 子页面起始
            this.currentPages = currentPage.subPages;
            this.parentPage = currentPage;
        }
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);

        if (localName.equals("version")) {
            inVersion = true;
        } else {
            handlePageElement(localName, attributes, currentPages, parentPage);
        }
    }
}
