/*
 * Renders one CMS-configured text control and, optionally, loads remote data into a separate list
 * control. parseAttributes reads the attribute map into public fields, fills gaps from the first
 * style state, and then applies hardcoded fallbacks. layoutView builds a new TextView from those
 * fields and calls onShown. onShown wires the click action, starts the data request through a
 * ControlPresenter, and applies one of two truncation schemes; both measure text with
 * countFittingChars and getCharUnit. The presenter calls back onContentLoaded, which picks a JSON
 * parser by the target RecyclerView's adapter type, refills that adapter, and may collapse an
 * ancestor when the list is empty.
 */
package main.opalyer.cmscontrol.control;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.cmscontrol.CmsActionHandler;
import main.opalyer.cmscontrol.CmsAlias;
import main.opalyer.cmscontrol.CmsValueParser;
import main.opalyer.cmscontrol.adapter.AuthorAdapter;
import main.opalyer.cmscontrol.adapter.BestNewAdapter;
import main.opalyer.cmscontrol.adapter.BestNewSixAdapter;
import main.opalyer.cmscontrol.adapter.DiscountAdapter;
import main.opalyer.cmscontrol.cms.CmsViewUtils;
import main.opalyer.cmscontrol.cms.CommentListResponse;
import main.opalyer.cmscontrol.cms.GameListResponse;
import main.opalyer.cmscontrol.cms.QueryResult;
import main.opalyer.cmscontrol.request.ControlCallback;
import main.opalyer.cmscontrol.request.ControlPresenter;
import main.opalyer.cmscontrol.CmsValueParser;
import main.opalyer.util.PaintCache;
import main.opalyer.util.StringUtils;
import main.opalyer.homepager.first.newchannelhall.bean.RecommendData2;
import main.opalyer.homepager.first.newchannelhall.bean.UpdateData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OgTextView 控件类
 * 用于渲染CMS配置中的文本显示控件，支持字体样式、对齐、背景、点击事件和数据加载等功能
 */
@CmsAlias(alias = "og_text_view")
public class OgTextView extends BaseView implements ControlCallback {

    /**
     * Raw text; placeholders in it are replaced only when it is set on the view, so the stored
     * value keeps them.
     */
    @CmsAlias(alias = "text")
    public String text;                          // 显示文本内容

    @CmsAlias(alias = "textColor")
    public String textColor;                     // 文字颜色

    @CmsAlias(alias = "textSize")
    public String textSize;                      // 文字大小(dp)

    /**
     * parseAttributes overwrites the default of 0 with the parsed value; anything below 1 leaves
     * the TextView's own line limit and ellipsizing untouched.
     */
    @CmsAlias(alias = "maxLines")
    public int maxLines = 0;                     // 最大行数

    /**
     * Extra spacing in dp, converted to px both in layoutView and in applyMoreMode's line-height
     * estimate; the config key is read with this exact spelling.
     */
    @CmsAlias(alias = "lineacingExtra")
    public int lineSpacingExtra;                 // 行间距补充值

    /**
     * ID of another TextView, looked up under parentView, whose text this control truncates; this
     * control's own view is then shown or hidden depending on whether truncation happened.
     */
    @CmsAlias(alias = "more_bind_id")
    public String moreBindId;                    // "展开更多"绑定的目标控件ID

    /**
     * Read from the key "connor"; it takes effect only when numeric, and is interpreted as dp.
     */
    @CmsAlias(alias = "connor")
    public String cornerRadius;                  // 圆角半径

    /**
     * When non-empty, every onShown call issues a request for it.
     */
    @CmsAlias(alias = "data_url")
    public String dataUrl;                       // 数据加载URL

    /**
     * Resolved to a view ID whose registered view receives the loaded data in onContentLoaded.
     */
    @CmsAlias(alias = "data_layout_id")
    public String dataLayoutId;                  // 接收数据的列表控件ID

    @CmsAlias(alias = "thd_mode")
    public String thdMode;                       // thd_mode 属性

    /**
     * layoutView compares this against exactly "true" to add strike-through.
     */
    @CmsAlias(alias = "needDelLine")
    public String needDelLine;                   // 是否显示删除线

    /**
     * Name of an ancestor container collapsed when a loaded list is empty; it is also the ancestor
     * searched for the tips view.
     */
    @CmsAlias(alias = "parentId")
    public String parentId;                      // 父容器ID

    /**
     * ID of a TextView under the parentId ancestor that shows the time title of the current
     * best-new item.
     */
    @CmsAlias(alias = "tips_info")
    public String tipsInfo;                      // 提示信息控件ID

    /**
     * Replaced with a fresh TextView on every layoutView call.
     */
    private TextView textView;                   // 实际的文本视图
    /**
     * One-shot guard so the bound view's global-layout listener truncates only once, including on
     * API levels where the listener is never removed.
     */
    private boolean moreApplied;                 // 是否已应用"展开更多"逻辑
    /**
     * Same one-shot guard for applyEllipsis, needed because setText there triggers another layout
     * pass.
     */
    private boolean ellipsisApplied;             // 是否已应用截断省略逻辑
    /**
     * Created in layoutView; loadDataUrl does nothing while it is null.
     */
    private ControlPresenter dataLoader;         // 数据加载器
    /**
     * Kept so onShown can find the moreBindId view among the parent's descendants.
     */
    private View parentView;                     // 父视图引用

    // "展开更多"模式相关属性
    public String iconfont;                      // 图标字体
    /**
     * Only the exact values "more" and "ellipsis" trigger a scheme; any other value leaves the
     * text as layoutView set it.
     */
    public String moreMode;                      // 展开模式："more" 或 "ellipsis"
    /**
     * Typeface name applied only to the clickable "more" span in applyMoreMode.
     */
    public String moreIconfont;                  // "更多"按钮的图标字体
    /**
     * Color of the "more" span; when empty, the span keeps the paint color from the default link
     * state.
     */
    public String moreTextColor;                 // "更多"按钮的文字颜色
    /**
     * Size of the "more" span in dp; a parsed value of 0 falls back to 12.
     */
    public String moreTextSize;                  // "更多"按钮的文字大小

    /**
     * Delegates to parseAttributes, which returns this same instance typed as OgTextView.
     */
    @Override
    public BaseView bindData(HashMap map, String viewName) {
        return parseAttributes(map, viewName);
    }

    /**
     * 解析文本视图属性配置
     *
     * @param map      属性映射表
     * @param viewName 视图名称
     * @return 当前视图对象
     */
    public OgTextView parseAttributes(HashMap<String, String> map, String viewName) {
        this.viewName = viewName;
        super.bindData(map, viewName);

        // 解析特定属性
        text = getAttribute(map, "text");
        textColor = getAttribute(map, "textColor");
        textSize = getAttribute(map, "textSize");
        maxLines = CmsValueParser.parseIntValue(getAttribute(map, "maxLines"));
        lineSpacingExtra = CmsValueParser.parseIntValue(getAttribute(map, "lineacingExtra"));
        moreBindId = getAttribute(map, "more_bind_id");
        iconfont = getAttribute(map, "iconfont");
        moreMode = getAttribute(map, "more_mode");
        moreTextColor = getAttribute(map, "more_textColor");
        moreTextSize = getAttribute(map, "more_textSize");
        moreIconfont = getAttribute(map, "more_iconfont");
        cornerRadius = getAttribute(map, "connor");
        dataUrl = getAttribute(map, "data_url");
        dataLayoutId = getAttribute(map, "data_layout_id");
        thdMode = getAttribute(map, "thd_mode");
        needDelLine = getAttribute(map, "needDelLine");
        parentId = getAttribute(map, "parentId");
        tipsInfo = getAttribute(map, "tips_info");

        // 应用样式和默认值
        bindStyle(this.viewName);
        applyDefaults();

        // 设置默认值（可能在style中没有设置）
        if (TextUtils.isEmpty(textSize)) {
            textSize = "12";
        }

        if (TextUtils.isEmpty(textColor)) {
            textColor = "#000000";
        }

        return this;
    }

    /**
     * 应用默认样式值
     */
    private void applyDefaults() {
        // Without a style there is nothing to fill; the hardcoded fallbacks in parseAttributes
        // still apply.
        if (styleListener == null) {
            return;
        }

        // An empty states or background array throws here and is swallowed; any fields filled
        // before the throw keep their values.
        try {
            if (TextUtils.isEmpty(textSize)) {
                textSize = styleListener.states[0].textSize;
            }

            if (TextUtils.isEmpty(textColor)) {
                textColor = styleListener.states[0].textColor;
            }

            if (TextUtils.isEmpty(background)) {
                background = styleListener.states[0].background[0];
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 布局视图并应用所有样式和配置
     *
     * @param parentView 父视图
     * @param view       当前视图（未使用）
     * @return 最终布局的视图
     */
    @Override
    public View layoutView(View parentView, View view) {
        // Stored before anything else so onShown, called at the end of this method, can look up
        // the moreBindId view.
        this.parentView = parentView;
        // A new TextView is created on each call; the view argument is ignored and this one is
        // passed to the superclass instead.
        textView = new TextView(parentView.getContext());
        super.layoutView(parentView, textView);

        // 应用图标字体
        if (!TextUtils.isEmpty(iconfont)) {
            Typeface typeface = CmsValueParser.getTypeface(iconfont);
            if (typeface != null) {
                textView.setTypeface(typeface);
            }
        }

        // 设置对齐方式
        if (!TextUtils.isEmpty(gravity)) {
            textView.setGravity(CmsValueParser.parseGravity(gravity));
        }

        // 设置文字大小
        if (!TextUtils.isEmpty(textSize)) {
            // A size that parses to 0 falls back to 12 dp, so "0" behaves like an unset size.
            int size = CmsValueParser.parseIntValue(textSize);
            size = (size == 0) ? 12 : size;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

        // 设置最大行数和省略号
        if (maxLines >= 1) {
            textView.setMaxLines(maxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }

        // 设置文字内容
        if (!TextUtils.isEmpty(text)) {
            textView.setText(CmsValueParser.replacePlaceholders(text));
        }

        // 设置行间距
        if (lineSpacingExtra != 0) {
            // The dp value becomes px added to each line; a multiplier of 1 leaves the font's own
            // spacing unchanged.
            float spacing = ResourceUtil.dpToPx((float) lineSpacingExtra);
            textView.setLineSpacing(spacing, 1f);
        }

        // 设置文字颜色
        if (!TextUtils.isEmpty(textColor)) {
            textView.setTextColor(CmsValueParser.parseColor(textColor));
        }

        // 设置圆角背景
        if (!TextUtils.isEmpty(cornerRadius) && CmsValueParser.isNumeric(cornerRadius)) {
            GradientDrawable drawable = new GradientDrawable();

            drawable.setColor(CmsValueParser.parseColor(background));
            drawable.setCornerRadius(ResourceUtil.dpToPx(Float.valueOf(cornerRadius).floatValue()));

            // setBackground exists from API 16; older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                textView.setBackground(drawable);
            } else {
                textView.setBackgroundDrawable(drawable);
            }
        }

        // 设置字体内边距、数据加载器和点击事件
        textView.setIncludeFontPadding(false);
        // The presenter must exist before onShown runs, because onShown may call loadDataUrl,
        // which skips the request while dataLoader is null.
        dataLoader = new ControlPresenter();
        dataLoader.attachView(this);
        // Called here directly, before the view is attached or measured, so onShown defers any
        // work that needs real sizes to global-layout listeners.
        this.onShown(textView);

        // 处理删除线
        if (this.needDelLine.equals("true")) {
            TextPaint paint = textView.getPaint();
            // 16 is Paint.STRIKE_THRU_TEXT_FLAG. It is added to the flags already set on the
            // paint.
            paint.setFlags(paint.getFlags() | 16);
        }

        return textView;
    }

    /**
     * 视图显示完成后的回调，处理点击事件和"展开更多"逻辑
     *
     * @param view 显示的视图
     */
    @Override
    public void onShown(View view) {
        // Only TextViews get click handling, data loading and truncation.
        if (view instanceof TextView) {
            // 如果有数据URL，加载数据
            if (!TextUtils.isEmpty(dataUrl)) {
                this.loadDataUrl();
            }

            // 设置点击事件处理
            if (!TextUtils.isEmpty(this.onClick)) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View clicked) {
                        // The action is a comma-separated list. When the first token is
                        // "control_rb" and there are exactly three tokens, the second names an
                        // ancestor and the third a RadioGroup whose checked button is clicked. Any
                        // other first token with at least two tokens sends the whole string to
                        // CmsActionHandler. A single token does nothing except tracking; for
                        // example, "control_rb,tabs,group" clicks the checked button in "group".
                        String action = OgTextView.this.onClick;
                        String[] actions = action.split(",");
                        if (actions.length > 1) {
                            if (!TextUtils.equals(actions[0], "control_rb")) {
                                // 处理普通点击事件
                                CmsActionHandler.handleAction(OgTextView.this.onClick, clicked.getContext(), OgTextView.this.profileName, view, ((TextView) view).getText().toString());
                            } else if (actions.length == 3) {
                                // 触发指定RadioGroup中已选中按钮的点击
                                View container = CmsViewUtils.findAncestorRecursive(clicked, actions[1]);
                                // Tracking must also run on this early exit, since the return
                                // skips the call at the end.
                                if (container == null) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
                                    return;
                                }

                                RadioGroup radioGroup = (RadioGroup) container.findViewById(CmsViewUtils.getId(actions[2]));
                                int childCount = radioGroup.getChildCount();

                                for (int i = 0; i < childCount; ++i) {
                                    View child = radioGroup.getChildAt(i);
                                    // callOnClick requires API 15; every checked RadioButton in
                                    // the group is clicked.
                                    if (child instanceof RadioButton && ((RadioButton) child).isChecked() && Build.VERSION.SDK_INT >= 15) {
                                        child.callOnClick();
                                    }
                                }
                            }
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(clicked);
                    }
                });
            }

            // 应用特定的"展开更多"模式
            if (TextUtils.equals(moreMode, "more")) {
                applyMoreMode((TextView) view);
            } else if (TextUtils.equals(moreMode, "ellipsis")) {
                applyEllipsis((TextView) view);
            }

            // 处理外部绑定的"展开更多"视图
            if (!TextUtils.isEmpty(this.moreBindId) && this.parentView != null) {
                // The bound view is cast to TextView, so moreBindId must name a TextView.
                final TextView moreView = (TextView) this.parentView.findViewById(CmsViewUtils.getId(this.moreBindId));
                if (moreView == null) {
                    return;
                }

                try {
                    // Truncation needs the bound view's measured height, which is known only after
                    // layout, so the work runs in a global-layout callback.
                    moreView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            if (OgTextView.this.moreApplied) {
                                return;
                            }

                            if (moreView == null) {
                                return;
                            }

                            // 计算显示行数
                            int visibleLineCount = moreView.getMeasuredHeight() / moreView.getLineHeight();
                            String content = moreView.getText().toString();
                            if (TextUtils.isEmpty(content)) {
                                return;
                            }

                            // 计算可显示的字符数
                            int maxWidth = CmsValueParser.resolveSize(OgTextView.this.width, OgTextView.this.widthWeight);
                            int visibleLength = OgTextView.this.countFittingChars(content, (TextView) moreView, visibleLineCount, maxWidth);

                            // 如果内容被截断，显示展开按钮
                            if (visibleLength < content.length()) {
                                view.setVisibility(View.VISIBLE);
                                String newText = content.substring(0, visibleLength) + "...";
                                moreView.setText(newText);
                            } else {
                                view.setVisibility(View.GONE);
                            }

                            // Listener removal needs API 16; on older devices the moreApplied flag
                            // keeps the callback one-shot.
                            if (Build.VERSION.SDK_INT >= 16) {
                                moreView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }

                            OgTextView.this.moreApplied = true;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 应用"更多"模式：截断文本并添加可点击的"更多"选项
     *
     * @param textView 文本视图
     */
    private void applyMoreMode(final TextView textView) {
        if (textView == null) {
            return;
        }

        // 计算最大显示行数
        int textHeight = CmsValueParser.resolveSize(height, heightWeight);
        int itemWidth = CmsValueParser.resolveSize(width, widthWeight);
        // Uses the view's own paint if PaintCache returns one for "mTextPaint"; otherwise a paint
        // is built from textSize.
        TextPaint textPaint = obtainPaint(textView, "mTextPaint");
        // Line height is the font's recommended line spacing plus the extra spacing in px; for
        // example, 17 px + 3 dp at density 2 gives 23 px, and a 100 px height then allows 4 lines.
        int lineHeight = Math.round(textPaint.getFontMetrics(null) + ResourceUtil.dpToPx((float) lineSpacingExtra));
        // This local variable shadows the maxLines field; the configured field value is not used
        // here.
        int maxLines = textHeight / lineHeight;

        // 计算可显示的字符数
        String content = textView.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        int visibleLength = countFittingChars(content, textView, maxLines, itemWidth);

        // 如果内容被截断，添加"更多"按钮
        if (visibleLength < content.length()) {
            // The cut text is followed by "...", two spaces and the localized "more" string.
            String newText = content.substring(0, visibleLength) + "...  " + ResourceUtil.getString2(R.string.cms_more);
            SpannableString spannableString = new SpannableString(newText);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    // The dialog shows the full, uncut content, with a title built from dataValue
                    // and a channel-introduction string.
                    String title = dataValue + ResourceUtil.getString2(R.string.cms_channel_introduce);
                    final DetailsMessageDialog detailsDialog = new DetailsMessageDialog(widget.getContext(), title, content, "", true);
                    detailsDialog.showDialog();

                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // 应用"更多"按钮的特殊样式
                    Typeface typeface = CmsValueParser.getTypeface(moreIconfont);
                    if (typeface != null) {
                        ds.setTypeface(typeface);
                    }
                    int size = CmsValueParser.parseIntValue(moreTextSize);
                    size = (size == 0) ? 12 : size;
                    // The span size is set in px, converted from dp, with 0 falling back to 12.
                    ds.setTextSize(ResourceUtil.dpToPx((float) size));
                    if (!TextUtils.isEmpty(moreTextColor)) {
                        ds.setColor(CmsValueParser.parseColor(moreTextColor));
                    }
                    ds.setUnderlineText(false);
                }
            };

            // Only the last three characters of newText carry the span, so only they are clickable
            // and styled.
            spannableString.setSpan(clickableSpan, newText.length() - 3, newText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spannableString);
            // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // When everything fits, the plain content is set again, replacing the
            // placeholder-processed text from layoutView with the same string.
            textView.setText(content);
        }
    }

    /**
     * 应用省略模式：根据视图高度自动添加省略号
     *
     * @param textView 文本视图
     */
    private void applyEllipsis(final TextView textView) {
        if (textView == null) {
            return;
        }

        try {
            // The callback needs getLayout() and the measured height, both of which are available
            // only after layout.
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if (OgTextView.this.ellipsisApplied) {
                        return;
                    }

                    // 计算显示行数
                    int visibleLineCount = textView.getMeasuredHeight() / textView.getLineHeight();

                    // 如果文本总行数不大于可显示行数，显示完整文本
                    if (textView.getLineCount() <= visibleLineCount) {
                        // This restores the placeholder-replaced string, as layoutView set it.
                        textView.setText(CmsValueParser.replacePlaceholders(text));
                    } else {
                        // 获取可显示文本的结束位置并添加省略号
                        int lineEnd = textView.getLayout().getLineEnd(visibleLineCount - 1);
                        // Dropping one character before the end makes room for the ellipsis
                        // string.
                        String newText = textView.getText().subSequence(0, lineEnd - 1) + ResourceUtil.getString2(R.string.ellipsis);
                        // setText triggers another layout pass, and the ellipsisApplied flag stops
                        // that pass from cutting the text again.
                        textView.setText(newText);

                        // The listener is removed only in this branch and only on API 16+; in
                        // every other case the flag is what stops repeated work.
                        if (Build.VERSION.SDK_INT >= 16) {
                            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }

                    OgTextView.this.ellipsisApplied = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取文本画笔（从视图字段读取或新建）
     *
     * @param textView  文本视图
     * @param fieldName 画笔字段名
     * @return 文本画笔对象
     */
    private TextPaint obtainPaint(final TextView textView, final String fieldName) {
        // A non-null cached paint is returned as is, without applying textSize.
        TextPaint paint = (TextPaint) PaintCache.getCachedPaint(textView, fieldName);
        if (paint != null) {
            return paint;
        }

        // 如果取不到，创建新画笔
        final Resources res = textView.getResources();
        // The fallback paint is antialiased, uses the display density, and applies the same rule
        // as layoutView (parsed textSize in dp, 0 becomes 12), converted to px.
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.density = res.getDisplayMetrics().density;

        // 设置画笔文字大小
        int size = CmsValueParser.parseIntValue(textSize);
        size = (size == 0) ? 12 : size;
        paint.setTextSize(ResourceUtil.dpToPx((float) size));

        return paint;
    }

    /**
     * 计算在给定行数和宽度限制下，文本可以显示的最大字符数
     *
     * @param text      文本内容
     * @param textView  文本视图
     * @param maxLines  最大行数
     * @param boxWidth  最大宽度
     * @return 可显示的字符数
     */
    private int countFittingChars(String text, TextView textView, int maxLines, int boxWidth) {
        // Simulates greedy line wrapping over units from getCharUnit and returns how many
        // characters fit in maxLines lines of boxWidth px. When the text overflows, 70% of the
        // last line's length is subtracted to leave room for a suffix.
        List<String> lines = new ArrayList<>();

        if (text == null) {
            return 0;
        }

        if (textView == null) {
            return 0;
        }

        boolean isMore = false;

        try {
            // A unit ending in punctuation or whitespace is measured with one extra "." so that
            // its trailing mark is given some spare width.
            String hex = ".";
            Paint paint = textView.getPaint();

            int strlenght = text.length();
            String newstr = "";

            for (int i = 0; i < strlenght; i++) {
                String temp;

                String str = getCharUnit(i, text);
                temp = str;
                int temSize = str.length();
                str = str + hex;

                // The unit's last character decides whether it is measured with the extra dot
                // appended.
                String last = String.valueOf(temp.charAt(temp.length() - 1));

                //如果当前长度超出了就进行新行
                if (paint.measureText(newstr + (StringUtils.matches(last, "[\\s~\u00b7`!\uff01@#\uffe5$%^\u2026\u2026&*\uff08()\uff09\\-\u2014\u2014\\-=+\u3010\\[\\]\u3011\uff5b{}\uff5d\\|\u3001\\\\\uff1b;\uff1a:\u2018'\u201c\u201d\"\uff0c,\u300a<\u3002.\u300b>\u3001/\uff1f?\u3000 ]") ? str : temp)) > boxWidth) {
                    // The current line is closed, and the unit that did not fit starts the next
                    // line (without the dot, since only measurement uses it).
                    lines.add(newstr);
                    newstr = temp;

                    // Adding the unit length and subtracting 1 lets the loop's own i++ land on the
                    // first character after the unit; for example, "abc" at i=4 sets i to 6, and
                    // the loop moves to 7.
                    i += temSize;
                    i--;
                } else {
                    newstr += temp;
                    i += temSize;
                    i--;

                }

                // After skipping, i is the index of the unit's last character, so reaching the
                // text's last index flushes the final partial line.
                if (i == strlenght - 1) {
                    lines.add(newstr);
                }

                //当增长的lines超过了maxLines的时候就中断，就达到了显示N行的效果
                if (lines.size() >= maxLines) {
                    // Overflow means characters remain after this point, or a line was closed
                    // beyond the limit.
                    isMore = i < strlenght - 1 || lines.size() > maxLines;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each computed line is written to the debug log under the tag "textView".
        for (String s : lines) {
            Logger.debug("textView", s);
        }

        int size = 0;
        for (String s : lines) {
            size += s.length();
        }

        if (lines == null) {
            return 0;
        } else if (lines.size() == 0) {
            return 0;
        } else if (isMore) {
            // For example, three 20-character lines with text remaining give 60 minus
            // (int)(20*0.7)=14, so 46 characters.
            int mSize = (int) (lines.get(lines.size() - 1).length() * 0.7f);
            size -= mSize;
            return size < 0 ? 0 : size;
        }

        return size < 0 ? 0 : size;
    }

    /**
     * 获取指定位置的字符单元（中文字符连同其后的标点、连续英文字母各为一个单元，其余字符单独成单元）
     *
     * @param startDex 起始位置
     * @param text     文本内容
     * @return 字符单元
     */
    private String getCharUnit(int startDex, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        int lenght = text.length();
        if (startDex < 0 || startDex >= lenght) {
            return "";
        }

        String str = String.valueOf(text.charAt(startDex));
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        // A CJK ideograph absorbs the run of punctuation or whitespace that follows it, so such
        // marks wrap together with the character; for example, "你好，世界" at index 1 yields "好，".
        if (StringUtils.matches(str, "[\\u4e00-\\u9fa5]")) {
            // The loop stops at the first character outside the punctuation class; if punctuation
            // continues to the end of the text, the whole tail is returned at the final return.
            for (int i = startDex + 1; i < lenght && i >= 0; i++) {
                String temp = String.valueOf(text.charAt(i));
                if (!StringUtils.matches(temp, "[\\s~\u00b7`!\uff01@#\uffe5$%^\u2026\u2026&*\uff08()\uff09\\-\u2014\u2014\\-=+\u3010\\[\\]\u3011\uff5b{}\uff5d\\|\u3001\\\\\uff1b;\uff1a:\u2018'\u201c\u201d\"\uff0c,\u300a<\u3002.\u300b>\u3001/\uff1f?\u3000 ]")) {
                    return str;
                } else {
                    str += temp;
                }
            }
        } else if (StringUtils.matches(str, "[a-z|A-Z]")) {
            // A Latin letter starts a run of letters matched by the same class, so a word wraps as
            // one unit.
            for (int i = startDex + 1; i < lenght && i >= 0; i++) {
                String temp = String.valueOf(text.charAt(i));
                if (StringUtils.matches(temp, "[a-z|A-Z]")) {
                    str += temp;
                } else {
                    return str;
                }
            }
        } else if (StringUtils.matches(str, "[\\s~\u00b7`!\uff01@#\uffe5$%^\u2026\u2026&*\uff08()\uff09\\-\u2014\u2014\\-=+\u3010\\[\\]\u3011\uff5b{}\uff5d\\|\u3001\\\\\uff1b;\uff1a:\u2018'\u201c\u201d\"\uff0c,\u300a<\u3002.\u300b>\u3001/\uff1f?\u3000 ]")) {

        } else {
            // Any other character, such as a digit, forms a unit by itself; a leading punctuation
            // mark takes the empty branch above and is also returned alone.
            return str;
        }
        return str;
    }

    /**
     * 加载数据URL的内容
     */
    private void loadDataUrl() {
        // dataKey and the remaining arguments are passed to the presenter unchanged; the response
        // arrives in onContentLoaded.
        if (!TextUtils.isEmpty(dataUrl) && dataLoader != null) {
            dataLoader.loadContent(dataUrl, dataKey, "1", false);
        }
    }

    /**
     * The loading and message callbacks are intentionally empty, so this control shows no loading
     * state or messages.
     */
    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String s) {

    }

    @Override
    public void onContentLoaded(String response, String extra) {
        // 根据数据布局ID处理不同类型的数据
        View targetView = CmsViewUtils.getView(String.valueOf(CmsViewUtils.getId(dataLayoutId)));
        // The target is looked up by the string form of its resolved ID, and any target that is
        // not a RecyclerView is ignored.
        if (targetView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) targetView;

            // 处理评论类型数据
            if (recyclerView.getAdapter() instanceof OgRcyclerView.CommentChannelAdapter) {
                OgRcyclerView.CommentChannelAdapter commentAdapter = (OgRcyclerView.CommentChannelAdapter) recyclerView.getAdapter();
                List<CommentListResponse.CommentUser> commentList = parseCommentList(response);

                // A parse failure yields an empty list, so a null here can only come from the
                // response's own item getter.
                if (commentAdapter == null || commentList == null) {
                    return;
                }

                // 如果没有评论且指定了父容器，隐藏父容器
                if (commentList.size() == 0 && textView != null && !TextUtils.isEmpty(parentId)) {
                    View parent = CmsViewUtils.findAncestorWithId(textView, parentId);
                    if (parent instanceof RelativeLayout) {
                        ViewGroup.LayoutParams params = parent.getLayoutParams();
                        // Zeroing the width and height as well as setting GONE makes sure the
                        // container takes no space.
                        params.width = 0;
                        params.height = 0;
                        parent.setVisibility(View.GONE);
                    }
                } else {
                    commentAdapter.setComments(commentList);
                    commentAdapter.notifyDataSetChanged();
                    // After each refill the list scrolls back to its first item.
                    recyclerView.scrollToPosition(0);
                }
            } else if (recyclerView.getAdapter() instanceof DiscountAdapter) {
                // 处理折扣类型数据
                DiscountAdapter discountAdapter = (DiscountAdapter) recyclerView.getAdapter();
                // Discount data has no empty-list collapse; an empty list simply clears the
                // adapter.
                List<GameListResponse.GameItem> discountList = parseDiscountList(response);

                if (discountAdapter == null || discountList == null) {
                    return;
                }

                discountAdapter.setItems(discountList);
                discountAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            } else if (recyclerView.getAdapter() instanceof AuthorAdapter) {
                // 处理作者类型数据
                AuthorAdapter authorAdapter = (AuthorAdapter) recyclerView.getAdapter();
                List<RecommendData2.RecommendGame> authorList = parseAuthorList(response);

                // Author data collapses the ancestor when the list is null or empty, without
                // checking whether parentId is set.
                if (authorAdapter == null) {
                    return;
                }

                // 如果作者列表为空，隐藏父容器
                if (authorList == null || authorList.size() == 0) {
                    if (textView != null) {
                        View parent = CmsViewUtils.findAncestorWithId(textView, parentId);
                        if (parent instanceof RelativeLayout) {
                            ViewGroup.LayoutParams params = parent.getLayoutParams();
                            params.width = 0;
                            params.height = 0;
                            parent.setVisibility(View.GONE);
                        }
                    }
                    return;
                }

                authorAdapter.setItems(authorList);
                authorAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            } else if (recyclerView.getAdapter() instanceof BestNewAdapter) {
                // 处理最佳新游类型数据
                final BestNewAdapter bestNewAdapter = (BestNewAdapter) recyclerView.getAdapter();
                List<UpdateData.UpdateDay> bestNewList = parseBestNewList(response);

                if (bestNewAdapter == null || bestNewList == null) {
                    return;
                }

                // 如果最佳新游列表为空且指定了父容器，隐藏父容器
                if (bestNewList.size() == 0 && textView != null && !TextUtils.isEmpty(parentId)) {
                    View parent = CmsViewUtils.findAncestorWithId(textView, parentId);
                    if (parent instanceof RelativeLayout) {
                        ViewGroup.LayoutParams params = parent.getLayoutParams();
                        params.width = 0;
                        params.height = 0;
                        parent.setVisibility(View.GONE);
                    }
                } else {
                    bestNewAdapter.setItems(bestNewList);
                    bestNewAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);

                    // The tip first shows the time title of item 0.
                    updateTipText(recyclerView, 0, bestNewAdapter);

                    // 设置滚动监听器以更新提示文本
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);

                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            assert layoutManager != null;
                            // Returns -1 when no item is fully visible, and updateTipText then
                            // leaves the tip unchanged.
                            int fristPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            updateTipText(recyclerView, fristPosition, bestNewAdapter);
                        }
                    });
                }
            } else if (recyclerView.getAdapter() instanceof BestNewSixAdapter) {
                // 处理六个最佳新游类型数据
                final BestNewSixAdapter bestNewSixAdapter = (BestNewSixAdapter) recyclerView.getAdapter();
                // The six-item adapter is fed by the same parser as BestNewAdapter.
                List<UpdateData.UpdateDay> bestNewList = parseBestNewList(response);

                if (bestNewSixAdapter == null || bestNewList == null) {
                    return;
                }

                // 如果最佳新游列表为空且指定了父容器，隐藏父容器
                if (bestNewList.size() == 0 && textView != null && !TextUtils.isEmpty(parentId)) {
                    View parent = CmsViewUtils.findAncestorWithId(textView, parentId);
                    if (parent instanceof RelativeLayout) {
                        ViewGroup.LayoutParams params = parent.getLayoutParams();
                        params.width = 0;
                        params.height = 0;
                        parent.setVisibility(View.GONE);
                    }
                } else {
                    bestNewSixAdapter.setItems(bestNewList);
                    bestNewSixAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);

                    updateTipText(recyclerView, 0, bestNewSixAdapter);

                    // 设置滚动监听器以更新提示文本
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);

                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            assert layoutManager != null;
                            int fristPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            updateTipText(recyclerView, fristPosition, bestNewSixAdapter);
                        }
                    });
                }
            } else {
                // 处理通用项目类型数据

                OgRcyclerView.ItemAdapter allAdapter = (OgRcyclerView.ItemAdapter) recyclerView.getAdapter();

                // The results come from the top-level "data" array of the JSON response.
                QueryResult result = parseDataArray(dataLayoutId, response);

                if (allAdapter == null) {
                    return;
                }

                // 如果请求结果集为0，隐藏父容器
                if (result.getResults().size() == 0 && !TextUtils.isEmpty(parentId)) {
                    View parent = CmsViewUtils.findAncestorWithId(textView, parentId);
                    if (parent instanceof RelativeLayout) {
                        ViewGroup.LayoutParams params = parent.getLayoutParams();
                        params.width = 0;
                        params.height = 0;
                        parent.setVisibility(View.GONE);
                    }
                }

                allAdapter.setItems(result.getResults());
                allAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            }


        }
    }

    /**
     * 按列表位置更新提示文本（BestNewAdapter）
     *
     * @param recyclerView 列表视图
     * @param postion      当前位置
     * @param adapter      列表适配器
     */
    private void updateTipText(RecyclerView recyclerView, int postion, BestNewAdapter adapter) {

        // Shows the time title of the item at the given position in the tips TextView. A -1 tips
        // ID, a missing parentId ancestor, or a position out of range leaves the tip unchanged,
        // and exceptions are swallowed.
        try {

            int id = CmsViewUtils.getId(tipsInfo);
            if (id == -1) {
                return;
            }

            View editParentView = CmsViewUtils.findAncestorRecursive(recyclerView, parentId);
            if (editParentView == null) {
                return;
            }
            View tipsView = editParentView.findViewById(id);
            if (tipsView instanceof TextView) {
                // Positions at or past the item count, and negative positions such as -1 from the
                // scroll listener, are skipped.
                if (adapter.getItems().size() > postion) {
                    if (postion < 0) {
                        return;
                    }
                    TextView textView = (TextView) tipsView;
                    UpdateData.UpdateDay updateDay = (UpdateData.UpdateDay) adapter.getItems().get(postion);
                    String text = updateDay.getTimeTile();
                    textView.setText(text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按列表位置更新提示文本（BestNewSixAdapter）
     *
     * @param recyclerView 列表视图
     * @param postion      当前位置
     * @param adapter      列表适配器
     */
    private void updateTipText(RecyclerView recyclerView, int postion, BestNewSixAdapter adapter) {

        // Same steps as the BestNewAdapter overload; the compiler picks the overload from the
        // adapter's static type.
        try {

            int id = CmsViewUtils.getId(tipsInfo);
            if (id == -1) {
                return;
            }

            View editParentView = CmsViewUtils.findAncestorRecursive(recyclerView, parentId);
            if (editParentView == null) {
                return;
            }
            View tipsView = editParentView.findViewById(id);
            if (tipsView instanceof TextView) {
                if (adapter.getItems().size() > postion) {
                    if (postion < 0) {
                        return;
                    }
                    TextView textView = (TextView) tipsView;
                    UpdateData.UpdateDay updateDay = (UpdateData.UpdateDay) adapter.getItems().get(postion);
                    String text = updateDay.getTimeTile();
                    textView.setText(text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析评论列表数据
     *
     * @param jsonData JSON数据
     * @return 评论用户列表
     */
    private List<CommentListResponse.CommentUser> parseCommentList(String jsonData) {
        // Starts as an empty list, so malformed JSON yields an empty list rather than null.
        List<CommentListResponse.CommentUser> results = new ArrayList<>();

        try {
            Gson gson = new Gson();
            CommentListResponse response = gson.fromJson(jsonData,
                    CommentListResponse.class);

            if (response != null) {
                // check() runs on the response before its items are read.
                response.check();
                results = response.getItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * 解析数据数组
     *
     * @param type   数据类型
     * @param result JSON结果
     * @return 查询结果
     */
    public static QueryResult parseDataArray(String type, String result) {
        // Turns each element of the top-level "data" array into a string map; malformed JSON, or a
        // missing or empty array, leaves the result empty or partly filled.
        QueryResult queryResult = new QueryResult();
        try {
            JSONObject jsObj = new JSONObject(result);
            JSONArray jsArray = jsObj.optJSONArray("data");
            if (jsArray == null) {
                return queryResult;
            }
            if (jsArray.length() == 0) {
                return queryResult;
            }

            for (int i = 0; i < jsArray.length(); i++) {
                // A non-object element comes back as null, and jsonToMap catches the resulting
                // exception and returns an empty map, so such elements become empty entries.
                JSONObject obj = jsArray.optJSONObject(i);
                HashMap<String, String> valueMap = jsonToMap(obj);
                queryResult.getResults().add(valueMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("aaa", e.toString());
        }
        return queryResult;
    }

    /**
     * 将JSON对象转换为HashMap
     *
     * @param jsonObject JSON对象
     * @return 映射表
     */
    public static HashMap<String, String> jsonToMap(JSONObject jsonObject) {
        HashMap<String, String> result = new HashMap<>();
        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString throws for a key whose value it cannot read; that ends the loop, and
                // keys read before it stay in the map.
                String value = jsonObject.getString(key);
                result.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 解析折扣列表数据
     *
     * @param jsonData JSON数据
     * @return 游戏项目列表
     */
    private List<GameListResponse.GameItem> parseDiscountList(String jsonData) {
        // Empty by default, so a parse failure gives an empty list and the adapter is cleared.
        List<GameListResponse.GameItem> results = new ArrayList<>();

        try {
            Gson gson = new Gson();
            GameListResponse response = gson.fromJson(jsonData,
                    GameListResponse.class);

            if (response != null) {
                response.check();
                results = response.getItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * 解析作者列表数据
     *
     * @param jsonData JSON数据
     * @return 推荐游戏列表
     */
    private List<RecommendData2.RecommendGame> parseAuthorList(String jsonData) {
        // A failed parse returns an empty list, which onContentLoaded treats as "hide the
        // container".
        List<RecommendData2.RecommendGame> results = new ArrayList<>();

        try {
            Gson gson = new Gson();
            RecommendData2 response = gson.fromJson(jsonData,
                    RecommendData2.class);

            if (response != null) {
                response.check();
                results = response.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }

    /**
     * 解析最佳新游列表数据
     *
     * @param jsonData JSON数据
     * @return 更新日期列表
     */
    private List<UpdateData.UpdateDay> parseBestNewList(String jsonData) {
        List<UpdateData.UpdateDay> results = new ArrayList<>();

        try {
            Gson gson = new Gson();
            UpdateData response = gson.fromJson(jsonData,
                    UpdateData.class);

            if (response != null) {
                response.check();
                // Replaced only when the response list is non-null, so this method never returns
                // null.
                if (response.getUpdataData() != null) {
                    results = response.getUpdataData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }
}
