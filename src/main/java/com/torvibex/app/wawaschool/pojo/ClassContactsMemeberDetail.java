package com.torvibex.app.wawaschool.pojo;

/**
 * One entry of a class member's PersonalList (ClassMailListDetail/LoadPersonalDetails). No
 * screen reads its fields yet.
 */
public class ClassContactsMemeberDetail {
}
