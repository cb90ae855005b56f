// Part of the stand-in API server (stubs/server), written for this project: the app's maker's
// server can't be had.
package server;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import unnamed.BookDatabase;

/**
 * Makes the stand-in's content from the book that comes with the app (book 1, the app's asset
 * book1.json, its database written by the app's BookDatabase.writeBook) and data/content.json (the
 * other books), in the layout the app reads: per book a database book&lt;N&gt;.db, a sound pack and
 * a picture pack (zips of one .ogg or .jpg per word and per unit reading; a picture pack names each
 * picture by its name's String.hashCode(), as the app stores it) and a zip per unit with
 * that unit's sounds and pictures (the pictures under the same hashed names). Sounds are short silent Ogg Opus files, pictures small plain
 * JPEGs. The databases are written with Android's SQLite, so they are made only where that runs
 * (Robolectric); elsewhere the packs are made and the databases are left out.
 */
public final class ContentPack {
    /** Words per unit and units per book that the app's numbering assumes. */
    public static final int WORDS_PER_UNIT = 20;
    /** Database versions the app has by default; books without content keep them. */
    private static final int[] DEFAULT_VERSIONS = {13, 10, 11, 9, 9, 9};

    private final File dir;
    private final Map<Integer, Integer> versions = new LinkedHashMap<>();
    private final Map<Integer, File> databases = new LinkedHashMap<>();

    ContentPack(File contentJson, File shippedBook, File dir) throws IOException {
        this.dir = dir;
        new File(dir, "sounds").mkdirs();
        new File(dir, "pictures").mkdirs();
        new File(dir, "units").mkdirs();
        // Book 1 comes with the app, as the rows of its tables; the server serves that same book.
        JsonObject shipped = parse(shippedBook);
        Map<Integer, Integer> shippedUnits = new LinkedHashMap<>();
        for (JsonElement w : shipped.getAsJsonArray("Book1")) {
            shippedUnits.merge(w.getAsJsonObject().get("UnitID").getAsInt(), 1, Integer::sum);
        }
        writePacks(1, shippedUnits);
        versions.put(1, shipped.get("version").getAsInt());
        makeDatabase(1, file -> {
            net.sqlcipher.database.SQLiteDatabase db = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(file, "", null);
            try {
                BookDatabase.writeBook(db, 1, shipped);
            } finally {
                db.close();
            }
        });
        for (JsonElement e : parse(contentJson).getAsJsonArray("books")) {
            JsonObject book = e.getAsJsonObject();
            int number = book.get("book").getAsInt();
            Map<Integer, Integer> units = new LinkedHashMap<>();
            for (JsonElement u : book.getAsJsonArray("units")) {
                units.put(u.getAsJsonObject().get("unit").getAsInt(), u.getAsJsonObject().getAsJsonArray("words").size());
            }
            writePacks(number, units);
            versions.put(number, book.get("version").getAsInt());
            makeDatabase(number, file -> writeDatabase(number, book, file));
        }
    }

    private static JsonObject parse(File json) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void makeDatabase(int book, Consumer<File> writer) {
        File db = new File(dir, "book" + book + ".db");
        try {
            db.delete();
            writer.accept(db);
            databases.put(book, db);
        } catch (Throwable t) {
            // Android's SQLite is not there (a plain JVM): no databases, packs only.
            db.delete();
            System.err.println("StandInServer: book databases not made (" + t + ")");
        }
    }

    /** The six books' database versions, as the config record sends them. */
    public List<Integer> versions() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < DEFAULT_VERSIONS.length; i++) {
            list.add(versions.getOrDefault(i + 1, DEFAULT_VERSIONS[i]));
        }
        return list;
    }

    /** The database of the book, or null when there is none. */
    public File database(int book) {
        return databases.get(book);
    }

    public File soundPack(int book) {
        return existing(new File(dir, "sounds/book" + book + ".zip"));
    }

    public File picturePack(int book) {
        return existing(new File(dir, "pictures/book" + book + ".zip"));
    }

    public File unitPack(int book, int unit) {
        return existing(new File(dir, "units/" + book + "_" + unit + ".zip"));
    }

    private static File existing(File f) {
        return f.isFile() ? f : null;
    }

    /** The word's id within its book: (unit - 1) * 20 + its place in the unit (from 1). */
    public static int wordId(int unit, int place) {
        return (unit - 1) * WORDS_PER_UNIT + place;
    }

    public static String wordFile(int book, int unit, int place, String extension) {
        return book + "_" + unit + "_" + place + extension;
    }

    public static String readingFile(int book, int unit, String extension) {
        return book + "_" + unit + extension;
    }

    // ---- database

    private static void writeDatabase(int bookNumber, JsonObject book, File file) {
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            db.beginTransaction();
            int n = bookNumber;
            db.execSQL("CREATE TABLE info (book INTEGER, version INTEGER, units INTEGER, words INTEGER)");
            db.execSQL("CREATE TABLE Book" + n + " (WordID INTEGER PRIMARY KEY, UnitID INTEGER, Word TEXT, "
                    + "Type TEXT, Pronounce TEXT, Meaning TEXT, Definition TEXT, Example TEXT, "
                    + "PersianExample TEXT, Entries TEXT, Note TEXT, Sound TEXT, Picture TEXT)");
            db.execSQL("CREATE TABLE Reading" + n + " (UnitID INTEGER PRIMARY KEY, Title TEXT, Reading TEXT, "
                    + "Sound TEXT, Picture TEXT)");
            db.execSQL("CREATE TABLE Exercise" + n + " (_id INTEGER PRIMARY KEY, UnitID INTEGER, "
                    + "QuestionType INTEGER, Json TEXT, Answer TEXT)");
            Gson gson = new Gson();
            int units = 0;
            int words = 0;
            int exerciseId = 0;
            for (JsonElement u : book.getAsJsonArray("units")) {
                JsonObject unit = u.getAsJsonObject();
                int unitNumber = unit.get("unit").getAsInt();
                units++;
                db.execSQL("INSERT INTO Reading" + n + " VALUES (?, ?, ?, ?, ?)", new Object[]{unitNumber,
                        text(unit, "title"), text(unit, "reading"), readingFile(n, unitNumber, ".ogg"),
                        readingFile(n, unitNumber, ".jpg")});
                int place = 0;
                for (JsonElement w : unit.getAsJsonArray("words")) {
                    JsonObject word = w.getAsJsonObject();
                    place++;
                    words++;
                    JsonObject entry = new JsonObject();
                    entry.addProperty("Type", text(word, "type"));
                    entry.addProperty("Definition", text(word, "definition"));
                    entry.addProperty("Definition_translate", text(word, "meaning"));
                    entry.add("Synonyms", array(word, "synonyms"));
                    entry.add("Antonyms", array(word, "antonyms"));
                    JsonArray entries = new JsonArray();
                    entries.add(entry);
                    db.execSQL("INSERT INTO Book" + n + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                            new Object[]{wordId(unitNumber, place), unitNumber, text(word, "word"),
                                    text(word, "type"), text(word, "pronounce"), text(word, "meaning"),
                                    text(word, "definition"), text(word, "example"),
                                    text(word, "example_translate"), gson.toJson(entries), "",
                                    wordFile(n, unitNumber, place, ".ogg"), wordFile(n, unitNumber, place, ".jpg")});
                }
                // One row a question group: the unit's questions of one type, in the unit's order. A
                // question's id is unique across the books (cards_db keys answers by it alone).
                Map<Integer, JsonArray> groups = new LinkedHashMap<>();
                for (JsonElement x : unit.getAsJsonArray("exercises")) {
                    JsonObject exercise = x.getAsJsonObject().deepCopy();
                    int type = exercise.remove("type").getAsInt();
                    exerciseId++;
                    exercise.addProperty("id", n * 10000 + exerciseId);
                    groups.computeIfAbsent(type, k -> new JsonArray()).add(exercise);
                }
                for (Map.Entry<Integer, JsonArray> group : groups.entrySet()) {
                    db.execSQL("INSERT INTO Exercise" + n + " (UnitID, QuestionType, Json, Answer) VALUES (?, ?, ?, ?)",
                            new Object[]{unitNumber, group.getKey(), gson.toJson(group.getValue()), ""});
                }
            }
            db.execSQL("INSERT INTO info VALUES (?, ?, ?, ?)",
                    new Object[]{n, book.get("version").getAsInt(), units, words});
            db.setTransactionSuccessful();
            db.endTransaction();
        } finally {
            db.close();
        }
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    // ---- packs

    /** The packs of a book of these units (unit: its number of words). */
    private void writePacks(int book, Map<Integer, Integer> units) throws IOException {
        Map<String, byte[]> sounds = new LinkedHashMap<>();
        Map<String, byte[]> pictures = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> unit : units.entrySet()) {
            int unitNumber = unit.getKey();
            Map<String, byte[]> unitFiles = new LinkedHashMap<>();
            int words = unit.getValue();
            for (int place = 0; place <= words; place++) {
                // place 0 stands for the unit's reading
                String sound = place == 0 ? readingFile(book, unitNumber, ".ogg") : wordFile(book, unitNumber, place, ".ogg");
                String picture = place == 0 ? readingFile(book, unitNumber, ".jpg") : wordFile(book, unitNumber, place, ".jpg");
                byte[] ogg = silentOgg(book * 1000 + unitNumber * 50 + place);
                byte[] jpg = picture(book, unitNumber, place);
                sounds.put(book + "/" + sound, ogg);
                // the app keeps a pack's pictures under the hash of their name (StoragePaths)
                pictures.put(book + "/" + picture.hashCode(), jpg);
                unitFiles.put(sound, ogg);
                unitFiles.put(String.valueOf(picture.hashCode()), jpg);
            }
            zip(new File(dir, "units/" + book + "_" + unitNumber + ".zip"), unitFiles);
        }
        zip(new File(dir, "sounds/book" + book + ".zip"), sounds);
        zip(new File(dir, "pictures/book" + book + ".zip"), pictures);
    }

    private static void zip(File file, Map<String, byte[]> entries) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                out.putNextEntry(new ZipEntry(e.getKey()));
                out.write(e.getValue());
                out.closeEntry();
            }
        }
    }

    /** A 48x48 JPEG in a colour of its own for each book, unit and word. */
    static byte[] picture(int book, int unit, int place) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((book * 0.17f + unit * 0.29f + place * 0.07f) % 1f, 0.5f, 0.9f));
        g.fillRect(0, 0, 48, 48);
        g.setColor(Color.WHITE);
        g.fillRect(8 + place, 8 + unit, 12, 12);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(image, "jpg", out)) {
            throw new IOException("no JPEG writer");
        }
        return out.toByteArray();
    }

    // ---- a short silent Ogg Opus file

    /** Half a second of silence: Ogg pages holding OpusHead, OpusTags and 25 silent 20 ms frames. */
    static byte[] silentOgg(int serial) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = new byte[19];
        System.arraycopy("OpusHead".getBytes(StandardCharsets.US_ASCII), 0, head, 0, 8);
        head[8] = 1;            // version
        head[9] = 1;            // channels
        le(head, 10, 312, 2);   // pre-skip
        le(head, 12, 48000, 4); // input sample rate
        byte[] vendor = "stand-in".getBytes(StandardCharsets.US_ASCII);
        byte[] tags = new byte[8 + 4 + vendor.length + 4];
        System.arraycopy("OpusTags".getBytes(StandardCharsets.US_ASCII), 0, tags, 0, 8);
        le(tags, 8, vendor.length, 4);
        System.arraycopy(vendor, 0, tags, 12, vendor.length);
        List<byte[]> frames = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            frames.add(new byte[]{(byte) 0xF8, (byte) 0xFF, (byte) 0xFE});
        }
        page(out, 0x02, 0, serial, 0, Arrays.asList(head));
        page(out, 0x00, 0, serial, 1, Arrays.asList(tags));
        page(out, 0x04, 312 + 25 * 960, serial, 2, frames);
        return out.toByteArray();
    }

    private static void page(OutputStream out, int type, long granule, int serial, int sequence, List<byte[]> packets) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        ByteArrayOutputStream segments = new ByteArrayOutputStream();
        for (byte[] p : packets) {
            int left = p.length;
            while (left >= 255) {
                segments.write(255);
                left -= 255;
            }
            segments.write(left);
            body.write(p, 0, p.length);
        }
        byte[] seg = segments.toByteArray();
        byte[] page = new byte[27 + seg.length + body.size()];
        System.arraycopy("OggS".getBytes(StandardCharsets.US_ASCII), 0, page, 0, 4);
        page[5] = (byte) type;
        le(page, 6, granule, 8);
        le(page, 14, serial, 4);
        le(page, 18, sequence, 4);
        page[26] = (byte) seg.length;
        System.arraycopy(seg, 0, page, 27, seg.length);
        System.arraycopy(body.toByteArray(), 0, page, 27 + seg.length, body.size());
        le(page, 22, crc(page), 4);
        try {
            out.write(page);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void le(byte[] b, int at, long value, int size) {
        for (int i = 0; i < size; i++) {
            b[at + i] = (byte) (value >>> (8 * i));
        }
    }

    /** Ogg's CRC-32: polynomial 0x04C11DB7, not reflected, starting at 0. */
    private static long crc(byte[] data) {
        int crc = 0;
        for (byte x : data) {
            crc ^= (x & 0xFF) << 24;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        return crc & 0xFFFFFFFFL;
    }
}
