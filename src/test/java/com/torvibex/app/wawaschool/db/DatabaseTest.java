/*
 * Exercises three stores against the Robolectric application's database: pushed messages through
 * PushMessageDao, drafts through DraftData, and local courses and folders through LocalCourseDao.
 * Message tests go through a helper that counts a push the way the main screen does. The other
 * tests write rows directly and read them back by type, folder or path.
 */
package com.torvibex.app.wawaschool.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.torvibex.app.wawaschool.course.data.LocalCourseInfo;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** As the main screen counts a pushed message: the stored count plus one. */
    private static void push(PushMessageDao dao, MessageDTO message) throws Exception {
        // The stored message is looked up by type. A first push of a type gets count 1; here the
        // second reads that 1 and stores 2.
        MessageDTO old = dao.getPushedMessage(message.getType());
        message.setNewCount(old != null ? old.getNewCount() + 1 : 1);
        // A fresh push clears any earlier deleted flag on the row it updates.
        message.setDelete(false);
        dao.addOrUpdatePushMessage(message);
    }

    @Test
    public void pushedMessageCountedTwiceReadsTwo() throws Exception {
        PushMessageDao dao = new PushMessageDao(context);
        push(dao, new MessageDTO("a1", 1, "Homework", "Maths", 1000L, 0));
        push(dao, new MessageDTO("a2", 1, "Homework", "Reading", 2000L, 0));

        // Reads through a new DAO instance. Type 1 holds count 2 and id "a2", so the second push
        // replaced the first row rather than adding one.
        MessageDTO stored = new PushMessageDao(context).getPushedMessage(1);
        assertEquals(2, stored.getNewCount());
        assertEquals("a2", stored.getId());
    }

    @Test
    public void deletedMessageLeavesTheVisibleListButIsKept() throws Exception {
        PushMessageDao dao = new PushMessageDao(context);
        MessageDTO notice = new MessageDTO("n1", 3, "Notice", "Trip", 1000L, 0);
        notice.setIsWawaTong(1);
        push(dao, notice);
        // Deletes by type; the row stays with its deleted flag set and its count reset to 0, and
        // it drops out of the visible list.
        dao.deletePushMessage(3);

        assertTrue(dao.getWawaTongVisiblePushedMessage(false).isEmpty());
        List<MessageDTO> all = dao.getWawaTongPushedMessage();
        assertEquals(1, all.size());
        assertTrue(all.get(0).isDelete());
        assertEquals(0, all.get(0).getNewCount());
        // clear() removes even the kept deleted row, so the lookup by type then returns null.
        dao.clear();
        assertNull(dao.getPushedMessage(3));
    }

    @Test
    public void draftsAreSavedAndListedByType() {
        DraftData.saveDraft(context, "Old", "a", null, "/d/1/a.chw", 1000L, false, 2);
        DraftData.saveDraft(context, "New", "b", null, "/d/2/b.chw", 2000L, false, 2);
        DraftData.saveDraft(context, "Other", "c", null, "/d/3/c.chw", 3000L, false, 5);
        // Saving again from a draft's own file updates that draft.
        DraftData.saveDraft(context, "/d/1/a.chw", "Old, edited", "a2", null, "/d/1/a.chw", 1500L, false, 2);

        List<DraftData> drafts = DraftData.getAllDraftsInType(context, 2);
        assertEquals(2, drafts.size());
        // Drafts come back newest first: "New" at 2000 precedes the edited draft at 1500, and the
        // type 5 draft is left out.
        assertEquals("New", drafts.get(0).getTitle());
        assertEquals("Old, edited", drafts.get(1).getTitle());

        assertTrue(DraftData.deleteDraftById(context, drafts.get(0).getId()));
        assertEquals(1, DraftData.getAllDraftsInType(context, 2).size());
    }

    @Test
    public void renamedFolderMovesItsCoursesAndFolderRow() throws Exception {
        LocalCourseDao dao = new LocalCourseDao(context);
        // A null path marks the folder's own row, so the folder lists two rows: itself and its
        // lesson.
        dao.addOrUpdateLocalCourseDTO(new LocalCourseInfo(null, "/c/A", 0, 0, 1000L, 1).toLocalCourseDTO());
        dao.addOrUpdateLocalCourseDTO(new LocalCourseInfo("/c/A/lesson", "/c/A", 0, 3, 1000L, 1).toLocalCourseDTO());
        // Storing the same course again replaces its row.
        dao.addOrUpdateLocalCourseDTO(new LocalCourseInfo("/c/A/lesson", "/c/A", 2, 3, 2000L, 1).toLocalCourseDTO());

        // As the course screen renames folder A to B.
        for (LocalCourseDTO item : dao.getLocalCoursesByFolder(1, "/c/A")) {
            // Each row under the old folder, the folder row and the lesson, is moved to "/c/B" one
            // at a time.
            dao.updateLocalCourse(item.getmPath(), "/c/A", "/c/B");
        }
        assertTrue(dao.getLocalCoursesByFolder(1, "/c/A").isEmpty());
        assertEquals(2, dao.getLocalCoursesByFolder(1, "/c/B").size());
        List<LocalCourseDTO> moved = dao.getLocalCourseByPath("/c/B/lesson");
        assertEquals(1, moved.size());
        assertEquals(2, moved.get(0).getmCurrentPage());

        // Deleting by parent removes both rows under "/c/B", leaving nothing of type 1.
        dao.deleteLocalCoursesByParent("/c/B");
        assertTrue(dao.getLocalCoursesByType(1).isEmpty());
    }
}
