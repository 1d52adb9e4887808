/*
 * Binds one fee row. The constructor looks up six text views once, and bindData copies the product
 * name, two dates, the syts value and the price from a WSJFModel into five of them.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.Model.WSJFModel;
import com.quatavio.forhx.hxcsfw.R;

public class WsjfListHolder extends RecyclerView.ViewHolder {

    TextView productNameView;
    TextView registerDateView;
    TextView chargeEndDateView;
    TextView sytsView;
    TextView priceView;
    /**
     * Public and not set by bindData, so callers fill this view themselves.
     */
    public TextView pricePayView;

    public WsjfListHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        productNameView = (TextView) itemView.findViewById(R.id.tv_cpmc);
        registerDateView = (TextView) itemView.findViewById(R.id.tv_fwqr);
        chargeEndDateView = (TextView) itemView.findViewById(R.id.tv_fwzr);
        sytsView = (TextView) itemView.findViewById(R.id.tv_syts);
        priceView = (TextView) itemView.findViewById(R.id.tv_fwf);
        pricePayView = (TextView) itemView.findViewById(R.id.tv_price_pay);
    }

    public void bindData(WSJFModel item) {
        productNameView.setText(item.getPRODUCT_NAME());
        registerDateView.setText(item.getREGISTER_DATE());
        chargeEndDateView.setText(item.getCHARGE_END_DATE());
        // Concatenating "" turns the value into a string; if getSYTS returns an int, passing it
        // directly would pick the setText overload that takes a resource id.
        sytsView.setText(item.getSYTS() + "");
        // A fixed per-year suffix is appended to the price, so 300 shows as "300/年".
        priceView.setText(item.getPRICE() + "/年");
    }

}
