/*
 * Turns a recorded lesson into a course_index.xml file in the record directory. The lesson arrives
 * as timed records, each with a track name and a JSON payload, plus a list of named tracks with
 * durations. writeCourseIndex stores both lists and calls writeCourseXml, which walks the records
 * in order and passes each one to writeRecordItem; that method reads the payload's "sortid" and
 * emits the matching element, and writeCourseIndex then calls reset. Four open flags, shared by
 * these methods, track the nesting of media per track, section per page, and pen or laser inside
 * it. The XML is built in memory and reaches disk only if the whole build succeeds.
 */
package com.calnolix.apps.iemaker.base.courseindex;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Xml;

import com.calnolix.apps.R;
import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.child.ChildInfo;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordItem;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordTrackItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

public class CourseIndexBuilder {

	/**
	 * Used only to format section titles from a string resource.
	 */
	private Context context;
	/**
	 * Output folder for course_index.xml; the constructor creates it if it does not exist.
	 */
	protected String directory = null;
	/**
	 * Written as the title attribute of builtinProperties.
	 */
	private String title = null;
	/**
	 * Both lists are held only for the length of one writeCourseIndex call; reset drops them
	 * afterwards.
	 */
	private ArrayList<RecordItem> recordItems = null;
	private ArrayList<RecordTrackItem> trackItems = null;
	/**
	 * Name of the track whose media element is currently open. A record with a different
	 * mTrackName starts a new media element, and after the loop this name marks where the trailing
	 * tracks begin.
	 */
	private String currentTrackName = null;
	/**
	 * Index in trackItems of the last track given a media element, or -1 before any. The gap
	 * between it and the next matched track decides which skipped tracks get empty media elements.
	 */
	private int lastTrackIndex = -1;
	
	/**
	 * Nesting flags: media holds sections, a section holds events, and pen or laser hold actions.
	 * At most one of pen and laser is open, because opening either one first closes the other.
	 */
	private boolean mediaOpen = false;
	private boolean sectionOpen = false;
	private boolean penOpen = false;
	private boolean laserOpen = false;
	/**
	 * Base for automatic section ids; writeRecordItem sets it to the last written id plus one.
	 */
	private int sectionCount = 0;
	/**
	 * Default screen size for sections whose JSON has no screen_width or screen_height; -1 until
	 * the constructor sets it.
	 */
	private int screenWidth = -1;
	private int screenHeight = -1;
	/**
	 * Optional builtinProperties attributes, set per call by writeCourseIndex and omitted from the
	 * output when empty.
	 */
	String knowledge = null;
	String description = null;

	/**
	 * Every field is first put back to its default and then the arguments are stored. The output
	 * directory is created if missing, and the result of mkdirs is not checked.
	 */
	public CourseIndexBuilder(Context ctx, String recordDir, String courseTitle, int sw, int sh) {
		context = null;
		directory = null;
		title = null;
		recordItems = null;
		trackItems = null;
		currentTrackName = null;
		lastTrackIndex = -1;
		mediaOpen = false;
		sectionOpen = false;
		penOpen = false;
		laserOpen = false;
		sectionCount = 0;
		screenWidth = -1;
		screenHeight = -1;
		knowledge = null;
		description = null;

		context = ctx;
		directory = recordDir;
		title = courseTitle;
		screenWidth = sw;
		screenHeight = sh;

		if(directory != null) {
			File file = new File(directory);
			if(!file.exists()) {
				file.mkdirs();
			}
		}
	}

	/**
	 * Builds one ChildInfo per entry of the "children" array. writeChildren reads the same
	 * ChildInfo fields back under the same attribute names, so each value passes from JSON to XML
	 * unchanged apart from the float conversion.
	 */
	private ArrayList<ChildInfo> parseChildren(JSONObject dataObject) throws JSONException {
		ArrayList<ChildInfo> list = null;
		
		JSONArray steps = dataObject.getJSONArray("children");
		// An empty array, like a missing one handled by the caller, yields null rather than an
		// empty list.
		if(steps != null && steps.length() > 0) {
			for(int i=0; i<steps.length(); i++) {
				JSONObject item = steps.getJSONObject(i);
				if(item != null) {
					ChildInfo info = new ChildInfo();
					info.content = item.getString("childtype");
					info.type = item.getInt("id");
					info.cacheFolder = item.getString("content");
					info.fullRect = new RectF();
					info.fullRect.left = (float) item.getDouble("left");
					info.fullRect.top = (float) item.getDouble("top");
					info.fullRect.right = (float) item.getDouble("right");
					info.fullRect.bottom = (float) item.getDouble("bottom");
					info.degree = (float) item.getDouble("rotate");
					
					// The list is created lazily, so an array with only null entries also returns
					// null, which callers treat as having no children.
					if(list == null) {
						list = new ArrayList<ChildInfo>();
					}
					list.add(info);
				}
			}
		}
		
		return list;
	}

	/**
	 * Writes the whole document through the shared flags. builtinProperties comes first, then one
	 * media element per track inside courseware, with each record's event nested under the media
	 * element of its track. Tracks that have no records still get an empty media element carrying
	 * their duration, in track order.
	 */
	private void writeCourseXml(String title, ArrayList<RecordItem> recordItems, ArrayList<RecordTrackItem> trackItems, long totalTime) {
		XmlSerializer presentationTypeXML = Xml.newSerializer();
		java.io.Writer writer = new StringWriter();
		String xmlString = null;
		
		// Any existing file at this path is replaced only after the XML string is complete.
		String path = directory + "/" + "course_index.xml";
		File xmlFile = new File(path);

		try {
			// Output goes to a StringWriter, so a failure part way through leaves the file on disk
			// untouched.
			presentationTypeXML.setOutput(writer);
			
			presentationTypeXML.startTag("", "presentation");//<presentation>
			// The serializer is not asked to indent, so these text("\n") calls are what put line
			// breaks between elements.
			presentationTypeXML.text("\n");
			//add version
			presentationTypeXML.startTag("", "version");
			presentationTypeXML.text("7.0");
			presentationTypeXML.endTag("", "version");
			presentationTypeXML.text("\n");
			
			//add builtinProperties
			presentationTypeXML.startTag("", "builtinProperties");
			presentationTypeXML.attribute("", "title", this.title);
			presentationTypeXML.attribute("", "duration", String.valueOf(totalTime));
			presentationTypeXML.attribute("", "img", "head.jpg");
			// TextUtils.isEmpty treats null and "" alike, so either one leaves the attribute out.
			if(!TextUtils.isEmpty(knowledge)) {
				presentationTypeXML.attribute("", "knowledge", knowledge);
			}
			if(!TextUtils.isEmpty(description)) {
				presentationTypeXML.attribute("", "description", description);
			}
			presentationTypeXML.endTag("", "builtinProperties");
			presentationTypeXML.text("\n");
			
			//add courseware
			presentationTypeXML.startTag("", "courseware");//<courseware>
			
			if(recordItems != null && recordItems.size() > 0) {
				for(int i=0; i<recordItems.size(); i++) {
					RecordItem item = recordItems.get(i);
					// A record without a track name is skipped entirely, and its event is never
					// written.
					if(item.mTrackName == null) {
						continue;
					}
					
					// A track change, including the first record, closes whatever is open and
					// starts a new media element.
					if(currentTrackName == null || !currentTrackName.equals(item.mTrackName)) {
						currentTrackName = item.mTrackName;
						//open one media tag
						if(penOpen) {
							presentationTypeXML.text("\n");
							presentationTypeXML.endTag("", "pen");
							penOpen = false;
						}
						
						if(laserOpen) {
							presentationTypeXML.text("\n");
							presentationTypeXML.endTag("", "laser");
							laserOpen = false;
						}
						
						if(sectionOpen) {
							presentationTypeXML.text("\n");
							presentationTypeXML.endTag("", "section");
							sectionOpen = false;
						}
						
						if(mediaOpen) {
							presentationTypeXML.text("\n");
							presentationTypeXML.endTag("", "media");
							mediaOpen = false;
						}
						
						// ends at trackItems.size() when no track matches
						int currentTrackItemIndex;
						// Linear search for the record's track by mTitle; a null entry in
						// trackItems is passed over.
						for(currentTrackItemIndex=0; currentTrackItemIndex<trackItems.size(); currentTrackItemIndex++) {
							RecordTrackItem trackItem = trackItems.get(currentTrackItemIndex);
							if(trackItem != null && trackItem.mTitle.equals(currentTrackName)) {
								break;
							}
						}
						
						// Emits empty media elements for tracks skipped since the last one. With
						// lastTrackIndex -1 and a match at 2, the gap is 3, so tracks 0 and 1 are
						// written before track 2. With a match at 0 the gap is 1 and nothing is
						// filled. When nothing matches, the index equals size, so every remaining
						// track is filled in.
						if(currentTrackItemIndex - lastTrackIndex > 1) {
							lastTrackIndex++;
							for(int j=lastTrackIndex; j<currentTrackItemIndex; j++) {
								RecordTrackItem trackItem = trackItems.get(j);
								//open one new media tag
								if(mediaOpen) {
									presentationTypeXML.text("\n");
									presentationTypeXML.endTag("", "media");
									mediaOpen = false;
								}
								
								presentationTypeXML.text("\n");
								presentationTypeXML.startTag("", "media");
								presentationTypeXML.attribute("", "name", trackItem.mTitle);
								presentationTypeXML.attribute("", "duration", String.valueOf(trackItem.mDuration));
								presentationTypeXML.endTag("", "media");
							}
						}
						
						// Records the matched position, or size when nothing matched, so the next
						// track change fills only from here on.
						lastTrackIndex = currentTrackItemIndex;
						
						//open one new media tag
						if(mediaOpen) {
							presentationTypeXML.text("\n");
							presentationTypeXML.endTag("", "media");
							mediaOpen = false;
						}
						
						presentationTypeXML.text("\n");
						// This media element stays open so that the sections and events of later
						// records with the same track nest inside it.
						presentationTypeXML.startTag("", "media");
						mediaOpen = true;
						presentationTypeXML.attribute("", "name", item.mTrackName);
						// The bounds check covers the no-match case, where the index equals size;
						// the media element then has a name but no duration.
						RecordTrackItem trackItem = currentTrackItemIndex < trackItems.size() ? trackItems.get(currentTrackItemIndex) : null;
						if(trackItem != null && trackItem.mTitle.equals(currentTrackName)) {
							presentationTypeXML.attribute("", "duration", String.valueOf(trackItem.mDuration));
						}
					}
					
					// The event is written inside the current media element, and inside the open
					// section if there is one.
					writeRecordItem(presentationTypeXML, item);
				}
				
				// Finds the position just after the current track. With tracks [A, B, C] and
				// current track B, k ends at 2, so only C is written after the loop. If the
				// current track is not found, k ends at size and nothing more is written.
				int k = 0;
				for(k=0; k<trackItems.size(); k++) {
					RecordTrackItem trackItem = trackItems.get(k);
					if(trackItem != null && trackItem.mTitle.equals(currentTrackName)) {
						k++;
						break;
					}
				}
				
				// All nested elements are closed before the trailing tracks, since those are
				// written as siblings directly under courseware.
				if(penOpen) {
					presentationTypeXML.text("\n");
					presentationTypeXML.endTag("", "pen");
					penOpen = false;
				}
				
				if(laserOpen) {
					presentationTypeXML.text("\n");
					presentationTypeXML.endTag("", "laser");
					laserOpen = false;
				}
				
				if(sectionOpen) {
					presentationTypeXML.text("\n");
					presentationTypeXML.endTag("", "section");
					sectionOpen = false;
				}
				
				if(mediaOpen) {
					presentationTypeXML.text("\n");
					presentationTypeXML.endTag("", "media");
					mediaOpen = false;
				}
				
				// Each remaining track gets a media element with name and duration only, closed at
				// once.
				for(; k<trackItems.size(); k++) {
					RecordTrackItem trackItem = trackItems.get(k);
					//open one new media tag
					
					presentationTypeXML.text("\n");
					presentationTypeXML.startTag("", "media");
					mediaOpen = true;
					presentationTypeXML.attribute("", "name", trackItem.mTitle);
					presentationTypeXML.attribute("", "duration", String.valueOf(trackItem.mDuration));
					
					presentationTypeXML.text("\n");
					presentationTypeXML.endTag("", "media");
					mediaOpen = false;
				}
			}
			else {
				// With no records, the index lists each track once as an empty media element.
				if(trackItems != null && trackItems.size() > 0) {
					for(int i=0; i<trackItems.size(); i++) {
						if(mediaOpen) {
							presentationTypeXML.text("\n");
							presentationTypeXML.endTag("", "media");
							mediaOpen = false;
						}
						
						RecordTrackItem trackItem = trackItems.get(i);
						//open one new media tag
						
						presentationTypeXML.text("\n");
						presentationTypeXML.startTag("", "media");
						presentationTypeXML.attribute("", "name", trackItem.mTitle);
						presentationTypeXML.attribute("", "duration", String.valueOf(trackItem.mDuration));
						
						presentationTypeXML.endTag("", "media");
					}
				}
			}
			
			// A final close in the same innermost-first order, so courseware and presentation are
			// never closed over an open child.
			if(penOpen) {
				presentationTypeXML.text("\n");
				presentationTypeXML.endTag("", "pen");
				penOpen = false;
			}
			
			if(laserOpen) {
				presentationTypeXML.text("\n");
				presentationTypeXML.endTag("", "laser");
				laserOpen = false;
			}

			if(sectionOpen) {
				presentationTypeXML.text("\n");
				presentationTypeXML.endTag("", "section");
				sectionOpen = false;
			}
			
			if(mediaOpen) {
				presentationTypeXML.text("\n");
				presentationTypeXML.endTag("", "media");
				mediaOpen = false;
			}
			
			presentationTypeXML.text("\n");
			presentationTypeXML.endTag("", "courseware");
			
			presentationTypeXML.text("\n");
			presentationTypeXML.endTag("", "presentation");//</presentation>
			
			presentationTypeXML.text("\n");
			// Flush before reading the writer, so no buffered output is lost from the string.
			presentationTypeXML.flush();
			/**将xml内容读取到字符串中*/
			xmlString = writer.toString();
		}
		catch(IllegalArgumentException e) {
			e.printStackTrace();
			xmlString = null;
		}
		catch (IllegalStateException e) {
			e.printStackTrace();
			xmlString = null;
		}
		catch (IOException e) {
			e.printStackTrace();
			xmlString = null;
		}
		
		// An empty or failed build writes no file and leaves an existing index in place.
		if(xmlString == null || xmlString.equals("")) {
			return;
		}
		
		// The old index is deleted before the new one is written, so a failure while writing
		// leaves no index file.
		if(xmlFile.exists()) {
			xmlFile.delete();
		}
		
		try {
			FileOutputStream outStream = new FileOutputStream(xmlFile);
			try {
				// OutputStreamWriter with no charset argument encodes with the platform default
				// charset.
				OutputStreamWriter outputWriter = new OutputStreamWriter(outStream);
				outputWriter.write(xmlString);
				outputWriter.close();
			} finally {
				outStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a record's JSON payload and writes the element for its "sortid". Section types close
	 * any open section and leave a new one open. startpen opens a pen, and laser opens or joins a
	 * laser group. Most other types close pen and laser and then write one self-contained element.
	 * An unknown sortid writes nothing, and a null or empty payload is skipped.
	 */
	private void writeRecordItem(XmlSerializer presentationTypeXML, RecordItem item) throws IOException {
		if(item == null || item.mJSONString == null || item.mJSONString.equals("")) {
			return;
		}
		
		try {
			JSONObject dataObject = new JSONObject(item.mJSONString);
			String type = dataObject.getString("sortid");
			BaseUtils.logDebug("writeRecordItemByIndex", "sortid=" + type);
			
			if(type.equals("pdfpage")) {
				String sourceName = dataObject.getString("pagename");
				ArrayList<ChildInfo> children = null;
				// children is optional; when present, a malformed array throws JSONException and
				// skips this event.
				if(!dataObject.isNull("children")) {
					children = parseChildren(dataObject);
				}
				
				int direction = Integer.valueOf(dataObject.getString("direction"));
				int sectionTempId = Integer.valueOf(dataObject.getString("sectionid"));
				if(sectionTempId < 0) {
					sectionTempId = sectionCount + 1;
				}
				// The section title is the section_name string resource formatted with the id.
				String sectionTitle = context.getString(R.string.section_name, sectionTempId);
				if(penOpen) {
					presentationTypeXML.endTag("", "pen");
					penOpen = false;
				}
				
				if(laserOpen) {
					presentationTypeXML.endTag("", "laser");
					laserOpen = false;
				}
				
				// Only section types close the previous section; the other events nest inside
				// whichever section is open.
				if(sectionOpen) {
					presentationTypeXML.endTag("", "section");
					sectionOpen = false;
				}
				
				// The section is left open for the events that follow, until the next section, a
				// track change or the end of the document.
				sectionOpen = true;
				presentationTypeXML.text("\n");
				presentationTypeXML.startTag("", "section");
				presentationTypeXML.attribute("", "id", String.valueOf(sectionTempId));
				sectionCount = sectionTempId;
				sectionCount++;
				presentationTypeXML.attribute("", "type", "image");
				presentationTypeXML.attribute("", "start", String.valueOf(item.mStartTime));
				presentationTypeXML.attribute("", "end", String.valueOf(item.mEndTime));
				presentationTypeXML.attribute("", "source", sourceName);
				presentationTypeXML.attribute("", "title", sectionTitle);
				
				int rw = screenWidth;
				int rh = screenHeight;
				// Values from the event's own JSON override the constructor defaults.
				if(!dataObject.isNull("screen_width")) {
					rw = Integer.valueOf(dataObject.getString("screen_width"));
				}
				if(!dataObject.isNull("screen_height")) {
					rh = Integer.valueOf(dataObject.getString("screen_height"));
				}
				presentationTypeXML.attribute("", "screen_width", String.valueOf(rw));
				presentationTypeXML.attribute("", "screen_height", String.valueOf(rh));
				presentationTypeXML.attribute("", "direction", String.valueOf(direction));
				
				// Children are written only after every attribute, because the serializer accepts
				// no attributes once a child tag or text has been started.
				if(children != null && children.size() > 0) {
					writeChildren(presentationTypeXML, children);
				}
			}
			else if(type.equals("whiteboard") || type.equals("videothumb") || type.equals("audio")) {
				int rw = screenWidth;
				int rh = screenHeight;
				String resName = null;
				if(!dataObject.isNull("pagename")) {
					resName = dataObject.getString("pagename");
				}
				
				if(!dataObject.isNull("screen_width")) {
					rw = Integer.valueOf(dataObject.getString("screen_width"));
				}
				if(!dataObject.isNull("screen_height")) {
					rh = Integer.valueOf(dataObject.getString("screen_height"));
				}
				
				int direction = Integer.valueOf(dataObject.getString("direction"));
				
				int sectionTempId = Integer.valueOf(dataObject.getString("sectionid"));
				if(sectionTempId < 0) {
					sectionTempId = sectionCount + 1;
				}
				ArrayList<ChildInfo> children = null;
				if(!dataObject.isNull("children")) {
					children = parseChildren(dataObject);
				}
				
				String sectionTitle = context.getString(R.string.section_name, sectionTempId);
				if(penOpen) {
					presentationTypeXML.endTag("", "pen");
					penOpen = false;
				}
				
				if(laserOpen) {
					presentationTypeXML.endTag("", "laser");
					laserOpen = false;
				}
				
				if(sectionOpen) {
					presentationTypeXML.endTag("", "section");
					sectionOpen = false;
				}
				
				sectionOpen = true;
				presentationTypeXML.text("\n");
				presentationTypeXML.startTag("", "section");
				presentationTypeXML.attribute("", "id", String.valueOf(sectionTempId));
				sectionCount = sectionTempId;
				sectionCount++;
				// The type attribute repeats the sortid for these three types.
				if(type.equals("whiteboard")) {
					presentationTypeXML.attribute("", "type", "whiteboard");
				}
				else if(type.equals("videothumb")) {
					presentationTypeXML.attribute("", "type", "videothumb");
				}
				else if(type.equals("audio")) {
					presentationTypeXML.attribute("", "type", "audio");
				}
				
				presentationTypeXML.attribute("", "start", String.valueOf(item.mStartTime));
				if(resName != null) {
					presentationTypeXML.attribute("", "source", resName);
				}
				presentationTypeXML.attribute("", "screen_width", String.valueOf(rw));
				presentationTypeXML.attribute("", "screen_height", String.valueOf(rh));
				presentationTypeXML.attribute("", "title", sectionTitle);
				presentationTypeXML.attribute("", "direction", String.valueOf(direction));
				
				if(children != null && children.size() > 0) {
					writeChildren(presentationTypeXML, children);
				}
			}
			else if(type.equals("handscale")) {
				// Only the first scalepoint entry is used; an empty array throws JSONException and
				// the event is skipped.
				float factor = Float.valueOf(dataObject.getString("handscale"));
				JSONArray steps = dataObject.getJSONArray("scalepoint");
				
				float relativeX = Float.valueOf(steps.getJSONObject(0).getString("relativex"));
				float relativeY = Float.valueOf(steps.getJSONObject(0).getString("relativey"));
				
				// The section is not closed, so the handscale element nests inside the current
				// section.
				if(penOpen) {
					presentationTypeXML.endTag("", "pen");
					penOpen = false;
				}
				
				if(laserOpen) {
					presentationTypeXML.endTag("", "laser");
					laserOpen = false;
				}
				
				presentationTypeXML.text("\n");
				presentationTypeXML.startTag("", "handscale");
				presentationTypeXML.attribute("", "start", String.valueOf(item.mStartTime));
				presentationTypeXML.attribute("", "scale", String.valueOf(factor));
				presentationTypeXML.attribute("", "relativex", String.valueOf(relativeX));
				presentationTypeXML.attribute("", "relativey", String.valueOf(relativeY));
				
				presentationTypeXML.endTag("", "handscale");
			}
			else if(type.equals("startpen")) {
				if(penOpen) {
					presentationTypeXML.endTag("", "pen");
					penOpen = false;
				}
				
				if(laserOpen) {
					presentationTypeXML.endTag("", "laser");
					laserOpen = false;
				}
				
				// All three values are parsed before any tag is written, so a missing key skips
				// the event after only closing pen and laser.
				int penIndex = Integer.valueOf(dataObject.getString("penindex"));
				float penWidth = Float.valueOf(dataObject.getString("penwidth"));
				long penColor = Long.valueOf(dataObject.getString("pencolor"));
				presentationTypeXML.text("\n");
				presentationTypeXML.startTag("", "pen");
				penOpen = true;
				presentationTypeXML.attribute("", "index", String.valueOf(penIndex));
				presentationTypeXML.attribute("", "col", String.valueOf(penColor));
				presentationTypeXML.attribute("", "penwidth", String.valueOf(penWidth));
			}
			else if(type.equals("endpen")) {
				if(penOpen) {
					presentationTypeXML.text("\n");
					presentationTypeXML.endTag("", "pen");
					penOpen = false;
				}
			}
			else if(type.equals("freepen")) {
				if(penOpen) {
					JSONArray steps = dataObject.getJSONArray("freepen");
					if(steps == null || steps.length() <= 0) {
						return;
					}
					
					// The points are parsed into arrays before the action tag starts, so a bad
					// point skips the whole action instead of leaving a half-written element.
					float[] pointsX = new float[steps.length()];
					float[] pointsY = new float[steps.length()];
					for(int i=0; i<steps.length(); i++) {
						if(!steps.isNull(i)) {
							pointsX[i] = Float.valueOf(steps.getJSONObject(i).getString("relativex"));
							pointsY[i] = Float.valueOf(steps.getJSONObject(i).getString("relativey"));
						}
					}
					
					presentationTypeXML.text("\n");
					presentationTypeXML.startTag("", "action");
					presentationTypeXML.attribute("", "start", String.valueOf(item.mStartTime));
					float relativeX = 0.0f, relativeY = 0.0f;
					for(int i=0; i<steps.length(); i++) {
						if(!steps.isNull(i)) {
							relativeX = pointsX[i];
							relativeY = pointsY[i];
							// Points become numbered attributes. Three points with the middle one
							// null give relativex0, relativey0, relativex2 and relativey2, and
							// index 1 is left out.
							presentationTypeXML.attribute("", "relativex" + i, String.valueOf(relativeX));
							presentationTypeXML.attribute("", "relativey" + i, String.valueOf(relativeY));
						}
					}
					presentationTypeXML.endTag("", "action");
				}
			}
			else if(type.equals("penshow")) {
				if(penOpen) {
					presentationTypeXML.text("\n");
					presentationTypeXML.endTag("", "pen");
					penOpen = false;
				}
				
				if(laserOpen) {
					presentationTypeXML.text("\n");
					presentationTypeXML.endTag("", "laser");
					laserOpen = false;
				}
				
				int penIndex = Integer.valueOf(dataObject.getString("penindex"));
				String penShow = dataObject.getString("penshow");
				
				if(!penShow.equals("yes")) {
					presentationTypeXML.text("\n");
					presentationTypeXML.startTag("", "pen_undo");
					presentationTypeXML.attribute("", "start", String.valueOf(item.mStartTime));
					presentationTypeXML.attribute("", "penindex", String.valueOf(penIndex));
					
					presentationTypeXML.endTag("", "pen_undo");
				}
			}
			else if(type.equals("laser")) {
				if(penOpen) {
					presentationTypeXML.text("\n");
					presentationTypeXML.endTag("", "pen");
					penOpen = false;
				}
				
				// The array and the show flag are read before anything is written, so a missing
				// key skips the event before the group opens.
				JSONArray steps = dataObject.getJSONArray("laser");
				float relativeX = Float.valueOf(steps.getJSONObject(0).getString("relativex"));
				float relativeY = Float.valueOf(steps.getJSONObject(0).getString("relativey"));
				String laserShow = dataObject.getString("show");
				
				if(!laserOpen) {
					presentationTypeXML.text("\n");
					presentationTypeXML.startTag("", "laser");
					laserOpen = true;
				}
				
				presentationTypeXML.text("\n");
				presentationTypeXML.startTag("", "action");
				presentationTypeXML.attribute("", "start", String.valueOf(item.mStartTime));
				presentationTypeXML.attribute("", "relativex", String.valueOf(relativeX));
				presentationTypeXML.attribute("", "relativey", String.valueOf(relativeY));
				presentationTypeXML.endTag("", "action");
				
				if(laserShow.equals("no")) {
					if(laserOpen) {
						presentationTypeXML.text("\n");
						presentationTypeXML.endTag("", "laser");
						laserOpen = false;
					}
				}
			}
			else if(type.equals("penclear")) {
				if(penOpen) {
					presentationTypeXML.endTag("", "pen");
					penOpen = false;
				}
				
				if(laserOpen) {
					presentationTypeXML.endTag("", "laser");
					laserOpen = false;
				}
				
				presentationTypeXML.text("\n");
				presentationTypeXML.startTag("", "pen_clear");
				presentationTypeXML.attribute("", "start", String.valueOf(item.mStartTime));
				
				presentationTypeXML.endTag("", "pen_clear");
			}
			else if(type.equals("video_play")) {
				if(penOpen) {
					presentationTypeXML.endTag("", "pen");
					penOpen = false;
				}
				
				if(laserOpen) {
					presentationTypeXML.endTag("", "laser");
					laserOpen = false;
				}
				
				String name = dataObject.getString("video_path");
				
				presentationTypeXML.text("\n");
				presentationTypeXML.startTag("", "video_play");
				presentationTypeXML.attribute("", "start", String.valueOf(item.mStartTime));
				
				presentationTypeXML.attribute("", "video_path", name);
				// video_position is optional and is written only when present and non-null.
				if(!dataObject.isNull("video_position")) {
					name = dataObject.getString("video_position");
					presentationTypeXML.attribute("", "video_position", name);
				}
				presentationTypeXML.endTag("", "video_play");
			}
			else if(type.equals("videostop")) {
				if(penOpen) {
					presentationTypeXML.endTag("", "pen");
					penOpen = false;
				}
				
				if(laserOpen) {
					presentationTypeXML.endTag("", "laser");
					laserOpen = false;
				}
				
				presentationTypeXML.text("\n");
				presentationTypeXML.startTag("", "videostop");
				presentationTypeXML.attribute("", "start", String.valueOf(item.mStartTime));
				presentationTypeXML.endTag("", "videostop");
			}
			else if(type.equals("videopause")) {
				if(penOpen) {
					presentationTypeXML.endTag("", "pen");
					penOpen = false;
				}
				
				if(laserOpen) {
					presentationTypeXML.endTag("", "laser");
					laserOpen = false;
				}
				
				presentationTypeXML.text("\n");
				presentationTypeXML.startTag("", "videopause");
				presentationTypeXML.attribute("", "start", String.valueOf(item.mStartTime));
				presentationTypeXML.endTag("", "videopause");
			}else if(type.equals("audio_play")) {
				if(penOpen) {
					presentationTypeXML.endTag("", "pen");
					penOpen = false;
				}
				
				if(laserOpen) {
					presentationTypeXML.endTag("", "laser");
					laserOpen = false;
				}
				
				String name = dataObject.getString("audio_path");
				
				presentationTypeXML.text("\n");
				presentationTypeXML.startTag("", "audio_play");
				presentationTypeXML.attribute("", "start", String.valueOf(item.mStartTime));
				
				presentationTypeXML.attribute("", "audio_path", name);
				// audio_position is optional, handled in the same way as video_position.
				if(!dataObject.isNull("audio_position")) {
					name = dataObject.getString("audio_position");
					presentationTypeXML.attribute("", "audio_position", name);
				}
				presentationTypeXML.endTag("", "audio_play");
			}
			else if(type.equals("audiostop")) {
				if(penOpen) {
					presentationTypeXML.endTag("", "pen");
					penOpen = false;
				}
				
				if(laserOpen) {
					presentationTypeXML.endTag("", "laser");
					laserOpen = false;
				}
				
				presentationTypeXML.text("\n");
				presentationTypeXML.startTag("", "audiostop");
				presentationTypeXML.attribute("", "start", String.valueOf(item.mStartTime));
				presentationTypeXML.endTag("", "audiostop");
			}
			else if(type.equals("audiopause")) {
				if(penOpen) {
					presentationTypeXML.endTag("", "pen");
					penOpen = false;
				}
				
				if(laserOpen) {
					presentationTypeXML.endTag("", "laser");
					laserOpen = false;
				}
				
				presentationTypeXML.text("\n");
				presentationTypeXML.startTag("", "audiopause");
				presentationTypeXML.attribute("", "start", String.valueOf(item.mStartTime));
				presentationTypeXML.endTag("", "audiopause");
			}
			else if(type.equals("newchild")) {
				if(penOpen) {
					presentationTypeXML.endTag("", "pen");
					penOpen = false;
				}
				
				if(laserOpen) {
					presentationTypeXML.endTag("", "laser");
					laserOpen = false;
				}
				
				String childType = dataObject.getString("childtype");
				int childId = dataObject.getInt("id");
				String childContent = dataObject.getString("content");
				double childLeft = dataObject.getDouble("left");
				double childTop = dataObject.getDouble("top");
				double childRight = dataObject.getDouble("right");
				double childBottom = dataObject.getDouble("bottom");
				double childRotate = dataObject.getDouble("rotate");
				
				presentationTypeXML.text("\n");
				presentationTypeXML.startTag("", "newchild");
				presentationTypeXML.attribute("", "start", String.valueOf(item.mStartTime));
				
				presentationTypeXML.attribute("", "childtype", childType);
				presentationTypeXML.attribute("", "id", String.valueOf(childId));
				presentationTypeXML.attribute("", "content", childContent);
				presentationTypeXML.attribute("", "left", String.valueOf(childLeft));
				presentationTypeXML.attribute("", "top", String.valueOf(childTop));
				presentationTypeXML.attribute("", "right", String.valueOf(childRight));
				presentationTypeXML.attribute("", "bottom", String.valueOf(childBottom));
				presentationTypeXML.attribute("", "rotate", String.valueOf(childRotate));

				presentationTypeXML.endTag("", "newchild");
			}
			else if(type.equals("childPosChange")) {
				if(penOpen) {
					presentationTypeXML.endTag("", "pen");
					penOpen = false;
				}
				
				if(laserOpen) {
					presentationTypeXML.endTag("", "laser");
					laserOpen = false;
				}
				
				// The id key here is childId, not the id used by newchild.
				int childId = dataObject.getInt("childId");
				double childLeft = dataObject.getDouble("left");
				double childTop = dataObject.getDouble("top");
				double childRight = dataObject.getDouble("right");
				double childBottom = dataObject.getDouble("bottom");
				double childRotate = dataObject.getDouble("rotate");
				
				presentationTypeXML.text("\n");
				presentationTypeXML.startTag("", "childPosChange");
				presentationTypeXML.attribute("", "start", String.valueOf(item.mStartTime));
				
				presentationTypeXML.attribute("", "childId", String.valueOf(childId));				
				presentationTypeXML.attribute("", "left", String.valueOf(childLeft));
				presentationTypeXML.attribute("", "top", String.valueOf(childTop));
				presentationTypeXML.attribute("", "right", String.valueOf(childRight));
				presentationTypeXML.attribute("", "bottom", String.valueOf(childBottom));
				presentationTypeXML.attribute("", "rotate", String.valueOf(childRotate));

				presentationTypeXML.endTag("", "childPosChange");
			}
			else if(type.equals("childDelete")) {
				if(penOpen) {
					presentationTypeXML.endTag("", "pen");
					penOpen = false;
				}
				
				if(laserOpen) {
					presentationTypeXML.endTag("", "laser");
					laserOpen = false;
				}
				
				int childId = dataObject.getInt("childId");
				
				presentationTypeXML.text("\n");
				presentationTypeXML.startTag("", "childDelete");
				presentationTypeXML.attribute("", "start", String.valueOf(item.mStartTime));
				
				presentationTypeXML.attribute("", "childId", String.valueOf(childId));				

				presentationTypeXML.endTag("", "childDelete");
			}
		}
		catch(JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes one child element per entry inside the section just opened by the caller; it must run
	 * before that section receives any other content.
	 */
	private void writeChildren(XmlSerializer presentationTypeXML, ArrayList<ChildInfo> children) throws IOException {
		if(children == null || children.size() <= 0) {
			return;
		}
		
		for(int i=0; i<children.size(); i++) {
			ChildInfo child = children.get(i);
			
			presentationTypeXML.text("\n");
			presentationTypeXML.startTag("", "child");
			
			presentationTypeXML.attribute("", "childtype", child.content);
			presentationTypeXML.attribute("", "id", String.valueOf(child.type));
			presentationTypeXML.attribute("", "content", child.cacheFolder);
			presentationTypeXML.attribute("", "left", String.valueOf(child.fullRect.left));
			presentationTypeXML.attribute("", "top", String.valueOf(child.fullRect.top));
			presentationTypeXML.attribute("", "right", String.valueOf(child.fullRect.right));
			presentationTypeXML.attribute("", "bottom", String.valueOf(child.fullRect.bottom));
			presentationTypeXML.attribute("", "rotate", String.valueOf(child.degree));

			presentationTypeXML.endTag("", "child");
		}
	}

	/**
	 * Clears per-build state so the same builder can write another index. The context, directory,
	 * title and screen size are kept.
	 */
	public void reset() {
		recordItems = null;
		trackItems = null;
		currentTrackName = null;
		lastTrackIndex = -1;
		
		mediaOpen = false;
		sectionOpen = false;
		penOpen = false;
		laserOpen = false;
		sectionCount = 0;
	}

	/**
	 * Entry point. Nothing is written unless trackItems is non-empty, so records alone never
	 * produce a file. reset runs either way, leaving the builder ready for another call.
	 */
	public void writeCourseIndex(String title, ArrayList<RecordItem> recordItems, ArrayList<RecordTrackItem> trackItems, long totalTime, String knowledge, String description) {
		this.recordItems = recordItems;
		this.trackItems = trackItems;
		
		this.knowledge = knowledge;
		this.description = description;
		
		if(this.trackItems != null && this.trackItems.size() > 0) {
			writeCourseXml(title, recordItems, trackItems, totalTime);
		}
		
		reset();
	}

	public String getDirectory() {
		return directory;
	}
}
