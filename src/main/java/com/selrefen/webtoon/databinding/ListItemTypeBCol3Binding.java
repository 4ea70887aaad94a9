/*
 * Declares the views and the single workItem variable of the list_item_type_b_col3 layout, and
 * static factories that produce a binding for it. inflate builds the view tree from that layout
 * and bind attaches to a view already inflated from it; each passes the layout id to the data
 * binding library and casts the result to this type. The view fields are fixed in the constructor,
 * while mWorkItem is written by setWorkItem in the subclass and returned by getWorkItem.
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

public abstract class ListItemTypeBCol3Binding extends ViewDataBinding {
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
	protected ListItemTypeBCol3Binding(Object _bindingComponent, View _root, int _localFieldCount,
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
	 * With attachToRoot false the row is not added to root, yet root still supplies its layout
	 * parameters, as a list adapter needs.
	 */
	@NonNull
	public static ListItemTypeBCol3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static ListItemTypeBCol3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		return (ListItemTypeBCol3Binding)inflateInternal(inflater, R.layout.list_item_type_b_col3, root, attachToRoot, bindingComponent);
	}
	/**
	 * Inflates with no parent, so the root element's layout_ attributes produce no layout
	 * parameters until the view is placed in a container.
	 */
	@NonNull
	public static ListItemTypeBCol3Binding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static ListItemTypeBCol3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		return (ListItemTypeBCol3Binding)inflateInternal(inflater, R.layout.list_item_type_b_col3, null, false, bindingComponent);
	}
	@NonNull
	public static ListItemTypeBCol3Binding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static ListItemTypeBCol3Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
		return (ListItemTypeBCol3Binding)bind(bindingComponent, view, R.layout.list_item_type_b_col3);
	}
}
