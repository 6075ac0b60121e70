/*
 * Shows up to nine picked photos, given as file paths, in a grid, followed by an add tile while
 * there is still room. setPhotos copies the paths and appends the "empty" marker when fewer than
 * nine are given. getView inflates a fresh row on every call, binds it and wires clicks that
 * report back through PhotoActionListener, using the position stored in the holder.
 */
package com.garrolia.dkw.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garrolia.dkw.R;

import java.io.File;
import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {
    private ArrayList<String> photos = new ArrayList<>();
    private PhotoActionListener listener;

    public interface PhotoActionListener {
        void onDeleteClick(int position);
        void onPhotoClick(int position);
        void onAddPhotoClick();
    }

    /**
     * A null listener is ignored, so once a listener is set it cannot be cleared through this
     * method.
     */
    public void setListener(PhotoActionListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * A null list leaves the current photos unchanged. Example: three paths give four items, with
     * the add tile at position 3; nine paths give nine items and no add tile.
     */
    public void setPhotos(ArrayList<String> photos) {
        if (photos != null) {
            this.photos.clear();
            this.photos.addAll(photos);
            if (this.photos.size() < 9) {
                this.photos.add("empty");
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    public String getPhoto(int position){
        return photos.get(position);
    }

    @Override
    public Object getItem(int i) {
        return getPhoto(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // No view is reused, so every call builds a new holder and new listeners.
        view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_photo_new, viewGroup, false);
        PhotoViewHolder photoViewHolder = new PhotoViewHolder(view);
        bindClickListeners(photoViewHolder);
        photoViewHolder.bind(getPhoto(i), i);
        return view;
    }

    private void bindClickListeners(final PhotoViewHolder holder) {
        View.OnClickListener imageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_photo:
                        // Clicks are resolved through the holder's stored position: the marker
                        // tile reports onAddPhotoClick and real photos report onPhotoClick.
                        if(getPhoto(holder.position).equals("empty")){
                            if(listener != null) {
                                listener.onAddPhotoClick();
                            }
                        } else {
                            if(listener != null) {
                                listener.onPhotoClick(holder.position);
                            }
                        }
                        break;

                    case R.id.v_delete:
                        listener.onDeleteClick(holder.position);
                        break;
                }
            }

        };
        holder.photoView.setOnClickListener(imageClickListener);
        holder.deleteView.setOnClickListener(imageClickListener);
    }

    static class PhotoViewHolder {
        ImageView photoView;
        ImageView deleteView;

        int position;

        public PhotoViewHolder(View itemView) {
            photoView = itemView.findViewById(R.id.iv_photo);
            deleteView = itemView.findViewById(R.id.v_delete);
        }

        public void bind(String photo, int position) {
            this.position = position;

            if (photo.equals("empty")) {
                photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                photoView.setBackgroundResource(R.drawable.photo_no_bg);
                photoView.setImageResource(R.drawable.icon_addpic_shaidan);

                // The delete button is hidden on the add tile, so only real photos can report
                // onDeleteClick.
                deleteView.setVisibility(View.GONE);
            } else {
                deleteView.setVisibility(View.VISIBLE);
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                photoView.setBackgroundResource(R.drawable.photo_bg);
                // Each path is loaded as a local file. thumbnail(0.1f) shows a tenth-size version
                // first, and the placeholder is displayed while loading.
                Uri imageUri = Uri.fromFile(new File(photo));
                Glide.with(photoView.getContext()).load(imageUri)
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_loading))
                        .thumbnail(0.1f)
                        .into(photoView);
            }


        }

    }
}
