/*
 * Tree node for a catalog: each Catalog has an id, a name and a list of child Catalog nodes.
 * Children stays null until it is set, so code that walks the tree must check for null.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class Catalog {
    String Id;
    String Name;
    List<Catalog> Children;

    public List<Catalog> getChildren() {
        return Children;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public void setChildren(List<Catalog> children) {
        Children = children;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }
}
