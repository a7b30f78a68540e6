/*
 * Copies the encoded samples of one audio track from an MPEG-4 file into a new MPEG-4 file. It
 * keeps only the samples whose times fall in a window and shifts them so the window starts at 0.
 * MediaExtractor reads the samples and MediaMuxer writes them; the muxer must have its track added
 * and be started before any sample is written, and be stopped before release.
 */
package com.galtalin.libs.resources;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Cuts a part out of a recorded track (AAC in MPEG-4) without decoding it.
 */
public class AudioCutter {

    /**
     * Writes the audio of in from startMs to endMs into out, its times starting at 0; an endMs
     * below 0 means up to the end of the file. Failures are logged and leave no usable file.
     */
    public static void cut(File in, File out, long startMs, long endMs) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean failed = false;
        try {
            extractor.setDataSource(in.getPath());
            int track = -1;
            // Picks the first track whose MIME type starts with audio/; the loop ends as soon as
            // track is set.
            for (int i = 0; i < extractor.getTrackCount() && track < 0; i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                }
            }
            // With no audio track it returns before the muxer exists, so no output file is made.
            if (track < 0) {
                return;
            }
            extractor.selectTrack(track);
            MediaFormat format = extractor.getTrackFormat(track);
            // Creates any missing parent folders, since MediaMuxer opens the output path directly.
            out.getParentFile().mkdirs();
            muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int outTrack = muxer.addTrack(format);
            muxer.start();

            long startUs = startMs * 1000;
            // Example: startMs 1500 and endMs 4000 give startUs 1,500,000 and endUs 4,000,000;
            // endMs -1 makes endUs Long.MAX_VALUE, so only the end of the data stops the loop.
            long endUs = endMs < 0 ? Long.MAX_VALUE : endMs * 1000;
            // The buffer is sized to the track's largest sample when the format states one, else
            // to 256 KiB.
            ByteBuffer buffer = ByteBuffer.allocate(format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                    ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 256 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // The seek lands on the sync sample at or before startUs; any earlier samples read
            // after it are skipped by the time test below.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            while (true) {
                buffer.clear();
                int size = extractor.readSampleData(buffer, 0);
                long time = extractor.getSampleTime();
                // readSampleData returns a negative size at the end of the data; the end bound is
                // exclusive.
                if (size < 0 || time >= endUs) {
                    break;
                }
                if (time >= startUs) {
                    // A sample at 1,600,000 us with startUs 1,500,000 is written at 100,000 us.
                    info.set(0, size, time - startUs, extractor.getSampleFlags());
                    muxer.writeSampleData(outTrack, buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
        } catch (Exception e) {
            failed = true;
            e.printStackTrace();
        } finally {
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The partial output is deleted only when a step threw after the muxer had been
                // created.
                if (failed) {
                    out.delete();
                }
            }
            // The extractor is released on every path, including the early return.
            extractor.release();
        }
    }
}
