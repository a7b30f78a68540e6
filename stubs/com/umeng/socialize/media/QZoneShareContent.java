/*
 * Stand-in for the umeng share SDK: a share to QZone.
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
