package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The records of the backend stand-in and the routing table. The data file (JSON) holds named
 * collections (arrays of records) and single objects; every path or action maps to a collection and
 * a verb. Writes change the records in memory, so later reads show them.
 *
 * A route line: key verb [collection] [options]. Verbs:
 *   list   records that match, paged; wrap=a.b puts them at that place with total/pages beside
 *   one    the object, or the first record that matches (any = the first record when none does)
 *   add    a new record, put first (or the one whose id= field matches the request: it is updated);
 *          with= values go into the new record
 *   set    update the records that match;  del  remove them
 *   join / leave   add / remove the values of request field from= to the array field= of the matches
 *                  (join with id=: when none matches, the record is added as by add; join with
 *                  new=name answers name: 1 when a value was not there yet, else 0)
 *   members  records whose key= value is (not) in the arrays field= of the matching records of of=
 *   share    the members (as members; none with no by= value) summed up: share=n,nShare,sum,sumShare:field
 *            answers their count and its share of the collection, the sum of field over them and its share
 *            of the sum over all (whole percents; a name ending in % gets the sign), beside the list at wrap=
 *   upload a new address for the picture sent (with wrap=, an object holding it in each such field)
 *   value  a fixed string;  login, labels, tag, send, time: see handle
 * keyWord (and the like) keeps the records with a field, nested ones included, containing it.
 * list options: within=field (keyWord, span= and entries= keep the matching entries of that array
 * field instead, and the records left with some), span=from+to>field (keeps field from..to, as text;
 * a date to covers its day), entries=req>array (the JSON of request field req lists under array
 * entries; one must match: each of its fields equals the record's field of that name, first letter
 * in lower case, or is 0).
 * Options: by=req>field|all (match a request field to a record field, or to any value of an array
 * field; a missing request field or the value all matches everything), set=req>field+field2,
 * put=field:json, id=field,field2, now=field, list=field (comma text to an array), as=from>to
 * (rename on output, in own= records too), count=field:array, with=key:path (add a value from the
 * data), field=name (answer one field), in=val, ret=rec, own=field:coll:key (the records of coll with
 * the same key; key>field: those whose field, or array field, holds the key), exists=field (answer
 * field: 1 when a record matches, else 0), each=req (add one record for each value of that comma
 * list; with one, answer a list of one answer for each value, holding the value), drop=req:val
 * (set: when request field req is val, remove the matches instead), sum=key:field (list: key = the
 * sum of field over the records listed, all pages).
 * own=field:coll:key:name answers the owned records' name fields as one text, joined by 、.
 * unique=req>field (set: refused with code 01 when another record holds the request value in field).
 * list option month=year+month>field: keeps the records whose field (a date) lies in the month that
 * request fields year and month (1-12) name.
 * with=key:path+path2 answers a list of the values at those paths.
 * copy=req>coll.key:from>to+to2,... (write): the from fields of the coll record whose key is the
 * request field req go into the to fields.
 * split=req>field:sep:name,name2 (write): the text of request field req, cut at sep, is a list of
 * records in field, each piece's comma-separated values under those names.
 * left=field:date (write): field says 剩余N天, the days from now to the record's date (its month and
 * day with or without a leading 0, as SelectTimeDialog sends today's).
 * own= with key>field also takes a key that is an array: the records holding any of its values.
 * by=req>field+field2 matches the request value in any of those fields.
 * list option order=name>field: when the request's ascs or descs lists name, the records go in
 * ascending or descending order of field, as numbers.
 * {today}, {today-N} and {today+N} in the data file are today's date and N days before or after it;
 * {month} and {month-N} the first day of this month and of the month N months before.
 * period=req>field:v=kind,... (list) keeps the records whose field (a date) lies in the period that
 * the request value v names: today, yesterday, week, month, lastmonth, daysN (the last N days, today
 * among them), counted from today; other values keep all. On one, period=req:v=kind,... is the
 * period of tally=name:coll:date[:how]: name counts the records of coll with a date that lies in
 * it (how +field: sums field; field=v: counts those with that value; field: counts the different
 * values of field). A tally takes several
 * hows, joined by ':', and req>field among them keeps the records whose field is the request value
 * req (all when it is not sent; a path a.b of the data for req: the value there).
 * rank=key:field (list): one record for each key, field summed over its records, in descending order
 * of it and numbered in ranking; me=name:key>path puts beside it the one whose key is the value at
 * path of the data, with money (0 when it has none) and the gap to the one above in description.
 * With within=, sum= sums each record's kept entries into it; on list, set= puts the request values
 * given into the records listed. fill=field:text (add): text with each {name} the record's value.
 * tally= on list puts each record's figures into it, the record's own fields standing for request
 * fields (req>field: the records of coll whose field is the record's req).
 * order=req:v=field,v=-field (list): the request value v orders the records by field, descending
 * with -; field may be a tally= figure. A route takes several order=, the first that applies orders.
 * where=req:v=cond,... (list): the request value v keeps the records whose field meets cond:
 * field>n, field<n, field=n (as numbers), or a bare field (not empty).
 * where= also takes field=text (not a number): the field holds that text. order=req+req2:v=field:
 * v is the values of req and req2 run together (OrderType 1 and OrderIndex 0 make 10).
 * inner=req>field (list, with within=): the kept entries also hold the value of request field req,
 * when sent, in field. A tally= how ?cond counts only the records that meet that where= condition.
 * A tally= how #req>key makes the figure a place: the records kept are counted (or summed) for
 * each value of key, and name is 1 + the number of values whose figure is above that of the
 * request value req (its figure 0 when it has no records). There req may be a path a.b of the data
 * (as in me=): the value there stands for the request value.
 * each=req>array.field: the values are the field of each entry that the JSON of request field req
 * lists under array (read leniently: a trailing comma adds no entry). renew=req>field (add with
 * each=): the records whose field is the request value req give way to the ones added, which keep
 * the order sent.
 * Sums of money (sum=, a tally's +field, rank=, me='s gap) keep two decimals and go out as text, as
 * the records hold them (an app reading numbers would drop 334.70 to 334.7); whole counts stay numbers.
 * A tally= how -field subtracts field, and @path starts the figure from the value at that path of the
 * data (a balance: @commission.settledCommission:-applyAmount). fen=field,field2: the app counts
 * those fields in fen (hundredths of a yuan): on a write, the request's value is kept in yuan, as the
 * records are; on a read, the tally= figures of those names go out in fen.
 * part=name:cond (list, with wrap=): beside the list, name lists the records listed that meet that
 * where= condition (the recommended goods among a live's goods).
 * month= keeps all when the month is not sent or is 0. pick=req>field:v=from,... (list): the request
 * value v puts each record's from field into field (other values put nothing).
 * each=req>* (one): the JSON of request field req lists objects; the answer lists one answer for each
 * of them that matches, its fields standing for request fields. beside=name:coll:req>field (one): name
 * lists the records of coll whose field is one of the values of request field req, in their order.
 * nest=name: the record goes out under name, with its own= and beside= fields beside it.
 * own=field:coll:key:^field2 answers the one owned record with the highest field2 (as a number); on a
 * list, a record that owns none is left out. ret=rec on set answers the first record updated.
 * to=req (set): the matches move to the place, counted from 1, that the request value names (a
 * dragged row). set= with nothing after it copies no request field into the matches.
 * sum=key:coll?cond counts the records of coll, all of them, that meet that where= condition (the
 * unread comment messages, beside them and beside the guide station's posts).
 * copy= on a list (with wrap=) puts the fields of the record that the request names beside the
 * list (a customer's point balance beside their point records); fill= on a list puts there a text
 * made of the values beside it (a line that sums the list up). A sum over no records (sum=, a
 * tally's +field, me='s rank= field when it has none) keeps the decimals that the collection's
 * records hold in its field, and is money when none holds it (an empty collection): money goes out
 * as 0.00, as the app's texts read it.
 * sent=req>field (list): the records go in the order of the values of request field req, as beside=
 * lists them (the goods of the ids a decorated page sends).
 * keep=key:field (add with renew=): a record added keeps field of the record of the same key that
 * gave way to it (a live's goods sent again keep their recommendation).
 * look=field:coll:key (write): each entry of the array field (as split= makes it) takes the fields
 * of the coll record whose key is the entry's (the goods a guide-station post is sent with).
 */
public class Store {

    static final String SS = "ShopSupport.";
    static final String G = "api/guides/app/";
    static final String C = "api/commodities/app/";
    static final String M = "api/merchants/app/pageDecoration/";

    static final String[] ROUTES = {
            // login / account
            G + "login/pwd                          login",
            SS + "GetGuiderMobileLogin              login",
            G + "invite/getLoginUserInfo            one account",
            SS + "GetGuiderPrivateInfo              one account as=gender>sex",
            SS + "GetGuiderDetailInfo               one account",
            SS + "UpdateGuiderInfo                  set account set=GuiderLogo>guiderLogo,RealName>name,Sex>gender,Mobile>mobilePhone,Province>province,City>city,Area>district,Address>address,GuiderBack>guiderBack,GuiderNick>guiderNick,GuiderSignature>guiderSignature,CardNo>cardNo",
            SS + "UpdateGuiderStation               set account set=GuiderLogo>guiderLogo,GuiderBack>guiderBack,GuiderNick>guiderNick,GuiderSignature>guiderSignature",
            G + "invite/updateSignature             set account",
            G + "invite/updateHeadImg               set account",
            G + "guide/sendCode                     value 123456",
            SS + "GetGuiderVerifyCode               one verifyCode",
            G + "guide/updateGuidePwd               set account set=password>password",
            SS + "ModifyGuiderPwd                   set account set=Password>password",
            SS + "BindGuiderMobileAccount           set account set=Mobile>phone+mobilePhone,Password>password",
            SS + "UpdateGuiderAgreement             set account set= put=showAgreement:0",
            SS + "UpdateGuiderLoginTime             one serverTime",
            "app/api/new-app/version/{version}/{client}  one version",
            SS + "GetGuiderVersionInfo              one version",
            SS + "SubmitGuiderAdvise                add advises",
            // home
            G + "invite/homePage                    one home",
            G + "invite/homePageNew                 one home",
            SS + "GetNewGuiderHome                  one home",
            G + "taskCenter/getTaskNum              one taskNum",
            G + "guideDataCollection                add dataCollections now=time",
            M + "getMerPageByType                   one pages by=pageType>pageType any",
            M + "getPageInfo/{pageId}               one pages by=pageId>id any",
            G + "getBannerImgList                   list banners",
            G + "customerInfo/getUniversityUrl      one college",
            // customers
            G + "invite/customer/list               list customers by=vipType>vipType|0 wrap=msgs.list wrap=guiderCustomerList with=haveWx:customerCounts.haveWx with=loginCount:customerCounts.loginCount with=notLoginCount:customerCounts.notLoginCount",
            SS + "GetGuiderCustomerList             list customers wrap=guiderCustomerList own=tagList:labels:customerId>cusIds as=storeUserLabelId>tagId as=label>tagName",
            SS + "QuickScreeningCustomer            list customers wrap=guiderCustomerList",
            G + "invite/customer/selectCus          list customers by=vipType>vipType|0 period=dateType>createTime:1=today,2=yesterday,3=days3,4=days7 wrap=list",
            G + "guideCoupon/getCouponCusList       list customers wrap=list wrap=records own=labels:labels:customerId>cusIds:label",
            G + "customerInfo                       one customers by=customerId>customerId tally=couponNum:customerCoupons:startTime:customerId>customerId:?status=1",
            SS + "GetGuiderCustomerInfo             one customers by=CustomerId>customerId",
            SS + "GetCustomerInfo                   one customers by=CustomerId>customerId own=customerRemarkList:remarks:customerId count=totalCustomerRemark:customerRemarkList tally=totalCouponNum:customerCoupons:startTime:CustomerId>customerId:?status=1",
            SS + "GetGuiderCustomerDetailInfo       one customers by=CustomerId>customerId",
            "api/order-managers/app/live/customer/info/{customerId}  one customers by=customerId>customerId in=val as=vipInfo>vipType",
            G + "setCustomerName                    set customers by=customerId>customerId set=name>remarkName+remark",
            SS + "SubmitCommentBlackListByCustomerId  set customers by=CustomerIds>customerId set=Type>isCommentBlack",
            SS + "UpdateGuiderCustomerInfo          set customers by=CustomerId>customerId set=RealName>fullName,NickName>nickName,Remark>remark,Sex>sex,BirthDay>birthDay+birthday,Mobile>mobilePhone,Province>province,City>city,Area>district,Address>address",
            G + "customerRemarkList                 list remarks by=customerId>customerId",
            SS + "GetCustomerRemarkList             list remarks by=CustomerId>customerId wrap=remarkList",
            G + "addCustomerRemark                  add remarks id=id,remarkId set=id>id,customerId>customerId,remark>remark+customerRemark now=time,customerRemarkTime ret=rec",
            SS + "SubmitCustomerRemark              add remarks id=id,remarkId set=RemarkId>id,CustomerId>customerId,CustomerRemark>remark+customerRemark now=time,customerRemarkTime",
            G + "deleteCustomerRemark               del remarks by=id>id",
            SS + "DeleteCustomerRemark              del remarks by=RemarkId>id",
            // tags (labels)
            G + "invite/customer/labelNotChooseAndChoose  labels labels",
            G + "invite/customer/labelChoose        list labels by=sharedCustomerId>cusIds",
            G + "invite/customer/intoLabelChoose    tag labels",
            G + "invite/customer/intoLabelNotChoose add labels id=storeUserLabelId,id,shopTagId set=label>label put=labelType:\"2\" put=cusIds:[]",
            G + "invite/customer/delLabelNotChoose  del labels by=storeUserLabelIds>storeUserLabelId",
            G + "invite/customer/cusPortraitLabelStat  list labels count=num:cusIds",
            G + "invite/customer/cusFeatureAnalysis share customers of=labels by=storeUserLabelIds>storeUserLabelId field=cusIds key=customerId share=cusNum,cusNumRate%,money1,moneyRate%:consumeAmount wrap=headImgList",
            G + "invite/customer/specifyLabelCus    members customers of=labels by=storeUserLabelIds>storeUserLabelId field=cusIds key=customerId wrap=dtos.records own=labels:labels:customerId>cusIds:label",
            SS + "GetGuiderTagInfo                  list labels by=CustomerId>cusIds wrap=hasTagList as=label>tagName",
            SS + "SubmitGuiderTag                   add labels id=tagId,storeUserLabelId,id,shopTagId set=TagName>label put=labelType:\"2\" put=cusIds:[] ret=rec",
            SS + "SubmitCustomerTag                 join labels by=TagId>shopTagId field=cusIds from=CustomerId",
            SS + "GetCustomerTagInfo                list labels count=tagCustNum:cusIds as=storeUserLabelId>tagId as=label>tagName",
            SS + "GetCustomerCharacterAnalysis      share customers of=labels by=TagIds>storeUserLabelId field=cusIds key=customerId share=tagNum,custNumPercent,consumeMoney,consumePercent:consumeAmount",
            // groups
            G + "invite/customer/groupList          list groups where=type:1=groupType=0 count=userNum:cusIds wrap=records",
            SS + "GetGuiderGroupList                list groups count=groupCustomerNum:cusIds wrap=groupList",
            G + "invite/customer/addCustomGroup     add groups id=storeUserGroupId,groupId set=groupName>groupName,cusIds>cusIds list=cusIds put=groupType:0",
            G + "invite/customer/addSmartGroup      add groups id=storeUserGroupId,groupId put=groupType:2 put=cusIds:[]",
            SS + "IsExistGoupName                   one groups by=GroupName>groupName exists=isExist",
            SS + "DelModifyGroup                    set groups by=GroupId>storeUserGroupId set=GroupName>groupName drop=OperateType:0 unique=GroupName>groupName",
            SS + "AddStaticGroup                    add groups id=storeUserGroupId,groupId set=GroupName>groupName put=groupType:0 put=cusIds:[]",
            G + "invite/customer/updateGroupName    set groups by=storeUserGroupId>storeUserGroupId set=groupName>groupName",
            G + "invite/customer/deleteGroup        del groups by=storeUserGroupId>storeUserGroupId",
            G + "invite/customer/groupAddCus        join groups by=storeUserGroupId>storeUserGroupId field=cusIds from=cusIds",
            SS + "AddCustomerToStaticGroup          join groups by=GroupId>storeUserGroupId field=cusIds from=CustomerIds id=storeUserGroupId,groupId set=GroupName>groupName,CustomerIds>cusIds list=cusIds put=groupType:0 ret=rec",
            G + "invite/customer/groupDelCus        leave groups by=storeUserGroupId>storeUserGroupId field=cusIds from=sharedCustomerIds",
            SS + "DelGoupCustomer                   leave groups by=GroupId>storeUserGroupId field=cusIds from=CustomerIds",
            G + "invite/customer/groupDetail        members customers of=groups by=storeUserGroupId>storeUserGroupId field=cusIds key=customerId wrap=records wrap=list own=labels:labels:customerId>cusIds:label",
            SS + "GetCustomerListWithGroupId        members customers of=groups by=GroupId>storeUserGroupId field=cusIds key=customerId wrap=guiderCustomerList own=tagList:labels:customerId>cusIds as=storeUserLabelId>tagId as=label>tagName",
            SS + "GetCustomerListWithTagIds         members customers of=labels by=TagIds>storeUserLabelId field=cusIds key=customerId wrap=guiderCustomerList own=tagList:labels:customerId>cusIds as=storeUserLabelId>tagId as=label>tagName",
            SS + "GetFilterCustomerListWithGroupId  members customers of=groups by=GroupId>storeUserGroupId field=cusIds key=customerId not wrap=guiderCustomerList own=tagList:labels:customerId>cusIds as=storeUserLabelId>tagId as=label>tagName",
            G + "invite/customer/selectCanAddCus    members customers of=groups by=storeUserGroupId>storeUserGroupId field=cusIds key=customerId not wrap=records own=labels:labels:customerId>cusIds:label",
            // coupons
            "api/coupons/app/coupon-guides          list coupons by=couponStatus>couponStatus wrap=list with=useRole:account.useRole",
            SS + "GetGuiderCouponList               list coupons where=CouponType:0=couponStatus=1,1=couponStatus=3 wrap=couponList",
            SS + "GetGuiderCouponInfo               one coupons by=CouponId>couponId count=total:storeNames as=remark>couponMemo",
            G + "guideCoupon/sendGuideCoupon        send coupons",
            SS + "SendGuiderCoupon                  send coupons",
            G + "getCustomerCouponList              list customerCoupons by=customerId>customerId,status>status wrap=list",
            SS + "GetCustomerCouponList             list customerCoupons by=CustomerId>customerId where=Type:0=status=1,1=status>1 wrap=couponList as=couponDetailNo>recordId own=couponType:coupons:couponNo:couponType own=title:coupons:couponNo:title own=subTitle:coupons:couponNo:subTitle own=couponValue:coupons:couponNo:couponValue own=useRangeTips:coupons:couponNo:useRangeTips own=useCouponTerminalTips:coupons:couponNo:useCouponTerminalTips",
            SS + "GetCustomerCouponDetail           one customerCoupons by=CustomerId>customerId,RecordId>couponDetailNo own=couponId:coupons:couponNo:couponId own=couponType:coupons:couponNo:couponType own=title:coupons:couponNo:title own=subTitle:coupons:couponNo:subTitle own=couponValue:coupons:couponNo:couponValue own=useCouponTerminalTips:coupons:couponNo:useCouponTerminalTips own=couponApplicableItemType:coupons:couponNo:couponApplicableItemType own=storeNames:coupons:couponNo:storeNames count=totalStoreNum:storeNames as=remark>couponMemo",
            G + "guideCoupon/getPlatinumExperience  list platinumCards wrap=cardVos with=show:platinum.show",
            G + "guideCoupon/releasePhysicalCardForGuide  del platinumCards by=cardId>cardId",
            G + "guideCoupon/getCouponPackageList   list couponPackages",
            G + "guideCoupon/getCouponPackageDetail one couponPackages by=couponPackageId>couponPackageId",
            C + "coupon-commodities/categories      members categories of=goods by=couponNo>couponNos field=categoryCode key=categoryCode",
            C + "coupon-commodities/searches        list goods by=associateCategoryCode>categoryCode,couponNo>couponNos order=commodityPrice>finalPrice wrap=list",
            C + "coupon-commodities                 one coupons each=idMaps>* by=couponId>couponId beside=commodityList:goods:commodityIds>channelCommodityId nest=couponEntity as=couponStatus>status as=totalSendNum>num as=hasSendedNum>getNum",
            C + "best-coupon                        list goods by=channelCommodityIds>channelCommodityId sent=channelCommodityIds>channelCommodityId own=val:coupons:couponNos>couponNo:^discountMoney nest=key wrap=list as=couponStatus>status as=totalSendNum>num as=hasSendedNum>getNum",
            "api/coupons/app/receive/coupon         set coupons by=couponNo>couponNo set=storeId>receiveStoreId put=hasReceivedNum:1 ret=rec",
            G + "guideBuyPlatinumList               list inviteRecords wrap=list",
            "api/balances/app/customer/integral/detail  list points by=customerId>customerId,integralType>integralType wrap=list",
            SS + "GetCustomerPointDetailList        list points by=CustomerId>customerId,PointType>pointType wrap=pointDetailList as=integralObtainType>title as=createTime>created copy=CustomerId>customers.customerId:integral>availablePoint",
            // orders
            G + "customer/orderList                 list orders by=customerId>customerId,orderState>orderState|5 wrap=list",
            SS + "GetNewGuiderAllOrderList          list orders by=DataType>dataTypes|0,OrderId>tid wrap=orderList",
            SS + "GetNewGuiderOrderList             list orders by=CustomerId>customerId wrap=orderList",
            SS + "GetGuiderCustomerOrderList        list orders by=CustomerId>customerId wrap=orderList",
            SS + "GetGuiderOnlineArchievementList   list orders by=IsC2MOrO2O>isC2MOrO2O|0 month=YearIndex+DateIndex>createDate wrap=orderList sum=totalOnlineAmount:archiveMent",
            SS + "GetGuiderOnlineArchievementDetail one orders by=AchievementId>tid+moneyId",
            SS + "GetNewGuiderArchiveInfo           one archive",
            SS + "GetGuiderItemAnalysisList         list itemAnalysis by=IsC2MOrO2O>isC2MOrO2O|0 period=DateType>time:0=days7 month=YearIndex+DateIndex>time order=OrderType+OrderIndex:00=-totalOrderCount,01=totalOrderCount,10=-totalVisitorCount,11=totalVisitorCount,20=-totalFavorCount,21=totalFavorCount wrap=itemList",
            SS + "GetGuiderSaleAnalysis             list saleDays period=DateType>time:0=days7 month=YearIndex+DateIndex>time pick=DataType>data:0=visitorCount,1=orderCount,2=orderAmount wrap=guiderSaleAnalysisList sum=totalVisitorCount:visitorCount sum=totalOrderCount:orderCount sum=totalOrderAmount:orderAmount",
            SS + "GetGuiderListByParent             list teamGuides by=GuideKind>guideKind wrap=guiderList",
            SS + "GetGuiderInfo                     one teamGuides by=GuiderId>guiderId",
            SS + "GetNewGuiderCommissionList        list orders by=CType>cType month=YearIndex+DateIndex>createDate where=CommissionType:1=incomeStatus=待结算 wrap=orderList",
            SS + "GetGuiderOutlineCommissionList    list storeOrders month=YearIndex+DateIndex>time where=CommissionType:1=incomeStatus=待结算 wrap=orderList sum=totalCommission:serverCommission fill=totalOutlineCommissionTips:线下订单佣金￥{totalCommission}",
            SS + "GetGuiderOrderDetailByOrderId     one orders by=OrderId>tid",
            SS + "GetGuiderCommissionDetail         one orders by=CommissionId>tid+moneyId",
            SS + "GetGuiderExpressInfoList          one express by=OrderId>orderId,PackageId>packageId",
            SS + "GetGuiderRefundInfoByMoneyId      one orders by=MoneyId>moneyId",
            SS + "GetGuiderReturnGoodsInfoByGoodsId one orders by=GoodsId>goodsId",
            SS + "GetGuiderStoreOrderList           list storeOrders wrap=storeOrderList",
            SS + "GetGuiderStoreOrderDetail         one storeOrders by=RecordId>recordId",
            SS + "GetGuiderOutlineOrderDetail       one storeOrders by=RecordId>recordId",
            SS + "GetGuiderCustomerOutlineArchievementList  list storeOrders by=CustomerId>customerId wrap=storeOrderList",
            "EasySupport.SubmitNewPayOrderByOrderId one payInfo",
            // commission, performance
            G + "apply/commissionInfo               one commission tally=totalApplyAmount:withdrawals:applyTime:+applyAmount tally=enableApplyAmount:withdrawals:applyTime:@commission.settledCommission:-applyAmount tally=processingApplyAmount:withdrawals:applyTime:applyStatus=1:+applyAmount fen=totalApplyAmount,enableApplyAmount,processingApplyAmount",
            SS + "GetGuiderCommssionfo              one commission tally=totalWithdrawCommission:withdrawals:applyTime:+applyAmount tally=enableWithdrawCommission:withdrawals:applyTime:@commission.settledCommission:-applyAmount",
            G + "commissionOrder/getCommissionDetailList  list commissionDetails",
            G + "commissionOrder/newSalesDetailsList      list salesDetails within=orderList span=startTime+endTime>orderPayTime sum=salesTotal:salesMoney set=startTime>startTime,endTime>endTime",
            G + "apply/info                         one withdrawInfo tally=enableApplyAmount:withdrawals:applyTime:@commission.settledCommission:-applyAmount tally=processingApplyAmount:withdrawals:applyTime:applyStatus=1:+applyAmount fen=enableApplyAmount,processingApplyAmount",
            SS + "GetWithdrawCommissionInfo         one commission with=withdrawMethodList:bankCard+wechatMethod tally=enableWithdrawCommission:withdrawals:applyTime:@commission.settledCommission:-applyAmount",
            SS + "GetWechatAuthInfo                 one wechatAuth",
            G + "apply/serviceFee                   value 0",
            G + "apply/getOpenid                    one wechatUser",
            G + "apply/bankList                     list banks",
            SS + "GetAllBankList                    list banks wrap=bankList with=provinceList:provinces",
            SS + "BankPageList                      list branches by=bankId>bankId wrap=bankDetailsList",
            SS + "GetGuiderBankInfo                 one bankCard",
            SS + "SubmitBindBank                    set bankCard set=BankId>bankId,BankCardNo>bankCardNo,BankRealName>bankRealName+realName,BranchBankId>subBranchId copy=BankId>banks.bankId:bankName>bankName+name,bankPic>bankPic+logoUrl",
            SS + "SubmitWithdrawCommission          add withdrawals id=applyId set=WithdrawMoney>applyAmount put=title:\"提现到银行卡\" put=applyStatus:1 now=applyTime with=bankName:bankCard.bankName with=bankCardNo:bankCard.bankCardNo with=bankRealName:bankCard.bankRealName",
            SS + "SubmitWechatWithdrawCommission    add withdrawals id=applyId set=WithdrawMoney>applyAmount put=title:\"提现到微信\" put=applyStatus:1 now=applyTime with=submitTips:wechatMethod.submitTips with=commissionEnterTips:wechatMethod.commissionEnterTips ret=rec",
            SS + "CashToBalance                     add withdrawals id=applyId set=Amount>applyAmount,EasyAgentId>easyAgentId put=title:\"提现到余额\" put=applyStatus:1 now=applyTime",
            G + "apply/applyBalance                 add withdrawals id=applyId set=applyAmount>applyAmount put=title:\"提现到余额\" put=applyStatus:1 now=applyTime fen=applyAmount",
            G + "apply/applyBankcard                add withdrawals id=applyId set=applyAmount>applyAmount,bankName>bankName,bankCardNo>bankCardNo,bankCardName>bankRealName put=title:\"提现到银行卡\" put=applyStatus:1 now=applyTime fen=applyAmount",
            G + "apply/applyAlipay                  add withdrawals id=applyId set=applyAmount>applyAmount,account>bankCardNo,accountName>bankRealName put=bankName:\"支付宝\" put=title:\"提现到支付宝\" put=applyStatus:1 now=applyTime fen=applyAmount",
            G + "apply/applyWechat                  add withdrawals id=applyId set=applyAmount>applyAmount,accountName>nick put=accountType:\"1\" put=title:\"提现到微信\" put=applyStatus:1 now=applyTime fen=applyAmount",
            G + "apply/list                         list withdrawals wrap=list",
            SS + "GetWithdrawRecordList             list withdrawals wrap=recordList sum=totalWithDrawMoeny:applyAmount as=applyAmount>withDrawMoney as=applyTime>withDrawTime as=title>withDrawTips as=applyStatus>withDrawStatus",
            G + "apply/detail                       one withdrawals by=applyId>applyId any",
            G + "invite/getPerformance              list ranks wrap=resList.list with=myPerformanceOrCommission:myRank",
            G + "invite/getRankingNew               list performances by=type>type,roleType>roleType,storeId>storeId,channelId>channelId period=dateType>time:1=today,2=yesterday,3=month,4=lastmonth rank=customerId:money1 me=myPerformanceOrCommission:customerId>account.customerId wrap=resList.list",
            G + "invite/getRanking                  list ranks wrap=resList.list with=myPerformanceOrCommission:myRank",
            G + "stat/getRank                      one board tally=channelPerformanceRank:performances:time:type=1:account.storeId>storeId:roleType=1:+money1:#guideCusId>customerId tally=platPerformanceRank:performances:time:type=1:roleType=1:+money1:#guideCusId>customerId tally=channelCommissionRank:performances:time:type=2:account.storeId>storeId:roleType=1:+money1:#guideCusId>customerId tally=platCommissionRank:performances:time:type=2:roleType=1:+money1:#guideCusId>customerId",
            G + "stat/getStoreGuide                 one board period=dateType:1=today,2=yesterday,3=week,4=month tally=shareNum:shareEvents:time tally=shareGuidegNum:shareEvents:time:phone tally=shareCommodityNum:shareEvents:time:eventType=3 tally=shareSpecialNum:shareEvents:time:eventType=4",
            G + "stat/getStoreRank                  one board tally=channelPerformanceRank:performances:time:type=1:account.channelId>channelId:+money1:#account.storeId>storeId tally=platPerformanceRank:performances:time:type=1:+money1:#account.storeId>storeId tally=channelCommissionRank:performances:time:type=2:account.channelId>channelId:+money1:#account.storeId>storeId tally=platCommissionRank:performances:time:type=2:+money1:#account.storeId>storeId",
            G + "stat/getStoreResults               one board period=dateType:1=today,2=yesterday,3=week,4=month tally=performance:performances:time:type=1:account.storeId>storeId:+money1 tally=commission:performances:time:type=2:account.storeId>storeId:+money1",
            G + "stat/getStoreUser                  one board period=dateType:1=today,2=yesterday,3=week,4=month tally=addCusNum:customers:createTime tally=activeCusNum:customers:recentLoginTime tally=payOrderCusNum:orders:createTime:customerId tally=addPlatinumCusNum:inviteRecords:payTime",
            G + "stat/performanceOverview           one board period=dateType:1=today,2=yesterday,3=week,4=month tally=performance:performances:time:type=1:+money1:guideCusId>customerId tally=commission:performances:time:type=2:+money1:guideCusId>customerId",
            G + "stat/shareRecords                  one board period=dateType:1=today,2=yesterday,3=week,4=month tally=shareNum:shareEvents:time:guideCusId>guiderId tally=shareCommodityNum:shareEvents:time:eventType=3:guideCusId>guiderId tally=shareSpecialNum:shareEvents:time:eventType=4:guideCusId>guiderId",
            G + "stat/userOverview                  one board period=dateType:1=today,2=yesterday,3=week,4=month tally=addCusNum:customers:createTime:guideCusId>guiderId tally=activeCusNum:customers:recentLoginTime:guideCusId>guiderId tally=payOrderCusNum:orders:createTime:customerId:guideCusId>guiderId tally=addPlatinumCusNum:inviteRecords:payTime:guideCusId>guiderId",
            G + "stat/getStoreDistribution          list guides wrap=records wrap=list wrap=resList tally=shareNum:shareEvents:time:customerId>guiderId tally=performance:performances:time:type=1:+money1:customerId>customerId tally=commission:performances:time:type=2:+money1:customerId>customerId order=sortType:1=shareNum,2=-shareNum,5=performance,6=-performance",
            G + "stat/distributionDetails           list targets by=guideCusId>guideCusId order=sortType:1=shareNum,2=-shareNum,3=performance,4=-performance",
            G + "stat/shareCommodityDetails         one targets by=targetId>targetId any",
            G + "stat/performanceRecord             list orders by=guideCusId>guiderId within=commodityInfos inner=targetId>storeCommodityId sum=num:count sum=performance:finalPrice order=sortType:1=num,2=-num,3=performance,4=-performance own=name:customers:customerId:customerName own=headImg:customers:customerId:headImg as=createTime>orderPayTime",
            // tasks
            G + "taskCenter/getTaskList             list tasks by=dataType>dataType,statusType>statusType",
            G + "taskCenter/getTaskDetailNew        one tasks by=ruleId>ruleId own=staffList:guides:staffIds>customerId count=participateNum:staffIds",
            G + "taskCenter/establishTask           add tasks id=ruleId set=name>name+taskName,ruleType>ruleType,targetId>targetId,targetName>targetName,targetUrl>imgUrl,couponNo>couponNo,targetDesc>targetDesc,storeCommodityId>storeCommodityId,standard>standard+taskTarget+standardDesc,dateType>dateType,startTime>startTime,endTime>endTime,description>description,isTop>isTop,staffList>staffIds put=dataType:\"1\" put=statusType:0 put=status:1 put=statusNum:\"1\" put=taskStatus:1 put=statusDesc:\"进行中\" put=buttonType:\"1\" put=completedNum:\"0\" put=completeProgress:\"0\" left=timeDesc:endTime copy=ruleType>taskUnits.ruleType:progressCompany>progressCompany fill=progressDesc:{completeProgress}/{standard}",
            G + "taskCenter/taskDetailUpdate        set tasks by=ruleId>ruleId left=timeDesc:endTime",
            G + "taskCenter/participateGuideSave    set tasks by=ruleId>ruleId set=staffList>staffIds,isAllUser>isAllUser",
            G + "taskCenter/shutDownTask            set tasks by=ruleId>ruleId put=statusType:1 put=status:2 put=taskStatus:5 put=statusDesc:\"已关闭\" put=buttonType:\"1\"",
            G + "taskCenter/getGuideList            one guideList",
            G + "taskCenter/getProgressDetail       list joinGuides by=ruleId>ruleId",
            // messages, im
            SS + "GetGuiderMessageList              list messages wrap=shopMessages",
            SS + "GetGuiderMessageDetail            one messages by=MessageId>messageId",
            SS + "DeleteGuiderMessage               del messages by=MessageId>messageId|0",
            SS + "GetGuiderTips                     list tips wrap=customerTipsList",
            SS + "DelGuiderTips                     del tips by=RecordId>recordId|0",
            SS + "GetBusinessMsgTips                one msgTips",
            SS + "SetBusinessMsgTips                set msgTips set=FreshMember>freshMember,MemberUpdate>memberUpdate,MemberBirthday>memberBirthday,FreshOrder>freshOrder,StartTime>startTime,EndTime>endTime",
            SS + "GetFastReplyMessageList           list fastReplies wrap=messageList",
            SS + "AddOrEditFastReplyMessage         add fastReplies id=recordId set=RecordId>recordId,FastReplyMessageContent>fastReplyMessageContent",
            SS + "DeleteFastReplyMessage            del fastReplies by=RecordId>recordId|0",
            SS + "ReOrderFastReplyMessage           set fastReplies by=RecordId>recordId set= to=ReOrderIndex",
            SS + "GetAutoReplyMessage               one autoReply",
            SS + "SubmitAutoReplyMessage            set autoReply set=IsAutoReply>isAutoReply,AutoReplyDuration>autoReplyDuration,AutoReplyContent>autoReplyContent",
            SS + "GetGuiderCommentPraiseMessageList list commentMessages wrap=commentPraiseList sum=noReadCommentMessageCount:commentMessages?status=0",
            SS + "DeleteCommentMessage              del commentMessages by=MessageId>messageId|0",
            SS + "UpdaeGuiderCommentMessage         set commentMessages by=GuiderId>guiderId set= put=status:1",
            SS + "selectListAnnouncementGuideKind   list announcements wrap=announcement",
            "api/order-managers/app/im/identifier   value stub-im-token",
            // live shows (older screens)
            SS + "GetLiveTaskList                   list liveTasks by=GuiderId>guiderId wrap=liveTaskList fill=totalLiveNum:{total}",
            SS + "GetLiveTaskDetail                 one liveTasks by=LiveId>liveId own=items:liveItems:liveId count=itemNum:items",
            SS + "SubmitSetLiveTaskRemind           set liveTasks by=LiveId>liveId set=RemindType>isOpenRemind",
            SS + "SubmitConfirmLiveTask             set liveTasks by=LiveId>liveId set=ConfirmType>confirmType,RejectReason>rejectReason copy=ConfirmType>liveConfirms.confirmType:liveTaskStatus>liveTaskStatus",
            SS + "SubmitLiveTaskPic                 set liveTasks by=LiveId>liveId set=PicUrl>livePicUrl",
            SS + "GetHistoryLiveList                list liveHistory by=Type>historyType wrap=liveList",
            SS + "GetSelectedLiveItemList           list liveItems by=LiveId>liveId wrap=itemList part=recommItemList:isFirstRecommItem=1",
            SS + "GetLiveItemStatistics             one liveItemStatistics by=LiveId>liveId",
            SS + "GetLiveItemList                   list liveGoods entries=JsonItemCategoryId>CategoryInfo wrap=itemList",
            SS + "SubmitLiveItem                    add liveItems each=JsonItem>ItemInfo.ItemId renew=LiveId>liveId keep=localItemId:isFirstRecommItem set=LiveId>liveId,JsonItem>localItemId copy=JsonItem>liveGoods.localItemId:title>title,picUrl>picUrl,price>price,memberPrice>memberPrice,promotionPrice>promotionPrice",
            "getRTMPPublishURL                      one liveStream",
            "getLiveStatus                          one liveStatus",
            "getLiveStatistics                      one liveStatistics",
            "endLiveWebcast                         set liveTasks by=liveId>liveId put=liveStatus:2",
            "submitFirstRecommLiveItem              set liveItems by=liveId>liveId,itemId>localItemId set=type>isFirstRecommItem",
            "kickOutCustomerFromLive                join liveTasks by=liveId>liveId field=kickedOut from=customerId new=resultCode",
            G + "searchStore                        list stores wrap=list",
            SS + "selectGuiderStore                 one guiderStores",
            // goods, shop, sharing
            C + "store-commodities/categories       list goods by=categoryCode>categoryCode order=commodityPrice>finalPrice order=salesNum>soldNum wrap=list",
            C + "store-commodities/new-searches     list goods wrap=list",
            C + "store-commodities/list             list goods by=storeCommodityIds>storeCommodityId sent=storeCommodityIds>storeCommodityId wrap=list",
            C + "channel-commodities/exchanges      list goods by=channelCommodityIds>channelCommodityId,commodityIds>commodityId sent=channelCommodityIds>channelCommodityId sent=commodityIds>commodityId wrap=list",
            C + "promotion-commodities              list goods wrap=list",
            "api/marketings/app/optimal/promotion   one promotions by=promotionIds>promotionId,orderType>orderType",
            G + "pageDecoration/getMerPageByType    list goods wrap=list",
            C + "store-commodities/{storeId}/{commodityId}  one goods by=commodityId>commodityId",
            C + "store-commodities/{storeCommodityId}       one goods by=storeCommodityId>storeCommodityId",
            C + "channel-commodities/{channelCommodityId}   one goods by=channelCommodityId>channelCommodityId",
            C + "getCommodityDescription/{storeCommodityId} one goods by=storeCommodityId>storeCommodityId field=description",
            C + "recommend-commodities/{storeCommodityId}   list goods",
            C + "getStoreCategoryList               list categories",
            C + "comment/list                       list comments by=commodityId>commodityId where=type:1=score>3,2=score<3,3=score=3,4=imgList wrap=list",
            C + "comment/commodity/count            one commentCount tally=allCount:comments:createTime:commodityId>commodityId tally=goodCount:comments:createTime:commodityId>commodityId:?score>3 tally=medium:comments:createTime:commodityId>commodityId:?score=3 tally=badCount:comments:createTime:commodityId>commodityId:?score<3 tally=hasImg:comments:createTime:commodityId>commodityId:?imgList",
            C + "commodities/share-code             value 1000001",
            G + "getShareCopyData                   one materials by=commodityId>commodityId,type>type",
            G + "dataEventStatistics                add shareEvents now=time with=guiderId:account.guiderId",
            M + "getMiniAppPublicUserName           one miniApp",
            "api/users/app/customers/share/mini     value {base}/img/share-mini.png",
            "api/users/app/customers/sharing        value true",
            G + "pageDecoration/getAppSecondaryPage list topics wrap=list",
            M + "getAppSecondaryPage                list topics wrap=list",
            M + "getMarketingList                   list funLife by=pageIds>pageId",
            "api/xcx_sharing_img/special_topic_share_img  one topicImage",
            G + "invite/member                      one invite",
            SS + "GetGuidInvitePoster               one invite",
            SS + "GetGuiderProductTypeList          one productTypes",
            SS + "GetGuiderDynamicList              list dynamics wrap=records sum=noReadCommentMessageCount:commentMessages?status=0",
            SS + "GetGuiderDynamicCommentList       list dynamicComments by=DynamicId>dynamicId wrap=commentList",
            SS + "GetGuiderDynamicPraiseList        list praises by=DynamicId>dynamicId wrap=praiseList",
            SS + "GetGuiderArticleList              list articles wrap=articleList",
            SS + "DeleteGuiderDynamic               del dynamics by=DynamicId>themeId",
            SS + "UpateDynamicTop                   set dynamics by=DynamicId>themeId set=Type>isTop",
            SS + "CommitGuiderDynamic               add dynamics id=themeId set=DynamicTitle>dynamicTitle now=created put=isTop:0 put=praiseNum:0 put=commentTotal:0 put=viewCount:0 put=picUrlList:[] put=localItemList:[] split=PicUrlList>picUrlList:~#a6:url,height,width,halfUrl split=LocalItemIdList>localItemList:~#a6:localItemId,itemType look=localItemList:goods:localItemId",
            SS + "GetNewGuiderProduct               list goods by=ProductType>productType|0,TypeId>typeId|0 wrap=localItemListModel",
            SS + "GetGuiderItemInfoByBarCode        one goods by=BarCode>barCode",
            SS + "UpdateNewGuiderProductRecomm      set goods by=LocalItemId>localItemId set=RecommType>isRecommend",
            SS + "GetGuiderShopInfo                 list goods wrap=list",
            "api/supports/app/upload                upload",
            SS + "PostGuiderPostImageTwoUrl         upload wrap=half wrap=all",
            "api/supports/app/server-time           time",
            // older performance, vouchers and SMS invitation
            SS + "GetGuiderArchiveExcitation        one archive",
            SS + "GetGuiderHistoryArchive           list historyArchives wrap=guiderHistoryArchiveList",
            SS + "GetGuiderRangeList                list ranks wrap=guiderRangeList as=ranking>rangeId as=customerLogo>guiderLogo as=customerName>guiderName as=money1>guiderSaleMoney with=currentRange:myRank.ranking with=currentSaleMoney:myRank.money1 with=farFormerMoney:myRank.farFormerMoney with=todyRange:myRank.todyRange",
            SS + "GetGuiderOutlineArchievementList  list storeOrders by=IsC2MOrO2O>isC2MOrO2O|0 month=YearIndex+DateIndex>time wrap=storeOrderList sum=totalOutlineAmount:consumpMoney",
            SS + "GetSendCouponRecordList           list sendRecords wrap=sendRecordList",
            SS + "GetGuiderStoreListByCouponId      members stores of=coupons by=CouponId>couponId field=storeNames key=storeName wrap=storeList",
            SS + "IsExistEasyAgentByMobile          one customers by=Mobile>mobilePhone exists=isExist",
            SS + "IsRegisterByMobiles               one customers by=MobileDatas>mobilePhone each=MobileDatas exists=isRegister as=MobileDatas>mobile wrap=mobileList",
            SS + "SendSmsRecordList                 list smsRecords wrap=recordList",
            SS + "SubmitMobilesToRegister           add smsRecords each=Mobiles set=Mobiles>mobile put=isRegister:0",
            SS + "GetGuiderItemCategoryList         one itemCategories",
            SS + "GetGuiderItemListByCouponRecordId list goods entries=JsonBrandId>BrandInfo wrap=itemList",
            SS + "GetGuiderAllBrandList             list goods wrap=brandList",
    };

    /** A reply: code "0" is ok; data goes into data and Result. */
    public static class Reply {
        final String code;
        final String message;
        final JsonElement data;

        Reply(String code, String message, JsonElement data) {
            this.code = code;
            this.message = message;
            this.data = data == null ? JsonNull.INSTANCE : data;
        }
    }

    static class Route {
        String key;
        Pattern pattern;
        String verb;
        String coll;
        Map<String, List<String>> opts = new LinkedHashMap<>();

        String opt(String name) {
            List<String> v = opts.get(name);
            return v == null ? null : v.get(0);
        }

        List<String> all(String name) {
            List<String> v = opts.get(name);
            return v == null ? new ArrayList<>() : v;
        }
    }

    final String file;
    private final JsonObject root;
    private final List<Route> routes = new ArrayList<>();
    private int uploads;

    public Store(String file) throws IOException {
        this.file = file;
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        // {today}, {today-N} and {today+N}: today's date and N days before or after it; {month} and {month-N}: the first day of this month and of N months before
        text = Pattern.compile("\\{(today|month)(?:([-+]\\d+))?\\}").matcher(text)
                .replaceAll(m -> {
                    long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
                    return (m.group(1).equals("today") ? LocalDate.now().plusDays(n) : LocalDate.now().withDayOfMonth(1).plusMonths(n)).toString();
                });
        this.root = JsonParser.parseString(text).getAsJsonObject();
        for (String line : ROUTES) {
            String[] t = line.trim().split("\\s+");
            Route r = new Route();
            r.key = t[0];
            r.verb = t[1];
            int i = 2;
            if (t.length > 2 && !t[2].contains("=") && !r.verb.equals("value")) {
                r.coll = t[2];
                i = 3;
            }
            if (r.verb.equals("value")) {
                r.coll = t.length > 2 ? t[2] : "";
                i = 3;
            }
            for (; i < t.length; i++) {
                int e = t[i].indexOf('=');
                String name = e < 0 ? t[i] : t[i].substring(0, e);
                r.opts.computeIfAbsent(name, k -> new ArrayList<>()).add(e < 0 ? "" : t[i].substring(e + 1));
            }
            if (r.key.contains("{")) {
                r.pattern = Pattern.compile("(?:.*/)?" + r.key.replaceAll("\\{(\\w+)\\}", "(?<$1>[^/]+)"));
            }
            routes.add(r);
        }
    }

    synchronized JsonElement data(String name) {
        return root.get(name);
    }

    /** The value at a path a.b.c of the data, or null. */
    private JsonElement at(String path) {
        JsonElement v = root;
        for (String p : path.split("\\.")) {
            v = v != null && v.isJsonObject() ? v.getAsJsonObject().get(p) : null;
        }
        return v;
    }

    public synchronized Reply handle(String key, Map<String, JsonElement> params) {
        Route r = find(key, params);
        if (r == null) {
            Backend.log("  (no route: empty ok answer)");
            return ok(new JsonObject());
        }
        // drop=req:val: that value of the request field makes the route remove its matches, as del does
        String[] drop = (r.opt("drop") == null ? ":" : r.opt("drop")).split(":", 2);
        switch (!drop[0].isEmpty() && drop[1].equals(str(params.get(drop[0]))) ? "del" : r.verb) {
            case "login":
                return login(params);
            case "list":
                return ok(list(r, select(r, params, array(r.coll)), params));
            case "members":
                return ok(list(r, members(r, params), params));
            case "share":
                return ok(share(r, hasKey(r, params) ? members(r, params) : new ArrayList<>(), params));
            case "one":
                if (r.opt("each") != null) {
                    List<JsonObject> each = new ArrayList<>();
                    for (Map<String, JsonElement> one : each(r, params)) {
                        JsonObject found = one(r, one).getAsJsonObject();
                        // each=req>*: an entry that matches no record gives no answer
                        if (!r.opt("each").endsWith(">*")) {
                            found.add(r.opt("each"), one.get(r.opt("each")));
                        } else if (select(r, one, array(r.coll)).isEmpty()) {
                            continue;
                        }
                        each.add(found);
                    }
                    return ok(list(r, each, new LinkedHashMap<>()));
                }
                return ok(one(r, params));
            case "add":
                if (r.opt("each") != null) {
                    Reply added = ok(new JsonPrimitive("1"));
                    List<Map<String, JsonElement>> each = each(r, params);
                    List<JsonElement> gone = new ArrayList<>();
                    // renew=req>field: the records of that request value give way to the ones sent, in their order
                    if (r.opt("renew") != null) {
                        String[] rf = r.opt("renew").split(">");
                        JsonArray coll = array(r.coll);
                        for (int i = coll.size() - 1; i >= 0; i--) {
                            if (str(params.get(rf[0])).equals(str(coll.get(i).getAsJsonObject().get(rf[1])))) {
                                gone.add(coll.remove(i));
                            }
                        }
                        Collections.reverse(each);
                    }
                    String[] keep = (r.opt("keep") == null ? ":" : r.opt("keep")).split(":", 2);
                    for (Map<String, JsonElement> one : each) {
                        added = add(r, one);
                        // keep=key:field: the record added keeps field of the one of the same key that gave way
                        JsonObject rec = array(r.coll).get(0).getAsJsonObject();
                        for (JsonElement e : gone) {
                            if (e.getAsJsonObject().has(keep[1]) && str(rec.get(keep[0])).equals(str(e.getAsJsonObject().get(keep[0])))) {
                                rec.add(keep[1], e.getAsJsonObject().get(keep[1]));
                            }
                        }
                    }
                    return added;
                }
                return add(r, params);
            case "set":
                List<JsonObject> hits = matches(r, params);
                // unique=req>field: a value another record already holds in field is refused
                if (r.opt("unique") != null) {
                    String[] unique = r.opt("unique").split(">", 2);
                    String value = str(params.get(unique[0]));
                    for (JsonElement e : array(r.coll)) {
                        if (!hits.contains(e) && !value.isEmpty() && value.equals(str(e.getAsJsonObject().get(unique[1])))) {
                            return new Reply("01", "名称已存在", JsonNull.INSTANCE);
                        }
                    }
                }
                for (JsonObject rec : hits) {
                    write(r, params, rec);
                }
                // to=req: the matches move to the place (counted from 1) that the request value names
                if (r.opt("to") != null) {
                    List<JsonElement> order = new ArrayList<>();
                    array(r.coll).forEach(order::add);
                    order.removeAll(hits);
                    order.addAll(Math.max(0, Math.min(order.size(), toInt(str(params.get(r.opt("to"))), 1) - 1)), hits);
                    JsonArray moved = new JsonArray();
                    order.forEach(moved::add);
                    root.add(r.coll, moved);
                }
                // ret=rec: the first record updated
                return ok(r.opt("ret") != null && !hits.isEmpty() ? hits.get(0) : new JsonPrimitive("1"));
            case "del":
                if (hasKey(r, params)) {
                    JsonArray coll = array(r.coll);
                    List<JsonObject> gone = matches(r, params);
                    for (int i = coll.size() - 1; i >= 0; i--) {
                        if (gone.contains(coll.get(i))) {
                            coll.remove(i);
                        }
                    }
                }
                return ok(new JsonPrimitive("1"));
            case "join":
            case "leave":
                if (r.opt("id") != null && matches(r, params).isEmpty()) {
                    return add(r, params);
                }
                int fresh = 0;
                for (JsonObject rec : matches(r, params)) {
                    JsonArray arr = rec.has(r.opt("field")) ? rec.getAsJsonArray(r.opt("field")) : new JsonArray();
                    for (String v : values(params.get(r.opt("from")))) {
                        fresh += arr.remove(new JsonPrimitive(v)) ? 0 : 1;
                        if (r.verb.equals("join")) {
                            arr.add(v);
                        }
                    }
                    rec.add(r.opt("field"), arr);
                }
                if (r.opt("new") != null) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty(r.opt("new"), fresh > 0 ? 1 : 0);
                    return ok(answer);
                }
                return ok(new JsonPrimitive("1"));
            case "labels":
                return ok(labels(params));
            case "tag":
                return ok(tag(params));
            case "send":
                return ok(send(params));
            case "upload":
                JsonPrimitive address = new JsonPrimitive("{base}/img/upload-" + (++uploads) + ".jpg");
                if (r.all("wrap").isEmpty()) {
                    return ok(address);
                }
                JsonObject at = new JsonObject();
                for (String w : r.all("wrap")) {
                    at.add(w, address);
                }
                return ok(at);
            case "time":
                return ok(new JsonPrimitive(now()));
            case "value":
                return ok(new JsonPrimitive(r.coll));
            default:
                return ok(new JsonObject());
        }
    }

    /** A route by exact key, by key pattern (path parameters go into params), or by key at the end of the path. */
    private Route find(String key, Map<String, JsonElement> params) {
        for (Route r : routes) {
            if (r.pattern == null && r.key.equals(key)) {
                return r;
            }
        }
        for (Route r : routes) {
            if (r.pattern == null && key.endsWith("/" + r.key)) {
                return r;
            }
        }
        for (Route r : routes) {
            Matcher m = r.pattern == null ? null : r.pattern.matcher(key);
            if (m != null && m.matches()) {
                Matcher names = Pattern.compile("\\{(\\w+)\\}").matcher(r.key);
                while (names.find()) {
                    params.put(names.group(1), new JsonPrimitive(m.group(names.group(1))));
                }
                return r;
            }
        }
        return null;
    }

    // ---- login

    private Reply login(Map<String, JsonElement> params) {
        JsonObject account = root.getAsJsonObject("account");
        String phone = str(param(params, "phone", "Mobile"));
        String password = str(param(params, "password", "Password"));
        if (!str(account.get("phone")).equals(phone) || !passwordMatches(password, str(account.get("password")))) {
            return new Reply("01", "用户名或者密码错误", JsonNull.INSTANCE);
        }
        return ok(project(new Route(), account));
    }

    /**
     * The one place where the password the app sends is compared with the account's: the app
     * encrypts it first (EncryptUtils in the new login, Encryptor in the old one), so it is taken
     * plain or as either of those produce it, when they are on the class path.
     */
    public static boolean passwordMatches(String sent, String stored) {
        if (sent.equals(stored)) {
            return true;
        }
        for (String cls : new String[]{"com.sylarix.androidframe.common.text.encrypt.EncryptUtils",
                "com.sylarix.androidframe.common.util.crypto.Encryptor"}) {
            try {
                Object enc = Class.forName(cls).getMethod("encrypt", String.class).invoke(null, stored);
                if (sent.equals(enc)) {
                    return true;
                }
            } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                // not on the class path, or not usable outside Android
            }
        }
        return false;
    }

    // ---- reads

    private JsonElement list(Route r, List<JsonObject> recs, Map<String, JsonElement> params) {
        String kw = str(param(params, "keyWord", "keyword", "KeyWord", "Keyword", "keyWords", "commodityName", "storeName"));
        String within = r.opt("within");
        // inner=req>field: the kept entries also hold the request value req (when sent) in field
        String[] rf = (r.opt("inner") == null ? "_>_" : r.opt("inner")).split(">");
        String want = str(params.get(rf[0]));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject rec : recs) {
            if (within == null && kept(r, params, kw, rec)) {
                found.add(rec);
            } else if (within != null) {
                JsonArray inner = new JsonArray();
                for (JsonElement e : rec.getAsJsonArray(within)) {
                    if (kept(r, params, kw, e.getAsJsonObject()) && (want.isEmpty() || want.equals(str(e.getAsJsonObject().get(rf[1]))))) {
                        inner.add(e);
                    }
                }
                if (inner.size() > 0) {
                    JsonObject copy = rec.deepCopy();
                    copy.add(within, inner);
                    for (String s : r.all("sum")) {
                        BigDecimal sum = BigDecimal.ZERO;
                        for (JsonElement e : inner) {
                            sum = sum.add(decimal(e.getAsJsonObject().get(s.split(":")[1])));
                        }
                        copy.add(s.split(":")[0], amount(sum));
                    }
                    found.add(copy);
                }
            }
        }
        found = rank(r, found);
        // own=...:^field: a record that owns none is left out
        for (String o : r.all("own")) {
            if (o.split(":").length > 3 && o.split(":")[3].startsWith("^")) {
                found.removeIf(rec -> owned(r, o.split(":"), rec).size() == 0);
            }
        }
        recs = found;
        // sent=req>field: the records in the order of the request's req values, as beside= lists them
        for (String s : r.all("sent")) {
            List<String> sent = values(params.get(s.split(">")[0]));
            recs.sort(Comparator.comparingInt(rec -> sent.indexOf(str(rec.get(s.split(">")[1])))));
        }
        for (String o : r.all("order")) {
            String[] nf = o.split(">");
            String[] rv = o.split(":", 2);
            String field = nf.length > 1 ? nf[1] : "";
            int dir = values(params.get("ascs")).contains(nf[0]) ? 1 : values(params.get("descs")).contains(nf[0]) ? -1 : 0;
            // order=req:v=field,v=-field: the request value v orders by field (- descending); req+req2: their values run together
            String v = "";
            for (String q : rv[0].split("\\+")) {
                v += str(params.get(q));
            }
            for (String vf : rv.length > 1 ? rv[1].split(",") : new String[0]) {
                if (vf.split("=")[0].equals(v)) {
                    field = vf.split("=")[1].replace("-", "");
                    dir = vf.contains("=-") ? -1 : 1;
                }
            }
            if (dir != 0) {
                String f = field;
                int d = dir;
                recs.sort((a, b) -> d * figure(r, params, a, f).compareTo(figure(r, params, b, f)));
                break;
            }
        }
        int total = recs.size();
        BigDecimal[] sums = new BigDecimal[r.all("sum").size()];
        for (int i = 0; i < sums.length; i++) {
            sums[i] = BigDecimal.ZERO;
            String f = r.all("sum").get(i).split(":")[1];
            int q = f.indexOf('?');
            // coll?cond: the number of the records of that collection, all of them, that meet cond
            if (q > 0) {
                for (JsonElement e : array(f.substring(0, q))) {
                    sums[i] = meets(e.getAsJsonObject(), f.substring(q + 1)) ? sums[i].add(BigDecimal.ONE) : sums[i];
                }
                continue;
            }
            for (JsonObject rec : recs) {
                JsonElement v = rec.get(f);
                sums[i] = sums[i].add(v == null || v.isJsonNull() ? BigDecimal.ZERO : new BigDecimal(v.getAsString()));
            }
            sums[i] = recs.isEmpty() ? zero(r.coll, f) : sums[i];
        }
        int size = toInt(str(param(params, "pageSize", "PageSize", "ps")), 0);
        int page = Math.max(1, toInt(str(param(params, "pageIndex", "PageIndex", "pageNum", "pageNo", "pi")), 1));
        if (size > 0) {
            recs = recs.subList(Math.min(total, (page - 1) * size), Math.min(total, page * size));
        }
        JsonArray arr = new JsonArray();
        for (JsonObject rec : recs) {
            JsonObject out = project(r, rec);
            // tally= on a list: each record's figures, its own fields standing for request fields
            tally(r, own(params, rec), out);
            // pick=req>field:v=from,...: the request value v puts the record's from field into field
            String[] rp = (r.opt("pick") == null ? ">:" : r.opt("pick")).split(":", 2);
            for (String vf : rp[1].isEmpty() ? new String[0] : rp[1].split(",")) {
                if (vf.split("=")[0].equals(str(params.get(rp[0].split(">")[0])))) {
                    out.add(rp[0].split(">")[1], rec.get(vf.split("=")[1]));
                }
            }
            // set= on a list: the request values given go into the records listed
            for (String s : r.opt("set") == null ? new String[0] : r.opt("set").split(",")) {
                String v = str(params.get(s.split(">")[0]));
                for (String f : v.isEmpty() ? new String[0] : s.split(">")[1].split("\\+")) {
                    out.addProperty(f, v);
                }
            }
            arr.add(nest(r, out));
        }
        List<String> wraps = r.all("wrap");
        JsonElement data = arr;
        if (!wraps.isEmpty()) {
            JsonObject top = new JsonObject();
            for (String w : wraps) {
                JsonObject at = top;
                String[] parts = w.split("\\.");
                for (int i = 0; i < parts.length - 1; i++) {
                    if (!at.has(parts[i])) {
                        at.add(parts[i], new JsonObject());
                    }
                    at = at.getAsJsonObject(parts[i]);
                }
                at.add(parts[parts.length - 1], arr);
                at.addProperty("total", total);
                at.addProperty("pages", size > 0 ? Math.max(1, (total + size - 1) / size) : 1);
                at.addProperty("pageNum", page);
                at.addProperty("pageIndex", page);
                at.addProperty("pageSize", size);
            }
            data = top;
            for (int i = 0; i < sums.length; i++) {
                top.add(r.all("sum").get(i).split(":")[0], amount(sums[i]));
            }
            // part=name:cond: the records listed that meet cond, beside the list
            for (String p : r.all("part")) {
                JsonArray part = new JsonArray();
                for (JsonElement e : arr) {
                    if (meets(e.getAsJsonObject(), p.split(":", 2)[1])) {
                        part.add(e);
                    }
                }
                top.add(p.split(":", 2)[0], part);
            }
            // me=name:key>path: the ranked record of the one the data names, beside the list
            if (r.opt("me") != null) {
                top.add(r.opt("me").split(":")[0], me(r, found));
            }
            // copy= and fill= on a list: beside it (a customer's balance, a line that sums the list up)
            copy(r, params, top);
            fill(r, top);
        }
        return with(r, data);
    }

    /** The request with the record's own fields standing for request fields. */
    private static Map<String, JsonElement> own(Map<String, JsonElement> params, JsonObject rec) {
        Map<String, JsonElement> own = new LinkedHashMap<>(params);
        rec.entrySet().forEach(e -> own.put(e.getKey(), e.getValue()));
        return own;
    }

    /** A record's figure that order= compares: its tally= figure of that name, else its field. */
    private BigDecimal figure(Route r, Map<String, JsonElement> params, JsonObject rec, String field) {
        JsonObject figures = rec.deepCopy();
        tally(r, own(params, rec), figures);
        return decimal(figures.get(field));
    }

    /** each=req: the request once for each value of that comma list (req>array.field: of that JSON's entries). */
    private static List<Map<String, JsonElement>> each(Route r, Map<String, JsonElement> params) {
        List<Map<String, JsonElement>> each = new ArrayList<>();
        String[] ra = r.opt("each").split(">");
        List<String> vals = ra.length > 1 ? new ArrayList<>() : values(params.get(ra[0]));
        // req>*: each object the JSON of req lists, its fields standing for request fields
        if (ra.length > 1 && ra[1].equals("*")) {
            JsonElement sent = JsonParser.parseString(str(params.get(ra[0])));
            for (JsonElement e : sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray()) {
                if (e.isJsonObject()) {
                    Map<String, JsonElement> one = new LinkedHashMap<>(params);
                    e.getAsJsonObject().entrySet().forEach(f -> one.put(f.getKey(), f.getValue()));
                    each.add(one);
                }
            }
            return each;
        }
        if (ra.length > 1) {
            String[] af = ra[1].split("\\.");
            JsonElement sent = JsonParser.parseString(str(params.get(ra[0])));
            JsonElement entries = sent.isJsonObject() ? sent.getAsJsonObject().get(af[0]) : null;
            for (JsonElement e : entries != null && entries.isJsonArray() ? entries.getAsJsonArray() : new JsonArray()) {
                // lenient: [{...},] reads as [{...}, null]
                if (e.isJsonObject() && e.getAsJsonObject().has(af[1])) {
                    vals.add(str(e.getAsJsonObject().get(af[1])));
                }
            }
        }
        for (String v : vals) {
            Map<String, JsonElement> one = new LinkedHashMap<>(params);
            one.put(ra[0], new JsonPrimitive(v));
            each.add(one);
        }
        return each;
    }

    /** Whether a record holds the keyword (when one is given), lies in the span= range and matches one entries= entry. */
    private static boolean kept(Route r, Map<String, JsonElement> params, String kw, JsonObject rec) {
        if (!kw.isEmpty() && !holds(rec, kw)) {
            return false;
        }
        if (r.opt("span") != null) {
            String[] ends = r.opt("span").split(">")[0].split("\\+");
            String v = str(rec.get(r.opt("span").split(">")[1]));
            String from = str(params.get(ends[0]));
            String to = str(params.get(ends[1]));
            if ((!from.isEmpty() && v.compareTo(from) < 0)
                    || (!to.isEmpty() && v.substring(0, Math.min(v.length(), to.length())).compareTo(to) > 0)) {
                return false;
            }
        }
        if (r.opt("month") != null) {
            String[] ym = r.opt("month").split(">")[0].split("\\+");
            String month = String.format("%s-%02d", str(params.get(ym[0])), toInt(str(params.get(ym[1])), 0));
            if (toInt(str(params.get(ym[1])), 0) > 0 && !str(rec.get(r.opt("month").split(">")[1])).startsWith(month)) {
                return false;
            }
        }
        if (r.opt("period") != null && !inPeriod(period(r, params), str(rec.get(r.opt("period").split("[>:]")[1])))) {
            return false;
        }
        // where=req:v=cond,...: the request value v keeps the records whose field meets cond
        String[] rw = (r.opt("where") == null ? ":" : r.opt("where")).split(":", 2);
        for (String vc : rw[1].isEmpty() ? new String[0] : rw[1].split(",")) {
            if (vc.split("=")[0].equals(str(params.get(rw[0]))) && !meets(rec, vc.substring(vc.indexOf('=') + 1))) {
                return false;
            }
        }
        if (r.opt("entries") == null || !str(params.get(r.opt("entries").split(">")[0])).trim().startsWith("{")) {
            return true;
        }
        String[] ra = r.opt("entries").split(">");
        for (JsonElement e : JsonParser.parseString(str(params.get(ra[0]))).getAsJsonObject().getAsJsonArray(ra[1])) {
            boolean hit = true;
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                String field = Character.toLowerCase(f.getKey().charAt(0)) + f.getKey().substring(1);
                hit &= str(f.getValue()).equals("0") || str(f.getValue()).equals(str(rec.get(field)));
            }
            if (hit) {
                return true;
            }
        }
        return false;
    }

    /** A where= condition: field>n, field<n, field=n (as numbers; field=text: that text), or a bare field (not empty). */
    private static boolean meets(JsonObject rec, String cond) {
        String[] fn = cond.split("[<>=]");
        String op = cond.substring(fn[0].length()).replaceAll("[^<>=]", "");
        return fn.length < 2 ? !values(rec.get(fn[0])).isEmpty()
                : op.contains(new String[]{"<", "=", ">"}[(fn[1].matches("-?[\\d.]+") ? decimal(rec.get(fn[0])).compareTo(new BigDecimal(fn[1]))
                : Integer.signum(str(rec.get(fn[0])).compareTo(fn[1]))) + 1]);
    }

    /** Whether a value, or any value nested in it, holds the keyword. */
    private static boolean holds(JsonElement v, String kw) {
        if (v.isJsonPrimitive()) {
            return v.getAsString().contains(kw);
        }
        if (v.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) {
                if (holds(e.getValue(), kw)) {
                    return true;
                }
            }
        }
        if (v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) {
                if (holds(e, kw)) {
                    return true;
                }
            }
        }
        return false;
    }

    private JsonElement one(Route r, Map<String, JsonElement> params) {
        if (r.opt("exists") != null) {
            JsonObject found = new JsonObject();
            found.addProperty(r.opt("exists"), hasKey(r, params) && !select(r, params, array(r.coll)).isEmpty() ? 1 : 0);
            return found;
        }
        JsonElement c = root.get(r.coll);
        JsonElement rec;
        if (c == null) {
            rec = new JsonObject();
        } else if (c.isJsonObject()) {
            rec = c;
        } else {
            List<JsonObject> hits = select(r, params, c.getAsJsonArray());
            if (hits.isEmpty() && (r.opt("any") != null || !hasKey(r, params)) && c.getAsJsonArray().size() > 0) {
                hits.add(c.getAsJsonArray().get(0).getAsJsonObject());
            }
            rec = hits.isEmpty() ? new JsonObject() : hits.get(0);
        }
        JsonObject out = project(r, rec.getAsJsonObject());
        tally(r, params, out);
        // beside=name:coll:req>field: the records of coll whose field is one of the request's req values
        for (String b : r.all("beside")) {
            String[] ncf = b.split(":");
            String[] rf = ncf[2].split(">");
            JsonArray listed = new JsonArray();
            for (String v : values(params.get(rf[0]))) {
                for (JsonElement e : array(ncf[1])) {
                    if (v.equals(str(e.getAsJsonObject().get(rf[1])))) {
                        listed.add(e.deepCopy());
                    }
                }
            }
            out.add(ncf[0], listed);
        }
        // with each=, the list of answers nests each one
        out = r.opt("each") == null ? nest(r, out) : out;
        if (r.opt("field") != null) {
            return out.has(r.opt("field")) ? out.get(r.opt("field")) : new JsonPrimitive("");
        }
        if (r.opt("in") != null) {
            JsonObject wrap = new JsonObject();
            wrap.add("key", out.has("customerId") ? out.get("customerId") : JsonNull.INSTANCE);
            wrap.add(r.opt("in"), out);
            return with(r, wrap);
        }
        return with(r, out);
    }

    /** tally=name:coll:date[:how...]: a figure over the records of coll in the period= the request names. */
    private void tally(Route r, Map<String, JsonElement> params, JsonObject out) {
        for (String t : r.all("tally")) {
            String[] ncd = t.split(":");
            String sum = "";
            BigDecimal sign = BigDecimal.ONE;
            String distinct = "";
            String[] place = null;
            Map<String, BigDecimal> by = new LinkedHashMap<>();
            BigDecimal n = BigDecimal.ZERO;
            // @path: the figure starts from the value there
            for (int i = 3; i < ncd.length; i++) {
                n = ncd[i].startsWith("@") ? decimal(at(ncd[i].substring(1))) : n;
            }
            Set<String> values = new LinkedHashSet<>();
            for (JsonElement e : array(ncd[1])) {
                JsonObject one = e.getAsJsonObject();
                boolean in = !str(one.get(ncd[2])).isEmpty() && inPeriod(period(r, params), str(one.get(ncd[2])));
                for (int i = 3; i < ncd.length; i++) {
                    String[] fv = ncd[i].split("[=>]");
                    if (ncd[i].startsWith("+") || ncd[i].startsWith("-")) {
                        sum = ncd[i].substring(1);
                        sign = ncd[i].startsWith("-") ? BigDecimal.ONE.negate() : BigDecimal.ONE;
                    } else if (ncd[i].startsWith("@")) {
                        continue;
                    } else if (ncd[i].startsWith("#")) {
                        place = ncd[i].substring(1).split(">");
                    } else if (ncd[i].startsWith("?")) {
                        in &= meets(one, ncd[i].substring(1));
                    } else if (ncd[i].contains("=")) {
                        in &= fv[1].equals(str(one.get(fv[0])));
                    } else if (ncd[i].contains(">")) {
                        String want = str(fv[0].contains(".") ? at(fv[0]) : params.get(fv[0]));
                        in &= want.isEmpty() || want.equals(str(one.get(fv[1])));
                    } else {
                        distinct = ncd[i];
                    }
                }
                if (in) {
                    n = n.add(sum.isEmpty() ? BigDecimal.ONE : decimal(one.get(sum)).multiply(sign));
                    values.add(str(one.get(distinct)));
                    if (place != null) {
                        by.merge(str(one.get(place[1])), sum.isEmpty() ? BigDecimal.ONE : decimal(one.get(sum)), BigDecimal::add);
                    }
                }
            }
            n = values.isEmpty() ? n.add(zero(ncd[1], sum)) : n;
            // #req>key: the place of the request's key among the keys' figures
            if (place != null) {
                JsonElement key = place[0].contains(".") ? at(place[0]) : params.get(place[0]);
                BigDecimal mine = by.getOrDefault(str(key), BigDecimal.ZERO);
                n = BigDecimal.valueOf(1 + by.values().stream().filter(v -> v.compareTo(mine) > 0).count());
            }
            n = fen(r, ncd[0]) ? n.movePointRight(2).setScale(0, RoundingMode.HALF_UP) : n;
            out.add(ncd[0], amount(distinct.isEmpty() ? n : BigDecimal.valueOf(values.size())));
        }
    }

    /** Records of the route's collection whose key= field is (or with not, is not) in the arrays field= of the matching of= records. */
    private List<JsonObject> members(Route r, Map<String, JsonElement> params) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject owner : select(r, params, array(r.opt("of")))) {
            ids.addAll(values(owner.get(r.opt("field"))));
        }
        boolean not = r.opt("not") != null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(r.coll)) {
            if (ids.contains(str(e.getAsJsonObject().get(r.opt("key")))) != not) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /**
     * share=n,nShare,sum,sumShare:field: the count of recs and its share of the collection, the sum of field
     * over them and its share of the sum over all (whole percents), beside the list at wrap=.
     */
    private JsonObject share(Route r, List<JsonObject> recs, Map<String, JsonElement> params) {
        JsonElement listed = list(r, recs, params);
        JsonObject out = listed.isJsonObject() ? listed.getAsJsonObject() : new JsonObject();
        String[] nf = r.opt("share").split(":");
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal all = BigDecimal.ZERO;
        for (JsonElement e : array(r.coll)) {
            String text = str(e.getAsJsonObject().get(nf[1]));
            BigDecimal v = text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
            all = all.add(v);
            sum = recs.contains(e) ? sum.add(v) : sum;
        }
        String[] figures = {String.valueOf(recs.size()), percent(BigDecimal.valueOf(recs.size()), BigDecimal.valueOf(array(r.coll).size())),
                sum.setScale(2, RoundingMode.HALF_UP).toPlainString(), percent(sum, all)};
        String[] names = nf[0].split(",");
        for (int i = 0; i < names.length; i++) {
            out.addProperty(names[i].replace("%", ""), figures[i] + (names[i].endsWith("%") ? "%" : ""));
        }
        return out;
    }

    /** period=: the kind of period the request's value names, or "" (any date). */
    private static String period(Route r, Map<String, JsonElement> params) {
        String[] rk = r.opt("period") == null ? new String[]{"", ""} : r.opt("period").split(":", 2);
        for (String vk : rk[1].isEmpty() ? new String[0] : rk[1].split(",")) {
            if (vk.split("=")[0].equals(str(params.get(rk[0].split(">")[0])))) {
                return vk.split("=")[1];
            }
        }
        return "";
    }

    /** Whether a date (yyyy-MM-dd...) lies in the period of that kind, counted from today ("": any). */
    private static boolean inPeriod(String kind, String date) {
        if (kind.isEmpty()) {
            return true;
        }
        LocalDate today = LocalDate.now();
        LocalDate d = date.length() < 10 ? LocalDate.MIN : LocalDate.parse(date.substring(0, 10));
        switch (kind) {
            case "today":
                return d.equals(today);
            case "yesterday":
                return d.equals(today.minusDays(1));
            case "week":
                return !d.isBefore(today.with(DayOfWeek.MONDAY)) && d.isBefore(today.with(DayOfWeek.MONDAY).plusWeeks(1));
            case "month":
                return YearMonth.from(d).equals(YearMonth.from(today));
            case "lastmonth":
                return YearMonth.from(d).equals(YearMonth.from(today).minusMonths(1));
            default:
                return !kind.startsWith("days") || (!d.isAfter(today) && d.isAfter(today.minusDays(Integer.parseInt(kind.substring(4)))));
        }
    }

    /** rank=key:field: one record for each key, field summed over its records, in descending order of it, numbered in ranking. */
    private static List<JsonObject> rank(Route r, List<JsonObject> recs) {
        if (r.opt("rank") == null) {
            return recs;
        }
        String[] kf = r.opt("rank").split(":");
        Map<String, JsonObject> one = new LinkedHashMap<>();
        for (JsonObject rec : recs) {
            JsonObject sum = one.get(str(rec.get(kf[0])));
            if (sum == null) {
                one.put(str(rec.get(kf[0])), rec.deepCopy());
            } else {
                sum.add(kf[1], amount(decimal(sum.get(kf[1])).add(decimal(rec.get(kf[1])))));
            }
        }
        List<JsonObject> out = new ArrayList<>(one.values());
        out.sort((a, b) -> decimal(b.get(kf[1])).compareTo(decimal(a.get(kf[1]))));
        for (int i = 0; i < out.size(); i++) {
            out.get(i).addProperty("ranking", i + 1);
        }
        return out;
    }

    /** me=name:key>path: the ranked record whose key is the value at path of the data (else one of its records, at money 0), with its gap to the one above. */
    private JsonObject me(Route r, List<JsonObject> ranked) {
        String[] nkp = r.opt("me").split("[:>]");
        String sum = r.opt("rank").split(":")[1];
        JsonElement key = at(nkp[2]);
        JsonObject me = new JsonObject();
        for (JsonElement e : array(r.coll)) {
            if (me.size() == 0 && str(key).equals(str(e.getAsJsonObject().get(nkp[1])))) {
                me = e.getAsJsonObject().deepCopy();
            }
        }
        me.add(sum, amount(zero(r.coll, sum)));
        me.addProperty("money", "0");
        me.addProperty("ranking", 0);
        me.addProperty("description", "");
        for (int i = 0; i < ranked.size(); i++) {
            if (str(key).equals(str(ranked.get(i).get(nkp[1])))) {
                me = ranked.get(i).deepCopy();
                me.add("money", me.get(sum));
                me.addProperty("description", i == 0 ? "" : "距上一名还差" + amount(decimal(ranked.get(i - 1).get(sum)).subtract(decimal(me.get(sum)))).getAsString() + "元");
            }
        }
        return project(r, me);
    }

    /** A sum over no records: 0 with the decimals that the collection's records hold in field (none holding it: money, 0.00). */
    private BigDecimal zero(String coll, String field) {
        int scale = field.isEmpty() ? 0 : -1;
        for (JsonElement e : array(coll)) {
            String v = str(e.getAsJsonObject().get(field));
            scale = v.matches("-?\\d+(\\.\\d+)?") ? Math.max(scale, new BigDecimal(v).scale()) : scale;
        }
        return BigDecimal.ZERO.setScale(scale < 0 ? 2 : scale);
    }

    /** A value as a number, keeping its decimals (100.00 stays 100.00). */
    private static BigDecimal decimal(JsonElement v) {
        String s = v != null && v.isJsonPrimitive() ? v.getAsString() : str(v);
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    /** A sum as the records hold it: with decimals (money), text with two of them; whole (a count), a number. */
    private static JsonPrimitive amount(BigDecimal sum) {
        return sum.scale() > 0 ? new JsonPrimitive(sum.setScale(2, RoundingMode.HALF_UP).toPlainString()) : new JsonPrimitive(sum);
    }

    /** Whether fen= names the field: the app counts it in fen. */
    private static boolean fen(Route r, String field) {
        return r.opt("fen") != null && Arrays.asList(r.opt("fen").split(",")).contains(field);
    }

    private static String percent(BigDecimal part, BigDecimal whole) {
        return whole.signum() == 0 ? "0" : part.multiply(BigDecimal.valueOf(100)).divide(whole, 0, RoundingMode.HALF_UP).toPlainString();
    }

    /** Every label, split into labelChoose and labelNotChoose for the customer sharedCustomerId. */
    private JsonElement labels(Map<String, JsonElement> params) {
        String cid = str(params.get("sharedCustomerId"));
        JsonArray chosen = new JsonArray();
        JsonArray other = new JsonArray();
        for (JsonElement e : array("labels")) {
            JsonObject label = e.getAsJsonObject().deepCopy();
            label.addProperty("sharedCustomerId", cid);
            (values(label.get("cusIds")).contains(cid) ? chosen : other).add(label);
        }
        JsonObject data = new JsonObject();
        data.add("labelChoose", chosen);
        data.add("labelNotChoose", other);
        return data;
    }

    // ---- writes

    private Reply add(Route r, Map<String, JsonElement> params) {
        JsonArray coll = array(r.coll);
        String[] idFields = r.opt("id") == null ? new String[0] : r.opt("id").split(",");
        JsonObject rec = null;
        if (idFields.length > 0) {
            String sent = str(mapped(r, params, idFields[0]));
            for (JsonElement e : coll) {
                if (!sent.isEmpty() && !sent.equals("0") && sent.equals(str(e.getAsJsonObject().get(idFields[0])))) {
                    rec = e.getAsJsonObject();
                }
            }
        }
        if (rec == null) {
            rec = new JsonObject();
            for (String p : r.all("put")) {
                int c = p.indexOf(':');
                rec.add(p.substring(0, c), JsonParser.parseString(p.substring(c + 1)));
            }
            int next = 1;
            for (JsonElement e : coll) {
                for (String f : idFields) {
                    next = Math.max(next, toInt(str(e.getAsJsonObject().get(f)), 0) + 1);
                }
            }
            for (String f : idFields) {
                rec.addProperty(f, String.valueOf(next));
            }
            for (String f : r.all("now")) {
                for (String n : f.split(",")) {
                    rec.addProperty(n, now());
                }
            }
            write(r, params, rec);
            with(r, rec);
            fill(r, rec);
            for (String f : idFields) {
                if (str(rec.get(f)).isEmpty() || str(rec.get(f)).equals("0")) {
                    rec.addProperty(f, String.valueOf(next));
                }
            }
            JsonArray front = new JsonArray();
            front.add(rec);
            front.addAll(coll);
            root.add(r.coll, front);
        } else {
            write(r, params, rec);
        }
        if (r.opt("ret") != null) {
            return ok(rec);
        }
        return ok(idFields.length > 0 ? rec.get(idFields[0]) : new JsonPrimitive("1"));
    }

    /** Copies the request into the record: the set= fields, or every field but the route's keys; then put= values on an update, and the left= days. */
    private void write(Route r, Map<String, JsonElement> params, JsonObject rec) {
        if (r.opt("set") != null) {
            for (String s : r.opt("set").split(",")) {
                String[] rf = s.split(">");
                JsonElement v = params.get(rf[0]);
                if (v == null) {
                    continue;
                }
                for (String f : rf[rf.length - 1].split("\\+")) {
                    rec.add(f, r.all("list").contains(f) ? toArray(v) : fen(r, f) ? amount(decimal(v).movePointLeft(2)) : v);
                }
            }
        } else {
            Set<String> keys = new LinkedHashSet<>();
            for (String b : r.all("by")) {
                for (String s : b.split(",")) {
                    keys.add(s.split(">")[0]);
                }
            }
            for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                if (!keys.contains(e.getKey()) && !e.getKey().equalsIgnoreCase("method")) {
                    rec.add(e.getKey(), e.getValue());
                }
            }
        }
        copy(r, params, rec);
        for (String s : r.all("split")) {
            String[] rsn = s.split(":");
            JsonElement v = params.get(rsn[0].split(">")[0]);
            if (v == null) {
                continue;
            }
            JsonArray pieces = new JsonArray();
            for (String piece : str(v).split(Pattern.quote(rsn[1]))) {
                String[] vals = piece.split(",");
                String[] names = rsn[2].split(",");
                JsonObject one = new JsonObject();
                for (int i = 0; i < names.length && i < vals.length; i++) {
                    one.addProperty(names[i], vals[i]);
                }
                if (!piece.isEmpty()) {
                    pieces.add(one);
                }
            }
            rec.add(rsn[0].split(">")[1], pieces);
        }
        // look=field:coll:key: each entry of the array field takes the fields of the coll record with its key
        for (String s : r.all("look")) {
            String[] fck = s.split(":");
            for (JsonElement entry : rec.getAsJsonArray(fck[0])) {
                for (JsonElement e : array(fck[1])) {
                    if (str(e.getAsJsonObject().get(fck[2])).equals(str(entry.getAsJsonObject().get(fck[2])))) {
                        e.getAsJsonObject().entrySet().forEach(f -> entry.getAsJsonObject().add(f.getKey(), f.getValue().deepCopy()));
                    }
                }
            }
        }
        if (!r.verb.equals("add")) {
            for (String p : r.all("put")) {
                int c = p.indexOf(':');
                rec.add(p.substring(0, c), JsonParser.parseString(p.substring(c + 1)));
            }
        }
        for (String f : r.all("left")) {
            String[] fd = f.split(":");
            String date = str(rec.get(fd[1]));
            if (date.length() >= 10) {
                long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date.split(" ")[0], DateTimeFormatter.ofPattern("yyyy-M-d")));
                rec.addProperty(fd[0], "剩余" + Math.max(0, days) + "天");
            }
        }
    }

    /** fill=field:text: text with each {name} the record's value. */
    private static void fill(Route r, JsonObject rec) {
        for (String f : r.all("fill")) {
            Matcher names = Pattern.compile("\\{(\\w+)\\}").matcher(f.substring(f.indexOf(':') + 1));
            StringBuffer text = new StringBuffer();
            while (names.find()) {
                names.appendReplacement(text, Matcher.quoteReplacement(str(rec.get(names.group(1)))));
            }
            rec.addProperty(f.substring(0, f.indexOf(':')), names.appendTail(text).toString());
        }
    }

    /** copy=req>coll.key:from>to+to2,...: the from fields of the coll record whose key is the request field req go into the to fields. */
    private void copy(Route r, Map<String, JsonElement> params, JsonObject rec) {
        if (r.opt("copy") == null) {
            return;
        }
        String[] rk = r.opt("copy").split(":", 2);
        String[] ck = rk[0].split(">")[1].split("\\.");
        String want = str(params.get(rk[0].split(">")[0]));
        for (JsonElement e : array(ck[0])) {
            if (!want.isEmpty() && want.equals(str(e.getAsJsonObject().get(ck[1])))) {
                for (String s : rk[1].split(",")) {
                    String[] ft = s.split(">");
                    for (String f : ft[1].split("\\+")) {
                        rec.add(f, e.getAsJsonObject().get(ft[0]));
                    }
                }
            }
        }
    }

    /** Sets the labels of customer sharedCustomerId to exactly storeUserLabelIds. */
    private JsonElement tag(Map<String, JsonElement> params) {
        String cid = str(params.get("sharedCustomerId"));
        List<String> chosen = values(params.get("storeUserLabelIds"));
        for (JsonElement e : array("labels")) {
            JsonObject label = e.getAsJsonObject();
            JsonArray ids = label.has("cusIds") ? label.getAsJsonArray("cusIds") : new JsonArray();
            ids.remove(new JsonPrimitive(cid));
            if (chosen.contains(str(label.get("storeUserLabelId")))) {
                ids.add(cid);
            }
            label.add("cusIds", ids);
        }
        return new JsonPrimitive("1");
    }

    /**
     * Sends a coupon (couponNo or CouponId) to customers: its sent count grows, each customer holds a copy,
     * and the send is recorded.
     * The answer lists the sends that failed (key, val: the reason); an empty list means all went out.
     */
    private JsonElement send(Map<String, JsonElement> params) {
        String no = str(param(params, "couponNo", "CouponId"));
        List<String> customers = values(param(params, "customerIds", "CustomerId"));
        JsonArray reply = new JsonArray();
        for (JsonElement e : array("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (!no.equals(str(coupon.get("couponNo"))) && !no.equals(str(coupon.get("couponId")))) {
                continue;
            }
            for (String cid : customers) {
                int sent = toInt(str(coupon.get("hasSendedNum")), 0);
                if (sent >= toInt(str(coupon.get("totalSendNum")), 0)) {
                    JsonObject failed = new JsonObject();
                    failed.addProperty("key", cid);
                    failed.addProperty("val", "该券已发完");
                    reply.add(failed);
                    continue;
                }
                coupon.addProperty("hasSendedNum", sent + 1);
                if (coupon.has("remainNum")) {
                    coupon.addProperty("remainNum", toInt(str(coupon.get("remainNum")), 0) - 1);
                }
                JsonObject held = new JsonObject();
                held.addProperty("customerId", cid);
                held.addProperty("couponNo", str(coupon.get("couponNo")));
                held.addProperty("couponDetailNo", str(coupon.get("couponNo")) + "-" + cid + "-" + array("customerCoupons").size());
                held.addProperty("label", str(coupon.get("couponName")));
                held.addProperty("commodityScopeName", str(coupon.get("commodityScopeName")));
                held.add("discountMoney", coupon.get("discountMoney"));
                held.add("requiredMoney", coupon.get("requiredMoney"));
                held.addProperty("remark", str(coupon.get("remark")));
                held.addProperty("startTime", str(coupon.get("validityStartTime")));
                held.addProperty("endTime", str(coupon.get("validityEndTime")));
                held.addProperty("status", 1);
                held.addProperty("vipScopeType", 0);
                array("customerCoupons").add(held);
                for (JsonElement c : array("customers")) {
                    JsonObject customer = c.getAsJsonObject();
                    if (cid.equals(str(customer.get("customerId")))) {
                        JsonObject record = new JsonObject();
                        record.addProperty("title", str(coupon.get("couponName")));
                        record.addProperty("customerId", cid);
                        record.addProperty("nickName", str(customer.get("customerName")));
                        record.addProperty("userNick", str(customer.get("nickName")));
                        record.addProperty("custLogo", str(customer.get("customerLogo")));
                        record.addProperty("mobile", str(customer.get("mobile")));
                        record.addProperty("remark", str(customer.get("remarkName")));
                        record.addProperty("sendTime", now());
                        record.addProperty("status", "0");
                        array("sendRecords").add(record);
                    }
                }
            }
            return reply;
        }
        JsonObject result = new JsonObject();
        result.addProperty("key", no);
        result.addProperty("val", "没有找到这张优惠券");
        reply.add(result);
        return reply;
    }

    // ---- matching

    private List<JsonObject> matches(Route r, Map<String, JsonElement> params) {
        JsonElement c = root.get(r.coll);
        List<JsonObject> out = new ArrayList<>();
        if (c != null && c.isJsonObject()) {
            out.add(c.getAsJsonObject());
        } else if (hasKey(r, params)) {
            out.addAll(select(r, params, array(r.coll)));
        }
        return out;
    }

    /** Records matching every by= pair whose request field is given (a missing or "all" value matches everything; a record lacking the field, nothing). */
    private List<JsonObject> select(Route r, Map<String, JsonElement> params, JsonArray coll) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : coll) {
            JsonObject rec = e.getAsJsonObject();
            boolean ok = true;
            for (String b : r.all("by")) {
                for (String s : b.split(",")) {
                    String[] rf = s.split("[>|]");
                    List<String> want = values(params.get(rf[0]));
                    if (want.isEmpty() || (rf.length > 2 && want.contains(rf[2]))) {
                        continue;
                    }
                    boolean hit = false;
                    for (String f : rf[1].split("\\+")) {
                        for (String have : values(rec.get(f))) {
                            hit |= want.contains(have);
                        }
                    }
                    ok &= hit;
                }
            }
            if (ok) {
                out.add(rec);
            }
        }
        return out;
    }

    private boolean hasKey(Route r, Map<String, JsonElement> params) {
        for (String b : r.all("by")) {
            for (String s : b.split(",")) {
                if (!values(params.get(s.split("[>|]")[0])).isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The request value that set= puts into the record field. */
    private JsonElement mapped(Route r, Map<String, JsonElement> params, String field) {
        if (r.opt("set") != null) {
            for (String s : r.opt("set").split(",")) {
                String[] rf = s.split(">");
                if (rf.length > 1 && rf[1].split("\\+")[0].equals(field)) {
                    return params.get(rf[0]);
                }
            }
            return null;
        }
        return params.get(field);
    }

    /** A copy of the record for output (never the account's password): as= renames, own= records it holds, count= sizes of arrays. */
    private JsonObject project(Route r, JsonObject rec) {
        JsonObject out = rec.deepCopy();
        out.remove("password");
        for (String o : r.all("own")) {
            String[] fck = o.split(":");
            JsonArray owned = owned(r, fck, rec);
            if (fck.length > 3 && fck[3].startsWith("^")) {
                // ^field: the one with the highest field
                JsonObject best = null;
                for (JsonElement e : owned) {
                    if (best == null || decimal(e.getAsJsonObject().get(fck[3].substring(1))).compareTo(decimal(best.get(fck[3].substring(1)))) > 0) {
                        best = e.getAsJsonObject();
                    }
                }
                if (best != null) {
                    out.add(fck[0], best);
                }
            } else if (fck.length > 3) {
                List<String> names = new ArrayList<>();
                for (JsonElement e : owned) {
                    names.add(str(e.getAsJsonObject().get(fck[3])));
                }
                out.addProperty(fck[0], String.join("、", names));
            } else {
                out.add(fck[0], owned);
            }
        }
        renamed(r, out);
        for (String c : r.all("count")) {
            String[] fa = c.split(":");
            out.addProperty(fa[0], values(out.get(fa[1])).size());
        }
        return out;
    }

    /** own=field:coll:key: the records of coll with the record's key (key>field: whose field holds it), renamed as for output. */
    private JsonArray owned(Route r, String[] fck, JsonObject rec) {
        String[] keys = fck[2].split(">");
        JsonArray owned = new JsonArray();
        for (JsonElement e : array(fck[1])) {
            if (!Collections.disjoint(values(e.getAsJsonObject().get(keys[keys.length - 1])), values(rec.get(keys[0])))) {
                owned.add(renamed(r, e.getAsJsonObject().deepCopy()));
            }
        }
        return owned;
    }

    /** nest=name: the record under name, its own= and beside= fields beside it. */
    private static JsonObject nest(Route r, JsonObject out) {
        if (r.opt("nest") == null) {
            return out;
        }
        JsonObject top = new JsonObject();
        List<String> beside = new ArrayList<>(r.all("own"));
        beside.addAll(r.all("beside"));
        for (String b : beside) {
            if (out.has(b.split(":")[0])) {
                top.add(b.split(":")[0], out.remove(b.split(":")[0]));
            }
        }
        top.add(r.opt("nest"), out);
        return top;
    }

    private static JsonObject renamed(Route r, JsonObject out) {
        for (String a : r.all("as")) {
            String[] ft = a.split(">");
            if (out.has(ft[0])) {
                out.add(ft[1], out.remove(ft[0]));
            }
        }
        return out;
    }

    /** with=key:path adds the value at path of the data (e.g. account.useRole) to the answer. */
    private JsonElement with(Route r, JsonElement data) {
        if (!data.isJsonObject()) {
            return data;
        }
        for (String w : r.all("with")) {
            String[] kp = w.split(":");
            JsonArray several = new JsonArray();
            JsonElement v = null;
            for (String path : kp[1].split("\\+")) {
                v = at(path);
                if (v != null) {
                    several.add(v);
                }
            }
            v = kp[1].contains("+") ? several : v;
            if (v != null) {
                data.getAsJsonObject().add(kp[0], v.deepCopy());
            }
        }
        return data;
    }

    private JsonArray array(String name) {
        JsonElement c = root.get(name);
        if (c == null || !c.isJsonArray()) {
            c = new JsonArray();
            root.add(name, c);
        }
        return c.getAsJsonArray();
    }

    // ---- values

    private static Reply ok(JsonElement data) {
        return new Reply("0", "操作成功", data);
    }

    private static JsonElement param(Map<String, JsonElement> params, String... names) {
        for (String n : names) {
            if (params.get(n) != null) {
                return params.get(n);
            }
        }
        return null;
    }

    /** A request or record value as a list of strings: an array, or text with commas, or one value. */
    static List<String> values(JsonElement v) {
        List<String> out = new ArrayList<>();
        if (v == null || v.isJsonNull()) {
            return out;
        }
        if (v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) {
                out.add(str(e));
            }
            return out;
        }
        String s = str(v).trim();
        if (s.startsWith("[")) {
            return values(JsonParser.parseString(s));
        }
        for (String p : s.split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }

    private static JsonArray toArray(JsonElement v) {
        JsonArray arr = new JsonArray();
        for (String s : values(v)) {
            arr.add(s);
        }
        return arr;
    }

    /** A value as text; whole numbers without ".0". */
    static String str(JsonElement v) {
        if (v == null || v.isJsonNull()) {
            return "";
        }
        if (v.isJsonPrimitive()) {
            if (v.getAsJsonPrimitive().isNumber()) {
                double d = v.getAsDouble();
                if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                    return String.valueOf((long) d);
                }
            }
            return v.getAsString();
        }
        return v.toString();
    }

    private static int toInt(String s, int def) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
