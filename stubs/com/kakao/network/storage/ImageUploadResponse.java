// Stand-in for the Kakao SDK v1 (com.kakao.*, not served by any registry): result of an image
// upload (never produced by the stand-in service).
package com.kakao.network.storage;

public class ImageUploadResponse {
    private ImageInfo original;

    public ImageInfo getOriginal() {
        return original;
    }

    public static class ImageInfo {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
