/*
 * Handles the confirming button of the shortcut dialog by asking the launcher to pin a home-screen
 * shortcut that opens the work's episode list in TimesActivity, with the work's webtoonseq as an
 * extra. The work and the context both come from the bottom bar, so the bar's workDomain must be
 * set before the dialog is answered.
 */
package com.selrefen.webtoon.view.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.selrefen.webtoon.activity.TimesActivity;
import com.selrefen.webtoon.api.domain.WorkDomain;

/**
 * The shortcut question, "yes": a home-screen shortcut named after the work is asked for, which
 * opens the work's episode list. Where the launcher takes no pinned shortcuts, a toast says so.
 */
public class ShortcutConfirmListener implements DialogInterface.OnClickListener {

	private final DetailNaviBottom bar;

	public ShortcutConfirmListener(DetailNaviBottom bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		WorkDomain work = bar.workDomain;
		// With no work on the bar, the click does nothing and shows no message.
		if (work == null) {
			return;
		}
		if (!ShortcutManagerCompat.isRequestPinShortcutSupported(bar.context)) {
			Toast.makeText(bar.context, "바로가기를 추가할 수 없습니다.", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(bar.context, TimesActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("webtoonseq", work.getWebtoonseq());
		// The id is built from the work's sequence: sequence "123" gives "work_123". The label
		// falls back to that sequence when the name is null or empty.
		ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(bar.context, "work_" + work.getWebtoonseq())
				.setShortLabel(work.getWebtoonnm() != null && work.getWebtoonnm().length() > 0 ? work.getWebtoonnm() : work.getWebtoonseq())
				.setIcon(IconCompat.createWithResource(bar.context, bar.context.getApplicationInfo().icon))
				.setIntent(intent)
				.build();
		// The null callback means the code gets no notice of whether the user accepts the pin.
		ShortcutManagerCompat.requestPinShortcut(bar.context, shortcut, null);
	}
}
