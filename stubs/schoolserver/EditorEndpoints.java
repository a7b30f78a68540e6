/*
 * Stand-in school server, course files: the zip of an uploaded course (uploadAndCreate) is kept
 * under /UploadFiles/<member>/<name>.zip, the course's resource URL, and the files of the seed's
 * materials (materials/* beside this file) are served. The player reads a course from the folder
 * that its zip's URL names without ".zip", so the files of a zip are served there as well.
 * The materials are seed data: two courses recorded by the app's recorder, each with a silent
 * track (fractions.zip with both indexes; map.zip, of the older kind, with its course index
 * only), a picture (poems.jpg) and plain thumbnails.
 */
package schoolserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class EditorEndpoints implements SchoolServer.Endpoints {
    static final File MATERIALS = new File(SchoolServer.DEFAULT_SEED.getParentFile(), "materials");

    /** Keeps the uploaded zip of the course and sets the course's resource URL to it. */
    static void keepZip(SchoolServer server, JSONObject params, JSONObject course) throws IOException {
        String key = params.getString("MemberId") + "/" + params.getString("FileName") + ".zip";
        server.files.put(key, (byte[]) params.get("FileBytes"));
        try {
            course.put("resourceurl", "http://files.example" + new URI(null, null, "/UploadFiles/" + key, null).toASCIIString());
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    @Override
    public String answer(SchoolServer server, String path, JSONObject params) {
        return null;
    }

    @Override
    public byte[] file(SchoolServer server, String path) throws IOException {
        if (!path.startsWith("/UploadFiles/")) {
            return null;
        }
        String name = path.substring(13);
        byte[] file = stored(server, name);
        // a file of a zip: the zip is the folder's path plus ".zip"
        for (int slash = name.lastIndexOf('/'); file == null && slash > 0; slash = name.lastIndexOf('/', slash - 1)) {
            byte[] zip = stored(server, name.substring(0, slash) + ".zip");
            if (zip != null) {
                file = unzip(zip, name.substring(slash + 1));
            }
        }
        return file;
    }

    /** An uploaded file, or a file of the seed's materials. */
    private static byte[] stored(SchoolServer server, String name) throws IOException {
        byte[] file = server.files.get(name);
        if (file == null && name.startsWith("materials/") && name.indexOf('/', 10) < 0) {
            File material = new File(MATERIALS, name.substring(10));
            file = material.isFile() ? Files.readAllBytes(material.toPath()) : null;
        }
        return file;
    }

    private static byte[] unzip(byte[] zip, String entryName) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (entry.getName().equals(entryName)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    return out.toByteArray();
                }
            }
        }
        return null;
    }
}
