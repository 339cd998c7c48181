/*
 * Two-column list adapter where each row shows up to two column entries, each with a photo and a
 * name, taken from one LanmuDetailEntity. Clicks on either cell go to a single shared
 * LanmuDetailListener, built from the same list, which gets a tag made of the row index and the
 * cell index. updateData swaps the list in both the adapter and the listener, so the tags keep
 * pointing into the current data.
 */
package cn.ixtato.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.domain.bean.lanmu.LanmuAttributeBean;
import cn.ixtato.domain.bean.lanmu.LanmuDetailEntity;
import cn.ixtato.ui.adapter.homePage.MineBaseAdapter;
import cn.ixtato.ui.listener.LanmuDetailListener;
import cn.ixtato.utils.ViewHolder;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class ChoiceLanmuListAdapter extends MineBaseAdapter {

    private LayoutInflater mInflater;
    private List<LanmuDetailEntity> mDocsBeens;
    private LanmuDetailListener mListener;
    private ChoiceLanmuListAdapter.OnItemClickLitener mOnItemClickLitener;

    public ChoiceLanmuListAdapter(Context pContext,
                                  List<LanmuDetailEntity> pDocsBeens) {
        super(pContext);
        this.mInflater = LayoutInflater.from(pContext);
        this.mDocsBeens = pDocsBeens;
        // The listener holds its own reference to the list, and updateData keeps the two in step.
        mListener = new LanmuDetailListener(pContext, pDocsBeens);
    }


    @Override
    public int getCount() {
        // A null list is treated as empty rather than failing.
        return mDocsBeens == null ? 0 : mDocsBeens.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.choicelanmulistitem, parent, false);
        }
        LanmuDetailEntity tLanmuDetailEntity = mDocsBeens.get(position);

        // Each entity must hold at least one doc, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        LanmuAttributeBean.ResponseBean.DocsBean tDocsBean1 = tLanmuDetailEntity.getDocsBeans().get(0);
        LinearLayout tLanmuDetail1 = (LinearLayout) ViewHolder.get(convertView, R.id.llLanmuDetail1);
        // The tag is "row,cell"; for example row 3's left cell is tagged "3,0" and its right cell
        // "3,1".
        tLanmuDetail1.setTag(position + "," + "0");
        tLanmuDetail1.setOnClickListener(mListener);
        ImageView tIVSpace1 = (ImageView) ViewHolder.get(convertView, R.id.choicelanmu_leftimg);
        // fb is the image loader taken from MineBaseAdapter.
        fb.display(tIVSpace1, tDocsBean1.getColumn_photo());
        TextView tTVSpaceTitle1 = (TextView) ViewHolder.get(convertView, R.id.choicelanmu_lefttext);
        tTVSpaceTitle1.setText(tDocsBean1.getColumn_name());

        LinearLayout tLanmuDetail2 = (LinearLayout) ViewHolder.get(convertView, R.id.llLanmuDetail2);
        // The right cell is filled only when a second doc exists.
        if (tLanmuDetailEntity.getDocsBeans().size() > 1) {
            tLanmuDetail2.setVisibility(View.VISIBLE);
            tLanmuDetail2.setTag(position + "," + "1");
            tLanmuDetail2.setOnClickListener(mListener);
            LanmuAttributeBean.ResponseBean.DocsBean tDocsBean2 = tLanmuDetailEntity.getDocsBeans().get(1);
            ImageView tIVSpace2 = (ImageView) ViewHolder.get(convertView, R.id.choicelanmu_rightimg);
            fb.display(tIVSpace2, tDocsBean2.getColumn_photo());
            TextView tTVSpaceTitle2 = (TextView) ViewHolder.get(convertView, R.id.choicelanmu_righttext);
            tTVSpaceTitle2.setText(tDocsBean2.getColumn_name());
        } else {
            // INVISIBLE keeps the cell's space, so a lone left cell keeps its width, and a
            // recycled row hides any stale right-hand content.
            tLanmuDetail2.setVisibility(View.INVISIBLE);
        }

        return convertView;

    }

    public void updateData(List<LanmuDetailEntity> pLanmuDetailEntities) {
        this.mDocsBeens = pLanmuDetailEntities;
        mListener.setDetailEntities(pLanmuDetailEntities);
        // Rows are redrawn after the listener has been given the new list, so clicks and the views
        // use the same data.
        this.notifyDataSetChanged();
    }




    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }


    /**
     * 设置监听的方法
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
