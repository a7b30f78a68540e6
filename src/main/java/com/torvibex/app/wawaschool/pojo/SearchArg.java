/*
 * Pairs a title with a type id; the two-argument constructor sets both, while the empty one leaves
 * them null for the setters.
 */
package com.torvibex.app.wawaschool.pojo;

public class SearchArg {
    private String Title;
    private String TypeId;

    public SearchArg(){

    }

    public SearchArg(String title, String typeId){
        this.Title = title;
        this.TypeId = typeId;
    }

    public String getTitle() {
        return Title;
    }

    public String getTypeId() {
        return TypeId;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }
}
