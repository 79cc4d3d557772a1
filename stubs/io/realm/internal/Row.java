// Stand-in for Realm's io.realm.internal.Row (native row): the in-memory store keeps objects, not rows, and passes none.
package io.realm.internal;

public interface Row {
}
