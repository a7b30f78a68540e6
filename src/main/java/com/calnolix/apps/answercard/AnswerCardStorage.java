/*
 * Writes a list of answer sheets to one JSON array file in the work folder and rebuilds the list
 * from it. save and load must use the same keys: id, items, label, choiceNum, answer and
 * selectedAnswer. Both methods print JSON and I/O failures instead of throwing them.
 */
package com.calnolix.apps.answercard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Keeps the sheets of a work as JSON in answerCard.txt inside the work folder.
 */
public class AnswerCardStorage {
	static final String FILE_NAME = "answerCard.txt";

	public void save(String workname, ArrayList<AnswerSheet> sheets) {
		try {
			JSONArray array = new JSONArray();
			for (AnswerSheet sheet : sheets) {
				JSONArray items = new JSONArray();
				for (AnswerCardItem item : sheet.items) {
					// org.json drops a key whose value is null, so an unanswered item has no
					// selectedAnswer key; load's optString with a null fallback reads it back as
					// null.
					items.put(new JSONObject().put("label", item.label)
							.put("choiceNum", item.choiceNum).put("answer", item.answer)
							.put("selectedAnswer", item.selectedAnswer));
				}
				// A sheet with id 3 and one unanswered item labelled 1, with four options and
				// answer AC, gives [{"id":3,"items":[{"label":"1","choiceNum":4,"answer":"AC"}]}].
				array.put(new JSONObject().put("id", sheet.id).put("items", items));
			}
			// The file is overwritten, and only after the JSON is built, so a JSON failure leaves
			// the old file as it was.
			FileOutputStream out = new FileOutputStream(new File(workname, FILE_NAME));
			try {
				out.write(array.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the content of sheets with what the work folder holds; no file leaves it empty.
	 */
	public void load(String workname, ArrayList<AnswerSheet> sheets) {
		sheets.clear();
		File file = new File(workname, FILE_NAME);
		if (!file.exists()) {
			return;
		}
		try {
			byte[] data = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			try {
				int n = 0, r;
				// read may return fewer bytes than asked for, so this loops until the buffer is
				// full or the stream ends.
				while (n < data.length && (r = in.read(data, n, data.length - n)) > 0) {
					n += r;
				}
			} finally {
				in.close();
			}
			JSONArray array = new JSONArray(new String(data, "UTF-8"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				// id and choiceNum are required; a missing one throws, and the sheets read before
				// it stay in the list.
				AnswerSheet sheet = new AnswerSheet(o.getInt("id"));
				JSONArray items = o.getJSONArray("items");
				for (int j = 0; j < items.length(); j++) {
					JSONObject it = items.getJSONObject(j);
					AnswerCardItem item = new AnswerCardItem(it.optString("label", null),
							it.getInt("choiceNum"), it.optString("answer", null));
					item.selectedAnswer = it.optString("selectedAnswer", null);
					sheet.items.add(item);
				}
				sheets.add(sheet);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
