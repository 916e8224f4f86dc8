/*
 * Drives one RecyclerView for a recharge shop whose rows are chosen by tabType. Tab 0 shows a
 * flower count grid, an optional voucher row and a pay-type list. Tab 2 shows a self/friend
 * recipient row with a nickname box, a count grid and pay types; tab 3 shows a ticket chooser and
 * pay types; every other tab shows a basket chooser and pay types. All holders read and write
 * shared state kept in parallel arrays indexed by slot (0 flower, 1 basket, 2 other, 3 ticket),
 * report each change through ShopCallback and then ask for a rebind. Most setters only store a
 * value, so it shows on the next bind; resetSelection restores defaults after a mode or recipient
 * switch and rebinds everything.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.CustomControl.AmountView;
import main.opalyer.CustomControl.MaxRecyclerView;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.SearchStyleSpan;
import main.opalyer.Data.DWebConfig;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.util.CommonUtils;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.homepager.self.data.ChargeWelfareData;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ExchangeItem;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.FlowerResponse;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.PayType;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.RechargeShop;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.ShowDataResponse;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.VoucherList;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt.PopPromptDialog;

public class RechargeShopMainAdapter extends RecyclerView.Adapter
{
    //区分充值方式  false 给自己，true 给好友
    private boolean payForFriend = false;

    /**
     * Picks the row layout in getItemViewType and the slot that PayHolder reads: 0 uses slot 0, 1
     * uses slot 1, 3 uses slot 3 and any other value uses slot 2.
     */
    private int tabType;
    /**
     * Selected entry per slot. For slot 0 this is a flower grid position that counts the
     * full-width cells: with no welfare packs, flower item i sits at i + 1; with n packs, packs
     * sit at 1..n and flower item i sits at i + n + 2. Slots 1 to 3 hold plain list indexes. The
     * default {1, 0, 0, 0} selects the first flower item.
     */
    private int[] selectedIndexes = {1, 0, 0, 0};
    /**
     * Value per slot that is passed to PayTypeAdapter as the price. Slots 1 and 3 are filled from
     * GoodsBean.price / 100 with integer division, so 1250 becomes 12. Slots 0 and 2 take the
     * chosen item's coins or the value reported by the count adapters.
     */
    private int[] selectedPrices = {6, 0, 5, 0};
    /**
     * Chosen voucher kind, sent with every selectFlowerData call and passed to
     * SecuritiesKindsAdapter; resetSelection sets it back to 0.
     */
    private int quanIndex = 0;
    /**
     * Chosen pay-type row per slot. For slot 0 in welfare mode 3, any value above 2 is pushed back
     * to 0 by resetSelection, updateWelfareMode and PayHolder.bind. setPayTypeIndexes can swap the
     * whole array from outside.
     */
    private int[] payTypeIndexes = {0, 0, 0, 0};
    /**
     * Whether a slot shows its full item list instead of the six-item short list; only entries 0
     * and 2 are read by the count holders. Once set, an entry stays true until resetSelection
     * clears it.
     */
    private boolean[] moreExpanded = {false, false, false, false};
    /**
     * Flipped by a tap on the voucher header and passed to SecuritiesKindsAdapter. The arrow
     * reflecting it is shown only when there are more than 3 vouchers.
     */
    private boolean quanMoreOpen = false;

    private List<DWebConfig.GoodsBean> ticketGoods;
    private List<PayType> ticketPayTypes;
    /**
     * Choices for buying baskets for a friend. Entries 0, 1 and 2 fill the seven-day, one-month
     * and one-year boxes. The box click handlers do nothing unless at least 3 entries exist.
     */
    private List<DWebConfig.GoodsBean> basketOptions;

    //是否显示给自己或好友购买的选择
    boolean showSendFriend = false;

    //礼包状态 1：无礼包 2：有礼包未选中礼包 3：选中礼包
    private int welfareMode = 1;
    /**
     * Kept non-null because setWelfareList replaces null input with an empty list. This matters
     * because the flower holder and QuanHolder call size() on it without a check.
     */
    private List<ChargeWelfareData> welfareList = new ArrayList<>();


    /**
     * Sent to payForOther with the nickname. This class only ever sets it to false (on reset, on
     * edit and on clear); it is public, so it can be set to true from outside.
     */
    public boolean nicknameChecked = false;
    /**
     * One-shot flag. resetSelection sets it, and the next PayForOtherHolder.bind empties the
     * nickname box and clears the flag instead of writing the stored nickname back.
     */
    public boolean nicknameReset = false;
    /**
     * While true, the nickname box gets the f66f0c background. markNicknameFocused sets it, and
     * tapping the box clears it.
     */
    public boolean nicknameFocused = false;
    /**
     * Copy of the nickname box text, updated on every text change. It is written back into the box
     * when the row rebinds.
     */
    public String nickname = "";

    /**
     * 0 means buying for oneself from basketGoods. 1, 2 and 3 are the friend modes set when the
     * one-month, one-year and seven-day boxes are picked, and these read basketOptions. The value
     * is sent to selectBasketData and is also passed to the reward preview.
     */
    private int basketMode = 0;

    private List<ExchangeItem> flowerItems;
    private List<ExchangeItem> otherItems;
    private List<DWebConfig.GoodsBean> basketGoods;

    /**
     * Number of baskets in a friend mode. A value of 0 means not yet set; the basket bind turns it
     * into 1 and reports it, so the stepper starts at 1.
     */
    private int basketCount = 0;
    /**
     * 0 buys tickets for oneself. Any other value shows the friend section with the quantity
     * stepper and the reward preview, and makes a new ticket pick reset the count to 1.
     */
    private int ticketMode = 0;
    /**
     * Ticket quantity sent with selectTickettData. It is 0 in self mode, and friend mode raises it
     * to at least 1 when the ticket row binds.
     */
    private int ticketCount = 0;
    /**
     * Preselection set from outside; -1 means none. While it is set, each count or ticket holder's
     * bind applies it to its slot and reports it to the callback, and any user pick resets it to
     * -1. In the flower and other grids, a value of 6 or more forces the full list, because the
     * short lists hold only the first 6 items.
     */
    private int pendingSelection = -1;
    /**
     * Set by setBasketOffset and handed to each new CountBaketAdapter.
     */
    private int basketDefault = 0;

    /**
     * Set by setBasketPrices and handed to each new CountBaketAdapter together with basketGoods.
     */
    private Map<String, ShowDataResponse.ShopItem> basketPrices = new HashMap<>();
    /**
     * Passed to each CountFlowerAdapter; setShowSubTitle only stores it, so it takes effect on the
     * next bind.
     */
    private boolean showSubTitle = false;

    private List<PayType> flowerPayTypes;
    private List<PayType> otherPayTypes;
    private List<PayType> basketPayTypes;
    /**
     * Used instead of flowerPayTypes on tab 0 when welfareMode is 3, meaning a welfare pack is
     * selected.
     */
    private List<PayType> welfarePayTypes;

    /**
     * Storing vouchers also turns the voucher row on. Only tab 0 can show that row, so other tabs
     * skip the refresh; the flag still applies when tab 0 becomes active.
     */
    public void setSecuritiesData(VoucherList securitiesData)
    {
        this.securitiesData = securitiesData;
        this.isSecuritiesShow = true;
        if (tabType == 0)
        {
            notifyDataSetChanged();
        }
    }

    /**
     * Shows or hides the voucher row. On tab 0 this changes getItemCount from 3 to 2 or back,
     * provided no welfare pack is selected.
     */
    public void setQuanVisible(boolean visible)
    {
        isSecuritiesShow = visible;
        if (tabType == 0)
        {
            notifyDataSetChanged();
        }
    }

    /**
     * Stores the prompt texts shown when a count title is tapped; the flower grid adapter also
     * receives them on its next bind.
     */
    public void setChooseTabData(FlowerResponse chooseTabData)
    {
        this.chooseTabData = chooseTabData;
        notifyDataSetChanged();
    }

    /**
     * Together with welfareMode != 3, decides whether tab 0 puts the voucher row at position 1,
     * giving 3 rows instead of 2.
     */
    private boolean isSecuritiesShow = false;
    private VoucherList securitiesData;
    private FlowerResponse chooseTabData;
    /**
     * The first 6 entries of flowerItems and otherItems, shown until the user expands the list.
     * setFlowerItems rebuilds the flower copy; the other copy is built only in the constructor.
     */
    private List<ExchangeItem> flowerShortList;
    private List<ExchangeItem> otherShortList;

    /**
     * Needs flowerItems and otherItems to hold at least 6 entries each, because indices 0..5 are
     * copied into the short lists without a check. The basket and ticket lists may be null or
     * empty; then slots 1 and 3 keep a price of 0.
     */
    public RechargeShopMainAdapter(int tabType, List<ExchangeItem> flowerItems, List<ExchangeItem> otherItems,
                                   List<DWebConfig.GoodsBean> basketGoods, List<PayType> flowerPayTypes,
                                   List<PayType> otherPayTypes, List<PayType> basketPayTypes, List<PayType> welfarePayTypes,
                                   List<DWebConfig.GoodsBean> basketOptions, List<DWebConfig.GoodsBean> ticketGoods, List<PayType> ticketPayTypes)
    {
        this.tabType = tabType;
        this.flowerItems = flowerItems;
        this.otherItems = otherItems;
        this.basketGoods = basketGoods;

        this.flowerPayTypes = flowerPayTypes;
        this.otherPayTypes = otherPayTypes;
        this.basketPayTypes = basketPayTypes;
        this.welfarePayTypes = welfarePayTypes;

        this.basketOptions = basketOptions;

        this.ticketGoods = ticketGoods;
        this.ticketPayTypes = ticketPayTypes;


        flowerShortList = new ArrayList<>();
        otherShortList = new ArrayList<>();
        for (int i = 0; i < 6; i++)
        {
            flowerShortList.add(flowerItems.get(i));
            otherShortList.add(otherItems.get(i));
        }
        // basketMode still has its initial value here, so slot 1 starts from the first basketGoods
        // price, for example 1800 / 100 = 18.
        if (basketMode == 0)
        {
            if (basketGoods != null)
            {
                if (basketGoods.size() > 0)
                {
                    selectedPrices[1] = basketGoods.get(0).price / 100;
                }
            }
        }
        else
        {
            if (basketOptions != null)
            {
                if (basketOptions.size() > 0)
                {
                    selectedPrices[1] = basketOptions.get(0).price / 100;
                }
            }
        }
        // Slot 3 starts from the first ticket's price / 100, matching what resetSelection restores
        // later.
        if (ticketGoods != null)
        {
            if (ticketGoods.size() > 0)
            {
                selectedPrices[3] = ticketGoods.get(0).price / 100;
            }
        }

        // A global config value of 1 turns on the self/friend radio group in the basket row. If
        // reading the config throws, the exception is only printed and the group stays hidden.
        try
        {
            if (MyApplication.webConfig != null)
            {
                if (MyApplication.webConfig.isShowSendFriend == 1)
                {
                    showSendFriend = true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Restores every slot to its default and rebinds all rows. payForOthers becomes payForFriend.
     * abTestDisplay keeps pendingSelection and, in self basket mode, uses it as the basket
     * selection; false clears pendingSelection at the end. It also empties the nickname state and
     * sets the coins of the last flower item and the last other item to 0.
     */
    public void resetSelection(boolean payForOthers, boolean abTestDisplay)
    {
        selectedIndexes[0] = 1;
        selectedPrices[0] = 6;
        quanIndex = 0;
        moreExpanded[0] = false;
        quanMoreOpen = false;

        selectedIndexes[1] = 0;
        basketCount = 0;
        // In self mode with abTestDisplay, the selection jumps to pendingSelection when
        // basketGoods is longer than it. Otherwise slot 1 keeps index 0 and takes the first
        // entry's price.
        if (basketMode == 0)
        {
            if (basketGoods != null)
            {
                if (abTestDisplay)
                {
                    if (basketGoods.size() > pendingSelection)
                    {
                        selectedPrices[1] = basketGoods.get(pendingSelection).price / 100;
                        selectedIndexes[1] = pendingSelection;
                    }
                }
                else
                {
                    if (basketGoods.size() > 0)
                    {
                        selectedPrices[1] = basketGoods.get(0).price / 100;
                    }
                }
            }
        }
        else
        {
            // Friend mode 1 selects the one-month option at index 1. Modes 2 and 3 keep index 0
            // and take its price. Both branches need at least 2 options; with fewer, the slot 1
            // price is left unchanged.
            if (basketOptions != null)
            {
                if (basketMode == 1)
                {
                    if (basketOptions.size() > 1)
                    {
                        selectedPrices[1] = basketOptions.get(1).price / 100;
                        selectedIndexes[1] = 1;
                    }
                }
                else
                {
                    if (basketOptions.size() > 1)
                    {
                        selectedPrices[1] = basketOptions.get(0).price / 100;
                    }
                }
            }
        }
        moreExpanded[1] = false;

        selectedIndexes[2] = 0;
        selectedPrices[2] = 5;
        moreExpanded[2] = false;

        payForFriend = payForOthers;
        nicknameChecked = false;
        nicknameReset = true;
        nickname = "";
        if (otherItems != null)
        {
            if (otherItems.size() > 0)
            {
                otherItems.get(otherItems.size() - 1).coins = 0;
            }
        }
        if (flowerItems != null)
        {
            if (flowerItems.size() > 0)
            {
                flowerItems.get(flowerItems.size() - 1).coins = 0;
            }
        }

        // On tab 0, when a welfare list exists, selection moves to the first pack whose buy status
        // is 0 and welfare mode becomes 3. For example, packs with statuses 1 and 0 select grid
        // position 2 with that pack's price / 100. If no pack has status 0, index 1 and price 6
        // stay but the mode is still 3.
        if (tabType == 0)
        {
            //有福利项的选择
            if (welfareMode > 1)
            {
                welfareMode = 3;
                // In welfare mode the slot 0 pay-type index is limited to 0..2; anything higher
                // falls back to the first row.
                if (payTypeIndexes[0] > 2)
                {
                    payTypeIndexes[0] = 0;
                }
                for (int i = 0; i < welfareList.size(); i++)
                {
                    //选择第一个未购买选项
                    if (welfareList.get(i).getBuyStatus() == 0)
                    {
                        selectedIndexes[0] = i + 1;
                        selectedPrices[0] = welfareList.get(i).price / 100;
                        break;
                    }
                }
            }
        }
        // The ticket slot always goes back to the first entry with a count of 0; the ticket
        // handlers raise the count to 1 again in friend mode.
        selectedIndexes[3] = 0;
        ticketCount = 0;
        if (ticketGoods != null)
        {
            if (ticketGoods.size() > 0)
            {
                selectedPrices[3] = ticketGoods.get(0).price / 100;
            }
        }
        // Only the abTestDisplay path keeps the pending selection, so the next basket bind can
        // apply it.
        if (!abTestDisplay)
        {
            pendingSelection = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * Changing the tab changes both the row count and the row layouts, so the whole list is
     * rebound.
     */
    public void setTabType(int tabType)
    {
        this.tabType = tabType;
        notifyDataSetChanged();
    }

    /**
     * Rebinds so that PayForOtherHolder draws the highlighted background on the nickname box.
     */
    public void markNicknameFocused()
    {
        nicknameFocused = true;
        notifyDataSetChanged();
    }

    //设置礼包数据
    public void setWelfareList(List<ChargeWelfareData> welfareList)
    {
        // With a non-null list and no pending selection, welfare mode 3 is set and the first
        // unbought pack is selected. With a pending selection, mode 2 is set and slot 0 gets that
        // item's grid position: n + 1 places for the leading cell and packs, plus pending + 1. For
        // example, 2 packs and pending 0 give 2 + 1 + 0 + 1 = 4. Nothing is rebound here.
        if (welfareList != null)
        {
            this.welfareList = welfareList;
            if (pendingSelection == -1)
            {
                welfareMode = 3;
                for (int i = 0; i < welfareList.size(); i++)
                {
                    //选择第一个未购买选项
                    if (welfareList.get(i).getBuyStatus() == 0)
                    {
                        selectedIndexes[0] = i + 1;
                        break;
                    }
                }
            }
            else
            {
                welfareMode = 2;
                selectedIndexes[0] = welfareList.size() + 1 + pendingSelection + 1;
            }
        }
        else
        {
            // Without packs the grid has only the one leading full-width cell, so the default
            // flower selection is position 1 unless a pending selection will set it at bind.
            welfareMode = 1;
            if (pendingSelection == -1)
            {
                selectedIndexes[0] = 1;
            }
            this.welfareList = new ArrayList<>();
        }
    }

    /**
     * Ordinals are used as view types. getItemViewType returns them and onCreateViewHolder maps
     * them back; PAYTYPE and any unmatched value both inflate the pay-type row.
     */
    public enum ItemType
    {
        PAYFOROTHER, BUYFLOWERCOUNT, BUYOTHERCOUNT, BUYBASKETCOUNT, QUANTITLE, PAYTYPE, TICKETSCOUNT
    }

    /**
     * Hooks the host receives after each change, carrying the current slot values. The basket and
     * ticket calls also carry the mode and count, and payForOther carries the recipient flag,
     * check state and nickname.
     */
    public interface ShopCallback
    {
        void selectOtherData(int otherIndex, int payTypeIndex);

        void payForOther(boolean isPayForOther, boolean checkTemp, String nickname);

        void checkNickname(String nickname);

        void selectBasketData(int basketIndex, int payTypeIndex, int basketMode, int basketCount);

        void selectFlowerData(int flowerIndex, int quanIndex, int payTypeIndex);

        void selectTickettData(int ticketIndex, int payTypeIndex, int ticketMode, int ticketCount);

        void clickMore(boolean isFlower);

        void hideInputWindow();
    }

    /**
     * May be null; every call site in this class checks it before calling.
     */
    ShopCallback callback;

    public void setCallback(ShopCallback callback)
    {
        this.callback = callback;
    }

    /**
     * The flower and other count rows inflate the same layout but get different holders, so each
     * binds its own slot and list.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;
        if (viewType == ItemType.PAYFOROTHER.ordinal())
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rechargeshop_flower_item_payforother, parent, false);
            holder = new PayForOtherHolder(v);
        }
        else if (viewType == ItemType.BUYOTHERCOUNT.ordinal())
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rechargeshop_flower_item_buycount, parent, false);
            holder = new BuyOtherCountTitleHolder(v);
        }
        else if (viewType == ItemType.BUYFLOWERCOUNT.ordinal())
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rechargeshop_flower_item_buycount, parent, false);
            holder = new BuyFlowerCountTitleHolder(v);
        }
        else if (viewType == ItemType.BUYBASKETCOUNT.ordinal())
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rechargeshop_basket_item_buycount, parent, false);
            holder = new BuyBasketHolder(v);
        }
        else if (viewType == ItemType.QUANTITLE.ordinal())
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rechargeshop_flower_item_quan, parent, false);
            holder = new QuanHolder(v);
        }
        else if (viewType == ItemType.TICKETSCOUNT.ordinal())
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rechargeshop_tickets_item_buycount, parent, false);
            holder = new TicketsHolder(v);
        }
        else
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rechargeshop_flower_item_paytype, parent, false);
            holder = new PayHolder(v);
        }
        return holder;
    }

    /**
     * Dispatches on the holder class. Each bind reads the adapter's shared fields directly, so the
     * position is not needed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof PayForOtherHolder)
        {
            PayForOtherHolder item = (PayForOtherHolder) holder;
            item.bind();
        }
        else if (holder instanceof BuyFlowerCountTitleHolder)
        {
            BuyFlowerCountTitleHolder item = (BuyFlowerCountTitleHolder) holder;
            item.bind();
        }
        else if (holder instanceof BuyOtherCountTitleHolder)
        {
            BuyOtherCountTitleHolder item = (BuyOtherCountTitleHolder) holder;
            item.bind();
        }
        else if (holder instanceof BuyBasketHolder)
        {
            BuyBasketHolder item = (BuyBasketHolder) holder;
            item.bind();
        }
        else if (holder instanceof QuanHolder)
        {
            QuanHolder item = (QuanHolder) holder;
            item.bind();
        }
        else if (holder instanceof PayHolder)
        {
            PayHolder item = (PayHolder) holder;
            item.bind();
        }
        else if (holder instanceof TicketsHolder)
        {
            TicketsHolder item = (TicketsHolder) holder;
            item.bind();
        }
    }

    /**
     * Must agree with getItemCount. On tab 0, position 1 is the voucher row only when vouchers are
     * shown and no welfare pack is selected; otherwise it is the pay-type row.
     */
    @Override
    public int getItemViewType(int position)
    {
        if (tabType == 0)
        {
            if (position == 0)
            {
                return ItemType.BUYFLOWERCOUNT.ordinal();
            }
            else if (position == 1)
            {
                if (isSecuritiesShow)
                {
                    if (welfareMode != 3)
                    {
                        return ItemType.QUANTITLE.ordinal();
                    }
                }
                return ItemType.PAYTYPE.ordinal();
            }
            else
            {
                return ItemType.PAYTYPE.ordinal();
            }
        }
        else if (tabType == 2)
        {
            if (position == 0)
            {
                return ItemType.PAYFOROTHER.ordinal();
            }
            else if (position == 1)
            {
                return ItemType.BUYOTHERCOUNT.ordinal();
            }
            else
            {
                return ItemType.PAYTYPE.ordinal();
            }
        }
        else if (tabType == 3)
        {
            if (position == 0)
            {
                return ItemType.TICKETSCOUNT.ordinal();
            }
            else
            {
                return ItemType.PAYTYPE.ordinal();
            }
        }
        else
        {
            if (position == 0)
            {
                return ItemType.BUYBASKETCOUNT.ordinal();
            }
            else
            {
                return ItemType.PAYTYPE.ordinal();
            }
        }
    }

    /**
     * Example: on tab 0 with vouchers visible and welfareMode 2 there are 3 rows (flowers,
     * vouchers, pay types). Picking a welfare pack sets mode 3, so the count drops to 2 and the
     * voucher row goes away.
     */
    @Override
    public int getItemCount()
    {
        if (tabType == 0)
        {
            if (isSecuritiesShow)
            {
                //有优惠券
                if (welfareMode != 3)
                {
                    return 3;
                }
            }
            return 2;
        }
        else if (tabType == 2)
        {
            return 3;
        }
        else
        {
            return 2;
        }
    }

    /**
     * Basket row. In self mode it lists basketGoods. In friend modes it shows three fixed option
     * boxes built from basketOptions, plus a quantity stepper and a reward preview.
     */
    class BuyBasketHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.rechargeshop_choosecount_recycleview)
        MaxRecyclerView countRv;
        @BindView(R.id.txt_rechargeshop_choosetab_buycount_name)
        TextView countTitleTxt;
        @BindView(R.id.txt_rechargeshop_choosetab_buycount_content)
        TextView contentBuyCountTxt;
        @BindView(R.id.amount_view)
        AmountView amountViewEdit;
        CountBaketAdapter basketAdapter;

        @BindView(R.id.rechargeshop_friend_give_txt)
        TextView txtFriendGive;

        //其他选择
        @BindView(R.id.rechargeshop_friend)
        LinearLayout giveFriendPriceAll;
        //一个月
        @BindView(R.id.onemouth_price)
        LinearLayout giveFriendOneMouthLL;
        //一年
        @BindView(R.id.oneyear_price)
        LinearLayout giveFriend_oneYearLL;
        //7天
        @BindView(R.id.sevenday_price)
        LinearLayout giveFriend_sevenDayLL;
        //赠送奖励
        @BindView(R.id.rechargeshop_friend_gift)
        RelativeLayout giveFriendGiftdRl;
        @BindView(R.id.rechargeshop_friend_reward_rl)
        RelativeLayout giveFriendRewardRl;
        @BindView(R.id.rechargeshop_friend_reward_one_txt)
        TextView giveFriendRewardOneTxt;
        @BindView(R.id.rechargeshop_friend_reward_one_iv)
        ImageView giveFriendRewardOneImg;
        @BindView(R.id.rechargeshop_friend_reward_two_txt)
        TextView giveFriendRewardTwoTxt;
        @BindView(R.id.rechargeshop_friend_reward_two_iv)
        ImageView giveFriendRewardTwoImg;
        @BindView(R.id.rechargeshop_friend_reward_three_txt)
        TextView giveFriendRewardThreeTxt;
        @BindView(R.id.rechargeshop_friend_reward_three_iv)
        ImageView giveFriendRewardThreeImg;

        //给自己或好友购买的选择
        @BindView(R.id.rg_basket_title)
        RadioGroup rgTitle;
        @BindView(R.id.rb_basket_self_title)
        RadioButton rbSelgBasket;
        @BindView(R.id.rb_basket_friend_title)
        RadioButton rbFriendBasket;

        /**
         * Views inside the three included option boxes. They share ids, so they are looked up per
         * box by hand rather than bound by ButterKnife.
         */
        TextView monthTitleTxt;
        TextView yearTitleTxt;
        TextView sevenDayTitleTxt;
        TextView monthPriceTxt;
        TextView yearPriceTxt;
        TextView sevenDayPriceTxt;
        TextView monthContentTxt;
        TextView yearContentTxt;
        TextView sevenDayContentTxt;
        ImageView monthCheckImg;
        ImageView yearCheckImg;
        ImageView sevenDayCheckImg;
        ImageView newBadgeImg;

        /**
         * Whether the radio group shows and the option prices are both fixed when the holder is
         * created. Later changes to showSendFriend or basketOptions appear only in newly created
         * holders.
         */
        public BuyBasketHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            MyLinearLayoutManager manager = new MyLinearLayoutManager(itemView.getContext());
            countRv.setLayoutManager(manager);
            countRv.setNestedScrollingEnabled(false);

            if (showSendFriend)
            {
                rgTitle.setVisibility(View.VISIBLE);
            }
            else
            {
                rgTitle.setVisibility(View.GONE);
            }

            // One 12dp hint icon is placed at the right of both the count title and the friend
            // gift text.
            Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.shop_prompt);
            drawable.setBounds(0, 0, CommonUtils.dpToPx(itemView.getContext(), 12.0F), CommonUtils.dpToPx(itemView.getContext(), 12.0F));
            countTitleTxt.setCompoundDrawables(null, null, drawable, null);
            txtFriendGive.setCompoundDrawables(null, null, drawable, null);

            monthTitleTxt = (TextView) giveFriendOneMouthLL.findViewById(R.id.title_friendbasket_txt);
            yearTitleTxt = (TextView) giveFriend_oneYearLL.findViewById(R.id.title_friendbasket_txt);
            sevenDayTitleTxt = (TextView) giveFriend_sevenDayLL.findViewById(R.id.title_friendbasket_txt);

            monthPriceTxt = (TextView) giveFriendOneMouthLL.findViewById(R.id.price_friendbasket_txt);
            yearPriceTxt = (TextView) giveFriend_oneYearLL.findViewById(R.id.price_friendbasket_txt);
            sevenDayPriceTxt = (TextView) giveFriend_sevenDayLL.findViewById(R.id.price_friendbasket_txt);

            monthContentTxt = (TextView) giveFriendOneMouthLL.findViewById(R.id.content_friendbasket_txt);
            yearContentTxt = (TextView) giveFriend_oneYearLL.findViewById(R.id.content_friendbasket_txt);
            sevenDayContentTxt = (TextView) giveFriend_sevenDayLL.findViewById(R.id.content_friendbasket_txt);

            monthCheckImg = (ImageView) giveFriendOneMouthLL.findViewById(R.id.friendbasket_iv_is_check);
            yearCheckImg = (ImageView) giveFriend_oneYearLL.findViewById(R.id.friendbasket_iv_is_check);
            sevenDayCheckImg = (ImageView) giveFriend_sevenDayLL.findViewById(R.id.friendbasket_iv_is_check);

            newBadgeImg = (ImageView)giveFriend_sevenDayLL.findViewById(R.id.iv_friendbasket_new);

            monthTitleTxt.setText(ResourceUtil.getString2(R.string.month_money_basket));
            yearTitleTxt.setText(ResourceUtil.getString2(R.string.year_money_basket));
            sevenDayTitleTxt.setText(ResourceUtil.getString2(R.string.baseket_sevenday));
            newBadgeImg.setVisibility(View.VISIBLE);
            // Entry 0 fills the seven-day box, 1 the one-month box and 2 the one-year box; further
            // entries are ignored. The price text replaces {$price} in the resource string with
            // price / 100, so 3000 shows as 30.
            if (basketOptions != null && basketOptions.size() > 0)
            {
                for (int i = 0; i < basketOptions.size(); i++)
                {
                    DWebConfig.GoodsBean bucket = basketOptions.get(i);
                    //7天
                    if (i == 0)
                    {
                        sevenDayPriceTxt.setText(ResourceUtil.getString2(R.string.basket_price).replace("{$price}", bucket.price / 100 + ""));
                        sevenDayContentTxt.setText(bucket.desc);
                    }
                    //一个月
                    else if (i == 1)
                    {
                        monthPriceTxt.setText(ResourceUtil.getString2(R.string.basket_price).replace("{$price}", bucket.price / 100 + ""));
                        monthContentTxt.setText(bucket.desc);
                    }
                    //一年
                    else if (i == 2)
                    {
                        yearPriceTxt.setText(ResourceUtil.getString2(R.string.basket_price).replace("{$price}", bucket.price / 100 + ""));
                        yearContentTxt.setText(bucket.desc);
                    }
                }
            }

        }

        /**
         * Every early return still reports the click to the tracking helper, just as the final
         * call does for the normal path.
         */
        @OnClick({R.id.txt_rechargeshop_choosetab_buycount_name, R.id.rechargeshop_friend_give_txt, R.id.onemouth_price, R.id.oneyear_price, R.id.sevenday_price})
        @SensorsDataInstrumented
        public void onClick(View view)
        {
            if (view.getId() == R.id.txt_rechargeshop_choosetab_buycount_name)
            {
                if (chooseTabData == null)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (chooseTabData.getData() == null)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The prompt dialog is opened only when the basket prompt text is non-empty.
                if (!TextUtils.isEmpty(chooseTabData.getData().getNewFlowerBasket()))
                {
                    new PopPromptDialog(itemView.getContext(), 2, chooseTabData.getData().getNewFlowerBasket());
                }
            }
            else if (view.getId() == R.id.rechargeshop_friend_give_txt)
            {
                // Two fixed texts for the friend gift dialog; the second one is used while the
                // one-month option (index 1) is selected.
                String content = "\u4e3a\u597d\u53cb\u8d2d\u4e70\u540e\uff0c\u989d\u5916\u8d60\u9001\u8d2d\u4e70\u4eba\n\u8d2d\u4e703\u4efd\u8d77\u6709\u989d\u5916\u8d60\u9001\u793c\u54c1\n\u8d2d\u4e703\u81f39\u4efd\uff0c20\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001200\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7010\u81f319\u4efd\uff0c30\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001250\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7020\u81f329\u4efd\uff0c50\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001300\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7030\u81f339\u4efd\uff0c80\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001350\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7040\u81f349\u4efd\uff0c100\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001400\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7050\u81f359\u4efd\uff0c150\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001500\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7060\u81f369\u4efd\uff0c180\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001600\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7070\u81f379\u4efd\uff0c250\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001700\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7080\u81f389\u4efd\uff0c400\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001800\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7090\u81f399\u4efd\uff0c500\u5f20\u5145\u4e00\u8d60\u56db\u5238\u30011000\u4e2a\u6a59\u5b50\uff1b";
                if (selectedIndexes[1] == 1)
                {
                    content = "\u4e3a\u597d\u53cb\u8d2d\u4e70\u540e\uff0c\u989d\u5916\u8d60\u9001\u8d2d\u4e70\u4eba\n\u8d2d\u4e706\u4efd\u8d77\u6709\u989d\u5916\u8d60\u9001\u793c\u54c1\n\u8d2d\u4e706\u81f39\u4efd\uff0c20\u5f20\u5145\u4e00\u8d60\u4e00\u5238\u300150\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7010\u81f319\u4efd\uff0c30\u5f20\u5145\u4e00\u8d60\u4e8c\u5238\u3001100\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7020\u81f329\u4efd\uff0c30\u5f20\u5145\u4e00\u8d60\u4e09\u5238\u3001120\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7030\u81f339\u4efd\uff0c30\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001150\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7040\u81f349\u4efd\uff0c40\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001180\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7050\u81f359\u4efd\uff0c50\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001240\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7060\u81f369\u4efd\uff0c60\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001300\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7070\u81f379\u4efd\uff0c70\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001360\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7080\u81f389\u4efd\uff0c80\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001400\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7090\u81f399\u4efd\uff0c90\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001500\u4e2a\u6a59\u5b50\uff1b";
                }
                DetailsMessageDialog messageDialog = new DetailsMessageDialog(itemView.getContext(), ResourceUtil.getString2(R.string.recharge_friendgivepoptitle), content, "", false);
                messageDialog.showDialog();
            }
            else if (view.getId() == R.id.onemouth_price)
            {
                // The friend boxes need all three options loaded; with fewer, the click leaves the
                // state unchanged.
                if (basketOptions == null || basketOptions.size() < 3)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // One-month sets mode 1, one-year mode 2 and seven-day mode 3. Each resets the
                // quantity to 1, reports the choice and rebinds so the box highlight moves.
                selectedIndexes[1] = 1;
                selectedPrices[1] = basketOptions.get(1).price / 100;
                basketMode = 1;
                basketCount = 1;
                if (callback != null)
                {
                    callback.selectBasketData(selectedIndexes[1], payTypeIndexes[1], basketMode, basketCount);
                }
                notifyDataSetChanged();
            }
            else if (view.getId() == R.id.oneyear_price)
            {
                if (basketOptions == null || basketOptions.size() < 3)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                selectedIndexes[1] = 2;
                selectedPrices[1] = basketOptions.get(2).price / 100;
                basketCount = 1;
                basketMode = 2;
                if (callback != null)
                {
                    callback.selectBasketData(selectedIndexes[1], payTypeIndexes[1], basketMode, basketCount);
                }
                notifyDataSetChanged();
            }
            else if (view.getId() == R.id.sevenday_price)
            {
                if (basketOptions == null || basketOptions.size() < 3)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                selectedIndexes[1] = 0;
                selectedPrices[1] = basketOptions.get(0).price / 100;
                basketMode = 3;
                basketCount = 1;
                if (callback != null)
                {
                    callback.selectBasketData(selectedIndexes[1], payTypeIndexes[1], basketMode, basketCount);
                }
                notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }


        /**
         * Rebuilds the row from basketMode. Mode 0 shows the goods list; any other mode shows the
         * three friend boxes and the stepper. Listeners are attached again on every bind because a
         * recycled holder may show a different state.
         */
        public void bind()
        {
            if(basketGoods == null)
            {
                return;
            }
            if (selectedIndexes == null)
            {
                return;
            }
            if (selectedIndexes.length < 2)
            {
                return;
            }
            if (basketMode == 0)
            {
                rbSelgBasket.setChecked(true);
                countRv.setVisibility(View.VISIBLE);
                contentBuyCountTxt.setVisibility(View.VISIBLE);
                if (promptInfo != null && promptInfo.getBasket() != null && !TextUtils.isEmpty(promptInfo.getBasket().getMyself()))
                {
                    contentBuyCountTxt.setText(promptInfo.getBasket().getMyself());
                }
                else
                {
                    contentBuyCountTxt.setText(ResourceUtil.getString2(R.string.basket_function));
                }
                giveFriendPriceAll.setVisibility(View.GONE);
                giveFriendGiftdRl.setVisibility(View.GONE);
                // A new adapter is made on each bind, seeded with the current index, the offset
                // and the price map.
                basketAdapter = new CountBaketAdapter(itemView.getContext(), basketGoods, selectedIndexes[1], basketDefault, basketPrices);
                basketAdapter.setItemSelectListener(new CountBaketAdapter.ItemSelectListener()
                {
                    @Override
                    public void onItemSelected(int position)
                    {
                        if (selectedIndexes == null)
                        {
                            return;
                        }
                        if (selectedIndexes.length < 2)
                        {
                            return;
                        }
                        // A user pick clears pendingSelection so that later binds stop forcing the
                        // preselected entry.
                        pendingSelection = -1;
                        selectedIndexes[1] = position;
                        selectedPrices[1] = basketGoods.get(position).price / 100;
                        if (callback != null)
                        {
                            callback.selectBasketData(selectedIndexes[1], payTypeIndexes[1], basketMode, basketCount);
                        }
                        notifyDataSetChanged();
                    }
                });
                // A pending selection within range overrides slot 1 and is reported. This repeats
                // on every bind until a user pick clears it.
                if (callback != null && pendingSelection != -1 && basketGoods.size() > pendingSelection)
                {
                    selectedIndexes[1] = pendingSelection;
                    selectedPrices[1] = basketGoods.get(pendingSelection).price / 100;
                    callback.selectBasketData(selectedIndexes[1], payTypeIndexes[1], basketMode, basketCount);
                }
                // -1 is passed through when nothing is pending.
                basketAdapter.setSelectedPosition(pendingSelection);
                countRv.setAdapter(basketAdapter);
            }
            else
            {
                if(basketOptions == null)
                {
                    return;
                }
                // A count of 0 means friend mode was just entered. It becomes 1, is shown in the
                // stepper and is reported, so the host sees at least one basket.
                if(basketCount == 0)
                {
                    amountViewEdit.setTextEdit("1");
                    basketCount = 1;
                    if (callback != null)
                    {
                        callback.selectBasketData(selectedIndexes[1], payTypeIndexes[1], basketMode, basketCount);
                    }
                }
                else
                {
                    amountViewEdit.setTextEdit(basketCount+"");
                }

                countRv.setVisibility(View.GONE);
                if (promptInfo != null && promptInfo.getBasket() != null && !TextUtils.isEmpty(promptInfo.getBasket().getFriend()))
                {
                    contentBuyCountTxt.setText(promptInfo.getBasket().getFriend());
                    contentBuyCountTxt.setVisibility(View.VISIBLE);
                }
                else
                {
                    contentBuyCountTxt.setVisibility(View.GONE);
                }
                giveFriendPriceAll.setVisibility(View.VISIBLE);
                giveFriendGiftdRl.setVisibility(View.VISIBLE);
                rbFriendBasket.setChecked(true);

                // Index 1 highlights one-month, 2 highlights one-year and anything else highlights
                // seven-day. The gift hint and the reward preview appear only for the first two.
                if (selectedIndexes[1] == 1)
                {
                    monthCheckImg.setVisibility(View.VISIBLE);
                    yearCheckImg.setVisibility(View.GONE);
                    sevenDayCheckImg.setVisibility(View.GONE);
                    giveFriendOneMouthLL.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                    giveFriend_oneYearLL.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                    giveFriend_sevenDayLL.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                    monthTitleTxt.setTextColor(ResourceUtil.getColor2(R.color.color_FFF66F0C));
                    monthPriceTxt.setTextColor(ResourceUtil.getColor2(R.color.color_FFF66F0C));
                    yearTitleTxt.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
                    yearPriceTxt.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
                    sevenDayTitleTxt.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
                    sevenDayPriceTxt.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
                    txtFriendGive.setVisibility(View.VISIBLE);
                    // The reward preview depends on both the current quantity and the friend mode.
                    RewardDisplayHelper.getInstance().showReward(giveFriendRewardRl, giveFriendRewardOneTxt, giveFriendRewardTwoTxt, giveFriendRewardThreeTxt, basketCount, basketMode);
                }
                else if(selectedIndexes[1] == 2)
                {
                    monthCheckImg.setVisibility(View.GONE);
                    yearCheckImg.setVisibility(View.VISIBLE);
                    sevenDayCheckImg.setVisibility(View.GONE);
                    giveFriendOneMouthLL.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                    giveFriend_oneYearLL.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                    giveFriend_sevenDayLL.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                    monthTitleTxt.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
                    monthPriceTxt.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
                    yearTitleTxt.setTextColor(ResourceUtil.getColor2(R.color.color_FFF66F0C));
                    yearPriceTxt.setTextColor(ResourceUtil.getColor2(R.color.color_FFF66F0C));
                    sevenDayTitleTxt.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
                    sevenDayPriceTxt.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
                    txtFriendGive.setVisibility(View.VISIBLE);
                    RewardDisplayHelper.getInstance().showReward(giveFriendRewardRl, giveFriendRewardOneTxt, giveFriendRewardTwoTxt, giveFriendRewardThreeTxt, basketCount, basketMode);
                }
                else
                {
                    monthCheckImg.setVisibility(View.GONE);
                    yearCheckImg.setVisibility(View.GONE);
                    sevenDayCheckImg.setVisibility(View.VISIBLE);
                    giveFriend_sevenDayLL.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_check);
                    giveFriendOneMouthLL.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                    giveFriend_oneYearLL.setBackgroundResource(R.drawable.xml_pay_count_bg_normal_uncheck);
                    monthTitleTxt.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
                    monthPriceTxt.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
                    yearTitleTxt.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
                    yearPriceTxt.setTextColor(ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C));
                    sevenDayTitleTxt.setTextColor(ResourceUtil.getColor2(R.color.color_FFF66F0C));
                    sevenDayPriceTxt.setTextColor(ResourceUtil.getColor2(R.color.color_FFF66F0C));
                    txtFriendGive.setVisibility(View.GONE);
                    giveFriendRewardRl.setVisibility(View.GONE);
                }
            }
            // New listeners replace the ones from the previous bind, so each radio button holds a
            // single listener.
            rbSelgBasket.setOnCheckedChangeListener(new BasketCheckedListener());
            rbFriendBasket.setOnCheckedChangeListener(new BasketCheckedListener());

            // Each stepper change updates basketCount and reports it. Rewards are refreshed only
            // while a non-seven-day option is chosen.
            amountViewEdit.setOnAmountChangeListener(new AmountView.OnAmountChangeListener()
            {
                @Override
                public void onAmountChange(View view, int amount)
                {
                    basketCount = amount;
                    if (selectedIndexes[1] != 0)
                    {
                        txtFriendGive.setVisibility(View.VISIBLE);
                        RewardDisplayHelper.getInstance().showReward(giveFriendRewardRl, giveFriendRewardOneTxt, giveFriendRewardTwoTxt, giveFriendRewardThreeTxt, basketCount, basketMode);
                    }
                    else
                    {
                        txtFriendGive.setVisibility(View.GONE);
                        giveFriendRewardRl.setVisibility(View.GONE);
                    }

                    if (callback != null)
                    {
                        callback.selectBasketData(selectedIndexes[1], payTypeIndexes[1], basketMode, basketCount);
                    }
                }
            });
        }
    }

    /**
     * Acts only when a button becomes checked and at least 2 basketOptions exist. Self mode sets
     * pendingSelection to 1 and resets with abTestDisplay, so entry 1 of basketGoods is
     * preselected if present. Friend mode resets to the one-month option and then sets the count
     * to 1, because resetSelection zeroes it.
     */
    public class BasketCheckedListener implements CompoundButton.OnCheckedChangeListener
    {
        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton compoundButton, boolean b)
        {
            if (b && basketOptions != null &&basketOptions.size() >= 2)
            {
                if (compoundButton.getId() == R.id.rb_basket_self_title)
                {
                    basketMode = 0;
                    pendingSelection = 1;
                    resetSelection(false, true);
                    if (callback != null)
                    {
                        callback.selectBasketData(selectedIndexes[1], payTypeIndexes[1], basketMode, basketCount);
                    }
                }
                else if (compoundButton.getId() == R.id.rb_basket_friend_title)
                {
                    basketMode = 1;
                    pendingSelection = -1;
                    resetSelection(false, false);
                    basketCount = 1;
                    if (callback != null)
                    {
                        callback.selectBasketData(selectedIndexes[1], payTypeIndexes[1], basketMode, basketCount);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        }
    }

    /**
     * Count grid for slot 2 in three columns, showing the short list until it is expanded.
     */
    class BuyOtherCountTitleHolder extends RecyclerView.ViewHolder
    {
        CountAdapter otherAdapter;
        @BindView(R.id.rechargeshop_choosecount_recycleview)
        MaxRecyclerView countRv;
        @BindView(R.id.rechargeshop_choosecountmore_ll)
        LinearLayout countMoreLL;
        @BindView(R.id.rechargeshop_choosecount_line)
        View countMoreLine;
        @BindView(R.id.txt_rechargeshop_choosetab_buycount_name)
        TextView countTitleTxt;

        public BuyOtherCountTitleHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 3);
            countRv.setLayoutManager(manager);
            countRv.setNestedScrollingEnabled(false);
            Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.shop_prompt);
            drawable.setBounds(0, 0, CommonUtils.dpToPx(itemView.getContext(), 12.0F), CommonUtils.dpToPx(itemView.getContext(), 12.0F));
            countTitleTxt.setCompoundDrawables(null, null, drawable, null);
        }

        /**
         * The more button expands slot 2 and tells the host. A tap on the title shows the rainbow
         * prompt when it is present and asks the host to hide the keyboard.
         */
        @OnClick(value = {R.id.rechargeshop_choosecountmore_ll, R.id.txt_rechargeshop_choosetab_buycount_name})
        @SensorsDataInstrumented
        public void onClick(View view)
        {
            if (view.getId() == R.id.rechargeshop_choosecountmore_ll)
            {
                if (moreExpanded == null)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (moreExpanded.length < 3)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                moreExpanded[2] = true;
                countMoreLL.setVisibility(View.GONE);
                if (callback != null)
                {
                    callback.clickMore(false);
                }
                notifyDataSetChanged();
            }
            else if (view.getId() == R.id.txt_rechargeshop_choosetab_buycount_name)
            {
                if (chooseTabData == null)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (chooseTabData.getData() == null)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!TextUtils.isEmpty(chooseTabData.getData().getRainbow()))
                {
                    new PopPromptDialog(itemView.getContext(), 0, chooseTabData.getData().getRainbow());
                }
                if (callback != null)
                {
                    callback.hideInputWindow();
                }
                // Rebinds position 0, which on tab 2 is the recipient row.
                notifyItemChanged(0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        /**
         * Uses the six-item short list unless slot 2 is expanded or pendingSelection is 6 or more.
         * A pending value is used directly as the list index (slot 2 has no leading cells), and
         * its coins and index are reported. Reaching the full-list branch marks slot 2 expanded,
         * so later binds keep the full list.
         */
        public void bind()
        {
            if (moreExpanded == null)
            {
                return;
            }
            if (selectedIndexes == null)
            {
                return;
            }
            if (otherItems == null)
            {
                return;
            }
            if (otherShortList == null)
            {
                return;
            }
            if (moreExpanded.length < 3)
            {
                return;
            }
            if (selectedIndexes.length < 3)
            {
                return;
            }
            if (!moreExpanded[2] && pendingSelection < 6)
            { // 尚未展开
                otherAdapter = new CountAdapter(itemView.getContext(), otherShortList, selectedIndexes[2]);
                countMoreLL.setVisibility(View.VISIBLE);
                countMoreLine.setVisibility(View.GONE);
                if (pendingSelection != -1)
                {
                    selectedPrices[2] = otherShortList.get(pendingSelection).coins;
                    selectedIndexes[2] = pendingSelection;
                    if (callback != null)
                    {
                        callback.selectOtherData(selectedIndexes[2], payTypeIndexes[2]);
                    }
                }
            }
            else
            { // 已经展开
                otherAdapter = new CountAdapter(itemView.getContext(), otherItems, selectedIndexes[2]);
                countMoreLL.setVisibility(View.GONE);
                countMoreLine.setVisibility(View.VISIBLE);
                if (pendingSelection != -1)
                {
                    selectedPrices[2] = otherItems.get(pendingSelection).coins;
                    selectedIndexes[2] = pendingSelection;
                    if (callback != null)
                    {
                        callback.selectOtherData(selectedIndexes[2], payTypeIndexes[2]);
                    }
                }
                moreExpanded[2] = true;
            }
            // A user pick stores the reported value and position, tells the host and clears the
            // pending selection before refreshing position 0.
            otherAdapter.setOnCountChangeListener(new CountAdapter.CountChangeListener()
            {
                @Override
                public void onCountChanged(int price, int position)
                {
                    if (selectedPrices == null || selectedIndexes == null || payTypeIndexes == null)
                    {
                        return;
                    }
                    if (selectedPrices.length < 3 || selectedIndexes.length < 3 || payTypeIndexes.length < 3)
                    {
                        return;
                    }
                    selectedPrices[2] = price;
                    selectedIndexes[2] = position;
                    if (callback != null)
                    {
                        callback.selectOtherData(selectedIndexes[2], payTypeIndexes[2]);
                    }
                    pendingSelection = -1;
                    notifyItemChanged(0);
                }
            });
            otherAdapter.setSelectedPosition(pendingSelection);
            countRv.setAdapter(otherAdapter);
        }
    }

    /**
     * Flower count grid for slot 0. It can start with welfare packs, and its positions include
     * full-width cells, so slot 0 indexes are grid positions rather than list indexes.
     */
    class BuyFlowerCountTitleHolder extends RecyclerView.ViewHolder
    {
        CountFlowerAdapter flowerAdapter;
        @BindView(R.id.rechargeshop_choosecount_recycleview)
        MaxRecyclerView countRv;
        @BindView(R.id.rechargeshop_choosecountmore_ll)
        LinearLayout countMoreLL;
        @BindView(R.id.rechargeshop_choosecount_line)
        View countMoreLine;
        @BindView(R.id.txt_rechargeshop_choosetab_buycount_name)
        TextView countTitleTxt;
        @BindView(R.id.ll_rechargeshop_choosetab_buycount_name)
        LinearLayout nameLL;

        public BuyFlowerCountTitleHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 3);
            countRv.setLayoutManager(manager);
            // Full-width cells take all 3 columns: position 0 always, and with packs also position
            // n + 1. For example, with 2 packs, positions 0 and 3 are full width, packs sit at 1
            // and 2, and flower items start at 4.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
            {
                @Override
                public int getSpanSize(int position)
                {
                    if (welfareMode > 1 && welfareList != null)
                    {
                        if (position == 0 || position == welfareList.size() + 1)
                        {
                            return 3;
                        }
                        else
                        {
                            return 1;
                        }
                    }
                    else
                    {
                        if (position == 0)
                        {
                            return 3;
                        }
                        else
                        {
                            return 1;
                        }
                    }
                }
            });
            countRv.setNestedScrollingEnabled(false);
            Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), R.mipmap.shop_prompt);
            drawable.setBounds(0, 0, CommonUtils.dpToPx(itemView.getContext(), 12.0F), CommonUtils.dpToPx(itemView.getContext(), 12.0F));
            countTitleTxt.setCompoundDrawables(null, null, drawable, null);
            // The title bar is hidden in this row, so its title click handler has no visible
            // target here.
            nameLL.setVisibility(View.GONE);
        }

        /**
         * The more button expands slot 0 and reports clickMore(true). A tap on the title shows the
         * flower prompt when it is present.
         */
        @OnClick(value = {R.id.rechargeshop_choosecountmore_ll, R.id.txt_rechargeshop_choosetab_buycount_name})
        @SensorsDataInstrumented
        public void onClick(View view)
        {
            if (view.getId() == R.id.rechargeshop_choosecountmore_ll)
            {
                if (moreExpanded == null)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (moreExpanded.length < 1)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                moreExpanded[0] = true;
                countMoreLL.setVisibility(View.GONE);
                if (callback != null)
                {
                    callback.clickMore(true);
                }
                notifyDataSetChanged();
            }
            else if (view.getId() == R.id.txt_rechargeshop_choosetab_buycount_name)
            {
                if (chooseTabData == null)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (chooseTabData.getData() == null)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!TextUtils.isEmpty(chooseTabData.getData().getFlower()))
                {
                    new PopPromptDialog(itemView.getContext(), 1, chooseTabData.getData().getFlower());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        public void bind()
        {
            if (moreExpanded == null)
            {
                return;
            }
            if (selectedIndexes == null)
            {
                return;
            }
            if (flowerItems == null)
            {
                return;
            }
            if (flowerShortList == null)
            {
                return;
            }
            if (moreExpanded.length < 1)
            {
                return;
            }
            if (selectedIndexes.length < 1)
            {
                return;
            }
            // Offset from a flower list index to its grid position: 1 with no packs and n + 2 with
            // n packs, matching the span layout. For example, 3 packs and pending 1 give position
            // 6.
            int mode = welfareList.size() + 2;
            if (welfareList.size() == 0)
            {
                mode = 1;
            }
            // As in the other grid, a pending value of 6 or more cannot index the short list, so
            // the full list is used instead.
            if (!moreExpanded[0] && pendingSelection < 6)
            { // 尚未展开
                flowerAdapter = new CountFlowerAdapter(itemView.getContext(), flowerShortList, selectedIndexes[0], welfareList, showSubTitle);
                countMoreLL.setVisibility(View.VISIBLE);
                countMoreLine.setVisibility(View.GONE);
                if (pendingSelection != -1)
                {
                    selectedPrices[0] = flowerShortList.get(pendingSelection).coins;
                    selectedIndexes[0] = pendingSelection + mode;
                    if (callback != null)
                    {
                        callback.selectFlowerData(selectedIndexes[0], quanIndex, payTypeIndexes[0]);
                    }
                }
            }
            else
            { // 已经展开
                flowerAdapter = new CountFlowerAdapter(itemView.getContext(), flowerItems, selectedIndexes[0], welfareList, showSubTitle);
                countMoreLL.setVisibility(View.GONE);
                countMoreLine.setVisibility(View.VISIBLE);
                if (pendingSelection != -1)
                {
                    selectedPrices[0] = flowerItems.get(pendingSelection).coins;
                    selectedIndexes[0] = pendingSelection + mode;
                    if (callback != null)
                    {
                        callback.selectFlowerData(selectedIndexes[0], quanIndex, payTypeIndexes[0]);
                    }
                }
                moreExpanded[0] = true;
            }
            // The adapter receives the prompt data every bind, so a later setChooseTabData shows
            // up after the rebind it triggers.
            flowerAdapter.setChooseTabData(chooseTabData);
            flowerAdapter.setOnFlowerCountSelectedListener(new CountFlowerAdapter.OnFlowerCountSelectedListener()
            {
                @Override
                public void onFlowerCountSelected(int count, int position)
                {
                    if (selectedPrices == null || selectedIndexes == null || payTypeIndexes == null)
                    {
                        return;
                    }
                    if (selectedPrices.length < 1 || selectedIndexes.length < 1 || payTypeIndexes.length < 1)
                    {
                        return;
                    }
                    // A position from 1 to n with packs present is a pack, so welfare mode becomes
                    // 3; otherwise it returns to 2. The full rebind that follows adds or drops the
                    // voucher row and swaps the pay-type list before the host is told.
                    selectedPrices[0] = count;
                    selectedIndexes[0] = position;
                    if (position <= (welfareList.size()) && welfareList.size() != 0)
                    {
                        updateWelfareMode(true);
                    }
                    else
                    {
                        updateWelfareMode(false);
                    }
                    pendingSelection = -1;
                    notifyDataSetChanged();
                    if (callback != null)
                    {
                        callback.selectFlowerData(selectedIndexes[0], quanIndex, payTypeIndexes[0]);
                    }
                }
            });
            flowerAdapter.setSelectedPosition(pendingSelection);
            countRv.setAdapter(flowerAdapter);
        }
    }

    /**
     * Recipient row for tab 2. It switches between self and friend and manages the friend nickname
     * box and its check button.
     */
    class PayForOtherHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.rb_other_self_title)
        RadioButton txtSelf;
        @BindView(R.id.rb_other_friend_title)
        RadioButton txtFriend;
        @BindView(R.id.search_c_iv)
        ImageView searchClearIv;
        @BindView(R.id.nick_name_et)
        EditText nickNameEt;
        @BindView(R.id.friend_nick_name_rl)
        RelativeLayout nickNameRL;
        TextWatcher nicknameWatcher;

        public PayForOtherHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The box is made non-focusable on each bind; it becomes editable only when tapped (see
         * onClick).
         */
        public void bind()
        {
            if (nicknameReset)
            {
                nickNameEt.setText("");
                nicknameReset = false;
            }
            else
            {
                nickNameEt.setText(nickname);
            }
            updateSelection();
            nickNameEt.setFocusable(false);

            if (nicknameFocused)
            {
                nickNameEt.setBackgroundResource(R.drawable.xml_circle_f66f0c_3dp);
            }
            else
            {
                nickNameEt.setBackgroundResource(R.drawable.xml_circle_dcdcdc_3dp);
            }
            // The previous watcher is removed so that repeated binds do not stack listeners on the
            // same EditText.
            if (nicknameWatcher != null)
            {
                nickNameEt.removeTextChangedListener(nicknameWatcher);
            }
            nicknameWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                    // Any edit drops the highlighted background.
                    nickNameEt.setBackgroundResource(R.drawable.xml_circle_dcdcdc_3dp);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    if (TextUtils.isEmpty(s.toString()))
                    {
                        searchClearIv.setVisibility(View.GONE);
                    }
                    else
                    {
                        searchClearIv.setVisibility(View.VISIBLE);
                    }
                    // Changing the text away from the stored nickname cancels a previous check;
                    // re-entering the same text keeps it.
                    if (!nickname.equals(s.toString()))
                    {
                        nicknameChecked = false;
                    }
                    nickname = s.toString();
                    if (callback != null)
                    {
                        callback.payForOther(payForFriend, nicknameChecked, nickname);
                    }
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            };
            nickNameEt.addTextChangedListener(nicknameWatcher);
            txtSelf.setOnCheckedChangeListener(new PayForOtherCheckedListener());
            txtFriend.setOnCheckedChangeListener(new PayForOtherCheckedListener());

        }

        /**
         * The clear icon empties the nickname and its check state. The check button sends a
         * non-empty nickname to the host. A tap on the box turns on editing and asks for the soft
         * keyboard.
         */
        @OnClick({R.id.nick_name_et, R.id.check_nickname_bt, R.id.search_c_iv})
        @SensorsDataInstrumented
        public void onClick(View view)
        {
            if (view.getId() == R.id.search_c_iv)
            {
                if (nickNameEt != null)
                {
                    nickNameEt.setText("");
                }
                nickname = "";
                nicknameChecked = false;
                if (callback != null)
                {
                    callback.payForOther(payForFriend, nicknameChecked, "");
                }
            }
            else if (view.getId() == R.id.check_nickname_bt)
            {
                if (callback != null)
                {
                    if (nickNameEt != null)
                    {
                        // An empty nickname shows a toast and is not sent.
                        if (TextUtils.isEmpty(nickNameEt.getEditableText().toString()))
                        {
                            ToastUtil.showToast(itemView.getContext(), ResourceUtil.getString2(R.string.shop_choice_recharge_nicknamenull));
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        callback.checkNickname(nickNameEt.getEditableText().toString());
                    }
                }
                if(nickNameEt != null)
                {
                    nickNameEt.setFocusable(false);
                }
            }
            else if (view.getId() == R.id.nick_name_et)
            {
                // Focus is enabled only here, so the keyboard opens on a deliberate tap rather
                // than during binds.
                nicknameFocused = false;
                nickNameEt.setBackgroundResource(R.drawable.xml_circle_dcdcdc_3dp);
                nickNameEt.setFocusable(true);
                nickNameEt.setFocusableInTouchMode(true);
                nickNameEt.requestFocus();
                nickNameEt.requestFocusFromTouch();
                InputMethodManager imm = (InputMethodManager) nickNameEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                {
                    imm.showSoftInput(nickNameEt, 0);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        /**
         * A recipient switch, when a callback is set, resets slot 2 to index 0, pay type 0 and
         * price 5 and reports the recipient and the slot. resetSelection then applies the new
         * recipient flag, sets nicknameReset so the box empties, and rebinds everything.
         */
        public class PayForOtherCheckedListener implements CompoundButton.OnCheckedChangeListener
        {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                if (b)
                {
                    if (compoundButton.getId() == R.id.rb_other_self_title)
                    {
                        payForFriend = false;
                        updateSelection();
                        if (callback != null)
                        {
                            callback.payForOther(payForFriend, nicknameChecked, nickNameEt.getEditableText().toString());
                            selectedPrices[2] = 5;
                            selectedIndexes[2] = 0;
                            payTypeIndexes[2] = 0;
                            callback.selectOtherData(selectedIndexes[2], payTypeIndexes[2]);
                        }
                        resetSelection(false, false);
                    }
                    else if (compoundButton.getId() == R.id.rb_other_friend_title)
                    {
                        payForFriend = true;
                        updateSelection();
                        if (callback != null)
                        {
                            callback.payForOther(payForFriend, nicknameChecked, nickNameEt.getEditableText().toString());
                            selectedPrices[2] = 5;
                            selectedIndexes[2] = 0;
                            payTypeIndexes[2] = 0;
                            callback.selectOtherData(selectedIndexes[2], payTypeIndexes[2]);
                        }
                        resetSelection(true, false);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        }

        /**
         * Shows the nickname area only for a friend purchase. A highlighted box is also made
         * non-focusable so the highlight stays until it is tapped.
         */
        private void updateSelection()
        {
            if (payForFriend)
            {
                txtFriend.setChecked(true);
                nickNameRL.setVisibility(View.VISIBLE);
            }
            else
            {
                txtSelf.setChecked(true);
                nickNameRL.setVisibility(View.GONE);
            }
            if (nicknameFocused)
            {
                nickNameEt.setBackgroundResource(R.drawable.xml_circle_f66f0c_3dp);
                nickNameEt.setFocusable(false);
            }
            else
            {
                nickNameEt.setBackgroundResource(R.drawable.xml_circle_dcdcdc_3dp);
            }
        }
    }

    /**
     * Voucher row on tab 0. It lists voucher kinds under a styled title and shows a total computed
     * by the kinds adapter.
     */
    class QuanHolder extends RecyclerView.ViewHolder
    {
        SecuritiesKindsAdapter kindsAdapter;

        @BindView(R.id.sendflower_cashdesk_recycleview)
        MaxRecyclerView quanRv;
        @BindView(R.id.rechargeshop_sendflower_title_txt)
        TextView quanTitleTxt;
        @BindView(R.id.rechargeshop_sendflower_title_more)
        ImageView imgMore;
        @BindView(R.id.give_flower_tv_money)
        TextView giveFloweTxt;

        public QuanHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 3);
            quanRv.setLayoutManager(manager);
            quanRv.setNestedScrollingEnabled(false);
            ((SimpleItemAnimator) quanRv.getItemAnimator()).setSupportsChangeAnimations(false);
            // Gives the last 13 characters of the title a 12dp size and a grey colour. If styling
            // throws, the exception is printed and setText is skipped.
            try
            {
                String title = ResourceUtil.getString2(R.string.shop_sendflower_ll_title);
                SpannableStringBuilder titleString = new SpannableStringBuilder(title);
                titleString.setSpan(new AbsoluteSizeSpan(CommonUtils.dpToPx(itemView.getContext(), 12.0F)), title.length() - 13, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor2(R.color.color_font_grey4_A9A9A9)), title.length() - 13, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                quanTitleTxt.setText(titleString);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Toggles the expanded voucher list and rebinds so SecuritiesKindsAdapter receives the new
         * state.
         */
        @OnClick(value = {R.id.rechargeshop_sendflower_title_more_ll})
        @SensorsDataInstrumented
        public void onClick(View view)
        {
            if (view.getId() == R.id.rechargeshop_sendflower_title_more_ll)
            {
                if (quanMoreOpen)
                {
                    quanMoreOpen = false;
                }
                else
                {
                    quanMoreOpen = true;
                }
                notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        /**
         * Does nothing without voucher data. The up/down arrow appears only when there are more
         * than 3 vouchers.
         */
        public void bind()
        {
            if (selectedPrices == null)
            {
                return;
            }
            if (securitiesData == null)
            {
                return;
            }
            if (securitiesData.getVouchers() == null)
            {
                return;
            }
            if (selectedPrices.length < 1)
            {
                return;
            }
            if (securitiesData.getVouchers().size() > 3)
            {
                if (!quanMoreOpen)
                {
                    imgMore.setImageResource(R.mipmap.show_down);
                }
                else
                {
                    imgMore.setImageResource(R.mipmap.show_up);
                }
                imgMore.setVisibility(View.VISIBLE);
            }
            else
            {
                imgMore.setVisibility(View.GONE);
            }

            // flowerNum is the bonus of the selected flower item, found by undoing the grid
            // offset. For example, with 2 packs and slot 0 at 5, the item index is 5 - 2 - 2 = 1.
            // A selected pack gives a negative index, so flowerNum stays 0.
            int flowerNum = 0;
           if(selectedIndexes != null && selectedIndexes.length > 0)
            {
                int index = 0;
                if(welfareList.size() == 0)
                {
                    index = selectedIndexes[0] - 1;
                }
                else
                {
                    index = selectedIndexes[0] - welfareList.size() - 2;
                }

                if(index >= 0 && flowerItems != null && flowerItems.size() > index)
                {
                    flowerNum = flowerItems.get(index).bonus;
                }
            }
            // A new adapter is built each bind from the current flower price, voucher choice,
            // expanded state and bonus.
            kindsAdapter = new SecuritiesKindsAdapter(itemView.getContext(), securitiesData.getVouchers(), selectedPrices[0], quanIndex, quanMoreOpen,flowerNum);
            kindsAdapter.setKindSelectListener(new SecuritiesKindsAdapter.KindSelectListener()
            {


                @Override
                public void onKindSelected(int kindPosition)
                {
                    if (selectedPrices == null)
                    {
                        return;
                    }
                    if (selectedPrices.length < 1)
                    {
                        return;
                    }
                    // Picking a voucher updates the total at once and reports it, without a full
                    // rebind.
                    quanIndex = kindPosition;
                    updateTotalText();
                    if (callback != null)
                    {
                        callback.selectFlowerData(selectedIndexes[0], quanIndex, payTypeIndexes[0]);
                    }
                }
            });
            quanRv.setAdapter(kindsAdapter);
            updateTotalText();
        }

        /**
         * Shows kindsAdapter.computeOffset for the slot 0 pay type, followed by a unit string. It
         * does nothing until the adapter has been created in bind.
         */
        private void updateTotalText()
        {
            if (securitiesData == null)
            {
                return;
            }
            if (securitiesData.getVouchers() == null)
            {
                return;
            }
            if (selectedPrices == null)
            {
                return;
            }
            if (selectedPrices.length < 1)
            {
                return;
            }
            if (giveFloweTxt == null)
            {
                return;
            }
            if (kindsAdapter == null)
            {
                return;
            }
            String total = kindsAdapter.computeOffset(payTypeIndexes[0]) + ResourceUtil.getString2(R.string.share_duo);
            giveFloweTxt.setText(total);
        }
    }

    /**
     * Pay-type list shown under every tab, bound to whichever slot the current tab uses.
     */
    class PayHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.charge_rv)
        MaxRecyclerView payRv;
        PayTypeAdapter payTypeAdapter;

        public PayHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            MyLinearLayoutManager manager = new MyLinearLayoutManager(itemView.getContext());
            payRv.setLayoutManager(manager);
            payRv.setNestedScrollingEnabled(false);
        }

        /**
         * Picks the list, current index and price for the tab. Both arrays must have 4 entries,
         * and a null list leaves the previous adapter in place.
         */
        public void bind()
        {
            if (payTypeIndexes == null)
            {
                return;
            }
            if (selectedPrices == null)
            {
                return;
            }
            if (payTypeIndexes.length < 4 || selectedPrices.length < 4)
            {
                return;
            }
            int index;
            int price;
            List<PayType> list;
            if (tabType == 0)
            {
                // Welfare pay types are used while a pack is selected, with the index pushed back
                // into 0..2.
                if (welfareMode == 3)
                {
                    list = welfarePayTypes;
                    if (payTypeIndexes[0] > 2)
                    {
                        payTypeIndexes[0] = 0;
                    }
                    index = payTypeIndexes[0];
                    price = selectedPrices[0];
                }
                else
                {
                    list = flowerPayTypes;
                    index = payTypeIndexes[0];
                    price = selectedPrices[0];
                }
            }
            else if (tabType == 1)
            {
                list = basketPayTypes;
                index = payTypeIndexes[1];
                price = selectedPrices[1];
            }
            else if (tabType == 3)
            {
                list = ticketPayTypes;
                index = payTypeIndexes[3];
                price = selectedPrices[3];
            }
            else
            {
                list = otherPayTypes;
                index = payTypeIndexes[2];
                price = selectedPrices[2];
            }
            if (list == null)
            {
                return;
            }

            payTypeAdapter = new PayTypeAdapter(itemView.getContext(), list, price, index);
            // Only tab 0 rebinds after a pick. That also refreshes the voucher total, which reads
            // payTypeIndexes[0]. Other tabs just store the index and report it.
            payTypeAdapter.setOnPayTypeSelectedListener(new PayTypeAdapter.PayTypeListener()
            {
                @Override
                public void onPayTypeSelected(int position)
                {
                    if (callback == null || payTypeIndexes == null || selectedIndexes == null)
                    {
                        return;
                    }
                    if (payTypeIndexes.length < 3 || selectedIndexes.length < 3)
                    {
                        return;
                    }
                    if (tabType == 0)
                    {
                        payTypeIndexes[0] = position;
                        callback.selectFlowerData(selectedIndexes[0], quanIndex, payTypeIndexes[0]);
                        notifyDataSetChanged();
                    }
                    else if (tabType == 1)
                    {
                        payTypeIndexes[1] = position;
                        callback.selectBasketData(selectedIndexes[1], payTypeIndexes[1], basketMode, basketCount);
                    }
                    else if (tabType == 3)
                    {
                        payTypeIndexes[3] = position;
                        callback.selectTickettData(selectedIndexes[3], payTypeIndexes[3], ticketMode, ticketCount);
                    }
                    else
                    {
                        payTypeIndexes[2] = position;
                        callback.selectOtherData(selectedIndexes[2], payTypeIndexes[2]);
                    }
                }
            });

            payRv.setAdapter(payTypeAdapter);
            // Clears focus so the rebuilt list does not keep focus from an earlier bind.
            payRv.clearFocus();
        }
    }

    /**
     * Ticket row. It has a list of ticketGoods plus, in friend mode, a quantity stepper, a reward
     * preview and a gift hint.
     */
    public class TicketsHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tickets_choosecount_recycleview)
        RecyclerView rvChooseCount;
        @BindView(R.id.tickets_choosecount_ins)
        TextView txtInsChooseCount;
        @BindView(R.id.amount_view)
        AmountView amountViewEdit;
        @BindView(R.id.ticket_ins_txt)
        TextView txtIns;
        @BindView(R.id.rb_ticket_friend_title)
        RadioButton rbFriend;
        @BindView(R.id.rb_ticket_self_title)
        RadioButton rbSelf;
        @BindView(R.id.rechargeshop_friend_reward_one_txt)
        TextView giveFriendRewardOneTxt;
        @BindView(R.id.rechargeshop_friend_reward_one_iv)
        ImageView giveFriendRewardOneImg;
        @BindView(R.id.rechargeshop_friend_reward_two_txt)
        TextView giveFriendRewardTwoTxt;
        @BindView(R.id.rechargeshop_friend_reward_two_iv)
        ImageView giveFriendRewardTwoImg;
        @BindView(R.id.rechargeshop_friend_reward_three_txt)
        TextView giveFriendRewardThreeTxt;
        @BindView(R.id.rechargeshop_friend_reward_three_iv)
        ImageView giveFriendRewardThreeImg;
        @BindView(R.id.rechargeshop_friend_give_txt)
        TextView txtFriendGive;
        @BindView(R.id.rechargeshop_friend_reward_rl)
        RelativeLayout giveFriendRewardRl;
        @BindView(R.id.rechargeshop_friend_ticket)
        RelativeLayout rlFriend;
        @BindView(R.id.rechargeshop_friend_ticket_view)
        View friendLine;

        private TicketCountAdapter countAdapter;

        public TicketsHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            MyLinearLayoutManager manager = new MyLinearLayoutManager(itemView.getContext());
            rvChooseCount.setLayoutManager(manager);
            rvChooseCount.setNestedScrollingEnabled(false);
        }

        /**
         * Rebuilds the list from slot 3 on every bind and attaches fresh listeners. The friend
         * section is shown or hidden from ticketMode.
         */
        public void bind()
        {
            countAdapter = new TicketCountAdapter(itemView.getContext(), ticketGoods, selectedIndexes[3]);
            countAdapter.setListener(new TicketCountAdapter.CountSelectListener()
            {
                @Override
                public void onCountSelected(int position)
                {
                    if (selectedIndexes == null)
                    {
                        return;
                    }
                    if (selectedIndexes.length < 4)
                    {
                        return;
                    }
                    pendingSelection = -1;
                    // A new pick resets the quantity: 1 in friend mode and 0 in self mode. The
                    // reward preview is then redrawn before the host is told.
                    if (ticketMode != 0)
                    {
                        ticketCount = 1;
                    }
                    else
                    {
                        ticketCount = 0;
                    }

                    RewardDisplayHelper.getInstance().showReward(giveFriendRewardRl, giveFriendRewardOneTxt, giveFriendRewardTwoTxt, giveFriendRewardThreeTxt, ticketCount, 3);

                    selectedIndexes[3] = position;
                    selectedPrices[3] = ticketGoods.get(position).price / 100;
                    if (callback != null)
                    {
                        callback.selectTickettData(selectedIndexes[3], payTypeIndexes[3], ticketMode, ticketCount);
                    }
                    notifyDataSetChanged();

                }
            });
            // A pending selection within range overrides slot 3 and is reported on every bind
            // until a user pick or a stepper change clears it.
            if (callback != null && pendingSelection != -1 && ticketGoods.size() > pendingSelection)
            {
                selectedIndexes[3] = pendingSelection;
                selectedPrices[3] = ticketGoods.get(pendingSelection).price / 100;
                callback.selectTickettData(selectedIndexes[3], payTypeIndexes[3], ticketMode, ticketCount);
            }
            countAdapter.setSelectedIndex(pendingSelection);
            rvChooseCount.setAdapter(countAdapter);

            // Prompt texts from promptInfo are rendered as HTML. The string resources are the
            // fallback when they are missing or empty.
            if (ticketMode == 0)
            {
                rlFriend.setVisibility(View.GONE);
                friendLine.setVisibility(View.GONE);
                if (promptInfo != null && promptInfo.getTicketPackage() != null && !TextUtils.isEmpty(promptInfo.getTicketPackage().getMyself()))
                {
                    txtInsChooseCount.setText(Html.fromHtml(promptInfo.getTicketPackage().getMyself()));
                }
                else
                {
                    txtInsChooseCount.setText(ResourceUtil.getString2(R.string.charge_tickets_ins));
                }
            }
            else
            {
                rlFriend.setVisibility(View.VISIBLE);
                friendLine.setVisibility(View.VISIBLE);
                if (promptInfo != null && promptInfo.getTicketPackage() != null && !TextUtils.isEmpty(promptInfo.getTicketPackage().getFriend()))
                {
                    txtInsChooseCount.setText(Html.fromHtml(promptInfo.getTicketPackage().getFriend()));
                }
                else
                {
                    txtInsChooseCount.setText(ResourceUtil.getString2(R.string.charge_tickets_ins_friend));
                }
                // Entering friend mode with a count of 0 sets it to 1, shows it and reports it.
                if(ticketCount == 0)
                {
                    ticketCount = 1;
                    amountViewEdit.setTextEdit("1");
                    if (callback != null)
                    {
                        callback.selectTickettData(selectedIndexes[3], payTypeIndexes[3], ticketMode, ticketCount);
                    }
                }
                else
                {
                    amountViewEdit.setTextEdit(ticketCount+"");
                }
                RewardDisplayHelper.getInstance().showReward(giveFriendRewardRl, giveFriendRewardOneTxt, giveFriendRewardTwoTxt, giveFriendRewardThreeTxt, ticketCount, 3);
            }

            // A stepper change stores the quantity, drops the pending selection, refreshes rewards
            // and reports.
            amountViewEdit.setOnAmountChangeListener(new AmountView.OnAmountChangeListener()
            {
                @Override
                public void onAmountChange(View view, int amount)
                {
                    ticketCount = amount;
                    pendingSelection = -1;
                    RewardDisplayHelper.getInstance().showReward(giveFriendRewardRl, giveFriendRewardOneTxt, giveFriendRewardTwoTxt, giveFriendRewardThreeTxt, ticketCount, 3);
                    if (callback != null)
                    {
                        callback.selectTickettData(selectedIndexes[3], payTypeIndexes[3], ticketMode, ticketCount);
                    }
                }
            });
            // The radio state follows ticketMode so that a recycled holder shows the current
            // recipient.
            if (ticketMode == 0)
            {
                rbSelf.setChecked(true);
            }
            else
            {
                rbFriend.setChecked(true);
            }
            rbFriend.setOnCheckedChangeListener(new TicketCheckedListener());
            rbSelf.setOnCheckedChangeListener(new TicketCheckedListener());

            // Without a description from promptInfo, 26 characters are highlighted with
            // SearchStyleSpan, starting where charge_tickets_content_1 first occurs inside
            // charge_tickets_content.
            if (promptInfo != null && promptInfo.getTicketPackage() != null && !TextUtils.isEmpty(promptInfo.getTicketPackage().getDesc()))
            {
                txtIns.setText(Html.fromHtml(promptInfo.getTicketPackage().getDesc()));
            }
            else
            {
                String content = ResourceUtil.getString2(R.string.charge_tickets_content);
                int index = content.indexOf(ResourceUtil.getString2(R.string.charge_tickets_content_1));

                SpannableStringBuilder builder = new SpannableStringBuilder(ResourceUtil.getString2(R.string.charge_tickets_content));
                SearchStyleSpan orangeSpan = new SearchStyleSpan(0);
                builder.setSpan(orangeSpan, index, index + 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtIns.setText(builder);
            }
        }

        /**
         * Shows a fixed gift text in a message dialog titled from resources.
         */
        @OnClick({R.id.rechargeshop_friend_give_txt})
        @SensorsDataInstrumented
        public void onClick(View view)
        {
            if (view.getId() == R.id.rechargeshop_friend_give_txt)
            {
                String content = "\u4e3a\u597d\u53cb\u8d2d\u4e70\u540e\uff0c\u989d\u5916\u8d60\u9001\u8d2d\u4e70\u4eba\n\u8d2d\u4e706\u4efd\u8d77\u6709\u989d\u5916\u8d60\u9001\u793c\u54c1\n\u8d2d\u4e706\u81f39\u4efd\uff0c20\u5f20\u5145\u4e00\u8d60\u4e00\u5238\u300150\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7010\u81f319\u4efd\uff0c30\u5f20\u5145\u4e00\u8d60\u4e8c\u5238\u3001100\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7020\u81f329\u4efd\uff0c30\u5f20\u5145\u4e00\u8d60\u4e09\u5238\u3001120\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7030\u81f339\u4efd\uff0c30\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001150\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7040\u81f349\u4efd\uff0c40\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001180\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7050\u81f359\u4efd\uff0c50\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001240\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7060\u81f369\u4efd\uff0c60\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001300\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7070\u81f379\u4efd\uff0c70\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001360\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7080\u81f389\u4efd\uff0c80\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001400\u4e2a\u6a59\u5b50\uff1b\n\u8d2d\u4e7090\u81f399\u4efd\uff0c90\u5f20\u5145\u4e00\u8d60\u56db\u5238\u3001500\u4e2a\u6a59\u5b50\uff1b";

                DetailsMessageDialog messageDialog = new DetailsMessageDialog(itemView.getContext(), ResourceUtil.getString2(R.string.recharge_friendgivepoptitle), content, "", false);
                messageDialog.showDialog();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Acts only when a button becomes checked and basketOptions holds at least 2 entries. Self
     * mode sets ticket mode 0 and resets. Friend mode sets mode 1, resets and then restores a
     * count of 1, because resetSelection zeroes it.
     */
    public class TicketCheckedListener implements CompoundButton.OnCheckedChangeListener
    {
        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton compoundButton, boolean b)
        {
            if (b && basketOptions != null &&basketOptions.size() >= 2)
            {
                if (compoundButton.getId() == R.id.rb_ticket_self_title)
                {
                    ticketMode = 0;
                    resetSelection(false, false);
                    if (callback != null)
                    {
                        callback.selectTickettData(selectedIndexes[3], payTypeIndexes[3], ticketMode, ticketCount);
                    }
                }
                else if (compoundButton.getId() == R.id.rb_ticket_friend_title)
                {
                    ticketMode = 1;
                    resetSelection(false, false);
                    ticketCount = 1;
                    if (callback != null)
                    {
                        callback.selectTickettData(selectedIndexes[3], payTypeIndexes[3], ticketMode, ticketCount);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        }
    }

    /**
     * Replaces the whole array and rebinds. PayHolder.bind returns early if it has fewer than 4
     * entries.
     */
    public void setPayTypeIndexes(int[] payTypeIndexes)
    {
        this.payTypeIndexes = payTypeIndexes;
        notifyDataSetChanged();
    }

    // 根据选中项是否为礼包切换礼包状态，true：选中礼包，false：未选中礼包
    public void updateWelfareMode(boolean isOpenPrice)
    {
        //welfareMode 为 1 时没有礼包列表
        if(welfareMode > 1)
        {
            // Choosing a pack sets mode 3 and limits the slot 0 pay-type index to 0..2, as
            // resetSelection does. There is no rebind here; the flower grid caller follows with
            // notifyDataSetChanged.
            if(isOpenPrice)
            {
                welfareMode = 3;
                if (payTypeIndexes[0] > 2)
                {
                    payTypeIndexes[0] = 0;
                }
            }
            else
            {
                welfareMode = 2;
            }
        }
    }

    /**
     * Stores only; the basket row reflects it on its next bind.
     */
    public void setBasketMode(int basketMode)
    {
        this.basketMode = basketMode;
    }

    /**
     * Stores only; the ticket row reflects it on its next bind.
     */
    public void setTicketMode(int ticketMode)
    {
        this.ticketMode = ticketMode;
    }

    /**
     * May be null; the basket and ticket rows then fall back to string resources.
     */
    private RechargeShop.ShopDesc promptInfo;

    public void setPromptInfo(RechargeShop.ShopDesc promptInfo)
    {
        this.promptInfo = promptInfo;
    }

    /**
     * Stores only; it takes effect on the next bind of the matching holder. In the basket and
     * ticket rows it is an index into basketGoods or ticketGoods, and in the flower and other
     * grids an index into the item list.
     */
    public void setPendingSelection(int pendingSelection)
    {
        this.pendingSelection = pendingSelection;
    }

    /**
     * Stored and passed to each CountBaketAdapter on the next self-mode basket bind.
     */
    public void setBasketOffset(int offset)
    {
        this.basketDefault = offset;
    }

    /**
     * Stored and passed to each CountBaketAdapter on the next self-mode basket bind.
     */
    public void setBasketPrices(Map<String, ShowDataResponse.ShopItem> basketPrices)
    {
        this.basketPrices = basketPrices;
    }

    /**
     * Stored and passed to the next CountFlowerAdapter; no rebind is triggered.
     */
    public void setShowSubTitle(boolean showSubTitle)
    {
        this.showSubTitle = showSubTitle;
    }

    /**
     * Rebuilds the six-item flower short list from the new items, which therefore need at least 6
     * entries, as in the constructor. The list of other items is left unchanged.
     */
    public void setFlowerItems(List<ExchangeItem> flowerItems)
    {
        this.flowerItems = flowerItems;
        flowerShortList.clear();
        for (int i = 0; i < 6; i++)
        {
            flowerShortList.add(flowerItems.get(i));
        }
        notifyDataSetChanged();
    }
}
