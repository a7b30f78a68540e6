/*
 * Serializable upload options; the fragment's onClick fills only mSchoolId.
 */
package com.torvibex.app.wawaschool.pushmessage.catagory;

import java.io.Serializable;

public class AssignmentMoreFragment$LongTermHomeworkUploadParams implements Serializable {
    public String mContent;
    public String mSchoolId;
    public String mTitle;
}
