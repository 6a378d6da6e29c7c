/*
 * Swaps a view for a newly inflated layout in the same parent slot and returns the new view. It
 * returns null when the view is null, no inflater is found, or the view has no parent.
 */
package com.mivorio.dev497232.app563612;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {
    public static View replaceWithLayout(View view, int layoutId) {
        if (view != null) {
            LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    // The index is read before removal, so the new view takes the old one's place
                    // among its siblings.
                    int index = parent.indexOfChild(view);
                    parent.removeView(view);
                    // Inflated against the parent without attaching, so it gets the parent's
                    // layout params and is then added at the saved index.
                    view = inflater.inflate(layoutId, parent, false);
                    parent.addView(view, index);
                    return view;
                }
            }
        }
        return null;
    }
}
