/*
 * Turns a recorded-session XML document, streamed through SAX, into a flat timeline of RecordItem
 * events and a list of RecordTrackItem media tracks. startElement builds one RecordItem for most
 * timed elements. It encodes the event kind as a "sortid" key inside a JSON string and stamps the
 * item with the current media track's name. addItem appends each item and closes the previous one
 * at the new start time. endElement finishes pen and laser sequences and parses the version text,
 * and endDocument gives the final item an end time from its track's duration. startDocument resets
 * nothing, so reusing an instance appends to the lists of the previous parse.
 */
package com.calnolix.apps.iemaker.base.media.xml;

import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordItem;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordTrackItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Elements are matched by their SAX localName, which is the empty string when the parser does no
 * namespace processing, so the parser must report local names for any branch to match.
 */
public class RecordXmlHandler extends DefaultHandler {

    /**
     * Timeline in document order; an entry's end time is normally set only when a later item with
     * a positive start time is added, so the newest entry's end stays unset until then.
     */
    private ArrayList<RecordItem>   items = new ArrayList<RecordItem>();
    /**
     * One entry per media element; mBeginRecordIndex on each entry is the index in items of that
     * track's first event, so a track's events run from its index up to the next track's index.
     */
    private ArrayList<RecordTrackItem> trackItems = new ArrayList<RecordTrackItem> ();
    private RecordItem currentItem = null;
    private RecordTrackItem currentTrack = null;
    /**
     * Created fresh at each version start tag and appended to only while inVersion is set, so text
     * from other elements never collects here.
     */
    private StringBuilder textBuffer = null;
    private long timestamp = 0;
    private String defaultTitle = null;
    /**
     * Number parsed from the version element's text, or 0 when that text is not a valid float.
     */
    private float version = 0.0f;
    private String currentValue = null;
    private boolean hasBegun = false;
    /**
     * Title of the latest media element, copied into every item created after it; items seen
     * before any media element get null.
     */
    private String trackName = null;
    private boolean inVersion = false;
    /**
     * True between a pen start tag and its end tag; it decides whether an action becomes a freepen
     * point list or a laser point.
     */
    private boolean inPen = false;
    private boolean inLaser = false;
    /**
     * Set by pen and laser start tags and cleared by the next action, whose start time is then
     * used to back-fill the times of the items before it.
     */
    private boolean penStartPending = false;

    /**
     * Both come from the builtinProperties attributes and stay null if that element or attribute
     * is absent.
     */
    private String knowledge = null;
    private String description = null;

    /**
     * Closes the previous item at the new item's start time before appending. Example: previous
     * start 1200, new start 1850 gives the previous item end 1850. A new item with a start of 0 or
     * less, such as a startpen marker, leaves the previous end alone, which lets the action branch
     * back-fill times later.
     */
    private void addItem(RecordItem item) {
        if(items.size() > 0) {
            if(item.mStartTime > 0) {
                items.get(items.size() - 1).mEndTime = item.mStartTime;
            }
        }
        items.add(item);
    }

    /**
     * Returns the live list, so callers see and can change the handler's own data.
     */
    public ArrayList<RecordItem> getItems() {
        return items;
    }

    public ArrayList<RecordTrackItem> getTrackItems() {
        return trackItems;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (textBuffer != null) {
            if (inVersion) {
                textBuffer.append(ch, start, length);
            }
        }
    }

    public String getKnowledge() {
        return knowledge;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void endDocument() {
        if(items.size() > 0 && trackItems.size() > 0) {
            RecordItem record = items.get(items.size() - 1);
            RecordTrackItem trackItem = trackItems.get(trackItems.size() - 1);
            if(record != null && trackItem != null) {
                if(record.mEndTime < record.mStartTime && trackItem.mDuration > record.mStartTime) {
                    record.mEndTime = trackItem.mDuration;
                }
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (localName.equals("version")) {
            inVersion = false;
            if (textBuffer != null) {
                try {
                    // Float.parseFloat ignores leading and trailing whitespace, so a padded value
                    // such as " 2.1 " still parses; any other bad text falls to 0.
                    version = Float.parseFloat(textBuffer.toString());
                } catch (NumberFormatException e) {
                    version = 0f;
                }
            }
        } else if (localName.equals("pen")) {
            inPen = false;
            if(items.size() > 0) {
                RecordItem lastItem = items.get(items.size() - 1);
                RecordItem item = new RecordItem();
                item.mTrackName = trackName;
                item.mStartTime = lastItem.mStartTime + 1 ;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sortid", "endpen");
                    item.mJSONString = jsonObject.toString();
                    addItem(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (localName.equals("laser")) {
            inLaser = false;
            if(items.size() > 0) {
                RecordItem record = items.get(items.size() - 1);
                try {
                    JSONObject jsonObject = new JSONObject(record.mJSONString);
                    if(jsonObject.getString("sortid").equals("laser")) {
                        jsonObject.put("show", "no");
                        record.mJSONString = jsonObject.toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void startDocument() {
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) {
        if (localName.equals("version")) {
            inVersion = true;
            textBuffer = new StringBuilder();
        } else if(localName.equals("builtinProperties")) {
            knowledge = attributes.getValue("knowledge");
            description = attributes.getValue("description");
        } else if (localName.equals("media")) {
            currentTrack = new RecordTrackItem();
            currentTrack.mTitle = attributes.getValue("name");
            trackName = currentTrack.mTitle;
            String duration = attributes.getValue("duration");
            if (duration != null) {
                currentTrack.mDuration = Integer.parseInt(duration);
            }
            // Read before any of this track's events are added, so it equals the index of the
            // track's first item.
            currentTrack.mBeginRecordIndex = items.size();
            if(trackItems == null) {
                trackItems = new ArrayList<RecordTrackItem>();
            }
            trackItems.add(currentTrack);
        } else if(localName.equals("section")){
            RecordItem item = new RecordItem();
            item.mTrackName = trackName;

            // time
            String start = attributes.getValue("start");
            if(start != null) {
                // A start value that is not a long throws NumberFormatException, which no handler
                // here catches; the timed branches below behave the same way.
                item.mStartTime = Long.parseLong(start);
            }

            // JSON
            JSONObject jsonObject = new JSONObject();
            try {
                // type
                String type = attributes.getValue("type");
                if(type != null) {
                    // Both spellings map to whiteboard, and any other unrecognised non-null type
                    // maps to pdfpage. With no type attribute, no sortid is written, so later
                    // getString("sortid") calls on this item throw JSONException.
                    if(type.equals("whitebord") || type.equals("whiteboard")) {
                        jsonObject.put("sortid", "whiteboard");
                    } else if(type.equals("videothumb")) {
                        jsonObject.put("sortid", "videothumb");
                    } else if(type.equals("audio")) {
                        jsonObject.put("sortid", "audio");
                    } else {
                        jsonObject.put("sortid", "pdfpage");
                    }
                }

                // id
                String id = attributes.getValue("id");
                // The id attribute is stored under the key sectionid, and source is stored under
                // pagename below.
                if(id != null) {
                    jsonObject.put("sectionid", id);
                }

                // screen_width
                String sw = attributes.getValue("screen_width");
                if(sw != null) {
                    jsonObject.put("screen_width", sw);
                }

                // screen_height
                String sh = attributes.getValue("screen_height");
                if(sh != null) {
                    jsonObject.put("screen_height", sh);
                }

                // source
                String pn = attributes.getValue("source");
                if(pn != null) {
                    jsonObject.put("pagename", pn);
                }
                
              //direction
                String direction = attributes.getValue("direction");
                if(direction != null) {
                    jsonObject.put("direction", direction);
                }

                item.mJSONString = jsonObject.toString();

                // set screen
                sw = attributes.getValue("screen_width");
                if(sw != null) {
                    jsonObject.put("screen_width", sw);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Placed outside the try, so the section is added even if building its JSON failed.
            addItem(item);
        } else if(localName.equals("pen")) {
            // A pen clears any laser state, and penStartPending asks the first action inside it to
            // give the startpen marker a start time.
            inLaser = false;
            inPen = true;
            penStartPending = true;
            RecordItem item = new RecordItem();
            item.mTrackName = trackName;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sortid", "startpen");
                String index = attributes.getValue("index");
                if(index != null) {
                    jsonObject.put("penindex", index);
                }
                String col = attributes.getValue("col");
                if(col != null) {
                    jsonObject.put("pencolor", col);
                }
                String pw = attributes.getValue("penwidth");
                if(pw != null) {
                    jsonObject.put("penwidth", pw);
                }

                item.mJSONString = jsonObject.toString();
                // The startpen marker has no start time yet, so adding it does not close the
                // previous item; the back-fill in the action branch does that.
                addItem(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(localName.equals("laser")) {
            // A laser adds no item of its own; its points come from the action elements inside it.
            inPen = false;
            inLaser = true;
            penStartPending = true;
        } else if(localName.equals("action")) {
            RecordItem item = new RecordItem();
            item.mTrackName = trackName;
            String start = attributes.getValue("start");
            if(start != null) {
                item.mStartTime = Long.parseLong(start);
            }
            // Only the first action after a pen or laser start back-fills times, and only when it
            // has a positive start. Example: a section with start 1000 and no end, then a startpen
            // with start 0, then an action at 3000. The startpen gets start 2995 and end 3000, and
            // the section gets end 2990 if its end is still 0 or less. After a laser there is no
            // marker, so the item checked is whatever came before.
            if(penStartPending) {
                penStartPending = false;
                if(items.size() > 0 && item.mStartTime > 0) {
                    RecordItem lastItem = items.get(items.size() - 1);
                    if(lastItem.mStartTime <= 0) {
                        lastItem.mStartTime = item.mStartTime - 5;
                        lastItem.mEndTime = item.mStartTime;
                    }
                    if(items.size() > 1) {
                        lastItem = items.get(items.size() - 2);
                        if(lastItem.mEndTime <= 0) {
                            lastItem.mEndTime = item.mStartTime - 10;
                        }
                    }
                }
            }
            // Inside a pen, the action becomes a freepen item holding up to maxPenPoints points.
            if(inPen) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sortid", "freepen");
                    JSONArray jsonArray = new JSONArray();
                    // Reads the pairs relativex0/relativey0 through relativex4/relativey4. A pair
                    // missing either value is skipped, so the array holds 0 to 5 points in index
                    // order, and indices of 5 or more are ignored.
                    for (int i=0; i<maxPenPoints; ++i) {
                        String relativex = attributes.getValue("relativex" + i);
                        String relativey = attributes.getValue("relativey" + i);
                        if(relativex != null && relativey != null) {
                            JSONObject pointJSON = new JSONObject();
                            pointJSON.put("relativex", relativex);
                            pointJSON.put("relativey", relativey);
                            jsonArray.put(pointJSON);
                        }
                    }
                    jsonObject.put("freepen", jsonArray);
                    item.mJSONString = jsonObject.toString();
                    addItem(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sortid", "laser");
                    JSONArray jsonArray = new JSONArray();
                    JSONObject pointJSON = new JSONObject();
                    String relativex = attributes.getValue("relativex");
                    if(relativex != null) {
                        pointJSON.put("relativex", relativex);
                    }
                    String relativey = attributes.getValue("relativey");
                    if(relativey != null) {
                        pointJSON.put("relativey", relativey);
                    }
                    jsonArray.put(pointJSON);
                    jsonObject.put("laser", jsonArray);
                    jsonObject.put("show", "yes");
                    item.mJSONString = jsonObject.toString();
                    addItem(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if(localName.equals("pen_undo")) {
            RecordItem item = new RecordItem();
            item.mTrackName = trackName;
            String start = attributes.getValue("start");
            if(start != null) {
                item.mStartTime = Long.parseLong(start);
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sortid", "penshow");
                String penindex = attributes.getValue("penindex");
                if(penindex != null) {
                    jsonObject.put("penindex", penindex);
                }
                jsonObject.put("penshow", "no");
                item.mJSONString = jsonObject.toString();
                addItem(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(localName.equals("pen_clear")) {
            RecordItem item = new RecordItem();
            item.mTrackName = trackName;
            String start = attributes.getValue("start");
            if(start != null) {
                item.mStartTime = Long.parseLong(start);
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sortid", "penclear");
                item.mJSONString = jsonObject.toString();
                addItem(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(localName.equals("handscale")) {
            RecordItem item = new RecordItem();
            item.mTrackName = trackName;
            String start = attributes.getValue("start");
            if(start != null) {
                item.mStartTime = Long.parseLong(start);
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sortid", "handscale");
                jsonObject.put("handscale", attributes.getValue("scale"));
                JSONArray jsonArray = new JSONArray();
                JSONObject pointJSON = new JSONObject();
                String relativex = attributes.getValue("relativex");
                if(relativex != null) {
                    pointJSON.put("relativex", relativex);
                }
                String relativey = attributes.getValue("relativey");
                if(relativey != null) {
                    pointJSON.put("relativey", relativey);
                }
                jsonArray.put(pointJSON);
                jsonObject.put("scalepoint", jsonArray);
                item.mJSONString = jsonObject.toString();
                addItem(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            } else if(localName.equals("video_play")) {
                RecordItem item = new RecordItem();
                item.mTrackName = trackName;
                String start = attributes.getValue("start");
                if(start != null) {
                    item.mStartTime = Long.parseLong(start);
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sortid", "video_play");
                    String value = attributes.getValue("video_path");
                    if(value != null) {
                        jsonObject.put("video_path", value);
                    }
                    value = attributes.getValue("video_position");
                    if(value != null) {
                        jsonObject.put("video_position", value);
                    }
                    item.mJSONString = jsonObject.toString();
                    addItem(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(localName.equals("videostop")) {
                RecordItem item = new RecordItem();
                item.mTrackName = trackName;
                String start = attributes.getValue("start");
                if(start != null) {
                    item.mStartTime = Long.parseLong(start);
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sortid", "videostop");
                    item.mJSONString = jsonObject.toString();
                    addItem(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(localName.equals("videopause")) {
                RecordItem item = new RecordItem();
                item.mTrackName = trackName;
                String start = attributes.getValue("start");
                if(start != null) {
                    item.mStartTime = Long.parseLong(start);
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sortid", "videopause");
                    item.mJSONString = jsonObject.toString();
                    addItem(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(localName.equals("audio_play")) {
                RecordItem item = new RecordItem();
                item.mTrackName = trackName;
                String start = attributes.getValue("start");
                if(start != null) {
                    item.mStartTime = Long.parseLong(start);
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sortid", "audio_play");
                    String value = attributes.getValue("audio_path");
                    if(value != null) {
                        jsonObject.put("audio_path", value);
                    }
                    value = attributes.getValue("audio_position");
                    if(value != null) {
                        jsonObject.put("audio_position", value);
                    }
                    item.mJSONString = jsonObject.toString();
                    addItem(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(localName.equals("audiostop")) {
                RecordItem item = new RecordItem();
                item.mTrackName = trackName;
                String start = attributes.getValue("start");
                if(start != null) {
                    item.mStartTime = Long.parseLong(start);
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sortid", "audiostop");
                    item.mJSONString = jsonObject.toString();
                    addItem(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(localName.equals("audiopause")) {
                RecordItem item = new RecordItem();
                item.mTrackName = trackName;
                String start = attributes.getValue("start");
                if(start != null) {
                    item.mStartTime = Long.parseLong(start);
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sortid", "audiopause");
                    item.mJSONString = jsonObject.toString();
                    addItem(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(localName.equals("child")) {
                RecordItem item = null;
                if(items != null && items.size() > 0) {
                    item = items.get(items.size() - 1);
                    if(item.mJSONString != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(item.mJSONString);
                        String value = jsonObject.getString("sortid");
                        if(value.equals("pdfpage") || value.equals("whiteboard")) {
                            JSONArray jsonArray = null;
                            // isNull is true when the key is absent, so the first child creates
                            // the array and later children reuse it.
                            if(jsonObject.isNull("children")) {
                                jsonArray = new JSONArray();
                                jsonObject.put("children", jsonArray);
                            } else {
                                jsonArray = jsonObject.getJSONArray("children");
                            }

                            JSONObject child = new JSONObject();
                            // put with a null value leaves the key out in org.json, so a missing
                            // childtype or content simply does not appear in the child object.
                            value = attributes.getValue("childtype");

                            // childtype
                            child.put("childtype", value);

                            //id
                            value = attributes.getValue("id");
                            if(value != null) {
                                // id is stored as an integer and the bounds and rotation as
                                // floats. A value that does not parse throws
                                // NumberFormatException, which escapes this branch because only
                                // JSONException is caught.
                                child.put("id", Integer.parseInt(value));
                            }

                            //content
                            value = attributes.getValue("content");
                            child.put("content", value);

                            // left
                            value = attributes.getValue("left");
                            if(value != null) {
                                child.put("left", Float.parseFloat(value));
                            }

                            // top
                            value = attributes.getValue("top");
                            if(value != null) {
                                child.put("top", Float.parseFloat(value));
                            }

                            // right
                            value = attributes.getValue("right");
                            if(value != null) {
                                child.put("right", Float.parseFloat(value));
                            }

                            // bottom
                            value = attributes.getValue("bottom");
                            if(value != null) {
                                child.put("bottom", Float.parseFloat(value));
                            }

                            // rotate
                            value = attributes.getValue("rotate");
                            if(value != null) {
                                child.put("rotate", Float.parseFloat(value));
                            }

                            jsonArray.put(child);
                        }
                    } catch (JSONException e) {

                    }
                    // Writes the changed JSON back to the item, since the children array lives
                    // only in this parsed copy.
                    item.mJSONString = jsonObject.toString();
                    }
                }
            }  else if(localName.equals("newchild")) {
                RecordItem item = new RecordItem();
                item.mTrackName = trackName;
                String start = attributes.getValue("start");
                if(start != null) {
                    item.mStartTime = Long.parseLong(start);
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sortid", "newchild");
                    // childtype
                    jsonObject.put("childtype", attributes.getValue("childtype"));
                    String value = attributes.getValue("id");
                    if(value != null) {
                        jsonObject.put("id", Integer.parseInt(value));
                    }
                    value = attributes.getValue("content");
                    jsonObject.put("content", value);
                    // left
                    value = attributes.getValue("left");
                    if(value != null) {
                        jsonObject.put("left", Float.parseFloat(value));
                    }
                    // top
                    value = attributes.getValue("top");
                    if(value != null) {
                        jsonObject.put("top", Float.parseFloat(value));
                    }
                    // right
                    value = attributes.getValue("right");
                    if(value != null) {
                        jsonObject.put("right", Float.parseFloat(value));
                    }
                    // bottom
                    value = attributes.getValue("bottom");
                    if(value != null) {
                        jsonObject.put("bottom", Float.parseFloat(value));
                    }
                    // rotate
                    value = attributes.getValue("rotate");
                    if(value != null) {
                        jsonObject.put("rotate", Float.parseFloat(value));
                    }

                    item.mJSONString = jsonObject.toString();
                    addItem(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }  else if(localName.equals("childPosChange")) {
                RecordItem item = new RecordItem();
                item.mTrackName = trackName;
                String start = attributes.getValue("start");
                if(start != null) {
                    item.mStartTime = Long.parseLong(start);
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("sortid", "childPosChange");
                    // childId
                    String value = attributes.getValue("childId");
                    if(value != null) {
                        jsonObject.put("childId", Integer.parseInt(value));
                    }
                    // left
                    value = attributes.getValue("left");
                    if(value != null) {
                        jsonObject.put("left", Float.parseFloat(value));
                    }
                    // top
                    value = attributes.getValue("top");
                    if(value != null) {
                        jsonObject.put("top", Float.parseFloat(value));
                    }
                    // right
                    value = attributes.getValue("right");
                    if(value != null) {
                        jsonObject.put("right", Float.parseFloat(value));
                    }
                    // bottom
                    value = attributes.getValue("bottom");
                    if(value != null) {
                        jsonObject.put("bottom", Float.parseFloat(value));
                    }
                    // rotate
                    value = attributes.getValue("rotate");
                    if(value != null) {
                        jsonObject.put("rotate", Float.parseFloat(value));
                    }

                    item.mJSONString = jsonObject.toString();
                    addItem(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        } else if(localName.equals("childDelete")) {
            RecordItem item = new RecordItem();
            item.mTrackName = trackName;
            String start = attributes.getValue("start");
            if(start != null) {
                item.mStartTime = Long.parseLong(start);
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sortid", "childDelete");
                // childId
                String value = attributes.getValue("childId");
                if(value != null) {
                    jsonObject.put("childId", Integer.parseInt(value));
                }
                item.mJSONString = jsonObject.toString();
                addItem(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Upper bound on the indexed point pairs read from one pen action, so with 5 the suffixes 0 to
     * 4 are read.
     */
    private final int maxPenPoints = 5;
}
