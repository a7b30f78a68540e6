/*
 * Records a teaching session as a timeline of JSON events kept in step with an audio track,
 * together with copies of the pages and media it shows. Audio comes either from a MediaRecorder
 * capturing the microphone or, after setPlaybackSource with a non-empty URI, from a MediaPlayer
 * playing that URI. Every event is stamped with milliseconds since startTime, which beginRecording
 * and resumeRecording reset. Each record call appends a RecordItem whose start closes the previous
 * item, page changes raise sectionIndex, and pauseForPage, resumeRecording and finishRecording
 * commit the held PageInfo to the page index. File copies run on a three-thread pool counted by
 * pendingTasks, and the Handler receives messages 500, 508 and 510 plus posted runnables;
 * beginRecording must run before the event methods because it sets startTime and the session
 * folders.
 */
package com.calnolix.apps.iemaker.base.recorder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.TextView;

import com.calnolix.apps.iemaker.base.BaseUtils;
import com.calnolix.apps.iemaker.base.Md5Utils;
import com.calnolix.apps.iemaker.base.PageInfo;
import com.calnolix.apps.iemaker.base.PageInfo.PAGE_TYPE;
import com.calnolix.apps.iemaker.base.child.ChildInfo;
import com.calnolix.apps.iemaker.base.courseindex.CourseIndexBuilder;
import com.calnolix.apps.iemaker.base.courseindex.PageIndexWriter;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordItem;
import com.calnolix.apps.iemaker.base.data.RecorderUtils.RecordTrackItem;
import com.calnolix.apps.resources2.StringResources;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonRecorder {

    boolean enabled = false;

    /**
     * Cast to Activity in finishRecording, so it must be an Activity context; it also serves as
     * the MediaPlayer data source context and the progress dialog's owner.
     */
    Context context = null;
    /**
     * Handler对象，通知录制开始和结束消息
     */
    Handler handler = null;
    /**
     * 课件索引生成器
     */
    CourseIndexBuilder slideExporter = null;
    /**
     * 录制是否在运行
     */
    private boolean running = false;
    /**
     * 录制是否正在进行
     */
    private boolean recording = false;
    /**
     * 基本文件夹
     */
    private String basePath = null;
    /**
     * 录制会话名字
     */
    String sessionName = null;
    /**
     * 会话文件夹
     */
    String sessionDir = null;
    /**
     * 音频文件夹
     */
    private String audioDir = null;
    /**
     * 课件图片文件夹
     */
    private String pdfDir = null;
    
    /**
     * Session subfolder ending in /Video/; files referenced by both video and audio play events
     * are copied here under lowercased names.
     */
    private String videoDir = null;
    
    /**
     * 会话中每一次录制节点
     */
    ArrayList<RecordItem> items = new ArrayList<RecordItem>();
    /**
     * 会话中每一个音频文件
     */
    ArrayList<RecordTrackItem> tracks = new ArrayList<RecordTrackItem>();
    /**
     * 当前音频文件名字
     */
    private String trackName = null;
    /**
     * 线程池
     */
    ExecutorService executor = null;
    /**
     * 上一次录制的页面路径
     */
    private String lastUrl = null;
    /**
     * 正在执行任务的个数
     */
    int pendingTasks = 0;
    /**
     * 开始录制时间
     */
    long startTime = 0;
    boolean paused = false;
    /**
     * 保存完毕标志
     */
    boolean saved = false;
    /**
     * 保存基本路径
     */
    String baseDir = null;
    /**
     * 保存完毕的回调函数
     */
    private PathFilter callback = null;
    /**
     * 录制时候通知
     */
    SaveCompleteListener recordListener = null;

    /**
     * 当前会话名ID
     */
    private String sessionId = null;

    /**
     * 进度标尺更新监听器
     */
    private RecorderEventListener progressListener = null;

    /**
     * True means microphone capture through MediaRecorder; false means the timeline follows
     * playback of playbackUri. setPlaybackSource forces it back to true when the URI is empty.
     */
    private boolean useMediaRecorder = true;
    /**
     * Audio played when useMediaRecorder is false; its MD5 hex plus extension names the track file
     * in the Audio folder.
     */
    String playbackUri = null;
    /** The Recorder used to record audio during this lesson. */
    private MediaRecorder recorder;
    /** 录音输出文件 */
    private File trackFile;
    /**
     * Created by playAudioUri and reused until releasePlayer; in playback mode its position, not
     * the wall clock, gives track durations.
     */
    MediaPlayer player = null;//需要回放时，放音设备
    /**
     * 课件索引信息
     */
    private ArrayList<PageInfo> pages = null;
    /**
     * 会话分节ID
     */
    private int sectionIndex = -1;
    /**
     * Page held by pauseForPage or setPendingPage; the next commit either appends it or replaces
     * the last page, depending on isNewSection, and then clears it.
     */
    private PageInfo pendingPage = null;

    /**
     * Set by the player's completion listener; once true, finishRecording uses the full player
     * duration instead of the current position.
     */
    boolean playbackEnded = false;
    /**
     * 最近一次录制的视频或音频文件名
     */
    private String lastMediaPath = null;
    /**
     * 文件拷贝监听器，监听拷贝过程
     */
    private FileProgressListener fileListener = null;
    /**
     * Created by finishRecording only when null and the activity is not finishing; the branches
     * that find no tracks dismiss it and set it back to null.
     */
    public ProgressDialog progressDialog = null;
    /**
     * 结束时是否发送完成消息
     */
    public boolean saveOnStop = false;
    /**
     * Non-null only while the half-second progress updates run; the timer task and its posted
     * runnable both check it, so updates stop once cancelTimer clears it.
     */
    Timer timer = null;
    /**
     * Sum of mDuration over the track entries, recomputed whenever an entry is added; the progress
     * listener gets the current track's elapsed time on top of it.
     */
    long totalDuration = 0;
    TextView textView = null;

    /**
     * Set before the thumbnail task is submitted so saveHeadImage submits at most one while it
     * stays true; this class only ever sets it.
     */
    private boolean headSaving = false;

    private MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener(){

        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
        }
    };

    /**
     * Queued on the Handler by finishRecording and by the save path without a dialog, once saving
     * starts.
     */
    Runnable updateTask = new WaitForTasksRunnable(this);

    /**
     * 构造函数
     * @param c 录制使用的Activity的Context
     * @param n 录制时候用户起给会话的名字
     * @param h Handler对象，通知录制开始和结束消息 
     */
    public LessonRecorder(Context c, String n, Handler h, String base) {
            context = c;//Activity的Context
            handler = h;//用于通知的Handler
            basePath = n;//会话起的名字
            // baseDir must not be null; a missing trailing separator is appended so the session
            // folder can later be built by plain concatenation.
            baseDir = base;
            
            if (!baseDir.endsWith(File.separator))
                baseDir += File.separator;
            
            // The raw name is replaced by a name made unique within baseDir, and beginRecording
            // uses that result as sessionName.
            basePath = BaseUtils.generateUniqueFileName(n, baseDir, null);
            
            // This id prefixes every copied page file as <sessionId>_<name> and every slide copy
            // made by saveSlides.
            sessionId = String.valueOf(System.currentTimeMillis());
    }

    /**
     * 设置录制的开始时间（相对于系统启动的时间偏移，单位：毫秒）
     */
    private void setStartTime(long t) {
            // All item timestamps and the timer subtract this elapsedRealtime base, so it must be
            // set before any event is recorded.
            startTime = t;
    }

    /**
     * 添加录制节点，并把上一个节点的结束时间设为本节点的开始时间
     * @param item
     */
    private void addItem(RecordItem item) {
        // An item's end stays open until the next item arrives; items starting at 1000 and 4500 ms
        // give the first one an end of 4500. The final item's end is set on pause or stop.
        if (items.size() > 0) {
            RecordItem last = items.get(items.size() - 1);
            last.mEndTime = item.mStartTime;
        }
        items.add(item);
    }

    /**
     * 通过ExecutorService服务来管理多线程，提交用户的请求
     * @param task
     */
    private void submitTask(Runnable task) {
            // A null task is ignored. The counter is raised under the recorder's lock before
            // submission and must be lowered by the task itself, as the copy runnables below do;
            // executor must already exist, which beginRecording and resumeRecording ensure.
            if (task != null) {
                    synchronized (this) {
                        pendingTasks++;
                    }
                    executor.submit(task);
            }
    }

    /**
     * 通过线程把课件从源文件路径拷贝到录制指定源文件，文件名相同的忽略
     * @param source 源文件路径
     * @param take 具体目标文件名
     */
    private void copyToPdfDir(final String source, final String take) {
        // Nothing is copied when the source is null or missing, or when a file with the target
        // name already exists at submission time, so the first copy of a name is kept.
        if (source != null && new File(source).exists()) {
                String target = pdfDir + take;
                File targetFile = new File(target);
                // 文件名相同则忽略
                if (!targetFile.exists()) {
                    // 提交新线程
                    submitTask(new Runnable() {
                            @Override
                            public void run() {
                                // A negative result from copyFile counts as failure and sends
                                // message 510; the counter is lowered in both cases.
                                if (BaseUtils.copyFile(new File(source), new File(pdfDir, take)) < 0) {

                                    Message msg = new Message();
                                    msg.what = 510;
                                    if (handler != null && source != null) {
                                        handler.sendMessage(msg);//仅用于显示拷贝过程
                                    }
                                }
                                // Locks the outer instance, the same lock submitTask uses for the
                                // increment.
                                synchronized (LessonRecorder.this) {
                                    pendingTasks--;
                                }
                            }
                    });
                }
        }
    }

    /**
     * Stops capture or playback, closes the timeline and shows a saving dialog. Saving goes to
     * SaveProjectTask only when at least one track exists; otherwise the done message is sent
     * directly if createRecord was true.
     */
    private void finishRecording(final boolean createRecord, final String rootPath, final String bgMusic, final String bgMusicType) {
        saveOnStop = createRecord;
        // The page shown last is committed before anything stops, so the index includes it even
        // when no pause came before the stop.
        if (pendingPage != null) {
            if (isNewSection()) {
                addPage(pendingPage);
            } else {
                replaceLastPage(pendingPage);
            }
            pendingPage = null;
        }
        if (recording) {
            long current = SystemClock.elapsedRealtime();
            // In MediaRecorder mode the duration is the wall-clock time since startTime.
            long dur = current - startTime;
            try {
                
                if (useMediaRecorder) {
                    recorder.stop();
                } else {
                    if (player != null) {
                        // In playback mode the player decides: its full duration once completed,
                        // its current position while playing, and its full duration when paused or
                        // stopped.
                        if (playbackEnded)
                            dur = player.getDuration();
                        else if (player.isPlaying())
                            dur = player.getCurrentPosition();
                        else
                            dur = player.getDuration();
                        stopPlayer();
                    }
                }
                
                // The last track and the last item are both closed at dur; stopping 30000 ms after
                // startTime sets both to 30000.
                if (tracks != null && tracks.size() > 0) {
                    RecordTrackItem last = tracks.get(tracks.size() - 1);
                    last.mDuration = dur;
                }

                if (items != null && items.size() > 0) {
                    RecordItem lastItem = items.get(items.size() - 1);
                    lastItem.mEndTime = dur;
                }
            } catch (IllegalStateException e) { // If we happened to stop recording immediately, don't worry about it.
            } catch (RuntimeException e) {
            }
        }
        // Released whether or not stop succeeded, so the next startAudioRecording begins with a
        // fresh recorder.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        // Cleared before the dialog appears, so getRecordState reports 0 while saving.
        running = false;
        recording = false;
        // Put up a progress dialog while we process and save this recording.
        if(progressDialog == null && !((Activity)context).isFinishing()){
            // The cast above requires an Activity; a finishing activity gets no dialog.
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMax(100);
            progressDialog.setMessage(context.getString(StringResources.tip_saving));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        // updateTask is queued on the Handler in both branches below.
        handler.post(updateTask);
        //If we have any audio tracks, save the project in the background.
        if (tracks != null && tracks.size() > 0) {
            // rootPath, bgMusic and bgMusicType are passed to the save task unchanged.
            SaveProjectTask task = new SaveProjectTask(this, rootPath, bgMusic, bgMusicType);
            task.execute();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (saveOnStop) {
                sendDoneMessage();
            }
        }
    }

    /**
     * Called from releasePlayer with the playback position in ms. It picks a free name in the
     * Audio folder with the track's extension and hands source, destination, 0 and duration to
     * fileListener.
     */
    private void finalizeTrackFile(long duration) {
        File src = new File(audioDir, trackName);
        String path = BaseUtils.generateUniqueFileName(trackName, audioDir, BaseUtils.getFileExtension(trackName));
        File dest = new File(audioDir, path);
        if (fileListener != null)
            fileListener.onFileProgress(src, dest, 0, duration);
        // If the destination exists afterwards, it replaces the original file under the original
        // name, so track entries titled with trackName still point at it.
        if (dest.exists()) {
            if (src.exists())
                src.delete();
            dest.renameTo(src);
        }
    }

    /**
     * Same rules as copyToPdfDir, but copies into the Video folder; both video and audio play
     * events use it.
     */
    private void copyToVideoDir(final String source, final String take) {
        if (source != null && new File(source).exists()) {
                String target = videoDir + take;
                File targetFile = new File(target);
                // 文件名相同则忽略
                if (!targetFile.exists()) {
                    // 提交新线程
                    submitTask(new Runnable() {
                            @Override
                            public void run() {
                                if (BaseUtils.copyFile(new File(source), new File(videoDir, take)) < 0) {
                                    Message msg = new Message();
                                    msg.what = 510;
                                    if (handler != null && source != null) {
                                        handler.sendMessage(msg);// 仅用于显示拷贝过程
                                    }
                                }
                                synchronized (LessonRecorder.this) {
                                    pendingTasks--;
                                }
                            }
                    });
                }
        }
    }

    /**
     * Builds the track file name as the MD5 hex of the URI plus its lowercased extension, so the
     * same URI always maps to the same file. A copy is submitted and a new track entry added,
     * starting at the current item count, only when that file is not yet in the Audio folder;
     * otherwise no entry is added.
     */
    private void beginPageTrack(String playbackUri) {
        String fileName = null;
        if (playbackUri != null) {
            String ext = BaseUtils.getFileExtension(playbackUri);
            fileName = Md5Utils.md5Hex(playbackUri) + ext.toLowerCase();
        }
        trackName = fileName;
        //Note that we start a copy operation in the background, then add a record item to indicate where the audio track begins.
        String pathName = audioDir + fileName;
        if (!new File(pathName).exists()) {
            submitTask(new FileCopyRunnable(this, playbackUri, pathName));
            RecordTrackItem recordTrackItem = new RecordTrackItem();
            recordTrackItem.mTitle = trackName;
            recordTrackItem.mBeginRecordIndex = items.size();
            tracks.add(recordTrackItem);
            // totalDuration becomes the sum of all entries' durations, so the progress total
            // includes the tracks recorded before this one.
            totalDuration = 0;
            for (int i = 0; i < tracks.size(); i++) {
                RecordTrackItem item = tracks.get(i);
                totalDuration += item.mDuration;
            }
        }
    }

    /**
     * The first call creates the player, prepares it synchronously, starts it and attaches the
     * completion listener; failures are only printed. Later calls restart a player that is not
     * playing, which resumes it after pauseForPage.
     */
    private void playAudioUri(String audioUri) {
        Uri uri = Uri.parse(audioUri);
        if (player == null) {
            player = new MediaPlayer();
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                player.setDataSource(context, uri);
                player.prepare();
                player.start();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playbackEnded = true; // 标记播放完成
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (!player.isPlaying()) {
            player.getCurrentPosition();
            player.start();
        }
    }

    /**
     * Copies every existing page file into the Pdf folder as <sessionId>_slidepage_<index><ext>
     * and points the page at the copy when copyFile succeeds. It then writes the index of all
     * pages to path; nothing is written when there are no pages.
     */
    final void saveSlides(String path) {
        if (pages != null && pages.size() > 0) {
            for (int i = 0; i < pages.size(); i++) {
                PageInfo pg = pages.get(i);
                String filePath = pg.path;
                if (filePath != null) {
                    File activeFile = new File(filePath);
                    if (activeFile.exists()) {
                        String fileName = BaseUtils.getFileName(filePath);
                        // The extension starts at the last dot, so slide.png gives .png; page file
                        // names are expected to contain a dot.
                        String extname = fileName.substring(fileName.lastIndexOf('.'));
                        String saveFileName = sessionId + "_slidepage_" + i + extname;
                        String target = pdfDir + saveFileName;
                        File targetFile = new File(target);
                        // An existing target is deleted first, so repeated saves replace older
                        // slide copies.
                        if (new File(target).exists())
                            new File(target).delete();
                        if (BaseUtils.copyFile(new File(filePath), targetFile) >= 0) {
                            pg.path = targetFile.getPath();
                        }
                    }
                }
            }

            PageIndexWriter writer = new PageIndexWriter();
            writer.saveIndex(path, pages);
        }
    }

    /**
     * Asks BaseUtils to create the session folder and its Audio, Pdf and Video subfolders; it runs
     * on begin and again on every resume.
     */
    private void clearDirs() {
        BaseUtils.createDirectory(sessionDir);
        BaseUtils.createDirectory(audioDir);
        BaseUtils.createDirectory(pdfDir);
        BaseUtils.createDirectory(videoDir);
    }

    private void startAudioRecording() {
        // The name is made unique in the Audio folder from "track", and .m4a is appended when the
        // generated name lacks it.
        trackName = BaseUtils.generateUniqueFileName("track", audioDir, ".m4a");
        if (!trackName.endsWith(".m4a"))
            trackName += ".m4a";
        trackFile = new File(audioDir + trackName);
        // 开始录制
        if (recorder != null)
            recorder.release();
        // Any previous recorder is released first because a stopped MediaRecorder must be set up
        // again before it can record.
        recorder = new MediaRecorder();
        recorder.setOnErrorListener(errorListener);
        // MediaRecorder requires this order: source, then output format, then encoder and output
        // file, before prepare and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(trackFile.getAbsolutePath());
        try {
                recorder.prepare();
                recorder.start();
                // The track entry is added only after start succeeds; a failed prepare or start
                // leaves tracks unchanged and is only printed.
                RecordTrackItem recordTrackItem = new RecordTrackItem();
                recordTrackItem.mTitle = trackName;
                recordTrackItem.mBeginRecordIndex = items.size();
                tracks.add(recordTrackItem);
                // With earlier tracks of 12000 and 8000 ms, totalDuration becomes 20000 plus the
                // new entry's own mDuration.
                totalDuration = 0;
                for (int i = 0; i < tracks.size(); i++) {
                    RecordTrackItem item = tracks.get(i);
                    totalDuration += item.mDuration;
                }
        } catch (IllegalStateException e) {
                e.printStackTrace();
        } catch (IOException e) {
                e.printStackTrace();
        }
    }

    /**
     * Starting at once and then every 500 ms, posts a runnable to the Handler. It reports the time
     * since startTime as the current track position, and that time plus totalDuration as the
     * session total; 3000 ms into a track after 20000 ms of earlier tracks gives updateMedia(3000,
     * 20000) and updateTotalTime(23000).
     */
    private void startTimer() {
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                
                @Override
                public void run() {
                    // The task cancels itself once the field is cleared, and the posted runnable
                    // rechecks it because a tick already queued can still run after cancelTimer.
                    if(null == timer){
                        this.cancel();
                    }
                    handler.post(new Runnable(){
                        public void run(){
                            long ts = SystemClock.elapsedRealtime() - startTime;
                            if (timer != null && progressListener != null)
                                progressListener.updateMedia(ts, totalDuration);

                            if (timer != null && progressListener != null)
                                progressListener.updateTotalTime(ts + totalDuration);
                        }
                    });
                }
            }, 0, 500); // 每半秒更新一次
    }

    /**
     * Returns true only when a timer was running; stopRecordingAndSave uses that to post one final
     * position reset.
     */
    private boolean cancelTimer() {
        boolean isTimerOn = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
            isTimerOn = true;
        }
        return isTimerOn;
    }

    // Similarly, the "done" message is sent back to Handler to let the rest of the app know it's time to finish.
    final void sendDoneMessage() {
        // Message 500 tells the Handler the session is finished; nothing is sent without a
        // Handler.
        if (handler != null) {
            Message message = new Message();
            message.what = 500;
            handler.sendMessage(message);
        }
    }

    /**
     * Stops only a playing player; a paused one is left as it is and keeps its position for
     * releasePlayer.
     */
    private void stopPlayer() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    /**
     * 释放回放设备；播放未完成时按当前位置处理音轨文件
     */
    final void releasePlayer() {
        if (player != null) {
            // Position and duration are read before release. A stop part-way through, with
            // completion not reported and the position above 0 and below the duration, passes that
            // position to finalizeTrackFile; stopping at 45000 of 180000 passes 45000.
            int currentPosition = player.getCurrentPosition();
            if (!playbackEnded && currentPosition > 0 && currentPosition < player.getDuration()) {
                finalizeTrackFile((long) currentPosition);
            }
            player.release();
            player = null;
        }
    }

    /**
     * Returns 0 when idle or saving, 1 while capturing, and 2 while a session is open but paused,
     * as after pauseForPage, which clears recording but keeps running.
     */
    public int getRecordState() {
        int state = 0;
        if(this.running&&this.recording)
            state = 1;
        else if(this.running&&!this.recording)
            state = 2;
        return state;
    }
    /**
     * 录制音频
     * @param path
     * @return
     */
    public String recordAudio(String path, int direction, int screenX, int screenY, boolean forceRecord) {
        // Clearing lastUrl makes the next recordPdfPage, recordWhiteboard or recordVideoThumb call
        // record even the page shown before.
        lastUrl = null;
        long timeFromStart = SystemClock.elapsedRealtime() - startTime;
        String fileName = null;
        if (path != null && !path.startsWith("http")) {
            String name = BaseUtils.getFileName(path);
            fileName = sessionId + "_" + name;
        } else if (path != null && path.startsWith("http")) {
            fileName = path;
        }
        RecordItem pdfItem = new RecordItem();
        pdfItem.mTrackName = trackName;
        pdfItem.mStartTime = timeFromStart;
        JSONObject root = new JSONObject();
        try {
            root.put("sortid", "audio");
            root.put("pagename", fileName);
            root.put("direction", direction);
            root.put("screen_width", screenX);
            root.put("screen_height", screenY);
            // Each page-like event takes the next section id, so the first page after
            // beginRecording is section 0.
            sectionIndex++;
            root.put("sectionid", sectionIndex);
            pdfItem.mJSONString = root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addItem(pdfItem);
        copyToPdfDir(path, fileName);
        onRecordEvent("audio");

        // For a local path the returned value is rebuilt under the Pdf folder. A null or http
        // path is returned unchanged.
        if (path != null && !path.startsWith("http"))
            path = pdfDir + fileName;
        return path;
    }

    /**
     * Handwriting scaling
     * @param scale
     */
    public void recordHandScale(float scale, float relativeX, float relativeY) {
        // Stores the scale factor with its anchor point as a one-element scalepoint array.
        long timeFromStart = SystemClock.elapsedRealtime() - startTime;
        RecordItem item = new RecordItem();
        item.mTrackName = trackName;
        item.mStartTime = timeFromStart;

        JSONObject rootJson = new JSONObject();
        try {
            rootJson.put("sortid", "handscale");
            rootJson.put("handscale", scale);
            JSONArray scalePointAry = new JSONArray();
            JSONObject pointObj = new JSONObject();
            pointObj.put("relativex", relativeX);
            pointObj.put("relativey", relativeY);
            scalePointAry.put(pointObj);
            rootJson.put("scalepoint", scalePointAry);
            item.mJSONString = rootJson.toString();

            addItem(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 录制激光笔光标事件
     */
    public void recordLaser(float x, float y, boolean hide) {
        // The hide flag is written inverted, as show "no" or "yes".
        long timeFromStart = SystemClock.elapsedRealtime() - startTime;
        RecordItem item = new RecordItem();
        item.mTrackName = trackName;
        item.mStartTime = timeFromStart;

        JSONObject root = new JSONObject();
        try {
            root.put("sortid", "laser");
            JSONArray laser = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("relativex", x);
            obj.put("relativey", y);
            laser.put(obj);
            root.put("laser", laser);
            if (hide)
                root.put("show", "no");
            else
                root.put("show", "yes");
            item.mJSONString = root.toString();

            addItem(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Writes the pen colour as RGBA in an unsigned 32-bit value: the RGB bytes move up eight bits
     * and alpha fills the low byte. For 0x80FF0000 (alpha 0x80, red) the result is 0xFF000080,
     * stored as 4278190208; a colour of 0 stays 0.
     */
    public void recordStartPen(float penWidth, int color, int penIndex, float transparency) {
        long timeFromStart = SystemClock.elapsedRealtime() - startTime;
        RecordItem item = new RecordItem();
        item.mTrackName = trackName;
        item.mStartTime = timeFromStart;

        long cl = 0;
        if (color != 0) { // alpha + RGB
            cl = (long)(color & 0xffffff) << 8;
            // Masking after the signed shift keeps only the alpha byte, even when alpha is 0x80 or
            // higher.
            long ar = (color >> 24) & 0x000000ff;
            cl = cl | ar;
            // ARGB 转成 RGBA 表示
            cl = (cl << 32) >>> 32;
        }
        JSONObject root = new JSONObject();
        try {
            root.put("sortid", "startpen");
            root.put("pencolor", cl);
            root.put("penwidth", penWidth);
            root.put("penindex", penIndex);

            item.mJSONString = root.toString();

            addItem(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Records only the event type with its timestamp.
     */
    public void recordPenClear(int penIndex) {
        long timeFromStart = SystemClock.elapsedRealtime() - startTime;
        RecordItem item = new RecordItem();
        item.mTrackName = trackName;
        item.mStartTime = timeFromStart;

        JSONObject root = new JSONObject();
        try {
            root.put("sortid", "penclear");
            item.mJSONString = root.toString();

            addItem(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Stores the child id, its rectangle edges and its rotation in degrees; pos must not be null.
     */
    public void recordChildPosition(int id, RectF pos, float degree) {
        long timeFromStart = SystemClock.elapsedRealtime() - startTime;

        RecordItem item = new RecordItem();
        item.mTrackName = trackName;
        item.mStartTime = timeFromStart;

        JSONObject root = new JSONObject();
        try {
            root.put("sortid", "childPosChange");
            root.put("childId", id);
            root.put("left", pos.left);
            root.put("top", pos.top);
            root.put("right", pos.right);
            root.put("bottom", pos.bottom);
            root.put("rotate", degree);
            
            item.mJSONString = root.toString();

            addItem(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Visibility is written as penshow "yes" or "no" for the given pen index.
     */
    public void recordPenShow(int penIndex, boolean show) {
        long timeFromStart = SystemClock.elapsedRealtime() - startTime;
        RecordItem item = new RecordItem();
        item.mTrackName = trackName;
        item.mStartTime = timeFromStart;

        JSONObject root = new JSONObject();
        try {
            root.put("sortid", "penshow");
            root.put("penindex", penIndex);
            if (show)
                root.put("penshow", "yes");
            else
                root.put("penshow", "no");
            item.mJSONString = root.toString();

            addItem(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Setting up a view text
     * @param textView
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * Holds the page until it is committed, stops the current track, and closes the last track and
     * item at dur. In MediaRecorder mode dur is the time since startTime; in playback mode it is
     * the player position while playing, or its full duration otherwise. The timer is cancelled
     * and running stays true, so getRecordState reports 2.
     */
    public void pauseForPage(PageInfo p) {
        pendingPage = p;
        long dur = SystemClock.elapsedRealtime() - startTime;
        if (!useMediaRecorder) {
            if (player != null) {
                if (player.isPlaying() && !playbackEnded)
                    dur = player.getCurrentPosition();
                else
                    dur = player.getDuration();
            }
        }
        if (recording) {
            // The recorder is stopped rather than paused, and resumeRecording starts a new track
            // file through startAudioRecording; errors from a very early stop are ignored.
            if (useMediaRecorder) {
               try { 
                recorder.stop(); 
                }
                   catch(IllegalStateException e) 
                {
                    
                }
                   catch(RuntimeException e) 
                {
                    
                }
            } else {
                if (player != null)
                    player.pause();
            }
        }
        recording = false;
        cancelTimer();

        // Because resumeRecording resets startTime, each track's duration counts from its own
        // start; a pause 15000 ms after resuming sets 15000.
        if (tracks != null && tracks.size() > 0) {
            RecordTrackItem t = tracks.get(tracks.size() - 1);
            t.mDuration = dur;
        }

        if (items != null && items.size() > 0) {
            RecordItem lastItem = items.get(items.size() - 1);
            lastItem.mEndTime = dur;
        }
    }

    /**
     * 设置文件拷贝监听器，监听拷贝过程
     * 
     * @param listener
     */
    public void setFileListener(FileProgressListener listener) {
        this.fileListener = listener;
    }

    /**
     * When set, the save path without a dialog hands the session folder to this filter instead of
     * sending message 508.
     */
    public void setCallback(PathFilter cb) {
        this.callback = cb;
    }

    /**
     * Receives the half-second timer updates and the final reset on stop.
     */
    public void setProgressListener(RecorderEventListener ml) {
        this.progressListener = ml;
    }

    /**
     * 设置录制完成后的监听器
     * @param listener
     */
    public void setRecordListener(SaveCompleteListener listener) {
        this.recordListener = listener;
    }

    /**
     * 录制事件回调，目前为空实现
     * @param senderID 预留参数
     */
    
    public void onRecordEvent(String senderID) {

    }

    /**
     * Local videos are copied into the Video folder under their lowercased file name and recorded
     * by that name; http URLs are recorded as given. The recorded name is kept in lastMediaPath so
     * the next addPage or replaceLastPage can keep a video page that matches it.
     */
    public void recordVideoPlay(String videoPath, int postion) {
        long timeFromStart = SystemClock.elapsedRealtime() - startTime;
        String fileName = null;
        RecordItem pdfItem = new RecordItem();
        pdfItem.mTrackName = trackName;
        pdfItem.mStartTime = timeFromStart;
        if (videoPath != null) {
            if (!videoPath.startsWith("http")) {
                fileName = BaseUtils.getFileName(videoPath).toLowerCase();
                copyToVideoDir(videoPath, fileName);
                videoPath = fileName;
            }
        }
        JSONObject root = new JSONObject();
        try {
            root.put("sortid", "video_play");
            root.put("video_path", videoPath);
            root.put("video_position", postion);
            pdfItem.mJSONString = root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addItem(pdfItem);
        lastMediaPath = videoPath;
    }

    /**
     * 录制PDF某页
     * @param path
     */
    public void recordPdfPage(String path, int direction, int screenX, int screenY, boolean forceRecord, ArrayList<ChildInfo> childs) {
        // Records only when the path differs from lastUrl or forceRecord is set, so repeated calls
        // for the page on screen add nothing.
        if (lastUrl == null || !lastUrl.equals(path) || forceRecord) {
            lastUrl = path;
            long timeFromStart = SystemClock.elapsedRealtime() - startTime;
            String fileName = BaseUtils.getFileName(path);
            fileName = sessionId + "_" + fileName;
            RecordItem pdfItem = new RecordItem();
            pdfItem.mTrackName = trackName;
            pdfItem.mStartTime = timeFromStart;

            JSONObject root = new JSONObject();
            try {
                root.put("sortid", "pdfpage");
                root.put("pagename", fileName);
                root.put("direction", direction);
                root.put("screen_width", screenX);
                root.put("screen_height", screenY);
                sectionIndex++;
                root.put("sectionid", sectionIndex);
                // Image boxes are stored by file name and their cached file is copied to the Pdf
                // folder; other children keep cacheFolder as given. childtype takes c.content and
                // id takes c.type.
                if (childs != null && childs.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < childs.size(); ++i) {
                        ChildInfo c = childs.get(i);
                        JSONObject child = new JSONObject();
                        child.put("childtype", c.content);
                        child.put("id", c.type);
                        if (c.content.equals(ChildInfo.TYPE_IMAGEBOX)) {
                            String name = new File(c.cacheFolder).getName();
                            child.put("content", name);
                            copyToPdfDir(c.cacheFolder, name);
                        } else
                            child.put("content", c.cacheFolder);
                        child.put("left", c.fullRect.left);
                        child.put("top", c.fullRect.top);
                        child.put("right", c.fullRect.right);
                        child.put("bottom", c.fullRect.bottom);
                        child.put("rotate", c.degree);
                        array.put(child);
                    }
                    root.put("children", array);
                }
                pdfItem.mJSONString = root.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            addItem(pdfItem);
            // The page picture is copied after the item is added, under the same <sessionId>_ name
            // the JSON uses.
            copyToPdfDir(path, fileName);
            onRecordEvent(path);
        }
    }

    /**
     * Follows the same section logic as recordPdfPage, except that a null url always records, with
     * a null pagename and nothing to copy.
     */
    public void recordVideoThumb(String url, String videoPath, int direction, int screenX, int screenY, boolean forceRecord) {
        if (url == null || lastUrl == null || !lastUrl.equals(url) || forceRecord) {
            lastUrl = url;
            long timeFromStart = SystemClock.elapsedRealtime() - startTime;
            String fileName = null;
            if (url != null) {
                String name = BaseUtils.getFileName(url);
                fileName = sessionId + "_" + name;
            }
            RecordItem pdfItem = new RecordItem();
            pdfItem.mTrackName = trackName;
            pdfItem.mStartTime = timeFromStart;

            JSONObject root = new JSONObject();
            try {
                root.put("sortid", "videothumb");
                root.put("pagename", fileName);
                root.put("direction", direction);
                root.put("screen_width", screenX);
                root.put("screen_height", screenY);
                sectionIndex++;
                root.put("sectionid", sectionIndex);
                pdfItem.mJSONString = root.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            addItem(pdfItem);
            copyToPdfDir(url, fileName);
            onRecordEvent(url);
        }
    }

    /**
     * 开始录制：建立会话文件夹，启动录音或回放，并录制第一页
     */
    public void beginRecording(String pdfPath, String url, PAGE_TYPE type, int screenX, int screenY, ArrayList<ChildInfo> childs) {
        // Ignored while a session is running or paused. A fresh start resets sectionIndex so the
        // first page becomes section 0, and replaces items and tracks with empty lists.
        if (!running && !recording) {
            sectionIndex = -1;
            
            sessionName = basePath;         
            
            // Folders are built by concatenation: baseDir, which already ends in a separator, plus
            // sessionName, then /Audio/, /Pdf/ and /Video/.
            sessionDir = new StringBuilder().append(baseDir).append(sessionName).toString();
            
            audioDir = new StringBuilder().append(sessionDir).append("/Audio/").toString();
            pdfDir = new StringBuilder().append(sessionDir).append("/Pdf/").toString();
            videoDir = new StringBuilder().append(sessionDir).append("/Video/").toString();

            // The index builder is created once per recorder and keeps the screen size passed on
            // the first call.
            if (slideExporter == null)
                slideExporter = new CourseIndexBuilder(context, sessionDir, sessionName, screenX, screenY);
            items = new ArrayList<RecordItem>();
            tracks = new ArrayList<RecordTrackItem>();
            running = true;
            recording = true;
            if (executor == null)
                executor = Executors.newFixedThreadPool(3);//Used to make a limited number of worker threads available to other parts of the program.

            clearDirs();

            // Audio starts before startTime is set, so the first events count from just after the
            // recorder or player started.
            if (useMediaRecorder) {
                startAudioRecording();
            } else {
                playAudioUri(playbackUri);
                beginPageTrack(playbackUri);
            }

            setStartTime(SystemClock.elapsedRealtime());
            //Milliseconds since boot, including time spent in sleep.
            startTimer();

            if (url != null) {
                onRecordEvent(url);
            }
            // The first page is always forced: a whiteboard, a video thumbnail when pdfPath is
            // given, or otherwise a PDF page; any other type records a page only when url is not
            // null.
            if (type != null) {
                if (type.equals(PAGE_TYPE.WHITEBOARD)) {
                    recordWhiteboard(url, 0, screenX, screenY, true, childs);
                } else if (type.equals(PAGE_TYPE.VIDEO)) {
                    if (pdfPath != null) {
                        recordVideoThumb(url, pdfPath, 0, screenX, screenY, true);
                    } else {
                        recordPdfPage(url, 0, screenX, screenY, true, childs);
                    }
                } else if (url != null) {
                    recordPdfPage(url, 0, screenX, screenY, true, childs);
                }
            }
        }
    }

    /**
     * 继续录制：重新启动录音或回放，并录制当前页
     */
    public void resumeRecording(String pdfPath, String url, PAGE_TYPE type, int screenX, int screenY, boolean force, ArrayList<ChildInfo> childs) {
        // Unlike beginRecording it has no guard and keeps items, tracks and sectionIndex, starting
        // audio again before recording the current page.
        running = true;
        recording = true;

        if (executor == null)
            executor = Executors.newFixedThreadPool(3);

        clearDirs();

        if (useMediaRecorder) {
            startAudioRecording();
        } else {
            playAudioUri(playbackUri);
            beginPageTrack(playbackUri);
        }

        // In playback mode startTime is moved back by the player position so timestamps continue
        // along the audio; at position 45000, an event 2000 ms later gets 47000.
        long current = SystemClock.elapsedRealtime();
        if (!useMediaRecorder && player != null)
            current -= player.getCurrentPosition();
        setStartTime(current);
        startTimer();

        if (type != null) {
            // The held page is committed before the current page raises sectionIndex, so
            // isNewSection compares against the section that was current at the pause.
            if (pendingPage != null) {
                if (isNewSection()) {
                    addPage(pendingPage);
                } else {
                    replaceLastPage(pendingPage);
                }
                pendingPage = null;
            }
            if (type.equals(PAGE_TYPE.WHITEBOARD)) {
                recordWhiteboard(url, 0, screenX, screenY, force, childs);
            } else if (type.equals(PAGE_TYPE.VIDEO)) {
                if (pdfPath != null) {
                    recordVideoThumb(url, pdfPath, 0, screenX, screenY, force);
                } else {
                    recordPdfPage(url, 0, screenX, screenY, force, childs);
                }
            } else if (url != null) {
                recordPdfPage(url, 0, screenX, screenY, force, childs);
            }
        }
    }

    /**
     * Corresponding FreePen Event Recording
     * @param points
     */
    public void recordFreePen(ArrayList<PointF> points) {
        // points must not be null; each point becomes a relativex and relativey pair, in order.
        long timeFromStart = SystemClock.elapsedRealtime() - startTime;
        RecordItem memoItem = new RecordItem();
        memoItem.mTrackName = trackName;
        memoItem.mStartTime = timeFromStart;

        JSONObject root = new JSONObject();
        try {
            root.put("sortid", "freepen");
            JSONArray freePenPointAry = new JSONArray();
            for (int i = 0; i < points.size(); i++) {
                JSONObject pointObj = new JSONObject();
                pointObj.put("relativex", points.get(i).x);
                pointObj.put("relativey", points.get(i).y);
                freePenPointAry.put(pointObj);
            }
            root.put("freepen", freePenPointAry);

            memoItem.mJSONString = root.toString();
            addItem(memoItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Call before beginRecording. An empty or null url forces MediaRecorder mode whatever mrUsed
     * says.
     */
    public void setPlaybackSource(boolean mrUsed, String url) {
        useMediaRecorder = mrUsed;
        playbackUri = url;
        if (TextUtils.isEmpty(url))
            useMediaRecorder = true;
    }

    /**
     * 结束录制并保存会话到外部存储器
     * @param createRecord  是否要建立存储数据记录
     * @param name 存储会话的名称
     * @param processDialog 是否产生进度条
     */
    public void stopRecordingAndSave(boolean createRecord, String name, boolean processDialog,String bgMusic, String bgMusicType) {
        // If the timer was running, posts one update that resets the track position to 0 against
        // totalDuration.
        if (cancelTimer()) {//结束标尺更新
            handler.post(new Runnable(){

                @Override
                public void run() {
                    if (progressListener != null)
                        progressListener.updateMedia(0, totalDuration);
                }
            });
        }

        // With a dialog, the whole stop and save goes through finishRecording; the branch below
        // stops and hands over the folder without starting SaveProjectTask.
        if (processDialog) {
            finishRecording(createRecord, name, bgMusic, bgMusicType);
        } else {
            saveOnStop = createRecord;

            // Uses the same duration rules as finishRecording, except that a completed player is
            // not playing and so gives its full duration.
            long stopMsec = SystemClock.elapsedRealtime() - startTime;

            if (recording) {
                if (useMediaRecorder) {
                try {
                    recorder.stop();
                }
                catch(IllegalStateException  e) {
                }
                catch(RuntimeException e) {
                }
                } else {
                    if (player != null) {
                        if (player.isPlaying())
                            stopMsec = player.getCurrentPosition();
                        else
                            stopMsec = player.getDuration();
                        stopPlayer();
                    }
                }
            } else if (player != null) {
                stopPlayer();
            }
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            // Durations are written only when capture was live; a session paused beforehand keeps
            // the values pauseForPage set.
            boolean wasRecording = recording;
            running = false;
            recording = false;

            if (wasRecording && tracks != null && tracks.size() > 0) {
                RecordTrackItem recordTrackItem = tracks.get(tracks.size() - 1);
                recordTrackItem.mDuration = stopMsec;
            }

            if (wasRecording && items != null && items.size() > 0) {
                RecordItem lastItem = items.get(items.size() - 1);
                lastItem.mEndTime = stopMsec;
            }

            // With tracks, the session folder is deleted when it exists, and then its path goes to
            // the callback, or to the Handler as message 508 when no callback is set. Without
            // tracks, only the dialog and the done message are handled.
            if (tracks != null && tracks.size() > 0) {
                if (!TextUtils.isEmpty(sessionDir) && new File(sessionDir).exists()) {
                    BaseUtils.deleteDirectory(sessionDir);
                }
                if (callback != null) {
                    callback.accept(sessionDir);
                } else {
                    Message msg = new Message();// 发送到消息队列通知制作完成
                    msg.what = 508;
                    msg.obj = sessionDir;
                    handler.sendMessage(msg);
                }
                saved = true;
                handler.post(updateTask);
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (saveOnStop) {
                    sendDoneMessage();
                }
            }
        }
    }

    /** The current page's picture was saved again under path; it stays the page already recorded. */
    public void updatePagePath(String path) {
        // Setting lastUrl means a following recordPdfPage with this path adds no item unless
        // forced.
        lastUrl = path;
    }

    /**
     * Null until beginRecording builds it.
     */
    public String getSessionDir() {
        return sessionDir;
    }

    /**
     * Records the removal of the child with the given id.
     */
    public void recordChildDelete(int id) {
        long timeFromStart = SystemClock.elapsedRealtime() - startTime;
        RecordItem item = new RecordItem();
        item.mTrackName = trackName;
        item.mStartTime = timeFromStart;

        JSONObject root = new JSONObject();
        try {
            root.put("sortid", "childDelete");
            root.put("childId", id);
            
            item.mJSONString = root.toString();

            addItem(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一页课件索引信息
     * @param pi
     */
    public void addPage(PageInfo pi) {
        // A null page is ignored. status receives the current sectionIndex, which isNewSection
        // later compares against.
        if (pi != null) {
            if (pages == null)
                pages = new ArrayList<PageInfo>();
            pi.status = sectionIndex;
            // A video or audio page keeps its type only when its name equals lastMediaPath from
            // the last play event, after being reduced to the lowercased file name unless it is
            // http; otherwise it becomes an IMAGE page with no name.
            if (pi.type.equals(PAGE_TYPE.VIDEO) || pi.type.equals(PAGE_TYPE.AUDIO)) {
                String path = null;
                if (pi.name != null) {
                    path = pi.name;
                    if (!path.startsWith("http"))
                        path = BaseUtils.getFileName(pi.name).toLowerCase();
                }
                if (lastMediaPath != null && path != null && path.equals(lastMediaPath))
                    pi.name = path;
                else {
                    pi.type = PAGE_TYPE.IMAGE;
                    pi.name = null;
                }
            }
            // lastMediaPath is consumed here, so one play event matches at most one page.
            lastMediaPath = null;
            pages.add(pi);
            // The first page with a path also supplies the session thumbnail.
            saveHeadImage(pi.path);
        }
    }

    /**
     * Submits a thumbnail task for head.jpg in the session folder only when none was started, the
     * path is not empty and head.jpg does not exist yet.
     */
    public void saveHeadImage(final String path) {
        if (!headSaving) {
            if (!TextUtils.isEmpty(path)) {
                File target = new File(sessionDir, "head.jpg");
                if (!target.exists()) {
                    headSaving = true;
                    // 提交新线程
                    submitTask(new ThumbnailRunnable(this, path, target));
                }
            }
        }
    }

    /**
     * Like recordVideoPlay, local audio is copied into the Video folder under its lowercased name,
     * and the recorded name becomes lastMediaPath.
     */
    public void recordAudioPlay(String audioPath, int postion) {
        long timeFromStart = SystemClock.elapsedRealtime() - startTime;
        RecordItem pdfItem = new RecordItem();
        pdfItem.mTrackName = trackName;
        pdfItem.mStartTime = timeFromStart;
        String fileName = null;
        if (audioPath != null) {
            if (!audioPath.startsWith("http")) {
                fileName = BaseUtils.getFileName(audioPath).toLowerCase();
                copyToVideoDir(audioPath, fileName);
                audioPath = fileName;
            }
        }

        JSONObject root = new JSONObject();
        try {
            root.put("sortid", "audio_play");
            root.put("audio_path", audioPath);
            root.put("audio_position", postion);
            pdfItem.mJSONString = root.toString();    
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addItem(pdfItem);
        lastMediaPath = audioPath;
    }

    /**
     * Records when the url changed, is null, or forceRecord is set. The inner check skips the case
     * where url and lastUrl are both null and nothing is forced, so consecutive unnamed
     * whiteboards add only one item.
     */
    public void recordWhiteboard(String url, int direction, int screenX, int screenY, boolean forceRecord, ArrayList<ChildInfo> childs) {
        if (url == null || lastUrl == null || !lastUrl.equals(url) || forceRecord) {
            if (url != null || lastUrl != null || forceRecord) {
                lastUrl = url;
                long timeFromStart = SystemClock.elapsedRealtime() - startTime;
                String fileName = null;
                if (url != null) {
                    String name = BaseUtils.getFileName(url);
                    fileName = sessionId + "_" + name;
                }
                RecordItem pdfItem = new RecordItem();
                pdfItem.mTrackName = trackName;
                pdfItem.mStartTime = timeFromStart;

                JSONObject root = new JSONObject();
                try {
                    root.put("sortid", "whiteboard");
                    root.put("pagename", fileName);
                    root.put("direction", direction);
                    root.put("screen_width", screenX);
                    root.put("screen_height", screenY);
                    sectionIndex++;
                    root.put("sectionid", sectionIndex);
                    if (childs != null && childs.size() > 0) {
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < childs.size(); ++i) {
                            ChildInfo c = childs.get(i);
                            JSONObject child = new JSONObject();
                            child.put("childtype", c.content);
                            child.put("id", c.type);
                            if (c.content.equals(ChildInfo.TYPE_IMAGEBOX)) {
                                String name = new File(c.cacheFolder).getName();
                                child.put("content", name);
                                copyToPdfDir(c.cacheFolder, name);
                            } else
                                child.put("content", c.cacheFolder);
                            child.put("left", c.fullRect.left);
                            child.put("top", c.fullRect.top);
                            child.put("right", c.fullRect.right);
                            child.put("bottom", c.fullRect.bottom);
                            child.put("rotate", c.degree);
                            array.put(child);
                        }
                        root.put("children", array);
                    }
                    pdfItem.mJSONString = root.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                addItem(pdfItem);
                copyToPdfDir(url, fileName);
                onRecordEvent(url);
            }
        }
    }

    /**
     * Marks the moment video playback stopped on the timeline.
     */
    public void recordVideoStop() {
        long timeFromStart = SystemClock.elapsedRealtime() - startTime;
        RecordItem item = new RecordItem();
        item.mTrackName = trackName;
        item.mStartTime = timeFromStart;

        JSONObject root = new JSONObject();
        try {
            root.put("sortid", "videostop");
            item.mJSONString = root.toString();
            addItem(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same status stamping and media-name check as addPage, but swaps out the last
     * page for pi; it is ignored when there are no pages.
     */
    public void replaceLastPage(PageInfo pi) {
        if (pi != null && pages != null && pages.size() > 0) {
            pi.status = sectionIndex;
            if (pi.type.equals(PAGE_TYPE.VIDEO) || pi.type.equals(PAGE_TYPE.AUDIO)) {
                String path = null;
                if (pi.name != null) {
                    path = pi.name;
                    if (!path.startsWith("http"))
                        path = BaseUtils.getFileName(pi.name).toLowerCase();
                }
                if (lastMediaPath != null && path != null && path.equals(lastMediaPath))
                    pi.name = path;
                else {
                    pi.type = PAGE_TYPE.IMAGE;
                    pi.name = null;
                }
            }
            lastMediaPath = null;
            pages.remove(pages.size() - 1);
            pages.add(pi);
            saveHeadImage(pi.path);
        }
    }

    /**
     * 录制暂停放视频
     */
    public void recordVideoPause() {
        // Marks the moment video playback paused, with no further data.
        long timeFromStart = SystemClock.elapsedRealtime() - startTime;
        RecordItem item = new RecordItem();
        item.mTrackName = trackName;
        item.mStartTime = timeFromStart;

        JSONObject root = new JSONObject();
        try {
            root.put("sortid", "videopause");
            item.mJSONString = root.toString();
            addItem(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the held page without pausing; it is committed by finishRecording, or by
     * resumeRecording when a page type is given.
     */
    public void setPendingPage(PageInfo pp) {
        pendingPage = pp;
    }

    /**
     * Marks the moment audio playback stopped.
     */
    public void recordAudioStop() {
        long timeFromStart = SystemClock.elapsedRealtime() - startTime;
        RecordItem item = new RecordItem();
        item.mTrackName = trackName;
        item.mStartTime = timeFromStart;

        JSONObject root = new JSONObject();
        try {
            root.put("sortid", "audiostop");
            item.mJSONString = root.toString();
            addItem(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the moment audio playback paused.
     */
    public void recordAudioPause() {
        long timeFromStart = SystemClock.elapsedRealtime() - startTime;
        RecordItem item = new RecordItem();
        item.mTrackName = trackName;
        item.mStartTime = timeFromStart;

        JSONObject root = new JSONObject();
        try {
            root.put("sortid", "audiopause");
            item.mJSONString = root.toString();
            addItem(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the stroke begun by recordStartPen on the timeline.
     */
    public void recordEndPen() {
        long timeFromStart = SystemClock.elapsedRealtime() - startTime;
        RecordItem item = new RecordItem();
        item.mTrackName = trackName;
        item.mStartTime = timeFromStart;

        JSONObject root = new JSONObject();
        try {
            root.put("sortid", "endpen");
            item.mJSONString = root.toString();
            addItem(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when there are no pages yet or the last page carries an older section id. A last page
     * with status 2 and sectionIndex 3, after a new page was recorded, gives true, so the held
     * page is appended; equal values mean no page change happened, and the last page is replaced.
     */
    public boolean isNewSection() {
        if (pages == null || pages.size() <= 0)
            return true;
        
        PageInfo pi = pages.get(pages.size() - 1);
        if (pi.status < sectionIndex) {
            return true;
        }
        
        return false;
    }
}
