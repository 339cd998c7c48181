/*
 * Appends timestamped text entries to one P2P log file, only while ControllerUI reports P2P
 * logging as enabled; otherwise a call does nothing.
 */
package cn.ixtato.p2p.p2pLogs;

import cn.ixtato.config.AppDir;
import cn.ixtato.restructure.ui.bean.ControllerUI;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class P2pLogs {

    /**
     * Public and static, so each call appends to whatever path it holds at that moment.
     */
    public static String mfileName = AppDir.P2P.path() + "/p2plog_default.txt";
    private static DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

    public static void saveCrashInfo2File(String ex) {
    	if(ControllerUI.getInstance().ismIsUseP2pLog()){
    	      FileWriter fw = null;
    	        BufferedWriter bw = null;
    	        try {
    	            // "HH" is the 24-hour clock, so 09:00 and 21:00 print
    	            // differently.
    	            SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	            String datetime = tempDate.format(new Date()).toString();

    	            File file = new File(mfileName);

    	            // createNewFile does not create missing parent folders, so the P2P folder must
    	            // exist, or the IOException is caught below and the entry is lost.
    	            if (!file.exists()) {
    	                file.createNewFile();
    	            }
    	            // true opens the file in append mode, which keeps earlier entries.
    	            fw = new FileWriter(mfileName, true);
    	            bw = new BufferedWriter(fw);

    	            // Each entry is "<datetime>[]<text>" followed by "\n" and then newLine(), so
    	            // entries are separated by a blank line.
    	            String myreadline = datetime + "[]" + ex;
    	            bw.write(myreadline + "\n");
    	            bw.newLine();
    	            bw.flush();
    	            bw.close();
    	            fw.close();
    	        } catch (IOException e) {
    	            e.printStackTrace();
    	            try {
    					if (bw != null) {
    						bw.close();
    					}
    					if (fw != null) {
    						fw.close();
    					}
    				} catch (IOException e1) {
    				}
    	        }
    	}
    }
    
}
