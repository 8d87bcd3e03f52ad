// Stands in for TedPermission's relocated isEmpty helper (shrunk to d.e.b.c.a.s): true for a null or empty array.
package d.e.b.c;

public class a {
    public static boolean s(Object[] array) {
        return array == null || array.length == 0;
    }
}
