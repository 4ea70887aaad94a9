package com.selrefen.webtoon.network;

import android.content.Context;

import com.selrefen.webtoon.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Result and sub codes returned by the server, plus the mapping from codes to user messages.
 */
public class ResultCodeTable {
  /**
   * SOURCE retention means the annotation is gone after compiling. The String constants stay
   * usable as plain values.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface SystemCode {
    String ERROR = "ERR";
    String SUCCESS = "SUC";
    String EXTERNAL_SYSTEM_INTERFACE_ERROR = "ESI";
    String KTOON_2_0_SYSTEM_ERROR = "KTN";
  }

  public @interface CommonCode {
    String ERR_NET_0001 = "ERR_NET_0001";   //Timeout
    String ERR_NET_0002 = "ERR_NET_0002";   //Network down or Host Connection refused
    String ERR_NET_0003 = "ERR_NET_0003";   //System IO Exception Error
    String ERR_NET_0004 = "ERR_NET_0004";   //Http Client Error
    String ERR_NET_0005 = "ERR_NET_0005";   //Unknown Network Error

    String ERR_REQ_9999 = "ERR_REQ_9999";   //Unknown Server Exception

    String ERR_REQ_0001 = "ERR_REQ_0001";   //No Error Message
    String ERR_REQ_0002 = "ERR_REQ_0002";   //Invalid Response Exception
    String ERR_REQ_0003 = "ERR_REQ_0003";   //Client Unknown Exception
    String ERR_REQ_0101 = "ERR_REQ_0101";   //Required parameter does not exist
    String ERR_REQ_0102 = "ERR_REQ_0102";   //Invalid parameter exist

    String ERR_AUTH_0001 = "ERR_AUTH_0001"; //Unauthorized Access
    String ERR_AUTH_0101 = "ERR_AUTH_0101"; //No certification information
    String ERR_AUTH_0102 = "ERR_AUTH_0102"; //Invalid certification information

    String ERR_SEC_0001 = "ERR_SEC_0001";   //Forbidden

    String ERR_SYS_0001 = "ERR_SYS_0001";   //System maintenance

    String ERR_SYS_0002 = "ERR_SYS_0002";   //System Error
    String SUC_PROC_0000 = "SUC_PROC_0000"; //정상처리
    String SUC_PROC_2000 = "SUC_PROC_2000"; //강제 업데이트
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface SubCode {
    String ETC = "ETC";
    String SYS = "SYS";
    String AUTH = "AUTH";
    String REQ = "REQ";
    String KMC = "KMC";
    String IPIN = "IPIN";
    String INICS = "INICS";
    String KHUB = "KHUB";
    String LUPIN = "LUPIN";
    String TWITER = "TWITER";
    String FACEBOOK = "FACEBOOK";
    String NAVER = "NAVER";
    String NET = "NET";     //ERR_NET_0001~ERR_NET_0005 네트워크 오류 Sub Code
  }

  /**
   * Only SUC_PROC_0000 counts as success. SUC_PROC_2000 and null both return false.
   */
  public static boolean isSuccess(final String errorCode) {
    return (CommonCode.SUC_PROC_0000.equals(errorCode));
  }

  public static String getErrorMessage(String errorCode, Context context) {
    // A switch on a null String throws NullPointerException, so unlike isSuccess this needs a
    // non-null code.
    switch (errorCode) {
      case CommonCode.ERR_AUTH_0001:
        return context.getString(R.string.error_message_auth_0001);
      case CommonCode.SUC_PROC_2000:
        return context.getString(R.string.need_app_update);
      // Every other code, including SUC_PROC_0000, falls through to the common error message.
      default:
        return context.getString(R.string.error_message_common);
    }
  }
}
