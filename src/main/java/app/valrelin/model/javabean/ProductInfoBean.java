/*
 * Models one product whose values arrive mostly as Strings and are turned into int or double only
 * when a getter is called, through VersionParser. Setters store the raw text and never validate
 * it, so a bad value surfaces only when it is read. Some getters and setters are aliases that
 * share one backing field. The class is Serializable and declares no serialVersionUID, so Java
 * derives one from the class shape, and adding or removing fields changes it.
 */
package app.valrelin.model.javabean;

import com.sylarix.androidframe.common.number.VersionParser;

import java.io.Serializable;

/**
 * Description: 商品数据模型
 */
public class ProductInfoBean implements Serializable {

    /**
     * storeId is one of the few String fields returned unconverted; picUrl, title, RecommendText,
     * ProductName, ProductPic, the Tmall shop name and image fields, and type work the same way.
     */
    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Most fields keep the text they were given; the numeric meaning is produced on each read, so
     * the same string is parsed again on every call.
     */
    private String storeId;//供销商品编号
    private String ProductID;//商品编号
    private String picUrl;//商品图片地址
    private String title; //商品名称
    private String WebRetailPrice;//商品价格
    private String IsPreSale;//是否预售标志
    private String itemType;//商品类型
    private String isSelect;//是否被选中
    private String RecordId;// 商品转发链接分成对应记录编号
    /**
     * These three fields start as empty strings, so their getters return "" rather than null until
     * a setter is called with something else.
     */
    private String ProductName = "";// 商品名称
    private String ProductPic = "";// 商品图片
    private String RecommendText = "";// 推荐文字
    private String Num; // 商品库存
    private String IsMiniProduct; // 商品大小
    private String dividendAmount;  // 城市合伙人分红
    private String tmallShopId;  // 天猫店铺id
    private String tmallShopName;  // 天猫店铺名称
    private String tmallShopPicUrl;  // 天猫店铺名称图片
    /**
     * Hot, Recommend, price and isCollect are stored as their real types and need no parsing.
     */
    private boolean Hot;  // 是否热销
    private boolean Recommend; // 是否精品
    private String monthItemNum;  // 月销量
    private String maxIncome;  // 返利
    private String promotionPrice; //秒杀返利
    private String position; // 所拼的详细商品列表对象集合中的下标
    private String localItemId;
    /**
     * price is its own double and is unrelated to WebRetailPrice; setting one leaves the other as
     * it was.
     */
    private double price;
    private boolean isCollect = false;
    private String commission;  //商品返利
    private String shoppingDepreciate; //折扣
    private String taobaoSales; //淘宝销量
    private String agentShopId; //店铺ID
    private String type; //商品状态

    /**
     * getProductID and getProductId both parse the same ProductID field, so they always give the
     * same result.
     */
    public int getProductID() {
        return VersionParser.toInt(ProductID);
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * WebRetailPrice is also read by getRetailPrice and written by setRetailPrice; both pairs act
     * on one value.
     */
    public double getWebRetailPrice() {
        return VersionParser.toDouble(WebRetailPrice);
    }

    public void setWebRetailPrice(String webRetailPrice) {
        WebRetailPrice = webRetailPrice;
    }

    /**
     * The flag is kept as text and returned as an int. Any int meaning beyond the parse result is
     * decided by the caller.
     */
    public int getIsPreSale() {
        return VersionParser.toInt(IsPreSale);
    }

    public void setIsPreSale(String isPreSale) {
        IsPreSale = isPreSale;
    }

    public int getItemType() {
        // falls back to -1 when the type cannot be parsed
        return VersionParser.toIntOrDefault(-1, this.itemType);
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    /**
     * Despite the "is" prefix, this returns the parsed int form of the stored text, not a boolean.
     */
    public int getIsSelect() {
        return VersionParser.toInt(this.isSelect);
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getTaobaoSales() {
        return VersionParser.toInt(taobaoSales);
    }

    public void setTaobaoSales(String taobaoSales) {
        this.taobaoSales = taobaoSales;
    }

    public double getShoppingDepreciate() {
        return VersionParser.toDouble(shoppingDepreciate);
    }

    public void setShoppingDepreciate(String shoppingDepreciate) {
        this.shoppingDepreciate = shoppingDepreciate;
    }

    public double getCommission() {
        return VersionParser.toDouble(commission);
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public int getLocalItemId() {
        return VersionParser.toInt(localItemId);
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * The setter takes the index as text and the getter parses it, so a non-numeric position is
     * noticed only when it is read.
     */
    public int getPosition() {
        return VersionParser.toInt(this.position);
    }

    public double getPromotionPrice() {
        return VersionParser.toDouble(promotionPrice);
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public double getMaxIncome() {
        return VersionParser.toDouble(maxIncome);
    }

    public void setMaxIncome(String maxIncome) {
        this.maxIncome = maxIncome;
    }

    public int getMonthItemNum() {
        return VersionParser.toInt(monthItemNum);
    }

    public void setMonthItemNum(String monthItemNum) {
        this.monthItemNum = monthItemNum;
    }

    public String getRecommendText() {
        return RecommendText;
    }

    public void setRecommendText(String recommendText) {
        RecommendText = recommendText;
    }

    public void setNum(String Num) {
        this.Num = Num;
    }

    public int getNum() {

        return VersionParser.toInt(this.Num);
    }

    public void setRecommend(boolean Recommend) {
        this.Recommend = Recommend;
    }

    public boolean getRecommend() {
        return Recommend;
    }

    public void setHot(boolean Hot) {
        this.Hot = Hot;
    }

    public boolean getHot() {
        return Hot;
    }

    /**
     * Writes the same ProductID field as setProductID, so the last call to either one wins.
     */
    public void setProductId(String ProductId) {

        this.ProductID = ProductId;

    }

    public int getProductId() {
        return VersionParser.toInt(this.ProductID);

    }

    public void setIsMiniProduct(String IsMiniProduct) {

        this.IsMiniProduct = IsMiniProduct;

    }

    public int getIsMiniProduct() {
        return VersionParser.toInt(this.IsMiniProduct);

    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;

    }

    public String getProductName() {

        return ProductName;
    }

    public void setProductPic(String ProductPic) {
        this.ProductPic = ProductPic;
    }

    public String getProductPic() {

        return ProductPic;
    }

    /**
     * Writes WebRetailPrice, the same field setWebRetailPrice writes.
     */
    public void setRetailPrice(String WebRetailPrice) {
        this.WebRetailPrice = WebRetailPrice;
    }

    public double getRetailPrice() {

        return VersionParser.toDouble(this.WebRetailPrice);
    }

    public double getDividendAmount() {

        return VersionParser.toDouble(dividendAmount);
    }

    public void setDividendAmount(String dividendAmount) {

        this.dividendAmount = dividendAmount;

    }

    public void setRecordId(String RecordId) {
        this.RecordId = RecordId;
    }

    /**
     * RecordId is stored as text and parsed to int on read, like the other id fields.
     */
    public int getRecordId() {

        return VersionParser.toInt(this.RecordId);
    }

    public int getTmallShopId() {
        return VersionParser.toInt(tmallShopId);
    }

    public void setTmallShopId(String tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    public String getTmallShopName() {

        return tmallShopName;
    }

    public void setTmallShopName(String tmallShopName) {
        this.tmallShopName = tmallShopName;
    }

    public String getTmallShopPicUrl() {
        return tmallShopPicUrl;
    }

    public void setTmallShopPicUrl(String tmallShopPicUrl) {
        this.tmallShopPicUrl = tmallShopPicUrl;
    }

    /**
     * agentShopId and tmallShopId are both parsed to int on read even though their setters take
     * Strings.
     */
    public int getAgentShopId() {
        return VersionParser.toInt(agentShopId);
    }

    public void setAgentShopId(String agentShopId) {
        this.agentShopId = agentShopId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints each field's raw stored text, not the parsed numbers, and leaves out storeId, picUrl,
     * title and itemType.
     */
    @Override
    public String toString() {
        return "ProductInfoBean [ProductID=" + ProductID + ", RecordId=" + RecordId + ", IsMiniProduct=" + IsMiniProduct + ", ProductName=" + ProductName + ", ProductPic=" + ProductPic + ", WebRetailPrice=" + WebRetailPrice + ", dividendAmount=" + dividendAmount + ", Hot=" + Hot + ", Recommend=" + Recommend + ", Num=" + Num + ", RecommendText=" + RecommendText + ", monthItemNum=" + monthItemNum + ", maxIncome=" + maxIncome + ", promotionPrice=" + promotionPrice + ", localItemId=" + localItemId + ", tmallShopId=" + tmallShopId + ", tmallShopName=" + tmallShopName + ", tmallShopPicUrl=" + tmallShopPicUrl + ", position=" + position + ", isCollect=" + isCollect + ", agentShopId=" + agentShopId + ", type=" + type + ", commission=" + commission + ", shoppingDepreciate=" + shoppingDepreciate + ", taobaoSales=" + taobaoSales + ", isSelect=" + isSelect + ", price=" + price + "]";
    }
}
