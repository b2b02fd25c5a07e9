/*
 * Holds the latest ApiVersionInfo in memory and signals each save by emitting 1 on a
 * PublishSubject. The value may be null. getFileSavePath derives a download path on the SD
 * directory from the fixed name "canteen" and the stored version.
 */
package qcl.com.cafeteria.dao;

import android.support.annotation.Nullable;

import com.google.inject.Singleton;

import java.io.File;

import qcl.com.cafeteria.api.data.ApiVersionInfo;
import qcl.com.cafeteria.common.util.FileUtils;

import rx.Observable;
import rx.subjects.PublishSubject;

@Singleton
public class VersionManager {
    public boolean ignoreVersion = false;
    private PublishSubject<Integer> versionPublisher;
    private static String name = "canteen";
    private ApiVersionInfo versionInfo;

    public VersionManager() {
        versionPublisher = PublishSubject.create();
    }

    /**
     * The event is emitted even when null is saved, so subscribers must null-check get().
     */
    public void save(@Nullable ApiVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
        versionPublisher.onNext(1);
    }

    public Observable<Integer> getObservable() {
        return versionPublisher.asObservable();
    }

    @Nullable
    public ApiVersionInfo get() {
        return versionInfo;
    }

    /**
     * Needs a prior save with non-null info, or versionInfo.version throws NullPointerException.
     * Version "1.2" gives <sdDir>/canteen_1.2.
     */
    public String getFileSavePath() {
        File sdDir = FileUtils.getSDDir();
        return FileUtils.join(sdDir.getAbsolutePath(), name + "_" + versionInfo.version);
    }
}
