package com.melvatro.fishbit.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds views in a view tree by their tag. Both searches walk the whole tree under the root,
 * the root included; only String tags are compared.
 */
public class ViewHelper {

    /**
     * Every view whose tag equals the given tag.
     */
    public static List<View> getViewsByTag(ViewGroup root, String tag) {
        List<View> views = new ArrayList<>();
        collect(root, tag, false, views);
        return views;
    }

    /**
     * Every view whose tag contains the given part, e.g. "AC" finds "AC0" and "AC1".
     */
    public static List<View> getViewsContainingTag(ViewGroup root, String part) {
        List<View> views = new ArrayList<>();
        collect(root, part, true, views);
        return views;
    }

    private static void collect(View view, String tag, boolean containing, List<View> views) {
        if (view == null) {
            return;
        }

        Object viewTag = view.getTag();
        if (viewTag instanceof String && tag != null) {
            String s = (String) viewTag;
            if (containing ? s.contains(tag) : s.equals(tag)) {
                views.add(view);
            }
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), tag, containing, views);
            }
        }
    }
}
