/*
 * Holds a priority, a title and two lists in final fields. The lists are kept as passed, so later
 * changes to them show through.
 */
package tasks;

import java.util.ArrayList;

public final class TaggedLists {
    public final ArrayList entries;
    public final int priority;
    public final ArrayList tags;
    public final String title;

    public TaggedLists(int priority, String title, ArrayList entries, ArrayList tags) {
        this.priority = priority;
        this.title = title;
        this.entries = entries;
        this.tags = tags;
    }
}
