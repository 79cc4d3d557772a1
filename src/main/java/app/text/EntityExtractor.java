/*
 * Finds URLs with TextPatterns.urlPattern and returns each one as an Entity with its value and a
 * Matcher span, start inclusive and end exclusive. A match without a protocol group is kept only
 * in dot-separator mode, and only when its group 2 fails precedingPattern. Each kept match is then
 * cut to the part urlPathPattern finds. TextLengthCounter uses these spans to replace each URL's
 * length.
 */
package app.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Extracts URL entities from text.
 */
public class EntityExtractor {

    public static class Entity {
        public static enum Type {
            URL, HASHTAG, MENTION, CASHTAG
        }

        protected final Type type;
        protected final String value; // the string containing the entity
        protected final String extra;
        protected int start;         // start index of the extracted string
        protected int end;           // end index of the extracted string

        /**
         * Neither constructor nor extract sets leadingText or trailingText, so entities from
         * extract carry null in both.
         */
        protected String leadingText = null;

        protected String trailingText = null;

        public Entity(final int start, final int end, final String value, final Type type) {
            this(start, end, value, null, type);
        }

        public Entity(final int start, final int end, final String value, final String extra, final Type type) {
            this.start = start;
            this.end = end;
            this.value = value;
            this.extra = extra;
            this.type = type;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof Entity))
                return false;
            final Entity other = (Entity) obj;
            if (!type.equals(other.type))
                return false;
            if (start != other.start || end != other.end)
                return false;
            // extra is not compared, so two entities that differ only in extra are equal.
            if (!value.equals(other.value))
                return false;

            return true;

        }

        @Override
        public int hashCode() {
            // Sums the same fields that equals compares, so equal entities get equal hash codes. A
            // null type or value throws here.
            return type.hashCode() + value.hashCode() + start + end;
        }

        @Override
        public String toString() {
            return value + "(" + type + ") [" + start + "," + end + "]";
        }

    }

    /**
     * true searches for '.' and allows matches without a protocol; false searches for ':' and
     * keeps only matches that have a protocol group.
     */
    protected boolean dotSeparator = true;

    public List<Entity> extract(final String text) {
        if (text == null || text.length() == 0) {
            return Collections.emptyList();
        }

        final char separator = dotSeparator ? '.' : ':';

        // Text without the separator returns an empty list before any regex work.
        if (text.indexOf(separator) == -1) {
            return Collections.emptyList();
        }

        final List<Entity> list = new ArrayList<Entity>();
        final Matcher matcher = TextPatterns.urlPattern.matcher(text);

        while (matcher.find()) {
            final boolean protocol = matcher.group(4) != null;

            if (!protocol && (!dotSeparator || TextPatterns.precedingPattern.matcher(matcher.group(2)).matches())) {
                continue;
            }

            String url = matcher.group(3);
            int startUrlPath = matcher.start(3);
            int endUrlPath = matcher.end(3);

            // keep only the leading part matched by the path pattern
            final Matcher m = TextPatterns.urlPathPattern.matcher(url);
            if (m.find()) {
                url = m.group();
                // Only the end moves; start stays at group 3's start. For example, a trimmed url
                // of length 13 starting at 10 gets end 23.
                endUrlPath = url.length() + startUrlPath;
            }

            list.add(new Entity(startUrlPath, endUrlPath, url, Entity.Type.URL));
        }
        return list;
    }

}
