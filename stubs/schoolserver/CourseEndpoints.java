/*
 * Stand-in for the course service on port 8080 (kukewebservice and webservice): public, own and
 * WawaTV courses, WawaTV channels and their filter configs, the help list and the upload configs,
 * answered as {"code":0,"total":N,"data":[..]} from the seed's lists (seed-course.json). The
 * request's parameters come as one JSON object in the "j" query argument.
 */
package schoolserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

class CourseEndpoints implements SchoolServer.Endpoints {

    @Override
    public String answer(SchoolServer server, String path, JSONObject params) {
        JSONObject j = params.getString("j") != null ? JSON.parseObject(params.getString("j")) : new JSONObject();
        if (path.endsWith("/kukewebservice/wawatv/getRecommendWawaTVList")) {
            return page(j, SchoolServer.filter(server.table("wawatvCourses"), "recommend", "true"));
        }
        if (path.endsWith("/kukewebservice/wawatv/getWawaTVListNew")) {
            // A channel's courses whose name holds nickName and that carry every chosen column value.
            JSONArray found = new JSONArray();
            for (Object item : SchoolServer.filter(server.table("wawatvCourses"), "courseType", j.getString("courseType"))) {
                JSONObject course = (JSONObject) item;
                if (contains(course.getString("nickname"), j.getString("nickName"))
                        && hasColumns(course.getString("columns"), j.getString("columns"))) {
                    found.add(course);
                }
            }
            return page(j, found);
        }
        if (path.endsWith("/kukewebservice/wawatv/getConfigList") || path.endsWith("/webservice/tv/getConfigList")) {
            // With a titleId, that channel's filter categories; else the channels themselves.
            JSONArray list = j.containsKey("titleId")
                    ? server.data.getJSONObject("wawatvConfigs").getJSONArray(j.getString("titleId"))
                    : server.table("wawatvChannels");
            return reply(list != null ? list : new JSONArray());
        }
        if (path.endsWith("/kukewebservice/wawatv/getHelpListNew")) {
            return reply(server.table("helpCourses"));
        }
        if (path.endsWith("/kukewebservice/wawatv/copyToTVNew")) {
            // The member's course is copied onto the WawaTV channel courseType under the given name and columns.
            JSONObject course = SchoolServer.findBy(server.table("courses"), "id", j.getString("courseId"));
            JSONObject result = new JSONObject();
            if (course == null || !j.containsKey("courseType")) {
                result.put("code", 1);
                return result.toJSONString();
            }
            JSONObject copy = course.clone();
            copy.put("id", 100 + server.table("wawatvCourses").size() + 1);
            copy.put("nickname", j.getString("nickName") != null ? j.getString("nickName") : course.getString("nickname"));
            copy.put("courseType", j.getIntValue("courseType"));
            copy.put("columns", j.getString("columns"));
            server.table("wawatvCourses").add(copy);
            return reply(new JSONArray(Arrays.<Object>asList(copy)));
        }
        if (path.endsWith("/kukewebservice/account/getLastOrExcelCourseList")) {
            // The member's own courses when memberId is given; the school's when schoolId is; grade and
            // subject narrow the list; WawaTV courses join unless noWawaTV is true.
            JSONArray all = new JSONArray();
            all.addAll(server.table("courses"));
            if (!j.getBooleanValue("noWawaTV")) {
                all.addAll(server.table("wawatvCourses"));
            }
            JSONArray found = SchoolServer.filter(SchoolServer.filter(all, "MemberId", j.getString("memberId")),
                    "schoolId", j.getString("schoolId"));
            return page(j, SchoolServer.filter(SchoolServer.filter(found, "grade", j.getString("grade")),
                    "subject", j.getString("subj")));
        }
        if (path.endsWith("/kukewebservice/account/getCourseCountByDate")) {
            // Courses of the grade created from createDateBeginValue up to createDateEndValue (ms).
            int count = 0;
            for (Object item : SchoolServer.filter(server.table("courses"), "grade", j.getString("gradeId"))) {
                long created = time(((JSONObject) item).getString("createtime"));
                if (created >= j.getLongValue("createDateBeginValue") && created < j.getLongValue("createDateEndValue")) {
                    count++;
                }
            }
            JSONObject result = new JSONObject();
            result.put("code", 0);
            result.put("count", count);
            return result.toJSONString();
        }
        if (path.endsWith("/webservice/common/getconfiglist")) {
            return reply(server.table("uploadConfigs"));
        }
        return null;
    }

    /** One page of the items (pageIndex from 0) with the count of them all. */
    static String page(JSONObject j, JSONArray items) {
        int size = j.getIntValue("pageSize") > 0 ? j.getIntValue("pageSize") : 20;
        int from = Math.min(items.size(), j.getIntValue("pageIndex") * size);
        JSONObject result = new JSONObject();
        result.put("code", 0);
        result.put("total", items.size());
        result.put("data", items.subList(from, Math.min(items.size(), from + size)));
        return result.toJSONString();
    }

    static String reply(JSONArray data) {
        JSONObject result = new JSONObject();
        result.put("code", 0);
        result.put("total", data.size());
        result.put("data", data);
        return result.toJSONString();
    }

    static boolean contains(String text, String part) {
        return part == null || part.isEmpty() || (text != null && text.toLowerCase().contains(part.toLowerCase()));
    }

    /** Whether the course's ';'-joined config ids hold each chosen id of the filter ("0" is any). */
    static boolean hasColumns(String courseColumns, String filter) {
        if (filter == null || filter.isEmpty()) {
            return true;
        }
        List<String> own = Arrays.asList(courseColumns != null ? courseColumns.split(";") : new String[0]);
        for (String id : filter.split(";")) {
            if (!id.equals("0") && !own.contains(id)) {
                return false;
            }
        }
        return true;
    }

    static long time(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }
}
