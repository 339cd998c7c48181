/*
 * Shows a two-button dialog whose layout comes from the constructor. Confirm makes the supplied
 * loading layout visible and sets AppContext.isDlnaSerach to true. Cancel hides that layout and
 * sets the flag to false, and both buttons then dismiss the dialog. The flag and the layout's
 * visibility are the only state the dialog passes back to its caller.
 */
package cn.ixtato.common.dlna;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.TipsToast;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public  class NoDlnaDevsDialog extends Dialog implements android.view.View.OnClickListener {
       public static final int TOAST_TIME = 1000;
       private static TipsToast tipsToast;

    private Button confirmBtn, cancelBtn;



    private int check_count = 0;
    Context context;
    int layoutRes;




       public NoDlnaDevsDialog(Context context) {
           super(context);
           this.context = context;
       }

       public NoDlnaDevsDialog(Context context, int layoutRes) {
           super(context);
           this.context = context;
           this.layoutRes = layoutRes;
       }
    RelativeLayout load;
    /**
     * The only constructor that stores the load layout, which onClick shows or hides; the theme is
     * passed straight to Dialog.
     */
    public NoDlnaDevsDialog(Context context, int theme, int layoutRes, RelativeLayout load) {
        super(context, theme);
        this.context = context;
        this.layoutRes = layoutRes;
        this.load=load;
    }

       @Override
       protected void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);

           // The layout must be set before findViewById and must contain views with ids
           // confirm_btn and cancel_btn.
           setContentView(layoutRes);

           confirmBtn = (Button) findViewById(R.id.confirm_btn);
           cancelBtn = (Button) findViewById(R.id.cancel_btn);




           confirmBtn.setTextColor(Color.BLACK);


           // Both buttons share this listener, and onClick tells them apart by view id.
           confirmBtn.setOnClickListener(this);
           cancelBtn.setOnClickListener(this);




       }

       @Override
       public void onClick(View v) {
           // The trace enter and exit calls bracket the whole switch, so the exit call runs after
           // dismiss.
           NBSEventTraceEngine.onClickEventEnter(v, this);

           switch (v.getId()) {
               case R.id.confirm_btn:

                       // The layout is shown and the flag is set before dismiss, so both still
                       // hold once the dialog is gone.
                       load.setVisibility(View.VISIBLE);
                       AppContext.isDlnaSerach = true;

                   dismiss();
                   break;
               case R.id.cancel_btn:
                   AppContext.isDlnaSerach = false;
                   load.setVisibility(View.GONE);
                   dismiss();
                   break;
           }
           NBSEventTraceEngine.onClickEventExit();
       }

      private void showTips()
      {

          if (tipsToast != null)
          {
              if (Build.VERSION.SDK_INT < 14)
              {
                  tipsToast.cancel();
              }
          }
          else
          {
              tipsToast = TipsToast.makeText(context, null, Toast.LENGTH_SHORT);
          }
          tipsToast.show();
      }

}
