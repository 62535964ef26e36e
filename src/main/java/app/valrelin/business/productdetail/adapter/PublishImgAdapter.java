/*
 * Shows image paths as tiles. Tapping any tile wraps every path in a PicEntity and opens
 * ExaminePublishActivity with that list and the tapped index. setViewVisible sizes each holder's
 * root, or collapses it, depending on whether the list has entries.
 */
package app.valrelin.business.productdetail.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.valrelin.R;
import app.valrelin.business.productdetail.ExaminePublishActivity;
import app.valrelin.model.javabean.PicEntity;
import app.valrelin.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PublishImgAdapter extends RecyclerView.Adapter<PublishImgAdapter.ImgViewHolder>{
    private Activity activity;
    private List<String> imgPaths;

    public PublishImgAdapter(Activity activity, List<String> imgPaths) {
        this.activity = activity;
        this.imgPaths = imgPaths;
    }

    @Override
    public ImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return inflateViewHolder(parent, viewType);
    }

    public ImgViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_publish_img, parent, false);
        ImgViewHolder holder=new ImgViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ImgViewHolder holder, int position) {
        bindImage(holder, position);
    }

    public void bindImage(ImgViewHolder holder, int position){
        // The listener captures position at bind time, so the viewer opens at the image that was
        // tapped; "picture" carries the full list in its original order.
        holder.image.setOnClickListener(v -> {
            ArrayList<PicEntity> selectedPhoto=new ArrayList<>();
            for (int i = 0; i < imgPaths.size(); i++) {
                PicEntity picEntity=new PicEntity();
                picEntity.setUrl(imgPaths.get(i));
                selectedPhoto.add(picEntity);
            }
            Intent intent=new Intent(activity, ExaminePublishActivity.class);
            intent.putExtra("picture", selectedPhoto);
            intent.putExtra("position", position);
            activity.startActivity(intent);
        });
        ImageLoader.loadImageUri(activity, imgPaths.get(position), holder.image);
        // A non-empty list gives the tile full width and natural height; otherwise the tile is
        // collapsed.
        if (imgPaths!=null && imgPaths.size()>0){
            setViewVisible(true, holder.root);
        }else {
            setViewVisible(false, holder.root);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the same list object passed to the constructor.
        return imgPaths.size();
    }

    static class ImgViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        RelativeLayout root;

        public ImgViewHolder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.iv_item_all_publish_img);
            root=itemView.findViewById(R.id.rl_root);
        }
    }


    /**
     * Hiding sets GONE and also a 0 by 0 size, so the cell takes no space; showing restores
     * MATCH_PARENT width and WRAP_CONTENT height. The cast requires the view to be a direct item
     * view of a RecyclerView.
     */
    public void setViewVisible(boolean visible, View convertView) {
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) convertView.getLayoutParams();
        if (visible) {
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.width = ViewGroup.LayoutParams.MATCH_PARENT;
            convertView.setVisibility(View.VISIBLE);
        } else {
            convertView.setVisibility(View.GONE);
            p.height = 0;
            p.width = 0;
        }
        // Re-applying the params is what makes the new size take effect in the next layout pass.
        convertView.setLayoutParams(p);
    }


}
