/*
 * Lets the user type text, style a live preview of it, and then hand the result to a shared
 * singleton holder before closing. Each edit to the input field is mirrored into the preview
 * TextView. Five icon buttons switch the visible option panel between asset fonts, solid colours,
 * gradients, image patterns and a coloured shadow. Picks in each panel set fields such as
 * strApply, style, gradientType and shadowXY and redraw the preview's paint, and strApply also
 * decides which effect the text watcher re-applies on each edit. The done button passes the
 * preview's shader, text and shadow values to the holder, and the back path clears the holder's
 * text unless an existing text sticker is being edited.
 */
package solid.photoeditorapps.musclephotoeditor.bodybuilding;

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

public class Solid_AddTextActivity extends Activity {
    private static final String TAG = "Solid_AddTextActivity";
    TabLayout mTabLayout;
    Solid_AppController mAppController;

    /**
     * Panel icons. Each click calls setTablayoutMenu with its own id, which swaps these images so
     * that only the active panel's icon shows the pressed state.
     */
    ImageView font, color, gradient, pattern, shadow;
    public EditText et_input;
    TextView tv_input;

    private GridView gvFonts, gvColors, gvGradients, gvPatterns, gvShadow;
    private SeekBar sbShadow, sbRadius;
    private Solid_GvFontsAdapter mFontsAdapter;
    private Solid_GvColorsAdapter mColorsAdapter;
    private Solid_GvGradientsAdapter mGradientsAdapter;
    private Solid_GvImagesAdapter mPatternsAdapter;
    private MaterialSpinner msgType, msgStyle, msgTile, mspStyle, mspTile;
    /**
     * Label of the current font tab. setTablayoutMenu sets it to the first tab, and tab selection
     * updates it; it drives the hint swap.
     */
    private String selectedTab;
    /**
     * Rebuilt each time its panel opens. The click listeners index these arrays by grid position,
     * so each grid's adapter must be built from the same array it is read with.
     */
    private String[] fonts, colors, gradients;
    /**
     * Colour strings of the picked gradient, split on spaces. It stays null until a gradient is
     * picked, and applyGradient checks for that.
     */
    private String[] separated;
    /**
     * Spinner labels. applyGradient upper-cases this one to get a Shader.TileMode and branches on
     * gradientType and linearDirection.
     */
    private String gradientTile = "Clamp";
    private String gradientType = "Linear";
    private String[] patterns;
    private Bitmap bmPattern;
    /**
     * Default path, so applyPattern has an image even if a pattern spinner fires before any
     * pattern is picked.
     */
    private String imgPatternPath = "Patterns/paper-crepe-crepe-paper.jpeg";
    private String linearDirection = "Horizontal";
    /**
     * The five option panels in initView order. Each is handed to updateVisibilite together with
     * the panel to show.
     */
    private List<View> mainViews = new ArrayList<>();
    private Typeface typeface;

    ImageView tvBarDone;
    /**
     * Tile mode passed to the controller alongside a fixed MIRROR mode when a pattern is drawn.
     */
    private Shader.TileMode patternTile = Shader.TileMode.REPEAT;
    /**
     * Shadow defaults. shadowColor stays 0 until a shadow colour is picked.
     */
    private int shadowRadius = 10;
    private int shadowXY = 8;
    private int shadowColor;
    boolean chek;
    /**
     * The effect that was applied last: "Color", "Gradient", "Pattern" or "Shadow". The text
     * watcher re-applies only gradient and pattern, and the done handlers store real shadow values
     * only for "Shadow".
     */
    private String strApply = "Color";
    /**
     * Mask filter name shared by the gradient and pattern style spinners and passed to
     * getMaskFilter.
     */
    private String style = "Normal";

    /**
     * Binds the views and creates the controller. It must run after setContentView and before
     * initView, which uses every field set here.
     */
    private void findView() {
        font = (ImageView) findViewById(R.id.font);
        color = (ImageView) findViewById(R.id.color);
        gradient = (ImageView) findViewById(R.id.gradient);
        pattern = (ImageView) findViewById(R.id.pattern);
        shadow = (ImageView) findViewById(R.id.shadow);
        mAppController = new Solid_AppController(Solid_AddTextActivity.this);
        tvBarDone = (ImageView) findViewById(R.id.tvBarDone);
        et_input = (EditText) findViewById(R.id.et_input);
        tv_input = (TextView) findViewById(R.id.tv_input);
        mTabLayout = (TabLayout) findViewById(R.id.tl_fonts);
        gvFonts = (GridView) findViewById(R.id.gv_fonts);
        gvColors = (GridView) findViewById(R.id.gv_colors);
        gvGradients = (GridView) findViewById(R.id.gv_gradients);
        gvPatterns = (GridView) findViewById(R.id.gv_patterns);
        gvShadow = (GridView) findViewById(R.id.gv_shadow);
        msgType = (MaterialSpinner) findViewById(R.id.sp_gType);
        msgStyle = (MaterialSpinner) findViewById(R.id.sp_gStyle);
        msgTile = (MaterialSpinner) findViewById(R.id.sp_gTile);
        mspStyle = (MaterialSpinner) findViewById(R.id.sp_pStyle);
        mspTile = (MaterialSpinner) findViewById(R.id.sp_pTile);
        sbShadow = (SeekBar) findViewById(R.id.sb_shadow);
        sbRadius = (SeekBar) findViewById(R.id.sb_radius);
    }

    /**
     * Builds the panel list and fills the spinners. It then opens the font panel, restores the
     * font and shader kept in the holder from an earlier session, and wires the buttons.
     */
    private void initView() {
        mainViews.add(findViewById(R.id.ll_fonts));
        mainViews.add(gvColors);
        mainViews.add(findViewById(R.id.ll_gradients));
        mainViews.add(findViewById(R.id.ll_patterns));
        mainViews.add(findViewById(R.id.ll_shadow));
        // The pattern tile spinner lists only Repeat and Mirror, and its first item matches the
        // REPEAT default in patternTile.
        msgType.setItems(new String[]{"Linear", "Radial", "Sweep"});
        msgStyle.setItems(new String[]{"Normal", "Emboss", "Deboss"});
        msgTile.setItems(new String[]{"Clamp", "Mirror", "Repeat"});
        mspStyle.setItems(new String[]{"Normal", "Emboss", "Deboss"});
        mspTile.setItems(new String[]{"Repeat", "Mirror"});
        setTablayoutMenu(R.id.font);
        setFonts();
        et_input.addTextChangedListener(new InputTextWatcher());
        // Restores the last font picked, so the field and the preview reopen in that typeface.
        if (Solid_DataHolderClass.getInstance().getFont() != null) {
            et_input.setTypeface(Solid_DataHolderClass.getInstance().getFont());
            tv_input.setTypeface(Solid_DataHolderClass.getInstance().getFont());
        }
        if (Solid_DataHolderClass.getInstance().getTvShader() != null) {
            tv_input.getPaint().setShader(Solid_DataHolderClass.getInstance().getTvShader());

        }
        // Same steps as onBarDoneClicked. An empty input only shows a toast; otherwise the shader,
        // the trimmed preview text and the shadow values go to the holder.
        tvBarDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_input.getText().toString().isEmpty()) {
                    Toast.makeText(Solid_AddTextActivity.this, "you should add text first", Toast.LENGTH_SHORT).show();
                } else {
                    Solid_DataHolderClass.getInstance().setTvShader(tv_input.getPaint().getShader());
                    Solid_DataHolderClass.getInstance().setText(tv_input.getText().toString().trim());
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
            public void onClick(View v) {
                setTablayoutMenu(R.id.font);
                setFonts();
            }
        });
        color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTablayoutMenu(R.id.color);
            }
        });
        gradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTablayoutMenu(R.id.gradient);
            }
        });
        pattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTablayoutMenu(R.id.pattern);
            }
        });
        shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTablayoutMenu(R.id.shadow);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.solid_add_text);
        chek = getIntent().getBooleanExtra("start", true);
        findView();
        initView();
    }

    /**
     * Returns true only when there is active network info and it is connected or connecting.
     * getActiveNetworkInfo returns null when no network is active.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Clears the tab bar, fills and shows the chosen panel, and marks its icon. Only the font
     * branch loads tab labels, so for the other menus tabs stays empty and no tabs are added.
     */
    private void setTablayoutMenu(int menuId) {
        mTabLayout.removeAllTabs();
        String[] tabs = new String[]{};
        switch (menuId) {
            case R.id.font:
                tabs = getResources().getStringArray(R.array.Fonts_tabmenu);
                // The first tab counts as selected. If it is the non-Latin label, the "Sample"
                // hint is swapped for its counterpart.
                selectedTab = tabs[0];
                if (selectedTab.equals("عربي")) {
                    if (et_input.getHint().toString().equals("Sample")) {
                        et_input.setHint("نموذج");
                    }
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
                // The bars show the current values, the inverse of their listeners, which act
                // only on drags. With the defaults, offset 8 becomes 80 and radius 10 becomes 25.
                sbShadow.setProgress(shadowXY * 100 / 10);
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
        if (tabs.length > 0) {
            for (String tab : tabs) mTabLayout.addTab(mTabLayout.newTab().setText(tab.toString()));
        }
        // The listener is replaced on every call and captures menuId. Only the font menu
        // reacts to tab changes.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Hides the keyboard, records the tab label, and for the font menu reloads the
                // fonts. The hint is swapped only while it still holds one of the two sample
                // words, so any other hint is left alone.
                hideSoftInput();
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
                    default:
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
     * Lists the asset folder "Fonts/0", sorts it case-insensitively and writes the result back
     * into the same array. For example, {"b.ttf", "A.ttf"} becomes {"A.ttf", "b.ttf"}, so the
     * adapter and FontItemClickListener see the same order. If listing throws, fonts stays the
     * empty array and the grid is empty.
     */
    private void setFonts() {
        fonts = new String[]{};
        try {
            fonts = getAssets().list("Fonts/" + "0");
            ArrayList<String> names = new ArrayList<>(Arrays.asList(fonts));
            Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
            for (int i = 0; i < names.size(); i++) {
                fonts[i] = names.get(i);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mFontsAdapter = new Solid_GvFontsAdapter(this, "0", fonts);
        gvFonts.setAdapter(mFontsAdapter);
        gvFonts.setOnItemClickListener(new FontItemClickListener());
    }

    /**
     * Loads the clicked font from the same folder that was listed. It stores the font in the
     * holder so initView can restore it, and applies it to both the field and the preview so they
     * match.
     */
    class FontItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            typeface = Typeface.createFromAsset(getAssets(), "Fonts/" + "0" + "/" + fonts[position]);
            Solid_DataHolderClass.getInstance().setFont(typeface);
            hideSoftInput();
            et_input.setTypeface(typeface);
            tv_input.setTypeface(typeface);
        }
    }

    /**
     * Copies the field's text into the preview on every change. Gradient and pattern shaders are
     * rebuilt from the preview's current size; for any other strApply only the text is copied.
     */
    class InputTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * Entries are passed to Color.parseColor on click, so each must be in a format it accepts,
     * such as "#RRGGBB".
     */
    private void setColors() {
        colors = new String[]{};
        colors = getResources().getStringArray(R.array.colors);
        mColorsAdapter = new Solid_GvColorsAdapter(this, colors);
        gvColors.setAdapter(mColorsAdapter);
        gvColors.setOnItemClickListener(new ColorItemClickListener());
    }

    /**
     * The shader is cleared first because a paint shader draws in place of the text colour. The
     * colour string is kept in the holder as well.
     */
    class ColorItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            strApply = "Color";
            hideSoftInput();
            tv_input.getPaint().setShader(null);
            Solid_DataHolderClass.getInstance().setColor(colors[position].toString());
            tv_input.setTextColor(Color.parseColor(colors[position].toString()));
            tv_input.setText(et_input.getText().toString());
        }
    }

    /**
     * Builds the previews with the current tile, type and direction so they match what
     * applyGradient would draw. It rewires the spinners and direction buttons each time the panel
     * opens.
     */
    private void setGradients() {
        gradients = new String[]{};
        gradients = getResources().getStringArray(R.array.Gradients);
        mGradientsAdapter = new Solid_GvGradientsAdapter(this, gradients, gradientTile, gradientType, linearDirection);
        gvGradients.setAdapter(mGradientsAdapter);
        gvGradients.setOnItemClickListener(new GradientItemClickListener());
        msgType.setOnItemSelectedListener(new GradientTypeSpinnerListener());
        msgStyle.setOnItemSelectedListener(new GradientStyleSpinnerListener());
        msgTile.setOnItemSelectedListener(new GradientTileSpinnerListener());
        findViewById(R.id.iv_gradientH).setOnClickListener(new HorizontalDirectionClickListener());
        findViewById(R.id.iv_gradientV).setOnClickListener(new VerticalDirectionClickListener());
    }

    /**
     * Each gradient entry is a space-separated list of colours, so "#FF0000 #0000FF" gives two
     * colours.
     */
    class GradientItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            strApply = "Gradient";
            hideSoftInput();
            separated = gradients[position].split(" ");
            applyGradient();
        }
    }

    /**
     * Clears any shadow layer, then builds the shader by type; null positions spread the colours
     * evenly. Linear gradients need at least two colours, or their constructor throws. For a 400
     * by 100 preview, a radial gradient is centred at (200, 50) with radius 400, and a sweep is
     * centred there with no tile mode. If type and direction match no branch, a null shader is
     * set, which removes any shader.
     */
    private void applyGradient() {
        if (separated != null) {
            tv_input.getPaint().clearShadowLayer();
            Shader shader = null;
            // The text shader tiles as the tile spinner chose: "Clamp", "Mirror" or "Repeat".
            Shader.TileMode tile = Shader.TileMode.valueOf(gradientTile.toUpperCase(Locale.US));
            int[] gradientColors = new int[separated.length];
            for (int i = 0; i < separated.length; i++) {
                gradientColors[i] = Color.parseColor(separated[i]);
            }
            if (gradientType == "Linear") {
                if (linearDirection == "Horizontal") {
                    shader = new LinearGradient(0, 0, tv_input.getMeasuredWidth(), 0, gradientColors, null, tile);
                } else if (linearDirection == "Vertical") {
                    shader = new LinearGradient(0, 0, 0, tv_input.getHeight(), gradientColors, null, tile);
                }
            } else if (gradientType == "Radial") {
                shader = new RadialGradient(tv_input.getWidth() / 2, tv_input.getHeight() / 2, tv_input.getWidth(), gradientColors, null, tile);
            } else if (gradientType == "Sweep") {
                shader = new SweepGradient(tv_input.getWidth() / 2, tv_input.getHeight() / 2, gradientColors, null);
            }
            // getMaskFilter also stores the filter in the holder, so the style chosen here is what
            // the holder keeps.
            tv_input.getPaint().setMaskFilter(getMaskFilter(style));
            tv_input.getPaint().setShader(shader);
            tv_input.setText(et_input.getText().toString());
        } else {
            // Reached when the style spinner changes before any gradient has been picked.
            Toast.makeText(this, "Please Select Gradient First", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Changes only the previews. The preview text keeps its old direction until the next gradient
     * pick or text edit.
     */
    class HorizontalDirectionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            linearDirection = "Horizontal";
            mGradientsAdapter = new Solid_GvGradientsAdapter(Solid_AddTextActivity.this, gradients, gradientTile, gradientType, linearDirection);
            gvGradients.setAdapter(mGradientsAdapter);
        }
    }

    class VerticalDirectionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            linearDirection = "Vertical";
            mGradientsAdapter = new Solid_GvGradientsAdapter(Solid_AddTextActivity.this, gradients, gradientTile, gradientType, linearDirection);
            gvGradients.setAdapter(mGradientsAdapter);
        }
    }

    /**
     * Rebuilds the previews and shows the direction bar only for Linear. The preview text changes
     * on the next gradient pick or edit.
     */
    class GradientTypeSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
        @Override
        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
            gradientType = view.getText().toString();
            mGradientsAdapter = new Solid_GvGradientsAdapter(Solid_AddTextActivity.this, gradients, gradientTile, gradientType, linearDirection);
            gvGradients.setAdapter(mGradientsAdapter);
            setVisibilityGBar();
        }
    }

    /**
     * Unlike type and tile, a style change re-applies the gradient at once, so the mask filter
     * shows immediately.
     */
    class GradientStyleSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
        @Override
        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
            style = view.getText().toString();
            applyGradient();
            setVisibilityGBar();
        }
    }

    class GradientTileSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
        @Override
        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
            // The previews change at once, the text on the next gradient pick or text edit.
            gradientTile = view.getText().toString();
            mGradientsAdapter = new Solid_GvGradientsAdapter(Solid_AddTextActivity.this, gradients, gradientTile, gradientType, linearDirection);
            gvGradients.setAdapter(mGradientsAdapter);
            setVisibilityGBar();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space, so the panel layout does not shift between
     * types.
     */
    private void setVisibilityGBar() {
        if (gradientType == "Linear") {
            findViewById(R.id.ll_gLinear).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_gLinear).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Lists the "Patterns" asset folder. If listing throws, patterns keeps its earlier value,
     * which is null the first time. The adapter receives the folder name so it can build the same
     * paths the click listener uses.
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
        mspStyle.setOnItemSelectedListener(new PatternStyleSpinnerListener());
        mspTile.setOnItemSelectedListener(new PatternTileSpinnerListener());
    }

    class PatternItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            strApply = "Pattern";
            hideSoftInput();
            // The path is built from the same folder that was listed, so the clicked file
            // resolves.
            imgPatternPath = "Patterns/" + patterns[position];
            applyPattern();
        }
    }

    /**
     * Maps the label to a tile mode and leaves patternTile unchanged for an unmatched label, then
     * redraws at once.
     */
    class PatternTileSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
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


    class PatternStyleSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
        @Override
        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
            style = view.getText().toString();
            applyPattern();
        }
    }

    /**
     * Loads the asset image and scales it to 250 by 250 without filtering, so the tile size stays
     * the same whatever the source size. Any shadow layer is cleared before the controller sets
     * the pattern with both tile modes and the current mask filter.
     */
    private void applyPattern() {

        if (imgPatternPath != "") {
            tv_input.getPaint().clearShadowLayer();
            bmPattern = Bitmap.createScaledBitmap(mAppController.getBitmapFromAsset(imgPatternPath), 250, 250, false);
            mAppController.setPattern(tv_input, bmPattern, patternTile, Shader.TileMode.MIRROR, getMaskFilter(style));
            tv_input.setText(et_input.getText().toString());
        } else {
            Toast.makeText(Solid_AddTextActivity.this, "Please Select Pattern First", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reuses the colour list for shadow colours. The seek bar progress is set by the caller before
     * these listeners attach, and the listeners also ignore changes that did not come from the
     * user.
     */
    private void setShadow() {
        colors = new String[]{};
        colors = getResources().getStringArray(R.array.colors);
        mColorsAdapter = new Solid_GvColorsAdapter(this, colors);
        gvShadow.setAdapter(mColorsAdapter);
        gvShadow.setOnItemClickListener(new ShadowColorItemClickListener());
        sbRadius.setOnSeekBarChangeListener(new ShadowRadiusSeekBarListener());
        sbShadow.setOnSeekBarChangeListener(new ShadowOffsetSeekBarListener());
    }

    /**
     * Clears the shader so the shadow is drawn under plain coloured text. The same offset is
     * passed for both x and y, together with the current radius.
     */
    class ShadowColorItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
     * Radius is 5 + progress / 5 with integer division, so progress 25 gives 10, 0 gives 5 and 27
     * gives 10. The fromUser guard keeps the setProgress call made when the panel opens from
     * applying a shadow and clearing the shader.
     */
    class ShadowRadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            tv_input.getPaint().setShader(null);
            shadowRadius = 5 + progress / 5;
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
     * Offset is progress / 10 truncated, so 80 gives 8 and 35 gives 3. It is used for both axes,
     * so the shadow moves along a diagonal.
     */
    class ShadowOffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }
            tv_input.getPaint().setShader(null);
            shadowXY = progress / 10;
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
     * With true, stores the current offset, radius and colour. Otherwise it stores zeros, so
     * values from an earlier shadow do not carry over.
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
     * Uses the focused view's window token and does nothing when no view has focus.
     */
    private void hideSoftInput() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns null for "Normal" or any other name, which removes a mask filter when set on the
     * paint. The two styles differ in the light direction passed to EmbossMaskFilter ({1, 5, 1}
     * against {0, -1, 0.5}) and in the specular value (8 against 13); both use ambient 0.8 and
     * blur radius 7. Each call also stores the result in the holder.
     */
    private MaskFilter getMaskFilter(String styleName) {
        EmbossMaskFilter maskFilter = null;
        if (styleName == "Emboss") {
            maskFilter = new EmbossMaskFilter(new float[]{1, 5, 1}, 0.8f, 8, 7);
        } else if (styleName == "Deboss") {
            maskFilter = new EmbossMaskFilter(new float[]{0, -1, 0.5f}, 0.8f, 13, 7);
        }
        Solid_DataHolderClass.getInstance().setMaskFilter(maskFilter);
        return maskFilter;
    }


    /**
     * Same checks and storage as the done-icon listener, followed by finish.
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

    /**
     * Delegates to onBackPressed, so closing and back share the holder clean-up.
     */
    public void onBarCloseClicked(View v) {
        onBackPressed();
    }

    /**
     * When an existing text sticker is being edited, loads its text into both views. This runs
     * each time the activity becomes visible.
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
     * mFontsAdapter is set by setFonts during onCreate, so it exists here. Clearing the flag
     * afterwards shows the toast and refreshes the list only once per reward.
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
     * For new text, the holder's text is cleared after leaving, so a cancelled entry does not
     * remain in the holder.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!Solid_DataHolderClass.getInstance().isEditTextStickerView()) {
            Solid_DataHolderClass.getInstance().setText(null);
        }
        finish();
    }
}
