// Part of the stand-in API server (stubs/server), written for this project: the app's maker's
// server can't be had.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The API calls, one method each, as the app's NetworkService and RequestManager make them.
 */
final class ApiCalls {
    // Result codes of the account calls, as the app's BaseAuthPresenter reads them.
    static final int OK = 0;
    static final int UNVERIFIED = -9;
    static final int INCORRECT_CREDENTIALS = -11;
    static final int NOT_ALLOWED = -8;
    static final int INVALID_ACCOUNT = -5;
    static final int EMAIL_EXISTS = -4;
    static final int EMAIL_NOT_FOUND = -3;
    static final int BLOCKED = -2;
    static final int SERVER_ERROR = -1;
    static final int INVALID_REQUEST = 3;

    private final StandInServer server;
    private final ServerStore store;

    ApiCalls(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        byte[] body = StandInServer.body(exchange);
        switch (path) {
            case "ru":
                ru(exchange, StandInServer.jsonBody(body));
                break;
            case "ghc":
                server.sendEncrypted(exchange, server.data().get("help"));
                break;
            case "gsa":
                gsa(exchange, query.get("s"));
                break;
            case "cv":
                cv(exchange, query.get("v"));
                break;
            case "gtl":
                gtl(exchange, StandInServer.jsonBody(body));
                break;
            case "gtd":
                gtd(exchange, StandInServer.jsonBody(body));
                break;
            case "snt":
                snt(exchange, StandInServer.jsonBody(body));
                break;
            case "snm":
                snm(exchange, StandInServer.jsonBody(body));
                break;
            case "ua":
                ua(exchange, StandInServer.jsonBody(body));
                break;
            case "cp":
                cp(exchange, StandInServer.jsonBody(body));
                break;
            case "sud":
                sud(exchange, body);
                break;
            case "verify":
                verify(exchange, query);
                break;
            default:
                StandInServer.sendText(exchange, 404, "text/plain", "no such call: " + path);
        }
    }

    // ---- ru: device registration

    private void ru(HttpExchange exchange, JsonObject body) throws IOException {
        JsonObject request = StandInServer.decryptObject(StandInServer.string(body, "u"));
        int status;
        if (request == null || StandInServer.string(request, "device_id") == null) {
            status = 0;
        } else {
            String uid = StandInServer.string(request, "uid");
            String token = StandInServer.string(request, "token");
            synchronized (store) {
                ServerStore.Device device = store.device(StandInServer.string(request, "device_id"));
                device.uid = uid == null ? "" : uid;
                device.model = orEmpty(StandInServer.string(request, "device_model"));
                device.osVersion = orEmpty(StandInServer.string(request, "os_version"));
                device.appVersion = orEmpty(StandInServer.string(request, "app_version"));
                device.market = orEmpty(StandInServer.string(request, "market"));
                device.fcmId = orEmpty(StandInServer.string(request, "fcm_id"));
                device.lastSeen = System.currentTimeMillis();
                store.save();
                ServerStore.Account account = store.account(uid);
                // A signed-in device whose session is no longer the account's is told to sign out.
                boolean signedIn = uid != null && !uid.isEmpty();
                status = signedIn && (account == null || !account.token.equals(token)) ? -2 : 1;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        server.sendJson(exchange, reply);
    }

    // ---- gsa: the server lists

    private void gsa(HttpExchange exchange, String nonce) throws IOException {
        JsonArray api = new JsonArray();
        api.add(server.getApiUrl());
        JsonArray downloads = new JsonArray();
        downloads.add(server.getDownloadUrl());
        JsonObject reply = new JsonObject();
        reply.addProperty("request_id", nonce);
        reply.addProperty("api_servers", AppCrypto.encrypt(api.toString()));
        reply.addProperty("download_servers", AppCrypto.encrypt(downloads.toString()));
        reply.addProperty("servers_version", server.data().get("servers_version").getAsInt());
        server.sendEncrypted(exchange, reply);
    }

    // ---- cv: the config and versions record

    private void cv(HttpExchange exchange, String signed) throws IOException {
        JsonObject request = StandInServer.decryptObject(signed);
        JsonObject data = server.data();
        JsonObject reply = new JsonObject();
        if (request == null) {
            reply.addProperty("error", true);
            server.sendEncrypted(exchange, reply);
            return;
        }
        int version = request.has("version") ? request.get("version").getAsInt() : 0;
        reply.addProperty("request_id", StandInServer.string(request, "request_id"));
        reply.addProperty("error", false);
        reply.addProperty("status", version < data.get("latest_version").getAsInt() ? 1 : 0);
        reply.addProperty("force_update", version < data.get("min_version").getAsInt());
        reply.addProperty("state_error", false);
        reply.addProperty("help_version", data.getAsJsonObject("help").get("version").getAsInt());
        reply.addProperty("db_versions", StandInServer.intArray(server.content.versions()).toString());
        reply.add("help_url", data.get("help_url"));
        reply.add("servers_version", data.get("servers_version"));
        reply.add("site_btn_fail_count", data.get("site_btn_fail_count"));
        reply.add("sku_prices", data.get("sku_prices"));
        reply.add("social_login", data.get("social_login"));
        // Purchases are always verified: the stand-in never lets the app skip the check.
        reply.addProperty("purchase_without_verify", false);
        reply.add("server_message", data.get("server_message"));
        reply.add("update_message", data.get("update_message"));
        List<Integer> unread = new ArrayList<>();
        for (ServerStore.Ticket t : store.tickets(owner(request, "installation_id"))) {
            if (!t.read) {
                unread.add(t.id);
            }
        }
        reply.add("unread_tickets", StandInServer.intArray(unread));
        server.sendEncrypted(exchange, reply);
    }

    /** Who a request is from: the account's uid when signed in, otherwise the device. */
    private static String owner(JsonObject request, String deviceField) {
        String uid = StandInServer.string(request, "uid");
        return uid != null && !uid.isEmpty() ? uid : orEmpty(StandInServer.string(request, deviceField));
    }

    // ---- support tickets

    private void gtl(HttpExchange exchange, JsonObject body) throws IOException {
        JsonObject request = StandInServer.decryptObject(StandInServer.string(body, "d"));
        if (request == null) {
            StandInServer.sendText(exchange, 400, "text/plain", "bad request");
            return;
        }
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (ServerStore.Ticket t : store.tickets(owner(request, "device_id"))) {
                list.add(ticketJson(t, false, ""));
            }
        }
        server.sendEncrypted(exchange, list);
    }

    private void gtd(HttpExchange exchange, JsonObject body) throws IOException {
        JsonObject request = StandInServer.decryptObject(StandInServer.string(body, "d"));
        if (request == null) {
            StandInServer.sendText(exchange, 400, "text/plain", "bad request");
            return;
        }
        synchronized (store) {
            ServerStore.Ticket t = ownTicket(request);
            if (t == null) {
                server.sendEncrypted(exchange, errorTicket("This ticket was not found."));
                return;
            }
            t.read = true;
            store.save();
            server.sendEncrypted(exchange, ticketJson(t, true, ""));
        }
    }

    private void snt(HttpExchange exchange, JsonObject body) throws IOException {
        JsonObject request = StandInServer.decryptObject(StandInServer.string(body, "d"));
        if (request == null) {
            StandInServer.sendText(exchange, 400, "text/plain", "bad request");
            return;
        }
        ServerStore.Message first = message(StandInServer.string(request, "message_json"));
        String subject = orEmpty(StandInServer.string(request, "ticket_subject")).trim();
        if (first == null || subject.isEmpty() || first.message.trim().isEmpty()) {
            server.sendEncrypted(exchange, errorTicket("The subject and the message must not be empty."));
            return;
        }
        if (blocked(request)) {
            server.sendEncrypted(exchange, suspendedTicket());
            return;
        }
        synchronized (store) {
            ServerStore.Ticket t = store.newTicket(owner(request, "device_id"));
            t.subject = subject;
            try {
                t.type = Integer.parseInt(orEmpty(StandInServer.string(request, "ticket_type")));
            } catch (NumberFormatException e) {
                t.type = 0;
            }
            String userData = StandInServer.string(request, "user_data");
            String userJson = userData == null ? null : AppCrypto.decrypt(userData);
            t.userData = userJson == null ? "" : userJson;
            t.messages.add(first);
            t.last = Math.max(t.created, first.timestamp);
            store.save();
            server.sendEncrypted(exchange, ticketJson(t, true, ""));
        }
    }

    private void snm(HttpExchange exchange, JsonObject body) throws IOException {
        JsonObject request = StandInServer.decryptObject(StandInServer.string(body, "d"));
        if (request == null) {
            StandInServer.sendText(exchange, 400, "text/plain", "bad request");
            return;
        }
        ServerStore.Message m = message(StandInServer.string(request, "message_json"));
        if (m == null || m.message.trim().isEmpty()) {
            server.sendEncrypted(exchange, errorTicket("The message must not be empty."));
            return;
        }
        if (blocked(request)) {
            server.sendEncrypted(exchange, suspendedTicket());
            return;
        }
        synchronized (store) {
            ServerStore.Ticket t = ownTicket(request);
            if (t == null) {
                server.sendEncrypted(exchange, errorTicket("This ticket was not found."));
                return;
            }
            t.messages.add(m);
            t.last = Math.max(t.last, m.timestamp);
            if (t.state == 2 || t.state == 3) {
                t.state = 5; // reopened by the user's message
            }
            store.save();
            server.sendEncrypted(exchange, ticketJson(t, true, ""));
        }
    }

    private ServerStore.Ticket ownTicket(JsonObject request) {
        String id = StandInServer.string(request, "ticket_id");
        ServerStore.Ticket t;
        try {
            t = id == null ? null : store.ticket(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            t = null;
        }
        if (t == null) {
            return null;
        }
        String uid = StandInServer.string(request, "uid");
        if (uid != null && !uid.isEmpty()) {
            return t.owner.equals(uid) ? t : null;
        }
        // Without an account the app's ticket screen sends an id of its own as device_id, not
        // always the one the ticket was made with: any ticket made without an account is open to it.
        return store.account(t.owner) == null ? t : null;
    }

    private boolean blocked(JsonObject request) {
        ServerStore.Account a = store.account(StandInServer.string(request, "uid"));
        return a != null && a.blocked;
    }

    /** A message as the app sends it (SupportMessage JSON); the server keeps it as sent. */
    private static ServerStore.Message message(String json) {
        if (json == null) {
            return null;
        }
        try {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            ServerStore.Message m = new ServerStore.Message();
            m.timestamp = o.has("timestamp") ? o.get("timestamp").getAsLong() : System.currentTimeMillis();
            if (m.timestamp <= 0) {
                m.timestamp = System.currentTimeMillis();
            }
            m.senderName = orEmpty(StandInServer.string(o, "sender_name"));
            m.message = orEmpty(StandInServer.string(o, "message"));
            m.admin = false;
            m.statusId = 0;
            return m;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A ticket in the app's JSON (SupportTicket), with its messages as JSON text when asked. */
    private JsonObject ticketJson(ServerStore.Ticket t, boolean withMessages, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("ticket_id", t.id);
        o.addProperty("subject", t.subject);
        o.addProperty("ticket_state", t.state);
        o.addProperty("error_msg", error);
        o.addProperty("created_time", t.created);
        o.addProperty("last_timestamp", t.last);
        o.addProperty("is_read", t.read);
        o.addProperty("user_suspended", false);
        if (withMessages) {
            JsonArray messages = new JsonArray();
            for (ServerStore.Message m : t.messages) {
                JsonObject j = new JsonObject();
                j.addProperty("timestamp", m.timestamp);
                j.addProperty("sender_name", m.senderName);
                j.addProperty("message", m.message);
                j.addProperty("is_admin", m.admin);
                j.add("data", new JsonArray());
                j.addProperty("status_id", m.statusId);
                messages.add(j);
            }
            o.addProperty("messages_json", messages.toString());
        }
        return o;
    }

    private static JsonObject errorTicket(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("ticket_id", 0);
        o.addProperty("error_msg", error);
        o.addProperty("user_suspended", false);
        o.addProperty("messages_json", "[]");
        return o;
    }

    private static JsonObject suspendedTicket() {
        JsonObject o = errorTicket("This account may not send messages.");
        o.addProperty("user_suspended", true);
        return o;
    }

    // ---- ua: accounts

    private void ua(HttpExchange exchange, JsonObject body) throws IOException {
        int type;
        try {
            type = Integer.parseInt(orEmpty(StandInServer.string(body, "t")));
        } catch (NumberFormatException e) {
            type = -1;
        }
        String cipher = StandInServer.string(body, "d");
        String json = cipher == null ? null : AppCrypto.decryptRemoteV2(cipher);
        JsonObject request;
        try {
            request = json == null ? null : JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            request = null;
        }
        JsonObject reply = new JsonObject();
        if (request == null) {
            reply.addProperty("code", INVALID_REQUEST);
            server.sendEncrypted(exchange, reply);
            return;
        }
        reply.addProperty("request_id", StandInServer.string(request, "id"));
        synchronized (store) {
            account(type, request, reply);
        }
        server.sendEncrypted(exchange, reply);
    }

    private void account(int type, JsonObject request, JsonObject reply) {
        String email = orEmpty(StandInServer.string(request, "email")).trim();
        String name = orEmpty(StandInServer.string(request, "name"));
        String password = StandInServer.string(request, "password");
        ServerStore.Account byUid = store.account(StandInServer.string(request, "uid"));
        ServerStore.Account byEmail = store.accountByEmail(email);
        switch (type) {
            case 9: { // is the e-mail registered: the answer carries it back only if it is
                JsonObject data = new JsonObject();
                data.addProperty("email", byEmail == null ? "" : byEmail.email);
                reply.addProperty("code", OK);
                reply.add("data", data);
                return;
            }
            case 2: { // sign up
                if (email.isEmpty() || password == null || password.length() < 8) {
                    reply.addProperty("code", INVALID_REQUEST);
                    return;
                }
                if (byEmail != null) {
                    reply.addProperty("code", EMAIL_EXISTS);
                    return;
                }
                ServerStore.Account a = store.createAccount(email, name, password);
                sendVerification(a);
                signedIn(a, reply);
                return;
            }
            case 1: { // sign in
                if (byEmail == null) {
                    reply.addProperty("code", EMAIL_NOT_FOUND);
                } else if (byEmail.blocked) {
                    reply.addProperty("code", BLOCKED);
                } else if (!ServerStore.passwordMatches(byEmail, password)) {
                    reply.addProperty("code", INCORRECT_CREDENTIALS);
                } else {
                    byEmail.token = ServerStore.randomId(16); // one session at a time
                    store.save();
                    signedIn(byEmail, reply);
                }
                return;
            }
            case 8: // Google sign-in: the stand-in cannot check a Google token
                reply.addProperty("code", NOT_ALLOWED);
                return;
            case 3: { // password reset: a new password goes out by mail
                if (byEmail == null) {
                    reply.addProperty("code", EMAIL_NOT_FOUND);
                    return;
                }
                String fresh = ServerStore.randomId(6);
                store.setPassword(byEmail, fresh);
                store.save();
                store.mail(byEmail.email, "Your new password",
                        "Your password was reset. Sign in with this password and change it: " + fresh, null);
                reply.addProperty("code", OK);
                return;
            }
            case 4: { // sign out: ends the account's session
                if (byUid == null) {
                    reply.addProperty("code", INVALID_ACCOUNT);
                    return;
                }
                byUid.token = ServerStore.randomId(16);
                store.save();
                reply.addProperty("code", OK);
                return;
            }
            case 5: { // change password: the current one in password, the new one in name
                if (byUid == null) {
                    reply.addProperty("code", INVALID_ACCOUNT);
                } else if (!ServerStore.passwordMatches(byUid, password)) {
                    reply.addProperty("code", INCORRECT_CREDENTIALS);
                } else if (name.length() < 8) {
                    reply.addProperty("code", INVALID_REQUEST);
                } else {
                    store.setPassword(byUid, name);
                    store.save();
                    reply.addProperty("code", OK);
                }
                return;
            }
            case 6: { // edit the profile (name, e-mail), confirmed with the password
                if (byUid == null) {
                    reply.addProperty("code", INVALID_ACCOUNT);
                    return;
                }
                if (!ServerStore.passwordMatches(byUid, password)) {
                    reply.addProperty("code", INCORRECT_CREDENTIALS);
                    return;
                }
                if (!email.isEmpty() && !email.equalsIgnoreCase(byUid.email)) {
                    if (byEmail != null) {
                        reply.addProperty("code", EMAIL_EXISTS);
                        return;
                    }
                    byUid.email = email;
                    byUid.verified = false;
                    sendVerification(byUid);
                }
                if (!name.isEmpty()) {
                    byUid.name = name;
                }
                store.save();
                signedIn(byUid, reply);
                return;
            }
            case 7: { // is the e-mail verified
                if (byUid == null) {
                    reply.addProperty("code", INVALID_ACCOUNT);
                } else {
                    reply.addProperty("code", byUid.verified ? OK : UNVERIFIED);
                }
                return;
            }
            case 10: { // send the verification mail again
                if (byUid == null) {
                    reply.addProperty("code", INVALID_ACCOUNT);
                } else {
                    if (!byUid.verified) {
                        sendVerification(byUid);
                    }
                    reply.addProperty("code", OK);
                }
                return;
            }
            default:
                reply.addProperty("code", INVALID_REQUEST);
        }
    }

    /** The account in the answer; code -9 while its e-mail is not verified. */
    private static void signedIn(ServerStore.Account a, JsonObject reply) {
        JsonObject data = new JsonObject();
        data.addProperty("uid", a.uid);
        data.addProperty("email", a.email);
        data.addProperty("name", a.name);
        data.addProperty("token", a.token);
        data.addProperty("verified", a.verified);
        data.addProperty("photo", a.photo);
        // No purchase is ever verified here, so an account has none.
        data.add("purchases", new JsonArray());
        reply.addProperty("code", a.verified ? OK : UNVERIFIED);
        reply.add("data", data);
    }

    private void sendVerification(ServerStore.Account a) {
        a.verifyCode = ServerStore.randomId(8);
        store.save();
        String link = server.getApiUrl() + "verify?uid=" + a.uid + "&code=" + a.verifyCode;
        store.mail(a.email, "Verify your e-mail", "Open this link to verify your e-mail: " + link, link);
    }

    /** The verification link of the mail: marks the e-mail verified and goes back to the app. */
    private void verify(HttpExchange exchange, Map<String, String> query) throws IOException {
        ServerStore.Account a = store.verify(query.get("uid"), query.get("code"));
        if (a == null) {
            StandInServer.sendText(exchange, 404, "text/plain; charset=utf-8", "This link is not valid.");
            return;
        }
        exchange.getResponseHeaders().set("Location", "app-4000://verify_email");
        StandInServer.sendText(exchange, 302, "text/plain; charset=utf-8", "Your e-mail is verified.");
    }

    // ---- cp: purchase check, always refused

    private void cp(HttpExchange exchange, JsonObject body) throws IOException {
        JsonObject request = StandInServer.decryptObject(StandInServer.string(body, "d"));
        JsonObject reply = new JsonObject();
        if (request == null) {
            reply.add("request_id", null);
            reply.addProperty("code", SERVER_ERROR);
            reply.addProperty("result_code", SERVER_ERROR);
        } else {
            reply.addProperty("request_id", StandInServer.string(request, "request_id"));
            reply.addProperty("code", -4);
            reply.addProperty("result_code", -4);
            reply.addProperty("message", "This server does not verify purchases.");
        }
        reply.add("items", new JsonArray());
        server.sendEncrypted(exchange, reply);
    }

    // ---- sud: backup upload

    private void sud(HttpExchange exchange, byte[] body) throws IOException {
        Map<String, StandInServer.Part> parts = StandInServer.multipart(exchange, body);
        StandInServer.Part description = parts.get("description");
        StandInServer.Part file = parts.get("userDb");
        JsonObject request = null;
        if (description != null) {
            JsonObject wrapper = StandInServer.jsonBody(description.content);
            request = StandInServer.decryptObject(StandInServer.string(wrapper, "d"));
        }
        int status;
        ServerStore.Account a = request == null ? null : store.account(StandInServer.string(request, "uid"));
        if (a == null || file == null || file.content.length == 0) {
            status = 1;
        } else {
            store.putBackup(a.uid, file.content);
            status = 0;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        server.sendJson(exchange, reply);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
