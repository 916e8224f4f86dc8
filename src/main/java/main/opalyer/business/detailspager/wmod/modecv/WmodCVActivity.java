/*
 * Screen that lists a mod's voice cast. onCreate inflates activity_wmod_cv, then calls init,
 * findview and setListener in that order. init takes the cast list from the intent extra
 * "cvBeanList", findview sets up the XRecyclerView with a header and footer, and setListener hands
 * the list to a new CVAdapter. The transitions set in onCreate and finish pair up for entering and
 * leaving.
 */
package main.opalyer.business.detailspager.wmod.modecv;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.wmod.data.WmodManagementData;

public class WmodCVActivity extends BaseBusinessActivity implements View.OnClickListener {
    CVAdapter adapter;
    public View mainView;
    XRecyclerView recyclerView;
    public View headView;
    public View footView;
    /**
     * Starts empty, but init replaces it with the list from the intent, or with null when the
     * extras lack "cvBeanList".
     */
    List<WmodManagementData.CvListBean> cvList=new ArrayList<WmodManagementData.CvListBean>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left,R.anim.activity_stay);
        mainView = getLayoutInflater().inflate(R.layout.activity_wmod_cv, null);
        setTitle(ResourceUtil.getString3(this,R.string.wmod_cvactivity_name));
        setLayout(mainView);
        // init must run before setListener. The adapter keeps whichever list cvList holds at that
        // moment, so building it earlier would leave it showing the empty starting list.
        init();
        findview();
        setListener();
    }
    @Override
    protected void clickEvent(int viewResID) {
        super.clickEvent(viewResID);
    }

    @Override
    protected void findview() {
        super.findview();
       recyclerView= (XRecyclerView) mainView.findViewById(R.id.recyclerView_wmodcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
       headView= LayoutInflater.from(this).inflate(R.layout.item_wmodcv_cast,null);
        footView= LayoutInflater.from(this).inflate(R.layout.item_wmodcv_foot,null);
        recyclerView.p(headView);
        recyclerView.setFootView(footView, new CustomFooterViewCallBack() {
            @Override
            public void a(View view) {

            }

            @Override
            public void onSetNoMore(View view, boolean b) {

            }

            @Override
            public void b(View view) {

            }
        });
        // Pull-to-refresh is off; the rows come only from the intent, and nothing here reloads
        // them.
        recyclerView.setPullRefreshEnabled(false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        adapter=new CVAdapter(this,cvList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void init() {
        super.init();
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
           // getSerializable returns null when the key is absent, and CVAdapter then shows zero
           // rows.
           cvList=(List<WmodManagementData.CvListBean>)bundle.getSerializable("cvBeanList");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit animation replaces the default one.
        overridePendingTransition(R.anim.activity_stay,R.anim.activity_left_to_right);
    }
}
