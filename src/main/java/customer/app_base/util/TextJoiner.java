/*
 * Builds text from a map in the map's iteration order. on fixes the entry separator, and the two
 * setters return this so they can be chained. Example: on(", ") with {a=1, b=null} gives "a=1,
 * b=null".
 */
package customer.app_base.util;

import java.util.Map;

/**
 * Joins a map as key, keyValueSeparator, value, entries divided by the separator; a null value is
 * written as nullText.
 */
public class TextJoiner {

    private final String separator;
    private String keyValueSeparator = "=";
    private String nullText = "null";

    private TextJoiner(String separator) {
        this.separator = separator;
    }

    public static TextJoiner on(String separator) {
        return new TextJoiner(separator);
    }

    public TextJoiner keyValueSeparator(String keyValueSeparator) {
        this.keyValueSeparator = keyValueSeparator;
        return this;
    }

    public TextJoiner nullText(String nullText) {
        this.nullText = nullText;
        return this;
    }

    public String join(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The separator goes only between entries, based on the builder's current length; an
            // empty map yields "".
            if (sb.length() > 0) sb.append(separator);
            sb.append(entry.getKey()).append(keyValueSeparator)
                    .append(entry.getValue() == null ? nullText : entry.getValue());
        }
        return sb.toString();
    }
}
