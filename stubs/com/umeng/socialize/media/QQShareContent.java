/*
 * Stand-in for the umeng share SDK: a share to QQ.
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
