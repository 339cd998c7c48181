/*
 * Shows the reserved live programmes from the local reservation table as a two-line list, with an
 * empty text when there are none. load() is the only path that refreshes the list: it runs at
 * creation and again after each cancellation, re-reading every row and notifying the adapter. A
 * tap opens a confirmation dialog. Confirming stops that item's reminder alarm, deletes its row
 * and reloads.
 */
package cn.ixtato.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtato.data.db.dao.gdbean.ReservationBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceReservation;
import cn.ixtato.services.MyAlarmManager;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播预约: the programmes the user reserved, with channel and start time. A tap offers to cancel
 * the reservation, which also removes its reminder alarm.
 */
public class LiveReservePagerActivity extends FragmentActivity {

    /**
     * Backing list handed to the adapter, so it is refilled in place and never replaced. Item
     * clicks index straight into it.
     */
    private final List<ReservationBean> mList = new ArrayList<>();
    private ArrayAdapter<ReservationBean> mAdapter;
    private TextView mEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_reserve);
        ((TextView) findViewById(R.id.tv_title)).setText("直播预约");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmpty = (TextView) findViewById(R.id.live_reserve_empty);
        ListView listView = (ListView) findViewById(R.id.live_reserve_list);
        mAdapter = new ArrayAdapter<ReservationBean>(this, android.R.layout.simple_list_item_2, android.R.id.text1, mList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base view writes the item's toString into text1, which the next lines
                // overwrite with the title.
                View view = super.getView(position, convertView, parent);
                ReservationBean bean = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(bean.getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText(
                        bean.getShowChannel() + "  " + bean.getShowDate() + " " + bean.getShowTime());
                return view;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cancelReservation(mList.get(position));
            }
        });
        load();
    }

    private void load() {
        mList.clear();
        List<ReservationBean> all = DbServiceReservation.getInstance(this).loadAllNote();
        // A null result is treated like an empty table, which shows the empty text.
        if (all != null) {
            mList.addAll(all);
        }
        mAdapter.notifyDataSetChanged();
        // The empty text is recomputed on every load, so it reappears after the last reservation
        // is cancelled.
        mEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void cancelReservation(final ReservationBean bean) {
        LikeIosDialog dialog = new LikeIosDialog(this);
        dialog.setmUserDefinedMsg("取消预约《" + bean.getTitle() + "》？");
        dialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
            @Override
            public void onCertainButtonClick() {
                // The alarm is stopped before the row is deleted. The reload afterwards makes the
                // list and the empty text match the table.
                MyAlarmManager.getInstance().stopSigleAlarmTime(LiveReservePagerActivity.this, bean);
                DbServiceReservation.getInstance(LiveReservePagerActivity.this).deleteNote(bean);
                load();
            }

            // Declining leaves the reservation and its alarm in place.
            @Override
            public void onCancleButtonClick() {
            }
        });
        dialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every call to finish(), including the back arrow's, so leaving this screen
        // always plays the same slide.
        overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
    }
}
