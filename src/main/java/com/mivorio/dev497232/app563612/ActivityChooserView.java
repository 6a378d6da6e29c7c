package com.mivorio.dev497232.app563612;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import com.actionbarsherlock.view.ActionProvider;

/**
 * A control that lists the activities of an ActivityChooserModel: a button that launches the
 * default activity, and an expand button that opens a popup list of the others. A long press on
 * the default button picks a new default.
 */
public class ActivityChooserView extends FrameLayout {
    static final boolean supportsActivated = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    final Context context;
    final ActivityChooserAdapter adapter = new ActivityChooserAdapter(this);
    final View defaultActivityButton;
    final View expandActivityButton;
    int initialActivityCount = 4;
    boolean isSelectingDefaultActivity;
    PopupWindow.OnDismissListener onDismissListener;
    ActionProvider provider;
    final DataSetObserver modelDataSetObserver = new ActivityChooserDataObserver(this);

    private final ChooserClickListener callbacks = new ChooserClickListener(this);
    private final ImageView defaultActivityButtonImage;
    private ListPopupWindow popup;

    public ActivityChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.abs__activity_chooser_view, this, true);
        defaultActivityButton = findViewById(R.id.abs__default_activity_button);
        defaultActivityButton.setOnClickListener(callbacks);
        defaultActivityButton.setOnLongClickListener(callbacks);
        defaultActivityButtonImage = (ImageView) defaultActivityButton.findViewById(R.id.abs__image);
        expandActivityButton = findViewById(R.id.abs__expand_activities_button);
        expandActivityButton.setOnClickListener(callbacks);
        ((ImageView) expandActivityButton.findViewById(R.id.abs__image))
                .setImageResource(R.drawable.abs__ic_menu_moreoverflow_normal_holo_light);
    }

    public void setActivityChooserModel(ActivityChooserModel model) {
        adapter.setDataModel(model);
        updateAppearance();
    }

    void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter.getDataModel() != null) {
            adapter.getDataModel().registerObserver(modelDataSetObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adapter.getDataModel() != null) {
            adapter.getDataModel().unregisterObserver(modelDataSetObserver);
        }
        dismissPopup();
    }

    /**
     * Lists at most maxActivityCount activities, with the "see all" footer when more remain. In
     * launch mode the default activity is left out; in select-default mode it comes first and is
     * highlighted.
     */
    void showPopup(int maxActivityCount) {
        boolean launching = !isSelectingDefaultActivity;
        adapter.setShowDefaultActivity(!launching, !launching);
        int remaining = adapter.getActivityCount();
        if (launching && adapter.getDefaultActivity() != null) {
            remaining--;
        }
        adapter.setShowFooter(remaining > maxActivityCount);
        adapter.setMaxActivityCount(maxActivityCount);
        if (popup == null) {
            popup = new ListPopupWindow(context);
            popup.setAdapter(adapter);
            popup.setAnchorView(this);
            popup.setModal(true);
            popup.setOnItemClickListener(callbacks);
            popup.setOnDismissListener(callbacks);
        }
        if (!popup.isShowing()) {
            popup.setContentWidth(adapter.measureContentWidth());
            popup.show();
            if (provider != null) {
                provider.subUiVisibilityChanged(true);
            }
        }
    }

    /**
     * Refreshes the list, and shows the default activity's icon on its button, which is hidden
     * when there are no activities.
     */
    void updateAppearance() {
        adapter.notifyDataSetChanged();
        if (adapter.getActivityCount() > 0) {
            defaultActivityButton.setVisibility(VISIBLE);
            defaultActivityButtonImage.setImageDrawable(
                    adapter.getDefaultActivity().loadIcon(context.getPackageManager()));
        } else {
            defaultActivityButton.setVisibility(GONE);
        }
    }
}
