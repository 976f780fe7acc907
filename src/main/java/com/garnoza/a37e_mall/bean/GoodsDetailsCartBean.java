/*
 * A specification name with its list of option values, compared by value.
 */
package com.garnoza.a37e_mall.bean;

import java.util.ArrayList;

public class GoodsDetailsCartBean {
  //bean中包含二层信息，规格->类型
  private String mType;
  private ArrayList<String> mTypeList;

  public GoodsDetailsCartBean(String type, ArrayList<String> typeList) {
    mType = type;
    // The list is stored as passed, not copied, so the caller's later changes show here.
    mTypeList = typeList;
  }

  public String getType() {
    return mType;
  }

  public ArrayList<String> getTypeList() {

    return mTypeList;
  }

  public void setType(String type) {
    mType = type;
  }

  public void setTypeList(ArrayList<String> typeList) {
    mTypeList = typeList;
  }

  @Override public String toString() {
    return "GoodsDetailsCartBean{" + "mType='" + mType + '\'' + ", mTypeList=" + mTypeList + '}';
  }

  /**
   * Equal when the class matches and both fields are equal, with null matching null; lists compare
   * element by element in order.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    GoodsDetailsCartBean that = (GoodsDetailsCartBean) o;

    if (mType != null ? !mType.equals(that.mType) : that.mType != null) return false;
    return mTypeList != null ? mTypeList.equals(that.mTypeList) : that.mTypeList == null;
  }

  /**
   * Uses the same mutable fields as equals, so changing either after insertion into a hash set or
   * map breaks lookups.
   */
  @Override public int hashCode() {
    int result = mType != null ? mType.hashCode() : 0;
    result = 31 * result + (mTypeList != null ? mTypeList.hashCode() : 0);
    return result;
  }
}
