package com.selrefen.webtoon.activity;

/**
 * Run a second after an episode screen returned "done" (1004): the list is redrawn with the new
 * marks and, when the episode screen asked to go on to the next episode (moveToGenreContinue),
 * that episode is opened.
 */
public class DelayedRefreshRunnable implements Runnable {

	private final EpubTimesActivity activity;
	private final boolean moveToNext;
	private final String timesSeq;

	public DelayedRefreshRunnable(EpubTimesActivity activity, boolean moveToNext, String timesSeq) {
		this.activity = activity;
		this.moveToNext = moveToNext;
		this.timesSeq = timesSeq;
	}

	@Override
	public void run() {
		if (activity.isFinishing() || activity.timesAdapter == null) {
			return;
		}
		activity.timesAdapter.refresh();
		if (moveToNext && timesSeq != null && timesSeq.length() > 0) {
			activity.timesAdapter.openTimes(timesSeq, 5);
		}
	}
}
