package com.galdarix.ubot.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galdarix.ubot.R;

/**
 * A view which shows a color disk to allow the user select colors in the view.
 * Touches inside the view's bounds pick the color under the finger; the picked
 * color can be received by registering a listener.
 */
public class ColorPicker extends ImageView implements View.OnTouchListener {

	/**
	 * A callback class for ColorPicker, calls onColorSelect() in the
	 * selector's thread when a color is picked.
	 */
	public interface OnColorSelectListener {
		public void onColorSelect(int color);
	}

	private Bitmap colorDisk = null; // a picture with the color disk
	private int diskWidth; // width of the color disk
	private int diskHeight; // height of the color disk
	private float touchX; // in View's coordinate
	private float touchY; // in View's coordinate
	private Paint circlePaint; // a paint for drawing circle
	private Paint fillPaint; // a paint for drawing the color to be filled

	private OnColorSelectListener colorSelectListener;

	public ColorPicker(Context context) {
		this(context, null);
	}

	public ColorPicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The disk bitmap is decoded once here, and its size is cached for mapping touches onto it.
	 */
	public ColorPicker(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		// load the color disk and initialize the paints.
		colorDisk = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.color_disk);
		diskWidth = colorDisk.getWidth();
		diskHeight = colorDisk.getHeight();
		setImageBitmap(colorDisk); // set the picture to imageview
		setOnTouchListener(this);

		circlePaint = new Paint();
		circlePaint.setStrokeWidth(10);
		circlePaint.setColor(Color.WHITE);
		circlePaint.setAntiAlias(true);

		fillPaint = new Paint();
		fillPaint.setColor(Color.WHITE);
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		this.setClickable(true);
	}

	/**
	 * Also records the point as the marker position. Scales view coordinates onto the bitmap: with
	 * a 600 px wide view and a 300 px disk, x = 150 reads column 75. An out-of-range index yields
	 * opaque black 0xff000000.
	 */
	private int getColorAt(float x, float y) {
		this.touchX = x;
		this.touchY = y;
		int viewWidth = this.getWidth(); // this is the View width, while
		// diskWidth is the picture width
		int viewHeight = this.getHeight(); // the same as above
		int targetX = (int) (x / viewWidth * diskWidth);
		int targetY = (int) (y / viewHeight * diskHeight);
		int color = 0xff000000;
		try {
			color = colorDisk.getPixel(targetX, targetY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return color;
	}

	/**
	 * Edges count as outside, so the scaled index always stays below the bitmap size.
	 */
	private boolean isInsideView(float x, float y) {
		if (x <= 0 /* left */|| x >= this.getWidth() /* right */
				|| y <= 0 /* up */|| y >= this.getHeight() /* down */) {
			return false;
		} else
			return true;
	}

	public OnColorSelectListener getOnColorSelectListener() {
		return this.colorSelectListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Marker: a white circle of radius 20, then two mirrored curves from 20 to 140 px above
		// the point, filled with the picked color.
		canvas.drawCircle(touchX, touchY, 20, circlePaint);
		Path myPath = new Path(); // 创建Path对象，实现连接
		myPath.moveTo(touchX, touchY - 20);// 起点
		myPath.quadTo(touchX + 100, touchY - 120, touchX, touchY - 140// 终点
		);
		canvas.drawPath(myPath, fillPaint);
		Path myPath1 = new Path(); // 创建Path对象，实现连接
		myPath1.moveTo(touchX, touchY - 20);// 起点
		myPath1.quadTo(touchX - 100, touchY - 120, touchX, touchY - 140); // 终点
		canvas.drawPath(myPath1, fillPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every measure pass moves the marker back to the view's centre.
		this.touchX = (this.getMeasuredWidth()) / 2;
		this.touchY = (this.getMeasuredHeight()) / 2;
		this.invalidate();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		Log.e("坐标x，y:", x + "," + y);
		int[] location = new int[2];
		// This location is only logged.
		this.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
		location[1] += this.getPaddingTop(); // 上坐标+上padding得到起始下坐标，因为在绘图时，图形的上下是取图片的上下边缘及padding，左右是取图片的左右边界及padding
		Log.e("相对于屏幕的坐标：", "x:" + location[0] + ",y:" + location[1]);
		// Actions other than down, move and up skip the bounds check and still pick a color.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 按下
			if (isInsideView(x, y) == false) {
				return false;
			}
			break;
		case MotionEvent.ACTION_MOVE: // 移动
			if (isInsideView(x, y) == false) {
				return false;
			}
			break;
		case MotionEvent.ACTION_UP: // 抬起
			if (isInsideView(x, y) == false) {
				return false;
			}
			break;
		}
		touchX = x;
		touchY = y;
		// Both calls read the same point, so the fill and the listener get the same color.
		fillPaint.setColor(getColorAt(x, y));
		this.invalidate(); // 刷新UI，自动调用onDraw(Canvas canvas)方法
		if (colorSelectListener != null) {
			colorSelectListener.onColorSelect(getColorAt(x, y));
		}
		// Consuming the event keeps the rest of the gesture coming here. Points outside the view
		// leave the marker and color unchanged.
		return true;
	}

	public void setOnColorSelectListener(OnColorSelectListener listener) {
		this.colorSelectListener = listener;
	}
}
