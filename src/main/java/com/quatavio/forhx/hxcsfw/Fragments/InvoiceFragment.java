/*
 * Inflates the invoicefragment layout and returns it as the fragment's view. A nested item
 * decoration adds top spacing to list items from the third one on.
 */
package com.quatavio.forhx.hxcsfw.Fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.R;

public class InvoiceFragment extends Fragment {
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.invoicefragment, container,false);

        return view;
    }
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
		/*用于在recycleview间添加线*/
        private int spacing;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            // Positions 0 and 1 get no top offset; position 2 and every later item get spacing
            // above them.
            if(itemPosition !=1 && itemPosition!=0 ){
                outRect.top = spacing ;
            }
        }

    }
}
