/*
 * Persists the ordered list of pinned apps in the default Realm. save swaps the entire
 * PinnedAppEntity table for the given list in one transaction, getAll reads rows sorted by
 * position, and saveDefaultPinnedApps seeds the table with a fixed pair of entries through save.
 * The work of save and getAll runs only when the returned Observable is subscribed, while count
 * runs at once on the caller's thread.
 */
package com.pelriria.data.store;

import com.pelriria.data.entity.PinnedAppEntity;
import com.pelriria.util.Constants;
import com.pelriria.util.ListUtil;
import com.pelriria.util.RealmUtil;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class PinnedAppStore {

    @Inject
    public PinnedAppStore() {
    }

    public Observable<List<PinnedAppEntity>> save(final List<PinnedAppEntity> pinnedApps) {

        Callable<List<PinnedAppEntity>> callable = new Callable<List<PinnedAppEntity>>() {
            @Override
            public List<PinnedAppEntity> call() throws Exception {
                Realm realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        RealmResults<PinnedAppEntity> results = realm.where(PinnedAppEntity.class).findAll();
                        // Clearing first means entries missing from the new list are removed
                        // rather than kept, and the deletion and insertion commit together or not
                        // at all.
                        results.deleteAllFromRealm();
                        for (PinnedAppEntity pinnedApp : pinnedApps) {
                            realm.copyToRealm(pinnedApp);
                        }
                    }
                });
                realm.close();
                return pinnedApps;
            }
        };
        return Observable.fromCallable(callable);
    }

    public long count() {
        return RealmUtil.execute(realm -> {
            return realm.where(PinnedAppEntity.class).count();
        });
    }

    public Observable<List<PinnedAppEntity>> getAll() {
        Callable<List<PinnedAppEntity>> callable = () -> {
            return RealmUtil.execute(realm -> {
                RealmQuery<PinnedAppEntity> query = realm.where(PinnedAppEntity.class);
                // Order comes from the stored position field, not insertion order, so entries
                // saved with positions 1 then 0 come back as 0 then 1.
                RealmResults<PinnedAppEntity> result = query.findAll().sort("position", Sort.ASCENDING);
                return realm.copyFromRealm(result);
            });
        };
        return Observable.fromCallable(callable);
    }

    public Observable<List<PinnedAppEntity>> saveDefaultPinnedApps() {
        List<PinnedAppEntity> defaultPinnedApps = getDefaultPinnedApps();
        return save(defaultPinnedApps);
    }

    private List<PinnedAppEntity> getDefaultPinnedApps() {
        // Positions 0 and 1 put the browser entry first and the file explorer entry second once
        // getAll sorts them.
        return ListUtil.asSafeList(
                new PinnedAppEntity(Constants.zalnovelBrowserAppId(), 0),
                new PinnedAppEntity(Constants.zalnovelFileExplorerAppId(), 1)
        );
    }
}
