/*
 * Shows one SaidtaxFragment under a title bar whose back button finishes the activity.
 * listentaxFragment reuses a SaidtaxFragment the fragment manager already holds in saidtax_fram,
 * for example after recreation, and adds a new one only when none is there.
 */
package com.quatavio.forhx.hxcsfw.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.Fragments.SaidtaxFragment;
import com.quatavio.forhx.hxcsfw.R;

public class SaidtaxActivity extends FragmentActivity {

    LinearLayout title_left;
    TextView title_center_tv;
    /**
     * These static fields are shared by all instances and overwritten on each onCreate.
     */
    static FragmentManager fm;
    static FragmentTransaction transaction;
    static SaidtaxFragment listentaxFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saidtax);
        inittitle();
        listentaxFragment();
    }
    private void listentaxFragment() {
        fm = getSupportFragmentManager();
        // instanceof is false for null, so on first launch the fragment is created and added.
        if (fm.findFragmentById(R.id.saidtax_fram) instanceof SaidtaxFragment) {
            listentaxFragment = (SaidtaxFragment) fm.findFragmentById(R.id.saidtax_fram);
            return;
        }
        transaction = fm.beginTransaction();
        // The add is kept off the back stack, so Back leaves the activity instead of removing the
        // fragment.
        transaction.disallowAddToBackStack();
        listentaxFragment = new SaidtaxFragment();
        transaction.add(R.id.saidtax_fram, listentaxFragment);
        transaction.commit();
    }
    private void inittitle() {
        title_center_tv=(TextView)findViewById(R.id.title_center_tv);
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText("每日听税");
        title_left=(LinearLayout)findViewById(R.id.title_left);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
