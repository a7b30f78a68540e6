/*
 * Reads and writes pen strokes as XML. During SAX parsing, each paintinfo element starts a new
 * stroke in the SlideDocument, and each data element appends a point to the last stroke, so points
 * must follow their paintinfo. Writing emits paintView, then draws, then one draw per stroke
 * holding its paintinfo and a datas list of points, with newline text between tags. An instance
 * also collects strokes while drawing, through startStroke and addPoint.
 */
package com.calnolix.apps.base.draw;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.calnolix.apps.base.SlideDocument;

import org.xml.sax.Attributes;
import org.xmlpull.v1.XmlSerializer;

public class DrawXmlCodec
{
	public static final String TAG = DrawXmlCodec.class.getSimpleName();
	/**
	 * Strokes recorded by this instance; startStroke appends here, and setStrokes swaps the whole
	 * list.
	 */
	List<DrawStroke> strokes = new ArrayList<DrawStroke>();
	/**
	 * Stroke that receives addPoint calls; it is null until the first startStroke, and points
	 * added before then are dropped.
	 */
	DrawStroke currentStroke;

	/**
	 * A missing or malformed color, size, mode, x or y attribute makes the number parsing throw.
	 * Other element names, including the draw wrappers, are ignored. Points get time 0 because
	 * times are not written.
	 */
	public static void parseStartElement(SlideDocument document, String name,
			Attributes attributes)
	{
		if (document != null)
		{
			if ("paintinfo".equals(name))
			{
				DrawStroke stroke = new DrawStroke();
				if (document.strokes == null)
				{
					document.strokes = new ArrayList<DrawStroke>();
				}
				int color = Integer.valueOf(attributes.getValue("color"));
				float size = Float.valueOf(attributes.getValue("size"));
				int mode = Integer.valueOf(attributes.getValue("mode"));
				PaintInfo pi = new PaintInfo(color, size, mode);
				stroke.setPaintInfo(pi);
				document.strokes.add(stroke);
			}
			else if ("data".equals(name))
			{
				// A data element before any paintinfo has no stroke to join and is skipped.
				if (document.strokes != null && document.strokes.size() > 0)
				{
					DrawStroke stroke = document.strokes.get(document.strokes.size() - 1);
					float x = Float.valueOf(attributes.getValue("x"));
					float y = Float.valueOf(attributes.getValue("y"));						
					stroke.addPoint(x, y, 0);
				}
			}
		}
	}

	/**
	 * Only color, size, mode and point x and y are written; the stroke label and point times are
	 * not stored.
	 */
	private static void writeStroke(XmlSerializer serializer,
			DrawStroke stroke) throws IOException
	{
		serializer.startTag(null, "draw");
		serializer.text("\n");
		writeStrokePaintInfo(serializer, stroke);
		writePoints(serializer, stroke);
		serializer.endTag(null, "draw");
		serializer.text("\n");
	}

	private static void writePaintInfo(XmlSerializer serializer,
			PaintInfo paintInfo) throws IOException
	{
		serializer.startTag(null, "paintinfo");
		serializer.attribute(null, "color", String.valueOf(paintInfo.color));
		serializer.attribute(null, "size", String.valueOf(paintInfo.size));
		serializer.attribute(null, "mode", String.valueOf(paintInfo.mode));
		serializer.endTag(null, "paintinfo");
		serializer.text("\n");
	}

	private static void writePoint(XmlSerializer serializer, StrokePoint point)
			throws IOException
	{
		serializer.startTag(null, "data");
		serializer.attribute(null, "x", String.valueOf(point.x));
		serializer.attribute(null, "y", String.valueOf(point.y));
		serializer.endTag(null, "data");
		serializer.text("\n");
	}

	/**
	 * An empty list still writes empty paintView and draws elements.
	 */
	public static void writeDrawList(XmlSerializer serializer,
			List<DrawStroke> list) throws IOException
	{
		writePaintView(serializer, list);
		serializer.flush();
	}

	private static void writeStrokePaintInfo(XmlSerializer serializer,
			DrawStroke stroke) throws IOException
	{
		writePaintInfo(serializer, stroke.getPaintInfo());
	}

	private static void writePaintView(XmlSerializer serializer,
			List<DrawStroke> list) throws IOException
	{
		serializer.text("\n");
		serializer.startTag(null, "paintView");
		serializer.text("\n");
		writeStrokes(serializer, list);
		serializer.endTag(null, "paintView");
		serializer.text("\n");
	}

	private static void writePoints(XmlSerializer serializer, DrawStroke stroke)
			throws IOException
	{
		serializer.startTag(null, "datas");
		serializer.text("\n");
		for (int i = 0; i < stroke.getPoints().size(); i++)
		{
			StrokePoint point = stroke.getPoints().get(i);
			writePoint(serializer, point);
		}
		serializer.endTag(null, "datas");
		serializer.text("\n");
	}

	private static void writeStrokes(XmlSerializer serializer,
			List<DrawStroke> list) throws IOException
	{
		serializer.startTag(null, "draws");
		serializer.text("\n");
		for (int i = 0; i < list.size(); i++)
		{
			DrawStroke stroke = list.get(i);
			writeStroke(serializer, stroke);
		}
		serializer.endTag(null, "draws");
		serializer.text("\n");
	}

	public List<DrawStroke> getStrokes()
	{
		return strokes;
	}

	public void addPoint(float x, float y, long time)
	{

		if (currentStroke != null)
		{
			currentStroke.addPoint(x, y, time);
		}
	}

	/**
	 * Keeps the given PaintInfo object itself and makes the new stroke the target of addPoint.
	 */
	public void startStroke(PaintInfo paintInfo)
	{
		DrawStroke stroke = new DrawStroke();
		stroke.setPaintInfo(paintInfo);
		this.strokes.add(stroke);
		currentStroke = stroke;
	}

	public void setStrokes(List<DrawStroke> strokes)
	{
		this.strokes = strokes;
	}
}
