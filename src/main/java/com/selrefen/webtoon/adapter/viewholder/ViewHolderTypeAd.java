/*
 * Binds an ad list item that hooks into the application's activity lifecycle. Each setItem removes
 * one shared callback object from the Application and adds it back, so rebinding the holder never
 * leaves it registered twice. When MainActivity is destroyed, the callback removes itself from the
 * Application.
 */
package com.selrefen.webtoon.adapter.viewholder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.databinding.ListItemTypeAdBinding;
import com.selrefen.webtoon.model.DisplayResponse;
import com.selrefen.webtoon.ui.MainActivity;

public class ViewHolderTypeAd extends RecyclerView.ViewHolder {

    private ListItemTypeAdBinding mBinding;

    /**
     * One instance per holder. Because this same object is unregistered before every register, the
     * Application holds at most one registration of it.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity instanceof MainActivity) {

            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

            if (activity instanceof MainActivity) {

            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity instanceof MainActivity) {
                // As an anonymous inner class the callback holds its holder, so removing it here
                // lets the Application drop that holder once the main screen is gone; a later
                // setItem registers it again.
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);

            }
        }
    };

    public static ViewHolderTypeAd getViewHolder(ViewGroup parent) {
        // The view is inflated against parent for its layout params but not attached, since
        // RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_type_ad, parent, false);
        return new ViewHolderTypeAd(v);
    }

    private ViewHolderTypeAd(View itemView) {
        super(itemView);
        mBinding = DataBindingUtil.bind(itemView);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. Any earlier
     * registration is removed first, so the callbacks are registered only once.
     */
    public void setItem(final Context context, DisplayResponse.CardsList cardItem) {
        ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        ((Activity) context).getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }
}
