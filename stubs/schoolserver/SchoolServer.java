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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class SchoolServer implements HttpHandler {
    public static final File DEFAULT_SEED = new File("stubs/schoolserver/seed.json");
    private static SchoolServer running;

    private final File seedFile;
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    private JSONObject data;

    public SchoolServer(File seedFile) {
        this.seedFile = seedFile;
    }

    /**
     * Starts the server on ports 80 and 8080, or resets the running one to the seed. When the
     * ports are taken (by the server of another class loader or process), that server is reset.
     */
    public static synchronized void start() throws IOException {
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

    public synchronized void reset() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), "UTF-8"));
    }

    public void listen(int... ports) throws IOException {
        reset();
        for (int port : ports) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", this);
            server.start();
            servers.add(server);
        }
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
        String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
        JSONObject params = body.startsWith("{") ? JSON.parseObject(body) : new JSONObject();
        String reply;
        synchronized (this) {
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
        if (path.endsWith("/School/Task/Task/SearchTask")) {
            return page(params, "TaskList", filter(data.getJSONArray("tasks"), "DocType", params.getString("DocType")));
        }
        if (path.endsWith("/PersonalSpace/PersonalMaterial/PersonalMaterialList/GetMaterialList")) {
            return page(params, "Data", filter(data.getJSONArray("materials"), "MemberId", params.getString("MemberId")));
        }
        return null;
    }

    private JSONObject findUser(String memberId) {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            if (users.getJSONObject(i).getString("MemberId").equals(memberId)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject withoutPassword(JSONObject user) {
        JSONObject copy = (JSONObject) user.clone();
        copy.remove("Password");
        return copy;
    }

    private static JSONArray filter(JSONArray items, String key, String value) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            if (value == null || value.equals(items.getJSONObject(i).getString(key))) {
                result.add(items.get(i));
            }
        }
        return result;
    }

    /** One page of items, chosen by the request's Pager (PageIndex from 0, PageSize). */
    private static String page(JSONObject params, String listName, JSONArray items) {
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

    private static int intOf(JSONObject object, String key, int fallback) {
        for (String name : object.keySet()) {
            if (name.equalsIgnoreCase(key)) {
                return object.getIntValue(name);
            }
        }
        return fallback;
    }

    private static String model(Object model) {
        JSONObject reply = new JSONObject();
        reply.put("HasError", false);
        reply.put("ErrorMessage", null);
        reply.put("Model", model);
        return JSON.toJSONString(reply, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue);
    }

    private static String error(String code) {
        JSONObject reply = new JSONObject();
        reply.put("HasError", true);
        reply.put("ErrorMessage", code);
        return reply.toJSONString();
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
