/*
 * Handles clicks on the chooser's two buttons, clicks on popup rows and popup dismissal, all
 * against one ActivityChooserView. A short press on the default button launches the default
 * activity. A long press opens the popup in default-selection mode, and the expand button opens it
 * in launch mode. onItemClick then reads isSelectingDefaultActivity to decide whether a row sets
 * the default or starts an activity.
 */
package com.mivorio.dev497232.app563612;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

final class ChooserClickListener implements View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    final ActivityChooserView chooserView;

    ChooserClickListener(ActivityChooserView view) {
        this.chooserView = view;
    }

    @Override
    public final void onClick(View view) {
        // The default activity is launched by its model index; chooseActivity may return null, and
        // then nothing starts.
        if (view == chooserView.defaultActivityButton) {
            chooserView.dismissPopup();
            ResolveInfo defaultActivity = chooserView.adapter.getDefaultActivity();
            int index = chooserView.adapter.getDataModel().getActivityIndex(defaultActivity);
            Intent intent = chooserView.adapter.getDataModel().chooseActivity(index);
            if (intent != null) {
                this.chooserView.context.startActivity(intent);
            }
        } else if (view == chooserView.expandActivityButton) {
            chooserView.isSelectingDefaultActivity = false;
            chooserView.showPopup(chooserView.initialActivityCount);
        } else {
            // Only the two chooser buttons may use this listener; any other view throws.
            throw new IllegalArgumentException();
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        if (view != chooserView.defaultActivityButton) {
            throw new IllegalArgumentException();
        }
        // Returns true even when there are no rows, so the long press is always consumed.
        if (chooserView.adapter.getCount() > 0) {
            chooserView.isSelectingDefaultActivity = true;
            chooserView.showPopup(chooserView.initialActivityCount);
        }
        return true;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (((ActivityChooserAdapter) adapterView.getAdapter()).getItemViewType(position)) {
            case 0:
                chooserView.dismissPopup();
                if (chooserView.isSelectingDefaultActivity) {
                    // Position 0 is ignored, which leaves the current default unchanged.
                    if (position > 0) {
                        chooserView.adapter.getDataModel().setDefaultActivity(position);
                    }
                    return;
                }
                Intent intent;
                // With the default hidden, row positions are one lower than model indexes, so one
                // is added: row 0 launches model index 1.
                if (!chooserView.adapter.isShowDefaultActivity()) {
                    position++;
                }
                intent = chooserView.adapter.getDataModel().chooseActivity(position);
                if (intent != null) {
                    this.chooserView.context.startActivity(intent);
                }
                return;
            case 1:
                // The footer reopens the popup with no cap, so every activity is listed.
                this.chooserView.showPopup(Integer.MAX_VALUE);
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public final void onDismiss() {
        // Dismissal is passed on to the view's listener, and the provider is told its sub-UI is no
        // longer visible.
        if (chooserView.onDismissListener != null) {
            chooserView.onDismissListener.onDismiss();
        }
        if (chooserView.provider != null) {
            chooserView.provider.subUiVisibilityChanged(false);
        }
    }
}
