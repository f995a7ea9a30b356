/* Part of the REST server stand-in (see StubServer): one stored night of a user, expanded from its seed record
 * (stage runs, evenly spread heart/breath samples, snore episodes, times out of bed) into one value a minute,
 * plus the app's uploaded snore windows; it builds the daily report and, over several nights, the cycle report. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

final class Night {
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] WORD = {"较差", "一般", "良好", "优秀"};

    final int user, n;
    final LocalDate date;
    final LocalDateTime bed, out;
    final int[] stage, hr, br, sys, dia, snore;
    int deep, light, rem, awake, total, latency, moves, quality, status, hrAvg, hrHi, hrLo, mp, brAvg, brHi, brLo,
        sysAvg, sysHi, sysLo, diaAvg, diaHi, diaLo, snoreTotal, heartWarn, breathWarn;
    final int leaves;
    final double ahi, hrv, brv, hi;
    final JsonArray warnings = new JsonArray();

    /** o: the seed record; snoreSecs: epoch seconds of the windows the app uploaded as snoring for this user. */
    Night(JsonObject o, LocalDate today, List<Long> snoreSecs) {
        user = o.get("user_id").getAsInt();
        date = today.plusDays(o.get("day").getAsInt());
        LocalTime t = LocalTime.parse(o.get("bed").getAsString());
        bed = (t.getHour() < 12 ? date.plusDays(1) : date).atTime(t);
        int[] runs = ints(o.getAsJsonArray("stages"));
        int len = 0;
        for (int i = 1; i < runs.length; i += 2) len += runs[i];
        n = len;
        out = bed.plusMinutes(n);
        stage = new int[n];
        for (int i = 0, m = 0; i + 1 < runs.length; i += 2) for (int k = 0; k < runs[i + 1]; k++) stage[m++] = runs[i];
        Random rnd = new Random(date.toEpochDay() * 31 + user);
        hr = curve(ints(o.getAsJsonArray("heart")), rnd, 2);
        br = curve(ints(o.getAsJsonArray("breath")), rnd, 1);
        int[] bp = ints(o.getAsJsonArray("bp"));
        sys = new int[n];
        dia = new int[n];
        snore = new int[n];
        for (int i = 0; i < n; i++) {
            sys[i] = bp[0] + rnd.nextInt(9) - 4;
            dia[i] = bp[1] + rnd.nextInt(7) - 3;
        }
        for (JsonElement e : o.getAsJsonArray("snore")) {
            int[] s = ints(e.getAsJsonArray());
            for (int m = s[0]; m < Math.min(n, s[0] + s[1]); m++) snore[m] = Math.max(0, s[2] + rnd.nextInt(3) - 1);
        }
        long bedSec = bed.atZone(ZoneId.systemDefault()).toEpochSecond();
        for (long s : snoreSecs) if (s >= bedSec && s < bedSec + n * 60L) snore[(int) ((s - bedSec) / 60)]++;
        JsonArray lv = o.getAsJsonArray("leave");
        leaves = lv.size();
        for (JsonElement e : lv) {
            int[] l = ints(e.getAsJsonArray());
            for (int m = l[0]; m < Math.min(n, l[0] + l[1]); m++) stage[m] = 4;
            for (int m = l[0]; m < Math.min(n, l[0] + l[1]); m++) hr[m] = br[m] = sys[m] = dia[m] = snore[m] = 0;
            warnings.add(warn("1", l[0], "离床" + l[1] + "分钟"));
        }
        heartWarn = alerts(hr, 45, 100, "心率异常", "2");
        breathWarn = alerts(br, 8, 25, "呼吸异常", "3");
        latency = -1;
        for (int i = 0; i < n; i++) {
            if (stage[i] == 1) deep++; else if (stage[i] == 2) light++; else if (stage[i] == 3) rem++; else awake++;
            if (latency < 0 && stage[i] != 4) latency = i;
            if (i > 0 && stage[i] != stage[i - 1]) moves++;
            snoreTotal += snore[i];
        }
        total = n - awake;
        hrAvg = avg(hr); hrHi = max(hr); hrLo = min(hr); hrv = sd(hr);
        int from = n - 1, cnt = 0, sum = 0;
        for (; from >= 0 && cnt < 30; from--) if (hr[from] > 0) { sum += hr[from]; cnt++; }
        mp = cnt == 0 ? 0 : Math.round((float) sum / cnt);
        brAvg = avg(br); brHi = max(br); brLo = min(br); brv = sd(br);
        sysAvg = avg(sys); sysHi = max(sys); sysLo = min(sys);
        diaAvg = avg(dia); diaHi = max(dia); diaLo = min(dia);
        ahi = o.get("ahi").getAsDouble();
        double eff = total / (double) Math.max(1, n), deepShare = deep / (double) Math.max(1, total);
        quality = clamp((int) Math.round(45 * eff + 30 * Math.min(1, total / 420.0) + 25 * Math.min(1, deepShare / 0.25)) - 2 * leaves);
        status = sleepStatus(quality);
        hi = round(1.0 + (hrAvg - 65) / 100.0 + (sysAvg - 120) / 200.0 + (ahi - 5) / 100.0, 2);
    }

    /** The ReportDay of this night. */
    JsonObject day() {
        JsonObject d = new JsonObject();
        d.addProperty("date", date.toString());
        d.addProperty("bed_time", bed.format(DT));
        d.addProperty("out_bed_time", out.format(DT));
        d.addProperty("status", status);
        d.addProperty("sleep_quality", quality);
        d.addProperty("health_index", hi);
        JsonObject heart = heart(hrAvg, hrHi, hrLo, mp, hrv, hi, arr(hr));
        JsonObject breath = breath(brAvg, brHi, brLo, brv, ahi, arr(br));
        JsonObject sleep = sleep(total, deep, quality, status, arr(stage));
        d.addProperty("tips", tips(status, heart, breath, snoreStatus(snoreTotal, n)) + sleep.get("advice").getAsString());
        d.addProperty("blood_pressure_analysis", "夜间平均血压" + sysAvg + "/" + diaAvg + "毫米汞柱");
        d.addProperty("blood_pressure_advice", bpAdvice(sysAvg, diaAvg));
        d.add("sleep_detail", sleep);
        d.add("heart", heart);
        d.add("breath", breath);
        d.add("snore", snoreObj(snoreTotal, snoreStatus(snoreTotal, n), arr(snore)));
        d.add("systolic_pressure", pressure(sysAvg, sysHi, sysLo, arr(sys)));
        d.add("diastolic_pressure", pressure(diaAvg, diaHi, diaLo, arr(dia)));
        d.add("warning_info_list", warnings);
        d.add("warning_info_statistics", stats(leaves, heartWarn, breathWarn));
        return d;
    }

    /** The ReportCycle over the nights of [start, end] (ascending); prev: the nights of the period before. */
    static JsonObject cycle(List<Night> ns, List<Night> prev, LocalDate start, LocalDate end) {
        boolean year = ChronoUnit.DAYS.between(start, end) > 31;
        Map<String, List<Night>> groups = new TreeMap<>();
        for (Night x : ns) groups.computeIfAbsent(year ? x.date.toString().substring(0, 7) : x.date.toString(), k -> new ArrayList<>()).add(x);
        JsonArray healthStages = new JsonArray(), sleepStages = new JsonArray(), sysList = new JsonArray(), diaList = new JsonArray();
        for (Map.Entry<String, List<Night>> g : groups.entrySet()) {
            List<Night> l = g.getValue();
            JsonObject h = new JsonObject();
            h.addProperty("date", g.getKey());
            h.addProperty("health_index", round(mean(l, x -> x.hi), 2));
            h.addProperty("ahi_index", (int) Math.round(mean(l, x -> x.ahi)));
            h.addProperty("systolic_pressure", im(l, x -> x.sysAvg));
            h.addProperty("diastolic_pressure", im(l, x -> x.diaAvg));
            h.addProperty("heart", im(l, x -> x.hrAvg));
            h.addProperty("breath", im(l, x -> x.brAvg));
            h.addProperty("snore", im(l, x -> x.snoreTotal));
            h.addProperty("warning_heart_times", (int) sum(l, x -> x.heartWarn));
            h.addProperty("warning_breath_times", (int) sum(l, x -> x.breathWarn));
            h.addProperty("warning_left_bed_times", (int) sum(l, x -> x.leaves));
            JsonArray w = new JsonArray();
            for (Night x : l) w.addAll(x.warnings);
            h.add("warning_info_list", w);
            healthStages.add(h);
            sysList.add(im(l, x -> x.sysAvg));
            diaList.add(im(l, x -> x.diaAvg));
            JsonObject s = new JsonObject(), dd = new JsonObject();
            s.addProperty("date", g.getKey());
            s.addProperty("quality", im(l, x -> x.quality));
            s.addProperty("sleep_balance_index", im(l, x -> x.quality));
            s.addProperty("bed_time", clock(l, true));
            s.addProperty("out_bed_time", clock(l, false));
            s.addProperty("body_movement_times", im(l, x -> x.moves));
            dd.addProperty("bed_time", im(l, x -> x.n));
            dd.addProperty("out_bed_times", im(l, x -> x.leaves));
            dd.addProperty("total_sleep_time", im(l, x -> x.total));
            dd.addProperty("awake_time", im(l, x -> x.awake));
            dd.addProperty("shallow_times", im(l, x -> x.light));
            dd.addProperty("deep_times", im(l, x -> x.deep));
            dd.addProperty("rem_times", im(l, x -> x.rem));
            dd.addProperty("efficiency", im(l, x -> 100.0 * x.total / x.n));
            dd.addProperty("latency", im(l, x -> x.latency));
            s.add("daily_sleep_detail", dd);
            sleepStages.add(s);
        }
        int q = im(ns, x -> x.quality), st = sleepStatus(q), ahiIndex = (int) Math.round(mean(ns, x -> x.ahi));
        int sysAvg = im(ns, x -> x.sysAvg), diaAvg = im(ns, x -> x.diaAvg), snoreTotal = (int) sum(ns, x -> x.snoreTotal);
        double hi = round(mean(ns, x -> x.hi), 2), hrv = round(mean(ns, x -> x.hrv), 1), brv = round(mean(ns, x -> x.brv), 1);
        JsonObject c = new JsonObject();
        c.addProperty("start_sleep_time", clock(ns, true));
        c.addProperty("end_sleep_time", clock(ns, false));
        c.addProperty("status", st);
        c.addProperty("sleep_balance_index", q);
        c.addProperty("pressure_index", sysAvg);
        c.addProperty("health_index", hi);
        c.addProperty("body_health_index", 100 - (int) Math.round(Math.abs(hi - 1) * 100));
        c.addProperty("ahi_index", ahiIndex);
        c.addProperty("heart_variance_index", hrv);
        c.addProperty("breath_variance_index", brv);
        JsonObject heart = heart(im(ns, x -> x.hrAvg), (int) max(ns, x -> x.hrHi), (int) -max(ns, x -> -x.hrLo), im(ns, x -> x.mp), hrv, hi, null);
        JsonObject breath = breath(im(ns, x -> x.brAvg), (int) max(ns, x -> x.brHi), (int) -max(ns, x -> -x.brLo), brv, ahiIndex, null);
        JsonObject sleep = sleep(im(ns, x -> x.total), im(ns, x -> x.deep), q, st, null);
        sleep.remove("data_value");
        JsonObject sq = new JsonObject();
        sq.add("sleep_stage", sleepStages);
        sq.add("sleep_detail", sleep);
        int snoreSt = snoreStatus(snoreTotal, (int) sum(ns, x -> x.n));
        sq.addProperty("tips", tips(st, heart, breath, snoreSt) + sleep.get("advice").getAsString());
        int pq = prev.isEmpty() ? q : im(prev, x -> x.quality);
        sq.addProperty("compare_last_tips", q > pq + 2 ? "1" : q < pq - 2 ? "2" : "0");
        JsonArray latest = new JsonArray();
        for (Night x : ns.subList(Math.max(0, ns.size() - 7), ns.size())) latest.add(String.valueOf(x.quality));
        sq.add("latest_quality_list", latest);
        sq.addProperty("avg_warning_left_bed_times", im(ns, x -> x.leaves));
        sq.addProperty("avg_body_movement_times", im(ns, x -> x.moves));
        c.add("sleep_quality", sq);
        JsonObject hq = new JsonObject();
        hq.add("health_stage", healthStages);
        hq.add("heart", heart);
        hq.add("breath", breath);
        hq.add("systolic_pressure", pressure(sysAvg, (int) max(ns, x -> x.sysHi), (int) -max(ns, x -> -x.sysLo), null));
        hq.add("diastolic_pressure", pressure(diaAvg, (int) max(ns, x -> x.diaHi), (int) -max(ns, x -> -x.diaLo), null));
        hq.add("systolic_pressure_list", sysList);
        hq.add("diastolic_pressure_list", diaList);
        hq.addProperty("abnormal_blood_days", (int) sum(ns, x -> x.sysAvg >= 140 || x.diaAvg >= 90 || x.sysAvg < 90 ? 1 : 0));
        hq.addProperty("blood_pressure_analysis", "周期内夜间平均血压" + sysAvg + "/" + diaAvg + "毫米汞柱");
        hq.addProperty("blood_pressure_advice", bpAdvice(sysAvg, diaAvg));
        hq.addProperty("warning_heart", (int) sum(ns, x -> x.heartWarn));
        hq.addProperty("warning_breath", (int) sum(ns, x -> x.breathWarn));
        hq.addProperty("blood_pressure_highest_status", bpLevel(max(ns, x -> x.sysHi), 140, 90));
        hq.addProperty("blood_pressure_lowest_status", bpLevel(-max(ns, x -> -x.diaLo), 90, 60));
        hq.addProperty("blood_pressure_average_status", sysAvg >= 180 ? 5 : sysAvg >= 160 ? 4 : sysAvg >= 140 ? 3 : sysAvg >= 130 ? 2 : sysAvg < 90 ? 1 : 0);
        hq.add("snore", snoreObj(snoreTotal, snoreSt, null));
        c.add("health_quality", hq);
        c.add("warning_info_statistics", stats((int) sum(ns, x -> x.leaves), (int) sum(ns, x -> x.heartWarn), (int) sum(ns, x -> x.breathWarn)));
        return c;
    }

    // ---- blocks shared by the day and cycle reports ----

    static JsonObject heart(int avg, int hiV, int lo, int mp, double hrv, double index, String data) {
        JsonObject h = new JsonObject();
        int as = range(avg, 60, 100), ms = range(mp, 60, 100), ls = lo < 60 ? 1 : 0, hs = hiV > 100 ? 1 : 0, vs = hrv < 10 ? 0 : 1;
        int st = grade(abs(as) + abs(ms) + ls + hs + vs);
        h.addProperty("status", st);
        h.addProperty("average", avg);
        h.addProperty("highest", hiV);
        h.addProperty("lowest", lo);
        h.addProperty("morning_pulse", mp);
        h.addProperty("average_status", as);
        h.addProperty("morning_pulse_status", ms);
        h.addProperty("lowest_status", ls);
        h.addProperty("highest_status", hs);
        h.addProperty("variance_index", hrv);
        h.addProperty("variance_index_status", vs);
        h.addProperty("health_index_status", index >= 0.8 && index <= 1.2 ? 0 : 1);
        h.addProperty("data_value", data);
        h.addProperty("analysis", "平均心率" + avg + "次/分钟，最慢" + lo + "次/分钟，最快" + hiV + "次/分钟，晨脉" + mp + "次/分钟，心率变异指数" + hrv);
        h.addProperty("advice", st >= 1 ? "心脏状态" + word(st) + "，请继续保持规律作息" : "心率有波动，建议减少熬夜和咖啡因摄入，必要时咨询医生");
        return h;
    }

    static JsonObject breath(int avg, int hiV, int lo, double brv, double ahi, String data) {
        JsonObject b = new JsonObject();
        int as = range(avg, 12, 20), ls = lo < 12 ? 1 : 0, hs = hiV > 20 ? 1 : 0, vs = brv < 6 ? 0 : 1;
        int ahiSt = ahi < 5 ? 0 : ahi < 15 ? 1 : ahi < 30 ? 2 : 3;
        int st = grade(abs(as) + ls + hs + vs + ahiSt);
        b.addProperty("status", st);
        b.addProperty("average", avg);
        b.addProperty("highest", hiV);
        b.addProperty("lowest", lo);
        b.addProperty("average_status", as);
        b.addProperty("lowest_status", ls);
        b.addProperty("highest_status", hs);
        b.addProperty("variance_index", brv);
        b.addProperty("variance_index_status", vs);
        b.addProperty("ahi", ahi);
        b.addProperty("ahi_status", ahiSt);
        b.addProperty("data_value", data);
        b.addProperty("analysis", "平均呼吸率" + avg + "次/分钟，最慢" + lo + "次/分钟，最快" + hiV + "次/分钟，AHI" + ahi + "次/小时");
        b.addProperty("advice", ahiSt == 0 ? "呼吸平稳，请继续保持" : "存在呼吸暂停低通气，建议侧卧睡眠，必要时做睡眠呼吸监测");
        return b;
    }

    static JsonObject sleep(int total, int deep, int q, int st, String data) {
        JsonObject s = new JsonObject();
        s.addProperty("total_sleep_time", total);
        s.addProperty("data_value", data);
        s.addProperty("analysis", "睡眠" + total / 60 + "小时" + total % 60 + "分钟，深睡" + deep + "分钟，睡眠平衡指数" + q);
        s.addProperty("advice", st >= 1 ? "睡眠" + word(st) + "，请保持规律作息" : "睡眠" + word(st) + "，建议固定作息时间，睡前避免使用手机");
        return s;
    }

    static String tips(int st, JsonObject heart, JsonObject breath, int snoreSt) {
        return "#睡眠#" + word(st) + "，#心脏#" + word(heart.get("status").getAsInt()) + "，#呼吸#" + word(breath.get("status").getAsInt())
            + (snoreSt > 0 ? "，#打鼾#" + new String[]{"", "轻度", "中度", "重度"}[snoreSt] : "") + "。";
    }

    static JsonObject snoreObj(int total, int st, String data) {
        JsonObject s = new JsonObject();
        s.addProperty("total", total);
        s.addProperty("status", st);
        s.addProperty("data_value", data);
        return s;
    }

    static JsonObject pressure(int avg, int hiV, int lo, String data) {
        JsonObject p = new JsonObject();
        p.addProperty("average", avg);
        p.addProperty("highest", hiV);
        p.addProperty("lowest", lo);
        p.addProperty("data_value", data);
        return p;
    }

    static JsonObject stats(int out, int heart, int breath) {
        JsonObject s = new JsonObject();
        s.addProperty("outBedWarnTimes", out);
        s.addProperty("heartWarnTimes", heart);
        s.addProperty("breathWarnTimes", breath);
        return s;
    }

    static String bpAdvice(int s, int d) {
        return s >= 140 || d >= 90 ? "血压偏高，建议低盐饮食并规律监测，必要时就医" : s < 90 || d < 60 ? "血压偏低，注意起床动作放缓" : "血压正常，请继续保持";
    }

    // ---- helpers ----

    private JsonObject warn(String level, int minute, String what) {
        String hm = bed.plusMinutes(minute).toLocalTime().toString().substring(0, 5);
        JsonObject w = new JsonObject();
        w.addProperty("warning_level", level);
        w.addProperty("content", hm + " " + what);
        w.addProperty("abnormal_time", hm);
        return w;
    }

    /** Runs of 3+ minutes outside [lo, hi] (0 = no reading) become warnings; returns their count. */
    private int alerts(int[] v, int lo, int hi, String what, String level) {
        int count = 0;
        for (int i = 0; i < n; ) {
            int j = i;
            while (j < n && v[j] > 0 && (v[j] < lo || v[j] > hi)) j++;
            if (j - i >= 3) { warnings.add(warn(level, i, what + v[i] + "次/分钟")); count++; }
            i = Math.max(j, i + 1);
        }
        return count;
    }

    private int[] curve(int[] p, Random rnd, int wobble) {
        int[] v = new int[n];
        for (int i = 0; i < n; i++) {
            double x = p.length == 1 || n == 1 ? 0 : i * (p.length - 1) / (double) (n - 1);
            int a = Math.min((int) x, p.length - 1), b = Math.min(a + 1, p.length - 1);
            v[i] = (int) Math.round(p[a] + (p[b] - p[a]) * (x - a)) + rnd.nextInt(2 * wobble + 1) - wobble;
        }
        return v;
    }

    private static String clock(List<Night> l, boolean start) {
        double m = mean(l, x -> { LocalDateTime t = start ? x.bed : x.out; return (t.getHour() * 60 + t.getMinute() + 720) % 1440; });
        int v = ((int) Math.round(m) + 720) % 1440;
        return String.format("%02d:%02d:00", v / 60, v % 60);
    }

    interface F { double of(Night x); }

    static double sum(List<Night> l, F f) { double s = 0; for (Night x : l) s += f.of(x); return s; }
    static double mean(List<Night> l, F f) { return l.isEmpty() ? 0 : sum(l, f) / l.size(); }
    static int im(List<Night> l, F f) { return (int) Math.round(mean(l, f)); }
    static double max(List<Night> l, F f) { double m = -1e9; for (Night x : l) m = Math.max(m, f.of(x)); return l.isEmpty() ? 0 : m; }
    static int range(int v, int lo, int hi) { return v < lo ? -1 : v > hi ? 1 : 0; }
    static int grade(int abnormal) { return abnormal == 0 ? 2 : abnormal == 1 ? 1 : abnormal == 2 ? 0 : -1; }
    static int sleepStatus(int q) { return q >= 85 ? 2 : q >= 75 ? 1 : q >= 60 ? 0 : -1; }
    static int snoreStatus(int total, int minutes) { double h = total / Math.max(1, minutes / 60.0); return h < 20 ? 0 : h < 60 ? 1 : h < 120 ? 2 : 3; }
    static int bpLevel(double v, int high, int low) { return v >= high ? 1 : v < low ? 2 : 0; }
    static String word(int st) { return WORD[Math.max(-1, Math.min(2, st)) + 1]; }
    static int abs(int v) { return Math.abs(v); }
    static int clamp(int v) { return Math.max(0, Math.min(100, v)); }
    static double round(double v, int places) { double f = Math.pow(10, places); return Math.round(v * f) / f; }
    static String arr(int[] a) { return Arrays.toString(a).replace(" ", ""); }
    static int[] ints(JsonArray a) { int[] r = new int[a.size()]; for (int i = 0; i < r.length; i++) r[i] = a.get(i).getAsInt(); return r; }
    static int avg(int[] a) { long s = 0; int c = 0; for (int v : a) if (v > 0) { s += v; c++; } return c == 0 ? 0 : Math.round((float) s / c); }
    static int max(int[] a) { int m = 0; for (int v : a) m = Math.max(m, v); return m; }
    static int min(int[] a) { int m = Integer.MAX_VALUE; for (int v : a) if (v > 0) m = Math.min(m, v); return m == Integer.MAX_VALUE ? 0 : m; }
    static double sd(int[] a) {
        double s = 0, q = 0; int c = 0;
        for (int v : a) if (v > 0) { s += v; q += (double) v * v; c++; }
        return c == 0 ? 0 : round(Math.sqrt(Math.max(0, q / c - (s / c) * (s / c))), 1);
    }
}
