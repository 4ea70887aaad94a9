/*
 * Puts a DisplayResponse.WorksList item on the list_item_type_d_basic views: title, description,
 * promotion text, thumbnail, status flag and adult mark. Bits in mDirtyFlags record what changed:
 * setWorkItem sets 0x1, invalidateAll sets 0x2, and each then asks for a rebind. executeBindings
 * takes and clears the bits under a lock and updates only the views those bits call for. Item
 * fields are reapplied when either bit is set, but fonts only when 0x2 is, so fonts are set on
 * construction or a full invalidation and not on each new item.
 */
package com.selrefen.webtoon.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.model.DisplayResponse;

public class ListItemTypeDBasicBindingImpl extends ListItemTypeDBasicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These two views have an id but no binding tag, so they go into slots 7 and 8, after the
        // seven tagged views in slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.description_area, 7);
        sViewsWithIds.put(R.id.image_area, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListItemTypeDBasicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 9 views, one slot per view used here, and the private
        // constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ListItemTypeDBasicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags of the views that mapBindings found by tag; descriptionArea and
        // imageArea were found by id and are left as they are.
        this.adultMark.setTag(null);
        this.description.setTag(null);
        this.flag.setTag(null);
        this.freeMark.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root so a later bind on the same view can find it.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x2 and schedules the first
        // pass, which also applies the fonts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped; 0x2 alone still
                // reapplies every item field, because those blocks test 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidation until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 3, the WorkItem variable, is accepted, and a non-null value of another type
        // fails the cast with ClassCastException. Any other id returns false and changes nothing.
        boolean variableSet = true;
        // variable id of WorkItem
        if (3 == variableId) {
            setWorkItem((DisplayResponse.WorksList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWorkItem(@Nullable DisplayResponse.WorksList WorkItem) {
        // The field is written before the flag so the rebind reads the new item; null is allowed
        // and clears the views, as executeBindings shows.
        this.mWorkItem = WorkItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that property 3 changed, before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no fields of the item are observed. Changes made inside a
        // WorksList after it is set reach the views only when setWorkItem is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter that runs during binding
            // sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int workAdultMarkVisibility = 0;
        java.lang.String workDesc = null;
        int workStatusRes = 0;
        java.lang.String thumnailUrl = null;
        int freeMarkVisibility = 0;
        boolean workItemWorkAdultYn = false;
        // Reads the item once into a local, so the whole pass uses one item even if setWorkItem
        // runs meanwhile.
        com.selrefen.webtoon.model.DisplayResponse.WorksList workItem = mWorkItem;
        java.lang.String workItemWorkTitle = null;
        java.lang.String workItemWorkPromotionJavaLangString = null;
        boolean workItemWorkPromotionJavaLangStringIsEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every local keeps its default. workAdultYn false hides
                // adultMark, a null promotion counts as empty and hides freeMark, the texts and
                // thumnailUrl become null, and workStatusRes 0 is passed on.
                if (workItem != null) {
                    // read workItem.workTypeRes
                    workStatusRes = workItem.getWorkTypeRes();
                    // read workItem.workTitle
                    workItemWorkTitle = workItem.getWorkTitle();
                    // read workItem.workPromotion
                    workItemWorkPromotionJavaLangString = workItem.getWorkPromotion();
                    // read workItem.workAdultYn
                    workItemWorkAdultYn = workItem.isWorkAdultYn();
                    // read workItem.workDesc
                    workDesc = workItem.getWorkDesc();
                    // read workItem.thumnailUrl
                    thumnailUrl = workItem.getThumnailUrl();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(workItemWorkAdultYn) {
                        // Records the chosen branch in the local copy only, using the bits named
                        // in the mapping at the end of the class.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read TextUtils.isEmpty(workItem.workPromotion)
                workItemWorkPromotionJavaLangStringIsEmpty = TextUtils.isEmpty(workItemWorkPromotionJavaLangString);
            if((dirtyFlags & 0x3L) != 0) {
                if(workItemWorkPromotionJavaLangStringIsEmpty) {
                        dirtyFlags |= 0x4L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read workItem.workAdultYn ? View.VISIBLE : View.GONE
                workAdultMarkVisibility = workItemWorkAdultYn ? android.view.View.VISIBLE : android.view.View.GONE;
                // read TextUtils.isEmpty(workItem.workPromotion) ? View.GONE : View.VISIBLE
                freeMarkVisibility = workItemWorkPromotionJavaLangStringIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Example: an item with promotion "FREE" and workAdultYn false shows freeMark with that
        // text and sets adultMark to GONE, so the mark takes no space in the row.
        if ((dirtyFlags & 0x3L) != 0) {

            this.adultMark.setVisibility(workAdultMarkVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, workDesc);
            com.selrefen.webtoon.adapter.ContentsListAdapter.setWorkStatusMark(this.flag, workStatusRes);
            this.freeMark.setVisibility(freeMarkVisibility);
            // The text is set even while freeMark is GONE, so it still holds the item's promotion
            // value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.freeMark, workItemWorkPromotionJavaLangString);
            com.selrefen.webtoon.adapter.ContentsListAdapter.loadImage(this.image, thumnailUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, workItemWorkTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only when bit 0x2 is set, which setWorkItem never does, so a new item keeps the
            // fonts chosen at construction.
            com.selrefen.webtoon.application.ApplicationModule.setFont(this.description, "light");
            com.selrefen.webtoon.application.ApplicationModule.setFont(this.freeMark, "medium");
            com.selrefen.webtoon.application.ApplicationModule.setFont(this.title, "light");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): WorkItem
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(WorkItem.workPromotion) is true
        flag 3 (0x8L): TextUtils.isEmpty(WorkItem.workPromotion) is false
        flag 4 (0x10L): WorkItem.workAdultYn is false
        flag 5 (0x20L): WorkItem.workAdultYn is true
    flag mapping end*/
}
