/*
 * Stand-in endpoints of the school server for picking recipients and publishing: the children of a
 * parent (ApiMethodId 115), a resource published to classes and members (116), and a draft or an
 * uploaded course put in the member's personal space. Part of the stand-in school server.
 */
package schoolserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class PublishEndpoints implements SchoolServer.Endpoints {

    @Override
    public String answer(SchoolServer server, String path, JSONObject params) {
        if (path.endsWith("/Workbench/School/Student/SearchStudentByParentId")) {
            JSONArray children = new JSONArray();
            for (Object item : SchoolServer.filter(server.table("relations"), "ParentId", params.getString("MemberId"))) {
                JSONObject user = server.findUser(((JSONObject) item).getString("ChildId"));
                if (user != null) {
                    children.add(SchoolServer.withoutPassword(user));
                }
            }
            JSONObject model = new JSONObject();
            model.put("StuList", children);
            return SchoolServer.model(model);
        }
        if (path.endsWith("/WaWatong/Publish/Publish/Publish")) {
            // Each receiver is a class (Type 0) or a member; the resources are uploaded already.
            JSONObject sender = server.findUser(params.getString("MemberId"));
            if (sender == null) {
                return SchoolServer.error("USER_NOT_FOUND");
            }
            JSONArray receivers = params.getJSONArray("ReceiverList");
            JSONArray docs = params.getJSONArray("DocContentList");
            if (receivers == null || receivers.isEmpty() || docs == null || docs.isEmpty()) {
                return SchoolServer.error("PARAMS_ERROR");
            }
            for (Object item : receivers) {
                JSONObject receiver = (JSONObject) item;
                boolean known = receiver.getIntValue("Type") == 0 ? server.findClass(receiver.getString("Id")) != null
                        : server.findUser(receiver.getString("Id")) != null;
                if (!known) {
                    return SchoolServer.error("PARAMS_ERROR");
                }
            }
            JSONObject publish = params.clone();
            publish.put("Id", "pb" + (server.table("publishes").size() + 1));
            publish.put("Date", now());
            server.table("publishes").add(publish);
            return SchoolServer.model(publish);
        }
        if (path.endsWith("/WorkSpace/CreateSpace/CreateSpace/UploadPersonalSpace")) {
            // An uploaded attachment (DocContentList) or course (MicroID) becomes an entry of the
            // member's creation space of the given Type, with an address to share it by.
            JSONObject user = server.findUser(params.getString("MemberId"));
            if (user == null) {
                return SchoolServer.error("USER_NOT_FOUND");
            }
            JSONArray docs = params.getJSONArray("DocContentList");
            String microId = params.getString("MicroID");
            if ((docs == null || docs.isEmpty()) && microId == null) {
                return SchoolServer.error("PARAMS_ERROR");
            }
            JSONArray space = server.table("createSpace");
            int n = space.size();
            String id;
            do {
                id = "cs" + (++n);
            } while (SchoolServer.findById(space, id) != null);
            JSONObject entry = new JSONObject();
            entry.put("Id", id);
            entry.put("MemberId", user.getString("MemberId"));
            entry.put("Type", params.getIntValue("Type"));
            entry.put("Title", params.getString("Title"));
            entry.put("Description", "");
            entry.put("ResourceType", microId != null ? 1 : 2);
            entry.put("MicroID", microId != null ? microId : id);
            entry.put("Author", user.getString("MemberId"));
            entry.put("AuthorName", user.getString("RealName"));
            entry.put("DateTime", now());
            entry.put("PlayerNumber", 0);
            if (docs != null && !docs.isEmpty()) {
                entry.put("Resourceurl", docs.getJSONObject(0).getString("CUrl"));
                entry.put("Thumbnail", docs.getJSONObject(0).getString("CPicUrl"));
                entry.put("DocContentList", docs);
            }
            entry.put("ShareAddress", "http://mcourse.example:8080/weike/play?vId=" + entry.getString("MicroID"));
            space.add(0, entry);
            return SchoolServer.model(entry);
        }
        return null;
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
