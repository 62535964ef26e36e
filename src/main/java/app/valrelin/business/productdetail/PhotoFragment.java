/*
 * Shows one image, whose URL comes from the fragment arguments set by newInstance, in a zoomable
 * PhotoView scaled with FIT_CENTER. initView finds the PhotoView and loadData reads the URL and
 * starts the image load, so loadData relies on initView having run first.
 */
package app.valrelin.business.productdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.base.BaseFragment;
import app.valrelin.util.ImageLoader;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Description 大图页面
 */

public class PhotoFragment extends BaseFragment {
    private PhotoView photoView;
    private String url;
    /**
     * Stores the URL under the "url" key, which loadData reads back; a null URL is stored as is
     * and handed on to ImageLoader.
     */
    public static PhotoFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        PhotoFragment fragment = new PhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo, container,false);
    }

    @Override
    protected void initView(View rootView) {
        photoView = (PhotoView) rootView.findViewById(R.id.photo_photoview);
    }

    @Override
    public void loadData() {
        url = getArguments().getString("url");
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes every long press, so no other long-click handling on the
            // PhotoView runs.
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        ImageLoader.loadImageUri(photoView.getContext(),url,photoView);
        Log.e("1111111111","---------url---"+url);
    }

    @Override
    protected void onInvisible() {

    }
}
