/*
 * Public-field holder for a message: id, school id, one item and an item list.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class MessageDetail {
public String Id;
public List<ItemClass> ItemList;
public ItemClass Item;
public String SchoolId;
}
