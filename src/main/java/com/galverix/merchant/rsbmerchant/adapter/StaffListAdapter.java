/*
 * Lists staff members with name, mobile number and an enabled state shown as 正常 or 禁用. Like the
 * other list adapters, it holds the caller's list by reference and inflates item_staff_list rows.
 * Each MyViewHolder looks up its three text views once, and onBindViewHolder fills them and
 * attaches a click listener. A row click stores the clicked layout position, rebinds every row and
 * passes that position to the outside OnItemClickListener.
 */
package com.galverix.merchant.rsbmerchant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galverix.merchant.R;
import com.galverix.merchant.rsbmerchant.bean.StaffListBean;

import java.util.List;

public class StaffListAdapter extends RecyclerView.Adapter<StaffListAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private List<StaffListBean.ListBean> mDatas;
    /**
     * Layout position of the last clicked row, which is also the index handed to the click
     * listener.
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
    public StaffListAdapter(Context context, List<StaffListBean.ListBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        inflater = LayoutInflater.from(mContext);


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_staff_list, parent,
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
        holder.tvName.setText(mDatas.get(position).getName());
        holder.tvMobile.setText(mDatas.get(position).getMobileNo());
        // Both branches set the text, so a recycled row never keeps the status of the staff member
        // it showed before.
        if(mDatas.get(position).isEnable()){
            holder.tvStatus.setText("正常");
        }else{
            holder.tvStatus.setText("禁用");
        }

        // This listener is attached on every bind and replaces the one the holder registered in
        // its constructor, so row clicks arrive here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read when the click happens, so the index reflects the row's current layout
                // position.
                layoutPosition = holder.getLayoutPosition();
                // Rebinding every visible row also reattaches a listener to each of them.
                notifyDataSetChanged();
                mClickListener.onItemClick(holder.itemView, layoutPosition);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The live size of the caller's list.
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener mListener;
        TextView tvName,tvMobile,tvStatus;
        public MyViewHolder(View view, OnItemClickListener listener) {
            super(view);
            mListener = listener;
            view.setOnClickListener(this);

            tvName = (TextView) view.findViewById(R.id.item_staff_name);
            tvMobile = (TextView) view.findViewById(R.id.item_staff_mobile);
            tvStatus = (TextView) view.findViewById(R.id.item_staff_status);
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
