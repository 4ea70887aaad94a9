package com.selrefen.webtoon.network.monitor;

/**
 * 네트워크 상태 변화 콜백 리스너
 */
@FunctionalInterface
public interface OnChangeNetworkStatusListener {
    /**
     * state is one of the NetworkMonitor.NetworkState constants.
     */
    void onNetworkChanged(int state);
}
