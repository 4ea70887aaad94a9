/*
 * A custom top bar for the detail (viewer) screen inflates its layout into itself and routes every
 * button click through one onClick switch. Sound, vibration, font colour and the novel switch are
 * loaded from DisplaySettings at construction, and the matching update method redraws the icon and
 * writes the value back. Sound and novel-switch changes are also passed to the registered
 * listeners, and font colour changes are passed on too. The owning screen must register listeners
 * through the setters and pick a layout mode (toon, novel, playback or save). The Context passed
 * in must be a BaseActivity, because the back and title clicks cast it to finish the screen.
 */
package com.selrefen.webtoon.view.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrefen.olltoon.R;
import com.selrefen.webtoon.AppSession;
import com.selrefen.webtoon.Logger;
import com.selrefen.webtoon.activity.BaseActivity;
import com.selrefen.webtoon.ui.MainActivity;
import com.selrefen.webtoon.dialog.DialogHelper;
import com.selrefen.webtoon.util.AppPrefs;
import com.selrefen.webtoon.util.DisplaySettings;

/**
 * 상세화면 메뉴
 */
public class DetailNaviTop extends RelativeLayout implements View.OnClickListener {
    /**
     * Ids are kept in final int fields so that onClick can use them directly as switch case
     * labels.
     */
    private final int titleTextId = R.id.timestitle_txt;
	private final int backButtonId = R.id.back_btn;
	private final int topButtonId = R.id.top_btn;
	private final int cutButtonId = R.id.cut_btn;
	private final int completeButtonId = R.id.complete_btn;

	private final int novelControlOffId = R.id.top_novel_control_off;
	private final int novelControlOnId = R.id.top_novel_control_on;
	private final int multiOffId = R.id.top_multi_off;
	private final int vibrateButtonId = R.id.vibrate_btn;

	private final int novelControlLayoutId = R.id.novel_control_layout;
	private final int novelControlSwitchOnId = R.id.novel_control_switch_on;
	private final int novelControlSwitchOffId = R.id.novel_control_switch_off;

	private final int colorWhiteId = R.id.color_white;
	private final int colorApricotId = R.id.color_apricot;
	private final int colorBlackId = R.id.color_black;

	private final int fontPlusId = R.id.font_plus;
	private final int fontMinusId = R.id.font_minus;

	private TextView titleText;
	private ImageView topButton;
	private ImageView cutButton;
	private ImageView backButton;
	private TextView completeButton;
	private ImageView novelControlOffButton;
	private ImageView novelControlOnButton;

	private ImageView novelControlOnAltButton;
	private ImageView soundButton;
	private ImageView novelSwitchOnButton;
	private ImageView novelSwitchOffButton;
	private ImageView whiteColorButton;
	private ImageView apricotColorButton;
	private ImageView blackColorButton;


	private ImageView fontPlusButton;
	private ImageView fontMinusButton;
	private ImageView vibrateButton;

	private RelativeLayout novelControlContainer;

	private LinearLayout novelControlLayout;
	private Toast toast;

	/**
	 * This flag is not persisted, so the novel control panel starts hidden every time the bar is
	 * built.
	 */
	private boolean novelControlEnabled = false;
	private boolean soundEnabled = false;
	private boolean vibrateEnabled = false;
	/**
	 * The size is loaded in initView and only moves in steps of 2 when a font listener is
	 * registered. For example, 19 becomes 21, and the next plus press shows the maximum-size
	 * toast.
	 */
	private int fontSize = 0;

	private FontChangeListener fontChangeListener;
	private BgmControlListener2 bgmControlListener;
	private SaveScreenListener saveScreenListener;
	private ScreenShotListener screenShotListener;
	private FontChangeListener2 scrollMoveListener;

	/**
	 * The context is cast to Activity and to BaseActivity in onClick, so it must be a
	 * BaseActivity.
	 */
	Context context;

	public DetailNaviTop(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * 입력받은 글꼴 색상값에 따라 색상선택 버튼의 배경이미지를 변경함
	 * @param colorId
	 */
	@SuppressLint("ResourceAsColor")
	private void applyFontColor(final int colorId) {
		// All three swatches are reset to the plain rectangle first, so at most one ends up with
		// the red highlight.
		whiteColorButton.setImageDrawable(getResources().getDrawable(R.drawable.rectangle));
		apricotColorButton.setImageDrawable(getResources().getDrawable(R.drawable.rectangle));
		blackColorButton.setImageDrawable(getResources().getDrawable(R.drawable.rectangle));
		// The argument is compared to colour resource ids; the matching colour value is sent to
		// the listener and its name is saved.
		switch (colorId) {
		case R.color.font_color_white:
			whiteColorButton.setImageDrawable(getResources().getDrawable(R.drawable.rectangle_red));
			if (fontChangeListener != null) {
				fontChangeListener.onFontColorChanged(getResources().getColor(R.color.font_color_white));
			}
			DisplaySettings.saveFontColor(context, "white");
			break;
		case R.color.font_color_apricot:
			apricotColorButton.setImageDrawable(getResources().getDrawable(R.drawable.rectangle_red));
			if (fontChangeListener != null) {
				fontChangeListener.onFontColorChanged(getResources().getColor(R.color.font_color_apricot));
			}
			DisplaySettings.saveFontColor(context, "apricot");

			break;
		case R.color.font_color_black:
			blackColorButton.setImageDrawable(getResources().getDrawable(R.drawable.rectangle_red));
			if (fontChangeListener != null) {
				fontChangeListener.onFontColorChanged(getResources().getColor(R.color.font_color_black));
			}
			DisplaySettings.saveFontColor(context, "black");
			break;
		// An id that matches no swatch leaves all three unhighlighted, notifies nobody and saves
		// nothing.
		default:
			break;
		}
	}

	/**
	 * 진동사용여부에 따라 진동버튼을 업데이트함
	 */
	private void updateVibrateIcon() {
		if (vibrateEnabled) {
			vibrateButton.setImageResource(R.drawable.bt_viewer_vibrate_on);
		} else {
			vibrateButton.setImageResource(R.drawable.bt_viewer_vibrate_off);
		}
		// The current flag is written back on every call, including the call from initView that
		// only redisplays the loaded value.
		DisplaySettings.saveVibrateEnabled(context, vibrateEnabled);
	}

	/**
	 * 소설보기 노출여부에 따라 소설보기 스위치 버튼을 업데이트함
	 * @param flag
	 */
	private void updateNovelSwitch(final boolean flag) {
		if (flag) {
			novelSwitchOnButton.setVisibility(View.VISIBLE);
			novelSwitchOffButton.setVisibility(View.GONE);
		} else {
			novelSwitchOnButton.setVisibility(View.GONE);
			novelSwitchOffButton.setVisibility(View.VISIBLE);
		}
		if (fontChangeListener != null) {
			// During initView no listener has been set yet, so only the icon and the saved value
			// change.
			fontChangeListener.onNovelSwitchChanged(flag);
		}
		DisplaySettings.saveNovelSwitch(context, flag);
	}

	/**
	 * 사운드 여부에 따라 사운드버튼을 업데이트함
	 */
	private void updateSoundIcon() {
		if (soundEnabled) {
			soundButton.setImageResource(R.drawable.bt_viewer_sound_on);
		} else {
			soundButton.setImageResource(R.drawable.bt_viewer_sound_off);
		}

		// The setting is saved before the BGM listener is told, so a listener that rereads
		// DisplaySettings sees the new value.
		DisplaySettings.saveSoundEnabled(context, soundEnabled);

		if (bgmControlListener != null) {
			bgmControlListener.onBgmEnabledChanged(soundEnabled);
		}
	}

	/**
	 * 소설보기버튼의 ON/OFF에 따라 관련 버튼레이아웃을 업데이트함
	 */
	private void updateNovelVisibility() {
		// The on button and the control container are shown or hidden together, driven only by
		// novelControlEnabled.
		if (novelControlEnabled) {
			novelControlOnButton.setVisibility(View.VISIBLE);
			novelControlContainer.setVisibility(View.VISIBLE);
		} else {
			novelControlOnButton.setVisibility(View.GONE);
			novelControlContainer.setVisibility(View.GONE);
		}
	}

	public void initView() {
		// The layout is inflated with this view as its root, so the children are attached here and
		// looked up from the result.
		View view = inflate(getContext(), R.layout.detail_navi_top, this);
		titleText = (TextView) view.findViewById(titleTextId);
		topButton = (ImageView) view.findViewById(topButtonId);
		cutButton = (ImageView) view.findViewById(cutButtonId);
		backButton = (ImageView) view.findViewById(backButtonId);
		completeButton = (TextView) view.findViewById(completeButtonId);

		novelControlContainer = (RelativeLayout) view.findViewById(novelControlLayoutId);
		novelControlOnButton = (ImageView) view.findViewById(novelControlOnId);
		novelControlOffButton = (ImageView) view.findViewById(novelControlOffId);
		novelControlOnAltButton = (ImageView) view.findViewById(novelControlOnId);
		soundButton = (ImageView) view.findViewById(multiOffId);
		novelSwitchOnButton = (ImageView) view.findViewById(novelControlSwitchOnId);
		novelSwitchOffButton = (ImageView) view.findViewById(novelControlSwitchOffId);
		whiteColorButton = (ImageView) view.findViewById(colorWhiteId);
		apricotColorButton = (ImageView) view.findViewById(colorApricotId);
		blackColorButton = (ImageView) view.findViewById(colorBlackId);
		fontPlusButton = (ImageView) view.findViewById(fontPlusId);
		fontMinusButton = (ImageView) view.findViewById(fontMinusId);
		vibrateButton = (ImageView) view.findViewById(vibrateButtonId);
		novelControlLayout = (LinearLayout) view.findViewById(R.id.novel_control);

		// This view is the single click handler for all of these children, and onClick tells them
		// apart by id.
		titleText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		topButton.setOnClickListener(this);
		cutButton.setOnClickListener(this);
		novelControlOffButton.setOnClickListener(this);
		novelControlOnAltButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		novelSwitchOnButton.setOnClickListener(this);
		novelSwitchOffButton.setOnClickListener(this);
		whiteColorButton.setOnClickListener(this);
		apricotColorButton.setOnClickListener(this);
		blackColorButton.setOnClickListener(this);
		fontPlusButton.setOnClickListener(this);
		fontMinusButton.setOnClickListener(this);
		vibrateButton.setOnClickListener(this);

		// Each button gets its own background from the factory rather than sharing one drawable
		// object.
		backButton.setBackground(AppPrefs.createButtonBackground());
		topButton.setBackground(AppPrefs.createButtonBackground());
		cutButton.setBackground(AppPrefs.createButtonBackground());
		soundButton.setBackground(AppPrefs.createButtonBackground());
		novelControlOffButton.setBackground(AppPrefs.createButtonBackground());
		vibrateButton.setBackground(AppPrefs.createButtonBackground());

		//다른 환경설정 내용
		fontSize = DisplaySettings.getFontSize(context);
		// These flags are read before the update calls below, which redraw from them and save them
		// again.
		soundEnabled = DisplaySettings.isSoundEnabled(context);
		vibrateEnabled = DisplaySettings.isVibrateEnabled(context);

		// The bar itself is made clickable, with no click sound, so taps on its empty area are
		// consumed here and do not reach the views behind it. Its id matches no case in onClick,
		// so nothing happens.
		this.setOnClickListener(this);
		this.setSoundEffectsEnabled(false);

		// The update calls come after all lookups, because each of them touches views found above.
		updateNovelVisibility();
		updateSoundIcon();
		applyFontColor(DisplaySettings.getFontColor(context));
		updateNovelSwitch(DisplaySettings.isNovelSwitchOn(context));
		updateVibrateIcon();
	}

	/**
	 * One Toast is reused, and a new text is shown only when the previous toast is no longer on
	 * screen.
	 */
	public void showToast(Context context, String msg) {
		try{
			// On the first call the toast field is still null, so this line throws and the catch
			// branch creates the toast.
			if(!toast.getView().isShown()) {
				toast.setText(msg);
				toast.show();
			}
		}catch(Exception e){
			// Any exception from the reuse path falls back to making and showing a fresh short
			// toast.
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	public void setCutVisible(final boolean flag) {
		if (flag) {
			cutButton.setVisibility(View.VISIBLE);
		} else {
			cutButton.setVisibility(View.GONE);
		}
	}

	/**
	 * This applies the playback layout: the top and novel buttons are hidden, and the cut and
	 * sound buttons are shown.
	 */
	public void setPlaybackControls(final boolean soundVisible, final boolean vibrateVisible) {
		topButton.setVisibility(View.GONE);
		soundButton.setVisibility(View.VISIBLE);
		cutButton.setVisibility(View.VISIBLE);
		novelControlOffButton.setVisibility(View.GONE);
		// These final calls override the sound button's visibility set just above and decide
		// whether vibrate is shown.
		setBgmEnable(soundVisible);
		setVibEnable(vibrateVisible);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case fontPlusId:
			// The upper limit is checked before the step of 2, so a size of 20 would still grow to
			// 22.
			if (fontSize >= 21) {
				showToast(context, "최대 크기입니다.");
			} else {
				if (fontChangeListener != null) {
					fontSize = fontSize + 2;
					fontChangeListener.onFontSizeChanged(fontSize);
				}
			}
			break;
		case fontMinusId:
			// The lower limit mirrors the plus case: 15 drops to 13, and the next press shows the
			// minimum-size toast.
			if (fontSize <= 13) {
				showToast(context, "최소 크기입니다.");
			} else {
				if (fontChangeListener != null) {
					fontSize = fontSize - 2;
					fontChangeListener.onFontSizeChanged(fontSize);
				}
			}
			break;
		case multiOffId:
			// The sound flag is flipped first, and updateSoundIcon then redraws, saves and
			// notifies from the new value.
			soundEnabled = !soundEnabled;
			updateSoundIcon();
			break;
		case novelControlOnId:
		case novelControlOffId:
			// The on and off buttons share this case, so either one toggles the panel.
			novelControlEnabled = !novelControlEnabled;
			Logger.debug("dazziman", "isOn = " + novelControlEnabled);
			updateNovelVisibility();
			break;
		// Tapping the visible "on" switch turns it off and the reverse, and updateNovelSwitch
		// swaps which switch is visible.
		case novelControlSwitchOnId:
			updateNovelSwitch(false);
			break;
		case novelControlSwitchOffId:
			updateNovelSwitch(true);
			break;
		case backButtonId:
		case titleTextId:
			// When this is the last activity of the task, the main screen is started before
			// finishing, so backing out leads to the main screen instead of closing the app.
			if(((android.app.Activity) context).isTaskRoot() && AppSession.getInstance().getActivityCount() <= 1){
				MainActivity.launchActivity((android.app.Activity) context);
			}
			((BaseActivity) context).finish();
			((BaseActivity) context).overridePendingTransition(R.anim.rightin, R.anim.rightout);
			break;
		case topButtonId:
			if (scrollMoveListener != null) {
				scrollMoveListener.onScrollTop();
			}
			break;
		case cutButtonId:
			if (screenShotListener != null) {
				screenShotListener.onScreenShot();
			}
			break;
		case completeButtonId:
			if(saveScreenListener != null){
				// Saving needs both read and write storage permission; if either is missing the
				// flag becomes false.
				boolean setPermission = true;
				if(AppPrefs.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) && AppPrefs.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)){
				} else {
					setPermission = false;
				}

				if(!setPermission){
					// Without permission a confirm dialog is shown instead, with button and
					// dismiss handlers built around this view.
					DialogHelper.showConfirmDialog(context, "권한 설정 안내", "나중에", "확인","앱 설정의 <저장> 권한 사용이 필요한 기능입니다.\n설정 확인 후 이용해 주세요.", new LaterButtonListener(this), new ConfirmButtonListener(this), new SettingsButtonListener(this), new DismissButtonListener(this) );
				} else {
					// After a save the complete button is hidden and disabled, so the same screen
					// cannot be saved again from it.
					saveScreenListener.onSaveScreen();
					completeButton.setVisibility(View.GONE);
					completeButton.setEnabled(false);
				}
			}
			break;
		case colorWhiteId:
			applyFontColor(R.color.font_color_white);
			break;
		case colorApricotId:
			applyFontColor(R.color.font_color_apricot);
			break;
		case colorBlackId:
			applyFontColor(R.color.font_color_black);
			break;
		case vibrateButtonId:
			// Vibrate has no listener here; the toggle is only shown as an icon and saved through
			// updateVibrateIcon.
			vibrateEnabled = !vibrateEnabled;
			updateVibrateIcon();
			break;
		}
	}

	public void setBGMControllListener(final BgmControlListener2 bgmControlListener) {
		this.bgmControlListener = bgmControlListener;
	}

	/**
	 * This only changes whether the sound button is visible; the saved sound setting is left as it
	 * is.
	 */
	public void setBgmEnable(final boolean isLeftMenu) {
		soundButton.setVisibility(isLeftMenu ? View.VISIBLE : View.GONE);
	}

	public void setFontChangeListener(final FontChangeListener fontChangeListener) {
		this.fontChangeListener = fontChangeListener;
	}

	/**
	 * This is the novel layout, with top, sound and novel control buttons showing and cut hidden.
	 * The last call can then hide sound again, for example setNovelView(false) ends with sound
	 * gone.
	 */
	public void setNovelView(final boolean isLeftMenu) {
		topButton.setVisibility(View.VISIBLE);
		soundButton.setVisibility(View.VISIBLE);
		novelControlOffButton.setVisibility(View.VISIBLE);
		cutButton.setVisibility(View.GONE);
		setBgmEnable(isLeftMenu);
	}

	/**
	 * Registering a save listener also switches the bar into save mode, and it is the only place
	 * the complete button gets its click handler.
	 */
	public void setSaveScreenListener(final SaveScreenListener saveScreenListener) {
		this.saveScreenListener = saveScreenListener;

		cutButton.setVisibility(View.GONE);
		topButton.setVisibility(View.GONE);
		topButton.setEnabled(false);
		soundButton.setVisibility(View.GONE);
		soundButton.setEnabled(false);
		completeButton.setVisibility(View.VISIBLE);
		completeButton.setOnClickListener(this);
	}

	public void setScreenShotListener(final ScreenShotListener screenShotListener) {
		this.screenShotListener = screenShotListener;
	}

	public void setScrollMoveListener(final FontChangeListener2 scrollMoveListener) {
		this.scrollMoveListener = scrollMoveListener;
	}

	/**
	 * This shows or hides the whole novel control row, separate from the panel toggled in onClick.
	 */
	public void setTalkEnable(final boolean isLeftMenu) {
		novelControlLayout.setVisibility(isLeftMenu?View.VISIBLE:View.GONE);
	}

	/**
	 * The title is also set as selected after the text is assigned.
	 */
	public void setTitle(String title) {
		titleText.setText(title);
		titleText.setSelected(true);
	}

	/**
	 * This is the toon layout, with vibrate and novel controls hidden and sound visibility decided
	 * last by setBgmEnable.
	 */
	public void setToonView(final boolean isLeftMenu) {
		topButton.setVisibility(View.VISIBLE);
		soundButton.setVisibility(View.VISIBLE);
		cutButton.setVisibility(View.VISIBLE);
		vibrateButton.setVisibility(View.GONE);
		novelControlOffButton.setVisibility(View.GONE);
		setBgmEnable(isLeftMenu);
	}

	/**
	 * Like setBgmEnable, this changes only visibility; the saved vibrate flag stays as it is.
	 */
	public void setVibEnable(final boolean isLeftMenu) {
		vibrateButton.setVisibility(isLeftMenu ? View.VISIBLE : View.GONE);
	}
}
