/*
 * Serializes a page list into page_index.xml inside a given folder. saveIndex and
 * saveIndexWithAudio build the whole document in memory with an XmlSerializer, and writePages
 * recurses through each page's sub pages to emit nested page elements. Each page element carries
 * its own attributes, then recorder elements for audio children held in its child manager, then,
 * when the audio flag is on, an audio_recorders block from its recorder info, then a child_page
 * element wrapping its sub pages. The text reaches disk only after serialization has fully
 * succeeded, first as a .tmp file that is then renamed to the index name.
 */
package com.calnolix.apps.iemaker.base.courseindex;

import android.text.TextUtils;
import android.util.Xml;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.child.ChildInfo;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderData;
import com.calnolix.apps.iemaker.base.slide_audio.AudioRecorderOnwer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * 将页信息保存到 xml 文件。
 */
public
class PageIndexWriter {
    /** 版本 */
    final String version = "2.2";

    /**
     * 逐个写入页信息
     *
     * @param serializer xml 序列化器
     * @param pages 页信息列表
     *
     * @throws IOException
     */
    private void writePages(XmlSerializer serializer, List<PageInfo> pages, boolean isMovement) throws IOException {
        // Pages are written in list order; ix is the position within the list being written, so
        // for sub pages it counts from 0 again inside each child_page.
        for (int ix = 0; ix < pages.size(); ix++) {
            PageInfo temp = pages.get(ix);
            // Each newline text node is written before a start or end tag so every element begins
            // on its own line; without them the document would come out as a single line.
            serializer.text("\n");
            serializer.startTag("", "page");
            // The page's page_index attribute takes its status field, while the recorder elements
            // below use the list position ix for their own page_index.
            serializer.attribute("", "page_index", String.valueOf(temp.status));

            serializer.attribute("", "page_type", temp.type.toString());
            if (temp.path != null) {
                // The path goes through BaseUtils.getFileName rather than being stored whole; a
                // page with a null path gets no path attribute at all.
                serializer.attribute("", "path", BaseUtils.getFileName(temp.path));
            }
            // media_path is written only for VIDEO and AUDIO pages that have a name; other page
            // types get no media_path even when name is set.
            if ((temp.type.equals(PageInfo.PAGE_TYPE.VIDEO) || temp.type.equals(PageInfo.PAGE_TYPE.AUDIO)) && temp.name != null) {
                // 网络地址原样保存
                if (temp.name.startsWith("http")) {
                    serializer.attribute("", "media_path", temp.name);
                }
                else {
                    serializer.attribute("", "media_path", BaseUtils.getFileName(temp.name));
                }
            }
            serializer.attribute("", "screen_width", String.valueOf(temp.width));
            serializer.attribute("", "screen_height", String.valueOf(temp.height));
            
            {// 写入子页中的录音
                // Audio children of the child manager are written as recorder elements before any
                // audio_recorders block; a null manager, a null or empty item list, null items and
                // items whose content is not TYPE_AUDIO are all skipped.
                if (null != temp.childManager) {
                    ArrayList<ChildInfo> list = temp.childManager.getItems();
                    if (null != list && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            ChildInfo cInfo = list.get(i);
                            if (null != cInfo && cInfo.content.equals(ChildInfo.TYPE_AUDIO)) {
                                serializer.text("\n");
                                serializer.startTag("", "recorder");
                                {
                                    serializer.attribute("", "page_index", String.valueOf(ix));
                                }
                                // 子容器ID
                                serializer.attribute("", "recorder_id", String.valueOf(cInfo.type));
                                // 音频时长
                                serializer.attribute("", "duration", String.valueOf(cInfo.timestamp));
                                // 音频保存路径
                                serializer.attribute("", "path", BaseUtils.getFileName(cInfo.cacheFolder));
                                // 音频相对X坐标
                                serializer.attribute("", "rx", String.valueOf(cInfo.fullRect.left));
                                // 音频相对Y坐标
                                serializer.attribute("", "ry", String.valueOf(cInfo.fullRect.top));
                                // 音频类型
                                serializer.attribute("", "recorder_type", String.valueOf(cInfo.zOrder));
                                serializer.text("\n");
                                serializer.endTag("", "recorder");
                            }
                        }
                    }
                }
            }

            // This block is written only when withAudio was true in saveIndexWithAudio, which
            // saveIndex passes; with false, recorder data of every page, sub pages included, is
            // left out because isMovement is passed down the recursion.
            if (null != temp.audioInfo && isMovement) {
                List<AudioRecorderData> datas = temp.audioInfo.getRecorderDatas();

                boolean bUsersWrote = false;

                // 写入audio recorder
                for (AudioRecorderData data : datas) {
                    boolean ifValid1 = data.mbDelete ? false : true;
                    boolean ifValid2 = null == data.mSavePath ? false : true;
                    if (null != data && data.mState != 0 && ifValid1 && ifValid2) {
                        // The audio_recorders element is opened lazily on the first recorder that
                        // passes the checks (not deleted, save path set, non-zero state), so a
                        // page whose recorders are all filtered out gets no empty audio_recorders
                        // element.
                        if (bUsersWrote == false) {
                            serializer.text("\n");
                            serializer.startTag("", "audio_recorders");
                            {// 写audio_recorders节点下的users节点
                                // The users list is written once, at the start of the block, and
                                // lists only owners for whom hasRecorderOwnedBy returns true; a
                                // null or empty owner list writes no users element.
                                List<AudioRecorderOnwer> owners = temp.audioInfo.getOnwers();
                                if (owners != null && owners.size() > 0) {
                                    serializer.text("\n");
                                    serializer.startTag("", "users");
                                    for (AudioRecorderOnwer owener : owners) {
                                        if (temp.audioInfo.hasRecorderOwnedBy(owener.memId)) {
                                            serializer.text("\n");
                                            serializer.startTag("", "user");
                                            {
                                                // 录音者信息
                                                serializer.attribute("", "memId", owener.memId);
                                                serializer.attribute("", "name", owener.name);
                                                serializer.attribute("", "color", String.valueOf(owener.color));
                                            }
                                            serializer.endTag("", "user");
                                        }
                                    }
                                    serializer.text("\n");
                                    serializer.endTag("", "users");
                                }
                            }

                            bUsersWrote = true;
                        }

                        serializer.text("\n");
                        serializer.startTag("", "recorder");
                        {
                            // 录音ID
                            serializer.attribute("", "recorder_id", String.valueOf(data.mId));
                            // 录音长度
                            serializer.attribute("", "duration", String.valueOf(data.mDuration));
                            // 录音保存位置
                            serializer.attribute("", "path", BaseUtils.getFileName(data.mSavePath));
                            // 录音播放时相对X坐标
                            serializer.attribute("", "rx", String.valueOf(data.mRelativeX));
                            // 录音播放时相对Y坐标
                            serializer.attribute("", "ry", String.valueOf(data.mRelativeY));
                            // 录音类型
                            serializer.attribute("", "recorder_type", String.valueOf(data.mType & 0x03));

                            // This memId matches the memId attribute of the user elements above;
                            // recorders without an owner id get no memId attribute.
                            if (null != data.mOwnerId) {
                                // 录音者
                                serializer.attribute("", "memId", data.mOwnerId);
                            }
                        }
                        serializer.text("\n");
                        serializer.endTag("", "recorder");
                    }
                }

                // Closes the block only if it was opened, keeping start and end tags balanced.
                if (bUsersWrote) {
                    serializer.text("\n");
                    serializer.endTag("", "audio_recorders");
                }
            }

            // Sub pages are written by recursion inside a child_page element that sits within the
            // parent's page element, so nesting depth follows the page tree; an empty sub page
            // list writes no child_page.
            if (temp.subPages != null) {
                if (temp.subPages != null && temp.subPages.size() > 0) {
                    serializer.text("\n");
                    serializer.startTag("", "child_page");
                    {
                        writePages(serializer, temp.subPages, isMovement);
                    }
                    serializer.text("\n");
                    serializer.endTag("", "child_page");
                }
            }

            serializer.text("\n");
            serializer.endTag("", "page");
        }
    }

    /**
     * 保存页信息列表到 xml 文件
     *
     * @param indexDir 目录路径
     * @param pages 页信息列表
     *
     * @return 保存成功则返回 0; 否则，返回 -1 表示目录路径为空；返回 -2 表示保存失败
     */
    public int saveIndex(String indexDir, List<PageInfo> pages) {
        // Same as saveIndexWithAudio with withAudio true, so audio recorder blocks are included.
        return saveIndexWithAudio(indexDir, pages, true);
    }

    /**
     * 保存页信息列表到 xml 文件
     *
     * @param indexDir 目录路径
     * @param pages 页信息列表
     * @param withAudio 是否保存音频
     *
     * @return 保存成功则返回 0; 否则，返回 -1 表示目录路径为空；返回 -2 表示保存失败
     */
    public int saveIndexWithAudio(String indexDir, List<PageInfo> pages, boolean withAudio) {
        // A null folder returns -1 before any folder or file is touched.
        if (indexDir == null) {
            return -1;
        }
        if (indexDir != null) {
            File idxFolder = new File(indexDir);
            // Missing folders, parents included, are created here; if creation fails, the later
            // file write fails and the method returns -2.
            if (!idxFolder.exists()) {
                idxFolder.mkdirs();
            }
        }

        // The document is built in a StringWriter first, so a serialization error returns -2
        // without touching the index file on disk.
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        File idxFile = new File(indexDir, "page_index.xml");
        idxFile.getPath();
        String str = null;
        try {
            // No startDocument call is made, so the output begins directly with the
            // page_properties root element and carries no XML declaration.
            serializer.setOutput(stringWriter);
            serializer.startTag("", "page_properties");
            serializer.text("\n");
            serializer.startTag("", "version");
            serializer.text(version);
            serializer.endTag("", "version");

            writePages(serializer,pages,withAudio);

            serializer.text("\n");
            serializer.endTag("", "page_properties");
            serializer.text("\n");
            // flush pushes any buffered serializer output into the StringWriter before its text is
            // read.
            serializer.flush();

            str = stringWriter.toString();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
            return -2;
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
            return -2;
        } catch (IOException e) {
            e.printStackTrace();
            return -2;
        }
        // If serialization produced no text, nothing is written and the method still returns 0.
        if (!TextUtils.isEmpty(str)) {
            try {
                File tmpFile = new File(indexDir, "page_index.xml.tmp");
                FileOutputStream fos = new FileOutputStream(tmpFile);
                try {
                    // The writer uses the platform default charset; closing it also closes fos,
                    // and the finally closes fos too so the stream is released if write throws.
                    OutputStreamWriter osw = new OutputStreamWriter(fos);
                    osw.write(str);
                    osw.close();
                } finally {
                    fos.close();
                }
                // 如果原来存在则先删除
                if (idxFile.exists()) {
                    // The old index is replaced only after the new content is fully written.
                    idxFile.delete();
                }
                // renameTo reports failure by returning false rather than throwing, so the result
                // is mapped to -2 here; the new content then remains in the .tmp file.
                if (!tmpFile.renameTo(idxFile)) {
                    return -2;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return -2;
            }
        }

        return 0;
    }
}
