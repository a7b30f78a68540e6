/*
 * AsyncTask that fetches remote resources into local files and hands their paths to the media list
 * import. onPreExecute shows the loading dialog. doInBackground runs loadFiles, which names each
 * file by a hash of its URL in DOWNLOAD_FOLDER, reuses a readable existing file, and otherwise
 * downloads through FileApi. onPostExecute runs handleResults, which dismisses the dialog and
 * calls importLocalPicResources with whatever paths were collected.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.common.LogUtils;
import com.torvibex.app.wawaschool.net.FileApi;
import com.torvibex.app.wawaschool.imageloader.Md5Util;
import com.galtalin.client.pojo.ResourceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ResourceDownloadTask extends AsyncTask<Void, Void, List<String>> {

    final MediaListFragment mediaListFragment;

    List<ResourceInfo> resources;

    String importTarget;

    ResourceDownloadTask(MediaListFragment mediaListFragment, List<ResourceInfo> resources, String importTarget) {
        this.mediaListFragment = mediaListFragment;
        this.resources = resources;
        this.importTarget = importTarget;
    }

    /**
     * Runs on the background thread, so the blocking FileApi downloads stay off the UI thread.
     */
    protected List<String> loadFiles(Void ...params) {
        List<String> paths = new ArrayList<String>();

        File cachePath = new File(FileUtils.DOWNLOAD_FOLDER);
        if (!cachePath.exists()) {
            cachePath.mkdirs();
        }

        if (resources != null && resources.size() > 0) {
            for (ResourceInfo temp : resources) {
                if (temp != null && !TextUtils.isEmpty(temp.getResourceUrl())) {
                    // The same URL always gives the same file name, so a resource that was already
                    // downloaded is not fetched again.
                    String fileName = Md5Util.toHashString(temp.getResourceUrl());
                    File file = new File(FileUtils.DOWNLOAD_FOLDER, fileName);
                    // A cached file counts only if it both exists and is readable; otherwise it is
                    // downloaded again to the same path.
                    if (file.exists() && file.canRead()) {
                        paths.add(file.getAbsolutePath());
                    } else {
                        String path = FileApi.getFile(
                                temp.getResourceUrl(), file.getAbsolutePath());
                        // A download is kept only if FileApi returns a non-empty path to a file
                        // that exists. The result can therefore be shorter than the input: for
                        // example, three resources with one empty URL and one failed download give
                        // a single path.
                        if (!TextUtils.isEmpty(path)) {
                            if (new File(path).exists()) {
                                paths.add(path);
                            }
                        }
                    }
                }
            }
        }

        return paths;
    }

    /**
     * Runs on the UI thread after loadFiles returns.
     */
    protected void handleResults(List<String> paths) {
        super.onPostExecute(paths);

        mediaListFragment.dismissLoadingDialog();
        // Called even when no paths were collected; the paths list itself is never null.
        mediaListFragment.importLocalPicResources(paths, importTarget);

        if (paths != null && paths.size() > 0) {
            for (String temp : paths) {
                LogUtils.d("", "===>>>" + temp);
            }
        }
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        return loadFiles(params);
    }

    @Override
    protected void onPostExecute(List<String> paths) {
        handleResults(paths);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog is shown before loadFiles starts, and handleResults dismisses it.
        mediaListFragment.showLoadingDialog();
    }
}
