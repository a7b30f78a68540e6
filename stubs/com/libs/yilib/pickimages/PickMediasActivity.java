// Stand-in for the yilib media picker screen (outside library, not available): a plain
// multiple-choice list of the matching files on storage.
package com.libs.yilib.pickimages;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Scans the search path in the background for files of the requested type and returns the
 * checked ones as a "pic_img_result" list of MediaInfo.
 */
public class PickMediasActivity extends Activity {
	static final String[][] EXTS = {
			{".jpg", ".jpeg", ".png", ".bmp", ".gif"}, {}, {".mp3", ".m4a", ".aac", ".amr", ".wav", ".ogg"}};
	private PickMediasParam param;
	private final ArrayList<String> paths = new ArrayList<String>();
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		param = (PickMediasParam) getIntent().getSerializableExtra("pic_img_param");
		if (param == null) {
			param = new PickMediasParam();
		}
		if (param.mTitle != null) {
			setTitle(param.mTitle);
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		Button confirm = new Button(this);
		confirm.setText(param.mConfirmBtnName != null ? param.mConfirmBtnName : "OK");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithSelection();
			}
		});
		root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
		root.addView(confirm, new LinearLayout.LayoutParams(-1, -2));
		setContentView(root);
		new AsyncTask<Void, Void, ArrayList<String>>() {
			@Override
			protected ArrayList<String> doInBackground(Void... v) {
				ArrayList<String> found = new ArrayList<String>();
				String root = param.mSearchPath;
				if (root == null || !new File(root).canRead()) {
					root = Environment.getExternalStorageDirectory().getPath();
				}
				scan(new File(root), found, 0);
				return found;
			}

			@Override
			protected void onPostExecute(ArrayList<String> found) {
				paths.addAll(found);
				list.setAdapter(new ArrayAdapter<String>(PickMediasActivity.this,
						android.R.layout.simple_list_item_multiple_choice, paths));
			}
		}.execute();
	}

	static boolean matches(String name, int mediaType) {
		String lower = name.toLowerCase(Locale.US);
		String[] exts = mediaType == 8 ? new String[] {".pdf"}
				: EXTS[mediaType >= 0 && mediaType < EXTS.length ? mediaType : 0];
		for (String ext : exts) {
			if (lower.endsWith(ext)) {
				return true;
			}
		}
		return false;
	}

	private void scan(File dir, ArrayList<String> found, int depth) {
		File[] files = dir.listFiles();
		if (files == null || depth > 8) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				if (!skipped(f.getPath()) && !f.getName().startsWith(".")) {
					scan(f, found, depth + 1);
				}
			} else if (matches(f.getName(), param.mMediaType)) {
				found.add(f.getPath());
			}
		}
	}

	private boolean skipped(String path) {
		if (param.mSkipKeysOfFolder != null) {
			for (String key : param.mSkipKeysOfFolder) {
				if (key != null && path.contains(key)) {
					return true;
				}
			}
		}
		return false;
	}

	private void finishWithSelection() {
		ArrayList<MediaInfo> result = new ArrayList<MediaInfo>();
		SparseBooleanArray checked = list.getCheckedItemPositions();
		for (int i = 0; checked != null && i < paths.size(); i++) {
			if (checked.get(i) && (param.mPickLimitCount <= 0 || result.size() < param.mPickLimitCount)) {
				result.add(new MediaInfo(paths.get(i)));
			}
		}
		Intent data = new Intent();
		data.putParcelableArrayListExtra("pic_img_result", result);
		setResult(result.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
		finish();
	}
}
