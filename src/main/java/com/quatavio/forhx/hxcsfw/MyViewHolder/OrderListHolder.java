/*
 * Binds one order row from a MyOrderModel: course name, picture, order number, prices and a
 * payment status chosen by ZFJG.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Model.MyOrderModel;
import com.quatavio.forhx.hxcsfw.R;

/**
 * Description:  order list item views
 */
public class OrderListHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    SimpleDraweeView imageView;
    TextView priceView;
    TextView orderNumView;
    TextView proSelfNumView;
    TextView productNumView;
    TextView priceTotalView;
    TextView payedView;
    TextView noPayView;
    public TextView pricePayView;

    public OrderListHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View itemView) {
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
        priceView = (TextView) itemView.findViewById(R.id.tv_price);
        orderNumView = (TextView) itemView.findViewById(R.id.tv_order_num);
        proSelfNumView = (TextView) itemView.findViewById(R.id.tv_pro_self_num);
        productNumView = (TextView) itemView.findViewById(R.id.tv_product_num);
        priceTotalView = (TextView) itemView.findViewById(R.id.tv_price_total);
        payedView = (TextView) itemView.findViewById(R.id.tv_payed);
        noPayView = (TextView) itemView.findViewById(R.id.tv_no_pay);
        pricePayView=(TextView) itemView.findViewById(R.id.tv_price_pay);
    }

    public void bind(MyOrderModel mom) throws Exception {
        titleView.setText(mom.getKC_NAME());
        imageView.setImageURI(mom.getPICURL());
        priceView.setText("¥" + mom.getKC_PRICE());
        orderNumView.setText(mom.getORDERNO());
        // Quantity is fixed at one, so the total repeats the unit price: a KC_PRICE of 99 shows
        // "¥99" in both priceView and priceTotalView.
        proSelfNumView.setText("x1");
        productNumView.setText("1");
        priceTotalView.setText("¥" + mom.getKC_PRICE());
        // "0" shows the unpaid views and the pay price. "1", "2" and "4" hide those and show
        // payedView with their own label. The checks are separate ifs, but the values exclude each
        // other, so at most one runs. Any other value, null included, leaves the visibilities as
        // the previous binding set them.
        if ("0".equals(mom.getZFJG())) {
            noPayView.setVisibility(View.VISIBLE);
            payedView.setVisibility(View.GONE);
            pricePayView.setVisibility(View.VISIBLE);
        }if("1".equals(mom.getZFJG())){
            noPayView.setVisibility(View.GONE);
            payedView.setVisibility(View.VISIBLE);
            payedView.setText("已支付");
            pricePayView.setVisibility(View.GONE);
        }
        if("2".equals(mom.getZFJG())){
            noPayView.setVisibility(View.GONE);
            payedView.setVisibility(View.VISIBLE);
            payedView.setText("已开票");
            pricePayView.setVisibility(View.GONE);
        }
        if("4".equals(mom.getZFJG())){
            noPayView.setVisibility(View.GONE);
            payedView.setVisibility(View.VISIBLE);
            payedView.setText("已完成");
            pricePayView.setVisibility(View.GONE);
        }
    }
}
