package com.selrefen.webtoon.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrefen.epub.EpubInitializer;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.Image.ImageLoader2;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.activity.ContentDataProvider;
import com.selrefen.webtoon.activity.EpubCheckTimesActivity;
import com.selrefen.webtoon.activity.EpubTimesActivity;
import com.selrefen.webtoon.api.domain.EpubreadHistoryDomain;
import com.selrefen.webtoon.api.domain.PrdNoticeDomain;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;

import java.util.ArrayList;
import java.util.List;

/**
 * EpubTimesActivity's episode list of an e-book work. The work is sold two ways: rental
 * ("type1S", the short list) and own ("type1L", the long list); the list shows the rental
 * episodes while there are any, else the own ones. The work's notices come first, one row each,
 * then the episodes. In selection mode (the "select" bottom button) episodes are ticked by a tap
 * and bought together; "buy all" buys every episode of the list not yet bought.
 */
public class TimesAdapter2 extends BaseAdapter implements View.OnClickListener {

	private EpubTimesActivity activity;
	private final LayoutInflater inflater;
	private final WorkDomain work;
	private List<TimesDomain> shortTimes = new ArrayList<TimesDomain>();
	private List<TimesDomain> longTimes = new ArrayList<TimesDomain>();
	private List<PrdNoticeDomain> notices = new ArrayList<PrdNoticeDomain>();
	private final List<String> selected = new ArrayList<String>();

	private View buyWorkSelectView;
	private View buyAllWorkSelectView;
	private View countBarBack;

	private String bookmarkTimesseq = "";
	private String continueTimesseq = "";
	private boolean continueReading = false;
	private EpubreadHistoryDomain readHistory;
	private boolean selectionMode = false;
	private String pendingTimesseq;
	private int pendingRequest;

	private String shortPrice = "", longPrice = "";
	private String shortPriceInfo = "", longPriceInfo = "";
	private String shortDiscountText = "", longDiscountText = "";
	private String shortOriginalPrice = "", longOriginalPrice = "";
	private int shortDiscountRate = 0, longDiscountRate = 0;

	public TimesAdapter2(EpubTimesActivity activity, WorkDomain work, List<TimesDomain> shortTimes,
			List<TimesDomain> longTimes) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.work = work;
		setLists(shortTimes, longTimes);
	}

	private void setLists(List<TimesDomain> shortList, List<TimesDomain> longList) {
		shortTimes = shortList != null ? shortList : new ArrayList<TimesDomain>();
		longTimes = longList != null ? longList : new ArrayList<TimesDomain>();
	}

	private boolean showsShort() {
		return !shortTimes.isEmpty();
	}

	/** The episodes shown: the rental list while it has any, else the own list. */
	public List<TimesDomain> getTimesList() {
		return showsShort() ? shortTimes : longTimes;
	}

	private String shownType() {
		return showsShort() ? "type1S" : "type1L";
	}

	/** Hooks up the bottom buttons and shows the list, or the empty view when it has none. */
	public void initialize() {
		if (buyWorkSelectView != null) {
			buyWorkSelectView.setOnClickListener(this);
		}
		if (buyAllWorkSelectView != null) {
			buyAllWorkSelectView.setOnClickListener(this);
		}
		refresh();
	}

	public void setTimesLists(List<TimesDomain> shortList, List<TimesDomain> longList) {
		setLists(shortList, longList);
		refresh();
	}

	/** Redraws the list, the bottom buttons' texts and the count bar. */
	public void refresh() {
		if (activity == null) {
			return;
		}
		activity.showEmptyView(getTimesList().isEmpty(), longTimes.isEmpty());
		if (buyAllWorkSelectView instanceof TextView) {
			((TextView) buyAllWorkSelectView).setText(showsShort() ? shortPriceInfo : longPriceInfo);
		}
		if (buyWorkSelectView instanceof TextView) {
			((TextView) buyWorkSelectView).setText(selectionMode
					? "선택 구매 (" + selected.size() + ")" : "선택");
		}
		if (countBarBack != null) {
			countBarBack.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
		}
		notifyDataSetChanged();
	}

	public void setSelectionMode(boolean on) {
		selectionMode = on;
		selected.clear();
		refresh();
	}

	public void setBuyWorkSelectView(View view) {
		buyWorkSelectView = view;
	}

	public void setBuyAllWorkSelectView(View view) {
		buyAllWorkSelectView = view;
	}

	public void setCountBarBack(View view) {
		countBarBack = view;
	}

	public void setBookmarkTimes(String timesSeq) {
		bookmarkTimesseq = timesSeq != null ? timesSeq : "";
	}

	/** The episode to go on with; continueReading says whether the user has begun it. */
	public void setContinueTimes(boolean continueReading, String timesSeq) {
		this.continueReading = continueReading;
		continueTimesseq = timesSeq != null ? timesSeq : "";
	}

	public void setReadHistory(EpubreadHistoryDomain history) {
		readHistory = history;
		refresh();
	}

	public void setNotices(List<PrdNoticeDomain> list) {
		notices = list != null ? list : new ArrayList<PrdNoticeDomain>();
	}

	public void setPrices(String shortPrice, String longPrice) {
		this.shortPrice = shortPrice;
		this.longPrice = longPrice;
	}

	public void setPriceInfo(String shortInfo, String longInfo) {
		shortPriceInfo = shortInfo;
		longPriceInfo = longInfo;
		refresh();
	}

	public void setDiscountTexts(String shortText, String longText) {
		shortDiscountText = shortText;
		longDiscountText = longText;
	}

	public void setOriginalPrices(String shortOriginal, String longOriginal) {
		shortOriginalPrice = shortOriginal;
		longOriginalPrice = longOriginal;
	}

	public void setDiscountRates(int shortRate, int longRate) {
		shortDiscountRate = shortRate;
		longDiscountRate = longRate;
	}

	/** The episode was read on another screen: it is shown as seen in both lists. */
	public void applyPendingFlag(String timesSeq) {
		for (TimesDomain t : find(timesSeq)) {
			t.setSeeyn("Y");
		}
	}

	/** The episode's purchase flag changed on another screen. */
	public void applyPendingUpdate(String timesSeq, String purchaseYn) {
		for (TimesDomain t : find(timesSeq)) {
			t.setPurchaseyn(purchaseYn);
		}
	}

	/** When set, the seen marks are read again from the local store. */
	public void setNeedsRefresh(boolean needsRefresh) {
		if (!needsRefresh) {
			return;
		}
		for (TimesDomain t : all()) {
			if (ContentDataProvider.getViewCount(t.getWebtoonseq(), t.getTimesseq()) > 0) {
				t.setSeeyn("Y");
			}
		}
	}

	/** The login asked for by an episode tap succeeded: that episode is opened now. */
	public void reloadAfterLogin() {
		if (pendingTimesseq != null) {
			String timesSeq = pendingTimesseq;
			pendingTimesseq = null;
			openTimes(timesSeq, pendingRequest);
		}
	}

	/**
	 * Opens an episode: one not yet bought goes to its product screen (after a login, when logged
	 * out); a bought or free one opens at its saved place when its book is downloaded, else its
	 * screen downloads it. The request code goes with a login request and is asked again after it.
	 */
	public void openTimes(String timesSeq, int requestCode) {
		if (activity == null) {
			return;
		}
		List<TimesDomain> found = find(timesSeq);
		TimesDomain times = found.isEmpty() ? ContentDataProvider.getTimes(timesSeq) : found.get(0);
		if (times == null) {
			return;
		}
		boolean owned = "Y".equals(times.getPurchaseyn()) || "Y".equals(times.getToonpurchaseyn());
		boolean free = "0".equals(times.getPrdprice()) || !"Y".equals(times.getSellyn());
		if (!owned && !free && !LoginManager.getInstance(activity).isLoggedIn()) {
			pendingTimesseq = timesSeq;
			pendingRequest = requestCode;
			LoginManager.getInstance(activity).showLogin(activity);
			return;
		}
		if (!owned && !free) {
			EpubCheckTimesActivity.launchForProduct(activity, times.getWebtoonseq(),
					times.getTimesseq(), times.getPrdtypefg(), false);
		} else if (times.getBookid() != null && EpubInitializer.isDownloaded(times.getBookid())) {
			EpubCheckTimesActivity.launchAtPosition(activity, times.getWebtoonseq(),
					times.getTimesseq(), times.getPrdtypefg(), true, 0.0);
		} else {
			EpubCheckTimesActivity.launchTimes(activity, times.getWebtoonseq(),
					times.getTimesseq(), times.getPrdtypefg(), true);
		}
	}

	/** Drops the lists and the screen, which is going away. */
	public void release() {
		shortTimes = new ArrayList<TimesDomain>();
		longTimes = new ArrayList<TimesDomain>();
		notices = new ArrayList<PrdNoticeDomain>();
		selected.clear();
		activity = null;
	}

	private List<TimesDomain> all() {
		List<TimesDomain> list = new ArrayList<TimesDomain>(shortTimes);
		list.addAll(longTimes);
		return list;
	}

	private List<TimesDomain> find(String timesSeq) {
		List<TimesDomain> found = new ArrayList<TimesDomain>();
		for (TimesDomain t : all()) {
			if (t.getTimesseq() != null && t.getTimesseq().equals(timesSeq)) {
				found.add(t);
			}
		}
		return found;
	}

	/** In selection mode a tapped episode is ticked or unticked; otherwise it opens. */
	public void onItemTapped(int position) {
		Object item = getItem(position);
		if (!(item instanceof TimesDomain)) {
			return;
		}
		String timesSeq = ((TimesDomain) item).getTimesseq();
		if (!selectionMode) {
			openTimes(timesSeq, 5);
		} else {
			if (!selected.remove(timesSeq)) {
				selected.add(timesSeq);
			}
			refresh();
		}
	}

	@Override
	public void onClick(View v) {
		if (activity == null) {
			return;
		}
		if (v == buyWorkSelectView) {
			if (!selectionMode) {
				setSelectionMode(true);
			} else if (!selected.isEmpty()) {
				buy(new ArrayList<String>(selected));
			}
		} else if (v == buyAllWorkSelectView) {
			List<String> unbought = new ArrayList<String>();
			for (TimesDomain t : getTimesList()) {
				if (!"Y".equals(t.getPurchaseyn()) && !"Y".equals(t.getToonpurchaseyn())
						&& "Y".equals(t.getSellyn())) {
					unbought.add(t.getTimesseq());
				}
			}
			if (unbought.isEmpty()) {
				activity.showToast("구매할 회차가 없습니다.");
			} else {
				buy(unbought);
			}
		}
	}

	private void buy(List<String> timesSeqs) {
		StringBuilder joined = new StringBuilder();
		for (String seq : timesSeqs) {
			if (joined.length() > 0) {
				joined.append(';');
			}
			joined.append(seq);
		}
		EpubCheckTimesActivity.launch(activity, work.getWebtoonseq(), timesSeqs.get(0),
				joined.toString(), shownType(), false);
	}

	@Override
	public int getCount() {
		return notices.size() + getTimesList().size();
	}

	/** A PrdNoticeDomain for the notice rows, a TimesDomain for the episode rows. */
	@Override
	public Object getItem(int position) {
		if (position < notices.size()) {
			return notices.get(position);
		}
		return getTimesList().get(position - notices.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: inflater.inflate(R.layout.times_list_item, parent, false);
		ImageView thumb = (ImageView) row.findViewById(R.id.times_item_thumb);
		TextView title = (TextView) row.findViewById(R.id.times_item_title);
		TextView info = (TextView) row.findViewById(R.id.times_item_info);
		row.setAlpha(1f);
		row.setBackgroundColor(Color.TRANSPARENT);
		Object item = getItem(position);
		if (item instanceof PrdNoticeDomain) {
			PrdNoticeDomain notice = (PrdNoticeDomain) item;
			title.setText("[공지] " + notice.getSj());
			info.setText(notice.getRgsde());
			thumb.setVisibility(View.GONE);
			return row;
		}
		TimesDomain t = (TimesDomain) item;
		thumb.setVisibility(View.VISIBLE);
		ImageLoader2.getInstance().loadImage(activity, t.getThumbpath(), thumb);
		title.setText(t.getTimestitle());
		info.setText(stateText(t));
		if ("Y".equals(t.getSeeyn())) {
			row.setAlpha(0.5f);
		}
		if (selectionMode && selected.contains(t.getTimesseq())) {
			row.setBackgroundColor(0xFFDDEEFF);
		} else if (t.getTimesseq() != null && (t.getTimesseq().equals(bookmarkTimesseq)
				|| (continueReading && t.getTimesseq().equals(continueTimesseq)))) {
			row.setBackgroundColor(0xFFFFF3D6);
		}
		return row;
	}

	private String stateText(TimesDomain t) {
		if ("Y".equals(t.getPurchaseyn()) || "Y".equals(t.getToonpurchaseyn())) {
			String state = "type1S".equals(t.getPrdtypefg()) ? "대여중" : "소장";
			if (readHistory != null && t.getTimesseq() != null
					&& t.getTimesseq().equals(readHistory.getTimesseq())) {
				state += " · " + readHistory.getDevice() + "에서 읽음";
			}
			return state;
		}
		if ("0".equals(t.getPrdprice()) || !"Y".equals(t.getSellyn())) {
			return "무료";
		}
		boolean rental = "type1S".equals(t.getPrdtypefg());
		int rate = rental ? shortDiscountRate : longDiscountRate;
		String original = rental ? shortOriginalPrice : longOriginalPrice;
		// An episode without its own price shows the work's price for its type (setPrices).
		String own = t.getPrdprice() != null && t.getPrdprice().length() > 0 ? t.getPrdprice()
				: (rental ? shortPrice : longPrice);
		String price = own + "베리";
		if (rate > 0 && original != null && original.length() > 0) {
			return price + " (" + rate + "% 할인, " + (rental ? shortDiscountText : longDiscountText).trim() + ")";
		}
		return price + (rental ? " 대여" : " 소장");
	}
}
