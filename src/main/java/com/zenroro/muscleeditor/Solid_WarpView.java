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

/**
 * Image view that warps its bitmap through a square grid of mesh points. Touches push, pull, drag
 * or restore points near the finger, depending on mode.
 */
public class Solid_WarpView extends ImageView {
	RectF rectf;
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
 
private Paint paintb, paintc, paintd, painta;
public boolean showGrid;  
private Bitmap bit, bmp_warp;
private float[] mesh, originalMesh, activeMesh;

private int cols, rows, stride, pointCount, cellCols;
 
/** Last touch position in bitmap coordinates. */
private int lastTouchX;
private int lastTouchY;

private float offsetX, offsetY, scale;

private Matrix matrixx;

public boolean check_animation = false;
 
public void set_radius_width()
  {
	  // Uses one sixth of Solid_MainActivity.w1 for both columns and rows. A value of 720 gives a
	  // 120 x 120 cell grid with 121 x 121 points.
	  initMesh(Solid_MainActivity.w1 / 6, Solid_MainActivity.w1 / 6);

  }
 
/** Initialize the mesh with the given number of columns and rows. */
private void initMesh(int cols, int rows)  { 
	cellSize = cols;
	mesh = null;
	originalMesh = null;
	activeMesh = null;
	pointf = null;
	matrixx = null;
	rectf = null;
  this.cols = cols; 
  this.rows = rows;
  // Equals the float count of one mesh row, 2 * (cols + 1), only while cols == rows. With 120
  // columns that is 242 floats.
  stride = this.cols + 1 + (this.rows + 1);
  cellCols = cols; 
  // Each point takes two floats (x, y), so the arrays hold pointCount * 2 entries.
  pointCount = (this.cols + 1) * (this.rows + 1);  
  mode = 1;
  showGrid = false;  //grid don't show
  mesh = new float[pointCount * 2]; 
  originalMesh = new float[pointCount * 2];
  
  matrixx = new Matrix(); 
  offsetX = 0; 
  offsetY = 0;  
  rectf = new RectF(); 
  pointf = new ArrayList<PointF>();
  lastTouchX = -9999; 
}
/** Sets the Bitmap to draw to be mesh-warped. */
public void setWarpBitmap(Bitmap bmp)  {
	bit = bmp;
  // The Bitmap must have alpha enabled!
  bit.setHasAlpha(true);

  initPaints();
}
public Bitmap getWarpBitmap()
{
	bmp_warp = Bitmap.createBitmap(bit.getWidth(), bit.getHeight(), Bitmap.Config.ARGB_8888);
	new Canvas(bmp_warp).drawBitmapMesh(bit, cols, cols, mesh, 0, null, 0, null);
	return bmp_warp;
}
/** Initializes the Paint objects used to draw the Bitmap and eraser. */
public final void initPaints() {
  setFocusable(true);
  paintb = new Paint();
  paintb.setColor(Color.TRANSPARENT);
  paintb.setStrokeCap(Paint.Cap.ROUND);
  paintb.setStrokeJoin(Paint.Join.ROUND);
  
  paintd = new Paint();
  paintd.setColor(Color.TRANSPARENT);
  paintd.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
  
  paintc = new Paint();
  paintc.setColor(Color.BLACK);
  paintc.setStyle(Paint.Style.FILL);
  
  painta= new Paint();
  painta.setStrokeWidth(2);
  painta.setStyle(Paint.Style.STROKE);
  painta.setColor(Color.TRANSPARENT);
  painta.setAntiAlias(true); 
  
  fillMeshPoints();
}

/**
 * Spreads points evenly from 0 to the bitmap width and height. mesh is the copy that gets warped,
 * and originalMesh keeps the rest positions used by applyPull.
 */
private void fillMeshPoints() { 
  float bitmapWidth = bit.getWidth();
  float bitmapHeight = bit.getHeight();
  int index = 0;
  // Both loops run to cols, so the grid is square and rows is not read here.
  for (int y = 0; y <= cols; y++) {
    float fy = bitmapHeight * y / cellSize;
    for (int x = 0; x <= cols; x++) {
      float fx = bitmapWidth * x / cellSize;
     
      setMeshPoint(mesh, index, fx, fy);
      setMeshPoint(originalMesh, index, fx, fy);
      index += 1;
      // activeMesh aliases mesh, so touch edits go straight into the array that onDraw passes to
      // drawBitmapMesh.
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
  // Points are interleaved: x at even indices, y at the next odd index.
  array[2 * index + 0] = x;
  array[2 * index + 1] = y;
}
 

@SuppressLint("DrawAllocation")
@Override
protected void onDraw(Canvas canvas) 
{ 
     if ((bit!=null) && (!bit.isRecycled()) && (paintd!=null)) { 
	 int width = getWidth();
	 int height = getHeight();
	 
	// apply a uniform scaling to fit the bitmap into the view
     int  intrinsicWidth = bit.getWidth();
     int  intrinsicHeight = bit.getHeight();
    
     // The whole bitmap is fitted inside the view, then centred. For a 1080x1920 view and a
     // 500x1000 bitmap: scale 1.92, drawn size 960x1920, offsetX 60, offsetY 0.
     scale = Math.min((float)width / (float)intrinsicWidth, (float)height / (float)intrinsicHeight);
     offsetX = (width - intrinsicWidth * scale) / 2;
     offsetY = (height - intrinsicHeight * scale) / 2;
     String debugText = "mdx = "+offsetX + "mdy = "+ offsetY;
     Matrix tmpmatrixx = new Matrix();
     tmpmatrixx.postScale(scale, scale);
     tmpmatrixx.postTranslate(offsetX, offsetY);
     // From here on, drawing uses bitmap coordinates. Touch positions and the animated circle are
     // in the same space.
     canvas.concat(tmpmatrixx);
     // Passes cols for both mesh width and height, so mesh must hold (cols + 1)^2 points.
     canvas.drawBitmapMesh(bit, cols, cols, mesh, 0, null, 0, null);

    // create an inverse transformation matrix to be able to transform the screen rect
     // to the scaled offscreen bitmap
     Matrix inverse = new Matrix(tmpmatrixx);
     // The canvas is already transformed, so the view-space margin rectangles are mapped back
     // through the inverse before being filled black.
     inverse.invert(inverse);
    // compute the four rectangle around the scaled image and transform them
    // using the inverse matrix
     rectf.set(0f, 0f, offsetX, height);    inverse.mapRect(rectf);
     canvas.drawRect(rectf, paintc);
     rectf.set(width-offsetX, 0f, width, height);   inverse.mapRect(rectf);
     canvas.drawRect(rectf, paintc);
     rectf.set(0f, 0f, width, offsetY);   inverse.mapRect(rectf);
     canvas.drawRect(rectf, paintc);
     rectf.set(0f, height-offsetY, width, height);   inverse.mapRect(rectf);
     canvas.drawRect(rectf, paintc);
	  
	 
	  // draw the grid and mesh points if enabled
	 if (showGrid) { 
		  for(int i=1,j=0;j< mesh.length-2;j+=2,i++){
			  
			  if(i%(cols+1)!=0){	  
				  canvas.drawLine(mesh[j], mesh[j + 1],mesh[j+2] , mesh[j+3],paintb);
				}
			}
		  for(int i=1,j=0;j< mesh.length-203;j+=2,i++){
			  
			  if(i%101!=0){	
				}
			} 
		  canvas.drawPoints(mesh, paintb); 
		}  
}
// invalidate() inside onDraw keeps redrawing every frame until an animator listener clears
// check_animation.
if(check_animation)
{
	canvas.drawCircle(touchX, touchY, animate_value, painta);
	invalidate();
}
}
/**
 * Copies the animated radius into the view and requests a redraw. The cast to Integer matches
 * ValueAnimator.ofInt.
 */
class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final Solid_WarpView warp_view;
	
	ValueUpdateListener(Solid_WarpView mTouchView) {
		 warp_view = mTouchView;
    }
	 @Override
	 public final void onAnimationUpdate(ValueAnimator animation) {
		 warp_view.animate_value = (Integer) animation.getAnimatedValue();
		 warp_view.check_animation = true;
		 warp_view.invalidate();
	 }  
}

/**
 * Shows the circle only between animation start and end. Cancel and repeat also hide it.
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
class AnimatorValueListener implements ValueAnimator.AnimatorUpdateListener
{
	final Solid_WarpView warpView;

	   AnimatorValueListener(Solid_WarpView mTouchView) {
	        warpView = mTouchView;
	    }
	 
		@Override
		public final void onAnimationUpdate(ValueAnimator animationview) { 
			warpView.animate_value = (Integer) animationview.getAnimatedValue();
	 		  warpView.check_animation = true;
	 		 warpView.invalidate();
		}

}
class AnimationFlagListener implements Animator.AnimatorListener
{
	final Solid_WarpView warpView;

	AnimationFlagListener(Solid_WarpView mTouchView) {
			warpView = mTouchView;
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
   * Moves each interior point back toward its rest position by a fraction that falls with distance
   * from the target. Points at cols / 2 or farther stay put.
   */
  private void applyPull(float targetX, float targetY) {
      if (activeMesh == null) {
          return;
        }
      float[] arrayOfFloat = activeMesh;

        // Starts one row in and stops before the last row. The skips below drop the first and last
        // column, so the border never moves.
        for (int i = stride; i < stride * cols; i = i + 2) {
            if ((i % stride == 0)|| ((i % stride == cols + rows))) {
                continue;
            }
            float x = arrayOfFloat[i + 0];
             float y = arrayOfFloat[i + 1];
              float dx = targetX - x;
             float dy = targetY - y;
              float x_max = originalMesh[i + 0] - x;
              float y_max = originalMesh[i + 1] - y;
                // cols / 2 is integer division. With 120 columns, a point 30 px away gets strength
                // 0.5 and moves halfway back.
                float strength = (float) (1.0 - (Math.sqrt(dx * dx + dy*dy) / (cols / 2)));

              if (strength < 0) {
                    strength = 0;
                }
              
              activeMesh[i + 0] = x + (x_max * strength);
              activeMesh[i + 1] = y + (y_max * strength);
            }
    
}
  
    private List<PointF> pointf; 
    float touchX,touchY;
@SuppressLint("ClickableViewAccessibility")
@Override
  public boolean onTouchEvent(MotionEvent event) { 
      // A new gesture starts a fresh trail, so mode 2 never uses motion from the previous stroke.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
    	  pointf.clear();
        }
        // Converts view coordinates to bitmap coordinates by undoing the centring offset and the
        // scale applied in onDraw.
        float[] arrayOfFloat = { (-offsetX / scale) + (event.getX() / scale), (-offsetY / scale) + (event.getY() / scale) };
           
        matrixx.mapPoints(arrayOfFloat);
      int touchY = (int) arrayOfFloat[1];
    	int touchX = (int) arrayOfFloat[0];
    	lastTouchX = touchX;
    	lastTouchY = touchY; 
    	this.touchX = arrayOfFloat[0];
        this.touchY = arrayOfFloat[1]; 
if(mode ==1)
{
	// Animates the circle radius from 0 up to the touch y over 500 ms.
	ValueAnimator logo_animator= ValueAnimator.ofInt( 0,touchY);
	logo_animator.setDuration(500);
	logo_animator.addUpdateListener(new ValueUpdateListener(this));
       logo_animator.addListener(new AnimateClass(this));
       logo_animator.start();
	float targetX1 = arrayOfFloat[0];
    float targetY2 = arrayOfFloat[1];
     
    if (activeMesh != null)   {
  float[] arraOfFloat1 = activeMesh;

    for (int i1 = stride; i1 < stride * cols; i1 = i1 + 2)    	{
        if (( i1 % stride == 0)||((i1 % stride ==cols + rows)))    	{
            continue;
          }
        float x3 = arraOfFloat1[ i1 + 0];
        float y3 = arraOfFloat1[ i1 + 1]; 
      float dxx = targetX1 - x3;
        float dyy = targetY2 - y3;
     double dis_x = Math.sqrt(dxx *dxx + dyy *dyy);
        float strength = (float) (1.0 - ( dis_x / (cols / 2)));
        if (strength < 0.0f)    	{
                strength = 0.0f;
            }
        // Mode 1 moves points away from the touch by 5% of their offset, weighted by strength.
        // Each move event applies this again, so the effect builds up while dragging.
        float moveX = dxx * (strength * 0.05f);
        lastDelta = moveX;
        activeMesh[i1 + 0] = x3 - moveX;
        float moveY = (strength * 0.05f) * dyy;
        activeMesh[i1 + 1] = y3 - moveY;
       
      }
    }
}
  if(mode==0)
  {
		  
      float targetX4 = arrayOfFloat[0];
      float targetY5 = arrayOfFloat[1];

      if (activeMesh != null)    	{
        float[] arrayOfFloat5 = activeMesh;
        for (int i4 = stride; i4 < stride * cols; i4 = i4 + 2)    	{

            if (( i4 % stride == 0)||((i4 % stride ==cols + rows)))    	{
                continue;
          }

    	float x4 = arrayOfFloat5[ i4 + 0];
    	float y4 = arrayOfFloat5[ i4 + 1];

    	float dx5 = targetX4 - x4;
    	float dy6 = targetY5 - y4;
    	double dis = Math.sqrt(dx5 *dx5 + dy6 *dy6);
    	float strength = 	(float) (1.0 - (
    	 dis/
                  (cols / 2)));

              if (strength < 0.0f)    	{
                      strength = 0.0f;
                   }
              strength = strength * 0.05f;
              // Mode 0 moves points toward the touch by the same 5% weighting.
              activeMesh[i4 + 0] = x4 + dx5 * strength;
              activeMesh[i4 + 1] = y4 + dy6 * strength;
            lastDelta = dx5 * strength;
            }
      }
  }

  if(mode ==2)
    {
  	  
     float targetX = arrayOfFloat[0];
     float targetY = arrayOfFloat[1];
     

    if (activeMesh != null)
      {
    pointf.add(new PointF(targetX, targetY));
   // Keeps only the last 10 touch positions.
   if(pointf.size()>10)
{
	pointf.remove( 0);
}
if(pointf.size()>=2)
{  
	float f1 = pointf.get(0).x;
    float f2 = pointf.get(0).y;
	
	float g1 = 0;
  	float g2 = 0;
     for(int i=1;i< pointf.size();i++){
  	 float g1t = pointf.get(i).x;
  	 float g2t = pointf.get(i).y;
  	 // The sum telescopes to last minus first. It is then divided by the point count, not the step
  	 // count. Ten points from x=100 to x=190 give g1 = 90 / 10 = 9.
  	 g1 = (g1 + (g1t - f1));
  	 g2 = (g2 + (g2t - f2));
  	 f1 = g1t;
  	 f2 = g2t;
  	 }
     g1 = (g1 / pointf.size());
     g2 = (g2 / pointf.size());
  	 
        float arrayOfFloat8[] = activeMesh;
        
        for (int i6 = stride; i6 < stride * cols; i6 = i6 + 2)
        {

            if ((i6 % stride == 0)||((i6 % stride ==cols + rows)))
            {
                    continue;
                  
            } 
            float x6 = arrayOfFloat8[i6 + 0];
            float y6 = arrayOfFloat8[i6 + 1];
             float f30 = targetX - x6;
              float f31 = targetY - y6;

                float strength = (float) (1.0 - (
                		 Math.sqrt(f30 *f30 + f31 *f31)/
                        (cols / 2)));

               if (strength < 0)
                     {
                        strength = 0;
                 }
                // Nearby points move along the averaged motion, at up to half of it.
                strength = strength * 0.5f;
                activeMesh[i6 + 0] = x6 + g1 * strength;
                activeMesh[i6 + 1] = y6 + g2 * strength;
            }
        
  	  }    
      }
    check_animation = false;
}
	    
  if(mode ==3)
  {
  applyPull(arrayOfFloat[0], arrayOfFloat[1]);
  check_animation = false;
   }
    invalidate();
	// Consuming every event, including ACTION_DOWN, is what keeps move events arriving for the
	// warp modes.
	return true;
  }	
 
}
