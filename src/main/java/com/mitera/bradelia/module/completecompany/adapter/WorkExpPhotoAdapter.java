/*
 * Shows a list of photo strings in a RecyclerView, each item inflated from view_photo_item with
 * the photo loaded into its SimpleDraweeView. setPhotos copies the caller's list into the
 * adapter's own list and redraws every item; a null list leaves the adapter empty. Tapping a photo
 * passes the adapter's list and the tapped position to the PreviewListener given to
 * setPreviewListener, if one is set at tap time.
 */
package com.mitera.bradelia.module.completecompany.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkExpPhotoAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Elements are copied into this list by setPhotos, so later changes to the caller's list don't
     * show until setPhotos is called again; this same instance is what the preview listener
     * receives.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    private PreviewListener previewListener;

    public WorkExpPhotoAdapter(Context context) {
        this.context = context;
    }

    public void setPhotos(List<String> photos) {
        this.photos.clear();
        if (photos != null) this.photos.addAll(photos);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public Holder inflateHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater does not apply the layout_ attributes on
        // the item's root view.
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_photo_item, null);
        return new Holder(view);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(photos);
    }

    public class Holder extends RecyclerView.ViewHolder {
        private SimpleDraweeView photoView;

        public Holder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.simpleView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((Holder) holder, position);
    }

    public void bindPhoto(Holder holder, final int position) {
        String photo = LList.getElement(photos, position);
        // A null element leaves the holder's image and click listener as its previous bind set
        // them.
        if (photo == null) return;
        // Strings starting with "http" (so "https" too) are loaded as URIs; any other string is
        // treated as a local file path.
        if (photo.startsWith("http")) {
            holder.photoView.setImageURI(StringUtils2.toUri(photo));
        } else {
            holder.photoView.setImageURI(StringUtils2.fromFile(new File(photo)));
        }
        // previewListener is read when the tap happens, not at bind time, so a listener set after
        // binding still gets taps.
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewListener != null) {
                    previewListener.onPreviewListener(photos, position);
                }
            }
        });
    }

    public void setPreviewListener(PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    public interface PreviewListener {
        void onPreviewListener(ArrayList<String> photos, int position);
    }

}
