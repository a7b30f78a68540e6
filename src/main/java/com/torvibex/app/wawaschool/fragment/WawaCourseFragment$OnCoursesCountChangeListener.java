package com.torvibex.app.wawaschool.fragment;

/**
 * Host activities implement this; WawaCourseFragment casts its activity to it in onAttach.
 */
public interface WawaCourseFragment$OnCoursesCountChangeListener {

        public abstract void onCoursesCountChange(int count);
    }
