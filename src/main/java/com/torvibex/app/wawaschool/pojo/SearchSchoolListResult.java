/*
 * Types a ModelResult whose model, SearchSchoolListModel, is a Model subclass carrying a list of
 * SearchSchoolInfo under SchoolList.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.Model;
import com.torvibex.app.wawaschool.net.library.ModelResult;

import java.util.List;

public class SearchSchoolListResult extends ModelResult<SearchSchoolListResult.SearchSchoolListModel> {

    public static class SearchSchoolListModel extends Model {
        /**
         * Null until set; the getter returns this same list, not a copy.
         */
        private List<SearchSchoolInfo> SchoolList;

        public List<SearchSchoolInfo> getSchoolList() {
            return SchoolList;
        }

        public void setSchoolList(List<SearchSchoolInfo> schoolList) {
            SchoolList = schoolList;
        }

    }
}
