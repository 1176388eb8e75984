/*
 * Lets the user type text and style it with a font, a solid color, a gradient, a bitmap pattern or
 * a drop shadow, shown on a preview TextView that mirrors the EditText. Five icon buttons go
 * through setTablayoutMenu, which shows one panel and builds that panel's grid adapter and
 * listeners when it opens. The styling choices live in fields that the listeners share, and the
 * text watcher re-applies the current gradient or pattern whenever the text changes. On done, the
 * preview's shader, text and shadow values are written to the Solid_DataHolderClass singleton,
 * which also supplies the font, shader and text when the screen opens.
 */
package com.zenroro.muscleeditor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.customview.Solid_AppController;
import com.customview.Solid_DataHolderClass;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;

public class Solid_AddTextActivity extends Activity {
	private static final String TAG = "Solid_AddTextActivity";
	public EditText et_input;
	/**
	 * Set in onCreate from the "start" intent extra, which defaults to true when the extra is
	 * absent.
	 */
	boolean chek = false;
	private Solid_AppController mAppController;
	private TabLayout mTabLayout;
	ImageView tvBarDone;

	private GridView gvFonts, gvColors, gvGradients, gvPatterns, gvShadow;
	private MaterialSpinner msgType, msgStyle, msgTile, mspStyle, mspTile;
	private Solid_GvFontsAdapter mFontsAdapter;
	private Solid_GvColorsAdapter mColorsAdapter;
	private Solid_GvGradientsAdapter mGradientsAdapter;
	private Solid_GvImagesAdapter mPatternsAdapter;
	private SeekBar sbShadow, sbRadius;

	/**
	 * separated holds the color strings of the tapped gradient. It stays null until a gradient
	 * item is tapped, and applyGradient treats null as no gradient chosen.
	 */
	private String[] fonts, colors, gradients, patterns, separated;
	private Typeface typeface;
	private TextView tv_input;
	/**
	 * These values are compared against fixed strings in applyGradient and are copied from the
	 * spinner text, so they must match the spinner items exactly; gradientTile is upper-cased into
	 * a Shader.TileMode name, for example "Clamp" becomes CLAMP.
	 */
	private String gradientTile = "Clamp", gradientType = "Linear",
			selectedTab, imgPatternPath = "Patterns/paper-crepe-crepe-paper.jpeg", linearDirection = "Horizontal";
	/**
	 * Holds the five panels in the order fonts, colors, gradients, patterns, shadow;
	 * updateVisibilite receives this list together with the one panel to show.
	 */
	private List<View> mainViews = new ArrayList<>();
	private Bitmap bmPattern;
	private Shader.TileMode patternTile = Shader.TileMode.REPEAT;
	/**
	 * shadowXY is passed as both the x and the y offset. shadowColor stays 0 until a shadow color
	 * is tapped.
	 */
	private int shadowRadius = 10, shadowXY = 8, shadowColor;
	/**
	 * strApply records the last fill applied ("Color", "Gradient", "Pattern" or "Shadow"); the
	 * text watcher and the done handlers branch on it. style is the mask filter name passed to
	 * getMaskFilter.
	 */
	private String strApply = "Color", style = "Normal";
	ImageView font,color,gradient,pattern,shadow;

	/**
	 * Must run after setContentView and before initView, since initView and every listener use
	 * these fields.
	 */
	private void findView() {
		font=findViewById(R.id.font);
		color=findViewById(R.id.color);
		gradient=findViewById(R.id.gradient);
		pattern=findViewById(R.id.pattern);
		shadow=findViewById(R.id.shadow);

		mAppController = new Solid_AppController(this);

		tvBarDone = findViewById(R.id.tvBarDone);

		et_input = findViewById(R.id.et_input);
		tv_input = findViewById(R.id.tv_input);

		mTabLayout = findViewById(R.id.tl_fonts);

		gvFonts = findViewById(R.id.gv_fonts);
		gvColors = findViewById(R.id.gv_colors);
		gvGradients = findViewById(R.id.gv_gradients);
		gvPatterns = findViewById(R.id.gv_patterns);
		gvShadow = findViewById(R.id.gv_shadow);

		msgType = findViewById(R.id.sp_gType);
		msgStyle = findViewById(R.id.sp_gStyle);
		msgTile = findViewById(R.id.sp_gTile);

		mspStyle = findViewById(R.id.sp_pStyle);
		mspTile = findViewById(R.id.sp_pTile);

		sbShadow = findViewById(R.id.sb_shadow);
		sbRadius = findViewById(R.id.sb_radius);
	}

	/**
	 * Registers the panels, fills the spinners, opens the font panel, and restores any font and
	 * shader kept in the singleton so that re-editing a text starts from its last style.
	 */
	private void initView() {
		mainViews.add(findViewById(R.id.ll_fonts));
		mainViews.add(gvColors);
		mainViews.add(findViewById(R.id.ll_gradients));
		mainViews.add(findViewById(R.id.ll_patterns));
		mainViews.add(findViewById(R.id.ll_shadow));

		msgType.setItems("Linear", "Radial", "Sweep");
		msgStyle.setItems("Normal", "Emboss", "Deboss");
		msgTile.setItems("Clamp", "Mirror", "Repeat");

		mspStyle.setItems("Normal", "Emboss", "Deboss");
		// The pattern tile spinner offers only Repeat and Mirror, while the gradient tile spinner
		// also offers Clamp.
		mspTile.setItems("Repeat", "Mirror");

		setTablayoutMenu(R.id.font);
		setFonts();

		et_input.addTextChangedListener(new InputTextWatcher());

		if (Solid_DataHolderClass.getInstance().getFont() != null) {
			et_input.setTypeface(Solid_DataHolderClass.getInstance().getFont());
			tv_input.setTypeface(Solid_DataHolderClass.getInstance().getFont());
		}
		if (Solid_DataHolderClass.getInstance().getTvShader() != null) {
			tv_input.getPaint().setShader(Solid_DataHolderClass.getInstance().getTvShader());
		}

		tvBarDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Empty text is refused with a toast and the screen stays open.
				if (et_input.getText().toString().isEmpty()) {
					Toast.makeText(Solid_AddTextActivity.this, "you should add text first", Toast.LENGTH_SHORT).show();
				} else {
					// The shader is read back from the preview paint, so it is null after a color,
					// shadow or seek-bar change clears it.
					Solid_DataHolderClass.getInstance().setTvShader(tv_input.getPaint().getShader());
					Solid_DataHolderClass.getInstance().setText(tv_input.getText().toString().trim());

					// The shadow values are kept only when the last action was a shadow change;
					// otherwise zeros are stored.
					if (strApply == "Shadow") {
						holdShadow(true);
					} else {
						holdShadow(false);
					}

					if (chek) {
						finish();
					} else {
						finish();
					}
				}

			}
		});

		font.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setTablayoutMenu(R.id.font);
				setFonts();
			}
		});
		color.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setTablayoutMenu(R.id.color);
			}
		});
		gradient.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setTablayoutMenu(R.id.gradient);
			}
		});
		pattern.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setTablayoutMenu(R.id.pattern);
			}
		});
		shadow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setTablayoutMenu(R.id.shadow);
			}
		});
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fullscreen window flag hides the status bar while the editor is open.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.solid_add_text);

		chek = getIntent().getBooleanExtra("start", true);

		findView();
		initView();

	}

	/**
	 * Returns true only when an active network exists and is connected or connecting; no active
	 * network gives false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Rebuilds the tab bar for the chosen panel and switches the icons so only that panel's icon
	 * is pressed. Only the font case loads tab names, so the other panels show an empty tab bar.
	 */
	private void setTablayoutMenu(@IdRes final int menuId) {
		mTabLayout.removeAllTabs();
		String[] tabs = new String[0];

		switch (menuId) {
			case R.id.font:
				tabs = getResources().getStringArray(R.array.Fonts_tabmenu);
				// The first tab's name becomes the selected tab when the font panel opens.
				selectedTab = tabs[0];
				// The Arabic font tab shows an Arabic sample hint
				if (selectedTab.equals("عربي") && et_input.getHint().toString().equals("Sample")) {
					et_input.setHint("نموذج");
				}
				setFonts();
				mAppController.updateVisibilite(mainViews, findViewById(R.id.ll_fonts));

				font.setImageResource(R.drawable.addtext_pressed);
				color.setImageResource(R.drawable.textcolor_unpressed);
				gradient.setImageResource(R.drawable.gradientcolor_unpressed);
				pattern.setImageResource(R.drawable.texture_unpressed);
				shadow.setImageResource(R.drawable.shadow_unpressed);

				break;
			case R.id.color:
				setColors();
				mAppController.updateVisibilite(mainViews, gvColors);

				font.setImageResource(R.drawable.addtext_unpressed);
				color.setImageResource(R.drawable.textcolor_pressed);
				gradient.setImageResource(R.drawable.gradientcolor_unpressed);
				pattern.setImageResource(R.drawable.texture_unpressed);
				shadow.setImageResource(R.drawable.shadow_unpressed);

				break;
			case R.id.gradient:
				setGradients();
				mAppController.updateVisibilite(mainViews, findViewById(R.id.ll_gradients));

				font.setImageResource(R.drawable.addtext_unpressed);
				color.setImageResource(R.drawable.textcolor_unpressed);
				gradient.setImageResource(R.drawable.gradientcolor_pressed);
				pattern.setImageResource(R.drawable.texture_unpressed);
				shadow.setImageResource(R.drawable.shadow_unpressed);

				break;
			case R.id.pattern:
				setPatterns();
				mAppController.updateVisibilite(mainViews, findViewById(R.id.ll_patterns));

				font.setImageResource(R.drawable.addtext_unpressed);
				color.setImageResource(R.drawable.textcolor_unpressed);
				gradient.setImageResource(R.drawable.gradientcolor_unpressed);
				pattern.setImageResource(R.drawable.texture_pressed);
				shadow.setImageResource(R.drawable.shadow_unpressed);

				break;
			case R.id.shadow:
				// With the default offset of 8 the bar goes to 8 * 100 / 10 = 80, and
				// ShadowOffsetSeekListener maps 80 back to 8.
				sbShadow.setProgress(shadowXY * 100 / 10);
				// With the default radius of 10, the bar is at 25. The listeners act only on
				// drags, so setting the bars leaves the text as it is.
				sbRadius.setProgress((shadowRadius - 5) * 5);
				setShadow();
				mAppController.updateVisibilite(mainViews, findViewById(R.id.ll_shadow));

				font.setImageResource(R.drawable.addtext_unpressed);
				color.setImageResource(R.drawable.textcolor_unpressed);
				gradient.setImageResource(R.drawable.gradientcolor_unpressed);
				pattern.setImageResource(R.drawable.texture_unpressed);
				shadow.setImageResource(R.drawable.shadow_pressed);

				break;
		}
		// Adds one tab per name; for non-font panels tabs is still the empty array, so no tabs are
		// added.
		for (String tab : tabs)
			mTabLayout.addTab(mTabLayout.newTab().setText(tab.toString()));

		// Replaces the listener from any earlier call. The new one keeps this call's menuId, so
		// only font tabs react to selection.
		mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				hideSoftInput();

				// The hint is swapped in both directions, but only while it still shows one of the
				// two sample words, so any other hint is left unchanged.
				selectedTab = tab.getText().toString();
				switch (menuId) {
					case R.id.font:
						setFonts();
						if (selectedTab.equals("عربي")) {
							if (et_input.getHint().toString().equals("Sample")) {
								et_input.setHint("نموذج");
							}
						} else {
							if (et_input.getHint().toString().equals("نموذج")) {
								et_input.setHint("Sample");
							}
						}
						break;
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}

	/**
	 * Lists the font files in the assets folder "Fonts/0", sorts them case-insensitively and
	 * writes them back into the same array, so the adapter and FontItemClickListener use the same
	 * index order. The selected tab does not change the folder.
	 */
	private void setFonts() {
		fonts = new String[0];
		try {
			fonts = getAssets().list("Fonts/" + "0");
			List<String> names = new ArrayList<>(Arrays.asList(fonts));
			Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
			for (int i = 0; i < names.size(); i++) {
				fonts[i] = names.get(i);
			}

		} catch (IOException e) {
			// On an IOException fonts stays the empty array, so the grid shows no fonts.
			e.printStackTrace();
		}

		// The adapter and listener are rebuilt on every call.
		mFontsAdapter = new Solid_GvFontsAdapter(this, "0", fonts);
		gvFonts.setAdapter(mFontsAdapter);
		gvFonts.setOnItemClickListener(new FontItemClickListener());
	}

	/**
	 * Each entry of R.array.colors is later passed to Color.parseColor. The shadow panel assigns
	 * the same array to colors, and both panels index into it by grid position.
	 */
	private void setColors() {
		colors = new String[0];
		colors = getResources().getStringArray(R.array.colors);

		mColorsAdapter = new Solid_GvColorsAdapter(this, colors);
		gvColors.setAdapter(mColorsAdapter);
		gvColors.setOnItemClickListener(new ColorItemClickListener());
	}

	/**
	 * Each gradient entry is a space-separated list of colors. The adapter gets the current tile,
	 * type and direction so its previews match what applyGradient will draw.
	 */
	private void setGradients() {
		gradients = new String[0];
		gradients = getResources().getStringArray(R.array.Gradients);

		mGradientsAdapter = new Solid_GvGradientsAdapter(this, gradients, gradientTile, gradientType, linearDirection);
		gvGradients.setAdapter(mGradientsAdapter);

		gvGradients.setOnItemClickListener(new GradientItemClickListener());

		msgType.setOnItemSelectedListener(new GradientTypeListener());
		msgStyle.setOnItemSelectedListener(new GradientStyleListener());
		msgTile.setOnItemSelectedListener(new GradientTileListener());

		findViewById(R.id.iv_gradientH).setOnClickListener(new HorizontalDirectionClickListener());
		findViewById(R.id.iv_gradientV).setOnClickListener(new VerticalDirectionClickListener());
	}

	/**
	 * Builds a shader from the tapped gradient's colors, sized by the preview's current
	 * dimensions, then sets the style's mask filter and resets the text so the preview redraws.
	 * The shadow layer is cleared first, so a gradient replaces any shadow.
	 */
	private void applyGradient() {
		Shader shader = null;
		if (separated != null) {
			tv_input.getPaint().clearShadowLayer();
			// Locale.US keeps the upper-casing the same on every device locale, so for example
			// "Mirror" becomes MIRROR.
			Shader.TileMode tile = Shader.TileMode.valueOf(gradientTile.toUpperCase(Locale.US));
			int[] gradientColors = new int[separated.length];
			for (int i = 0; i < separated.length; i++) {
				// Color.parseColor throws IllegalArgumentException for an entry it cannot parse.
				gradientColors[i] = Color.parseColor(separated[i]);
			}
			// A horizontal linear gradient runs from x 0 to the measured width, and a vertical one
			// from y 0 to the height. The radial one is centred with a radius equal to the full
			// width, and the sweep one is centred and takes no tile mode. If no branch matches,
			// shader stays null and clears the paint's shader.
			if (gradientType == "Linear") {
				if (linearDirection == "Horizontal") {
					shader = new LinearGradient(0, 0, tv_input.getMeasuredWidth(), 0, gradientColors,
							null, tile);
				} else if (linearDirection == "Vertical") {
					shader = new LinearGradient(0, 0, 0, tv_input.getHeight(), gradientColors,
							null, tile);
				}
			} else if (gradientType == "Radial") {
				shader = new RadialGradient(tv_input.getWidth() / 2, tv_input.getHeight() / 2, tv_input.getWidth(), gradientColors,
						null, tile);
			} else if (gradientType == "Sweep") {
				shader = new SweepGradient(tv_input.getWidth() / 2, tv_input.getHeight() / 2, gradientColors,
						null);
			}
			tv_input.getPaint().setMaskFilter(getMaskFilter(style));
			tv_input.getPaint().setShader(shader);
			// Setting the same text again makes the preview redraw with the new paint.
			tv_input.setText(et_input.getText().toString());
		} else {
			Toast.makeText(this, "Please Select Gradient First", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The horizontal and vertical buttons are shown only for Linear. INVISIBLE keeps their space
	 * in the layout.
	 */
	private void setVisibilityGBar() {
		if (gradientType == "Linear") {
			findViewById(R.id.ll_gLinear).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ll_gLinear).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * On an IOException patterns keeps its earlier value, which is null the first time.
	 */
	private void setPatterns() {
		try {
			patterns = getAssets().list("Patterns");
		} catch (IOException e) {
			e.printStackTrace();
		}

		mPatternsAdapter = new Solid_GvImagesAdapter(this, patterns, "Patterns");
		gvPatterns.setAdapter(mPatternsAdapter);

		gvPatterns.setOnItemClickListener(new PatternItemClickListener());

		mspStyle.setOnItemSelectedListener(new PatternStyleListener());
		mspTile.setOnItemSelectedListener(new PatternTileListener());
	}

	/**
	 * Loads the bitmap from imgPatternPath on every call, scales it to 250 by 250 and hands it to
	 * the controller with patternTile, MIRROR and the style's mask filter. Because of the default
	 * path, a style or tile change before any pattern tap still draws a pattern.
	 */
	private void applyPattern() {
		if (imgPatternPath != "") {
			tv_input.getPaint().clearShadowLayer();
			bmPattern = mAppController.getBitmapFromAsset(imgPatternPath);
			// The false flag scales without bilinear filtering.
			bmPattern = Bitmap.createScaledBitmap(bmPattern, 250, 250, false);
			mAppController.setPattern(tv_input, bmPattern, patternTile, Shader.TileMode.MIRROR, getMaskFilter(style));
			tv_input.setText(et_input.getText().toString());
		} else {
			Toast.makeText(this, "Please Select Pattern First", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Uses the same color array as the color panel but a separate grid and listener, so tapping
	 * here sets the shadow color, not the text color.
	 */
	private void setShadow() {
		colors = new String[0];
		colors = getResources().getStringArray(R.array.colors);

		mColorsAdapter = new Solid_GvColorsAdapter(this, colors);
		gvShadow.setAdapter(mColorsAdapter);

		gvShadow.setOnItemClickListener(new ShadowColorItemClickListener());

		sbRadius.setOnSeekBarChangeListener(new ShadowRadiusSeekListener());
		sbShadow.setOnSeekBarChangeListener(new ShadowOffsetSeekListener());
	}

	/**
	 * When no shadow is applied, zeros are stored for offset, radius and color.
	 */
	private void holdShadow(boolean isShadowApply) {
		if (isShadowApply) {
			Solid_DataHolderClass.getInstance().setShadowXY(shadowXY);
			Solid_DataHolderClass.getInstance().setShadowRadius(shadowRadius);
			Solid_DataHolderClass.getInstance().setShadowColor(shadowColor);
		} else {
			Solid_DataHolderClass.getInstance().setShadowXY(0);
			Solid_DataHolderClass.getInstance().setShadowRadius(0);
			Solid_DataHolderClass.getInstance().setShadowColor(0);
		}
	}

	/**
	 * Does nothing when no view has focus.
	 */
	private void hideSoftInput() {
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Maps "Emboss" and "Deboss" to EmbossMaskFilter instances that differ in light direction and
	 * specular value; any other name gives null, which clears the effect. Each call also stores
	 * the result in the singleton, so the last filter computed is the one kept.
	 */
	private MaskFilter getMaskFilter(String styleName) {
		MaskFilter maskFilter;
		if (styleName == "Emboss") {
			maskFilter = new EmbossMaskFilter(new float[]{1f, 5f, 1f}, 0.8f, 8, 7);
		} else if (styleName == "Deboss") {
			maskFilter = new EmbossMaskFilter(new float[]{0, -1, 0.5f}, 0.8f, 13, 7);
		} else {
			maskFilter = null;
		}
		Solid_DataHolderClass.getInstance().setMaskFilter(maskFilter);
		return maskFilter;
	}

	/**
	 * Takes the same steps as the done-button listener set in initView.
	 */
	public void onBarDoneClicked(View v) {
		if (et_input.getText().toString().isEmpty()) {
			Toast.makeText(this, "you should add text first", Toast.LENGTH_SHORT).show();
		} else {
			Solid_DataHolderClass.getInstance().setTvShader(tv_input.getPaint().getShader());
			Solid_DataHolderClass.getInstance().setText(tv_input.getText().toString().trim());

			if (strApply == "Shadow") {
				holdShadow(true);
			} else {
				holdShadow(false);
			}
			finish();
		}
	}

	public void onBarCloseClicked(View v) {
		onBackPressed();
	}

	/**
	 * Runs on every start, so when an existing sticker is being edited, returning to this screen
	 * reloads the stored text into both fields.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (Solid_DataHolderClass.getInstance().isEditTextStickerView()) {
			et_input.setText(Solid_DataHolderClass.getInstance().getText());
			tv_input.setText(Solid_DataHolderClass.getInstance().getText());
		}
	}

	/**
	 * Shows the toast once per reward: the flag is reset after the font list is refreshed.
	 * mFontsAdapter exists by this point because initView builds it in onCreate.
	 */
	@Override
	protected void onResume() {
		if (Solid_DataHolderClass.getInstance().isRewarded()) {
			Toast.makeText(this, "Thanks for watching", Toast.LENGTH_SHORT).show();
			mFontsAdapter.updateList();
			Solid_DataHolderClass.getInstance().setRewarded(false);
		}
		super.onResume();
	}

	/**
	 * Stored text is cleared only for a new text, so cancelling leaves no text behind, while
	 * cancelling an edit keeps the sticker's old text.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (!Solid_DataHolderClass.getInstance().isEditTextStickerView()) {
			Solid_DataHolderClass.getInstance().setText(null);
		}
		finish();
	}

	/**
	 * Rebuilds the gradient grid so its previews use the new type. The preview text keeps its old
	 * shader until a gradient is tapped again or the text changes.
	 */
	class GradientTypeListener implements MaterialSpinner.OnItemSelectedListener {
		@Override
		public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
			gradientType = view.getText().toString();
			mGradientsAdapter = new Solid_GvGradientsAdapter(Solid_AddTextActivity.this, gradients, gradientTile, gradientType, linearDirection);
			gvGradients.setAdapter(mGradientsAdapter);

			setVisibilityGBar();
		}
	}

	class GradientTileListener implements MaterialSpinner.OnItemSelectedListener {
		@Override
		public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
			gradientTile = view.getText().toString();
			mGradientsAdapter = new Solid_GvGradientsAdapter(Solid_AddTextActivity.this, gradients, gradientTile, gradientType, linearDirection);
			gvGradients.setAdapter(mGradientsAdapter);

			setVisibilityGBar();
		}
	}

	/**
	 * Re-applies the gradient at once; if no gradient has been tapped yet, applyGradient shows its
	 * toast instead.
	 */
	class GradientStyleListener implements MaterialSpinner.OnItemSelectedListener {
		@Override
		public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
			style = view.getText().toString();
			applyGradient();
			setVisibilityGBar();
		}
	}

	class GradientItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			strApply = "Gradient";
			hideSoftInput();
			// For example, an entry of three space-separated colors gives a three-color gradient.
			separated = gradients[position].split(" ");
			applyGradient();
		}
	}

	/**
	 * Loads from the same "Fonts/0" folder that setFonts lists, indexed by the sorted order. The
	 * font is also stored in the singleton so it is restored the next time the screen opens.
	 */
	class FontItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			typeface = Typeface.createFromAsset(getAssets(), "Fonts/0/" + fonts[position]);
			Solid_DataHolderClass.getInstance().setFont(typeface);
			hideSoftInput();
			et_input.setTypeface(typeface);
			tv_input.setTypeface(typeface);
		}
	}

	/**
	 * Clears the shader because the paint draws a shader instead of the text color. The color
	 * string is stored in the singleton.
	 */
	class ColorItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			strApply = "Color";

			hideSoftInput();
			tv_input.getPaint().setShader(null);
			Solid_DataHolderClass.getInstance().setColor(colors[position].toString());
			tv_input.setTextColor(Color.parseColor(colors[position].toString()));
			tv_input.setText(et_input.getText().toString());

		}
	}

	/**
	 * Builds the asset path from the listed file name and applies it at once with the current
	 * style and tile.
	 */
	class PatternItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			strApply = "Pattern";
			hideSoftInput();
			imgPatternPath = "Patterns/" + patterns[position];
			applyPattern();
		}
	}

	/**
	 * The style is shared with the gradient panel, so a later gradient apply uses the style chosen
	 * here.
	 */
	class PatternStyleListener implements MaterialSpinner.OnItemSelectedListener {
		@Override
		public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
			style = view.getText().toString();
			applyPattern();
		}
	}

	/**
	 * The matched mode is used as the first tile mode passed to setPattern; text that matches no
	 * case leaves patternTile unchanged.
	 */
	class PatternTileListener implements MaterialSpinner.OnItemSelectedListener {
		@Override
		public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
			String tile = view.getText().toString();
			switch (tile) {
				case "Clamp":
					patternTile = Shader.TileMode.CLAMP;
					break;
				case "Mirror":
					patternTile = Shader.TileMode.MIRROR;
					break;
				case "Repeat":
					patternTile = Shader.TileMode.REPEAT;
					break;
			}
			applyPattern();
		}
	}

	/**
	 * Clears the shader, records shadow as the last action, and draws the shadow with the current
	 * radius and offset. The text is set again after setShadow so the preview redraws with the new
	 * shadow layer.
	 */
	class ShadowColorItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			if (strApply != "Color" || strApply != "Shadow") {
				tv_input.getPaint().setShader(null);
			}
			strApply = "Shadow";

			hideSoftInput();
			shadowColor = Color.parseColor(colors[position].toString());
			tv_input.setText(et_input.getText().toString());
			mAppController.setShadow(tv_input, shadowRadius, shadowXY, shadowXY, shadowColor);
			tv_input.setText(et_input.getText().toString());
		}
	}

	/**
	 * Only drags change the radius. Progress maps as progress / 5 + 5, so 0 gives 5, 25 gives 10
	 * and 100 gives 25.
	 */
	class ShadowRadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (!fromUser) {
				return;
			}
			tv_input.getPaint().setShader(null);
			shadowRadius = progress / 5 + 5;
			mAppController.setShadow(tv_input, shadowRadius, shadowXY, shadowXY, shadowColor);
			tv_input.setText(et_input.getText().toString());
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	/**
	 * Only drags change the offset. Progress maps as progress * 10 / 100 with integer division, so
	 * 80 gives 8 and 45 gives 4.
	 */
	class ShadowOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if (!fromUser) {
				return;
			}
			tv_input.getPaint().setShader(null);
			shadowXY = progress * 10 / 100;
			mAppController.setShadow(tv_input, shadowRadius, shadowXY, shadowXY, shadowColor);
			tv_input.setText(et_input.getText().toString());
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	/**
	 * Copies the typed text to the preview on each change. Gradient and pattern shaders are
	 * rebuilt because applyGradient sizes them from the preview's dimensions, while a color or
	 * shadow stays on the paint and needs no rebuild.
	 */
	class InputTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			tv_input.setText(et_input.getText().toString());
			switch (strApply) {
				case "Gradient":
					applyGradient();
					break;
				case "Pattern":
					applyPattern();
					break;
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {
		}
	}

	/**
	 * Changes only the grid previews; the preview text uses the new direction the next time
	 * applyGradient runs.
	 */
	class VerticalDirectionClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			linearDirection = "Vertical";
			mGradientsAdapter = new Solid_GvGradientsAdapter(Solid_AddTextActivity.this, gradients, gradientTile, gradientType, linearDirection);
			gvGradients.setAdapter(mGradientsAdapter);
		}
	}

	/**
	 * Like the vertical button, this redraws only the previews until a gradient is tapped again or
	 * the text changes.
	 */
	class HorizontalDirectionClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			linearDirection = "Horizontal";
			mGradientsAdapter = new Solid_GvGradientsAdapter(Solid_AddTextActivity.this, gradients, gradientTile, gradientType, linearDirection);
			gvGradients.setAdapter(mGradientsAdapter);
		}
	}
}
