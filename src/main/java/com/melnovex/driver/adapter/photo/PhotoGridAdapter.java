/*
 * Feeds a photo grid of square cells, optionally preceded by a camera cell that shifts every photo
 * position by one. In multi-select mode, set by setSelectMode(1), taps toggle a photo's path in
 * selectedPaths up to maxCount, update the cell's mask and check mark at once and notify an
 * OnSelectChangeListener; bound cells then redraw from that list. Thumbnails load from local files
 * through Picasso.
 */
package com.melnovex.driver.adapter.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.melnovex.driver.R;
import com.melnovex.driver.model.chat.Photo;
import com.melnovex.driver.utils.PhotoUtils;
import com.melnovex.driver.view.SquareImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe 相册Adapter
 */

public class PhotoGridAdapter extends BaseAdapter {
    private View.OnClickListener itemClickListener;
    /**
     * When true, position 0 is the camera cell and getCount is one larger than the photo list.
     */
    private boolean showCamera = false;
    private List<Photo> photos;
    private Context context;
    private int itemSize;
    /**
     * Only the value 1 has an effect: multi-select.
     */
    private int selectMode=0;
    private int maxCount=9;
    /**
     * Null until setSelectMode(1) creates it; getView checks for null before reading it.
     */
    private List<String> selectedPaths;


    private OnSelectChangeListener selectListener;
    public PhotoGridAdapter(Context context,List<Photo> photos){
        this.photos=photos;
        this.context=context;
        // One third of the screen width less 4dp; e.g. 1080px wide, with 4dp converting to 12px,
        // gives (1080 - 12) / 3 = 356px.
        itemSize=(PhotoUtils.getWidthInPx(this.context)-PhotoUtils.dip2px(this.context,4))/3;

    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return ((position==0)&&showCamera)?0:1;
    }

    @Override
    public int getCount() {
        if(showCamera){
            return photos.size()+1;
        }else{
            return photos.size();
        }
    }

    /**
     * Returns null for the camera cell, else the photo shifted by one: with the camera shown,
     * position 5 maps to photos.get(4).
     */
    public Photo getPhoto(int position){
        if(showCamera){
            if(position==0)
                return null;
            return photos.get(position-1);
        }else{
            return photos.get(position);
        }

    }

    @Override
    public Object getItem( int position) {
        return getPhoto(position);
    }

    @Override
    public long getItemId( int position) {
        return position;
    }

    /**
     * 是否显示照相机
     * @param show
     */
    public void setShowCamera(boolean show){
        // Does not call notifyDataSetChanged, so the grid changes only when it next refreshes.
        this.showCamera=show;
    }

    /**
     * 是否显示照相机
     * @return
     */
    public boolean isShowCamera(){
        return showCamera;
    }

    /**
     * 设置选择最大个数
     * @param count
     */
    public void setMaxCount(int count){
        // Checked only when a photo is added, so lowering it leaves already selected paths in
        // place.
        this.maxCount=count;
    }

    public void setSelectListener(OnSelectChangeListener listener){
        this.selectListener=listener;
    }

    /**
     * Returns the live list, not a copy, or null before multi-select is on.
     */
    public List<String> getSelectedPaths(){
        return selectedPaths;
    }
    @Override
    public View getView( final int position,  View convertView,  ViewGroup parent) {
        // The camera cell is inflated fresh each time and its tag cleared, with an explicit size
        // matching the photo cells.
        if(getItemViewType(position)==0) {
            convertView= LayoutInflater.from(context).inflate(R.layout.picker_item_camera_layout,null);
            convertView.setTag(null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize,itemSize));
        }else{
            PhotoViewHolder holder;
            if(convertView==null){
                holder=new PhotoViewHolder();
                convertView= LayoutInflater.from(context).inflate(R.layout.picker_item_photo_layout,null);
                holder.imageView=(ImageView)convertView.findViewById(R.id.imageview_photo);
                holder.checkMark=(ImageView)convertView.findViewById(R.id.checkmark);
                holder.maskView=convertView.findViewById(R.id.mask);
                holder.wrapLayout=(FrameLayout)convertView.findViewById(R.id.wrap_layout);
                convertView.setTag(holder);
            }else{
                holder= (PhotoViewHolder) convertView.getTag();
            }
            holder.imageView.setImageResource(R.drawable.picker_ic_photo_loading);
            Photo photo=getPhoto(position);
            // 多选模式
            if(selectMode==1){
                // The path stored on the SquareImageView lets the shared listener find which photo
                // a tapped cell shows.
                holder.wrapLayout.setOnClickListener(itemClickListener);
                ((SquareImageView)holder.imageView).path=photo.getPath();
                holder.checkMark.setVisibility(View.VISIBLE);
                if(selectedPaths!=null&&selectedPaths.contains(photo.getPath())){
                    holder.checkMark.setSelected(true);
                    holder.maskView.setVisibility(View.VISIBLE);
                } else{
                    holder.checkMark.setSelected(false);
                    holder.maskView.setVisibility(View.GONE);
                }
            }else{
                holder.checkMark.setVisibility(View.GONE);
            }
            // RGB_565 uses two bytes per pixel instead of four, and fit() with centerInside()
            // scales into the cell without cropping.
            Picasso.with(context).load("file://"+photo.getPath()).config(Bitmap.Config.RGB_565).fit().centerInside().into(holder.imageView);

        }

         return convertView;
    }

    /**
     * 设置选择模式
     * @param selectMode
     */
    public void setSelectMode(int selectMode){
        // Calling this with 1 again starts a new empty selection and a new listener.
        this.selectMode=selectMode;
        // 多选模式
        if(this.selectMode==1){
            initSelection();
        }
    }

    private void initSelection(){
        selectedPaths=new ArrayList<>();
        itemClickListener=new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                String path=((SquareImageView)v.findViewById(R.id.imageview_photo)).path;
                if(selectedPaths.contains(path)){
                    v.findViewById(R.id.mask).setVisibility(View.GONE);
                    v.findViewById(R.id.checkmark).setSelected(false);
                    selectedPaths.remove(path);
                }else{
                    // At the limit, e.g. 9 of 9 chosen, a toast appears and the method returns
                    // before notifying the listener.
                    if(selectedPaths.size()<maxCount){
                        selectedPaths.add(path);
                        v.findViewById(R.id.mask).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.checkmark).setSelected(true);
                    }else{
                        Toast.makeText(context,R.string.picker_msg_max_capacity,Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                // Fires after every successful add or remove, not on a refused add.
                if(selectListener!=null)
                    selectListener.onSelectChanged();
            }
        };
    }
    private class PhotoViewHolder {
        private ImageView imageView;
        private ImageView checkMark;
        private View maskView;
        private FrameLayout wrapLayout;
    }


    /**
     * Callback with no arguments; read getSelectedPaths for the current selection.
     */
    public interface OnSelectChangeListener{
        void onSelectChanged();
    }
}
