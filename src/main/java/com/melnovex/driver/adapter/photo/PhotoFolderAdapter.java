/*
 * Supplies one row per photo folder for an AdapterView, showing the folder name, its photo count,
 * a check mark when the folder is selected and the first photo as a cover loaded by Picasso. Rows
 * are reused through a holder stored in the view's tag.
 */
package com.melnovex.driver.adapter.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovex.driver.R;
import com.melnovex.driver.model.chat.PhotoDirectory;
import com.melnovex.driver.utils.PhotoUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Describe 相册文件夹适配器
 */

public class PhotoFolderAdapter extends BaseAdapter {
    Context context;

    /**
     * Held as given; getCount and getView read it on each call, so changes show once the list view
     * refreshes.
     */
    List<PhotoDirectory> directories;

    int thumbnailSize;
    public PhotoFolderAdapter(Context mContext,List<PhotoDirectory> photoDirectories){
        this.directories=photoDirectories;
        this.context=mContext;
        thumbnailSize= PhotoUtils.dip2px(mContext,90);
    }

    @Override
    public int getCount() {
        return directories.size();
    }

    @Override
    public Object getItem( int position) {
        return directories.get(position);
    }

    @Override
    public long getItemId( int position) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        // Inflates and caches child views only for a fresh row; a recycled row gets its holder
        // back from the tag.
        if(convertView==null){
            holder=new FolderViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.picker_item_floder_layout,null);
            holder.imageView= (ImageView) convertView.findViewById(R.id.imageview_floder_img);
            holder.nameView= (TextView) convertView.findViewById(R.id.textview_floder_name);
            holder.countView= (TextView) convertView.findViewById(R.id.textview_photo_num);
            holder.selectView= (ImageView) convertView.findViewById(R.id.imageview_floder_select);
            convertView.setTag(holder);
        }else{
            holder= (FolderViewHolder) convertView.getTag();
        }
        // Resets the check mark and cover first, since a recycled row may still show another
        // folder's state.
        holder.selectView.setVisibility(View.GONE);
        holder.imageView.setImageResource(R.drawable.picker_ic_photo_loading);
        PhotoDirectory directory=directories.get(position);

        if(directory.isSelected()){
            holder.selectView.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(directory.getName());
        // Count text is the photo list size followed by 张, e.g. "12张".
        holder.countView.setText(directory.getPhotos().size()+"张");
        // A folder without photos (all pictures on a device that has none) keeps the placeholder.
        if(!directory.getPhotos().isEmpty()) {
            // Loads the first photo as a file URI; fit() sizes the image to the ImageView's
            // measured bounds.
            Picasso.with(context).load("file://"+directory.getPhotos().get(0).getPath()).fit().into(holder.imageView);
        }
        return convertView;
    }

    private class FolderViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private TextView countView;
        private ImageView selectView;
    }

}
