// Stand-in for one of fuzzywuzzy's match algorithms under its obfuscated name: the real TokenSet (me.xdrop.fuzzywuzzy.algorithms.TokenSet); which algorithm the name stood for is read from use, not known.
package f.b.b.a;

import me.xdrop.fuzzywuzzy.algorithms.TokenSet;

public class e_2 extends TokenSet {
}
