// Stand-in for the nx_waterplatform backend, for running the app here.
// The data: one JSON object of named collections, kept in memory and written to the data file after each change.
package cn.veldavo.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

final class Store {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    final File dataFile;
    /** Uploaded files live here; "/upload/x/y.jpg" maps to filesDir/x/y.jpg. */
    final File filesDir;
    final JsonObject db;
    private final Random random = new Random();

    private Store(File dataFile, JsonObject db) {
        this.dataFile = dataFile.getAbsoluteFile();
        String name = this.dataFile.getName();
        String base = name.endsWith(".json") ? name.substring(0, name.length() - 5) : name;
        this.filesDir = new File(this.dataFile.getParentFile(), base + "-files");
        this.db = db;
    }

    /** Loads the data file, or creates it from the seed file when it does not exist. */
    static Store open(File dataFile) throws IOException {
        if (dataFile.isFile()) {
            String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
            return new Store(dataFile, JsonParser.parseString(text).getAsJsonObject());
        }
        File seed = new File(System.getProperty("standin.seed", "stubs/data/seed.json"));
        if (!seed.isFile()) {
            throw new IOException("seed file not found: " + seed.getAbsolutePath()
                    + " (set -Dstandin.seed=<path to stubs/data/seed.json>)");
        }
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        JsonObject db = JsonParser.parseString(text).getAsJsonObject();
        db.remove("_comment");
        materialiseDates(db);
        Store s = new Store(dataFile, db);
        s.save();
        return s;
    }

    /**
     * The seed gives times relative to the day of seeding: "dayOffset" (days from today) becomes "dutydate",
     * "minutesAgo" becomes the collection's time field. Done once, when the data file is created.
     */
    private static void materialiseDates(JsonObject db) {
        String[][] timeFields = {{"messages", "sendtime"}, {"dutyLogs", "sj"}, {"topicItems", "time"}};
        for (String[] tf : timeFields) {
            if (!db.has(tf[0])) {
                continue;
            }
            for (JsonElement e : db.getAsJsonArray(tf[0])) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("minutesAgo")) {
                    o.addProperty(tf[1], Util.minutesAgo(o.get("minutesAgo").getAsLong()));
                    o.remove("minutesAgo");
                }
            }
        }
        // station observations: "hoursAgo" counts whole hours back from the hour of seeding, giving "tm"
        if (db.has("observations")) {
            long hour = System.currentTimeMillis() / 3600000L * 3600000L;
            for (JsonElement e : db.getAsJsonArray("observations")) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("tm", Util.fmt("yyyy-MM-dd HH:mm:ss", new java.util.Date(hour - o.remove("hoursAgo").getAsLong() * 3600000L)));
            }
        }
        // station hub: "minutesAgo" gives a flood notice's "tztime"; "dayOffset" (plus "time") gives "tm"
        for (String c : new String[]{"floodNotices", "dutyNotes", "schedules"}) {
            for (JsonElement e : db.has(c) ? db.getAsJsonArray(c) : new JsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("minutesAgo")) {
                    o.addProperty("tztime", Util.minutesAgo(o.remove("minutesAgo").getAsLong()));
                }
                if (o.has("dayOffset")) {
                    String time = o.has("time") ? " " + o.remove("time").getAsString() : "";
                    o.addProperty("tm", Util.dayPlus(o.remove("dayOffset").getAsInt()) + time);
                }
            }
        }
        if (db.has("duties")) {
            for (JsonElement e : db.getAsJsonArray("duties")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("dayOffset")) {
                    o.addProperty("dutydate", Util.dayPlus(o.get("dayOffset").getAsInt()));
                    o.remove("dayOffset");
                }
            }
        }
    }

    synchronized void save() {
        try {
            File dir = dataFile.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File tmp = new File(dataFile.getPath() + ".tmp");
            try (Writer w = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
                GSON.toJson(db, w);
            }
            Files.move(tmp.toPath(), dataFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("cannot save " + dataFile, e);
        }
    }

    // ---- collections

    JsonArray arr(String name) {
        JsonElement e = db.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            db.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    JsonObject map(String name) {
        JsonElement e = db.get(name);
        if (e == null || !e.isJsonObject()) {
            JsonObject o = new JsonObject();
            db.add(name, o);
            return o;
        }
        return e.getAsJsonObject();
    }

    /** First object of the collection whose field equals the value, or null. */
    JsonObject find(String collection, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : arr(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(Util.s(o, field))) {
                return o;
            }
        }
        return null;
    }

    /** Next id of a counter, as a string; starts above the ids already in the collection. */
    String nextId(String collection) {
        JsonObject counters = map("counters");
        long next = counters.has(collection) ? counters.get(collection).getAsLong() : 0;
        for (JsonElement e : arr(collection)) {
            try {
                next = Math.max(next, Long.parseLong(Util.s(e.getAsJsonObject(), "id")));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part
            }
        }
        next++;
        counters.addProperty(collection, next);
        return String.valueOf(next);
    }

    // ---- users and sessions

    JsonObject user(String userid) {
        return find("users", "userid", userid);
    }

    JsonObject needUser(String userid) {
        JsonObject u = user(userid);
        if (u == null) {
            throw new Util.Fail("用户不存在");
        }
        return u;
    }

    /** By user id, mobile or login name. */
    JsonObject userByLogin(String login) {
        JsonObject u = user(login);
        if (u == null) {
            u = find("users", "mobile", login);
        }
        if (u == null) {
            u = find("users", "username", login);
        }
        return u;
    }

    JsonObject userBySid(String sid) {
        if (Util.empty(sid)) {
            return null;
        }
        JsonObject sessions = map("sessions");
        return sessions.has(sid) ? user(sessions.get(sid).getAsString()) : null;
    }

    String newSession(String userid) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        map("sessions").addProperty(sid, userid);
        return sid;
    }

    JsonObject dept(String deptid) {
        return find("depts", "deptid", deptid);
    }

    JsonObject unit(String dwid) {
        return find("units", "dwid", dwid);
    }

    // ---- uploaded files

    /** Saves the upload under filesDir/<folder>/ and returns its path relative to the context ("/upload/..."). */
    String saveUpload(String folder, Req.Upload up, String defaultExt) throws IOException {
        String ext = defaultExt;
        if (up.filename != null) {
            int dot = up.filename.lastIndexOf('.');
            if (dot >= 0) {
                String e = up.filename.substring(dot + 1).toLowerCase(Locale.ROOT);
                if (e.matches("[a-z0-9]{1,5}")) {
                    ext = e;
                }
            }
        }
        File dir = new File(filesDir, folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = System.currentTimeMillis() + "_" + Integer.toHexString(random.nextInt(0x1000000)) + "." + ext;
        Files.write(new File(dir, name).toPath(), up.bytes);
        return "/upload/" + folder + "/" + name;
    }

    /** Writes a picture (see picture) at a "/upload/..." path unless a file is there, and returns the path. */
    String placeholder(String rel) throws IOException {
        File f = new File(filesDir, rel.substring("/upload/".length()));
        if (!f.isFile()) {
            if (!f.getParentFile().isDirectory() && !f.getParentFile().mkdirs()) {
                throw new IOException("cannot create " + f.getParentFile());
            }
            Files.write(f.toPath(), picture(rel));
        }
        return rel;
    }

    /**
     * A picture that has no art here: one solid shape in a colour taken from its path, so that each differs
     * (a 64 px circle for the menu's 32 dp icons, a filled 320x240 frame for cloud and radar images).
     */
    private static byte[] picture(String rel) throws IOException {
        boolean icon = rel.startsWith("/upload/menu/");
        int w = icon ? 64 : 320, h = icon ? 64 : 240;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor((float) (rel.hashCode() * 0.6180339887 % 1), 0.55f, 0.85f));
        if (icon) {
            g.fillOval(0, 0, w, h);
        } else {
            g.fillRect(0, 0, w, h);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The file behind a "/upload/..." path, or null when it is outside filesDir or absent. */
    File uploaded(String rel) {
        if (rel == null || !rel.startsWith("/upload/")) {
            return null;
        }
        try {
            File f = new File(filesDir, rel.substring("/upload/".length())).getCanonicalFile();
            if (!f.getPath().startsWith(filesDir.getCanonicalPath() + File.separator) || !f.isFile()) {
                return null;
            }
            return f;
        } catch (IOException e) {
            return null;
        }
    }

    void deleteUpload(String rel) {
        File f = uploaded(rel);
        if (f != null && !f.delete()) {
            f.deleteOnExit();
        }
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
