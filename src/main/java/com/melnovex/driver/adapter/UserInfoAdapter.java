/*
 * Drives a fixed-layout profile list in a RecyclerView. Position alone picks the row kind: 0 is
 * the portrait, 1 to 4 are text, 5 is the id row, 6 to 8 are photos, and anything later is the
 * bottom bar. The parallel lists labels, values, types and verified are all read at the same
 * position, so their entries must line up. The mode field, set once in a constructor, decides both
 * how rows are drawn in onBindViewHolder and what taps do in the inner holders, which read the
 * adapter's lists, context and listeners directly.
 */
package com.melnovex.driver.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.user.PhotoDisplayActivity;
import com.melnovex.driver.utils.PhoneCallUtil;
import com.melnovex.driver.view.ConfirmDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * 个人资料页面列表适配器
 */
public class UserInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Sets the row count, because getItemCount returns labels.size() + 1; the one extra row is the
     * bottom bar.
     */
    private List<String> labels;   //列表项名称
    /**
     * Read only for photo rows, and each entry is unboxed in a comparison, so those positions need
     * non-null values; 3 and 0 are the values the bind and tap code test for.
     */
    private List<Integer> types;  //各项状态，决定照片项的背景和状态文字
    /**
     * Null when the five-argument constructor is used; when present, indexes 0 to 2 are read, so
     * it needs at least three entries.
     */
    private List<Boolean> verified; //前三项都为true时提交按钮可用
    private List<String> values;   //列表项内容或图片地址
    /**
     * Assigned only when the bottom bar binds in edit mode with verified present, and read by
     * clickCommit; it starts false, so a commit tap does nothing until that bind has run.
     */
    private boolean commitEnabled; //提交按钮是否可用
    /**
     * Called with no null check when the visible edit button is tapped, so it must be set before
     * the bottom bar can bind in mode 0.
     */
    private EditListener editListener; //点击编辑按钮回调
    /**
     * onPicClick and onCommit are called on it with no null check, so it must be set before
     * edit-mode photo taps or a confirmed commit.
     */
    private ItemActionListener actionListener; //提交或点击照片回调
    private Context context;
    /**
     * -1:编辑模式
     * 0:未认证
     * 1:已认证,资料不可更改
     * 2:审核中
     * 3:底部按钮全部隐藏
     */
    private int mode;

    /**
     * 点击编辑按钮回调
     */
    public interface EditListener{
        /**
         * Triggered only from the edit button, which the bottom bar shows in mode 0 alone.
         */
        void onEdit();
    }


    /**
     * 提交或点击照片回调
     */
    public interface ItemActionListener {

        /**
         * 点击提交按钮
         */
        void onCommit();

        /**
         * 点击图片
         * @param position 列表位置
         */
        void onPicClick(int position);
    }

    /**
     * Leaves verified null, so in edit mode commitEnabled is never assigned and commit stays
     * disabled.
     */
    public UserInfoAdapter(Context context, List<String> labels, List<String> values, List<Integer> types, int mode){
        this.context = context;
        this.labels = labels;
        this.values = values;
        this.types = types;
        this.mode = mode;
    }

    /**
     * Supplies the verification flags that the bottom bar reads in edit mode to decide whether
     * commit is enabled.
     */
    public UserInfoAdapter(Context context, List<String> labels, List<String> values, List<Integer> types, List<Boolean> verified, int mode) {
        this.context = context;
        this.labels = labels;
        this.values = values;
        this.types = types;
        this.verified = verified;
        this.mode = mode;
    }


    public void setEditListener(EditListener listener) {
        this.editListener = listener;
    }

    public void setActionListener(ItemActionListener listener){
        this.actionListener = listener;
    }


    /**
     * RecyclerView receives these constants by ordinal, and getItemViewType and onCreateViewHolder
     * compare the same ordinals, so the two sides stay matched.
     */
    private enum ITEM_TYPE{
        ITEM_TYPE_PORTRAIT,
        ITEM_TYPE_TEXT,
        ITEM_TYPE_ID,      //ID项
        ITEM_TYPE_PIC,     //照片
        ITEM_TYPE_BOTTOM;  //底部按钮区域

    }

    /**
     * ITEM_TYPE_TEXT and ITEM_TYPE_ID both build a TextHolder, but from different layouts, so the
     * id layout must contain the same two text view ids. Any type not matched falls through to the
     * bottom bar, the only holder that is given the context.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == ITEM_TYPE.ITEM_TYPE_PORTRAIT.ordinal()){
            return new PortraitHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_rv_user_info_portrait,
                            parent, false));
        }
        if(viewType == ITEM_TYPE.ITEM_TYPE_TEXT.ordinal()){
            return new TextHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_rv_user_info_text,
                            parent, false));
        }
        if(viewType == ITEM_TYPE.ITEM_TYPE_ID.ordinal()){
           return new TextHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_rv_user_info_id,
                            parent, false));
        }
        if(viewType == ITEM_TYPE.ITEM_TYPE_PIC.ordinal()){
            return new PicHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_rv_user_info_pic,
                            parent, false));
        }
        return new BottomHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_rv_user_info_bottom,
                        parent, false), context);
    }

    /**
     * Dispatches on the holder class, not on the view type, so the id row binds exactly like a
     * text row. Every branch except the bottom bar reads labels and values at the position; the
     * bottom bar reads neither list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PortraitHolder){
            ((PortraitHolder) holder).textName.setText(labels.get(position));
            String portraitUrl = values.get(position);
            // A null or empty URL starts no request, and the image view is left as it is.
            if(portraitUrl!=null && !"".equals(portraitUrl)) {
                // resize works in pixels, so the portrait is scaled and centre-cropped to 72 by 72
                // before being clipped to a circle.
                Picasso.with(context).load(portraitUrl).resize(72, 72).centerCrop()
                        .transform(new CropCircleTransformation()).into(((PortraitHolder)holder).imgPortrait);
            }
        } else if(holder instanceof TextHolder){
            ((TextHolder)holder).textName.setText(labels.get(position));
            ((TextHolder)holder).textContent.setText(values.get(position));
        } else if(holder instanceof PicHolder){
            ((PicHolder)holder).textName.setText(labels.get(position));
            String picUrl = values.get(position);
            if(picUrl!=null && !"".equals(picUrl)) {
                // Values starting with http load as network URLs; any other non-empty value is
                // opened as a local file path.
                if (picUrl.startsWith("http")) {
                    // Photos are centre-cropped to 96 by 72 pixels and get 8-pixel rounded corners
                    // with no margin.
                    Picasso.with(context).load(picUrl).resize(96, 72).centerCrop()
                            .transform(new RoundedCornersTransformation(8, 0)).into(((PicHolder)holder).imgContent);
                } else {
                    Picasso.with(context).load(new File(picUrl)).resize(96, 72).centerCrop()
                            .transform(new RoundedCornersTransformation(8, 0)).into(((PicHolder)holder).imgContent);
                }
            }

            // Edit mode sets only the row background from the type, and view mode sets only the
            // status text visibility; in each mode the other property is left untouched.
            if(mode == -1){
                //编辑模式
                if(types.get(position) == 3){
                    //背景显示为黄色,可修改
                    ((PicHolder)holder).picLayout.setBackgroundResource(R.color.bg_item_yellow);
                } else {
                    ((PicHolder)holder).picLayout.setBackgroundResource(R.color.white);
                }
            } else {
                //查看模式
                if(types.get(position) == 0){
                    //显示状态文字
                    ((PicHolder)holder).textStatus.setVisibility(View.VISIBLE);
                } else {
                    ((PicHolder)holder).textStatus.setVisibility(View.INVISIBLE);
                }
            }
        } else if(holder instanceof BottomHolder){
            // Handles modes -1, 0, 1, 2 and 3; for any other value, all five bottom views keep
            // whatever state they already had.
            switch (mode){
                case -1:
                    ((BottomHolder)holder).buttonCommit.setVisibility(View.VISIBLE);
                    ((BottomHolder)holder).buttonEdit.setVisibility(View.INVISIBLE);
                    ((BottomHolder)holder).buttonVerifying.setVisibility(View.INVISIBLE);
                    ((BottomHolder)holder).textPass.setVisibility(View.INVISIBLE);
                    ((BottomHolder)holder).textChange.setVisibility(View.INVISIBLE);
                    // Commit is enabled only when the first three flags are all true; for example,
                    // [true, true, false] leaves commitEnabled false and the button keeps its
                    // layout background.
                    if(verified != null){
                        commitEnabled = verified.get(0) && verified.get(1) && verified.get(2);
                        if(commitEnabled){
                            ((BottomHolder)holder).buttonCommit.setBackgroundResource(R.drawable.bg_button_user_center);
                        }
                    }
                    break;
                // There is no break here: mode 0 sets the label text, then falls into mode 2's
                // visibility settings, which keep the edit button only in mode 0.
                case 0:
                    ((BottomHolder)holder).buttonVerifying.setText("未认证");
                case 2:
                    ((BottomHolder)holder).buttonCommit.setVisibility(View.INVISIBLE);
                    ((BottomHolder)holder).buttonEdit.setVisibility(mode == 0 ? View.VISIBLE : View.INVISIBLE);
                    ((BottomHolder)holder).buttonVerifying.setVisibility(View.VISIBLE);
                    ((BottomHolder)holder).textPass.setVisibility(View.INVISIBLE);
                    ((BottomHolder)holder).textChange.setVisibility(View.INVISIBLE);
                    break;
                // Mode 1 shows only the pass text and the change link, whose tap opens the contact
                // dialog in clickChange.
                case 1:
                    ((BottomHolder)holder).buttonCommit.setVisibility(View.INVISIBLE);
                    ((BottomHolder)holder).buttonEdit.setVisibility(View.INVISIBLE);
                    ((BottomHolder)holder).buttonVerifying.setVisibility(View.INVISIBLE);
                    ((BottomHolder)holder).textPass.setVisibility(View.VISIBLE);
                    ((BottomHolder)holder).textChange.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ((BottomHolder)holder).buttonCommit.setVisibility(View.INVISIBLE);
                    ((BottomHolder)holder).buttonEdit.setVisibility(View.INVISIBLE);
                    ((BottomHolder)holder).buttonVerifying.setVisibility(View.INVISIBLE);
                    ((BottomHolder)holder).textPass.setVisibility(View.INVISIBLE);
                    ((BottomHolder)holder).textChange.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Types come from the index alone, never from the data; with nine labels the count is ten, and
     * position 9, the extra row, gets the bottom type.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return ITEM_TYPE.ITEM_TYPE_PORTRAIT.ordinal();
        }
        if(position == 1 || position == 2 || position == 3 || position == 4){
            return ITEM_TYPE.ITEM_TYPE_TEXT.ordinal();
        }
        if(position == 5){
            return ITEM_TYPE.ITEM_TYPE_ID.ordinal();
        }
        if(position == 6 || position == 7 || position == 8){
            return ITEM_TYPE.ITEM_TYPE_PIC.ordinal();
        }
        return ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal();
    }

    /**
     * The one added row is the bottom bar, which reads nothing from the lists.
     */
    @Override
    public int getItemCount() {
        return labels.size()+1;
    }

    class PortraitHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.user_info_item_text_name)
        TextView textName;
        @BindView(R.id.user_info_item_img_portrait)
        ImageView imgPortrait;

        public PortraitHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Does nothing in edit mode. Otherwise it shows a toast when there is no portrait URL, or
         * opens PhotoDisplayActivity with the URL in the extra "url".
         */
        @OnClick(R.id.rl_item_rv_user_info_portrait)
        public void openPortrait() {
            if(mode==-1) {
                return;
            }
            String portraitUrl = values.get(getAdapterPosition());
            if (TextUtils.isEmpty(portraitUrl)) {
                Toast.makeText(context, "无可用头像", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(context, PhotoDisplayActivity.class);
                intent.putExtra("url", portraitUrl);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Serves both the plain text rows and the id row, whose two layouts share these view ids.
     */
    class TextHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.user_info_item_text_name)
        TextView textName;
        @BindView(R.id.user_info_item_text_content)
        TextView textContent;

        public TextHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class PicHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.user_info_item_text_name)
        TextView textName;
        @BindView(R.id.user_info_item_img_content)
        ImageView imgContent;
        @BindView(R.id.rl_item_rv_user_info_pic)
        RelativeLayout picLayout;
        @BindView(R.id.user_info_item_text_status)
        TextView textStatus;

        public PicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }



        /**
         * In edit mode a tap reaches onPicClick only when the row's type is 0 or 3; a type 1
         * photo, for example, ignores the tap. In other modes a tap opens the viewer with the URL,
         * or shows a toast naming the row's label when there is no URL.
         */
        @OnClick(R.id.rl_item_rv_user_info_pic)
        void openPic(){
            int position = getAdapterPosition();
            if(mode == -1){
                if (types.get(position) == 0 || types.get(position) == 3) {
                    actionListener.onPicClick(position);
                }
            } else {
                String label = labels.get(position);
                String url = values.get(position);
                if(TextUtils.isEmpty(url)){
                    Toast.makeText(context, "无可用" + label, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, PhotoDisplayActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            }
        }

    }

    /**
     * Keeps the context it is given in its own field, which hides the adapter's context inside
     * this class; the adapter passes its own context in.
     */
    class BottomHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.user_info_item_bottom_text_pass)
        TextView textPass;
        @BindView(R.id.user_info_item_bottom_text_change)
        TextView textChange;
        @BindView(R.id.user_info_item_bottom_button_edit)
        Button buttonEdit;
        @BindView(R.id.user_info_item_bottom_button_commit)
        Button buttonCommit;
        @BindView(R.id.user_info_item_bottom_button_verifying)
        Button buttonVerifying;
        private Context context;

        public BottomHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Acts only while the button is visible, which the bind sets in mode 0 alone.
         */
        @OnClick(R.id.user_info_item_bottom_button_edit)
        void clickEdit(){
            if(buttonEdit.getVisibility() == View.VISIBLE){
               editListener.onEdit();
            }

        }

        /**
         * Runs only while the link is visible, which happens in mode 1 alone. The dialog's first
         * button just dismisses it; the second dismisses it and then dials the support line
         * through PhoneCallUtil.
         */
        @OnClick(R.id.user_info_item_bottom_text_change)
        void clickChange(){
            if(textChange.getVisibility() == View.VISIBLE){
                ConfirmDialog.create(context, "您已通过认证审核", "如需资料修改，请和客服联系",
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //取消
                                dialog.dismiss();
                            }
                        }, "联系客服", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //打客服电话
                                dialog.dismiss();
                                PhoneCallUtil.makeDial(context, "4000000000");
                            }
                        }).show();
            }
        }

        /**
         * Needs commitEnabled and a visible button together, so it works only in edit mode after
         * the bottom bar has bound with the first three flags true. Confirming dismisses the
         * dialog before calling onCommit.
         */
        @OnClick(R.id.user_info_item_bottom_button_commit)
        void clickCommit(){
            if(commitEnabled && buttonCommit.getVisibility() == View.VISIBLE){
                ConfirmDialog.create(context, "确认提交?", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //取消
                                dialog.dismiss();
                            }
                        }, "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //确认提交
                                dialog.dismiss();
                                actionListener.onCommit();
                            }
                        }).show();
            }
        }
    }
}
