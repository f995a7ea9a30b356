/*
 * Runs a foreground service that records microphone audio through the night, classifies
 * overlapping six-second windows for snoring with a TensorFlow Lite model, sends a bed command
 * when snoring in recent windows passes a configured share, and uploads per-window results and
 * occasional snore recordings. A capture executor reads three-second PCM chunks and queues them,
 * while a read executor pairs the two oldest chunks, analyses them under recordingBufferLock and
 * appends a NightVolume to whichever of two alternating lists is active. A main-thread handler
 * drives the timed work: periodic result uploads that flip the active list, the wait after an
 * intervention, flatten commands and audio uploads. onCreate prepares state and the model before
 * onStartCommand starts recording, and checkClose tears everything down once and makes a final
 * upload.
 */
package com.zalvinix.slble.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.BaseService;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.base.retrofit.BaseObserver;
import com.zalvinix.slble.activity.base.retrofit.RxSchedulers;
import com.zalvinix.slble.activity.one.MainActivity;
import com.zalvinix.slble.api.MusicApi;
import com.zalvinix.slble.cache.SnoreDataCache;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.bed.SelectInfo;
import com.zalvinix.slble.model.gb.DataUpdateRequest;
import com.zalvinix.slble.model.gb.NightVolume;
import com.zalvinix.slble.model.gb.SnoreAnti;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.model.http.request.IOTBedRequest;
import com.zalvinix.slble.util.CommonUtils;
import com.zalvinix.slble.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.tensorflow.lite.Interpreter;

public class SnoreAndDurationService extends BaseService {
    /**
     * Message codes for SnoreHandler: REQUEST_HARDWARE begins the 28-minute wait after an
     * intervention, HANDLER_RESTART re-arms intervention, HANDLER_SEND_FLATSNORE sends a flatten
     * bed command, HANDLER_UPLOAD_AUDIO uploads the prepared wav file and PACKET_SNORE schedules
     * the next periodic result upload.
     */
    public static final int REQUEST_HARDWARE = 888;
    public static final int HANDLER_RESTART = 889;
    public static final int HANDLER_SEND_FLATSNORE = 890;
    public static final int HANDLER_UPLOAD_AUDIO = 891;
    public static final int PACKET_SNORE = 3;
    /**
     * 数据上传周期（分钟）
     */
    public static int ANTI_SNORE_PERIOD = 10;
    /**
     * 干预后，多长时间重新启动
     */
    public static final int DELAY_START_SNORE = 30 - 2;
    public static final int MAX_LISTEN_TIME = 40;
    public static int UPLOAD_FILE_TIME = 30;
    /**
     * 模型地址
     */
    private static final String MODEL_PATH2 = "sleep_model.tflite";
    /**
     * 采样率
     */
    private static final int SAMPLE_RATE = 16000;
    /**
     * Binder
     */
    private IBinder myBinder = new MyBinder();
    /**
     * Used both as the foreground notification id and as the start id that onStartCommand accepts,
     * so only the first start request after creation begins recording.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * Runs on the main looper, so every handler message and the posted runnables execute on the
     * main thread, apart from the capture and analysis executors.
     */
    private SnoreHandler handler = new SnoreHandler(this);
    /**
     * Created once in initRecord, then stopped, released and set to null in checkClose.
     */
    private AudioRecord record;
    /**
     * 录音缓存锁
     */
    private final ReentrantLock recordingBufferLock = new ReentrantLock();
    /**
     * Stays null if the model asset fails to load, in which case getFileByWave records every
     * window as non-snoring; checkClose closes it under recordingBufferLock so analysis cannot use
     * it mid-close.
     */
    private Interpreter tfLite;
    /**
     * Minimum AudioRecord buffer size for 16 kHz mono 16-bit PCM, or SAMPLE_RATE * 2 bytes (one
     * second of audio) when the platform reports an error.
     */
    private int bufferSize = 0;
    /**
     * The cached user id offset by 1000000; this offset value is what every request and the wav
     * file name carry.
     */
    private int userId = 0;
    private String deviceId = "";
    /**
     * 停止服务的标识
     */
    private static volatile boolean shouldContinue = true;
    /**
     * 由入睡状态转化
     */
    private boolean startFromSnoreSleep = true;

    /**
     * While true, new windows are marked as intervened and snoreBed does nothing; set by snoreBed
     * and cleared by HANDLER_RESTART or checkClose.
     */
    private volatile static boolean hadAnti;
    /**
     * Set by HANDLER_RESTART and consumed by the next periodic upload runnable, which then sets
     * isSnoreCom back to true.
     */
    private volatile static boolean needToReSetFlatFlag;
    /**
     * Wall-clock start of recording in milliseconds, stored in SnoreDataCache and sent with event
     * 1142.
     */
    private static long sleepDuration;

    /**
     * Points at whichever of listAllNightSnoreA or listAllNightSnoreB is being uploaded or
     * inspected; it is reassigned often, so it can also be a trimmed copy rather than either list.
     */
    private List<NightVolume> listAllNightSnore = new ArrayList<>();
    /**
     * 单双周期上传数据的容器
     */
    private List<NightVolume> listAllNightSnoreA = new ArrayList<>();
    /**
     * New windows are always appended to A or B directly according to chooseAOrB, never through
     * listAllNightSnore, so the list being uploaded is not the one still being filled.
     */
    private List<NightVolume> listAllNightSnoreB = new ArrayList<>();

    /**
     * 录音数据缓存
     */
    private volatile List<byte[]> voicesFirstList = new ArrayList<>();
    /**
     * 时间戳
     */
    private volatile List<Long> timeStampFirstList = new ArrayList<>();

    /**
     * 最近40条分析结果，用来计算
     */
    private List<NightVolume> antiPoolList = new ArrayList<>();
    /**
     * 最近40段音频，用于上传
     */
    private List<byte[]> antiVoiceList = new ArrayList<>();

    /**
     * 打鼾配置
     */
    private int snoreLevelTime = 0;
    /**
     * 记录是否已启动服务
     */
    private boolean isStartedService = false;
    /**
     * 定时器标识，是否进入第二次
     */
    private volatile boolean isTimer = true;
    /**
     * 单双数
     */
    private volatile boolean chooseAOrB = true;
    /**
     * Counts snoring windows; reset to 0 at each periodic upload.
     */
    private volatile int times = 0;

    /**
     * 是否平躺
     */
    private volatile boolean isSnoreCom = true;

    /**
     * zipPath and the fileZip fields are prepared or declared only; file and fileTem both name the
     * snoreVoice folder, which holds the written wav files and is deleted after a successful audio
     * upload.
     */
    private String zipPath = null;
    File file = null;
    File fileAnti = null;
    File fileTem = null;
    File fileZip = null;
    File fileZipFolder = null;

    /**
     * 上传音频所需的打鼾占比
     */
    int voiceSnoreLimit = 55;
    /**
     * Millisecond time at which the last audio upload began; 0 means none yet, which lets
     * compareAudioInfo pass its 30-minute gap check.
     */
    long voiceSnoreUploadTime = 0L;

    /**
     * Periodic upload, posted every ANTI_SNORE_PERIOD minutes on the main thread: it takes the
     * active list, trims it, flips chooseAOrB so analysis switches to the other list, uploads,
     * then schedules itself again through PACKET_SNORE.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {

            /**
             * 选择单双
             */
            recordingBufferLock.lock();
            // The swap and trim happen under recordingBufferLock so the analysis thread cannot
            // append to the list while it is being copied or cleared.
            try {
                if (chooseAOrB) {
                    listAllNightSnore = listAllNightSnoreA;
                } else {
                    listAllNightSnore = listAllNightSnoreB;
                }
                // Lists above 399 entries keep only their newest 200: with 450 entries, skip(250)
                // leaves entries 250 to 449 as a new list, and the original list is cleared.
                if (listAllNightSnore.size() > 399) {
                    List<NightVolume> subList = listAllNightSnore.stream().skip(Math.max(0, listAllNightSnore.size() - 200))
                            .collect(Collectors.toList());
                    listAllNightSnore.clear();
                    if (chooseAOrB) {
                        listAllNightSnoreA.clear();
                    } else {
                        listAllNightSnoreB.clear();
                    }
                    listAllNightSnore = subList;
                }

                /**
                 * 因为选择了单双，最终提交时就不用再清除了。因为只会存在单双中的一个
                 */
                chooseAOrB = !chooseAOrB;
            } finally {
                recordingBufferLock.unlock();
            }
            //定时器的标识可以不用
            isTimer = true;
            // The snoring counter starts again for each upload period.
            times = 0;

            // Re-enables the isSnoreCom state only at a period boundary after HANDLER_RESTART has
            // re-armed intervention.
            if (needToReSetFlatFlag) {
                needToReSetFlatFlag = false;
                isSnoreCom = true;

            }

            try {
                LogUtil.e("===ddataUpload2" + listAllNightSnore.size());
                String strTem = listAllNightSnore.toString();
                LogUtil.e("===ddataUpload2" + strTem.length());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Allows exactly one delayed retry through checkSecond if this upload fails.
            repeatUpload = true;

            // listAllNightSnore now holds the list that was just closed; on success
            // disposeUploadAntiSnoreData clears it before it becomes the active list again one
            // period later.
            apiDataUpload(new DataUpdateRequest(userId, deviceId, listAllNightSnore));

            //初始化逻辑
            handler.sendEmptyMessage(PACKET_SNORE);
        }
    };

    /**
     * Posted 28 minutes after an intervention to start the flatten-and-restart sequence.
     */
    private final Runnable runnableSnoreBed = new Runnable() {
        @Override
        public void run() {
            checkBedStatus();
        }
    };

    /**
     * 录音读写线程
     */
    ScheduledExecutorService schedulerRead = Executors.newScheduledThreadPool(1);
    /**
     * schedulerWrite runs the capture loop (AddRecordRunnable) and schedulerRead the analysis loop
     * (ReadRecordRunnable); addVoice hands captured chunks to the shared queue so capture never
     * blocks on the lock.
     */
    ScheduledExecutorService schedulerWrite = Executors.newScheduledThreadPool(1);
    ScheduledExecutorService addVoice = Executors.newScheduledThreadPool(1);
    /**
     * Only used to wrap runnables in a Thread object that the addVoice executor then runs as a
     * plain Runnable.
     */
    private ThreadFactory addVoiceFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread() {
                public void run() {
                    r.run();
                }
            };
        }
    };

    /**
     * Capture task, run by schedulerWrite with a 100 ms delay after each pass; each pass blocks in
     * AudioRecord.read until a three-second chunk arrives.
     */
    class AddRecordRunnable implements Runnable {
        @Override
        public void run() {
            record();
        }
    }

    /**
     * Analysis task, run by schedulerRead one second after each pass finishes.
     */
    class ReadRecordRunnable implements Runnable {
        @Override
        public void run() {
            readRecord();
            LogUtil.e("===read end");
        }
    }

    /**
     * Lets bound components call methods on this running service instance directly.
     */
    public class MyBinder extends Binder {
        //返回当前Service以访问其中的业务方法
        public SnoreAndDurationService getService() {
            return SnoreAndDurationService.this;
        }
    }


    /**
     * 干预音频上传
     */
    public void uploadAntiAudio() {

        LogUtil.e("===upload voice now");
        //声明数据上传时间
        voiceSnoreUploadTime = System.currentTimeMillis();
        // Sends the last wav written by checkVoiceReListen as the multipart part named file,
        // alongside the user id as a plain-text part and as a query value.
        try {
            LogUtil.e("===干预音频上传" + fileAnti.getName());
            RequestBody requestFile1 =
                    RequestBody.create(MediaType.parse("multipart/form-data"), fileAnti);
            //参数名为file
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", fileAnti.getName(), requestFile1);
            // Runs on the main thread through HANDLER_UPLOAD_AUDIO; voiceSnoreUploadTime is
            // already set, so a failed upload still blocks the next one for 30 minutes.
            apiAudioUpload(RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userId)), userId, body);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reached 28 minutes after an intervention through REQUEST_HARDWARE and runnableSnoreBed.
     */
    private void checkBedStatus() {
        LogUtil.e("+放平，延迟重启");
        disposeSnoreDelayCheck();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e("打鼾服务create");
        // Throws if the cache has no user, since the id is read without a null check.
        userId = UserDataCache.getInstance().getUser().id + 1000000;
        SelectInfo info = UserDataCache.getInstance().getSelectInfo();
        try {
            if (info != null && info.bed_info != null) {
                deviceId = info.bed_info.device_id;
            } else {
                deviceId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //打鼾设置
        if (UserDataCache.getInstance().getSnoreAnti() != null) {
            snoreLevelTime = UserDataCache.getInstance().getSnoreAnti().snore_level_time_percentage;
        } else {
            apiGetAntiSnore(userId);
        }
        try {
            // All three paths sit under the app-specific external files directory; requireNonNull
            // throws when that storage is unavailable, and the exception is caught here.
            zipPath = Objects.requireNonNull(getExternalFilesDir(null)).getAbsolutePath() + "/snoreVoiceZip/" + "snoreZip.zip";
            fileTem = new File(Objects.requireNonNull(getExternalFilesDir(null)).getAbsolutePath() + "/snoreVoice");
            file = new File(Objects.requireNonNull(getExternalFilesDir(null)).getAbsolutePath() + "/snoreVoice");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Creates the snoreVoice folder that checkVoiceReListen writes wav files into.
        if (!file.exists()) {
            file.mkdirs();
        }

        /**
         * 读取前再次赋值
         */
        voicesFirstList = new ArrayList<>();
        timeStampFirstList = new ArrayList<>();

        //软干预
        antiPoolList = new ArrayList<>();
        antiVoiceList = new ArrayList<>();

        listAllNightSnoreA = new ArrayList<>();
        listAllNightSnoreB = new ArrayList<>();
        if (chooseAOrB) {
            listAllNightSnore = listAllNightSnoreA;
        } else {
            listAllNightSnore = listAllNightSnoreB;
        }

        // Maps the model from assets; on IOException tfLite stays null and analysis still runs but
        // never reports snoring.
        try {
            tfLite = new Interpreter(loadModelFile(getAssets(), MODEL_PATH2), null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //删除snorefolder目录
        CommonUtils.deleteFile(new File(Objects.requireNonNull(getExternalFilesDir(null)).getAbsolutePath() + "/snorefolder"));
        // Promotes the service to the foreground as soon as it is created, before any start
        // command arrives.
        updateNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.e("==onStartCommand==" + startId);
        // Start ids count up from 1 per start request, so only the first request after creation
        // reaches startRecording.
        if (startId == NOTIFICATION_ID) {
            if (!isStartedService) {
                //开始记录睡眠时间
                startRecording();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Performs the one-time teardown and final upload before the base class is destroyed.
        checkClose();
        super.onDestroy();
    }

    /**
     * 上传用户当前环境数据，只上传分析数据，不上传音频
     */
    private void uploadSnoreData() {
        // Same select-and-trim as the periodic runnable, except that it neither flips chooseAOrB
        // nor allows a retry, and it skips the request when the list is empty.
        if (chooseAOrB) {
            listAllNightSnore = listAllNightSnoreA;
        } else {
            listAllNightSnore = listAllNightSnoreB;
        }
        // Set before the request so checkSecond shows the network tip instead of retrying.
        repeatUpload = false;
        if (listAllNightSnore.size() > 399) {
            List<NightVolume> subList = listAllNightSnore.stream().skip(Math.max(0, listAllNightSnore.size() - 200))
                    .collect(Collectors.toList());
            listAllNightSnore.clear();
            if (chooseAOrB) {
                listAllNightSnoreA.clear();
            } else {
                listAllNightSnoreB.clear();
            }
            listAllNightSnore = subList;
        }
        if (listAllNightSnore.size() > 0) {
            apiDataUpload(new DataUpdateRequest(userId, deviceId, listAllNightSnore));
        }
    }

    /**
     * One-shot retry flag shared by every data upload: true lets checkSecond retry once, false
     * means a failure only shows a toast.
     */
    volatile boolean repeatUpload = true;

    /**
     * 数据上传
     */
    private void apiDataUpload(DataUpdateRequest request) {
        // Posts the per-window results; the subscription is registered through addDisposable and
        // results are delivered on the main thread.
        MusicApi.getInstance()
                .dataUpload(request)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            repeatUpload = true;
                            // Only a successful upload clears the uploaded list; a response that
                            // is not a success leaves it in place.
                            disposeUploadAntiSnoreData();
                        } else {
                            CommonUtils.showToast(getString(R.string.http_upload_fail));
                        }
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        // Network or server errors go to checkSecond, which either retries once or
                        // shows a tip.
                        checkSecond(request);
                    }
                });
    }

    /**
     * 重复一次
     */
    private void checkSecond(DataUpdateRequest request) {
        // Example: the periodic runnable sets repeatUpload true; a first failure flips it to false
        // and retries after one minute; if that retry fails too, this branch finds it false and
        // shows the network tip.
        if (repeatUpload) {
            repeatUpload = false;
            // The retry runs on an io thread after one minute and resubmits the same request
            // object, so it carries the list as it then stands.
            Observable.timer(1, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())
                    .subscribe(aLong -> {
                        apiDataUpload(request);
                    });
        } else {
            // Second failure in a row: the data stays in the list until the next successful
            // upload.
            CommonUtils.showToast(getString(R.string.tip_check_net));
        }
    }

    /**
     * 音频文件上传
     */
    private void apiAudioUpload(RequestBody userId, int userIdQuery, MultipartBody.Part audio) {
        /* 数据上传 */
        MusicApi.getInstance()
                .audioUpload(userIdQuery, userId, audio)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> respose) {
                        // On success the snoreVoice folder, including the just-sent wav, is
                        // deleted; on failure the file is kept but no retry is made.
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            LogUtil.e("=====upload voice success");
                            //清理
                            disposeLongSnoreAudio();
                        } else {
                            LogUtil.e("=====upload voice fail");
                            CommonUtils.showToast(respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        LogUtil.e("=====upload voice fail");
                        CommonUtils.showToast(errorMsg);
                    }
                });
    }

    /**
     * 获取打鼾干预的配置
     */
    private void apiGetAntiSnore(int userId) {
        // Fetches the snoring share threshold when the cache has none; until it answers,
        // snoreLevelTime stays 0 and intervention stays off.
        MusicApi.getInstance()
                .getAntiSnoreConfByUserId(userId)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<SnoreAnti>>() {
                    @Override
                    protected void onSuccess(BaseRespose<SnoreAnti> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            // A later event 1144 can replace this value from the cache.
                            snoreLevelTime = respose.data.snore_level_time_percentage;
                        } else {
                            CommonUtils.showToast(respose.msg);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        CommonUtils.showToast(errorMsg);
                    }
                });
    }

    /**
     * Sends a bed control request; the result is only logged and never changes service state.
     */
    private void apiIOTBed(IOTBedRequest bedRequest) {
        MusicApi.getInstance()
                .IOTBedControl(bedRequest)
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> respose) {
                        if (respose == null) return;
                        if (respose.isSuccess()) {
                            LogUtil.e("打鼾干预触发结果成功");
                        } else {
                            LogUtil.e("打鼾干预触发结果失败");
                        }
                    }

                    @Override
                    protected void onError(String errorMsg, int code) {
                        LogUtil.e("打鼾干预触发结果失败");
                    }
                });
    }


    /**
     * Guarded by isStartedService so repeated calls cannot start a second set of capture and
     * analysis loops.
     */
    private void startRecording() {
        if (!isStartedService) {
            isStartedService = true;
            shouldContinue = true;

            //清除打鼾和干预次数，记录启动时的时间
            SnoreDataCache.getInstance().setAntiTimes(0);
            // Counters in SnoreDataCache are reset so the night's snore and intervention counts
            // start from zero.
            SnoreDataCache.getInstance().setSnoreTimes(0);
            sleepDuration = System.currentTimeMillis();
            LogUtil.e("sleepDuration=" + System.currentTimeMillis());
            SnoreDataCache.getInstance().setStartMillis(sleepDuration);
            //启动计时
            EventBusUtils.sendEvent(new BaseEvent<>(1142, Long.valueOf(sleepDuration)));
            LogUtil.d("start recording");
            // Queues and result lists are rebuilt before capture starts, so no data from a
            // previous run is analysed or uploaded.
            initInfo();
            // If permission is missing or the recorder fails to initialize, the loops below still
            // start, and record then throws on a null or idle recorder and logs it on every pass.
            initRecord();
            // Analysis starts at once and every second after; it waits until two chunks are
            // queued.
            schedulerRead.scheduleWithFixedDelay(new ReadRecordRunnable(), 0, 1000L, TimeUnit.MILLISECONDS);
            LogUtil.e("==== write");
            // Capture starts at once; each pass reads one three-second chunk.
            schedulerWrite.scheduleWithFixedDelay(new AddRecordRunnable(), 0, 100L, TimeUnit.MILLISECONDS);
            // Schedules the first periodic upload ANTI_SNORE_PERIOD minutes from now.
            handler.sendEmptyMessage(PACKET_SNORE);
        }
    }

    /**
     * 初始化录音数据
     */
    private void initRecord() {
        // Raises the priority of the calling thread, which is the one running startRecording, not
        // the capture executor's thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
        // 16-bit mono at 16000 Hz is 32000 bytes per second, which is the fallback size used when
        // the query fails.
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE) {
            bufferSize = SAMPLE_RATE * 2;
        }
        // The recorder is only created if none exists; without RECORD_AUDIO permission a toast is
        // shown and nothing is recorded.
        if (record == null) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                CommonUtils.showToast(getString(R.string.tip_check_audio_perm));
                return;
            }
            record =
                    new AudioRecord(
                            MediaRecorder.AudioSource.DEFAULT,
                            SAMPLE_RATE,
                            AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            bufferSize);
        }

        // A recorder that failed to initialize is left unstarted rather than throwing here.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            LogUtil.e("Audio Record can't initialize!");
            return;
        }
        record.startRecording();
        LogUtil.v("Start recording");
    }

    /**
     * Replaces every queue and list with new empty ones and points listAllNightSnore at the list
     * chooseAOrB selects.
     */
    private void initInfo() {
        voicesFirstList = new ArrayList<>();
        timeStampFirstList = new ArrayList<>();

        antiPoolList = new ArrayList<>();
        antiVoiceList = new ArrayList<>();

        listAllNightSnoreA = new ArrayList<>();
        listAllNightSnoreB = new ArrayList<>();
        if (chooseAOrB) {
            listAllNightSnore = listAllNightSnoreA;
        } else {
            listAllNightSnore = listAllNightSnoreB;
        }
    }

    /**
     * 更新通知
     */
    private void updateNotification() {
        // On Android 8 and later a channel must exist before a notification can use it; creating
        // an existing channel again has no effect.
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel("snore_service", "减鼾", NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(chan);
        }
        LogUtil.e("===+updateNotification" + startFromSnoreSleep);
        Intent notifyIntent = new Intent(this, MainActivity.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android 12 and later require PendingIntents to declare mutability, so FLAG_IMMUTABLE is
        // used there.
        PendingIntent pi = PendingIntent.getActivity(this, 0, notifyIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this, "snore_service")
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("正在进行打鼾干预监测")
                .setSmallIcon(R.mipmap.pause)
                .setContentIntent(pi)
                .build();
        // The typed startForeground overload exists from Android 10; it declares microphone and
        // connected-device use for the recording.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        }
    }

    /**
     * 录音获取音频数据的循环
     */
    private void record() {
        // The read size is fixed at 96000 bytes: 16000 samples per second times 2 bytes times 3
        // seconds, whatever bufferSize holds.
        try {
            if (shouldContinue) {
                //每次读取3秒的音频
                byte[] readBuffer = new byte[96000];
                // A read that returns zero or an error code drops this pass; a partial read still
                // queues the full 96000-byte array.
                if (record.read(readBuffer, 0, 96000) <= 0) return;
                // The chunk is queued from a separate single-thread executor, so this recording
                // thread never waits on recordingBufferLock while readRecord holds it during
                // analysis. The Thread from addVoiceFactory is never started; the executor only
                // calls its run method.
                addVoice.schedule(addVoiceFactory.newThread(new Runnable() {
                    @Override
                    public void run() {
                        addVoice(readBuffer, System.currentTimeMillis() - 3000L);
                    }
                }), 0, TimeUnit.SECONDS);
            } else {
                // Once checkClose clears shouldContinue, the next capture pass stops its own
                // executor.
                if (schedulerWrite != null) {
                    schedulerWrite.shutdownNow();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a chunk and its start time under recordingBufferLock; the two queues must stay the
     * same length because analysis reads them by matching index.
     */
    private void addVoice(byte[] msg, long timeStamp) {
        try {
            // The lock is taken inside try, so if lock() itself threw, finally would call unlock
            // on a lock not held.
            recordingBufferLock.lock();
            LogUtil.e("===voice add" + voicesFirstList.size());
            voicesFirstList.add(msg);
            timeStampFirstList.add(timeStamp);
            LogUtil.e("===voice add end " + voicesFirstList.size());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("===voice add error " + voicesFirstList.size());
        } finally {
            recordingBufferLock.unlock();
        }
    }

    /**
     * Analyses the oldest pair of queued chunks while holding the lock, so capture can still queue
     * new chunks but checkClose and the periodic upload wait for it to finish.
     */
    private void readRecord() {
        if (!isStartedService) return;
        try {
            recordingBufferLock.lock();
            if (shouldContinue) {
                // Two chunks are needed to form one six-second window.
                if (1 < voicesFirstList.size()) {
                    LogUtil.e("===read voice wait get");
                    // Windows overlap by three seconds: chunks 0 and 1 form this window, chunk 0
                    // is then removed, so the next window is chunks 1 and 2.
                    byte[] inBuffer = voicesFirstList.get(0);
                    byte[] currentBuffer = voicesFirstList.get(1);
                    // 192000 bytes is two 96000-byte chunks, six seconds of 16 kHz 16-bit mono
                    // audio.
                    byte[] channelBufferData = new byte[192000];
                    System.arraycopy(inBuffer, 0, channelBufferData, 0, inBuffer.length);
                    System.arraycopy(currentBuffer, 0, channelBufferData, inBuffer.length, currentBuffer.length);
                    // Only the newer chunk is kept for a later audio upload, so consecutive stored
                    // chunks do not overlap; the window is dated by the older chunk's start time.
                    getFileByWave(currentBuffer, channelBufferData, timeStampFirstList.get(0));
                } else {
                    //启始获取需要等待
                    LogUtil.e("===read voice wait next");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("===read voice error");
        } finally {
            recordingBufferLock.unlock();
        }
    }

    /**
     * Computes four energy features for the window, classifies it unless quiet, records a
     * NightVolume, updates the 40-entry pool, checks for intervention and audio upload, and
     * removes the oldest queued chunk on both branches.
     */
    private void getFileByWave(byte[] voiceDataForUpload, byte[] channelBufferData, long timeStamp) {
        LogUtil.e("===before cmake");
        double[] finalCalculate = null;
        try {
            // The result holds at least four values used below: index 0 max energy, 1 average
            // energy, 2 energy deviation and 3 decibel level.
            finalCalculate = CmakeUtils.getInstance().caculateDetect(channelBufferData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean quiet = CmakeUtils.getInstance().isQueit(finalCalculate);

        try {
            LogUtil.e("======环境音二" + finalCalculate[0] + "," + finalCalculate[1] + "," + finalCalculate[2] + "," + finalCalculate[3] + "," + CmakeUtils.getInstance().isQueit(finalCalculate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("===size 0ab=" + listAllNightSnore.size() + "," + listAllNightSnoreA.size() + "," + listAllNightSnoreB.size());

        // Quiet windows, and every window while no model is loaded, skip the model and are
        // recorded below as non-snoring.
        if (!quiet && tfLite != null) {
            // The model takes one sample of shape 96 by 64 by 6 and returns one row of three class
            // scores.
            float[][][][] input = new float[1][96][64][6];
            // The native feature array is copied element by element into the float input; copying
            // stops with a caught exception if its shape exceeds the input.
            double[][][][] arrData2 = CmakeUtils.getInstance().stringFromJNI3(channelBufferData);
            LogUtil.e("after cmake");

            try {
                for (int i = 0; i < arrData2.length; i++) {
                    for (int j = 0; j < arrData2[i].length; j++) {
                        for (int z = 0; z < arrData2[i][j].length; z++) {
                            for (int h = 0; h < arrData2[i][j][z].length; h++) {
                                input[i][j][z][h] = (float) arrData2[i][j][z][h];
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            float maxInResult = 0;
            // The second class, index 1, is the snoring class.
            float[][] output = new float[1][3];

            int maxIndex = 0;

            // The loop picks the highest score; because >= is used, a tie goes to the later index,
            // so scores {0.2, 0.5, 0.3} give index 1 and equal scores give index 2.
            tfLite.run(input, output);
            maxInResult = output[0][0];
            for (int i = 0; i < output.length; i++) {
                for (int j = 0; j < output[i].length; j++) {
                    LogUtil.e("===计算结果" + i + j + "," + output[i][j]);
                    if (output[i][j] >= maxInResult) {
                        maxInResult = output[i][j];
                        maxIndex = j;
                    }
                }
            }
            LogUtil.e("===+maxIndex" + maxIndex);
            //结果计算完成
            if (maxIndex == 1) {
                // Counts snoring windows within the current upload period.
                times++;
                //如果是，则有可能要开始倒计时
                LogUtil.e("snore add one ");

                try {
                    //打鼾次数累加
                    SnoreDataCache.getInstance().setSnoreTimes(SnoreDataCache.getInstance().getSnoreTimes() + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                NightVolume info = new NightVolume();
                // start_date is the older chunk's start in whole seconds and end_date six seconds
                // later, matching the window length.
                int startTime = (int) ((timeStamp / 1000));
                info.setStart_date(startTime);
                info.setEnd_date(startTime + 6);
                info.setDecibel(CommonUtils.retainPoints(finalCalculate[3], 2));
                info.setIs_snoring(1);
                info.setIs_intervention(hadAnti ? 1 : 0);

                info.setWav_db(CommonUtils.retainPoints(finalCalculate[3], 2));
                info.setMax_energy(CommonUtils.retainPoints(finalCalculate[0], 2));
                info.setAverage_energy(CommonUtils.retainPoints(finalCalculate[1], 2));
                info.setStd_energy(CommonUtils.retainPoints(finalCalculate[2], 2));

                //向当前周期容器添加数据
                if (chooseAOrB) {
                    // Appends to the active list chooseAOrB selects, not to listAllNightSnore,
                    // which may point at the list being uploaded.
                    listAllNightSnoreA.add(info);
                } else {
                    listAllNightSnoreB.add(info);
                }
                LogUtil.e("=================" + listAllNightSnore.size() + ", " + listAllNightSnoreA.size() + "," + listAllNightSnoreB.size());
                /** 计算是否干预，最多保留40条，超过删除最早一条 */
                if (antiPoolList.size() >= 40 && antiVoiceList.size() >= 40) {
                    // The pool and the saved audio move together, so index i in both always
                    // describes the same window and neither exceeds 40.
                    antiPoolList.remove(0);
                    antiVoiceList.remove(0);
                }
                antiPoolList.add(info);
                antiVoiceList.add(voiceDataForUpload);

                try {
                    LogUtil.e("===voice wait get remove1");
                    // Dropping the older chunk makes the current newer chunk the first half of the
                    // next window.
                    voicesFirstList.remove(0);
                    timeStampFirstList.remove(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With a zero threshold, intervention is off; otherwise the share of snoring
                // entries among 40, as CommonUtils.scienceDivide computes it, is compared with
                // snoreLevelTime.
                if (snoreLevelTime != 0 && CommonUtils.scienceDivide(String.valueOf(getSnoreNumsFromPool()), String.valueOf(40)) >= snoreLevelTime) {
                    LogUtil.e("===+snore+ 干预");
                    snoreBed();
                }
                /**上传音频的*/
                checkVoiceReListen();
                return;
            }
        }

        //非打鼾
        //对应添加
        NightVolume info = new NightVolume();
        // Quiet or non-snoring windows, and every window without a loaded model, are recorded the
        // same way with is_snoring set to 0.
        int startTime = (int) ((timeStamp / 1000));
        info.setStart_date(startTime);
        info.setEnd_date(startTime + 6);
        info.setDecibel(CommonUtils.retainPoints(finalCalculate[3], 2));
        info.setIs_snoring(0);
        info.setIs_intervention(hadAnti ? 1 : 0);

        info.setWav_db(CommonUtils.retainPoints(finalCalculate[3], 2));
        info.setMax_energy(CommonUtils.retainPoints(finalCalculate[0], 2));
        info.setAverage_energy(CommonUtils.retainPoints(finalCalculate[1], 2));
        info.setStd_energy(CommonUtils.retainPoints(finalCalculate[2], 2));

        // Same list choice, pool update and queue removal as the snoring branch, so both branches
        // keep the queues and pool in step.
        if (chooseAOrB) {
            listAllNightSnoreA.add(info);
        } else {
            listAllNightSnoreB.add(info);
        }
        LogUtil.e("=================" + listAllNightSnore.size() + ", " + listAllNightSnoreA.size() + "," + listAllNightSnoreB.size());

        if (antiPoolList.size() >= 40 && antiVoiceList.size() >= 40) {
            antiPoolList.remove(0);
            antiVoiceList.remove(0);
        }
        antiPoolList.add(info);
        antiVoiceList.add(voiceDataForUpload);

        try {
            LogUtil.e("===voice wait get remove2");
            voicesFirstList.remove(0);
            timeStampFirstList.remove(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**上传音频的*/
        checkVoiceReListen();
    }

    /**
     * 判定是否上传打鼾音频，满足条件时写入wav文件并发起上传
     */
    private void checkVoiceReListen() {
        // Builds a wav from the 40 stored chunks when compareAudioInfo allows it, then asks the
        // main thread to upload it; this runs inside the analysis lock.
        boolean isQualified = compareAudioInfo();
        if (!isQualified) {
            LogUtil.e("===upload voice unqualified");
            return;
        }
        // 40 chunks of 96000 bytes give 3840000 bytes of PCM, two minutes of audio.
        byte[] allByteData = CommonUtils.splicingArrays(antiVoiceList);
        // The file name uses the oldest pooled window's start time in seconds, so each name
        // reflects which two minutes it covers.
        long startDate = antiPoolList.get(0).getStart_date();

        try {
            if (fileAnti != null) {
                fileAnti = null;
            }
            // The folder is created again here in case an earlier successful upload deleted it.
            fileAnti = new File(getExternalFilesDir(null).getAbsolutePath() + "/snoreVoice/" + userId + "_" + startDate + ".wav");
            fileAnti.getParentFile().mkdirs();
            // A wav header takes 44 bytes, so the PCM data is written from offset 44 and the
            // header is written afterwards, once the final length is known; 32000 is the byte rate
            // for 16 kHz 16-bit mono.
            raf = new RandomAccessFile(fileAnti, "rw");
            //首先跳过44字节，因为要写入文件头
            raf.seek(44);
            raf.write(allByteData, 0, allByteData.length);
            //将文件大小写入文件头
            CommonUtils.WriteWaveFileHeader(raf, raf.length(), SAMPLE_RATE, 1, SAMPLE_RATE * 2);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
                raf = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            LogUtil.e("===upload voice before");
            // The upload runs on the main thread through the handler rather than inside the
            // analysis lock.
            handler.sendEmptyMessage(HANDLER_UPLOAD_AUDIO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判定是否需要上传干预音频
     *
     * @return 是否上传
     */
    private boolean compareAudioInfo() {
        // Allows an upload only when at least 30 minutes (1800000 ms) have passed since the last
        // one, the pool is full, its oldest entry is snoring, at least 5 of its first 10 entries
        // are snoring, and the overall share meets voiceSnoreLimit.
        LogUtil.e("===upload voice limit1" + (voiceSnoreUploadTime != 0 && (int) (System.currentTimeMillis() - voiceSnoreUploadTime) < 1000 * 60 * 30));
        //距上次上传不足30分钟则不上传
        if (voiceSnoreUploadTime != 0 && (int) (System.currentTimeMillis() - voiceSnoreUploadTime) < 1000 * 60 * 30) {
            // voiceSnoreUploadTime is set as soon as an upload starts, so this gap also follows
            // failed uploads.
            return false;
        }
        LogUtil.e("===upload voice limit2" + (antiPoolList.size() != 40));
        //池内需满40条
        if (antiPoolList.size() != 40) {
            // The pool must hold exactly 40 entries, so no upload happens in the first 40 windows
            // after start.
            return false;
        }
        LogUtil.e("===upload voice limit3" + (antiPoolList.get(0).getIs_snoring() != 1));
        //第一条须为打鼾，且前10条中至少5条为打鼾
        if (antiPoolList.get(0).getIs_snoring() != 1) {
            // The oldest entry must be snoring so the recording begins during snoring.
            return false;
        }
        // score starts at 1 for the oldest entry, already known to be snoring, and the loop checks
        // entries 1 to 9.
        int score = 1;
        for (int i = 1; i < 10; i++) {
            if (1 == antiPoolList.get(i).getIs_snoring()) {
                score++;
            }
        }
        LogUtil.e("===upload voice limit4" + (score < 5));
        // Example: oldest entry snoring plus 4 of entries 1 to 9 gives score 5 and passes; only 3
        // of them gives 4 and fails.
        if (score < 5) {
            return false;
        }
        //池内打鼾占比需达到voiceSnoreLimit
        boolean is_snoring = CommonUtils.scienceDivide(String.valueOf(getSnoreNumsFromPool()), String.valueOf(40)) >= voiceSnoreLimit;
        // The final share check uses the same division as the intervention check, against
        // voiceSnoreLimit instead of snoreLevelTime.
        LogUtil.e("===upload voice limit5" + is_snoring);
        LogUtil.e("===upload voice need upload" + (score >= 5 && is_snoring));
        return is_snoring;
    }

    /**
     * Counts pool entries whose is_snoring is 1; the pool holds at most 40.
     */
    private int getSnoreNumsFromPool() {
        int totalSize = antiPoolList.size();
        int snoreSize = 0;
        for (int i = 0; i < totalSize; i++) {
            if (1 == antiPoolList.get(i).getIs_snoring()) {
                snoreSize++;
            }
        }
        return snoreSize;
    }


    /**
     * Opened and closed entirely within checkVoiceReListen.
     */
    private RandomAccessFile raf;

    /**
     * Starts one intervention: it marks hadAnti, counts it, sends the bed command and begins the
     * 28-minute wait; while hadAnti stays true, later calls only log.
     */
    private void snoreBed() {
        // Example timeline: intervention at T, flatten commands at T+28 and T+30 minutes, hadAnti
        // cleared at T+31, so the next intervention comes no earlier than 31 minutes after this
        // one.
        if (!hadAnti) {
            LogUtil.e("触发打鼾干预");
            // Cleared here and set back to true at the next periodic upload after HANDLER_RESTART.
            isSnoreCom = false;
            hadAnti = true;
            try {
                SnoreDataCache.getInstance().setAntiTimes(SnoreDataCache.getInstance().getAntiTimes() + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //接口干预
            try {
                SelectInfo info = UserDataCache.getInstance().getSelectInfo();
                if (info != null) {
                    // A missing bed_info or bed_type throws and is caught, so the intervention is
                    // still counted and the wait still starts without a command.
                    apiIOTBed(new IOTBedRequest(userId, 0, 1, info.bed_info.device_id, info.bed_type.id));
                }
            } catch (Exception e) {
                LogUtil.e("==打鼾干预床信息异常为空，接口请求失败");
                e.printStackTrace();
            }
            //28分钟后检查床状态
            handler.sendEmptyMessage(REQUEST_HARDWARE);
        } else {
            // An intervention is already in progress; this window only adds to the pool.
            LogUtil.e("满足打鼾干预，啥都不干");
        }
    }


    /**
     * 加载模型：参数为AssetManager和模型文件地址，返回MappedByteBuffer
     *
     * @param assetManager
     * @param modelFileName
     * @return
     * @throws IOException
     */
    private static MappedByteBuffer loadModelFile(AssetManager assetManager, String modelFileName) throws IOException {
        //Android中的AssetFileDescriptor，这是一个专门用于访问res/raw或者assets下面的二进制文件的接口
        AssetFileDescriptor assetFileDescriptor = assetManager.openFd(modelFileName);
        //文件输入流
        FileInputStream inputStream = new FileInputStream(assetFileDescriptor.getFileDescriptor());
        //文件通道
        FileChannel fileChannel = inputStream.getChannel();
        //起始点,assetFileDescriptor.startOffset是该assets的开始位置(偏移量)，declaredLength是该assets的结束位置（偏移量）
        long startOffset = assetFileDescriptor.getStartOffset();
        //就是文件大小，总字节数
        long declaredLength = assetFileDescriptor.getDeclaredLength();
        //FileChannel.MapMode.READ_ONLY是只读模式：
        //A mode in which a mapped byte buffer may only be read.
        MappedByteBuffer mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
        // The mapping stays valid after the stream and descriptor are closed, so the interpreter
        // can keep using the returned buffer.
        inputStream.close();
        assetFileDescriptor.close();
        return mappedByteBuffer;
    }

    /**
     * 立即发送放平指令，2分钟后再次发送，3分钟后重新开始检测
     */
    private void disposeSnoreDelayCheck() {
        // Called 28 minutes after an intervention: flatten now, flatten again at two minutes, and
        // re-arm intervention at three minutes.
        handler.sendEmptyMessage(HANDLER_SEND_FLATSNORE);
        // These delayed messages run on the main looper; checkClose removes them if the service
        // stops first.
        handler.sendEmptyMessageDelayed(HANDLER_SEND_FLATSNORE, 2 * 60 * 1000);
        //3分钟后重新启动
        handler.sendEmptyMessageDelayed(HANDLER_RESTART, 3 * 60 * 1000);

    }

    /**
     * 音频上传完成后清理
     */
    private void disposeLongSnoreAudio() {
        LogUtil.e("===upload voice END");

        // fileTem is the snoreVoice folder, so every wav written there is deleted, not only the
        // one just sent.
        CommonUtils.deleteFile(fileTem);
        // Clears the reference to the sent file; checkVoiceReListen assigns a new file before the
        // next upload.
        fileAnti = null;
        System.runFinalization();
    }

    /**
     * 上传完毕，处理数据
     */
    private void disposeUploadAntiSnoreData() {
        /* 删除已完成数据的缓存 */
        listAllNightSnore.clear();
        // By now chooseAOrB has flipped, so listAllNightSnore is the list that was uploaded, and
        // it is cleared before being replaced.
        System.runFinalization();

        // Repoints listAllNightSnore at the list now being filled by analysis.
        if (chooseAOrB) {
            listAllNightSnore = listAllNightSnoreA;
        } else {
            listAllNightSnore = listAllNightSnoreB;
        }
        /**
         * 防止容器过大
         */
        if (listAllNightSnore.size() > 399) {
            // Unlike the upload paths, the active list is cleared outright instead of keeping its
            // newest 200 entries when it exceeds 399.
            listAllNightSnore.clear();
        }
        LogUtil.e("=================" + listAllNightSnore.size() + ", " + listAllNightSnoreA.size() + "," + listAllNightSnoreB.size());
    }

    @Override
    protected void receiveEvent(BaseEvent event) {
        try {
            // Event 1143 asks the service to stop, and 1144 reloads the snoring threshold from the
            // cache; other codes are ignored.
            if (event.getCode() == 1143) {
                checkClose();
            }
            else if (event.getCode() == 1144) {
                // A null cached config leaves the current threshold unchanged.
                SnoreAnti info = UserDataCache.getInstance().getSnoreAnti();
                if (info != null) {
                    this.snoreLevelTime = info.snore_level_time_percentage;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True until the first checkClose; it makes teardown and the final upload happen only once,
     * whether triggered by event 1143 or by onDestroy.
     */
    boolean closeFlag = true;


    /**
     * Stops everything in order: signals the stop, halts and releases the recorder, closes the
     * model under the lock, clears handler work, shuts down executors, then uploads what remains.
     */
    private void checkClose() {
        // The flag is never set back to true, so a service instance cannot record again after
        // closing.
        if (closeFlag) {
            closeFlag = false;
            //发送关闭标识
            EventBusUtils.sendEvent(new BaseEvent<>(1142, Long.valueOf(0L)));

            // Clearing shouldContinue makes any pending capture or analysis pass skip its work.
            hadAnti = false;
            isStartedService = false;
            shouldContinue = false;
            // stop is only called while recording; release always runs so the microphone is freed.
            if (record != null) {
                try {
                    if (AudioRecord.RECORDSTATE_RECORDING == record.getRecordingState()) {
                        record.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                record.release();
                record = null;
            }

            // Taking recordingBufferLock waits for any running analysis, so the model is never
            // closed in the middle of tfLite.run.
            try {
                //释放模型
                recordingBufferLock.lock();
                if (tfLite != null) {
                    tfLite.close();
                    tfLite = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                recordingBufferLock.unlock();
            }

            // Drops the pending periodic upload, the 28-minute wait and any flatten or restart
            // messages.
            try {
                handler.removeCallbacks(runnable);
                handler.removeCallbacks(runnableSnoreBed);
                handler.removeCallbacksAndMessages(null);//移除所有任务
            } catch (Exception e) {
                e.printStackTrace();
            }
            // shutdownNow stops future runs and interrupts running ones on all three executors.
            try {
                addVoice.shutdownNow();
                schedulerWrite.shutdownNow();
                schedulerRead.shutdownNow();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //最后一次上传
            if (chooseAOrB) {
                // Final upload of the list currently being filled, trimmed to its newest 200
                // entries above 399, with retries disabled.
                listAllNightSnore = listAllNightSnoreA;
            } else {
                listAllNightSnore = listAllNightSnoreB;
            }
            //如果有剩余数据，处理上传
            repeatUpload = false;
            // Example: 420 entries skip 220 and the last 200 are sent.
            if (listAllNightSnore.size() > 399) {
                List<NightVolume> subList = listAllNightSnore.stream().skip(Math.max(0, listAllNightSnore.size() - 200))
                        .collect(Collectors.toList());
                listAllNightSnore.clear();
                if (chooseAOrB) {
                    listAllNightSnoreA.clear();
                } else {
                    listAllNightSnoreB.clear();
                }
                listAllNightSnore = subList;
            }
            if (listAllNightSnore.size() > 0) {


                // Uses its own subscriber so that success and error both send event 1145, which
                // signals the final upload has finished.
                MusicApi.getInstance()
                        .dataUpload(new DataUpdateRequest(userId, deviceId, listAllNightSnore))
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .compose(RxSchedulers.io_main())
                        .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                            @Override
                            protected void onSuccess(BaseRespose<EmptyObj> respose) {
                                EventBusUtils.sendEvent(new BaseEvent<>(1145, ""));
                            }

                            @Override
                            protected void onError(String errorMsg, int code) {
                                EventBusUtils.sendEvent(new BaseEvent<>(1145, ""));
                            }
                        });
            } else {
                // Nothing to upload, so the finish signal is sent at once.
                EventBusUtils.sendEvent(new BaseEvent<>(1145, ""));
            }

            // Removes the notification along with foreground state.
            stopForeground(true);
        }
    }

    /**
     * Dispatches the timer and command codes on the main thread; the weak reference only guards
     * against a collected service, since the cases use the outer instance's fields.
     */
    public class SnoreHandler extends Handler {
        /**
         * Never cleared explicitly; get() returns null only once the service has been garbage
         * collected.
         */
        private WeakReference<SnoreAndDurationService> mService;

        public SnoreHandler(SnoreAndDurationService service) {
            // Bound to the main looper, so the upload runnable, bed commands and audio uploads all
            // run on the UI thread.
            super(Looper.getMainLooper());
            mService = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            SnoreAndDurationService service = mService.get();
            if (service != null) {
                switch (msg.what) {
                    // Posts the periodic upload after ANTI_SNORE_PERIOD minutes, 600000 ms by
                    // default; the runnable sends this code again at its end, which makes it
                    // repeat.
                    case PACKET_SNORE://初始化
                        /**
                         * 等待时间 默认十分钟
                         */
                        handler.postDelayed(runnable, ANTI_SNORE_PERIOD * 60 * 1000);
                        break;
                    // Sent by snoreBed; waits 28 minutes before the flatten sequence.
                    case REQUEST_HARDWARE:
                        handler.postDelayed(runnableSnoreBed, 28 * 60 * 1000);
                        break;
                    // Sends the bed command with the second argument 1, where an intervention
                    // sends 0; missing bed details are caught and logged.
                    case HANDLER_SEND_FLATSNORE:
                        try {
                            SelectInfo info = UserDataCache.getInstance().getSelectInfo();
                            if (info != null) {
                                apiIOTBed(new IOTBedRequest(userId, 1, 1, info.bed_info.device_id, info.bed_type.id));
                            }
                        } catch (Exception e) {
                            LogUtil.e("==打鼾干预床信息异常为空，放平接口请求失败");
                            e.printStackTrace();
                        }
                        break;
                    // Re-arms intervention three minutes into the flatten sequence; isSnoreCom is
                    // reset at the next periodic upload.
                    case HANDLER_RESTART:
                        LogUtil.e("===重新开始");
                        hadAnti = false;
                        needToReSetFlatFlag = true;
                        break;
                    // Sent by checkVoiceReListen once the wav file is written.
                    case HANDLER_UPLOAD_AUDIO:
                        uploadAntiAudio();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
