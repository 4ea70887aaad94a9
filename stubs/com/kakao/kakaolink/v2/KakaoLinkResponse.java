// Stand-in for the Kakao SDK v1 Kakao Link (com.kakao.*, not served by any registry): result of a
// sent link (never produced by the stand-in service).
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
}
