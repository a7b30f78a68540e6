package com.torvibex.app.wawaschool.pojo;

/**
 * A member of a conversation list (MemberList). No screen reads its fields yet.
 */
public class UserBasicInfo {
}
