/*
 * Holds a group list and a member list side by side. The setters keep the passed list references,
 * and both getters return null until they are set.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class ConversationInfoList {
    List<GroupBasicInfo> GroupList;
    List<UserBasicInfo> MemberList;

    public List<GroupBasicInfo> getGroupList() {
        return GroupList;
    }

    public List<UserBasicInfo> getMemberList() {
        return MemberList;
    }

    public void setGroupList(List<GroupBasicInfo> groupList) {
        GroupList = groupList;
    }

    public void setMemberList(List<UserBasicInfo> memberList) {
        MemberList = memberList;
    }

}
