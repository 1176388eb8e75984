/*
 * Lets the user reshape a band of a photo along its height or its width, using
 * Solid_SetPixelsAsync. The photo comes from Solid_MainActivity.selectedImage and is fitted into
 * flMain once layout has measured it, and a pair of draggable handles marks the band on the chosen
 * axis. Pressing next turns the handle positions into bitmap rows or columns. Each release of the
 * seek bar reruns the task through a loader with the signed distance from the starting value, and
 * the newest result is kept in bitmap1. Done hands the result to Solid_MainActivity.warp_view and
 * closes, while back first steps from seek mode to the tool bar.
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmeria.surgery.asynctask.Solid_SetPixelsAsync;
import com.jalmeria.surgery.component.Solid_MultiTouchListenerForHorizontalMoveOnly;
import com.jalmeria.surgery.component.Solid_MultiTouchListenerForVerticalMoveOnly;
import com.jalmeria.surgery.utility.Solid_AppUtilityMethods;
import com.jalmeria.surgery.utility.Solid_ImageUtility;
import com.wang.avi.AVLoadingIndicatorView;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;
import solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_MainActivity;

public class Solid_HeightWidthFrag extends AppCompatActivity {


    @BindView(R.id.ivCompare)
    ImageView ivCompare;

    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.ivMain)
    ImageView ivMain;

    @BindView(R.id.flMain)
    View flMain;

    @BindView(R.id.viewHeightLeft)
    ImageView viewHeightLeft;
    @BindView(R.id.viewHeightRight)
    ImageView viewHeightRight;
    @BindView(R.id.viewHeightTop)
    ImageView viewHeightTop;
    @BindView(R.id.viewHeightBottom)
    ImageView viewHeightBottom;


    @BindView(R.id.bottomTools)
    View bottomTools;
    @BindView(R.id.dragToolsCont)
    View dragToolsCont;
    /**
     * Static, so it outlives this activity instance; it holds the unedited source that every
     * setPixels run starts from.
     */
    public static Bitmap originalBitmap;
    private Solid_ImageUtility imageUtility;
    private String path, destinationPath;
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener;
    private int seekbarInitValue;
    private Point pointView;
    private boolean init;
    private float startPoint;
    private float endPoint;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private int seekbarMaxValue;
    private Solid_AppUtilityMethods appUtilityMethods;
    /**
     * Latest result returned by the loader; it is null until a run succeeds and is cleared when
     * back leaves seek mode.
     */
    private Bitmap bitmap1;
    private Solid_SetPixelsAsync.Task bottomBarSelectedPosition;
    private Handler handler;
    int w;
    RelativeLayout actionBar;
    RelativeLayout rl_seek;
    ImageView tvHeight, tvWidth, ivNext;
    ImageView fabBack, fabDone;
    SeekBar seekBar;


    /**
     * Packs the image path and destination under the keys url and destinationPath; onCreate here
     * reads neither and takes its image from Solid_MainActivity.selectedImage instead.
     */
    public static Bundle getBundle(String imagePath, String destinationPath) {
        Bundle mBundle = new Bundle();
        mBundle.putString("url", imagePath);
        mBundle.putString("destinationPath", destinationPath);
        return mBundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solid_frag_height_width);

        appUtilityMethods = Solid_AppUtilityMethods.getInstance();
        imageUtility = Solid_ImageUtility.getInstance();
        seekBarChangeListener = new SeekBarListener();
        seekbarInitValue = 4;
        seekbarMaxValue = 20;
        handler = new Handler();
        // Height is the starting axis, which matches updateLayout hiding the left and right
        // handles on first layout.
        bottomBarSelectedPosition = Solid_SetPixelsAsync.Task.HEIGHT;

        rl_seek = (RelativeLayout) findViewById(R.id.rl_seek);
        tvHeight = (ImageView) findViewById(R.id.tvHeight);
        tvWidth = (ImageView) findViewById(R.id.tvWidth);
        ivNext = (ImageView) findViewById(R.id.ivNext);
        fabBack = (ImageView) findViewById(R.id.fabBack);
        fabDone = (ImageView) findViewById(R.id.fabDone);
        actionBar = (RelativeLayout) findViewById(android.support.v4.R.id.top);

        tvHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomBarSelectedPosition = Solid_SetPixelsAsync.Task.HEIGHT;
                showView(viewHeightTop);
            }
        });

        tvWidth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomBarSelectedPosition = Solid_SetPixelsAsync.Task.WIDTH;
                showView(viewHeightLeft);
            }
        });

        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showView(rl_seek);
            }
        });

        fabBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        fabDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneClick();
            }
        });

        // Sizes are scaled from a 1080 by 1920 reference screen. The action bar spans the full
        // width and is 150/1920 of the height, so on a 720 by 1280 screen it is 720 by 100.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((1080 * getResources().getDisplayMetrics().widthPixels) / 1080, (150 * getResources().getDisplayMetrics().heightPixels) / 1920);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        actionBar.setLayoutParams(lp);

        // The width and height tabs each take half the screen width (540/1080) and 200/1920 of its
        // height.
        LinearLayout.LayoutParams lps1 = new LinearLayout.LayoutParams((540 * getResources().getDisplayMetrics().widthPixels) / 1080, (200 * getResources().getDisplayMetrics().heightPixels) / 1920);
        tvWidth.setLayoutParams(lps1);

        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams((540 * getResources().getDisplayMetrics().widthPixels) / 1080, (200 * getResources().getDisplayMetrics().heightPixels) / 1920);
        tvHeight.setLayoutParams(lps);

        // Square buttons are sized from the width alone. The next button's bottom margin is the
        // tab height plus 10, so it sits just above the tab row.
        RelativeLayout.LayoutParams lp_btn = new RelativeLayout.LayoutParams((105 * getResources().getDisplayMetrics().widthPixels) / 1080, (105 * getResources().getDisplayMetrics().widthPixels / 1080));
        lp_btn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_btn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_btn.setMargins(0, 0, 20, ((200 * getResources().getDisplayMetrics().heightPixels) / 1920) + 10);
        ivNext.setLayoutParams(lp_btn);

        RelativeLayout.LayoutParams lp_btn_back = new RelativeLayout.LayoutParams((100 * getResources().getDisplayMetrics().widthPixels) / 1080, (100 * getResources().getDisplayMetrics().widthPixels / 1080));
        lp_btn_back.addRule(RelativeLayout.CENTER_VERTICAL);
        fabBack.setLayoutParams(lp_btn_back);

        RelativeLayout.LayoutParams lp_btn_d = new RelativeLayout.LayoutParams((100 * getResources().getDisplayMetrics().widthPixels) / 1080, (100 * getResources().getDisplayMetrics().widthPixels / 1080));
        lp_btn_d.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_btn_d.addRule(RelativeLayout.CENTER_VERTICAL);
        fabDone.setLayoutParams(lp_btn_d);

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // Binding must come before manageTitleBar and setImage below, which touch the bound
        // tvTitle, flMain and ivMain.
        ButterKnife.bind(this);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pointer);
        // The pointer thumb is 63/1080 of the screen width, for example 42 pixels on a 720-wide
        // screen.
        w = (63*getResources().getDisplayMetrics().widthPixels)/1080;
        seekBar.setThumb(new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, w, w, false)));
        // Cleared so that the first layout pass in updateLayout places the bottom and right
        // handles at the far edges.
        init = false;
        manageTitleBar(true, R.string.longShort);
        setImage(Solid_MainActivity.selectedImage);


        // Taller images get a larger range: a 1500-row bitmap raises the maximum from 20 to 100,
        // and the start value then becomes 33, a third of it. This needs selectedImage to be
        // non-null, because originalBitmap is read here directly.
        if (seekbarMaxValue < (float) originalBitmap.getHeight() / 15) {
            seekbarMaxValue = (int) ((float) originalBitmap.getHeight() / 15);
        }

        if (seekbarInitValue < ((float) seekbarMaxValue / 3)) {
            seekbarInitValue = (int) ((float) seekbarMaxValue / 3);
        }
        // Offsets sent to setPixels are measured from this start value, so leaving the thumb here
        // means zero extra pixels.
        seekBar.setProgress(seekbarInitValue);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        // The top and bottom handles get vertical-only listeners and the left and right handles
        // horizontal-only ones, each given flMain as its container.
        viewHeightTop.setOnTouchListener(new Solid_MultiTouchListenerForVerticalMoveOnly(flMain));
        viewHeightBottom.setOnTouchListener(new Solid_MultiTouchListenerForVerticalMoveOnly(flMain));
        viewHeightLeft.setOnTouchListener(new Solid_MultiTouchListenerForHorizontalMoveOnly(flMain));
        viewHeightRight.setOnTouchListener(new Solid_MultiTouchListenerForHorizontalMoveOnly(flMain));
        ivCompare.setOnTouchListener(new CompareTouchListener());


    }

    /**
     * Runs Solid_SetPixelsAsync on loader id 0 with the current axis, the original and previous
     * bitmaps, and the cut points from calculateViewsPosition. restartLoader replaces any run
     * still pending, and forceLoad starts the new one.
     */
    private void setPixels(final int extraPixels) {
        this.getSupportLoaderManager().restartLoader(0, new Bundle(), new LoaderManager.LoaderCallbacks<Bitmap>() {
            @Override
            public Loader<Bitmap> onCreateLoader(int id, Bundle args) {
                progressBar.setVisibility(View.VISIBLE);
                rl_seek.setEnabled(false);
                if (bottomBarSelectedPosition == Solid_SetPixelsAsync.Task.HEIGHT) {
                    // The offset is scaled by a fifteenth of the bitmap height over the maximum.
                    // For a 1500-row image the maximum is 100 and the factor is 1. For 150 rows
                    // the maximum stays 20 and the factor is 0.5, so an offset of 8 becomes 4
                    // pixels. Both axes use this height-based factor.
                    return new Solid_SetPixelsAsync(Solid_HeightWidthFrag.this, bottomBarSelectedPosition, originalBitmap, bitmap1, (int) (extraPixels * ((((float) originalBitmap.getHeight() / 15) / seekbarMaxValue))), (int) startPoint, (int) endPoint);
                } else if (bottomBarSelectedPosition == Solid_SetPixelsAsync.Task.WIDTH) {
                    return new Solid_SetPixelsAsync(Solid_HeightWidthFrag.this, bottomBarSelectedPosition, originalBitmap, bitmap1, (int) (extraPixels * ((((float) originalBitmap.getHeight() / 15) / seekbarMaxValue))), (int) startPoint, (int) endPoint);
                }
                return null;
            }

            @Override
            public void onLoadFinished(Loader<Bitmap> loader, Bitmap data) {
                if (Solid_HeightWidthFrag.this != null) {
                    progressBar.setVisibility(View.GONE);
                    rl_seek.setEnabled(true);
                    // Only a live bitmap replaces the preview; a null or recycled result leaves
                    // the previous bitmap1 on screen.
                    if (data != null && !data.isRecycled()) {
                        bitmap1 = data;
                        ivMain.setImageBitmap(bitmap1);
                        ivMain.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    // Destroying loader 0 after each result means the next restartLoader builds a
                    // fresh task with the new offset and cut points.
                    getSupportLoaderManager().destroyLoader(0);
                }
            }

            @Override
            public void onLoaderReset(Loader<Bitmap> loader) {
                if (Solid_HeightWidthFrag.this != null) {
                    progressBar.setVisibility(View.GONE);
                    rl_seek.setEnabled(true);
                    getSupportLoaderManager().destroyLoader(0);
                }
            }

        }).forceLoad();
    }

    /**
     * Dispatches by view id to the same actions that the listeners set in onCreate perform.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabBack:
                onBackPressed();
                break;
            case R.id.fabDone:
                onDoneClick();
                break;

            case R.id.ivNext:
                showView(rl_seek);
                break;
            case R.id.tvHeight:
                bottomBarSelectedPosition = Solid_SetPixelsAsync.Task.HEIGHT;
                showView(viewHeightTop);
                break;
            case R.id.tvWidth:
                bottomBarSelectedPosition = Solid_SetPixelsAsync.Task.WIDTH;
                showView(viewHeightLeft);
                break;
        }
    }

    /**
     * Switches between modes. The top or left argument shows that axis's pair of handles and hides
     * the other pair; rl_seek enters seek mode; bottomTools returns to handle placement.
     */
    private void showView(View view) {
        if (view == viewHeightTop) {
            viewHeightTop.setVisibility(View.VISIBLE);
            viewHeightBottom.setVisibility(View.VISIBLE);
            viewHeightLeft.setVisibility(View.GONE);
            viewHeightRight.setVisibility(View.GONE);
            manageTitleBar(false, R.string.longShort);
        } else if (view == viewHeightLeft) {
            viewHeightTop.setVisibility(View.GONE);
            viewHeightBottom.setVisibility(View.GONE);
            viewHeightLeft.setVisibility(View.VISIBLE);
            viewHeightRight.setVisibility(View.VISIBLE);
            manageTitleBar(false, R.string.slimChubby);
        } else if (view == rl_seek) {
            bottomTools.setVisibility(View.GONE);
            rl_seek.setVisibility(View.VISIBLE);
            seekBar.setProgress(seekbarInitValue);
            dragToolsCont.setVisibility(View.GONE);
            ivCompare.setVisibility(View.VISIBLE);
            calculateViewsPosition();
        } else if (view == bottomTools) {
            bottomTools.setVisibility(View.VISIBLE);
            rl_seek.setVisibility(View.GONE);
            dragToolsCont.setVisibility(View.VISIBLE);
            ivCompare.setVisibility(View.GONE);
        }
    }


    /**
     * The cut points come from handle offsets inside flMain, scaled to bitmap pixels. start is the
     * nearer handle plus padding, and end is measured back from the far edge. For example, with
     * flMain 1000 tall, a 2000-row bitmap, padding 10 and translations 200 and 700, start is 420
     * and end is 580.
     */
    private void calculateViewsPosition() {
        float end = 0, start = 0;
        if (bottomBarSelectedPosition == Solid_SetPixelsAsync.Task.HEIGHT) {
            start = viewHeightTop.getPaddingBottom();
            end = viewHeightTop.getPaddingBottom();
            start += Math.min(viewHeightTop.getTranslationY(), viewHeightBottom.getTranslationY());
            end += Math.max(viewHeightTop.getTranslationY(), viewHeightBottom.getTranslationY());
            final float imageRealHeight = originalBitmap.getHeight();
            float diff = imageRealHeight / flMain.getHeight();
            start *= diff;
            end *= diff;
            end = imageRealHeight - end;
        } else if (bottomBarSelectedPosition == Solid_SetPixelsAsync.Task.WIDTH) {
            start = viewHeightLeft.getPaddingBottom();
            end = viewHeightLeft.getPaddingBottom();
            start += Math.min(viewHeightLeft.getTranslationX(), viewHeightRight.getTranslationX());
            end += Math.max(viewHeightLeft.getTranslationX(), viewHeightRight.getTranslationX());
            final float imageRealWidth = originalBitmap.getWidth();
            float diff = imageRealWidth / flMain.getWidth();
            start *= diff;
            end *= diff;
            end = imageRealWidth - end;
        }
        // Stored for setPixels, which truncates both to int when building the task.
        startPoint = start;
        endPoint = end;
    }

    private void manageTitleBar(boolean goBack, @StringRes int title) {
        manageTitleBar(goBack, getString(title));
    }

    /**
     * goBack only swaps in the back icon; passing false leaves the current icon as it is.
     */
    private void manageTitleBar(boolean goBack, String title) {
        tvTitle.setText(title);
        if (goBack) {
            fabBack.setImageResource(R.drawable.back_select);
        }
    }

    /**
     * Fits the image inside the container while keeping its aspect ratio. A 2000 by 1000 image in
     * 1080 by 1500 gives 1080 by 540. A 1000 by 2000 image gives a height of 2160, which is too
     * tall, so it becomes 750 by 1500.
     */
    public Point getWidthHeight(Point imageSize, Point containerSize) {
        float ratio = (float) imageSize.x / (float) imageSize.y;
        float width = containerSize.x;
        float height = width / ratio;
        if (height > containerSize.y) {
            height = containerSize.y;
            width = height * ratio;
        }
        Point size = new Point();
        size.x = (int) width;
        size.y = (int) height;
        return size;
    }

    /**
     * Waits for the first global layout so that the view has real dimensions, then records them in
     * pointView and resizes through updateLayout.
     */
    private void setWidthHeight(final View view) {
        if (view != null) {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (!observer.isAlive()) {
                return;
            }
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("NewApi")
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists from Jelly Bean on; older versions use
                    // the deprecated name. Removing the listener makes this run once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    pointView = new Point(view.getWidth(), view.getHeight());
                    updateLayout(view);
                }
            });
        }
    }

    /**
     * Shrinks the view to the fitted image size, so handle translations inside it map straight
     * onto bitmap coordinates in calculateViewsPosition.
     */
    private void updateLayout(View view) {
        Point point = getWidthHeight(new Point(originalBitmap.getWidth(), originalBitmap.getHeight()), pointView);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = point.x;
        lp.height = point.y;
        view.setLayoutParams(lp);
        // This runs only on the first layout, so a later setImage does not undo the handles the
        // user has placed.
        if (!init) {
            viewHeightBottom.setTranslationY(point.y - viewHeightBottom.getHeight());
            viewHeightRight.setTranslationX(point.x - viewHeightRight.getWidth());
            viewHeightLeft.setVisibility(View.GONE);
            viewHeightRight.setVisibility(View.GONE);
            init = true;
        }
    }

    /**
     * Before flMain has been measured, sizing waits for layout. After that it resizes at once
     * using the stored pointView.
     */
    public void setImage(Bitmap bitmap) {
        originalBitmap = bitmap;
        if (this.pointView == null) {
            setWidthHeight(flMain);
        } else {
            updateLayout(flMain);
        }
        ivMain.setImageBitmap(bitmap);
    }

    /**
     * Acts only when a drag ends, so each release starts one load instead of one per progress
     * step.
     */
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        SeekBarListener() {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            // Positions below the start value give a negative offset and positions above it a
            // positive one.
            setPixels(seekBar.getProgress() - seekbarInitValue);
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
    }

    /**
     * Done in seek mode cancels any pending load and commits the preview if one exists. Done on
     * the tool bar sends the best available bitmap out. In seek mode with no preview, it only
     * returns to the tool bar.
     */
    private void onDoneClick() {
        if (bottomTools.getVisibility() != View.VISIBLE) {
            if (rl_seek.getVisibility() == View.VISIBLE) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                rl_seek.setEnabled(true);
                getSupportLoaderManager().destroyLoader(0);
                if (bitmap1 == null || bitmap1.isRecycled()) {
                } else {
                    // A mutable copy becomes the new original, so the result no longer shares its
                    // pixels with bitmap1.
                    originalBitmap = bitmap1.copy(bitmap1.getConfig(), true);
                    ivMain.setImageBitmap(originalBitmap);
                    Solid_MainActivity.warp_view.setWarpBitmap(originalBitmap);
                    finish();
                }
            }
            showView(bottomTools);
        } else if (originalBitmap == null || progressBar.getVisibility() == View.VISIBLE) {
        } else {
            Bitmap map = originalBitmap;
            // Prefers the processed preview and falls back to the untouched original.
            if (!(bitmap1 == null || bitmap1.isRecycled())) {
                map = bitmap1;
            }
            Solid_MainActivity.warp_view.setWarpBitmap(map);
            finish();
            supportFinishAfterTransition();
        }
    }

    /**
     * In seek mode, back returns to the tool bar after stopping any load; on the tool bar it
     * closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (bottomTools.getVisibility() != View.VISIBLE) {
            if (rl_seek.getVisibility() == View.VISIBLE) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                rl_seek.setEnabled(true);
                getSupportLoaderManager().destroyLoader(0);
                // Leaving seek mode this way shows the original again and drops the preview, so
                // Done on the tool bar does not commit it.
                ivMain.setImageBitmap(originalBitmap);
                bitmap1 = null;
            }
            showView(bottomTools);
            return;
        }
        supportFinishAfterTransition();

    }

    /**
     * Press and hold on ivCompare flips ivMain between the original and the latest result; the
     * activated state drives the button's look.
     */
    class CompareTouchListener implements View.OnTouchListener {
        CompareTouchListener() {
        }

        public boolean onTouch(View v, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                // While pressed, show the original image for comparison.
                if (originalBitmap != null && !originalBitmap.isRecycled()) {
                    ivMain.setImageBitmap(originalBitmap);
                }
                ivCompare.setActivated(false);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                // On release, show the edited image (bitmap1) again.
                if (bitmap1 != null && !bitmap1.isRecycled()) {
                    ivMain.setImageBitmap(bitmap1);
                }
                ivCompare.setActivated(true);
            }
            // Consuming ACTION_DOWN is what makes the matching ACTION_UP arrive here, so the
            // edited image is restored on release.
            return true;
        }
    }

}
