/*
 * Holds an audio file path and a millisecond offset in it; SectionSplitter uses a pair as a
 * section's start and end, with -1 meaning the file end.
 */
package com.galtalin.libs.resources;

/**
 * 音频片段
 */
public class AudioSegment {
    public AudioSegment(final SectionSplitter owner, final String path, final long offset) {
        this.owner = owner;
        this.path = path;
        this.offset = offset;
    }
    //-----------------------------------------------------------------------
    final SectionSplitter owner;
    String path;                // Audio 目录下的音频文件路径
    long offset;                // 音频偏移量，毫秒
}
