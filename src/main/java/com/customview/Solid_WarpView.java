/*
 * Displays a bitmap through a deformable vertex mesh and lets touches push, pull, drag or restore
 * that mesh. setWarpBitmap must be called first: it builds the paints and fills meshPoints and
 * restMesh with a regular grid over the bitmap. After that, activeMesh aliases meshPoints, so
 * every touch edit shows on the next draw. onDraw fits the image to the view and records the scale
 * and offsets. onTouchEvent uses those values to turn view coordinates into bitmap pixels before
 * applying the edit chosen by mode. getWarpBitmap renders the current mesh at bitmap size, and
 * restore rebuilds the grid.
 */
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

public class Solid_WarpView extends ImageView {
    private Bitmap bitmap;
    private int gridColumns;
    private int  gridRows;
    /**
     * Vertex positions in bitmap pixels, used by drawBitmapMesh as destinations; every touch edit
     * changes these.
     */
    private float[] meshPoints;
    /**
     * Undeformed grid positions; mode 3 pulls vertices back toward these.
     */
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
    /**
     * The same array as meshPoints once buildMesh runs; while it is null, touch edits do nothing.
     */
    private float[] activeMesh;
    private int lastTouchY;
    private int lastTouchX;
    private int columnCount;
    float gridSize = 0;
    /**
     * Selects the touch edit: 0 pulls vertices toward the touch, 1 pushes them away and starts the
     * ring animation, 2 drags them along the recent stroke, 3 restores them.
     */
    private int mode;
    /**
     * Recent touch positions for mode 2, at most ten, cleared on each ACTION_DOWN.
     */
    private List<PointF> points;
    float lastDeltaX = 0;
    public boolean showPoints;
    float touchX;
    float touchY;
    /**
     * Radius of the ring drawn at the touch point, driven by the animator from 0 up to the touch's
     * bitmap y.
     */
    int animateValue;
    private Paint circlePaint;
    /**
     * While true, onDraw draws the ring and invalidates again, so a redraw is requested every
     * frame.
     */
    public boolean check_animation = false;

    public Solid_WarpView(Context context) {
        super(context);
        // Every constructor sizes the grid before any bitmap is set.
        set_radius_width();
    }

    public Solid_WarpView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        set_radius_width();
    }

    public Solid_WarpView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        set_radius_width();
    }

    public void setColorFilt(ColorMatrixColorFilter colorMatrixColorFilter) {
        setColorFilter(colorMatrixColorFilter);
    }

    public void set_radius_width() {
        // Both counts are one sixth of Solid_MainActivity.w1 with integer division, so the grid is
        // square; the stride and edge checks below rely on that.
        initGrid(Solid_MainActivity.w1 / 6, Solid_MainActivity.w1 / 6);
    }

    /**
     * Replaces every mesh array, so any earlier warp is lost. The arrays hold interleaved x,y
     * pairs. For example, columns = 100 gives 101 * 101 = 10201 vertices and 20402 floats.
     */
    private void initGrid(int columns, int rows) {
        this.gridSize = columns;
        this.meshPoints = null;
        this.restMesh = null;
        this.activeMesh = null;
        this.points = null;
        this.matrix = null;
        this.rect = null;
        this.gridColumns = columns;
        this.gridRows = rows;
        // With equal columns and rows this equals 2 * (columns + 1), the number of floats in one
        // mesh row; for 180 columns that is 362.
        this.stride = (this.gridColumns + 1) + (this.gridRows + 1);
        this.columnCount = columns;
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
        this.lastTouchX = -9999;
    }

    public void setWarpBitmap(Bitmap bmp) {
        this.bitmap = bmp;
        this.bitmap.setHasAlpha(true);
        // setupPaints reads this bitmap's size, so the bitmap must be non-null.
        setupPaints();
    }

    public Bitmap getWarpBitmap() {
        // Each call allocates a new bitmap the size of the source and draws the mesh without the
        // view's scale or offset, because the vertices are already in bitmap pixels.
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
        // onDraw draws nothing until this paint exists, so nothing shows before setWarpBitmap has
        // run.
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
        // The mesh is built last because it reads the size of the bitmap set just before.
        buildMesh();
    }

    private void buildMesh() {
        float width = this.bitmap.getWidth();
        float height = this.bitmap.getHeight();
        int index = 0;
        // Both loops run to gridColumns and divide by gridSize, which initGrid sets to the same
        // value, so vertex (x, y) sits at x * width / gridSize, y * height / gridSize. For a
        // 1000-pixel width and 180 columns the spacing is about 5.56 pixels, and the last vertex
        // lands on 1000.
        for (int y = 0; y <= this.gridColumns; y++) {
            float fy = (y * height) / this.gridSize;
            for (int x = 0; x <= this.gridColumns; x++) {
                float fx = (x * width) / this.gridSize;
                setMeshPoint(this.meshPoints, index, fx, fy);
                setMeshPoint(this.restMesh, index, fx, fy);
                index++;
                // Aliasing the drawn array means edits made through activeMesh appear in onDraw.
                this.activeMesh = this.meshPoints;
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Puts the mesh back on the undeformed grid, so the bitmap draws as it was first drawn.
     */
    public void restore() {
        buildMesh();
        invalidate();
    }

    private static void setMeshPoint(float[] array, int index, float x, float y) {
        // Vertex index n occupies floats 2n and 2n + 1.
        int base = index * 2;
        array[base + 0] = x;
        array[base + 1] = y;
    }

    /**
     * Fits the whole bitmap inside the view, centred. For example, a 1080x1920 view and a
     * 1000x1500 bitmap give scale 1.08, a 1080x1620 image, offsetX 0 and offsetY 150.
     */
    protected void onDraw(Canvas canvas) {
        // The image is skipped before setWarpBitmap or after the bitmap is recycled, but the ring
        // below can still draw.
        if (!(this.bitmap == null || this.bitmap.isRecycled() || this.clearPaint == null)) {
            int width = getWidth();
            int height = getHeight();
            int bitmapWidth = this.bitmap.getWidth();
            int bitmapHeight = this.bitmap.getHeight();
            this.scale = Math.min(((float) width) / ((float) bitmapWidth), ((float) height) / ((float) bitmapHeight));
            this.offsetX = 0.0f + ((width - (bitmapWidth * this.scale)) / 2.0f);
            this.offsetY = 0.0f + ((height - (bitmapHeight * this.scale)) / 2.0f);
            // onTouchEvent maps touches with the scale and offsets stored above; until the first
            // draw they are still zero.
            Matrix drawMatrix = new Matrix();
            drawMatrix.postScale(this.scale, this.scale);
            drawMatrix.postTranslate(this.offsetX, this.offsetY);
            // After concat the canvas works in bitmap pixels, which is why the mesh vertices can
            // be passed as they are.
            canvas.concat(drawMatrix);
            canvas.drawBitmapMesh(this.bitmap, this.gridColumns, this.gridColumns, this.meshPoints, 0, null, 0, null);
            // The letterbox bars are given in view pixels, so each is mapped through the inverse
            // before drawing under the concatenated matrix. In the example above, the top bar,
            // view y 0 to 150, becomes roughly bitmap y -139 to 0.
            Matrix inverse = new Matrix(drawMatrix);
            inverse.invert(inverse);
            this.rect.set(0.0f, 0.0f, this.offsetX, height);
            inverse.mapRect(this.rect);
            // Black bars cover whatever the warped mesh pushes outside the fitted image area.
            canvas.drawRect(this.rect, this.maskPaint);
            this.rect.set(width - this.offsetX, 0.0f, width, height);
            inverse.mapRect(this.rect);
            canvas.drawRect(this.rect, this.maskPaint);
            this.rect.set(0.0f, 0.0f, width, this.offsetY);
            inverse.mapRect(this.rect);
            canvas.drawRect(this.rect, this.maskPaint);
            this.rect.set(0.0f, height - this.offsetY, width, height);
            inverse.mapRect(this.rect);
            canvas.drawRect(this.rect, this.maskPaint);
            if (this.showPoints) {
                int i = 0;
                int count = 1;
                int yIndex = 1;
                int pointNumber = 1;
                // yIndex is the y float of vertex pointNumber - 1. A segment joins it to the next
                // vertex, except when pointNumber is a multiple of columns + 1, where the segment
                // would join the end of one row to the start of the next.
                while (yIndex < this.meshPoints.length - 2) {
                    if (pointNumber % (this.gridColumns + 1) != 0) {
                        canvas.drawLine(this.meshPoints[yIndex - 1], this.meshPoints[yIndex], this.meshPoints[yIndex + 1], this.meshPoints[yIndex + 2], this.pointPaint);
                    }
                    yIndex += 2;
                    pointNumber++;
                }
                float[] vertices = this.meshPoints;
                for (; i < vertices.length - 203; i += 2) {
                    count++;
                }
                canvas.drawPoints(vertices, this.pointPaint);
            }
        }
        // The ring is drawn after the concat, so its centre, set in bitmap pixels by onTouchEvent,
        // lines up with the image; the invalidate keeps frames coming until a listener clears the
        // flag.
        if (this.check_animation) {
            canvas.drawCircle(this.touchX, this.touchY, this.animateValue, this.circlePaint);
            invalidate();
        }
    }

    /**
     * Moves each interior vertex part of the way back to its rest position, by the fraction
     * strength. Strength is 1 at the touch and falls linearly to 0 at gridColumns / 2 (integer
     * division) pixels away. For 180 columns, a vertex 45 pixels away gets 0.5 and closes half its
     * gap.
     */
    private void restoreNearTouch(float targetX, float targetY) {
        if (this.activeMesh != null) {
            float[] vertices = this.activeMesh;
            // With a square grid, starting at stride skips the top row and stopping before stride
            // * gridColumns skips the bottom row. The remainder test skips offset 0 and offset 2 *
            // columns, the first and last vertex of each row, so the image border stays fixed.
            for (int i = this.stride; i < this.stride * this.gridColumns; i += 2) {
                if (!(i % this.stride == 0 || i % this.stride == (this.gridColumns + 1) + (this.gridRows - 1))) {
                    float dx = targetX - vertices[i + 0];
                    float dy = targetY - vertices[i + 1];
                    float backX = this.restMesh[i + 0] - vertices[i + 0];
                    float backY = this.restMesh[i + 1] - vertices[i + 1];
                    float strength = (float) (1.0d - (Math.sqrt((dx * dx) + (dy * dy)) / (this.gridColumns / 2)));
                    if (strength < 0.0f) {
                        strength = 0.0f;
                    }
                    vertices[i + 0] = (backX * strength) + vertices[i + 0];
                    vertices[i + 1] = vertices[i + 1] + (strength * backY);
                }
            }
        }
    }

    /**
     * Converts the touch to bitmap pixels as (event - offset) / scale, then applies the mode's
     * edit to interior vertices near it. With scale 1.08 and offsetY 150, a touch at view y 690
     * becomes bitmap y 500. Returning true keeps the move and up events coming.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new press starts a new stroke for mode 2.
            this.points.clear();
        }
        float originX = (-this.offsetX) / this.scale;
        float originY = (-this.offsetY) / this.scale;
        float x = event.getX() / this.scale;
        float y = event.getY() / this.scale;
        float[] touchPoint = {originX + x, originY + y};
        // initGrid creates matrix as an identity and this class never alters it, so the point is
        // unchanged.
        this.matrix.mapPoints(touchPoint);
        this.lastTouchY = (int) touchPoint[1];
        this.lastTouchX = (int) touchPoint[0];
        this.touchX = touchPoint[0];
        this.touchY = touchPoint[1];
        if (this.mode == 1) {
            // Every event in mode 1, whether down, move or up, starts a new 500 ms animator that
            // grows the ring radius from 0 to the touch's bitmap y.
            ValueAnimator animator = ValueAnimator.ofInt(0, this.lastTouchY);
            animator.setDuration(500);
            animator.addUpdateListener(new WarpAnimateUpdateListener(this));
            animator.addListener(new AnimateClass(this));
            animator.start();
            float targetX = touchPoint[0];
            float targetY = touchPoint[1];
            if (this.activeMesh != null) {
                float[] vertices = this.activeMesh;
                for (int i = this.stride; i < this.stride * this.gridColumns; i += 2) {
                    if (!(i % this.stride == 0 || i % this.stride == (this.gridColumns + 1) + (this.gridRows - 1))) {
                        float dx = targetX - vertices[i + 0];
                        float dy = targetY - vertices[i + 1];
                        float strength = (float) (1.0d - (Math.sqrt((dx * dx) + (dy * dy)) / (this.gridColumns / 2)));
                        if (strength < 0.0f) {
                            strength = 0.0f;
                        }
                        // A vertex moves away from the touch by 5% of its offset times strength,
                        // so one 45 pixels away with strength 0.5 moves 1.125 pixels; repeated
                        // move events add up.
                        float factor = 0.05f * strength;
                        this.lastDeltaX = factor * dx;
                        vertices[i + 0] = vertices[i + 0] - this.lastDeltaX;
                        vertices[i + 1] = vertices[i + 1] - (factor * dy);
                    }
                }
            }
        }
        if (this.mode == 0) {
            float targetX = touchPoint[0];
            float targetY = touchPoint[1];
            if (this.activeMesh != null) {
                float[] vertices = this.activeMesh;
                for (int i = this.stride; i < this.stride * this.gridColumns; i += 2) {
                    if (!(i % this.stride == 0 || i % this.stride == (this.gridColumns + 1) + (this.gridRows - 1))) {
                        float dx = targetX - vertices[i + 0];
                        float dy = targetY - vertices[i + 1];
                        float strength = (float) (1.0d - (Math.sqrt((dx * dx) + (dy * dy)) / (this.gridColumns / 2)));
                        if (strength < 0.0f) {
                            strength = 0.0f;
                        }
                        float factor = 0.05f * strength;
                        // Mirror of mode 1: the vertex moves toward the touch by the same amount,
                        // and no ring animation starts.
                        this.activeMesh[i + 0] = vertices[i + 0] + (dx * factor);
                        this.activeMesh[i + 1] = vertices[i + 1] + (dy * factor);
                        this.lastDeltaX = factor * dx;
                    }
                }
            }
        }
        if (this.mode == 2) {
            float targetX = touchPoint[0];
            float targetY = touchPoint[1];
            if (this.activeMesh != null) {
                this.points.add(new PointF(targetX, targetY));
                // Only the last ten positions are kept, and the first event of a stroke only
                // records a point.
                if (this.points.size() > 10) {
                    this.points.remove(0);
                }
                if (this.points.size() >= 2) {
                    PointF first = this.points.get(0);
                    float prevX = first.x;
                    float prevY = first.y;
                    float sumX = 0.0f;
                    float sumY = 0.0f;
                    for (int i = 1; i < this.points.size(); i++) {
                        PointF point = this.points.get(i);
                        float pointX = point.x;
                        float pointY = point.y;
                        sumX += pointX - prevX;
                        sumY += pointY - prevY;
                        prevX = pointX;
                        prevY = pointY;
                    }
                    // The summed deltas are divided by the point count, not the delta count. Three
                    // points with moves (+4, +2) and (+6, 0) give a step of about (3.33, 0.67).
                    float stepX = sumX / this.points.size();
                    float stepY = sumY / this.points.size();
                    float[] vertices = this.activeMesh;
                    for (int i = this.stride; i < this.stride * this.gridColumns; i += 2) {
                        if (!(i % this.stride == 0 || i % this.stride == (this.gridColumns + 1) + (this.gridRows - 1))) {
                            float dx = targetX - vertices[i + 0];
                            float dy = targetY - vertices[i + 1];
                            float strength = (float) (1.0d - (Math.sqrt((dx * dx) + (dy * dy)) / (this.gridColumns / 2)));
                            if (strength < 0.0f) {
                                strength = 0.0f;
                            }
                            // At full strength a vertex moves half the step, so the image follows
                            // the finger's direction rather than being drawn to the touch point.
                            float factor = 0.5f * strength;
                            this.activeMesh[i + 0] = vertices[i + 0] + (factor * stepX);
                            this.activeMesh[i + 1] = vertices[i + 1] + (factor * stepY);
                        }
                    }
                }
            }
            // Modes 2 and 3 stop any ring still being drawn.
            this.check_animation = false;
        }
        if (this.mode == 3) {
            restoreNearTouch(touchPoint[0], touchPoint[1]);
            this.check_animation = false;
        }
        // A redraw follows every event, whatever the mode.
        invalidate();
        return true;
    }

    /**
     * Attached to each mode 1 animator. Ending, cancelling or repeating clears check_animation,
     * which stops onDraw's ring and its self-invalidation.
     */
    class AnimateClass implements Animator.AnimatorListener {
        final Solid_WarpView warpView;

        AnimateClass(Solid_WarpView owner) {
            this.warpView = owner;
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            this.warpView.check_animation = true;
            this.warpView.invalidate();
        }

        @Override
        public final void onAnimationRepeat(Animator animator) {
            this.warpView.check_animation = false;
            this.warpView.invalidate();
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            this.warpView.check_animation = false;
            this.warpView.invalidate();
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
            this.warpView.check_animation = false;
            this.warpView.invalidate();
        }
    }

    /**
     * Same flag handling as AnimateClass.
     */
    class WarpAnimatorListener implements Animator.AnimatorListener {
        final Solid_WarpView warpView;

        WarpAnimatorListener(Solid_WarpView owner) {
            this.warpView = owner;
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            this.warpView.check_animation = true;
            this.warpView.invalidate();
        }

        @Override
        public final void onAnimationRepeat(Animator animator) {
            this.warpView.check_animation = false;
            this.warpView.invalidate();
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            this.warpView.check_animation = false;
            this.warpView.invalidate();
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
            this.warpView.check_animation = false;
            this.warpView.invalidate();
        }
    }

    /**
     * Copies each animated integer into animateValue, the ring radius, and requests a redraw.
     */
    class WarpAnimateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final Solid_WarpView warpView;

        WarpAnimateUpdateListener(Solid_WarpView owner) {
            this.warpView = owner;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            this.warpView.animateValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            this.warpView.check_animation = true;
            this.warpView.invalidate();
        }
    }

    /**
     * Same behaviour as WarpAnimateUpdateListener.
     */
    class WarpUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final Solid_WarpView warpView;

        WarpUpdateListener(Solid_WarpView owner) {
            this.warpView = owner;
        }

        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            this.warpView.animateValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
            this.warpView.check_animation = true;
            this.warpView.invalidate();
        }
    }
}
