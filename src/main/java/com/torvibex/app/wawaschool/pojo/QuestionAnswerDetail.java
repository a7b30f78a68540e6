package com.torvibex.app.wawaschool.pojo;

import java.util.List;

/**
 * Public fields with no accessors. IsSolve defaults to false, and the references default to null.
 */
public class QuestionAnswerDetail {
    /**
     * "Id": 展示Id
     * "Title": 标题
     * "Item": 标题详细内容
     * "ItemList": 答案项列表
     * "IsSolve": 此问题是否已解决
     * "SchoolId": 对应机构Id
     */

    public String Id, Title, SchoolId;
    public boolean IsSolve;
    public ItemClass Item;
    /**
     * ItemList stays null until assigned, so callers must check it before iterating.
     */
    public List<ItemClass> ItemList;
}
