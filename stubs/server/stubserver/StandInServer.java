/*
 * Stand-in for the app's PHP web service (the gastro/, arv/, rheumato/ and commons/ endpoints under
 * .../index.php/v2/), for local runs and tests. Employees and lists come from a seed JSON file;
 * registered patients and doctors are kept in memory.
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    private static final DateTimeFormatter RANGE_DAY =
            DateTimeFormatter.ofPattern("dd-MM-uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter CREATED_ON =
            DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss").withResolverStyle(ResolverStyle.STRICT);

    /** The seed data file, as Gson reads it. */
    static class Seed {
        String appVersion = "";
        List<Employee> employees = new ArrayList<>();
        Map<String, List<String>> therapies = new HashMap<>();
        Map<String, List<String>> brands = new HashMap<>();
        List<String> pbpTypes = new ArrayList<>();
        List<String> statuses = new ArrayList<>();
        List<Map<String, String>> doctorTypes = new ArrayList<>();
        List<Map<String, String>> states = new ArrayList<>();
    }

    static class Employee {
        long id;
        String password, name, division, desg, hq;
        Long manager;
    }

    /** An HTTP status code and a body to send as JSON (no body when null). */
    private static class Reply {
        final int code;
        final Object body;

        Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Seed seed;
    private final String basePath;
    private final String loadedAt = LocalDateTime.now().format(CREATED_ON);
    private final List<Map<String, Object>> patients = new ArrayList<>();
    private final List<Map<String, Object>> doctors = new ArrayList<>();
    private final List<Map<String, Object>> securePatients = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    private StandInServer(Seed seed, String basePath) {
        this.seed = seed;
        this.basePath = basePath;
    }

    public static StandInServer start(String baseUrl, File dataFile) throws IOException {
        URI uri = URI.create(baseUrl);
        String path = uri.getPath();
        if (path == null || !path.endsWith("/")) {
            throw new IllegalArgumentException("Base URL path must end with '/': " + baseUrl);
        }
        String json = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        StandInServer stub = new StandInServer(new Gson().fromJson(json, Seed.class), path);
        int port = uri.getPort() == -1 ? 80 : uri.getPort();
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        stub.server.createContext(path, stub::handle);
        stub.executor = Executors.newCachedThreadPool();
        stub.server.setExecutor(stub.executor);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) throws IOException {
        String url = System.getProperty("gastropatient.url");
        if (url == null || url.trim().isEmpty()) {
            System.err.println("Missing system property gastropatient.url, e.g. "
                    + "-Dgastropatient.url=http://127.0.0.1:18089/android/gastropatient/index.php/v2/");
            System.exit(2);
        }
        File data = new File(args.length > 0 ? args[0] : "stubs/data.json");
        start(url.trim(), data);
        System.out.println("Stand-in server listening on " + url.trim() + " (seed data " + data + ")");
    }

    public synchronized List<Map<String, Object>> patients() {
        return copyOf(patients);
    }

    public synchronized List<Map<String, Object>> doctors() {
        return copyOf(doctors);
    }

    public synchronized List<Map<String, Object>> securePatients() {
        return copyOf(securePatients);
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Reply reply;
            try {
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(exchange.getRequestURI().getRawQuery(), params);
                parseForm(readBody(exchange.getRequestBody()), params);
                reply = route(exchange.getRequestURI().getPath().substring(basePath.length()), params);
            } catch (RuntimeException e) {
                reply = new Reply(500, message(0, "Server error: " + e));
            }
            if (reply.body == null) {
                exchange.sendResponseHeaders(reply.code, -1);
                return;
            }
            byte[] bytes = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply.code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n = in.read(chunk); n != -1; n = in.read(chunk)) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
    }

    private synchronized Reply route(String endpoint, Map<String, String> p) {
        Map<String, Object> body;
        switch (endpoint) {
            case "gastro/appversion": body = appVersion(); break;
            case "gastro/login": body = login(p); break;
            case "gastro/therapylist": body = names(seed.therapies.get(str(p.get("DIVISION"))), "THERAPYNAME",
                    "No therapies for division " + str(p.get("DIVISION"))); break;
            case "gastro/brandslist": body = names(seed.brands.get(str(p.get("THERAPYNAME"))), "BRANDNAME",
                    "No brands for therapy " + str(p.get("THERAPYNAME"))); break;
            case "gastro/pbplist": body = names(seed.pbpTypes, "NAME", "No PBP types"); break;
            case "gastro/status": body = names(seed.statuses, "NAME", "No statuses"); break;
            case "gastro/doctorTypes": body = doctorTypes(); break;
            case "rheumato/Statelist": body = states(); break;
            case "gastro/registerPatient": body = registerPatient(p); break;
            case "arv/registerDispDoctor": body = registerDoctor(p); break;
            case "gastro/doctordetails": body = doctorDetails(str(p.get("MOBILENUMBER")).trim()); break;
            case "rheumato/registerPatient": body = registerSecurePatient(p); break;
            case "arv/getUserDetails":
                body = userDetails(p);
                if (body == null) return new Reply(401, null);
                break;
            case "gastro/updatepatient": body = updateNextPurchase(p); break;
            case "gastro/updatePatientDetails": body = updateDetails(patients, "PATIENTCODE", p,
                    "MOBILENUMBER", "CITY", "EMAILID", "DOCTOR_TYPE", "GENDER"); break;
            case "arv/updateDispDoctorDetails": body = updateDetails(doctors, "DOCTOR_CODE", p,
                    "DOCTOR_MOBILE", "DOCTOR_CITY", "STOCKIST_NAME", "STOCKIST_CITY", "GENDER"); break;
            case "gastro/updatePatientPurchaseDetails": body = updatePurchase(patients, "PATIENTCODE", p); break;
            case "arv/updateDocPurchaseDetails": body = updatePurchase(doctors, "DOCTOR_CODE", p); break;
            case "commons/getAllPatientTherapyCount":
            case "commons/getAllPatientBrandDetails":
            case "commons/BrandsSummary":
            case "commons/RsmSummary": body = summary(endpoint, p.get("request")); break;
            default: return new Reply(404, message(404, "Unknown endpoint " + endpoint));
        }
        return new Reply(200, body);
    }

    // ---- endpoints ----

    private Map<String, Object> appVersion() {
        return ok(Collections.singletonList(map("APPVERSION", "V" + seed.appVersion)));
    }

    private Map<String, Object> login(Map<String, String> p) {
        Employee e = authenticate(p);
        if (e == null) return message(2, "Invalid employee id or password");
        return ok(Collections.singletonList(
                map("EMPLOYEE_ID", e.id, "NAME", e.name, "DIVISION", e.division, "DESG", e.desg, "HQ", e.hq)));
    }

    private Map<String, Object> names(List<String> values, String key, String missing) {
        if (values == null) return message(0, missing);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String v : values) {
            rows.add(map(key, v));
        }
        return ok(rows);
    }

    private Map<String, Object> doctorTypes() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> t : seed.doctorTypes) {
            rows.add(map("ID", String.valueOf(rows.size() + 1), "DOCTYPE_CODE", t.get("code"),
                    "DOCTORTYPE", t.get("name"), "STATUS", "1", "CREATED_TS", loadedAt, "CREATED_BY", "SYSTEM",
                    "UPDATED_TS", loadedAt, "UPDATED_BY", "SYSTEM"));
        }
        return ok(rows);
    }

    private Map<String, Object> states() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> s : seed.states) {
            rows.add(map("id", s.get("id"), "name", s.get("name")));
        }
        return ok(rows);
    }

    private Map<String, Object> registerPatient(Map<String, String> p) {
        if (isDuplicate(patients, p, "MOBILENUMBER")) return message(2, "Mobile number already registered");
        List<Map<String, Object>> supplies = parseSupplies(p.get("MULTIPLE_BRANDS"));
        if (supplies == null) return message(0, "MULTIPLE_BRANDS is not a JSON array of objects");
        int id = patients.size() + 1;
        Map<String, Object> patient = new LinkedHashMap<String, Object>(p);
        patient.put("ID", id);
        patient.put("PATIENTCODE", String.format("P%04d", id));
        patient.put("NEXT_PURCHASE_DATE", "");
        patient.put("MULTIPLE_BRANDS", supplies);
        patients.add(patient);
        return message(1, "Patient registered successfully");
    }

    private Map<String, Object> registerDoctor(Map<String, String> p) {
        if (isDuplicate(doctors, p, "DOCTOR_MOBILE")) return message(2, "Mobile number already registered");
        List<Map<String, Object>> supplies = parseSupplies(p.get("MULTIPLE_BRANDS"));
        if (supplies == null) return message(0, "MULTIPLE_BRANDS is not a JSON array of objects");
        Map<String, Object> doctor = new LinkedHashMap<String, Object>(p);
        doctor.put("DOCTOR_CODE", String.format("D%04d", doctors.size() + 1));
        doctor.put("MULTIPLE_BRANDS", supplies);
        doctors.add(doctor);
        return message(1, "Doctor registered successfully");
    }

    private Map<String, Object> doctorDetails(String prefix) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> d : doctors) {
            if (!prefix.isEmpty() && str(d.get("DOCTOR_MOBILE")).startsWith(prefix)) {
                rows.add(map("DOCTOR_MOBILE", d.get("DOCTOR_MOBILE"), "DOCTORINCHARGE", d.get("DOCTOR_NAME"),
                        "DOCTORCITY", d.get("DOCTOR_CITY"), "STOCKIST", d.get("STOCKIST_NAME"),
                        "STOCKIST_CITY", d.get("STOCKIST_CITY")));
            }
        }
        return rows.isEmpty() ? message(0, "No doctors found for " + prefix) : ok(rows);
    }

    private Map<String, Object> registerSecurePatient(Map<String, String> p) {
        int id = securePatients.size() + 1;
        Map<String, Object> patient = new LinkedHashMap<String, Object>(p);
        patient.put("PATIENT_ID", id);
        patient.put("PATIENT_CODE", String.format("S%04d", id));
        securePatients.add(patient);
        Map<String, Object> result = pick(patient, "PATIENT_ID", "PATIENT_NAME", "PATIENT_MOBILE", "PATIENT_CODE",
                "PATIENT_GENDER", "PATIENT_AGE", "PATIENT_ADDRESS", "PATIENT_CITY", "PATIENT_STATE");
        return map("status", 1, "message", "Patient registered successfully", "result", result);
    }

    /** The employee's patients or doctors; null when the id and password do not match (HTTP 401). */
    private Map<String, Object> userDetails(Map<String, String> p) {
        Employee e = authenticate(p);
        if (e == null) return null;
        String empId = String.valueOf(e.id);
        String type = str(p.get("TYPE")).trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        if (type.equalsIgnoreCase("PATIENT")) {
            LocalDate from, to;
            try {
                from = parseDay(p.get("FROMDATE"));
                to = parseDay(p.get("TODATE"));
            } catch (DateTimeParseException ex) {
                return message(0, "Invalid date range");
            }
            String division = str(p.get("DIVISION")).trim();
            for (Map<String, Object> pt : patientsOf(empId, from, to)) {
                if (division.isEmpty() || division.equalsIgnoreCase(str(pt.get("DIVISION")))) {
                    rows.add(patientView(pt));
                }
            }
        } else if (type.equalsIgnoreCase("DOCTOR")) {
            for (Map<String, Object> d : doctors) {
                if (empId.equals(str(d.get("EMPLOYEE_CODE")).trim())) {
                    rows.add(pick(d, "DOCTOR_CODE", "DOCTOR_NAME", "DOCTOR_MOBILE", "DOCTOR_CITY", "GENDER",
                            "STOCKIST_NAME", "STOCKIST_CITY", "THERAPY", "MULTIPLE_BRANDS"));
                }
            }
        } else {
            return message(0, "TYPE must be PATIENT or DOCTOR");
        }
        return ok(rows);
    }

    private Map<String, Object> updateNextPurchase(Map<String, String> p) {
        Map<String, Object> pt = findBy(patients, "PATIENTCODE", p.get("PATIENTCODE"));
        if (pt == null) return message(2, "No patient with PATIENTCODE " + str(p.get("PATIENTCODE")));
        pt.put("NEXT_PURCHASE_DATE", str(p.get("NEXT_PURCHASE_DATE")));
        return map("status", 1, "message", "Next purchase date updated", "result", patientView(pt));
    }

    /** Copies the given fields that the request carries onto the patient or doctor whose codeKey matches. */
    private Map<String, Object> updateDetails(List<Map<String, Object>> records, String codeKey,
                                              Map<String, String> p, String... fields) {
        Map<String, Object> record = findBy(records, codeKey, p.get(codeKey));
        if (record == null) return message(2, "No record with " + codeKey + " " + str(p.get(codeKey)));
        for (String field : fields) {
            if (p.containsKey(field)) {
                record.put(field, p.get(field));
            }
        }
        return message(1, "Details updated successfully");
    }

    /** Replaces THERAPY and the supplies of the patient or doctor whose codeKey matches. */
    private Map<String, Object> updatePurchase(List<Map<String, Object>> records, String codeKey,
                                               Map<String, String> p) {
        Map<String, Object> record = findBy(records, codeKey, p.get(codeKey));
        if (record == null) return message(2, "No record with " + codeKey + " " + str(p.get(codeKey)));
        List<Map<String, Object>> supplies = parseSupplies(p.get("MULTIPLE_BRANDS"));
        if (supplies == null) return message(0, "MULTIPLE_BRANDS is not a JSON array of objects");
        record.put("THERAPY", str(p.get("THERAPY")));
        record.put("MULTIPLE_BRANDS", supplies);
        return message(1, "Purchase details updated successfully");
    }

    /** The four commons/* summaries over the requester's patients in the requested date range. */
    private Map<String, Object> summary(String endpoint, String request) {
        JsonElement parsed = parseJson(request);
        JsonObject root = parsed instanceof JsonObject ? (JsonObject) parsed : null;
        LocalDate from, to;
        try {
            from = parseDay(field(root, "data", "fromDate"));
            to = parseDay(field(root, "data", "toDate"));
        } catch (DateTimeParseException e) {
            return message(400, "Invalid date range");
        }
        if (from == null || to == null || to.isBefore(from)) return message(400, "Invalid date range");
        Employee e = employee(field(root, "credentials", "employeeID"));
        if (e == null) return message(404, "Employee not found");
        List<Map<String, Object>> mine = patientsOf(String.valueOf(e.id), from, to);
        Object result;
        if (endpoint.equals("commons/getAllPatientTherapyCount")) {
            Set<String> therapies = new TreeSet<>();
            Set<String> brands = new TreeSet<>();
            for (Map<String, Object> pt : mine) {
                if (!str(pt.get("THERAPY")).isEmpty()) {
                    therapies.add(str(pt.get("THERAPY")));
                }
                brands.addAll(brandNames(pt));
            }
            result = map("therapyCount", therapies.size(), "brandCount", brands.size(),
                    "patientsCount", mine.size());
        } else if (endpoint.equals("commons/getAllPatientBrandDetails")) {
            Map<String, Integer> therapyCounts = new TreeMap<>();
            Map<String, Map<String, Integer>> brandCounts = new TreeMap<>();
            for (Map<String, Object> pt : mine) {
                String therapy = str(pt.get("THERAPY"));
                if (therapy.isEmpty()) continue;
                therapyCounts.merge(therapy, 1, Integer::sum);
                Map<String, Integer> counts = brandCounts.computeIfAbsent(therapy, k -> new TreeMap<>());
                for (String brand : brandNames(pt)) {
                    counts.merge(brand, 1, Integer::sum);
                }
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> t : therapyCounts.entrySet()) {
                rows.add(map("THERAPYNAME", t.getKey(), "THERAPYCOUNT", t.getValue(),
                        "BRANDS", countRows(brandCounts.get(t.getKey()), "BRANDNAME", "BRANDCOUNT")));
            }
            result = rows;
        } else if (endpoint.equals("commons/BrandsSummary")) {
            Map<String, Integer> brandCounts = new TreeMap<>();
            for (Map<String, Object> pt : mine) {
                for (String brand : brandNames(pt)) {
                    brandCounts.merge(brand, 1, Integer::sum);
                }
            }
            result = countRows(brandCounts, "BRANDNAME", "PATIENTCOUNT");
        } else { // commons/RsmSummary: one row per employee reporting to the requester
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Employee member : seed.employees) {
                if (member.manager != null && member.manager == e.id) {
                    rows.add(map("EMPLOYEE ID", member.id, "PASSWORD", member.password, "HQ", member.hq,
                            "BDM Name", member.name,
                            "PATIENT COUNT", patientsOf(String.valueOf(member.id), from, to).size()));
                }
            }
            result = rows;
        }
        return map("status", 201, "message", "Success", "result", result);
    }

    // ---- record helpers ----

    private Employee employee(String id) {
        for (Employee e : seed.employees) {
            if (id != null && String.valueOf(e.id).equals(id.trim())) return e;
        }
        return null;
    }

    /** The employee whose EMPLOYEE_ID and PASSWORD the request carries, or null. */
    private Employee authenticate(Map<String, String> p) {
        Employee e = employee(p.get("EMPLOYEE_ID"));
        return e != null && e.password.equals(p.get("PASSWORD")) ? e : null;
    }

    /** Patients created by the employee on days from..to inclusive (a null bound is open). */
    private List<Map<String, Object>> patientsOf(String empId, LocalDate from, LocalDate to) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> pt : patients) {
            if (empId.equals(str(pt.get("CREATEDBY")).trim()) && inRange(str(pt.get("CREATEDON")), from, to)) {
                found.add(pt);
            }
        }
        return found;
    }

    private static boolean inRange(String createdOn, LocalDate from, LocalDate to) {
        if (from == null && to == null) return true;
        LocalDate day;
        try {
            day = LocalDateTime.parse(createdOn.trim(), CREATED_ON).toLocalDate();
        } catch (DateTimeParseException e) {
            return false;
        }
        return (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to));
    }

    /** Parses a dd-MM-yyyy day; null when absent or empty. */
    private static LocalDate parseDay(String text) {
        return text == null || text.trim().isEmpty() ? null : LocalDate.parse(text.trim(), RANGE_DAY);
    }

    /** A patient as arv/getUserDetails and gastro/updatepatient answer it. */
    private Map<String, Object> patientView(Map<String, Object> pt) {
        Map<String, Object> v = pick(pt, "ID", "PATIENTCODE", "PATIENT_NAME", "MOBILENUMBER", "EMAILID", "CITY",
                "GENDER", "DOCTOR_TYPE", "THERAPY", "BRANDS", "TYPEOFPBP", "ENROLLMENTINPBP", "NEXT_PURCHASE_DATE",
                "MULTIPLE_BRANDS");
        v.put("DOCTOR_TYPE", doctorTypeName(str(pt.get("DOCTOR_TYPE"))));
        v.put("BRANDS", String.join(",", brandNames(pt)));
        return v;
    }

    private String doctorTypeName(String code) {
        for (Map<String, String> t : seed.doctorTypes) {
            if (code.equals(t.get("code"))) return t.get("name");
        }
        return code;
    }

    /** Distinct brand names of a record's supplies, in supply order. */
    @SuppressWarnings("unchecked")
    private static Set<String> brandNames(Map<String, Object> record) {
        Set<String> names = new LinkedHashSet<>();
        for (Map<String, Object> s : (List<Map<String, Object>>) record.get("MULTIPLE_BRANDS")) {
            if (!str(s.get("BRANDNAME")).isEmpty()) {
                names.add(str(s.get("BRANDNAME")));
            }
        }
        return names;
    }

    /** Parses the app's MULTIPLE_BRANDS array; empty when absent, null when not a JSON array of objects. */
    private List<Map<String, Object>> parseSupplies(String text) {
        List<Map<String, Object>> supplies = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) return supplies;
        JsonElement parsed = parseJson(text);
        if (!(parsed instanceof JsonArray)) return null;
        for (JsonElement item : (JsonArray) parsed) {
            if (!item.isJsonObject()) return null;
            JsonObject o = item.getAsJsonObject();
            supplies.add(map("BRANDNAME", text(o, "BRAND_NAME"), "DATE_OF_SUPPLY", text(o, "DATE_OF_SUPPLY"),
                    "NO_OF_UNITS", text(o, "NO_OF_UNITS"), "NET_RATE_SUPPLY", text(o, "NET_RATE_SUPPLY")));
        }
        return supplies;
    }

    /** Whether the request's mobile number (key) is already stored; "NA" and empty never are. */
    private static boolean isDuplicate(List<Map<String, Object>> records, Map<String, String> p, String key) {
        String m = str(p.get(key)).trim();
        return !m.isEmpty() && !m.equalsIgnoreCase("NA") && findBy(records, key, m) != null;
    }

    private static Map<String, Object> findBy(List<Map<String, Object>> records, String key, String value) {
        for (Map<String, Object> r : records) {
            if (value != null && str(r.get(key)).trim().equals(value.trim())) return r;
        }
        return null;
    }

    // ---- small utilities ----

    /** The parsed JSON, or null when the text is missing or not JSON. */
    private JsonElement parseJson(String text) {
        try {
            return text == null ? null : gson.fromJson(text, JsonElement.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** root.section.key as a string, or null when any part is missing. */
    private static String field(JsonObject root, String section, String key) {
        if (root == null || !root.has(section) || !root.get(section).isJsonObject()) return null;
        return text(root.getAsJsonObject(section), key);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static Map<String, Object> pick(Map<String, ?> from, String... keys) {
        Map<String, Object> picked = new LinkedHashMap<>();
        for (String key : keys) {
            picked.put(key, from.get(key) == null ? "" : from.get(key));
        }
        return picked;
    }

    private static List<Map<String, Object>> countRows(Map<String, Integer> counts, String nameKey,
                                                       String countKey) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            rows.add(map(nameKey, c.getKey(), countKey, c.getValue()));
        }
        return rows;
    }

    private static String str(Object value) {
        return value == null ? "" : value.toString();
    }

    /** An ordered map from alternating keys and values. */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> ok(Object result) {
        return map("status", 1, "result", result);
    }

    private static Map<String, Object> message(int status, String message) {
        return map("status", status, "message", message);
    }

    private static List<Map<String, Object>> copyOf(List<Map<String, Object>> records) {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> r : records) {
            copy.add(new LinkedHashMap<>(r));
        }
        return copy;
    }
}
