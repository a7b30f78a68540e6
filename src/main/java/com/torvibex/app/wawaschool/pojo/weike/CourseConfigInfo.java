/*
 * Plain data holder for one course configuration entry: an integer type, a numeric level, a string
 * value and an integer id. Each is read and written through its own getter and setter, with no
 * checks on the values.
 */
package com.torvibex.app.wawaschool.pojo.weike;

/**
 * 课程的相关配置的实体类
 */
public class CourseConfigInfo{

    private int configType;
    private double level;
    private String configValue;
    private int id;
    public int getConfigType() {
        return configType;
    }

    public String getConfigValue() {
        return configValue;
    }

    public int getId() {
        return id;
    }

    public double getLevel() {
        return level;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(double level) {
        this.level = level;
    }
}
