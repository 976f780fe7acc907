/*
 * Drives the shopping cart list: a select-all header at position 0 and one row per cart item below
 * it, each with a check box, quantity stepper and unit price. Per-row state lives in maps keyed by
 * position rather than in the row views, so rows are re-inflated on every bind and rebuilt from
 * those maps. Quantity taps update the maps and adjust the fragment's total label in place, while
 * check-box changes recompute the total over every checked line. The header box, the fragment's
 * select-all box and the row boxes call back into each other through setAllChecked and
 * notifyDataSetChanged.
 */
package com.garnoza.a37e_mall.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterel.utils.ImageLoaderUtils;
import com.zalterel.utils.LogUtils;
import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.bean.CartListBean;
import com.garnoza.a37e_mall.fragment.CartFragment;
import com.garnoza.a37e_mall.presenter.GoodsDetailsPresenter;
import com.garnoza.a37e_mall.tab.SimpleTextWatcher;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartAdapter extends BaseAdapter {
    private List<CartListBean.DataBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private CartFragment fragment;
    /**
     * The fragment's total label; it must hold one leading currency sign followed by a number,
     * because the quantity handlers parse it with substring(1).
     */
    private TextView totalView;
    // Maps are keyed by list position; position 0 is the select-all header, items start at 1.
    private HashMap<Integer, Integer> numMap = new HashMap<>();
    private HashMap<Integer, Boolean> checkedMap = new HashMap<>();
    /**
     * Holds each line's unit price times quantity; it is what gets summed whenever a check box
     * changes.
     */
    private HashMap<Integer, Double> priceMap = new HashMap<>();
    /**
     * Only gains entries when a quantity is changed, so it lists the rows whose count was edited;
     * setData does not clear it.
     */
    private HashMap<Integer, String> cartIdMap = new HashMap<>();
    private CheckBox groupCheckBox;
    private boolean allChecked;

    public CartAdapter(CartFragment fragment) {
        this.fragment = fragment;
        inflater = fragment.getActivity().getLayoutInflater();
        totalView = fragment.getTvBottom();
    }

    /**
     * Rebuilds the maps for keys 1 to n from the new items, all unchecked, with quantities and
     * line prices from the beans: item 0 with price "9.9" and num 2 becomes key 1 with 19.8. A
     * null list empties the rows but leaves the maps untouched.
     */
    public void setData(List<CartListBean.DataBean> data) {
        this.items.clear();
        if (data == null) {
            notifyDataSetChanged();
            return;
        } else {
            this.items.addAll(data);
            checkedMap.clear();
            priceMap.clear();
            numMap.clear();
            for (int i = 1; i < items.size() + 1; i++) {
                CartListBean.DataBean dataBean = items.get(i - 1);
                checkedMap.put(i, false);
                allChecked = false;
                priceMap.put(i, linePrice(dataBean.getPrice(), dataBean.getNum()));
                numMap.put(i, dataBean.getNum());
            }
            LogUtils.logWithTag("setData priceMap", priceMap.toString());
            notifyDataSetChanged();
        }
    }

    public void addData(List<CartListBean.DataBean> data) {
        if (data != null) {
            // start is the item count before appending, so new items take keys start+1 onward:
            // with 3 items and 2 new ones the keys are 4 and 5, matching their list positions
            // after the header.
            int start = items.size();
            items.addAll(data);
            for (int i = 1; i < data.size() + 1; i++) {
                CartListBean.DataBean dataBean = data.get(i - 1);
                checkedMap.put(start+i, false);
                priceMap.put(start+i, linePrice(dataBean.getPrice(), dataBean.getNum()));
                numMap.put(start+i, dataBean.getNum());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (position == 0) {
            // The header is inflated fresh each time and its box is set before the listener is
            // attached, so restoring allChecked does not itself call setAllChecked.
            view = inflater.inflate(R.layout.layout_cart_group, null);
            groupCheckBox = view.findViewById(R.id.cb);
            groupCheckBox.setChecked(allChecked);
            groupCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
                setAllChecked(b);
            });
        } else {
            // Rows ignore the recycled view and inflate anew, so listeners added below, such as
            // the text watcher, never pile up on a reused view.
            view = inflater.inflate(R.layout.layout_cart_child_noswipe, null);
            ViewHolder2 viewHolder = new ViewHolder2();
            viewHolder.nameView = view.findViewById(R.id.tv_goods_name);
            viewHolder.categoryView = view.findViewById(R.id.tv_category);
            viewHolder.priceView = view.findViewById(R.id.tv_price);
            viewHolder.numView = view.findViewById(R.id.tv_num);
            viewHolder.thumbView = view.findViewById(R.id.iv);
            viewHolder.subView = view.findViewById(R.id.iv_sub);
            viewHolder.addView = view.findViewById(R.id.iv_add);
            viewHolder.checkBox = view.findViewById(R.id.cb);
            viewHolder.leftView = view.findViewById(R.id.v_cb_left);
            view.setTag(viewHolder);
            CartListBean.DataBean dataBean = items.get(position - 1);
            viewHolder.nameView.setText(dataBean.getGoods_name());
            viewHolder.categoryView.setText(dataBean.getGoods_standard());
            // The minus icon is set here because the watcher below is attached after the quantity
            // text is written and so does not run for the initial value.
            if (numMap.get(position) != 1) {
                Drawable drawable = fragment.getResources().getDrawable(R.drawable.cart_sub);
                viewHolder.subView.setImageDrawable(drawable);
            }
            viewHolder.numView.setText(String.valueOf(numMap.get(position)));
            viewHolder.priceView.setText("¥" + dataBean.getPrice());
            ImageLoaderUtils.displayImage(dataBean.getGoods_thumb(), viewHolder.thumbView);
            // Keeps the stepper icons in line with the quantity text: at 1 or below the minus
            // turns gray, at or above stock the plus turns gray, otherwise both are active;
            // unparsable text counts as 1.
            viewHolder.numView.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String s2 = s.toString();
                    int num;
                    try {
                        num = Integer.valueOf(s2);
                    } catch (Exception e) {
                        num = 1;
                    }

                    if (num <= 1) {
                        Drawable drawable = fragment.getResources().getDrawable(R.drawable.cart_sub_gray);
                        viewHolder.subView.setImageDrawable(drawable);
                    } else if (num >= dataBean.getStock()) {
                        Drawable drawable = fragment.getResources().getDrawable(R.drawable.cart_add_gray);
                        viewHolder.addView.setImageDrawable(drawable);
                    } else {
                        Drawable drawable = fragment.getResources().getDrawable(R.drawable.cart_add);
                        viewHolder.addView.setImageDrawable(drawable);
                        Drawable drawable2 = fragment.getResources().getDrawable(R.drawable.cart_sub);
                        viewHolder.subView.setImageDrawable(drawable2);
                    }
                }
            });
            // Raises the quantity by one while it is below stock and updates the maps; the total
            // label changes only if this row is checked, by one unit price, e.g. "¥30.0" with
            // price "12.5" becomes "¥42.5".
            viewHolder.addView.setOnClickListener(v -> {
                int intValue = Integer.valueOf(viewHolder.numView.getText().toString().trim());
                if (intValue < dataBean.getStock()) {
                    viewHolder.numView.setText((intValue + 1) + "");
                    numMap.put(position, (intValue + 1));
                    priceMap.put(position, linePrice(dataBean.getPrice(), intValue + 1));
                    cartIdMap.put(position, items.get(position-1).getCart_id());
                    // Building both numbers with BigDecimal.valueOf keeps decimal sums such as 0.1
                    // + 0.2 at 0.3 instead of the raw double result.
                    BigDecimal totalPrice = BigDecimal.valueOf(Double.valueOf(totalView.getText().toString().substring(1)));
                    if (viewHolder.checkBox.isChecked()) {
                        totalView.setText("¥" + totalPrice.add(BigDecimal.valueOf(Double.valueOf(dataBean.getPrice()))).doubleValue());
                    }
                }
            });
            // Mirror of the add handler with a floor of 1: it lowers the quantity and subtracts
            // one unit price from the total when the row is checked.
            viewHolder.subView.setOnClickListener(v -> {
                int intValue = Integer.valueOf(viewHolder.numView.getText().toString().trim());
                if (intValue > 1) {
                    viewHolder.numView.setText((intValue - 1) + "");
                    numMap.put(position, (intValue - 1));
                    priceMap.put(position, linePrice(dataBean.getPrice(), intValue - 1));
                    cartIdMap.put(position, items.get(position-1).getCart_id());
                    BigDecimal totalPrice = BigDecimal.valueOf(Double.valueOf(totalView.getText().toString().substring(1)));
                    if (viewHolder.checkBox.isChecked()) {
                        totalView.setText("¥" + totalPrice.subtract(BigDecimal.valueOf(Double.valueOf(dataBean.getPrice()))).doubleValue());
                    }
                }
            });
            viewHolder.leftView.setOnClickListener(v -> {
                // A tap on the area left of the box toggles it, which runs checkListener just as a
                // tap on the box does.
                viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
            });
            // Stores this row's state, then sums line prices and counts over every checked entry
            // in checkedMap, so the total is rebuilt rather than adjusted; checked lines of 19.8
            // and 5.0 give "¥24.8" and a count of 2.
            CompoundButton.OnCheckedChangeListener checkListener = (button, b) -> {
                checkedMap.put(position, b);
                BigDecimal totalPrice = BigDecimal.ZERO;
                int checkNum=0;
                for (Integer integer : checkedMap.keySet()) {
                    if (checkedMap.get(integer)) {
                        checkNum++;
                        totalPrice = totalPrice.add(BigDecimal.valueOf(priceMap.get(integer)));
                    }
                }
                // When every item is checked the header and the fragment's select-all box are
                // ticked, which can fire their listeners and so reach setAllChecked(true).
                if (checkNum == items.size()) {
                    groupCheckBox.setChecked(true);
                    fragment.getCbSelectAll().setChecked(true);
                } else {
                    // Otherwise both boxes are cleared with their listeners swapped for no-ops, so
                    // unticking one row does not reach setAllChecked(false) and untick every other
                    // row; setAllChecked is reattached afterwards.
                    groupCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    });
                    groupCheckBox.setChecked(false);
                    groupCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        setAllChecked(isChecked);
                    });
                    fragment.getCbSelectAll().setOnCheckedChangeListener((buttonView, isChecked) -> {
                    });
                    fragment.getCbSelectAll().setChecked(false);
                    fragment.getCbSelectAll().setOnCheckedChangeListener((buttonView, isChecked) -> {
                        setAllChecked(isChecked);
                    });
                }
                fragment.getCbSelectAll().setText("全选（"+ checkNum + "）");
                totalView.setText("¥" + totalPrice.doubleValue());
            };
            viewHolder.checkBox.setOnCheckedChangeListener(checkListener);
            viewHolder.thumbView.setOnClickListener(new GoodsClickListener(dataBean.getGoodsId()));
            viewHolder.nameView.setOnClickListener(new GoodsClickListener(dataBean.getGoodsId()));
            viewHolder.priceView.setOnClickListener(new GoodsClickListener(dataBean.getGoodsId()));
            viewHolder.categoryView.setOnClickListener(new GoodsClickListener(dataBean.getGoodsId()));
            // setChecked only fires the listener on a real change, so a false state is flipped to
            // true with the listener detached, and back. That runs the listener and re-derives the
            // header and total for this row.
            if (checkedMap.containsKey(position)){
                Boolean ifCheck = checkedMap.get(position);
                if (ifCheck == false) {
                    viewHolder.checkBox.setOnCheckedChangeListener(null);
                    viewHolder.checkBox.setChecked(!ifCheck);
                    viewHolder.checkBox.setOnCheckedChangeListener(checkListener);
                }
                // For either stored state this call is a real change on the freshly inflated box,
                // so checkListener runs once per bind of each row.
                viewHolder.checkBox.setChecked(ifCheck);
            }
        }
        return view;
    }

    /**
     * The getters hand out the live maps, keyed from 1; anything a caller changes in them changes
     * the adapter's state.
     */
    public HashMap<Integer, Integer> getNumMap() {
        return numMap;
    }
    public HashMap<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }
    /**
     * Parses the unit price string and multiplies by the quantity, e.g. "12.5" and 3 give 37.5; a
     * non-numeric price throws NumberFormatException.
     */
    private static double linePrice(String price, int num) {
        return BigDecimal.valueOf(Double.valueOf(price)).multiply(BigDecimal.valueOf(num)).doubleValue();
    }
    /**
     * Writes the same state to every existing key, which only replaces values and so does not
     * disturb the keySet iteration, then rebinds all rows; each rebound row runs checkListener,
     * recomputing the total and header state.
     */
    private void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        for (Integer integer : checkedMap.keySet()) {
            checkedMap.put(integer, allChecked);
        }
        notifyDataSetChanged();
    }
    class ViewHolder2 {
        TextView nameView;
        TextView categoryView;
        TextView priceView;
        TextView numView;
        ImageView thumbView;
        ImageView subView;
        ImageView addView;
        CheckBox checkBox;
        View leftView;
    }

    class GoodsClickListener implements View.OnClickListener {
        private String goodsId;

        private GoodsClickListener(String goodsId) {
            this.goodsId = goodsId;
        }

        @Override
        public void onClick(View v) {
            GoodsDetailsPresenter.start(fragment.getActivity(), goodsId);
        }
    }
    public HashMap<Integer, String> getCartIdMap() {
        return cartIdMap;
    }
}
