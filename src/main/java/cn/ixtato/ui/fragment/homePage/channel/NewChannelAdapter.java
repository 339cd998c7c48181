/*
 * Shows a reorderable list of category entries in a RecyclerView, one row per entry, all of one
 * view type. Outside edit mode a row click goes to the registered listener. In edit mode, a touch
 * on a row at or past mTopCount that moves more than 100 ms after going down starts a drag through
 * the given ItemTouchHelper. onItemMove reorders the same list object the caller passed in, and
 * the holder's onItemSelected and onItemFinish tint and clear the held row. The first two rows
 * show fixed icons; the rest load their image from the entry's URL.
 */
package cn.ixtato.ui.fragment.homePage.channel;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.ui.fragment.homePage.channel.helper.OnDragVHListener;
import cn.ixtato.ui.fragment.homePage.channel.helper.OnItemMoveListener;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class NewChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    /**
     * Minimum milliseconds between ACTION_DOWN and an ACTION_MOVE before a drag is started;
     * earlier moves do not start one.
     */
    private static final long SPACE_TIME = 100;
    private List<RecommendedHomeBean.DataEntity.CategoryListEntity> mList;
    private LayoutInflater mInflater;
    private ItemTouchHelper mItemTouchHelper;
    private OnChannelItemClickListener mChannelItemClickListener;

    public static final int TYPE_MY = 1;
    /**
     * Time of the last ACTION_DOWN on a draggable row, shared by every row's touch listener and
     * reset to 0 on up or cancel.
     */
    private long startTime;
    private int mTopCount;  //前面不可拖拽的项数
    private Context mContext;
    private final FinalBitmap fb;
    /**
     * While true, clicks are not reported and rows past the fixed ones can be dragged.
     */
    private boolean isEditMode;
    private boolean isDraged=false;

    public boolean ismIsEditMode() {
        return isEditMode;
    }

    public void setmIsEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }


    /**
     * The list reference is stored, not copied, so moves made through onItemMove change the
     * caller's list too.
     */
    public NewChannelAdapter(Context context, ItemTouchHelper helper, List<RecommendedHomeBean.DataEntity.CategoryListEntity> mList,int topCount) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mItemTouchHelper = helper;
        this.mList = mList;
        mTopCount=topCount;
        fb = FinalBitmap.create(context);
    }

    public List<RecommendedHomeBean.DataEntity.CategoryListEntity> getList() {
        return mList;
    }

    public void setList(List<RecommendedHomeBean.DataEntity.CategoryListEntity> mList) {
        this.mList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        // Since every row is TYPE_MY, onCreateViewHolder always takes its single case and never
        // returns null.
        return TYPE_MY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_MY:
                View view = mInflater.inflate(R.layout.item_my, parent, false);
                final MyViewHolder myHolder = new MyViewHolder(view);
                holder = myHolder;

                myHolder.itemContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // The position is read at click time, because a holder can be rebound to a
                        // different row after creation; a listener must be set before any click
                        // outside edit mode.
                        int position = myHolder.getAdapterPosition();
                        if (!isEditMode) {
                            mChannelItemClickListener.onItemClick(view, position);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                myHolder.itemContent.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        int position = myHolder.getAdapterPosition();

                        //只有编辑模式下才可拖拽
                        if (position > mTopCount - 1 && isEditMode) {
                            switch (MotionEventCompat.getActionMasked(motionEvent)) {
                                case MotionEvent.ACTION_DOWN:
                                    startTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    // Example: down at t=1000, a move at t=1050 does nothing, a
                                    // move at t=1150 (150 > 100) starts the drag.
                                    if (System.currentTimeMillis() - startTime > SPACE_TIME){
                                        mItemTouchHelper.startDrag(myHolder);
                                    }
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                    startTime = 0l;
                                    break;
                                case MotionEvent.ACTION_UP:
                                    startTime = 0l;
                                    break;
                            }
                        }
                        // Returning false leaves the event unconsumed, so the click listener on
                        // the same view still receives it.
                        return false;
                    }
                });
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            myHolder.textView.setText(mList.get(position).getTitle());
            // Rows 0 and 1 get fixed drawables regardless of the entry's image URL.
            if (position==0) {
                myHolder.imgEdit.setImageResource(R.drawable.icon_jinxuan_p);
            }else if (position==1){
                myHolder.imgEdit.setImageResource(R.drawable.icon_paihang_p);
            }else{
                fb.display(myHolder.imgEdit,mList.get(position).getImgUrl());

            }

            // The badge is reset first because holders are reused; it shows only when getOrder()
            // equals "new", and a null order keeps it hidden.
            myHolder.imgSign.setVisibility(View.GONE);
            if (mList.get(position).getOrder()!=null){
                if (mList.get(position).getOrder().equals("new")){
                    myHolder.imgSign.setVisibility(View.VISIBLE);

                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 与拖拽处理回调的方法绑定
     * @param fromPosition
     * @param toPosition
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Remove-then-insert shifts the entries in between by one; moving 2 to 4 in [a,b,c,d,e]
        // gives [a,b,d,e,c].
        RecommendedHomeBean.DataEntity.CategoryListEntity item=mList.get(fromPosition);
        mList.remove(fromPosition);
        mList.add(toPosition,item);
        // Reporting a single move lets the RecyclerView animate just this row instead of rebinding
        // every row.
        notifyItemMoved(fromPosition, toPosition);
        setList(mList);
    }

    /**
     * 内部Item点击回调接口
     */
    interface OnChannelItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnMyChannelItemClickListener(OnChannelItemClickListener listener) {
        mChannelItemClickListener = listener;
    }


    //--------------------------------ViewHolder----------------
    /**
     * 实现拖拽状态回调接口
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        private TextView textView;
        private ImageView imgEdit;
        private ImageView imgSign;
        private View itemContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv);
            imgEdit = (ImageView) itemView.findViewById(R.id.img_edit);
            imgSign = (ImageView) itemView.findViewById(R.id.img_sign);
            itemContent = itemView.findViewById(R.id.item_content);

            FitScreenUtil.setParams(itemContent, 99);
        }

        //状态改变，手指按住Item
        @Override
        public void onItemSelected() {
            itemContent.setBackgroundColor(Color.parseColor("#c2c2c2"));
        }
        //状态完成，手指放开Item
        @Override
        public void onItemFinish() {
            // Fully transparent, which removes the highlight.
            itemContent.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
