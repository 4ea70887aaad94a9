package com.selrefen.webtoon.view.detail;

/**
 * Told when the episode viewer's bottom bar (DetailNaviBottom) moves to another episode. The bar
 * calls onTimesMove; an implementer overrides onTimesMove or openCheckTimes, and the other forwards
 * to it.
 */
public interface BgmControlListener {

	default void onTimesMove(String webtoonSeq, String timesSeq) {
		openCheckTimes(webtoonSeq, timesSeq);
	}

	default void openCheckTimes(String webtoonSeq, String timesSeq) {
		onTimesMove(webtoonSeq, timesSeq);
	}
}
