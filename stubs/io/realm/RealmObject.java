// Stand-in for Realm's RealmObject (io.realm): the base class of stored entities. Entities need a
// no-arg constructor; their non-static, non-transient fields (primitives, boxed types, String)
// are what Realm stores.
package io.realm;

public abstract class RealmObject {
}
