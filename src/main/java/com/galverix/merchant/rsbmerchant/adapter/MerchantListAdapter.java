/*
 * Lists bound merchants by abbreviation and marks one row as selected. The adapter keeps the
 * caller's list and a selected index. onBindViewHolder sets the name and attaches a click listener
 * that records the clicked position, rebinds all rows, then notifies the outside
 * OnItemClickListener. It also shows or hides rlSelect by comparing the row's position with the
 * stored index. Because that index starts at the int default of 0, the first row is marked before
 * any click.
 */
package com.galverix.merchant.rsbmerchant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galverix.merchant.R;
import com.galverix.merchant.rsbmerchant.bean.MerchantList;

import java.util.List;

/**
 * Adapter for the bound-merchant list. Only the row at layoutPosition shows its select mark
 * (rlSelect); every other row hides it.
 */
public class MerchantListAdapter extends RecyclerView.Adapter<MerchantListAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private List<MerchantList.ListBean> mDatas;
    /**
     * Index of the selected row, 0 until the first click. It is written by the bind-time click
     * listener and read by every bind.
     */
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
    public MerchantListAdapter(Context context, List<MerchantList.ListBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        inflater = LayoutInflater.from(mContext);


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_merchant_list, parent,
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


        holder.tvName.setText(mDatas.get(position).getAbbr());

        // A fresh listener is attached on every bind. It replaces the one the holder set on the
        // same view in its constructor, so row clicks take this path rather than
        // MyViewHolder.onClick.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLayoutPosition is taken at click time instead of the captured bind position,
                // so the stored index matches the row as it is currently laid out.
                layoutPosition = holder.getLayoutPosition();
                // Rebinding every row moves the select mark: the previous row hides rlSelect and
                // the clicked row shows it.
                notifyDataSetChanged();
                // The outside listener receives the same index just stored, so it must be set
                // before any row can be clicked.
                mClickListener.onItemClick(holder.itemView, layoutPosition);
            }
        });

        // Both branches are needed because a recycled holder may still show the mark of a
        // previously selected row. For example, after row 3 is clicked, row 3 gets VISIBLE and
        // every other bound row gets GONE.
        if (position == layoutPosition) {
            holder.rlSelect.setVisibility(View.VISIBLE);
        } else {
            holder.rlSelect.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mListener;
        TextView tvName;
        RelativeLayout rlSelect;
        public MyViewHolder(View view, OnItemClickListener listener) {
            super(view);
            mListener = listener;
            view.setOnClickListener(this);

            tvName = (TextView) view.findViewById(R.id.bound_merchant_name);
            rlSelect = (RelativeLayout) view.findViewById(R.id.img_merchant_select);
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
