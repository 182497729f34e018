/*
 * Keeps the totals shown in the cart's bottom bar. It holds the selected carts in a list and two
 * maps keyed by each cart's object ID, one for quantity and one for line price. addShopCat and
 * removeShopCat keep the list and maps in step. sendPriceAndCount then sums the maps and posts the
 * totals to ShopCatBottomHolder as events. The context and target class given to the constructor
 * are reused for every event sent.
 */
package cn.ixrario.com.youle.shoppingcat.model;

import android.content.Context;

import cn.ixrario.com.youle.payorder.model.LeCart;
import cn.ixrario.com.youle.shoppingcat.holder.ShopCatBottomHolder;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能：购物车底部布局的数据
 */
public class ShopBottomModel {

    //商品model
    private List<LeCart> mShopCatModels = new ArrayList<>();
    /**
     * Maps an object ID to count times unit price, for carts that have a program.
     */
    private Map<String,Integer> mPriceMap = new HashMap<>();
    /**
     * Maps an object ID to that cart's quantity; carts with the same object ID share one entry.
     */
    private Map<String,Integer> mCountMap = new HashMap<>();

    private Context mContext;
    private Class<?> mTargetClass;

    public ShopBottomModel(Context context,Class<?> targetClass){
        mContext = context;
        mTargetClass = targetClass;
    }

    /**
     * Re-adding a cart the list already holds (by equals) first removes it, so the entry is
     * replaced rather than counted twice.
     */
    public void addShopCat(LeCart model){
        boolean has = mShopCatModels.indexOf(model) != -1;
        if(has){
            removeShopCat(model);
        }
        mShopCatModels.add(model);
        int count = model.getNumber();
        mCountMap.put(model.getObjectId(),count);
        // A cart without a program counts toward the quantity but adds nothing to the price.
        if(model.getProgram() != null){
            // The unit price is cut to an int before multiplying, e.g. 3 × 9.5 gives 3 × 9 = 27.
            int price = count * model.getProgram().getPrice().intValue();
            mPriceMap.put(model.getObjectId(),price);
        }
    }

    /**
     * Does nothing unless the list holds the cart; the map entries are then dropped by the cart's
     * object ID.
     */
    public void removeShopCat(LeCart model){
        boolean has = mShopCatModels.indexOf(model) != -1;
        if(has){
            mShopCatModels.remove(model);

            if(mPriceMap.containsKey(model.getObjectId())){
                mPriceMap.remove(model.getObjectId());
            }

            if(mCountMap.containsKey(model.getObjectId())){
                mCountMap.remove(model.getObjectId());
            }
        }
    }

    /**
     * Posts two events to ShopCatBottomHolder, each tagged with mTargetClass as sender: type 0
     * carries the total price and type 1 the total quantity.
     */
    public void sendPriceAndCount(){
        int price = getPrice();
        int count = getCount();

        BaseEvent.builder(mContext)
                .setFromClass(mTargetClass)
                .setData(price)
                .setEventType(0)
                .sendEvent(mContext,ShopCatBottomHolder.class);

        BaseEvent.builder(mContext)
                .setFromClass(mTargetClass)
                .setData(count)
                .setEventType(1)
                .sendEvent(mContext,ShopCatBottomHolder.class);
    }

    public void clear(){
        mShopCatModels.clear();
        mPriceMap.clear();
        mCountMap.clear();
    }
    //购物车是否为空
    public boolean isShopEmpty(){
        // True only when the list and both maps are all empty.
        return mCountMap.size() == 0 && mPriceMap.size() == 0 && mShopCatModels.size() == 0;
    }

    public List<LeCart> getShopCat(){
        // Returns the live list, so callers' changes bypass the maps.
        return mShopCatModels;
    }

    //获取总价
    public int getPrice(){
        // Sum of all line prices; 0 when no cart with a program has been added.
        int total = 0;
        if(mPriceMap.size() <= 0){
            return total;
        }
        for(Integer value : mPriceMap.values()){
            total += value;
        }
        return total;
    }

    //获取总数量
    public int getCount(){
        // Sum of all stored quantities; 0 when the map is empty.
        int total = 0;
        if(mCountMap.size() <= 0){
            return total;
        }
        Iterator<Integer> iterator = mCountMap.values().iterator();
        while(iterator.hasNext()){
            total = (int) ((float) total + iterator.next());
        }
        return total;
    }
}
