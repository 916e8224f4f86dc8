/*
 * Drives the shop home list. Row types are read from an array resource at construction, and each
 * one picks both the layout to inflate and the holder class. The holders are inner classes, so
 * they share the adapter's context, the advert list pics and the purchase listener. Bind methods
 * fill rows from the global login data and from pics. Click handlers open a prompt dialog, open an
 * advert URL in a web activity, or report a goods id to the listener.
 */
package main.opalyer.homepager.self.gameshop.revisionshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import main.opalyer.Data.DWebConfig;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.StringUtils;
import main.opalyer.homepager.self.gameshop.revisionshop.ShopRevisionPager;
import main.opalyer.homepager.self.gameshop.revisionshop.data.ShopPic;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt.PopPromptDialog;

/**
 * 商店首页列表的适配器
 */

public class ShopRevisionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Holds one entry per row, in display order; getItemCount and getItemViewType read straight
     * from it.
     */
    private List<Integer> viewTypes=new ArrayList<>();
    private Context context;
    /**
     * Advert data shared by the one-advert and two-advert rows; updateShopData replaces this
     * reference with the caller's list.
     */
    private List<ShopPic> pics=new ArrayList<>();
    /**
     * Receives goods ids from the purchase buttons; stays null until setListener runs.
     */
    private ShopItemClickListener listener;
    public ShopRevisionAdapter(Context context){
        this.context=context;
        // Types are loaded in the constructor, so the list has rows before any shop data arrives.
        loadViewTypes();
    }

    public void setListener(ShopItemClickListener listener){
        this.listener=listener;
    }

    public void updateShopData(int id,List<ShopPic> pic){
        // Inserts id as the new first row and shifts every other row down; e.g. with five types
        // loaded, one call gives six rows, and row 0 uses layout id.
        viewTypes.add(0,id);
        // The old list is cleared before the reference is swapped, so anything else holding that
        // list sees it emptied.
        if (!pics.isEmpty()) {
            pics.clear();
        }
        pics=pic;
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 即布局资源id
        View v= LayoutInflater.from(context).inflate(viewType,parent,false);
        // Tests each layout id in turn; an id that matches none of the five falls through to
        // SRAngelVH.
        return viewType== R.layout.shop_revision_advert_one?new SROneADVH(v):
                viewType==R.layout.shop_revision_advert_two?new SRTwoADVH(v):
                viewType==R.layout.shop_revision_head_view?new SRHeadVH(v):
                viewType==R.layout.item_shop_revision_rainbow?new SRRainVH(v):
                viewType==R.layout.item_shop_revision_basket?new SRBasketVH(v):
                new SRAngelVH(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // Dispatches on holder class, not view type; the final else treats whatever is left as
        // SRTwoADVH and casts without a check.
        if (h instanceof SRHeadVH) {
            ((SRHeadVH) h).bindUserInfo();
        } else if (h instanceof SRRainVH) {
            ((SRRainVH) h).bindRainbowButtons();
        } else if (h instanceof SRBasketVH) {
            ((SRBasketVH) h).bindBasket();
        } else if (h instanceof SRAngelVH) {
            ((SRAngelVH) h).bindAngelState();
        } else if (h instanceof SROneADVH) {
            ((SROneADVH) h).bindAdvert();
        } else {
            ((SRTwoADVH) h).bindAdverts();
        }
    }

    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    /**
     * 所有Holder
     *
     */
       class SRHeadVH extends RecyclerView.ViewHolder {
        /**
         * Header row: the signed-in user's avatar, name, level and three balances.
         */
        @BindView(R.id.iv_user_head)
        ImageView mIvUserHead;
        @BindView(R.id.tv_user_name)
         TextView mTvUserName;
        @BindView(R.id.tv_user_level)
         TextView mTvUserLevel;
        @BindView(R.id.tv_user_flower)
         TextView mTvUserFlower;
        @BindView(R.id.tv_user_rainbow)
         TextView mTvUserRainbow;
        @BindView(R.id.tv_user_juan)
         TextView mTvUserJuan;

        public SRHeadVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }

        /**
         * Reads MyApplication.userData.login on every bind, so notifyDataSetChanged refreshes this
         * row after the user data changes.
         */
        public void bindUserInfo() {

            // Nothing is set when the user is signed out, so a reused holder keeps what it showed
            // before.
            if(MyApplication.userData.login.isLogin) {
                // 对昵称的显示效果做限制
                String nickName=MyApplication.userData.login.nickName;
                // Names longer than eight characters are cut to eight plus the ellipsis string;
                // e.g. a ten-character name shows eight characters, while an eight-character name
                // shows in full.
                if (nickName.length()>8){
                    mTvUserName.setText(String.format("%s%s",nickName.substring(0,8), ResourceUtil.getString2(R.string.ellipsis)));
                }else {
                    mTvUserName.setText(nickName);

                }

                ImageLoad.getInstance().loadImage(context,3, MyApplication.userData.login.facePath,mIvUserHead, CommonUtils.dpToPx(context,8),true);
                mTvUserLevel.setText(ResourceUtil.getString2(R.string.dialog_paymentmessage_lv)+ MyApplication.userData.login.tatolmoney);

                mTvUserFlower.setText(MyApplication.userData.login.restFlowers);
                mTvUserRainbow.setText(StringUtils.format(MyApplication.userData.login.restRainbow));
                // 设置图标
                Drawable drawableLeft=ContextCompat.getDrawable(context,R.mipmap.user_rainbow);
                // setCompoundDrawables uses the bounds already set, so each icon first gets a 16dp
                // square; a freshly loaded drawable has empty bounds.
                drawableLeft.setBounds(0,0,CommonUtils.dpToPx(context,16),CommonUtils.dpToPx(context,16));
                mTvUserRainbow.setCompoundDrawables(drawableLeft,null,null,null);

                Drawable drawable=ContextCompat.getDrawable(context, R.mipmap.user_flower);
                drawable.setBounds(0,0,CommonUtils.dpToPx(context,16),CommonUtils.dpToPx(context,16));
                mTvUserFlower.setCompoundDrawables(drawable,null,null,null);
            }

        }
    }

        /**
         * Row with two advert images side by side, fed from pics entries 0 and 1. Both binding and
         * clicks index those entries directly, so pics needs at least two items whenever this row
         * shows.
         */
        class SRTwoADVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_two_left)
         ImageView mTvTwoLeft;
        @BindView(R.id.tv_two_right)
         ImageView mTvTwoRight;

        public SRTwoADVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

            mTvTwoLeft.setOnClickListener(this);
            mTvTwoRight.setOnClickListener(this);

        }

        public void bindAdverts() {
            if(!TextUtils.isEmpty(pics.get(0).pic)){
                ImageLoad.getInstance().loadImage(context,7, pics.get(0).pic,mTvTwoLeft,true);
            }
            if(!TextUtils.isEmpty(pics.get(1).pic)){
                ImageLoad.getInstance().loadImage(context, 7,pics.get(1).pic, mTvTwoRight,true);
            }
        }

        @Override
        public void onClick(View v) {
            // Opens the advert url for whichever side was tapped; an empty url does nothing.
            switch (v.getId()){
                case R.id.tv_two_left:
                    if(!TextUtils.isEmpty(pics.get(0).url)){
                        openUrl(pics.get(0).url);
                    }
                    break;
                case R.id.tv_two_right:
                    if(!TextUtils.isEmpty(pics.get(1).url)){
                        openUrl(pics.get(1).url);
                    }
                    break;
            }
        }
    }

   /**
    * Single advert row showing pics entry 0; it checks pics for emptiness before indexing.
    */
   class SROneADVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.tv_one_adver)
         ImageView mTvOneAdver;
        public SROneADVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mTvOneAdver.setOnClickListener(this);

        }

        public void bindAdvert() {

            // Needed because row count comes from viewTypes, so this row can bind before
            // updateShopData supplies pictures.
            if(!pics.isEmpty()){

                if(!TextUtils.isEmpty(pics.get(0).pic)){
                    ImageLoad.getInstance().loadImage(context,0, pics.get(0).pic, mTvOneAdver, true);
                }

            }

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_one_adver:
                    if(!pics.isEmpty()&&!TextUtils.isEmpty(pics.get(0).url)){
                        openUrl(pics.get(0).url);
                    }
                    break;
            }
        }
    }

        /**
         * Rainbow row: a prompt that opens a dialog and a charge button that reports a purchase.
         */
        class SRRainVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_rainbow_prompt)
         TextView mTvRainbowPrompt;
        @BindView(R.id.tv_rainbow_charge)
         TextView mTvRainbowCharge;


        public SRRainVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_rainbow_prompt:
                    // Each prompt button builds a PopPromptDialog with its own integer; this
                    // holder does not keep the object.
                    new PopPromptDialog(context,0);
                    break;
                case R.id.tv_rainbow_charge:
                    if(listener!=null){
                        listener.onPurchase("13000",1);
                    }
                    break;
            }
        }

        public void bindRainbowButtons() {
            // Listeners are attached on every bind, not in the constructor; setting the same
            // listener again just replaces it.
            mTvRainbowPrompt.setOnClickListener(this);
            mTvRainbowCharge.setOnClickListener(this);
        }
    }

        /**
         * Angel membership row, and the fallback holder for any layout id that onCreateViewHolder
         * does not match.
         */
        class SRAngelVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_angel_prompt)
         TextView mTvAngelPrompt;
        @BindView(R.id.tv_angel_open)
         TextView mTvAngelOpen;


        public SRAngelVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindAngelState() {

            mTvAngelPrompt.setOnClickListener(this);
            mTvAngelOpen.setOnClickListener(this);
            // The angel value is parsed only after it is non-null and GameDetailHelper.isNumeric
            // accepts it; otherwise the button keeps its current text and state.
            if (MyApplication.userData.login.isLogin&&MyApplication.userData.login.angel!=null&&GameDetailHelper.isNumeric(MyApplication.userData.login.angel)){
                // 天使会员是否为开通
                if(Integer.valueOf(MyApplication.userData.login.angel)>0){
                    // A positive value, e.g. "3", shows the opened text on a different background
                    // and disables the button.
                    mTvAngelOpen.setText(ResourceUtil.getString2(R.string.revision_shop_angel_is_open));
                    mTvAngelOpen.setBackgroundResource(R.drawable.xml_shop_revision_real_name);
                    mTvAngelOpen.setEnabled(false);
                }else{
                    mTvAngelOpen.setText(ResourceUtil.getString2(R.string.revision_shop_open));
                    mTvAngelOpen.setEnabled(true);
                }

            }

        }


        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_angel_prompt:
                    new PopPromptDialog(context,3);
                    break;
                case R.id.tv_angel_open:

                if(listener!=null){
                    listener.onPurchase("13002",0);
                }
                    break;
            }
        }
    }


        /**
         * Flower and basket row: month and year basket prices, the basket expiry line, and five
         * buttons for prompts and purchases.
         */
        class SRBasketVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_flower_prompt)
         TextView mTvFlowerPrompt;
        @BindView(R.id.tv_basket_time)
         TextView mTvBasketTime;
        @BindView(R.id.tv_flower_charge)
         TextView mTvFlowerCharge;
        @BindView(R.id.tv_basket_prompt)
         TextView mTvBasketPrompt;
        @BindView(R.id.tv_basket_month)
         TextView mTvBasketMonth;
        @BindView(R.id.tv_basket_year)
         TextView mTvBasketYear;
        @BindView(R.id.tv_month_basket_value)
         TextView mTvMonthPrice;
        @BindView(R.id.tv_year_basket_value)
         TextView mTvYearPrice;

        public SRBasketVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }

        public void bindBasket() {
            // Prices come from the hosting ShopRevisionPager; with any other context the price
            // texts keep their current content.
            if (context instanceof ShopRevisionPager){
                ShopRevisionPager pager= (ShopRevisionPager) context;
                    // The price lookups use goods ids 13001 and 13003, the same ids the month and
                    // year buttons report when tapped.
                    int month= priceInYuan(pager.findGoodsById("13001"));
                    int year= priceInYuan(pager.findGoodsById("13003"));
                // A zero price, which priceInYuan also returns for absent goods, leaves the text
                // unchanged.
                if(month!=0)
                mTvMonthPrice.setText(StringUtils.format(month));
                if(year!=0)
                mTvYearPrice.setText(StringUtils.format(year));
            }
            if (MyApplication.userData.login!=null){
                if(MyApplication.userData.login.flowerBasketTimeline==0){//没有时间可以显示
                    mTvBasketTime.setText(ResourceUtil.getString2(R.string.buy_basket_mini_dsp));
                }else {

                    // Converts seconds to milliseconds; multiplying by 1000L keeps the product in
                    // long, e.g. 1700000000 becomes 1700000000000.
                    long gteTime=MyApplication.userData.login.flowerBasketTimeline*1000L;
                    String gte= new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(gteTime);

                    // A rest of zero or below picks the expired label, and anything above it the
                    // will-expire label, with the same date either way.
                    if(MyApplication.userData.login.flowersBasketRest<=0){//花篮已到期

                        mTvBasketTime.setText(ResourceUtil.getString2(R.string.basket_have_out_of_time)+" "+gte+ResourceUtil.getString2(R.string.end_up_time));

                    }else{

                        mTvBasketTime.setText(ResourceUtil.getString2(R.string.basket_will_out_of_time)+" "+gte+ResourceUtil.getString2(R.string.end_up_time));

                    }
                }

            }
            mTvFlowerPrompt.setOnClickListener(this);
            mTvBasketPrompt.setOnClickListener(this);
            mTvFlowerCharge.setOnClickListener(this);
            mTvBasketMonth.setOnClickListener(this);
            mTvBasketYear.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_flower_prompt:
                    new PopPromptDialog(context,1);
                    break;
                case R.id.tv_flower_charge:
                    // These purchase cases call listener directly, so setListener must have been
                    // called before this row is tapped.
                    listener.onPurchase("13000",0);
                    break;
                case R.id.tv_basket_prompt:
                    new PopPromptDialog(context,2);
                    break;
                case R.id.tv_basket_month:
                    listener.onPurchase("13001",0);
                    break;
                case R.id.tv_basket_year:
                    listener.onPurchase("13003",0);
                    break;
            }
        }


        /**
         * Divides price by 100 with integer truncation: 1500 gives 15, and 1599 also gives 15.
         * Null goods give 0, which bindBasket treats as no price.
         */
        private int priceInYuan(DWebConfig.GoodsBean goodsBean){
           return goodsBean!=null? goodsBean.price/100:0;
        }

    }
    /**
     * 加载所有类型的viewType
     */
       private void loadViewTypes(){
        // Reads shop_revision_array in order; each entry's resource id becomes one row's view
        // type, so the array order is the row order.
        TypedArray types=context.getResources().obtainTypedArray(R.array.shop_revision_array);
        for (int i = 0; i <types.length();i++){
            int resId= types.getResourceId(i, 0);
            viewTypes.add(resId);
        }
        types.recycle();
    }

    private void openUrl(String url){
        // Every advert opens in BaseWebActivity; the url travels inside a TranBundleData stored
        // under "extra_bundle", together with the app name string.
        Intent intent=new Intent(context, BaseWebActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("extra_bundle",new TranBundleData(2,url,ResourceUtil.getString2(R.string.app_name)));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Callback for the purchase buttons: goodsId is the goods code string, and kind is the integer
     * each button passes, 0 or 1 in this adapter.
     */
    public interface ShopItemClickListener {
        void onPurchase(String goodsId,int kind);
    }
}
