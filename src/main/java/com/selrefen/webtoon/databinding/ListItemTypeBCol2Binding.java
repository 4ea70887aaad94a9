/*
 * Declares the views and the single workItem variable of the list_item_type_b_col2 layout, and
 * static factories that produce a binding for it. inflate builds the view tree from that layout
 * and bind attaches to a view already inflated from it; both hand the layout id to the data
 * binding library and cast what it returns to this type. The view fields are fixed in the
 * constructor, and mWorkItem is written by setWorkItem in the subclass and read by getWorkItem.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;
import com.selrefen.webtoon.model.DisplayResponse;
import com.selrefen.webtoon.view.RatioImageView;

public abstract class ListItemTypeBCol2Binding extends ViewDataBinding {
	// views
	@NonNull
	public final ImageView adultMark;
	@NonNull
	public final TextView author;
	@NonNull
	public final TextView freeMark;
	@NonNull
	public final RatioImageView image;
	@NonNull
	public final ImageView statusMark;
	@NonNull
	public final TextView title;
	// variables
	@Bindable
	@Nullable
	protected DisplayResponse.WorksList mWorkItem;
	
	// methods
	public abstract void setWorkItem(@Nullable DisplayResponse.WorksList workItem);
	// getters
	@Nullable
	public DisplayResponse.WorksList getWorkItem() {
		// Null until setWorkItem has been called.
		return mWorkItem;
	}
	
	
	/**
	 * _localFieldCount is the number of observable fields the binding watches; the subclass passes
	 * 0.
	 */
	protected ListItemTypeBCol2Binding(Object _bindingComponent, View _root, int _localFieldCount,
		@NonNull ImageView adultMark,
		@NonNull TextView author,
		@NonNull TextView freeMark,
		@NonNull RatioImageView image,
		@NonNull ImageView statusMark,
		@NonNull TextView title) {
		super(_bindingComponent, _root, _localFieldCount);
		this.adultMark = adultMark;
		this.author = author;
		this.freeMark = freeMark;
		this.image = image;
		this.statusMark = statusMark;
		this.title = title;
	}
	
	/**
	 * With attachToRoot false the view is not added to root, but root still supplies its layout
	 * parameters, the usual case for list rows.
	 */
	@NonNull
	public static ListItemTypeBCol2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static ListItemTypeBCol2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		return (ListItemTypeBCol2Binding)inflateInternal(inflater, R.layout.list_item_type_b_col2, root, attachToRoot, bindingComponent);
	}
	/**
	 * Inflates with no parent, so the layout_ attributes of the root element yield no layout
	 * parameters until the view is added to a container.
	 */
	@NonNull
	public static ListItemTypeBCol2Binding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static ListItemTypeBCol2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		return (ListItemTypeBCol2Binding)inflateInternal(inflater, R.layout.list_item_type_b_col2, null, false, bindingComponent);
	}
	@NonNull
	public static ListItemTypeBCol2Binding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static ListItemTypeBCol2Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
		return (ListItemTypeBCol2Binding)bind(bindingComponent, view, R.layout.list_item_type_b_col2);
	}
}
