/*
 * Gson exclusion rule that leaves out every field carrying the Exclude annotation, in any class.
 */
package com.melvatro.fishbit.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Skips the fields marked with {@link Exclude}.
 */
public class AnnotationExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(Exclude.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        // Whole classes are never skipped; only annotated fields are.
        return false;
    }
}
