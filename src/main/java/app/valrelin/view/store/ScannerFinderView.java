/*
 * A scanner viewfinder that draws like its parent, except that the scan frame is moved vertically
 * to a top distance set from outside. Each draw refreshes the parent's rects and shifts the
 * framing and preview rects so the frame's top equals topDistance. It then darkens everything
 * outside the frame. Next it draws either the result bitmap or a blinking laser line with the
 * candidate points. While scanning, it schedules the next redraw of the frame area.
 */
package app.valrelin.view.store;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.sylarix.module.network.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ScannerFinderView extends ViewfinderView {
    public ScannerFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static final String TAG = "CustomFinderView";
    /**
     * The target top edge for the framing rect. It is 0 until setTopDistance is called, which puts
     * the frame at the top of the view.
     */
    private int topDistance;

    @Override
    public void onDraw(Canvas canvas) {
        // The shift below sets the top to exactly topDistance. Applying it again to a rect that is
        // already shifted gives an offset of 0 and changes nothing.
        refreshSizes();
        if (framingRect == null || previewFramingRect == null) {
            return;
        }
        Rect frame = framingRect;
        // Trims 100 px off each end of the laser line.
        int maxLeft = 100;
        // Shift both rects up so the framing rect starts at topDistance
        int offset = frame.top - topDistance;
        // For example, frame.top 500 and topDistance 450 give an offset of 50, so both rects move
        // up 50 px; a negative offset moves them down. Shifting both rects by the same amount
        // keeps their sizes, so the scale factors below are unchanged.
        frame.top = frame.top - offset;
        frame.bottom = frame.bottom - offset;
        previewFramingRect.top = previewFramingRect.top - offset;
        previewFramingRect.bottom = previewFramingRect.bottom - offset;

        Rect previewFrame = previewFramingRect;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        LogUtils.debug(TAG, "framingRect top11=" + frame.top + ";bottom=" + frame.bottom + "top22=" + previewFramingRect.top + ";bottom=" + previewFramingRect.bottom);

        // The mask uses resultColor while a result bitmap is shown, and maskColor otherwise. The
        // four rects cover the areas above, left of, right of and below the frame. The +1 keeps
        // the frame's right and bottom edge pixels unmasked.
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // While a result bitmap is shown no redraw is scheduled, so the view repaints only when
        // something else invalidates it.
        if (resultBitmap != null) {
            // Draw the result bitmap over the scanning rectangle
            paint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            // Draw a "laser scanner" line through the middle to show decoding is active
            paint.setColor(laserColor);
            paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
            // Steps through SCANNER_ALPHA on each draw and wraps at the end, which makes the laser
            // line blink.
            scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
            int middle = frame.height() / 2 + frame.top;
            canvas.drawRect(frame.left + maxLeft, middle - 1, frame.right - maxLeft, middle + 2, paint);

            // Maps point coordinates from the preview frame onto the displayed frame. For example,
            // a 600 px frame over a 300 px preview frame gives a scale of 2.0.
            float scaleX = frame.width() / (float) previewFrame.width();
            float scaleY = frame.height() / (float) previewFrame.height();

            List<ResultPoint> currentPossible = possibleResultPoints;
            List<ResultPoint> currentLast = lastPossibleResultPoints;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            // The points from this draw become the "last" points for the next draw, where they are
            // drawn smaller and fainter. possibleResultPoints is replaced with a new list, and the
            // old list is kept for that next draw.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                possibleResultPoints = new ArrayList<ResultPoint>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX), frameTop
                            + (int) (point.getY() * scaleY), 6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(resultPointColor);
                float radius = 3.0f;
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX), frameTop
                            + (int) (point.getY() * scaleY), radius, paint);
                }
            }

            // Request another update at the animation interval, repainting only the framing area
            postInvalidateDelayed(80L, frame.left - 6, frame.top - 6,
                    frame.right + 6, frame.bottom + 6);
        }
    }

    public void setTopDistance(int topDistance) {
        this.topDistance = topDistance;
    }
}
