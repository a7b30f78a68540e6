/*
 * Holds an ID, a name and a list of level strings. The fields are package-private, so same-package
 * code can skip the accessors. The list getter returns the stored reference.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class TypeName {
	String Id;
	
	String Name;
	
	List<String> Level_list ;

	public String getId() {
		return Id;
	}

	public List<String> getLevel_list() {
		return Level_list;
	}

	public String getName() {
		return Name;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setLevel_list(List<String> level_list) {
		Level_list = level_list;
	}

	public void setName(String name) {
		Name = name;
	}
	
	
	
	

}
