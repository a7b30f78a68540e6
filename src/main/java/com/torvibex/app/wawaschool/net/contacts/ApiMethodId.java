/*
 * Integer ids that name each contacts-area network operation; a caller puts one into
 * NetApiParam.mApiMethodId to choose what the request does. Ids from 100 cover class and family
 * contacts, syllabus and catalogue lists and school comments; ids from 200 cover personal
 * contacts, friend requests, school search and conversation lists. All are at least 1, so they
 * pass the check in ContactsNetApi.request.
 */
package com.torvibex.app.wawaschool.net.contacts;

/**
 * 接口id配置
 *
 */
public interface ApiMethodId {
    int GET_CLASS_CONTACTS = 100;
    int GET_CLASS_CONTACTS_MEMEBERS = 101;
    int GET_CLASS_CONTACTS_MEMEBER_DETAIL = 102;
    int GET_CLASS_CONTACTS_2D_CODE = 103;
    int GET_CLASS_CONTACTS_APPROVAL_LIST = 104;
    int CLASS_CONTACTS_APPROVAL_OPERATE = 105;
    int CLASS_CONTACTS_APPROVAL_DELETE = 106;
    int CLASS_CONTACTS_ADD_FRIEND = 107;
    int SEARCH_CLASS_CONTACTS = 108;
    int SEARCH_PERSONAL_CONTACTS = 109;
    int SUBSCRIPTION_GET_SCHOOL_ADVISORY_COMMENTS = 110;
    int SUBSCRIPTION_COMMIT_SCHOOL_ADVISORY_COMMENT = 111;
    int GET_SYLLABUS_LIST = 112;
    int GET_SYLLABUS_TYPE_LIST = 113;
    int GET_CATALOG_LIST = 114;
    int GET_FAMILY_CONTACTS = 115;

    int GET_CATALOG_COURSE_LIST = 117;

    int GET_SCHOOL_SYLLABUS_TYPE_LIST = 118;
    int SEARCH_CATALOG_LIST = 119;

    //个人联系人
    int GET_PERSONAL_CONTACTS = 200;
    int GET_PERSONAL_CONTACTS_NEW_FRIEND_COUNT = 201;
    int GET_PERSONAL_CONTACTS_NEW_FRIEND_LIST = 202;
    int GET_PERSONAL_CONTACTS_PERSON_DETAIL = 203;
    int PERSONAL_CONTACTS_DELETE_FRIEND = 204;
    int PERSONAL_CONTACTS_MODIFY_NOTE_NAME = 205;
    int PERSONAL_CONTACTS_APPROVAL_OPERATE = 206;
    int PERSONAL_CONTACTS_APPROVAL_REFUSE = 207;
    int PERSONAL_CONTACTS_SEARCH_NEW_FRIEND = 208;

    int CLASS_CONTACTS_SEARCH_SCHOOL = 209;

    //个人消息，查询一组会话
    int GET_CHAT_CONVERSATION_INFO_LIST = 210;

    /**
     * Takes 116, the gap between 115 and 117; ids must stay unique, or two operations could not be
     * told apart.
     */
    int PUBLISH_RESOURCE = 116;
}
