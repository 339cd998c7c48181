/*
 * Lists device names from a string array, lets the user select one row, and on confirm starts
 * playback through a manager. The selected index id is shared by the row click listener, the
 * adapter's highlighting and the confirm handler. It starts at 0, so the first row is preselected.
 * Confirm copies the entry at that index from AppContext.mDevices into AppContext.mDevice, so the
 * array must list devices in the same order as that list. It then plays through DlnaManager or
 * VodDlnaManager depending on the foreground activity, sets AppContext.isDlna, dismisses the
 * dialog and shows a toast.
 */
package cn.ixtato.common.dlna;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.base.BaseAppManager;
import cn.ixtato.common.library.utils.TipsToast;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.dlna.manage.DlnaManager;
import cn.ixtato.restructure.dlna.manage.VodDlnaManager;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public  class ShowDlnaDevsDialog extends Dialog implements android.view.View.OnClickListener {

    public static final int TOAST_TIME = 1000;

    /**
     * Shared by all instances of this dialog; it is created on the first showTips call with that
     * dialog's context and reused after that.
     */
    private static TipsToast tipsToast;

    private Button confirmBtn, cancelBtn;



    private ListView dlnaDeviceListView;
    DlnaDevicesAdapter adapter;



    private DlnaManager mDlnaManager;
    private VodDlnaManager mVodDlnaManager;

    String[] devices;
    private int check_count = 0;
    /**
     * Index of the highlighted row in devices, and also the index confirm reads from
     * AppContext.mDevices.
     */
    private int id =0;
    Context context;
    int layoutRes;




    public ShowDlnaDevsDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ShowDlnaDevsDialog(Context context, int layoutRes) {
        super(context);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public ShowDlnaDevsDialog(Context context, int theme, int layoutRes,  String[] devices) {
        super(context, theme);
        this.context = context;
        this.layoutRes = layoutRes;
        this.devices=devices;
    }
    /**
     * Replaces the names and redraws the list. The adapter is created in onCreate, so this must
     * only be called after the dialog has been created. The selected index is kept, so after an
     * update it may point at a different device.
     */
    public void updateDlna(String[] devices) {
        this.devices=devices;
        adapter.notifyDataSetChanged();

    }
    /**
     * onClick chooses between the two managers, so the one matching the foreground activity must
     * be set before confirm is pressed.
     */
    public void setDlnaManager(DlnaManager manager) {
        this.mDlnaManager = manager;

    }

    public void setVodDlnaManager(VodDlnaManager manager) {
        this.mVodDlnaManager = manager;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(layoutRes);

        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);



        // This list view must exist in layoutRes along with both buttons.
        dlnaDeviceListView = (ListView) findViewById(R.id.dlnaDevicesListview);
        dlnaDeviceListView.setDividerHeight(0);

        adapter=new DlnaDevicesAdapter(context);
        dlnaDeviceListView.setAdapter(adapter);

        confirmBtn.setTextColor(Color.BLACK);

        dlnaDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The listener's id parameter shadows the field, so the outer instance is named
                // here; the redraw repaints every row's highlight.
                ShowDlnaDevsDialog.this.id=position;
                adapter.notifyDataSetChanged();
                NBSEventTraceEngine.onItemClickExit();
            }



        });


        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);


        }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.confirm_btn:

                    AppContext.mDevice = AppContext.mDevices.get(id);



                    // For example, if the forward activity is MainActivity, mDlnaManager.play
                    // runs; for any activity other than PlayActivity or MainActivity,
                    // mVodDlnaManager.play runs.
                    Activity act = BaseAppManager.getInstance().getForwardActivity();
                    if(act instanceof PlayActivity||act instanceof MainActivity){
                        mDlnaManager.play();
                    }else {
                        mVodDlnaManager.play();
                    }

                    AppContext. isDlna = true;

                    dismiss();
                    showTips();
                    break;
                case R.id.cancel_btn:
                    dismiss();

                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
    }
    private void showTips()  {

        // Below API 14 an existing toast is cancelled before it is shown again; from API 14 on,
        // the same toast is simply shown again.
        if (tipsToast != null) {
            if (Build.VERSION.SDK_INT < 14)
            {
                tipsToast.cancel();
            }
        } else {
            tipsToast = TipsToast.makeText(context, null, Toast.LENGTH_SHORT);
        }
        tipsToast.show();
    }

     class DlnaDevicesAdapter extends BaseAdapter {
        public DlnaDevicesAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            // devices must be non-null whenever the list is displayed, because its length is the
            // row count.
            return devices.length;
        }

        /**
         * Items and ids are not used; getView reads devices by position directly.
         */
        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }


        private LayoutInflater mInflater;
        @SuppressLint("ResourceAsColor")
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and its TextView stored in the tag only
            // when no old view is offered for reuse.
            if (convertView == null) {
                holder = new ViewHolder();


                convertView = mInflater.inflate(R.layout.dlnadeviceitem, null);
                holder.dlnaDeviceNameTv = (TextView) convertView.findViewById(R.id.dlnaDeviceName);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.dlnaDeviceNameTv.setText(devices[position]);
            // Both branches are needed because a recycled view keeps its old color. For example,
            // with id at 2, row 2 turns light blue and every other row is reset to white.
            if(position==id){
                holder.dlnaDeviceNameTv.setBackgroundColor(Color.rgb(51, 204, 255));
            }else {
                holder.dlnaDeviceNameTv.setBackgroundColor(Color.WHITE);
            }

            return convertView;
        }

        public final class ViewHolder {
            TextView dlnaDeviceNameTv;
        }
    }

}
