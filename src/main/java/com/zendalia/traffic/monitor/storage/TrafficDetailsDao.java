/*
 * Reads and writes SaverTrafficDetails rows in the shared database. Queries are filtered by the
 * IMSI that TrafficCalculator reads for the current context, so rows saved under another IMSI are
 * never returned.
 */
package com.zendalia.traffic.monitor.storage;

import com.android.utilslibrary.AppContextHolder;
import com.zendalia.traffic.monitor.model.SaverTrafficDetails;
import com.zendalia.traffic.monitor.utils.Logger;
import com.zendalia.traffic.monitor.utils.stats.TrafficCalculator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class TrafficDetailsDao {
    private DbManager db = DbManagerHolder.getDb();

    public void saveTraffic(SaverTrafficDetails saverTrafficDetails) {
        try {
            // Inserts or updates, so saving the same record again does not add a row.
            this.db.saveOrUpdate(saverTrafficDetails);
            Logger.log("fza", "save succeed!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<SaverTrafficDetails> findById(long id) {
        // Stays null if the query throws, so callers must check for null.
        List<SaverTrafficDetails> list = null;
        try {
            list = this.db.selector(SaverTrafficDetails.class).where("id", "==", Long.valueOf(id)).and("imsi", "==", TrafficCalculator.getImsi(AppContextHolder.getContext())).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Looks up one row per id in input order. The output matches the input index for index, with 0
     * for ids that have no row. Example: ids [5, 9] with only 5 stored give [traffic of 5, 0].
     */
    public List<Long> findTrafficNums(List<Long> list) {
        ArrayList<Long> arrayList = new ArrayList<>();
        try {
            Iterator<Long> it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    // The IMSI is read again for each id, since the same expression runs on every
                    // pass.
                    SaverTrafficDetails saverTrafficDetails = (SaverTrafficDetails) this.db.selector(SaverTrafficDetails.class).where("id", "==", Long.valueOf(it.next().longValue())).and("imsi", "==", TrafficCalculator.getImsi(AppContextHolder.getContext())).findFirst();
                    if (saverTrafficDetails != null) {
                        arrayList.add(Long.valueOf(saverTrafficDetails.getTrafficNum()));
                    } else {
                        arrayList.add(0L);
                    }
                } else {
                    break;
                }
            }
        } catch (DbException e) {
            // A database error stops the loop, so the returned list holds only the values found
            // before the failure.
            Logger.log("fza", e.getMessage());
            e.printStackTrace();
        }
        return arrayList;
    }
}
