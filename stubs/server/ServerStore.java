// Part of the stand-in API server (stubs/server), written for this project: the app's maker's
// server can't be had.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's own records: accounts, devices, support tickets, sent mails and uploaded
 * backups. Kept in memory and written to store.json in the server's folder after every change,
 * so a server started again on the same folder finds them.
 */
public final class ServerStore {
    public static final class Account {
        public String uid;
        public String email;
        public String name = "";
        public String photo = "";
        public String salt;
        public String passwordHash;
        public String token;
        public boolean verified;
        public String verifyCode;
        public boolean blocked;
        public long created;
    }

    public static final class Device {
        public String deviceId;
        public String uid = "";
        public String model = "";
        public String osVersion = "";
        public String appVersion = "";
        public String market = "";
        public String fcmId = "";
        public long lastSeen;
    }

    public static final class Message {
        public long timestamp;
        public String senderName = "";
        public String message = "";
        public boolean admin;
        public int statusId;
    }

    public static final class Ticket {
        public int id;
        /** The account uid, or the installation id for a user who is not signed in. */
        public String owner;
        public int type;
        public String subject = "";
        /** 1 open, 2 answered, 3 closed, 4 pending, 5 reopened (the app's TicketState numbers). */
        public int state = 1;
        public long created;
        public long last;
        /** False while an answer is waiting to be seen. */
        public boolean read = true;
        public String userData = "";
        public List<Message> messages = new ArrayList<>();
    }

    public static final class Mail {
        public String to;
        public String subject;
        public String body;
        /** The link the mail carries, if any (e-mail verification). */
        public String link;
        public long time;
    }

    private static final class Data {
        Map<String, Account> accounts = new LinkedHashMap<>();
        Map<String, Device> devices = new LinkedHashMap<>();
        List<Ticket> tickets = new ArrayList<>();
        List<Mail> mails = new ArrayList<>();
        /** uid to the file name of the last backup uploaded, under backups/. */
        Map<String, String> backups = new LinkedHashMap<>();
        int lastTicketId;
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private final File dir;
    private final File file;
    private Data data;

    ServerStore(File dir) throws IOException {
        this.dir = dir;
        this.file = new File(dir, "store.json");
        if (file.isFile()) {
            data = gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Data.class);
        }
        if (data == null) {
            data = new Data();
        }
        new File(dir, "backups").mkdirs();
    }

    synchronized void save() {
        try {
            File temp = new File(dir, "store.json.tmp");
            Files.write(temp.toPath(), gson.toJson(data).getBytes(StandardCharsets.UTF_8));
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    static String randomId(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] h = digest.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte x : h) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- accounts

    public synchronized Account accountByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (Account a : data.accounts.values()) {
            if (a.email.equalsIgnoreCase(email.trim())) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account account(String uid) {
        return uid == null ? null : data.accounts.get(uid);
    }

    synchronized Account createAccount(String email, String name, String password) {
        Account a = new Account();
        a.uid = randomId(8);
        a.email = email.trim();
        a.name = name == null ? "" : name;
        setPassword(a, password);
        a.token = randomId(16);
        a.created = System.currentTimeMillis();
        data.accounts.put(a.uid, a);
        save();
        return a;
    }

    synchronized void setPassword(Account a, String password) {
        a.salt = randomId(8);
        a.passwordHash = hash(a.salt, password);
    }

    static boolean passwordMatches(Account a, String password) {
        return password != null && hash(a.salt, password).equals(a.passwordHash);
    }

    synchronized Account verify(String uid, String code) {
        Account a = account(uid);
        if (a == null || a.verifyCode == null || !a.verifyCode.equals(code)) {
            return null;
        }
        a.verified = true;
        a.verifyCode = null;
        save();
        return a;
    }

    // ---- devices

    synchronized Device device(String deviceId) {
        Device d = data.devices.get(deviceId);
        if (d == null) {
            d = new Device();
            d.deviceId = deviceId;
            data.devices.put(deviceId, d);
        }
        return d;
    }

    // ---- tickets

    synchronized Ticket newTicket(String owner) {
        Ticket t = new Ticket();
        t.id = ++data.lastTicketId;
        t.owner = owner;
        t.created = System.currentTimeMillis();
        t.last = t.created;
        data.tickets.add(t);
        return t;
    }

    public synchronized Ticket ticket(int id) {
        for (Ticket t : data.tickets) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    public synchronized List<Ticket> tickets(String owner) {
        List<Ticket> list = new ArrayList<>();
        for (Ticket t : data.tickets) {
            if (t.owner.equals(owner)) {
                list.add(t);
            }
        }
        return list;
    }

    // ---- mails

    synchronized Mail mail(String to, String subject, String body, String link) {
        Mail m = new Mail();
        m.to = to;
        m.subject = subject;
        m.body = body;
        m.link = link;
        m.time = System.currentTimeMillis();
        data.mails.add(m);
        save();
        return m;
    }

    // ---- backups

    synchronized void putBackup(String uid, byte[] content) throws IOException {
        String name = uid + ".db";
        Files.write(new File(new File(dir, "backups"), name).toPath(), content);
        data.backups.put(uid, name);
        save();
    }

    public synchronized File backup(String uid) {
        String name = uid == null ? null : data.backups.get(uid);
        return name == null ? null : new File(new File(dir, "backups"), name);
    }
}
