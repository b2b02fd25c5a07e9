/*
 * Declares the Retrofit 1 REST endpoints the app calls on the cafeteria server. restAdapter.create
 * in CafeteriaClientFactory.buildClient generates an implementation from the annotations. Each
 * call returns an RxJava Observable of ResponseData, and the HTTP request runs when that
 * Observable is subscribed. @Path values are filled into the URL template, @Query values are
 * appended to the query string, @Header values go into request headers, and @Body objects are
 * serialized by the Gson converter, which drops fields marked @Jsonskip. The calls cover account
 * activation, login and registration, balance, recharge and refund, nutrition, orders, payment and
 * marks, and clean-vegetables ordering.
 */
package qcl.com.cafeteria.api;

import java.util.List;

import qcl.com.cafeteria.api.data.AddressList;
import qcl.com.cafeteria.api.data.ApiAbsorbed;
import qcl.com.cafeteria.api.data.ApiAccountBalance;
import qcl.com.cafeteria.api.data.ApiActivate;
import qcl.com.cafeteria.api.data.ApiActivity;
import qcl.com.cafeteria.api.data.ApiAllPeriods;
import qcl.com.cafeteria.api.data.ApiAllergen;
import qcl.com.cafeteria.api.data.ApiBalance;
import qcl.com.cafeteria.api.data.ApiBannerAndActivity;
import qcl.com.cafeteria.api.data.ApiBannerList;
import qcl.com.cafeteria.api.data.ApiBurnedCalorie;
import qcl.com.cafeteria.api.data.ApiCompanyInfo;
import qcl.com.cafeteria.api.data.ApiContact;
import qcl.com.cafeteria.api.data.ApiCurrencySet;
import qcl.com.cafeteria.api.data.ApiDayAbsorbed;
import qcl.com.cafeteria.api.data.ApiDishMarkResult;
import qcl.com.cafeteria.api.data.ApiFeatures;
import qcl.com.cafeteria.api.data.ApiFillOrder;
import qcl.com.cafeteria.api.data.ApiHallPeriods;
import qcl.com.cafeteria.api.data.ApiHallsPayInfo;
import qcl.com.cafeteria.api.data.ApiItemDetail;
import qcl.com.cafeteria.api.data.ApiMarkResult;
import qcl.com.cafeteria.api.data.ApiMaterialList;
import qcl.com.cafeteria.api.data.ApiMenus;
import qcl.com.cafeteria.api.data.ApiNutritionRecommend;
import qcl.com.cafeteria.api.data.ApiOrder;
import qcl.com.cafeteria.api.data.ApiOrderId;
import qcl.com.cafeteria.api.data.ApiOrderList;
import qcl.com.cafeteria.api.data.ApiOrderMarkResult;
import qcl.com.cafeteria.api.data.ApiOtherList;
import qcl.com.cafeteria.api.data.ApiPageItemList;
import qcl.com.cafeteria.api.data.ApiPayInfo;
import qcl.com.cafeteria.api.data.ApiPushChannels;
import qcl.com.cafeteria.api.data.ApiRechargeDetail;
import qcl.com.cafeteria.api.data.ApiTakeGoodsTime;
import qcl.com.cafeteria.api.data.ApiTime;
import qcl.com.cafeteria.api.data.ApiUserInfo;
import qcl.com.cafeteria.api.data.ApiVersionInfo;
import qcl.com.cafeteria.api.data.HallDeliverTime;
import qcl.com.cafeteria.api.data.RefundParam;
import qcl.com.cafeteria.api.data.ResponseData;
import qcl.com.cafeteria.api.param.ActivateParam;
import qcl.com.cafeteria.api.param.ApiCaloriePlan;
import qcl.com.cafeteria.api.param.ApiCommitUserInfo;
import qcl.com.cafeteria.api.param.ApiMark;
import qcl.com.cafeteria.api.param.BindParam;
import qcl.com.cafeteria.api.param.CVOrderParam;
import qcl.com.cafeteria.api.param.DishMark;
import qcl.com.cafeteria.api.param.FeedbackContent;
import qcl.com.cafeteria.api.param.FillOrderParam;
import qcl.com.cafeteria.api.param.LoginParam;
import qcl.com.cafeteria.api.param.ModifyOrder;
import qcl.com.cafeteria.api.param.NewPassword;
import qcl.com.cafeteria.api.param.OrderInfo;
import qcl.com.cafeteria.api.param.OrderMark;
import qcl.com.cafeteria.api.param.PayParam;
import qcl.com.cafeteria.api.param.RegisterInfo;
import qcl.com.cafeteria.api.param.RegisterParam;
import qcl.com.cafeteria.api.param.VersionParam;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

import rx.Observable;

public interface CafeteriaClient {

    /**
     * 上传日志文件
     */
    @Multipart
    @POST("/v1/smartdevice/uploadLog")
    Observable<ResponseData> uploadLog(@Part("file")TypedFile file, @Query("currentVersion")String currentVersion, @Query("clientType")int clientType, @Query("userId") long userId);

    /**
     * 帐号激活
     */
    @POST("/v1/smartdevice/activate")
    Observable<ResponseData<ApiActivate>> activateAccount(@Body ActivateParam body);

    /**
     * 通过公司码获取公司信息
     */
    @GET("/v2/smartdevice/company/{companyId}")
    Observable<ResponseData<ApiCompanyInfo>> getCompanyInfoById(@Path("companyId") long companyId);

    /**
     * 绑定手机号并设置密码
     */
    @POST("/v2/smartdevice/user/binding")
    Observable<ResponseData<ApiUserInfo>> bindPhoneAndSetPwd(@Body BindParam body);

    /**
     * 用户注册
     */
    @POST("/v2/smartdevice/company/{companyId}/user")
    Observable<ResponseData<ApiUserInfo>> register(@Body RegisterParam body, @Path("companyId") long companyId);

    /**
     * 查询在线更新版本信息
     */
    @POST("/v2/smartdevice/company/{companyId}/user/{userId}/version")
    Observable<ResponseData<ApiVersionInfo>> queryUpdateInfo(@Path("companyId") long companyId, @Path("userId") long userId, @Body VersionParam body);

    /**
     * 用户登录
     */
    @POST("/v2/smartdevice/login")
    Observable<ResponseData<ApiUserInfo>> login(@Body LoginParam body);

    /**
     * 获取当前用户的账号余额
     */
    @GET("/v1/smartdevice/user/{userId}/info/finace/balance")
    Observable<ResponseData<ApiBalance>> getBalance(@Path("userId") long userId);

    /**
     * 获取当前用户的账号余额
     */
    @GET("/v2/smartdevice/recharge/support")
    Observable<ResponseData<ApiAccountBalance>> getAccountBalance(@Query("companyId") long companyId, @Query("userId") long userId);

    /**
     * 查询当前用户在当前公司有效营养配比方案
     */
    @GET("/v2/smartdevice/user/{userId}/nutrition/recommend")
    Observable<ResponseData<ApiNutritionRecommend>> getNutritionRecommend(@Path("userId") long userId, @Query("date") long date);

    /**
     * 查询某一天吃的营养
     */
    @GET("/v2/smartdevice/user/{userId}/nutrition/absorbed")
    Observable<ResponseData<ApiDayAbsorbed>> getDayNutritionAbsorbed(@Path("userId") long userId, @Query("date") long date);

    /**
     * 查询历史吃的营养数据
     */
    @GET("/v2/smartdevice/company/{companyId}/user/{userId}/nutrientIntakeStatistics")
    Observable<ResponseData<ApiAbsorbed>> getNutritionAbsorbed(@Path("companyId") long companyId, @Path("userId") long userId, @Query("startDate") long startDate, @Query("endDate") long endDate);

    /**
     * 热量预估
     */
    @PUT("/v2/smartdevice/company/{companyId}/user/{userId}/calorie/plan")
    Observable<ResponseData> modifyPlanCalorie(@Path("companyId") long companyId, @Path("userId") long userId, @Body ApiCaloriePlan body);

    /**
     * 燃烧热量
     */
    @PUT("/v2/smartdevice/company/{companyId}/user/{userId}/calorie/burned")
    Observable<ResponseData> modifyBurnedCalorie(@Path("companyId") long companyId, @Path("userId") long userId, @Body ApiBurnedCalorie body);

    /**
     * 上传推送注册信息
     */
    @POST("/v1/smartdevice/canteen/company/{companyId}/user/{userId}/pushRegisterInfo")
    Observable<ResponseData> pushRegisterInfo(@Path("companyId") long companyId, @Path("userId") long userId, @Body RegisterInfo body);

    /**
     * 拉取可用的推送方式
     */
    @GET("/v1/smartdevice/company/{companyId}/user/{userId}/push/channels")
    Observable<ResponseData<ApiPushChannels>> getPushChannels(@Path("userId") long userId, @Path("companyId") long companyId);

    /**
     * 获取用户二维码
     */
    @GET("/v2/smartdevice/company/{companyId}/user/{userId}/qr")
    Observable<ResponseData<String>> getQrCode(@Path("companyId") long companyId, @Path("userId") long userId);

    /**
     * 帐户充值订单
     */
    @POST("/v2/smartdevice/recharge/order")
    Observable<ResponseData<ApiOrderId>> commitRechargeOrder(@Query("companyId") long companyId, @Query("userId") long userId, @Query("payType") String payType, @Query("rechargeAmount") long amount, @Body Object empty);

    /**
     * 获取充值记录
     */
    @GET("/v2/smartdevice/recharge/order")
    Observable<ResponseData<List<ApiRechargeDetail>>> getRechargeOrders(@Query("companyId") long companyId, @Query("userId") long userId);

    /**
     * 查询充值记录
     */
    @GET("/v2/smartdevice/recharge/order/check")
    Observable<ResponseData<ApiRechargeDetail>> getRechargeDetail(@Query("companyId") long companyId, @Query("userId") long userId, @Query("orderId") long orderId);

    /**
     * 账户退款
     */
    @POST("/v2/application/refund")
    Observable<ResponseData> refund(@Query("userId") long userId, @Body RefundParam body);

    /**
     * 新建订单
     */
    @PUT("/v2/smartdevice/canteen/company/{companyId}/user/{userId}/orders")
    Observable<ResponseData<ApiOrderId>> addOrder(@Header("Request-Digest") String digest, @Path("companyId") long companyId, @Path("userId") long userId, @Body OrderInfo body);

    /**
     * 请求订单的支付信息
     */
    @PUT("/v1/smartdevice/company/{companyId}/user/{userId}/order/{orderId}/payType/{payType}")
    Observable<ResponseData<ApiPayInfo>> requestPayInfo(@Path("companyId") long companyId, @Path("userId") long userId, @Path("orderId") long orderId, @Path("payType") String payType, @Body PayParam body);

    /**
     * 获取经营点支持的支付类型
     */
    @GET("/v1/smartdevice/company/{companyId}/user/{userId}/halls/payTypes")
    Observable<ResponseData<ApiHallsPayInfo>> getHallsSupportPayTypes(@Path("companyId") long companyId, @Path("userId") long userId);

    /**
     * 根据ID修改订单
     */
    @POST("/v1/smartdevice/canteen/company/{companyId}/user/{userId}/order/{orderId}/orders")
    Observable<ResponseData> modifyOrder(@Path("companyId") long companyId, @Path("userId") long userId, @Path("orderId") long orderId, @Body ModifyOrder body);

    /**
     * 根据ID撤销订单
     */
    @DELETE("/v1/smartdevice/canteen/company/{companyId}/user/{userId}/order/{orderId}/orders")
    Observable<ResponseData> deleteOrderById(@Path("companyId") long companyId, @Path("userId") long userId, @Path("orderId") long orderId);

    /**
     * 提交用户信息
     */
    @PUT("/v2/smartdevice/user/{userId}/info")
    Observable<ResponseData<ApiUserInfo>> commitUserInfo(@Path("userId") long userId, @Body ApiCommitUserInfo body);

    /**
     * 查询为他人点餐的信息
     */
    @GET("/v1/smartdevice/canteen/company/{companyId}/user/{userId}/others")
    Observable<ResponseData<ApiOtherList>> queryOrderForOthers(@Path("companyId") long companyId, @Path("userId") long userId);

    /**
     * 提交对餐品的评价
     */
    @PUT("/v2/smartdevice/canteen/company/{companyId}/user/{userId}/order/{orderId}/dishMark")
    Observable<ResponseData<ApiDishMarkResult>> commitDishMarkV2(@Path("companyId") long companyId, @Path("userId") long userId, @Path("orderId") long orderId, @Body DishMark body);

    /**
     * 提交对量、口味、整体的评价
     */
    @PUT("/v2/smartdevice/canteen/company/{companyId}/user/{userId}/order/{orderId}/mark")
    Observable<ResponseData<ApiMarkResult>> commitMark(@Path("companyId") long companyId, @Path("userId") long userId, @Path("orderId") long orderId, @Body ApiMark body);

    /**
     * 用户提交对此单菜单的评价
     */
    @PUT("/v2/smartdevice/canteen/company/{companyId}/user/{userId}/order/{orderId}/orderMark")
    Observable<ResponseData<ApiOrderMarkResult>> commitOrderMarkV2(@Path("companyId") long companyId, @Path("userId") long userId, @Path("orderId") long orderId, @Body OrderMark body);

    /**
     * 提交个人的反馈信息
     */
    @POST("/v1/smartdevice/user/{userId}/feedback")
    Observable<ResponseData> postFeedback(@Path("userId") long userId, @Body FeedbackContent body);

    /**
     * 修改密码
     */
    @POST("/v1/smartdevice/user/{userId}/info/pwd")
    Observable<ResponseData> modifyPwd(@Path("userId") long userId, @Body NewPassword body);

    /**
     * 根据ID获取订单详情
     */
    @GET("/v2/smartdevice/canteen/company/{companyId}/user/{userId}/order/{orderId}/orders")
    Observable<ResponseData<ApiOrder>> queryOrderByIdV2(@Path("companyId") long companyId, @Path("userId") long userId, @Path("orderId") long orderId);

    /**
     * 按状态分页获取订单列表
     */
    @GET("/v2/smartdevice/canteen/company/{companyId}/user/{userId}/orders")
    Observable<ResponseData<ApiOrderList>> queryPageOrder(@Path("companyId") long companyId, @Path("userId") long userId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("statusCodeList") String statusCodeList);

    /**
     * 获取当前时间
     */
    @GET("/v1/queryCurrentTime")
    Observable<ResponseData<ApiTime>> queryCurrentTime(@Query("userId") long userId);

    /**
     * 查询用户所在公司当前可点的餐段列表
     */
    @GET("/v2/smartdevice/queryPeriods")
    Observable<ResponseData<ApiAllPeriods>> queryPeriods(@Query("userId") long userId, @Query("companyId") long companyId);

    /**
     * 查询公司的货币设置
     */
    @GET("/v1/smartdevice/company/{companyId}/currencyset")
    Observable<ResponseData<ApiCurrencySet>> queryCurrencySet(@Path("companyId") long companyId);

    /**
     * 查询功能配置
     */
    @GET("/v2/smartdevice/queryFeatures")
    Observable<ResponseData<ApiFeatures>> queryFeatures(@Query("companyId") long companyId, @Query("userId") long userId, @Query("version") int version);

    /**
     * 查询可点菜单
     */
    @GET("/v2/smartdevice/queryPeriodItems")
    Observable<ResponseData<ApiMenus>> queryPeriodItemsV2(@Query("userId") long userId, @Query("companyId") long companyId, @Query("hallId") long hallId, @Query("periodPlanId") long periodPlanId);

    /**
     * 查询广告列表
     */
    @GET("/v2/smartdevice/company/{companyId}/user/{userId}/advertises")
    Observable<ResponseData<ApiBannerList>> queryAdvertiseList(@Path("companyId") long companyId, @Path("userId") long userId);

    /**
     * 获取用户收货地址
     */
    @GET("/v2/smartdevice/company/{companyId}/user/{userId}/deliveryAddress")
    Observable<ResponseData<AddressList>> getDeliveryAddress(@Path("companyId") long companyId, @Path("userId") long userId);

    /**
    * 查询过敏原
    */
    @GET("/v2/smartdevice/queryAllergen")
    Observable<ResponseData<ApiAllergen>> queryAllergen(@Query("companyId") long companyId, @Query("userId") long userId);

    /**
     * 获取洗菜点餐banner
     */
    @GET("/v2/smartdevice/cleanVegetables/getBanners")
    Observable<ResponseData<ApiBannerList>> getCVBanners(@Query("companyId") long companyId, @Query("userId") long userId);

    /**
     * 获取洗菜点餐banner和活动
     */
    @GET("/v2/smartdevice/cleanVegetables/getBannersAndActivities")
    Observable<ResponseData<ApiBannerAndActivity>> getCVBannerAndActivity(@Query("companyId") long companyId, @Query("userId") long userId);

    /**
     * 获取取货时间点
     */
    @GET("/v2/smartdevice/cleanVegetables/getGoodsTime")
    Observable<ResponseData<ApiTakeGoodsTime>> getGoodsTime(@Query("companyId") long companyId, @Query("userId") long userId);

    /**
     * 获取取货地点
     */
    @GET("/v2/smartdevice/cleanVegetables/getHallLoc")
    Observable<ResponseData<List<ApiHallPeriods>>> getHallLoc(@Query("companyId") long companyId, @Query("userId") long userId);

    /**
     * 获取联系方式列表
     */
    @GET("/v2/smartdevice/cleanVegetables/getLinkWay")
    Observable<ResponseData<ApiContact>> getLinkWay(@Query("companyId") long companyId, @Query("userId") long userId);

    /**
     * 根据ID查询活动详情
     */
    @GET("/v2/smartdevice/cleanVegetables/getActivity")
    Observable<ResponseData<ApiActivity>> getActivityDetail(@Query("companyId") long companyId, @Query("userId") long userId, @Query("activityId") long activityId);

    /**
     * 提交联系方式
     */
    @POST("/v2/smartdevice/cleanVegetables/addLinkWay")
    Observable<ResponseData<ApiContact>> addLinkWay(@Body String name, @Query("companyId") long companyId, @Query("userId") long userId, @Query("contactPhone") String phone, @Query("contactName") String nickName);

    /**
     * 编辑联系方式
     */
    @POST("/v2/smartdevice/cleanVegetables/modifyLinkWay")
    Observable<ResponseData<ApiContact>> modifyLinkWay(@Body String name, @Query("companyId") long companyId, @Query("userId") long userId, @Query("contactPhone") String phone, @Query("contactName") String nickName, @Query("contactId") long contactId);

    /**
     * 获取菜品市场分页信息
     */
    @GET("/v2/smartdevice/cleanVegetables/itemList")
    Observable<ResponseData<ApiPageItemList>> getPageItems(@Query("companyId") long companyId, @Query("userId") long userId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取洗菜点餐所使用的所有餐段
     */
    @GET("/v2/smartdevice/cleanVegetables/queryPeriods")
    Observable<ResponseData<ApiAllPeriods>> queryCleanVegetablesPeriods(@Query("companyId") long companyId, @Query("userId") long userId);

    /**
     * 获取菜品详情
     */
    @GET("/v2/smartdevice/cleanVegetables/itemDetail")
    Observable<ResponseData<ApiItemDetail>> getItemDetail(@Query("companyId") long companyId, @Query("userId") long userId, @Query("itemId") long itemId);

    /**
     * 获取菜品组成成分
     */
    @GET("/v2/smartdevice/queryPeriodItemInfo")
    Observable<ResponseData<ApiMaterialList>> getDishMaterialDetail(@Query("companyId") long companyId, @Query("userId") long userId, @Query("hallId") long hallId, @Query("periodPlanId") long periodPlanId, @Query("itemId") long itemId);

    /**
    * 提交洗菜点餐订单
    */
    @POST("/v2/smartdevice/cleanVegetables/orders")
    Observable<ResponseData<Long>> commitCVOrders(@Body CVOrderParam body);

    /**
    * 填补订单
    */
    @POST("/v2/smartdevice/cleanVegetables/fillOrder")
    Observable<ResponseData<ApiFillOrder>> fillOrder(@Body FillOrderParam body);

    /**
     * 更新购物车
     */
    @GET("/v2/smartdevice/cleanVegetables/shopingCart")
    Observable<ResponseData<List<ApiItemDetail>>> updateShoppingCart(@Query("companyId") long companyId, @Query("userId") long userId, @Query("itemIdList") String itemIdList);

    /**
     * 获取用户所有配送时间
     */
    @GET("/v3/periodDeliverTime")
    Observable<ResponseData<List<HallDeliverTime>>> getDeliverTime(@Query("companyId") long companyId);

}
