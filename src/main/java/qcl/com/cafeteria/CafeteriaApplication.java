package qcl.com.cafeteria;

import android.app.Activity;
import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.inject.AbstractModule;
import com.google.inject.Provider;
import com.google.inject.TypeLiteral;

import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.LazyProvider;
import qcl.com.cafeteria.common.PrefConfig;
import qcl.com.cafeteria.common.PreferenceConfig;
import qcl.com.cafeteria.common.util.Logger;
import qcl.com.cafeteria.dao.MenuManager;
import qcl.com.cafeteria.dao.PeriodManager;

import roboguice.RoboGuice;

import rx.subjects.PublishSubject;

/**
 * 应用入口，持有全局实例、当前activity和退出事件
 */
public class CafeteriaApplication extends Application {
    private static CafeteriaApplication instance;

    /**
     * Every BaseActivity finishes itself on a value from here (sampled every 500ms).
     */
    public PublishSubject<Integer> exitEvent = PublishSubject.create();

    private Activity currentActivity;

    public static CafeteriaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.regUncaughtException();
        PrefConfig.setFlavor("qcl");
        Fresco.initialize(this);
        RoboGuice.getOrCreateBaseApplicationInjector(this, RoboGuice.DEFAULT_STAGE,
                RoboGuice.newDefaultRoboModule(this), new CafeteriaModule());
    }

    /**
     * 由BaseActivity.onResume设置
     */
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * 关闭所有打开的activity
     */
    public void exitActivities() {
        exitEvent.onNext(0);
    }

    /**
     * 关闭所有activity并结束进程
     */
    public void exitApp() {
        exitActivities();
        if (currentActivity != null) {
            currentActivity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The shared state holders (each a @Singleton) injected through Lazy.
     */
    private static class CafeteriaModule extends AbstractModule {
        @Override
        protected void configure() {
            bindShared(PrefConfig.class, new TypeLiteral<Lazy<PrefConfig>>() {});
            bindShared(PreferenceConfig.class, new TypeLiteral<Lazy<PreferenceConfig>>() {});
            bindShared(PeriodManager.class, new TypeLiteral<Lazy<PeriodManager>>() {});
            bindShared(MenuManager.class, new TypeLiteral<Lazy<MenuManager>>() {});
        }

        private <T> void bindShared(Class<T> type, TypeLiteral<Lazy<T>> lazyType) {
            Provider<T> provider = getProvider(type);
            bind(lazyType).toProvider((Provider<Lazy<T>>) () -> new LazyProvider<>(provider));
        }
    }
}
