/*
 * Exposes the adLayout container of the list_item_type_b_col3_elbelor layout and the static
 * factories that inflate that layout or attach to a view already built from it. Each factory
 * passes the layout id to the data binding library and casts the result, and the non-deprecated
 * ones supply DataBindingUtil's default component.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

/**
 * Holds only adLayout for list_item_type_b_col3_elbelor. With no bindable variable, nothing in
 * it is filled from data.
 */
public abstract class ListItemTypeBCol3ElbelorBinding extends ViewDataBinding {
	// views
	@NonNull
	public final RelativeLayout adLayout;
	
	/**
	 * _localFieldCount goes straight to ViewDataBinding; adLayout is fixed here and never
	 * reassigned.
	 */
	protected ListItemTypeBCol3ElbelorBinding(Object _bindingComponent, View _root, int _localFieldCount,
		@NonNull RelativeLayout adLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.adLayout = adLayout;
	}
	
	/**
	 * With attachToRoot false the view is not added to root, though root still provides its layout
	 * parameters.
	 */
	@NonNull
	public static ListItemTypeBCol3ElbelorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static ListItemTypeBCol3ElbelorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
		return (ListItemTypeBCol3ElbelorBinding)inflateInternal(inflater, R.layout.list_item_type_b_col3_elbelor, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static ListItemTypeBCol3ElbelorBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	/**
	 * With no parent, the root element's layout_ attributes produce no layout parameters until the
	 * view is added to a container.
	 */
	@NonNull
	@Deprecated
	public static ListItemTypeBCol3ElbelorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		return (ListItemTypeBCol3ElbelorBinding)inflateInternal(inflater, R.layout.list_item_type_b_col3_elbelor, null, false, bindingComponent);
	}
	/**
	 * The view must be the root of a list_item_type_b_col3_elbelor layout, because the result
	 * is cast to this type.
	 */
	@NonNull
	public static ListItemTypeBCol3ElbelorBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static ListItemTypeBCol3ElbelorBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		return (ListItemTypeBCol3ElbelorBinding)bind(bindingComponent, view, R.layout.list_item_type_b_col3_elbelor);
	}
}
