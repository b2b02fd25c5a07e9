/*
 * Keeps the app's display language: the stored preference is turned into a Locale and written into
 * the Resources configuration, and runtime changes are pushed to subscribers through a shared
 * PublishSubject. SUPPORT_LANGUAGE pairs locale codes with their label resources, and its first
 * entry, DEFAULT_LOCALE_STRING, stands for following the system language.
 */
package qcl.com.cafeteria.common.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.core.R;

import rx.Observable;
import rx.subjects.PublishSubject;

public class LanguageUtil {
    /**
     * A PublishSubject delivers only values emitted after subscription, so a new subscriber does
     * not get the current language.
     */
    private static PublishSubject<String> languageSubject = PublishSubject.create();

    public static String DEFAULT_LOCALE_STRING = "";
    public static final List<Pair> SUPPORT_LANGUAGE = new ArrayList<>();

    static {
        SUPPORT_LANGUAGE.add(new Pair(DEFAULT_LOCALE_STRING, R.string.language_follow));
        SUPPORT_LANGUAGE.add(new Pair("zh_CN", R.string.zh_CN));
        SUPPORT_LANGUAGE.add(new Pair("en_US", R.string.en));
        SUPPORT_LANGUAGE.add(new Pair("fr_FR", R.string.fr));
    }

    /**
     * Does nothing and emits nothing when the locale already matches, so repeated calls with one
     * locale notify no one.
     */
    public static void changeAppLanguage(Resources resources, @NonNull Locale locale) {
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The configuration is updated with the new locale, and listeners are then
        // notified of the requested locale.
        if (!config.locale.equals(locale)) {
            config.locale = locale;
            resources.updateConfiguration(config, dm);
            languageSubject.onNext(locale.toString());
        }
    }

    /**
     *  根据存储的值设置系统语言
     */
    public static void setAppLanguage(Resources resources) {
        // Unlike changeAppLanguage, this always rewrites the configuration and emits nothing to
        // subscribers.
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        config.locale = getLocaleByString(getLanguageSetting());
        resources.updateConfiguration(config, dm);
    }

    public static Locale getLocaleByString(@NonNull String nameStr) {
        // ab_CD
        String[] strS = nameStr.split("_");
        return strS.length != 2 ? Locale.getDefault() : new Locale(strS[0], strS[1]);
    }

    public static Observable<String> getLanguageObservable() {
        return languageSubject.asObservable();
    }

    public static String getLanguageSetting(){
        // When the stored value is the follow-system marker, the current default locale's code is
        // returned instead, e.g. "en_US".
        return PrefConfig.getLanguage().equals(DEFAULT_LOCALE_STRING) ? Locale.getDefault().toString() : PrefConfig.getLanguage();
    }
}
