// Stands in for TedPermission's ObjectUtils.isEmpty, as it is used here: true for a null or empty array.
package com.gun0912.tedpermission.util;

public class ObjectUtils {
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
