/*
 * Collects search filters for merchant transactions and opens the result list with them. onCreate
 * binds the views, shows today's date, wires the click handlers, then builds one date picker and
 * two option pickers whose selections write their labels into the form. On the search click, the
 * labels are mapped back to request codes, blank filters are left out of a TransRequest, and that
 * request is handed to TransSearchListActivity as a serialized extra.
 */
package com.galverix.merchant.rsbmerchant.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.galverix.merchant.R;
import com.galverix.merchant.rsbmerchant.bean.TransRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TransSearchActivity extends Activity{
    @InjectView(R.id.rl_trans_search_back)
    RelativeLayout rlTransSearchBack;
    /**
     * Labels for the type and status pickers; the chosen middle-column index selects a label,
     * which getProductNo or getStatus later turns into a code.
     */
    private ArrayList<String> transType = new ArrayList<>();
    private ArrayList<String> transStatus = new ArrayList<>();
    /**
     * Both pickers share transone and transthree as their outer columns. getNoLinkData and
     * getStatusData each append one empty entry to them, so after onCreate each list holds two.
     */
    private ArrayList<String> transone = new ArrayList<>();
    private ArrayList<String> transthree = new ArrayList<>();
    private TimePickerView pvTime;
    private OptionsPickerView pvNoLinkOptions;
    private OptionsPickerView pvStatusOptions;
    @InjectView(R.id.trans_search_date)
    TextView transSearchDate;
    @InjectView(R.id.trans_search_type)
    TextView transSearchType;
    @InjectView(R.id.trans_search_card)
    EditText transSearchCard;
    @InjectView(R.id.trans_search_ref)
    EditText transSearchRef;
    @InjectView(R.id.btn_trans_search)
    TextView btnTransSearch;
    @InjectView(R.id.trans_search_status)
    TextView transSearchStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_search);
        // Views must be bound before initData and initListener touch them; the pickers are built
        // after the listeners, which only use them once a click arrives.
        ButterKnife.inject(this);
        initData();
        initListener();
        initTimePicker();
        initNoLinkOptionsPicker();
        initStatusPicker();
    }

    private void initData() {
        // The date field starts with today in yyyy-MM-dd form, so a date filter is sent even if
        // the user never opens the picker.
        transSearchDate.setText(getTime(new Date()));
    }

    private void initListener() {
        rlTransSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        transSearchDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间选择器
                pvTime.show(v);
            }
        });
        transSearchType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvNoLinkOptions.show();
            }
        });
        transSearchStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvStatusOptions.show();
            }
        });
        btnTransSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransRequest request = new TransRequest();
                // The merchant number comes from the extra this activity was started with; a
                // missing extra leaves it null.
                request.setMerchantNo(getIntent().getStringExtra("merchantNo"));
                // A null code means the label is the catch-all or not a known type, so no product
                // filter is set.
                String type = getProductNo(transSearchType.getText().toString());
                if (type != null){
                    request.setProductNo(type);
                }
                String status = getStatus(transSearchStatus.getText().toString());
                if (status != null){
                    request.setStatus(status);
                }
                String time = transSearchDate.getText().toString();
                // Dashes are stripped, turning the yyyy-MM-dd text into the eight-digit yyyyMMdd
                // form; text equal to the placeholder skips the date filter.
                if (!"日期".equals(time)){
                    String stime = time.replaceAll("-","");
                    request.setTransDate(stime);
                }
                String card = transSearchCard.getText().toString();
                // Empty card and reference inputs are omitted rather than sent as empty strings.
                if (!"".equals(card)){
                    request.setThirdAccount(card);
                }
                String ref = transSearchRef.getText().toString();
                if (!"".equals(ref)){
                    request.setThirdOrderNo(ref);
                }
                Intent intent = new Intent();
                intent.setClass(TransSearchActivity.this,TransSearchListActivity.class);
                Bundle bundle = new Bundle();
                // TransSearchListActivity reads this request back from the searchData extra and
                // sets paging on it before each query.
                bundle.putSerializable("searchData",request);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initTimePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 here are January and December; these bound
        // the picker's selectable range.
        startDate.set(2015, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2025, 11, 28);
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Uses the same format as initData, so the search click always sees yyyy-MM-dd
                // text.
                transSearchDate.setText(getTime(date));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    /**
     * Only the middle column carries choices; the outer columns hold single empty entries, so
     * options1 and options3 are ignored.
     */
    private void initNoLinkOptionsPicker() {
        getNoLinkData();
        pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String type = transType.get(option2);
                transSearchType.setText(type);
            }
        }).build();
        // setNPicker takes three independent lists, so the middle index maps straight into
        // transType without depending on the outer columns.
        pvNoLinkOptions.setNPicker(transone, transType, transthree);
    }
    private void initStatusPicker(){
        getStatusData();
        pvStatusOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String status = transStatus.get(option2);
                transSearchStatus.setText(status);
            }
        }).build();
        pvStatusOptions.setNPicker(transone, transStatus, transthree);
    }

    //日期转化成String类型
    private String getTime(Date date){
        // A new formatter is made on each call, using the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //获取交易代号
    private void getNoLinkData() {
        // Order matters: the picker index selects from this list, and getProductNo matches these
        // exact labels; the last entry has no code and means no type filter.
        transType.add("POS消费");
        transType.add("支付宝支付");
        transType.add("微信支付");
        transType.add("QQ支付");
        transType.add("现金记账");
        transType.add("全部类型");
        transone.add("");
        transthree.add("");
    }
    /**
     * Maps a type label to its product code by exact match, e.g. the third label yields 006; any
     * other text returns null.
     */
    private String getProductNo(String type){
        String productNo = null;
        if (type.equals("POS消费")){
            productNo = "002";
        }else if (type.equals("支付宝支付")){
            productNo = "007";
        }else if (type.equals("微信支付")){
            productNo = "006";
        }else if (type.equals("QQ支付")){
            productNo = "009";
        }else if (type.equals("现金记账")){
            productNo = "900";
        }
        return productNo;
    }
    private void getStatusData(){
        // getStatus matches these exact labels, so renaming one here needs the same change there.
        transStatus.add("交易成功");
        transStatus.add("其他");
        transStatus.add("全部");
        transone.add("");
        transthree.add("");
    }
    /**
     * Unlike getProductNo, the catch-all label maps to the code all rather than null, so a status
     * filter is sent whenever the field holds one of the three labels.
     */
    private String getStatus(String status){
        String statusNo = null;
        if (status.equals("交易成功")){
            statusNo = "success";
        }else if (status.equals("其他")){
            statusNo = "other";
        }else if (status.equals("全部")){
            statusNo = "all";
        }
        return statusNo;
    }

}
