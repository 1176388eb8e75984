/*
 * Lets the user reshape one region of a photo. The user picks a waist, hips or breast tool, places
 * the overlay views over the picture, then drags a seek bar; each release starts a background load
 * that returns an edited bitmap. The picture comes from Solid_MainActivity.selectedImage and is
 * held as originalBitmap. Once layout is measured, flMain is resized to the picture's aspect
 * ratio, and only then do the overlays get their starting scale. Entering seek mode converts the
 * overlay rectangles into bitmap pixels, and every release sends them, the tool kind and both
 * bitmaps to Solid_SetPixelsAsync through loader id 1. The result stays in bitmap1 until done
 * hands a bitmap to Solid_MainActivity.warp_view and closes the screen.
 */
package com.jalmeria.surgery.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeria.surgery.asynctask.Solid_SetPixelsAsync;
import com.jalmeria.surgery.component.Solid_OvalView;
import com.jalmeria.surgery.component.Solid_WaistView;
import com.jalmeria.surgery.utility.Solid_AppUtilityMethods;
import com.jalmeria.surgery.utility.Solid_ImageUtility;
import com.wang.avi.AVLoadingIndicatorView;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;
import solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_MainActivity;

@SuppressLint("NewApi")
public class Solid_TemplateFrag extends AppCompatActivity {
    RelativeLayout actionBar;
    private Solid_AppUtilityMethods appUtilityMethods;
    /**
     * Latest processed result; null until a loader pass finishes with a usable bitmap.
     */
    private Bitmap bitmap1;
    /**
     * Current tool, which decides the task and the overlay rectangles that setPixels sends; starts
     * as WAIST.
     */
    private Solid_SetPixelsAsync.Task bottomBarSelectedPosition;
    @BindView(R.id.bottomTools)
    View bottomTools;
    @BindView(R.id.ovalView1)
    Solid_OvalView breastView1;
    @BindView(R.id.ovalView2)
    Solid_OvalView breastView2;
    private String destinationPath;
    @BindView(R.id.dragToolsCont)
    View dragToolsCont;
    ImageView fabBack;
    ImageView fabDone;
    @BindView(R.id.flMain)
    View flMain;

    private Handler handler;
    private Solid_ImageUtility imageUtility;
    @BindView(R.id.ivCompare)
    ImageView ivCompare;
    @BindView(R.id.ivMain)
    ImageView ivMain;
    ImageView ivNext;
    /**
     * Picture being edited; when done commits in seek mode, it is replaced by a mutable copy of
     * the result.
     */
    private Bitmap originalBitmap;
    private String path;
    /**
     * Measured size of flMain before it is fitted to the picture; null until the first layout, and
     * then cached so later setImage calls can resize at once.
     */
    private Point pointView;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    RelativeLayout rl_seek;
    SeekBar seekBar;
    ImageView tvBreast;
    ImageView tvLowerWide;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    ImageView tvWaist;
    int w;
    @BindView(R.id.waistView)
    Solid_WaistView waistView;
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBarPixelListener();
    /**
     * Baseline subtracted from the seek value before processing; the bar is reset to it each time
     * seek mode opens.
     */
    private int seekbarInitValue = 0;
    private int seekbarMaxValue = 20;

    /**
     * Starts processing only when a drag ends, so progress changes, including setProgress calls
     * from showView, do nothing. With a baseline of 0, a release at 6 sends an amount of 6.
     */
    class SeekBarPixelListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Solid_TemplateFrag.this.setPixels(seekBar.getProgress() - Solid_TemplateFrag.this.seekbarInitValue);
        }
    }

    /**
     * Holding the button shows the unedited originalBitmap and clears the activated state; lifting
     * restores bitmap1 and sets activated again. Other actions such as move change nothing.
     */
    class CompareTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (Solid_TemplateFrag.this.originalBitmap != null && !Solid_TemplateFrag.this.originalBitmap.isRecycled()) {
                    Solid_TemplateFrag.this.ivMain.setImageBitmap(Solid_TemplateFrag.this.originalBitmap);
                }
                Solid_TemplateFrag.this.ivCompare.setActivated(false);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (Solid_TemplateFrag.this.bitmap1 != null && !Solid_TemplateFrag.this.bitmap1.isRecycled()) {
                    Solid_TemplateFrag.this.ivMain.setImageBitmap(Solid_TemplateFrag.this.bitmap1);
                }
                Solid_TemplateFrag.this.ivCompare.setActivated(true);
            }
            // Returning true consumes the down event, which the view needs in order to keep
            // receiving the matching ACTION_UP.
            return true;
        }
    }

    /**
     * Packs the two paths under the keys "url" and "destinationPath".
     */
    public static Bundle getBundle(String imagePath, String destinationPath) {
        Bundle bundle = new Bundle();
        bundle.putString("url", imagePath);
        bundle.putString("destinationPath", destinationPath);
        return bundle;
    }

    /**
     * Builds the screen in a fixed order: manual view lookups and screen-relative sizes, then
     * click listeners, then ButterKnife binding, then loading the image and setting up the seek
     * bar.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solid_frag_template);
        this.appUtilityMethods = Solid_AppUtilityMethods.getInstance();
        this.imageUtility = Solid_ImageUtility.getInstance();
        this.handler = new Handler();
        this.bottomBarSelectedPosition = Solid_SetPixelsAsync.Task.WAIST;
        rl_seek = (RelativeLayout) this.findViewById(R.id.rl_seek);
        tvWaist = (ImageView) this.findViewById(R.id.tvWaist);
        tvLowerWide = (ImageView) this.findViewById(R.id.tvLowerWide);
        tvBreast = (ImageView) this.findViewById(R.id.tvBreast);
        ivNext = (ImageView) this.findViewById(R.id.ivNext);
        fabBack = (ImageView) this.findViewById(R.id.fabBack);
        fabDone = (ImageView) this.findViewById(R.id.fabDone);
        actionBar = (RelativeLayout) this.findViewById(android.support.v4.R.id.top);



        // Tool buttons are sized against a 1080x1920 base: the width is a third of the screen
        // width and the height is 200/1920 of the screen height, e.g. 240 by 133 pixels on a
        // 720x1280 screen.
        LinearLayout.LayoutParams waistParams = new LinearLayout.LayoutParams((this.getResources().getDisplayMetrics().widthPixels  * 360) / 1080, (this.getResources().getDisplayMetrics().heightPixels  * 200) / 1920);
        this.tvWaist.setLayoutParams(waistParams);

        LinearLayout.LayoutParams lowerWideParams = new LinearLayout.LayoutParams((this.getResources().getDisplayMetrics().widthPixels  * 360) / 1080, (this.getResources().getDisplayMetrics().heightPixels  * 200) / 1920);
        this.tvLowerWide.setLayoutParams(lowerWideParams);


        // Back and done are square, with both sides taken from the screen width (100 pixels on a
        // 1080-wide screen). They are centred vertically in their parent, with done pinned to the
        // right.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((this.getResources().getDisplayMetrics().widthPixels  * 100) / 1080, (this.getResources().getDisplayMetrics().widthPixels  * 100) / 1080);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.fabBack.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams((this.getResources().getDisplayMetrics().widthPixels  * 100) / 1080, (this.getResources().getDisplayMetrics().widthPixels  * 100) / 1080);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.fabDone.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams((this.getResources().getDisplayMetrics().widthPixels  * 105) / 1080, (this.getResources().getDisplayMetrics().widthPixels  * 105) / 1080);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The bottom margin equals the tool button height plus 10 pixels, so ivNext clears a row
        // of that height.
        layoutParams.setMargins(0, 0, 20, ((this.getResources().getDisplayMetrics().heightPixels  * 200) / 1920)+10);
        this.ivNext.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams breastParams = new LinearLayout.LayoutParams((this.getResources().getDisplayMetrics().widthPixels  * 360) / 1080, (this.getResources().getDisplayMetrics().heightPixels  * 200) / 1920);
        this.tvBreast.setLayoutParams(breastParams);


        // Each tool button sets the seek bar range and the task for the loader, shows the matching
        // overlay and updates the title. Waist and hips share waistView and differ only in
        // drawable, task and title.
        this.tvWaist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Solid_TemplateFrag.this.seekBar.setMax(15);
                Solid_TemplateFrag.this.bottomBarSelectedPosition = Solid_SetPixelsAsync.Task.WAIST;
                Solid_TemplateFrag.this.waistView.setImageResource(R.drawable.waist);
                Solid_TemplateFrag.this.showView(Solid_TemplateFrag.this.waistView);
                Solid_TemplateFrag.this.manageTitleBar(false,R.string.waistSlim);
            }
        });

        this.tvLowerWide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Solid_TemplateFrag.this.seekBar.setMax(15);
                Solid_TemplateFrag.this.bottomBarSelectedPosition = Solid_SetPixelsAsync.Task.HIPS;
                Solid_TemplateFrag.this.waistView.setImageResource(R.drawable.hip);
                Solid_TemplateFrag.this.showView(Solid_TemplateFrag.this.waistView);
                Solid_TemplateFrag.this.manageTitleBar(false,R.string.lowerWide);
            }
        });

        // Breast mode uses the smaller range 0..8 and shows both oval overlays through
        // showView(breastView1).
        this.tvBreast.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Solid_TemplateFrag.this.seekBar.setMax(8);
                Solid_TemplateFrag.this.bottomBarSelectedPosition = Solid_SetPixelsAsync.Task.BREAST;
                Solid_TemplateFrag.this.waistView.setImageResource(R.drawable.oval);
                Solid_TemplateFrag.this.showView(Solid_TemplateFrag.this.breastView1);
                Solid_TemplateFrag.this.manageTitleBar(false,R.string.eyes);
            }
        });

        // Enters seek mode, which also fixes the overlay rectangles in bitmap coordinates.
        this.ivNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Solid_TemplateFrag.this.showView(rl_seek);
            }
        });

        this.fabBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Solid_TemplateFrag.this.onBackPressed();
            }
        });
        this.fabDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Solid_TemplateFrag.this.onDoneClick();
            }
        });


        // The title bar spans the full screen width and 150/1920 of its height, e.g. 100 pixels on
        // a 1280-high screen.
        RelativeLayout.LayoutParams actionBarParams = new RelativeLayout.LayoutParams((this.getResources().getDisplayMetrics().widthPixels  * 1080) / 1080, (this.getResources().getDisplayMetrics().heightPixels  *150) / 1920);
        actionBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.actionBar.setLayoutParams(actionBarParams);


        this.seekBar = (SeekBar) findViewById(R.id.seekBar);
        // ButterKnife fills the @BindView fields here. The listeners above touch those views only
        // when clicked, but setImage below uses flMain and ivMain, so it must come after this
        // call.
        ButterKnife.bind(this);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pointer);
        // The thumb is the pointer drawable scaled to a square 63/1080 of the screen width, e.g.
        // 42 pixels on a 720-wide screen.
        w = this.getResources().getDisplayMetrics().widthPixels*63/1080;
        this.seekBar.setThumb(new BitmapDrawable(this.getResources(), Bitmap.createScaledBitmap(bitmap, w, w, false)));
        manageTitleBar(true, R.string.longShort);

        // Needs Solid_MainActivity.selectedImage to be set, since the next line reads the bitmap's
        // height.
        setImage(Solid_MainActivity.selectedImage);
        // Raises seekbarMaxValue to one fifteenth of the bitmap height when that is larger. A
        // 600-pixel-tall bitmap gives 40; a 240-pixel one gives 16 and leaves 20.
        if (this.seekbarMaxValue < this.originalBitmap.getHeight() / 15.0f) {
            this.seekbarMaxValue = (int) (this.originalBitmap.getHeight() / 15.0f);
        }
        // Starts at the baseline with the waist range, matching the WAIST task set earlier.
        this.seekBar.setProgress(this.seekbarInitValue);
        this.seekBar.setMax(15);
        this.seekBar.setOnSeekBarChangeListener(this.seekBarChangeListener);
        // All three overlays are handed flMain, the container fitted to the picture.
        this.waistView.imageView = this.flMain;
        this.breastView1.imageView = this.flMain;
        this.breastView2.imageView = this.flMain;
        this.ivCompare.setOnTouchListener(new CompareTouchListener());
    }

    /**
     * Waits for an overlay's next global layout, then runs once and gives it a starting scale. The
     * waist overlay gets 0.5 and 0. The two ovals get 0.2 and a quarter of flMain's current width,
     * negative for the first and positive for the second, and are then hidden until breast mode
     * shows them.
     */
    private void getWaistViewHeight(final View view) {
        if (view != null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists from API 16; older releases only
                        // have the deprecated removeGlobalOnLayoutListener. Removing the listener
                        // first makes the body run once per registration.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        if (view == Solid_TemplateFrag.this.waistView) {
                            Solid_TemplateFrag.this.waistView.setScale(0.5f, 0.0f);
                        } else if (view == Solid_TemplateFrag.this.breastView1) {
                            Solid_TemplateFrag.this.breastView1.setScale(0.2f, -(float) Solid_TemplateFrag.this.flMain.getWidth() / 4f);
                            Solid_TemplateFrag.this.breastView1.setVisibility(View.GONE);
                        } else if (view == Solid_TemplateFrag.this.breastView2) {
                            Solid_TemplateFrag.this.breastView2.setScale(0.2f, Solid_TemplateFrag.this.flMain.getWidth() / 4f);
                            Solid_TemplateFrag.this.breastView2.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs one processing pass for amount. restartLoader with id 1 replaces any pass still running
     * with a loader built from the current state, and forceLoad starts it. onDoneClick and
     * onBackPressed destroy the same id to drop a pending result.
     */
    private void setPixels(final int amount) {
        this.getSupportLoaderManager().restartLoader(1, new Bundle(), new LoaderManager.LoaderCallbacks<Bitmap>() {
            @Override
            public Loader<Bitmap> onCreateLoader(int id, @Nullable Bundle args) {
                // onCreateLoader runs inside restartLoader, so the spinner shows and rl_seek is
                // disabled before the work starts.
                Solid_TemplateFrag.this.progressBar.setVisibility(View.VISIBLE);
                Solid_TemplateFrag.this.rl_seek.setEnabled(false);
                // Waist and hips both pass the single waistView rectangle, already converted to
                // bitmap pixels by calculateViewsPosition; breast passes both oval rectangles.
                // Every branch passes originalBitmap and the previous result bitmap1.
                if (Solid_TemplateFrag.this.bottomBarSelectedPosition == Solid_SetPixelsAsync.Task.WAIST) {
                    return new Solid_SetPixelsAsync(Solid_TemplateFrag.this, Solid_TemplateFrag.this.bottomBarSelectedPosition, Solid_TemplateFrag.this.originalBitmap, Solid_TemplateFrag.this.bitmap1,
                            amount, Solid_TemplateFrag.this.waistView.x, Solid_TemplateFrag.this.waistView.y, Solid_TemplateFrag.this.waistView.width,
                            Solid_TemplateFrag.this.waistView.height);
                } else if (Solid_TemplateFrag.this.bottomBarSelectedPosition == Solid_SetPixelsAsync.Task.HIPS) {
                    return new Solid_SetPixelsAsync(Solid_TemplateFrag.this, Solid_TemplateFrag.this.bottomBarSelectedPosition, Solid_TemplateFrag.this.originalBitmap, Solid_TemplateFrag.this.bitmap1,
                            amount, Solid_TemplateFrag.this.waistView.x, Solid_TemplateFrag.this.waistView.y, Solid_TemplateFrag.this.waistView.width,
                            Solid_TemplateFrag.this.waistView.height);
                } else if (Solid_TemplateFrag.this.bottomBarSelectedPosition == Solid_SetPixelsAsync.Task.BREAST) {
                    return new Solid_SetPixelsAsync(Solid_TemplateFrag.this, Solid_TemplateFrag.this.bottomBarSelectedPosition, Solid_TemplateFrag.this.originalBitmap, Solid_TemplateFrag.this.bitmap1,
                            amount, Solid_TemplateFrag.this.breastView1.x, Solid_TemplateFrag.this.breastView1.y, Solid_TemplateFrag.this.breastView1.width, Solid_TemplateFrag.this.breastView1.height,
                            Solid_TemplateFrag.this.breastView2.x, Solid_TemplateFrag.this.breastView2.y, Solid_TemplateFrag.this.breastView2.width, Solid_TemplateFrag.this.breastView2.height);
                }
                // A task outside these three gets no loader.
                return null;
            }

            // Hides the spinner and re-enables rl_seek. Only a non-null, unrecycled bitmap becomes
            // the new bitmap1 and is displayed; otherwise the previous image stays. Destroying id
            // 1 afterwards makes the next restartLoader build a fresh loader instead of delivering
            // this result again.
            @Override
            public void onLoadFinished(Loader<Bitmap> loader, Bitmap bitmap) {
                if(Solid_TemplateFrag.this != null){
                Solid_TemplateFrag.this.progressBar.setVisibility(View.GONE);
                Solid_TemplateFrag.this.rl_seek.setEnabled(true);
                if (bitmap != null && !bitmap.isRecycled()) {
                    Solid_TemplateFrag.this.bitmap1 = bitmap;
                    Solid_TemplateFrag.this.ivMain.setImageBitmap(Solid_TemplateFrag.this.bitmap1);
                    Solid_TemplateFrag.this.ivMain.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                Solid_TemplateFrag.this.getSupportLoaderManager().destroyLoader(1);
                }
            }

            // A reset restores the same UI state, so the spinner does not stay visible after the
            // loader is dropped.
            @Override
            public void onLoaderReset(Loader<Bitmap> loader) {
                if(Solid_TemplateFrag.this != null){
                Solid_TemplateFrag.this.progressBar.setVisibility(View.GONE);
                Solid_TemplateFrag.this.rl_seek.setEnabled(true);
                Solid_TemplateFrag.this.getSupportLoaderManager().destroyLoader(1);
                }
            }
        }).forceLoad();
    }

    /**
     * Performs the same actions as the onCreate listeners, chosen by view id, except that the
     * breast case does not set waistView's drawable. Unknown ids are ignored.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabBack:
                onBackPressed();
                return;
            case R.id.fabDone:
                onDoneClick();
                return;
            case R.id.ivNext:
                showView(rl_seek);
                return;
            case R.id.tvBreast:
                seekBar.setMax(8);
                bottomBarSelectedPosition = Solid_SetPixelsAsync.Task.BREAST;
                showView(this.breastView1);
                manageTitleBar(false,R.string.eyes);
                return;
            case R.id.tvLowerWide:
                seekBar.setMax(15);
                bottomBarSelectedPosition = Solid_SetPixelsAsync.Task.HIPS;
                this.waistView.setImageResource(R.drawable.hip);
                showView(this.waistView);
                manageTitleBar(false,R.string.lowerWide);
                return;
            case R.id.tvWaist:
                seekBar.setMax(15);
                this.bottomBarSelectedPosition = Solid_SetPixelsAsync.Task.WAIST;
                this.waistView.setImageResource(R.drawable.waist);
                showView(this.waistView);
                manageTitleBar(false,R.string.waistSlim);
                return;
            default:
                return;
        }
    }

    /**
     * Switches between overlay choices and between tool and seek modes; any other view leaves
     * everything unchanged. Passing breastView1 shows both ovals as a pair.
     */
    private void showView(View view) {
        if (view == this.waistView) {
            this.waistView.setVisibility(View.VISIBLE);
            this.breastView1.setVisibility(View.GONE);
            this.breastView2.setVisibility(View.GONE);
        } else if (view == this.breastView1) {
            this.waistView.setVisibility(View.GONE);
            this.breastView1.setVisibility(View.VISIBLE);
            this.breastView2.setVisibility(View.VISIBLE);
        } else if (view == this.rl_seek) {
            this.bottomTools.setVisibility(View.GONE);
            this.rl_seek.setVisibility(View.VISIBLE);
            this.seekBar.setProgress(this.seekbarInitValue);
            this.dragToolsCont.setVisibility(View.GONE);
            this.ivCompare.setVisibility(View.VISIBLE);
            calculateViewsPosition();
        } else if (view == this.bottomTools) {
            this.bottomTools.setVisibility(View.VISIBLE);
            this.rl_seek.setVisibility(View.GONE);
            this.dragToolsCont.setVisibility(View.VISIBLE);
            this.ivCompare.setVisibility(View.GONE);
        }
    }

    // Maps the scaled overlay views from screen coordinates into bitmap coordinates.
    private void calculateViewsPosition() {
        float width;
        float height;
        float x;
        float y;
        float bitmapScale;
        // Scale is applied around the view centre, so the visible box moves in by half the lost
        // size on each side. Example: flMain 1000 high and bitmap 2000 high give bitmapScale 2; a
        // 300-wide view at x 100 with scaleX 0.5 shows 150 wide at x 175, stored as width 300 and
        // x 350. Only heights set the factor, which closely matches the width factor because
        // updateLayout gives flMain the bitmap's aspect ratio.
        if (this.bottomBarSelectedPosition == Solid_SetPixelsAsync.Task.WAIST || this.bottomBarSelectedPosition == Solid_SetPixelsAsync.Task.HIPS) {
            width = this.waistView.getWidth() * this.waistView.getScaleX();
            height = this.waistView.getHeight() * this.waistView.getScaleY();
            x = this.waistView.getX() + ((this.waistView.getWidth() - width) / 2.0f);
            y = this.waistView.getY() + ((this.waistView.getHeight() - height) / 2.0f);
            bitmapScale = (float) this.originalBitmap.getHeight() / this.flMain.getHeight();
            this.waistView.width = (int) (width * bitmapScale);
            this.waistView.height = (int) (height * bitmapScale);
            this.waistView.x = (int) (x * bitmapScale);
            this.waistView.y = (int) (y * bitmapScale);
        } else if (this.bottomBarSelectedPosition == Solid_SetPixelsAsync.Task.BREAST) {
            // Each oval is converted on its own with the same formula, since the BREAST loader
            // takes both rectangles.
            float breast1Width = this.breastView1.getWidth() * this.breastView1.getScaleX();
            float breast1Height = this.breastView1.getHeight() * this.breastView1.getScaleY();
            float breast1X = this.breastView1.getX() + ((this.breastView1.getWidth() - breast1Width) / 2.0f);
            float breast1Y = this.breastView1.getY() + ((this.breastView1.getHeight() - breast1Height) / 2.0f);
            float breast1BitmapScale = (float) this.originalBitmap.getHeight() / this.flMain.getHeight();
            this.breastView1.width = (int) (breast1Width * breast1BitmapScale);
            this.breastView1.height = (int) (breast1Height * breast1BitmapScale);
            this.breastView1.x = (int) (breast1X * breast1BitmapScale);
            this.breastView1.y = (int) (breast1Y * breast1BitmapScale);
            width = this.breastView2.getWidth() * this.breastView2.getScaleX();
            height = this.breastView2.getHeight() * this.breastView2.getScaleY();
            x = this.breastView2.getX() + ((this.breastView2.getWidth() - width) / 2.0f);
            y = this.breastView2.getY() + ((this.breastView2.getHeight() - height) / 2.0f);
            bitmapScale = (float) this.originalBitmap.getHeight() / this.flMain.getHeight();
            this.breastView2.width = (int) (width * bitmapScale);
            this.breastView2.height = (int) (height * bitmapScale);
            this.breastView2.x = (int) (x * bitmapScale);
            this.breastView2.y = (int) (y * bitmapScale);
        }
    }
    private void manageTitleBar(boolean toShowFabBack,@StringRes int title) {
       manageTitleBar(toShowFabBack,getString(title));
    }

    /**
     * Sets the title text. true also switches the back button to its back_select drawable; false
     * leaves its current image.
     */
    private void manageTitleBar(boolean toShowFabBack,String title) {
        this.tvTitle.setText(title);
        if (toShowFabBack) {
            fabBack.setImageResource(R.drawable.back_select);
        }

    }

    // Fits the image's aspect ratio into the placeholder size.
    public Point getWidthHeight(Point imageSize, Point imagePlaceholder) {
        // Fits to the placeholder width first and falls back to its height when the result is too
        // tall, keeping the image ratio. Example: 3000x2000 into 1080x1500 gives 1080x720;
        // 1000x2000 into the same gives 750x1500. Results are truncated to whole pixels.
        float ratio = (float) imageSize.x / imageSize.y;
        float height = imagePlaceholder.x / ratio;
        float width = imagePlaceholder.x;
        if (height > imagePlaceholder.y) {
            height = imagePlaceholder.y;
            width = height * ratio;
        }
        return new Point((int) width, (int) height);
    }

    /**
     * One-shot layout listener on flMain. Its measured size before resizing becomes pointView, the
     * space the picture must fit. flMain is then shrunk to the picture ratio and each overlay is
     * queued for its starting scale, which runs on a following layout and so sees flMain's new
     * width.
     */
    private void setWidthHeight(final View view) {
        if (view != null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        Solid_TemplateFrag.this.pointView = new Point(view.getWidth(), view.getHeight());
                        Solid_TemplateFrag.this.updateLayout(view);
                        Solid_TemplateFrag.this.getWaistViewHeight(waistView);
                        Solid_TemplateFrag.this.getWaistViewHeight(breastView1);
                        Solid_TemplateFrag.this.getWaistViewHeight(breastView2);
                    }
                });
            }
        }
    }

    /**
     * Needs originalBitmap and pointView to be set. Only width and height change on the view's
     * existing layout params, so its rules and margins stay.
     */
    private void updateLayout(View view) {
        Point widthHeight = getWidthHeight(new Point(this.originalBitmap.getWidth(), this.originalBitmap.getHeight()), this.pointView);
        android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = widthHeight.x;
        layoutParams.height = widthHeight.y;
        view.setLayoutParams(layoutParams);
    }

    /**
     * The first call defers resizing until flMain has been measured; later calls reuse the cached
     * pointView and resize at once. The image is shown right away either way.
     */
    public void setImage(Bitmap bitmap) {
        this.originalBitmap = bitmap;
        if (this.pointView == null) {
            setWidthHeight(this.flMain);
        } else {
            updateLayout(this.flMain);
        }
        this.ivMain.setImageBitmap(this.originalBitmap);

    }

    /**
     * In seek mode, done commits. The pending pass is dropped; if a result exists, a mutable copy
     * becomes originalBitmap, goes to Solid_MainActivity.warp_view and the screen finishes.
     * Without a result it just returns to tool mode. showView still runs after finish(), since
     * finish does not leave the method.
     */
    private void onDoneClick() {
        if (this.bottomTools.getVisibility() != View.VISIBLE) {
            if (this.rl_seek.getVisibility() == View.VISIBLE) {
                if (this.progressBar.getVisibility() == View.VISIBLE) {
                    this.progressBar.setVisibility(View.GONE);
                }
                this.rl_seek.setEnabled(true);
                getSupportLoaderManager().destroyLoader(1);
                if (this.bitmap1 != null && !this.bitmap1.isRecycled()) {
                    this.originalBitmap = this.bitmap1.copy(this.bitmap1.getConfig(), true);
                    ivMain.setImageBitmap(this.originalBitmap);
                    Solid_MainActivity.warp_view.setWarpBitmap(this.originalBitmap);
                    finish();
                }
            }
            showView(this.bottomTools);
        } else if (this.originalBitmap != null && this.progressBar.getVisibility() != View.VISIBLE) {
            Bitmap bitmap = this.originalBitmap;
            if (this.bitmap1 != null && !this.bitmap1.isRecycled()) {
                bitmap = this.bitmap1;
            }
            Solid_MainActivity.warp_view.setWarpBitmap(bitmap);
            finish();
            supportFinishAfterTransition();
        }
    }

    /**
     * Back first leaves seek mode: the pending pass is dropped and ivMain shows originalBitmap
     * again. bitmap1 keeps the last result, so compare and a later done in tool mode still use it.
     * Only from tool mode does back close the screen.
     */
    @Override
    public void onBackPressed() {
        if (this.bottomTools.getVisibility() != View.VISIBLE) {
            if (this.rl_seek.getVisibility() == View.VISIBLE) {
                if (this.progressBar.getVisibility() == View.VISIBLE) {
                    this.progressBar.setVisibility(View.GONE);
                }
                this.rl_seek.setEnabled(true);
                getSupportLoaderManager().destroyLoader(1);
                ivMain.setImageBitmap(this.originalBitmap);
            }
            showView(this.bottomTools);
            return;
        }
        supportFinishAfterTransition();
    }
}
