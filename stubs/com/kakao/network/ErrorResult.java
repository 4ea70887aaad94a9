// Stand-in for the Kakao SDK v1 (com.kakao.*, not served by any registry): error passed to a
// failed request's callback.
package com.kakao.network;

public class ErrorResult {
    private final String errorMessage;

    public ErrorResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
