/*
 * Fills the basic list row from a work item and a ranking. Each setter records which input changed
 * as a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the object lock and updates only the views whose inputs changed. The constructor maps
 * eight views, clears their tags and calls invalidateAll, so the first pass fills every view and
 * also applies the light font. After construction, bit 0x4 comes only from invalidateAll, while
 * 0x1 and 0x2 come from setRanking and setWorkItem.
 */
package com.selrefen.webtoon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.model.DisplayResponse;

public class ListItemTypeCBasicBindingImpl extends ListItemTypeCBasicBinding  {

    /**
     * Both tables stay null, so mapBindings gets no include or id table for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Text view at slot 2. It receives only the light font, never data.
     */
    @NonNull
    private final android.widget.TextView mboundView2;

    public ListItemTypeCBasicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 root, 1 rank, 2 unnamed text, 3 image, 4 adultMark, 5 title, 6 author, 7
        // genre. These match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ListItemTypeCBasicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.adultMark.setTag(null);
        this.author.setTag(null);
        this.genre.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rank.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view, so a later bind on that view can find it.
        setRootTag(root);
        // Without this call, none of the mask checks in executeBindings would pass until a setter
        // ran, and the fonts would never be applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them. Bit 0x4 lies inside both the 0x5
                // ranking mask and the 0x6 work-item mask, so this single bit makes every block of
                // executeBindings run.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has left bits that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is ranking and id 3 is workItem. Any other id returns false so the caller can tell
        // this layout lacks that variable. A value of the wrong type throws ClassCastException at
        // the cast.
        if (2 == variableId) {
            setRanking((Integer) variable);
        }
        else if (3 == variableId) {
            setWorkItem((DisplayResponse.WorksList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRanking(@Nullable Integer Ranking) {
        this.mRanking = Ranking;
        synchronized(this) {
            // Ranking owns bit 0x1. It is set under the lock so it cannot be lost while
            // executeBindings swaps mDirtyFlags to 0.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that id 2 changed, before the views are refreshed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setWorkItem(@Nullable DisplayResponse.WorksList WorkItem) {
        this.mWorkItem = WorkItem;
        synchronized(this) {
            // Work item owns bit 0x2.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is tracked and change callbacks never
        // mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step. A setter that runs after this point leaves
        // new bits that trigger a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer rankingJavaLangObjectNull = mRanking;
        // Both inputs are read once into locals, so one pass works with a single work item even if
        // a setter replaces it meanwhile.
        com.selrefen.webtoon.model.DisplayResponse.WorksList workItemWorkTitleAuthorWorkGenreName1ThumnailUrlIsWorkAdultYn = mWorkItem;
        java.lang.String workItemWorkTitle = null;
        java.lang.String workItemAuthor = null;
        java.lang.String workItemWorkGenreName1 = null;
        java.lang.String workItemThumnailUrl = null;
        boolean workItemIsWorkAdultYn = false;
        java.lang.String rankingJavaLangStringRank = null;
        int workItemIsWorkAdultYnVISIBLEViewGONE = 0;

        // True for a ranking change (0x1) or a full invalidation (0x4). Example: ranking 3 becomes
        // "3".
        if ((dirtyFlags & 0x5L) != 0) {
                    // read String.valueOf(ranking), a null ranking reads as 0
                    rankingJavaLangStringRank = String.valueOf(ViewDataBinding.safeUnbox(rankingJavaLangObjectNull));
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null work item leaves all four strings null and the adult flag false, which
                // clears the texts and hides the mark.
                if (workItemWorkTitleAuthorWorkGenreName1ThumnailUrlIsWorkAdultYn != null) {
                    // read workItem.workTitle
                    workItemWorkTitle = workItemWorkTitleAuthorWorkGenreName1ThumnailUrlIsWorkAdultYn.getWorkTitle();
                    // read workItem.author
                    workItemAuthor = workItemWorkTitleAuthorWorkGenreName1ThumnailUrlIsWorkAdultYn.getAuthor();
                    // read workItem.workGenreName1
                    workItemWorkGenreName1 = workItemWorkTitleAuthorWorkGenreName1ThumnailUrlIsWorkAdultYn.getWorkGenreName1();
                    // read workItem.thumnailUrl
                    workItemThumnailUrl = workItemWorkTitleAuthorWorkGenreName1ThumnailUrlIsWorkAdultYn.getThumnailUrl();
                    // read workItem.isWorkAdultYn
                    workItemIsWorkAdultYn = workItemWorkTitleAuthorWorkGenreName1ThumnailUrlIsWorkAdultYn.isWorkAdultYn();
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(workItemIsWorkAdultYn) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read workItem.isWorkAdultYn ? @android:integer/visible : @android:integer/gone
                workItemIsWorkAdultYnVISIBLEViewGONE = ((workItemIsWorkAdultYn) ? (android.widget.ImageView.VISIBLE) : (android.widget.ImageView.GONE));
        }
        // Example: isWorkAdultYn true makes adultMark VISIBLE. False makes it GONE, so it takes no
        // space in the row.
        if ((dirtyFlags & 0x6L) != 0) {

            this.adultMark.setVisibility(workItemIsWorkAdultYnVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.author, workItemAuthor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.genre, workItemWorkGenreName1);
            // The thumbnail URL goes to ContentsListAdapter.loadImage as is, and it can be null
            // when there is no work item.
            com.selrefen.webtoon.adapter.ContentsListAdapter.loadImage(this.image, workItemThumnailUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, workItemWorkTitle);
        }
        // Fonts depend on no input, so they are applied only on a full invalidation, such as the
        // first pass after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            com.selrefen.webtoon.application.ApplicationModule.setFont(this.author, "light");
            com.selrefen.webtoon.application.ApplicationModule.setFont(this.genre, "light");
            com.selrefen.webtoon.application.ApplicationModule.setFont(this.mboundView2, "light");
            com.selrefen.webtoon.application.ApplicationModule.setFont(this.rank, "light");
            com.selrefen.webtoon.application.ApplicationModule.setFont(this.title, "light");
        }
        // When only the ranking changes (flags 0x1), this is the only view that gets updated.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rank, rankingJavaLangStringRank);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ranking
        flag 1 (0x2L): workItem
        flag 2 (0x4L): null
        flag 3 (0x8L): workItem.isWorkAdultYn is false
        flag 4 (0x10L): workItem.isWorkAdultYn is true
    flag mapping end*/
}
