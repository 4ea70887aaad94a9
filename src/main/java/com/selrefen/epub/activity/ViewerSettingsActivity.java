/*
 * Reader settings screen: it loads the stored EpubConfig, shows it, lets the user change it
 * locally and saves it when leaving. onCreate reads the config from BookManager and builds a
 * four-entry font list with addDefaultFonts. initViews then indexes that list 0 to 3, so it must
 * run afterwards. Clicks only change the fields fontIndex, fontSizeLevel, gapLevel, bgColorLevel
 * and effectLevel and refresh the highlighted views. The back button and the back key both go
 * through finishWithResult. It compares these fields with the loaded settings, saves the config,
 * and returns "isReload" to the caller.
 */
package com.selrefen.epub.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrefen.epub.EpubInitializer;
import com.selrefen.epub.config.EpubConfig;
import com.selrefen.epub.manager.BookManager;
import com.selrefen.olltoon.R;
import com.selrefen.webtoon.activity.BaseActivity;

import java.util.ArrayList;

public class ViewerSettingsActivity extends BaseActivity implements View.OnClickListener {
	private final String tag = getClass().getSimpleName();

	/**
	 * These codes are the values that setBgColor highlights and that are stored in config.bgColor.
	 */
	private final int bgWhiteValue = 0, bgApricotValue = 1, bgBlackValue = 2;

	BookManager settingsStore;
	EpubConfig settings;

	// 서체 리스트
	public ArrayList<FontItem> fontList = new ArrayList<>();
	private int fontIndex = 0;

	/**
	 * These codes match the defaultEffect constants tested in setEffect; code 3 (scroll) also
	 * turns off the volume and rotate options.
	 */
	private final int effectNoneValue = 0, effectSlideValue = 1, effectCurlValue = 2, effectScrollValue = 3;

	// 폰트 크기 ( 6단계 )
	private int fontSizeLevel = 0;

	// 폰트 간격 (small -1, large 1 )
	private int gapLevel = -1;

	// 페이지 넘김 ( 0:none, 1:slide, 2:curl, 3:scroll )
	private int effectLevel = 0;

	private final int defaultEffectNone = 0, defaultEffectSlide = 1, defaultEffectCurl = 2, defaultEffectScroll = 3;

	// 설정 변경 여부
	boolean settingsChanged = false;

	/**
	 * BG 색상 설정 layout
	 */
	ImageView bgWhiteView, bgApricotView, bgBlackView;

	/**
	 * FONT 타입 설정 layout
	 */
	LinearLayout fontLayout1, fontLayout2, fontLayout3, fontLayout4;

	/**
	 * FONT 타입 label 설정 layout
	 */
	TextView fontLabel1, fontLabel2, fontLabel3, fontLabel4;

	/**
	 * FONT 크기 설정 layout
	 */
	ImageView fontSizeMinusView, fontSizePlusView;

	/**
	 * FONT 크기 설정 label layout
	 */
	TextView fontSizeText;

	/**
	 * FONT 간격 설정 layout
	 */
	ImageView fontGapSmallView, fontGapLargeView;

	/**
	 * PAGE 넘김 설정 layout
	 */
	ImageView effectNoneView, effectSlideView, effectCurlView, effectScrollView;

	/**
	 * Volume , Rotate 설정 layout
	 */
	CheckBox volumeCheck, rotateCheck;

	/**
	 * This stays -1 until initViews calls setBgColor with the stored colour.
	 */
	int bgColorLevel = -1; // bg 색상 레벨

	/**
	 * The screen is launched with request code 6; the caller gets "isReload" back in the result
	 * intent.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ViewerSettingsActivity.class);
		((BaseActivity) context).startActivityForResult(intent, 6);
		((BaseActivity) context).overridePendingTransition(R.anim.leftin, R.anim.leftout);
	}

	private void finishWithResult() {
		// saveSettings runs first, because it is what sets settingsChanged, which goes into the
		// result below.
		saveSettings();

		Intent intent = new Intent();
		intent.putExtra("isReload", settingsChanged);
		setResult(RESULT_OK, intent);
		finish();

		// The closing animation mirrors the leftin/leftout transition used by start.
		overridePendingTransition(R.anim.rightin, R.anim.rightout);
	}

	/**
	 * Turns a size level from 0 to 5 into a pixel value from the matching dimension resource; any
	 * other level falls back to level 3. The two 0.75 factors stack. For example, 40px becomes 30
	 * on API 19 or later, then 22 on a "maguro" device, because each int cast truncates.
	 */
	int getFontSizePx(int level) {
		int retVal;
		switch (level) {
			case 0:
				retVal = getResources().getDimensionPixelSize(R.dimen.viewer_font_size_0);
				break;
			case 1:
				retVal = getResources().getDimensionPixelSize(R.dimen.viewer_font_size_1);
				break;
			case 2:
				retVal = getResources().getDimensionPixelSize(R.dimen.viewer_font_size_2);
				break;
			case 3:
				retVal = getResources().getDimensionPixelSize(R.dimen.viewer_font_size_3);
				break;
			case 4:
				retVal = getResources().getDimensionPixelSize(R.dimen.viewer_font_size_4);
				break;
			case 5:
				retVal = getResources().getDimensionPixelSize(R.dimen.viewer_font_size_5);
				break;
			default:
				retVal = getResources().getDimensionPixelSize(R.dimen.viewer_font_size_3);
				break;
		}
		if (getSdkVersion() >= 19) {
			retVal = (int) (retVal * 0.75);
		}
		if (Build.DEVICE.contains("maguro")){
			retVal = (int) (retVal * 0.75);
		}
		return retVal;
	}

	/**
	 * The name is checked case-insensitively in a fixed order, and the first match wins. So "Sans
	 * Serif" gets SANS_SERIF, both "book" and "default" give the default face, and a name matching
	 * none of these returns null.
	 */
	public Typeface getTypeface(String font, int style) {
		Typeface retVal = null;
		if (font.toLowerCase().contains("book")) {
			retVal = Typeface.create(Typeface.DEFAULT, style);
		} else if (font.toLowerCase().contains("default")) {
			retVal = Typeface.create(Typeface.DEFAULT, style);
		} else if (font.toLowerCase().contains("mono")) {
			retVal = Typeface.create(Typeface.MONOSPACE, style);
		} else if (font.toLowerCase().contains("sans")) {
			retVal = Typeface.create(Typeface.SANS_SERIF, style);
		} else if (font.toLowerCase().contains("serif")) {
			retVal = Typeface.create(Typeface.SERIF, style);
		}
		return retVal;
	}

	/**
	 * Requires settings to be loaded and fontList to hold at least four entries, since labels 1 to
	 * 4 read entries 0 to 3.
	 */
	public void initViews() {
		bgWhiteView = (ImageView) findViewById(R.id.iv_settings_bgcolor_white);

		bgWhiteView.setOnClickListener(this);
		bgApricotView = (ImageView) findViewById(R.id.iv_settings_bgcolor_apricot);
		bgApricotView.setOnClickListener(this);
		bgBlackView = (ImageView) findViewById(R.id.iv_settings_bgcolor_black);
		bgBlackView.setOnClickListener(this);

		bgWhiteView.setImageResource(R.drawable.rectangle);
		bgApricotView.setImageResource(R.drawable.rectangle);
		bgBlackView.setImageResource(R.drawable.rectangle);


		// The three background views must be looked up before this call, because setBgColor sets
		// all of their backgrounds.
		setBgColor(settings.bgColor);

		fontLayout1 = (LinearLayout) findViewById(R.id.ll_settings_font_1);
		fontLayout1.setOnClickListener(this);
		fontLayout2 = (LinearLayout) findViewById(R.id.ll_settings_font_2);
		fontLayout2.setOnClickListener(this);
		fontLayout3 = (LinearLayout) findViewById(R.id.ll_settings_font_3);
		fontLayout3.setOnClickListener(this);
		fontLayout4 = (LinearLayout) findViewById(R.id.ll_settings_font_4);
		fontLayout4.setOnClickListener(this);

		fontLabel1 = (TextView) findViewById(R.id.tv_settings_font_1);
		fontLabel2 = (TextView) findViewById(R.id.tv_settings_font_2);
		fontLabel3 = (TextView) findViewById(R.id.tv_settings_font_3);
		fontLabel4 = (TextView) findViewById(R.id.tv_settings_font_4);

		applyFontToView(fontLabel1, fontList.get(0));
		applyFontToView(fontLabel2, fontList.get(1));
		applyFontToView(fontLabel3, fontList.get(2));
		applyFontToView(fontLabel4, fontList.get(3));

		// selectCurrentFont also copies the stored font size into fontSizeLevel, which
		// getFontSizePx reads a few lines below, so it has to come before that.
		selectCurrentFont();
		selectFont(fontIndex);

		fontSizeMinusView = (ImageView) findViewById(R.id.iv_settings_fontsize_minus);
		fontSizeMinusView.setOnClickListener(this);
		fontSizePlusView = (ImageView) findViewById(R.id.iv_settings_fontsize_plus);
		fontSizePlusView.setOnClickListener(this);

		fontSizeText = (TextView) findViewById(R.id.tv_settings_fontsize);
		fontSizeText.setTextSize(getFontSizePx(fontSizeLevel));

		fontGapSmallView = (ImageView) findViewById(R.id.iv_settings_fontgap_small);
		fontGapSmallView.setOnClickListener(this);
		fontGapLargeView = (ImageView) findViewById(R.id.iv_settings_fontgap_large);
		fontGapLargeView.setOnClickListener(this);

		fontGapLargeView.setBackgroundResource(R.drawable.rectangle);
		fontGapSmallView.setBackgroundResource(R.drawable.rectangle);
		setFontGap(settings.lineGap);

		effectNoneView = (ImageView) findViewById(R.id.iv_settings_effect_non);
		effectNoneView.setOnClickListener(this);
		effectSlideView = (ImageView) findViewById(R.id.iv_settings_effect_slide);
		effectSlideView.setOnClickListener(this);
		effectCurlView = (ImageView) findViewById(R.id.iv_settings_effect_curl);
		effectCurlView.setOnClickListener(this);
		effectScrollView = (ImageView) findViewById(R.id.iv_settings_effect_scroll);
		effectScrollView.setOnClickListener(this);

		volumeCheck = (CheckBox) findViewById(R.id.cb_settings_volume);
		// The checkboxes are restored before setEffect runs, so when the stored effect is scroll,
		// setEffect can uncheck them again.
		volumeCheck.setChecked(settings.volumeKey);
		volumeCheck.setOnClickListener(this);
		rotateCheck = (CheckBox) findViewById(R.id.cb_settings_rotate);
		rotateCheck.setChecked(settings.autoRotate);
		rotateCheck.setOnClickListener(this);
		setEffect(settings.pageEffect);
		findViewById(R.id.ll_settings_back).setOnClickListener(this);
	}

	/**
	 * An entry with a file name loads "fonts/<fileName>" from assets. Otherwise the typeface is
	 * resolved from its name in bold. A null typeface (or a font file missing from the assets)
	 * leaves the view unchanged.
	 */
	public void applyFontToView(TextView view, FontItem font) {
		Typeface typeface = null;
		if (font.fileName != null && !font.fileName.isEmpty()) {
			try {
				typeface = Typeface.createFromAsset(getAssets(), "fonts/" + font.fileName);
			} catch (RuntimeException e) {
				// The font file is not among the app's assets.
			}
		} else {
			typeface = getTypeface(font.name, Typeface.BOLD);
		}
		if (typeface != null) {
			view.setTypeface(typeface);
		}
	}

	/**
	 * A single Toast is reused, so repeated messages replace each other instead of queueing;
	 * onCreate creates it up front.
	 */
	private Toast toast = null;

	public void showToast(String message) {
		if (toast == null) {
			toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		}
		toast.setText(message);
		toast.show();
	}

	/**
	 * The font is prepared through EpubInitializer before its entry is added to the list.
	 */
	public void addFont(String displayName, String font) {
		EpubInitializer epubInit = new EpubInitializer(this);
		epubInit.prepareFont(font);
		fontList.add(new FontItem(this, displayName, font));
	}

	/**
	 * The stored font name is compared with entries 0 to 3; if none matches, the first entry is
	 * chosen.
	 */
	public void selectCurrentFont() {
		if (settings.fontName.equals(fontList.get(0).getFontName())) {
			fontIndex = 0;
		} else if (settings.fontName.equals(fontList.get(1).getFontName())) {
			fontIndex = 1;
		} else if (settings.fontName.equals(fontList.get(2).getFontName())) {
			fontIndex = 2;
		} else if (settings.fontName.equals(fontList.get(3).getFontName())) {
			fontIndex = 3;
		} else {
			fontIndex = 0;
		}
		fontSizeLevel = settings.fontSize;
	}

	/**
	 * All four entries are reset to the unselected background and grey text, then only the chosen
	 * index is highlighted in red. Only indices 0 to 3 highlight anything.
	 */
	public void selectFont(int index) {
		fontIndex = index;
		fontLayout1.setBackgroundResource(R.drawable.nbtn_wbg02);
		fontLayout2.setBackgroundResource(R.drawable.nbtn_wbg02);
		fontLayout3.setBackgroundResource(R.drawable.nbtn_wbg02);
		fontLayout4.setBackgroundResource(R.drawable.nbtn_wbg02);

		fontLabel1.setTextColor(Color.parseColor("#666666"));
		fontLabel2.setTextColor(Color.parseColor("#666666"));
		fontLabel3.setTextColor(Color.parseColor("#666666"));
		fontLabel4.setTextColor(Color.parseColor("#666666"));

		if (index == 0) {
			fontLayout1.setBackgroundResource(R.drawable.nbtn_rbg02);
			fontLabel1.setTextColor(Color.parseColor("#df2e1c"));
		} else if (index == 1) {
			fontLayout2.setBackgroundResource(R.drawable.nbtn_rbg02);
			fontLabel2.setTextColor(Color.parseColor("#df2e1c"));
		} else if (index == 2) {
			fontLayout3.setBackgroundResource(R.drawable.nbtn_rbg02);
			fontLabel3.setTextColor(Color.parseColor("#df2e1c"));
		} else if (index == 3) {
			fontLayout4.setBackgroundResource(R.drawable.nbtn_rbg02);
			fontLabel4.setTextColor(Color.parseColor("#df2e1c"));
		}
	}

	/**
	 * The list is only built when it does not already hold exactly four entries. Entry 0 has an
	 * empty file name, so applyFontToView resolves "Book Fonts" by name: "book" matches and gives
	 * the default bold face.
	 */
	public void addDefaultFonts() {
		if (fontList.size() != 4) {
			fontList.add(0, new FontItem(this, "Book Fonts", ""));
			addFont("명조", "RixMjL.ttf");
			addFont("고딕", "RixGoL.ttf");
			addFont("새내기", "RixFreshmanL.ttf");
		}
	}

	/**
	 * Any positive gap highlights "large" and anything else highlights "small"; the buttons pass 1
	 * and -1.
	 */
	public void setFontGap(int gap) {
		gapLevel = gap;
		if (gap > 0) {
			fontGapSmallView.setBackgroundResource(R.drawable.nbtn_fontlinedn01);
			fontGapLargeView.setBackgroundResource(R.drawable.nbtn_fontlineup01_on);
		} else {
			fontGapSmallView.setBackgroundResource(R.drawable.nbtn_fontlinedn01_on);
			fontGapLargeView.setBackgroundResource(R.drawable.nbtn_fontlineup01);
		}
	}

	public int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * A code outside 0 to 2 is still stored, but it leaves all three swatches unselected.
	 */
	public void setBgColor(int color) {
		bgColorLevel = color;
		bgWhiteView.setBackgroundResource(R.drawable.nbtn_pagebgset01);
		bgApricotView.setBackgroundResource(R.drawable.nbtn_pagebgset02);
		bgBlackView.setBackgroundResource(R.drawable.nbtn_pagebgset03);
		if (color == 0) {
			bgWhiteView.setBackgroundResource(R.drawable.nbtn_pagebgset01_on);
		} else if (color == 1) {
			bgApricotView.setBackgroundResource(R.drawable.nbtn_pagebgset02_on);
		} else if (color == 2) {
			bgBlackView.setBackgroundResource(R.drawable.nbtn_pagebgset03_on);
		}


	}

	// 설정 저장
	public void saveSettings() {
		// Each local value is compared with the settings loaded in onCreate, and only a real
		// difference sets settingsChanged. Volume and rotate are always written but never trigger
		// a reload. A change of page effect only triggers a reload when scroll (3) is involved.
		// For example, slide (1) to curl (2) is saved with isReload false, while curl (2) to
		// scroll (3) gives true.
		FontItem selectedFont = fontList.get(fontIndex);
		EpubConfig config = settingsStore.getConfig();

		// 1. font
		if (!settings.fontName.equals(selectedFont.getFontName())) {
			config.fontName = selectedFont.getFontName();
			settingsChanged = true;
		}
		if (settings.fontSize != fontSizeLevel) {
			config.fontSize = fontSizeLevel;
			settingsChanged = true;
		}

		// 2. 줄간격
		if (settings.lineGap != gapLevel) {
			config.lineGap = gapLevel;
			settingsChanged = true;
		}
		// 4. 배경
		if (bgColorLevel != settings.bgColor) {
			config.bgColor = bgColorLevel;
			settingsChanged = true;
		}
		config.volumeKey = volumeCheck.isChecked();
		config.autoRotate = rotateCheck.isChecked();

		// 5. page전환효과
		if (effectLevel != settings.pageEffect) {
			config.pageEffect = effectLevel;
			if (effectLevel == 3 || settings.pageEffect == 3) {
				settingsChanged = true;
				// 스크롤 보기(3)로 또는 스크롤 보기에서 변경할 때만 재로딩
			}
		}

		// The config is saved every time, even when nothing changed.
		settingsStore.saveConfig(config);
	}

	/**
	 * All four effect buttons are reset to their normal images, then the one matching the code is
	 * shown pressed. Curl uses image 02 and slide uses image 03, matched by code rather than by
	 * screen order.
	 */
	public void setEffect(int effect) {
		effectLevel = effect;
		effectNoneView.setBackgroundResource(R.drawable.viewer_effect_normal_01);
		effectCurlView.setBackgroundResource(R.drawable.viewer_effect_normal_02);
		effectSlideView.setBackgroundResource(R.drawable.viewer_effect_normal_03);
		effectScrollView.setBackgroundResource(R.drawable.viewer_effect_normal_04);
		if (effect == defaultEffectNone) {
			effectNoneView.setBackgroundResource(R.drawable.viewer_effect_press_01);
		} else if (effect == defaultEffectCurl) {
			effectCurlView.setBackgroundResource(R.drawable.viewer_effect_press_02);
		} else if (effect == defaultEffectSlide) {
			effectSlideView.setBackgroundResource(R.drawable.viewer_effect_press_03);
		} else if (effect == defaultEffectScroll) {
			effectScrollView.setBackgroundResource(R.drawable.viewer_effect_press_04);

			// Scroll mode supports neither the volume key nor auto-rotation, so choosing it clears
			// both options.
			volumeCheck.setChecked(false);
			rotateCheck.setChecked(false);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_settings_back:
				finishWithResult();
				break;

			// 5. font 설정
			// TODO: fontlist 고정 텍스트 이므로 차후 변경시 수정 필요
			case R.id.ll_settings_font_1:
				selectFont(0);
				break;
			case R.id.ll_settings_font_2:
				selectFont(1);
				break;
			case R.id.ll_settings_font_3:
				selectFont(2);
				break;
			case R.id.ll_settings_font_4:
				selectFont(3);
				break;
			// 4. 글자 크기
			case R.id.iv_settings_fontsize_minus:
				// The size level is kept within 0 to 5, and a toast appears at either end instead
				// of changing it.
				if (fontSizeLevel > 0) {
					fontSizeLevel--;
					fontSizeText.setTextSize(getFontSizePx(fontSizeLevel));
				} else {
					showToast("최소 크기입니다.");
				}
				break;
			case R.id.iv_settings_fontsize_plus:
				if (fontSizeLevel < 5) {
					fontSizeLevel++;
					fontSizeText.setTextSize(getFontSizePx(fontSizeLevel));
				} else {
					showToast("최대 크기입니다.");
				}
				break;

			// 3. 글자 간격
			case R.id.iv_settings_fontgap_small:
				setFontGap(-1);
				break;

			case R.id.iv_settings_fontgap_large:
				setFontGap(1);
				break;

			// 1. 배경 색상
			case R.id.iv_settings_bgcolor_white:
				setBgColor(bgWhiteValue);
				break;
			case R.id.iv_settings_bgcolor_apricot:
				setBgColor(bgApricotValue);
				break;
			case R.id.iv_settings_bgcolor_black:
				setBgColor(bgBlackValue);
				break;

			// 6. 페이지 효과
			case R.id.iv_settings_effect_non:
				setEffect(effectNoneValue);
				break;
			case R.id.iv_settings_effect_slide:
				setEffect(effectSlideValue);
				break;
			case R.id.iv_settings_effect_curl:
				setEffect(effectCurlValue);
				break;
			case R.id.iv_settings_effect_scroll:
				setEffect(effectScrollValue);
				break;
			case R.id.cb_settings_volume:
				// The click has already toggled the checkbox; in scroll mode it is unchecked again
				// after the toast.
				if(effectLevel == effectScrollValue){
					Toast.makeText(this, "스크롤 보기에서는 볼륨키로 페이지 이동을 지원하지 않습니다.", Toast.LENGTH_SHORT).show();
					volumeCheck.setChecked(false);
				}
				break;
			case R.id.cb_settings_rotate:
				if(effectLevel == effectScrollValue){
					Toast.makeText(this, "스크롤 보기에서는 자동 화면 회전 기능을 지원하지 않습니다.", Toast.LENGTH_SHORT).show();
					rotateCheck.setChecked(false);
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_epub_settings);

		// The settings must be loaded before addDefaultFonts and initViews, because initViews
		// reads them to set up every control.
		settingsStore = new BookManager(this);
		settings = settingsStore.getConfig();
		addDefaultFonts();
		initViews();
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so that leaving this way also saves the settings and sends
		// "isReload".
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
