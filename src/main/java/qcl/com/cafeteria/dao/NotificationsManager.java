/*
 * Keeps notifications in a PreferenceConfig under the "notifications" key, loading and saving the
 * whole Notifications object on every call. push appends and saves, then emits 0 to subscribers;
 * read removes a matching entry and saves but emits nothing. getLatest returns the last appended
 * entry. Notification equality depends only on id, which lets read remove an entry given any
 * Notification carrying the same id.
 */
package qcl.com.cafeteria.dao;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import qcl.com.cafeteria.CafeteriaApplication;
import qcl.com.cafeteria.common.Lazy;
import qcl.com.cafeteria.common.PreferenceConfig;
import qcl.com.cafeteria.common.util.StringUtil;

import roboguice.RoboGuice;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 通知管理
 */
@Singleton
public class NotificationsManager {
    private PublishSubject<Integer> publishSubject;

    public NotificationsManager() {
        // RoboGuice fills the injected configV2 field of this instance here.
        RoboGuice.injectMembers(CafeteriaApplication.getInstance(), this);
        publishSubject = PublishSubject.create();
    }

    public Observable<Integer> observable() {
        return publishSubject.asObservable();
    }

    @Inject Lazy<PreferenceConfig> configV2;

    public Notification getLatest() {
        Notifications ns = configV2.get().getConfig("notifications", Notifications.class, false);

        // Null when the stored list is null or empty; otherwise the most recently pushed entry.
        return ns.list == null ? null : ns.list.size() == 0 ? null : ns.list.get(ns.list.size() - 1);
    }

    public void push(Notification n) {
        Notifications ns = configV2.get().getConfig("notifications", Notifications.class, false);
        if (ns.list == null) {
            // A stored object with no entries has a null list, so one is created before the first
            // add.
            ns.list = new ArrayList<>(1);
        }
        ns.list.add(n);

        configV2.get().saveConfig("notifications", ns, false);

        // The event follows the save, so a subscriber calling getLatest sees the new entry.
        publishSubject.onNext(0);
    }

    public void read(Notification n) {
        Notifications ns = configV2.get().getConfig("notifications", Notifications.class, false);
        if (ns.list != null) {
            // remove uses equals, dropping the first entry with the same id; the object is saved
            // again even when nothing matched.
            ns.list.remove(n);
            configV2.get().saveConfig("notifications", ns, false);
        }
    }

    public static class Notifications {
        public List<Notification> list;
    }

    public static class Notification {
        public String id;
        public String title;
        public String content;

        public Notification() {
        }

        public Notification(String title, String content) {
            // A random UUID gives each notification built here its own id; the no-argument
            // constructor leaves id null.
            this.id = UUID.randomUUID().toString();
            this.title = title;
            this.content = content;
        }

        @Override
        public int hashCode() {

            // Hashes on id alone to agree with equals; a null id hashes to 0.
            return id == null ? 0 : id.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Notification) {
                // An id that StringUtil.isEmpty reports as empty matches nothing, not even itself,
                // so such an entry cannot be removed by read.
                return !StringUtil.isEmpty(id) && id.equals(((Notification) o).id);
            }
            return false;
        }
    }
}
