/*
 * Runs a first-visit screen where the user picks channel tags from a two-column grid and then
 * either skips or submits the picks. The tag data arrives as a parcelable intent extra, and
 * without it the screen goes straight to the main screen. Taps toggle a tag's selected flag in
 * place, up to nine tags, and the finish button sends the selected ids as a JSON array string
 * through SplashPresenter. The presenter answers through onChannelCustFinish, which shows an error
 * or opens the main screen with the updated tag data. Either exit finishes this screen shortly
 * afterwards.
 */
package main.opalyer.splash.firstin;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.MainActive;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.view.BaseAppCpmpatActivity;
import main.opalyer.homepager.advertising.data.DAdvSummary;
import main.opalyer.homepager.advertising.startup.AdvPresenter;
import main.opalyer.splash.SplashPresenter;
import main.opalyer.splash.SplashView;
import main.opalyer.splash.firstin.data.GirlLableBean;

import org.json.JSONArray;

public class FirstInChannelPage extends BaseAppCpmpatActivity implements SplashView {
    private TextView jumpText,finishText;
    private RecyclerView tidRecyclerView;
    private FirstInChannelAdapter adapter;
    private GirlLableBean.WomenUserBean womenUser;
    public ProgressDialog progressDialog;
    private SplashPresenter presenter;
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChannelHelper.onPageName(this, ResourceUtil.getString2(R.string.new_comer));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        setContentView(R.layout.activity_choose_tid);
        setTitle(ResourceUtil.getString3(this,R.string.new_comer));
        // A main-looper handler makes the delayed close in intentToMain run on the UI thread.
        handler=new Handler(getMainLooper());
        // init must follow setContentView, because findview looks up views in that layout.
        init();
    }

    @Override
    protected void findview() {
        // Binding this page to the presenter is what routes the request result back to
        // onChannelCustFinish.
        presenter = new SplashPresenter();
        presenter.bindSplashView(this);
        jumpText = (TextView) findViewById(R.id.jump_txt);
        finishText = (TextView) findViewById(R.id.finish_txt);
        tidRecyclerView = (RecyclerView) findViewById(R.id.tid_rv);
        tidRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter gets the same list object as womenUser, so toggling a flag here and calling
        // notify repaints the grid.
        adapter = new FirstInChannelAdapter(this,womenUser.getTagList());
        adapter.setOnItemClickListener(new FirstInChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(womenUser==null||womenUser.getTagList()==null||womenUser.getTagList().size()<=0||position>=womenUser.getTagList().size()){
                    return;
                }
                // Selected tags are recounted on every tap; entries that throw are skipped and not
                // counted.
                int count=0;
                for (int i=0;i<womenUser.getTagList().size();i++){
                    try{
                        if (womenUser.getTagList().get(i).isSelected())
                            count++;
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                // With nine tags selected, tapping an unselected one only shows the limit message,
                // while tapping a selected one still clears it and brings the count down to eight.
                if (count>=9&&!womenUser.getTagList().get(position).isSelected()){
                    showMsg(ResourceUtil.getString2(R.string.max_sub_9));
                }else{
                    womenUser.getTagList().get(position).setSelected(!womenUser.getTagList().get(position).isSelected());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        tidRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        jumpText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Result 1 opens the main screen without passing any tag data.
                intentToMain(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // An empty string means no tag is selected, and the user is prompted instead of a
                // request being sent.
                String continfo=getSelectedTagIds();
                if (TextUtils.isEmpty(continfo)){
                    showMsg(ResourceUtil.getString2(R.string.chooseoneless2));
                }else {
                    // The dialog stays up until the reply: onChannelCustFinish closes it on
                    // failure, and intentToMain closes it on success.
                    showLoadingDialog();
                    presenter.loadChannelCustomization(continfo);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void init() {
        if (getIntent()!=null){
            // getParcelableExtra returns null when the key is absent, which leads to the early
            // exit below.
            womenUser=getIntent().getParcelableExtra("girl_lable");
        }
        if (womenUser==null) {
            // Returning here skips initProgressDialog, findview and setListener; the dialog stays
            // null, which the null checks in showLoadingDialog and cancelLoadingDialog allow for.
            intentToMain(1);
            return;
        }

        initProgressDialog();
        findview();
        setListener();
    }

    /**
     * Any value other than 1 forwards womenUser, with its updated selections, under the same
     * "girl_lable" key it arrived with.
     */
    public void intentToMain(int result){
        if (result==1){
            ActivityNavigator.startActivity(this,MainActive.class,null);
        }else{
            Bundle bundle=new Bundle();
            bundle.putParcelable("girl_lable",womenUser);
            ActivityNavigator.startActivity(this,MainActive.class,bundle);
        }
        // The dialog is closed and this page finished 100 ms later on the main-thread handler,
        // after the main screen start has been requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelLoadingDialog();
                finish();
            }
        },100);
    }

    @Override
    protected void clickEvent(int viewid) {

    }

    @Override
    public void startAdv(DAdvSummary summary, AdvPresenter advPresenter) {

    }

    @Override
    public void startBox() {
    }

    @Override
    public void startPlayMovie(GirlLableBean advertisings) {
    }

    //加载框
    private void initProgressDialog() {
        // The spinner cannot be dismissed by back or an outside touch, so it stays until the code
        // cancels it.
        progressDialog = new ProgressDialog(this,R.style.App_Progress_dialog_Theme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(ResourceUtil.getString2(R.string.web_loading));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }
    @Override
    public void showLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this,msg);
    }

    @Override
    public void onChannelCustFinish(DResult result) {
        if (result==null||!result.isSuccess()){
            String restr=ResourceUtil.getString2(R.string.net_error);
            // The server's message is shown when the result carries one; a null result or an empty
            // message falls back to the network error text.
            restr=result!=null&&!TextUtils.isEmpty(result.getMsg())?result.getMsg():restr;
            cancelLoadingDialog();
            showMsg(restr);
        }else{
            intentToMain(2);
        }
    }
    /**
     * Builds a JSON array of the selected tag ids as strings; for example, selected ids 3 and 7
     * give ["3","7"].
     */
    private String getSelectedTagIds(){
        if(womenUser==null||womenUser.getTagList()==null)
            return "";
        JSONArray jsonArray=new JSONArray();
        for (int i=0;i<womenUser.getTagList().size();i++){
            try{
                if (womenUser.getTagList().get(i).isSelected()){
                    // Appending "" turns each id into a string, so the array holds quoted values
                    // rather than numbers.
                    jsonArray.put(womenUser.getTagList().get(i).getTagId()+"");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // An empty array returns "" rather than "[]", which is the empty string the finish button
        // checks for.
        if (jsonArray.length()==0)
            return "";
        return jsonArray.toString();
    }
}
