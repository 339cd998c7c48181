/*
 * Keeps each row's delete choice in its VodCollectBean flag, so the flag, not the checkbox, is the
 * state. The host turns delete mode on with setDeleleItemProperty, selects or counts rows with
 * setSelectAll and numSelectItem, and calls deleteSelec to remove flagged rows from the
 * DianboCollectionDao store and the list. A tap on a row's check area flips its flag and tells the
 * OnItemClick listener.
 */
package cn.ixtato.ui.adapter.min;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.data.db.dao.gdbean.VodCollectBean;
import cn.ixtato.data.db.dao.gdutil.DianboCollectionDao;
import cn.ixtato.ui.adapter.callback.DeleteAdapterItemCallback;
import cn.ixtato.ui.adapter.homePage.MineBaseAdapter;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

/**
 * The collected on-demand videos of the collection page: picture and title of each; in delete
 * mode each row has a checkbox, and the checked ones can be deleted from the collection.
 */
public class CollectionVodAdapter extends MineBaseAdapter {
    private final LayoutInflater mLayoutInflater;
    /**
     * Held by reference, so removals in deleteSelec also change the caller's list.
     */
    private final List<VodCollectBean> datas;
    private DeleteAdapterItemCallback mDeleteItemCallback;
    private OnItemClick onItemClick;
    private boolean mIsCanDeleteItem;

    /**
     * @param type the collection tab the list belongs to
     */
    public CollectionVodAdapter(Context context, List<VodCollectBean> list, int type) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        datas = list;
    }

    public void setDeleteItemCallback(DeleteAdapterItemCallback callback) {
        mDeleteItemCallback = callback;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setDeleleItemProperty(boolean canDelete) {
        // Only stores the mode; checkboxes appear or hide when the rows are next drawn.
        mIsCanDeleteItem = canDelete;
    }

    public void setSelectAll(boolean isSelectAll) {
        // Changes only the flags; the checkboxes show them the next time the rows are drawn.
        for (VodCollectBean bean : datas) {
            bean.setmDeleteFlag(isSelectAll);
        }
    }

    public int numSelectItem() {
        int num = 0;
        for (VodCollectBean bean : datas) {
            if (bean.getmDeleteFlag()) {
                num++;
            }
        }
        return num;
    }

    public boolean isSelectItem() {
        return numSelectItem() > 0;
    }

    public boolean isSelectAllItem() {
        // An empty list counts as all selected, since 0 equals 0.
        return numSelectItem() == datas.size();
    }

    /** Deletes the checked videos from the collection and from the list. */
    public void deleteSelec() {
        DianboCollectionDao dao = DianboCollectionDao.getInstance(mContext);
        int i = 0;
        // i advances only past kept rows, as removing at i shifts the next row into i: flags
        // [true, false, true] remove index 0, keep the new index 0, then remove index 1.
        while (i < datas.size()) {
            VodCollectBean bean = datas.get(i);
            if (bean.getmDeleteFlag()) {
                dao.deleteInfo(bean.getVsetid(), bean.getPid());
                datas.remove(i);
                if (mDeleteItemCallback != null) {
                    // Called once per deleted row, before the list is redrawn.
                    mDeleteItemCallback.onDeleteItemCallback();
                }
            } else {
                i++;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.collection_live_list_item, parent, false);
        }
        final VodCollectBean bean = datas.get(position);
        final CheckBox box = (CheckBox) convertView.findViewById(R.id.collection_live_list_item_box);
        ((TextView) convertView.findViewById(R.id.collection_live_list_item_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.collection_live_list_item_desc)).setText("");
        fb.displayFitCenter((ImageView) convertView.findViewById(R.id.collection_live_list_item_img), bean.getImg());
        // Rows are reused, so visibility and checked state are set on every bind from the mode and
        // the bean.
        box.setVisibility(mIsCanDeleteItem ? View.VISIBLE : View.GONE);
        box.setChecked(bean.getmDeleteFlag());
        convertView.findViewById(R.id.collection_live_list_item_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips first and the box follows it, so both agree even though the tap
                // lands on the check area, not on the box.
                bean.setmDeleteFlag(!bean.getmDeleteFlag());
                box.setChecked(bean.getmDeleteFlag());
                if (onItemClick != null) {
                    onItemClick.onBoxClick();
                }
            }
        });
        return convertView;
    }

    public interface OnItemClick {
        void onBoxClick();
    }
}
