/*
 * Copies every non-static field value from one object into another by reflection, walking from the
 * source's runtime class up through each superclass and stopping before Object.
 */
package com.example.sharedpreferrencescache;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies the instance fields of one object into another of the same class.
 */
class Copier {

    static void copy(Object from, Object to) {
        for (Class<?> type = from.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    // Field.set throws IllegalArgumentException when to is not an instance of the
                    // class that declares this field.
                    field.set(to, field.get(from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
