/*
 * Holds one shared array of seven resource type name strings.
 */
package com.galtalin.client.pojo;

/**
 * 资源类型定义
 */
public class ResourceTypes {
    public static final String[] typeNames = { "calnolix", "audiobook", "torvibex", "CourseSlide", "Course","wawa","lqlesson" };
}
