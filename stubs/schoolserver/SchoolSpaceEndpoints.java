/*
 * Stand-in school server, school space endpoints: the courses of a school's space (recent ones and
 * those of a catalogue section; an uploaded course or attachment put there), its grades and
 * classes, its news and consultations, and the diet page, from seed-schoolspace.json and the rest
 * of the seed.
 */
package schoolserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

class SchoolSpaceEndpoints implements SchoolServer.Endpoints {
    /** How many of a school's newest courses its home shows. */
    static final int RECENT_COUNT = 12;

    @Override
    public String answer(SchoolServer server, String path, JSONObject params) {
        if (path.endsWith("/WeikeSection/WeikeSection/WeikeSpace/SearchTop")) {
            JSONArray courses = newestFirst(SchoolServer.filter(server.table("spaceCourses"), "SchoolId", params.getString("SchoolId")));
            JSONObject model = new JSONObject();
            model.put("SpaceDetialList", courses.subList(0, Math.min(RECENT_COUNT, courses.size())));
            return SchoolServer.model(model);
        }
        if (path.endsWith("/WeikeSection/WeikeSection/WeikeSpace/Load")) {
            JSONArray courses = SchoolServer.filter(server.table("spaceCourses"), "SchoolId", params.getString("SchoolId"));
            return SchoolServer.page(params, "SpaceDetialList", newestFirst(SchoolServer.filter(courses, "SectionId", params.getString("SectionId"))));
        }
        if (path.endsWith("/WeikeSection/SpaceCheck/CheckAdd/UploadSchoolSpace")) {
            // An uploaded course (MicroID, a course of the course service) or attachment
            // (DocContentList) becomes a course of the school's space, in the syllabus section given.
            JSONObject user = server.findUser(params.getString("MemberId"));
            JSONObject course = SchoolServer.findBy(server.table("courses"), "id", params.getString("MicroID"));
            JSONArray docs = params.getJSONArray("DocContentList");
            if (user == null || SchoolServer.findBy(server.table("schools"), "SchoolId", params.getString("SchoolId")) == null
                    || (course == null && (docs == null || docs.isEmpty()))) {
                return SchoolServer.error("PARAMS_ERROR");
            }
            JSONObject entry = new JSONObject();
            entry.put("Id", "w" + (server.table("spaceCourses").size() + 1));
            for (String key : new String[] {"SchoolId", "OutlineId", "SectionId", "Title", "MemberId"}) {
                entry.put(key, params.getString(key));
            }
            entry.put("MicroID", course != null ? course.getString("id") : entry.getString("Id"));
            entry.put("ResourceType", course != null ? 1 : 2);
            entry.put("Resourceurl", course != null ? course.getString("resourceurl") : docs.getJSONObject(0).getString("CUrl"));
            entry.put("Thumbnail", course != null ? course.getString("imgurl") : docs.getJSONObject(0).getString("CPicUrl"));
            entry.put("Uploader", user.getString("MemberId"));
            entry.put("UploaderName", user.getString("RealName"));
            entry.put("CreatedOn", PublishEndpoints.now());
            entry.put("PlayerNumber", 0);
            server.table("spaceCourses").add(entry);
            return SchoolServer.model(entry);
        }
        if (path.endsWith("/School/School/School/SubscribeListNew")) {
            return grades(server, params.getString("SchoolId"), params.getString("MemberId"));
        }
        if (path.endsWith("/JiaXiaoTong/News/News/Search") || path.endsWith("/JiaXiaoTong/News/News/Consultation")) {
            // Type 1 is news, 2 a consultation, which carries the number of its comments.
            String type = path.endsWith("/Search") ? "1" : "2";
            JSONArray list = new JSONArray();
            for (Object item : SchoolServer.filter(SchoolServer.filter(server.table("schoolNews"), "SchoolId", params.getString("SchoolId")), "Type", type)) {
                JSONObject news = ((JSONObject) item).clone();
                news.put("HasRead", news.getJSONArray("ReadBy").contains(params.getString("MemberId")));
                int comments = 0;
                for (Object thread : SchoolServer.filter(server.table("advisoryMessages"), "NewsId", news.getString("Id"))) {
                    comments += 1 + ((JSONObject) thread).getJSONArray("DetailedList").size();
                }
                news.put("MessageCount", comments);
                list.add(news);
            }
            return SchoolServer.page(params, "NewsList", newestFirst(list));
        }
        return null;
    }

    /** The diet page: this week's meals, one row a day. */
    @Override
    public byte[] file(SchoolServer server, String path) {
        if (!path.equals("/diet.html")) {
            return null;
        }
        StringBuilder page = new StringBuilder("<html><body><table>");
        for (Object item : server.table("diet")) {
            JSONObject day = (JSONObject) item;
            page.append("<tr><td>").append(day.getString("Day")).append("</td><td>").append(day.getString("Meals")).append("</td></tr>");
        }
        return page.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The school's grades with their classes, and the school's teachers' book (Type 1), each with
     * Isjoin: whether the member is in the class, or an accepted teacher of the school.
     */
    static String grades(SchoolServer server, String schoolId, String memberId) {
        JSONObject school = SchoolServer.findBy(server.table("schools"), "SchoolId", schoolId);
        if (school == null) {
            return SchoolServer.error("SCHOOL_NOT_FOUND");
        }
        JSONObject book = new JSONObject();
        book.put("ClassId", schoolId);
        book.put("ClassMailListId", schoolId);
        book.put("ClassName", school.getString("SchoolName"));
        book.put("HeadPicUrl", school.getString("SchoolLogo"));
        book.put("Type", 1);
        JSONArray applies = SchoolServer.filter(SchoolServer.filter(server.table("schoolApplies"), "MemberId", memberId), "SchoolId", schoolId);
        book.put("Isjoin", !SchoolServer.filter(SchoolServer.filter(applies, "RoleType", "0"), "CheckState", "1").isEmpty());
        JSONArray grades = new JSONArray();
        for (Object item : SchoolServer.filter(server.table("grades"), "SchoolId", schoolId)) {
            JSONObject grade = (JSONObject) item;
            JSONArray classes = new JSONArray();
            for (Object entry : SchoolServer.filter(SchoolServer.filter(server.table("classes"), "SchoolId", schoolId), "GradeId", grade.getString("Id"))) {
                JSONObject schoolClass = (JSONObject) entry;
                JSONObject contacts = server.findClass(schoolClass.getString("Id"));
                JSONObject info = new JSONObject();
                info.put("ClassId", schoolClass.getString("Id"));
                info.put("ClassMailListId", schoolClass.getString("Id"));
                info.put("ClassName", schoolClass.getString("Name"));
                info.put("Type", 0);
                info.put("GroupId", contacts != null ? contacts.getString("GroupId") : null);
                info.put("HeadPicUrl", contacts != null ? contacts.getString("HeadPicUrl") : null);
                info.put("Isjoin", contacts != null && !SchoolServer.filter(contacts.getJSONArray("Members"), "MemberId", memberId).isEmpty());
                classes.add(info);
            }
            JSONObject levelGrade = new JSONObject();
            levelGrade.put("LevelGId", grade.getString("Id"));
            levelGrade.put("LevelGName", grade.getString("GradeName"));
            levelGrade.put("ClassList", classes);
            grades.add(levelGrade);
        }
        JSONObject model = new JSONObject();
        model.put("TeacherBook", book);
        model.put("LevelGList", grades);
        return SchoolServer.model(model);
    }

    /** The items (a list of their own) sorted by their date (CreatedOn or Time), newest first. */
    static JSONArray newestFirst(JSONArray items) {
        items.sort((a, b) -> dateOf(b).compareTo(dateOf(a)));
        return items;
    }

    private static String dateOf(Object item) {
        JSONObject object = (JSONObject) item;
        return String.valueOf(object.containsKey("CreatedOn") ? object.getString("CreatedOn") : object.getString("Time"));
    }
}
