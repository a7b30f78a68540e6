/*
 * Wraps the contacts reply: ModelResult carries the model, and the model's single list field holds
 * the PersonalContacts entries.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.Model;
import com.torvibex.app.wawaschool.net.library.ModelResult;
import java.util.List;

/**
 * The member's personal contacts, in the model's PersonalMailListList.
 */
public class PersonalContactsListResult extends ModelResult<PersonalContactsListResult.PersonalContactsListModel> {

	public static class PersonalContactsListModel extends Model {
		private List<PersonalContacts> PersonalMailListList;

		/**
		 * Returns the stored list itself, not a copy, and null if it was never set.
		 */
		public List<PersonalContacts> getPersonalMailListList() {
			return PersonalMailListList;
		}

		public void setPersonalMailListList(List<PersonalContacts> personalMailListList) {
			PersonalMailListList = personalMailListList;
		}
	}
}
