package com.mivorio.dev497232.app563612;

import android.content.Context;

/**
 * Reads the app's boolean settings (res/values/settings.xml). Pages ask it whether the "list"
 * home exists, to show Up in the action bar.
 */
public class ListHelper {
    /**
     * Returns the app's boolean setting of that name, or false when the app has none.
     */
    public boolean lookup(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "bool", context.getPackageName());
        return (id != 0) && context.getResources().getBoolean(id);
    }
}
