package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A full-size layer over the photo showing one sticker bitmap. In edit it also shows a frame with
 * a delete handle at the top left and a rotate/scale handle at the bottom right; out of edit only
 * the sticker, so saved images carry no frame. One finger drags the sticker, the rotate/scale
 * handle turns and resizes it about its centre. A touch outside the sticker and its handles is not
 * taken, so the layers below still get it.
 */
public class Solid_StickerViews extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(Solid_StickerViews stickerViews);

        void onTop(Solid_StickerViews stickerViews);
    }

    /** What the finger that went down does until it lifts: nothing, drag or rotate/scale. */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ROTATE = 2;

    private Bitmap mBitmap;
    /** Maps the sticker bitmap onto this view: its place, turn and size. */
    private Matrix mMatrix = new Matrix();
    /** False until the sticker has a place; it then starts at the centre of the view. */
    private boolean mPlaced;
    private boolean mInEdit;
    private int mMode = MODE_NONE;
    /** The finger's last position, in pixels of this view. */
    private float mLastX;
    private float mLastY;
    /** Radius of the two handles in pixels (12 dp); a touch this near a handle's centre takes it. */
    private float mHandleRadius;
    private Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OperationListener mOperationListener;

    public Solid_StickerViews(Context context) {
        this(context, null);
    }

    public Solid_StickerViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandleRadius = 12 * getResources().getDisplayMetrics().density;
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mPlaced = false;
        if (getWidth() > 0) {
            placeSticker(getWidth() / 2f, getHeight() / 2f, 0, 1);
        }
        invalidate();
    }

    /**
     * Puts the sticker's centre at x, y (pixels of this view), turned by angle degrees and scaled
     * by scale.
     */
    protected void placeSticker(float x, float y, float angle, float scale) {
        mMatrix.setTranslate(x - mBitmap.getWidth() / 2f, y - mBitmap.getHeight() / 2f);
        mMatrix.postRotate(angle, x, y);
        mMatrix.postScale(scale, scale, x, y);
        mPlaced = true;
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        mInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        mOperationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mPlaced) {
            placeSticker(w / 2f, h / 2f, 0, 1);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        if (mInEdit) {
            float[] c = corners();
            mFramePaint.setColor(Color.WHITE);
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], mFramePaint);
            }
            // Delete: a red disc with a white cross; rotate/scale: a blue disc.
            mFramePaint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], mHandleRadius, mFramePaint);
            mFramePaint.setColor(Color.WHITE);
            float arm = mHandleRadius / 2;
            canvas.drawLine(c[0] - arm, c[1] - arm, c[0] + arm, c[1] + arm, mFramePaint);
            canvas.drawLine(c[0] - arm, c[1] + arm, c[0] + arm, c[1] - arm, mFramePaint);
            mFramePaint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], mHandleRadius, mFramePaint);
        }
    }

    /**
     * The sticker's corners in this view as x, y pairs: top left, top right, bottom right, bottom
     * left.
     */
    private float[] corners() {
        float w = mBitmap.getWidth();
        float h = mBitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        mMatrix.mapPoints(points);
        return points;
    }

    private boolean isNear(float x, float y, float pointX, float pointY) {
        return Math.hypot(x - pointX, y - pointY) <= mHandleRadius;
    }

    /**
     * True when x, y falls on the sticker bitmap, wherever it has been moved, turned and scaled.
     */
    private boolean isOnSticker(float x, float y) {
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= mBitmap.getWidth() && point[1] >= 0 && point[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                if (mInEdit && isNear(x, y, c[0], c[1])) {
                    mOperationListener.onDeleteClick();
                    return true;
                }
                if (mInEdit && isNear(x, y, c[4], c[5])) {
                    mMode = MODE_ROTATE;
                } else if (isOnSticker(x, y)) {
                    mMode = MODE_DRAG;
                    if (!mInEdit) {
                        mOperationListener.onEdit(this);
                        mOperationListener.onTop(this);
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_DRAG) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                } else if (mMode == MODE_ROTATE) {
                    // Turns by the angle the finger swept about the centre, and scales by how much
                    // nearer or farther from the centre it went.
                    float[] centre = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
                    mMatrix.mapPoints(centre);
                    float dx = x - centre[0];
                    float dy = y - centre[1];
                    float lastDx = mLastX - centre[0];
                    float lastDy = mLastY - centre[1];
                    double turn = Math.toDegrees(Math.atan2(dy, dx) - Math.atan2(lastDy, lastDx));
                    mMatrix.postRotate((float) turn, centre[0], centre[1]);
                    double distance = Math.hypot(dx, dy);
                    double lastDistance = Math.hypot(lastDx, lastDy);
                    if (distance > 0 && lastDistance > 0) {
                        float scale = (float) (distance / lastDistance);
                        mMatrix.postScale(scale, scale, centre[0], centre[1]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = MODE_NONE;
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }
}
