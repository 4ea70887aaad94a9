/*
 * Picks the data-binding class to construct for an inflated layout view, and converts layout tag
 * strings to layout resource ids. getDataBinder first maps the R.layout id to a local id through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the one string expected
 * for that layout before constructing the matching binding class. getLayoutId goes the other way,
 * from a tag string to an R.layout id, through the lazily filled InnerLayoutIdLookup map. All
 * tables are static, filled once when their class loads and only read afterwards, so the methods
 * need no call order among themselves.
 */
package com.selrefen.webtoon;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrefen.webtoon.databinding.ActivityBookViewerBindingImpl;
import com.selrefen.webtoon.databinding.ActivityComicViewerBindingImpl;
import com.selrefen.webtoon.databinding.ActivityCropBindingImpl;
import com.selrefen.webtoon.databinding.ActivityDeviceRegistrationBindingImpl;
import com.selrefen.webtoon.databinding.ActivityFreeChargeBindingImpl;
import com.selrefen.webtoon.databinding.ActivityLockBindingImpl;
import com.selrefen.webtoon.databinding.ActivityMainBindingImpl;
import com.selrefen.webtoon.databinding.ActivityMediaWelcomeBindingImpl;
import com.selrefen.webtoon.databinding.ActivityOnBoardingBindingImpl;
import com.selrefen.webtoon.databinding.ActivityPermissionBindingImpl;
import com.selrefen.webtoon.databinding.ActivityPermissionPopBindingImpl;
import com.selrefen.webtoon.databinding.ActivityPushSettingBindingImpl;
import com.selrefen.webtoon.databinding.ActivitySettingBindingImpl;
import com.selrefen.webtoon.databinding.ActivitySplashBindingImpl;
import com.selrefen.webtoon.databinding.ActivityTestBindingImpl;
import com.selrefen.webtoon.databinding.ActivityWebBindingImpl;
import com.selrefen.webtoon.databinding.ActivityWebTestBindingImpl;
import com.selrefen.webtoon.databinding.ActivityWithdrawalBindingImpl;
import com.selrefen.webtoon.databinding.DialogBuyProductBindingImpl;
import com.selrefen.webtoon.databinding.DialogKtoonAlertBindingImpl;
import com.selrefen.webtoon.databinding.DialogKtoonDownloadBindingImpl;
import com.selrefen.webtoon.databinding.DialogKtoonLoadingBindingImpl;
import com.selrefen.webtoon.databinding.DialogKtoonLoginBindingImpl;
import com.selrefen.webtoon.databinding.DialogKtoonPushBindingImpl;
import com.selrefen.webtoon.databinding.DialogKtoonSnsBindingImpl;
import com.selrefen.webtoon.databinding.DialogKtoonStickerBindingImpl;
import com.selrefen.webtoon.databinding.FragmentMainWebBindingImpl;
import com.selrefen.webtoon.databinding.ItemBannerBindingImpl;
import com.selrefen.webtoon.databinding.ItemOnBoardingBindingImpl;
import com.selrefen.webtoon.databinding.ListItemDeviceBindingImpl;
import com.selrefen.webtoon.databinding.ListItemTypeABindingImpl;
import com.selrefen.webtoon.databinding.ListItemTypeAdBindingImpl;
import com.selrefen.webtoon.databinding.ListItemTypeBBindingImpl;
import com.selrefen.webtoon.databinding.ListItemTypeBCol1BindingImpl;
import com.selrefen.webtoon.databinding.ListItemTypeBCol2BindingImpl;
import com.selrefen.webtoon.databinding.ListItemTypeBCol3BindingImpl;
import com.selrefen.webtoon.databinding.ListItemTypeBCol3ElbelorBindingImpl;
import com.selrefen.webtoon.databinding.ListItemTypeCBindingImpl;
import com.selrefen.webtoon.databinding.ListItemTypeCBasicBindingImpl;
import com.selrefen.webtoon.databinding.ListItemTypeCWideBindingImpl;
import com.selrefen.webtoon.databinding.ListItemTypeDBindingImpl;
import com.selrefen.webtoon.databinding.ListItemTypeDBasicBindingImpl;
import com.selrefen.webtoon.databinding.ListItemTypeEBindingImpl;
import com.selrefen.webtoon.databinding.ListItemViewpagerBindingImpl;
import com.selrefen.webtoon.databinding.ListItemWorkinfoBindingImpl;
import com.selrefen.webtoon.databinding.MenuPageBindingImpl;
import com.selrefen.webtoon.databinding.PopupwindowBookviewerMoreBindingImpl;
import com.selrefen.webtoon.databinding.PopupwindowBookviewerSettingBindingImpl;
import com.selrefen.webtoon.databinding.ViewPageIndicatorBindingImpl;
import com.selrefen.webtoon.databinding.ViewSubTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids to binding classes for this module's 50 data-bound layouts. Adding or
 * removing a layout means keeping four places in step: the LAYOUT_ constant, the
 * INTERNAL_LAYOUT_ID_LOOKUP entry, the switch case with its tag string, and the
 * InnerLayoutIdLookup entry.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run 1 to 50 with no gaps or repeats. They must stay above zero, because 0 is what
   * the lookup returns for a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYBOOKVIEWER = 1;

  /**
   * Each constant is used twice: once as a value in the static block and once as a case label in
   * getDataBinder. It never leaves this class. Being a compile-time constant is what allows it as
   * a case label.
   */
  private static final int LAYOUT_ACTIVITYCOMICVIEWER = 2;

  private static final int LAYOUT_ACTIVITYCROP = 3;

  private static final int LAYOUT_ACTIVITYDEVICEREGISTRATION = 4;

  private static final int LAYOUT_ACTIVITYFREECHARGE = 5;

  private static final int LAYOUT_ACTIVITYLOCK = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYMEDIAWELCOME = 8;

  private static final int LAYOUT_ACTIVITYONBOARDING = 9;

  private static final int LAYOUT_ACTIVITYPERMISSION = 10;

  private static final int LAYOUT_ACTIVITYPERMISSIONPOP = 11;

  private static final int LAYOUT_ACTIVITYPUSHSETTING = 12;

  private static final int LAYOUT_ACTIVITYSETTING = 13;

  private static final int LAYOUT_ACTIVITYSPLASH = 14;

  private static final int LAYOUT_ACTIVITYTEST = 15;

  private static final int LAYOUT_ACTIVITYWEB = 16;

  private static final int LAYOUT_ACTIVITYWEBTEST = 17;

  private static final int LAYOUT_ACTIVITYWITHDRAWAL = 18;

  private static final int LAYOUT_DIALOGBUYPRODUCT = 19;

  private static final int LAYOUT_DIALOGKTOONALERT = 20;

  private static final int LAYOUT_DIALOGKTOONDOWNLOAD = 21;

  private static final int LAYOUT_DIALOGKTOONLOADING = 22;

  private static final int LAYOUT_DIALOGKTOONLOGIN = 23;

  private static final int LAYOUT_DIALOGKTOONPUSH = 24;

  private static final int LAYOUT_DIALOGKTOONSNS = 25;

  private static final int LAYOUT_DIALOGKTOONSTICKER = 26;

  private static final int LAYOUT_FRAGMENTMAINWEB = 27;

  private static final int LAYOUT_ITEMBANNER = 28;

  private static final int LAYOUT_ITEMONBOARDING = 29;

  private static final int LAYOUT_LISTITEMDEVICE = 30;

  private static final int LAYOUT_LISTITEMVIEWPAGER = 31;

  private static final int LAYOUT_LISTITEMWORKINFO = 32;

  private static final int LAYOUT_MENUPAGE = 33;

  private static final int LAYOUT_POPUPWINDOWBOOKVIEWERMORE = 34;

  private static final int LAYOUT_POPUPWINDOWBOOKVIEWERSETTING = 35;

  private static final int LAYOUT_VIEWPAGEINDICATOR = 36;

  private static final int LAYOUT_VIEWSUBTITLE = 37;

  /**
   * Constants 38 to 50 follow view_sub_title in numbering even though their names would sort
   * earlier. Only distinct values matter to the lookup and the switch, so the order of the numbers
   * has no effect.
   */
  private static final int LAYOUT_LISTITEMTYPEA = 38;

  private static final int LAYOUT_LISTITEMTYPEAD = 39;

  private static final int LAYOUT_LISTITEMTYPEB = 40;

  private static final int LAYOUT_LISTITEMTYPEBCOL1 = 41;

  private static final int LAYOUT_LISTITEMTYPEBCOL2 = 42;

  private static final int LAYOUT_LISTITEMTYPEBCOL3 = 43;

  private static final int LAYOUT_LISTITEMTYPEBCOL3ELBELOR = 44;

  private static final int LAYOUT_LISTITEMTYPEC = 45;

  private static final int LAYOUT_LISTITEMTYPECBASIC = 46;

  private static final int LAYOUT_LISTITEMTYPECWIDE = 47;

  private static final int LAYOUT_LISTITEMTYPED = 48;

  private static final int LAYOUT_LISTITEMTYPEDBASIC = 49;

  /**
   * 50 is also the number of entries in both lookup tables and the capacity given to each of them.
   */
  private static final int LAYOUT_LISTITEMTYPEE = 50;

  /**
   * Translates R.layout ids, which are large and sparse, into the small local ids the switch uses.
   * The capacity of 50 matches the entry count; more entries only make the array grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // Runs once, when the class is initialized, so the table is full before any getDataBinder call
    // can read it. Example: R.layout.activity_book_viewer maps to 1, which the switch sends to
    // ActivityBookViewerBindingImpl. SparseIntArray.put replaces the value on a repeated key, so
    // two lines with the same R.layout id would keep only the last local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_viewer, LAYOUT_ACTIVITYBOOKVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comic_viewer, LAYOUT_ACTIVITYCOMICVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_crop, LAYOUT_ACTIVITYCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_registration, LAYOUT_ACTIVITYDEVICEREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_free_charge, LAYOUT_ACTIVITYFREECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock, LAYOUT_ACTIVITYLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_media_welcome, LAYOUT_ACTIVITYMEDIAWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_on_boarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission, LAYOUT_ACTIVITYPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission_pop, LAYOUT_ACTIVITYPERMISSIONPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_setting, LAYOUT_ACTIVITYPUSHSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_test, LAYOUT_ACTIVITYWEBTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_withdrawal, LAYOUT_ACTIVITYWITHDRAWAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_buy_product, LAYOUT_DIALOGBUYPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ktoon_alert, LAYOUT_DIALOGKTOONALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ktoon_download, LAYOUT_DIALOGKTOONDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ktoon_loading, LAYOUT_DIALOGKTOONLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ktoon_login, LAYOUT_DIALOGKTOONLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ktoon_push, LAYOUT_DIALOGKTOONPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ktoon_sns, LAYOUT_DIALOGKTOONSNS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ktoon_sticker, LAYOUT_DIALOGKTOONSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_web, LAYOUT_FRAGMENTMAINWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner, LAYOUT_ITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_on_boarding, LAYOUT_ITEMONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_device, LAYOUT_LISTITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_viewpager, LAYOUT_LISTITEMVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_workinfo, LAYOUT_LISTITEMWORKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_page, LAYOUT_MENUPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popupwindow_bookviewer_more, LAYOUT_POPUPWINDOWBOOKVIEWERMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popupwindow_bookviewer_setting, LAYOUT_POPUPWINDOWBOOKVIEWERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_indicator, LAYOUT_VIEWPAGEINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sub_title, LAYOUT_VIEWSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_type_a, LAYOUT_LISTITEMTYPEA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_type_ad, LAYOUT_LISTITEMTYPEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_type_b, LAYOUT_LISTITEMTYPEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_type_b_col1, LAYOUT_LISTITEMTYPEBCOL1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_type_b_col2, LAYOUT_LISTITEMTYPEBCOL2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_type_b_col3, LAYOUT_LISTITEMTYPEBCOL3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_type_b_col3_elbelor, LAYOUT_LISTITEMTYPEBCOL3ELBELOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_type_c, LAYOUT_LISTITEMTYPEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_type_c_basic, LAYOUT_LISTITEMTYPECBASIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_type_c_wide, LAYOUT_LISTITEMTYPECWIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_type_d, LAYOUT_LISTITEMTYPED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_type_d_basic, LAYOUT_LISTITEMTYPEDBASIC);
    // Each local id from 1 to 50 appears exactly once as a value in this block. That is what lets
    // the switch treat every nonzero lookup result as a case it handles.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_type_e, LAYOUT_LISTITEMTYPEE);
  }

  /**
   * Returns a new binding for layoutId built over view, or null when layoutId is not among the 50
   * entries. Example: R.layout.activity_crop looks up local id 3, and the view's tag must then
   * equal "layout/activity_crop_0" for an ActivityCropBindingImpl to be returned. Any other tag
   * throws IllegalArgumentException. Each call constructs a fresh binding, and nothing is cached
   * here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from the table yields 0 here and falls through to the final return of null,
    // without ever touching view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The view is only read inside this branch, so for an unknown layout a null view raises
    // nothing. For a known layout, a null view throws NullPointerException at getTag.
    if(localizedLayoutId > 0) {
      // The tag is fetched once and shared by every case, so the single null check below covers
      // all 50 branches.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported as RuntimeException before the switch. A tag that is present
        // but wrong gets an IllegalArgumentException instead.
        throw new RuntimeException("view must have a tag");
      }
      // Every local id from 1 to 50 has a case, and every case either returns or throws. Control
      // therefore never leaves the switch normally for a value the lookup table can produce.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBOOKVIEWER: {
          // The literal is the receiver of equals, so a tag of a non-String type compares false
          // and reaches the throw instead of failing with a cast error. The match is exact, with
          // no trimming or case folding.
          if ("layout/activity_book_viewer_0".equals(tag)) {
            return new ActivityBookViewerBindingImpl(component, view);
          }
          // The message names the layout and appends the received tag through string
          // concatenation, which calls the tag's toString.
          throw new IllegalArgumentException("The tag for activity_book_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMICVIEWER: {
          if ("layout/activity_comic_viewer_0".equals(tag)) {
            return new ActivityComicViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_comic_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCROP: {
          if ("layout/activity_crop_0".equals(tag)) {
            return new ActivityCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEREGISTRATION: {
          if ("layout/activity_device_registration_0".equals(tag)) {
            return new ActivityDeviceRegistrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_registration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFREECHARGE: {
          if ("layout/activity_free_charge_0".equals(tag)) {
            return new ActivityFreeChargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_free_charge is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCK: {
          if ("layout/activity_lock_0".equals(tag)) {
            return new ActivityLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock is invalid. Received: " + tag);
        }
        // Consider a view inflated from activity_main with tag "layout/activity_main_0". Passed
        // with R.layout.activity_main, it returns ActivityMainBindingImpl. Passed with
        // R.layout.activity_splash, it reaches case 14 and throws, because the tag must match the
        // layout id given, not just any known tag.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDIAWELCOME: {
          if ("layout/activity_media_welcome_0".equals(tag)) {
            return new ActivityMediaWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_media_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_on_boarding_0".equals(tag)) {
            return new ActivityOnBoardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_on_boarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERMISSION: {
          if ("layout/activity_permission_0".equals(tag)) {
            return new ActivityPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERMISSIONPOP: {
          if ("layout/activity_permission_pop_0".equals(tag)) {
            return new ActivityPermissionPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permission_pop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUSHSETTING: {
          if ("layout/activity_push_setting_0".equals(tag)) {
            return new ActivityPushSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEST: {
          if ("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        // Cases 16 and 17 have tags sharing the start "layout/activity_web". Because equals needs
        // the whole string, "layout/activity_web_test_0" sent with R.layout.activity_web still
        // throws here.
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBTEST: {
          if ("layout/activity_web_test_0".equals(tag)) {
            return new ActivityWebTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWITHDRAWAL: {
          if ("layout/activity_withdrawal_0".equals(tag)) {
            return new ActivityWithdrawalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_withdrawal is invalid. Received: " + tag);
        }
        // Every tag tested in this switch is formed as "layout/", then the layout name, then "_0".
        // A new case must follow that same form to agree with the keys in InnerLayoutIdLookup.
        case  LAYOUT_DIALOGBUYPRODUCT: {
          if ("layout/dialog_buy_product_0".equals(tag)) {
            return new DialogBuyProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_buy_product is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGKTOONALERT: {
          if ("layout/dialog_ktoon_alert_0".equals(tag)) {
            return new DialogKtoonAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ktoon_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGKTOONDOWNLOAD: {
          if ("layout/dialog_ktoon_download_0".equals(tag)) {
            return new DialogKtoonDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ktoon_download is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGKTOONLOADING: {
          if ("layout/dialog_ktoon_loading_0".equals(tag)) {
            return new DialogKtoonLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ktoon_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGKTOONLOGIN: {
          if ("layout/dialog_ktoon_login_0".equals(tag)) {
            return new DialogKtoonLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ktoon_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGKTOONPUSH: {
          if ("layout/dialog_ktoon_push_0".equals(tag)) {
            return new DialogKtoonPushBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ktoon_push is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGKTOONSNS: {
          if ("layout/dialog_ktoon_sns_0".equals(tag)) {
            return new DialogKtoonSnsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ktoon_sns is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGKTOONSTICKER: {
          if ("layout/dialog_ktoon_sticker_0".equals(tag)) {
            return new DialogKtoonStickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ktoon_sticker is invalid. Received: " + tag);
        }
        // The constant, the tag literal, the message and the binding class must all name the same
        // layout. Changing only some of them when copying a case would make a valid tag throw, or
        // build the wrong class.
        case  LAYOUT_FRAGMENTMAINWEB: {
          if ("layout/fragment_main_web_0".equals(tag)) {
            return new FragmentMainWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANNER: {
          if ("layout/item_banner_0".equals(tag)) {
            return new ItemBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMONBOARDING: {
          if ("layout/item_on_boarding_0".equals(tag)) {
            return new ItemOnBoardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_on_boarding is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDEVICE: {
          if ("layout/list_item_device_0".equals(tag)) {
            return new ListItemDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_device is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMVIEWPAGER: {
          if ("layout/list_item_viewpager_0".equals(tag)) {
            return new ListItemViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_viewpager is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMWORKINFO: {
          if ("layout/list_item_workinfo_0".equals(tag)) {
            return new ListItemWorkinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_workinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUPAGE: {
          if ("layout/menu_page_0".equals(tag)) {
            return new MenuPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_page is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPWINDOWBOOKVIEWERMORE: {
          if ("layout/popupwindow_bookviewer_more_0".equals(tag)) {
            return new PopupwindowBookviewerMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popupwindow_bookviewer_more is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPWINDOWBOOKVIEWERSETTING: {
          if ("layout/popupwindow_bookviewer_setting_0".equals(tag)) {
            return new PopupwindowBookviewerSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popupwindow_bookviewer_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAGEINDICATOR: {
          if ("layout/view_page_indicator_0".equals(tag)) {
            return new ViewPageIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_page_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSUBTITLE: {
          if ("layout/view_sub_title_0".equals(tag)) {
            return new ViewSubTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_sub_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTYPEA: {
          if ("layout/list_item_type_a_0".equals(tag)) {
            return new ListItemTypeABindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_type_a is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTYPEAD: {
          if ("layout/list_item_type_ad_0".equals(tag)) {
            return new ListItemTypeAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_type_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTYPEB: {
          if ("layout/list_item_type_b_0".equals(tag)) {
            return new ListItemTypeBBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_type_b is invalid. Received: " + tag);
        }
        // Cases 41 to 44 have tags that differ only after "list_item_type_b". The local id already
        // separates them before any string is compared, so each case tests just its own tag.
        case  LAYOUT_LISTITEMTYPEBCOL1: {
          if ("layout/list_item_type_b_col1_0".equals(tag)) {
            return new ListItemTypeBCol1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_type_b_col1 is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTYPEBCOL2: {
          if ("layout/list_item_type_b_col2_0".equals(tag)) {
            return new ListItemTypeBCol2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_type_b_col2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTYPEBCOL3: {
          if ("layout/list_item_type_b_col3_0".equals(tag)) {
            return new ListItemTypeBCol3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_type_b_col3 is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTYPEBCOL3ELBELOR: {
          if ("layout/list_item_type_b_col3_elbelor_0".equals(tag)) {
            return new ListItemTypeBCol3ElbelorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_type_b_col3_elbelor is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTYPEC: {
          if ("layout/list_item_type_c_0".equals(tag)) {
            return new ListItemTypeCBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_type_c is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTYPECBASIC: {
          if ("layout/list_item_type_c_basic_0".equals(tag)) {
            return new ListItemTypeCBasicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_type_c_basic is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTYPECWIDE: {
          if ("layout/list_item_type_c_wide_0".equals(tag)) {
            return new ListItemTypeCWideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_type_c_wide is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTYPED: {
          if ("layout/list_item_type_d_0".equals(tag)) {
            return new ListItemTypeDBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_type_d is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTYPEDBASIC: {
          if ("layout/list_item_type_d_basic_0".equals(tag)) {
            return new ListItemTypeDBasicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_type_d_basic is invalid. Received: " + tag);
        }
        // Last case, with the highest local id, 50. A new layout needs its own constant and a new
        // case alongside the other entries.
        case  LAYOUT_LISTITEMTYPEE: {
          if ("layout/list_item_type_e_0".equals(tag)) {
            return new ListItemTypeEBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_type_e is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is unknown here, because a known layout always returns or throws
    // inside the switch.
    return null;
  }

  /**
   * Overload taking several root views in an array. It returns null for a null or empty array, and
   * also returns null, without reading the array, for a layout unknown here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null test comes first, so views.length is never read on a null array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same zero result for unknown ids as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. A null element at index 0 would throw
      // NullPointerException.
      final Object tag = views[0].getTag();
      // For any of the 50 known layouts, a first view without a tag throws. With a tag, the branch
      // simply ends and the method reaches the final null return, since no case here builds a
      // binding from several views.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a tag string such as "layout/menu_page_0" to R.layout.menu_page. It returns 0 for null or
   * for any tag not in InnerLayoutIdLookup, the same 0 that INTERNAL_LAYOUT_ID_LOOKUP gives for
   * unknown ids.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early on null means a null tag never causes InnerLayoutIdLookup to load and run
    // its 50 puts.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys runs InnerLayoutIdLookup's static block. The JVM performs that class
    // initialization once, even when several threads call at the same moment.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, since unboxing null would throw
    // NullPointerException. Example: "layout/list_item_type_e_0" gives R.layout.list_item_type_e,
    // while "layout/list_item_type_e_1" gives 0, because keys must match exactly.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name using InnerBrLookup. Only id 0 is registered.
   * SparseArray.get returns null for any other id, and that null is handed straight back to the
   * caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding one fresh mapper from the androidx base adapters
   * library. Callers may change the list without affecting later calls. Capacity 1 matches the
   * single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written with the full package name because that class has the same simple name,
    // DataBinderMapperImpl, as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds id-to-name pairs for binding variables. Like InnerLayoutIdLookup it is nested, so it is
   * filled only when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the one entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only key, and its name is the string "_all".
      sKeys.put(0, "_all");
    }
  }

  /**
   * Nested class so that filling this map waits until getLayoutId first runs. Capacity 50 matches
   * the number of tags. Because it is a HashMap with the default load factor it may still resize,
   * which is harmless.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Each key must equal, character for character, the literal tested in the matching case of
      // getDataBinder. Each value must be the R.layout id used in INTERNAL_LAYOUT_ID_LOOKUP. A key
      // put twice has its earlier value replaced without any error.
      sKeys.put("layout/activity_book_viewer_0", R.layout.activity_book_viewer);
      sKeys.put("layout/activity_comic_viewer_0", R.layout.activity_comic_viewer);
      sKeys.put("layout/activity_crop_0", R.layout.activity_crop);
      sKeys.put("layout/activity_device_registration_0", R.layout.activity_device_registration);
      sKeys.put("layout/activity_free_charge_0", R.layout.activity_free_charge);
      sKeys.put("layout/activity_lock_0", R.layout.activity_lock);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_media_welcome_0", R.layout.activity_media_welcome);
      sKeys.put("layout/activity_on_boarding_0", R.layout.activity_on_boarding);
      sKeys.put("layout/activity_permission_0", R.layout.activity_permission);
      sKeys.put("layout/activity_permission_pop_0", R.layout.activity_permission_pop);
      sKeys.put("layout/activity_push_setting_0", R.layout.activity_push_setting);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_test_0", R.layout.activity_test);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/activity_web_test_0", R.layout.activity_web_test);
      sKeys.put("layout/activity_withdrawal_0", R.layout.activity_withdrawal);
      sKeys.put("layout/dialog_buy_product_0", R.layout.dialog_buy_product);
      sKeys.put("layout/dialog_ktoon_alert_0", R.layout.dialog_ktoon_alert);
      sKeys.put("layout/dialog_ktoon_download_0", R.layout.dialog_ktoon_download);
      sKeys.put("layout/dialog_ktoon_loading_0", R.layout.dialog_ktoon_loading);
      sKeys.put("layout/dialog_ktoon_login_0", R.layout.dialog_ktoon_login);
      sKeys.put("layout/dialog_ktoon_push_0", R.layout.dialog_ktoon_push);
      sKeys.put("layout/dialog_ktoon_sns_0", R.layout.dialog_ktoon_sns);
      sKeys.put("layout/dialog_ktoon_sticker_0", R.layout.dialog_ktoon_sticker);
      sKeys.put("layout/fragment_main_web_0", R.layout.fragment_main_web);
      sKeys.put("layout/item_banner_0", R.layout.item_banner);
      sKeys.put("layout/item_on_boarding_0", R.layout.item_on_boarding);
      sKeys.put("layout/list_item_device_0", R.layout.list_item_device);
      sKeys.put("layout/list_item_viewpager_0", R.layout.list_item_viewpager);
      sKeys.put("layout/list_item_workinfo_0", R.layout.list_item_workinfo);
      sKeys.put("layout/menu_page_0", R.layout.menu_page);
      sKeys.put("layout/popupwindow_bookviewer_more_0", R.layout.popupwindow_bookviewer_more);
      sKeys.put("layout/popupwindow_bookviewer_setting_0", R.layout.popupwindow_bookviewer_setting);
      sKeys.put("layout/view_page_indicator_0", R.layout.view_page_indicator);
      sKeys.put("layout/view_sub_title_0", R.layout.view_sub_title);
      sKeys.put("layout/list_item_type_a_0", R.layout.list_item_type_a);
      sKeys.put("layout/list_item_type_ad_0", R.layout.list_item_type_ad);
      sKeys.put("layout/list_item_type_b_0", R.layout.list_item_type_b);
      sKeys.put("layout/list_item_type_b_col1_0", R.layout.list_item_type_b_col1);
      sKeys.put("layout/list_item_type_b_col2_0", R.layout.list_item_type_b_col2);
      sKeys.put("layout/list_item_type_b_col3_0", R.layout.list_item_type_b_col3);
      sKeys.put("layout/list_item_type_b_col3_elbelor_0", R.layout.list_item_type_b_col3_elbelor);
      sKeys.put("layout/list_item_type_c_0", R.layout.list_item_type_c);
      sKeys.put("layout/list_item_type_c_basic_0", R.layout.list_item_type_c_basic);
      sKeys.put("layout/list_item_type_c_wide_0", R.layout.list_item_type_c_wide);
      sKeys.put("layout/list_item_type_d_0", R.layout.list_item_type_d);
      sKeys.put("layout/list_item_type_d_basic_0", R.layout.list_item_type_d_basic);
      // Last of the 50 entries, listed in the same order as the static block of the outer class.
      // Order has no effect on HashMap lookups; it only makes the two lists easier to compare side
      // by side.
      sKeys.put("layout/list_item_type_e_0", R.layout.list_item_type_e);
    }
  }
}
