package thumb.url;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Stack;

/**
 * Generic implementation of version comparison.
 *
 * <p>Features:
 * <ul>
 * <li>mixing of '<code>-</code>' (hyphen) and '<code>.</code>' (dot) separators,</li>
 * <li>transition between characters and digits also constitutes a separator:
 *     <code>1.0alpha1 =&gt; [1, 0, alpha, 1]</code></li>
 * <li>unlimited number of version components,</li>
 * <li>version components in the text can be digits or strings,</li>
 * <li>strings are checked for well-known qualifiers and the qualifier ordering is used for version ordering.
 *     Well-known qualifiers (case insensitive) are:<ul>
 *     <li><code>alpha</code> or <code>a</code></li>
 *     <li><code>beta</code> or <code>b</code></li>
 *     <li><code>milestone</code> or <code>m</code></li>
 *     <li><code>rc</code> or <code>cr</code></li>
 *     <li><code>snapshot</code></li>
 *     <li><code>(the empty string)</code> or <code>ga</code> or <code>final</code></li>
 *     <li><code>sp</code></li>
 *     </ul>
 *     Unknown qualifiers are considered after known qualifiers, with lexical order (always case insensitive),
 *     </li>
 * <li>a hyphen usually precedes a qualifier, and is always less important than something preceded with a dot.</li>
 * </ul>
 */
public class ComparableVersion
		implements Comparable<ComparableVersion> {
	private ListItem items;
	private String canonical;
	/**
	 * the value used to construct this instance
	 */
	private String rawVersion;

	private static Item parseItem(boolean isDigit, String buf) {
		return isDigit ? new IntegerItem(buf) : new StringItem(buf, false);
	}

	/**
	 * Parses a version string to determine if the new version is available.
	 *
	 * @param newVersion newly available version
	 * @param oldVersion current local version
	 * @return {@code true} when the {@param newVersion} is newer than the {@param oldVersion}
	 */
	static boolean isNewerVersion(final String newVersion, final String oldVersion) {
		// Strictly greater, so equal versions such as "1.0" and "1" give false.
		return new ComparableVersion(newVersion).compareTo(new ComparableVersion(oldVersion)) > 0;
	}

	@Override public int compareTo(ComparableVersion o) {
		return items.compareTo(o.items);
	}

	/**
	 * Constructor.
	 *
	 * @param version the version string
	 */
	public ComparableVersion(String version) {
		parse(version);
	}

	/**
	 * Builds a tree. '.' adds a sibling, while '-' or a switch between digits and letters opens a
	 * nested list. For example, "1.0alpha1" becomes [1, [alpha, [1]]] once trailing zeros are
	 * trimmed, with canonical form "1-alpha-1". A null version throws NullPointerException, and an
	 * empty one yields an empty list.
	 */
	public final void parse(String version) {
		this.rawVersion = version;

		items = new ListItem();

		// The English locale stops 'I' from lowercasing to a dotless i under Turkish defaults, so
		// qualifiers still match.
		version = version.toLowerCase(Locale.ENGLISH);

		ListItem list = items;

		Stack<Item> stack = new Stack<>();
		stack.push(list);

		boolean isDigit = false;

		int startIndex = 0;

		for (int i = 0; i < version.length(); i++) {
			char c = version.charAt(i);

			if (c == '.') {
				// An empty component, as in "1..2" or a leading '.', counts as 0.
				if (i == startIndex) {
					list.add(IntegerItem.ZERO_ITEM);
				} else {
					list.add(parseItem(isDigit, version.substring(startIndex, i)));
				}

				startIndex = i + 1;
			} else if (c == '-') {
				if (i == startIndex) {
					list.add(IntegerItem.ZERO_ITEM);
				} else {
					list.add(parseItem(isDigit, version.substring(startIndex, i)));
				}

				startIndex = i + 1;

				// Everything after a hyphen goes into a child list, which compares below a
				// dot-separated sibling.
				ListItem l = new ListItem();
				list.add(l);
				list = l;
				stack.push(list);
			} else if (Character.isDigit(c)) {
				// Letters directly before a digit are flagged, so "a1", "b1" and "m1" expand to
				// alpha, beta and milestone.
				if (!isDigit && i > startIndex) {
					list.add(new StringItem(version.substring(startIndex, i), true));

					startIndex = i;

					ListItem l = new ListItem();
					list.add(l);
					list = l;
					stack.push(list);
				}

				isDigit = true;
			} else {
				if (isDigit && i > startIndex) {
					list.add(parseItem(true, version.substring(startIndex, i)));

					startIndex = i;

					ListItem l = new ListItem();
					list.add(l);
					list = l;
					stack.push(list);
				}

				isDigit = false;
			}
		}

		if (version.length() > startIndex) {
			list.add(parseItem(isDigit, version.substring(startIndex)));
		}

		// Pops the innermost lists first, so emptied children are already gone when their parent
		// checks them.
		while (!stack.isEmpty()) {
			list = (ListItem) stack.pop();
			list.trimTrailingEmpty();
		}

		// The canonical form drives equals and hashCode, so "1.0", "1-ga" and "1" are all equal.
		canonical = items.toString();
	}

	@Override public boolean equals(Object o) {
		return (o instanceof ComparableVersion) && canonical.equals(((ComparableVersion) o).canonical);
	}

	@Override public int hashCode() {
		return canonical.hashCode();
	}

	@Override public String toString() {
		return rawVersion;
	}

	/**
	 * Item types returned by {@link #getType()}: 0 integer item, 1 string item, 2 list item.
	 */
	private interface Item {
		int compareTo(Item item);

		int getType();

		boolean isNull();
	}

	/**
	 * Represents a component of the version, which is a list of items.
	 *
	 */
	private static class ListItem
			extends ArrayList<Item>
			implements Item {
		@Override public int getType() {
			return 2; // list item
		}

		@Override public boolean isNull() {
			return (size() == 0);
		}

		/**
		 * Walks from the end, dropping zeros, empty qualifiers and empty lists. It stops at the
		 * first non-null number or string but steps past non-empty lists.
		 */
		void trimTrailingEmpty() {
			for (int i = size() - 1; i >= 0; i--) {
				Item lastItem = get(i);

				if (lastItem.isNull()) {
					remove(i);
				} else if (!(lastItem instanceof ListItem)) {
					break;
				}
			}
		}

		@Override public int compareTo(Item item) {
			// Null stands for a component missing on the other side. An empty list then ties;
			// otherwise its first item decides.
			if (item == null) {
				// null in this case means an empty list item, so the postfix rules will apply
				return (size() == 0) ? 0 : get(0).compareTo(null);
			}

			switch (item.getType()) {
				case 0: // integer item
					return -1;

				case 1: // string item
					return 1; // 1.any is always greater than 1-XXX

				case 2: // list item
					Iterator<Item> left = iterator();
					Iterator<Item> right = ((ListItem) item).iterator();

					while (left.hasNext() || right.hasNext()) {
						Item l = left.hasNext() ? (Item) left.next() : null;
						Item r = right.hasNext() ? (Item) right.next() : null;

						// A side that has run out compares as null. When only the left is missing,
						// the right side's result is negated.
						int result = (l == null) ? ((r == null) ? 0 : -1 * r.compareTo(l)) : l.compareTo(r);

						if (result != 0) {
							return result;
						}
					}

					return 0;

				default:
					throw new RuntimeException("invalid item: " + String.valueOf(item.getClass()));
			}
		}

		@Override public String toString() {
			StringBuilder buffer = new StringBuilder();

			for (Item item : this) {
				if (buffer.length() > 0) {
					buffer.append((item instanceof ListItem) ? '-' : '.');
				}

				buffer.append(String.valueOf(item));
			}

			return buffer.toString();
		}
	}

	/**
	 * Represents a string in the version item list,
	 * usually a qualifier.
	 */
	private static class StringItem
			implements Item {
		/**
		 * The canonical value of the well-known qualifiers (always lowercase)
		 */
		private static final List<String> QUALIFIERS = Arrays.asList("alpha", "beta", "milestone", "rc", "snapshot", "",
		                                                             "sp");

		/**
		 * A comparable for the empty-string qualifier. This one will be used to determine the ordering
		 * in comparison with all the qualifiers in {@link StringItem#QUALIFIERS}.
		 */
		private static final String RELEASE_QUALIFIER_INDEX = String.valueOf(QUALIFIERS.indexOf(""));
		private static final Properties ALIASES = new Properties();
		private String value;

		static {
			ALIASES.put("ga", "");
			ALIASES.put("final", "");
			ALIASES.put("cr", "rc");
		}

		public StringItem(String value, boolean followedByDigit) {
			// Expansion only happens before a digit, so a lone "a" stays an unknown qualifier and
			// sorts after "sp".
			if (followedByDigit && value.length() == 1) {
				// a1 = alpha-1, b1 = beta-1, m1 = milestone-1
				switch (value.charAt(0)) {
					case 'a':
						value = "alpha";
						break;
					case 'b':
						value = "beta";
						break;
					case 'm':
						value = "milestone";
						break;
					default:
						break;
				}
			}
			// Folds "ga" and "final" into the empty release qualifier, and "cr" into "rc".
			this.value = ALIASES.getProperty(value, value);
		}

		/**
		 * @return the index of a well-known qualifier, or the qualifier prefixed so that it sorts after them
		 */
		public static String canonicalOf(String qualifier) {
			int index = QUALIFIERS.indexOf(qualifier);

			// Known qualifiers map to their index "0".."6". Others become "7-name", so they sort
			// after every known one and then lexically. E.g. "rc" gives "3", below the release
			// index "5".
			return ((index == -1) ? (QUALIFIERS.size() + "-" + qualifier) : String.valueOf(index));
		}

		@Override public int getType() {
			return 1; // string item
		}

		@Override public boolean isNull() {
			// True for the release qualifier, including "ga" and "final", which trimming then
			// removes.
			return (canonicalOf(value).compareTo(RELEASE_QUALIFIER_INDEX) == 0);
		}

		@Override public int compareTo(Item item) {
			if (item == null) {
				// 1-rc < 1, 1-ga > 1
				return canonicalOf(value).compareTo(RELEASE_QUALIFIER_INDEX);
			}

			switch (item.getType()) {
				case 0: // integer item
					return -1; // 1.any < 1.1 ?

				case 1: // string item
					return canonicalOf(value).compareTo(canonicalOf((((StringItem) item).value)));

				case 2: // list item
					return -1; // 1.any < 1-1

				default:
					throw new RuntimeException("invalid item: " + String.valueOf(item.getClass()));
			}
		}

		@Override public String toString() {
			return value;
		}
	}

	/**
	 * Represents a numeric item in the version item list.
	 */
	private static class IntegerItem
			implements Item {
		private static final BigInteger ZERO = new BigInteger("0");

		/**
		 * One shared instance; its value is final and never changes.
		 */
		public static final IntegerItem ZERO_ITEM = new IntegerItem();

		private final BigInteger value;

		private IntegerItem() {
			this.value = ZERO;
		}

		public IntegerItem(String token) {
			// BigInteger means long digit runs never overflow.
			this.value = new BigInteger(token);
		}

		@Override public int getType() {
			return 0; // integer item
		}

		@Override public boolean isNull() {
			return ZERO.equals(value);
		}

		@Override public int compareTo(Item item) {
			if (item == null) {
				return (ZERO.equals(value)) ? 0 : 1; // 1.0 == 1, 1.1 > 1
			}

			switch (item.getType()) {
				case 0: // integer item
					return value.compareTo(((IntegerItem) item).value);

				case 1: // string item
					return 1; // 1.1 > 1-sp

				case 2: // list item
					return 1; // 1.1 > 1-1

				default:
					throw new RuntimeException("invalid item: " + String.valueOf(item.getClass()));
			}
		}

		@Override public String toString() {
			return value.toString();
		}
	}
}
