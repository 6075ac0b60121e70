package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Bookkeeping: each user's bills (one-off or instalments) with their periods, kept in memory;
 * totals, month, calendar and chart sums are computed from them. Platforms and defaults: books.json.
 */
final class Books {
    private static final String BASE = "communityCenter/userbill/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One repayment period of a bill. */
    static final class Period {
        String billId;
        int n;
        double amount;
        LocalDate date;
        int status;
    }

    /** A bill: billType 1 one-off (repayDateStr), 2 instalments (totalPeriods, currentPeriods this month, repayDay). */
    static final class Bill {
        String billBaseId;
        int billType;
        String name = "";
        String img = "";
        String productId = "";
        String remark = "";
        String createTime;
        double perAmount;
        int totalPeriods = 1;
        int currentPeriods = 1;
        int repayDay;
        LocalDate date;
        List<Period> periods = new ArrayList<>();
    }

    private final Map<String, List<Bill>> bills = new ConcurrentHashMap<>();
    private final Map<String, Integer> notify = new ConcurrentHashMap<>();
    private final Map<String, Integer> points = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private final JsonObject data;

    private Books(JsonObject data) {
        this.data = data;
    }

    static void register(StubServer s) {
        Books b;
        try {
            b = new Books(StubServer.load("books.json", System.getProperty("stub.books")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Platforms whose name holds the text sent as productName.
        s.route(BASE + "getPlatform", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : b.data.getAsJsonArray("platforms")) {
                if (e.getAsJsonObject().get("name").getAsString().contains(r.str("productName").trim())) {
                    out.add(e.getAsJsonObject());
                }
            }
            return out;
        });
        s.route(BASE + "insertDetailInfo", r -> {
            Bill bill = new Bill();
            bill.billBaseId = String.valueOf(b.nextId.getAndIncrement());
            bill.createTime = LocalDateTime.now().format(TIME);
            b.fill(bill, r);
            b.of(s, r).add(bill);
            return bill.billBaseId;
        });
        s.route(BASE + "updateDetailInfo", r -> {
            b.fill(b.bill(s, r), r);
            return r.str("billBaseId");
        });
        s.route(BASE + "deleteDetail", r -> {
            List<Bill> mine = b.of(s, r);
            if (!mine.remove(b.bill(s, r))) {
                throw new StubServer.ApiError("10010", "账单不存在");
            }
            return r.str("billBaseId");
        });
        // Marks a period paid or not (billId + status), and/or changes the remark.
        s.route(BASE + "updateDetail", r -> {
            Bill bill = b.bill(s, r);
            boolean applied = r.body.has("remark");
            if (applied) {
                bill.remark = r.str("remark");
            }
            if (!r.str("billId").isEmpty()) {
                for (Period p : bill.periods) {
                    if (p.billId.equals(r.str("billId"))) {
                        p.status = Integer.parseInt(r.need("status"));
                        applied = true;
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("updateFlag", applied ? 1 : 0);
            return out;
        });
        // Unpaid sum and the number of bills still owing.
        s.route(BASE + "commonBill", r -> {
            double owed = 0;
            int count = 0;
            for (Bill bill : b.of(s, r)) {
                double left = sum(bill, p -> p.status == 0);
                owed += left;
                count += left > 0 ? 1 : 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("debitAmount", money(owed));
            out.addProperty("debitCount", String.valueOf(count));
            return out;
        });
        // This month's periods, by due date.
        s.route(BASE + "monthBill", r -> {
            List<Object[]> rows = new ArrayList<>();
            YearMonth month = YearMonth.now();
            for (Bill bill : b.of(s, r)) {
                for (Period p : bill.periods) {
                    if (YearMonth.from(p.date).equals(month)) {
                        rows.add(new Object[]{bill, p});
                    }
                }
            }
            rows.sort(Comparator.comparing(row -> ((Period) row[1]).date));
            List<JsonObject> list = new ArrayList<>();
            for (Object[] row : rows) {
                Bill bill = (Bill) row[0];
                Period p = (Period) row[1];
                JsonObject o = new JsonObject();
                o.addProperty("billBaseId", bill.billBaseId);
                o.addProperty("billId", p.billId);
                o.addProperty("billType", bill.billType);
                o.addProperty("currentPeriods", p.n);
                o.addProperty("totalPeriods", bill.totalPeriods);
                o.addProperty("overdueDays", overdue(p));
                o.addProperty("status", p.status);
                o.addProperty("perAmount", p.amount);
                o.addProperty("platformImg", bill.img);
                o.addProperty("platformName", bill.name);
                o.addProperty("repaymentDate", p.date.atStartOfDay().format(TIME));
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("list", StubServer.GSON.toJsonTree(list));
            return out;
        });
        // Every bill with its whole amount, newest first.
        s.route(BASE + "totalBill", r -> {
            List<Bill> mine = new ArrayList<>(b.of(s, r));
            mine.sort(Comparator.comparing((Bill bill) -> bill.createTime).thenComparing(bill -> Long.parseLong(bill.billBaseId)).reversed());
            List<JsonObject> list = new ArrayList<>();
            for (Bill bill : mine) {
                JsonObject o = new JsonObject();
                o.addProperty("billBaseId", bill.billBaseId);
                o.addProperty("createTime", bill.createTime);
                o.addProperty("debitamount", money(sum(bill, p -> true)));
                o.addProperty("platformImg", bill.img);
                o.addProperty("platformName", bill.name);
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("list", StubServer.GSON.toJsonTree(list));
            return out;
        });
        s.route(BASE + "billDetail", r -> {
            Bill bill = b.bill(s, r);
            JsonObject out = new JsonObject();
            out.addProperty("name", bill.name);
            out.addProperty("logo", bill.img);
            out.addProperty("remark", bill.remark);
            out.addProperty("totalAmount", money(sum(bill, p -> true)));
            out.addProperty("yiHuanAmount", money(sum(bill, p -> p.status == 1)));
            out.addProperty("daiHuanAmount", money(sum(bill, p -> p.status == 0)));
            out.addProperty("allPayFlag", sum(bill, p -> p.status == 0) == 0 ? 1 : 0);
            out.add("list", StubServer.GSON.toJsonTree(infos(bill, p -> true)));
            return out;
        });
        // queryType 1: the month of date (y-m-1), 2: that day (y-m-d); allMoney all due, payMoney paid.
        s.route(BASE + "getCalendarBill", r -> {
            String[] ymd = r.need("date").split("-");
            LocalDate day = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
            boolean month = "1".equals(r.str("queryType"));
            Predicate<Period> in = p -> month ? YearMonth.from(p.date).equals(YearMonth.from(day)) : p.date.equals(day);
            List<JsonObject> list = new ArrayList<>();
            double all = 0;
            double paid = 0;
            for (Bill bill : b.of(s, r)) {
                list.addAll(infos(bill, in));
                all += sum(bill, in);
                paid += sum(bill, in.and(p -> p.status == 1));
            }
            list.sort(Comparator.comparing(o -> Long.parseLong(o.get("date").getAsString())));
            JsonObject out = new JsonObject();
            out.addProperty("allMoney", money(all));
            out.addProperty("payMoney", money(paid));
            out.add("list", StubServer.GSON.toJsonTree(list));
            return out;
        });
        // Unpaid sums per bill, and in all.
        s.route(BASE + "getDebitDetail", r -> {
            List<JsonObject> list = new ArrayList<>();
            double all = 0;
            for (Bill bill : b.of(s, r)) {
                double left = sum(bill, p -> p.status == 0);
                if (left > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("perAmount", left);
                    o.addProperty("platformName", bill.name);
                    list.add(o);
                    all += left;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("platformAll", all == 0 ? "0" : money(all));
            out.add("list", StubServer.GSON.toJsonTree(list));
            return out;
        });
        // Unpaid sums of this month and the five after it.
        s.route(BASE + "getDebitFuture", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                YearMonth month = YearMonth.now().plusMonths(i);
                double owed = 0;
                for (Bill bill : b.of(s, r)) {
                    owed += sum(bill, p -> p.status == 0 && YearMonth.from(p.date).equals(month));
                }
                JsonObject o = new JsonObject();
                o.addProperty("repaymentMoney", owed);
                o.addProperty("repaymentDate", month.toString());
                list.add(o);
            }
            return list;
        });
        s.route(BASE + "checkConfig", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("flag", b.notify.getOrDefault(Accounts.user(s, r).accountId, b.data.get("billNotify").getAsInt()));
            return out;
        });
        s.route(BASE + "updateConfig", r -> {
            b.notify.put(Accounts.user(s, r).accountId, Integer.parseInt(r.need("switchFlag")));
            JsonObject out = new JsonObject();
            out.addProperty("flag", b.notify.get(Accounts.user(s, r).accountId));
            return out;
        });
        // Points for an action type (books.json "points"); flag 2: shown as a message, 0: none for this type.
        s.route("loanCenter/point/addPoint", r -> {
            String account = Accounts.user(s, r).accountId;
            JsonElement worth = b.data.getAsJsonObject("points").get(r.str("pointType"));
            JsonObject out = new JsonObject();
            if (worth == null) {
                out.addProperty("flag", "0");
                return out;
            }
            int total = b.points.merge(account, worth.getAsInt(), Integer::sum);
            out.addProperty("flag", "2");
            out.addProperty("point", String.valueOf(worth.getAsInt()));
            out.addProperty("messages", "获得" + worth.getAsInt() + "积分，共" + total + "积分");
            return out;
        });
    }

    private List<Bill> of(StubServer s, StubServer.Req r) throws StubServer.ApiError {
        return bills.computeIfAbsent(Accounts.user(s, r).accountId, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    private Bill bill(StubServer s, StubServer.Req r) throws StubServer.ApiError {
        String id = r.need("billBaseId");
        for (Bill bill : of(s, r)) {
            if (bill.billBaseId.equals(id)) {
                return bill;
            }
        }
        throw new StubServer.ApiError("10010", "账单不存在");
    }

    /** Takes the fields the request carries (absent ones keep their value) and lays out the periods again, keeping paid marks. */
    private void fill(Bill bill, StubServer.Req r) throws StubServer.ApiError {
        bill.billType = Integer.parseInt(r.str("billType").isEmpty() ? String.valueOf(bill.billType) : r.str("billType"));
        bill.name = r.str("platformName").isEmpty() ? bill.name : r.str("platformName");
        bill.img = r.str("img").isEmpty() ? bill.img : r.str("img");
        bill.productId = r.str("productId");
        bill.perAmount = r.str("perAmount").isEmpty() ? bill.perAmount : Double.parseDouble(r.str("perAmount"));
        if (bill.name.isEmpty() || bill.perAmount <= 0) {
            throw new StubServer.ApiError("10004", "缺少参数");
        }
        List<Period> old = bill.periods;
        bill.periods = new ArrayList<>();
        if (bill.billType == 2) {
            bill.totalPeriods = r.str("totalPeriods").isEmpty() ? bill.totalPeriods : Integer.parseInt(r.str("totalPeriods"));
            bill.currentPeriods = r.str("currentPeriods").isEmpty() ? bill.currentPeriods : Integer.parseInt(r.str("currentPeriods"));
            bill.repayDay = r.str("repayDay").isEmpty() ? bill.repayDay : Integer.parseInt(r.str("repayDay"));
            for (int n = 1; n <= bill.totalPeriods; n++) {
                YearMonth month = YearMonth.now().plusMonths(n - bill.currentPeriods);
                add(bill, old, n, month.atDay(Math.min(Math.max(bill.repayDay, 1), month.lengthOfMonth())), n < bill.currentPeriods ? 1 : 0);
            }
        } else {
            if (!r.str("repayDateStr").isEmpty()) {
                bill.date = LocalDate.parse(r.str("repayDateStr").replace('.', '-'));
            }
            if (bill.date == null) {
                throw new StubServer.ApiError("10004", "缺少参数repayDateStr");
            }
            bill.totalPeriods = 1;
            bill.currentPeriods = 1;
            add(bill, old, 1, bill.date, 0);
        }
    }

    private void add(Bill bill, List<Period> old, int n, LocalDate date, int status) {
        Period p = new Period();
        p.billId = bill.billBaseId + "-" + n;
        p.n = n;
        p.amount = bill.perAmount;
        p.date = date;
        p.status = n <= old.size() ? old.get(n - 1).status : status;
        bill.periods.add(p);
    }

    /** The periods keep lets through, as the app's BookProInfo (date in epoch millis). */
    private static List<JsonObject> infos(Bill bill, Predicate<Period> keep) {
        List<JsonObject> list = new ArrayList<>();
        for (Period p : bill.periods) {
            if (keep.test(p)) {
                JsonObject o = new JsonObject();
                o.addProperty("billBaseId", bill.billBaseId);
                o.addProperty("billId", p.billId);
                o.addProperty("billType", bill.billType);
                o.addProperty("name", bill.name);
                o.addProperty("logo", bill.img);
                o.addProperty("amount", money(p.amount));
                o.addProperty("date", String.valueOf(p.date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
                o.addProperty("totalPeriods", bill.totalPeriods);
                o.addProperty("currentPeriods", p.n);
                o.addProperty("repayDay", p.date.getDayOfMonth());
                o.addProperty("status", p.status);
                o.addProperty("overdueDays", overdue(p));
                list.add(o);
            }
        }
        return list;
    }

    private static long overdue(Period p) {
        return p.status == 0 ? Math.max(0, ChronoUnit.DAYS.between(p.date, LocalDate.now())) : 0;
    }

    private static double sum(Bill bill, Predicate<Period> keep) {
        double total = 0;
        for (Period p : bill.periods) {
            if (keep.test(p)) {
                total += p.amount;
            }
        }
        return total;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }
}
