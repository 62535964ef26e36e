/*
 * Adds spacing around RecyclerView items. It has two modes: a three-column grid when type is 1,
 * and a linear list for any other type. Spacing is given in dp and converted to px for each item.
 */
package app.valrelin.view.liveShow.addcommodity.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.valrelin.util.ScreenUtils;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
    private int type; //0.线性排列 1.宫格排列
    private int space;
    public SpaceItemDecoration(int space, int type){
        this.space= space;
        this.type= type;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if(type == 1){ //宫格排列
            // Example with space 5: items at positions 0, 3, 6 (the first column) get a 10dp left
            // inset and the others 5dp, while all items get 5dp right and bottom.
            if(position % 3 == 0){
                outRect.left = ScreenUtils.dpToPx(view.getContext(), space*2);
            }else{
                outRect.left = ScreenUtils.dpToPx(view.getContext(), space);
            }
            outRect.bottom= ScreenUtils.dpToPx(view.getContext(), space);
            outRect.right=ScreenUtils.dpToPx(view.getContext(), space);
        }else{
            // Only the first three positions get the doubled top inset; later items get none.
            if (position < 3){
                outRect.top = ScreenUtils.dpToPx(view.getContext(), space*2);
            }
            outRect.left=ScreenUtils.dpToPx(view.getContext(), space*2);
            outRect.right=ScreenUtils.dpToPx(view.getContext(), space);
        }

    }

}
