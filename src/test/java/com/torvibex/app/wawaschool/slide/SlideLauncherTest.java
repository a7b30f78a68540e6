/*
 * Uploads a 1234-byte lesson.chw, reads its zipUrl from the JSON reply and opens it twice through
 * SlideLauncher.prepareDownload. open() records callback results in the shared list and asserts
 * whether the callback came back before prepareDownload returned. It then waits for a TRUE result
 * and returns the source path from the SlideActivity intent the host started for result. The first
 * call must download, the second must be answered from the cache with the same path.
 */
package com.torvibex.app.wawaschool.slide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.net.FileApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import schoolserver.SchoolServer;

/** A shared .chw is downloaded once, kept in the cache and opened in SlideActivity. */
@RunWith(RobolectricTestRunner.class)
public class SlideLauncherTest {
    /**
     * Both fields are made per test instance, so the host and the results list start fresh.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> results = new ArrayList<Object>();

    private String open(String url, boolean cached) {
        // Noting the size first lets open() run twice on the same list and read only its own
        // result.
        int before = results.size();
        SlideLauncher.prepareDownload(new DownloadRequest(host, "r1", url, null, false, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                results.add(object);
            }
        }));
        // A cached copy opens at once; a download answers later.
        assertEquals(cached, results.size() > before);
        // For a cached open the result is already there, so the loop exits at once.
        long end = System.currentTimeMillis() + 10000;
        while (results.size() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals(Boolean.TRUE, results.get(before));
        // getNextStartedActivityForResult takes started intents in order, so the second open reads
        // its own intent, not the first's.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(SlideActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("src_file_path");
    }

    @Test
    public void sharedChwIsDownloadedOnceAndOpened() throws Exception {
        SchoolServer.start();
        File chw = new File(host.getFilesDir(), "lesson.chw");
        FileOutputStream out = new FileOutputStream(chw);
        out.write(new byte[1234]);
        out.close();
        String reply = FileApi.postFile("http://files.example/Files/Upload/Upload.aspx?ID=1&token=1&flag=zip",
                Collections.singletonMap("file", chw));
        String url = JSON.parseObject(reply).getString("zipUrl");

        File downloaded = new File(open(url, false));
        assertEquals(1234, downloaded.length());
        // The last four characters of the name must be .chw, so the cached file keeps the
        // extension.
        assertEquals(".chw", downloaded.getName().substring(downloaded.getName().length() - 4));

        // Opened again, the cached copy is used.
        assertEquals(downloaded.getPath(), open(url, true));
    }
}
