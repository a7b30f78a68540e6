/*
 * Stand-in for the umeng share SDK: the share session a listener is told about; the stand-in has none.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
