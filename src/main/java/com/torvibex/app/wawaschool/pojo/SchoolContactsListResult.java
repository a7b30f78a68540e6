/*
 * Types a ModelResult whose model, SchoolContactsListModel, is a Model subclass carrying a list of
 * SchoolContacts under SchoolList.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.Model;
import com.torvibex.app.wawaschool.net.library.ModelResult;

import java.util.List;

public class SchoolContactsListResult extends ModelResult<SchoolContactsListResult.SchoolContactsListModel> {

    public static class SchoolContactsListModel extends Model {
        /**
         * Null until set; the getter returns this same list, not a copy.
         */
        private List<SchoolContacts> SchoolList;

        public List<SchoolContacts> getSchoolList() {
            return SchoolList;
        }

        public void setSchoolList(List<SchoolContacts> schoolList) {
            SchoolList = schoolList;
        }
    }
}
