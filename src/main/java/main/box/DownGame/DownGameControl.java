/*
 * Tracks and starts game downloads. Each download runs in its own DownPool, kept in dwonList. The
 * service's DownFileList holds the records of downloads in progress, and DRemberValue.DownGameList
 * holds finished games. MakeDownPool rebuilds paused pools from the saved records and starts a
 * background poller. Each second the poller moves the next queued game from LDownTaskList into a
 * new pool, but only while fewer than MAXTASK downloads are in progress. The lookup methods scan
 * the two shared lists to report whether a game is queued, downloading, finished or outdated.
 */
package main.box.DownGame;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import main.alone.ADownTaskList;
import main.box.data.DDownFileList;
import main.box.data.DDownOverData;
import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;
import main.box.data.DWaitDownFileList;
import main.box.logical.LDownTaskList;
import main.box.mainfragment.BMyGameFragment;

public class DownGameControl {

    //NUM:下载线程数
    public static final int MAX=4;//四条线程
    /**
     * Limit on downloads in progress, checked against dwonList in AddDownTask and against
     * DownFileList in isCanAddTask.
     */
    public static final int MAXTASK=1;//同一时间，最多一个任务

    /**
     * One DownPool per download. A pool removes itself from this list when its download finishes.
     */
    public List<DownPool> dwonList=new ArrayList<DownPool>();

    /**
     * 添加新下载任务
     * @param files
     * @param isAuto
     * @return
     */
    public boolean AddDownTask(DDownFileList files,boolean isAuto){

        boolean success=true;

        // A manual add skips both the MAXTASK limit and the duplicate check. The poller also
        // passes false, and its own isCanAddTask test acts as the limit.
        if(!isAuto)
        {
            DRemberValue.dService. DownFileList.add(files);
            DownPool dp=new DownPool(MAX);
            dp.addDownTask(files);
            dp.startTask();
            dwonList.add(dp);
            return success;
        }

        // An automatic add goes ahead only when dwonList has room and the gindex is not already in
        // DownFileList. With MAXTASK 1, a second automatic add while one pool exists returns
        // false.
        if(MAXTASK>dwonList.size()&&!FindGameForGameList(files.gindex))//监测任务是否已达到最大
        {
            DRemberValue.dService.DownFileList.add(files);
            DownPool dp=new DownPool(MAX);
            dp.addDownTask(files);
            dp.startTask();
            dwonList.add(dp);
        }
        else
        {
            return false;
        }

        return success;
    }

    /**
     * 检测游戏是否已经下载到等待集合
     * @param gindex
     * @return
     */
    public boolean FindGameForGameList(int gindex){

        boolean isFind=false;

        for(int i=0;i<DRemberValue.dService.DownFileList.size();i++)
        {
            if(DRemberValue.dService.DownFileList.get(i).gindex==gindex)//监测任务是否已经包含
            {
                isFind=true;
                break;
            }
        }


        return isFind;

    }

    /**
     * 检测游戏是否已经下载到并且是否是最新的
     * @param files
     * @return
     */
    public int FindGameDownOverList(DGameDataRe files){

        // Status codes: 0 means not downloaded, 1 means an update is needed, 2 means only an entry
        // without isNew exists, and 3 means up to date. For example, a local ver of 5 against
        // files.ver 6 gives 1, and the same versions with isNeedUpdate false give 3.
        int status=0;

        if(DRemberValue.DownGameList!=null)
        {
            for (int i=0;i<DRemberValue.DownGameList.size();i++)
            {

                if(DRemberValue.DownGameList.get(i).gindex==files.gindex&&DRemberValue.DownGameList.get(i).isNew)
                {
                    //检测是否标志需要更新
                    //检测版本号的网络版本号是否大于本地的
                    if((!DRemberValue.DownGameList.get(i).isNeedUpdate)&&DRemberValue.DownGameList.get(i).ver>=files.ver)
                    {
                        status=3;
                        break;
                    }
                    else
                    {
                        Log.d("UPDATE", "isNeed?" + DRemberValue.DownGameList.get(i).isNeedUpdate);
                        Log.d("UPDATE", "ver1:" + DRemberValue.DownGameList.get(i).ver);
                        Log.d("UPDATE", "ver2:" + files.ver);
                        status=1;
                        break;
                    }
                }
            }

            // The fallback to 2 only runs when no isNew entry matched. It can still match any
            // entry with the same gindex.
            if(status==0)
            {
                if(FindOldGameDownOverListGindex(files.gindex)){//已下载的老版本

                    status=2;
                }

            }
        }
        return status;
    }

    /**
     * Returns the first finished entry whose guid and ver both match, or null if there is none.
     */
    public DDownOverData FindOldGameDownOver(String guid,int ver){

        DDownOverData downListData=null;

        for (int i=0;i<DRemberValue.DownGameList.size();i++)
        {
            if(DRemberValue.DownGameList.get(i).guid.equals(guid)&&DRemberValue.DownGameList.get(i).ver==ver)
            {
                downListData=DRemberValue.DownGameList.get(i);
                break;
            }
        }

        return downListData;
    }

    /**
     * 检测指定guid和版本的游戏是否已经下载
     * @param guid
     * @param ver
     * @return
     */
    public boolean FindOldGameDownOverList(String guid,int ver){

        boolean isFind=false;

        // There is no break, so the whole list is scanned, but the result is still true if any
        // entry matches.
        for (int i=0;i<DRemberValue.DownGameList.size();i++)
        {

            if(DRemberValue.DownGameList.get(i).guid.equals(guid)&&DRemberValue.DownGameList.get(i).ver==ver)
            {
                isFind=true;
            }

        }
        return isFind;
    }

    /**
     * 检测游戏是否已下载
     * @param gindex
     * @return
     */
    public boolean FindOldGameDownOverListGindex(int gindex){

        boolean isFind=false;

        for (int i=0;i<DRemberValue.DownGameList.size();i++)
        {

            if(DRemberValue.DownGameList.get(i).gindex==gindex)
            {
                isFind=true;
            }

        }
        return isFind;
    }

    /**
     *  启动所有下载任务
     */
    public void StartDownTask(){
        for(int i=0;i<dwonList.size();i++){

            dwonList.get(i).startTask();
        }
    }

    /**
     * 更新游戏
     * @param gindex
     * @return
     */
    public int UpdateGame(int gindex) {

        // Returns the position of the first finished entry that has isNew and the same gindex, or
        // -1 when there is none.
        int NeedUpdate = -1;// 需要更新的游戏下标

        for (int i = 0; i < DRemberValue.DownGameList.size(); i++) {

            if (DRemberValue.DownGameList.get(i).gindex == gindex
                    && DRemberValue.DownGameList.get(i).isNew) {

                return i;
            }
        }

        return NeedUpdate;
    }

    /**
     * 获取下载完毕的游戏
     * @param gindex
     */
    public DDownOverData getDownOverGame(int gindex){

        DDownOverData data=null;

        for (int i = 0; i < DRemberValue.DownGameList.size(); i++) {

            if (DRemberValue.DownGameList.get(i).gindex == gindex
                    && DRemberValue.DownGameList.get(i).isNew) {

                return DRemberValue.DownGameList.get(i);
            }
        }


        return data;
    }

    /**
     * 获取下载中的游戏
     * @param gindex
     * @return
     */
    public DDownFileList getDowningGame(int gindex){

        DDownFileList data=null;


        for(int i=0;i<DRemberValue.dService. DownFileList.size();i++)
        {
            if(DRemberValue.dService. DownFileList.get(i).gindex==gindex)//监测任务是否已经包含
            {
                return DRemberValue.dService. DownFileList.get(i);
            }
        }

        return data;
    }

    /**
     * 暂停任务
     * @param data
     */
    public void pauseOneTask(DDownFileList data){
        // Marks every record with this gindex as paused (type 2). Workers check type before
        // downloading, and the pool's monitor then shows the pause notification.
        for(int i=0;i<DRemberValue.dService. DownFileList.size();i++)
        {
            if(DRemberValue.dService. DownFileList.get(i).gindex==data.gindex)//监测任务是否已经包含
            {
                DRemberValue.dService. DownFileList.get(i).type=2;
            }

        }
    }

    /**
     * 停止别处下载任务，开启另一个
     * @param data
     */
    public void reStartOneTask(DDownFileList data) {
        // Resumes the chosen record (type 1) and pauses every other one, so only this download
        // keeps going.
        for (int i = 0; i < DRemberValue.dService. DownFileList.size(); i++) {
            if (DRemberValue.dService. DownFileList.get(i).gindex == data.gindex)//监测任务是否已经包含
            {
                DRemberValue.dService. DownFileList.get(i).type = 1;
            } else {
                DRemberValue.dService. DownFileList.get(i).type = 2;
            }
        }
    }

    /**
     * 释放任务
     * @param index
     */
    public void removeDownPool(int index){

        // An index at or beyond the list size does nothing. Otherwise the pool's threads are shut
        // down before it is dropped.
        if(dwonList.size()>index)
        {
            dwonList.get(index).disposeDownPool();
            dwonList.remove(index);
        }
    }

    /**
     * 生成任务列表
     */
    public void MakeDownPool(){

        //把本地记录中的列表全部转变为暂停
        for(int i=0;i<DRemberValue.dService. DownFileList.size();i++)
        {
            // Restored records start paused, so nothing downloads after a restart until the user
            // resumes a task.
            DRemberValue.dService. DownFileList.get(i).type=2;


            DownPool dp=new DownPool(MAX);
            dp.addDownTask(DRemberValue.dService. DownFileList.get(i));
            // Reloads the saved per-file progress, so that only files still pending are fetched
            // again later.
            dp.data.REReadDownFile();
            dwonList.add(dp);

        }


        //启动轮询器
        new Thread(new Runnable() {
            @Override
            public void run() {

                while(true) {

                    try {
                        // Polls once a second (10 * 100 ms). The loop never ends, so each call to
                        // MakeDownPool adds one more permanent poller thread.
                        Thread.sleep(10 * 100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // A new game is taken only when no download is in progress, because
                    // DownFileList shrinks when DownPool.downOver removes the finished record.
                    if (isCanAddTask()&&LDownTaskList.getInstance().downTaskList.size()!=0) {

                        DWaitDownFileList wait = LDownTaskList.getInstance()
                                .downNextGame();

                        if (null != wait) {
                            DDownFileList file = new DDownFileList(wait.guid,
                                    wait.ver + "", wait.title, wait.msg,
                                    wait.UseBitmap(), wait.picPath, wait.gindex,wait.qualityOph);

                            // The game is removed from the wait queue only after its pool has been
                            // created and started.
                            if (DRemberValue.dService.dwonMulControl.AddDownTask(file, false)) {
                                LDownTaskList.getInstance().deleteTask(wait.gindex,
                                        wait.ver);

                                // UI updates are wrapped in a catch so that a failing view refresh
                                // cannot end the poller thread.
                                try{
                                    BMyGameFragment.setDownTaskCount();

                                    if(DRemberValue.ADownTaskListIsShowing){
                                        ADownTaskList.updateList();
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }

                        }

                    }

                }
            }
        }).start();
    }

    /**
     * 能否添加任务
     * @return
     */
    private boolean isCanAddTask(){
        return DRemberValue.dService. DownFileList.size() < MAXTASK;
    }

    /**
     * 移除已经下载完毕的游戏
     * @param guid
     */
    public void removeOverListGame(String guid){
        // After a removal, i is stepped back so the element that moved into slot i is still
        // checked. For example, two matches next to each other at 0 and 1 are both removed.
        for (int i = 0; i < DRemberValue.DownGameList.size(); i++) {
            if (DRemberValue.DownGameList.get(i).guid.equals(guid)) {
                DRemberValue.DownGameList.remove(i);
                i--;
            }
        }
    }

    /**
     * 移除已经下载完毕的游戏
     * @param gindex
     */
    public void removeOverListGame(int gindex){
        for (int i = 0; i < DRemberValue.DownGameList.size(); i++) {
            if (DRemberValue.DownGameList.get(i).gindex == gindex) {
                DRemberValue.DownGameList.remove(i);
                i--;
            }
        }
    }
}
