/*
 * Displays a bitmap through a grid mesh that is fitted and centred inside the view, and lets
 * touches deform that mesh. The constructors size the grid. setWarpBitmap must then be called so
 * initPaints can fill the rest positions from the bitmap size; until then onDraw skips the bitmap.
 * Each touch is mapped from view to bitmap coordinates and, depending on mode, pushes, pulls,
 * drags or restores the interior mesh points near it, then redraws. In mode 1 a ValueAnimator
 * drives a circle radius through the nested listeners, which toggle check_animation for onDraw.
 */
package com.zenroro.muscleeditor;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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

public class Solid_WarpView extends ImageView {
	/**
	 * Reused by onDraw for each of the four mask bars, so no rectangle is allocated per bar.
	 */
	RectF rectf;
	/**
	 * Radius of the touch circle, written by the animator update listeners.
	 */
	int animate_value;
	float cellSize = 0;
	float lastDelta = 0;
// Constructor
public Solid_WarpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);  
		 
		set_radius_width();
		
		
	}
public Solid_WarpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		 
		set_radius_width();
		
	}
public Solid_WarpView(Context context) { 
		super(context);
		 
		set_radius_width();
		
	} 
public void setColorFilt(ColorMatrixColorFilter colorMatrix) {
	setColorFilter(colorMatrix); 
}
 
private Paint pointPaint, maskPaint, clearPaint, circlePaint;
public boolean showGrid;  
private Bitmap bitmap, warpBitmap;
/**
 * Each point takes two floats, x then y. activeMesh aliases mesh, so warping writes straight into
 * the array onDraw draws.
 */
private float[] mesh, originalMesh, activeMesh;

private int cols, rows, stride, pointCount, cellCols;
 
/** Last touch position in bitmap coordinates. */
private int lastTouchX;
private int lastTouchY;

/**
 * Computed in onDraw and read back by onTouchEvent, so touch mapping follows the most recently
 * drawn layout.
 */
private float offsetX, offsetY, scale;

private Matrix matrix;

/**
 * While true, onDraw draws the circle and invalidates again, which keeps frames coming until a
 * listener clears it.
 */
public boolean check_animation = false;
 
public void set_radius_width()
  {
	  // Columns and rows are always equal here, which the edge skipping in the warp loops depends
	  // on.
	  initMesh(Solid_MainActivity.w1 / 6, Solid_MainActivity.w1 / 6);

  }
 
/** Initialize the mesh with the given number of columns and rows. */
private void initMesh(int cols, int rows)  { 
	// Kept as the divisor for fillMeshPoints, so the last column and row land exactly on the
	// bitmap's right and bottom edges.
	cellSize = cols;
	mesh = null;
	originalMesh = null;
	activeMesh = null;
	points = null;
	matrix = null;
	rectf = null;
  this.cols = cols; 
  this.rows = rows;
  // With cols equal to rows this is the float count of one mesh row. For cols 4: stride 10, five
  // points of two floats each.
  stride = this.cols + 1 + (this.rows + 1);
  cellCols = cols; 
  // For cols 4 this gives 25 points, so each mesh array holds 50 floats.
  pointCount = (this.cols + 1) * (this.rows + 1);  
  mode = 1;
  showGrid = false;  //grid don't show
  mesh = new float[pointCount * 2]; 
  originalMesh = new float[pointCount * 2];
  
  matrix = new Matrix(); 
  offsetX = 0; 
  offsetY = 0;  
  rectf = new RectF(); 
  points = new ArrayList<PointF>();
  lastTouchX = -9999; 
}
/** Sets the Bitmap to draw to be mesh-warped. */
public void setWarpBitmap(Bitmap bmp)  {
	bitmap = bmp;
  // The Bitmap must have alpha enabled!
  bitmap.setHasAlpha(true);

  // initPaints also refills the mesh, so setting a new bitmap discards any earlier warping.
  initPaints();
}
public Bitmap getWarpBitmap()
{
	// Renders the current mesh at the bitmap's own size, without the view's scale or offsets, into
	// a fresh bitmap on every call.
	warpBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	new Canvas(warpBitmap).drawBitmapMesh(bitmap, cols, cols, mesh, 0, null, 0, null);
	return warpBitmap;
}
/** Initializes the Paint objects used to draw the Bitmap and eraser. */
public final void initPaints() {
  setFocusable(true);
  pointPaint = new Paint();
  pointPaint.setColor(Color.TRANSPARENT);
  pointPaint.setStrokeCap(Paint.Cap.ROUND);
  pointPaint.setStrokeJoin(Paint.Join.ROUND);
  
  clearPaint = new Paint();
  clearPaint.setColor(Color.TRANSPARENT);
  clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
  
  maskPaint = new Paint();
  maskPaint.setColor(Color.BLACK);
  maskPaint.setStyle(Paint.Style.FILL);
  
  circlePaint= new Paint();
  circlePaint.setStrokeWidth(2);
  circlePaint.setStyle(Paint.Style.STROKE);
  circlePaint.setColor(Color.TRANSPARENT);
  circlePaint.setAntiAlias(true); 
  
  fillMeshPoints();
}

/**
 * Spreads points evenly from 0 to the bitmap width and height. mesh is the copy that gets warped,
 * and originalMesh keeps the rest positions used by restoreNearTouch.
 */
private void fillMeshPoints() { 
  float bitmapWidth = bitmap.getWidth();
  float bitmapHeight = bitmap.getHeight();
  int index = 0;
  // Both loops run to cols because rows equals cols. For a width of 500 and cols 4 the x values
  // are 0, 125, 250, 375 and 500.
  for (int y = 0; y <= cols; y++) {
    float fy = bitmapHeight * y / cellSize;
    for (int x = 0; x <= cols; x++) {
      float fx = bitmapWidth * x / cellSize;
     
      setMeshPoint(mesh, index, fx, fy);
      // originalMesh receives the same rest positions and is not warped, so mode 3 can pull points
      // back toward it.
      setMeshPoint(originalMesh, index, fx, fy);
      index += 1;
      activeMesh = mesh; 
    }
  }
}
private int mode = 0;
public void setMode(int mode)
{
	this.mode = mode;
}
/** Stores the position into the given array at a given mesh point. */
private static void setMeshPoint(float[] array, int index,
                                 float x, float y) {
  array[2 * index + 0] = x;
  array[2 * index + 1] = y;
}
 

@SuppressLint("DrawAllocation")
@Override
protected void onDraw(Canvas canvas) 
{ 
     // clearPaint is only set by initPaints, so this also skips drawing until setWarpBitmap has
     // been called.
     if ((bitmap!=null) && (!bitmap.isRecycled()) && (clearPaint!=null)) { 
	 int width = getWidth();
	 int height = getHeight();
	 
	// apply a uniform scaling to fit the bitmap into the view
     int  bitmapWidth = bitmap.getWidth();
     int  bitmapHeight = bitmap.getHeight();
    
     // The whole bitmap is fitted inside the view, then centred. For a 1080x1920 view and a
     // 500x1000 bitmap: scale 1.92, drawn size 960x1920, offsetX 60, offsetY 0.
     scale = Math.min((float)width / (float)bitmapWidth, (float)height / (float)bitmapHeight);
     offsetX = (width - bitmapWidth * scale) / 2;
     offsetY = (height - bitmapHeight * scale) / 2;
     String debugText = "mdx = "+offsetX + "mdy = "+ offsetY;
     Matrix drawMatrix = new Matrix();
     drawMatrix.postScale(scale, scale);
     drawMatrix.postTranslate(offsetX, offsetY);
     // After this concat, everything below is drawn in bitmap pixel coordinates, including the
     // mask bars and the touch circle.
     canvas.concat(drawMatrix);
     canvas.drawBitmapMesh(bitmap, cols, cols, mesh, 0, null, 0, null);

    // create an inverse transformation matrix to be able to transform the screen rect
     // to the scaled offscreen bitmap
     Matrix inverse = new Matrix(drawMatrix);
     // The inverse maps the view-space bars outside the image back into bitmap space, where the
     // concat then sends them back to their screen positions.
     inverse.invert(inverse);
    // compute the four rectangle around the scaled image and transform them
    // using the inverse matrix
     rectf.set(0f, 0f, offsetX, height);    inverse.mapRect(rectf);
     canvas.drawRect(rectf, maskPaint);
     rectf.set(width-offsetX, 0f, width, height);   inverse.mapRect(rectf);
     canvas.drawRect(rectf, maskPaint);
     rectf.set(0f, 0f, width, offsetY);   inverse.mapRect(rectf);
     canvas.drawRect(rectf, maskPaint);
     rectf.set(0f, height-offsetY, width, height);   inverse.mapRect(rectf);
     canvas.drawRect(rectf, maskPaint);
	  
	 
	  // draw the grid and mesh points if enabled
	 if (showGrid) { 
		  // Joins each point to the next one in the array, skipping the step where i is a multiple
		  // of cols + 1, so the last point of a row is not joined to the first point of the next
		  // row.
		  for(int i=1,j=0;j< mesh.length-2;j+=2,i++){
			  
			  if(i%(cols+1)!=0){	  
				  canvas.drawLine(mesh[j], mesh[j + 1],mesh[j+2] , mesh[j+3],pointPaint);
				}
			}
		  for(int i=1,j=0;j< mesh.length-203;j+=2,i++){
			  
			  if(i%101!=0){	
				}
			} 
		  canvas.drawPoints(mesh, pointPaint); 
		}  
}
if(check_animation)
{
	// touchX and touchY are in bitmap coordinates, matching the concat applied before the bitmap
	// was drawn.
	canvas.drawCircle(touchX, touchY, animate_value, circlePaint);
	invalidate();
}
}
/**
 * Copies each animated integer into animate_value and sets check_animation, so every frame redraws
 * the circle with the new radius.
 */
class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final Solid_WarpView warp_view;
	
	ValueUpdateListener(Solid_WarpView owner) {
		 warp_view = owner;
    }
	 @Override
	 public final void onAnimationUpdate(ValueAnimator animation) {
		 warp_view.animate_value = (Integer) animation.getAnimatedValue();
		 warp_view.check_animation = true;
		 warp_view.invalidate();
	 }  
}

/**
 * Sets the flag on start, and clears it on cancel, end and repeat so that onDraw stops drawing the
 * circle and stops invalidating.
 */
class AnimateClass implements Animator.AnimatorListener
{
	final Solid_WarpView warpView;

	AnimateClass(Solid_WarpView warpView) {
		this.warpView = warpView;
	}
	@Override
	public final void onAnimationStart(Animator animation) {
		warpView.check_animation = true;
		warpView.invalidate();
	}
	@Override
	public final void onAnimationCancel(Animator animation) {
		 warpView.check_animation = false;
		 warpView.invalidate();
	}
	@Override
	public final void onAnimationEnd(Animator animation) {
		   warpView.check_animation = false;
		   warpView.invalidate();
	}
	@Override
	public final void onAnimationRepeat(Animator animation) { 
		   warpView.check_animation = false;
		   warpView.invalidate();
	}   
}
/**
 * Same behaviour as ValueUpdateListener.
 */
class AnimatorValueListener implements ValueAnimator.AnimatorUpdateListener
{
	final Solid_WarpView warpView;

	   AnimatorValueListener(Solid_WarpView owner) {
	        warpView = owner;
	    }
	 
		@Override
		public final void onAnimationUpdate(ValueAnimator animation) { 
			warpView.animate_value = (Integer) animation.getAnimatedValue();
	 		  warpView.check_animation = true;
	 		 warpView.invalidate();
		}

}
/**
 * Same behaviour as AnimateClass.
 */
class AnimationFlagListener implements Animator.AnimatorListener
{
	final Solid_WarpView warpView;

	AnimationFlagListener(Solid_WarpView owner) {
			warpView = owner;
	    }

		@Override
		public final void onAnimationStart(Animator animation) {  
			warpView.check_animation = true;
			warpView.invalidate();
		}
		@Override
		public final void onAnimationRepeat(Animator animation) { 
			warpView.check_animation = false;
			warpView.invalidate();
		}
		@Override
		public final void onAnimationEnd(Animator animation) { 
			warpView.check_animation = false;
			warpView.invalidate();
		}
		@Override
		public final void onAnimationCancel(Animator animation) { 
			warpView.check_animation = false;
			warpView.invalidate();
		} 
	
}
  /**
   * Moves each interior point part of the way back to its rest position, weighted by its closeness
   * to the target.
   */
  private void restoreNearTouch(float targetX, float targetY) {
      if (activeMesh == null) {
          return;
        }
      float[] vertices = activeMesh;

        // Starting at stride skips the first row and stopping before stride * cols skips the last.
        // The modulo tests skip the x index of the first and last point of each row, so border
        // points never move.
        for (int i = stride; i < stride * cols; i = i + 2) {
            if ((i % stride == 0)|| ((i % stride == cols + rows))) {
                continue;
            }
            float x = vertices[i + 0];
             float y = vertices[i + 1];
              float dx = targetX - x;
             float dy = targetY - y;
              float backX = originalMesh[i + 0] - x;
              float backY = originalMesh[i + 1] - y;
                // cols / 2 is integer division. With cols 180 the radius is 90, so a point 45 px
                // away moves halfway back, a point at the target snaps fully back, and points 90
                // px or more away stay put.
                float strength = (float) (1.0 - (Math.sqrt(dx * dx + dy*dy) / (cols / 2)));

              if (strength < 0) {
                    strength = 0;
                }
              
              activeMesh[i + 0] = x + (backX * strength);
              activeMesh[i + 1] = y + (backY * strength);
            }
    
}
  
    private List<PointF> points; 
    float touchX,touchY;
@SuppressLint("ClickableViewAccessibility")
@Override
  public boolean onTouchEvent(MotionEvent event) { 
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
    	  // A new gesture starts an empty history for mode 2's averaged drag direction.
    	  points.clear();
        }
        // Undoes onDraw's fit: (touch - offset) / scale. With offsetX 60 and scale 1.92, a touch
        // at x 252 maps to bitmap x 100.
        float[] touchPoint = { (-offsetX / scale) + (event.getX() / scale), (-offsetY / scale) + (event.getY() / scale) };
           
        matrix.mapPoints(touchPoint);
      int pixelY = (int) touchPoint[1];
    	int pixelX = (int) touchPoint[0];
    	lastTouchX = pixelX;
    	lastTouchY = pixelY; 
    	this.touchX = touchPoint[0];
        this.touchY = touchPoint[1]; 
if(mode ==1)
{
	// Every touch event, moves included, starts its own 500 ms radius animation from 0 to the
	// touch y value.
	ValueAnimator animator= ValueAnimator.ofInt( 0,pixelY);
	animator.setDuration(500);
	animator.addUpdateListener(new ValueUpdateListener(this));
       animator.addListener(new AnimateClass(this));
       animator.start();
	float targetX = touchPoint[0];
    float targetY = touchPoint[1];
     
    if (activeMesh != null)   {
  float[] vertices = activeMesh;

    for (int i = stride; i < stride * cols; i = i + 2)    	{
        if (( i % stride == 0)||((i % stride ==cols + rows)))    	{
            continue;
          }
        float x = vertices[ i + 0];
        float y = vertices[ i + 1]; 
      float dx = targetX - x;
        float dy = targetY - y;
     double distance = Math.sqrt(dx *dx + dy *dy);
        float strength = (float) (1.0 - ( distance / (cols / 2)));
        if (strength < 0.0f)    	{
                strength = 0.0f;
            }
        // Subtracting dx pushes the point away from the touch. With radius 90, a point 30 px left
        // of the touch has strength 0.667 and moves 30 × 0.033 = 1 px further left.
        float moveX = dx * (strength * 0.05f);
        lastDelta = moveX;
        activeMesh[i + 0] = x - moveX;
        float moveY = (strength * 0.05f) * dy;
        activeMesh[i + 1] = y - moveY;
       
      }
    }
}
  if(mode==0)
  {
		  
      float targetX = touchPoint[0];
      float targetY = touchPoint[1];

      if (activeMesh != null)    	{
        float[] vertices = activeMesh;
        for (int i = stride; i < stride * cols; i = i + 2)    	{

            if (( i % stride == 0)||((i % stride ==cols + rows)))    	{
                continue;
          }

    	float x = vertices[ i + 0];
    	float y = vertices[ i + 1];

    	float dx = targetX - x;
    	float dy = targetY - y;
    	double distance = Math.sqrt(dx *dx + dy *dy);
    	float strength = 	(float) (1.0 - (
    	 distance/
                  (cols / 2)));

              if (strength < 0.0f)    	{
                      strength = 0.0f;
                   }
              // Adding dx pulls the point toward the touch by 5% of the gap, weighted by strength,
              // and this compounds over successive move events.
              strength = strength * 0.05f;
              activeMesh[i + 0] = x + dx * strength;
              activeMesh[i + 1] = y + dy * strength;
            lastDelta = dx * strength;
            }
      }
  }

  if(mode ==2)
    {
  	  
     float targetX = touchPoint[0];
     float targetY = touchPoint[1];
     

    if (activeMesh != null)
      {
    // Keeps at most the last ten positions. Their averaged displacement gives the drag direction.
    points.add(new PointF(targetX, targetY));
   if(points.size()>10)
{
	points.remove( 0);
}
if(points.size()>=2)
{  
	float prevX = points.get(0).x;
    float prevY = points.get(0).y;
	
	float stepX = 0;
  	float stepY = 0;
     for(int i=1;i< points.size();i++){
  	 float pointX = points.get(i).x;
  	 float pointY = points.get(i).y;
  	 // The sum telescopes to last minus first. It is then divided by the point count, not the step
  	 // count. Ten points from x=100 to x=190 give stepX = 90 / 10 = 9.
  	 stepX = (stepX + (pointX - prevX));
  	 stepY = (stepY + (pointY - prevY));
  	 prevX = pointX;
  	 prevY = pointY;
  	 }
     stepX = (stepX / points.size());
     stepY = (stepY / points.size());
  	 
        float vertices[] = activeMesh;
        
        for (int i = stride; i < stride * cols; i = i + 2)
        {

            if ((i % stride == 0)||((i % stride ==cols + rows)))
            {
                    continue;
                  
            } 
            float x = vertices[i + 0];
            float y = vertices[i + 1];
             float dx = targetX - x;
              float dy = targetY - y;

                float strength = (float) (1.0 - (
                		 Math.sqrt(dx *dx + dy *dy)/
                        (cols / 2)));

               if (strength < 0)
                     {
                        strength = 0;
                 }
                // Points near the touch shift by up to half the averaged step, in the direction
                // the finger is moving.
                strength = strength * 0.5f;
                activeMesh[i + 0] = x + stepX * strength;
                activeMesh[i + 1] = y + stepY * strength;
            }
        
  	  }    
      }
    check_animation = false;
}
	    
  if(mode ==3)
  {
  restoreNearTouch(touchPoint[0], touchPoint[1]);
  check_animation = false;
   }
    invalidate();
	// Consuming every event ensures this view keeps receiving the rest of the gesture.
	return true;
  }	
 
}
