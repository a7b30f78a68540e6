/*
 * Shared int codes for the two homework types; fields declared in an interface are implicitly
 * public static final.
 */
package com.torvibex.app.wawaschool.pojo;

public interface HomeworkType {

    int HOMEWORK_TYPE_TODAY = 3;//今日消息

    int HOMEWORK_TYPE_LONGTERM = 7;//长期消息
}
