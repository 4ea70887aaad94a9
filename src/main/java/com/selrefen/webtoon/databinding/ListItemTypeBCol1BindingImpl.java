/*
 * Pushes one DisplayResponse.WorksList into a list row: title, author, promotion text, thumbnail,
 * two status marks and an adult mark, with fixed fonts on three text views. setWorkItem stores the
 * item, sets a dirty bit and requests a rebind, and the data binding library later runs
 * executeBindings, which takes and clears the bits under the lock and refreshes only what they
 * cover. In mDirtyFlags, bit 0x1 means the item changed and bit 0x2 means a full redraw, fonts
 * included; the constructor's invalidateAll sets 0x2, so the first pass sets fonts even before an
 * item arrives.
 */
package com.selrefen.webtoon.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.model.DisplayResponse;

public class ListItemTypeBCol1BindingImpl extends ListItemTypeBCol1Binding  {
	
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	private static final android.util.SparseIntArray sViewsWithIds;
	
	static {
		sIncludes = null;
		// Only image_area is found by its id instead of a binding tag; mapBindings stores it at
		// index 8, which the constructor passes on as a RelativeLayout.
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.image_area, 8);
	}
	private long mDirtyFlags = -1L;
	@NonNull
	private final RelativeLayout mboundView0;
	
	public ListItemTypeBCol1BindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings walks root and fills 9 slots, index 0 being the root RelativeLayout; the
		// private constructor below relies on these indexes.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
	}
	private ListItemTypeBCol1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 0 means no observable fields are watched. Same-typed casts follow the superclass
		// parameter order, and swapping two would fill the wrong view without any error.
		super(bindingComponent, root, 0
			, (ImageView) bindings[2]
			, (TextView) bindings[6]
			, (ImageView) bindings[3]
			, (TextView) bindings[7]
			, (ImageView) bindings[1]
			, (RelativeLayout) bindings[8]
			, (ImageView) bindings[5]
			, (TextView) bindings[4]
			);
		this.adultMark.setTag(null);
		this.author.setTag(null);
		this.flag.setTag(null);
		this.freeMark.setTag(null);
		this.image.setTag(null);
		this.mboundView0 = (RelativeLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.statusMark.setTag(null);
		this.title.setTag(null);
		setRootTag(root);
		// Sets bit 0x2 so the first pass runs both the data block and the font block.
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
		// Id 3 is the one variable accepted, the same id setWorkItem reports to
		// notifyPropertyChanged; any other id returns false and changes nothing.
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
		super.requestRebind();
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Copying and zeroing under the lock means a setWorkItem during this pass sets fresh bits
		// and triggers another pass rather than being lost.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		DisplayResponse.WorksList workItem = mWorkItem;
		java.lang.String workItemWorkTitle = null;
		java.lang.String workItemThumnailUrl = null;
		java.lang.String workItemAuthor = null;
		int workItemWorkTypeRes = 0;
		int workItemWorkStatusRes = 0;
		java.lang.String workItemWorkPromotion = null;
		int workItemWorkAdultYnViewVISIBLEViewGONE = 0;
		boolean workItemWorkAdultYn = false;
		int workItemWorkPromotionEmptyViewGONEViewVISIBLE = 0;
		boolean workItemWorkPromotionEmpty = false;
		
		// Example: after setWorkItem alone the flags are 0x1, so 0x1 & 0x3 enters this block and
		// the view block, while 0x1 & 0x2 is 0 and the fonts are left untouched.
		if ((dirtyFlags & 0x3L) != 0) {
			// With a null item the defaults remain: null texts, resource id 0 for both marks,
			// adultMark GONE, and freeMark GONE because TextUtils.isEmpty(null) is true.
			if (workItem != null) {
				// read workItem.workTypeRes
				workItemWorkTypeRes = workItem.getWorkTypeRes();
				// read workItem.workTitle
				workItemWorkTitle = workItem.getWorkTitle();
				// read workItem.workStatusRes
				workItemWorkStatusRes = workItem.getWorkStatusRes();
				// read workItem.workPromotion
				workItemWorkPromotion = workItem.getWorkPromotion();
				// read workItem.author
				workItemAuthor = workItem.getAuthor();
				// read workItem.workAdultYn
				workItemWorkAdultYn = workItem.isWorkAdultYn();
				// read workItem.thumnailUrl
				workItemThumnailUrl = workItem.getThumnailUrl();
			}
			if((dirtyFlags & 0x3L) != 0) {
				if(workItemWorkAdultYn) {
						dirtyFlags |= 0x20L;
				}
				else {
						dirtyFlags |= 0x10L;
				}
			}
			// read TextUtils.isEmpty(workItem.workPromotion)
			workItemWorkPromotionEmpty = android.text.TextUtils.isEmpty(workItemWorkPromotion);
			// read workItem.workAdultYn ? View.VISIBLE : View.GONE
			workItemWorkAdultYnViewVISIBLEViewGONE = ((workItemWorkAdultYn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
			if((dirtyFlags & 0x3L) != 0) {
				if(workItemWorkPromotionEmpty) {
						dirtyFlags |= 0x4L;
				}
				else {
						dirtyFlags |= 0x8L;
				}
			}
			// read TextUtils.isEmpty(workItem.workPromotion) ? View.GONE : View.VISIBLE
			workItemWorkPromotionEmptyViewGONEViewVISIBLE = ((workItemWorkPromotionEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
		}
		// flag gets workTypeRes and statusMark gets workStatusRes through the same
		// setWorkStatusMark adapter; freeMark shows the promotion text and is hidden when it is
		// null or empty.
		if ((dirtyFlags & 0x3L) != 0) {
			this.adultMark.setVisibility(workItemWorkAdultYnViewVISIBLEViewGONE);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.author, workItemAuthor);
			com.selrefen.webtoon.adapter.ContentsListAdapter.setWorkStatusMark(this.flag, workItemWorkTypeRes);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.freeMark, workItemWorkPromotion);
			this.freeMark.setVisibility(workItemWorkPromotionEmptyViewGONEViewVISIBLE);
			com.selrefen.webtoon.adapter.ContentsListAdapter.loadImage(this.image, workItemThumnailUrl);
			com.selrefen.webtoon.adapter.ContentsListAdapter.setWorkStatusMark(this.statusMark, workItemWorkStatusRes);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, workItemWorkTitle);
		}
		// fonts are applied only on a full invalidation
		if ((dirtyFlags & 0x2L) != 0) {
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
