/*
 * Keeps a table of downloaded files keyed by file path, reached through the ORMLite DAO from
 * OrmLiteDBHelper.getInstance. Writing a record stamps it with the current open time, and listing
 * returns the records newest first. Pruning first drops records whose file is missing or whose
 * length differs from the stored size, then removes the oldest records so that one more can be
 * added within the limit. addRecentDtoWithCheckCache prunes before it writes, so the new record is
 * not counted.
 */
package com.torvibex.app.wawaschool.db;

import android.content.Context;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.pojo.DownloadChwDto;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DownloadChwDao {
    private OrmLiteDBHelper mDatabaseHelper;
    //最大缓存记录数
    private int CACHE_FILE_NUM = 30;
    public DownloadChwDao(Context context) {
        mDatabaseHelper = OrmLiteDBHelper.getInstance(context);
    }

    public void addRecentDtoWithCheckCache(DownloadChwDto recentUse) throws SQLException {

        if (recentUse != null) {
            removeNoUsedCache();
            createOrUpdate(recentUse);
        }
    }

    /**
     * create or update recentuse database
     *
     * @param recentUse
     * @throws SQLException 
     */
    public void createOrUpdate(DownloadChwDto recentUse) throws SQLException {
        if (recentUse != null) {

            // The path is the id; if a row already exists, only its open time is refreshed and the
            // other fields of the argument are ignored.
            DownloadChwDto newRecentUse = mDatabaseHelper.getDownloadChwDao().queryForId(recentUse.getPath());
            // This zero-padded, fixed-width format sorts the same as text and as time, which the
            // mOpenTime ordering relies on.
            String mOpenTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            if (newRecentUse != null) {

                newRecentUse.setOpenTime(mOpenTime);
                mDatabaseHelper.getDownloadChwDao().createOrUpdate(newRecentUse);
            } else {
                recentUse.setOpenTime(mOpenTime);
                mDatabaseHelper.getDownloadChwDao().createOrUpdate(recentUse);

            }
        }
    }

    /**
     * delete
     *
     * @param chwId
     */
    public void delete(DownloadChwDto chwId) {
        try {
            if (chwId != null) {
                // The file is deleted together with the row; any exception is swallowed, so
                // callers cannot tell a failed delete.
                DownloadChwDto newRecentUse = mDatabaseHelper.getDownloadChwDao().queryForId(chwId.getPath());
                if (newRecentUse != null) {
                    File file = new File(newRecentUse.getPath());
                    if (file.exists())file.delete();
                    mDatabaseHelper.getDownloadChwDao().delete(newRecentUse);
                }
            }
        } catch (Exception e) {

        }
    }



    /**
     * Get the DownloadChwDto
     *
     * @param path
     * @return
     */
    public DownloadChwDto getDownloadChwDto(String path) {
        DownloadChwDto downlaodDto= null;
        try {
            // Null means either no row for this path or a failed query.
            downlaodDto = mDatabaseHelper.getDownloadChwDao().queryForId(path);

        } catch (Exception e) {
        }
        return downlaodDto;
    }

    /**
     * Get recentuse database
     *
     * @return
     */
    public List<DownloadChwDto> getDownloadChwDtos() {
        List<DownloadChwDto> recentUses = null;
        try {
            QueryBuilder<DownloadChwDto, String> builder = mDatabaseHelper.getDownloadChwDao().queryBuilder();
            // False gives descending order, newest first, so the end of the list holds the oldest
            // records; the method returns null if the query throws.
            builder.orderBy("mOpenTime", false);
            recentUses = builder.query();
        } catch (Exception e) {

        }
        return recentUses;
    }

    /**
     * 检查缓存并删除无用的缓存
     */
    public void removeNoUsedCache() {

        List<DownloadChwDto> downLoadDtos = getDownloadChwDtos();
        if (downLoadDtos != null){

            for (int i = 0; i < downLoadDtos.size(); i++) {

                boolean needDelete = false;

                // Records with an empty path are neither checked nor removed here, but they still
                // count toward the limit below.
                if (!TextUtils.isEmpty(downLoadDtos.get(i).getPath())) {

                    File file = new File(downLoadDtos.get(i).getPath());

                    if (file.exists()) {

                        //判断数据库记录的文件大小是否与当前存储的文件大小相同，如果不同，说明该文件或损坏，删除
                        if (file.length() != downLoadDtos.get(i).getFileSize()){

                            //删除本地文件
                            file.delete();
                            needDelete = true;
                        }
                    }else {

                        needDelete = true;
                    }

                    if (needDelete){
                        //删除数据库记录
                        delete(downLoadDtos.get(i));
                        downLoadDtos.remove(i);
                        // Stepping back keeps the index on the element that shifted into this slot
                        // after the removal.
                        i--;
                    }
                }
            }

            if (downLoadDtos.size() >= CACHE_FILE_NUM) {

                //缓存数量超限的记录数
                int overLimit = downLoadDtos.size() - CACHE_FILE_NUM + 1;
                for (int i = 0; i < overLimit; i++) {

                    // The last element is the oldest, so the loop trims from the end.
                    if (!TextUtils.isEmpty(downLoadDtos.get(downLoadDtos.size() - 1).getPath())) {
                        File file = new File(downLoadDtos.get(downLoadDtos.size() - 1).getPath());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    //删除数据库记录
                    delete(downLoadDtos.get(downLoadDtos.size() - 1));
                    //移除list最后一条记录
                    downLoadDtos.remove(downLoadDtos.size() - 1);
                }
            }
        }
    }

}
