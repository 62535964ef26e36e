/*
 * Builds a grid of image views sized from weight and divider arrays and loads an image into each
 * from a detail list. Callers first set the detail list, which resets the image list, along with
 * the weights, dividers, corner radius and view type, and then call relayout with the row height.
 * The first column is always one full-height image. Each later column is either one image or, when
 * more than one row weight is given, a vertical stack, and view type 7 splits every row after the
 * first into two side-by-side images. A tap reports the image's creation-order index to the
 * listener.
 */
package app.valrelin.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.center.GlideOptions;
import app.valrelin.entity.DecorationEntity;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @function 根据给定模板配置绘制布局。
 */
public class DecorationOnePlusNView extends LinearLayout {
    private List<ImageView> imageViews;

    private int[] columnWeights = {};
    private int[] columnDividers = {};
    private int[] rowWeights = {};
    private int[] rowDividers = {};
    private int marginTop;
    private int marginBottom;
    private int marginLeft;
    private int marginRight;
    private boolean laidOut = false;
    private int viewType;
    private RequestOptions cornerOptions;

    public interface OnOnePlusClickListener {
        void onClick(int position);
    }
    private OnOnePlusClickListener clickListener;
    private ImageLoadOptions imageOptions;
    private List<DecorationEntity.DecorationDetail> details;

    public DecorationOnePlusNView(Context context) {
        super(context);
        init();
    }

    public DecorationOnePlusNView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DecorationOnePlusNView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    /**
     * relayout builds nothing until this list exists; n only sets its initial capacity.
     */
    public void setItemCount(int n) {
        imageViews = new ArrayList<>(n);
    }

    public void setDetailList(List<DecorationEntity.DecorationDetail> detailList) {
        details = detailList;
        if (detailList != null) {
            setItemCount(detailList.size());
        }
    }

    public void setRoundCorner(int corner) {
        if (corner > 0) {
            cornerOptions = GlideOptions.roundedOptions(corner);
        }
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The arrays are copied, so later changes to the caller's arrays do not affect the layout. A
     * null weight array keeps the previous weights. Passing no dividers gives an empty array,
     * which replaces any earlier ones.
     */
    public void setColumnWeights(int[] columnWeights, int... columnDividers) {
        if (columnWeights != null) {
            this.columnWeights = Arrays.copyOf(columnWeights, columnWeights.length);
        }
        if (columnDividers != null) {
            this.columnDividers = Arrays.copyOf(columnDividers, columnDividers.length);
        }
    }

    public void setRowWeights(int[] rowWeights, int... rowDividers) {
        if (rowWeights != null) {
            this.rowWeights = Arrays.copyOf(rowWeights, rowWeights.length);
        }
        if (rowDividers != null) {
            this.rowDividers = Arrays.copyOf(rowDividers, rowDividers.length);
        }
    }

    /**
     * The parameter order is left, top, bottom, right.
     */
    public void setMargins(int left, int top, int bottom, int right) {
        marginTop = top;
        marginLeft = left;
        marginBottom = bottom;
        marginRight = right;
    }

    public void setMarginLeft(int left) {
        marginLeft = left;
    }

    public void setMarginTop(int top) {
        marginTop = top;
    }

    public void setMarginRight(int right) {
        marginRight = right;
    }

    public void setMarginBottom(int bottom) {
        marginBottom = bottom;
    }

    public void relayout(int itemHeight) {
        relayout(itemHeight, false);
    }

    public boolean isLaidOut() {
        return laidOut;
    }

    /**
     * Builds the children only once; later calls do nothing unless force is true, which builds
     * them anew.
     */
    @SuppressLint("CheckResult")
    public void relayout(int itemHeight, boolean force) {
        // force clears the built flag, and the children and recorded images are then discarded, so
        // loads and clicks follow the new layout.
        if (force) laidOut = false;
        if (!laidOut && imageViews != null) {
            laidOut = true;
            removeAllViews();
            imageViews.clear();

            final int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // The view must already carry LinearLayout layout params; its height is forced to
            // itemHeight.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            params.height = itemHeight;
            setLayoutParams(params);

            final int columnDividerSum = sumOrDefault(columnDividers, 0);
            final int rowDividerSum = sumOrDefault(rowDividers, 0);
            final int contentWidth = screenWidth - params.leftMargin - params.rightMargin;
            final int contentHeight = itemHeight - params.topMargin - params.bottomMargin;
            // This is the width per weight unit. Example: screen 1080, zero margins, one divider
            // of 20 and weights {1,1} give (1080-20)/2 = 530 px. sumOrDefault returns 1 for empty
            // or zero-sum weights to avoid dividing by zero, and unitHeight is derived the same
            // way.
            final int itemWidth = (contentWidth - columnDividerSum) / sumOrDefault(columnWeights, 1);
            final int unitHeight = (contentHeight - rowDividerSum) / sumOrDefault(rowWeights, 1);
            for (int i = 0; i < columnWeights.length; i++) {
                final int columnWidth = itemWidth * columnWeights[i];
                if (i > 0) {
                    // Column i sits columnDividers[i-1] to the right of the one before; a missing
                    // entry means no gap.
                    final int leftDp = i - 1 < columnDividers.length ? columnDividers[i - 1] : 0;
                    // With several row weights the column becomes a vertical container: row j gets
                    // a height of unitHeight*rowWeights[j] and sits rowDividers[j-1] below the row
                    // before it.
                    if (rowWeights.length > 1) {
                        final LinearLayout row = addRow(this, columnWidth, LayoutParams.MATCH_PARENT, VERTICAL, 0, leftDp);
                        for (int j = 0; j < rowWeights.length; j++) {
                            int topDp = 0;
                            if (j - 1 >= 0 && j - 1 < rowDividers.length) {
                                topDp = rowDividers[j - 1];
                            }
                            // For view type 7, every row after the first holds two images
                            // separated by a getDp10 gap, and the value in height is passed as
                            // each image's width. If the column is 530 and the gap is 30, each
                            // image is (530-30)/2 = 250 wide. The pair row uses MATCH_PARENT for
                            // both sizes.
                            if (j > 0 && viewType == 7) {
                                LinearLayout pairRow = addRow(row, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                                    HORIZONTAL, topDp, 0);
                                int width = DecorationPageManager.getDp10();
                                int height = (columnWidth - width) / 2;
                                for (int k = 0; k < 2; k++) {
                                    addImageToRow(pairRow, height, k > 0 ? width : 0);
                                }
                            } else {
                                addImageToColumn(row, unitHeight * rowWeights[j], topDp, 0);
                            }
                        }
                    } else {
                        addImageToRow(this, columnWidth, leftDp);
                    }
                } else {
                    addImageToRow(this, columnWidth, 0);
                }
            }
            // The loading options are created on the first build and reused on forced rebuilds.
            if (imageOptions == null) {
                imageOptions = DecorationPageManager.createLoadingView(getContext());
            }

            for (int i = 0; i < imageViews.size(); i++) {
                final ImageView iv = imageViews.get(i);
                // Images beyond the end of the detail list get neither an image nor a click
                // handler. Click indices follow creation order: columns left to right, rows top to
                // bottom, and pairs left to right.
                if (details != null) {
                    if (i < details.size()) {
                        DecorationEntity.DecorationDetail detail = details.get(i);
                        DecorationPageManager.loadImage(getContext(), detail.getValue(), iv, 0, 0, cornerOptions,
                            imageOptions);
                        final int finalI = i;
                        iv.setOnClickListener(v -> {
                            if (clickListener != null) clickListener.onClick(finalI);
                        });
                    }
                }
            }
        }
    }

    /**
     * matchWidth becomes the new container's left margin and topDp its top margin.
     */
    private LinearLayout addRow(ViewGroup parent, int width, int height, int orientation, int topDp, int matchWidth) {
        LinearLayout r = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(width, height);
        params.leftMargin = matchWidth;
        params.topMargin = topDp;
        r.setOrientation(orientation);
        parent.addView(r, params);
        return r;
    }

    private void addImageToRow(ViewGroup parent, int width, int leftDp) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LayoutParams(width, LayoutParams.MATCH_PARENT);
        params.leftMargin = leftDp;
        parent.addView(iv, params);
        if (imageViews != null) {
            imageViews.add(iv);
        }
    }

    /**
     * Images in a vertical stack take the full column width and a fixed height.
     */
    private void addImageToColumn(ViewGroup parent, int height, int topDp, int widthMatch) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.topMargin = topDp;
        parent.addView(iv, params);
        if (imageViews != null) {
            imageViews.add(iv);
        }
    }

    /**
     * Example: {2,1} gives 3, while {} and {0,0} give dft.
     */
    private int sumOrDefault(int[] values, int dft) {
        int sum = 0;
        for (int value : values) sum += value;
        return sum == 0 ? dft : sum;
    }

    public void setOnOnePlusClickListener(OnOnePlusClickListener listener) {
        clickListener = listener;
    }
}
