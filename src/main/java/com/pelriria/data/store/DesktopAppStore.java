/*
 * Persists and reads DesktopAppEntity rows in the default Realm. save replaces the whole table
 * with the given list inside one transaction, and getAll returns detached copies of every row.
 * Both defer their work until the returned Observable is subscribed, so the subscriber's scheduler
 * decides which thread touches Realm.
 */
package com.pelriria.data.store;

import com.pelriria.data.entity.DesktopAppEntity;
import com.pelriria.di.application.ApplicationScope;
import com.pelriria.util.RealmUtil;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

@ApplicationScope
public class DesktopAppStore {

    @Inject
    public DesktopAppStore() {
    }

    public Observable<List<DesktopAppEntity>> save(final List<DesktopAppEntity> desktopApps) {

        Callable<List<DesktopAppEntity>> callable = new Callable<List<DesktopAppEntity>>() {
            @Override
            public List<DesktopAppEntity> call() throws Exception {
                Realm realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Deleting everything before copying makes save a full replacement: saving
                        // [A, B] over [C] leaves only A and B, and because it is one transaction a
                        // failure leaves the old rows in place.
                        RealmResults<DesktopAppEntity> results = realm.where(DesktopAppEntity.class).findAll();
                        results.deleteAllFromRealm();
                        for (DesktopAppEntity desktopApp : desktopApps) {
                            realm.copyToRealm(desktopApp);
                        }
                    }
                });
                realm.close();
                // Returns the caller's own list, not the managed copies that Realm made.
                return desktopApps;
            }
        };
        return Observable.fromCallable(callable);
    }

    /**
     * Runs synchronously on the calling thread, unlike save and getAll.
     */
    public long count() {
        return RealmUtil.execute(realm -> {
            return realm.where(DesktopAppEntity.class).count();
        });
    }

    public Observable<List<DesktopAppEntity>> getAll() {
        Callable<List<DesktopAppEntity>> callable = () -> {
            return RealmUtil.execute(realm -> {
                RealmQuery<DesktopAppEntity> query = realm.where(DesktopAppEntity.class);
                RealmResults<DesktopAppEntity> result = query.findAll();
                // copyFromRealm detaches the results from this Realm instance so they can be used
                // on other threads.
                return realm.copyFromRealm(result);
            });
        };
        return Observable.fromCallable(callable);
    }
}
