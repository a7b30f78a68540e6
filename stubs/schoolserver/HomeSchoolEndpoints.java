/*
 * Stand-in school server, home-school endpoints (part of the SchoolServer stand-in): messages between
 * teachers and parents, the teachers of a member's classes, and the schools a member belongs to.
 */
package schoolserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

class HomeSchoolEndpoints implements SchoolServer.Endpoints {

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date());
    }

    /** The schools whose Members hold the member, as the log-in reply's SchoolList gives them. */
    static JSONArray schoolsOf(SchoolServer server, JSONObject user) {
        JSONArray list = new JSONArray();
        String memberId = user.getString("MemberId");
        String roles = String.valueOf(user.getString("Roles"));
        for (Object item : server.table("schools")) {
            JSONObject school = (JSONObject) item;
            if (school.getJSONArray("Members") != null && school.getJSONArray("Members").contains(memberId)) {
                JSONObject info = new JSONObject();
                info.put("SchoolId", school.getString("SchoolId"));
                info.put("SchoolName", school.getString("SchoolName"));
                info.put("SchoolLogo", school.getString("SchoolLogo"));
                info.put("TeacherId", roles.contains("0") ? memberId : null);
                info.put("StudentId", roles.contains("1") ? memberId : null);
                info.put("IsParent", roles.contains("2"));
                info.put("IsAdmin", false);
                list.add(info);
            }
        }
        return list;
    }

    /** An item of a message, question or answer, completed with its sender's name, picture and date. */
    static JSONObject item(JSONObject item, JSONObject sender) {
        JSONObject copy = (JSONObject) item.clone();
        copy.put("MemberName", sender.getString("RealName"));
        copy.put("HeaderPic", sender.getString("HeaderPic"));
        // Type 0 is written by a teacher, 1 by a parent or pupil.
        copy.put(copy.getIntValue("Type") == 0 ? "TeacherName" : "ParentName", sender.getString("RealName"));
        copy.put("Date", now());
        return copy;
    }

    @Override
    public String answer(SchoolServer server, String path, JSONObject params) throws IOException {
        if (path.endsWith("/JiaXiaoTong/Message/Message/SaveMessage")) {
            // A new message (Item naming ParentId or TeacherId), or a reply (Id of the message) in it.
            JSONObject item = params.getJSONObject("Item");
            JSONObject sender = item != null ? server.findUser(item.getString("MemberId")) : null;
            if (sender == null) {
                return SchoolServer.error("USER_NOT_FOUND");
            }
            JSONArray messages = server.table("messages");
            JSONObject message;
            if (params.getString("Id") != null && !params.getString("Id").isEmpty()) {
                message = SchoolServer.findById(messages, params.getString("Id"));
                if (message == null) {
                    return SchoolServer.error("MESSAGE_NOT_FOUND");
                }
            } else {
                String to = item.getIntValue("Type") == 0 ? item.getString("ParentId") : item.getString("TeacherId");
                if (to == null || server.findUser(to) == null) {
                    return SchoolServer.error("NO_RECEIVER");
                }
                message = new JSONObject();
                message.put("Id", "ms" + (messages.size() + 1));
                message.put("SchoolId", params.getString("SchoolId"));
                message.put("ItemList", new JSONArray());
                messages.add(0, message);
            }
            message.getJSONArray("ItemList").add(item(item, sender));
            return SchoolServer.model(message);
        }
        if (path.endsWith("/JiaXiaoTong/Message/Message/Load")) {
            JSONObject message = SchoolServer.findById(server.table("messages"), params.getString("Id"));
            return message != null ? SchoolServer.model(message) : SchoolServer.error("MESSAGE_NOT_FOUND");
        }
        if (path.endsWith("/School/ClassTeacher/ClassTeacher/Search")) {
            // The classes of the school that the member (a pupil, or a parent of pupils) is in, with their teachers.
            String memberId = params.getString("MemberId");
            JSONArray pupils = new JSONArray();
            pupils.add(memberId);
            for (Object relation : SchoolServer.filter(server.table("relations"), "ParentId", memberId)) {
                pupils.add(((JSONObject) relation).getString("ChildId"));
            }
            JSONArray classList = new JSONArray();
            for (Object item : SchoolServer.filter(server.table("classes"), "SchoolId", params.getString("SchoolId"))) {
                JSONObject schoolClass = (JSONObject) item;
                JSONArray teachers = new JSONArray();
                for (Object entry : SchoolServer.filter(server.table("classPupils"), "ClassId", schoolClass.getString("Id"))) {
                    JSONObject teacher = server.findUser(((JSONObject) entry).getString("TeacherId"));
                    if (pupils.contains(((JSONObject) entry).getString("StudentId")) && teacher != null
                            && SchoolServer.findBy(teachers, "TeacherId", teacher.getString("MemberId")) == null) {
                        JSONObject info = new JSONObject();
                        info.put("TeacherId", teacher.getString("MemberId"));
                        info.put("TeacherName", teacher.getString("RealName"));
                        teachers.add(info);
                    }
                }
                if (!teachers.isEmpty()) {
                    JSONObject info = new JSONObject();
                    info.put("ClassId", schoolClass.getString("Id"));
                    info.put("ClassName", schoolClass.getString("Name"));
                    info.put("TeacherList", teachers);
                    classList.add(info);
                }
            }
            JSONObject model = new JSONObject();
            model.put("MemberId", memberId);
            model.put("SchoolId", params.getString("SchoolId"));
            model.put("StuIds", pupils);
            model.put("ClassInfoList", classList);
            return SchoolServer.model(model);
        }
        return null;
    }
}
