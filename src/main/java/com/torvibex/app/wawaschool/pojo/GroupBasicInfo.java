package com.torvibex.app.wawaschool.pojo;

/**
 * A chat group of a conversation list (GroupList). No screen reads its fields yet.
 */
public class GroupBasicInfo {
}
