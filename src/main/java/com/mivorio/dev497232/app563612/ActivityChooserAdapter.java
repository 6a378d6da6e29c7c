/*
 * Feeds the rows of an activity chooser list from an ActivityChooserModel. It can hide the model's
 * default activity, cap the number of activity rows and add a footer row at the end. getCount,
 * getItem and getItemViewType share one position scheme: activity rows come first, shifted by one
 * model index when the default is hidden, and the footer, if shown, is the last position. Each
 * setter calls notifyDataSetChanged only when a value actually changes. A data model must be set
 * before any count or row is asked for, because those methods read it directly.
 */
package com.mivorio.dev497232.app563612;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class ActivityChooserAdapter
        extends BaseAdapter {
    /**
     * Owning view: it supplies the context, the model observer and the isShown check used when the
     * model is swapped.
     */
    final ActivityChooserView chooserView;
    private ActivityChooserModel dataModel;
    /**
     * Cap on activity rows, not counting the footer; measureContentWidth lifts it briefly.
     */
    private int maxActivityCount = 4;
    /**
     * When false and the model has a default activity, that activity gets no row.
     */
    private boolean showDefaultActivity = true;
    /**
     * Marks row 0 as activated, and only when the default activity is shown.
     */
    private boolean highlightDefault;
    private boolean showFooter;

    ActivityChooserAdapter(ActivityChooserView view) {
        this.chooserView = view;
    }

    /**
     * Lifts the cap to Integer.MAX_VALUE so every activity is measured, then restores it. Specs of
     * size 0 and mode UNSPECIFIED let each row report its natural width. One row view is reused
     * for every measurement.
     */
    public final int measureContentWidth() {
        int position = 0;
        int oldMaxActivityCount = this.maxActivityCount;
        this.maxActivityCount = Integer.MAX_VALUE;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Read after the cap is lifted, so every activity row plus any footer is measured.
        int count = getCount();
        View itemView = null;
        int contentWidth = 0;
        while (position < count) {
            itemView = getView(position, itemView, null);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            contentWidth = Math.max(contentWidth, itemView.getMeasuredWidth());
            position++;
        }
        // Restored because getCount reads the cap; if it stayed lifted, the list would show every
        // activity.
        this.maxActivityCount = oldMaxActivityCount;
        return contentWidth;
    }

    public final void setMaxActivityCount(int count) {
        if (this.maxActivityCount != count) {
            this.maxActivityCount = count;
            notifyDataSetChanged();
        }
    }

    public final void setDataModel(ActivityChooserModel model) {
        ActivityChooserModel oldModel = chooserView.adapter.dataModel;
        // The observer moves between models only while the chooser view is shown; otherwise the
        // new model is just stored.
        if ((oldModel != null) && (this.chooserView.isShown())) {
            try {
                oldModel.unregisterObserver(this.chooserView.modelDataSetObserver);
            } catch (IllegalStateException ignored) {
                // the observer was not registered
            }
        }
        this.dataModel = model;
        if ((model != null) && (chooserView.isShown())) {
            model.registerObserver(chooserView.modelDataSetObserver);
        }
        notifyDataSetChanged();
    }

    public final void setShowFooter(boolean show) {
        if (this.showFooter != show) {
            this.showFooter = show;
            notifyDataSetChanged();
        }
    }

    public final void setShowDefaultActivity(boolean showDefault, boolean highlight) {
        if ((this.showDefaultActivity != showDefault) || (this.highlightDefault != highlight)) {
            this.showDefaultActivity = showDefault;
            this.highlightDefault = highlight;
            notifyDataSetChanged();
        }
    }

    public final ResolveInfo getDefaultActivity() {
        return this.dataModel.getDefaultActivity();
    }

    public final int getActivityCount() {
        return this.dataModel.getActivityCount();
    }

    public final int getMaxActivityCount() {
        return this.maxActivityCount;
    }

    public final ActivityChooserModel getDataModel() {
        return this.dataModel;
    }

    public final boolean isShowDefaultActivity() {
        return this.showDefaultActivity;
    }

    @Override
    public final int getCount() {
        // Worked example: 6 activities, default hidden, cap 4, footer on gives 6-1=5, then
        // min(5,4)=4, then 4+1=5 rows, with position 4 as the footer.
        int count = this.dataModel.getActivityCount();
        if ((!this.showDefaultActivity) && (this.dataModel.getDefaultActivity() != null)) {
            count--;
        }
        int result = Math.min(count, this.maxActivityCount);
        if (this.showFooter) {
            result++;
        }
        return result;
    }

    @Override
    public final Object getItem(int position) {
        ResolveInfo info = null;
        switch (getItemViewType(position)) {
            case 0:
                int index = position;
                // Positions shift up by one when the default is hidden, matching the row getCount
                // dropped: position 0 reads model index 1.
                if ((!this.showDefaultActivity) && (this.dataModel.getDefaultActivity() != null)) {
                    index = position + 1;
                }
                info = this.dataModel.getActivity(index);
                break;
            case 1:
                // The footer has no ResolveInfo, so null is returned for it.
                break;
            default:
                throw new IllegalArgumentException();
        }
        return info;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // When shown, the footer is always the last position.
        if ((this.showFooter) && (position == getCount() - 1)) {
            return 1;
        }
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                View itemView;
                // Only a recycled activity row is reused; the footer's id is set to 1, so it fails
                // this check and a fresh row is inflated instead.
                if ((convertView != null) && (convertView.getId() == R.id.abs__list_item)) {
                    itemView = convertView;
                } else {
                    itemView = LayoutInflater.from(this.chooserView.getContext())
                            .inflate(R.layout.abs__activity_chooser_view_list_item, parent, false);
                }
                PackageManager packageManager = this.chooserView.context.getPackageManager();
                ImageView iconView = (ImageView) itemView.findViewById(R.id.abs__icon);
                ResolveInfo resolveInfo = (ResolveInfo) getItem(position);
                Drawable icon = resolveInfo.loadIcon(packageManager);
                iconView.setImageDrawable(icon);
                TextView titleView = (TextView) itemView.findViewById(R.id.abs__title);
                titleView.setText(resolveInfo.loadLabel(packageManager));
                // Rows are recycled, so activated is set both ways to clear any state left from an
                // earlier position.
                if (ActivityChooserView.supportsActivated) {
                    if ((this.showDefaultActivity) && (position == 0) && (this.highlightDefault)) {
                        itemView.setActivated(true);
                    } else {
                        itemView.setActivated(false);
                    }
                }
                return itemView;
            case 1:
                // Id 1 tags the footer view, so a recycled footer can be returned as it is.
                if ((convertView != null) && (convertView.getId() == 1)) {
                    return convertView;
                }
                View view = LayoutInflater.from(this.chooserView.getContext())
                        .inflate(R.layout.abs__activity_chooser_view_list_item, parent, false);
                // The footer reuses the activity row layout but fills only the title; its icon
                // view is left unset.
                view.setId(1);
                ((TextView) view.findViewById(R.id.abs__title))
                        .setText(this.chooserView.context.getString(R.string.activity_chooser_view_see_all));
                return view;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }
}
