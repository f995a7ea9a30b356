/*
 * Keeps the app's per-user settings and session data in one private SharedPreferences file, with
 * in-memory copies held by a lazily created singleton. Each setter updates its field and writes
 * the value synchronously with commit(), and objects and lists are serialized to JSON through
 * JsonHelp. Object and list getters load from storage only while their field is null or empty,
 * then serve the cached copy. The boolean getters and the lastAccount, readedReport and memoryName
 * getters reread storage on every call. clean() drops the session-related keys and fields but
 * leaves others, such as alarms, saved networks, bed types and the elder-mode flag, in place.
 */
package com.zalvinix.slble.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zalvinix.slble.App;
import com.zalvinix.slble.model.AlarmInfo;
import com.zalvinix.slble.model.AppVersionInfo;
import com.zalvinix.slble.model.BedInfo;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.bed.BedTypeInfo;
import com.zalvinix.slble.model.bed.SelectInfo;
import com.zalvinix.slble.model.care.CareReportDates;
import com.zalvinix.slble.model.gb.SnoreAnti;
import com.zalvinix.slble.model.report.ReportDay;
import com.zalvinix.slble.util.JsonHelp;

import java.util.ArrayList;

public class UserDataCache {

    /**
     * Preference keys. The string values, not the field names, are what gets stored, so
     * selectinfokey writes under "selectin2fokey". Changing any value here leaves previously saved
     * data unreachable.
     */
    private static final String userkey = "userkey", tokenkey = "token", isfeedbackkey = "isfeedbackkey", bedinfokey = "bedinfokey"
            , selectinfokey = "selectin2fokey", readedreportkey = "readedreportkey"
            , appVersionInfoKey = "appVersionInfoKey", wifisKey = "wifisKey", alarmListkey = "alarmListkey"
            , bleDeviceNameKey = "bleDeviceNameKey", lastAccountKey = "lastAccountKey"
            , camerarejectkey = "camerarejectkey", fileRejectKey = "fileRejectKey"
            , lastOpenTimeKey = "lastOpenTimeKey", permissionLocationKey = "permissionLocationKey"
            , careReportDatesKey = "careReportDatesKey"
            , freshTokenDateKey = "freshTokenDateKey"
            , reportDayKey = "reportDayKey"
            , snoreAntiKey = "snoreAntiKey"
            , snoreTipKey = "snoreTipKey"
            , memoryNameKey = "memoryNameKey"
            , elderModeKey = "elderModeKey"
            , bedTypesKey = "bedTypesKey";
    /**
     * Opened on first use by getsp(); every read and write goes through that method rather than
     * reading this field directly.
     */
    private SharedPreferences sp;
    private UserInfo user;
    private SelectInfo selectInfo;
    /**
     * Memory copies of stored strings. token, bleDeviceName and freshTokenDate act as caches that
     * are refilled when empty, while readedReport and lastAccount are overwritten from storage on
     * each get.
     */
    private String token, readedReport, bleDeviceName, lastAccount, freshTokenDate;
    private BedInfo bedinfo;
    private CareReportDates careReportDates;
    private ReportDay reportDay;
    private ArrayList<BedTypeInfo> bedTypes;
    private SnoreAnti snoreAnti;
    /**
     * Mirrors of boolean preferences. Their getters always reread storage, so these fields only
     * hold the last value seen.
     */
    private boolean isFeedBack, cameraReject, fileReject, permissionLocation, snoreTip,elderMode;
    private AppVersionInfo appVersionInfo;
    /**
     * These lists start empty rather than null, and an empty list also makes getWifis and
     * getAlarms fall through to storage.
     */
    private ArrayList<String> wifis = new ArrayList<>();
    private ArrayList<AlarmInfo> alarmList = new ArrayList<>();
    private static UserDataCache instance;
    /// 记忆位置自定义名称
    private String memoryName = "";

    /**
     * Creates the single instance on the first call. The second null check inside the lock stops
     * two threads that both passed the first check from each building an instance.
     */
    public static UserDataCache getInstance() {
        if (instance == null) {
            synchronized (UserDataCache.class) {
                if (instance == null) {
                    instance = new UserDataCache();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the private preferences file named "old_person" through the application context, once,
     * on the first call.
     */
    private SharedPreferences getsp() {
        if (sp == null) {
            sp = App.getApp().getSharedPreferences("old_person", Context.MODE_PRIVATE);
        }
        return sp;
    }

    public void saveToken(String token) {
        this.token = token;
        // commit() writes synchronously on the calling thread, and its success result is ignored.
        getsp().edit().putString(tokenkey, token).commit();
    }

    public String getToken() {
        // An empty string counts as missing, so after saving "" every call goes back to storage.
        if (TextUtils.isEmpty(token)) {
            token = getTokenBysp();
        }
        return token;
    }

    public String getTokenBysp() {
        return getsp().getString(tokenkey, "");
    }

    public void setUser(UserInfo user) {
        this.user = user;
        getsp().edit().putString(userkey, JsonHelp.toJson(user)).commit();
    }

    public UserInfo getUser() {
        // Only a null field triggers a reload. Once the user is loaded, later changes made
        // directly to storage are not seen here.
        if (user == null) {
            user = getUserBysp();
        }
        return user;
    }

    public UserInfo getUserBysp() {
        return JsonHelp.json2Bean(getsp().getString(userkey, ""), UserInfo.class);
    }

    public void setBed(BedInfo bedInfo) {
        this.bedinfo = bedInfo;
        getsp().edit().putString(bedinfokey, JsonHelp.toJson(bedInfo)).commit();
    }

    public BedInfo getBed() {
        if (bedinfo == null) {
            bedinfo = getBedBysp();
        }
        return bedinfo;
    }

    public BedInfo getBedBysp() {
        // Defaults to "{}" when nothing is stored, so JsonHelp is handed an empty JSON object
        // instead of the empty string that getUserBysp passes.
        return JsonHelp.json2Bean(getsp().getString(bedinfokey, "{}").toString(), BedInfo.class);
    }

    public void setAppVersionInfo(AppVersionInfo appVersionInfo) {
        this.appVersionInfo = appVersionInfo;
        getsp().edit().putString(appVersionInfoKey, JsonHelp.toJson(appVersionInfo)).commit();
    }

    public AppVersionInfo getAppVersionInfo() {
        if (appVersionInfo == null) {
            appVersionInfo = getAppVersionInfoBysp();
        }
        return appVersionInfo;
    }

    public AppVersionInfo getAppVersionInfoBysp() {
        return JsonHelp.json2Bean(getsp().getString(appVersionInfoKey, "{}").toString(), AppVersionInfo.class);
    }

    public void setSelectInfo(SelectInfo selectInfo) {
        this.selectInfo = selectInfo;
        getsp().edit().putString(selectinfokey, JsonHelp.toJson(selectInfo)).commit();
    }

    public SelectInfo getSelectInfo() {
        if (selectInfo == null) {
            selectInfo = getSelectInfoBysp();
        }
        return selectInfo;
    }

    public SelectInfo getSelectInfoBysp() {
        // Returns null when no selection has been stored. The value is read once for this check
        // and again for parsing.
        if (TextUtils.isEmpty(getsp().getString(selectinfokey, null))) {
            return null;
        }
        return JsonHelp.json2Bean(getsp().getString(selectinfokey, null).toString(), SelectInfo.class);
    }

    public void setFeedBack(boolean isFeedBack) {
        this.isFeedBack = isFeedBack;
        getsp().edit().putBoolean(isfeedbackkey, isFeedBack).commit();
    }

    public boolean isFeedBack() {
        isFeedBack = getIsFeedBackBysp();
        return isFeedBack;
    }

    private boolean getIsFeedBackBysp() {
        // Defaults to true when never set, unlike the other flags here, which default to false.
        return getsp().getBoolean(isfeedbackkey, true);
    }

    public void setElderMode(boolean elderMode) {
        this.elderMode = elderMode;
        getsp().edit().putBoolean(elderModeKey, elderMode).commit();
    }

    public boolean isElderMode() {
        elderMode = getElderModeBysp();
        return elderMode;
    }

    private boolean getElderModeBysp() {
        return getsp().getBoolean(elderModeKey, false);
    }

    public void setCameraReject(boolean cameraReject) {
        this.cameraReject = cameraReject;
        getsp().edit().putBoolean(camerarejectkey, cameraReject).commit();
    }

    public boolean getCameraReject() {
        cameraReject = getCameraRejectBysp();
        return cameraReject;
    }

    public boolean getCameraRejectBysp() {
        return getsp().getBoolean(camerarejectkey, false);
    }

    public void setFileReject(boolean fileReject) {
        this.fileReject = fileReject;
        getsp().edit().putBoolean(fileRejectKey, fileReject).commit();
    }

    public boolean getFileReject() {
        fileReject = getFileRejectBysp();
        return fileReject;
    }

    public boolean getFileRejectBysp() {
        return getsp().getBoolean(fileRejectKey, false);
    }

    public void setBleDeviceName(String bleDeviceName) {
        this.bleDeviceName = bleDeviceName;
        getsp().edit().putString(bleDeviceNameKey, bleDeviceName).commit();
    }

    public String getBleDeviceName() {
        if (TextUtils.isEmpty(bleDeviceName)) {
            bleDeviceName = getBleDeviceNameBysp();
        }
        return bleDeviceName;
    }

    public String getBleDeviceNameBysp() {
        return getsp().getString(bleDeviceNameKey, "");
    }

    public boolean getPermissionLocation() {
        permissionLocation = getPermissionLocationBysp();
        return permissionLocation;
    }

    public boolean getPermissionLocationBysp() {
        return getsp().getBoolean(permissionLocationKey, false);
    }

    public void setPermissionLocation(boolean permissionLocation) {
        this.permissionLocation = permissionLocation;
        getsp().edit().putBoolean(permissionLocationKey, permissionLocation).commit();
    }

    /**
     * Always reread from storage. The value survives clean() because its key is not removed there.
     */
    public String getLastAccount() {
        lastAccount = getLastAccountBysp();
        return lastAccount;
    }

    public String getLastAccountBysp() {
        return getsp().getString(lastAccountKey, "");
    }

    public void setLastAccount(String lastAccount) {
        this.lastAccount = lastAccount;
        getsp().edit().putString(lastAccountKey, lastAccount).commit();
    }

    public ArrayList<String> getWifis() {
        // Also reloads when the cached list is empty, so a list emptied in memory is replaced by
        // whatever storage holds.
        if (this.wifis == null || this.wifis.size() < 1) {
            this.wifis = getWifisBysp();
        }
        return this.wifis;
    }

    public ArrayList<String> getWifisBysp() {
        // When nothing is stored, the default is the JSON of an empty list, so the parser always
        // receives list JSON.
        return JsonHelp.json2Bean(getsp().getString(wifisKey, JsonHelp.toJson(new ArrayList<String>())).toString(), new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    /**
     * Each entry is the network name and password joined with no separator, and the first entry
     * beginning with the given name is replaced. For example, with ["Homeabc"], addWifis("Home",
     * "xyz") removes "Homeabc" and the list becomes ["Homexyz"].
     */
    public void addWifis(String wifi, String pwd) {
        // getWifis assigns the wifis field, so the removal below acts on the very list being
        // iterated.
        for (String str : getWifis()) {
            try {
                if (str.startsWith(wifi)) {
                    wifis.remove(str);
                    // Leaving the loop right after remove() keeps the for-each from stepping
                    // through the modified list, which would throw
                    // ConcurrentModificationException.
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The combined string is appended at the end, and the whole list is saved as JSON.
        wifis.add(wifi + pwd);
        getsp().edit().putString(wifisKey, JsonHelp.toJson(wifis)).commit();
    }

    public void removeWifis() {
        // Clears the in-memory list directly. If getWifis was never called, this is the initial
        // empty list, and storage is still overwritten with an empty one.
        wifis.clear();
        getsp().edit().putString(wifisKey, JsonHelp.toJson(wifis)).commit();
    }

    public ArrayList<AlarmInfo> getAlarms() {
        if (alarmList == null || alarmList.size() < 1) {
            alarmList = getAlarmsBysp();
        }
        return alarmList;
    }

    public ArrayList<AlarmInfo> getAlarmsBysp() {
        return JsonHelp.json2Bean(getsp().getString(alarmListkey, JsonHelp.toJson(new ArrayList<AlarmInfo>())), new TypeToken<ArrayList<AlarmInfo>>() {
        }.getType());
    }

    public void setAlarms(ArrayList<AlarmInfo> list) {
        // Keeps a reference to the caller's list, so later edits to that list change the cache but
        // are not saved until setAlarms runs again.
        alarmList = list;
        getsp().edit().putString(alarmListkey, JsonHelp.toJson(list)).commit();
    }

    public String getReadedReport() {
        readedReport = getReadedReportBySp();
        return readedReport;
    }

    /**
     * Builds a comma-separated list of read report entries starting from the stored text. An empty
     * store takes the value as it is. Otherwise the value is appended only when the stored text is
     * at least 10 characters and does not already contain it. For example, "aaaaaaaaaa" plus
     * "bbbbbbbbbb" becomes "aaaaaaaaaa,bbbbbbbbbb", while a stored value shorter than 10
     * characters causes the new one to be dropped.
     */
    public void setReadedReport(String readedReport) {
        this.readedReport = getReadedReportBySp();
        if (TextUtils.isEmpty(this.readedReport)) {
            this.readedReport = readedReport;
        } else {
            if (this.readedReport.length() >= 10) {
                if (!this.readedReport.contains(readedReport)) {
                    this.readedReport = this.readedReport + "," + readedReport;
                }
            }
        }
        // The result is written back even when nothing changed.
        getsp().edit().putString(readedreportkey, this.readedReport).commit();
    }

    public void removeReadedReport(String report) {
        readedReport = getReadedReportBySp();
        if (!TextUtils.isEmpty(readedReport)) {
            // Tries the comma-prefixed form first so that a later entry is removed together with
            // its separator: removing "bbbbbbbbbb" from "aaaaaaaaaa,bbbbbbbbbb" gives
            // "aaaaaaaaaa".
            if (readedReport.length() >= 11 && readedReport.contains("," + report)) {
                readedReport = readedReport.replace("," + report, "");
            } else if (readedReport.length() >= 10 && readedReport.contains(report)) {
                readedReport = readedReport.replace(report, "");
            }
        }
        getsp().edit().putString(readedreportkey, readedReport).commit();
    }

    private String getReadedReportBySp() {
        return getsp().getString(readedreportkey, "");
    }

    /**
     * 看护已读日报
     */
    public CareReportDates getCareReportDates(int bindId) {
        // The stored record is returned only when it has a positive id equal to bindId. Otherwise
        // the key is deleted and a new record for bindId is returned without being saved.
        careReportDates = getCareReportDatesBySp();
        if (careReportDates != null
                && careReportDates.id > 0
                && bindId == careReportDates.id) {
            return careReportDates;
        }
        getsp().edit().remove(careReportDatesKey).commit();
        return new CareReportDates(bindId);
    }

    public void addCareReportDates(int bindId, String date) {
        careReportDates = getCareReportDatesBySp();
        // Depends on the "{}" default producing a non-null record. A record belonging to another
        // binding is discarded, and its dates are lost once this one is saved.
        if (bindId != careReportDates.id) {
            careReportDates = new CareReportDates(bindId);
        }
        if (TextUtils.isEmpty(careReportDates.dates)) {
            careReportDates.dates = date;
        } else {
            //目前Date是10，后面超过1000年再来修改。
            if (careReportDates.dates.length() >= 10) {
                // Uses the same append rule as setReadedReport: the date is added only when the
                // existing dates are at least 10 characters long and do not already contain it.
                if (!careReportDates.dates.contains(date))
                    careReportDates.dates = careReportDates.dates + "," + date;
            }
        }
        getsp().edit().putString(careReportDatesKey, JsonHelp.toJson(careReportDates)).commit();
    }

    private CareReportDates getCareReportDatesBySp() {
        return JsonHelp.json2Bean(getsp().getString(careReportDatesKey, "{}").toString(), CareReportDates.class);
    }

    public void saveFreshTokenDate(String date) {
        freshTokenDate = date;
        getsp().edit().putString(freshTokenDateKey, freshTokenDate).commit();
    }

    public String getFreshTokenDate() {
        if (TextUtils.isEmpty(freshTokenDate)) {
            freshTokenDate = getFreshTokenDateBysp();
        }
        return freshTokenDate;
    }

    public String getFreshTokenDateBysp() {
        return getsp().getString(freshTokenDateKey, "");
    }

    public boolean isLogin() {
        // Login state is only whether a user can be obtained from memory or storage; the token is
        // not checked.
        return getUser() != null;
    }

    /**
     * 睡眠日报
     *
     * @param reportDay
     */
    public void setReportDay(ReportDay reportDay) {
        this.reportDay = reportDay;
        // A null report deletes the key, so getReportDayBysp then returns null instead of parsing
        // stale data.
        if (reportDay == null) {
            getsp().edit().remove(reportDayKey).commit();
        } else {
            getsp().edit().putString(reportDayKey, JsonHelp.toJson(reportDay)).commit();
        }
    }

    public ReportDay getReportDay() {
        if (reportDay == null) {
            reportDay = getReportDayBysp();
        }
        return reportDay;
    }

    public ReportDay getReportDayBysp() {
        String data = getsp().getString(reportDayKey, null);
        // Missing or empty data yields null rather than an object built from empty JSON.
        if (!TextUtils.isEmpty(data))
            return JsonHelp.json2Bean(data, ReportDay.class);
        return null;
    }

    /**
     * 防鼾
     *
     * @param info
     */
    public void setSnoreAnti(SnoreAnti info) {
        snoreAnti = info;
        getsp().edit().putString(snoreAntiKey, JsonHelp.toJson(snoreAnti)).commit();
    }

    public SnoreAnti getSnoreAnti() {
        if (snoreAnti == null) {
            snoreAnti = getSnoreAntiBysp();
        }
        return snoreAnti;
    }

    public SnoreAnti getSnoreAntiBysp() {
        String data = getsp().getString(snoreAntiKey, null);
        if (!TextUtils.isEmpty(data))
            return JsonHelp.json2Bean(data, SnoreAnti.class);
        return null;
    }

    /**
     * 防鼾提示
     *
     * @param isActivated
     */
    public void setSnoreTip(boolean isActivated) {
        snoreTip = isActivated;
        getsp().edit().putBoolean(snoreTipKey, snoreTip).commit();
    }

    public boolean getSnoreTip() {
        snoreTip = getSnoreTipBySp();
        return snoreTip;
    }

    public boolean getSnoreTipBySp() {
        return getsp().getBoolean(snoreTipKey, false);
    }

    public void setMemoryName(String name) {
        // A null or empty name is replaced by a fixed default, the same one getMemoryNameBySp
        // returns when nothing is stored.
        if (!TextUtils.isEmpty(name)) {
            memoryName = name;
        } else {
            memoryName = "\u8bb0\u5fc6\u4f4d\u7f6e";
        }
        getsp().edit().putString(memoryNameKey, memoryName).commit();
    }

    public String getMemoryName() {
        memoryName = getMemoryNameBySp();
        return memoryName;
    }

    public String getMemoryNameBySp() {
        return getsp().getString(memoryNameKey, "\u8bb0\u5fc6\u4f4d\u7f6e");
    }

    public void clean() {
        // Removes the login-bound keys in one batch. The feedback, elder-mode, camera-reject and
        // file-reject flags, app version, saved networks, alarms, last account, memory name and
        // bed types are kept. lastOpenTimeKey is removed here although no method in this class
        // writes it.
        getsp().edit().remove(userkey).remove(tokenkey)
                .remove(bedinfokey).remove(reportDayKey)
                .remove(selectinfokey).remove(bleDeviceNameKey)
                .remove(readedreportkey).remove(careReportDatesKey)
                .remove(lastOpenTimeKey).remove(permissionLocationKey)
                .remove(freshTokenDateKey)
                .remove(snoreAntiKey)
                .remove(snoreTipKey)
                .commit();
        // Fields are reset so that the cached getters reload from the emptied storage.
        // appVersionInfo, wifis, alarmList, bedTypes and memoryName keep their in-memory values.
        permissionLocation = false;
        bleDeviceName = "";
        token = null;
        freshTokenDate = null;
        user = null;
        readedReport = "";
        careReportDates = null;
        bedinfo = null;
        selectInfo = null;
        reportDay = null;
        snoreAnti = null;
        snoreTip = false;
    }

    public void setBindTypes(ArrayList<BedTypeInfo> bedTypes) {
        this.bedTypes = bedTypes;
        getsp().edit().putString(bedTypesKey, JsonHelp.toJson(bedTypes)).commit();
    }

    public ArrayList<BedTypeInfo> getBindTypes() {
        if (bedTypes == null || bedTypes.size() < 1) {
            bedTypes = getBindTypesBysp();
        }
        return bedTypes;
    }

    /**
     * Uses the same reload rule as getBindTypes, but returns 0 when parsing produced null.
     */
    public int getBindTypesSize() {
        if (bedTypes == null || bedTypes.size() < 1) {
            bedTypes = getBindTypesBysp();
        }
        return bedTypes != null ? bedTypes.size() : 0;
    }

    private ArrayList<BedTypeInfo> getBindTypesBysp() {
        // Defaults to empty-list JSON, like the other list loaders.
        return JsonHelp.json2Bean(getsp().getString(bedTypesKey, JsonHelp.toJson(new ArrayList<BedTypeInfo>())).toString(), new TypeToken<ArrayList<BedTypeInfo>>() {
        }.getType());
    }
}
