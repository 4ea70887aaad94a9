/*
 * Gives typed access to the 25 views of the menu_page layout, with the scroll view as its root.
 * The views include a before-login and an after-login container, a profile image, name and email
 * texts, alarm and ticket rows, a column of menu entries and a banner. Instances come from the
 * inflate overloads, which create a new tree, or from bind, which wraps an existing menu_page
 * root. Every path reaches ViewDataBinding with R.layout.menu_page. All the view fields are final
 * and set once in the constructor.
 */
package com.selrefen.webtoon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.R;

public abstract class MenuPageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout afterLoginLayout;

  @NonNull
  public final LinearLayout beforeLoginLayout;

  @NonNull
  public final LinearLayout menuAlarm;

  @NonNull
  public final TextView menuAlarmCount;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View menuAlarmCountUnit;

  @NonNull
  public final ImageView menuBanner;

  @NonNull
  public final TextView menuBerryCharge;

  @NonNull
  public final TextView menuCartoon;

  @NonNull
  public final TextView menuCustomerCenter;

  @NonNull
  public final TextView menuEdit;

  @NonNull
  public final TextView menuEmail;

  @NonNull
  public final TextView menuKtoon;

  @NonNull
  public final TextView menuKtoonLeague;

  @NonNull
  public final TextView menuMyKtoon;

  @NonNull
  public final TextView menuMyberryCount;

  @NonNull
  public final TextView menuName;

  @NonNull
  public final ImageView menuProfileImage;

  @NonNull
  public final TextView menuPromotion;

  /**
   * Root of the layout: the subclass fills it from slot 0 of its bindings array, so it is the same
   * view as the binding's root.
   */
  @NonNull
  public final ScrollView menuScroll;

  @NonNull
  public final TextView menuSetting;

  @NonNull
  public final TextView menuShop;

  @NonNull
  public final LinearLayout menuTicket;

  @NonNull
  public final TextView menuTicketName1;

  @NonNull
  public final TextView menuTicketName2;

  @NonNull
  public final ImageView topImage;

  /**
   * The 25 view parameters are ordered alphabetically by field name, which is also the argument
   * order the subclass uses. Adding or renaming a view changes this signature and the subclass
   * call together.
   */
  protected MenuPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout afterLoginLayout, LinearLayout beforeLoginLayout, LinearLayout menuAlarm,
      TextView menuAlarmCount, View menuAlarmCountUnit, ImageView menuBanner,
      TextView menuBerryCharge, TextView menuCartoon, TextView menuCustomerCenter,
      TextView menuEdit, TextView menuEmail, TextView menuKtoon, TextView menuKtoonLeague,
      TextView menuMyKtoon, TextView menuMyberryCount, TextView menuName,
      ImageView menuProfileImage, TextView menuPromotion, ScrollView menuScroll,
      TextView menuSetting, TextView menuShop, LinearLayout menuTicket, TextView menuTicketName1,
      TextView menuTicketName2, ImageView topImage) {
    // Hands _localFieldCount to ViewDataBinding unchanged; the subclass passes 0 because nothing
    // here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.afterLoginLayout = afterLoginLayout;
    this.beforeLoginLayout = beforeLoginLayout;
    this.menuAlarm = menuAlarm;
    this.menuAlarmCount = menuAlarmCount;
    this.menuAlarmCountUnit = menuAlarmCountUnit;
    this.menuBanner = menuBanner;
    this.menuBerryCharge = menuBerryCharge;
    this.menuCartoon = menuCartoon;
    this.menuCustomerCenter = menuCustomerCenter;
    this.menuEdit = menuEdit;
    this.menuEmail = menuEmail;
    this.menuKtoon = menuKtoon;
    this.menuKtoonLeague = menuKtoonLeague;
    this.menuMyKtoon = menuMyKtoon;
    this.menuMyberryCount = menuMyberryCount;
    this.menuName = menuName;
    this.menuProfileImage = menuProfileImage;
    this.menuPromotion = menuPromotion;
    this.menuScroll = menuScroll;
    this.menuSetting = menuSetting;
    this.menuShop = menuShop;
    this.menuTicket = menuTicket;
    this.menuTicketName1 = menuTicketName1;
    this.menuTicketName2 = menuTicketName2;
    this.topImage = topImage;
  }

  @NonNull
  public static MenuPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was registered, then delegates
    // to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With root non-null and attachToRoot false, the inflated tree takes layout params from root
    // but is not added to it.
    return ViewDataBinding.<MenuPageBinding>inflateInternal(inflater, R.layout.menu_page, root, attachToRoot, component);
  }

  @NonNull
  public static MenuPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MenuPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the tree is inflated detached and without parent-derived layout params.
    return ViewDataBinding.<MenuPageBinding>inflateInternal(inflater, R.layout.menu_page, null, false, component);
  }

  public static MenuPageBinding bind(@NonNull View view) {
    // Fills in the default component and delegates to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a tree inflated from menu_page.
    return (MenuPageBinding)bind(component, view, R.layout.menu_page);
  }
}
