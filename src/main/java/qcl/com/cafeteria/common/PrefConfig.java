/*
 * Persists the app's settings, mostly through static helpers over the private "preconfig"
 * preferences file. Per-instance cached values (server address, user info, sync times, server
 * clock offset) live in an encrypted SecurePreferences store of the same name. Most writes are
 * queued on one shared single-thread executor, so they commit in call order, but a read just after
 * a save can still see the old value; the instance caches hide this for the fields they hold. A
 * static phone-to-password map is loaded once at class load, moved into the encrypted store if
 * found in the plain file, and rewritten whole on each change. getServerAddress caches the base
 * URL on its first call, so a flavor set after that does not change an already cached address.
 */
package qcl.com.cafeteria.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.inject.Singleton;
import com.securepreferences.SecurePreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.api.data.ApiAllergen;
import qcl.com.cafeteria.api.data.ApiHallsPayInfo;
import qcl.com.cafeteria.api.data.ApiUserInfo;
import qcl.com.cafeteria.api.data.CurrencyDetail;
import qcl.com.cafeteria.common.util.Constant;
import qcl.com.cafeteria.common.util.FileUtils;
import qcl.com.cafeteria.common.util.LanguageUtil;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.common.util.StringUtil;

/**
 * Marked as a Guice singleton so injected users share one instance and its caches; the static
 * members are shared either way.
 */
@Singleton
public class PrefConfig {
    /**
     * Sentinel for "not loaded yet" in the cached longs, and the default for missing int and long
     * entries; a stored value of -1 therefore gets re-read on every call.
     */
    public static final int VALUE_NOT_SET = -1;
    /**
     * When true, getPassword, getDefaultPhone, isAutoLogin and isFirstStarted return fixed answers
     * instead of stored ones.
     */
    public static boolean TESTIN_VERSION = false;
    public static String CLIENT_TYPE = "employee-a";
    /**
     * Current default endpoint, replaced by the switchTo methods and used by getServerAddress when
     * no address has been saved.
     */
    private static String baseUrl = "http://api.canteen.example/";
    private ApiUserInfo userInfo;
    /**
     * Offset of server time minus device time in milliseconds, read lazily from the encrypted
     * store.
     */
    private long serverTimeDelta = VALUE_NOT_SET;
    private long dishRepoSyncTime = VALUE_NOT_SET;
    private long hallsSyncTime = VALUE_NOT_SET;
    private String serverAddress = null;
    private static Gson gson = new Gson();
    private Context context;
    /**
     * Every asynchronous commit in this class runs here, one at a time and in submission order.
     */
    public static Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Returned by getBalanceCurrencyDetail and getPriceCurrencyDetail when nothing is stored;
     * callers get this same object, so changes made to it are seen by all later callers.
     */
    private static CurrencyDetail defaultCurrency;
    private static PhonePasswords phoneMap;
    static {
        // Runs when the class loads, so CafeteriaApplication.getInstance() must already be usable
        // the first time PrefConfig is touched.
        loadPhoneMap();
        defaultCurrency=new CurrencyDetail();
        // Defaults are 2 digits and a ratio of 100, with every text field empty.
        defaultCurrency.digit=2;
        defaultCurrency.ratio=100;
        defaultCurrency.useCase="";
        defaultCurrency.symbol="";
        defaultCurrency.showUnit="";
        defaultCurrency.currency="";
    }
    /**
     * Null, empty or unknown flavors leave the current settings as they are; "UITest" also wipes
     * stored preferences.
     */
    public static void setFlavor(String flavor) {
        if (!StringUtil.isEmpty(flavor)) {
            switch (flavor) {
                case "qcl":
                    switchToQcl();
                    break;
                case "yswy":
                    switchToYswy();
                    break;
                case "tstIn":
                    switchToTestIn();
                    break;
                case "UITest":
                    switchToUITest();
                    clearConfig();
                    break;
            }
        }
    }

    public PrefConfig() {
        // Reading user info here means getUserId and getCompanyId have a non-null userInfo even if
        // getUserInfo was never called.
        context = CafeteriaApplication.getInstance();
        loadUserInfo();
    }

    /**
     * Sets only the test flag and URL, so CLIENT_TYPE and Constant.TYPE_ANDROID keep whatever the
     * previous flavor left.
     */
    public static void switchToTestIn() {
        TESTIN_VERSION = true;
        baseUrl = "http://api-alt.canteen.example/";
    }

    /**
     * Also sets Constant.TYPE_ANDROID, which switchToYswy changes as well, so the last flavor
     * switched to decides its value.
     */
    public static void switchToQcl() {
        TESTIN_VERSION = false;
        CLIENT_TYPE = "employee-a";
        baseUrl = "http://api.canteen.example/";
        Constant.TYPE_ANDROID = 1;
    }

    public static void switchToYswy() {
        TESTIN_VERSION=false;
        CLIENT_TYPE="doctor-a";
        baseUrl="http://api-alt.canteen.example/";
        Constant.TYPE_ANDROID=102;
    }

    public static void switchToUITest() {
        TESTIN_VERSION = false;
        baseUrl = "http://192.168.1.137:80";
    }

    /**
     * Clears the plain file at once on this thread, resets the in-memory phone map to its empty
     * defaults without saving it, then deletes every preferences file in the app's shared_prefs
     * directory.
     */
    public static void clearConfig() {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        clearAllEntries(preferences);
        phoneMap = new PhonePasswords();
        FileUtils.deleteDir(new File("/data/data/" + CafeteriaApplication.getInstance().getPackageName() + "/shared_prefs"));
    }

    private static void clearAllEntries(SharedPreferences preferences) {
        // commit is synchronous, so the clear is done before this returns.
        preferences.edit().clear().commit();
    }

    public static int getHeight() {
        return getIntPreference("androidHeight", VALUE_NOT_SET);
    }

    public static int getWorkStrength() {
        return getIntPreference("WorkStrength", VALUE_NOT_SET);
    }

    /**
     * An unknown phone gives an empty string, not null, through PhonePasswords.getPassword.
     */
    public static String getPassword(@NonNull String phone) {
        String password;
        if (!TESTIN_VERSION) {
            password = phoneMap.getPassword(phone);
        } else {
            password = "<test-password>";
        }
        return password;
    }

    /**
     * Entries are kept per user, e.g. userId 42 reads "allergen_42"; null means nothing was
     * stored, otherwise the JSON is parsed with Gson.
     */
    public static ApiAllergen getAllergen(long userId) {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        String allegen = preferences.getString("allergen_" + userId, "");
        if (allegen.equals("")) {
            return null;
        }
        return gson.fromJson(allegen, ApiAllergen.class);
    }

    public static void saveApiAllergen(long userId, @NonNull ApiAllergen allergen) {
        saveStringAsync("allergen_" + userId, gson.toJson(allergen));
    }
    /**
     * Same per-user pattern as getAllergen: userId 42 reads "HallsPayInfo_42", and null means
     * nothing was stored.
     */
    public static ApiHallsPayInfo getHallsPayInfo(long userId){
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        String payInfo = preferences.getString("HallsPayInfo_" + userId, "");
        if (payInfo.equals("")) {
            return null;
        }
        return gson.fromJson(payInfo, ApiHallsPayInfo.class);
    }
    public static void saveHallsPayInfo(long userId, @NonNull ApiHallsPayInfo payInfo) {
        saveStringAsync("HallsPayInfo_" + userId, gson.toJson(payInfo));
    }

    /**
     * The default phone is left as it is, even when it is the one removed.
     */
    public static void clearPhone(@NonNull String phone){
        phoneMap.passwords.remove(phone);
        savePhoneMap();
    }
    /**
     * Makes this phone the default and replaces any earlier password for it before saving the
     * whole map.
     */
    public static void savePassword(@NonNull String phone, @NonNull String password) {
        phoneMap.phone = phone;
        phoneMap.putPassword(phone, password);
        savePhoneMap();
    }

    /**
     * A new encrypted view over the "preconfig" name is opened on each call; it holds the phone
     * map.
     */
    private static SharedPreferences phoneMapPreferences() {
        return new SecurePreferences(CafeteriaApplication.getInstance(), "<prefs-password>", "preconfig");
    }

    /**
     * The JSON is built on the calling thread, so map changes made after this call do not affect
     * the queued write.
     */
    private static void savePhoneMap() {
        SharedPreferences preferences = phoneMapPreferences();
        String value = gson.toJson(phoneMap);
        executor.execute(() -> putStringEntry(preferences, "PHONE_MAP", value));
    }

    /**
     * Writing the target before removing from the source means an interruption between the two
     * leaves a copy in both places, never in neither.
     */
    private static void movePhoneMap(SharedPreferences target, SharedPreferences source, String value) {
        target.edit().putString("PHONE_MAP", value).commit();
        source.edit().remove("PHONE_MAP").commit();
    }

    public static void setAutoLogin(boolean isAutoLogin) {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        executor.execute(() -> putAutoLoginFlag(preferences, isAutoLogin));
    }

    private static void putAutoLoginFlag(SharedPreferences preferences, boolean isAutoLogin) {
        preferences.edit().putBoolean("isAutoLogin", isAutoLogin).commit();
    }

    public static boolean isAutoLogin() {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        // Test builds always auto-login; otherwise the default is false until setAutoLogin(true)
        // has committed.
        return TESTIN_VERSION || preferences.getBoolean("isAutoLogin", false);
    }

    public static void setNotify(boolean isNotify) {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        executor.execute(() -> putNotifyFlag(preferences, isNotify));
    }

    private static void putNotifyFlag(SharedPreferences preferences, boolean isNotify) {
        preferences.edit().putBoolean("notify", isNotify).commit();
    }

    public static boolean isNotify() {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        // Defaults to true when never set.
        return preferences.getBoolean("notify", true);
    }

    public static void setMoreLikeHall(long moreLikeHall) {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        executor.execute(() -> putMoreLikeHallValue(preferences, moreLikeHall));
    }

    private static void putMoreLikeHallValue(SharedPreferences preferences, long moreLikeHall) {
        preferences.edit().putLong("moreLikeHall", moreLikeHall).commit();
    }

    public static long getMoreLikeHall() {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        // Returns VALUE_NOT_SET when no hall has been stored.
        return preferences.getLong("moreLikeHall", VALUE_NOT_SET);
    }

    static String getPreference(String valueName, String defValue) {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        return preferences.getString(valueName, defValue);
    }

    /**
     * Serves callers that only need the write to happen eventually; a read made right after may
     * still miss it.
     */
    static void saveStringAsync(String valueName, String value) {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        executor.execute(() -> putStringEntry(preferences, valueName, value));
    }

    private static void putStringEntry(SharedPreferences preferences, String valueName, String value) {
        preferences.edit().putString(valueName, value).commit();
    }

    static int getIntPreference(String valueName, int defValue) {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        return preferences.getInt(valueName, defValue);
    }

    public static void saveToken(@NonNull String token) {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        executor.execute(() -> putTokenValue(preferences, token));
    }

    private static void putTokenValue(SharedPreferences preferences, String token) {
        preferences.edit().putString("token", token).commit();
    }

    public static String getToken() {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        String defaultValue = "";
        // An empty string means no token has been saved.
        return preferences.getString("token", defaultValue);
    }
    public static void saveLanguage(@NonNull String language) {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        executor.execute(() -> putLanguageValue(preferences, language));
    }

    private static void putLanguageValue(SharedPreferences preferences, String language) {
        preferences.edit().putString("language", language).commit();
    }

    public static String getLanguage() {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        return preferences.getString("language", LanguageUtil.DEFAULT_LOCALE_STRING);
    }

    /**
     * Writes false under "started_v2"; until that commit lands, isFirstStarted keeps returning
     * true.
     */
    public static void setStarted() {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        executor.execute(() -> putStartedFlag(preferences));
    }

    private static void putStartedFlag(SharedPreferences preferences) {
        preferences.edit().putBoolean("started_v2", false).commit();
    }

    public static boolean isFirstStarted() {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        // Test builds never count as a first start.
        return !TESTIN_VERSION && preferences.getBoolean("started_v2", true);
    }

    public static void saveBalanceCurrency(@NonNull CurrencyDetail currencyDetail) {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        executor.execute(() -> putBalanceValue(preferences, currencyDetail));
    }

    private static void putBalanceValue(SharedPreferences preferences, CurrencyDetail currencyDetail) {
        preferences.edit().putString("balance", gson.toJson(currencyDetail)).commit();
    }

    /**
     * Falls back to the shared default currency when nothing is stored.
     */
    public static CurrencyDetail getBalanceCurrencyDetail() {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        String balance = preferences.getString("balance", "");
        if (balance.equals("")) {
            return defaultCurrency;
        }
        return gson.fromJson(balance, CurrencyDetail.class);
    }

    public static void savePriceCurrency(@NonNull CurrencyDetail currencyDetail) {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        executor.execute(() -> putPriceValue(preferences, currencyDetail));
    }

    private static void putPriceValue(SharedPreferences preferences, CurrencyDetail currencyDetail) {
        preferences.edit().putString("price", gson.toJson(currencyDetail)).commit();

    }

    public static CurrencyDetail getPriceCurrencyDetail() {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        String price = preferences.getString("price", "");
        if (price.equals("")) {
            return defaultCurrency;
        }
        return gson.fromJson(price, CurrencyDetail.class);
    }

    public static void savePushChannels(List<String> pushChannels) {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        // Written at once: the caller's callback reads the channels straight after.
        putPushChannelsValue(preferences, pushChannels);
    }

    private static void putPushChannelsValue(SharedPreferences preferences, List<String> pushChannels) {
        // Runs synchronously on the caller's thread, unlike the other setters.
        preferences.edit().putString("PushChannels", listToString(pushChannels)).commit();
    }

    public static List<String> getPushChannels() {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
        String pushChannels = preferences.getString("PushChannels", "");
        return stringToList(pushChannels);
    }

    /**
     * Joins with commas and no escaping, e.g. ["a","b"] gives "a,b" and an empty list gives ""; a
     * name containing a comma comes back from stringToList as two names.
     */
    public static String listToString(List<String> externs) {
        String result = "";
        String separator = ",";
        for (int i = 0; i < externs.size(); i++) {
            result += externs.get(i);
            if (i != externs.size() - 1) {
                result += separator;
            }
        }
        return result;
    }

    /**
     * The empty check is needed because splitting "" yields one empty string; "a,b" gives [a, b],
     * and trailing empty parts are dropped, so "a," gives [a].
     */
    public static List<String> stringToList(String strExterns) {
        String[] arrStrs = strExterns.split(",");
        List<String> externs = new ArrayList<>();
        if (strExterns.isEmpty()) {
            return externs;
        }
        for (String s : arrStrs) {
            externs.add(s);
        }
        return externs;
    }

    /**
     * The cache is updated at once, so getServerAddress sees the new value before the encrypted
     * write commits.
     */
    public void saveServerAddress(@NonNull String address) {
        serverAddress = address;
        saveString("SERVER_ADDRESS", address);
    }

    public String getServerAddress() {
        // Only the first call reads storage; later saves keep the cache current through
        // saveServerAddress.
        if (serverAddress == null) {
            serverAddress = getString2("SERVER_ADDRESS", baseUrl);
        }
        return serverAddress;
    }

    public void saveUserInfo(@NonNull ApiUserInfo userInfoData) {
        userInfo = userInfoData;
        saveString("USER_INFO", gson.toJson(userInfoData));
    }

    public static String getDefaultPhone(){
        // Test builds return a fixed value; otherwise this is the phone last passed to
        // savePassword, or empty at first.
        return TESTIN_VERSION?"hDRKhVHvPwjbAQOLVZSzldbBZpFJbKSwOEYJahyV":phoneMap.phone;
    }

    public static Set<String> getPhoneList(){
        // This is the map's live key set, not a copy; removals through it change the in-memory map
        // but are not saved.
        return phoneMap.passwords.keySet();
    }

    /**
     * Reads the encrypted store first; when that is empty it tries the plain file, and a map found
     * there is moved into the encrypted store after parsing. This does nothing once phoneMap is
     * set.
     */
    static void loadPhoneMap() {
        if (phoneMap == null) {
            SharedPreferences preferences = phoneMapPreferences();
            String map = preferences.getString("PHONE_MAP", "");
            boolean legacy = false;
            if (map == null || map.equals("")) {
                map = getPreference("PHONE_MAP", "");
                legacy = !map.equals("");
            }
            // With nothing stored in either place, this starts from an empty phone and an empty
            // map.
            if (map.equals("")) {
                phoneMap = new PhonePasswords();
                phoneMap.phone = "";
                phoneMap.passwords = new HashMap<>();
            } else {
                phoneMap = gson.fromJson(map, PhonePasswords.class);
            }
            if (legacy) {
                String value = gson.toJson(phoneMap);
                SharedPreferences plain = CafeteriaApplication.getInstance().getSharedPreferences("preconfig", Context.MODE_PRIVATE);
                executor.execute(() -> movePhoneMap(preferences, plain, value));
            }
        }
    }

    public ApiUserInfo getUserInfo() {
        // Only loads when userInfo is null; loadUserInfo never leaves it null.
        if (userInfo == null) {
            loadUserInfo();
        }
        return userInfo;
    }

    void loadUserInfo() {
        String userInfoString = getString2("USER_INFO", "");
        if (userInfoString == null || userInfoString.equals("")) {
            // A blank ApiUserInfo stands in when nothing is stored, so callers never get null.
            userInfo = new ApiUserInfo();
        } else {
            userInfo = gson.fromJson(userInfoString, ApiUserInfo.class);
        }
    }

    public long getDishRepoSyncTime() {
        if ("".equals("UITest")) {
            return 0L;
        }
        // Loaded once; 0 means never synced.
        if (dishRepoSyncTime == VALUE_NOT_SET) {
            dishRepoSyncTime = getLong2("DISH_REPO_SYNC_TIME", 0);
        }
        return dishRepoSyncTime;
    }

    public void saveDishRepoSyncTime(long millis) {
        // The cache is set right after queuing the write, so this instance returns the new time at
        // once.
        saveLong("DISH_REPO_SYNC_TIME", millis);
        dishRepoSyncTime = millis;
    }
    public long getHallsSyncTime() {
        if ("".equals("UITest")) {
            return 0L;
        }
        if (hallsSyncTime == VALUE_NOT_SET) {
            hallsSyncTime = getLong2("HALLS_SYNC_TIME", 0);
        }
        return hallsSyncTime;
    }

    public void saveHallsSyncTime(long millis) {
        saveLong("HALLS_SYNC_TIME", millis);
        hallsSyncTime = millis;
    }

    public long getUserId() {
        // Reads the cached object directly, without reloading.
        return userInfo.userId;
    }

    public long getCompanyId() {
        return userInfo.companyId;
    }

    public long getServerTime() {
        if ("".equals("UITest")) {
            return System.currentTimeMillis();
        }
        // An offset of 0, which is what you get when none was ever saved, makes this plain device
        // time.
        if (serverTimeDelta == VALUE_NOT_SET) {
            serverTimeDelta = getLong2("SERVER_TIME", 0);
        }
        // For example, with an offset of 500 and a device time of 2,000,000 this returns
        // 2,000,500.
        return serverTimeDelta + System.currentTimeMillis();
    }

    public void saveServerTime(long serverTime) {
        // For example, a server time of 1,000,500 against a device time of 1,000,000 stores 500;
        // later calls to getServerTime add 500 to the device clock.
        long delta = serverTime - System.currentTimeMillis();
        saveLong("SERVER_TIME", delta);
        Logger.i("Config", "delta:" + delta);
        serverTimeDelta = delta;
    }

    /**
     * Each call opens a new encrypted view; the write itself runs on the executor.
     */
    void saveLong(String name, long value) {
        SharedPreferences preferences = new SecurePreferences(context, "<prefs-password>", "preconfig");
        executor.execute(() -> putLongEntry(preferences, name, value));
    }

    private static void putLongEntry(SharedPreferences preferences, String name, long value) {
        preferences.edit().putLong(name, value).commit();
    }

    /**
     * Reads synchronously on the caller's thread, so a value queued by saveLong and not yet
     * committed is not seen.
     */
    long getLong2(String name, long value) {
        SharedPreferences preferences = new SecurePreferences(context, "<prefs-password>", "preconfig");
        return preferences.getLong(name, value);
    }

    void saveString(String valueName, String value) {
        SharedPreferences preferences = new SecurePreferences(context, "<prefs-password>", "preconfig");
        executor.execute(() -> putStringEntryAsync(preferences, valueName, value));
    }

    private static void putStringEntryAsync(SharedPreferences preferences, String valueName, String value) {
        preferences.edit().putString(valueName, value).commit();
    }

    String getString2(String valueName, String defValue) {
        SharedPreferences preferences = new SecurePreferences(context, "<prefs-password>", "preconfig");
        String value = preferences.getString(valueName, defValue);
        // The null check ensures callers get defValue rather than null.
        if ( value== null)
            value = defValue;
        return value;
    }
    /**
     * The public wrappers below commit synchronously on the caller's thread to whatever
     * preferences object is passed in, without going through the executor.
     */
    public static void markStarted(SharedPreferences preferences) {
        putStartedFlag(preferences);
    }

    public static void putAutoLogin(SharedPreferences preferences, boolean isAutoLogin) {
        putAutoLoginFlag(preferences, isAutoLogin);
    }

    public static void putNotify(SharedPreferences preferences, boolean isNotify) {
        putNotifyFlag(preferences, isNotify);
    }

    public static void saveMoreLikeHall(SharedPreferences preferences, long moreLikeHall) {
        putMoreLikeHallValue(preferences, moreLikeHall);
    }

    public static void putStringValue(SharedPreferences preferences, String valueName, String value) {
        putStringEntry(preferences, valueName, value);
    }

    public static void saveToken2(SharedPreferences preferences, String token) {
        putTokenValue(preferences, token);
    }

    public static void putLanguage(SharedPreferences preferences, String language) {
        putLanguageValue(preferences, language);
    }

    public static void putBalanceCurrency(SharedPreferences preferences, CurrencyDetail currencyDetail) {
        putBalanceValue(preferences, currencyDetail);
    }

    public static void putPriceCurrency(SharedPreferences preferences, CurrencyDetail currencyDetail) {
        putPriceValue(preferences, currencyDetail);
    }

    public static void savePushChannelsPref(SharedPreferences preferences, List<String> pushChannels) {
        putPushChannelsValue(preferences, pushChannels);
    }

    public static void putLongValue(SharedPreferences preferences, String name, long value) {
        putLongEntry(preferences, name, value);
    }

    public static void putStringEntryCopy(SharedPreferences preferences, String valueName, String value) {
        putStringEntryAsync(preferences, valueName, value);
    }

    /**
     * Holds the default phone and a map from phone to password; savePhoneMap writes the whole
     * object as one JSON value.
     */
    static class PhonePasswords{
        // stored as JSON under these keys
        @SerializedName("a")
        public String phone="";
        @SerializedName("b")
        public Map<String,String> passwords=new HashMap<>();

        public String getPassword(@NonNull String phone) {
            String password=passwords.get(phone);
            // Missing entries come back as an empty string, so getPassword never returns null.
            if (password==null)
                password="";
            return password;
        }
        public void putPassword(String phone,String password){
            passwords.put(phone,password);
        }
    }
}
