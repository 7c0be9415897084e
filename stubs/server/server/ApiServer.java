/*
 * The replacement API server (stubs/): it stands in for the app's API hosts, answering every
 * endpoint the app calls over HTTPS on 127.0.0.1:443 from the seed in seed.json, for the signed-in
 * teacher that the seed names, and keeping what the app changes in memory for the run. Answers are
 * {"code":0,"message":..,"data":..}, or a non-zero code and message on bad input; the picture
 * addresses it hands out (class icons, book covers, banners) get one plain placeholder.png. While its
 * data holds "down": true, every request fails with HTTP 503, as when the host is down. The app reaches
 * it through settings only: the hosts file and the key store that tools/android_build.py writes,
 * which surefire hands to the JVM.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Each request is read into one params object: query pairs first, then a JSON body or multipart
 * form merged over them. It is routed by method and path, with numeric segments replaced by # and
 * collected as ids. Routing runs under the class's lock, the same one start takes, so requests
 * served in parallel by the thread pool change the data one at a time. A Fail thrown anywhere
 * becomes the answer's code and message; only a 404 also sets the HTTP status, so other refusals
 * still come back as 200. A class or transfer of another teacher is refused just as a missing one
 * is.
 */
public class ApiServer {

    private static HttpsServer server;
    private static JSONObject db;

    /** A refused request: its code and message go back to the app. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Starts the server once per JVM; every call reloads the seed, so each run begins from it. */
    public static synchronized void start() throws Exception {
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            db = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        if (server != null) return;
        char[] password = System.getProperty("stubs.pass").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ApiServer::handle);
        server.start();
    }

    /** The server's data for the run, for tests to set up a case (a certification state, say). */
    public static JSONObject data() {
        return db;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        if (db.getBooleanValue("down")) { // set by a test: the server fails every request
            reply(exchange, 503, "text/plain", new byte[0]);
            return;
        }
        if (exchange.getRequestURI().getPath().matches("/(icon|cover|banner)/[^/]+\\.png")) {
            try (InputStream in = ApiServer.class.getResourceAsStream("placeholder.png")) {
                reply(exchange, 200, "image/png", in.readAllBytes());
            }
            return;
        }
        JSONObject params = new JSONObject();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json") && body.length > 0) {
            params.putAll(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
        } else if (type.startsWith("multipart/form-data")) {
            readMultipart(type.substring(type.indexOf("boundary=") + 9), body, params);
        }
        JSONObject answer = new JSONObject();
        int status = 200;
        synchronized (ApiServer.class) {
            try {
                answer.put("data", route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params));
                answer.put("code", 0);
                answer.put("message", "success");
            } catch (Fail fail) {
                answer.put("code", fail.code);
                answer.put("message", fail.getMessage());
                if (fail.code == 404) status = 404;
            }
        }
        reply(exchange, status, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** Text fields become strings; a file part becomes its bytes. */
    private static void readMultipart(String boundary, byte[] body, JSONObject params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            String key = head.substring(name + 6, head.indexOf('"', name + 6));
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            params.put(key, head.contains("filename=") ? bytes : new String(bytes, StandardCharsets.UTF_8));
        }
    }

    /** Numbers in the path are read in order as ids; the rest of the path picks the endpoint. */
    private static Object route(String method, String path, JSONObject p) {
        List<Long> ids = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (segment.matches("\\d+")) ids.add(Long.parseLong(segment));
        }
        switch (method + " " + path.replaceAll("/\\d+", "/#")) {
            case "GET /v1/config":
                return db.get("config");
            case "GET /v1/home":
                return home();
            case "GET /v1/grade":
                return db.get("grades");
            case "GET /v1/msg/personage/lists":
                return messages("personal");
            case "GET /v1/msg/officials/lists":
                return messages("official");
            case "GET /v1/home/book_list":
                return books(b -> true);
            case "GET /v1/class":
                return myClasses();
            case "POST /v1/class":
                return saveClass(new JSONObject(), p);
            case "PUT /v1/class/#":
                return saveClass(myClass(ids.get(0)), p);
            case "GET /v1/class/trans":
                return transfers(p);
            case "PUT /v1/class/transfer/#/confirm":
                return confirmTransfer(ids.get(0), p.getIntValue("opt"));
            case "POST /v1/class/#/trans":
                return transfer(myClass(ids.get(0)), p.getString("mobile"));
            case "PUT /v1/class/#/dissolve":
                table("classes").remove(myClass(ids.get(0)));
                return null;
            case "GET /v1/class/#/students":
                return students(myClass(ids.get(0)), 1);
            case "GET /v1/class/#/before/students":
                return page(students(myClass(ids.get(0)), 0), p);
            case "POST /v1/class/#/approve":
                return approve(myClass(ids.get(0)), p.getLongValue("studentId"));
            case "GET /v1/class/#/inspection":
                return inspect(myClass(ids.get(0)));
            case "GET /v1/class/#/jobs":
                return page(jobs(myClass(ids.get(0))), p);
            case "POST /v1/class/#/job":
                return release(myClass(ids.get(0)), p);
            case "GET /v1/class/job/#/details":
                return jobDetails(myJob(ids.get(0)));
            case "GET /v1/class/job/#/students":
                return jobStudents(myJob(ids.get(0)));
            case "GET /v1/class/job/#/student/#/statistics":
                return statistics(myJob(ids.get(0)), ids.get(1));
            case "POST /v1/class/#/#/#/praise":
            case "POST /v1/class/#/#/#/urge":
                return encourage(ids, path.substring(path.lastIndexOf('/') + 1));
            case "GET /v1/book/condition":
                JSONObject condition = new JSONObject();
                condition.put("gradeLists", db.get("grades"));
                condition.put("categoryList", db.get("categories"));
                return condition;
            case "GET /v1/book/togethers":
                return db.get("togethers");
            case "GET /v1/book":
                return page(books(b -> (!p.containsKey("gradeId") || b.getIntValue("gradeId") == p.getIntValue("gradeId"))
                        && (!p.containsKey("categoryId") || b.getIntValue("categoryId") == p.getIntValue("categoryId"))
                        && b.getString("bookName").contains(p.getString("keyword") == null ? "" : p.getString("keyword"))), p);
            case "GET /v1/book/#":
                return bookVo(book(ids.get(0)));
            case "GET /v1/book/my/course":
                return myCourses(p);
            case "GET /v1/book/teacher/publish":
                return db.get("bookTypes");
            case "GET /v1/book/publish":
                return published(p);
            case "POST /v1/user/authentication":
                return authenticate(p.get("multipartFile"));
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    private static JSONArray table(String name) {
        return db.getJSONArray(name);
    }

    private static List<JSONObject> rows(String table, Predicate<JSONObject> test) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < table(table).size(); i++) {
            if (test.test(table(table).getJSONObject(i))) rows.add(table(table).getJSONObject(i));
        }
        return rows;
    }

    private static JSONObject find(String table, String key, long value, int code, String message) {
        List<JSONObject> rows = rows(table, row -> row.getLongValue(key) == value);
        if (rows.isEmpty()) throw new Fail(code, message);
        return rows.get(0);
    }

    private static long nextId(String table, String key) {
        long max = 0;
        for (JSONObject row : rows(table, row -> true)) max = Math.max(max, row.getLongValue(key));
        return max + 1;
    }

    private static JSONObject me() {
        return find("teachers", "id", db.getLongValue("teacherId"), -40000, "请先登录");
    }

    /** One page of a list (page or offset is the page number, from 1) and whether more follow; no data when empty. */
    private static JSONObject page(List<?> all, JSONObject p) {
        int limit = p.containsKey("limit") ? p.getIntValue("limit") : 1000;
        int page = Math.max(1, p.containsKey("page") ? p.getIntValue("page") : p.containsKey("offset") ? p.getIntValue("offset") : 1);
        int from = Math.min(all.size(), (page - 1) * limit);
        JSONObject result = new JSONObject();
        if (from < Math.min(all.size(), from + limit)) result.put("data", all.subList(from, Math.min(all.size(), from + limit)));
        result.put("hasMore", from + limit < all.size());
        return result;
    }

    private static JSONObject home() {
        JSONObject home = new JSONObject();
        home.put("unreadMessageCount", rows("messages", m -> m.getLongValue("teacherId") == me().getLongValue("id") && !m.getBooleanValue("read")).size());
        home.put("bookTotalCount", table("books").size());
        home.put("authenticationTeacher", me().getIntValue("authenticationTeacher"));
        home.put("bannerResponses", db.get("banners"));
        return home;
    }

    private static List<JSONObject> messages(String type) {
        return rows("messages", m -> m.getLongValue("teacherId") == me().getLongValue("id") && m.getString("type").equals(type));
    }

    // ---- classes and students ----

    private static JSONObject classVo(JSONObject c) {
        JSONObject vo = new JSONObject();
        for (String key : new String[]{"id", "className", "gradeId", "announce", "classIcon"}) vo.put(key, c.get(key));
        List<JSONObject> students = students(c, 1);
        long words = 0;
        for (JSONObject s : students) words += s.getLongValue("readWords");
        vo.put("studentCount", students.size());
        vo.put("avgReadWordsText", String.format("%.1f", students.isEmpty() ? 0 : words / 10000.0 / students.size()));
        return vo;
    }

    private static List<JSONObject> myClasses() {
        List<JSONObject> vos = new ArrayList<>();
        for (JSONObject c : rows("classes", c -> c.getLongValue("teacherId") == me().getLongValue("id"))) vos.add(classVo(c));
        return vos;
    }

    private static JSONObject myClass(long id) {
        JSONObject c = find("classes", "id", id, -40004, "班级不存在");
        if (c.getLongValue("teacherId") != me().getLongValue("id")) throw new Fail(-40004, "班级不存在");
        return c;
    }

    private static JSONObject saveClass(JSONObject c, JSONObject p) {
        String name = p.getString("className");
        if (name == null || name.trim().isEmpty()) throw new Fail(-40001, "班级名称不能为空");
        find("grades", "id", p.getLongValue("gradeId"), -40002, "请选择年级");
        if (!c.containsKey("id")) {
            c.put("id", nextId("classes", "id"));
            c.put("teacherId", me().getLongValue("id"));
            c.put("classIcon", "https://m.reader.example/icon/" + c.get("id") + ".png");
            table("classes").add(c);
        }
        c.put("className", name.trim());
        c.put("gradeId", p.getIntValue("gradeId"));
        c.put("announce", p.getString("announce") == null ? "" : p.getString("announce"));
        return classVo(c);
    }

    private static List<JSONObject> students(JSONObject c, int status) {
        return rows("students", s -> s.getLongValue("classId") == c.getLongValue("id") && s.getIntValue("status") == status);
    }

    private static Object approve(JSONObject c, long studentId) {
        for (JSONObject s : students(c, 0)) {
            if (s.getLongValue("id") == studentId) {
                s.put("status", 1);
                return null;
            }
        }
        throw new Fail(-40006, "该学生没有申请加入本班");
    }

    private static JSONObject transfers(JSONObject p) {
        List<JSONObject> vos = new ArrayList<>();
        for (JSONObject t : rows("transfers", t -> t.getLongValue("toTeacherId") == me().getLongValue("id"))) {
            JSONObject vo = new JSONObject();
            vo.put("id", t.get("id"));
            vo.put("status", t.get("status"));
            vo.put("classInfo", classVo(find("classes", "id", t.getLongValue("classId"), -40004, "班级不存在")));
            vos.add(vo);
        }
        return page(vos, p);
    }

    private static Object transfer(JSONObject c, String mobile) {
        List<JSONObject> teachers = rows("teachers", t -> t.getString("mobile").equals(mobile));
        if (teachers.isEmpty()) throw new Fail(-40020, "该手机号还没有注册教师账号");
        if (teachers.get(0).getLongValue("id") == me().getLongValue("id")) throw new Fail(-40021, "不能把班级转让给自己");
        JSONObject t = new JSONObject();
        t.put("id", nextId("transfers", "id"));
        t.put("classId", c.get("id"));
        t.put("fromTeacherId", me().get("id"));
        t.put("toTeacherId", teachers.get(0).get("id"));
        t.put("status", 0);
        table("transfers").add(t);
        return t;
    }

    /** opt 1 accepts: the class becomes this teacher's; opt 2 rejects. */
    private static Object confirmTransfer(long id, int opt) {
        JSONObject t = find("transfers", "id", id, -40030, "转让记录不存在");
        if (t.getLongValue("toTeacherId") != me().getLongValue("id") || t.getIntValue("status") != 0) {
            throw new Fail(-40030, "转让记录不存在");
        }
        if (opt != 1 && opt != 2) throw new Fail(-40031, "操作类型错误");
        t.put("status", opt);
        if (opt == 1) find("classes", "id", t.getLongValue("classId"), -40004, "班级不存在").put("teacherId", me().get("id"));
        return null;
    }

    // ---- tasks ----

    private static List<JSONObject> jobs(JSONObject c) {
        List<JSONObject> vos = new ArrayList<>();
        List<JSONObject> jobs = rows("jobs", j -> j.getLongValue("classId") == c.getLongValue("id"));
        int classStudents = students(c, 1).size();
        for (JSONObject j : jobs) {
            JSONObject vo = new JSONObject();
            for (String key : new String[]{"jobId", "status", "scheduleStartTime", "scheduleEndTime", "title", "description"}) vo.put(key, j.get(key));
            int books = j.getJSONArray("bookIds").size();
            int done = results(j, r -> true).size();
            vo.put("classJobIndex", jobs.indexOf(j) + 1);
            vo.put("bookCount", books);
            vo.put("progressPercentage", (classStudents == 0 ? 0 : done * 100 / (classStudents * books)) + "%");
            vos.add(vo);
        }
        return vos;
    }

    private static JSONObject myJob(long jobId) {
        JSONObject job = find("jobs", "jobId", jobId, -40010, "任务不存在");
        myClass(job.getLongValue("classId"));
        return job;
    }

    private static List<JSONObject> results(JSONObject job, Predicate<JSONObject> test) {
        return rows("results", r -> r.getLongValue("jobId") == job.getLongValue("jobId") && test.test(r));
    }

    private static List<JSONObject> jobDetails(JSONObject job) {
        List<JSONObject> details = new ArrayList<>();
        int students = students(myClass(job.getLongValue("classId")), 1).size();
        for (Object bookId : job.getJSONArray("bookIds")) {
            JSONObject detail = new JSONObject();
            detail.put("book", bookVo(book(bookId)));
            detail.put("process", students == 0 ? 0 : results(job, r -> r.getLongValue("bookId") == ((Number) bookId).longValue()).size() / (double) students);
            details.add(detail);
        }
        return details;
    }

    /** The class's students in this task, best first: more books passed, then more passes, then accuracy. */
    private static List<JSONObject> jobStudents(JSONObject job) {
        List<JSONObject> vos = new ArrayList<>();
        for (JSONObject s : students(myClass(job.getLongValue("classId")), 1)) {
            List<JSONObject> done = results(job, r -> r.getLongValue("studentId") == s.getLongValue("id"));
            int passes = 0, best = -1;
            for (JSONObject r : done) {
                passes += r.getIntValue("passCount");
                best = Math.max(best, r.getIntValue("accuracy"));
            }
            JSONObject vo = new JSONObject();
            vo.put("studentId", s.get("id"));
            vo.put("jobId", job.get("jobId"));
            vo.put("studentName", s.get("studentName"));
            vo.put("target", job.getJSONArray("bookIds").size());
            vo.put("complete", done.size());
            vo.put("passCount", passes);
            vo.put("bestAccuracy", best);
            vo.put("bestAccuracyDesc", best < 0 ? null : best + "%");
            vos.add(vo);
        }
        vos.sort(Comparator.<JSONObject>comparingInt(v -> v.getIntValue("complete")).thenComparingInt(v -> v.getIntValue("passCount"))
                .thenComparingInt(v -> v.getIntValue("bestAccuracy")).reversed());
        return vos;
    }

    private static List<JSONObject> statistics(JSONObject job, long studentId) {
        find("students", "id", studentId, -40011, "学生不存在");
        List<JSONObject> rows = new ArrayList<>();
        for (Object bookId : job.getJSONArray("bookIds")) {
            JSONObject row = new JSONObject();
            row.put("book", bookVo(book(bookId)));
            List<JSONObject> done = results(job, r -> r.getLongValue("studentId") == studentId && r.getLongValue("bookId") == ((Number) bookId).longValue());
            row.put("complete", !done.isEmpty());
            row.put("passCount", done.isEmpty() ? 0 : done.get(0).getIntValue("passCount"));
            row.put("accuracy", done.isEmpty() ? null : done.get(0).getIntValue("accuracy") + "%");
            rows.add(row);
        }
        return rows;
    }

    /** Praise or urge: the student must be in the class and the task the class's. */
    private static Object encourage(List<Long> ids, String kind) {
        JSONObject c = myClass(ids.get(0));
        JSONObject job = myJob(ids.get(1));
        if (job.getLongValue("classId") != c.getLongValue("id")) throw new Fail(-40010, "任务不存在");
        if (rows("students", s -> s.getLongValue("id") == ids.get(2) && s.getLongValue("classId") == c.getLongValue("id")
                && s.getIntValue("status") == 1).isEmpty()) {
            throw new Fail(-40011, "学生不在该班级");
        }
        JSONObject record = new JSONObject();
        record.put("kind", kind);
        record.put("jobId", ids.get(1));
        record.put("studentId", ids.get(2));
        table("praises").add(record);
        return null;
    }

    private static Object inspect(JSONObject c) {
        if (rows("jobs", j -> j.getLongValue("classId") == c.getLongValue("id") && j.getIntValue("status") == 1).size() >= 3) {
            throw new Fail(-43026, "班级中已有3个进行中任务，发布新任务需提前结束其它任务");
        }
        return null;
    }

    /** A new task of the class: status from today against its dates (0 not started, 1 in progress, 2 ended). */
    private static JSONObject release(JSONObject c, JSONObject p) {
        inspect(c);
        String title = p.getString("title");
        if (title == null || title.trim().isEmpty()) throw new Fail(-43001, "请填写任务标题");
        JSONArray bookIds = p.getJSONArray("bookIds");
        if (bookIds == null || bookIds.isEmpty() || bookIds.size() > 6) throw new Fail(-43002, "请选择1到6本图书");
        for (Object id : bookIds) book(id);
        LocalDate start, end;
        try {
            start = LocalDate.parse(p.getString("scheduleStartTime"));
            end = LocalDate.parse(p.getString("scheduleEndTime"));
        } catch (RuntimeException e) {
            throw new Fail(-43003, "日期格式应为yyyy-MM-dd");
        }
        if (end.isBefore(start)) throw new Fail(-43004, "结束日期不能早于开始日期");
        LocalDate today = LocalDate.now();
        JSONObject job = new JSONObject();
        job.put("jobId", nextId("jobs", "jobId"));
        job.put("classId", c.get("id"));
        job.put("teacherId", me().get("id"));
        job.put("title", title.trim());
        job.put("description", p.getString("description") == null ? "" : p.getString("description"));
        job.put("status", today.isBefore(start) ? 0 : today.isAfter(end) ? 2 : 1);
        job.put("scheduleStartTime", start + "T00:00:00");
        job.put("scheduleEndTime", end + "T00:00:00");
        job.put("bookIds", bookIds);
        job.put("releaseType", p.getIntValue("releaseType"));
        table("jobs").add(job);
        return job;
    }

    // ---- books, courses, certification ----

    /** The book of this dataId, as a path or a task's bookIds give it. */
    private static JSONObject book(Object dataId) {
        return find("books", "dataId", ((Number) dataId).longValue(), -40050, "图书不存在");
    }

    private static JSONObject bookVo(JSONObject b) {
        JSONObject vo = (JSONObject) b.clone();
        vo.put("bookId", b.get("dataId"));
        vo.put("coverUrl", "https://m.reader.example/cover/" + b.get("dataId") + ".png");
        return vo;
    }

    private static List<JSONObject> books(Predicate<JSONObject> test) {
        List<JSONObject> vos = new ArrayList<>();
        for (JSONObject b : rows("books", test)) vos.add(bookVo(b));
        return vos;
    }

    private static Object myCourses(JSONObject p) {
        List<JSONObject> vos = new ArrayList<>();
        for (JSONObject c : rows("courses", c -> c.getLongValue("teacherId") == me().getLongValue("id")
                && (!p.containsKey("gradeId") || c.getIntValue("gradeId") == p.getIntValue("gradeId")))) {
            JSONObject vo = (JSONObject) c.clone();
            vo.put("gradeName", find("grades", "id", c.getLongValue("gradeId"), -40002, "年级不存在").get("name"));
            vos.add(vo);
        }
        return page(vos, p).get("data");
    }

    /** The distinct books of the tasks this teacher released, by class and book type. */
    private static JSONObject published(JSONObject p) {
        List<JSONObject> books = new ArrayList<>();
        for (JSONObject j : rows("jobs", j -> j.getLongValue("teacherId") == me().getLongValue("id")
                && (!p.containsKey("classId") || j.getLongValue("classId") == p.getLongValue("classId")))) {
            for (Object id : j.getJSONArray("bookIds")) {
                JSONObject b = book(id);
                if ((!p.containsKey("bookType") || b.getIntValue("bookType") == p.getIntValue("bookType")) && !books.contains(b)) books.add(b);
            }
        }
        List<JSONObject> vos = new ArrayList<>();
        for (JSONObject b : books) vos.add(bookVo(b));
        JSONObject page = page(vos, p);
        JSONObject result = new JSONObject();
        result.put("books", page.get("data"));
        result.put("count", vos.size());
        return result;
    }

    /** Records the certificate and puts the teacher's certification in review (2). */
    private static Object authenticate(Object file) {
        if (!(file instanceof byte[]) || ((byte[]) file).length == 0) throw new Fail(-40040, "请上传教师资格证照片");
        JSONObject certificate = new JSONObject();
        certificate.put("teacherId", me().get("id"));
        certificate.put("size", ((byte[]) file).length);
        table("certificates").add(certificate);
        me().put("authenticationTeacher", 2);
        return null;
    }
}
