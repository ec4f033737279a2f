package com.ixvotec.kinfoc.report;

/**
 * One report row: a table name and its fields as "k1=v1&k2=v2".
 */
public class KInfocReportClient {
    String mTable;
    final StringBuilder mInfo = new StringBuilder();

    public void SetTable(String table) {
        mTable = table;
    }

    public void AddInfo(String info) {
        if (mInfo.length() > 0) {
            mInfo.append('&');
        }
        // info is appended as given, not encoded: "a=1" then "b=2" gives "a=1&b=2".
        mInfo.append(info);
    }
}
