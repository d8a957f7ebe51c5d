package com.lordera.analysis.support;

public class ClassHierarchyUtil {
    public static boolean isSubclassNamed(Object viewObject, String targetClassName) {
        Class<?> viewClass = viewObject.getClass();
        for (;;) {
            // Anonymous and local classes have no canonical name, so the search moves on to the
            // superclass.
            if (viewClass.getCanonicalName() == null) {
                viewClass = viewClass.getSuperclass();
                continue;
            }

            if (viewClass.getCanonicalName().equals(targetClassName)) {
                return true;
            }

            if (viewClass == Object.class) {
                break;
            }

            viewClass = viewClass.getSuperclass();
        }

        return false;
    }
}
