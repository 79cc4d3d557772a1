// Stand-in for io.realm.I, the obfuscated name of Realm's RealmList as the code holds it (WikiLauncher); RealmList implements it.
package io.realm;

import java.util.List;

public interface I<E> extends List<E> {
}
