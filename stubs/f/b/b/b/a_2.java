// Stand-in for fuzzywuzzy's ExtractedResult (me.xdrop.fuzzywuzzy.model.ExtractedResult) under its obfuscated name: a real ExtractedResult.
package f.b.b.b;

import me.xdrop.fuzzywuzzy.model.ExtractedResult;

public class a_2 extends ExtractedResult {
    public a_2(String string, int score, int index) {
        super(string, score, index);
    }

    // getScore
    public int b() {
        return getScore();
    }

    // getString
    public String c() {
        return getString();
    }
}
