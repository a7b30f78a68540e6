/*
 * Final holder class that declares no constants or other members.
 */
package com.galtalin.libs.videorecorder;

public final class AttrIds {
}
