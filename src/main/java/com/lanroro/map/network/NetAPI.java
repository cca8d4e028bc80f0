/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method turns into a POST
 * to a path relative to the base URL of the Retrofit instance that implements it. Most methods
 * send form-encoded bodies from single fields or a string map, the two upload methods send
 * multipart parts, and customerService and inputExpress take the last path segment under orderapi
 * at call time. Each call returns a single-use Call that must be executed or enqueued before its
 * body is decoded into the declared entity type. Some paths are declared more than once with
 * different fields or result types, so one endpoint can be read into different shapes.
 */
package com.lanroro.map.network;

import com.lanroro.map.entity.AddShippingVo;
import com.lanroro.map.entity.AddShopCarVo;
import com.lanroro.map.entity.AddressVo;
import com.lanroro.map.entity.AvailableVo;
import com.lanroro.map.entity.BrandVo;
import com.lanroro.map.entity.BrowseStoreVo;
import com.lanroro.map.entity.BrowseVo;
import com.lanroro.map.entity.BuydayVo;
import com.lanroro.map.entity.CartCountVo;
import com.lanroro.map.entity.CartListVo;
import com.lanroro.map.entity.ChangeGoodsDetailsVo;
import com.lanroro.map.entity.CircleDetail;
import com.lanroro.map.entity.CircleSearchVo;
import com.lanroro.map.entity.CircleTypeVo;
import com.lanroro.map.entity.CircleVo;
import com.lanroro.map.entity.CodeVo;
import com.lanroro.map.entity.CollectVo;
import com.lanroro.map.entity.CommMoreDetail;
import com.lanroro.map.entity.CommentListVo;
import com.lanroro.map.entity.CommentVo;
import com.lanroro.map.entity.ConsultVo;
import com.lanroro.map.entity.CouponVo;
import com.lanroro.map.entity.FilterVo;
import com.lanroro.map.entity.GetAlipaySign;
import com.lanroro.map.entity.GetWeiChatSign;
import com.lanroro.map.entity.GoodsBrowseVo;
import com.lanroro.map.entity.GoodsClassNameVo;
import com.lanroro.map.entity.GoodsClassVo;
import com.lanroro.map.entity.GoodsDetailsVo;
import com.lanroro.map.entity.GoodsFilterVo;
import com.lanroro.map.entity.GoodsRecommedVo;
import com.lanroro.map.entity.GoodsSpecVo;
import com.lanroro.map.entity.GrouponVo;
import com.lanroro.map.entity.HomeVo;
import com.lanroro.map.entity.InvResult;
import com.lanroro.map.entity.LoginVo;
import com.lanroro.map.entity.MemberVo;
import com.lanroro.map.entity.MyCollectVo;
import com.lanroro.map.entity.NewsDetailVo;
import com.lanroro.map.entity.NewsIndexVo;
import com.lanroro.map.entity.NewsListVo;
import com.lanroro.map.entity.OrderPayResult;
import com.lanroro.map.entity.OrderResult;
import com.lanroro.map.entity.OrderSubToVo;
import com.lanroro.map.entity.PayResult;
import com.lanroro.map.entity.PostingDetails;
import com.lanroro.map.entity.PostingVo;
import com.lanroro.map.entity.PostingVoList;
import com.lanroro.map.entity.PriceVo;
import com.lanroro.map.entity.RechargeVo;
import com.lanroro.map.entity.RecommendForYouVo;
import com.lanroro.map.entity.RefundReturnVo;
import com.lanroro.map.entity.RejectDetailsVo;
import com.lanroro.map.entity.RejectGoodsVo;
import com.lanroro.map.entity.ReplyMoreDetail;
import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.entity.SavaCommentVo;
import com.lanroro.map.entity.SaveOrderVo;
import com.lanroro.map.entity.ShopActivityMemberCouponVo;
import com.lanroro.map.entity.ShopBarterVo;
import com.lanroro.map.entity.ShopPointsLogVo;
import com.lanroro.map.entity.SpecVo;
import com.lanroro.map.entity.StoreCouponVo;
import com.lanroro.map.entity.StoreVo;
import com.lanroro.map.entity.UpLoadFileVo;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * 网络请求API
 */
public interface NetAPI {
    /**
     * 登录接口
     *
     * @param username 用户名
     * @param password 密码
     * @return LoginVo
     */
    @FormUrlEncoded
    @POST("loginapi/login")
    Call<LoginVo> login(@Field("username") String username, @Field("password") String password);

    //自动登录接口
    @FormUrlEncoded
    @POST("loginapi/getToken")
    Call<ResultVo> autoLogin(@Field("code") String code);

    /**
     * 验证码
     *
     * @param params 参数
     * @return CodeVo
     */
    @FormUrlEncoded
    @POST("floor/api/verifyCode")
    Call<CodeVo> verifyCode(@FieldMap Map<String, String> params);

    /**
     * 注册
     *
     * @param params 参数
     * @return ResultVo
     */
    @FormUrlEncoded
    @POST("memberapi/register")
    Call<ResultVo> register(@FieldMap Map<String, String> params);

    /**
     * 找回密码
     *
     * @param params 参数
     * @return CodeVo
     */
    @FormUrlEncoded
    @POST("memberapi/findCode")
    Call<CodeVo> findCode(@FieldMap Map<String, String> params);

    /**
     * 积分明细
     *
     * @param params 参数
     * @return ShopPointsLogVo
     */
    @FormUrlEncoded
    @POST("memberapi/shopPointsLogList")
    Call<ShopPointsLogVo> shopPointsLogList(@FieldMap Map<String, String> params);

    /**
     * 品牌
     */
    @FormUrlEncoded
    @POST("goods/api/specvalue")
    Call<BrandVo> specValue(@Field("spid") String spid);

    /**
     * 规格
     */
    @FormUrlEncoded
    @POST("goods/api/specvalue")
    Call<GoodsSpecVo> specValue2(@Field("spid") String spid);

    /**
     * 找回密码
     *
     * @param params 参数
     * @return resultVo
     */
    @FormUrlEncoded
    @POST("memberapi/updatePassword")
    Call<ResultVo> updatePassword(@FieldMap Map<String, String> params);

    //修改支付密码
    @FormUrlEncoded
    @POST("memberapi/updatePaymentPass")
    Call<ResultVo> updatePaymentPass(@FieldMap Map<String, String> params);

    /**
     * 首页所有数据
     *
     * @param apKey 参数
     * @return 所有数据
     */
    @FormUrlEncoded
    @POST("floor/api/indexListAll")
    Call<HomeVo> indexList(@Field("apKey") String apKey);

    /**
     * 首页相关推荐商品
     *
     * @param params 参数
     * @return 所有数据
     */
    @FormUrlEncoded
    @POST("floor/api/relGoodsRecommedlist")
    Call<RecommendForYouVo> relGoodsRecommedlist(@FieldMap Map<String, String> params);

    //第三方登录接口
    @FormUrlEncoded
    @POST("memberapi/thirdLogin")
    Call<LoginVo> thirdLogin(@FieldMap Map<String, String> params);

    //归属-分类API
    @FormUrlEncoded
    @POST("goods/api/getGoodsClass")
    Call<GoodsClassVo> getGoodsClass(@Field("pId") String pId, @Field("advid") String advid);

    //分类商品列表返回
    @FormUrlEncoded
    @POST("goods/api/goodslist")
    Call<GoodsDetailsVo> goodslist(@FieldMap Map<String, String> params);

    //商品详情页
    @FormUrlEncoded
    @POST("goods/api/goodsdetail")
    Call<GoodsDetailsVo> goodsDetail(@Field("specId") String specId);

    //商品筛选项
    @FormUrlEncoded
    @POST("goods/api/goodsfiltermore")
    Call<FilterVo> goodsfiltermore(@Field("searchType") String searchType, @Field("keyword") String keyword);

    //商品列表排序
    @FormUrlEncoded
    @POST("goods/api/goodsfilter")
    Call<GoodsFilterVo> goodsfilter(@Field("searchType") String searchType, @Field("keyword") String keyword);

    //商品筛选项
    @FormUrlEncoded
    @POST("goods/api/getSpecByGoodsIdAndSpecIds")
    Call<SpecVo> getSpecByGoodsIdAndSpecIds(@Field("goodsId") String goodsId, @Field("specIds") String specIds);

    //商品详情页商品咨询列表接口
    //商品咨询列表
    @FormUrlEncoded
    @POST("goods/api/goodsConsultList")
    Call<ConsultVo> goodsConsultList(@Field("goodsId") String goodsId);

    //goods/api/GoodsRecommed
    @FormUrlEncoded
    @POST("goods/api/GoodsRecommed")
    Call<GoodsRecommedVo> goodsRecommed(@FieldMap Map<String, String> params);

    //商品详情页商品评论列表接口
    @FormUrlEncoded
    @POST("goods/api/goodsEvaluteList")
    Call<CommentVo> goodsEvaluteList(@Field("goodsId") String goodsId, @Field("gevalScore") String gevalScore, @Field("gevalImg") String gevalImg);

    //商品详情页商品插入咨询接口
    @FormUrlEncoded
    @POST("goods/api/saveConsult")
    Call<ResultVo> saveConsult(@Field("goodsId") String goodsId, @Field("consultContent") String consultContent, @Field("cgoodsName") String cgoodsName);

    //商店API
    @FormUrlEncoded
    @POST("storeapi/storedetail")
    Call<StoreVo> storedetail(@Field("storeId") String storeId);

    //商家优惠券列表接口
    @FormUrlEncoded
    @POST("storeapi/couponlist")
    Call<CouponVo> couponlist(@Field("storeId") String storeId);

    //领取优惠券接口
    @FormUrlEncoded
    @POST("storeapi/receiveCoupon")
    Call<ResultVo> receiveCoupon(@Field("storeId") String storeId, @Field("couponId") String couponId);

    //商家商品搜索接口
    @FormUrlEncoded
    @POST("storeapi/storegoods")
    Call<GoodsDetailsVo> storegoods(@FieldMap Map<String, String> params);

    //商店收藏
    @FormUrlEncoded
    @POST("storeapi/storecollection")
    Call<CollectVo> storecollection(@Field("goodsId") String goodsId, @Field("favType") String favType, @Field("storeId") String storeId);

    //商店点击操作
    @FormUrlEncoded
    @POST("storeapi/storeBrowseSaveOrUpdate")
    Call<GoodsBrowseVo> storeBrowseSaveOrUpdate(@Field("storeId") String storeId);

    //商店商品列表接口
    @FormUrlEncoded
    @POST("storeapi/storegoods")
    Call<GoodsDetailsVo> storegoods(@Field("pageno") String pageno, @Field("storeId") String storeId);

    /**
     * Posts to the same storeapi/storegoods path as both storegoods overloads, but sends goodsType
     * and storeId and no pageno field. For example, newstoregoods("1", "42") sends the form body
     * goodsType=1&storeId=42, and the reply is decoded as GoodsDetailsVo like the other two.
     * Retrofit leaves out a form field whose value is null, so passing null for goodsType sends
     * only storeId.
     */
    @FormUrlEncoded
    @POST("storeapi/storegoods")
    Call<GoodsDetailsVo> newstoregoods(@Field("goodsType") String goodsType, @Field("storeId") String storeId);

    //全部分类一级二级三级接口
    @FormUrlEncoded
    @POST("goods/api/classlist")
    Call<GoodsClassNameVo> classlist(@Field("parentId") String parentId);

    //关闭订单接口
    @FormUrlEncoded
    @POST("orderapi/cancleorder")
    Call<ResultVo> getCancleOrder(@Field("ordersn") String ordersn);

    //保存评论
    @FormUrlEncoded
    @POST("reviews/api/saveReviews")
    Call<ResultVo> getSaveReview(@FieldMap Map<String, String> params);

    //保存发票
    @FormUrlEncoded
    @POST("invoiceapi/addInvoice")
    Call<InvResult> getSaveInv(@Field("invState") String invState, @Field("invContent") String invContent, @Field("invTitle") String invTitle);

    //确认收款

    @FormUrlEncoded
    @POST("orderapi/finishorder")
    Call<ResultVo> finishOrder(@Field("ordersn") String ordersn);

    //商家优惠券列表接口（已领取）
    @FormUrlEncoded
    @POST("couponApi/couponMemberList")
    Call<ShopActivityMemberCouponVo> couponMemberList(@Field("couponIsUser") String couponIsUser);


//======================================订单及交易接口API=======================================

    //生成订单
    @FormUrlEncoded
    @POST("orderapi/saveorder")
    Call<SaveOrderVo> saveOrder(@Field("invoiceId") String invoiceId, @Field("isPd") String isPd, @Field("couponId") String couponId, @Field("freight") String freight, @Field("paytype") String paytype, @Field("addressId") String addressId, @Field("cartIds") String cartIds, @Field("activityIds") String activityIds);

    //获取总价接口
    @FormUrlEncoded
    @POST("cartapi/getPrice")
    Call<PriceVo> getPrice(@Field("cityId") String cityId, @Field("freight") String freight, @Field("couponId") String couponId, @Field("cartIds") String cartIds, @Field("isPd") String isPd);

    //会员中心首页接口
    @FormUrlEncoded
    @POST("memberapi/memberDetail")
    Call<MemberVo> memberDetail(@FieldMap Map<String, String> params);

    //预存款可用额度接口
    @FormUrlEncoded
    @POST("memberapi/memberAvailable")
    Call<AvailableVo> memberAvailable(@FieldMap Map<String, String> params);

    //视误服务列表接口
    @FormUrlEncoded
    @POST("orderapi/{method}")
    Call<ResultVo> customerService(@Path("method") String method, @FieldMap Map<String, String> params);

    //录入物流单号接口
    @FormUrlEncoded
    @POST("orderapi/{method}")
    Call<ResultVo> inputExpress(@Path("method") String method, @FieldMap Map<String, String> params);


    //===========收藏============
    //我 收藏

    @FormUrlEncoded
    @POST("memberapi/memberfavotites")
    Call<MyCollectVo> memberfavotites(@Field("type") String type, @Field("pageno") String pageno, @Field("pageSize") String pageSize);


    //=========================  晒推首页 接口 begin========================
    /**
     * 首页帖子数据
     * 0
     */
    @FormUrlEncoded
    @POST("circleApi/postingSearch")
    Call<PostingVo> postingSearch(@FieldMap Map<String, String> params);

    //1
    @FormUrlEncoded
    @POST("circleApi/postingsList")
    Call<PostingVoList> postingsList(@FieldMap Map<String, String> params);

    //点赞
    //2
    @FormUrlEncoded
    @POST("circleApi/selectFavorites")
    Call<ResultVo> selectFavorites(@FieldMap Map<String, String> params);

    //点击次数
    //3
    @FormUrlEncoded
    @POST("circleApi/clickGoods")
    Call<ResultVo> clickGoods(@Field("postingsId") String postingsId);

    //评论
    //4
    @FormUrlEncoded
    @POST("circleApi/saveComments")
    Call<ResultVo> saveComments(@FieldMap Map<String, String> params);

    //删除 发布的
    //5
    @FormUrlEncoded
    @POST("circleApi/delete")
    Call<ResultVo> delete(@Field("postingsId") String postingsId);

    //我的圈子
    //7
    @FormUrlEncoded
    @POST("circleApi/myCircle")
    Call<CircleVo> myCircle(@FieldMap Map<String, String> params);

    //查询帖子列表特定
    //9
    @FormUrlEncoded
    @POST("circleApi/circleSearch")
    Call<CircleSearchVo> circleSearch(@FieldMap Map<String, String> params);

    //添加圈子
    //10
    @FormUrlEncoded
    @POST("circleApi/addcircle")
    Call<ResultVo> addcircle(@FieldMap Map<String, String> params);

    //保存贴子信息
    //11
    @FormUrlEncoded
    @POST("circleApi/postingsSave")
    Call<ResultVo> postingsSave(@FieldMap Map<String, String> params);

    //圈子分类
    //12
    @FormUrlEncoded
    @POST("circleApi/circleType")
    Call<CircleTypeVo> circleType(@FieldMap Map<String, String> params);

    //全部圈子
    //13
    @FormUrlEncoded
    @POST("circleApi/circleDetail")
    Call<CircleDetail> circleDetail(@FieldMap Map<String, String> params);

    //更多评论
    //15
    @FormUrlEncoded
    @POST("circleApi/findCommentsList")
    Call<CommMoreDetail> findCommentsList(@FieldMap Map<String, String> params);

    //更多评论回复
    //16
    @FormUrlEncoded
    @POST("circleApi/findReplysList")
    Call<ReplyMoreDetail> findReplysList(@FieldMap Map<String, String> params);

    //保存评论回复
    //17
    @FormUrlEncoded
    @POST("circleApi/saveReply")
    Call<ResultVo> saveReply(@FieldMap Map<String, String> params);


    //帖子详情
    //18
    @FormUrlEncoded
    @POST("circleApi/postingsDetail")
    Call<PostingDetails> postingsDetail(@FieldMap Map<String, String> params);

    //圈子首页图标
    //19
    @FormUrlEncoded
    @POST("circleApi/circleFavorites")
    Call<ResultVo> circleFavorites(@Field("circleId") String circleId);


    //抢购精选   首页接口
    @FormUrlEncoded
    @POST("groupPurchaseApi/list")
    Call<GrouponVo> groupon(@Field("apKey") String apKey, @Field("activityClass") String activityClass, @Field("activityType") String activityType, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    //今日抢板    首页接口
    @FormUrlEncoded
    @POST("flashSaleApi/list")
    Call<BuydayVo> list(@Field("activityClass") String activityClass, @Field("activityType") String activityType, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    //我的购物车
    @FormUrlEncoded
    @POST("cartapi/addCart")
    Call<AddShopCarVo> addCart(@Field("goodsId") String goodsId, @Field("specId") String specId, @Field("count") String count, @Field("saveType") String saveType);

    //优惠券
    @FormUrlEncoded
    @POST("cartapi/addCouponMember")
    Call<StoreCouponVo> addCouponMember(@Field("cartIds") String cartIds);

    //公告详情
    @FormUrlEncoded
    @POST("contentExhibitionApi/detailed")
    Call<NewsDetailVo> adviceDetail(@Field("contentId") String contentId);

    //文章首页
    @FormUrlEncoded
    @POST("contentExhibitionApi/index")
    Call<NewsIndexVo> newsIndex(@Field("pageSize") String pageSize);

    //文章列表
    @FormUrlEncoded
    @POST("contentExhibitionApi/articleList")
    Call<NewsListVo> newsList(@Field("acId") String acId, @Field("storeId") String storeId, @Field("pageNo") String pageNo, @Field("pageSize") String pageSize);

    //文章评论
    @FormUrlEncoded
    @POST("contentExhibitionApi/commentList")
    Call<CommentListVo> commentList(@Field("contentId") String contentId, @Field("pageSize") String pageSize, @Field("pageNo") String pageNo);

    //保存评论
    @FormUrlEncoded
    @POST("contentExhibitionApi/saveComment")
    Call<SavaCommentVo> saveComment(@Field("memberId") String memberId, @Field("contentComment") String contentComment, @Field("contentId") String contentId);

    //订单列表
    @FormUrlEncoded
    @POST("orderapi/orderlist")
    Call<OrderResult> getOrderList(@Field("status") String status, @Field("pageNo") String pageNo, @Field("orderType") String orderType);

    //订单 交易 详情
    @FormUrlEncoded
    @POST("orderapi/orderdetail")
    Call<OrderResult> getOrderDetail(@Field("orderid") String orderid);

    /**
     * Builds exactly the same request as getOrderDetail above, with the same path, the single
     * orderid field and the same OrderResult result type. For example, orderDetail("123") posts
     * orderid=123 to orderapi/orderdetail, and getOrderDetail("123") would send the identical
     * body.
     */
    @FormUrlEncoded
    @POST("orderapi/orderdetail")
    Call<OrderResult> orderDetail(@Field("orderid") String orderid);

    //立即支付
    @FormUrlEncoded
    @POST("orderapi/getOrderPay")
    Call<OrderPayResult> getOrderPay(@Field("paySn") String paySn);

    /**
     * 上传文件
     */
    @Multipart
    @POST("memberapi/filesUpload")
    Call<UpLoadFileVo> uploadFiles(@PartMap Map<String, RequestBody> params);

    /**
     * 修改会员头像
     */
    @Multipart
    @POST("memberapi/updateMember")
    Call<ResultVo> updateAvatar(@PartMap Map<String, RequestBody> params);

    /**
     * 修改用户信息
     */
    @FormUrlEncoded
    @POST("memberapi/updateMemberInfo")
    Call<ResultVo> updateMember(@FieldMap Map<String, String> params);

    //修改密码
    @FormUrlEncoded
    @POST("memberapi/updatePassword")
    Call<ResultVo> updatePassword(@Field("newpassword") String newpassword, @Field("password") String password);

    //我
    //验证原密码是否正确
    @FormUrlEncoded
    @POST("memberapi/chkPasswd")
    Call<ResultVo> confirmPsw(@Field("passwd") String passwd);


    //个人中心
    //浏览记录列表
    @FormUrlEncoded
    @POST("memberapi/goodsBrowseList")
    Call<BrowseVo> goodsBrowseList(@FieldMap Map<String, String> params);

    //浏览记录列表（店铺）

    @FormUrlEncoded
    @POST("memberapi/goodsBrowseList")
    Call<BrowseStoreVo> goodsBrowseList2(@FieldMap Map<String, String> params);

    //浏览记录状态(1,商品;2,店铺;3,积分兑换商品)
    @FormUrlEncoded
    @POST("memberapi/GoodsBrowseSaveOrUpdate")
    Call<GoodsBrowseVo> GoodsBrowseSaveOrUpdate(@Field("goodsId") String goodsId);

    //===========我的浏览记录============
    //推荐商品列表
    @FormUrlEncoded
    @POST("memberapi/centRecommendList")
    Call<RecommendForYouVo> centRecommendList(@FieldMap Map<String, String> params);

    //我的浏览记录 －－ 删除
    @FormUrlEncoded
    @POST("memberapi/delGoodsBrowse")
    Call<ResultVo> delGoodsBrowse(@Field("browseId") String browseId);

    //浏览记录全部删除 (1,商品;2,店铺;3,积分兑换商品)
    @FormUrlEncoded
    @POST("memberapi/delGoodsBrowseByAll")
    Call<ResultVo> delGoodsBrowseByAll(@Field("browseState") String browseState);

    //==========地址接口===========
    //新建收货地址
    @FormUrlEncoded
    @POST("address/api/saveAddress")
    Call<ResultVo> saveAddress(@FieldMap Map<String, String> params);

    //地址列表
    @FormUrlEncoded
    @POST("address/api/addressList")
    Call<AddressVo> addressList(@FieldMap Map<String, String> params);

    //更新默认收货地址
    @FormUrlEncoded
    @POST("address/api/updateAddressDef")
    Call<ResultVo> setDefaultAddress(@Field("addressId") String addressId);

    //地址 删除
    @FormUrlEncoded
    @POST("address/api/delAddress")
    Call<ResultVo> deleteAddress(@Field("addressId") String addressId);

    //购物车
    @FormUrlEncoded
    @POST("cartapi/addShipping")
    Call<AddShippingVo> addShipping(@FieldMap Map<String, String> params);

    //===================我的购物车========
    //购物车列表
    @FormUrlEncoded
    @POST("cartapi/cartList")
    Call<CartListVo> cartList(@FieldMap Map<String, String> params);

    //购物车列表 数量
    @FormUrlEncoded
    @POST("cartapi/cartCount")
    Call<CartCountVo> cartCount(@FieldMap Map<String, String> params);

    //    立即购买
    @FormUrlEncoded
    @POST("cartapi/subToOrder")
    Call<OrderSubToVo> subToOrder(@Field("cartId") String cartId);

    //购物车更新数量
    @FormUrlEncoded
    @POST("cartapi/updateCartCount")
    Call<ResultVo> updateCartCount(@Field("count") String count, @Field("cartId") String cartId);

    //购物车删除
    @FormUrlEncoded
    @POST("cartapi/deleteCart")
    Call<ResultVo> deleteCart(@Field("cartId") String cartId);

    //7提交换货
    @FormUrlEncoded
    @POST("orderapi/barterOrder")
    Call<ShopBarterVo> barterOrder(@FieldMap Map<String, String> params);

    //7提交 列表页面
    @FormUrlEncoded
    @POST("orderapi/barterList")
    Call<ShopBarterVo> barterList(@FieldMap Map<String, String> params);

    //7换货列表 详情 页面
    @FormUrlEncoded
    @POST("orderapi/barterDetail")
    Call<ChangeGoodsDetailsVo> barterDetail(@Field("barterId") String barterId);

    //确认换货收
    @FormUrlEncoded
    @POST("orderapi/finishBarter")
    Call<ResultVo> finishBarter(@Field("barterId") String barterId);

    //=========================退货退款===========

    //8退款列表  提交订单 退款
    @FormUrlEncoded
    @POST("orderapi/refundOrder")
    Call<RefundReturnVo> refundOrder(@FieldMap Map<String, String> params);

    //8申请退款 列表
    @FormUrlEncoded
    @POST("orderapi/returnList")
    Call<RejectGoodsVo> returnList(@FieldMap Map<String, String> params);

    //8申请退款 详情 页面 拼接 即可
    @FormUrlEncoded
    @POST("orderapi/returnDetail")
    Call<RejectDetailsVo> returnDetail(@Field("refundId") String refundId);

    //充值
    @FormUrlEncoded
    @POST("predepositApi/recharge")
    Call<RechargeVo> recharge(@Field("amount") String amount);

    //微信充值
    @FormUrlEncoded
    @POST("wxpay/api/towxpayInfo")
    Call<GetWeiChatSign> wechatPay(@Field("orderCode") String orderCode);

    //支付宝充值
    @FormUrlEncoded
    @POST("alipay/api/alipaySignOrderInfo")
    Call<GetAlipaySign> aliPay(@Field("orderCode") String orderCode);

    //银联支付
    @FormUrlEncoded
    @POST("unionpay/api/tounionpay")
    Call<PayResult> unionPay(@Field("orderCode") String orderCode);
}
