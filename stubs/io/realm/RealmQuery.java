// Stand-in for Realm's RealmQuery (io.realm): a query over all stored objects of one entity class.
package io.realm;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<E>(realm, realm.objects(clazz));
    }

    public long count() {
        return realm.objects(clazz).size();
    }
}
