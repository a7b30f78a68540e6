/*
 * Wraps a response whose model, SyllabusTypeListModel, carries a single list of SyllabusType
 * entries named ScreeningList. The getter returns the stored list reference itself, which stays
 * null until the setter fills it.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.net.library.Model;
import com.torvibex.app.wawaschool.net.library.ModelResult;

import java.util.List;

/**
 * 常用类型列表
 */
public class SyllabusTypeListResult extends ModelResult<SyllabusTypeListResult.SyllabusTypeListModel> {

    public static class SyllabusTypeListModel extends Model {

        private List<SyllabusType> ScreeningList;

        public List<SyllabusType> getScreeningList() {
            return ScreeningList;
        }

        public void setScreeningList(List<SyllabusType> screeningList) {
            ScreeningList = screeningList;
        }
    }
}
