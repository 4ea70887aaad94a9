// Stand-in for the Kakao SDK v1 (com.kakao.*, not served by any registry): checked exception for
// bad Kakao Link parameters (never thrown by the stand-in service).
package com.kakao.util;

public class KakaoParameterException extends Exception {
}
