// Stand-in for fuzzywuzzy's FuzzySearch (me.xdrop.fuzzywuzzy.FuzzySearch) under its obfuscated name: hands on to it.
package f.b.b;

import java.util.Collection;

import me.xdrop.fuzzywuzzy.Applicable;
import me.xdrop.fuzzywuzzy.FuzzySearch;
import me.xdrop.fuzzywuzzy.model.ExtractedResult;

public final class c_2 {
    private c_2() {
    }

    // extractOne
    public static f.b.b.b.a_2 a(String query, Collection<String> choices, Applicable func) {
        ExtractedResult result = FuzzySearch.extractOne(query, choices, func);
        return new f.b.b.b.a_2(result.getString(), result.getScore(), result.getIndex());
    }

    // ratio
    public static int a(String s1, String s2) {
        return FuzzySearch.ratio(s1, s2);
    }
}
