/*
 * Robolectric tests that pin the behaviour of FileUtils: how its directory constants are joined,
 * how free names are numbered, how names are cut from paths and checked, which inputs its pattern
 * checks accept, how a folder tree is copied, sized, zipped and deleted, and how a picture is
 * scaled on load. All file work happens under the TemporaryFolder, which JUnit creates empty
 * before each test and removes after it.
 */
package com.torvibex.app.wawaschool.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void foldersTakeNamesAsTheirCallersJoinThem() {
        // RootActivity appends "/" to the root only; everything else gets the name appended.
        assertFalse(FileUtils.ROOT_DIR.endsWith("/"));
        // Each of these must begin with ROOT_DIR plus a slash and end with a slash, so a caller
        // can append a bare file name, as in cacheDir + "icon.jpg".
        for (String dir : new String[] {FileUtils.courseRootDirectory, FileUtils.localRootDirectory,
                FileUtils.cacheDir, FileUtils.IMAGE_DIR, FileUtils.tempDirectory}) {
            assertTrue(dir, dir.startsWith(FileUtils.ROOT_DIR + "/") && dir.endsWith("/"));
        }
        // The camera writes the icon to iconFolder; the profile screen and the upload read and
        // delete it from cacheDir and storageDir.
        assertEquals(FileUtils.iconFolder, FileUtils.cacheDir);
        assertEquals(FileUtils.iconFolder, FileUtils.storageDir);
        // Recorded courses (type 0) and local courses (type 1) are listed from their own roots.
        assertNotEquals(FileUtils.courseRootDirectory, FileUtils.localRootDirectory);
        // The two download constants must name the same folder.
        assertEquals(StorageConstants.downloadDir, FileUtils.DOWNLOAD_FOLDER);
    }

    @Test
    public void aTakenNameIsNumberedBeforeItsExtension() throws IOException {
        String folder = tmp.getRoot().getPath();
        // With nothing of that name in the folder, the name comes back unchanged.
        assertEquals("lesson", FileUtils.getAvailableFileName("lesson", folder, null));
        tmp.newFolder("lesson");
        // getUniqueName must number the same way: once "lesson" exists, the first free name is
        // "lesson(1)".
        assertEquals("lesson(1)", FileUtils.getUniqueName("lesson", folder, null));
        tmp.newFolder("lesson(1)");
        // The counter skips numbers already taken: lesson and lesson(1) exist, so lesson(2) is
        // returned.
        assertEquals("lesson(2)", FileUtils.getAvailableFileName("lesson", folder, null));
        tmp.newFile("pack.zip");
        // When the extension is given as the third argument, the number goes before it: pack.zip
        // is taken, so the result is pack(1).zip.
        assertEquals("pack(1).zip", FileUtils.getAvailableFileName("pack.zip", folder, ".zip"));
        // A course made from /sd/book.pdf is named after the file.
        tmp.newFolder("book");
        // The .pdf is dropped before numbering, and book already exists in the folder, so the
        // first free name is book(1).
        assertEquals("book(1)", FileUtils.generateName("/sd/book.pdf", folder, null));
    }

    @Test
    public void namesAreTakenFromTheLastPartOfAPath() {
        assertEquals("c.pdf", FileUtils.getFileName("/a/b/c.pdf"));
        // A trailing slash is ignored when taking the last part of the path.
        assertEquals("b", FileUtils.getFileName("/a/b/"));
        assertEquals("c", FileUtils.getFileNameOnly("/a/b/c.pdf"));
        // A name whose only dot comes first counts as having no extension.
        assertEquals(".nomedia", FileUtils.getFileNameWithoutExtension(".nomedia"));
        // Surrounding spaces are trimmed, and the slash and the colon each become an underscore.
        assertEquals("a_b_c", FileUtils.formatFileName(" a/b:c "));
    }

    @Test
    public void anIllegalNameIsRefusedWithAMessage() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(FileUtils.isIllegalFileName(context, "Lesson 1"));
        assertFalse(ShadowToast.shownToastCount() > 0);
        // Empty names, path separators, wildcard characters and a leading dot are each refused.
        for (String name : new String[] {"", "a/b", "a*b", "a?b", ".hidden"}) {
            assertTrue(name, FileUtils.isIllegalFileName(context, name));
        }
        // Only the latest toast is read, and it must carry the app's illegal_file_name string.
        assertEquals(context.getString(com.galtalin.apps.weike.wawaweike.R.string.illegal_file_name),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inputChecks() {
        // matchesPattern takes eleven digits beginning with 13; it refuses a 12 prefix, ten digits
        // and an email address.
        assertTrue(FileUtils.matchesPattern("13812345678"));
        assertFalse(FileUtils.matchesPattern("12812345678"));
        assertFalse(FileUtils.matchesPattern("1381234567"));
        assertFalse(FileUtils.matchesPattern("li@school.example"));
        assertTrue(FileUtils.isValidEmail("li.wei@school.example"));
        assertFalse(FileUtils.isValidEmail("li.wei@"));
        assertTrue(FileUtils.isValidIpAddress("192.168.1.20"));
        assertFalse(FileUtils.isValidIpAddress("192.168.1.256"));
        assertFalse(FileUtils.isValidIpAddress("192.168.1"));
        assertEquals("512B", FileUtils.formatSize(512));
        // 1.5 * 1024 * 1024 is 1572864 bytes, shown as 1.5MB, while 512 stays in bytes with no
        // decimals.
        assertEquals("1.5MB", FileUtils.formatSize(1.5f * 1024 * 1024));
    }

    @Test
    public void aCourseFolderIsCopiedZippedAndDeletedWhole() throws IOException {
        File course = tmp.newFolder("course");
        write(new File(course, "course_index.xml"), "<course/>");
        new File(course, "Audio").mkdirs();
        write(new File(course, "Audio/1.amr"), "sound");

        File copy = new File(tmp.getRoot(), "copy");
        // copyFile copies a folder together with its nested folders and files.
        assertTrue(FileUtils.copyFile(course, copy));
        assertTrue(new File(copy, "Audio/1.amr").isFile());
        // The nine bytes of <course/> plus the five bytes of sound give 14B, so the size text sums
        // the whole tree.
        assertEquals("14B", FileUtils.getFileSizeText(copy.getPath()));

        File zip = new File(tmp.getRoot(), "course.zip");
        // Entry names are relative to the course folder, whose own name does not appear, and the
        // nested folder gets its own entry ending in a slash.
        assertTrue(FileUtils.zip(course, zip));
        List<String> names = new ArrayList<String>();
        ZipFile zipFile = new ZipFile(zip);
        for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements(); ) {
            names.add(e.nextElement().getName());
        }
        zipFile.close();
        // Sorting makes the check independent of entry order.
        Collections.sort(names);
        assertEquals("[Audio/, Audio/1.amr, course_index.xml]", names.toString());

        assertTrue(FileUtils.deleteFile(copy.getPath()));
        assertFalse(copy.exists());
    }

    @Test
    public void aPictureIsScaledDownToTheBoundsAsked() throws IOException {
        File picture = tmp.newFile("page.jpg");
        ImageIO.write(new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // Only the 100 bound is given, so the 800x400 picture is scaled down by four to 200x100,
        // keeping its 2:1 ratio.
        Bitmap bitmap = FileUtils.loadBitmap(picture.getPath(), 0, 100, 0);
        assertEquals(200, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
    }

    /**
     * Writes the text as UTF-8; these ASCII strings take one byte per character, which the 14B
     * size above depends on.
     */
    private static void write(File file, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }
}
