/*
 * Lists individual transactions with a product icon, amount, month-day time stamp, transaction
 * name and status name. The constructor replaces the field's initial empty list with the caller's
 * list. onCreateViewHolder inflates item_trans_list and builds a MyViewHolder that finds its five
 * views once. onBindViewHolder fills them from the entry at the position when the list is
 * non-null, and always attaches the row click listener. A row click records the layout position,
 * rebinds all rows and forwards that position to the outside OnItemClickListener.
 */
package com.galverix.merchant.rsbmerchant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galverix.merchant.R;
import com.galverix.merchant.rsbmerchant.bean.TransListBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TransListAdapter extends RecyclerView.Adapter<TransListAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * This empty list is overwritten by the constructor argument, so after construction the
     * adapter reads whatever list the caller passed.
     */
    private List<TransListBean.ListBean> mDatas = new ArrayList<TransListBean.ListBean>();
    private int layoutPosition;
    private OnItemClickListener mClickListener;


    public interface OnItemClickListener {
        /**
         * 点击响应事件
         * @param v
         * @param pos
         */
        void onItemClick(View v, int pos);
    }

    /**
     * 外部设置点击响应事件
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * 构造方法传入数据集
     *
     * @param context
     * @param datas
     */
    public TransListAdapter(Context context, List<TransListBean.ListBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        inflater = LayoutInflater.from(mContext);


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_trans_list, parent,
                false);

        MyViewHolder holder = new MyViewHolder(view,mClickListener);
        return holder;
    }


    /**
     * 对RecyclerView子项数据进行赋值
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // When mDatas is null, no icon or text is set, but the click listener below is still
        // attached.
        if (mDatas != null) {

            String product=mDatas.get(position).getProductNo();
            // Only the icon depends on the product code; this adapter sets no type label. A null
            // or unmatched code shows no icon.
            holder.img.setImageDrawable(null);
            if(product!=null){
                if(product.equals("002")){
                    holder.img.setImageResource(R.mipmap.icon_pos);

                }else if(product.equals("006")){
                    holder.img.setImageResource(R.mipmap.icon_weichat);

                }else if(product.equals("007")){
                    holder.img.setImageResource(R.mipmap.icon_zfb);

                }else if(product.equals("009")){
                    holder.img.setImageResource(R.mipmap.icon_qq);

                }else if(product.equals("900")){
                    holder.img.setImageResource(R.mipmap.icon_cash);

                }
            }
            // The amount is divided by 100.0 and formatted with two decimals, so 12345 shows as
            // ￥123.45 and 5 as ￥0.05.
            DecimalFormat df=new DecimalFormat("0.00");
            holder.tvAmount.setText("￥"+df.format(mDatas.get(position).getAmount()/100.0));
            // transDate is cut at indexes 4–5 for the month and 6–7 for the day, and transTime at
            // 0–1 for the hour and 2–3 for the minute, giving MM月dd日HH:mm. transDate needs at
            // least 8 characters and transTime at least 4, or substring throws
            // StringIndexOutOfBoundsException.
            holder.tvDateTime.setText(mDatas.get(position).getTransDate().substring(4, 6) + "月" + mDatas.get(position).getTransDate().substring(6, 8) + "日" + mDatas.get(position).getTransTime().substring(0, 2) + ":" + mDatas.get(position).getTransTime().substring(2, 4));
            holder.tvName.setText(mDatas.get(position).getTransName());
            holder.tvStatus.setText(mDatas.get(position).getStatusName());
        }
        // This listener is set on every bind and replaces the holder's own listener on itemView,
        // so row clicks take this path.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position at click time rather than the captured bind position.
                layoutPosition = holder.getLayoutPosition();
                notifyDataSetChanged();
                mClickListener.onItemClick(holder.itemView, layoutPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The live size of the list set in the constructor.
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mListener;
        TextView tvAmount;
        TextView tvDateTime;
        TextView tvName;
        TextView tvStatus;
        ImageView img;
        public MyViewHolder(View view, OnItemClickListener listener) {
            super(view);
            mListener = listener;
            view.setOnClickListener(this);

            tvAmount = (TextView) view.findViewById(R.id.trans_amount);
            // View ids do not follow the field names here: trans_count holds the date and time,
            // trans_type the name, and trans_fee the status.
            tvDateTime = (TextView) view.findViewById(R.id.trans_count);
            tvName = (TextView) view.findViewById(R.id.trans_type);
            tvStatus = (TextView) view.findViewById(R.id.trans_fee);
            img = (ImageView) view.findViewById(R.id.img_trans_type);
        }


        @Override
        public void onClick(View v) {

            if (mListener!= null)
            {
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
