/*
 * Holds nine integer ids in one public static array, shared by every reader.
 */
package app.bootstrap;

public final class AttrIds {
    public static final int[] attrIds = {
            2130968637,
            2130968639,
            2130968658,
            2130968969,
            2130968970,
            2130969021,
            2130969183,
            2130969588,
            2130969589,
    };
}
