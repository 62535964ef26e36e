/*
 * Holds the signed-in guider's account data in one mutable bean: tokens and session, identity,
 * shop and store details, business information, app settings and location, each with a plain
 * getter and setter. Setters store whatever they receive, including null, so the empty-string
 * defaults hold only until a caller overwrites them. Int and boolean fields start at 0 and false,
 * and the remaining strings start as null, so readers must check those for null. Nothing in the
 * class validates, trims or links related fields such as guiderShopId and guiderShopName, so
 * keeping them consistent is the caller's job.
 */
package app.valrelin.model.javabean.login;

public class GuiderBean {
    // Fields of the CustomerInfo table's NOT NULL columns start empty, so a partly filled bean can be saved.

    private String accessToken = "";
    private String address;
    private String appDownloadUrl;
    private String appLogo;
    private String appName;
    /**
     * An int code, unlike the String appType in GuiderDetailInfoBean, so copying between the two
     * needs parsing or formatting.
     */
    private int appType;
    /**
     * A String, not a boolean, so the authenticated state is read by comparing text.
     */
    private String authenticated = "";
    private String businessCode;
    /**
     * businessId is a String while customerId, guiderId, storeId and userId are ints, so matching
     * these ids across types needs conversion.
     */
    private String businessId = "";
    private String businessInfo;
    private String businessLogo;
    private String businessName;
    private String cardNo;
    private int channelId;
    private String city;
    private String code = "";
    /**
     * customerId, guiderId, id and userId are four separate int ids, each 0 until set, and nothing
     * here derives one from another.
     */
    private int customerId;
    private String district;
    private int dynamicContentLine;
    /**
     * gender is a String while sex is an int. Both exist side by side, and each setter updates
     * only its own field, so keeping them in agreement is up to the caller.
     */
    private String gender = "";
    private String guideKindName;
    private String guiderCode;
    private int guiderId;
    /**
     * Several image fields (guiderLogo, guiderShopLogo, headImg, logourl, businessLogo, appLogo)
     * are kept separately, and only logourl starts empty.
     */
    private String guiderLogo;
    /**
     * guiderNick, guiderRealName, name and userNick are four independent name fields; only name
     * and userNick start empty, and the others start null.
     */
    private String guiderNick;
    private String guiderRealName;
    private String guiderShopBack;
    private int guiderShopId;
    private String guiderShopLogo;
    private String guiderShopName;
    private String guiderShopNotice;
    private int guiderType;
    private String headImg;
    private int id;
    private String identityNo;
    /**
     * Spelled logourl, all lower case after logo, and its accessors follow as getLogourl and
     * setLogourl, so a search for logoUrl finds nothing.
     */
    private String logourl = "";
    private String majorBusines;
    /**
     * mobile starts empty, whereas mobilePhoneParent and nameParent start null, so a missing
     * parent contact reads as null rather than an empty string.
     */
    private String mobile = "";
    private String mobilePhoneParent;
    private String name = "";
    private String nameParent;
    private String provice;
    /**
     * accessToken and refreshToken are kept side by side, but nothing here renews one from the
     * other; a caller replacing one must set the other itself.
     */
    private String refreshToken = "";
    private String session = "";
    private int sex;
    private String shopFrom = "";
    /**
     * shopId is a String while guiderShopId and storeId are ints; the three are separate fields,
     * and setting one leaves the others unchanged.
     */
    private String shopId = "";
    /**
     * Read through getShowAgreement rather than isShowAgreement, and starts false.
     */
    private boolean showAgreement;
    private int storeId;
    private String storeName;
    private String targetAppKey;
    private String tmallShopName;
    /**
     * token is separate from accessToken and starts null rather than empty; setting one leaves the
     * other unchanged.
     */
    private String token;
    /**
     * topUserId is a String while userId is an int; the two are separate, and neither setter
     * touches the other.
     */
    private String topUserId = "";
    private int userId;
    private String userNick = "";

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Stores the value as given; passing null replaces the empty default, so later getAccessToken
     * calls return null.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(String authenticated) {
        this.authenticated = authenticated;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(String businessInfo) {
        this.businessInfo = businessInfo;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getDynamicContentLine() {
        return dynamicContentLine;
    }

    public void setDynamicContentLine(int dynamicContentLine) {
        this.dynamicContentLine = dynamicContentLine;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGuideKindName() {
        return guideKindName;
    }

    public void setGuideKindName(String guideKindName) {
        this.guideKindName = guideKindName;
    }

    public String getGuiderCode() {
        return guiderCode;
    }

    public void setGuiderCode(String guiderCode) {
        this.guiderCode = guiderCode;
    }

    public int getGuiderId() {
        return guiderId;
    }

    public void setGuiderId(int guiderId) {
        this.guiderId = guiderId;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public void setGuiderLogo(String guiderLogo) {
        this.guiderLogo = guiderLogo;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public void setGuiderNick(String guiderNick) {
        this.guiderNick = guiderNick;
    }

    public String getGuiderRealName() {
        return guiderRealName;
    }

    public void setGuiderRealName(String guiderRealName) {
        this.guiderRealName = guiderRealName;
    }

    public String getGuiderShopBack() {
        return guiderShopBack;
    }

    public void setGuiderShopBack(String guiderShopBack) {
        this.guiderShopBack = guiderShopBack;
    }

    public int getGuiderShopId() {
        return guiderShopId;
    }

    public void setGuiderShopId(int guiderShopId) {
        this.guiderShopId = guiderShopId;
    }

    public String getGuiderShopLogo() {
        return guiderShopLogo;
    }

    public void setGuiderShopLogo(String guiderShopLogo) {
        this.guiderShopLogo = guiderShopLogo;
    }

    public String getGuiderShopName() {
        return guiderShopName;
    }

    public void setGuiderShopName(String guiderShopName) {
        this.guiderShopName = guiderShopName;
    }

    public String getGuiderShopNotice() {
        return guiderShopNotice;
    }

    public void setGuiderShopNotice(String guiderShopNotice) {
        this.guiderShopNotice = guiderShopNotice;
    }

    public int getGuiderType() {
        return guiderType;
    }

    public void setGuiderType(int guiderType) {
        this.guiderType = guiderType;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        // Sets only the bean's own id field; guiderId, customerId and userId are unaffected.
        this.id = id;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getMajorBusines() {
        return majorBusines;
    }

    public void setMajorBusines(String majorBusines) {
        this.majorBusines = majorBusines;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        // Stores the number as given, with no format check; mobilePhoneParent is a separate field
        // with its own setter.
        this.mobile = mobile;
    }

    public String getMobilePhoneParent() {
        return mobilePhoneParent;
    }

    public void setMobilePhoneParent(String mobilePhoneParent) {
        this.mobilePhoneParent = mobilePhoneParent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Replaces name only; nameParent keeps its own value.
        this.name = name;
    }

    public String getNameParent() {
        return nameParent;
    }

    public void setNameParent(String nameParent) {
        this.nameParent = nameParent;
    }

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        // Replaces only the refresh token; accessToken and token keep their current values.
        this.refreshToken = refreshToken;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        // Takes any int with no range check, and gender is not updated to match.
        this.sex = sex;
    }

    public String getShopFrom() {
        return shopFrom;
    }

    public void setShopFrom(String shopFrom) {
        this.shopFrom = shopFrom;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public boolean getShowAgreement() {
        return showAgreement;
    }

    public void setShowAgreement(boolean showAgreement) {
        this.showAgreement = showAgreement;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public void setTargetAppKey(String targetAppKey) {
        this.targetAppKey = targetAppKey;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public void setTmallShopName(String tmallShopName) {
        this.tmallShopName = tmallShopName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTopUserId() {
        return topUserId;
    }

    public void setTopUserId(String topUserId) {
        this.topUserId = topUserId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
