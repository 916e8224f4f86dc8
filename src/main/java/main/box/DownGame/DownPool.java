/*
 * Downloads one game as many resource files. The files are stitched into a single data file at
 * precomputed offsets. startTask runs on a new thread: downMapFile fetches the resource map,
 * builds the index file and pads the data file, then addRun queues one DownRun per pending file on
 * a fixed thread pool. DownRun fetches a file, checks its MD5 and writes it into place in
 * ReplaceData. The lock array and the fileLock flag make these writes happen one at a time. The
 * monitor loop in startTask checks progress every second, queues failed files again, handles pause
 * and wait-for-wifi states, and calls downOver when all files are done. It stops when
 * disposeDownPool sets downService to null.
 */
package main.box.DownGame;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import main.box.MainActive;
import main.box.data.DDownFileList;
import main.box.data.DDownOverData;
import main.box.data.DRemberValue;
import main.rbrs.OWRFile;

public class DownPool {

    /**
     * The download record shared with the controller and the service. Every DownRun of this pool
     * reads and updates it.
     */
    public DDownFileList data;
    public OnDownProgress downProgress;//下载进度通知参数
    public onFinishDown finishDown;
    public ExecutorService downService;
    public int MaxNum;
    /**
     * Used only as a monitor object. It guards fileLock and the nowLength counter.
     */
    public byte[] lock;
    /**
     * True while a DownRun is inside ReplaceData. Other writers wait on lock until it is cleared.
     */
    public boolean fileLock;

    public DownPool(int num){

        MaxNum=num;
        downService=Executors.newFixedThreadPool(MaxNum);
        lock=new byte[1];
        lock[0]=(byte)0;
    }

    /**
     * 是否是移动网络
     * @return
     */
    public boolean IsMobileNet(){
        boolean Net=false;

        // If there is no active network the info is null. The exception that follows is swallowed,
        // so the method returns false.
        ConnectivityManager connectivityManager = (ConnectivityManager) DRemberValue.BoxContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        try{
            if(activeNetInfo.getType()==ConnectivityManager.TYPE_MOBILE){
                Net=true;
            }
        }catch (Exception e){

        }

        return Net;

    }
    /**
     * 是否是Wifi
     */
    public boolean isWifi() {

        // When the wifi-only setting (inWifi) is off, this always returns true. Callers can
        // therefore use "!inWifi || isWifi()" as the test for being allowed to download.
        boolean wifi=true;

        if(DRemberValue.inWifi) {
            ConnectivityManager manager = (ConnectivityManager) DRemberValue.BoxContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if(networkInfo.isConnected() && networkInfo.isAvailable()) {

            } else {
                wifi=false;
            }
        }

        return wifi;
    }
    /**
     * 更新通知
     * @param data
     * @param Status
     */
    private void UpdateNotification(DDownFileList data,int Status){

        // Maps a status code to its notification text: -1 is connecting, 2 is paused, 3 is done, 4
        // is waiting for wifi and 5 is deleted. Any other code leaves the text empty.
        String downDesc = "";

        if(Status==-1){
            downDesc = "正在准备连接服务器";
        }
        else if(Status==2)
        {
            downDesc = "暂停";

        }
        else if(Status==3){

            downDesc = "下载完成";

        }
        else if(Status==4){

            downDesc = "等待WIFI网络后自动继续下载";

        }
        else if(Status==5){

            downDesc = "任务已经删除";

        }

        // No notification is shown once the record's type is 5. Otherwise the percent is worked
        // out from the byte counters; for example, 300 of 1200 bytes gives 25.
        if(data.type!=5) {
            int percent = (int) (data.nowLength * 1.0 / (data.maxLength * 1.0) * 100.0);

            //通知显示
            MainActive.showNotification(data.gindex, data.title, percent, downDesc, 0);
        }

    }

    /**
     * 设置进度管理器
     * @param progress
     */
    public void SetDownProgress(OnDownProgress progress){
        downProgress=progress;
    }

    /**
     * 设置完成事件管理器
     * @param progress
     */
    public void SetFinishProgress(onFinishDown progress){

        finishDown=progress;
    }

    public interface OnDownProgress {
        /**
         * 接收下载进度
         * @param data
         */
        void OnGet(DDownFileList data);
    }

    public interface onFinishDown{
        /**
         * 接收完成任务
         * @param data
         */
        void OnFinish(DDownFileList data);
    }

    /**
     * 添加下载任务
     * @param down
     */
    public void addDownTask(DDownFileList down){
        data=down;
    }


    /**
     * 下载完毕
     * @param data
     */
    public void downOver(DDownFileList data){

        //结束线程池
        disposeDownPool();

        //获取当前时间
        Date now=new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
        String cuttentTime = sdf.format(now);
        //生成下载记录文件
        DDownOverData cc=new DDownOverData(data.title, data.msg, data.UserBitmap(),
                data.BasePath, data.GUID, data.ver,cuttentTime,data.gindex,data.maxLength);
        // Writes a finished-game record carrying a timestamp such as 2020-01-31_08:05:09, then the
        // files list and game cache. The "down.status" file is deleted in between.
        cc.WriteDownOverFile();
        cc.writeFlowersCon();
        cc.files=data.files;//需要把文件记录传递到对象内部
        //删除多线程标记文件
        File f=new File(data.BasePath+"down.status");
        f.delete();


        //把该游戏数据中的新信息也写入下载完成项目中

        cc.gameData=data.gameData;

        cc.gameData.writeGameCache();//写入新的游戏缓存

        //把记录从下载服务实例中移除，并加入下载完毕列表
        DRemberValue.dService. DownFileList.remove(data);
        addNewDownOverGame(cc);

        //触发完成回调
        if(finishDown!=null)
        finishDown.OnFinish(data);

        DRemberValue.dService.dwonMulControl.dwonList.remove(this);

        //通知显示
        MainActive.showNotification(data.gindex, data.title, 100, "下载完成。", 2);

    }

    /**
     * 添加数据到已经下载完毕的游戏列表
     * @param data
     */
    public void addNewDownOverGame(DDownOverData data){
        // Relies on the equals of DDownOverData to avoid adding the same finished game twice.
        if(!DRemberValue.DownGameList.contains(data))
        {
            DRemberValue.DownGameList.add(data);
        }

    }

    /**
     * Builds the map.oge index: the "ORGRES" header, the version, the file count, then each file's
     * name, md5, size and offset. Offsets start at 6 and grow by each file's size; for sizes 100
     * and 50 the offsets are 6 and 106. The same values are stored in startPos, which ReplaceData
     * later uses as the write position. Any exception is caught and the method returns false.
     */
    private boolean makeGameDataFile(DDownFileList data){

        boolean success=true;

        try {

            ArrayList<Byte> all=new ArrayList<Byte>();

            //写入文件类型
            OWRFile.writeMs("ORGRES",all);

            //写入版本号
            OWRFile.writeInt(data.ver,all);

            //写入资源数目
            int filenum=data.files.size();
            OWRFile.writeInt(filenum,all);

            //初始偏移量
            int returnoff=6;

            //循环写入资源信息
            for(int i=0;i<filenum;i++)
            {

                //写入文件名
                OWRFile.writeString(data.files.get(i).fileName,all);

                //写入文件md5
                OWRFile.writeString(data.files.get(i).md5,all);

                //写入文件大小
                OWRFile.writeInt(data.files.get(i).fileSize,all);

                //写入返回偏移量
                OWRFile.writeInt(returnoff,all);

                //计算下一个文件的偏移量
                data.files.get(i).startPos=returnoff;
                returnoff+=data.files.get(i).fileSize;
            }


            //把虚拟资源文件生成到指定的位置
            File f=new File(data.BasePath);
            if(!f.exists())
                f.mkdirs();

            OWRFile.writeFile(data.BasePath+"map.oge",all);

        } catch (Exception error) {
            // 处理异常信息
            success=false;
            error.printStackTrace();
        }

        return success;
    }


    /**
     * 下载资源映射表
     */
    public void downMapFile(){

        // Skipped when a saved download log already exists, so a resumed task reuses its stored
        // file list and offsets.
        if(!data.isDownLogExist){

            //下载资源映射表，直到成功
            do{
                try {
                    UpdateNotification(data, -1);
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }while(!data.DownFileMap()||!makeGameDataFile(data));

            //重新设定游戏状态
            data.type=1;

        }

        //////////////判断是新生成还是读取还是合并
        File f=new File(data.gameDataName);
        // A new data file gets the 6-byte "ORGMUL" header, which matches the first offset of 6.
        // After it comes a zero-filled block for each pending file, so every later ReplaceRes
        // finds its range already present.
        if(!f.exists())
        {
            //生成文件
            ArrayList<Byte> all=new ArrayList<Byte>();

            //写入文件类型
            OWRFile.writeMs("ORGMUL",all);
            OWRFile.writeFile(data.gameDataName, all);


            for(int i=0;i<data.files.size();i++){

                if(data.files.get(i).type== -1){

                    byte[] content = new byte[data.files.get(i).fileSize];

                    OWRFile.WriteRes(data.gameDataName, content);
                }
            }



        }
        else
        {
            //读取文件头
            byte[] head=OWRFile.ReadRes(data.BasePath, 0, 6);

            String headt=new String(head);


            // An existing file without the "ORGMUL" header has its header overwritten. Zero blocks
            // are then appended for the files still marked pending.
            if(!headt.equals("ORGMUL")){

                //把游戏数据文件头改成 ORGMUL
                OWRFile.ReplaceRes(data.gameDataName, 0, "ORGMUL".getBytes());
                for(int i=0;i<data.files.size();i++){

                    if(data.files.get(i).type== -1){

                        byte[] content = new byte[data.files.get(i).fileSize];

                        OWRFile.WriteRes(data.gameDataName, content);
                    }
                }
            }
        }
        //保存下载记录
        data.WriteDownFile();
    }

    /**
     * 添加下载队列
     */
    public void addRun(){

        // Queues one DownRun for each file still marked -1. The monitor calls this again after a
        // round ends, which is how failed files get retried.
        for (int i = 0; i < this.data.files.size(); i++) {

            if (this.data.files.get(i).type == -1) {
                downService.execute(new DownRun(data, i));
            }
        }
    }

    /**
     * 结束线程池，回收资源
     */
    public void disposeDownPool(){
        // shutdownNow interrupts running DownRuns. Setting downService to null is the signal that
        // ends the monitor loop.
        downService.shutdownNow();
        downService=null;
    }

    /**
     * 获取文件的md5
     * @param content
     * @return
     */
    public static String getFileMD5(byte[] content)
    {
        String md5 = null;
        // Builds a lowercase hex string with two digits per byte. A byte of -1 becomes 255, which
        // gives "ff", and 10 gives "0a". Null content, or an exception from the digest, returns
        // null.
        StringBuffer md5StrBuff = new StringBuffer();
        if(content != null)
        {
            try
            {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(content, 0, content.length);

                byte[] resultMD5Bytes = messageDigest.digest();
                for(int i=0;i<resultMD5Bytes.length;i++)
                {
                    int value = (int)resultMD5Bytes[i];
                    // 保证数字始终为正数
                    if(value < 0)
                        value = value+256;
                    if (value < 16) {
                        // 如果是一位的话，前面补0
                        md5StrBuff.append("0");
                    }
                    md5StrBuff.append(Integer.toHexString(value));
                }
                md5 = md5StrBuff.toString();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        return md5;

    }

    public class DownRun implements Runnable {

        public DDownFileList data;
        public int index;

        public DownRun(DDownFileList data, int index) {
            this.data = data;
            this.index = index;
        }

        /**
         * 进行替换操作
         */
        public void ReplaceData(byte[] content,boolean isMD5) {//如果非MD5下载,ismd5写false

            //锁定文件操作
            synchronized (DownPool.this.lock) {//获取当前对象
                // The fileLock flag plus wait and notifyAll let only one DownRun write at a time.
                // Waiting threads wake up on notifyAll and check the flag again.
                while(DownPool.this.fileLock){
                    try {
                        DownPool.this.lock.wait();//放弃锁，并且等待，当其他线程唤醒之后，重新争抢
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                DownPool.this.fileLock=true;

                // Once every file is done, any late content is dropped without being written.
                if(!data.IsFinish(true)){

                    //////////////////////////////////////////////////////此处是MD5检验部分
                    String md5A=this.data.files.get(this.index).md5.toLowerCase().replaceAll(".mp3", "");

                    // With isMD5 false the check is skipped. That is how zero-filled placeholders
                    // for skipped files are accepted.
                    if((DownPool.getFileMD5(content).toLowerCase().equals(md5A))||!isMD5){

                        ////MD5一致，替换到游戏数据文件中
                        while(!OWRFile.ReplaceRes(data.gameDataName, this.data.files.get(this.index).startPos, content)){

                            try {
                                Thread.sleep(30);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        // Speed is the number of bytes counted since the previous successful
                        // write, shown in readable units.
                        data.speed=	OWRFile.FileSize(data.nowLength-data.afterlength)+"/s";

                        data.afterlength=data.nowLength;

                        //更新资源记录文件
                        this.data.WriteDownFile();

                        this.data.files.get(index).type = 1;

						/*
						 * 计算并获取下载百分比的公式
						 */
                        int percent = (int) (this.data.nowLength * 1.0 / (this.data.maxLength * 1.0) * 100.0);

                        // Clamps the counter so the displayed size never passes the total. The
                        // percent is computed before the clamp, so it can briefly go over 100.
                        if(data.nowLength>=data.maxLength){
                            data.nowLength=data.maxLength;
                            data.speed="0b/s";
                        }


                        String downDesc = OWRFile.FileSize(data.nowLength) + "/"
                                + OWRFile.FileSize(data.maxLength) + "   "
                                + data.speed;

                        data.downDes=downDesc;
                        //通知显示
                        MainActive.showNotification(data.gindex,data.title,percent,downDesc,1);

                        //进度回调
                        if (downProgress != null)
                            downProgress.OnGet(data);
                    }else{
                        //MD5不一致
                        Log.d("md5", "MD5检验没有通过:" + this.data.files.get(this.index).md5);
                        Log.d("md5", "记录的MD5:" + DownPool.getFileMD5(content));
                        Log.d("md5", "计算的md5:" + this.data.files.get(this.index).fileName);
                        // Marks the file as pending again so the next addRun round fetches it
                        // again. downTimes is not increased, so repeated MD5 failures are never
                        // skipped.
                        this.data.files.get(this.index).type = -1;//排除异常文件


                    }

                }

                DownPool.this.lock.notifyAll();
                DownPool.this.fileLock=false;
            }
        }

        private void downRes(DDownFileList data) {

            try {

                //使用普通下载方式
                Log.d("DOWN", this.data.files.get(this.index).fileName);
                // MulDownNextFile returns an array with the open URLConnection at [0], or null
                // when the request could not be made.
                Object[] input = data.MulDownNextFile(this.data.files
                        .get(this.index));

                if (null != input) {
                    URLConnection con = (URLConnection) input[0];

                    int contentLength = con.getContentLength();

                    // A known length larger than the expected file size is rejected as an
                    // IOException. The catch block below treats that like any other failed
                    // attempt.
                    if (contentLength >= 0) {

                        if (contentLength > this.data.files.get(this.index).fileSize) {
                            throw new IOException("Content-Length " + contentLength
                                    + " exceeds expected size " + this.data.files.get(this.index).fileSize);
                        }

                        byte[] content = new byte[contentLength];

                        byte[] out = new byte[1024];
                        int length = 0;
                        int count = 0;
                        // 读取指定长度的文件，并把内容设置进content中
                        InputStream sm = con.getInputStream();
                        try {
                        // Reads at most 1024 bytes at a time and never more than what is left. A
                        // stream that ends early leaves the rest of content as zeros, and the MD5
                        // check then rejects it.
                        while (count < content.length
                                && (length = sm.read(out, 0, Math.min(out.length, content.length - count))) != -1) {
                            System.arraycopy(out, 0, content, count, length);
                            count += length;
                            // 加下载完成长度
                            synchronized (DownPool.this.lock) {
                                data.nowLength += length;
                            }
                        }
                        } finally {
                            sm.close();
                        }
                        //------------------------------------------------------拷贝结束


                        ReplaceData(content,true);

                    }
                    else{

                        //游戏数据文件和字体文件不能跳过
                        if(	this.data.files.get(this.index).fileName.contains("game.bin")||this.data.files.get(this.index).fileName.contains("font")){

                            this.data.files.get(this.index).type = -1;

                            //出现异常，不能让程序继续
                            data.speed="数据异常";

                            MainActive.showNotification(data.gindex,data.title,0,"很抱歉,游戏数据文件或者字体文件出错。", 1);

                        }else{

                            // Other files are given up after 10 failed attempts and replaced by
                            // zeros, but only while some network is available. Otherwise they stay
                            // pending without using up an attempt.
                            if(this.data.files.get(this.index).downTimes>=10){

                                //超过下载次数，可以跳过了
                                if(isWifi()||IsMobileNet()){
                                    byte[] content = new byte[this.data.files
                                            .get(this.index).fileSize];
                                    //用空数据填充
                                    for(int mm=0;mm<this.data.files.get(this.index).fileSize;mm++){

                                        content[mm]=(byte)0x00;
                                    }

                                    ReplaceData(content,false);

                                }else{

                                    this.data.files.get(this.index).type = -1;
                                }

                            }else{

                                this.data.files.get(this.index).type = -1;
                                // Each failure adds one to downTimes and puts the file back to
                                // pending for the next round.
                                this.data.files.get(this.index).downTimes++;
                            }

                        }
                    }
                }
                else
                {

                    //游戏数据文件和字体文件不能跳过
                    if(	this.data.files.get(this.index).fileName.contains("game.bin")||this.data.files.get(this.index).fileName.contains("font")){

                        this.data.files.get(this.index).type = -1;

                    }else{

                        // When the request itself failed (null result), skippable files are
                        // zero-filled after 10 attempts whatever the network state.
                        if(this.data.files.get(this.index).downTimes>=10){//10次下载失败直接跳过

                            byte[] content = new byte[this.data.files
                                    .get(this.index).fileSize];
                            //用空数据填充
                            for(int mm=0;mm<this.data.files.get(this.index).fileSize;mm++){

                                content[mm]=(byte)0x00;
                            }

                            ReplaceData(content,false);

                        }else{

                            this.data.files.get(this.index).type = -1;
                            this.data.files.get(this.index).downTimes++;
                        }

                    }
                }


            } catch (Exception error) {
                // 处理异常信息
                error.printStackTrace();

                //游戏数据文件和字体文件不能跳过
                if(	this.data.files.get(this.index).fileName.contains("game.bin")||this.data.files.get(this.index).fileName.contains("font")){

                    this.data.files.get(this.index).type = -1;

                }else{

                    if(this.data.files.get(this.index).downTimes>=10){//10次下载失败直接跳过

                        Log.d("DOWN", "KONG:" + error.toString());

                        byte[] content = new byte[this.data.files
                                .get(this.index).fileSize];
                        //用空数据填充
                        for(int mm=0;mm<this.data.files.get(this.index).fileSize;mm++){

                            content[mm]=(byte)0x00;
                        }

                        ReplaceData(content,false);

                    }else{

                        this.data.files.get(this.index).type = -1;
                        this.data.files.get(this.index).downTimes++;
                    }

                }
            }
        }

        @Override
        public void run() {

            // A negative index or a task that is not running (type 1) does nothing. The file stays
            // -1 and a later addRun picks it up again.
            if (this.index >= 0&&this.data.type == 1) {

                try {
                    // 稍作等待再开始下载
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // State is checked again after the 50 ms wait, because a pause or the last file
                // finishing may have happened in between.
                if (!this.data.IsFinish(true)
                        && this.data.type == 1) {
                    downRes(this.data);
                }
            }

        }
    }

    /**
     * Work runs on a new thread because downMapFile blocks until the map is fetched. If queuing
     * the DownRuns throws, the thread ends without starting the monitor loop.
     */
    public void startTask() {


        new Thread(new Runnable() {
            @Override
            public void run() {

                //下载映射表
                downMapFile();

                //添加任务到线程池
                try {
                    addRun();
                } catch (Exception error) {
                    error.printStackTrace();
                    return;
                }

                if (downService != null) {
                    while (downService != null) {

                        long completedTask = ((ThreadPoolExecutor) downService)
                                .getCompletedTaskCount();// 已完成
                        long TaskCount = ((ThreadPoolExecutor) downService)
                                .getTaskCount();// 总共需要执行的
                        long activity = ((ThreadPoolExecutor) downService)
                                .getActiveCount();// 正在执行的任务

                        // 如果下载完毕，结束任务
                        if (data.IsFinish(true)) {

                            downOver(data);
                            return;
                        }

                        /*
                         * 补充下载线程
                         */
                        if ((completedTask == TaskCount||completedTask + activity == TaskCount) && !data.IsFinish(true) && data.type == 1) {
                            addRun();
                        }

						/*
						 * 因为WIFI下载要等待 请注意此段代码，如果DRemberValue. inWifi开启，DRemberValue.down  的状态如果是
						 * 3的话，那么别的地方将改不了状态。
						 */
                        if ((!DRemberValue.inWifi || isWifi()) && data.type == 3) {
                            // Type 3 means waiting for wifi. Once wifi is connected or the
                            // wifi-only setting is off, the task runs again.
                            data.type = 1;

                        } else if (!isWifi() && DRemberValue.inWifi) {
                            data.type = 3;

                            //通知显示
                            UpdateNotification(data, 4);

                        } else if (data.type == 2) {

                            //通知显示
                            UpdateNotification(data, 2);

                        }

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }// while结束
                }// if结束

            }
        }).start();

    }



}
