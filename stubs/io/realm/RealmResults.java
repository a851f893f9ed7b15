// Stand-in for Realm's RealmResults (io.realm): a read-only list of the stored (managed) objects a
// query found, taken when the query ran.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = new ArrayList<E>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Removes these objects from the store; must run inside a transaction. */
    public boolean deleteAllFromRealm() {
        boolean deleted = realm.deleteObjects(items);
        items.clear();
        return deleted;
    }

    /** Returns new results ordered by the named field (null values first when ascending). */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        List<E> sorted = new ArrayList<E>(items);
        if (!sorted.isEmpty()) {
            final Field field = Realm.findField(sorted.get(0).getClass(), fieldName);
            Comparator<E> comparator = new Comparator<E>() {
                @Override
                @SuppressWarnings({"unchecked", "rawtypes"})
                public int compare(E a, E b) {
                    Object x = Realm.readField(field, a);
                    Object y = Realm.readField(field, b);
                    if (x == null || y == null) {
                        return x == null ? (y == null ? 0 : -1) : 1;
                    }
                    return ((Comparable) x).compareTo(y);
                }
            };
            if (sortOrder == Sort.DESCENDING) {
                comparator = Collections.reverseOrder(comparator);
            }
            Collections.sort(sorted, comparator);
        }
        return new RealmResults<E>(realm, sorted);
    }
}
