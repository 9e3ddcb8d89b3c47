package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import cyravio.rest.CategoryRest;
import cyravio.rest.ClientUpdatedItemsRest;
import cyravio.rest.RepeatTypeRest;
import cyravio.rest.ServerUpdatedItemsRest;
import cyravio.rest.TaskRest;
import cyravio.rest.TaskSchedulatedEntryRest;
import cyravio.rest.TaskScheduledRest;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Stands in for the sync service at https://www.sync-service.example/rest/sync/, as SyncManager
 * calls it: register, getAuthToken, checkVersion, syncItems and updateOK. Accounts, tokens and the
 * items each account's devices sent live in memory until the stand-in stops.
 * <p>
 * Every item is kept under the key the client gives it (idUnique and idDevice; for an entry, its
 * scheduled task's pair and its date), together with the device that last sent it and the
 * updTimestamp of that sync. A device receives what other devices sent after the updTimestamp it
 * last confirmed with updateOK.
 */
class SyncService implements HttpHandler {

    private static final String LETTERS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private static class Account {
        private String passwordMd5;
        private final Map<String, Sent> items = new LinkedHashMap<>();
        private final Map<Integer, Long> confirmed = new HashMap<>();
    }

    private static class Sent {
        private final Object item;
        private final int idDevice;
        private final long updTimestamp;

        private Sent(Object item, int idDevice, long updTimestamp) {
            this.item = item;
            this.idDevice = idDevice;
            this.updTimestamp = updTimestamp;
        }
    }

    private final String clientVersion;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final ObjectMapper mapper = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private long lastTimestamp;

    SyncService(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> parameters = StandInServer.parameters(exchange);
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "register":
                register(exchange, parameters.get("username"));
                break;
            case "getAuthToken":
                Account account = accounts.get(parameters.get("username"));
                if (account == null || !account.passwordMd5.equals(parameters.get("password"))) {
                    StandInServer.answer(exchange, 403, "text/plain", "Forbidden");
                } else {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, account);
                    StandInServer.answer(exchange, 200, "text/plain", token);
                }
                break;
            case "checkVersion":
                StandInServer.answer(exchange, 200, "text/plain", clientVersion);
                break;
            case "syncItems":
                syncItems(exchange, mapper.readValue(parameters.get("clientItems"), ClientUpdatedItemsRest.class));
                break;
            case "updateOK":
                account = tokens.get(parameters.get("token"));
                if (account == null) {
                    StandInServer.answer(exchange, 403, "text/plain", "Forbidden");
                } else {
                    account.confirmed.put(Integer.valueOf(parameters.get("idDevice")), Long.valueOf(parameters.get("updTimestamp")));
                    StandInServer.answer(exchange, 200, "text/plain", "OK");
                }
                break;
            default:
                StandInServer.answer(exchange, 404, "text/plain", "Not Found");
        }
    }

    /**
     * Creates the account with a generated password, which a real service would mail; here it is
     * printed.
     */
    private void register(HttpExchange exchange, String username) throws IOException {
        if (username == null || username.trim().isEmpty()) {
            StandInServer.answer(exchange, 200, "text/plain", "USERNAME MISSING");
            return;
        }
        if (accounts.containsKey(username)) {
            StandInServer.answer(exchange, 200, "text/plain", "USERNAME ALREADY REGISTERED");
            return;
        }
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            password.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        Account account = new Account();
        account.passwordMd5 = md5(password.toString());
        accounts.put(username, account);
        System.out.println("Mail to " + username + ": your password is " + password);
        StandInServer.answer(exchange, 200, "text/plain", "OK");
    }

    private void syncItems(HttpExchange exchange, ClientUpdatedItemsRest client) throws IOException {
        Account account = tokens.get(client.getToken());
        if (account == null) {
            StandInServer.answer(exchange, 403, "text/plain", "Forbidden");
            return;
        }
        if (compareVersions(client.getVersion(), clientVersion) < 0) {
            StandInServer.answer(exchange, 406, "text/plain", "Not Acceptable");
            return;
        }
        int device = client.getIdDevice();
        long since = account.confirmed.containsKey(device) ? account.confirmed.get(device) : 0;
        lastTimestamp = Math.max(lastTimestamp + 1, System.currentTimeMillis());

        for (CategoryRest item : listOf(client.getCatList())) {
            keep(account, "category " + item.getIdUnique() + " " + item.getIdDevice(), item, device);
        }
        for (TaskRest item : listOf(client.getTaskList())) {
            keep(account, "task " + item.getIdUnique() + " " + item.getIdDevice(), item, device);
        }
        for (RepeatTypeRest item : listOf(client.getRepeatTypeList())) {
            keep(account, "repeatType " + item.getIdUnique() + " " + item.getIdDevice(), item, device);
        }
        for (TaskScheduledRest item : listOf(client.getTaskSchedulatedList())) {
            keep(account, "scheduled " + item.getIdUnique() + " " + item.getIdDevice(), item, device);
        }
        for (TaskSchedulatedEntryRest item : listOf(client.getEntryList())) {
            keep(account, "entry " + item.getIdUniqueTaskSchedulated() + " " + item.getIdDeviceTaskSchedulated() + " "
                    + (item.getWhenDate() == null ? null : item.getWhenDate().getTime()), item, device);
        }

        ServerUpdatedItemsRest server = new ServerUpdatedItemsRest();
        server.setCatList(new ArrayList<>());
        server.setTaskList(new ArrayList<>());
        server.setRepeatTypeList(new ArrayList<>());
        server.setTaskSchedulatedList(new ArrayList<>());
        server.setEntryList(new ArrayList<>());
        server.setSkippedList(new ArrayList<>());
        server.setUpdTimestamp(String.valueOf(lastTimestamp));
        for (Sent sent : account.items.values()) {
            if (sent.idDevice == device || sent.updTimestamp <= since) {
                continue;
            }
            if (sent.item instanceof CategoryRest) {
                server.getCatList().add((CategoryRest) sent.item);
            } else if (sent.item instanceof TaskRest) {
                server.getTaskList().add((TaskRest) sent.item);
            } else if (sent.item instanceof RepeatTypeRest) {
                server.getRepeatTypeList().add((RepeatTypeRest) sent.item);
            } else if (sent.item instanceof TaskScheduledRest) {
                server.getTaskSchedulatedList().add((TaskScheduledRest) sent.item);
            } else {
                server.getEntryList().add((TaskSchedulatedEntryRest) sent.item);
            }
        }
        StandInServer.answer(exchange, 200, "application/json", mapper.writeValueAsString(server));
    }

    private void keep(Account account, String key, Object item, int device) {
        account.items.remove(key);
        account.items.put(key, new Sent(item, device, lastTimestamp));
    }

    private static <T> List<T> listOf(List<T> list) {
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Compares dotted version numbers part by part, "2.0.0" before "2.0.10".
     */
    private static int compareVersions(String a, String b) {
        String[] as = String.valueOf(a).split("\\.");
        String[] bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int x = i < as.length && as[i].matches("\\d+") ? Integer.parseInt(as[i]) : 0;
            int y = i < bs.length && bs[i].matches("\\d+") ? Integer.parseInt(bs[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
