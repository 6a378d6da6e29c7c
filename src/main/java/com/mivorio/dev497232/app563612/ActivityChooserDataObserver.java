/*
 * Observer that ActivityChooserAdapter.setDataModel registers on the chooser's model; it refreshes
 * the chooser view's appearance on every change.
 */
package com.mivorio.dev497232.app563612;

import android.database.DataSetObserver;

final class ActivityChooserDataObserver extends DataSetObserver {
    final ActivityChooserView chooserView;

    ActivityChooserDataObserver(ActivityChooserView view) {
        super();
        this.chooserView = view;
    }

    /**
     * Passes every model change on to the chooser view.
     */
    @Override
    public final void onChanged() {
        super.onChanged();
        this.chooserView.updateAppearance();
    }
}
