/*
 * Stand-in for the school's server, which cannot be had here. JDK only: it answers every call of
 * the app's ApiInterface from the plain seed files beside it (staff, classes, sections, subjects,
 * students, timetable: one row a line, fields split by '|', '#' lines are comments), and keeps
 * what the app sends (each homework with its uploaded files, each remark, each attendance) under
 * the data folder it is given. No SMS or mail can be sent here: forget_password only answers
 * whether the mobile number is registered.
 *
 * From the project's root:  java stubs/server/SchoolServer.java <port> <data folder>
 * The app's ApiClient.BASE_URL is then http://localhost:<port>/api/
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class SchoolServer {
    static final Path SEED = Paths.get("stubs/server");
    /** The status of a student for whom nothing is kept on a day. */
    public static final String DEFAULT_STATUS = "Absent";

    final Path data;

    SchoolServer(Path data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("School server at http://localhost:" + server.getAddress().getPort() + "/api/");
    }

    /** Starts on port (0: a free one), keeping what it is sent under data. */
    public static HttpServer start(int port, Path data) throws IOException {
        SchoolServer school = new SchoolServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", exchange -> {
            try {
                String reply = school.answer(exchange);
                byte[] bytes = (reply == null ? "{\"status\":false,\"msg\":\"Unknown call\"}" : reply).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
                exchange.getResponseBody().write(bytes);
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    synchronized String answer(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/api/".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (call.equals("save_homework")) {
            return saveHomework(body, type.substring(type.indexOf("boundary=") + "boundary=".length()));
        }
        Map<String, List<String>> form = form(new String(body, StandardCharsets.UTF_8));
        String classId = field(form, "class_id"), sectionId = field(form, "section_id");
        switch (call) {
            case "login": {
                String[] staff = find("staff", 1, field(form, "username"));
                if (staff == null || !staff[2].equals(field(form, "password"))) {
                    return failed("Invalid username or password");
                }
                return json(obj("status", true, "msg", "Login successful", "id", staff[0], "name", staff[4], "empId", staff[7]));
            }
            case "forget_password":
                return find("staff", 3, field(form, "mobile")) == null ? failed("This mobile number is not registered")
                        : json(obj("status", true, "msg", "Mobile number verified; the school office will send your password"));
            case "classes":
                return json(obj("status", true, "service", list(rows("classes"), r -> obj("id", r[0], "name", r[1]))));
            case "sections": {
                if (find("classes", 0, classId) == null) {
                    return failed("Unknown class");
                }
                List<String[]> sections = where(rows("sections"), 1, classId);
                return json(obj("status", true, "service", list(sections, r -> obj("id", r[0], "name", r[2]))));
            }
            case "subjects": {
                if (!known(classId, sectionId)) {
                    return failed("Unknown class or section");
                }
                List<String[]> subjects = where(where(rows("subjects"), 1, classId), 2, sectionId);
                return json(obj("status", true, "data", list(subjects, r -> obj("id", r[0], "name", r[3]))));
            }
            case "students":
                if (!known(classId, sectionId)) {
                    return failed("Unknown class or section");
                }
                return json(obj("status", true, "service", list(students(classId, sectionId), r -> obj("studentId", r[0], "name", r[3]))));
            case "profile": {
                String[] staff = find("staff", 0, field(form, "user_id"));
                if (staff == null) {
                    return failed("Unknown staff");
                }
                return json(obj("status", true, "data", List.of(obj("name", staff[4], "contactNo", staff[3], "email", staff[5],
                        "designation", staff[6], "employeeId", staff[7], "dateOfJoining", staff[8], "dob", staff[9]))));
            }
            case "work_schedule": {
                String staffId = field(form, "user_id");
                if (find("staff", 0, staffId) == null) {
                    return failed("Unknown staff");
                }
                return json(obj("status", true, "data", list(where(rows("timetable"), 0, staffId),
                        r -> obj("day", r[1], "class", r[2], "subject", r[3], "period", r[4]))));
            }
            case "create_remark": {
                String studentId = field(form, "student_id");
                if (where(students(classId, sectionId), 0, studentId).isEmpty() || find("staff", 0, field(form, "user_id")) == null) {
                    return failed("Unknown class, section, student or staff");
                }
                Properties remark = new Properties();
                for (String name : List.of("class_id", "section_id", "student_id", "user_id", "date", "remark")) {
                    remark.setProperty(name, field(form, name));
                }
                Path folder = Files.createDirectories(data.resolve("remarks"));
                store(remark, folder.resolve((count(folder) + 1) + ".properties"));
                return json(obj("status", true, "msg", "Remark saved"));
            }
            case "attendance":
            case "attendance_report": {
                String date = field(form, "date");
                if (!known(classId, sectionId) || date.isEmpty()) {
                    return failed("Unknown class or section, or no date");
                }
                Properties kept = kept(classId, sectionId, date);
                List<String[]> students = students(classId, sectionId);
                if (call.equals("attendance")) {
                    return json(obj("status", true, "service", list(students, r -> obj("studentId", r[0], "studentName", r[3],
                            "mobileno", r[4], "attendance_status", kept.getProperty(r[0], DEFAULT_STATUS)))));
                }
                return json(obj("status", true, "data", list(students, r -> obj("studentSessionId", r[0], "firstname", r[3],
                        "attType", kept.getProperty(r[0], DEFAULT_STATUS)))));
            }
            case "save_attendance": {
                String date = field(form, "date");
                List<String> ids = form.getOrDefault("student_id[]", List.of()), statuses = form.getOrDefault("status[]", List.of());
                List<String> known = students(classId, sectionId).stream().map(r -> r[0]).collect(Collectors.toList());
                if (!known(classId, sectionId) || date.isEmpty() || ids.size() != statuses.size() || !known.containsAll(ids)) {
                    return failed("Unknown class, section or student, or no date");
                }
                Properties kept = kept(classId, sectionId, date);
                for (int i = 0; i < ids.size(); i++) {
                    kept.setProperty(ids.get(i), statuses.get(i));
                }
                store(kept, attendanceFile(classId, sectionId, date));
                return json(obj("status", true, "msg", "Attendance saved"));
            }
            default:
                return null;
        }
    }

    /** Keeps the form's fields in fields.properties and each uploaded file under its own name. */
    String saveHomework(byte[] body, String boundary) throws IOException {
        Properties fields = new Properties();
        Map<String, byte[]> files = new LinkedHashMap<>();
        // ISO-8859-1 maps each byte to one char, so the files' bytes survive the split
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            byte[] content = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(headers, "name"), filename = attribute(headers, "filename");
            if (filename != null) {
                files.put(Paths.get(new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).getFileName().toString(), content);
            } else if (name != null) {
                fields.setProperty(name, new String(content, StandardCharsets.UTF_8));
            }
        }
        if (!known(fields.getProperty("class_id", ""), fields.getProperty("section_id", ""))) {
            return json(obj("status", "failed", "message", "Unknown class or section"));
        }
        Path homework = Files.createDirectories(data.resolve("homework"));
        Path folder = Files.createDirectories(homework.resolve(String.valueOf(count(homework) + 1)));
        store(fields, folder.resolve("fields.properties"));
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            Files.write(folder.resolve(file.getKey()), file.getValue());
        }
        return json(obj("status", "success", "message", "Homework saved"));
    }

    static String attribute(String headers, String name) {
        java.util.regex.Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    boolean known(String classId, String sectionId) throws IOException {
        return !where(where(rows("sections"), 0, sectionId), 1, classId).isEmpty();
    }

    List<String[]> students(String classId, String sectionId) throws IOException {
        return where(where(rows("students"), 1, classId), 2, sectionId);
    }

    Path attendanceFile(String classId, String sectionId, String date) {
        return data.resolve("attendance").resolve(classId + "_" + sectionId + "_" + date + ".properties");
    }

    /** The statuses kept for that class, section and date, by student id. */
    Properties kept(String classId, String sectionId, String date) throws IOException {
        Properties kept = new Properties();
        Path file = attendanceFile(classId, sectionId, date);
        if (Files.exists(file)) {
            try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                kept.load(in);
            }
        }
        return kept;
    }

    static void store(Properties properties, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (Writer out = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            properties.store(out, null);
        }
    }

    static long count(Path folder) throws IOException {
        try (var entries = Files.list(folder)) {
            return entries.count();
        }
    }

    static List<String[]> rows(String seed) throws IOException {
        return Files.readAllLines(SEED.resolve(seed + ".txt"), StandardCharsets.UTF_8).stream()
                .filter(line -> !line.isBlank() && !line.startsWith("#"))
                .map(line -> line.split("\\|", -1)).collect(Collectors.toList());
    }

    static List<String[]> where(List<String[]> rows, int column, String value) {
        return rows.stream().filter(r -> r[column].equals(value)).collect(Collectors.toList());
    }

    static String[] find(String seed, int column, String value) throws IOException {
        List<String[]> found = where(rows(seed), column, value);
        return found.isEmpty() ? null : found.get(0);
    }

    static Map<String, List<String>> form(String body) {
        Map<String, List<String>> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                        .add(URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String field(Map<String, List<String>> form, String name) {
        return form.getOrDefault(name, List.of("")).get(0);
    }

    static String failed(String msg) {
        return json(obj("status", false, "msg", msg));
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> obj = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            obj.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return obj;
    }

    static List<Object> list(List<String[]> rows, java.util.function.Function<String[], Object> each) {
        return rows.stream().map(each).collect(Collectors.toList());
    }

    static String json(Object value) {
        if (value == null || value instanceof Boolean) {
            return String.valueOf(value);
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue()))
                    .collect(Collectors.joining(",", "{", "}"));
        }
        if (value instanceof List) {
            return ((List<?>) value).stream().map(SchoolServer::json).collect(Collectors.joining(",", "[", "]"));
        }
        StringBuilder s = new StringBuilder("\"");
        for (char c : value.toString().toCharArray()) {
            s.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return s.append('"').toString();
    }
}
