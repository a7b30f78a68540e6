/*
 * Holds a resource's id, title, time, two URL strings and a selection flag, and can reduce itself
 * to a ResClass that keeps only the id and, as its name, the title. The flag is a primitive, so it
 * starts false, while the strings start null.
 */
package com.torvibex.app.wawaschool.pojo;

public class ResourceClass {
	private String Id, SuoLueTuUrl, Title, Time, Url;
	private boolean IsSelected;

	public String getId() {
		return Id;
	}

	public boolean getIsSelected() {
		return IsSelected;
	}

	public String getSuoLueTuUrl() {
		return SuoLueTuUrl;
	}

	public String getTime() {
		return Time;
	}

	public String getTitle() {
		return Title;
	}

	public String getUrl() {
		return Url;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setIsSelected(boolean isSelected) {
		IsSelected = isSelected;
	}

	public void setSuoLueTuUrl(String suoLueTuUrl) {
		SuoLueTuUrl = suoLueTuUrl;
	}

	public void setTime(String time) {
		Time = time;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setUrl(String url) {
		Url = url;
	}

    /**
     * Copies the current Id and Title into a new ResClass, so later setter calls on this object do
     * not reach it.
     */
    public ResClass toResClass(){
        return new ResClass(this.Id, this.Title);
    }

    public static class ResClass {
        private String Id;
        private String Name;

        /**
         * Leaves Id and Name null until the setters fill them.
         */
        public ResClass(){
        }

        public ResClass(String id, String name){
            this.Id = id;
            this.Name = name;
        }

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setName(String name) {
            Name = name;
        }
    }
}
