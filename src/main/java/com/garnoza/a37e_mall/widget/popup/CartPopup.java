/*
 * Shows a full-width bottom sheet where the buyer picks one option per goods specification group
 * and a quantity, then reports the matching variant index and the quantity to the caller. The
 * constructor sets up the window, then parses the specification groups from the raw JSON, then
 * binds views using the same JSON parsed with Gson. That order matters because bindData builds one
 * row per parsed group. Tag taps update selectedPositions and selectedTypes. updateSelectedIndex
 * joins these into a comma-separated key and looks it up in goods_info_list. The +/- buttons keep
 * quantity at 1 or more and below the selected variant's stock (999 when stock does not parse).
 */
package com.garnoza.a37e_mall.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.GsonUtils;
import com.zalterel.utils.LogUtils;
import com.zalterel.utils.WidgetUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.GoodsDetailsBean;
import com.garnoza.a37e_mall.bean.GoodsDetailsCartBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartPopup extends PopupWindow {

    LinearLayout bottomLayout;
    TextView buyNumText;
    TextView stockText;
    TextView priceText;
    TextView addToCartText;
    TextView buyNowText;
    ImageView addButton;
    ImageView subButton;
    ImageView closeButton;
    LinearLayout standardLayout;
    ScrollView scrollView;
    private LayoutInflater inflater;
    private View contentView;
    private String thumbUrl;
    ImageView thumbImage;
    /**
     * Variant rows from goods_info_list. updateSelectedIndex matches each row's value against the
     * joined selection key, and selectedIndex indexes into this list.
     */
    private List<GoodsDetailsBean.DataBean.GoodsInfoListBean> goodsInfoList;

    /**
     * One entry per specification group, in JSON order. Position i here is the row key used in
     * selectedTypes and the index used in selectedPositions.
     */
    private ArrayList<GoodsDetailsCartBean> cartItems = new ArrayList<>();
    /**
     * Maps row index to the chosen option text. Keys must run 0..n-1 without gaps, because
     * updateSelectedIndex reads them by counting from 0 up to size().
     */
    private HashMap<Integer, String> selectedTypes = new HashMap<>();

    /**
     * Index into goodsInfoList of the variant matching the current choices. It keeps its last
     * value (0 at start) when no variant matches.
     */
    private int selectedIndex = 0;
    /**
     * Reused for every key build and cleared with setLength(0) first, so no text from an earlier
     * selection stays in it.
     */
    private StringBuffer selectionBuilder = new StringBuffer();
    /**
     * The caller's list is stored by reference and changed in place on each tag tap, so the caller
     * sees the latest chosen positions.
     */
    private ArrayList<Integer> selectedPositions;
    private Integer quantity;
    private CartPopup.OnQuantityChangeListener cartListener;
    private CartPopup.OnAddToCartListener addToCartListener;
    private CartPopup.OnBuyNowListener buyNowListener;

    /**
     * datatype is the raw goods-details JSON. It is read twice: once with org.json in
     * parseStandards and once with Gson in bindData. selectedPositions may be empty; it is then
     * filled with one 0 per group.
     */
    public CartPopup(Context context, String datatype, ArrayList<Integer> selectedPositions, Integer quantity,
                     OnQuantityChangeListener cartListener, OnAddToCartListener addToCartListener,
                     OnBuyNowListener buyNowListener) {
        super(context);
        this.selectedPositions = selectedPositions;
        this.quantity = quantity;
        this.cartListener = cartListener;
        this.addToCartListener = addToCartListener;
        this.buyNowListener = buyNowListener;

        init(context, datatype);
    }

    private void init(Context context, String datatype) {
        setupWindow(context);
        parseStandards(datatype);
        bindData(context, datatype);
    }

    private void setupWindow(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        setWidth(width);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_goods_details_cart, null);
        setContentView(contentView);
        bindViews();
        // The pixel width set from display metrics above is replaced here by MATCH_PARENT, but the
        // local width is still used by the touch check below.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.select_payment_anim_style);
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Y boundary that assumes the sheet's top sits 480 dp above the screen bottom. For
        // example, a 1920 px screen at density 3 gives 1920 - 1440 = 480 px.
        float sheetTop = WidgetUtils.getScreenHeight(context) - WidgetUtils.getDensity() * 480.0F;
        setTouchInterceptor((v, event) -> {
            int x = (int) event.getX();
            int touchY = (int) event.getY();

            // A press left of 0, at or past width, above 0, or at or above sheetTop dismisses the
            // sheet and consumes the event. With the numbers above, y = 480 dismisses and y = 600
            // passes through.
            if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= width || touchY < 0 || touchY <= sheetTop)) {              //如果点击位置在当前 View外面
                // Logs the coordinates that caused the dismiss, tagged with a method name taken
                // from the current stack trace.
                LogUtils.log(Thread.currentThread().getStackTrace()[2].getMethodName(),
                        String.format("x: %d, width: %d, y: %d, height: %f", x, width, touchY, sheetTop));

                dismiss();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {          //如果是外面
                dismiss();
                return true;
            }

            // All other events go on to the sheet's content as usual.
            return false;
        });
    }

    private void bindViews() {
        bottomLayout = ButterKnife.findById(contentView, R.id.layout_bottom);
        buyNumText = ButterKnife.findById(contentView, R.id.tv_buy_num);
        standardLayout = ButterKnife.findById(contentView, R.id.layout_standard);
        scrollView = ButterKnife.findById(contentView, com.zalterel.R.id.scrollView);
        priceText = ButterKnife.findById(contentView, R.id.tv_cart_price);
        stockText = ButterKnife.findById(contentView, R.id.tv_goods_stock);
        thumbImage = ButterKnife.findById(contentView, R.id.iv_thumb);
        addToCartText = ButterKnife.findById(contentView, R.id.tv_cart_add);
        buyNowText = ButterKnife.findById(contentView, R.id.tv_buy_now);
        addButton = ButterKnife.findById(contentView, R.id.iv_add);
        subButton = ButterKnife.findById(contentView, R.id.iv_sub);
        closeButton = ButterKnife.findById(contentView, R.id.iv_close);
    }

    /**
     * Expects data.goods_info.goods_standard to be an array of [groupName, [option, ...]] pairs.
     * For example, [["Color",["Red","Blue"]],["Size",["M","L"]]] yields two cartItems. A
     * JSONException stops the loop, keeps the groups already added, and is only printed.
     */
    private void parseStandards(String datatype) {
        try {
            JSONObject object = new JSONObject(datatype);
            JSONObject data = object.getJSONObject("data");
            JSONObject goodsInfo = data.getJSONObject("goods_info");
            JSONArray array = goodsInfo.getJSONArray("goods_standard");

            for (int i = 0; i < array.length(); i++) {
                JSONArray item = array.getJSONArray(i);
                String type = item.getString(0);
                JSONArray typeArray = item.getJSONArray(1);

                ArrayList<String> typeList = new ArrayList<>();
                for (int j = 0; j < typeArray.length(); j++) {
                    typeList.add(typeArray.getString(j));
                }

                cartItems.add(new GoodsDetailsCartBean(type, typeList));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void bindData(Context context, String datatype) {
        buyNumText.setText(String.valueOf(quantity));
        // Quantity is compared after unboxing. At exactly 1 the sub button keeps the drawable the
        // layout gives it.
        if (quantity != 1) {
            subButton.setBackgroundResource(R.drawable.cart_sub);
        }

        // Add-to-cart leaves the sheet open. It reports the displayed quantity text rather than
        // the quantity field.
        addToCartText.setOnClickListener(v -> {
            if (addToCartListener != null) {
                addToCartListener.onAddToCart(selectedIndex, buyNumText.getText().toString());
            }
        });

        // Buy-now dismisses first, then reports the selected variant and the displayed quantity.
        buyNowText.setOnClickListener(v -> {
            dismiss();
            if (buyNowListener != null) {
                buyNowListener.onBuyNow(selectedIndex, buyNumText.getText().toString());
            }
        });

        closeButton.setOnClickListener(v -> dismiss());
        addButton.setOnClickListener(v -> {
            increaseQuantity(v);
        });
        subButton.setOnClickListener(v -> {
            decreaseQuantity(v);
        });

        // read from json and parse it
        GoodsDetailsBean bean = GsonUtils.fromJson(datatype, GoodsDetailsBean.class);
        GoodsDetailsBean.DataBean data = bean.getData();
        thumbUrl = data.getGoods_info().getGoods_thumb();
        ImageLoaderUtils.displayImage(thumbUrl, thumbImage);

        // 获取规格、价格、库存
        goodsInfoList = data.getGoods_info_list();

        // Any of these cases ends binding early: no variants, a null first variant, or an empty
        // price or stock on it. The sheet is dismissed and no specification rows are built.
        if (goodsInfoList == null || goodsInfoList.size() == 0) {
            dismiss();
            return;
        }

        GoodsDetailsBean.DataBean.GoodsInfoListBean goodsInfoListBean = goodsInfoList.get(0);
        if (goodsInfoListBean == null) {
            dismiss();
            return;
        }

        String price = goodsInfoListBean.getPrice();
        if (TextUtils.isEmpty(price)) {
            dismiss();
            return;
        }

        // The first variant's price and stock are shown until refreshPriceAndStock replaces them
        // with the matched variant's values.
        priceText.setText(String.format("¥%s", price));

        String stock = goodsInfoListBean.getStock();
        if (TextUtils.isEmpty(stock)) {
            dismiss();
            return;
        }

        stockText.setText(String.format("库存：%s件", stock));

        // build one title and tag row per standard
        standardLayout.removeAllViews();
        for (int i = 0; i < cartItems.size(); i++) {
            GoodsDetailsCartBean cartItem = cartItems.get(i);
            TextView textView = (TextView) inflater.inflate(R.layout.textview_type_title, null);
            textView.setText(cartItem.getType());
            textView.setBackgroundColor(0xFFF5F5F5);
            standardLayout.addView(textView);

            TagFlowLayout tagFlowLayout = new TagFlowLayout(context);
            // Limits each group to one chosen option at a time.
            tagFlowLayout.setMaxSelectCount(1);
            TagAdapter<String> adapter = new TagAdapter<String>(cartItem.getTypeList()) {
                @Override
                public View getView(FlowLayout parent, int position, String typeString) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.textview_goodstype, parent, false);
                    tv.setText(typeString);
                    return tv;
                }
            };
            tagFlowLayout.setAdapter(adapter);

            // Pads an empty list with one zero per row. For example, with two groups and an empty
            // list, i = 0 gives [0] and i = 1 gives [0, 0]. A list that already holds two entries
            // is reused as is.
            if (selectedPositions.size() != cartItems.size()) {
                selectedPositions.add(0);
            }
            // The stored position must fit the group's option list; otherwise the get on the next
            // line throws IndexOutOfBoundsException.
            adapter.setSelectedList(new int[]{selectedPositions.get(i)});
            selectedTypes.put(i, cartItem.getTypeList().get(selectedPositions.get(i)));
            int finalI = i;

            // Each position in the set overwrites this row's choice and refreshes the sheet. An
            // empty set changes nothing, so the previous choice stays in state.
            tagFlowLayout.setOnSelectListener(selectPosSet -> {
                for (Integer integer : selectPosSet) {
                    selectedPositions.set(finalI, integer);
                    selectedTypes.put(finalI, cartItem.getTypeList().get(integer));
                    notifySelectionChanged();
                }
            });
            tagFlowLayout.setBackgroundColor(0xFFF5F5F5);
            standardLayout.addView(tagFlowLayout);
        }
        // Runs once after all rows exist, so the preselected options pick the starting variant. No
        // listener is called here.
        updateSelectedIndex();
        refreshPriceAndStock();
    }

    /**
     * Re-matches the variant, refreshes price, stock and image, clamps quantity to the new stock,
     * updates the add button, and reports the result.
     */
    private void notifySelectionChanged() {
        updateSelectedIndex();
        refreshPriceAndStock();
        long max = 999;
        try {
            // Stays at 999 when the stock text is missing or is not an integer, since
            // Integer.valueOf then throws.
            max = Integer.valueOf(goodsInfoList.get(selectedIndex).getStock());
        } catch (Exception e) {

        }
        // Example: quantity 5 with stock "3" becomes 3. A stock of 0 leaves quantity unchanged,
        // because the guard needs max of at least 1.
        if (quantity > max && max >= 1) {
            quantity = (int) max;
            buyNumText.setText(String.valueOf(quantity));
            // The sub button is grayed here only when clamping lands on 1.
            if (quantity == 1) {
                subButton.setBackgroundResource(R.drawable.cart_sub_gray);
            }
        }
        // The add button goes gray whenever quantity has reached or passed max.
        addButton.setBackgroundResource(quantity < max ? R.drawable.cart_add : R.drawable.cart_add_gray);
        if (cartListener != null) {
            cartListener.onQuantityChanged(selectedIndex, buyNumText.getText().toString());
        }
    }

    /**
     * Builds the key from every row's choice in row order. For example, {0:"Red", 1:"L"} gives
     * "Red,L", which is compared with each variant's value.
     */
    private void updateSelectedIndex() {
        selectionBuilder.setLength(0);

        for (int i = 0; i < selectedTypes.size(); i++) {
            selectionBuilder.append(selectedTypes.get(i));
            if (i != selectedTypes.size() - 1) {
                selectionBuilder.append(",");
            }
        }
        String key = selectionBuilder.toString();

        // The first variant with an equal value wins. If none matches, selectedIndex keeps its
        // previous value.
        for (int i = 0; i < goodsInfoList.size(); i++) {
            String value = goodsInfoList.get(i).getValue();
            if (key.equals(value)) {
                selectedIndex = i;
                break;
            }
        }
    }

    /**
     * Reads the variant at selectedIndex, so updateSelectedIndex must run first.
     */
    private void refreshPriceAndStock() {
        GoodsDetailsBean.DataBean.GoodsInfoListBean goodsInfoListBean = goodsInfoList.get(selectedIndex);
        String price = goodsInfoListBean.getPrice();
        priceText.setText(String.format("¥%s", price));

        String stock = goodsInfoListBean.getStock();
        stockText.setText(String.format("库存：%S件", stock));

        // Falls back to the goods thumbnail stored in bindData when the variant has no image of
        // its own.
        String thumb = goodsInfoListBean.getThumb();
        if (!TextUtils.isEmpty(thumb)) {
            ImageLoaderUtils.displayImage(thumb, thumbImage);
        } else {
            ImageLoaderUtils.displayImage(thumbUrl, thumbImage);
        }
    }

    /**
     * Steps quantity up by 1 while it is below stock (999 when stock does not parse). For example,
     * with stock "2", quantity 1 becomes 2, the add button turns gray, and further taps do
     * nothing.
     */
    private void increaseQuantity(View v) {
        long max = 999;
        try {
            max = Integer.valueOf(goodsInfoList.get(selectedIndex).getStock());
        } catch (Exception e) {

        }

        if (quantity < max) {
            quantity += 1;
            subButton.setBackgroundResource(R.drawable.cart_sub);
            if (quantity == max) {
                addButton.setBackgroundResource(R.drawable.cart_add_gray);
            }
            buyNumText.setText(String.valueOf(quantity));
            if (cartListener != null) {
                cartListener.onQuantityChanged(selectedIndex, String.valueOf(quantity));
            }
        }
    }

    /**
     * Steps quantity down by 1 but never below 1. Reaching 1 grays the sub button, and each step
     * turns the add button active again.
     */
    private void decreaseQuantity(View v) {
        if (quantity > 1) {
            quantity -= 1;
            addButton.setBackgroundResource(R.drawable.cart_add);
            if (quantity == 1) {
                subButton.setBackgroundResource(R.drawable.cart_sub_gray);
            }
            buyNumText.setText(String.valueOf(quantity));
            if (cartListener != null) {
                cartListener.onQuantityChanged(selectedIndex, String.valueOf(quantity));
            }
        }
    }

    /**
     * index is a position in goods_info_list, and quantity is the decimal text of the chosen
     * count.
     */
    public interface OnQuantityChangeListener {
        void onQuantityChanged(int index, String quantity);
    }

    public interface OnAddToCartListener {
        void onAddToCart(int index, String quantity);
    }

    public interface OnBuyNowListener {
        void onBuyNow(int index, String quantity);
    }

}
