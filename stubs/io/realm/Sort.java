// Stand-in for Realm's Sort (io.realm): the order in which RealmResults.sort arranges objects.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
