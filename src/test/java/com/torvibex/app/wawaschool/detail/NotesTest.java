/*
 * Drives the note screens end to end under Robolectric. send types text into one row of a
 * SendActivity and commits it. openNote opens DetailsActivity for a note id and returns its list
 * once the list holds a given number of items. The test sends a note, reads it as item 0 of note
 * e1, then sends a reply to e1 and expects it as item 1, so the two sends must run in that order.
 */
package com.torvibex.app.wawaschool.detail;

import static com.torvibex.app.wawaschool.Steps.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.edit_templates.EditUtils;
import com.torvibex.app.wawaschool.edit_templates.SendActivity;
import com.torvibex.app.wawaschool.edit_templates.ShareReplayTemplatesHelper.ShareReplayParams;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

/** Notes and their replies: written in SendActivity, shown in DetailsActivity. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * editRow counts children of container_layout from 0, so 2 writes into the third row; the wait
     * condition is the activity finishing, which the commit click is expected to start.
     */
    private static void send(Intent intent, int editRow, String text) throws Exception {
        final SendActivity send = Robolectric.buildActivity(SendActivity.class, intent).setup().get();
        ViewGroup rows = (ViewGroup) send.findViewById(R.id.container_layout);
        ((EditText) rows.getChildAt(editRow).findViewById(R.id.edit)).setText(text);
        send.findViewById(R.id.commit_btn).performClick();
        waitFor(() -> send.isFinishing());
    }

    private static ListView openNote(String id, final int items) throws Exception {
        BaseDetailHelper.DetailParams params = new BaseDetailHelper.DetailParams();
        params.mId = id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("detail_type", EditUtils.TYPE_NOTE).putExtra("params", params);
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.detail_list);
        // The condition needs both an adapter and the exact count, so an empty or half-loaded list
        // doesn't meet it; for the reply check items is 2, the note plus its reply.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == items);
        return list;
    }

    private static String content(ListView list, int position) {
        // Passing null as convertView makes the adapter build a fresh row, so the text is read
        // without the ListView laying out its children.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void noteAndItsReplyShowInTheNoteDetails() throws Exception {
        // The server and the signed-in user are set before any activity is built, since both sends
        // and the details load rely on them.
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        user.setRealName("Li Ming");
        ((MyApplication) RuntimeEnvironment.getApplication()).setUserInfo(user);

        send(new Intent(RuntimeEnvironment.getApplication(), SendActivity.class)
                .putExtra(SendActivity.EDIT_TYPE, EditUtils.TYPE_NOTE), 2, "Autumn leaves");
        assertEquals("Autumn leaves", content(openNote("e1", 1), 0));

        // The reply names the note id e1 and the member id set above, and goes through the same
        // send helper under TYPE_SHARE_REPLAY.
        ShareReplayParams reply = new ShareReplayParams();
        reply.mShareId = "e1";
        reply.mToId = "m1001";
        send(new Intent(RuntimeEnvironment.getApplication(), SendActivity.class)
                .putExtra(SendActivity.EDIT_TYPE, EditUtils.TYPE_SHARE_REPLAY)
                .putExtra(SendActivity.UPLOAD_PARAM, reply), 2, "Lovely colours");
        ListView list = openNote("e1", 2);
        assertEquals("Lovely colours", content(list, 1));
    }
}
