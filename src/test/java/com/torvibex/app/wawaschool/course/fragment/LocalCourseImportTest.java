/*
 * Tests importing into the local resources of menu 7. openImportPage mounts a card, binds the
 * online service, builds the root activity, opens menu 7's import screen and returns the child
 * fragment of the given class. One test writes a small PDF with writePdf, imports it and checks
 * the editor intent and page pictures; another signs in and counts the member's cloud files by
 * type; a third sorts picture names with PageNameComparator. The waits poll the main looper by
 * wall-clock time.
 */
package com.torvibex.app.wawaschool.course.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.androidpushdemo.service.OnlineService;
import com.galtalin.apps.weike.wawaweike.R;
import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.RootActivity;
import com.torvibex.app.wawaschool.common.FileUtils;
import com.torvibex.app.wawaschool.course.SlideActivityNew;
import com.torvibex.app.wawaschool.fragment.MediaTypeListFragment;
import com.torvibex.app.wawaschool.fragment.resource.ResourceImportFragment;
import com.torvibex.app.wawaschool.fragment.resource.ResourcePdfFragment;
import com.torvibex.app.wawaschool.fragment.resource.ResourceTypeListFragment;
import com.torvibex.app.wawaschool.pojo.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import schoolserver.SchoolServer;

/** Importing into the local resources (menu 7): a PDF of the device, and the member's cloud files by type. */
@RunWith(RobolectricTestRunner.class)
public class LocalCourseImportTest {

    /** A PDF of the given number of empty pages. */
    static void writePdf(File file, int pages) throws IOException {
        // Builds a minimal PDF 1.4 in memory: object 1 is the catalog, object 2 the page tree, and
        // objects 3 onwards one page each, 300 by 400 points.
        StringBuilder kids = new StringBuilder();
        // objects[i] is written as object number i + 1, so two pages give four objects.
        String[] objects = new String[pages + 2];
        objects[0] = "<< /Type /Catalog /Pages 2 0 R >>";
        for (int i = 0; i < pages; i++) {
            // Each page is listed in the tree as "n 0 R"; two pages give "3 0 R 4 0 R ".
            kids.append(i + 3).append(" 0 R ");
            objects[i + 2] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 400] >>";
        }
        objects[1] = "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>";
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        // The table covers object 0, the free head entry, plus one per object: five entries for
        // two pages.
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        for (int i = 0; i < objects.length; i++) {
            // An object's offset is the byte count written before it; each entry is padded to 20
            // bytes, as the table's format needs.
            xref.append(String.format("%010d 00000 n \n", pdf.size()));
            // US-ASCII keeps one byte per character, so the recorded offsets match the bytes.
            pdf.write(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes(StandardCharsets.US_ASCII));
        }
        // The start of the cross-reference table, which startxref points to.
        int start = pdf.size();
        pdf.write((xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start
                + "\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
        // Creates the folder, here Download on the card, if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            pdf.writeTo(out);
        }
    }

    private RootActivity activity;

    /** The import screen of the local resources (menu 7), and its page of the given class. */
    private <T extends Fragment> T openImportPage(Class<T> page) {
        // A mounted card of 100,000 blocks, of which 50,000 are free and 50,000 available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), OnlineService.class);
        // Hands the real OnlineService binder to any bind of that component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(OnlineService.class, bind).create().get().onBind(bind));
        activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        activity.onMenuSelect(7);
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.import_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The import screen holds its pages as child fragments; the first one of the class asked
        // for is returned.
        for (Fragment child : activity.getSupportFragmentManager().findFragmentByTag(ResourceImportFragment.TAG)
                .getChildFragmentManager().getFragments()) {
            if (page.isInstance(child)) {
                return page.cast(child);
            }
        }
        // Fails the test when the import screen shows no page of that class.
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    @Test
    public void aTwoPagePdfImportsAsATwoPageCourse() throws Exception {
        writePdf(new File(Environment.getExternalStorageDirectory(), "Download/shapes.pdf"), 2);
        Fragment types = openImportPage(ResourceTypeListFragment.class);
        ListView list = (ListView) types.getView().findViewById(R.id.listview);
        // Robolectric's ListView has no laid-out rows until populateItems builds them; a click
        // needs one.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(ResourceTypeListFragment.RESOURCE_TYPE_PDF);
        shadowOf(Looper.getMainLooper()).idle();
        ResourcePdfFragment pdfs = (ResourcePdfFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ResourcePdfFragment.TAG);
        long end = System.currentTimeMillis() + 10000;
        AdapterView<?> found = (AdapterView<?>) pdfs.getView().findViewById(R.id.gridview);
        // Polls up to 10 s until the found PDFs fill the grid; no assertion follows the wait, and
        // the commit is tapped either way.
        while (found.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        pdfs.getView().findViewById(R.id.toolbar_top_commit_btn).performClick();
        Intent editor = null;
        end = System.currentTimeMillis() + 20000;
        // Polls up to 20 s for the editor's start while the import runs off the main thread.
        while (editor == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            editor = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(5);
        }
        assertEquals(SlideActivityNew.class.getName(), editor.getComponent().getClassName());
        // The editor is told the page count, 2, and the course folder.
        assertEquals(2, editor.getIntExtra("load_file_pages", 0));
        // The course folder is named after the file without its .pdf ending.
        File course = new File(FileUtils.courseRootDirectory, "shapes");
        assertEquals(course.getPath(), editor.getStringExtra("load_file_path"));
        assertTrue(new File(course, "pdf_page_1.jpg").isFile());
        assertTrue(new File(course, "pdf_page_2.jpg").isFile());
    }

    @Test
    public void myCloudPageCountsTheMembersMaterialsByType() throws Exception {
        SchoolServer.start();
        UserInfo user = new UserInfo();
        user.setMemberId("m1001");
        ((MyApplication) RuntimeEnvironment.getApplication()).saveUserInfo(user);
        final ListView types = (ListView) openImportPage(MediaTypeListFragment.class).getView().findViewById(R.id.listview);
        // The button switches the page to the member's cloud files, which fill the type list.
        activity.findViewById(R.id.my_cloud_resource_btn).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (types.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        StringBuilder counts = new StringBuilder();
        // Each row reads as its name, a space, its count and a semicolon.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            View row = types.getAdapter().getView(i, null, types);
            counts.append(((TextView) row.findViewById(R.id.name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.num)).getText()).append(';');
        }
        // Pictures, PPT and PDF, in that order, with one picture and no other file.
        assertEquals(activity.getString(R.string.pictures) + " " + activity.getString(R.string.media_num, 1) + ";"
                + activity.getString(R.string.ppt_file) + " " + activity.getString(R.string.media_num, 0) + ";"
                + activity.getString(R.string.pdf_file) + " " + activity.getString(R.string.media_num, 0) + ";",
                counts.toString());
    }

    /** The picture that stands for a course without thumbnail: pages come by their numbers, other pictures first. */
    @Test
    public void picturesOfACourseAreOrderedByTheirPageNumbers() {
        List<String> names = new ArrayList<String>(Arrays.asList("pdf_page_10.jpg", "cover.jpg",
                "pdf_page_2_3_1.jpg", "pdf_page_2_3.jpg", "pdf_page_2.jpg"));
        // Numbers compare as numbers, not as text: "pdf_page_2.jpg" comes before
        // "pdf_page_10.jpg". A name with more number parts comes after its prefix, so 2 before 2_3
        // before 2_3_1, and cover.jpg, with no page number, comes first.
        Collections.sort(names, new PageNameComparator());
        assertEquals(Arrays.asList("cover.jpg", "pdf_page_2.jpg", "pdf_page_2_3.jpg", "pdf_page_2_3_1.jpg",
                "pdf_page_10.jpg"), names);
    }
}
