/*
 * Inflates a fixed layout as this fragment's whole view, and defines an inner item decoration that
 * adds a configurable top gap to list items past the first two adapter positions.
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

public class DeclareFragment extends Fragment {
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.declarefragment,container,false);
        return view;
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int topSpacing;//顶部间距

        /**
         * With this constructor topSpacing stays 0, so no visible gap is added.
         */
        public SpaceItemDecoration() {
        }

        public SpaceItemDecoration(int topSpacing) {
            this.topSpacing = topSpacing;
        }
        @Override

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int picurePosition = parent.getChildAdapterPosition(view);
            // Positions 0 and 1 keep the default offset; with topSpacing 20, position 2 gets
            // outRect.top = 20, and so does NO_POSITION (-1) for a view that is no longer in the
            // adapter.
            if (picurePosition != 1 && picurePosition != 0)
                outRect.top = topSpacing;
        }

    }
}
