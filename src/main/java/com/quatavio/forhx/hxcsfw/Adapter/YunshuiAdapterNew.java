/*
 * Lays out up to three groups of YunsModel entries as a RecyclerView of title rows and grid-like
 * rows. The first group's children go two to a row, and the second and third groups' children go
 * four to a row. The constructor flattens the groups once into yschild and counts each group's
 * children. getItemCount turns those counts into row counts, which getItemViewType and
 * onBindViewHolder then use to map a position to a group, a row within it and the children to
 * show. getItemCount must therefore run before either of them; the row-count fields stay 0 until
 * it does.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatavio.forhx.hxcsfw.Model.YunsChildModel;
import com.quatavio.forhx.hxcsfw.Model.YunsModel;
import com.quatavio.forhx.hxcsfw.MyViewHolder.HotaskControlViewHolderNew;
import com.quatavio.forhx.hxcsfw.MyViewHolder.YunshuiFourLinsHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.YunshuiTitleHolder;
import com.quatavio.forhx.hxcsfw.MyViewHolder.YunshuitwoLinsHolder;
import com.quatavio.forhx.hxcsfw.R;

import java.util.ArrayList;
import java.util.List;

public class YunshuiAdapterNew extends RecyclerView.Adapter implements View.OnClickListener {
    List<YunsModel> list;
    Context context;
    private LayoutInflater mLayoutInflater;
    private YunshuiItemClickListener mOnItemClickListener = null;
    private YunshuiZxkfClickListener onClickListenerZXKF = null;
    /**
     * Holds each group's copied title (dengji 0) followed by copies of its children, in list
     * order. Only the titles are read back, in onBindViewHolder.
     */
    List<YunsChildModel> yschild=new ArrayList<>();
    /**
     * Child counts of the first, second and third group, filled once by Handledate.
     */
    int type2=0;
    int type3=0;
    int type4=0;
    int towlinsNum=0;
    int fourlinsNum=0;
    /**
     * Rows needed per group, rewritten by each getItemCount call: type2/2, type3/4 and type4/4,
     * each rounded up.
     */
    int twoLinsRowCount=0;
    int level2RowCount=0;
    int level3RowCount=0;
    /**
     * lins is the one-based group of the row being bound, an index into list; linsnum is the row
     * within that group after its title.
     */
    int lins=0;
    int linsnum=0;

    HotaskControlViewHolderNew askholder;

    public YunshuiAdapterNew(Context context, List<YunsModel> list) {
        this.context=context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
        Handledate();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= null;
        RecyclerView.ViewHolder customViewHolder= null;
        switch (viewType){
            case 0:
                view = mLayoutInflater.inflate(R.layout.yunshui_recycler_title_item, parent, false);
                customViewHolder= new YunshuiTitleHolder(view,context);
                break;
            case 1:
                view = mLayoutInflater.inflate(R.layout.yunshui_recycler_twolins_item, parent, false);
                customViewHolder= new YunshuitwoLinsHolder(view,context);
                break;
            case 2:
                view = mLayoutInflater.inflate(R.layout.yunshui_recycler_fourlins_item, parent, false);
                customViewHolder= new YunshuiFourLinsHolder(view,context);
                break;
            default:
                view = mLayoutInflater.inflate(R.layout.yunshui_recycler_title_item, parent, false);
                customViewHolder= new YunshuiTitleHolder(view,context);
                break;
        }
        return customViewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // With the holder marked not recyclable, RecyclerView does not reuse it for another
        // position while the flag stays false.
        holder.setIsRecyclable(false);
        //set a position tag to control click listener
        holder.itemView.setTag(position);

        // The group and the row within it follow from the position, so a row bound again after a
        // scroll shows its own items.
        lins = position <= twoLinsRowCount ? 1 : position <= twoLinsRowCount + level2RowCount + 1 ? 2 : 3;
        // linsnum is -1 on a title row and 0 on the first row after it. With 3, 5 and 4 children
        // (row counts 2, 2 and 1), position 3 gives lins 2 and linsnum 3-4 = -1, and position 4
        // gives linsnum 0.
        linsnum = position - (lins == 1 ? 1 : lins == 2 ? twoLinsRowCount + 2 : twoLinsRowCount + level2RowCount + 3);
        if(holder instanceof YunshuiTitleHolder){
            // yschild holds each group's title followed by its children, so the title of group
            // lins sits after the earlier groups' titles and children, not at the row position.
            int title = 0;
            // With 3, 5 and 4 children, the third group's title is yschild index (1+3)+(1+5) = 10.
            for (int g = 0; g < lins - 1; g++) title += 1 + list.get(g).getChildren().size();
            ((YunshuiTitleHolder) holder).bindData(yschild.get(title));
        }
        if(lins==1&&(holder instanceof YunshuitwoLinsHolder)) {
            List<YunsChildModel> childlist=new ArrayList<>();
            // Row linsnum of the first group shows children linsnum*2 and linsnum*2+1. An index
            // past the group's size is skipped, so with 3 children row 1 holds only child 2.
            int index2=linsnum*2;
            for(index2=linsnum*2;index2<linsnum*2+2;index2++){
                if(index2<list.get(lins-1).getChildren().size())
                    childlist.add((YunsChildModel) list.get(lins-1).getChildren().get(index2));
            }
            ((YunshuitwoLinsHolder) holder).bindData(childlist);
        }
        // Same as above with four children per row: in a 5-child group, row 1 gets only child 4.
        if(lins==2&&(holder instanceof YunshuiFourLinsHolder)) {
            List<YunsChildModel> childlist=new ArrayList<>();
            int index2=linsnum*4;
            for(index2=linsnum*4;index2<linsnum*4+4;index2++){
                if(index2<list.get(lins-1).getChildren().size())
                    childlist.add((YunsChildModel) list.get(lins-1).getChildren().get(index2));
            }
            ((YunshuiFourLinsHolder) holder).bindData(childlist);
        }
        // The third group, list index 2, is filled four children per row in the same way.
        if(lins==3&&(holder instanceof YunshuiFourLinsHolder)) {
            List<YunsChildModel> childlist=new ArrayList<>();
            int index2=linsnum*4;
            for(index2=linsnum*4;index2<linsnum*4+4;index2++){
                if(index2<list.get(lins-1).getChildren().size())
                    childlist.add((YunsChildModel) list.get(lins-1).getChildren().get(index2));
            }
            ((YunshuiFourLinsHolder) holder).bindData(childlist);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The default 0 (title) covers position 0 and the title row that opens each later group;
        // the checks below pick out the child rows. With 3, 5 and 4 children the rows are: 0
        // title, 1–2 type 1, 3 title, 4–5 type 2, 6 title, 7 type 2.
        int type=0;
        if(position>0&&position<twoLinsRowCount+1)
            type=1;
        if(position==twoLinsRowCount+1)
            type=0;
        if(twoLinsRowCount+1<position&&position<twoLinsRowCount+1+level2RowCount+1)
            type=2;
        if(position==twoLinsRowCount+1+level2RowCount+1)
            type=0;
        if(twoLinsRowCount+1+level2RowCount+1<position&&position<twoLinsRowCount+1+level2RowCount+1+level3RowCount+1)
            type=2;
        return type;
    }
    /**
     * Releases askholder's player when askholder is set and does nothing while it is null.
     */
    public void setplayrelease(){
        if(askholder!=null)
            askholder.setreleaseplayer();
    }
    @Override
    public int getItemCount() {
        // Rounds up, so 5 children in rows of two need 3 rows and 4 need 2. The position mapping
        // in getItemViewType and onBindViewHolder reads these fields.
        if(type2%2>0)
            twoLinsRowCount=type2/2+1;
        else twoLinsRowCount=type2/2;
        if(type3%4>0)
            level2RowCount=type3/4+1;
        else level2RowCount=type3/4;
        if(type4%4>0)
            level3RowCount=type4/4+1;
        else level3RowCount=type4/4;
        // One title row for each of up to three groups present plus the rows of each group; with
        // 5, 6 and 4 children that is 3+3+2+1 = 9.
        return (twoLinsRowCount+Math.min(list.size(),3))+level2RowCount+level3RowCount;
    }
    @Override
    public void onClick(View v) {
    }
    public interface YunshuiItemClickListener {
    }

    public void setOnItemClickListener(YunshuiItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //zxkf listener
    public interface YunshuiZxkfClickListener {
    }

    public void setOnClickListenerZXKF(YunshuiZxkfClickListener listener) {
        this.onClickListenerZXKF = listener;
    }

    /**
     * Runs once from the constructor. It copies each group's id, icon, name, url and sfdl into a
     * YunsChildModel title with dengji 0, then copies each of its children the same way.
     */
    private void Handledate() {
        for (int i=0;i<list.size();i++){
            YunsChildModel y=new YunsChildModel();
            y.setId(list.get(i).getId());
            y.setIcon(list.get(i).getIcon());
            y.setName(list.get(i).getName());
            y.setUrl(list.get(i).getUrl());
            y.setSfdl(list.get(i).getSfdl());
            y.setdengji(0);
            yschild.add(y);
            for(int j=0;j<list.get(i).getChildren().size();j++){
                YunsChildModel y2=new YunsChildModel();
                y2.setId(((YunsChildModel) list.get(i).getChildren().get(j)).getId());
                y2.setIcon(((YunsChildModel) list.get(i).getChildren().get(j)).getIcon());
                y2.setName(((YunsChildModel) list.get(i).getChildren().get(j)).getName());
                y2.setUrl(((YunsChildModel) list.get(i).getChildren().get(j)).getUrl());
                y2.setSfdl(((YunsChildModel) list.get(i).getChildren().get(j)).getSfdl());
                // Children of the first group get dengji 1 and count toward type2, and those of
                // the second and third get dengji 2 and count toward type3 and type4. Children of
                // any later group are copied with no dengji set and are not counted, so
                // getItemCount gives them no rows.
                if(i==0){
                    y2.setdengji(1);
                    type2++;
                }
                else if(i==1){
                    y2.setdengji(2);
                    type3++;
                }
                else if(i==2){
                    type4++;
                    y2.setdengji(2);
                }
                yschild.add(y2);
            }
        }
    }
}
