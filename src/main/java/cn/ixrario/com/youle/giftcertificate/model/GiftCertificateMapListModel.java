/*
 * Tracks the selected certificates, grouped by type, and a running total of their face prices
 * against a cap. Only one type is held at a time, because addModel and addOnlyOne clear the map
 * and keep just the new entry's type. Prices are parsed from strings and summed through BigDecimal
 * built from Float.toString, so 0.1 plus 0.2 is exactly 0.3 before conversion back to float.
 * isCanAdd checks the total against the cap from setPriceSize, and getCouponIds and getListModel
 * flatten the selection.
 */
package cn.ixrario.com.youle.giftcertificate.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftCertificateMapListModel implements Serializable {
	/**
	 * Holds at most one key after any add; removeModel can leave an empty list under it.
	 */
	private Map<Integer, List<GiftCertificateListModel>> mModels = new HashMap<Integer, List<GiftCertificateListModel>>();
	
	/**
	 * Cap for the total; while it stays 0, isCanAdd returns false.
	 */
	private float   mPriceSize = 0;
	private float   mCurentPrice = 0;
	
	public GiftCertificateMapListModel(){
	}

	public void setPriceSize(float priceSize) {
		this.mPriceSize = priceSize;
	}

	/**
	 * Only entries already flagged isSelect are added, so later types replace earlier ones as
	 * addModel runs.
	 */
	public void init(GiftCertificateModel data){
		if(data != null && data.list != null){
			for(GiftCertificateListModel mGiftCertificateListModel : data.list){
				if(mGiftCertificateListModel.isSelect){
					addModel(mGiftCertificateListModel);
				}
			}
		}
	}
	
	public void addModel(GiftCertificateListModel mGiftCertificateListModel) {
		int type = mGiftCertificateListModel.getType();
		List<GiftCertificateListModel> list = null;
		if (!mModels.containsKey(type)) {
			list = new ArrayList<GiftCertificateListModel>();
		} else {
			list = mModels.get(type);
		}

		// Re-adding an entry already held removes it and its price first, so it is counted once.
		int index = list.indexOf(mGiftCertificateListModel);
		if (index != -1) {
			list.remove(mGiftCertificateListModel);
			minusPrice(mGiftCertificateListModel.face_price);
		}
		// Switching types drops the old selection's prices: with type 1 holding 10 and 20 (total
		// 30), adding a type-2 entry priced 5 subtracts both, giving 0, then adds 5.
		for (Map.Entry<Integer, List<GiftCertificateListModel>> entry : mModels.entrySet()) {
			if (!Integer.valueOf(type).equals(entry.getKey()) && entry.getValue() != null) {
				for (GiftCertificateListModel other : entry.getValue()) {
					minusPrice(other.face_price);
				}
			}
		}
		mModels.clear();
		mModels.put(type, list);
		list.add(mGiftCertificateListModel);
		addPrice(mGiftCertificateListModel.face_price);
	}
	
	/**
	 * Checks for a non-empty list rather than only the key, since removeModel leaves empty lists
	 * in place.
	 */
	public boolean isTypeEquest(GiftCertificateListModel mGiftCertificateListModel){
		int type = mGiftCertificateListModel.getType();
		if (mModels.containsKey(type)) {
			List<GiftCertificateListModel> list = mModels.get(type);
			if(list != null && list.size() > 0){
				return true;
			}
			
		}
		return false;
	}

	/**
	 * With a cap of 50, a total of 50 already blocks further adds.
	 */
	public boolean isCanAdd() {
		if(mCurentPrice >= mPriceSize){
			return false;
		}
		return true;
	}
	
	private void addPrice(String price){
		// An unparsable or null price throws inside the try and leaves the total unchanged.
		try{
			float fp = Float.parseFloat(price);
			BigDecimal curent = new BigDecimal(Float.toString(this.mCurentPrice)); 
			BigDecimal add = new BigDecimal(Float.toString(fp)); 
			this.mCurentPrice = curent.add(add).floatValue();
		}catch(Exception e){
		}
	}
	
	private void minusPrice(String price){
		try{
			float fp = Float.parseFloat(price);
			BigDecimal curent = new BigDecimal(Float.toString(this.mCurentPrice)); 
			BigDecimal minus = new BigDecimal(Float.toString(fp)); 
			this.mCurentPrice = curent.subtract(minus).floatValue();
		}catch(Exception e){
		}
	}

	public void removeModel(GiftCertificateListModel mGiftCertificateListModel) {
		int type = mGiftCertificateListModel.getType();
		if (!mModels.containsKey(type)) {
			return;
		}
		List<GiftCertificateListModel> list = null;
		list = mModels.get(type);

		// Removing an entry not held, or of a type not held, changes neither the list nor the
		// total.
		int index = list.indexOf(mGiftCertificateListModel);
		if (index != -1) {
			list.remove(mGiftCertificateListModel);
			minusPrice(mGiftCertificateListModel.face_price);
		}
	}
	
	public void addOnlyOne(GiftCertificateListModel mGiftCertificateListModel) {
		int type = mGiftCertificateListModel.getType();
		List<GiftCertificateListModel> list = null;
		if (!mModels.containsKey(type)) {
			list = new ArrayList<GiftCertificateListModel>();
		} else {
			list = mModels.get(type);
		}
		mModels.clear();
		mModels.put(type, list);
		list.clear();
		
		// The total is reset to 0 rather than reduced, so only this entry's price remains.
		mCurentPrice = 0;
		list.add(mGiftCertificateListModel);
		addPrice(mGiftCertificateListModel.face_price);
	}

	/**
	 * Returns the live map, so changes by callers bypass the price total.
	 */
	public Map<Integer, List<GiftCertificateListModel>> getMapListModels() {
		return mModels;
	}

	/**
	 * Ids are joined with commas and no trailing comma, as "a,b" for two entries; an empty map or
	 * a single empty list gives "".
	 */
	public String getCouponIds() {
		if (mModels.size() > 0) {
			StringBuffer sf = new StringBuffer();
			List<GiftCertificateListModel> list = getListModel();
			for (int i=0;i<list.size();i++) {
				if(i==(list.size()-1)){
				   sf.append(list.get(i).id);
				}else{
					sf.append(list.get(i).id+",");
				}
			}
			return sf.toString();
		}
		return "";
	}

	public List<GiftCertificateListModel> getListModel() {
		// A new list is built on each call, but it holds the same entry objects as the map.
		List<GiftCertificateListModel> list = new ArrayList<GiftCertificateListModel>();
		for (List<GiftCertificateListModel> value : mModels.values()) {
			list.addAll(value);
		}
		return list;
	}

}
