package com.torvibex.app.wawaschool.pojo;

/**
 * An attachment of a homework, note or share: CType is its kind (5 a whiteboard course), CUrl the
 * packed file, XmlUrl its page index, CPicUrl its picture, CNo its place and IsRes whether it is a
 * resource.
 */
public class DocContentClass {
	public String Id, CUrl, XmlUrl, CPicUrl, CText;
	public int CNo, CType;
	public boolean IsRes;
}
