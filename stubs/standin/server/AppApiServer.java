/*
 * Serves the app's account, check-in, video-reward and withdrawal calls from static in-memory
 * state that the public static methods also read and change, all under the class lock. handle
 * strips the leading /api/, takes form fields from a POST body and otherwise from the query, and
 * sends 500 while down and 404 for an unknown path. answer rejects a missing device_id, creates
 * the account on activate, and records reports even for devices never activated. Any other path
 * for an unknown device gets NOT_ACTIVATED. A withdrawal deducts its coins and stays PENDING until
 * settle, which returns them on failure; confirm then resets the status to NONE.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static standin.server.StandInServers.object;

/**
 * Stand-in for the app's own API server (ApiUrls hosts: api.example and its dev, test and sandbox
 * twins), paths {@code api/account/*}, {@code api/withdrawal/*} and {@code api/apk/*Report}.
 * Accounts live in memory, keyed by the {@code device_id} query parameter that the app adds to
 * every API URL; each answer is the envelope the model beans read ({@code error_code},
 * {@code error_msg}, {@code request_id}, {@code data}). An account the server has not activated
 * answers 10002, on which the app activates and asks again.
 */
public final class AppApiServer implements HttpHandler {

    public static final String DEVICE_KEY = "device_id";
    public static final int NO_DEVICE = 10001;
    public static final int NOT_ACTIVATED = 10002;
    public static final int CHECKIN_NOT_DUE = 10003;
    public static final int ABOVE_BALANCE = 10004;
    public static final int NO_PAYPAL = 10005;
    public static final int BAD_AMOUNT = 10006;

    /** withdrawalStatus: none, pending, paid, failed (the last two until the app confirms). */
    public static final int NONE = 0, PENDING = 1, PAID = 2, FAILED = 3;

    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final List<String> reports = new ArrayList<>();
    private static long requestId;
    private static boolean down;

    private static int checkinReward = 100;
    private static int checkinsPerCycle = 7;
    private static long checkinIntervalSeconds = 4 * 60 * 60;
    private static int videoReward = 50;
    private static int coinsPerDollar = 10000;
    private static float payoutThreshold = 5f;

    static final class Account {
        int coins;
        int checkins;
        long nextCheckinMillis;
        int withdrawalStatus = NONE;
        float withdrawalAmount;
        String email = "", paypal = "", facebook = "";
    }

    public static synchronized void configure(int reward, int perCycle, long intervalSeconds, int video, int perDollar, float threshold) {
        checkinReward = reward;
        checkinsPerCycle = perCycle;
        checkinIntervalSeconds = intervalSeconds;
        videoReward = video;
        coinsPerDollar = perDollar;
        payoutThreshold = threshold;
    }

    /** Activates the device if needed and adds coins to its balance. */
    public static synchronized void fund(String deviceId, int coins) {
        accounts.computeIfAbsent(deviceId, id -> new Account()).coins += coins;
    }

    public static synchronized int coins(String deviceId) {
        Account account = accounts.get(deviceId);
        return account == null ? 0 : account.coins;
    }

    /** Makes the device's next check-in due now. */
    public static synchronized void endCountdown(String deviceId) {
        accounts.get(deviceId).nextCheckinMillis = 0;
    }

    public static synchronized int withdrawalStatus(String deviceId) {
        return accounts.get(deviceId).withdrawalStatus;
    }

    /** Settles the pending withdrawal: paid, or failed with the coins given back. */
    public static synchronized void settle(String deviceId, boolean paid) {
        Account account = accounts.get(deviceId);
        if (account.withdrawalStatus != PENDING) return;
        account.withdrawalStatus = paid ? PAID : FAILED;
        if (!paid) account.coins += Math.round(account.withdrawalAmount * coinsPerDollar);
    }

    /** The reports received, in order, as "timingReport device data" or "immediateReport device action". */
    public static synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    /** While down, every request fails with HTTP 500. */
    public static synchronized void down(boolean isDown) {
        down = isDown;
    }

    public static synchronized void reset() {
        down = false;
        accounts.clear();
        reports.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/api/", "");
        Map<String, String> query = StandInServers.query(exchange);
        Map<String, String> form = "POST".equals(exchange.getRequestMethod()) ? StandInServers.form(exchange) : query;
        Object reply;
        synchronized (AppApiServer.class) {
            reply = down ? null : answer(path, query.get(DEVICE_KEY), query, form);
        }
        if (reply == null) {
            StandInServers.send(exchange, down ? 500 : 404, "text/plain", new byte[0]);
        } else {
            StandInServers.json(exchange, reply);
        }
    }

    private static Object answer(String path, String device, Map<String, String> query, Map<String, String> form) {
        if (device == null || device.isEmpty()) return error(NO_DEVICE, "missing " + DEVICE_KEY);
        if (path.equals("account/activate")) {
            accounts.putIfAbsent(device, new Account());
            return ok(object("time", String.valueOf(System.currentTimeMillis() / 1000)));
        }
        Account account = accounts.get(device);
        if (path.equals("apk/timingReport") || path.equals("apk/immediateReport")) {
            String name = path.substring(4);
            reports.add(name + " " + device + " " + query.get(name.equals("timingReport") ? "data" : "action"));
            return ok(object());
        }
        if (account == null) return error(NOT_ACTIVATED, "account not activated");
        long now = System.currentTimeMillis();
        long second = Math.max(0, (account.nextCheckinMillis - now + 999) / 1000);
        switch (path) {
            case "account/info":
                return ok(object("totalCoins", account.coins, "checkinCount", account.checkins,
                        "totalCount", checkinsPerCycle, "second", second, "checkinStatus", second == 0 ? 1 : 0,
                        "withdrawalStatus", account.withdrawalStatus, "checkinReward", second == 0 ? checkinReward : 0,
                        "checkinEnterStatus", 1));
            case "account/checkinReward":
                if (second > 0) return error(CHECKIN_NOT_DUE, "next check-in in " + second + " s");
                account.coins += checkinReward;
                account.checkins = account.checkins % checkinsPerCycle + 1;
                account.nextCheckinMillis = now + checkinIntervalSeconds * 1000;
                return ok(object("totalCoins", account.coins, "checkinCount", account.checkins,
                        "totalCount", checkinsPerCycle, "checkinCoins", checkinReward, "second", checkinIntervalSeconds,
                        "checkinStatus", 0, "videoCoins", videoReward));
            case "account/videoReward":
                account.coins += videoReward;
                return ok(object("totalCoins", account.coins, "videoCoins", videoReward));
            case "withdrawal/detail":
                float dollars = (float) account.coins / coinsPerDollar;
                // 1 can cash out, 2 last one failed or below the threshold, 3 under review.
                int status = account.withdrawalStatus == PENDING ? 3
                        : account.withdrawalStatus != FAILED && dollars >= payoutThreshold ? 1 : 2;
                return ok(object("status", status, "totalCoins", account.coins, "withdrawalAmount", account.withdrawalAmount,
                        "currentWithdrawalAmount", payoutThreshold, "dollar", (double) account.coins / coinsPerDollar,
                        "email", account.email, "paypal", account.paypal, "facebook", account.facebook));
            case "withdrawal/apply":
                return apply(account, form);
            case "withdrawal/confirm":
                if (account.withdrawalStatus == PAID || account.withdrawalStatus == FAILED) account.withdrawalStatus = NONE;
                return ok(object());
            default:
                return null;
        }
    }

    private static Object apply(Account account, Map<String, String> form) {
        float amount;
        try {
            amount = Float.parseFloat(form.get("withdrawalAmount"));
        } catch (RuntimeException e) {
            return error(BAD_AMOUNT, "bad withdrawalAmount " + form.get("withdrawalAmount"));
        }
        int coins = Math.round(amount * coinsPerDollar);
        if (!(amount > 0)) return error(BAD_AMOUNT, "bad withdrawalAmount " + amount);
        if (coins > account.coins) return error(ABOVE_BALANCE, "balance $" + (float) account.coins / coinsPerDollar + " is below $" + amount);
        String paypal = form.get("paypal");
        if (paypal == null || paypal.trim().isEmpty()) return error(NO_PAYPAL, "PayPal account missing");
        account.coins -= coins;
        account.withdrawalStatus = PENDING;
        account.withdrawalAmount = amount;
        account.paypal = paypal;
        account.email = form.getOrDefault("email", "");
        account.facebook = form.getOrDefault("facebook", "");
        return ok(object("email", account.email, "paypal", paypal, "facebook", account.facebook,
                "withdrawalAmount", String.valueOf(amount), "coins", coins));
    }

    private static Map<String, Object> ok(Object data) {
        return object("error_code", 0, "error_msg", "", "request_id", ++requestId, "data", data);
    }

    private static Map<String, Object> error(int code, String message) {
        return object("error_code", code, "error_msg", message, "request_id", ++requestId);
    }
}
