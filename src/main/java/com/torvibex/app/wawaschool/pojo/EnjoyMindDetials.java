/*
 * Holds a title and an id, with a list of ShareItem entries plus a single ShareItem.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class EnjoyMindDetials {


    public String Title;
    public String Id;
    public List<ShareItem> ItemList;
    public ShareItem Item;
}
