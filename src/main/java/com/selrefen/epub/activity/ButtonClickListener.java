package com.selrefen.epub.activity;

import android.view.View;

/**
 * The buttons of the viewer's selection menus, told apart by the ids BookViewActivity gives them:
 * 1 highlight and 2 note (on a selection), 3 colour, 4 delete and 5 note (on a highlight), 6 to 9
 * the four highlight colours.
 */
public class ButtonClickListener implements View.OnClickListener {

	private final BookViewActivity activity;

	public ButtonClickListener(BookViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case 1:
			activity.markCurrentSelection();
			activity.hideHighlightMenu();
			break;
		case 2:
			activity.markCurrentSelection();
			activity.hideHighlightMenu();
			activity.openNoteEditor();
			break;
		case 3:
			activity.hideColorMenu();
			activity.showNoteMenu();
			break;
		case 4:
			activity.hideColorMenu();
			if (activity.selectedHighlight != null) {
				activity.reflowControl.deleteHighlight(activity.selectedHighlight);
			}
			break;
		case 5:
			activity.hideColorMenu();
			activity.openNoteEditor();
			break;
		case 6:
		case 7:
		case 8:
		case 9:
			activity.highlightColor = activity.indexToColor(id - 6);
			if (activity.selectedHighlight != null) {
				activity.changeHighlightColor(activity.selectedHighlight, activity.highlightColor);
			} else {
				activity.hideNoteMenu();
			}
			break;
		default:
			break;
		}
	}
}
