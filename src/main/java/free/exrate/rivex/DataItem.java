/*
 * Holds one currency row as a string-to-string map under four fixed keys, the same keys the
 * editing screen uses as Intent extras.
 */
package free.exrate.rivex;

import java.util.HashMap;

public class DataItem extends HashMap<String, String> {
    private static final long serialVersionUID = 1L;
    public static final String NAME = "name";
    public static final String FULLNAME = "fullname";
    public static final String VALUE = "value";
    public static final String TOP = "top";

    /**
     * Each of the four keys is always present after construction, though its value may be null.
     */
    public DataItem(String name, String fullName, String value, String top) {
        super.put(NAME, name);
        super.put(FULLNAME, fullName);
        super.put(VALUE, value);
        super.put(TOP, top);
    }
}
