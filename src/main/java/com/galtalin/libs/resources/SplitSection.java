/*
 * Holds one output section of a split: its output directory, record and track lists, matching
 * page, PDF name, audio start and end points and total duration, all filled in by SectionSplitter.
 */
package com.galtalin.libs.resources;

import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.data.RecorderUtils;

import java.util.ArrayList;

/**
 * 切割后的一个片段
 */
public class SplitSection {
    public SplitSection(final SectionSplitter owner) {
        this.owner = owner;
        // Audio is cut by default; splitSections turns this off only when there is exactly one
        // logical section, and writeSections then skips all audio handling.
        this.cutAudio = true;
        this.records = null;
        this.tracks = null;
        this.page = null;
        this.pdfName = null;
        this.dir = null;
    }
    //-----------------------------------------------------------------------
    final SectionSplitter owner;
    public String dir;                          // 所属的输出的根目录，会加上(Pdf, Audio)等之一起使用
    public ArrayList<RecorderUtils.RecordItem> records;          // 此片段所包含的操作记录
    public ArrayList<RecorderUtils.RecordTrackItem> tracks;      // 此片段所包含的音频文件
    public PageInfo page;                       // 片段对应的页面信息
    public String pdfName;                      // PDF 文件名，此文件在 Pdf 目录下
    /**
     * Sum of the section's track durations, set by renderSections.
     */
    public long duration;                       // 总时长
    //---切片之后的信息---
    int recordIndex;                            // 在原始记录中的开始索引
    boolean cutAudio;                           // 是否要切割音频

    AudioSegment audioStart;
    AudioSegment audioEnd;
}
