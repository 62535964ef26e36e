/*
 * Draws a line chart of ShopDatasBean values. setDatas must run first: it picks the value scale,
 * computes one pixel point per item and loads the marker bitmaps. onMeasure then sizes the view to
 * fit every column, and onDraw draws the axes, value and date labels, a shaded area, the line and
 * the highlighted point. Each column is a fifth of the screen wide, so with many items the view is
 * wider than the screen and sits inside a horizontal scroller. currentIndex picks the highlighted
 * point; callers change it through selectNearestPoint or setCurrentIndex and then invalidate.
 */
package app.valrelin.view.analysis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.valrelin.R;
import app.valrelin.model.javabean.analysis.ShopDatasBean;

import app.valrelin.util.ScreenUtils;
import com.sylarix.module.network.LogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 类功能说明：折线分析图表View
 */
@SuppressLint("DrawAllocation")
public class GraphView extends View {

	public static final float CHART_HEIGHT = 200;		//图表的高度
	public static final float PADDING = 15;				//到顶部的偏移
	public static final float MARGIN = 30;				//底部日期到下面的空间
	
	public static final int COLUMN_COUNT = 5;			//图表的列数
	/**
	 * Width spanned by the data points, (count - 1) column widths; it is zero until setDatas
	 * accepts data.
	 */
	private int contentWidth;
	private int chartHeight;
	private int columnWidth;
	private int topOffset;
	private int leftOffset;
	private int bottomOffset;
	private int rightOffset;

	/**
	 * Pixel height of one of the four horizontal bands, chartHeight / 4.
	 */
	private int gridStep;
	/**
	 * Data value covered by one band, as chosen by getVerticalScope.
	 */
	private int valueStep;
	
	private Context context;
	
	private int currentIndex;
	private Bitmap currentPointBitmap;
	private Bitmap pointBitmap;
	private Bitmap hintBitmap;
	private Bitmap dateBackgroundBitmap;
	private DecimalFormat decimalFormat = new DecimalFormat("0.00");
	private ShopDatasBean maxData;

	private int chartType;//0、1按整数显示，其他按两位小数显示

	private ArrayList<ShopDatasBean> datas;
	private ArrayList<PointF> points;

	private int defaultTopValue = 8;//顶部的值如果小于8默认顶部的值是8

	public int getDefaultTopValue() {
		return defaultTopValue;
	}

	public void setDefaultTopValue(int defaultTopValue) {
		this.defaultTopValue = defaultTopValue;
	}

	/**
	 * Picks a round value per band so that four bands reach the maximum. A maximum at or below
	 * defaultTopValue gives defaultTopValue / 4 (2 for the default of 8). Otherwise a quarter of
	 * the maximum is cut to its leading digit, which is raised to 2, 5 or 10 times its power of
	 * ten. Example: maximum 350 gives quotient 87, reduced to 8 with remainder 10, so the step is
	 * 100 and the top line reads 400.
	 */
	private int getVerticalScope() {
		int maxValue = 1;
		float value = maxData.getData();

		float integer = value;
		if (integer <= defaultTopValue) {
			maxValue = defaultTopValue /4 ;
		} else if (integer > 4) {
			int quotient = (int) integer / 4;
			int remainder = 1;
			while (quotient >= 10) {
				quotient /= 10;
				remainder *= 10;
			}

			if (quotient < 2) {
				maxValue = remainder * 2;
			} else if (quotient < 5) {
				maxValue = remainder * 5;
			} else {
				maxValue = remainder * 10;
			}
		}
		return maxValue;
	}

	/**
	 * Counts the decimal digits of a positive value (250 gives 3) and returns 0 for zero or
	 * negative input; drawChart uses it to shift the axis labels left.
	 */
	private int countDigits(int maxHeightValue) {
		int count = 0;
		while (maxHeightValue >= 1) {
			maxHeightValue /= 10;
			count++;
		}
		return count;
	}

	public GraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setBackgroundColor(0xffffffff);
		initDimensions();
	}

	/**
	 * The left margin is 60 raw pixels plus a whole column, and the right margin is one column, so
	 * the first and last points stand clear of the edges.
	 */
	private void initDimensions() {
		chartHeight = ScreenUtils.dpToPx(context, CHART_HEIGHT);
		columnWidth = getResources().getDisplayMetrics().widthPixels / COLUMN_COUNT;
		topOffset = ScreenUtils.dpToPx(context, PADDING);
		leftOffset =  60 + columnWidth;
		rightOffset = columnWidth;
		bottomOffset = ScreenUtils.dpToPx(context, MARGIN);
	}
	
	public void selectNearestPoint(int x, int y) {
		LogUtils.debug("graph", "x:"+x+" -- y:"+y);		
		// i is the column whose left point lies at or before x, and xScope is the distance past
		// that point. For example, with leftOffset 276 and columnWidth 216, x = 500 gives i = 1
		// and xScope = 8.
		int i = (x - leftOffset) / columnWidth;
		int xScope = (x - leftOffset) %  columnWidth;
		//超出数据点范围时不处理
		if (getPoints() == null || i < 0 || i + 1 >= getPoints().size()) {
			return;
		}
		int pointY = (int) getPoints().get(i).y;
		int nextPointY = (int) getPoints().get(i+1).y;
		int xRange = ScreenUtils.dpToPx(context, 20);
		LogUtils.debug("graph", "i:"+i+" -- xScope:"+xScope+" -- pointY:"+pointY+" -- nextPointY:" + nextPointY);
		// A touch within 20dp of the left point, both across and up or down, selects that point.
		if (xScope < xRange && y < pointY + xRange && y > pointY - xRange) {
			setCurrentIndex(i);
			invalidate();
		}
		// The right point is tested second, so if both points match, the right one wins.
		if ((columnWidth - xScope) < xRange && y < nextPointY + xRange && y > nextPointY - xRange) {
			setCurrentIndex(i+1);
			invalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawChart(canvas);
	}

	/**
	 * Does nothing until setDatas has stored a non-empty list. Any exception thrown while drawing
	 * is caught and printed, so the frame is left partly drawn and the app does not crash.
	 */
	protected void drawChart(Canvas canvas) {
		if (datas == null || datas != null && datas.size() <= 0)
			return;

		try {
			Paint paint = new Paint();
			paint.setColor(getResources().getColor(R.color.graph_separate_bottom_line));
			paint.setAntiAlias(true);
			paint.setStrokeWidth(2);
			paint.setTextSize(ScreenUtils.spToPx(context, 13));

			//画底部的x轴
			float startX = leftOffset;
			float startY = chartHeight + topOffset;

			float stopX = contentWidth + leftOffset + rightOffset ;
			LogUtils.debug("graph", "stopX:" +stopX);
			float stopY = chartHeight + topOffset;

			// Both axes start at two fifths of leftOffset, which leaves room for the value labels
			// to their left.
			canvas.drawLine(startX*2/5, startY, stopX-20, stopY, paint);
			canvas.drawLine(startX*2/5,topOffset,startX*2/5,stopY,paint);

			// Labels valueStep to 4 * valueStep on the band lines above the baseline. Each label
			// moves left by half the text size for every digit plus two, and down by half the text
			// size so it sits centred on its line.
			for (int i = 1; i < COLUMN_COUNT; i++) {
				String value = "" + (valueStep * i);
				canvas.drawText(value,startX*2/5 - ScreenUtils.spToPx(context, 13)/2*(countDigits(valueStep * i)+2), startY - i * gridStep+ScreenUtils.spToPx(context, 13)/2, paint);
			}

			paint.setStrokeWidth(1);
			paint.setColor(getResources().getColor(R.color.graph_separate));
			// Only the middle band line, two steps above the baseline, is drawn across the chart.
			canvas.drawLine(startX*2/5, stopY - 2 * gridStep, stopX-20, stopY - 2 * gridStep, paint);

			for (int i = 0; i < datas.size(); i++) {
				ShopDatasBean  data = datas.get(i);			
				PointF point = points.get(i);

				if (i == currentIndex) {
					paint.setStrokeWidth(3);
					paint.setColor(getResources().getColor(R.color.graph_separate_current_line));
				} else {
					paint.setStrokeWidth(1);
					paint.setColor(getResources().getColor(R.color.graph_separate));
				}

				// Each point gets a full-height vertical guide; the selected one is 3px wide and
				// uses the current-line colour.
				canvas.drawLine(point.x, chartHeight + topOffset, point.x,topOffset+3, paint);				
				String text = data.getTime();

				//完整日期只保留“月.日”
				if(text.length()>=10)
					text = text.substring(5,10).replace("-",".");


				if (i == currentIndex) {
					paint.setColor(getResources().getColor(R.color.white));
					// The selected date is drawn over a background bitmap and starts further left
					// (15sp instead of 10sp), leaving room for the wider badge.
					canvas.drawBitmap(dateBackgroundBitmap, point.x - ScreenUtils.spToPx(context, 18),  chartHeight + topOffset + ScreenUtils.spToPx(context, 8), paint);
					paint.setStrokeWidth(1);
					canvas.drawText(text, point.x - ScreenUtils.spToPx(context, 15), chartHeight + topOffset + ScreenUtils.spToPx(context, 20), paint);
				} else {
					paint.setStrokeWidth(1);
					paint.setColor(getResources().getColor(R.color.white));
					canvas.drawText(text, point.x - ScreenUtils.spToPx(context, 10), chartHeight + topOffset + ScreenUtils.spToPx(context, 20), paint);
				}
			}

			Paint fillPaint = new Paint();
			fillPaint.setColor(getResources().getColor(R.color.graph_fill));
			fillPaint.setAlpha(0x33);
			// The shaded area runs from the baseline at leftOffset through every point and then
			// down to the baseline under the last point. Drawn at alpha 0x33 and before the line,
			// it sits behind the markers.
			Path fillPath = new Path();
			fillPath.moveTo(leftOffset, chartHeight + topOffset);
			PointF lastXY = null;
			for (int j = 0; j < points.size(); j++) {
				lastXY = points.get(j);
				fillPath.lineTo(lastXY.x, lastXY.y);
			}
			fillPath.lineTo(lastXY.x, chartHeight + topOffset);
			fillPath.close();
			canvas.drawPath(fillPath, fillPaint);

			for (int i = 0; i < points.size(); i++) {
				paint.setStrokeWidth(3);
				paint.setColor(getResources().getColor(R.color.graph_fill));
				PointF currentPoint = points.get(i);
				// Every point except the last draws the segment to its next point.
				if (i + 1 != points.size()) {
					PointF nextPoint = points.get(i + 1);
					canvas.drawLine(currentPoint.x, currentPoint.y, nextPoint.x,nextPoint.y, paint);
				}

				if (i == currentIndex) {
					
					int currentCenterX = currentPointBitmap.getWidth() / 2;
					int currentCenterY = currentPointBitmap.getHeight() / 2;
					canvas.drawBitmap(currentPointBitmap, currentPoint.x - currentCenterX, currentPoint.y - currentCenterY, paint);
					paint.setColor(getResources().getColor(R.color.white));
					paint.setStrokeWidth(1);
					paint.setTextAlign(Paint.Align.LEFT);					
					paint.setTextSize(ScreenUtils.dpToPx(context, 13));
					String description = datas.get(i).getData()+"";
					String strText = "";
					float temp = datas.get(i).getData();
					// Chart types 0 and 1 drop the fraction by a cast, with no rounding; every
					// other type shows two decimals.
					if(chartType==1||chartType==0)
						strText = (int)temp+"";
					else
						strText = decimalFormat.format(temp);

					paint.setAntiAlias(true);
					int length  = strText.length();
					// The badge width in dp grows with text length: 40 + 2 per character, or 40 +
					// 4 per character past six. For example, "1234" gives 48dp and "1234567" gives
					// 68dp.
					int intWidth = 40+2*length;
					if(length>6)
					intWidth = 40+4*length;

					int recWidth = ScreenUtils.dpToPx(context, intWidth);
					int recHeight = ScreenUtils.dpToPx(context, 20);
					int margin = ScreenUtils.dpToPx(context, 10);
					int corner = ScreenUtils.dpToPx(context, 5);

					// The badge sits up and to the left of the point, ending 10dp short of it so
					// it does not cover the marker.
					RectF rectF = new RectF(currentPoint.x - recWidth, currentPoint.y - recHeight, currentPoint.x - margin,	currentPoint.y);
					Paint boxPaint = new Paint();
					boxPaint.setColor(getResources().getColor(R.color.graph_text_bg));
					canvas.drawRoundRect(rectF, corner, corner, boxPaint);

					float textLen = paint.measureText(strText);
					// The badge spans from x - recWidth to x - 10dp, so its centre is x - recWidth
					// / 2 - 5dp. Taking half the measured text width from that centre places the
					// text in the middle.
					canvas.drawText("" + strText,  currentPoint.x - recWidth / 2 - ScreenUtils.dpToPx(context, 5) - textLen / 2,  currentPoint.y - recHeight / 2 + ScreenUtils.dpToPx(context, 4), paint);
				} else {
					int pointCenterX = pointBitmap.getWidth() / 2;
					int pointCenterY = pointBitmap.getHeight() / 2;
					canvas.drawBitmap(pointBitmap, currentPoint.x - pointCenterX, currentPoint.y - pointCenterY,paint);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The measure specs are ignored: the view always asks for the full data width plus both
	 * margins. Before setDatas that is just the two margins.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = contentWidth + leftOffset + rightOffset;
		int heightSize = chartHeight + topOffset + bottomOffset;
		LogUtils.debug("graph", "widthSize:" + widthSize + " -- heightSize:" + heightSize);
		setMeasuredDimension(widthSize, heightSize);
	}
	
	/**
	 * A null or empty list changes only the chart type and the selection; the previous data,
	 * points and scale stay as they were.
	 */
	public void setDatas(ArrayList<ShopDatasBean> shopDatasBeans,int type) {

		chartType = type;
		if (shopDatasBeans != null && shopDatasBeans.size() > 0) {
			this.datas = shopDatasBeans;
			maxData = findMaxData(shopDatasBeans);

			contentWidth = (shopDatasBeans.size() - 1) * columnWidth;
			gridStep = chartHeight / 4;
			valueStep = getVerticalScope();

			points = new ArrayList<PointF>();
			for (int i = 0; i < shopDatasBeans.size(); i++) {
				ShopDatasBean  data = shopDatasBeans.get(i);
				float itemValue =  shopDatasBeans.get(i).getData();
				// Value divided by valueStep counts bands up from the baseline. For example, with
				// valueStep 100 and gridStep 150px, a value of 350 sits 525px above chartHeight +
				// topOffset.
				float pointY = chartHeight + topOffset - (itemValue / valueStep) * gridStep;
				float pointX = i * columnWidth + leftOffset;
				PointF point = new PointF(pointX, pointY);
				points.add(point);
			}

			// The marker bitmaps are decoded again on every call that has data.
			currentPointBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_linechart_current_point);
			pointBitmap = BitmapFactory.decodeResource(getResources(),	R.drawable.ic_linechart_point);
			hintBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_linechart_hint);
			dateBackgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_linechart_date_bg);

			currentIndex = shopDatasBeans.size() -1;
		}
		// The selection is set back to the first point whether or not the new list was accepted.
		currentIndex = 0;
	}
	
	/**
	 * Starts from a zero-valued item with an empty time, so if no value is above zero that item is
	 * returned. With equal maxima, the strict comparison keeps the first one.
	 */
	private static ShopDatasBean findMaxData(ArrayList<ShopDatasBean> vector) {
		ShopDatasBean max = new ShopDatasBean("",(float) 0);
		for (int i = 0; i < vector.size(); i++) {
			if (vector.get(i).getData() > max.getData())
				max = vector.get(i);
		}
		return max;
	}
	
	public float getSpacingOfX() {
		return columnWidth;
	}
	
	public ArrayList<PointF> getPoints() {
		return points;
	}
	
	/**
	 * Returns 0 before any data has been accepted.
	 */
	public int getCount() {
		return points == null ? 0 : points.size();
	}

	public ArrayList<ShopDatasBean> getDatas() {
		return datas;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
	
	public int getCurrentIndex() {
		return currentIndex;
	}
}
