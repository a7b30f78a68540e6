/*
 * Splits an unpacked one-key-restore recording directory into several smaller directories, one per
 * logical section. The constructor fixes the input and output paths, and startSplit launches a
 * SplitTask that calls buildSectionData, splitSections, createSectionDirs, writeSections and
 * renderSections in that order, each step working on the sections field the previous one left
 * behind. buildSectionData picks the records that open a section and computes their times.
 * splitSections turns those into SplitSection objects holding record and track copies and audio
 * start and end points. writeSections cuts or copies audio, PDF, video and page files and shifts
 * record times, and renderSections writes the course and page index files; getSections returns
 * null until the background task has assigned the list.
 */
package com.galtalin.libs.resources;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.courseindex.CourseIndexBuilder;
import com.calnolix.apps.iemaker.base.courseindex.PageIndexWriter;
import com.calnolix.apps.iemaker.base.data.RecorderUtils;
import com.calnolix.apps.iemaker.base.data.SectionData;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderData;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个类用来把一个一键还原的目录进行切割，把原目录的Audio、Pdf等一些子目录复制到指定的输出目录下
 * 也就是这个目录经过切割分成好多个这种目录了
 */
public class SectionSplitter {

    /**
     * Normalizes both paths: baseDir loses a trailing separator so later baseDir + "/Audio/" joins
     * give one slash, and outputRoot gains one so it can be concatenated directly. Example:
     * bakFilePath "/sd/x/" and outputRoot "/sd/out" give baseName "x" and outputDir "/sd/out/x-"
     * followed by the current millisecond count.
     */
    public SectionSplitter(Activity activity,
                           String outputRoot,
                           String bakFilePath,
                           Handler handler,
                           ArrayList<RecorderUtils.RecordItem> recordItems,
                           ArrayList<RecorderUtils.RecordTrackItem> trackItems,
                           ArrayList<PageInfo> pages) {
        this.activity = activity;

        this.baseDir = bakFilePath;
        if (this.baseDir.endsWith(File.separator)) {
            this.baseDir = this.baseDir.substring ( 0, this.baseDir.length() - 1);
        }

        this.handler = handler;
        this.recordItems = recordItems;
        this.trackItems = trackItems;
        this.pages = pages;

        this.outputRoot = outputRoot;
        if (!this.outputRoot.endsWith(File.separator)) {
            this.outputRoot += File.separator;
        }

        baseName = (new File(this.baseDir)).getName(); //将文件名称提取出来
        //每次分割都会生成一个新的输出目录
        outputDir = this.outputRoot + baseName + "-" + System.currentTimeMillis(); //加上了时间戳，这样就可以在重复分割或者并行分割的时候避免冲突了
    }

    public String getOutputDir() {
        return outputDir;
    }

    //开启分割线程
    public void startSplit() {
        // Requests cancellation of any earlier task and drops its reference before a new task is
        // created.
        if (task != null) {
            task.cancel(true);
            task = null;
        }

        // Cleared so callers see null until the new task assigns a result.
        sections = null;
        task = new SplitTask(this, recordItems, trackItems, pages);
        // execute runs onPreExecute on the calling thread, so startSplit has to be called from the
        // UI thread where the progress dialog is shown.
        task.execute(new Void[0]);
    }

    public ArrayList<SplitSection> getSections() {
        return sections;
    }

    public void cancel() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }

        sections = null;
    }


    //-----------------------------------------------------------------------------
    //---以下内部用的变量和方法
    //-----------------------------------------------------------------------------

    Activity activity = null;
    public SplitTask task = null;
    private String baseDir = null;                              // 输入的一键还原目录，这个目录下应该有Audio、Pdf等目录，但是这个目录本身不是，是解压后的目录
    Handler handler = null;                                     // 用来将切割后结果返回主线程使用
    /**
     * Last path component of baseDir; forms outputDir and prefixes every section directory name.
     */
    String baseName = null;
    private String outputDir = null;                            // 输出根目录，所有分割后的文件放在这个子目录下
    /**
     * Always ends with a separator after the constructor runs.
     */
    private String outputRoot = null;

    ArrayList<RecorderUtils.RecordItem> recordItems;                      // 原始记录数据
    ArrayList<RecorderUtils.RecordTrackItem> trackItems;           // 原始音频数据
    private ArrayList<PageInfo> pages = null;                   // 原始页面数据
    ArrayList<SplitSection> sections = null;                    // 片段列表

    //---生成逻辑片段信息
    ArrayList<SectionData> buildSectionData(final ArrayList<RecorderUtils.RecordItem> records,
                                            final ArrayList<RecorderUtils.RecordTrackItem> trackList) {
        // Stays null, not empty, when the track list is empty or no record opens a section;
        // SplitTask treats null like fewer than two sections.
        ArrayList<SectionData> sectionList = null;
        if (trackList != null && trackList.size() > 0) {
            // Index of the track the current record belongs to; it keeps the last matched track,
            // so a record with no track name or an unknown one inherits the previous record's
            // track.
            int curSection = 0;

            //step1：遍历所有的记录信息，找出所有的片段id、操作记录id、音轨、相对和绝对以及原始数据，建立一个片段列表
            String curTrackName = null;
            // Only records whose sortid is pdfpage, whiteboard, videothumb or audio open a logical
            // section; mRecordId keeps the record's index in records so splitSections can slice
            // the records by it.
            for (int i = 0; i < records.size(); ++i) {
                RecorderUtils.RecordItem item = records.get(i);
                try {
                    JSONObject jo = new JSONObject(item.mJSONString);
                    String sortId = jo.getString("sortid");
                    if (sortId.equals("pdfpage") ||
                            sortId.equals("whiteboard") ||
                            sortId.equals("videothumb") ||
                            sortId.equals("audio")) {
                        SectionData sd = new SectionData();
                        sd.mRecordId = i;

                        // The track list is searched only when the track name differs from the
                        // previous opener's.
                        if (item.mTrackName != null && (curTrackName == null || !item.mTrackName.equals(curTrackName))) {
                            curTrackName = item.mTrackName;

                            for (int j = 0; j < trackList.size(); ++j) {
                                if (trackList.get(j).mTitle != null && trackList.get(j).mTitle.equals(curTrackName)) {
                                    curSection = j;
                                    break;
                                }
                            }
                        }

                        sd.mRecordTrackId = curSection;
                        sd.mRelaMilliSeconds = item.mStartTime;

                        // Absolute time adds the durations of all earlier tracks to the start time
                        // inside the current track. Example: tracks of 60000 and 45000 ms and a
                        // record at 5000 ms in the second track give mAbsoMilliSeconds 65000.
                        long absoTime = item.mStartTime;
                        if (curSection > 0) {
                            for (int m = 0; m < curSection; ++m) {
                                absoTime += trackList.get(m).mDuration;
                            }
                        }
                        sd.mAbsoMilliSeconds = absoTime;

                        //把原始数据也放进去
                        if (!jo.isNull("pagename")) {
                            sd.mSectionRes = jo.getString("pagename");
                        }
                        if (!jo.isNull("sectionid")) {
                            // sectionid is later compared with PageInfo.status to find the
                            // section's page.
                            sd.mSectionId = Integer.parseInt(jo.getString("sectionid"));
                        }

                        if (sectionList == null) {
                            sectionList = new ArrayList<SectionData>();
                        }
                        sectionList.add(sd);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return sectionList;
    }


    //根据逻辑片断生成实际的片段信息
    final ArrayList<SplitSection> splitSections(final ArrayList<RecorderUtils.RecordItem> records,
                                            final ArrayList<RecorderUtils.RecordTrackItem> trackList,
                                            final ArrayList<PageInfo> pages,
                                            final ArrayList<SectionData> sectionList)
    {
        // Otherwise returns a list, which is empty when every logical section is skipped.
        if (records == null || trackList == null) return null;
        ArrayList<SplitSection> sections = new ArrayList<SplitSection>();

        //只有一个逻辑片段，不能切割
        if (sectionList != null && sectionList.size() == 1) {
            SplitSection ss = new SplitSection(this);
            ss.cutAudio = false;        // 这种情况不要切割音频
            // The single section holds the caller's own records and tracks lists, not copies;
            // cutAudio false keeps writeSections from shifting their times.
            ss.records = records;       // 全部操作
            ss.tracks = trackList;      // 全部音频轨
            if (pages != null && pages.size() > 0) {
                ss.page = pages.get(pages.size() - 1);      // 页面取最后一页数据
            }
            ss.recordIndex = 0;
            sections.add(ss);

         } else {
            // hasPages is true for an empty page list too, so then no section can match and every
            // section is skipped.
            boolean hasPages = (pages != null);
            for (int i = 0; i < sectionList.size(); ++i) {
                SplitSection curSection = new SplitSection(this);

                SectionData sd = sectionList.get(i);
                SectionData nextSd;
                if (i < sectionList.size() - 1) {
                    nextSd = sectionList.get(i + 1);
                } else {
                    nextSd = null;
                }

                boolean matched = false;
                //---找到与片段对应的页面
                if (pages != null && pages.size() > 0) {
                    // The loop does not break, so when several pages share the status the last of
                    // them is used.
                    for (int j = 0; j < pages.size(); ++j) {
                        PageInfo pi = pages.get(j);
                        if (sd.mSectionId == pi.status) {
                            curSection.page = (PageInfo)pi.clone();
                            matched = true;
                        }
                    }
                }

                if (!matched && hasPages) continue;     // 有页面但是没找到对应页面就跳过此片段
                curSection.pdfName = sd.mSectionRes;
                curSection.recordIndex = sd.mRecordId;

                // 设置音频开始和结束相关
                int index = 0;

                // The first kept section starts at offset 0 of the first track rather than at its
                // opener's time, so audio before the first opener stays with it; records still
                // start at the opener's index.
                if (sections.size() <= 0) {
                    index = sd.mRecordId;

                    curSection.audioStart = new AudioSegment(this, baseDir + "/Audio/" +  trackList.get (0).mTitle, 0);
                } else {
                    index = sd.mRecordId;

                    curSection.audioStart = new AudioSegment(this, baseDir + "/Audio/" +  trackList.get(sd.mRecordTrackId).mTitle,
                            sd.mRelaMilliSeconds);
                }

                int toIdx = 0;
                // The last section ends in the last track at offset -1, meaning the file end;
                // otherwise it ends at the next logical section's start point, and toIdx, the next
                // opener's record index, is exclusive.
                if (nextSd == null) {
                    toIdx = records.size();

                    curSection.audioEnd = new AudioSegment(this, baseDir + "/Audio/" +
                            trackList.get(trackList.size() - 1).mTitle, -1);
                } else {
                    toIdx = nextSd.mRecordId;

                    curSection.audioEnd = new AudioSegment(this, baseDir + "/Audio/" +
                            trackList.get(nextSd.mRecordTrackId).mTitle, nextSd.mRelaMilliSeconds);
                }

                // Example: start and end in the same file at 12000 and 12800 ms span 800 ms, under
                // 1000, so the section is dropped; an end offset of -1 never drops it.
                if (curSection.audioStart != null && curSection.audioEnd != null &&
                        curSection.audioStart.path.equals(curSection.audioEnd.path) &&
                        (curSection.audioEnd.offset >= 0 && curSection.audioEnd.offset - curSection.audioStart.offset < 1000)) {
                    continue;       // 开始和结束在同一个录音文件中且不足一秒，就跳过

                // 复制片段内的操作记录，并把用到的每一个音轨都放进去
                } else {
                    String curTrackName = null;

                    for (int j = index; j < toIdx; ++j) {
                        if (curSection.records == null) {
                            curSection.records = new ArrayList<RecorderUtils.RecordItem>();
                        }
                        if (curSection.tracks == null) {
                            curSection.tracks = new ArrayList<RecorderUtils.RecordTrackItem>();
                        }

                        // A track is added each time the track name changes between consecutive
                        // records, so a track that reappears after another one is added again.
                        if (records.get(j).mTrackName != null &&
                                (curTrackName == null || !curTrackName.equals(records.get(j).mTrackName))) {
                            curTrackName = records.get(j).mTrackName;
                            int begin = (j - index);    // 记录在片段中的开始索引
                            for (int k = 0; k < trackList.size(); ++k) {
                                if (curTrackName.equals(trackList.get(k).mTitle)) {
                                    // mBeginRecordIndex is set on the original track item before
                                    // it is copied, so the copy carries the index relative to this
                                    // section's first record. Example: a section starting at
                                    // record 10 that switches track at record 14 gives 4.
                                    trackList.get(k).mBeginRecordIndex = begin;     // 开始记录索引
                                    curSection.tracks.add(new RecorderUtils.RecordTrackItem(trackList.get(k)));
                                    break;
                                }
                            }
                        }

                        // Each record is put in as a new RecordItem built from the original, and
                        // writeSections later shifts the times on these new objects.
                        curSection.records.add(new RecorderUtils.RecordItem(records.get(j)));
                    }

                    sections.add(curSection);
                }
            }
        }
        return sections;
    }

    //---拷贝一个PageInfo 下的的所有的页面相关的文件
    private void copyPageFiles(final PageInfo pageInfo, final String desDir) {
        // Copies the page image under Pdf/ and the page's recorded audio under Audio/, then
        // recurses into sub-pages; a file already at the destination is not copied again, so pages
        // sharing a file copy it once.
        if (pageInfo == null) return;
        if (pageInfo.path != null) {
            // 原图
            File fin = new File(baseDir + "/Pdf/", pageInfo.path);
            File fout = new File(desDir + "/Pdf/", pageInfo.path);
            if (!fout.exists()) {
                BaseUtils.copyFile(fin, fout);
            }
        }

        if (pageInfo.audioInfo != null && pageInfo.audioInfo.getRecorderDatas() != null) {
            ArrayList<AudioRecorderData> strList = pageInfo.audioInfo.getRecorderDatas();

            for (int i = 0; i < strList.size(); ++i) {
                File fin = new File(baseDir + "/Audio/" + strList.get(i).mSavePath);
                File fout = new File(desDir + "/Audio/" + strList.get(i).mSavePath);

                if (!fout.exists()) {
                    BaseUtils.copyFile(fin, fout);
                }
            }
        }

        if (pageInfo.subPages != null && pageInfo.subPages.size() > 0) {
            for (PageInfo subPage : pageInfo.subPages) {
                copyPageFiles(subPage, desDir);
            }
        }
    }

    //为每个片段创建目录，名称为“原目录名-{000}”，后面的序号表示这是第几个片段
    final void createSectionDirs(String baseName) {
        // Example: baseName "lesson" with three sections gives lesson-000, lesson-001 and
        // lesson-002 under outputDir, each with Audio, Pdf and Video folders; each section's dir
        // is set here and must exist before writeSections and renderSections use it.
        BaseUtils.createDirectory (outputDir);
        for (int i = 0; i < sections.size(); ++i) {
            final String dir = outputDir + File.separator + baseName + "-" + String.format("%03d", i);
            BaseUtils.createDirectory (dir);

            sections.get(i).dir = dir;
            BaseUtils.createDirectory (dir + "/Audio/");
            BaseUtils.createDirectory (dir + "/Pdf/");
            BaseUtils.createDirectory (dir + "/Video/");
        }
    }

    //根据不同的片段输出相应的文件到指定的目录下
    final void writeSections() {
        if (sections != null && sections.size() > 0) {
            // Sections go from last to first; each reads from baseDir and writes only into its own
            // dir.
            for (int i = sections.size()-1;i >= 0 ; i--) {
                SplitSection ss = sections.get(i);
                // A section with cutAudio false skips all audio work and keeps its records' times.
                if (ss.cutAudio) {
                    //---如果 Audio 片段开始和结束的路径相同，说就在同一个音频文件中
                    if (ss.audioStart.path.equals(ss.audioEnd.path)) {
                        String name = new File (ss.audioStart.path).getName();
                        File cout = new File (ss.dir + "/Audio/", name);

                        // 整个文件都是这一章的
                        if (ss.audioStart.offset <= 0 && ss.audioEnd.offset <= 0) {
                            //目录是存在的
                            BaseUtils.copyFile (new File (ss.audioStart.path), cout);
                        }
                        // 否则需要切割音频
                        else {
                            // Example: start 3000 and end -1 cut from 3000 ms to the file end,
                            // while start 0 and end -1 copy the whole file.
                            AudioCutter.cut (new File (ss.audioStart.path), cout, ss.audioStart.offset, ss.audioEnd.offset);
                        }

                        // 处理自由讲的动作引用的资源
                        for (RecorderUtils.RecordItem ri : ss.records) {
                            if(ri == null) continue;
                            // 如果是普通动作
                            if (name.equals(ri.mTrackName)) {
                                // 剪切掉时间轴起点之前的动作，因为开头不要的部分已经切割掉了
                                ri.mStartTime -= ss.audioStart.offset;
                                // Times move so the cut start becomes zero. Example: with start
                                // offset 30000 a record at 42000 becomes 12000 and one at 25000,
                                // before the cut, becomes 0.
                                if (ri.mStartTime < 0) ri.mStartTime = 0;

                                ri.mEndTime -= ss.audioStart.offset;
                                if (ri.mEndTime < 0) ri.mEndTime = 0;
                            }

                            // 检查要求引用的资源
                            try {
                                // Files named by video_play and audio_play records are copied from
                                // the source Video folder into the section's Video folder, the
                                // audio one included.
                                JSONObject jsonObj = new JSONObject(ri.mJSONString);

                                String sortId = jsonObj.getString("sortid");
                                if (sortId.equals("video_play")) {
                                    if (!jsonObj.isNull("video_path")) {
                                        String videoName = jsonObj.getString("video_path");
                                        BaseUtils.copyFile(new File (baseDir + "/Video/", videoName),
                                                new File(ss.dir + "/Video/", videoName));    // 视频文件
                                    }
                                } else if (sortId.equals("audio_play")){
                                    if (!jsonObj.isNull("audio_path")) {
                                        String audioName = jsonObj.getString("audio_path");
                                        BaseUtils.copyFile(new File(baseDir + "/Video/", audioName),
                                                new File(ss.dir + "/Video/", audioName));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // 处理音轨
                        for (RecorderUtils.RecordTrackItem rti : ss.tracks) {
                            // For the cut track an end offset of 0 or -1 becomes the track's full
                            // duration and mDuration becomes the cut length. Example: start 30000,
                            // end -1 and duration 90000 give end 90000 and mDuration 60000; any
                            // other track is copied whole.
                            if (rti.mTitle.equals(name)) {
                                // 处理音轨的结束
                                if (ss.audioEnd.offset <= 0) ss.audioEnd.offset = rti.mDuration;
                                // 处理音轨开始
                                if (ss.audioStart.offset < 0) ss.audioStart.offset = 0;

                                // adjust音轨长度，包括开始时长
                                rti.mDuration = ss.audioEnd.offset - ss.audioStart.offset;
                            } else {    // 其他音轨直接copy到音轨目录，啥也不管
                                BaseUtils.copyFile(new File (baseDir + "/Audio/", rti.mTitle),
                                                        new File (ss.dir + "/Audio/", rti.mTitle));
                            }
                        }
                    // 如果开始和结束路径不一样，说明介于两个文件之间，那么就需要分别切割拷贝
                    } else {
                        // Only the start file and the end file are cut, the start file from its
                        // offset to the end and the end file from 0 to its offset; tracks between
                        // them are copied whole by the track loop below.
                        String name = new File (ss.audioStart.path).getName();
                        File cout = new File (ss.dir + "/Audio/", name);

                        // 有偏移就切割
                        if (ss.audioStart.offset > 0) {
                            //最后一个参数是结束时刻，-1就是到声音的最后
                            AudioCutter.cut(new File (ss.audioStart.path), cout, ss.audioStart.offset, -1);
                        // 否则直接拷贝
                        } else {
                            BaseUtils.copyFile (new File (ss.audioStart.path), cout);
                        }

                        String name2 = new File (ss.audioEnd.path).getName();
                        cout = new File (ss.dir + "/Audio/", name2);

                        // An end offset of 0 or -1 copies the end file whole.
                        if (ss.audioEnd.offset > 0) {
                            AudioCutter.cut(new File (ss.audioEnd.path), cout, 0, ss.audioEnd.offset);
                        } else {
                            BaseUtils.copyFile (new File (ss.audioEnd.path), cout);
                        }

                        // 处理自由讲的动作
                        for (RecorderUtils.RecordItem ri : ss.records) {
                            if(ri == null) continue;
                            if (name.equals(ri.mTrackName)) {
                                // Only records on the start track are shifted; the end file loses
                                // only its tail, so times on the end track stay valid.
                                ri.mStartTime -= ss.audioStart.offset;
                                if (ri.mStartTime < 0) ri.mStartTime = 0;

                                ri.mEndTime -= ss.audioStart.offset;
                                if (ri.mEndTime < 0) ri.mEndTime = 0;
                            }
                        }

                        // 处理音轨
                        for (RecorderUtils.RecordTrackItem rti : ss.tracks) {
                            // Example: a start track of 90000 ms with start offset 30000 becomes
                            // 60000, and the end track with end offset 20000 becomes 20000, or
                            // keeps its full duration when the offset is -1.
                            if (rti.mTitle.equals(name)) {
                                if (ss.audioStart.offset < 0) ss.audioStart.offset = 0;
                                rti.mDuration -= ss.audioStart.offset;
                            } else if (rti.mTitle.equals(name2)) {
                                if (ss.audioEnd.offset < 0) ss.audioEnd.offset = rti.mDuration;
                                rti.mDuration = ss.audioEnd.offset;
                            } else {
                                BaseUtils.copyFile(new File (baseDir + "/Audio/", rti.mTitle),
                                                        new File(ss.dir + "/Audio/", rti.mTitle));
                            }
                        }
                    }
                }

                // 复制PDF文件
                if (ss.pdfName != null) {
                    BaseUtils.copyFile(new File (baseDir + "/Pdf/", ss.pdfName), new File(ss.dir + "/Pdf/", ss.pdfName));
                } else if (ss.records != null){
                    ss.records.size();
                }

                // copy页面涉及的文件
                copyPageFiles(ss.page, ss.dir);

                // 生成头图
                if (ss.page != null && ss.page.path != null) {
                    // A head.jpg preview is made from the page image through decodeBitmap(srcPath,
                    // 320, 0) and saved as JPEG at quality 80; nothing is written when decoding
                    // returns null.
                    final String headPath = (new File(ss.dir, "head.jpg")).getPath();

                    final String srcPath = BaseUtils.joinPath(BaseUtils.joinPath(baseDir, "/Pdf/"), ss.page.path);
                    Bitmap bmp = BaseUtils.decodeBitmap(srcPath, 320 , 0);
                    if (bmp != null)
                        BaseUtils.saveBitmapAsJpegWithQuality(bmp, headPath, 80);
                }
            }
        }
    }

    //生成索引文件
    final void renderSections() {
        Display display = ((WindowManager) activity.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();

        int dw = display.getWidth();
        int dh = display.getHeight();
        // lg and st are the larger and smaller display sides, so the index builder gets the same
        // values in portrait and landscape. Example: 1080 by 1920 gives lg 1920 and st 1080.
        int lg = dw > dh ? dw : dh;
        int st = dw > dh ? dh : dw;

        for (int i = 0; i < sections.size(); ++i) {
            SplitSection ss = sections.get(i);

            // 生成索引
            CourseIndexBuilder cib = new CourseIndexBuilder(activity, ss.dir, (new File(ss.dir)).getName(), lg, st);
            // The duration is summed from track durations as writeSections left them, so it
            // matches the cut audio lengths.
            ss.duration = 0;
            for (int j = 0; j < ss.tracks.size(); ++j) {
                ss.duration += ss.tracks.get(j).mDuration;
            }

            cib.writeCourseIndex((new File(ss.dir)).getName(), ss.records, ss.tracks, ss.duration, null, null);

            // 有页面时保存页面索引
            if (ss.page != null) {
                // The page index is written from a one-element list holding this section's page.
                ArrayList<PageInfo> l = new ArrayList<PageInfo> ();
                l.add(ss.page);

                PageIndexWriter piw = new PageIndexWriter();
                piw.saveIndex(ss.dir, l);
            }
        }
    }

}
