/*
 * Stand-in school server, account endpoints: the profile picture upload (Upload.aspx flag=pic),
 * adding a parent (Relation/Save), and the app update service's latest release with its file.
 */
package schoolserver;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

class AccountEndpoints implements SchoolServer.Endpoints {
    /** The folder beside the seed that holds the release files the update service serves. */
    private static final File RELEASES = new File(SchoolServer.DEFAULT_SEED.getParentFile(), "releases");

    @Override
    public String answer(SchoolServer server, String path, JSONObject params) throws IOException {
        if (path.endsWith("/Files/Upload/Upload.aspx") && "pic".equals(params.getString("flag"))
                && params.containsKey("FileBytes")) {
            // The picture is kept under /UploadFiles/ and becomes the member's HeaderPic.
            JSONObject user = server.findUser(params.getString("ID"));
            if (user == null) {
                return SchoolServer.error("USER_NOT_FOUND");
            }
            String extension = params.getString("Extension") != null ? params.getString("Extension") : ".jpg";
            String key = "headpic/" + user.getString("MemberId") + "/" + (server.files.size() + 1) + extension;
            server.files.put(key, (byte[]) params.get("FileBytes"));
            user.put("HeaderPic", key);
            JSONObject reply = new JSONObject();
            reply.put("headUrl", key);
            return reply.toJSONString();
        }
        if (path.endsWith("/Setting/Relation/Relation/Save")) {
            // The parent is named by their account (sent as ParentNickName); the relation waits
            // for the parent's approval (State 0).
            JSONObject child = server.findUser(params.getString("ChildId"));
            JSONObject parent = server.findUserBy("UserName", params.getString("ParentNickName"));
            if (child == null || parent == null) {
                return SchoolServer.error("USER_NOT_FOUND");
            }
            JSONObject relation = new JSONObject();
            relation.put("Id", "rel" + (server.table("relations").size() + 1));
            relation.put("ChildId", child.getString("MemberId"));
            relation.put("ChildRealName", child.getString("RealName"));
            relation.put("ParentId", parent.getString("MemberId"));
            relation.put("ParentRealName", params.getString("ParentRealName"));
            relation.put("RelationType", 0);
            relation.put("State", 0);
            server.table("relations").add(relation);
            return SchoolServer.model(relation);
        }
        if (path.equals("/update/check")) {
            // The latest release of the app: its version, notes, file size and download address.
            JSONObject release = server.data.getJSONObject("appRelease");
            JSONObject reply = new JSONObject();
            if (release != null) {
                reply.put("version", release.getString("version"));
                reply.put("updateLog", release.getString("updateLog"));
                reply.put("target_size", String.valueOf(new File(RELEASES, release.getString("file")).length()));
                reply.put("path", "http://update.example/update/files/" + release.getString("file"));
            }
            return reply.toJSONString();
        }
        return null;
    }

    @Override
    public byte[] file(SchoolServer server, String path) throws IOException {
        if (path.startsWith("/update/files/")) {
            File file = new File(RELEASES, new File(path).getName());
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        }
        return null;
    }
}
