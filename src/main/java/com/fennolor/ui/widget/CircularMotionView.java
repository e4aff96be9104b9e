/*
 * Draws a fixed-size animated button: a gradient-filled center disc, three stroked orbit rings and
 * one small dot on each ring, all placed around the view center. Each ring's center travels a
 * small wobble circle around a fixed offset, the three 120 degrees apart in phase, and each dot
 * sits on its ring at that same angle. Changing angle and redrawing therefore moves everything
 * together. startAnimation drives updates through a repeating ValueAnimator that feeds
 * RotationUpdateListener. activate and deactivate switch the disc gradient, and only the active
 * state draws the two center lines.
 */
package com.fennolor.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fennolor.vpn.util.DisplayUtils;

import vpn.netwalker.free.R;

public class CircularMotionView extends View {


    /**
     * Used as both width and height; onMeasure always reports this square size.
     */
    private final int sizePx = getResources().getDimensionPixelSize(R.dimen.dp_240);

    private Paint ringPaint;
    private Paint fillPaint;
    /**
     * Package-visible because CircularTouchListener builds its gradients from -radius to radius.
     */
    final int radius = getResources().getDimensionPixelOffset(R.dimen.dp_90);
    private final int orbitRadius = getResources().getDimensionPixelOffset(R.dimen.dp_110);
    private final int wobbleRadius = DisplayUtils.dpToPx( 4);
    private final int smallDotRadius = DisplayUtils.dpToPx( 4);
    private ValueAnimator rotationAnimator;

    /**
     * The center lines start here, measured from the view center once onDraw has translated the
     * canvas.
     */
    private final int lineStartX = -DisplayUtils.dpToPx( 22);
    private final int lineStartY = -DisplayUtils.dpToPx( 18);

    final int tickStep = radius / 6;
    final int tickSpan = tickStep * 3;


    private Paint linePaint;



    /**
     * Fixed centers of the three wobble circles, relative to the view center; ring 3 sits on the
     * vertical axis below the center.
     */
    private int offset1X = -getResources().getDimensionPixelOffset(R.dimen.dp_6);
    private int offset1Y = -getResources().getDimensionPixelOffset(R.dimen.dp_6);

    private int offset2X = getResources().getDimensionPixelOffset(R.dimen.dp_6);
    private int offset2Y = getResources().getDimensionPixelOffset(R.dimen.dp_6);

    private int offset3X = 0;
    private int offset3Y = getResources().getDimensionPixelOffset(R.dimen.dp_6);


    private int viewWidth=sizePx;
    private int viewHeight=sizePx;

    /**
     * Rotation in degrees, read on every draw to place all three rings and dots.
     */
    int angle=0;

    private int ring1X;
    private int ring1Y;
    private int ring2X;
    private int ring2Y;
    private int ring3X;
    private int ring3Y;

    /**
     * Extents of the two center line segments relative to lineStartX/Y. resetGradient zeros them
     * when the view is inactive.
     */
    int lineDx=0;
    int lineDy=0;
    int lineEndX=0;
    int lineEndY=0;


    /**
     * The color strings are parsed with Color.parseColor each time a shader or paint is built.
     */
    private String ringColor="#FF9E00";



    /**
     * Each pair gives the top and bottom color of the disc gradient. A pressed pair holds the same
     * two colors as its unpressed pair in reverse order, so the gradient flips while touched.
     */
    String idleStartColor="#FF8453";
    String idleEndColor="#FF5100";

    String pressedStartColor="#FF5100";
    String pressedEndColor="#FF8453";

    String activeStartColor="#FFC355";
    String activeEndColor="#FF9e00";

    String activePressedStartColor = "#FF9e00";
    String activePressedEndColor = "#FFC355";


    TouchCallback touchCallback;
    Paint gradientPaint;

    /**
     * Read by onDraw and CircularTouchListener to pick gradients and to decide whether the center
     * lines are drawn.
     */
    boolean active = false;

    public CircularMotionView(Context context) {
        super(context);
        initPaints();
    }

    public CircularMotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircularMotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * draw two small line at center part.
     * @param canvas
     */
    private void drawCenterLines(Canvas canvas) {
        // The second segment starts one pixel past the first segment's end and runs to lineStart +
        // (lineEndX, lineEndY).
        canvas.drawLine(lineStartX, lineStartY, lineStartX + lineDx, lineStartY + lineDy, linePaint);
        canvas.drawLine(lineStartX+lineDx+1, lineStartY+lineDy+1, lineStartX+lineEndX, lineStartY+lineEndY, linePaint);
    }




    /**
     *  init some varibles for view
     */
    private void initPaints() {

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The listener returns true for every event, so it consumes touches before onTouchEvent
        // sees them.
        setOnTouchListener(new CircularTouchListener(this));

        //paint for outer circle
        ringPaint = new Paint();
        ringPaint.setStrokeWidth(DisplayUtils.dpToPx( 1));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor(ringColor));
        ringPaint.setAntiAlias(true);

        //paint for center circle
        gradientPaint = new Paint();
        gradientPaint.setStrokeWidth(1);
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setAntiAlias(true);
        // The gradient runs vertically from y = -radius to y = radius, matching the disc drawn at
        // the translated origin. CLAMP keeps the end colors beyond that span.
        LinearGradient gradient = new LinearGradient(0,-radius,0,radius, Color.parseColor(idleStartColor),Color.parseColor(idleEndColor), Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradient);

        // paint for small circle
        fillPaint = new Paint();
        fillPaint.setStrokeWidth(1);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor(ringColor));
        fillPaint.setAntiAlias(true);

        // paint for small line
        linePaint = new Paint();
        linePaint.setStrokeWidth(DisplayUtils.dpToPx( 6));
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);

    }



    private void resetGradient(){
        // The inactive branch also resets the center line extents, so a later activate starts them
        // from zero.
        if(active){
            LinearGradient gradient = new LinearGradient(0,-radius,0,radius, Color.parseColor(activeStartColor), Color.parseColor(activeEndColor), Shader.TileMode.CLAMP);
            gradientPaint.setShader(gradient);
        }else {
            LinearGradient gradient = new LinearGradient(0,-radius,0,radius, Color.parseColor(idleStartColor), Color.parseColor(idleEndColor), Shader.TileMode.CLAMP);
            gradientPaint.setShader(gradient);

            lineDx=0;
            lineDy=0;
            lineEndX=0;
            lineEndY=0;
        }
    }

    /**
     *  start animation when view be on running
     */
    public void startAnimation() {

        resetGradient();

        // stopAnimation drops the animator, so the next start builds a fresh one. 0 to 360 over
        // 1500 ms with linear timing gives a steady turn that repeats forever.
        if (rotationAnimator == null) {
            rotationAnimator = ValueAnimator.ofInt(0, 360);
        }

        rotationAnimator.setDuration(1500);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.addUpdateListener(new RotationUpdateListener(this));
        rotationAnimator.start();
    }

    public void stopAnimation() {
        if (rotationAnimator != null) {
            // Cancelling before clearing the reference stops further update callbacks.
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
    }

    /**
     *  change view style to active
     */
    public void activate() {
        active=true;
        resetGradient();

        // Work for the active state runs on a separate thread in ActiveRunnable.
        new Thread(new ActiveRunnable(this)).start();
    }

    /**
     * change view style to deactive
     */
    public void deactivate() {
        active=false;
        resetGradient();

        // Redraws with the idle gradient and without the center lines.
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Moves the origin to the view center, so every later coordinate is relative to it; e.g.
        // with sizePx 480 the origin lands at (240, 240).
        canvas.translate(viewWidth / 2, viewHeight / 2);

        //draw center circle
        canvas.drawCircle(0, 0, radius,gradientPaint);

        // calculate the ring centres
        final int angle2= angle+120;
        final int angle3= angle + 240;
        // At angle 0, ring 1 sits at offset1 + (wobbleRadius, 0); at angle 90, at offset1 + (0,
        // wobbleRadius).
        ring1X = offset1X+(int) (wobbleRadius *Math.cos(angle*Math.PI/180));
        ring1Y = offset1Y+(int) (wobbleRadius *Math.sin(angle*Math.PI/180));


        // E.g. with wobbleRadius 8 px at angle 0, angle2 is 120, so ring 2 = offset2 + ((int)(8 ×
        // -0.5), (int)(8 × 0.866)) = offset2 + (-4, 6). The int cast truncates toward zero.
        ring2X = offset2X+(int) (wobbleRadius *Math.cos(angle2*Math.PI/180));
        ring2Y = offset2Y+(int) (wobbleRadius *Math.sin(angle2*Math.PI/180));


        ring3X = offset3X+(int) (wobbleRadius *Math.cos(angle3*Math.PI/180));
        ring3Y = offset3Y+(int) (wobbleRadius *Math.sin(angle3*Math.PI/180));


        //calculate small circle's center pos
        int dot1X =ring1X+(int) (orbitRadius *Math.cos(angle*Math.PI/180));
        // Each dot is its ring center plus orbitRadius at the ring's angle, so it always lies on
        // that ring's outline.
        int dot1Y =ring1Y+(int) (orbitRadius *Math.sin(angle*Math.PI/180));
        int dot2X =ring2X+(int) (orbitRadius *Math.cos(angle2*Math.PI/180));
        int dot2Y =ring2Y+(int) (orbitRadius *Math.sin(angle2*Math.PI/180));
        int dot3X =ring3X+(int) (orbitRadius *Math.cos(angle3*Math.PI/180));
        int dot3Y =ring3Y+(int) (orbitRadius *Math.sin(angle3*Math.PI/180));

        //draw three oribit circle
        canvas.drawCircle(ring1X, ring1Y,orbitRadius,ringPaint);
        canvas.drawCircle(ring2X, ring2Y, orbitRadius, ringPaint);
        canvas.drawCircle(ring3X, ring3Y, orbitRadius, ringPaint);

        // draw three small circle
        canvas.drawCircle(dot1X, dot1Y, smallDotRadius, fillPaint);
        canvas.drawCircle(dot2X, dot2Y,smallDotRadius,fillPaint);
        canvas.drawCircle(dot3X, dot3Y,smallDotRadius,fillPaint);

        if(active){
            drawCenterLines(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs and always requests sizePx by sizePx.
        setMeasuredDimension(viewWidth, viewHeight);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only when the touch listener does not consume the event.
        return super.onTouchEvent(event);
    }

    public void setOnTouchCallback(TouchCallback callback) {
        this.touchCallback=callback;
    }
}
