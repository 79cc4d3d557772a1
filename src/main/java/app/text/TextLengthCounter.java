package app.text;

import java.text.Normalizer;
import java.util.List;

public class TextLengthCounter {

    protected int defaultLength = 23;

    protected int urlLength = 23;

    private EntityExtractor extractor = new EntityExtractor();

    /**
     * Get the weighted length of a text, counting each URL with a fixed length.
     *
     * @param text The text
     * @return The consumed chars
     */
    public int weightedLength(String text) {
        // count in NFC form
        text = Normalizer.normalize(text, Normalizer.Form.NFC);

        // Counts code points, so a surrogate pair such as an emoji counts as 1, not 2.
        int charCount = text.codePointCount(0, text.length());

        final List<EntityExtractor.Entity> urlEntities = extractor.extract(text);

        for (EntityExtractor.Entity entity : urlEntities) {
            // length deducted by the urls
            charCount += entity.start - entity.end;

            // link length
            final String entityValue = entity.value.toLowerCase();
            // Both weights are 23 unless changed, so until then https and other links weigh the
            // same.
            charCount += entityValue.startsWith("https://")
                    ? urlLength
                    : defaultLength;
        }

        return charCount;

    }


}
