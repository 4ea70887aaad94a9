/*
 * Abstract data-binding class for the activity_book_viewer layout: it exposes each identified view
 * as a final field and offers static inflate and bind entry points that produce the concrete
 * binding. The overloads without a component fetch the default DataBindingComponent from
 * DataBindingUtil and forward to the deprecated Object-typed overloads. Those overloads either
 * inflate R.layout.activity_book_viewer or bind an existing view. Subclasses pass the views in
 * through the protected constructor, and settingPopup is itself a nested binding for an included
 * layout rather than a plain View.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrefen.webtoon.R;

public abstract class ActivityBookViewerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView comment;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView contentsList;

  @NonNull
  public final RelativeLayout contentsListArea;

  @NonNull
  public final TextView currentPage;

  @NonNull
  public final LinearLayout index;

  @NonNull
  public final TextView indexName;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView prev;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final CheckBox setting;

  /**
   * This is the binding of the included popupwindow_bookviewer_setting layout; the concrete
   * subclass forwards invalidation, pending-binding checks and the lifecycle owner to it.
   */
  @NonNull
  public final PopupwindowBookviewerSettingBinding settingPopup;

  @NonNull
  public final ImageView star;

  @NonNull
  public final TextView starCount;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView totalPage;

  /**
   * _localFieldCount tells the base class how many observed local fields to track, and the
   * concrete subclass passes 1 for settingPopup. The view arguments are positional and several
   * share a type, so they must be passed in exactly this order.
   */
  protected ActivityBookViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, RelativeLayout baseLayout, LinearLayout bottomLayout, ImageView comment,
      TextView commentCount, RelativeLayout contentLayout, RecyclerView contentsList,
      RelativeLayout contentsListArea, TextView currentPage, LinearLayout index,
      TextView indexName, ImageView more, ImageView next, ImageView prev, SeekBar seekBar,
      CheckBox setting, PopupwindowBookviewerSettingBinding settingPopup, ImageView star,
      TextView starCount, TextView title, LinearLayout titleLayout, TextView totalPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.baseLayout = baseLayout;
    this.bottomLayout = bottomLayout;
    this.comment = comment;
    this.commentCount = commentCount;
    this.contentLayout = contentLayout;
    this.contentsList = contentsList;
    this.contentsListArea = contentsListArea;
    this.currentPage = currentPage;
    this.index = index;
    this.indexName = indexName;
    this.more = more;
    this.next = next;
    this.prev = prev;
    this.seekBar = seekBar;
    this.setting = setting;
    this.settingPopup = settingPopup;
    this.star = star;
    this.starCount = starCount;
    this.title = title;
    this.titleLayout = titleLayout;
    this.totalPage = totalPage;
  }

  @NonNull
  public static ActivityBookViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflating through this overload applies whatever DataBindingComponent is set as the default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityBookViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; when attachToRoot is false,
    // root only supplies layout parameters and the view is not added to it.
    return ViewDataBinding.<ActivityBookViewerBinding>inflateInternal(inflater, R.layout.activity_book_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBookViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static ActivityBookViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view has no parent, so the caller must
    // attach getRoot() itself.
    return ViewDataBinding.<ActivityBookViewerBinding>inflateInternal(inflater, R.layout.activity_book_viewer, null, false, component);
  }

  public static ActivityBookViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static ActivityBookViewerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which concrete binding is built, so the view must be the root of an
    // activity_book_viewer layout.
    return (ActivityBookViewerBinding)bind(component, view, R.layout.activity_book_viewer);
  }
}
