/*
 * Stand-in for the school's HTTP servers (api, hdapi, files, ... under *.example, ports 80 and 8080),
 * which cannot be had. It listens on loopback, keeps its data in memory from a seed data file
 * (seed.json beside this file) and answers in the shape the app parses:
 * {"HasError":..,"ErrorMessage":..,"Model":..}, with paged lists as Model.Pager plus a named list.
 * Runs and tests map the host names to 127.0.0.1 with -Djdk.net.hosts.file.
 */
package schoolserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SchoolServer implements HttpHandler {
    public static final File DEFAULT_SEED = new File("stubs/schoolserver/seed.json");
    private static SchoolServer running;

    private final File seedFile;
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    JSONObject data;
    /** Files uploaded through Upload.aspx, by their path under /UploadFiles/ (a reset keeps them). */
    final java.util.Map<String, byte[]> files = new java.util.HashMap<String, byte[]>();

    public SchoolServer(File seedFile) {
        this.seedFile = seedFile;
    }

    /**
     * Starts the server on ports 80 and 8080, or resets the running one to the seed. When the
     * ports are taken (by the server of another class loader or process), that server is reset.
     */
    public static synchronized void start() throws IOException {
        trustOwnCertificate();
        if (running == null) {
            SchoolServer server = new SchoolServer(DEFAULT_SEED);
            try {
                server.listen(80, 8080);
                running = server;
            } catch (BindException e) {
                server.stop();
                HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1/reset").openConnection();
                conn.setRequestMethod("POST");
                if (conn.getResponseCode() != 200) {
                    throw e;
                }
                return;
            }
        }
        running.reset();
    }

    /** Loads the seed, then each seed-*.json beside it: their lists join the seed's lists, other values are set. */
    public synchronized void reset() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), "UTF-8"));
        File[] overlays = seedFile.getParentFile().listFiles((dir, name) -> name.startsWith("seed-") && name.endsWith(".json"));
        java.util.Arrays.sort(overlays);
        for (File overlay : overlays) {
            JSONObject more = JSON.parseObject(new String(Files.readAllBytes(overlay.toPath()), "UTF-8"));
            for (String key : more.keySet()) {
                if (more.get(key) instanceof JSONArray && data.get(key) instanceof JSONArray) {
                    data.getJSONArray(key).addAll(more.getJSONArray(key));
                } else {
                    data.put(key, more.get(key));
                }
            }
        }
    }

    public void listen(int... ports) throws IOException {
        reset();
        for (int port : ports) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", this);
            server.start();
            servers.add(server);
        }
        // The contacts API, the profile save and the attachment upload are named with https: port
        // 443 answers with the self-signed tls.p12, made for those hosts.
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        https.createContext("/", this);
        https.start();
        servers.add(https);
    }

    /** A TLS context holding the key of tls.p12 and trusting its certificate alone. */
    static SSLContext tlsContext() throws IOException {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(DEFAULT_SEED.getParentFile(), "tls.p12"))) {
                store.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, "changeit".toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Lets this process's https connections reach the stand-in, whose certificate no CA signed. */
    private static void trustOwnCertificate() throws IOException {
        HttpsURLConnection.setDefaultSSLSocketFactory(tlsContext().getSocketFactory());
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = readAll(exchange.getRequestBody());
        String body = new String(raw, "UTF-8");
        JSONObject params = body.startsWith("{") ? JSON.parseObject(body) : new JSONObject();
        putUpload(params, exchange.getRequestURI().getRawQuery(), raw, exchange.getRequestHeaders().getFirst("Content-Type"));
        String reply;
        synchronized (this) {
            byte[] file = path.startsWith("/UploadFiles/") ? files.get(path.substring(13)) : null;
            for (int i = 0; file == null && i < ENDPOINTS.length; i++) {
                file = ENDPOINTS[i].file(this, path);
            }
            if (file != null) {
                exchange.sendResponseHeaders(200, file.length);
                exchange.getResponseBody().write(file);
                exchange.close();
                return;
            }
            reply = answer(path, params);
        }
        byte[] bytes = (reply != null ? reply : "").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply != null ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The reply text for an endpoint, or null when the server has no such endpoint. */
    String answer(String path, JSONObject params) throws IOException {
        if (path.equals("/reset")) {
            reset();
            return model(null);
        }
        if (path.endsWith("/Setting/PersonalInfo/PersonalInfo/Load")) {
            JSONObject user = findUser(params.getString("UserId"));
            return user != null ? model(withoutPassword(user)) : error("USER_NOT_FOUND");
        }
        if (path.endsWith("/Setting/PersonalInfo/PersonalInfo/Save")) {
            JSONObject user = findUser(params.getString("UserId"));
            if (user == null) {
                return error("USER_NOT_FOUND");
            }
            for (String key : new String[] {"NickName", "RealName", "Sex", "Mobile", "Email", "Birthday"}) {
                if (params.containsKey(key)) {
                    user.put(key, params.getString(key));
                }
            }
            return model(withoutPassword(user));
        }
        if (path.endsWith("/Setting/Login/Login/Login")) {
            JSONObject user = findUserBy("UserName", params.getString("UserName"));
            if (user == null) {
                return error("USER_NOT_FOUND");
            }
            JSONObject reply = withoutPassword(user);
            reply.put("SchoolList", HomeSchoolEndpoints.memberSchools(this, user));
            return user.getString("Password").equals(params.getString("Password"))
                    ? model(reply) : error("PASSWORD_ERROR");
        }
        if (path.endsWith("/Setting/Register/Register/Register")) {
            String userName = params.getString("UserName");
            if (userName == null || userName.isEmpty() || params.getString("Password") == null) {
                return error("PARAMS_ERROR");
            }
            if (findUserBy("UserName", userName) != null) {
                return error("USER_EXISTS");
            }
            JSONObject user = new JSONObject();
            user.put("MemberId", "m" + (1001 + data.getJSONArray("users").size()));
            user.put("UserName", userName);
            user.put("Password", params.getString("Password"));
            user.put("Roles", params.getString("Roles"));
            data.getJSONArray("users").add(user);
            return model(withoutPassword(user));
        }
        if (path.endsWith("/Setting/Password/Password/Find")) {
            JSONObject user = findUserBy("Email", params.getString("EMail"));
            return user != null ? model(withoutPassword(user)) : error("USER_NOT_FOUND");
        }
        if (path.endsWith("/Setting/Password/Password/Modify")) {
            JSONObject user = findUser(params.getString("MemberId"));
            if (user == null) {
                return error("USER_NOT_FOUND");
            }
            if (!user.getString("Password").equals(params.getString("OldPassword"))) {
                return error("PASSWORD_ERROR");
            }
            user.put("Password", params.getString("NewPassword"));
            return model(withoutPassword(user));
        }
        if (path.endsWith("/Setting/Feedback/Feedback/Save")) {
            if (findUser(params.getString("MemberId")) == null) {
                return error("USER_NOT_FOUND");
            }
            JSONArray feedback = data.getJSONArray("feedback");
            if (feedback == null) {
                feedback = new JSONArray();
                data.put("feedback", feedback);
            }
            JSONObject item = new JSONObject();
            item.put("Id", "f" + (feedback.size() + 1));
            item.put("MemberId", params.getString("MemberId"));
            item.put("Content", params.getString("Content"));
            feedback.add(item);
            return model(item);
        }
        if (path.endsWith("/Files/Upload/Upload.aspx") && "zip".equals(params.getString("flag")) && params.containsKey("FileBytes")) {
            // An attachment (.chw) is kept and served under /UploadFiles/; the reply names it.
            String key = "attachments/" + (files.size() + 1) + "/" + params.getString("UploadName");
            files.put(key, (byte[]) params.get("FileBytes"));
            JSONObject reply = new JSONObject();
            reply.put("zipUrl", key);
            return reply.toJSONString();
        }
        if (path.endsWith("/uploadservice/resource/uploadAndCreate")) {
            // A zipped course arrives whole (its size as announced) and becomes a course of the
            // course service: {"code":0,"data":[{id,nickname,type}]}.
            JSONObject reply = new JSONObject();
            if (!params.containsKey("FileSize") || !params.getString("FileSize").equals(params.getString("Size"))) {
                reply.put("code", 1);
                return reply.toJSONString();
            }
            if (!data.containsKey("courses")) {
                data.put("courses", new JSONArray());
            }
            JSONArray courses = data.getJSONArray("courses");
            JSONObject course = new JSONObject();
            course.put("id", courses.size() + 1);
            course.put("nickname", params.getString("FileName"));
            course.put("type", params.getIntValue("ResType"));
            course.put("MemberId", params.getString("MemberId"));
            EditorEndpoints.keepZip(this, params, course);
            courses.add(course);
            if (params.getIntValue("ChannelId") > 0) {
                // A course sent to a WawaTV channel is shown there too.
                JSONObject onTv = course.clone();
                onTv.put("id", 100 + table("wawatvCourses").size() + 1);
                onTv.put("courseType", params.getIntValue("ChannelId"));
                onTv.put("columns", params.getString("Columns"));
                table("wawatvCourses").add(onTv);
            }
            JSONArray list = new JSONArray();
            list.add(course);
            reply.put("code", 0);
            reply.put("data", list);
            return reply.toJSONString();
        }
        if (path.endsWith("/JiaXiaoTong/Notice/Notice/Search")) {
            return page(params, "ReceiveList", noticesOf(params.getString("MemberId"), "Receivers"));
        }
        if (path.endsWith("/JiaXiaoTong/Announ/Announ/SearchSend")) {
            return page(params, "SendList", noticesOf(params.getString("MemberId"), "SendId"));
        }
        if (path.endsWith("/JiaXiaoTong/Announ/Announ/ReceiverList")) {
            JSONObject notice = findById(data.getJSONArray("notices"), params.getString("AnnountId"));
            if (notice == null) {
                return error("NOTICE_NOT_FOUND");
            }
            JSONArray receivers = new JSONArray();
            int read = 0;
            for (Object memberId : notice.getJSONArray("Receivers")) {
                JSONObject user = findUser((String) memberId);
                JSONObject receiver = new JSONObject();
                receiver.put("MemberName", user != null ? user.getString("RealName") : memberId);
                receiver.put("HeadUrl", user != null ? user.getString("HeaderPic") : "");
                receiver.put("IsRead", notice.getJSONArray("ReadBy").contains(memberId) ? 1 : 0);
                read += receiver.getIntValue("IsRead");
                receivers.add(receiver);
            }
            JSONObject result = new JSONObject();
            result.put("ReadNum", read);
            result.put("FalseNum", receivers.size() - read);
            result.put("PersonalList", receivers);
            return model(result);
        }
        if (path.endsWith("/WorkSpace/IsRead/IsRead/SetRead")) {
            // Type 2 marks a notice read, 3 a homework, 4 a day review.
            String type = params.getString("Type");
            JSONObject item = "2".equals(type) ? findById(data.getJSONArray("notices"), params.getString("Id"))
                    : "3".equals(type) ? findBy(data.getJSONArray("tasks"), "TaskSenderId", params.getString("Id"))
                    : "4".equals(type) ? findBy(data.getJSONArray("dayReviews"), "LQ_commentsId", params.getString("Id"))
                    : null;
            if (item == null) {
                return error("ITEM_NOT_FOUND");
            }
            if (!item.containsKey("ReadBy")) {
                item.put("ReadBy", new JSONArray());
            }
            if (!item.getJSONArray("ReadBy").contains(params.getString("MemberId"))) {
                item.getJSONArray("ReadBy").add(params.getString("MemberId"));
            }
            return model(null);
        }
        if (path.endsWith("/Setting/SchoolApply/SchoolApply/Search")) {
            JSONObject model = new JSONObject();
            model.put("MemberId", params.getString("MemberId"));
            model.put("SchoolApplyList", filter(data.getJSONArray("schoolApplies"), "MemberId", params.getString("MemberId")));
            return model(model);
        }
        if (path.endsWith("/Setting/SchoolApply/SchoolApply/Load")) {
            JSONObject apply = findById(data.getJSONArray("schoolApplies"), params.getString("Id"));
            return apply != null ? model(apply) : error("PARAMS_ERROR");
        }
        if (path.endsWith("/Setting/SchoolApply/SchoolApply/Save")) {
            JSONObject school = null;
            for (Object item : filter(data.getJSONArray("schools"), "SchoolId", params.getString("SchoolId"))) {
                school = (JSONObject) item;
            }
            if (findUser(params.getString("MemberId")) == null || school == null) {
                return error("PARAMS_ERROR");
            }
            JSONObject apply = new JSONObject();
            apply.put("Id", "a" + (data.getJSONArray("schoolApplies").size() + 1));
            apply.put("MemberId", params.getString("MemberId"));
            apply.put("RoleType", params.getIntValue("RoleType"));
            apply.put("SchoolId", school.getString("SchoolId"));
            apply.put("SchoolName", school.getString("SchoolName"));
            apply.put("ApplyName", school.getString("SchoolName"));
            apply.put("ClassId", params.getString("ClassId"));
            apply.put("State", 0);
            apply.put("CheckState", 0);
            data.getJSONArray("schoolApplies").add(apply);
            return model(apply);
        }
        if (path.endsWith("/Setting/SchoolApply/School/Search")) {
            JSONObject model = new JSONObject();
            model.put("SchoolList", data.getJSONArray("schools"));
            return model(model);
        }
        if (path.endsWith("/Setting/SchoolApply/Grade/Search")) {
            JSONObject model = new JSONObject();
            model.put("SchoolId", params.getString("SchoolId"));
            model.put("GradeList", filter(data.getJSONArray("grades"), "SchoolId", params.getString("SchoolId")));
            return model(model);
        }
        if (path.endsWith("/Setting/SchoolApply/Class/Search")) {
            JSONObject model = new JSONObject();
            model.put("SchoolId", params.getString("SchoolId"));
            model.put("GradeId", params.getString("GradeId"));
            model.put("ClassList", filter(filter(data.getJSONArray("classes"), "SchoolId", params.getString("SchoolId")),
                    "GradeId", params.getString("GradeId")));
            return model(model);
        }
        if (path.endsWith("/Setting/Relation/Relation/Search")) {
            String memberId = params.getString("MemberId");
            JSONArray relations = filter(data.getJSONArray("relations"), "ParentId", memberId);
            relations.addAll(filter(data.getJSONArray("relations"), "ChildId", memberId));
            JSONObject model = new JSONObject();
            model.put("MemberId", memberId);
            model.put("RelationList", relations);
            return model(model);
        }
        if (path.endsWith("/Setting/Relation/Relation/Check")) {
            JSONObject relation = findById(data.getJSONArray("relations"), params.getString("Id"));
            if (relation == null) {
                return error("PARAMS_ERROR");
            }
            relation.put("State", params.getIntValue("CheckState"));
            JSONObject model = new JSONObject();
            model.put("Id", relation.getString("Id"));
            model.put("CheckState", relation.getIntValue("State"));
            return model(model);
        }
        if (path.endsWith("/JiaXiaoTong/DayReview/DayReview/Search")) {
            // LoadType 1 asks for the reviews received, 2 for those sent, any other for both.
            String memberId = params.getString("MemberId");
            int loadType = params.getIntValue("LoadType");
            JSONArray reviews = data.getJSONArray("dayReviews");
            JSONArray result = new JSONArray();
            for (int i = 0; i < reviews.size(); i++) {
                JSONObject review = reviews.getJSONObject(i);
                boolean received = review.getJSONArray("Receivers").contains(memberId);
                boolean sent = review.getString("FromId").equals(memberId);
                if (loadType == 1 ? received : loadType == 2 ? sent : received || sent) {
                    result.add(review);
                }
            }
            return page(params, "ReceiveList", result);
        }
        if (path.endsWith("/JiaXiaoTong/DayReview/DayReview/Save")) {
            JSONObject sender = findUser(params.getString("MemberId"));
            if (sender == null) {
                return error("USER_NOT_FOUND");
            }
            String to = params.getString("StudentId") != null ? params.getString("StudentId") : params.getString("Received_Input");
            if (to == null || to.isEmpty()) {
                return error("NO_RECEIVER");
            }
            JSONArray reviews = data.getJSONArray("dayReviews");
            JSONObject review = new JSONObject();
            review.put("LQ_commentsId", "d" + (reviews.size() + 1));
            review.put("FromId", sender.getString("MemberId"));
            review.put("MemberID", sender.getString("MemberId"));
            review.put("RealName", sender.getString("RealName"));
            review.put("HeadPic", sender.getString("HeaderPic"));
            review.put("Receivers", JSON.parseArray(JSON.toJSONString(to.split(","))));
            review.put("Title", params.getString("Title"));
            review.put("Content", params.getString("Content"));
            review.put("ClassId", params.getString("ClassId"));
            review.put("DocContentList", params.get("DocContentList"));
            review.put("IsRead", "0");
            review.put("Date", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date()));
            reviews.add(0, review);
            return model(review);
        }
        if (path.endsWith("/Enjoy_Mind/Enjoy_Mind/EnjoyMind/Save")) {
            // A new note (MemberId, Title, Content, ContentList) or a reply (Id and Item) to a note.
            JSONObject item = params.getJSONObject("Item");
            JSONObject sender = findUser(item != null ? item.getString("FromId") : params.getString("MemberId"));
            if (sender == null) {
                return error("USER_NOT_FOUND");
            }
            JSONArray notes = data.getJSONArray("notes");
            JSONObject note = item != null ? findById(notes, params.getString("Id")) : new JSONObject();
            if (note == null) {
                return error("NOTE_NOT_FOUND");
            }
            if (item == null) {
                note.put("Id", "e" + (notes.size() + 1));
                note.put("Title", params.getString("Title"));
                note.put("ItemList", new JSONArray());
                item = new JSONObject();
                item.put("Content", params.getString("Content"));
                item.put("DocContentList", params.get("ContentList"));
                item.put("Type", 0);
                notes.add(0, note);
            }
            item.put("FromId", sender.getString("MemberId"));
            item.put("FromName", sender.getString("RealName"));
            item.put("Date", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date()));
            note.getJSONArray("ItemList").add(item);
            return model(note);
        }
        if (path.endsWith("/Enjoy_Mind/Enjoy_Mind/EnjoyMind/Load")) {
            JSONObject note = findById(data.getJSONArray("notes"), params.getString("Id"));
            return note != null ? model(note) : error("NOTE_NOT_FOUND");
        }
        if (path.endsWith("/School/Class/Class/SearchByTeacherId")) {
            // The classes of the school that the member teaches, each with its pupils.
            JSONArray classList = new JSONArray();
            JSONArray pupils = filter(data.getJSONArray("classPupils"), "TeacherId", params.getString("MemberId"));
            for (Object item : filter(data.getJSONArray("classes"), "SchoolId", params.getString("SchoolId"))) {
                JSONObject schoolClass = (JSONObject) item;
                JSONArray students = new JSONArray();
                for (Object pupil : filter(pupils, "ClassId", schoolClass.getString("Id"))) {
                    JSONObject student = new JSONObject();
                    student.put("Id", ((JSONObject) pupil).getString("StudentId"));
                    student.put("StuName", ((JSONObject) pupil).getString("StuName"));
                    students.add(student);
                }
                if (!students.isEmpty()) {
                    JSONObject taught = new JSONObject();
                    taught.put("Id", schoolClass.getString("Id"));
                    taught.put("ClassName", schoolClass.getString("Name"));
                    taught.put("StudentList", students);
                    classList.add(taught);
                }
            }
            JSONObject model = new JSONObject();
            model.put("SchoolId", params.getString("SchoolId"));
            model.put("MemberId", params.getString("MemberId"));
            model.put("ClassList", classList);
            return model(model);
        }
        if (path.endsWith("/School/Task/Task/SaveTask")) {
            String senderId = params.getString("MemberId") != null ? params.getString("MemberId") : params.getString("UserId");
            JSONObject sender = findUser(senderId);
            if (sender == null) {
                return error("USER_NOT_FOUND");
            }
            JSONArray tasks = data.getJSONArray("tasks");
            JSONObject task = new JSONObject();
            String id = "t" + (tasks.size() + 1);
            task.put("Id", id);
            task.put("TaskSenderId", id);
            // Long-term homework is DocType 7; every other task is homework of the day (3).
            task.put("DocType", "7".equals(params.getString("DocType")) ? "7" : "3");
            task.put("MemberId", senderId);
            task.put("SenderId", senderId);
            task.put("SenderName", sender.getString("RealName"));
            task.put("CreateDate", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date()));
            for (String key : new String[] {"Title", "Content", "SchoolId", "ClassId", "WeekScheduleId", "StartTime",
                    "EndTime", "StudentMemberIdStr", "DocContentList"}) {
                task.put(key, params.get(key));
            }
            tasks.add(0, task);
            return model(task);
        }
        if (path.endsWith("/School/Task/Task/Load")) {
            JSONArray tasks = data.getJSONArray("tasks");
            for (int i = 0; i < tasks.size(); i++) {
                JSONObject task = tasks.getJSONObject(i);
                if (params.getString("TaskSenderId") != null
                        && params.getString("TaskSenderId").equals(task.getString("TaskSenderId"))) {
                    return model(task);
                }
            }
            return error("TASK_NOT_FOUND");
        }
        if (path.endsWith("/School/Task/Task/SearchTask")) {
            // Homework of the day unless long-term homework (7) is asked for, of the school when one is named: the
            // assignment lists read TaskList, the curriculum's preview reads HomeworkList with the sender as TeacherName.
            JSONArray tasks = new JSONArray();
            for (Object item : filter(filter(data.getJSONArray("tasks"), "DocType",
                    "7".equals(params.getString("DocType")) ? "7" : "3"), "SchoolId", params.getString("SchoolId"))) {
                JSONObject task = ((JSONObject) item).clone();
                task.put("TeacherName", task.getString("SenderName"));
                tasks.add(task);
            }
            JSONObject model = JSON.parseObject(page(params, "TaskList", tasks)).getJSONObject("Model");
            model.put("HomeworkList", model.get("TaskList"));
            return model(model);
        }
        if (path.endsWith("/PersonalSpace/PersonalMaterial/PersonalMaterialList/GetMaterialList")) {
            return page(params, "Data", filter(LibraryEndpoints.materials(this, params.getString("MemberId")), "MType", params.getString("MType")));
        }
        if (path.endsWith("/InstantChat/GetPushService/GetPushService")) {
            // The member's pushed messages not yet fetched; each is handed out once.
            JSONArray pending = data.getJSONArray("pushes");
            String memberId = params.getString("MemberId");
            JSONArray list = memberId != null ? filter(pending, "MemberId", memberId) : new JSONArray();
            pending.removeAll(list);
            JSONObject model = new JSONObject();
            model.put("InformationList", list);
            return model(model);
        }
        if (path.endsWith("/register.ashx")) {
            // The push service binds a device token to a member, or unbinds it for "exit".
            String token = params.getString("token");
            String userId = params.getString("userid");
            if (token == null || userId == null) {
                return error("PARAMS_MISSING");
            }
            if (!data.containsKey("pushRegistrations")) {
                data.put("pushRegistrations", new JSONObject());
            }
            if (userId.equals("exit")) {
                data.getJSONObject("pushRegistrations").remove(token);
            } else {
                data.getJSONObject("pushRegistrations").put(token, userId);
            }
            return model(null);
        }
        if (path.endsWith("/Scan/Scan/Scan/Scanning")) {
            // What a scanned QR code names: a class (input_type 0), a school (1, 3) or a member (2).
            String id = params.getString("id");
            JSONArray found = new JSONArray();
            String key = "classInfo";
            String type = params.getString("input_type");
            if ("0".equals(type)) {
                for (int i = 0; i < data.getJSONArray("classContacts").size(); i++) {
                    JSONObject school = data.getJSONArray("classContacts").getJSONObject(i);
                    for (Object item : school.getJSONArray("ClassMailList")) {
                        JSONObject cls = (JSONObject) item;
                        if (cls.getString("ClassId").equals(id)) {
                            JSONObject info = new JSONObject();
                            info.put("ClassId", id);
                            info.put("Cname", cls.getString("ClassMailName"));
                            info.put("SchoolId", school.getString("SchoolId"));
                            info.put("Sname", school.getString("SchoolName"));
                            info.put("HeadPicUrl", cls.getString("HeadPicUrl"));
                            found.add(info);
                        }
                    }
                }
            } else if ("1".equals(type) || "3".equals(type)) {
                key = "schoolInfo";
                for (Object item : filter(data.getJSONArray("schools"), "SchoolId", id)) {
                    JSONObject school = (JSONObject) item;
                    JSONObject info = new JSONObject();
                    info.put("Id", id);
                    info.put("Sname", school.getString("SchoolName"));
                    info.put("LogoUrl", school.getString("SchoolLogo"));
                    found.add(info);
                }
            } else if ("2".equals(type)) {
                key = "memberInfo";
                JSONObject user = findUser(id);
                if (user != null) {
                    JSONObject info = new JSONObject();
                    info.put("Id", id);
                    info.put("NickName", user.getString("NickName"));
                    info.put("RealName", user.getString("RealName"));
                    info.put("HeadPicUrl", user.getString("HeaderPic"));
                    found.add(info);
                }
            }
            if (id == null || found.isEmpty()) {
                return error("QRCODE_NOT_FOUND");
            }
            JSONObject model = new JSONObject();
            model.put(key, found);
            return model(model);
        }
        if (path.endsWith("/ApplyJoinClass/ApplyJoinClassDetaile/SaveApplyJoinClass")) {
            // A request to join a class waits for the class teacher's check.
            JSONObject user = findUser(params.getString("MemberId"));
            if (user == null || params.getString("ClassId") == null) {
                return error("PARAMS_MISSING");
            }
            JSONObject request = new JSONObject();
            request.put("Id", "cr" + (data.getJSONArray("classRequests").size() + 1));
            request.put("ClassId", params.getString("ClassId"));
            request.put("MemberId", user.getString("MemberId"));
            request.put("ApplyJoinName", user.getString("RealName"));
            request.put("Role", params.getIntValue("role"));
            request.put("ValidationMessage", params.getString("ValidationMessage"));
            request.put("HeadPicUrl", user.getString("HeaderPic"));
            request.put("CreatedOn", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            request.put("CheckState", 0);
            data.getJSONArray("classRequests").add(request);
            return model(request);
        }
        if (path.endsWith("/WorkSpace/CreateSpace/CreateSpace/SaveCollect")) {
            // A collected course joins the member's collection (creation space type 3) once.
            if (params.getString("MemberId") == null || params.getString("MicroID") == null) {
                return error("PARAMS_MISSING");
            }
            if (!data.containsKey("collections")) {
                data.put("collections", new JSONArray());
            }
            JSONArray collections = data.getJSONArray("collections");
            for (int i = 0; i < collections.size(); i++) {
                JSONObject entry = collections.getJSONObject(i);
                if (params.getString("MemberId").equals(entry.getString("MemberId"))
                        && params.getString("MicroID").equals(entry.getString("MicroID"))) {
                    return model(entry);
                }
            }
            JSONObject entry = params.clone();
            entry.put("Id", "c" + (collections.size() + 1));
            entry.put("Type", 3);
            collections.add(entry);
            return model(entry);
        }
        if (path.endsWith("/SubscribeNo/SubscribeNo/SubscribeNo/GetSubscribeNoList")) {
            JSONArray list = new JSONArray();
            JSONArray schools = data.getJSONArray("schools");
            for (int i = 0; i < schools.size(); i++) {
                if (subscribed(params.getString("MemberId"), schools.getJSONObject(i).getString("SchoolId"))) {
                    list.add(schoolFor(schools.getJSONObject(i), params.getString("MemberId")));
                }
            }
            JSONObject model = new JSONObject();
            model.put("SubscribeNoList", list);
            return model(model);
        }
        if (path.endsWith("/SubscribeNo/School/School/SearchSchool")) {
            String likeName = params.getString("LikeName") != null ? params.getString("LikeName").toLowerCase() : "";
            JSONArray list = new JSONArray();
            JSONArray schools = data.getJSONArray("schools");
            for (int i = 0; i < schools.size(); i++) {
                if (schools.getJSONObject(i).getString("SchoolName").toLowerCase().contains(likeName)) {
                    list.add(schoolFor(schools.getJSONObject(i), params.getString("MemberId")));
                }
            }
            JSONObject model = new JSONObject();
            model.put("SchoolList", list);
            return model(model);
        }
        if (path.endsWith("/SubscribeNo/School/School/LoadSchool")) {
            JSONArray found = filter(data.getJSONArray("schools"), "SchoolId", params.getString("SchoolId"));
            return found.isEmpty() ? error("SCHOOL_NOT_FOUND")
                    : model(schoolFor(found.getJSONObject(0), params.getString("MemberId")));
        }
        if (path.endsWith("/SubscribeNo/SubscribeNo/SubscribeNo/SaveSubscribeNo")
                || path.endsWith("/SubscribeNo/SubscribeNo/SubscribeNo/CancelSubscribeNo")) {
            String memberId = params.getString("MemberId");
            String schoolId = params.getString("SchoolId");
            if (findUser(memberId) == null || filter(data.getJSONArray("schools"), "SchoolId", schoolId).isEmpty()) {
                return error("SCHOOL_NOT_FOUND");
            }
            JSONArray subscriptions = data.getJSONArray("subscriptions");
            JSONArray mine = filter(filter(subscriptions, "MemberId", memberId), "SchoolId", schoolId);
            subscriptions.removeAll(mine);
            if (path.endsWith("SaveSubscribeNo")) {
                JSONObject subscription = new JSONObject();
                subscription.put("MemberId", memberId);
                subscription.put("SchoolId", schoolId);
                subscriptions.add(subscription);
            }
            return model(null);
        }
        if (path.endsWith("/WorkSpace/CreateSpace/CreateSpace/GetCreateSpaceList")) {
            String keyword = params.getString("Keyword") != null ? params.getString("Keyword").toLowerCase() : "";
            // Type 3 is the collection: what SaveCollect stored.
            JSONArray mine = filter(filter("3".equals(params.getString("Type")) ? table("collections") : data.getJSONArray("createSpace"),
                    "MemberId", params.getString("MemberId")), "Type", params.getString("Type"));
            JSONArray found = new JSONArray();
            for (int i = 0; i < mine.size(); i++) {
                if (mine.getJSONObject(i).getString("Title").toLowerCase().contains(keyword)) {
                    found.add(mine.get(i));
                }
            }
            return page(params, "VideoSpaceList", found);
        }
        if (path.endsWith("/WorkSpace/CreateSpace/CreateSpace/DeleteCreateSpace")) {
            JSONArray entries = filter(data.getJSONArray("createSpace"), "Id", params.getString("Id"));
            entries.addAll(filter(table("schoolCourses"), "CourseId", params.getString("Id")));
            if (entries.isEmpty()) {
                return error("RESOURCE_NOT_FOUND");
            }
            data.getJSONArray("createSpace").removeAll(entries);
            table("schoolCourses").removeAll(entries);
            return model(null);
        }
        if (path.endsWith("/SubscribeNo/School/School/GetAdvisoryMessageList")) {
            JSONObject model = new JSONObject();
            model.put("MessageList", filter(data.getJSONArray("advisoryMessages"), "NewsId", params.getString("NewsId")));
            return model(model);
        }
        if (path.endsWith("/SubscribeNo/School/School/SaveAdvisoryMessage")) {
            // A comment on the news item starts a thread; one naming a SubjectID is a reply in it.
            JSONObject sender = findUser(params.getString("SenderId"));
            JSONObject recipient = params.containsKey("RecipientId") ? findUser(params.getString("RecipientId")) : null;
            if (sender == null || params.getString("NewsId") == null) {
                return error("USER_NOT_FOUND");
            }
            JSONObject message = new JSONObject();
            message.put("NewsId", params.getString("NewsId"));
            message.put("CreatePerson", sender.getString("MemberId"));
            message.put("Sender", sender.getString("NickName"));
            message.put("Receiver", recipient != null ? recipient.getString("NickName") : "");
            message.put("Content", params.getString("Content"));
            message.put("CreatedOn", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            JSONArray threads = data.getJSONArray("advisoryMessages");
            String subjectId = params.getString("SubjectID");
            JSONArray thread = subjectId != null ? filter(threads, "SubjectID", subjectId) : new JSONArray();
            if (thread.isEmpty()) {
                message.put("SubjectID", "s" + (threads.size() + 1));
                message.put("DetailedList", new JSONArray());
                threads.add(message);
            } else {
                message.put("SubjectID", subjectId);
                thread.getJSONObject(0).getJSONArray("DetailedList").add(message);
            }
            return model(message);
        }
        if (path.endsWith("/PersonalMailList/PersonalMailList/InitPersonalMailList")) {
            JSONObject model = new JSONObject();
            model.put("PersonalMailListList", filter(table("friends"), "Owner", params.getString("MemberId")));
            return model(model);
        }
        if (path.endsWith("/PersonalMailList/PersonalMailList/SearchPersonalMailList")) {
            // Friends whose remark or nickname holds the key.
            JSONArray found = new JSONArray();
            String key = params.getString("Key");
            for (Object item : filter(table("friends"), "Owner", params.getString("MemberId"))) {
                JSONObject friend = (JSONObject) item;
                if (key != null && (String.valueOf(friend.getString("NoteName")).contains(key)
                        || String.valueOf(friend.getString("Nickname")).contains(key))) {
                    found.add(friend);
                }
            }
            JSONObject model = new JSONObject();
            model.put("PersonalMailListList", found);
            return model(model);
        }
        if (path.endsWith("/PersonalMailList/PersonalMailListDetaile/Load")) {
            JSONArray found = filter(table("friends"), "Id", params.getString("Id"));
            return found.isEmpty() ? error("NOT_FOUND") : model(found.get(0));
        }
        if (path.endsWith("/PersonalMailList/PersonalMailListDetaile/Update")) {
            JSONArray found = filter(filter(table("friends"), "Owner", params.getString("MemberId")), "Id", params.getString("Id"));
            if (found.isEmpty()) {
                return error("NOT_FOUND");
            }
            found.getJSONObject(0).put("NoteName", params.getString("NoteName"));
            return model(new JSONObject());
        }
        if (path.endsWith("/PersonalMailList/PersonalMailListDetaile/Delete")) {
            JSONArray found = filter(filter(table("friends"), "Owner", params.getString("MemberId")), "Id", params.getString("Id"));
            if (found.isEmpty()) {
                return error("NOT_FOUND");
            }
            table("friends").removeAll(found);
            return model(new JSONObject());
        }
        if (path.endsWith("/ApplyJoinPersonal/PersonalApplyList/NewFriendsCount")) {
            JSONObject model = new JSONObject();
            model.put("ApprovalCount", filter(filter(table("friendRequests"), "MemberId", params.getString("MemberId")),
                    "CheckState", "0").size());
            return model(model);
        }
        if (path.endsWith("/ApplyJoinPersonal/PersonalApplyList/InitApplyNewFrienList")) {
            JSONObject model = new JSONObject();
            model.put("ApplyJoinPersonalList", filter(table("friendRequests"), "MemberId", params.getString("MemberId")));
            return model(model);
        }
        if (path.endsWith("/ApplyJoinPersonal/PersonalApplyDetaile/CheckAApplyNewFriend")) {
            // CheckState 1 accepts the request and makes the two members friends; 2 refuses it.
            JSONArray found = filter(filter(table("friendRequests"), "MemberId", params.getString("MemberId")), "Id", params.getString("Id"));
            if (found.isEmpty()) {
                return error("NOT_FOUND");
            }
            JSONObject request = found.getJSONObject(0);
            request.put("CheckState", params.getIntValue("CheckState"));
            if (params.getIntValue("CheckState") == 1) {
                JSONObject owner = findUser(request.getString("MemberId"));
                addFriend(request.getString("MemberId"), request.getString("ApplicantId"), request.getString("ApplyJoinName"));
                addFriend(request.getString("ApplicantId"), request.getString("MemberId"),
                        owner != null ? owner.getString("NickName") : request.getString("MemberId"));
            }
            return model(new JSONObject());
        }
        if (path.endsWith("/ApplyJoinPersonal/PersonalApplyDetaile/DeleteAApplyNewFriend")) {
            JSONArray found = filter(filter(table("friendRequests"), "MemberId", params.getString("MemberId")), "Id", params.getString("Id"));
            if (found.isEmpty()) {
                return error("NOT_FOUND");
            }
            table("friendRequests").removeAll(found);
            return model(new JSONObject());
        }
        if (path.endsWith("/ApplyJoinPersonal/PersonalApplyDetaile/SaveApplyNewFriends")) {
            // A request from MemberId to the member NewFriendId, waiting for that member's answer.
            JSONObject applicant = findUser(params.getString("MemberId"));
            if (applicant == null || findUser(params.getString("NewFriendId")) == null) {
                return error("USER_NOT_FOUND");
            }
            JSONObject request = new JSONObject();
            request.put("Id", "fr" + (table("friendRequests").size() + 1));
            request.put("MemberId", params.getString("NewFriendId"));
            request.put("ApplicantId", applicant.getString("MemberId"));
            request.put("ApplyJoinName", applicant.getString("NickName"));
            request.put("HeadPicUrl", applicant.getString("HeaderPic"));
            request.put("CheckState", 0);
            table("friendRequests").add(request);
            return model(new JSONObject());
        }
        if (path.endsWith("/ClassMailList/ClassMailList/Init")) {
            JSONObject model = new JSONObject();
            model.put("SchoolList", schoolsOf(params.getString("MemberId"), null));
            return model(model);
        }
        if (path.endsWith("/ClassMailList/ClassMailList/Search")) {
            JSONObject model = new JSONObject();
            model.put("SchoolList", schoolsOf(params.getString("MemberId"), params.getString("Key")));
            return model(model);
        }
        if (path.endsWith("/ClassMailList/ClassMailListDetail/LoadClassMailListDetail")) {
            // The members of a class, or of all classes of a school.
            JSONArray members = new JSONArray();
            for (Object school : table("classContacts")) {
                boolean wholeSchool = params.getString("Id") != null
                        && params.getString("Id").equals(((JSONObject) school).getString("SchoolId"));
                for (Object item : ((JSONObject) school).getJSONArray("ClassMailList")) {
                    JSONObject group = (JSONObject) item;
                    if (wholeSchool || group.getString("Id").equals(params.getString("Id"))) {
                        for (Object entry : group.getJSONArray("Members")) {
                            // IsFriend tells whether the member is a friend of the one asking.
                            JSONObject member = ((JSONObject) entry).clone();
                            member.put("IsFriend", !filter(filter(table("friends"), "Owner", params.getString("MemberId")),
                                    "MemberId", member.getString("MemberId")).isEmpty());
                            members.add(member);
                        }
                    }
                }
            }
            JSONObject model = new JSONObject();
            model.put("ClassMailListDetailList", members);
            return model(model);
        }
        if (path.endsWith("/ClassMailList/ClassMailList/LoadQRCode")) {
            for (Object school : table("classContacts")) {
                for (Object item : ((JSONObject) school).getJSONArray("ClassMailList")) {
                    JSONObject group = (JSONObject) item;
                    if (group.getString("Id").equals(params.getString("Id"))) {
                        JSONObject model = new JSONObject();
                        model.put("ClassMailName", group.getString("ClassMailName"));
                        model.put("HeadPicUrl", group.getString("HeadPicUrl"));
                        model.put("QRCode", group.getString("QRCode"));
                        return model(model);
                    }
                }
            }
            return error("NOT_FOUND");
        }
        if (path.endsWith("/ApplyJoinClass/ApplyJoinClassList/InitApplyJoinClassList")) {
            // Requests to join the classes that the member teaches.
            JSONArray requests = new JSONArray();
            for (Object item : table("classRequests")) {
                JSONObject group = findClass(((JSONObject) item).getString("ClassId"));
                if (group != null && !filter(filter(group.getJSONArray("Members"), "MemberId", params.getString("MemberId")),
                        "Role", "0").isEmpty()) {
                    requests.add(item);
                }
            }
            JSONObject model = new JSONObject();
            model.put("ApplyJoinClassList", requests);
            return model(model);
        }
        if (path.endsWith("/ApplyJoinClass/ApplyJoinClassDetaile/CheckApplyJoinClass")) {
            // CheckState 1 passes the request and makes the applicant a member of the class.
            JSONArray found = filter(table("classRequests"), "Id", params.getString("Id"));
            if (found.isEmpty()) {
                return error("NOT_FOUND");
            }
            JSONObject request = found.getJSONObject(0);
            request.put("CheckState", params.getIntValue("CheckState"));
            JSONObject group = findClass(request.getString("ClassId"));
            if (params.getIntValue("CheckState") == 1 && group != null) {
                JSONObject member = new JSONObject();
                member.put("Id", "cm" + request.getString("Id"));
                member.put("MemberId", request.getString("MemberId"));
                member.put("NoteName", request.getString("ApplyJoinName"));
                member.put("Role", request.getIntValue("Role"));
                member.put("WorkingState", 1);
                group.getJSONArray("Members").add(member);
            }
            return model(new JSONObject());
        }
        if (path.endsWith("/ApplyJoinClass/ApplyJoinClassDetaile/DeleteApply")) {
            JSONArray found = filter(table("classRequests"), "Id", params.getString("Id"));
            if (found.isEmpty()) {
                return error("NOT_FOUND");
            }
            table("classRequests").removeAll(found);
            return model(new JSONObject());
        }
        for (Endpoints endpoints : ENDPOINTS) {
            String reply = endpoints.answer(this, path, params);
            if (reply != null) {
                return reply;
            }
        }
        return null;
    }

    /** A group of endpoints kept in a file of its own beside this one. */
    interface Endpoints {
        /** The reply text for the path, or null when the path is not one of this group's. */
        String answer(SchoolServer server, String path, JSONObject params) throws IOException;

        /** The bytes served at the path (an image, a page, a zip), or null. */
        default byte[] file(SchoolServer server, String path) throws IOException {
            return null;
        }
    }

    /** The endpoint groups, asked in turn after the endpoints above. */
    static final Endpoints[] ENDPOINTS = {
        new ContactsEndpoints(),
        new AccountEndpoints(),
        new HomeSchoolEndpoints(),
        new SchoolSpaceEndpoints(),
        new LibraryEndpoints(),
        new EditorEndpoints(),
        new PublishEndpoints(),
        new CourseEndpoints(),
    };

    JSONObject findClass(String id) {
        for (Object school : table("classContacts")) {
            for (Object item : ((JSONObject) school).getJSONArray("ClassMailList")) {
                if (((JSONObject) item).getString("Id").equals(id)) {
                    return (JSONObject) item;
                }
            }
        }
        return null;
    }

    /** The schools (of the contact book) with the classes the member belongs to, whose names hold the key when one is given. */
    JSONArray schoolsOf(String memberId, String key) {
        JSONArray schools = new JSONArray();
        for (Object item : table("classContacts")) {
            JSONObject school = ((JSONObject) item).clone();
            JSONArray classes = new JSONArray();
            for (Object entry : school.getJSONArray("ClassMailList")) {
                JSONObject group = (JSONObject) entry;
                if (!filter(group.getJSONArray("Members"), "MemberId", memberId).isEmpty()
                        && (key == null || group.getString("ClassMailName").contains(key))) {
                    classes.add(group);
                }
            }
            if (!classes.isEmpty()) {
                school.put("ClassMailList", classes);
                schools.add(school);
            }
        }
        return schools;
    }

    /** The named list of the data, made empty when the seed has none. */
    JSONArray table(String name) {
        if (!data.containsKey(name)) {
            data.put(name, new JSONArray());
        }
        return data.getJSONArray(name);
    }

    void addFriend(String owner, String memberId, String nickname) {
        JSONObject friend = new JSONObject();
        friend.put("Id", "pf" + (table("friends").size() + 1) + owner);
        friend.put("Owner", owner);
        friend.put("MemberId", memberId);
        friend.put("Nickname", nickname);
        friend.put("NoteName", nickname);
        friend.put("FirstLetter", nickname != null && !nickname.isEmpty() ? nickname.substring(0, 1).toUpperCase() : "#");
        friend.put("QRCode", "qrcode/" + memberId + ".png");
        table("friends").add(friend);
    }

    boolean subscribed(String memberId, String schoolId) {
        return !filter(filter(data.getJSONArray("subscriptions"), "MemberId", memberId), "SchoolId", schoolId).isEmpty();
    }

    /** A school as the member sees it: whether they follow it and whether they belong to it. */
    JSONObject schoolFor(JSONObject school, String memberId) {
        JSONObject copy = school.clone();
        copy.remove("Members");
        copy.put("IsAttention", subscribed(memberId, school.getString("SchoolId")));
        JSONArray members = school.getJSONArray("Members");
        copy.put("IsinSchool", members != null && members.contains(memberId));
        copy.put("UnreadCount", 0);
        return copy;
    }

    JSONObject findUser(String memberId) {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            if (users.getJSONObject(i).getString("MemberId").equals(memberId)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** The user whose field key equals value (case-insensitively, as user names and e-mails are), or null. */
    JSONObject findUserBy(String key, String value) {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            if (value != null && value.equalsIgnoreCase(users.getJSONObject(i).getString(key))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** Notices that the member received (key Receivers) or sent (key SendId), with HasRead for the member. */
    JSONArray noticesOf(String memberId, String key) {
        JSONArray result = new JSONArray();
        JSONArray notices = data.getJSONArray("notices");
        for (int i = 0; i < notices.size(); i++) {
            JSONObject notice = notices.getJSONObject(i);
            boolean mine = key.equals("SendId") ? notice.getString("SendId").equals(memberId)
                    : notice.getJSONArray(key).contains(memberId);
            if (mine) {
                JSONObject copy = notice.clone();
                copy.put("HasRead", notice.getJSONArray("ReadBy").contains(memberId) ? 1 : 0);
                copy.put("ReadedNum", notice.getJSONArray("ReadBy").size());
                copy.put("ReadCount", notice.getJSONArray("Receivers").size());
                result.add(copy);
            }
        }
        return result;
    }

    static JSONObject findById(JSONArray items, String id) {
        return findBy(items, "Id", id);
    }

    static JSONObject findBy(JSONArray items, String key, String value) {
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.getJSONObject(i).getString(key) != null && items.getJSONObject(i).getString(key).equals(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject withoutPassword(JSONObject user) {
        JSONObject copy = user.clone();
        copy.remove("Password");
        return copy;
    }

    static JSONArray filter(JSONArray items, String key, String value) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            if (value == null || value.equals(items.getJSONObject(i).getString(key))) {
                result.add(items.get(i));
            }
        }
        return result;
    }

    /** One page of items, chosen by the request's Pager (PageIndex from 0, PageSize). */
    static String page(JSONObject params, String listName, JSONArray items) {
        JSONObject pager = params.getJSONObject("Pager");
        int index = pager != null ? intOf(pager, "PageIndex", 0) : 0;
        int size = pager != null ? intOf(pager, "PageSize", 20) : 20;
        size = size > 0 ? size : 20;
        JSONArray list = new JSONArray();
        for (int i = index * size; i < Math.min(items.size(), (index + 1) * size); i++) {
            list.add(items.get(i));
        }
        JSONObject resultPager = new JSONObject();
        resultPager.put("PageIndex", index);
        resultPager.put("PageSize", size);
        resultPager.put("RowsCount", items.size());
        resultPager.put("PageCount", (items.size() + size - 1) / size);
        JSONObject model = new JSONObject();
        model.put("Pager", resultPager);
        model.put(listName, list);
        return model(model);
    }

    static int intOf(JSONObject object, String key, int fallback) {
        for (String name : object.keySet()) {
            if (name.equalsIgnoreCase(key)) {
                return object.getIntValue(name);
            }
        }
        return fallback;
    }

    static String model(Object model) {
        JSONObject reply = new JSONObject();
        reply.put("HasError", false);
        reply.put("ErrorMessage", null);
        reply.put("Model", model);
        return JSON.toJSONString(reply, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue);
    }

    static String error(String code) {
        JSONObject reply = new JSONObject();
        reply.put("HasError", true);
        reply.put("ErrorMessage", code);
        return reply.toJSONString();
    }

    /**
     * For an upload: the query's and a form body's values join the params, and a multipart body's first file part
     * gives "UploadName" (its file name), "FileSize" (its length in bytes) and "FileBytes".
     */
    private static void putUpload(JSONObject params, String query, byte[] raw, String contentType) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            putUpload(params, new String(raw, "UTF-8"), new byte[0], null);
        }
        if (contentType != null && contentType.startsWith("multipart/form-data; boundary=")) {
            String text = new String(raw, "ISO-8859-1");
            int name = text.indexOf("filename=\"");
            if (name >= 0) {
                int start = text.indexOf("\r\n\r\n", name) + 4;
                int end = text.indexOf("\r\n--" + contentType.substring(30), start);
                params.put("UploadName", text.substring(name + 10, text.indexOf('"', name + 10)));
                params.put("FileSize", end - start);
                params.put("FileBytes", java.util.Arrays.copyOfRange(raw, start, end));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
