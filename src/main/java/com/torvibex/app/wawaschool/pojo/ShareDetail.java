package com.torvibex.app.wawaschool.pojo;

import java.util.List;

/**
 * Public fields with no accessors. ContentList stays null until assigned.
 */
public class ShareDetail {
    /**
     * "Id": "答案Id"
     * "MemberId": "提问人MemberId"
     * "Content": "答案内容"
     * "Title": "答案标题"
     * "CreatedTime": "提问时间"
     * "ContentList": "内容列表"
     * "RealName": "提问人名称"
     * "HeaderPic": "提问人头像"
     */

    public String Id, MemberId, Content, Title, CreatedTime, RealName, HeaderPic;
    public List<DocContentClass> ContentList;
}
