/*
 * Stand-in school server, home-school endpoints (part of the SchoolServer stand-in): messages between
 * teachers and parents, questions and answers, day review details, the courses sent in the school, the
 * timetable with its lessons and handouts, long-term homework, the resources a handout is made from, the
 * teachers and subjects of a school, and the schools a member belongs to.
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
    static JSONArray memberSchools(SchoolServer server, JSONObject user) {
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

    /** The object's text under the key in any letter case, as the app's beans are written with lower-case keys. */
    static String textOf(JSONObject object, String key) {
        for (String name : object.keySet()) {
            if (name.equalsIgnoreCase(key)) {
                return object.getString(name);
            }
        }
        return null;
    }

    /** An item of a message, question or answer, completed with its sender's name, picture and date. */
    static JSONObject item(JSONObject item, JSONObject sender) {
        JSONObject copy = item.clone();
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
        if (path.endsWith("/School/Subject/Subject/Search")) {
            // The subjects of the school, each with the teachers who teach it.
            JSONArray subjects = new JSONArray();
            for (Object item : SchoolServer.filter(server.table("subjects"), "SchoolId", params.getString("SchoolId"))) {
                JSONObject subject = (JSONObject) item;
                JSONArray teachers = new JSONArray();
                for (Object teacherId : subject.getJSONArray("Teachers")) {
                    JSONObject teacher = server.findUser((String) teacherId);
                    JSONObject info = new JSONObject();
                    info.put("TeacherId", teacherId);
                    info.put("TeacherName", teacher != null ? teacher.getString("RealName") : teacherId);
                    teachers.add(info);
                }
                JSONObject info = new JSONObject();
                info.put("Id", subject.getString("Id"));
                info.put("SubName", subject.getString("SubName"));
                info.put("TeacherList", teachers);
                subjects.add(info);
            }
            JSONObject model = new JSONObject();
            model.put("MemberId", params.getString("MemberId"));
            model.put("Role", params.getString("Role"));
            model.put("SchoolId", params.getString("SchoolId"));
            model.put("SubjectList", subjects);
            return SchoolServer.model(model);
        }
        if (path.endsWith("/QuestionAnswer/QuestionAnswer/QuestionAnswer/Save")) {
            // A new question (Title, Item naming the TeacherId asked), or an answer (Id of the question).
            JSONObject item = params.getJSONObject("Item");
            JSONObject sender = item != null ? server.findUser(item.getString("MemberId")) : null;
            if (sender == null) {
                return SchoolServer.error("USER_NOT_FOUND");
            }
            JSONArray questions = server.table("questions");
            JSONObject question;
            if (params.getString("Id") != null && !params.getString("Id").isEmpty()) {
                question = SchoolServer.findById(questions, params.getString("Id"));
                if (question == null) {
                    return SchoolServer.error("QUESTION_NOT_FOUND");
                }
            } else {
                if (item.getString("TeacherId") == null || server.findUser(item.getString("TeacherId")) == null) {
                    return SchoolServer.error("NO_RECEIVER");
                }
                question = new JSONObject();
                question.put("Id", "q" + (questions.size() + 1));
                question.put("Title", params.getString("Title"));
                question.put("SchoolId", params.getString("SchoolId"));
                question.put("IsSolve", false);
                question.put("Item", item(item, sender));
                question.put("ItemList", new JSONArray());
                questions.add(0, question);
            }
            question.getJSONArray("ItemList").add(item(item, sender));
            return SchoolServer.model(question);
        }
        if (path.endsWith("/QuestionAnswer/QuestionAnswer/QuestionAnswer/Load")
                || path.endsWith("/QuestionAnswer/QuestionAnswer/QuestionAnswer/SetState")) {
            JSONObject question = SchoolServer.findById(server.table("questions"), params.getString("Id"));
            if (question == null) {
                return SchoolServer.error("QUESTION_NOT_FOUND");
            }
            if (path.endsWith("SetState")) {
                question.put("IsSolve", params.getBooleanValue("IsSolve"));
            }
            return SchoolServer.model(question);
        }
        if (path.endsWith("/School/Course/Course/Search")) {
            // LoadType 0 asks for the courses the member received, 2 for those sent, any other for both.
            String memberId = params.getString("MemberId");
            int loadType = params.getIntValue("LoadType");
            JSONArray courses = new JSONArray();
            for (Object item : server.table("schoolCourses")) {
                JSONObject course = (JSONObject) item;
                boolean received = course.getJSONArray("Receivers").contains(memberId);
                boolean sent = course.getString("Author").equals(memberId);
                if (loadType == 0 ? received : loadType == 2 ? sent : received || sent) {
                    courses.add(course);
                }
            }
            return SchoolServer.page(params, "CourseList", courses);
        }
        if (path.endsWith("/Workbench/School/WeekShedule/SearchWeek")) {
            JSONObject model = new JSONObject();
            model.put("WeekInfoList", SchoolServer.filter(server.table("weeks"), "SchoolId", params.getString("SchoolId")));
            return SchoolServer.model(model);
        }
        if (path.endsWith("/Workbench/School/WeekShedule/SearchSchedule")) {
            // The week starting at Date (the newest week without one), with the member's lessons in it.
            JSONArray weeks = SchoolServer.filter(server.table("weeks"), "SchoolId", params.getString("SchoolId"));
            JSONObject week = params.getString("Date") != null ? SchoolServer.findBy(weeks, "StartTime", params.getString("Date"))
                    : weeks.isEmpty() ? null : weeks.getJSONObject(0);
            if (week == null) {
                return SchoolServer.error("WEEK_NOT_FOUND");
            }
            String memberId = params.getString("MemberId");
            JSONArray lessons = new JSONArray();
            for (Object item : SchoolServer.filter(server.table("lessons"), "WeekId", week.getString("Id"))) {
                JSONObject lesson = (JSONObject) item;
                if (memberId != null && (memberId.equals(lesson.getString("TeacherId")) || !SchoolServer.filter(SchoolServer.filter(
                        server.table("classPupils"), "ClassId", lesson.getString("ClassId")), "StudentId", memberId).isEmpty())) {
                    lessons.add(lesson);
                }
            }
            JSONObject model = new JSONObject();
            model.put("Id", week.getString("Id"));
            model.put("MemberId", memberId);
            model.put("SchoolId", week.getString("SchoolId"));
            model.put("Role", params.getString("Role"));
            model.put("StartTime", week.getString("StartTime"));
            model.put("Month", Integer.parseInt(week.getString("StartTime").substring(5, 7)));
            model.put("WeekNo", week.getIntValue("WeekNo"));
            model.put("DetailList", lessons);
            return SchoolServer.model(model);
        }
        if (path.endsWith("/Workbench/School/WeekShedule/Load")) {
            // A lesson with its teacher, the pupils of its class, its handouts and the homework set for it.
            JSONObject lesson = SchoolServer.findById(server.table("lessons"), params.getString("Id"));
            if (lesson == null) {
                return SchoolServer.error("LESSON_NOT_FOUND");
            }
            JSONObject detail = lesson.clone();
            JSONObject teacher = server.findUser(lesson.getString("TeacherId"));
            JSONArray teachers = new JSONArray();
            if (teacher != null) {
                JSONObject info = new JSONObject();
                info.put("TeacherName", teacher.getString("RealName"));
                info.put("HeaderPic", teacher.getString("HeaderPic"));
                teachers.add(info);
                detail.put("TeacherName", teacher.getString("RealName"));
            }
            JSONArray pupils = new JSONArray();
            for (Object item : SchoolServer.filter(server.table("classPupils"), "ClassId", lesson.getString("ClassId"))) {
                JSONObject pupil = new JSONObject();
                pupil.put("Id", ((JSONObject) item).getString("StudentId"));
                pupil.put("StuName", ((JSONObject) item).getString("StuName"));
                pupils.add(pupil);
            }
            JSONObject schoolClass = SchoolServer.findById(server.table("classes"), lesson.getString("ClassId"));
            detail.put("ClassNames", schoolClass != null ? schoolClass.getString("Name") : "");
            detail.put("TeacherList", teachers);
            detail.put("StuList", pupils);
            detail.put("StuCount", pupils.size());
            detail.put("HomeworkList", SchoolServer.filter(server.table("tasks"), "WeekScheduleId", lesson.getString("Id")));
            return SchoolServer.model(detail);
        }
        if (path.endsWith("/Workbench/Resource/Resource/Search")) {
            // The member's materials that a handout can be made from, whose titles hold the searched title.
            JSONObject search = params.getJSONObject("SearchArg");
            String title = search != null && textOf(search, "Title") != null ? textOf(search, "Title") : "";
            JSONArray resources = new JSONArray();
            for (Object item : SchoolServer.filter(server.table("materials"), "MemberId", params.getString("MemberId"))) {
                JSONObject material = (JSONObject) item;
                if (material.getString("Title").contains(title)) {
                    JSONObject resource = new JSONObject();
                    resource.put("Id", material.getString("Id"));
                    resource.put("Title", material.getString("Title"));
                    resource.put("Url", material.getString("ResourceUrl"));
                    resource.put("SuoLueTuUrl", material.getString("Thumbnail"));
                    resource.put("Time", material.getString("CreatedTime"));
                    resources.add(resource);
                }
            }
            return SchoolServer.page(params, "ResourceList", resources);
        }
        if (path.endsWith("/Workbench/School/Handout/Save")) {
            // The chosen resources (ResList of Id and Name) become handouts of the lesson WeekScheduleId.
            JSONObject lesson = SchoolServer.findById(server.table("lessons"), params.getString("WeekScheduleId"));
            JSONArray resources = params.getJSONArray("ResList");
            if (lesson == null || resources == null || resources.isEmpty()) {
                return SchoolServer.error("PARAMS_ERROR");
            }
            for (Object item : resources) {
                JSONObject handout = new JSONObject();
                handout.put("Id", textOf((JSONObject) item, "Id"));
                handout.put("Title", textOf((JSONObject) item, "Name"));
                lesson.getJSONArray("HandoutList").add(handout);
            }
            JSONObject model = new JSONObject();
            model.put("WeekScheduleId", lesson.getString("Id"));
            model.put("HandoutList", lesson.getJSONArray("HandoutList"));
            return SchoolServer.model(model);
        }
        if (path.endsWith("/School/LongHome/LongHomeWork/Search")) {
            // Long-term homework (tasks of DocType 7) of the school.
            JSONArray list = new JSONArray();
            for (Object item : SchoolServer.filter(SchoolServer.filter(server.table("tasks"), "DocType", "7"),
                    "SchoolId", params.getString("SchoolId"))) {
                JSONObject task = (JSONObject) item;
                JSONObject homework = new JSONObject();
                homework.put("Id", task.getString("TaskSenderId"));
                homework.put("SchoolId", task.getString("SchoolId"));
                homework.put("Title", task.getString("Title"));
                homework.put("Content", task.getString("Content"));
                homework.put("TeacherName", task.getString("SenderName"));
                homework.put("CreateTime", task.getString("CreateDate"));
                homework.put("StartDate", task.getString("StartTime"));
                homework.put("EndDate", task.getString("EndTime"));
                list.add(homework);
            }
            return SchoolServer.page(params, "LongHomeWorkList", list);
        }
        if (path.endsWith("/JiaXiaoTong/DayReview/DayReview/Load")) {
            JSONObject review = SchoolServer.findBy(server.table("dayReviews"), "LQ_commentsId", params.getString("Id"));
            if (review == null) {
                return SchoolServer.error("REVIEW_NOT_FOUND");
            }
            JSONObject detail = review.clone();
            detail.put("Id", review.getString("LQ_commentsId"));
            detail.put("FromID", review.getString("FromId"));
            detail.put("TeacherName", review.getString("RealName"));
            detail.put("HeaderPic", review.getString("HeadPic"));
            return SchoolServer.model(detail);
        }
        return null;
    }
}
