// Part of the stand-in API server (stubs/server), written for this project: the app's maker's
// server can't be had.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * The download server: the packs by path, and by an encrypted request (get?d=) a book's database
 * or the account's last backup. A refused request is answered with the app's ErrorResponse JSON
 * ({"status": 1, "error": text}), which the app reads from the downloaded file.
 */
final class Downloads {
    private final StandInServer server;

    Downloads(StandInServer server) {
        this.server = server;
    }

    void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        String[] p = path.split("/");
        File file = null;
        try {
            if (p.length == 2 && p[0].equals("sounds") && p[1].matches("book\\d+\\.zip")) {
                file = server.content.soundPack(number(p[1]));
            } else if (p.length == 2 && p[0].equals("pictures") && p[1].matches("book\\d+\\.zip")) {
                file = server.content.picturePack(number(p[1]));
            } else if (p.length == 3 && p[0].equals("units") && p[2].matches("\\d+\\.zip")) {
                file = server.content.unitPack(Integer.parseInt(p[1]), number(p[2]));
            } else if (path.equals("get")) {
                get(exchange, query.get("d"));
                return;
            }
        } catch (NumberFormatException e) {
            file = null;
        }
        if (file == null) {
            StandInServer.sendText(exchange, 404, "text/plain", "not found: " + path);
        } else {
            StandInServer.sendFile(exchange, "application/zip", file);
        }
    }

    private static int number(String name) {
        return Integer.parseInt(name.replaceAll("\\D", ""));
    }

    private void get(HttpExchange exchange, String d) throws IOException {
        JsonObject request = StandInServer.decryptObject(d);
        if (request == null) {
            refuse(exchange, "The request is not valid.");
            return;
        }
        String uid = StandInServer.string(request, "uid");
        ServerStore.Account account = server.store.account(uid);
        if (request.has("book_id")) {
            // A book's database, for a signed-in account.
            String token = StandInServer.string(request, "token");
            if (account == null || token == null || !token.equals(account.token)) {
                refuse(exchange, "Please sign in again.");
                return;
            }
            File db = server.content.database(request.get("book_id").getAsInt());
            if (db == null) {
                refuse(exchange, "This book is not available.");
            } else {
                StandInServer.sendFile(exchange, "application/octet-stream", db);
            }
        } else {
            // The account's last uploaded backup (BackupPayload).
            File backup = account == null ? null : server.store.backup(account.uid);
            if (backup == null || !backup.isFile()) {
                refuse(exchange, "No backup was found for this account.");
            } else {
                StandInServer.sendFile(exchange, "application/octet-stream", backup);
            }
        }
    }

    private void refuse(HttpExchange exchange, String error) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        reply.addProperty("error", error);
        server.sendJson(exchange, reply);
    }
}
