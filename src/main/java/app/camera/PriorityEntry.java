/*
 * Holds a first/last pair with a priority and orders entries by priority alone, ascending, so a
 * sort puts the lowest priority first.
 */
package app.camera;

public class PriorityEntry implements Comparable {
    public int first;
    public int last;
    public int priority;

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        PriorityEntry priorityEntry = (PriorityEntry) obj;
        int own = this.priority;
        int other = priorityEntry.priority;
        if (own > other) {
            return 1;
        }
        return own < other ? -1 : 0;
    }
}
