/*
 * Stores any object as a JSON string in the private "config" preferences file, keyed by a name and
 * an integer scope, with an in-memory map in front. A save updates the map at once and commits on
 * this instance's own single-thread executor, so getConfig returns the new object before it
 * reaches disk.
 */
package qcl.com.cafeteria.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.inject.Singleton;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.common.util.FileUtils;

@Singleton
public class PreferenceConfig {
    public static final String KEY_NOTIFICATIONS="notifications";
    public static final String KEY_FEATURES="features";

    public static Gson gson=new Gson();
    public Executor executor=Executors.newSingleThreadExecutor();
    /**
     * Caches by full key; it is filled on save and on the first successful read.
     */
    private Map<String,Object> values=new HashMap<>();
    public void saveConfig(@NonNull String key, int scope,Object object,boolean encrypted){
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        // For example, key "menu" with scope 3 becomes "menu_3".
        String keyReal=buildKey(key,scope);
        executor.execute(() -> putJsonValue(preferences,keyReal,object));
        values.put(keyReal,object);
    }
    private static void putJsonValue(SharedPreferences preferences,String key,Object object){
        // A null object is stored as "", which getConfig later reads as a fresh tClass instance.
        preferences.edit().putString(key,object==null?"": gson.toJson(object)).commit();
    }
    public void saveConfig(@NonNull String key,Object object,boolean encrypted){
        saveConfig(key, 0, object, encrypted);
    }
    public <T> T getConfig(String key,Class<T> tClass, boolean encrypt){
        return getConfig(key, 0, tClass, encrypt);
    }
    public <T> T getConfig(String key, int scope,Class<T> tClass, boolean encrypt){
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        String keyReal=buildKey(key,scope);
        // This cast is unchecked, so a key and scope must always be used with the same class or
        // the caller gets a ClassCastException.
        T result= (T) values.get(keyReal);
        if (result==null){
            result=gson.fromJson(preferences.getString(keyReal,""),tClass);
            if (result!=null)
                values.put(keyReal,result);
            else {
                try {
                    // With nothing stored, the result is a new no-arg instance; if that fails,
                    // null is returned and nothing is cached.
                    result=tClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    private String buildKey(String key,int scope){
        return String.format(Locale.getDefault(),"%s_%d",key,scope);
    }
    /**
     * The files are deleted immediately, and the queued clear runs after that on the executor.
     */
    public void clearConfig() {
        SharedPreferences preferences = CafeteriaApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        values.clear();
        executor.execute(() -> clearAllPrefs(preferences));
        FileUtils.deleteDir(new File("/data/data/" + CafeteriaApplication.getInstance().getPackageName() + "/shared_prefs"));
    }
    private static void clearAllPrefs(SharedPreferences preferences){
        preferences.edit().clear().commit();
    }
    public static void putConfigValue(SharedPreferences preferences,String key,Object object){
        putJsonValue(preferences,key,object);
    }
    public static void clearPrefs(SharedPreferences preferences){
        clearAllPrefs(preferences);
    }
}
