/*
 * Runs the reading screen for a text episode. onCreate reads the intent and the local content
 * database, then init builds a ReflowableControl inside bodyLayout, and the later setup methods
 * stack the highlight, colour and note callouts and the navigation overlay above it. Page,
 * selection, search and highlight events come back through listener objects built with this
 * activity, and those objects call the public helpers here to place popups, update progress text
 * and toggle panels. Server calls share one queue tagged with tag and return through onResponse,
 * keyed by the integer code each load method passes. The flags menuVisible, panelOpen and
 * inputLocked decide which taps and keys take effect.
 */
package com.selrefen.epub.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selrefen.epub.EpubInitializer;
import com.selrefen.epub.EpubViewerListener;
import com.selrefen.epub.config.EpubConfig;
import com.selrefen.epub.db.BookManager;
import com.selrefen.epub.listener.ButtonTouchListener;
import com.selrefen.epub.view.CalloutPopup;
import com.selrefen.epub.view.RecommendListView;
import com.selrefen.epub.view.ViewerHorizontalScrollView;
import com.selrefen.epub.view.ViewerSnsView;
import com.selrefen.epub.view.highlight.HighlightView;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppController;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.LoginManager;
import com.selrefen.webtoon.UserSession;
import com.selrefen.webtoon.Image.ImageLoader2;
import com.selrefen.webtoon.activity.BaseActivity;
import com.selrefen.webtoon.activity.BaseActivity2;
import com.selrefen.webtoon.epub.ui.ComicViewerActivity;
import com.selrefen.webtoon.activity.StickerPopupActivity;
import com.selrefen.webtoon.activity.ViewerCallback;
import com.selrefen.webtoon.activity.WebviewActivity;
import com.selrefen.webtoon.analytics.AnalyticsTracker;
import com.selrefen.webtoon.api.ApiUrls;
import com.selrefen.webtoon.api.domain.BookmarkDomain;
import com.selrefen.webtoon.api.domain.CommentDomain;
import com.selrefen.webtoon.api.domain.EpubBookmarkDomain;
import com.selrefen.webtoon.api.domain.RecommendDomain;
import com.selrefen.webtoon.api.domain.SnsDomain;
import com.selrefen.webtoon.api.domain.TimesDomain;
import com.selrefen.webtoon.api.domain.UserDomain;
import com.selrefen.webtoon.api.domain.WorkDomain;
import com.selrefen.webtoon.db.ContentDatabase;
import com.selrefen.webtoon.network.ApiClient;
import com.selrefen.webtoon.share.ShareManager;
import com.selrefen.webtoon.util.AnimationUtil;
import com.selrefen.webtoon.util.DateUtil;
import com.selrefen.webtoon.util.DisplaySettings;
import com.selrefen.webtoon.util.JsonParser;
import com.selrefen.webtoon.util.StringUtils2;
import com.skytree.epub.Highlight;
import com.skytree.epub.PageInformation;
import com.skytree.epub.PageTransition;
import com.skytree.epub.ReflowableControl;
import com.skytree.epub.SearchResult;
import com.skytree.epub.SkyKeyManager;
import com.skytree.epub.SkyProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that handles its own view clicks and also receives viewer events through
 * EpubViewerListener and sticker counts through ViewerCallback. Many fields are package-private so
 * that the helper listener classes built with this reference can read and change them.
 */
public class BookViewActivity extends BaseActivity2 implements View.OnClickListener, EpubViewerListener, ViewerCallback {
	/**
	 * startViewer sets this before launching and onDestroy clears it, so a second startViewer call
	 * while a viewer is live does nothing. Because it is static, every instance in the process
	 * shares it.
	 */
	public static boolean isOpen = false;
	/**
	 * Static, so the value is shared across instances; init passes only the last path segment of
	 * it to the control as the book name.
	 */
	static String bookName;
	/**
	 * Episode key from the intent. onCreate parses it into bookCode, and every bookmark, comment
	 * and log URL uses it.
	 */
	private static String timesSeq;
	private final String tag = getClass().getSimpleName();
	/**
	 * True while the title and bottom bars are shown. toggleMenu flips it, and the back key closes
	 * the menu before it closes the activity.
	 */
	boolean menuVisible = false;
	/**
	 * Reading position in the book, where -1 means not yet set. onCreate fills it from the intent
	 * or from the stored position, init passes it to the control as the start, and onPause saves
	 * and logs whatever it holds.
	 */
	double startPosition = -1;
	boolean immersiveEnabled = true;
	/**
	 * Set by enterSearchMode and cleared by exitSearchMode, together with the progress bar.
	 */
	boolean searchMode = false;
	/**
	 * While true, the contents, search, settings and memo buttons ignore taps and the volume keys
	 * do not page. toggleMenu also shows the navigation popup when it opens the menu.
	 */
	boolean inputLocked = false;
	/**
	 * True while a slide-in panel (contents, search, highlight box) is open. Back closes panels
	 * first, and the volume keys do not page while this is set.
	 */
	boolean panelOpen = false;
	LinearLayout searchPanel;
	LinearLayout searchResultPanel;
	LinearLayout searchResultList;
	LinearLayout searchEmptyPanel;
	LinearLayout searchEmptyTextPanel;
	EditText searchEditText;
	ImageView searchButton;
	ImageView searchCleanButton;
	ImageView searchGoButton;
	ImageView searchEmptyIcon;
	TextView searchEmptyText;
	TextView searchResultCount;
	LinearLayout lastPagePanel;
	LinearLayout bestReplyPanel;
	LinearLayout emptyReplyPanel;
	LinearLayout spareLayout;
	LinearLayout goGenrePanel;
	LinearLayout goMyPanel;
	LinearLayout extraPanel;
	TextView lastPageTitleText;
	TextView lastPageStickerCountText;
	TextView replyNickText;
	TextView replyDateText;
	TextView replyText;
	TextView contentStateText;
	TextView authorText1;
	TextView authorText2;
	TextView authorText3;
	TextView genreButtonText;
	ImageView lastPageBackButton;
	ImageView pushButton;
	ImageView stickerIconImage;
	ImageView replyPicImage;
	ImageView thumbImage;
	ImageView bestIconImage;
	RelativeLayout replyButtonLayout;
	RelativeLayout goStickerLayout;
	ImageView prevPageButton;
	ImageView nextPageButton;
	ViewerHorizontalScrollView recommendScrollView;
	RecommendListView recommendView;
	private RelativeLayout titleBar;
	private LinearLayout bottomBar;
	LinearLayout touchGuardLayout;
	RelativeLayout coachmarkLayout;
	ProgressBar pageLoadProgress;
	TextView naviText;
	private LinearLayout settingLayout;
	private LinearLayout memoLayout;
	private LinearLayout commentLayout;
	private LinearLayout stickerLayout;
	private LinearLayout shareLayout;
	private RelativeLayout naviPopup;
	TextView naviText1;
	TextView naviText2;
	private LinearLayout tocLayout;
	Highlight selectedHighlight;
	Toast toast;
	private CalloutPopup highlightMenu;
	private Button highlightButton;
	private Button noteButton;
	/**
	 * True while one of the three callouts is showing, as far as the show and hide methods track
	 * it.
	 */
	boolean menuShown;
	/**
	 * Bounds of the last popup placed by positionPopup, and null before the first call.
	 * showColorMenu and showNoteMenu read it, so a positionPopup call must come first.
	 */
	private Rect selectionRect;
	private CalloutPopup colorMenu;
	private ImageButton colorButton;
	private ImageButton trashButton;
	private ImageButton noteIconButton;
	private CalloutPopup colorBoxMenu;
	HighlightView highlightBox;
	ReflowableControl reflowControl;
	RelativeLayout bodyLayout;
	BookManager bookManager;
	EpubConfig readerSettings;
	public SkyKeyManager keyManager;
	Context context;
	int bookCode;
	/**
	 * Three themes built in init. currentColorScheme picks one by readerSettings.themeIndex, so
	 * that index must stay within 0 to 2.
	 */
	ArrayList<ColorScheme> colorSchemes = new ArrayList<ColorScheme>();
	/**
	 * Page on screen at the moment; the bookmark button does nothing while this is null.
	 */
	PageInformation currentPage = null;
	TextView pageNaviText = null;
	private TextView titleText = null;
	ImageView bookmarkButton = null;
	SeekBar naviSeekBar = null;
	ListView tocList = null;
	TocAdapter tocAdapter = null;
	/**
	 * Results appended by addSearchResult and emptied by resetSearch and runSearch.
	 */
	ArrayList<SearchResult> searchResults = new ArrayList<SearchResult>();
	/**
	 * Push state from the favourite response: "Y" or "N" once loaded, otherwise the empty string.
	 * The empty string sends togglePush down its add-favourite branch.
	 */
	String pushState = "";
	/**
	 * Server bookmark list from request 70. It is null until the first response, and
	 * findBookmarkAt then reports no bookmark.
	 */
	List<EpubBookmarkDomain> bookmarks = null;
	/**
	 * Copied from readerSettings.volumeKeyPaging; onKeyDown pages with the volume keys only when
	 * this is true.
	 */
	boolean chapterNavEnabled = false;
	/**
	 * Line spacing given to the control: the wide value when readerSettings.lineSpacing is above
	 * zero, the normal one otherwise.
	 */
	private final int lineSpacingNormal = 130;
	private final int lineSpacingWide = 165;
	private final int colorYellowIndex = 0;
	private final int colorGreenIndex = 1;
	private final int colorBlueIndex = 2;
	private final int colorPinkIndex = 3;
	private String prdTypeFg = "";
	boolean enabled = true;
	/**
	 * Share link; when it is empty, buildShareDomain uses the work page URL instead.
	 */
	String linkUrl = "";

	/**
	 * Field initializers run before this body whatever their position in the file, and the
	 * listener is built here before any setup method attaches it to popup buttons. The default
	 * highlight colour is the index 0 entry of indexToColor.
	 */
	public BookViewActivity() {
		highlightColor = indexToColor(0);
		colorButtonListener = new ButtonClickListener(this);
	}

	private TimesDomain currentTimes;
	private static String webtoonSeq;
	WorkDomain work;

	private static String stickerYn;
	/**
	 * Set on the first back or title tap so that only one delayed close is ever posted.
	 */
	private boolean exiting = false;

	/**
	 * Time of the last accepted menu toggle; toggleMenu drops toggles that arrive within 500 ms of
	 * it.
	 */
	long lastToggleTime = 0;

	private boolean flagged = false;
	/**
	 * Colour used for new selections and as the box colour of the colour and note callouts.
	 */
	int highlightColor;
	private View.OnClickListener colorButtonListener;

	/**
	 * Runs after the base class has seen the response and dispatches by the code each load method
	 * gave the request factory. Codes this activity sends but does not match here (67 for reading
	 * logs, 81 for push changes, 20 for adding a favourite) pass through with nothing extra done.
	 */
	@Override
	public void onResponse(int requestCode, String result, JSONObject response) {
		super.onResponse(requestCode, result, response);
		switch (requestCode) {
		case 70:
			// Replaces the cached list that findBookmarkAt searches; a response without the list
			// leaves bookmarks null.
			bookmarks = JsonParser.parseList(response, "bookmarkList", EpubBookmarkDomain.class);
			break;
		// Codes 69 and 71 answer an add and a delete. Both fetch the list again so the cache
		// matches the server.
		case 69:
			loadBookmarks();
			break;
		case 71:
			loadBookmarks();
			break;
		case 72: {
			List<CommentDomain> commentList = JsonParser.parseList(response, "commentlist", CommentDomain.class);
			// An empty best-comment list falls back to the ordinary comment list (code 84) instead
			// of showing the empty panel at once.
			if (commentList == null || commentList.isEmpty()) {
				loadComments();
			} else {
				showComments(commentList, true);
			}
			break;
		}
		case 84: {
			List<CommentDomain> commentList = JsonParser.parseList(response, "commentlist", CommentDomain.class);
			// Here the empty case passes null to showComments, which shows the empty panel. The
			// false flag hides the best icon.
			if (commentList == null || commentList.isEmpty()) {
				showComments(null, false);
			} else {
				showComments(commentList, false);
			}
			break;
		}
		case 82: {
			JSONObject r = response;
			try {
				// A blank pushyn becomes "N". If the JSON has no favorite object, the exception
				// leaves pushState as it was, which is empty at startup.
				pushState = StringUtils2.defaultIfEmpty(r.getJSONObject("favorite").getString("pushyn"), "N");
				if (pushState.equals("Y")) {
					pushButton.setImageResource(R.drawable.nbt_push01_on);
				} else {
					pushButton.setImageResource(R.drawable.nbt_push01);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		case 7: {
			// Only entries whose contentfg is "genre" are shown. The list view is added to the
			// scroll view once, on the first non-empty response.
			List<RecommendDomain> recommendList = JsonParser.parseList(response, "userRecommendList", RecommendDomain.class);
			List<RecommendDomain> eRecommendList = new ArrayList<RecommendDomain>();
			// The row is cleared first, so a response with no recommendations leaves it empty.
			recommendScrollView.removeAllViews();
			if (recommendList != null && !recommendList.isEmpty()) {

				for (int i = 0; i < recommendList.size(); i++) {
					RecommendDomain domain = recommendList.get(i);
					if (domain.getContentfg().equals("genre"))
						eRecommendList.add(domain);
				}

				recommendView.setRcommendView(eRecommendList);
				if (recommendScrollView.getChildCount() < 1) {
					recommendScrollView.addView(recommendView);
					recommendScrollView.setScrollAnimaiton(recommendView);
				}
			}

			break;
		}
		}
	}

	/**
	 * Builds the two-button callout (highlight and note) as a child of bodyLayout. It must run
	 * after init, because bodyLayout must already hold the control and clearing bodyLayout removes
	 * the callout too. positionPopup replaces the margins and size set here each time the callout
	 * is shown.
	 */
	public void setupHighlightMenu() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		this.highlightMenu = new CalloutPopup(this);
		this.highlightMenu.setBoxColor(Color.DKGRAY);
		this.highlightMenu.setArrowHeight(toPixels(25.0F));
		this.highlightMenu.setArrowDirection(true);

		layoutParams.leftMargin = toPixels(100.0F);
		layoutParams.topMargin = toPixels(100.0F);
		layoutParams.width = toPixels(280.0F);
		layoutParams.height = toPixels(85.0F);

		this.highlightMenu.setLayoutParams(layoutParams);
		this.highlightMenu.setArrowDirection(false);

		this.highlightButton = new Button(this);

		this.highlightButton.setText("하이라이트");
		// Ids 1 and 2 here, 3 to 5 in the colour menu and 6 to 9 in the note menu keep the buttons
		// apart on the one shared colorButtonListener.
		this.highlightButton.setId(1);
		this.highlightButton.setBackgroundColor(0);
		this.highlightButton.setTextColor(Color.LTGRAY);
		this.highlightButton.setTextSize(1, 13.0F);
		this.highlightButton.setOnClickListener(this.colorButtonListener);
		this.highlightButton.setOnTouchListener(new ButtonTouchListener(this.highlightButton));
		// The two buttons sit side by side at x 20 and 150 in toPixels units, each 130 wide,
		// inside a box 280 wide.
		setViewBounds(this.highlightButton, toPixels(20.0F), toPixels(0.0F), toPixels(130.0F), toPixels(65.0F));

		this.highlightMenu.contentLayout.addView(this.highlightButton);

		this.noteButton = new Button(this);

		this.noteButton.setText("노트");
		this.noteButton.setId(2);
		this.noteButton.setBackgroundColor(0);
		this.noteButton.setTextColor(Color.LTGRAY);
		this.noteButton.setTextSize(1, 13.0F);
		this.noteButton.setOnClickListener(this.colorButtonListener);
		this.noteButton.setOnTouchListener(new ButtonTouchListener(this.noteButton));
		setViewBounds(this.noteButton, toPixels(150.0F), toPixels(0.0F), toPixels(130.0F), toPixels(65.0F));

		this.highlightMenu.contentLayout.addView(this.noteButton);
		this.bodyLayout.addView(this.highlightMenu);

		hideHighlightMenu();
	}

	/**
	 * Acts only when the menu is visible, so a call made while a different callout is the one
	 * showing does not clear menuShown.
	 */
	public void hideHighlightMenu() {
		if (this.highlightMenu.getVisibility() == View.VISIBLE) {
			this.highlightMenu.setVisibility(View.INVISIBLE);
			this.highlightMenu.setVisibility(View.GONE);
			this.menuShown = false;
		}
	}

	/**
	 * Three icon buttons spaced 60 units apart starting at x 10. The box colour starts as
	 * highlightColor.
	 */
	public void setupColorMenu() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		this.colorMenu = new CalloutPopup(this);
		this.colorMenu.setBoxColor(this.highlightColor);
		this.colorMenu.setArrowHeight(toPixels(25.0F));
		this.colorMenu.setArrowDirection(true);

		layoutParams.leftMargin = toPixels(100.0F);
		layoutParams.topMargin = toPixels(100.0F);
		layoutParams.width = toPixels(210.0F);
		layoutParams.height = toPixels(85.0F);

		this.colorMenu.setLayoutParams(layoutParams);
		this.colorMenu.setArrowDirection(false);

		// At 240 dpi toPixels returns its argument, so the icons are 38 px square; at 480 dpi they
		// are 76 px.
		int btnSize = toPixels(38.0F);

		this.colorButton = createIconButton(3, R.drawable.colorchooser2x, btnSize, btnSize);
		this.trashButton = createIconButton(4, R.drawable.trash2x, btnSize, btnSize);
		this.noteIconButton = createIconButton(5, R.drawable.icon_note_black, btnSize, btnSize);

		setViewPosition(this.colorButton, toPixels(10.0F) + toPixels(60.0F) * 0, toPixels(4.0F));
		setViewPosition(this.trashButton, toPixels(10.0F) + toPixels(60.0F) * 1, toPixels(4.0F));
		setViewPosition(this.noteIconButton, toPixels(10.0F) + toPixels(60.0F) * 2, toPixels(8.0F));

		this.colorMenu.contentLayout.addView(this.colorButton);
		this.colorMenu.contentLayout.addView(this.trashButton);
		this.colorMenu.contentLayout.addView(this.noteIconButton);

		this.bodyLayout.addView(this.colorMenu);

		hideColorMenu();
	}

	/**
	 * Uses the selectionRect left by the latest positionPopup call, so the menu opens exactly
	 * where that popup stood and takes over its arrow direction, offset and box width.
	 */
	public void showColorMenu() {
		setViewBounds(this.colorMenu, this.selectionRect.left, this.selectionRect.top, toPixels(210.0F), this.selectionRect.height());
		this.colorMenu.setArrowDirection(this.highlightMenu.arrowDown);
		this.colorMenu.arrowOffset = this.highlightMenu.arrowOffset;
		this.colorMenu.boxWidth = this.highlightMenu.boxWidth;
		this.colorMenu.boxColor = highlightColor;
		this.colorMenu.setVisibility(View.VISIBLE);
		this.menuShown = true;
	}

	/**
	 * Unlike hideHighlightMenu, this clears menuShown even when the menu was already hidden.
	 */
	public void hideColorMenu() {
		this.colorMenu.setVisibility(View.INVISIBLE);
		this.colorMenu.setVisibility(View.GONE);
		this.menuShown = false;
	}

	/**
	 * Four colour swatch buttons at x 10, 70, 130 and 190 units, inside a box 280 wide.
	 */
	public void setupNoteMenu() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		this.colorBoxMenu = new CalloutPopup(this);
		this.colorBoxMenu.setBoxColor(highlightColor);
		this.colorBoxMenu.setArrowHeight(toPixels(25.0F));
		this.colorBoxMenu.setArrowDirection(true);

		layoutParams.leftMargin = toPixels(100.0F);
		layoutParams.topMargin = toPixels(100.0F);
		layoutParams.width = toPixels(280.0F);
		layoutParams.height = toPixels(85.0F);

		this.colorBoxMenu.setLayoutParams(layoutParams);
		this.colorBoxMenu.setArrowDirection(false);

		int btnSize = toPixels(38.0F);

		ImageButton yellowBoxButton = createIconButton(6, R.drawable.yellowbox2x, btnSize, btnSize);
		ImageButton greenBoxButton = createIconButton(7, R.drawable.greenbox2x, btnSize, btnSize);
		ImageButton blueBoxButton = createIconButton(8, R.drawable.bluebox2x, btnSize, btnSize);
		ImageButton redBoxButton = createIconButton(9, R.drawable.redbox2x, btnSize, btnSize);

		setViewPosition(yellowBoxButton, toPixels(10.0F) + toPixels(60.0F) * 0, toPixels(3.0F));
		setViewPosition(greenBoxButton, toPixels(10.0F) + toPixels(60.0F) * 1, toPixels(3.0F));
		setViewPosition(blueBoxButton, toPixels(10.0F) + toPixels(60.0F) * 2, toPixels(3.0F));
		setViewPosition(redBoxButton, toPixels(10.0F) + toPixels(60.0F) * 3, toPixels(3.0F));

		this.colorBoxMenu.contentLayout.addView(yellowBoxButton);
		this.colorBoxMenu.contentLayout.addView(greenBoxButton);
		this.colorBoxMenu.contentLayout.addView(blueBoxButton);
		this.colorBoxMenu.contentLayout.addView(redBoxButton);

		this.bodyLayout.addView(this.colorBoxMenu);

		hideNoteMenu();
	}

	/**
	 * Works like showColorMenu but copies its arrow settings from the colour menu, so it lines up
	 * with that menu's last placement.
	 */
	public void showNoteMenu() {
		setViewBounds(this.colorBoxMenu, this.selectionRect.left, this.selectionRect.top, toPixels(280.0F), this.selectionRect.height());
		this.colorBoxMenu.setArrowDirection(this.colorMenu.arrowDown);
		this.colorBoxMenu.arrowOffset = this.colorMenu.arrowOffset;
		this.colorBoxMenu.boxWidth = this.colorMenu.boxWidth;
		this.colorBoxMenu.boxColor = highlightColor;
		this.colorBoxMenu.setVisibility(View.VISIBLE);
		this.menuShown = true;
	}

	public void hideNoteMenu() {
		this.colorBoxMenu.setVisibility(View.INVISIBLE);
		this.colorBoxMenu.setVisibility(View.GONE);
		this.menuShown = false;
	}

	/**
	 * Does nothing when no highlight is selected; otherwise it passes the highlight's text and its
	 * current note, which may be null.
	 */
	public void openNoteEditor() {
		if (selectedHighlight != null) {
			String text = selectedHighlight.text;
			String note = selectedHighlight.note;
			BookNoteActivity.start(this, text, note);
		}
	}

	/**
	 * Takes the box from the inflated layout instead of building it. The box starts hidden, and it
	 * gets the work and episode titles only when both are loaded.
	 */
	public void setupHighlightBox() {
		this.highlightBox = ((HighlightView) findViewById(R.id.highlight_box));
		if ((work != null) && (currentTimes != null))
			this.highlightBox.setTitle(work.getWebtoonnm() + "-" + currentTimes.getTimestitle());
		HighlightControlListener listener = new HighlightControlListener(this);
		this.highlightBox.setHighlightControllListener(listener);

		this.highlightBox.setVisibility(View.GONE);
	}

	/**
	 * Each time the box opens, highlights are reloaded from the local BookManager for this
	 * bookCode and the logged-in user. When logged out, the box keeps whatever data it already
	 * held.
	 */
	public void showHighlightBox() {
		if (this.highlightBox != null) {
			if (LoginManager.getInstance(this).isLoggedIn()) {
				String userseq = LoginManager.getInstance(this).getUser().getUserseq();
				String idfg = LoginManager.getInstance(this).getUser().getIdfg();
				this.highlightBox.setHightlightData(bookManager.getHighlights(bookCode, userseq, idfg));
			}
			this.highlightBox.setVisibility(View.VISIBLE);
			this.highlightBox.startAnimation(AnimationUtil.panelIn());
		}
	}

	/**
	 * Alias of scaleDp, used for all popup geometry.
	 */
	public int toPixels(float paramFloat) {
		return scaleDp(paramFloat);
	}

	/**
	 * Reads from the images folder under the epub root. BitmapFactory returns null when the file
	 * is missing or cannot be decoded.
	 */
	public Bitmap loadImage(String name) {
		return BitmapFactory.decodeFile(EpubConfig.getRootPath() + "/images/" + name);
	}

	/**
	 * Scales the drawable's bitmap to the given size without filtering. The cast requires the
	 * resource to be a bitmap drawable, not a vector or shape drawable.
	 */
	public ImageButton createIconButton(int btnId, int iconResId, int width, int height) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		ImageButton button = new ImageButton(this);

		button.setAdjustViewBounds(true);
		button.setId(btnId);
		button.setOnClickListener(this.colorButtonListener);
		button.setBackgroundColor(0);

		Drawable iconDrawable = getResources().getDrawable(iconResId);
		iconDrawable.setBounds(0, 0, width, height);

		Bitmap scaledBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) iconDrawable).getBitmap(), width, height, false);
		button.setImageBitmap(scaledBitmap);
		button.setVisibility(View.VISIBLE);

		layoutParams.width = width;
		layoutParams.height = height;
		button.setLayoutParams(layoutParams);

		return button;
	}

	/**
	 * Turns a page index into a rounded percentage string. Double-paged, index 4 of 10 gives
	 * (2*4+1)/(10*2) = 45%. Single-paged left-to-right gives (4+1)/10 = 50%, and right-to-left
	 * gives (10-4-1+1)/10 = 60%. Any exception, including a null control, yields "0%".
	 */
	public String formatProgress(int currentPage, int totalPages) {
		String progressStr = "0%";
		try {
			float numerator = 0.0F;
			float denominator = 0.0F;
			if (reflowControl.isDoublePaged()) {
				numerator = 2 * currentPage + 1;
				denominator = totalPages * 2;
			} else {
				if (reflowControl.isRTL()) {
					numerator = totalPages - currentPage - 1 + 1;
					denominator = totalPages;
				} else {
					numerator = currentPage + 1;
					denominator = totalPages;
				}
			}
			float pct = numerator / denominator * 100.0F;
			// Negative results are clamped to zero.
			if (pct <= 0.0F)
				pct = 0.0F;
			progressStr = Math.round(pct) + "%";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return progressStr;
	}

	/**
	 * Called first in onCreate, before the control and its content provider exist.
	 */
	public void initKeyManager() {
		this.keyManager = new SkyKeyManager("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");
	}

	/**
	 * Type 0 also hides the keyboard and clears the typed query. Any other type keeps the query
	 * and only drops the result rows and the result list.
	 */
	public void resetSearch(int type) {
		if (type == 0) {
			hideKeyboard();
			this.searchEditText.setText("");
			this.searchResultList.removeAllViews();
			this.searchResults.clear();
		} else {
			this.searchResultList.removeAllViews();
			this.searchResults.clear();
		}
	}

	/**
	 * Invalid counts (-1, or a total of 0) blank only naviText and leave the other two labels
	 * showing their last value. This also keeps formatProgress from dividing by zero.
	 */
	public void updatePageNavi(int currentPage, int totalPages, boolean isCover) {
		if (isCover) {
			this.naviText.setText("cover");
			this.pageNaviText.setText("표지");
		} else if ((currentPage == -1) || (totalPages == -1) || totalPages == 0) {
			this.naviText.setText("");
		} else {
			String pct = formatProgress(currentPage, totalPages);
			this.naviText.setText(pct);
			this.naviText1.setText(pct);
			this.pageNaviText.setText(pct);
		}
	}

	/**
	 * Shows the menu, places it, then hides the colour menu, so afterwards only this one of the
	 * two callouts is visible.
	 */
	public void showHighlightMenuAt(Rect selectionRect, Rect viewportRect) {
		this.highlightMenu.setVisibility(View.VISIBLE);
		positionPopup(this.highlightMenu, toPixels(280.0F), toPixels(85.0F), selectionRect, viewportRect);
		this.menuShown = true;
		hideColorMenu();
	}

	public void setViewPosition(View view, int leftMargin, int topMargin) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = leftMargin;
		layoutParams.topMargin = topMargin;
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Replaces the view's layout params outright, which drops any rules set on the previous
	 * params.
	 */
	public void setViewBounds(View view, int leftMargin, int topMargin, int width, int height) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		layoutParams.leftMargin = leftMargin;
		layoutParams.topMargin = topMargin;
		layoutParams.width = width;
		layoutParams.height = height;
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Places a callout next to a selection. It goes above the selection when the space above it,
	 * less 80 units, exceeds the popup height; otherwise below the view rectangle if there is
	 * room; otherwise at a fixed top of 100 units. Example at 240 dpi: anchor top 500 and height
	 * 85 give 420 > 85, so popupY = 500-85-10 = 405 with the arrow pointing down.
	 */
	public void positionPopup(CalloutPopup popup, int width, int height, Rect anchorRect, Rect viewRect) {
		int popupX = 0;
		int popupY = 0;
		int calloutX = 0;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popup.getLayoutParams();
		boolean isCalloutDown = true;
		int topPadding = toPixels(80.0F);
		int bottomPadding = toPixels(80.0F);
		if (anchorRect.top - topPadding > height) {
			popupY = anchorRect.top - height - toPixels(10.0F);
			popupX = anchorRect.left + anchorRect.width() / 2 - width / 2;
			isCalloutDown = true;
			// The arrow aims at the horizontal middle of the anchor even when the clamp below
			// moves the box.
			calloutX = anchorRect.left + anchorRect.width() / 2;
		} else if (getScreenHeight() - viewRect.bottom - bottomPadding > height) {
			popupY = viewRect.bottom + toPixels(10.0F);
			popupX = viewRect.left + viewRect.width() / 2 - width / 2;
			isCalloutDown = false;
			calloutX = viewRect.left + viewRect.width() / 2;
		} else {
			popupY = toPixels(100.0F);
			popupX = anchorRect.left + anchorRect.width() / 2 - width / 2;
			isCalloutDown = true;
			calloutX = anchorRect.left + anchorRect.width() / 2;
		}

		// keep the popup within the middle 80% of the screen width
		if (popupX + width > getScreenWidth() * 0.9D) {
			// Example on a 1080 px wide screen: a right edge past 972 is pulled back to 972, and a
			// left edge under 108 is pushed to 108.
			popupX = (int) (getScreenWidth() * 0.9D) - width;
		} else if (popupX < getScreenWidth() * 0.1D) {
			popupX = (int) (getScreenWidth() * 0.1D);
		}

		popup.setArrowPosition(calloutX, popupX, width);
		popup.setArrowDirection(isCalloutDown);

		layoutParams.leftMargin = popupX;
		layoutParams.topMargin = popupY;
		layoutParams.width = width;
		layoutParams.height = height;
		popup.setLayoutParams(layoutParams);
		popup.invalidate();

		// Stores the popup's own bounds, not the text selection. showColorMenu and showNoteMenu
		// reuse this rectangle to open in the same place.
		this.selectionRect = new Rect();
		this.selectionRect.left = popupX;
		this.selectionRect.top = popupY;
		this.selectionRect.right = (popupX + width);
		this.selectionRect.bottom = (popupY + height);
	}

	/**
	 * Applies the colour to selectedHighlight, both on the object and in the control, then closes
	 * the colour-box menu. selectedHighlight must be non-null.
	 */
	public void changeHighlightColor(Highlight highlight, int color) {
		this.selectedHighlight.color = color;
		this.reflowControl.changeHighlightColor(this.selectedHighlight, color);

		hideNoteMenu();
	}

	/**
	 * In right-to-left books the chapter index is mirrored: with 10 chapters, index 2 reads the
	 * title of chapter 7. In both directions, the fallback label depends on pageInfo.chapterTitle
	 * rather than on the looked-up title.
	 */
	public void updateChapterTitle(PageInformation pageInfo) {
		if (pageInfo == null) {
			return;
		}
		String title = null;
		if (!this.reflowControl.isRTL()) {
			title = pageInfo.chapterTitle;
			if ((pageInfo.chapterTitle == null) || (pageInfo.chapterTitle.isEmpty())) {
				title = "Chapter " + pageInfo.chapterIndex;
			}
		} else {
			int index = this.reflowControl.getNumberOfChapters() - pageInfo.chapterIndex - 1;
			title = this.reflowControl.getChapterTitle(index);
			if ((pageInfo.chapterTitle == null) || (pageInfo.chapterTitle.isEmpty())) {
				title = "Chapter " + index;
			}
		}
		// Shows a dash when no title was found.
		if ((title == null) || (title.isEmpty())) {
			this.naviText2.setText("-");
		} else {
			this.naviText2.setText(title);
		}
	}

	/**
	 * Inflates one result row, labels it with the result text and the page's progress, and keeps
	 * the result in searchResults. A "0%" label, which also covers a formatting failure, is hidden
	 * instead of shown.
	 */
	public void addSearchResult(SearchResult result) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.epubviewer_search_result_item_1, null, false);
		TextView snippetView = (TextView) itemView.findViewById(R.id.tv_searchresult_item_desc);
		TextView percentView = (TextView) itemView.findViewById(R.id.tv_searchresult_item_rate);

		snippetView.setText(result.text);
		String pct = formatProgress(this.reflowControl.getPageIndexInBookByPagePositionInBook(result.pagePositionInBook),
				this.reflowControl.getNumberOfPagesInBook());
		if (pct.equals("0%")) {
			percentView.setVisibility(View.INVISIBLE);
		} else {
			percentView.setVisibility(View.VISIBLE);
			percentView.setText(pct);
		}
		// Each row gets its own click listener bound to its result.
		itemView.setOnClickListener(new SearchResultClickListener(this, result));
		this.searchResultList.addView(itemView);
		this.searchResults.add(result);
	}

	/**
	 * Logs the four boundary fields of a highlight, which helps trace selection offsets.
	 */
	void logHighlight(String prefix, Highlight highlight) {
		Logger.info("EPub", prefix + " " + highlight.startIndex + " " + highlight.startOffset + " " + highlight.endIndex + " "
				+ highlight.endOffset);
	}

	/**
	 * Records a local visit entry for the episode in the content database, stamped with the
	 * current date.
	 */
	public void saveBookmark(String webtoonSeq, String timesSeq) {
		BookmarkDomain domain = new BookmarkDomain();
		domain.setWebtoonseq(webtoonSeq);
		domain.setTimesseq(timesSeq);
		domain.setRegdt(DateUtil.getCurrentDate(1));
		contentDb.saveBookmark(domain);
	}

	/**
	 * Inflates the navigation overlay into bodyLayout and keeps references to its popup and
	 * labels. It must run after bodyLayout is set, and it hides the popup so the popup starts
	 * closed.
	 */
	public void setupNavigation() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout navLayout = (RelativeLayout) inflater.inflate(R.layout.epubviewer_navigation, null, false);
		this.naviPopup = ((RelativeLayout) navLayout.findViewById(R.id.rl_viewer_navipop));

		this.naviText1 = ((TextView) this.naviPopup.findViewById(R.id.tv_viewer_navistr_1));

		this.naviText2 = ((TextView) this.naviPopup.findViewById(R.id.tv_viewer_navistr_2));
		this.pageNaviText = ((TextView) navLayout.findViewById(R.id.tv_viewer_pagenavi_str));

		this.bodyLayout.addView(navLayout);

		hideNaviPopup();
	}

	/**
	 * Marks the current text selection in highlightColor with an empty note.
	 */
	final void markCurrentSelection() {
		reflowControl.markSelection(this.highlightColor, "");
	}

	/**
	 * An empty or null note clears isNote but still stores the value and style. A highlight with
	 * colour 0 takes the current highlightColor before the control is told of the change.
	 */
	public void saveNote(String note) {
		if (this.selectedHighlight == null)
			return;
		boolean isNote = (note != null) && (note.length() != 0);
		this.selectedHighlight.isNote = isNote;
		this.selectedHighlight.note = note;
		this.selectedHighlight.style = 27;
		if (this.selectedHighlight.color == 0) {
			this.selectedHighlight.color = this.highlightColor;
		}
		this.reflowControl.changeHighlightNote(this.selectedHighlight, note);
	}

	public void logDebug(String msg) {
		Logger.info(this.tag, msg);
	}

	/**
	 * Scales against a base of 240 dpi. At 480 dpi, 100 becomes 200 px; at 160 dpi, 100 becomes 66
	 * after truncation.
	 */
	public int scaleDp(float paramFloat) {
		return (int) (getDensityDpi() / 240.0F * paramFloat);
	}

	public int getDensityDpi() {
		return getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * Maps a size index to a font size; index 2 and any unknown index give 27. On API 19 or later
	 * the size drops to 75 percent, truncated, and a device whose name contains maguro drops
	 * again. For example, index 3 gives 30, then 22, then 16.
	 */
	int getFontSize(int size) {
		int size_percentage = 0;
		switch (size) {
		case 0:
			size_percentage = 19;
			break;
		case 1:
			size_percentage = 23;
			break;
		case 2:
		default:
			size_percentage = 27;
			break;
		case 3:
			size_percentage = 30;
			break;
		case 4:
			size_percentage = 33;
			break;
		case 5:
			size_percentage = 36;
			break;
		}
		if (getSdkVersion() >= 19)
			size_percentage = (int) (size_percentage * 0.75D);

		String deviceName = Build.DEVICE;
		if (deviceName.contains("maguro")) {
			size_percentage = (int) (size_percentage * 0.75D);
		}

		return size_percentage;
	}

	/**
	 * Adds a horizontal centring rule to the popup's existing params before showing it.
	 */
	public void showNaviPopup() {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.naviPopup.getLayoutParams();

		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		this.naviPopup.setLayoutParams(layoutParams);
		this.naviPopup.setVisibility(View.VISIBLE);
	}

	public void hideNaviPopup() {
		this.naviPopup.setVisibility(View.GONE);
	}

	/**
	 * Looks up the chrome views, then builds a ReflowableControl from readerSettings and adds it
	 * to bodyLayout. It reads currentTimes, bookName, bookCode and startPosition, so onCreate must
	 * fill them first. onActivityResult calls it again after clearing bodyLayout to apply reloaded
	 * settings.
	 */
	public void init() {
		this.bodyLayout = ((RelativeLayout) findViewById(R.id.rl_viewer_body));

		this.titleBar = ((RelativeLayout) findViewById(R.id.viewer_title_bar));
		this.bottomBar = ((LinearLayout) findViewById(R.id.viewer_bottom_bar));

		this.prevPageButton = ((ImageView) findViewById(R.id.btn_prev_page));
		this.prevPageButton.setOnClickListener(this);

		this.nextPageButton = ((ImageView) findViewById(R.id.btn_next_page));
		this.nextPageButton.setOnClickListener(this);

		this.touchGuardLayout = ((LinearLayout) findViewById(R.id.viewer_touch_guard));
		// Posts DelayedStartRunnable to run 2000 ms later on this thread's looper. A settings
		// reload runs init again, which posts another one.
		new Handler().postDelayed(new DelayedStartRunnable(this), 2000L);
		this.touchGuardLayout.setOnTouchListener(new TouchGuardListener(this));

		((LinearLayout) findViewById(R.id.ll_viewer_back)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.ll_viewer_toc_back)).setOnClickListener(this);

		this.bookmarkButton = ((ImageView) findViewById(R.id.iv_viewer_bookmark));
		this.bookmarkButton.setOnClickListener(this);

		((LinearLayout) findViewById(R.id.ll_viewer_table)).setOnClickListener(this);

		this.searchButton = ((ImageView) findViewById(R.id.iv_viewer_search));
		this.searchButton.setOnClickListener(this);

		this.settingLayout = ((LinearLayout) findViewById(R.id.ll_viewer_setting));
		this.settingLayout.setOnClickListener(this);

		this.memoLayout = ((LinearLayout) findViewById(R.id.ll_viewer_memolist));
		this.memoLayout.setOnClickListener(this);

		this.commentLayout = ((LinearLayout) findViewById(R.id.ll_viewer_commant));
		this.commentLayout.setOnClickListener(this);

		this.stickerLayout = ((LinearLayout) findViewById(R.id.ll_viewer_sticker));
		this.stickerLayout.setOnClickListener(this);

		this.shareLayout = ((LinearLayout) findViewById(R.id.ll_viewer_share));
		this.shareLayout.setOnClickListener(this);

		this.titleText = ((TextView) findViewById(R.id.tv_viewer_title));
		this.titleText.setText(currentTimes.getTimestitle());
		this.titleText.setOnClickListener(this);

		this.naviText = ((TextView) findViewById(R.id.tv_navigation));

		this.tocLayout = ((LinearLayout) findViewById(R.id.viewer_toc));
		this.tocLayout.setVisibility(View.GONE);

		this.coachmarkLayout = ((RelativeLayout) findViewById(R.id.rl_viewer_coachmark));
		this.coachmarkLayout.setOnClickListener(this);

		this.naviSeekBar = ((SeekBar) findViewById(R.id.sb_navigation));
		// A maximum of 999 gives the seek bar 1000 positions.
		this.naviSeekBar.setMax(999);
		this.naviSeekBar.setOnSeekBarChangeListener(new NaviSeekBarListener(this));

		// The order here is what readerSettings.themeIndex counts: 0, 1 and 2.
		this.colorSchemes.add(new ColorScheme(this, "white", Color.BLACK, 16777215, "Phone-Portrait-White.png",
				"Phone-Landscape-Double-White.png", R.drawable.bookmark2x));
		this.colorSchemes.add(new ColorScheme(this, "apricot", Color.BLACK, 15524807, "Phone-Portrait-Brown.png",
				"Phone-Landscape-Double-Brown.png", R.drawable.bookmark2x));
		this.colorSchemes.add(new ColorScheme(this, "black", Color.LTGRAY, 3289648, "Phone-Portrait-Black.png",
				"Phone-Landscape-Double-Black.png", R.drawable.bookmark2x));

		// The volume keys page only when the setting enables it.
		if (this.readerSettings.volumeKeyPaging)
			chapterNavEnabled = true;
		else {
			chapterNavEnabled = false;
		}
		// Each call creates a new control; on a reload the old control was already removed with
		// bodyLayout's other children.
		this.reflowControl = new ReflowableControl(this);
		this.reflowControl.bookCode = bookCode;
		this.reflowControl.setPagesCenterImage(loadImage("PagesCenter2.png"));
		this.reflowControl.setMaxSizeForBackground(1024);
		this.reflowControl.setBackgroundForLandscape(loadLandscapeBackground(), new Rect(0, 0, 2004, 1506), new Rect(32, 0, 1972, 1506));
		this.reflowControl.setBackgroundForPortrait(loadPortraitBackground(), new Rect(0, 0, 1002, 1506), new Rect(0, 0, 970, 1506));

		String bookBasePath = EpubConfig.getRootPath() + "/books";
		this.reflowControl.setBaseDirectory(bookBasePath);

		// Only the file name is passed; the directory comes from setBaseDirectory.
		this.reflowControl.setBookName(new java.io.File(bookName).getName());
		this.reflowControl.setDoublePagedForLandscape(this.readerSettings.doublePaged);
		this.reflowControl.setFont(this.readerSettings.fontName, getFontSize(this.readerSettings.fontSize));
		if (this.readerSettings.lineSpacing > 0)
			this.reflowControl.setLineSpacing(lineSpacingWide);
		else {
			this.reflowControl.setLineSpacing(lineSpacingNormal);
		}
		this.reflowControl.setHorizontalGapRatio(0.3D);
		this.reflowControl.setVerticalGapRatio(0.1D);

		this.reflowControl.setHighlightListener(new HighlightListener(this));
		this.reflowControl.setPageMovedListener(new PageMovedListener(this));
		this.reflowControl.setPagingListener(new PagingListener(this));
		this.reflowControl.setSearchListener(new SearchListener(this));
		this.reflowControl.setStateListener(new StateListener(this));
		this.reflowControl.setClickListener(new ReflowableClickListener(this));
		this.reflowControl.setSelectionListener(new SelectionListener(this));

		SkyProvider contentProvider = new SkyProvider();
		contentProvider.setKeyListener(new KeyListener(this));
		this.reflowControl.setContentProvider(contentProvider);

		RelativeLayout.LayoutParams controlLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		controlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		controlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

		// -1 for both sizes is MATCH_PARENT, so the control fills bodyLayout.
		controlLayoutParams.width = -1;
		controlLayoutParams.height = -1;

		this.reflowControl.setLayoutParams(controlLayoutParams);
		// Position the control opens at. onCreate always replaces the -1 start value before it
		// first calls init.
		this.reflowControl.setStartPositionInBook(this.startPosition);
		this.reflowControl.useDOMForHighlight(false);

		this.reflowControl.setGlobalPaging(true);
		this.reflowControl.setNavigationAreaWidthRatio(0.6F);
		this.reflowControl.setRotationLocked(!this.readerSettings.rotationEnabled);
		this.reflowControl.setSequenceBasedForMediaOverlay(false);

		ColorScheme colorScheme = currentColorScheme();
		this.reflowControl.setBackgroundColor(colorScheme.backgroundColor);
		this.reflowControl.setForegroundColor(colorScheme.foregroundColor);
		// Immersive mode needs all three: the flag, the initializer's support check and API 19.
		if ((this.immersiveEnabled) && (EpubInitializer.isImmersiveSupported()) && (Build.VERSION.SDK_INT >= 19)) {
			this.reflowControl.setImmersiveMode(true);
		}
		this.reflowControl.setLicenseKey("YOUR_LICENSE_KEY");

		int scrollMode = this.readerSettings.pageTransition;

		// 3: scroll, 0: no transition, 1: slide, 2: curl
		if (scrollMode == 3) {
			this.reflowControl.setScrollMode(true);
			// Search is hidden in scroll mode. Only a full reload changes this; the lighter
			// settings path in onActivityResult does not.
			this.searchButton.setVisibility(View.GONE);
		} else {
			this.reflowControl.setScrollMode(false);
			this.searchButton.setVisibility(View.VISIBLE);
		}

		// Mode 3 leaves the transition unset.
		if (scrollMode == 0) {
			this.reflowControl.setPageTransition(PageTransition.None);
		} else if (scrollMode == 1) {
			this.reflowControl.setPageTransition(PageTransition.Slide);
		} else if (scrollMode == 2) {
			this.reflowControl.setPageTransition(PageTransition.Curl);
		}

		// On screens whose longer physical side exceeds 1280 px, the curl effect runs at half
		// quality.
		if (getMaxScreenSize() > 1280) {
			this.reflowControl.setCurlQuality(0.5D);
		}

		this.reflowControl.setDrawingHighlightOnFront(false);
		this.reflowControl.setExtractText(false);

		// Added before the callouts, so that as later children of the RelativeLayout the callouts
		// and the navigation overlay draw above the page.
		this.bodyLayout.addView(this.reflowControl);

		this.reflowControl.setCustomDrawHighlight(true);
		this.reflowControl.setCustomDrawCaret(true);
		this.reflowControl.setFontUnit("px");
		this.reflowControl.setFingerTractionForSlide(true);
		this.reflowControl.setFullSearch(false);
		this.reflowControl.setGlobalOffset(true);

		this.pageLoadProgress = ((ProgressBar) findViewById(R.id.pb_viewer_pageload));
		this.pageLoadProgress.setVisibility(View.GONE);

		this.tocList = ((ListView) findViewById(R.id.lv_viewer_toc));
		this.tocList.setOnItemClickListener(new TocItemClickListener(this));

		// Runs last, so the navigation overlay sits above the control.
		setupNavigation();
	}

	/**
	 * The portrait background is decoded with density scaling on and the landscape one with it
	 * off. Both use file names from the current theme.
	 */
	public Bitmap loadPortraitBackground() {
		ColorScheme colorScheme = currentColorScheme();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = true;
		return BitmapFactory.decodeFile(EpubConfig.getRootPath() + "/images/" + colorScheme.portraitImage, options);
	}

	public Bitmap loadLandscapeBackground() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;

		ColorScheme colorScheme = currentColorScheme();
		return BitmapFactory.decodeFile(EpubConfig.getRootPath() + "/images/" + colorScheme.landscapeImage, options);
	}

	/**
	 * Binds the search panel views; everything starts hidden except the empty-state panel. This
	 * must run before hideKeyboard is used, since that reads searchEditText's window token.
	 */
	public void initSearchViews() {
		this.searchPanel = ((LinearLayout) findViewById(R.id.viewer_search));
		this.searchPanel.setVisibility(View.GONE);

		((LinearLayout) findViewById(R.id.ll_viewer_search_back)).setOnClickListener(this);

		this.searchResultPanel = ((LinearLayout) findViewById(R.id.ll_viewer_search_result));
		this.searchResultPanel.setVisibility(View.GONE);
		this.searchResultList = ((LinearLayout) findViewById(R.id.ll_viewer_search_result_div));

		this.searchEmptyPanel = ((LinearLayout) findViewById(R.id.ll_viewer_search_empty));
		this.searchEmptyTextPanel = ((LinearLayout) findViewById(R.id.ll_viewer_search_empty_str));
		this.searchEmptyTextPanel.setVisibility(View.GONE);

		this.searchEditText = ((EditText) findViewById(R.id.et_viewer_search));

		this.searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

		this.searchCleanButton = ((ImageView) findViewById(R.id.iv_viewer_search_clean));
		this.searchGoButton = ((ImageView) findViewById(R.id.iv_viewer_search_go));
		this.searchGoButton.setOnClickListener(this);

		this.searchEmptyIcon = ((ImageView) findViewById(R.id.iv_viewer_search_empty));
		this.searchEmptyText = ((TextView) findViewById(R.id.tv_viewer_search_empty));
		this.searchEmptyText.setText("검색어를 입력해주세요.");

		this.searchResultCount = ((TextView) findViewById(R.id.tv_viewer_search_result_cnt));
	}

	/**
	 * Puts the panel back in its prompt state each time it opens. It clears the typed query but
	 * not the old result rows.
	 */
	public void openSearch() {
		this.searchPanel.setVisibility(View.VISIBLE);
		this.searchResultPanel.setVisibility(View.GONE);
		this.searchEmptyTextPanel.setVisibility(View.GONE);
		this.searchEmptyPanel.setVisibility(View.VISIBLE);
		this.searchEmptyText.setText("검색어를 입력해주세요.");
		this.searchEmptyIcon.setImageResource(R.drawable.o_pic_sch_nolist1);
		this.searchEditText.setText("");
		this.searchPanel.startAnimation(AnimationUtil.panelIn());
		AnalyticsTracker.getInstance(context).trackEvent("뷰어^검색", work.getWebtoonseq(), currentTimes.getTimesseq());
	}

	/**
	 * An empty query shows the prompt, and a single character shows the no-results state without
	 * searching. Two or more characters start a search: enterSearchMode shows the progress bar and
	 * the old rows are cleared.
	 */
	public void runSearch() {
		this.searchResults.clear();
		this.searchResultCount.setText("0");

		String keyword = this.searchEditText.getText().toString();
		if (keyword.isEmpty()) {
			this.searchResultPanel.setVisibility(View.GONE);
			this.searchEmptyPanel.setVisibility(View.VISIBLE);
			this.searchEmptyTextPanel.setVisibility(View.GONE);
			this.searchEmptyIcon.setImageResource(R.drawable.o_pic_sch_nolist1);
			this.searchEmptyText.setText("검색어를 입력해주세요.");
			return;
		}
		if (keyword.length() == 1) {
			this.searchResultPanel.setVisibility(View.GONE);
			this.searchEmptyPanel.setVisibility(View.VISIBLE);
			this.searchEmptyTextPanel.setVisibility(View.VISIBLE);
			this.searchEmptyIcon.setImageResource(R.drawable.o_pic_sch_nolist2);
			this.searchEmptyText.setText("검색 결과가 없습니다.");
			hideKeyboard();
			return;
		}
		enterSearchMode();

		this.searchResultCount.setText("0");
		this.searchResultList.removeAllViews();
		hideKeyboard();
		// The search runs inside the control, and its results arrive through the SearchListener
		// set in init.
		this.reflowControl.searchKey(keyword);
	}

	public void enterSearchMode() {
		this.searchMode = true;
		showProgress();
	}

	public void exitSearchMode() {
		this.searchMode = false;
		hideProgress();
	}

	/**
	 * Hides the keyboard through searchEditText's window token and also sets the window's soft
	 * input state to hidden.
	 */
	public void hideKeyboard() {
		((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.searchEditText.getWindowToken(), 0);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	public void setNaviVisible(boolean visible) {
		if (visible) {
			this.bottomBar.setVisibility(View.VISIBLE);
			this.bottomBar.startAnimation(AnimationUtil.bottomIn());
		} else {
			this.bottomBar.setVisibility(View.GONE);
			this.bottomBar.startAnimation(AnimationUtil.bottomOut());
		}
	}

	public void setTitleBarVisible(boolean visible) {
		if (visible) {
			this.titleBar.setVisibility(View.VISIBLE);
			this.titleBar.startAnimation(AnimationUtil.topIn());
			this.titleText.setSelected(true);
		} else {
			this.titleBar.setVisibility(View.GONE);
			this.titleBar.startAnimation(AnimationUtil.topOut());
			this.titleText.setSelected(false);
		}
	}

	/**
	 * Closes the note, colour and highlight callouts.
	 */
	void resetPanels() {
		hideNoteMenu();
		hideColorMenu();
		hideHighlightMenu();
	}

	/**
	 * Fills the end-of-episode panel from work and currentTimes, which must already be loaded. It
	 * picks the sticker icon, shows up to three author names, and offers either the next episode
	 * or another work. Then it requests the best comment and the recommendations.
	 */
	public void initLastPage() {
		this.lastPagePanel = ((LinearLayout) findViewById(R.id.viewer_last_page));
		this.lastPageBackButton = ((ImageView) findViewById(R.id.iv_viewer_lastpage_back));
		this.lastPageBackButton.setOnClickListener(this);
		this.lastPageTitleText = ((TextView) findViewById(R.id.tv_viewer_lastpage_title));
		this.lastPageTitleText.setText(currentTimes.getTimestitle());

		this.lastPageStickerCountText = ((TextView) findViewById(R.id.tv_viewer_lastpage_stickercnt));
		this.lastPageStickerCountText.setText(currentTimes.getTotalstickercnt() + "개");

		this.stickerIconImage = ((ImageView) findViewById(R.id.iv_viewer_lastpage_stickericon));

		String stickerImageUrl = null;

		// Works flagged as default use the bundled sticker image; other works load their own icon
		// URL.
		if (!"Y".equals(work.getDefaultyn())) {
			stickerImageUrl = work.getOniconurl();
		} else {
			stickerImageUrl = null;
		}
		if ((stickerImageUrl != null) && (stickerImageUrl.length() > 0))
			ImageLoader2.getInstance().loadImage(context, stickerImageUrl, this.stickerIconImage, R.drawable.default_sticker_on);
		else {
			this.stickerIconImage.setBackgroundResource(R.drawable.default_sticker_on);
		}
		this.goStickerLayout = ((RelativeLayout) findViewById(R.id.rl_viewer_lastpage_go_sticker));
		this.goStickerLayout.setOnClickListener(this);

		this.bestReplyPanel = ((LinearLayout) findViewById(R.id.ll_viewer_lastpage_bestreply));
		this.bestReplyPanel.setVisibility(View.INVISIBLE);

		this.emptyReplyPanel = ((LinearLayout) findViewById(R.id.ll_viewer_lastpage_empty));
		this.emptyReplyPanel.setVisibility(View.INVISIBLE);

		this.replyButtonLayout = ((RelativeLayout) findViewById(R.id.rl_viewer_lastpage_replybtn));
		this.replyButtonLayout.setOnClickListener(this);

		this.bestIconImage = ((ImageView) findViewById(R.id.iv_viewer_lastpage_besticon));

		this.replyNickText = ((TextView) findViewById(R.id.tv_viewer_lastpage_replynick));
		this.replyDateText = ((TextView) findViewById(R.id.tv_viewer_lastpage_replydate));
		this.replyText = ((TextView) findViewById(R.id.tv_viewer_lastpage_reply));
		this.replyPicImage = ((ImageView) findViewById(R.id.iv_viewer_lastpage_replypic));

		ViewerSnsView snsView = (ViewerSnsView) findViewById(R.id.vs_viewer_lastpage_sns);
		ShareManager.getInstance(this).bindSnsView(snsView, buildShareDomain());

		this.goGenrePanel = ((LinearLayout) findViewById(R.id.ll_viewer_lastpage_gogenre));

		this.goMyPanel = ((LinearLayout) findViewById(R.id.ll_viewer_lastpage_gomy));
		this.thumbImage = ((ImageView) findViewById(R.id.iv_viewer_lastpage_thumb));

		this.pushButton = ((ImageView) findViewById(R.id.iv_viewer_lastpage_push));
		this.pushButton.setOnClickListener(this);

		ImageLoader2.getInstance().loadImage(context, currentTimes.getThumbpath(), this.thumbImage, R.drawable.mobile_namecon_05);
		this.contentStateText = ((TextView) findViewById(R.id.tv_viewer_lastpage_con_state));

		this.authorText1 = ((TextView) findViewById(R.id.tv_viewer_lastpage_author_1));
		this.authorText2 = ((TextView) findViewById(R.id.tv_viewer_lastpage_author_2));
		this.authorText3 = ((TextView) findViewById(R.id.tv_viewer_lastpage_author_3));
		this.authorText1.setVisibility(View.GONE);
		this.authorText2.setVisibility(View.GONE);
		this.authorText3.setVisibility(View.GONE);

		String authorName1 = work.getAuthornm1();
		String authorName2 = work.getAuthornm2();
		String authorName3 = work.getAuthornm3();
		if ((authorName1 != null) && (!authorName1.isEmpty())) {
			this.authorText1.setVisibility(View.VISIBLE);
			this.authorText1.setText(authorName1);
			this.authorText1.setSelected(true);
			this.authorText1.setOnClickListener(new FirstAuthorClickListener(this));
		}
		if ((authorName2 != null) && (!authorName2.isEmpty())) {
			this.authorText2.setVisibility(View.VISIBLE);
			this.authorText2.setText(authorName2);
			this.authorText2.setSelected(true);
			this.authorText2.setOnClickListener(new SecondAuthorClickListener(this));
		}
		if ((authorName3 != null) && (!authorName3.isEmpty())) {
			this.authorText3.setVisibility(View.VISIBLE);
			this.authorText3.setText(authorName3);
			this.authorText3.setSelected(true);
			this.authorText3.setOnClickListener(new ThirdAuthorClickListener(this));
		}

		this.genreButtonText = ((TextView) findViewById(R.id.tv_viewer_lastpage_gogenre));
		// A next-episode key found locally turns the button into a next-episode link. The click is
		// wired only when that episode's details are also stored.
		String nextTimesSeq = contentDb.getNextTimesSeq(webtoonSeq, timesSeq);
		this.contentStateText.setText(currentTimes.getTimestitle());
		if ((nextTimesSeq != null) && (nextTimesSeq.length() >= 1)) {
			this.genreButtonText.setText("다음편보기");
			TimesDomain times = contentDb.getTimes(nextTimesSeq);
			if (times != null) {
				this.contentStateText.setText(times.getTimestitle());
				this.goGenrePanel.setOnClickListener(new GenreClickListener(this, nextTimesSeq));
			}
		} else {
			this.genreButtonText.setText("다른작품 보러가기");
			// With no next episode, a finished work hides the push button and an ongoing work says
			// this is the newest episode.
			if ("Y".equals(work.getEndyn())) {
				this.contentStateText.setText("완결된 작품입니다.");
				this.pushButton.setVisibility(View.GONE);
			} else {
				this.contentStateText.setText("가장 최신 편입니다.");
			}
			this.goGenrePanel.setOnClickListener(new NextLastPageClickListener(this));
		}
		this.goMyPanel.setOnClickListener(new WorkClickListener(this));
		this.recommendScrollView = ((ViewerHorizontalScrollView) findViewById(R.id.vhsv_viewer_lastpage));
		this.recommendView = new RecommendListView(this);

		// Both replies come back through onResponse, under codes 72 (or 84) and 7.
		loadBestComment();

		sendUserStats();
	}

	/**
	 * Changes pushState and the button image locally at once and sends the change; the reply (code
	 * 81) is not read. From the unknown state it sends the add-favourite request and treats push
	 * as on.
	 */
	public void togglePush() {
		if (pushState.equals("Y")) {
			requestPushSetting("N");
			pushState = "N";
			this.pushButton.setImageResource(R.drawable.nbt_push01);
			Toast.makeText(BookViewActivity.this, "알림이 해제되었습니다.", Toast.LENGTH_SHORT).show();
		} else if (pushState.equals("N")) {
			Toast.makeText(BookViewActivity.this, "알림이 추가되었습니다.", Toast.LENGTH_SHORT).show();
			requestPushSetting("Y");
			pushState = "Y";
			this.pushButton.setImageResource(R.drawable.nbt_push01_on);
		} else {
			Toast.makeText(BookViewActivity.this, "알림 및 즐겨찾기가 추가되었습니다.", Toast.LENGTH_SHORT).show();
			loadWorkInfo();
			pushState = "Y";
			this.pushButton.setImageResource(R.drawable.nbt_push01_on);
		}
	}

	/**
	 * Hides the title bar, bottom bar and status bar together; showMenu shows all three again.
	 */
	public void hideMenu() {
		setTitleBarVisible(false);
		setNaviVisible(false);
		hideStatusBar();
	}

	/**
	 * Animates out only the panels that are visible, then hides the keyboard and clears panelOpen.
	 */
	public void hideAllPanels() {
		if (this.tocLayout.getVisibility() == View.VISIBLE) {
			this.tocLayout.setVisibility(View.GONE);
			this.tocLayout.startAnimation(AnimationUtil.panelOut());
		}
		if (this.searchPanel.getVisibility() == View.VISIBLE) {
			this.searchPanel.setVisibility(View.GONE);
			this.searchPanel.startAnimation(AnimationUtil.panelOut());
		}
		if (this.highlightBox.getVisibility() == View.VISIBLE) {
			this.highlightBox.setVisibility(View.GONE);
			this.highlightBox.startAnimation(AnimationUtil.panelOut());
		}
		if (this.lastPagePanel.getVisibility() == View.VISIBLE) {
			this.lastPagePanel.setVisibility(View.GONE);
			this.lastPagePanel.startAnimation(AnimationUtil.pageOut(this));
		}
		hideKeyboard();
		this.panelOpen = false;
	}

	/**
	 * Also shows the menu, so the bars stay visible over the last page.
	 */
	public void showLastPage() {
		showMenu();
		this.lastPagePanel.setVisibility(View.VISIBLE);
		this.lastPagePanel.startAnimation(AnimationUtil.pageIn(this));
	}

	/**
	 * For request 17, result 1011 deletes the selected highlight and result 1012 saves the
	 * returned noteTxt. Request 6 hides the touch guard in both of its branches.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 17) {
			if (resultCode == 1011) {
				if (selectedHighlight != null) {
					reflowControl.deleteHighlight(selectedHighlight);
				}
			} else if (resultCode == 1012) {
				String note = data.getStringExtra("noteTxt");
				saveNote(note);
			}
		} else if (requestCode == 6) {
			// A reload rebuilds bodyLayout from scratch. init makes a new control with the new
			// settings, and the three callouts are built again because removeAllViews dropped
			// them.
			if (data.getBooleanExtra("isReload", false)) {
				this.touchGuardLayout.setVisibility(View.GONE);
				readerSettings = bookManager.loadSettings();
				this.bodyLayout.removeAllViews();
				init();
				setupHighlightMenu();
				setupColorMenu();
				setupNoteMenu();
			} else {
				// Without a reload, only the rotation lock, volume paging and page transition are
				// applied to the existing control.
				this.touchGuardLayout.setVisibility(View.GONE);
				this.readerSettings = bookManager.loadSettings();
				this.reflowControl.setRotationLocked(!this.readerSettings.rotationEnabled);
				chapterNavEnabled = this.readerSettings.volumeKeyPaging;
				int scrollMode = this.readerSettings.pageTransition;
				if (scrollMode == 0) {
					this.reflowControl.setPageTransition(PageTransition.None);
				} else if (scrollMode == 1) {
					this.reflowControl.setPageTransition(PageTransition.Slide);
				} else if (scrollMode == 2) {
					this.reflowControl.setPageTransition(PageTransition.Curl);
				}
			}
		}
	}

	/**
	 * Every key is swallowed while the touch guard is visible. The volume keys page within the
	 * chapter only when no panel is open, input is unlocked and volume paging is on; otherwise
	 * they fall through to default handling. Back closes panels first, then the menu, then the
	 * activity.
	 */
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {

		if (this.touchGuardLayout.getVisibility() == View.VISIBLE) {
			return true;
		}
		if (paramInt == KeyEvent.KEYCODE_VOLUME_UP) {
			if ((!this.panelOpen) && (!this.inputLocked) && (this.chapterNavEnabled)) {
				this.reflowControl.gotoPrevPageInChapter();
				return true;
			}
		} else if (paramInt == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if ((!this.panelOpen) && (!this.inputLocked) && (this.chapterNavEnabled)) {
				this.reflowControl.gotoNextPageInChapter();
				return true;
			}
		} else if (paramInt == KeyEvent.KEYCODE_BACK) {
			if (this.panelOpen) {
				hideAllPanels();
				return true;
			}
			if (this.menuVisible) {
				toggleMenu();
				return true;
			}

			finish();

			// Slide animation for leaving the viewer.
			overridePendingTransition(R.anim.rightin, R.anim.rightout);
			return true;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	/**
	 * Every pause saves startPosition under bookCode. When reading logs are enabled, it also sends
	 * the current progress label and position.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		bookManager.saveLastPosition(this.bookCode, this.startPosition);
		if (DisplaySettings.isReadingLogEnabled(BookViewActivity.this)) {
			sendInsertLog(naviText.getText().toString(), "" + startPosition);
		}

	}

	/**
	 * Requests the best comment again, so returning from any other screen, such as the comment web
	 * view, fetches it anew.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadBestComment();
	}

	/**
	 * On rotation an open menu is closed and menuVisible is flipped directly, without touching
	 * lastToggleTime.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (this.menuVisible) {
			hideMenu();
			resetPanels();
			hideNaviPopup();
			this.menuVisible = (!this.menuVisible);
		}
	}

	/**
	 * The order matters: settings and intent data are read and the episode and work rows loaded,
	 * then the views are built, then network requests start.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// FLAG_SECURE keeps the window out of screenshots and non-secure displays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		this.context = this;
		setContentView(R.layout.activity_epub_viewer);
		// One shared toast with empty text; duration 0 is the short length.
		this.toast = Toast.makeText(this.context, "", 0);

		initKeyManager();
		this.bookManager = new BookManager(this);
		this.readerSettings = this.bookManager.loadSettings();

		Intent intent = getIntent();
		bookName = intent.getStringExtra("BOOKNAME");
		prdTypeFg = intent.getStringExtra("prdtypefg");
		// -1 marks an unset position, so only then is the intent read. A POSITION of 0, or none at
		// all, then falls back to the position saved for this bookCode: intent 0 and saved 0.42
		// give 0.42.
		if (this.startPosition == -1.0d)
			this.startPosition = intent.getDoubleExtra("POSITION", 0.0D);
		webtoonSeq = intent.getStringExtra("webtoonseq");
		// Without webtoonseq none of the episode data loads, and bookCode stays 0.
		if (webtoonSeq != null) {
			timesSeq = intent.getStringExtra("timesseq");

			try {
				// A non-numeric timesseq leaves bookCode at 0.
				this.bookCode = Integer.parseInt(timesSeq);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			if (this.startPosition == 0.0d)
				this.startPosition = this.bookManager.getLastPosition(this.bookCode);
			stickerYn = intent.getStringExtra("stickeryn");
			currentTimes = contentDb.getTimes(timesSeq);
			work = contentDb.getWork(webtoonSeq);
			// Every open records a local visit entry.
			saveBookmark(webtoonSeq, timesSeq);
		}

		init();
		initSearchViews();
		initLastPage();

		setupHighlightMenu();
		setupColorMenu();
		setupNoteMenu();
		setupHighlightBox();

		loadBookmarks();
		loadFavoriteStatus();

		if ((prdTypeFg != null) && (!prdTypeFg.isEmpty())) {
			logMemoPage(timesSeq);
		}

		if (this.titleBar != null) {
			// Sizes the spacer view to the status bar height so the title bar sits below the bar.
			findViewById(R.id.status_height).getLayoutParams().height = getStatusBarHeight();
		}

		// Requests the work page URL through ApiClient; the answer goes to ApiResponseCallback.
		if (work != null)
			fetchBookInfo(ApiUrls.getWorkUrl(this, work.getWebtoonseq()));
		String analyticsLabel = "소설^작품-상세^" + work.getWebtoonnm() + "^" + currentTimes.getTimestitle();
		screenLogger.logScreen(analyticsLabel, currentTimes.getWebtoonseq(), currentTimes.getTimesseq());
	}

	@Override
	protected void onDestroy() {

		// Clears the static launch guard and cancels every queued request tagged with this
		// activity's class name.
		isOpen = false;
		AppController.getInstance().cancelPendingRequests(this.tag);
		super.onDestroy();
	}

	/**
	 * Code 70. Any exception, including one from a null work, is swallowed and bookmarks keeps its
	 * current value.
	 */
	private void loadBookmarks() {
		try {
			String url = ApiUrls.getBookmarkListUrl(this, work.getToonfg(), timesSeq);
			AppController.getInstance().addToRequestQueue(requestFactory.createRequest(70, url), tag);
		} catch (Exception localException) {
		}
	}

	/**
	 * Code 72; the reply fills the best-reply panel or falls back to loadComments.
	 */
	private void loadBestComment() {
		try {
			String url = ApiUrls.getBestCommentUrl(context, timesSeq);
			AppController.getInstance().addToRequestQueue(requestFactory.createRequest(72, url), tag);
		} catch (Exception localException) {
		}
	}

	/**
	 * Code 84, used as the fallback when the best list is empty.
	 */
	private void loadComments() {
		try {
			String url = ApiUrls.getCommentListUrl(context, timesSeq);
			AppController.getInstance().addToRequestQueue(requestFactory.createRequest(84, url), tag);
		} catch (Exception localException) {
		}
	}

	/**
	 * Sends the add-favourite request for this work under code 20, which onResponse does not
	 * handle.
	 */
	private void loadWorkInfo() {
		try {
			String url = ApiUrls.getAddFavoriteUrl(context, work.getWebtoonseq());
			AppController.getInstance().addToRequestQueue(requestFactory.createRequest(20, url), tag);
		} catch (Exception localException) {
		}
	}

	/**
	 * Builds the share data. An empty linkUrl, the default, falls back to the work page URL.
	 */
	final SnsDomain buildShareDomain() {
		SnsDomain shareDomain = new SnsDomain();
		shareDomain.setContentTitle(work.getWebtoonnm());
		shareDomain.setImageUrl(work.getThumbpath());
		if ((linkUrl != null) && (!"".equals(linkUrl))) {
			shareDomain.setLinkUrl(linkUrl);
		} else {
			shareDomain.setLinkUrl(ApiUrls.getWorkUrl(this, work.getWebtoonseq()));
		}
		shareDomain.setShareText(work.getWebtoondesc());
		shareDomain.setWebtoonseq(work.getWebtoonseq());
		shareDomain.setSubTitle(currentTimes.getTimestitle());
		shareDomain.setContentfg(work.getToonfg());
		return shareDomain;
	}

	/**
	 * Launches the reader. Comic works go to a separate viewer; other works open this activity for
	 * result code 7 unless one is already open. The context is cast, so it must be an Activity for
	 * comics and a BaseActivity otherwise.
	 */
	public static void startViewer(Context context, String webtoonSeq, String timesSeq, String bookName, double position, String prdTypeFg) {
		WorkDomain work = ContentDatabase.getInstance(context).getWork(webtoonSeq);
		if ((work != null) && ("comic".equals(work.getToonfg()))) {
			// No TimeInfo is stored under this key, so the viewer fetches the episode's info itself.
			ComicViewerActivity.launchActivityForResult((Activity) context, StringUtils2.toInt(webtoonSeq), StringUtils2.toInt(timesSeq),
					String.valueOf((int) position), Integer.MAX_VALUE, 1, 7);
		} else if (!isOpen) {
			isOpen = true;

			Intent intent = new Intent(context, BookViewActivity.class);
			intent.putExtra("webtoonseq", webtoonSeq);
			intent.putExtra("timesseq", timesSeq);
			intent.putExtra("BOOKNAME", bookName);
			intent.putExtra("POSITION", position);
			intent.putExtra("prdtypefg", prdTypeFg);
			((BaseActivity) context).startActivityForResult(intent, 7);
			((BaseActivity) context).overridePendingTransition(R.anim.leftin, R.anim.leftout);
		}
	}

	/**
	 * Sends a reading log under code 67. An empty percentage becomes "0" and the % sign is
	 * stripped, so "45%" is sent as 45; a missing user key is sent empty.
	 */
	private void sendInsertLog(String currentPositionInPercentageInDoc, String currentPositionInPercentageInChapter) {
		try {
			if (currentPositionInPercentageInDoc.equals("")) {
				currentPositionInPercentageInDoc = "0";
			}

			String userseq = UserSession.getInstance(this).getUserSeq();
			if (userseq == null) {
				userseq = "";
			}
			String url = ApiUrls.getInsertTrmlUrl(this, timesSeq, webtoonSeq, userseq, currentPositionInPercentageInDoc.replace("%", ""),
					currentPositionInPercentageInChapter, prdTypeFg);
			Logger.debug("insertTrml", "BookViewActivity url =" + url);
			AppController.getInstance().addToRequestQueue(requestFactory.createRequest(67, url), tag);
		} catch (Exception localException) {
		}
	}

	/**
	 * Code 69. It sends the progress label without % and the raw position as text, and the reply
	 * reloads the bookmark list.
	 */
	private void addBookmark(String currentPositionInPercentageInDoc, String currentPositionInPercentageInChapter) {
		try {
			String url = ApiUrls.getBookmarkInsertUrl(this, timesSeq, currentPositionInPercentageInDoc.replace("%", ""),
					currentPositionInPercentageInChapter);
			AppController.getInstance().addToRequestQueue(requestFactory.createRequest(69, url), tag);
		} catch (Exception localException) {
		}
	}

	/**
	 * Deletes by the stored values of the matched bookmark; the reply to code 71 reloads the list.
	 */
	private void removeBookmark(String currentPositionInPercentageInDoc, String currentPositionInPercentageInChapter) {
		try {
			String url = ApiUrls.getBookmarkDeleteUrl(this, timesSeq, currentPositionInPercentageInDoc.replace("%", ""), currentPositionInPercentageInChapter);
			AppController.getInstance().addToRequestQueue(requestFactory.createRequest(71, url), tag);
		} catch (Exception localException) {
		}
	}

	/**
	 * Code 82; the reply sets pushState and the push button image.
	 */
	private void loadFavoriteStatus() {
		try {
			String url = ApiUrls.getFavoriteUrl(context, work.getWebtoonseq());
			AppController.getInstance().addToRequestQueue(requestFactory.createRequest(82, url), tag);
		} catch (Exception localException) {
		}
	}

	/**
	 * Code 81, carrying the wanted Y or N value.
	 */
	private void requestPushSetting(String pushYn) {
		try {
			String url = ApiUrls.getSetFavoritePushUrl(context, pushYn, webtoonSeq);
			AppController.getInstance().addToRequestQueue(requestFactory.createRequest(81, url), tag);
		} catch (Exception localException) {
		}
	}

	/**
	 * Code 7; the reply fills the recommendation row.
	 */
	private void loadRecommend(String age, String gender) {
		try {
			String url = ApiUrls.getRecommendUrl(context, age, gender);
			AppController.getInstance().addToRequestQueue(requestFactory.createRequest(7, url), tag);
		} catch (Exception localException) {
		}
	}

	/**
	 * Sends a reading log with fixed zero positions. onCreate calls it when prdtypefg is set.
	 */
	public void logMemoPage(String timesSeq) {

		String userseq = UserSession.getInstance(BookViewActivity.this).getUserSeq();
		if (userseq == null) {
			userseq = "";
		}

		String url = ApiUrls
				.getInsertTrmlUrl(BookViewActivity.this, timesSeq, BookViewActivity.webtoonSeq, userseq, "0", "0.0", prdTypeFg);

		Logger.debug("insertTrml", "BookViewActivity url =" + url);

		AppController.getInstance().addToRequestQueue(requestFactory.createRequest(67, url), tag);
	}

	public void fetchBookInfo(String url) {
		ApiClient.getInstance().request(url, new ApiResponseCallback(this));
	}

	/**
	 * Drops comments whose text is empty, walking backwards so removals do not shift indices still
	 * to be visited; this changes the caller's list. If none are left, the empty panel shows.
	 * Otherwise the first comment fills the best-reply panel, with the best icon shown only when
	 * the flag is true. The nickname is parsed as HTML.
	 */
	public void showComments(List<CommentDomain> comments, boolean invalideLayout) {
		if ((comments != null) && (comments.size() > 0)) {
			for (int i = comments.size() - 1; i >= 0; i--) {
				CommentDomain domain = comments.get(i);
				if ((domain.getComment() == null) || ("".equals(domain.getComment()))) {
					comments.remove(i);
				}
			}
		}
		if ((comments == null) || (comments.size() == 0)) {
			this.bestReplyPanel.setVisibility(View.GONE);
			this.emptyReplyPanel.setVisibility(View.VISIBLE);
		} else {
			this.bestReplyPanel.setVisibility(View.VISIBLE);
			this.emptyReplyPanel.setVisibility(View.GONE);

			if (invalideLayout) {
				this.bestIconImage.setVisibility(View.VISIBLE);
			} else {
				this.bestIconImage.setVisibility(View.GONE);
			}
			CommentDomain domain = comments.get(0);
			this.replyNickText.setText(Html.fromHtml(domain.getNickname()));
			this.replyNickText.setSelected(true);
			this.replyText.setText(domain.getComment());
			this.replyDateText.setText(domain.getRegdate());
			ImageLoader2.getInstance()
					.loadImage(context, domain.getMnameconurl(), this.replyPicImage, R.drawable.mobile_namecon_05);
		}
	}

	/**
	 * The index comes straight from settings; a value outside 0 to 2 throws
	 * IndexOutOfBoundsException.
	 */
	public ColorScheme currentColorScheme() {
		return (ColorScheme) this.colorSchemes.get(this.readerSettings.themeIndex);
	}

	public int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Longer side of the physical display, or 0 when it cannot be read.
	 */
	public int getMaxScreenSize() {

		return Math.max(getRealWidth(), getRealHeight());
	}

	/**
	 * Works out the age and gender sent for recommendations; the defaults are age 0 and "E". Email
	 * users take age from their birthday. Company users with companyyn "Y" keep the defaults;
	 * others use an age group from their age field, else their birthday. Guests keep the defaults,
	 * and social users use their birthday when present. Gender is "M" for "male" and "W" for
	 * anything else.
	 */
	public void sendUserStats() {
		int age = 0;
		String gender = "E";

		LoginManager loginManager = LoginManager.getInstance(context);

		if (loginManager.isLoggedIn()) {
			UserDomain user = loginManager.getUser();
			if (loginManager.isEmailUser()) {
				age = DateUtil.ageFromBirthday(user.getBirthday());
				gender = "male".equals(user.getGender()) ? "M" : "W";
			} else if (loginManager.isCompanyUser()) {

				if ("Y".equals(user.getCompanyyn())) {
					age = 0;
					gender = "E";
				} else {
					int companyage = StringUtils2.toInt(user.getAge());

					if (companyage > 0) {
						age = DateUtil.ageGroupOf(companyage);
						gender = "male".equals(user.getGender()) ? "M" : "W";
					} else if ((user.getBirthday() != null) && (!"".equals(user.getBirthday()))) {
						age = DateUtil.ageFromBirthday(user.getBirthday());
						gender = "male".equals(user.getGender()) ? "M" : "W";
					} else {
						age = 0;
						gender = "E";
					}
				}

			} else if (loginManager.isGuestUser()) {
				age = 0;
				gender = "E";
			} else if (loginManager.isSocialUser()) {
				if ((user.getBirthday() != null) && (!"".equals(user.getBirthday()))) {
					age = DateUtil.ageFromBirthday(user.getBirthday());
					gender = "male".equals(user.getGender()) ? "M" : "W";
				}
			}
		} else {
			age = 0;
			gender = "E";
		}
		// The age is sent as text, "0" when unknown.
		loadRecommend("" + age, gender);
	}

	/**
	 * API 17 and above read the real display metrics, which include system decorations; older
	 * versions call the hidden getRawWidth through reflection. Any reflection failure yields 0.
	 */
	public int getRealWidth() {
		int realWidth = 0;
		DisplayMetrics dm = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		try {
			if (Build.VERSION.SDK_INT >= 17) {
				display.getRealMetrics(dm);
				realWidth = dm.widthPixels;
				int realHeight = dm.heightPixels;
			} else {
				Method mGetRawHeight = Display.class.getMethod("getRawHeight", new Class[0]);
				Method mGetRawWidth = Display.class.getMethod("getRawWidth", new Class[0]);
				try {
					realWidth = ((Integer) mGetRawWidth.invoke(display, new Object[0])).intValue();
					int realHeight = ((Integer) mGetRawHeight.invoke(display, new Object[0])).intValue();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					realWidth = 0;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					realWidth = 0;
				} catch (InvocationTargetException e) {
					e.printStackTrace();
					realWidth = 0;
				}
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			realWidth = 0;
		}
		return realWidth;
	}

	/**
	 * Height counterpart of getRealWidth, with the same fallbacks.
	 */
	public int getRealHeight() {
		int realHeight = 0;
		DisplayMetrics dm = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		try {
			if (Build.VERSION.SDK_INT >= 17) {
				display.getRealMetrics(dm);
				int realWidth = dm.widthPixels;
				realHeight = dm.heightPixels;
			} else {
				Method mGetRawHeight = Display.class.getMethod("getRawHeight", new Class[0]);
				Method mGetRawWidth = Display.class.getMethod("getRawWidth", new Class[0]);
				try {
					int realWidth = ((Integer) mGetRawWidth.invoke(display, new Object[0])).intValue();
					realHeight = ((Integer) mGetRawHeight.invoke(display, new Object[0])).intValue();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					realHeight = 0;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					realHeight = 0;
				} catch (InvocationTargetException e) {
					e.printStackTrace();
					realHeight = 0;
				}
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			realHeight = 0;
		}
		return realHeight;
	}

	/**
	 * Uses the real width only in immersive landscape on API 19 or later; otherwise it uses the
	 * window's width.
	 */
	public int getScreenWidth() {
		int width = getResources().getDisplayMetrics().widthPixels;
		if ((EpubInitializer.isImmersiveSupported()) && (this.immersiveEnabled) && (!isPortrait()) && (Build.VERSION.SDK_INT >= 19)) {
			width = getRealWidth();
		}
		return width;
	}

	/**
	 * Adds 50 units to the real height on API 19 and later, or to the window height before that.
	 * On a maguro device in portrait, 65 units are taken back off. positionPopup uses the result
	 * to decide whether a callout fits below the selection.
	 */
	public int getScreenHeight() {
		int screeHeight = 0;
		if (Build.VERSION.SDK_INT >= 19) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			screeHeight = getRealHeight() + toPixels(50.0F);

			String deviceName = Build.DEVICE;
			if ((deviceName.contains("maguro")) && (isPortrait()))
				screeHeight -= toPixels(65.0F);
		} else {
			screeHeight = getResources().getDisplayMetrics().heightPixels + toPixels(50.0F);
		}
		return screeHeight;
	}

	/**
	 * Returns 0 on extra-large screens, or when the platform has no status_bar_height dimension.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				result = getResources().getDimensionPixelSize(resourceId);
			}
		}
		return result;
	}

	public boolean isPortrait() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * Flips menuVisible and shows or hides the bars, closing any callout in both directions. A
	 * rejected toggle does not move lastToggleTime.
	 */
	public void toggleMenu() {
		long currentTime = System.currentTimeMillis();
		long interval = currentTime - this.lastToggleTime;
		// ignore toggles within 500 ms of the last one
		if (interval < 500L)
			return;
		this.menuVisible = (!this.menuVisible);
		if (this.menuVisible) {
			showMenu();
			resetPanels();
			if (this.inputLocked)
				showNaviPopup();
		} else {
			hideMenu();
			resetPanels();
			hideNaviPopup();
		}

		// Stamped after the work, so the 500 ms window counts from when the toggle finished.
		this.lastToggleTime = System.currentTimeMillis();
	}

	public void showMenu() {
		setTitleBarVisible(true);
		setNaviVisible(true);
		showStatusBar();
	}

	private void showStatusBar() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// XOR with all ones is the bitwise complement, so this clears only FULLSCREEN.
		attrs.flags &= (WindowManager.LayoutParams.FLAG_FULLSCREEN ^ 0xFFFFFFFF);
		getWindow().setAttributes(attrs);
		// The spacer gets the status bar height back here; hideStatusBar sets it to 0.
		if (this.titleBar != null)
			findViewById(R.id.status_height).getLayoutParams().height = getStatusBarHeight();
	}

	private void hideStatusBar() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		if (this.titleBar != null)
			findViewById(R.id.status_height).getLayoutParams().height = 0;
	}

	/**
	 * One handler for every view registered with this listener, dispatched by id; ids not listed
	 * do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_viewer_back:
		case R.id.tv_viewer_title: {
			// The exiting flag stops repeated taps from posting more than one delayed close, and
			// nothing resets it.
			if (!this.exiting) {
				this.exiting = true;
				new Handler().postDelayed(new DelayedCloseRunnable(this), 500L);
			}
			return;
		}
		case R.id.ll_viewer_table: {
			if (!this.inputLocked) {
				this.panelOpen = true;
				this.tocLayout.setVisibility(View.VISIBLE);
				this.tocLayout.startAnimation(AnimationUtil.panelIn());
			}
			return;
		}
		case R.id.iv_viewer_bookmark: {
			// Looks in the cached server list for a bookmark near the current page: none means
			// add, one means remove. The button image changes at once, before the server answers.
			if (this.currentPage == null)
				return;
			EpubBookmarkDomain bookmark = findBookmarkAt(this.currentPage);
			if (bookmark == null) {
				this.bookmarkButton.setImageResource(R.drawable.bt_title_mark_on);
				// The add request carries the progress label and startPosition as text.
				addBookmark(this.naviText.getText().toString(), "" + this.startPosition);
				Toast.makeText(this, "책갈피가 추가되었습니다.", 0).show();
				if ((work != null) && (currentTimes != null)) {
					String logPath = "뷰어^책갈피추가^소설^회차상세^" + work.getWebtoonnm() + currentTimes.getTimestitle();
					AnalyticsTracker.getInstance(context)
							.trackEvent(logPath, work.getWebtoonseq(), currentTimes.getTimesseq());
				}
			} else {
				this.bookmarkButton.setImageResource(R.drawable.bt_title_mark);
				removeBookmark(bookmark.getSttus(), bookmark.getSttus_app());
				Toast.makeText(this, "책갈피가 해제되었습니다.", 0).show();
			}
			return;
		}
		case R.id.iv_viewer_search: {
			if (!this.inputLocked) {
				this.panelOpen = true;
				openSearch();
			}
			return;
		}
		case R.id.btn_prev_page: {
			this.reflowControl.gotoPrevPage();
			return;
		}
		case R.id.btn_next_page: {
			this.reflowControl.gotoNextPage();
			return;
		}
		case R.id.ll_viewer_setting: {
			if (!this.inputLocked) {
				// Raises the touch guard while settings are open; onActivityResult hides it again
				// in both branches of request 6.
				this.touchGuardLayout.setVisibility(View.VISIBLE);
				ViewerSettingsActivity.start(this);
				AnalyticsTracker.getInstance(context).trackEvent("뷰어^설정", work.getWebtoonseq(), currentTimes.getTimesseq());
			}
			return;
		}
		case R.id.ll_viewer_memolist: {
			if (!this.inputLocked) {
				// Notes and highlights are refused in scroll mode.
				if (this.reflowControl.isScrollMode()) {
					Toast.makeText(this.context, "스크롤 보기에서는 노트 및 하이라이트 기능을 지원하지 않습니다.", 0).show();
				} else {
					this.panelOpen = true;
					showHighlightBox();
					AnalyticsTracker.getInstance(context).trackEvent("뷰어^노트", work.getWebtoonseq(), currentTimes.getTimesseq());
				}
			}
			return;
		}
		case R.id.ll_viewer_commant:
		case R.id.rl_viewer_lastpage_replybtn: {
			WebviewActivity.launchWithoutToolbar(context, ApiUrls.getCommentPageUrl(currentTimes.getTimesseq()));
			String logPath = "뷰어^댓글^소설^회차상세^" + work.getWebtoonnm() + "^" + currentTimes.getTimestitle();
			AnalyticsTracker.getInstance(context).trackEvent(logPath, work.getWebtoonseq(), currentTimes.getTimesseq());
			return;
		}
		case R.id.ll_viewer_sticker:
		case R.id.rl_viewer_lastpage_go_sticker: {
			// checkLogin gates the whole branch, analytics included. A stickerYn of "Y" from the
			// intent leads to the already-joined message, and default works pass no icons.
			if (LoginManager.getInstance(this.context).checkLogin(context)) {
				if (!"Y".equals(stickerYn)) {
					String onIcon = null;
					String offIcon = null;
					if (!"Y".equals(work.getDefaultyn())) {
						onIcon = work.getOniconurl();
					}
					if (!"Y".equals(work.getDefaultyn())) {
						offIcon = work.getOfficonurl();
					}
					StickerPopupActivity.launch(context, currentTimes.getTimesseq(), onIcon, offIcon, work.getToonfg());
					// Registers this activity so setStickerCount receives the added count.
					StickerPopupActivity.setStickerCallback(this);
				} else {
					Toast.makeText(this.context, "이미 참여 하셨습니다.", 0).show();
				}
				String logPath = "뷰어^평가^소설^회차상세^" + work.getWebtoonnm() + "^" + currentTimes.getTimestitle();
				AnalyticsTracker.getInstance(context).trackEvent(logPath, work.getWebtoonseq(), currentTimes.getTimesseq());
			}
			return;
		}
		case R.id.ll_viewer_share: {
			ShareManager.getInstance(context).share(context, buildShareDomain());
			return;
		}
		case R.id.rl_viewer_coachmark: {
			this.coachmarkLayout.setVisibility(View.GONE);
			// Records that the coach mark has been seen.
			DisplaySettings.setCoachmarkShown(this, true);
			return;
		}
		case R.id.iv_viewer_lastpage_back:
		case R.id.ll_viewer_toc_back: {
			hideAllPanels();
			return;
		}
		case R.id.iv_viewer_lastpage_push: {
			togglePush();
			return;
		}
		case R.id.ll_viewer_search_back: {
			hideAllPanels();
			return;
		}
		case R.id.iv_viewer_search_go: {

			AnalyticsTracker.getInstance(this.context).trackEvent("뷰어^검색", work.getWebtoonseq(), currentTimes.getTimesseq());
			runSearch();
			return;
		}
		}
	}

	/**
	 * Adds the new count to the episode's stored total, treating an unparsable total as 0. For
	 * example, a total of "12" with cnt 1 shows 13 and writes "13" back to the content database.
	 */
	@Override
	public void setStickerCount(int cnt) {
		String stickercount = this.currentTimes.getTotalstickercnt();
		int nSticker = 0;
		try {
			nSticker = Integer.parseInt(stickercount);
		} catch (NumberFormatException localNumberFormatException) {
		}
		this.lastPageStickerCountText.setText(nSticker + cnt + "개");
		ContentDatabase.getInstance(this).updateStickerCount(currentTimes.getTimesseq(), currentTimes.getPurchaseyn(), "" + (nSticker + cnt));
	}

	/**
	 * Compares the page's position with each bookmark's Sttus_app value. The page width comes from
	 * float division widened to double: 200 pages give 0.005 and a tolerance of 0.00125, so
	 * position 0.5 matches values from 0.49875 to 0.50125. The first match wins, and a value that
	 * does not parse ends the search with null.
	 */
	public EpubBookmarkDomain findBookmarkAt(PageInformation pageInfo) {
		if (this.bookmarks == null)
			return null;
		EpubBookmarkDomain bookmark = null;

		// a bookmark matches when it lies within a quarter page of the current position
		double valuePerPage = 1.0F / pageInfo.numberOfPagesInBook;
		double position = pageInfo.pagePositionInBook;
		for (int i = 0; i < this.bookmarks.size(); i++) {
			bookmark = (EpubBookmarkDomain) this.bookmarks.get(i);
			try {
				double bookmarkPosition = Double.parseDouble(bookmark.getSttus_app());
				if ((position >= bookmarkPosition - valuePerPage / 4.0D) && (position <= bookmarkPosition + valuePerPage / 4.0D))
					return bookmark;
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Closes every callout, then shows and places the colour menu and paints its box in the
	 * selected highlight's colour, so selectedHighlight must be set.
	 */
	public void showColorMenuAt(Rect selectionRect, Rect viewportRect) {
		resetPanels();
		this.colorMenu.setVisibility(View.VISIBLE);
		positionPopup(this.colorMenu, toPixels(210.0F), toPixels(85.0F), selectionRect, viewportRect);
		this.colorMenu.boxColor = this.selectedHighlight.color;
		this.menuShown = true;
	}

	/**
	 * Reverse of indexToColor for the four highlight colours; any other colour maps to 0.
	 */
	int colorToIndex(int color) {
		int index = 0;
		if (color == Color.argb(255, 238, 230, 142)) {
			index = 0;
		} else if (color == Color.argb(255, 218, 244, 160)) {
			index = 1;
		} else if (color == Color.argb(255, 172, 201, 246)) {
			index = 2;
		} else if (color == Color.argb(255, 249, 182, 214)) {
			index = 3;
		}
		return index;
	}

	/**
	 * Indexes 0 to 3 each have their own colour; any other index gives the same colour as 3.
	 */
	int indexToColor(int index) {
		int color = 0;
		if (index == 0) {
			color = Color.argb(255, 238, 230, 142);
		} else if (index == 1) {
			color = Color.argb(255, 218, 244, 160);
		} else if (index == 2) {
			color = Color.argb(255, 172, 201, 246);
		} else if (index == 3) {
			color = Color.argb(255, 249, 182, 214);
		} else {
			color = Color.argb(255, 249, 182, 214);
		}
		return color;
	}

	/**
	 * A colour that colorToIndex does not recognise falls to index 0 and so to the yellow marker.
	 */
	BitmapDrawable getMarkerDrawable(int color) {
		int index = colorToIndex(color);
		int resId = R.drawable.markeryellow;
		switch (index) {
		case 1:
			resId = R.drawable.markergreen;
			break;
		case 2:
			resId = R.drawable.markerblue;
			break;
		case 3:
			resId = R.drawable.markerred;
			break;
		}
		return (BitmapDrawable) getResources().getDrawable(resId);
	}

}
