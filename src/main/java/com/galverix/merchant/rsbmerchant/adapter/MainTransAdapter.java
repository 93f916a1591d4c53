/*
 * Feeds a RecyclerView with one row per TodaySumBean.TransSumListBean entry, showing a product
 * icon and label, the transaction amount, the fee and the transaction count. The constructor keeps
 * the caller's list and an inflater. onCreateViewHolder inflates item_trans_today and hands the
 * current click listener to each new MyViewHolder, which looks up its five views once.
 * onBindViewHolder then fills those views from the entry at the given position. Row clicks go
 * through MyViewHolder.onClick to the OnItemClickListener, so setOnItemClickListener must be
 * called before holders are created for them to receive it.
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
import com.galverix.merchant.rsbmerchant.bean.TodaySumBean;

import java.text.DecimalFormat;
import java.util.List;

public class MainTransAdapter extends RecyclerView.Adapter<MainTransAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Holds the caller's list by reference, not a copy. getItemCount and onBindViewHolder read it
     * directly, so the caller must notify the adapter after changing it.
     */
    private List<TodaySumBean.TransSumListBean> mDatas;
    private int layoutPosition;
    /**
     * Read only when a holder is created, so a listener set later reaches only holders built after
     * that.
     */
    private MainTransAdapter.OnItemClickListener mClickListener;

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
    public void setOnItemClickListener(MainTransAdapter.OnItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * 构造方法传入数据集
     *
     * @param context
     * @param datas
     */
    public MainTransAdapter(Context context, List<TodaySumBean.TransSumListBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MainTransAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_trans_today, parent,
                false);
        MainTransAdapter.MyViewHolder holder = new MainTransAdapter.MyViewHolder(view,mClickListener);
        return holder;
    }


    /**
     * 对RecyclerView子项数据进行赋值
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final MainTransAdapter.MyViewHolder holder, final int position) {
        String product = mDatas.get(position).getProductNo();
        // A null or unmatched product code shows neither an image nor a type label.
        holder.img.setImageDrawable(null);
        holder.tvType.setText("");
        if (product != null) {
            // Codes are compared as exact strings, so for example "2" or "02" match no branch and
            // leave the row blank.
            if (product.equals("002")) {
                holder.img.setImageResource(R.mipmap.icon_pos);
                holder.tvType.setText(mContext.getString(R.string.pos));
            } else if (product.equals("006")) {
                holder.img.setImageResource(R.mipmap.icon_weichat);
                holder.tvType.setText(mContext.getString(R.string.wx));
            } else if (product.equals("007")) {
                holder.img.setImageResource(R.mipmap.icon_zfb);
                holder.tvType.setText(mContext.getString(R.string.zfb));
            } else if (product.equals("009")) {
                holder.img.setImageResource(R.mipmap.icon_qq);
                holder.tvType.setText(mContext.getString(R.string.qq));
            } else if (product.equals("900")) {
                holder.img.setImageResource(R.mipmap.icon_cash);
                holder.tvType.setText(mContext.getString(R.string.xj));
            }
        }
        // Each amount is divided by 100.0 before formatting. The "0.00" pattern keeps two decimals
        // and at least one integer digit, so 12345 shows as ￥123.45 and 5 as ￥0.05.
        DecimalFormat df=new DecimalFormat("0.00");
        holder.tvAmount.setText("￥"+df.format(mDatas.get(position).getTransAmount()/100.0));
        holder.tvFee.setText("手续费 ￥" + df.format(mDatas.get(position).getFeeAmount()/100.0));
        // The count is printed as is, followed by 笔, e.g. 7 gives "7笔".
        holder.tvCount.setText(mDatas.get(position).getTransCount() + "笔");
    }

    @Override
    public int getItemCount() {
        // The row count is the live size of the caller's list.
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private OnItemClickListener mListener;
        TextView tvAmount;
        TextView tvFee;
        //支付方式
        TextView tvType;
        //交易笔数
        TextView tvCount;
        ImageView img;
        public MyViewHolder(View view, OnItemClickListener listener) {
            super(view);
            mListener = listener;
            // Registers the holder itself as the row's click handler. This adapter's binding never
            // replaces it, so onClick below is the only click path.
            view.setOnClickListener(this);
            tvAmount = (TextView) view.findViewById(R.id.main_trans_amount);
            tvFee = (TextView) view.findViewById(R.id.main_trans_fee);
            tvCount = (TextView) view.findViewById(R.id.main_trans_count);
            tvType = (TextView) view.findViewById(R.id.main_trans_type);
            img = (ImageView) view.findViewById(R.id.main_trans_img);
        }

        @Override
        public void onClick(View v) {

            if (mListener!= null)
            {
                // getPosition is read at click time, so the reported index follows the entry the
                // holder currently shows rather than the one it was created for.
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
