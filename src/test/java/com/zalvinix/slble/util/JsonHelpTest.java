/*
 * Parses a canned daily-report response through JsonHelp into BaseRespose<ReportDay>, checks its
 * nested fields, then sorts strings into good and bad JSON.
 */
package com.zalvinix.slble.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.model.report.ReportDay;

import org.junit.Test;

public class JsonHelpTest {

    @Test
    public void readsADailyReportInItsEnvelope() {
        String json = "{\"success\":true,\"code\":200,\"msg\":\"ok\",\"data\":{\"date\":\"2026-12-16\","
                + "\"bed_time\":\"2026-12-15 23:10:00\",\"status\":1,\"sleep_quality\":82.5,"
                + "\"heart\":{\"average\":64,\"data_value\":\"[60,72,200,255]\"},"
                + "\"warning_info_list\":[{\"warning_level\":\"1\",\"content\":\"02:14 heart\",\"abnormal_time\":\"02:14\"}]}}";
        // The anonymous TypeToken subclass carries the generic type BaseRespose<ReportDay> to the
        // parser, which a plain class literal cannot.
        BaseRespose<ReportDay> answer = JsonHelp.json2Bean(json, new TypeToken<BaseRespose<ReportDay>>() {
        }.getType());
        assertTrue(answer.isSuccess());
        assertEquals("2026-12-16", answer.getData().date);
        assertEquals(64, answer.data.heart.average);
        // data_value is a string in the payload, so it stays the literal text of the array rather
        // than numbers.
        assertEquals("[60,72,200,255]", answer.data.heart.data_value);
        assertEquals("02:14", answer.data.warning_info_list.get(0).abnormal_time);
        // Serialising data and reading it back as a bare ReportDay must keep the date.
        assertEquals(answer.data.date, JsonHelp.json2Bean(JsonHelp.toJson(answer.data), ReportDay.class).date);
    }

    @Test
    public void onlyObjectsAndArraysAreGoodJson() {
        assertTrue(JsonHelp.isGoodJson("{\"a\":1}"));
        assertTrue(JsonHelp.isGoodJson("[]"));
        // Only an object or an array counts as good: null, the text null and a bare number are all
        // refused.
        assertFalse(JsonHelp.isGoodJson(null));
        assertFalse(JsonHelp.isGoodJson("null"));
        assertFalse(JsonHelp.isGoodJson("12"));
        assertTrue(JsonHelp.isBadJson("{\"a\":"));
    }
}
