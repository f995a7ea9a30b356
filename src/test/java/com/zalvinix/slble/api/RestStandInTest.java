/*
 * Logs in, refreshes a token, adds and lists an alarm, fetches a daily report and keeps a
 * favourite track by calling the app's Api and MusicApi singletons against a stub server started
 * once for the class. The @BeforeClass step writes the stub's address into the api.host system
 * property before any test runs. Each test then blocks on the first emission of the returned
 * observable. The tests rely on the stub's seeded data: user 1 with one phone and password, a
 * report for yesterday but none four days back, and music user 1000001.
 */
package com.zalvinix.slble.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.one.music.bean.AddMusicRequest;
import com.zalvinix.slble.activity.one.music.bean.RecommendMusic;
import com.zalvinix.slble.common.RSAUtil;
import com.zalvinix.slble.model.AlarmInfo;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.http.request.LoginRequest;
import com.zalvinix.slble.model.report.ReportDay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;
import org.junit.BeforeClass;
import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.StubServer;

/**
 * The endpoints later jobs rest on, through the app's own Api and MusicApi against the REST stand-in started
 * in-process, its own for this class.
 */
@RunWith(RobolectricTestRunner.class)
public class RestStandInTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The port the started stub reports goes into the address; this runs once, before any test
        // builds a request.
        System.setProperty("api.host", "http://127.0.0.1:" + StubServer.start(0).port());
    }

    private static ApiService api() {
        return Api.getInstance();
    }

    private static MusicApiService music() {
        return MusicApi.getInstance("");
    }

    /**
     * Builds the login body the tests need: the password goes through RSAUtil.encrypt2,
     * encrypt_flag marks it as encrypted, and app_id is fixed at 4.
     */
    private static LoginRequest login(String phone, String password) {
        LoginRequest r = new LoginRequest();
        r.phone = phone;
        r.password = RSAUtil.encrypt2(password);
        r.encrypt_flag = true;
        r.app_id = 4;
        return r;
    }

    @Test
    public void loginWithPasswordGivesUserAndToken() {
        BaseRespose<UserInfo> r = api().loginByPassword(login("13800138000", "123456")).blockingFirst();
        assertTrue(r.msg, r.isSuccess());
        assertEquals(1, r.data.id);
        assertEquals("KSPSBED0001", r.data.device_id);
        assertFalse(r.data.token.isEmpty());
        Map<String, Object> body = new HashMap<>();
        body.put("token", r.data.token);
        // The same token body is sent twice. The first refresh must succeed and the second must
        // fail, so the stub treats a refreshed token as spent, and these two calls must stay in
        // this order.
        assertTrue(api().freshToken(body).blockingFirst().isSuccess());
        assertFalse("a refreshed token is used up", api().freshToken(body).blockingFirst().isSuccess());
    }

    @Test
    public void wrongPasswordAndNoPasswordAreRefused() {
        BaseRespose<UserInfo> wrong = api().loginByPassword(login("13800138000", "654321")).blockingFirst();
        assertFalse(wrong.isSuccess());
        assertNull(wrong.data);
        // This phone differs from the known one by a single digit; the refusal for an unknown user
        // must carry code 20009, not just a failure.
        BaseRespose<UserInfo> none = api().loginByPassword(login("13800138001", "123456")).blockingFirst();
        assertFalse(none.isSuccess());
        assertEquals(20009, none.code);
    }

    @Test
    public void addedAlarmIsListed() {
        Map<String, Object> alarm = new HashMap<>();
        alarm.put("user_id", 1);
        alarm.put("type", 1);
        alarm.put("cron", "0 45 6 ? * 2,4");
        alarm.put("param", "mode=read");
        assertTrue(api().addAlarm(alarm).blockingFirst().isSuccess());
        ArrayList<AlarmInfo> list = api().getAlarmList(1).blockingFirst().data;
        AlarmInfo found = null;
        // The list may hold other alarms too, so the new one is found by its cron string; a later
        // match overwrites found, so the last one wins.
        for (AlarmInfo a : list) if ("0 45 6 ? * 2,4".equals(a.cron)) found = a;
        assertNotNull(found);
        assertEquals("mode=read", found.param);
        // Hour and minute come from the cron fields "0 45 6": second 0, minute 45, hour 6.
        assertEquals(6, found.hour);
        assertEquals(45, found.minute);
        assertEquals(1, found.status);
    }

    @Test
    public void dailyReportForADateWithAndWithoutData() {
        String yesterday = LocalDate.now().minusDays(1).toString();
        BaseRespose<ReportDay> r = api().getReportDay(1, yesterday, "V3").blockingFirst();
        assertTrue(r.msg, r.isSuccess());
        assertEquals(yesterday, r.data.date);
        assertTrue(r.data.bed_time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // heart.data_value is itself a JSON array in a string, parsed here into bytes; it must
        // hold more than 300 samples.
        byte[] heart = new Gson().fromJson(r.data.heart.data_value, new TypeToken<byte[]>() { }.getType());
        assertTrue(heart.length > 300);
        assertTrue(r.data.sleep_detail.total_sleep_time > 0);
        assertNotNull(r.data.warning_info_list);

        // Four days back is a date the stub holds no night for, so the call fails and data is
        // null.
        String noNight = LocalDate.now().minusDays(4).toString();
        BaseRespose<ReportDay> none = api().getReportDay(1, noNight, "V3").blockingFirst();
        assertFalse(none.isSuccess());
        assertNull(none.data);
    }

    @Test
    public void favouriteMusicIsKept() {
        // After user 1000001 adds music 22, that track must come back in the favourites flagged
        // is_favorite 1 with type 201.
        assertTrue(music().addUserFavoriteMusic(new AddMusicRequest(1000001, 22)).blockingFirst().isSuccess());
        ArrayList<RecommendMusic> fav = music().getUserFavoriteMusicList(1000001).blockingFirst().data;
        boolean found = false;
        for (RecommendMusic m : fav) found |= m.music_id == 22 && m.is_favorite == 1 && "201".equals(m.music_type);
        assertTrue(found);
        // Asking for four comma-separated types must give exactly 8 recommendations.
        assertEquals(8, music().getRecommendMusic(1000001, "101,102,103,104").blockingFirst().data.music_recommendation_list.size());
    }
}
