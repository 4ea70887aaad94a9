/*
 * Fills a list_item_type_b_col3 row from a DisplayResponse.WorksList: title, author, promotion
 * text, thumbnail, a status mark and an adult mark, and sets fixed fonts on the three text views.
 * setWorkItem stores the item, raises bit 0x1 in mDirtyFlags and requests a rebind;
 * executeBindings then takes and clears the bits under the lock and updates what they cover. Bit
 * 0x1 refreshes the item's views, and bit 0x2, set by invalidateAll and therefore by the
 * constructor, also applies the fonts.
 */
package com.selrefen.webtoon.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrefen.webtoon.model.DisplayResponse;
import com.selrefen.webtoon.view.RatioImageView;

public class ListItemTypeBCol3BindingImpl extends ListItemTypeBCol3Binding  {
	
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	private static final android.util.SparseIntArray sViewsWithIds;
	
	static {
		sIncludes = null;
		// Every view is located through its binding tag, so no id table is needed.
		sViewsWithIds = null;
	}
	private long mDirtyFlags = -1L;
	@NonNull
	private final RelativeLayout mboundView0;
	
	public ListItemTypeBCol3BindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// 7 slots: index 0 holds the root RelativeLayout and indexes 1 to 6 the bound views, in
		// the order the private constructor casts them.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
	}
	private ListItemTypeBCol3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Passing 0 observable fields means nothing is watched for changes, so onFieldChange has
		// nothing to handle.
		super(bindingComponent, root, 0
			, (ImageView) bindings[3]
			, (TextView) bindings[6]
			, (TextView) bindings[2]
			, (RatioImageView) bindings[1]
			, (ImageView) bindings[5]
			, (TextView) bindings[4]
			);
		this.adultMark.setTag(null);
		this.author.setTag(null);
		this.freeMark.setTag(null);
		this.image.setTag(null);
		this.mboundView0 = (RelativeLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.statusMark.setTag(null);
		this.title.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
	
	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Only id 3 is handled, the id setWorkItem also sends to notifyPropertyChanged; any other
		// id returns false and leaves the views alone.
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
		this.mWorkItem = WorkItem;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(3);
		// Schedules a pass only; the views show the new item after the binding executes, at the
		// next frame or through executePendingBindings.
		super.requestRebind();
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Reading and zeroing the bits in one lock means a setWorkItem arriving during this pass
		// leaves new bits set and causes one more run.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		DisplayResponse.WorksList workItem = mWorkItem;
		java.lang.String workItemThumnailUrl = null;
		java.lang.String workItemWorkPromotion = null;
		java.lang.String workItemWorkTitle = null;
		java.lang.String workItemAuthor = null;
		int workItemWorkStatusRes = 0;
		int workItemWorkAdultYnViewVISIBLEViewGONE = 0;
		boolean workItemWorkAdultYn = false;
		int workItemWorkPromotionEmptyViewGONEViewVISIBLE = 0;
		boolean workItemWorkPromotionEmpty = false;
		
		if ((dirtyFlags & 0x3L) != 0) {
			// With a null item the defaults stand: null texts, status resource 0, and adultMark
			// and freeMark both GONE, since TextUtils.isEmpty(null) is true.
			if (workItem != null) {
				// read workItem.workAdultYn
				workItemWorkAdultYn = workItem.isWorkAdultYn();
				// read workItem.thumnailUrl
				workItemThumnailUrl = workItem.getThumnailUrl();
				// read workItem.workTitle
				workItemWorkTitle = workItem.getWorkTitle();
				// read workItem.workPromotion
				workItemWorkPromotion = workItem.getWorkPromotion();
				// read workItem.workStatusRes
				workItemWorkStatusRes = workItem.getWorkStatusRes();
				// read workItem.author
				workItemAuthor = workItem.getAuthor();
			}
			if((dirtyFlags & 0x3L) != 0) {
				if(workItemWorkAdultYn) {
						dirtyFlags |= 0x8L;
				}
				else {
						dirtyFlags |= 0x4L;
				}
			}
			// read TextUtils.isEmpty(workItem.workPromotion)
			workItemWorkPromotionEmpty = android.text.TextUtils.isEmpty(workItemWorkPromotion);
			// read workItem.workAdultYn ? View.VISIBLE : View.GONE
			workItemWorkAdultYnViewVISIBLEViewGONE = ((workItemWorkAdultYn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
			if((dirtyFlags & 0x3L) != 0) {
				if(workItemWorkPromotionEmpty) {
						dirtyFlags |= 0x10L;
				}
				else {
						dirtyFlags |= 0x20L;
				}
			}
			// read TextUtils.isEmpty(workItem.workPromotion) ? View.GONE : View.VISIBLE
			workItemWorkPromotionEmptyViewGONEViewVISIBLE = ((workItemWorkPromotionEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
		}
		// Example: an item whose promotion is non-empty and whose adult flag is false gets
		// freeMark VISIBLE with that text and adultMark GONE.
		if ((dirtyFlags & 0x3L) != 0) {
			this.adultMark.setVisibility(workItemWorkAdultYnViewVISIBLEViewGONE);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.author, workItemAuthor);
			this.freeMark.setVisibility(workItemWorkPromotionEmptyViewGONEViewVISIBLE);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.freeMark, workItemWorkPromotion);
			com.selrefen.webtoon.adapter.ContentsListAdapter.loadImage(this.image, workItemThumnailUrl);
			com.selrefen.webtoon.adapter.ContentsListAdapter.setWorkStatusMark(this.statusMark, workItemWorkStatusRes);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, workItemWorkTitle);
		}
		// fonts are applied only on a full invalidation
		if ((dirtyFlags & 0x2L) != 0) {
			// These fonts use no item field, so a recycled row that only receives setWorkItem
			// keeps the fonts applied on its first pass.
			com.selrefen.webtoon.application.ApplicationModule.setFont(this.author, "light");
			com.selrefen.webtoon.application.ApplicationModule.setFont(this.freeMark, "medium");
			com.selrefen.webtoon.application.ApplicationModule.setFont(this.title, "light");
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
