/*
 * Shows a shopper's photo albums in a RecyclerView, with one row per album and a grid of that
 * album's photos inside each row. The album adapter is wrapped in a header/footer adapter, and the
 * footer switches between an empty placeholder and an end-of-list view. setHeaderView builds the
 * adapters, so it must run before refreshPhotos, getPhotoCount or notifyDataChanged. Tapping a
 * photo opens an image dialog over a flat list of every loaded photo. In edit mode, the delete
 * icon calls the API, removes the photo locally, refreshes every grid and asks the activity to
 * reload.
 */
package app.valrelin.view.guiderStation;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.guiderStation.ShoppersPhotosBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.ExactlyGridView;
import com.sylarix.businessframe.framework.model.image.ImageUrls;
import com.sylarix.businessframe.framework.model.javabean.BaseModel;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.util.ViewHolder2;

import java.util.ArrayList;
import java.util.List;

public class ShoppersPhotosView {

    private static final String TAG = "ShoppersPhotosView";

    /**
     * Supplies the Context and the reload hooks (setRefreshPhotos, loadPhotosIfNeeded) that are
     * called after a successful delete.
     */
    private ShoppersSaidActivity activity;

    private RecyclerView recyclerView;

    /**
     * Wraps albumAdapter so the header comes first and the footer last; the RecyclerView observes
     * this adapter, not albumAdapter directly.
     */
    private HeaderFooterRecyclerAdapter wrapperAdapter;
    private AlbumAdapter albumAdapter;

    /**
     * Total album count reported by the caller, compared with the loaded count to decide whether
     * the end footer shows.
     */
    private int totalNum;
    /**
     * Each bind appends one grid adapter here, so a delete can notify every grid built so far.
     */
    private ArrayList<PhotoGridAdapter> gridAdapters = new ArrayList<>();
    private View footerView;
    private View emptyFooter;
    private View footerPhotos;
    private View headerView;
    /**
     * Flat list of every photo across all loaded albums, rebuilt by each PhotoGridAdapter
     * constructor; its order matches the URL list the viewer gets.
     */
    private List<ShoppersPhotosBean.PhotoInfoBean> photoList = new ArrayList<>();
    private com.sylarix.businessframe.Component.pictureSaver.RealImageDialog imageSaver;

    public ShoppersPhotosView(ShoppersSaidActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;

        this.imageSaver = new com.sylarix.businessframe.Component.pictureSaver.RealImageDialog(activity, "/VALRELIN");

        // The footer is inflated here so setHeaderView can attach it to the wrapper.
        initFooter();
    }

    private void initFooter() {
        footerView = LayoutInflater.from(activity).inflate(R.layout.footer_photos_all, null);
        emptyFooter = footerView.findViewById(R.id.empty_footer_photos);
        footerPhotos = footerView.findViewById(R.id.shoppers_footer_photos_rl);
    }


    /**
     * Adapters are created only on the first call; later calls store the new headerView (used for
     * its height) and re-set the same wrapper, but do not add the new header to it.
     */
    public void setHeaderView(View headerView){
        this.headerView = headerView;

        if (albumAdapter == null) {
            albumAdapter = new AlbumAdapter();
        }
        
        if (wrapperAdapter == null) {
            wrapperAdapter = new HeaderFooterRecyclerAdapter<>(albumAdapter);
            wrapperAdapter.addHeaderView(headerView);
            wrapperAdapter.addFooterView(footerView);
        }

        recyclerView.setAdapter(wrapperAdapter);
    }

    /**
     * Hides both footer parts, then shows at most one. With no albums, the placeholder is sized to
     * fill the screen below the header: a 1920px screen with a 600px header gives 1320px. With 10
     * of 10 albums loaded, the end view shows; with 5 of 10, both stay hidden.
     */
    private void updateFooterVisibility() {
        int photoCount = albumAdapter.getItemCount();
        emptyFooter.setVisibility(View.GONE);
        footerPhotos.setVisibility(View.GONE);
        if (photoCount == 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getScreenHeight(activity) - headerView.getHeight());
            emptyFooter.setLayoutParams(lp);
            emptyFooter.setVisibility(View.VISIBLE);
            footerPhotos.setVisibility(View.GONE);
        } else if (photoCount >= totalNum) {
            emptyFooter.setVisibility(View.GONE);
            footerPhotos.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pass clear=true to replace the list and false to append a further page; a null list only
     * triggers a refresh.
     */
    public void refreshPhotos(List<ShoppersPhotosBean.PhotosBean> photosBeanList, boolean clear, final int totalNum) {
        this.totalNum = totalNum;

        if(clear) {
            albumAdapter.clearAlbums();
        }

        albumAdapter.addAlbums(photosBeanList);

        updateFooterVisibility();
    }
    
    /**
     * Counts album rows, not individual photos.
     */
    public int getPhotoCount() {
        return albumAdapter.getItemCount();
    }

    public void notifyDataChanged(){
        albumAdapter.refreshAll();
    }

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the PhotoInfoBean that getView set on this icon.
            ShoppersPhotosBean.PhotoInfoBean photoInfoBean = (ShoppersPhotosBean.PhotoInfoBean) view.getTag(R.id.tag_position);
            String albumPicId = photoInfoBean.getAlbumPicId();
            deletePhoto(albumPicId);
        }
    };

    private View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<BaseModel> imageUrls = new ArrayList<BaseModel>();
            ShoppersPhotosBean.PhotoInfoBean islandOrderListInfoBean = (ShoppersPhotosBean.PhotoInfoBean) v.getTag(R.id.tag_position);
            // List.indexOf matches by equals; because the URL list below is built from the same
            // photoList, the index lines up with the picture the dialog opens on.
            int index = photoList.indexOf(islandOrderListInfoBean);
            for (ShoppersPhotosBean.PhotoInfoBean photoInfo : photoList) {
                BaseModel baseModel = new BaseModel();
                // The viewer gets the half URL as is, while the grid shows a resized version of
                // it.
                baseModel.setPicUrl(photoInfo.getHalfUrl());
                imageUrls.add(baseModel);
            }
            imageSaver.setPictures(imageUrls, index);
            imageSaver.show();
        }
    };

    private void deletePhoto(final String albumPicId) {
        // Deletes the photo for the current guider; local state changes only after the server
        // reports success.
        GuiderApi.getInstance().delGuiderAlbumPic(AppSettings.currentGuider.getId(), albumPicId, new ApiRequest(activity) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                if (result.isOk()) {
                    ToastUtils.showToast(activity, "");
                    // Scans every photo in every album for the deleted id, removes it from that
                    // album's list, then notifies all grid adapters so the cells redraw.
                    List<ShoppersPhotosBean.PhotosBean> albums = albumAdapter.albums;
                    for (int i = 0; i < albums.size(); i++) {
                        for (int j = 0; j < albums.get(i).getAlbumList().size(); j++) {
                            String remoteAlbumPicId = albums.get(i).getAlbumList().get(j).getAlbumPicId();
                            if (albumPicId.equals(remoteAlbumPicId)) {
                                albums.get(i).getAlbumList().remove(j);
                                for (PhotoGridAdapter photoGridAdapter : gridAdapters) {
                                    if (photoGridAdapter != null)
                                        photoGridAdapter.notifyDataSetChanged();
                                }
                                // getItemCount counts albums, so this is true only when the album
                                // list itself is empty.
                                if (albumAdapter.getItemCount() == 0) {
                                    // Leaves edit mode through the activity's static flag, which
                                    // getView reads to show delete icons.
                                    ShoppersSaidActivity.editingPhotos = false;
                                    updateFooterVisibility();
                                }

                                // Flags the activity to reload photos, then asks it to load, so
                                // the server's view replaces local state.
                                ShoppersPhotosView.this.activity.setRefreshPhotos(true);
                                ShoppersPhotosView.this.activity.loadPhotosIfNeeded();

                                notifyDataChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinished(int actionStatus) {
            }
        });
    }

    /**
     * Outer adapter: each row is one PhotosBean with a date, a total and a photo grid.
     */
    class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<ShoppersPhotosBean.PhotosBean> albums = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createAlbumHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindAlbumHolder((AlbumHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }

        /**
         * A null list is ignored, but refreshAll still runs.
         */
        public void addAlbums(List<ShoppersPhotosBean.PhotosBean> photosBeanList) {
            if(photosBeanList != null) {
                albums.addAll(photosBeanList);
            }

            refreshAll();
        }

        public void clearAlbums(){
            if(albums != null){
                albums.clear();
            }
            refreshAll();
        }

        /**
         * Both adapters are notified, since the RecyclerView is bound to the wrapper.
         */
        public void refreshAll(){
            notifyDataSetChanged();
            wrapperAdapter.notifyDataSetChanged();
        }

        public AlbumHolder createAlbumHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_newphotos_myphotos, null);
            return new AlbumHolder(view);
        }

        /**
         * Each bind creates a new grid adapter, and its constructor also rebuilds the shared
         * photoList from all albums.
         */
        public void bindAlbumHolder(AlbumHolder holder, int position) {
            ShoppersPhotosBean.PhotosBean photosBean = albums.get(position);
            holder.countText.setText(photosBean.getTotal() + "");
            holder.dateText.setText(photosBean.getAlbumDate());
            PhotoGridAdapter photoAdapter = new PhotoGridAdapter(photosBean.getAlbumList(), albums);
            gridAdapters.add(photoAdapter);
            holder.photoGrid.setAdapter(photoAdapter);

            // Both branches keep the interval view visible; only the last row also recolors it.
            if (getItemCount() - 1 == position) {
                holder.intervalView.setBackgroundColor(Color.parseColor(""));
                holder.intervalView.setVisibility(View.VISIBLE);
            } else {
                holder.intervalView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Caches a row's views once so binding does not repeat findViewById.
     */
    class AlbumHolder extends RecyclerView.ViewHolder {
        private final ExactlyGridView photoGrid;
        private final TextView dateText;
        private final TextView countText;
        private final View intervalView;
        public AlbumHolder(View itemView) {
            super(itemView);
            photoGrid = (ExactlyGridView) itemView.findViewById(R.id.gv_data);
            dateText = (TextView) itemView.findViewById(R.id.tv_date_newphotos);
            countText = (TextView) itemView.findViewById(R.id.tv_num_shopguidenew);
            intervalView = itemView.findViewById(R.id.shop_guide_pho_interval_v);
        }
    }

    /**
     * Grid adapter for a single album's photos; delete and photo clicks go through the outer
     * class's shared listeners.
     */
    public class PhotoGridAdapter extends BaseAdapter {

        private List<ShoppersPhotosBean.PhotoInfoBean> photos;

        /**
         * Besides storing this album's photos, it rebuilds the outer photoList from every album in
         * photosList.
         */
        public PhotoGridAdapter(List<ShoppersPhotosBean.PhotoInfoBean> photos, List<ShoppersPhotosBean.PhotosBean> photosList) {
            if (!photoList.isEmpty()) {
                photoList.clear();
            }
            for (ShoppersPhotosBean.PhotosBean photosBean : photosList) {
                photoList.addAll(photosBean.getAlbumList());
            }
            this.photos = photos;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return getPhoto(position);
        }

        @Override
        public long getItemId(int position) {
            // Position is used as the id, so ids are not stable across deletions.
            return position;
        }


        public ShoppersPhotosBean.PhotoInfoBean getPhoto(int position) {
            return photos.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ShoppersPhotosBean.PhotoInfoBean photoInfoBean = getPhoto(position);

            String url = photoInfoBean.getHalfUrl();

            // Reuses the recycled cell when one is given, inflating a new one only when needed.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_photos_grida, parent, false);
            }

            ImageView photoView = (ImageView) ViewHolder2.findViewCached(convertView, R.id.item_grida_image);

            ImageView ivDeleter = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_deleter);
            // The tag is reset on every call so a recycled cell points at the photo it now shows.
            ivDeleter.setTag(R.id.tag_position, photoInfoBean);
            // Reads the activity's static edit flag; outside edit mode the icon is INVISIBLE,
            // which keeps its layout space, and no listener is set on it.
            if (ShoppersSaidActivity.editingPhotos) {
                ivDeleter.setVisibility(View.VISIBLE);
                //设置删除事件
                ivDeleter.setOnClickListener(deleteClickListener);
            } else {
                ivDeleter.setVisibility(View.INVISIBLE);
            }

            photoView.setTag(R.id.tag_position, photoInfoBean);
            // The grid loads a resized URL with a placeholder drawable, while the viewer uses the
            // unresized half URL.
            url = ImageUrls.resizeUrl(activity, url, 200);
            ImageLoader.getInstance().displayImage(url, R.drawable.list_loading_goods2, photoView);
            photoView.setOnClickListener(photoClickListener);

            return convertView;
        }

    }

}
