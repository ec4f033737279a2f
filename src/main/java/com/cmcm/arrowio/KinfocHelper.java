/*
 * Queues one report on a background thread. The report builds a client from the report manager,
 * sets the table and the parameter string, submits it and logs both values.
 */
package com.cmcm.arrowio;

import com.ixvotec.base.util.CMLog;
import com.ixvotec.kinfoc.report.KInfocReportClient;
import com.ixvotec.kinfoc.report.KInfocReportManager;

public class KinfocHelper {

    /**
     * Reports the kinfoc client with strTableName and strParams
     */
    public static void reportRsinfoc(final String strTableName, final String strParams) {
        // Returns at once. Any exception during reporting is caught inside the runnable and
        // printed, so callers are not told of a failed report.
        BackgroundThread.post(new Runnable() {
            
            @Override
            public void run() {
                try {
                    KInfocReportClient tKClient = KInfocReportManager
                            .getInstance().CreateClient();
                    tKClient.SetTable(strTableName);
                    tKClient.AddInfo(strParams);
                    KInfocReportManager.getInstance().Report(tKClient);

                    CMLog.d("Kinfoc",
                            "reportNeituiSdkApp  strTableName:" + strTableName + "  strParams:"
                                    + strParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
