/*
 * Pairs a member id and a role string with a list of EnjoyMindClass entries.
 */
package com.torvibex.app.wawaschool.pojo;

import java.util.List;

public class EnjoyMindList {

    public String MemberId;
    public String Role;
    public List<EnjoyMindClass> EnjoyMindList;
}
