package com.customview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_MainActivity;

/**
 * Shows a bitmap drawn through a grid mesh and moves mesh vertices under the finger. The mode
 * picks the effect: 0 pulls vertices toward the touch, 1 pushes them away, 2 drags them along the
 * recent stroke, and 3 eases them back to the undeformed grid.
 */
public class Solid_WarpView extends ImageView {
    private Bitmap bitmap;
    private int gridColumns;
    private int  gridRows;
    private float[] meshPoints;
    private float[] restMesh;
    private Matrix matrix;
    private Paint pointPaint;
    private float offsetX;
    private float offsetY;
    private float scale;
    private Paint clearPaint;
    RectF rect;
    private Paint maskPaint;

    private int vertexCount;
    private int stride;
    private Bitmap warpBitmap;
    private float[] activeMesh;
    private int touchIndexY;
    private int touchIndexX;
    private int columnCount;
    float gridSize = 0;
    private int mode;
    private List<PointF> points;
    float lastDeltaX = 0;
    public boolean showPoints;
    float touchX;
    float touchY;
    int animateValue;
    private Paint circlePaint;
    public boolean check_animation = false;

    public Solid_WarpView(Context context) {
        super(context);
        set_radius_width();
    }

    public Solid_WarpView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        set_radius_width();
    }

    public Solid_WarpView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        set_radius_width();
    }

    public void setColorFilt(ColorMatrixColorFilter colorMatrixColorFilter) {
        setColorFilter(colorMatrixColorFilter);
    }

    public void set_radius_width() {
        // Both grid dimensions get the same value, so the mesh is square in vertex count.
        // buildMesh and onDraw rely on this because they loop over and pass only gridColumns.
        initGrid(Solid_MainActivity.w1 / 6, Solid_MainActivity.w1 / 6);
    }

    /**
     * Replaces every mesh array, so any earlier warp is lost. The arrays hold interleaved x,y
     * pairs. For example, i = 100 gives 101 * 101 = 10201 vertices and 20402 floats.
     */
    private void initGrid(int i, int i2) {
        this.gridSize = (float) i;
        this.meshPoints = null;
        this.restMesh = null;
        this.activeMesh = null;
        this.points = null;
        this.matrix = null;
        this.rect = null;
        this.gridColumns = i;
        this.gridRows = i2;
        this.stride = (this.gridColumns + 1) + (this.gridRows + 1);
        this.columnCount = i;
        this.vertexCount = (this.gridColumns + 1) * (this.gridRows + 1);
        this.mode = 1;
        this.showPoints = false;
        this.meshPoints = new float[(this.vertexCount * 2)];
        this.restMesh = new float[(this.vertexCount * 2)];
        this.matrix = new Matrix();
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.rect = new RectF();
        this.points = new ArrayList<>();
        this.touchIndexX = -9999;
    }

    /**
     * Must be called before the first touch or draw. setupPaints rebuilds the mesh from this
     * bitmap's size, so setting a new bitmap also resets the warp.
     */
    public void setWarpBitmap(Bitmap bitmap2) {
        this.bitmap = bitmap2;
        this.bitmap.setHasAlpha(true);
        setupPaints();
    }

    public Bitmap getWarpBitmap() {
        this.warpBitmap = Bitmap.createBitmap(this.bitmap.getWidth(), this.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(this.warpBitmap).drawBitmapMesh(this.bitmap, this.gridColumns, this.gridColumns, this.meshPoints, 0, null, 0, null);
        return this.warpBitmap;
    }

    public final void setupPaints() {
        setFocusable(true);
        this.pointPaint = new Paint();
        this.pointPaint.setColor(Color.TRANSPARENT);
        this.pointPaint.setStrokeCap(Paint.Cap.ROUND);
        this.pointPaint.setStrokeJoin(Paint.Join.ROUND);
        this.clearPaint = new Paint();
        this.clearPaint.setColor(Color.TRANSPARENT);
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.maskPaint = new Paint();
        this.maskPaint.setColor(Color.BLACK);
        this.maskPaint.setStyle(Paint.Style.FILL);
        this.circlePaint = new Paint();
        this.circlePaint.setStrokeWidth(2.0f);
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setColor(Color.TRANSPARENT);
        this.circlePaint.setAntiAlias(true);
        buildMesh();
    }

    /**
     * Spreads the vertices evenly over the bitmap in its own pixel units. For example, with width
     * 900 and gridSize 100, column 50 sits at x = 450. restMesh keeps this starting layout as the
     * target for mode 3. activeMesh points at the same array as meshPoints, so edits made through
     * it are what gets drawn.
     */
    private void buildMesh() {
        float width = (float) this.bitmap.getWidth();
        float height = (float) this.bitmap.getHeight();
        int i = 0;
        for (int i2 = 0; i2 <= this.gridColumns; i2++) {
            float f = (((float) i2) * height) / this.gridSize;
            for (int i3 = 0; i3 <= this.gridColumns; i3++) {
                float f2 = (((float) i3) * width) / this.gridSize;
                setMeshPoint(this.meshPoints, i, f2, f);
                setMeshPoint(this.restMesh, i, f2, f);
                i++;
                this.activeMesh = this.meshPoints;
            }
        }
    }

    public void setMode(int i) {
        this.mode = i;
    }

    /**
     * Puts the mesh back on the undeformed grid, so the bitmap draws as it was first drawn.
     */
    public void restore() {
        buildMesh();
        invalidate();
    }

    private static void setMeshPoint(float[] fArr, int i, float f, float f2) {
        int i2 = i * 2;
        fArr[i2 + 0] = f;
        fArr[i2 + 1] = f2;
    }

    /**
     * Fits the whole bitmap inside the view, centred. For example, a 1080x1920 view and a
     * 1000x1500 bitmap give scale 1.08, a 1080x1620 image, offsetX 0 and offsetY 150.
     */
    protected void onDraw(Canvas canvas) {
        if (!(this.bitmap == null || this.bitmap.isRecycled() || this.clearPaint == null)) {
            int width = getWidth();
            int height = getHeight();
            int width2 = this.bitmap.getWidth();
            int height2 = this.bitmap.getHeight();
            this.scale = Math.min(((float) width) / ((float) width2), ((float) height) / ((float) height2));
            this.offsetX = 0.0f + ((((float) width) - (((float) width2) * this.scale)) / 2.0f);
            this.offsetY = 0.0f + ((((float) height) - (((float) height2) * this.scale)) / 2.0f);
            new StringBuilder("mdx = ").append(this.offsetX).append("mdy = ").append(this.offsetY);
            Matrix matrix2 = new Matrix();
            matrix2.postScale(this.scale, this.scale);
            matrix2.postTranslate(this.offsetX, this.offsetY);
            canvas.concat(matrix2);
            // meshPoints must hold at least (gridColumns + 1)^2 x,y pairs for this call, which
            // initGrid guarantees.
            canvas.drawBitmapMesh(this.bitmap, this.gridColumns, this.gridColumns, this.meshPoints, 0, null, 0, null);
            // The inverse matrix maps the margin rectangles from view pixels back to bitmap space.
            // Under the concatenated matrix they then land on the strips outside the image and
            // cover them in black.
            Matrix matrix3 = new Matrix(matrix2);
            matrix3.invert(matrix3);
            this.rect.set(0.0f, 0.0f, this.offsetX, (float) height);
            matrix3.mapRect(this.rect);
            canvas.drawRect(this.rect, this.maskPaint);
            this.rect.set(((float) width) - this.offsetX, 0.0f, (float) width, (float) height);
            matrix3.mapRect(this.rect);
            canvas.drawRect(this.rect, this.maskPaint);
            this.rect.set(0.0f, 0.0f, (float) width, this.offsetY);
            matrix3.mapRect(this.rect);
            canvas.drawRect(this.rect, this.maskPaint);
            this.rect.set(0.0f, ((float) height) - this.offsetY, (float) width, (float) height);
            matrix3.mapRect(this.rect);
            canvas.drawRect(this.rect, this.maskPaint);
            if (this.showPoints) {
                int i = 0;
                int i2 = 1;
                int i3 = 1;
                int i4 = 1;
                while (i3 < this.meshPoints.length - 2) {
                    if (i4 % (this.gridColumns + 1) != 0) {
                        canvas.drawLine(this.meshPoints[i3 - 1], this.meshPoints[i3], this.meshPoints[i3 + 1], this.meshPoints[i3 + 2], this.pointPaint);
                    }
                    i3 += 2;
                    i4++;
                }
                float[] fArr = this.meshPoints;
                for (; i < fArr.length - 203; i += 2) {
                    i2++;
                }
                canvas.drawPoints(fArr, this.pointPaint);
            }
        }
        // While the flag is set, each draw asks for another frame, so the circle is redrawn every
        // frame until an animator listener clears the flag.
        if (this.check_animation) {
            canvas.drawCircle(this.touchX, this.touchY, (float) this.animateValue, this.circlePaint);
            invalidate();
        }
    }

    /**
     * Moves each vertex near the touch back toward its restMesh position by its weight. A vertex
     * right under the finger (weight 1) snaps fully back to its original place.
     */
    private void dragMesh(float f, float f2) {
        if (this.activeMesh != null) {
            float[] fArr = this.activeMesh;
            for (int i = this.stride; i < this.stride * this.gridColumns; i += 2) {
                if (!(i % this.stride == 0 || i % this.stride == (this.gridColumns + 1) + (this.gridRows - 1))) {
                    float f3 = f - fArr[i + 0];
                    float f4 = f2 - fArr[i + 1];
                    float f5 = this.restMesh[i + 0] - fArr[i + 0];
                    float f6 = this.restMesh[i + 1] - fArr[i + 1];
                    float sqrt = (float) (1.0d - (Math.sqrt((double) ((f3 * f3) + (f4 * f4))) / ((double) (this.gridColumns / 2))));
                    if (sqrt < 0.0f) {
                        sqrt = 0.0f;
                    }
                    fArr[i + 0] = (f5 * sqrt) + fArr[i + 0];
                    fArr[i + 1] = fArr[i + 1] + (sqrt * f6);
                }
            }
        }
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        // ACTION_DOWN starts a new stroke, so mode 2's history of recent points does not carry
        // over from the previous one.
        if (motionEvent.getAction() == 0) {
            this.points.clear();
        }
        // Converts the touch from view pixels to bitmap pixels, the same space the mesh uses, by
        // undoing onDraw's offset and scale. onDraw must have run once first, since scale starts
        // at 0.
        float f = (-this.offsetX) / this.scale;
        float f2 = (-this.offsetY) / this.scale;
        float x = motionEvent.getX() / this.scale;
        float y = motionEvent.getY() / this.scale;
        float[] fArr = {f + x, f2 + y};
        this.matrix.mapPoints(fArr);
        this.touchIndexY = (int) fArr[1];
        this.touchIndexX = (int) fArr[0];
        this.touchX = fArr[0];
        this.touchY = fArr[1];
        if (this.mode == 1) {
            // Every event in this mode starts a new 500 ms animator. Its value runs from 0 to the
            // touch's y coordinate and becomes the radius of the circle drawn in onDraw.
            int i = this.touchIndexY;
            ValueAnimator ofInt = ValueAnimator.ofInt(0, i);
            ofInt.setDuration(500);
            ofInt.addUpdateListener(new WarpAnimateUpdateListener(this));
            ofInt.addListener(new AnimateClass(this));
            ofInt.start();
            float f3 = fArr[0];
            float f4 = fArr[1];
            if (this.activeMesh != null) {
                float[] fArr2 = this.activeMesh;
                for (int i2 = this.stride; i2 < this.stride * this.gridColumns; i2 += 2) {
                    if (!(i2 % this.stride == 0 || i2 % this.stride == (this.gridColumns + 1) + (this.gridRows - 1))) {
                        float f5 = f3 - fArr2[i2 + 0];
                        float f6 = f4 - fArr2[i2 + 1];
                        // The weight falls linearly from 1 at the touch to 0 at gridColumns / 2
                        // units away; that division is an integer division. For example,
                        // gridColumns 100 gives radius 50, so a vertex 20 away gets weight 0.6.
                        // Vertices farther out are clamped to 0 and do not move.
                        float sqrt = (float) (1.0d - (Math.sqrt((double) ((f5 * f5) + (f6 * f6))) / ((double) (this.gridColumns / 2))));
                        if (sqrt < 0.0f) {
                            sqrt = 0.0f;
                        }
                        // Subtracting 5% of the weighted offset toward the touch moves vertices
                        // away from it. A vertex with weight 0.6 moves 3% of its distance.
                        float f7 = 0.05f * sqrt;
                        this.lastDeltaX = f7 * f5;
                        fArr2[i2 + 0] = fArr2[i2 + 0] - this.lastDeltaX;
                        fArr2[i2 + 1] = fArr2[i2 + 1] - (f7 * f6);
                    }
                }
            }
        }
        if (this.mode == 0) {
            float f8 = fArr[0];
            float f9 = fArr[1];
            if (this.activeMesh != null) {
                float[] fArr3 = this.activeMesh;
                for (int i3 = this.stride; i3 < this.stride * this.gridColumns; i3 += 2) {
                    if (!(i3 % this.stride == 0 || i3 % this.stride == (this.gridColumns + 1) + (this.gridRows - 1))) {
                        float f10 = f8 - fArr3[i3 + 0];
                        float f11 = f9 - fArr3[i3 + 1];
                        float sqrt2 = (float) (1.0d - (Math.sqrt((double) ((f10 * f10) + (f11 * f11))) / ((double) (this.gridColumns / 2))));
                        if (sqrt2 < 0.0f) {
                            sqrt2 = 0.0f;
                        }
                        // Adding 5% of the weighted offset moves vertices toward the touch, the
                        // opposite of mode 1.
                        float f12 = 0.05f * sqrt2;
                        this.activeMesh[i3 + 0] = fArr3[i3 + 0] + (f10 * f12);
                        this.activeMesh[i3 + 1] = fArr3[i3 + 1] + (f11 * f12);
                        this.lastDeltaX = f12 * f10;
                    }
                }
            }
        }
        if (this.mode == 2) {
            float f13 = fArr[0];
            float f14 = fArr[1];
            if (this.activeMesh != null) {
                this.points.add(new PointF(f13, f14));
                // Only the last 10 points are kept, so the drag direction follows recent motion.
                if (this.points.size() > 10) {
                    this.points.remove(0);
                }
                if (this.points.size() >= 2) {
                    PointF pointF = this.points.get(0);
                    float f15 = pointF.x;
                    float f16 = pointF.y;
                    float f17 = 0.0f;
                    float f18 = 0.0f;
                    for (int i4 = 1; i4 < this.points.size(); i4++) {
                        PointF pointF2 = this.points.get(i4);
                        float f19 = pointF2.x;
                        float f20 = pointF2.y;
                        f17 += f19 - f15;
                        f18 += f20 - f16;
                        f15 = f19;
                        f16 = f20;
                    }
                    // The summed step is divided by the point count, not the step count. For
                    // example, 10 points each 5 apart give 45 / 10 = 4.5.
                    float f21 = f17 / ((float) this.points.size());
                    float f22 = f18 / ((float) this.points.size());
                    float[] fArr4 = this.activeMesh;
                    for (int i5 = this.stride; i5 < this.stride * this.gridColumns; i5 += 2) {
                        if (!(i5 % this.stride == 0 || i5 % this.stride == (this.gridColumns + 1) + (this.gridRows - 1))) {
                            float f23 = f13 - fArr4[i5 + 0];
                            float f24 = f14 - fArr4[i5 + 1];
                            float sqrt3 = (float) (1.0d - (Math.sqrt((double) ((f23 * f23) + (f24 * f24))) / ((double) (this.gridColumns / 2))));
                            if (sqrt3 < 0.0f) {
                                sqrt3 = 0.0f;
                            }
                            // Each vertex moves by half the average step, scaled by its weight, so
                            // the whole area near the finger slides along with the stroke.
                            float f25 = 0.5f * sqrt3;
                            this.activeMesh[i5 + 0] = fArr4[i5 + 0] + (f25 * f21);
                            this.activeMesh[i5 + 1] = fArr4[i5 + 1] + (f25 * f22);
                        }
                    }
                }
            }
            this.check_animation = false;
        }
        if (this.mode == 3) {
            dragMesh(fArr[0], fArr[1]);
            this.check_animation = false;
        }
        invalidate();
        return true;
    }

    /**
     * Keeps the circle drawn only while the animation is running. The flag is cleared on end,
     * cancel or repeat.
     */
    class AnimateClass implements Animator.AnimatorListener {
        final Solid_WarpView warpView;

        AnimateClass(Solid_WarpView warpView2) {
            this.warpView = warpView2;
        }

        @Override // android.animation.Animator.AnimatorListener
        public final void onAnimationStart(Animator animator) {
            this.warpView.check_animation = true;
            this.warpView.invalidate();
        }

        @Override // android.animation.Animator.AnimatorListener
        public final void onAnimationRepeat(Animator animator) {
            this.warpView.check_animation = false;
            this.warpView.invalidate();
        }

        @Override // android.animation.Animator.AnimatorListener
        public final void onAnimationEnd(Animator animator) {
            this.warpView.check_animation = false;
            this.warpView.invalidate();
        }

        @Override // android.animation.Animator.AnimatorListener
        public final void onAnimationCancel(Animator animator) {
            this.warpView.check_animation = false;
            this.warpView.invalidate();
        }
    }

    class WarpAnimatorListener implements Animator.AnimatorListener {
        final Solid_WarpView warpView;

        WarpAnimatorListener(Solid_WarpView warpView2) {
            this.warpView = warpView2;
        }

        @Override // android.animation.Animator.AnimatorListener
        public final void onAnimationStart(Animator animator) {
            this.warpView.check_animation = true;
            this.warpView.invalidate();
        }

        @Override // android.animation.Animator.AnimatorListener
        public final void onAnimationRepeat(Animator animator) {
            this.warpView.check_animation = false;
            this.warpView.invalidate();
        }

        @Override // android.animation.Animator.AnimatorListener
        public final void onAnimationEnd(Animator animator) {
            this.warpView.check_animation = false;
            this.warpView.invalidate();
        }

        @Override // android.animation.Animator.AnimatorListener
        public final void onAnimationCancel(Animator animator) {
            this.warpView.check_animation = false;
            this.warpView.invalidate();
        }
    }

    class WarpAnimateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final Solid_WarpView warpView;

        WarpAnimateUpdateListener(Solid_WarpView warpView2) {
            this.warpView = warpView2;
        }

        @Override // android.animation.ValueAnimator.AnimatorUpdateListener
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            this.warpView.animateValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            this.warpView.check_animation = true;
            this.warpView.invalidate();
        }
    }

    class WarpUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final Solid_WarpView warpView;

        WarpUpdateListener(Solid_WarpView warpView2) {
            this.warpView = warpView2;
        }

        @Override // android.animation.ValueAnimator.AnimatorUpdateListener
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            this.warpView.animateValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            this.warpView.check_animation = true;
            this.warpView.invalidate();
        }
    }
}
