/*
 * Declares the community app's HTTP endpoints as an annotated interface with no body.
 * CommunityServices wraps it in a dynamic proxy backed by an ApiInvocationHandler built with an
 * ApiRequestSigner, so each call goes through that handler. Each method pairs a path in @Post or
 * @Put with form fields named by @FieldMap. The community calls use relative /v1/ paths, while the
 * passport and upload calls give full URLs. Most methods take a Checkable and a callback marked
 * @CallbackParam and return a Disposable; the login and Weixin calls return an Observable, and the
 * file calls return an okhttp3 Call.
 */
package com.torsavio.marscommunity.api;

import com.torsavio.marscommunity.data.AnswerDetailsBean;
import com.torsavio.marscommunity.data.AnswerListBean;
import com.torsavio.marscommunity.data.CommentListBean;
import com.torsavio.marscommunity.data.HotItemBean;
import com.torsavio.marscommunity.data.PublishResultBean;
import com.torsavio.marscommunity.data.QuestionDetailsBean;
import com.torsavio.marscommunity.data.QuestionItemBean;
import com.torsavio.marscommunity.data.RecommendItemBean;
import com.torsavio.marscommunity.data.TopicItemBean;
import com.torsavio.marscommunity.data.account.UserDetails;
import com.torsavio.marscommunity.data.dynamic.DynamicBean;
import com.torsavio.marscommunity.data.messge.MessageBean;
import com.torsavio.marscommunity.data.search.SearchAllBean;
import com.torsavio.marscommunity.data.search.SearchQuestionItemBean;
import com.torsavio.marscommunity.data.search.SearchTopicItemBean;
import com.torsavio.marscommunity.data.search.SearchUserItemBean;
import com.torsavio.marscommunity.data.topic_details.TopicDetailsBean;
import com.torsavio.marscommunity.data.topic_details.TopicProblemBean;
import com.torsavio.marscommunity.data.upgrade.UpgradeInfoBean;
import com.torsavio.marscommunity.data.user_center.CollectBean;
import com.torsavio.marscommunity.data.user_center.FollowFansInfoBean;
import com.torsavio.marscommunity.net.UploadFileResponse;

import customer.app_base.net.Checkable;
import customer.app_base.net.ListCallback;
import customer.app_base.net.ApiCallback;
import customer.app_base.net.DataCallback;
import customer.app_base.net.annotations.Async;
import customer.app_base.net.annotations.BaseUrl;
import customer.app_base.net.annotations.Body;
import customer.app_base.net.annotations.CallbackParam;
import customer.app_base.net.annotations.Converter;
import customer.app_base.net.annotations.Download;
import customer.app_base.net.annotations.FieldMap;
import customer.app_base.net.annotations.Headers2;
import customer.app_base.net.annotations.Parts;
import customer.app_base.net.annotations.Post;
import customer.app_base.net.annotations.Put;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import okhttp3.Call;

public interface CommunityApi {

    //推荐问题列表
    @Post(value = "/v1/rec/personality/")
    @Converter(converter = RecommendItemBean.class)
    Disposable getRecommendedItems(
            @FieldMap(value = "limit") int limit,
            @FieldMap(value = "page") int page,
            @CallbackParam Checkable checkable,
            @CallbackParam ListCallback<RecommendItemBean> dataCallback
    );

    // 评论点赞/反对
    @Post(value = "/v1/answer/comment_vote/")
    Disposable voteComment(
            @FieldMap(value = "item_id") int commentId,
            @FieldMap(value = "value") int voteValue,
            @CallbackParam DataCallback dataCallback
    );


    // 用户关注/粉丝 列表
    @Post(value = "/v1/user/follows/")
    @Converter(converter = FollowFansInfoBean.class)
    Disposable getFollowsFans(
            @FieldMap(value = "fid") int fid,
            @FieldMap(value = "page") int page,
            @FieldMap(value = "type") String type,
            @FieldMap(value = "limit") int limit,
            @CallbackParam Checkable checkable,
            @CallbackParam ListCallback<FollowFansInfoBean> dataCallback
    );

    // 用户发布的问题列表
    @Post(value = "/v1/user/publish/")
    @Converter(converter = QuestionItemBean.class)
    Disposable getPublishedQuestions(
            @FieldMap(value = "fid") int fid,
            @FieldMap(value = "limit") int limit,
            @FieldMap(value = "page") int page,
            @CallbackParam Checkable checkable,
            @CallbackParam ListCallback<QuestionItemBean> dataCallback
    );

    // 用户关注的问题列表
    @Post(value = "/v1/user/focus_questions/")
    @Converter(converter = QuestionItemBean.class)
    Disposable getFocusedQuestions(
            @FieldMap(value = "fid") int fid,
            @FieldMap(value = "limit") int limit,
            @FieldMap(value = "page") int page,
            @CallbackParam Checkable checkable,
            @CallbackParam ListCallback<QuestionItemBean> dataCallback
    );

    // 用户回答列表
    @Post(value = "/v1/user/answer/")
    @Converter(converter = RecommendItemBean.class)
    Disposable getUserAnswers(
            @FieldMap(value = "fid") int fid,
            @FieldMap(value = "limit") int limit,
            @FieldMap(value = "page") int page,
            @CallbackParam Checkable checkable,
            @CallbackParam ListCallback<RecommendItemBean> dataCallback
    );

    // 用户收藏列表
    @Post(value = "/v1/user/favorite/")
    @Converter(converter = CollectBean.class)
    Disposable getFavorites(
            @FieldMap(value = "fid") int fid,
            @FieldMap(value = "page") int page,
            @FieldMap(value = "limit") int limit,
            @CallbackParam Checkable checkable,
            @CallbackParam ListCallback<CollectBean> dataCallback
    );

    // 用户关注的话题列表
    @Post(value = "/v1/user/focus_tag/")
    @Converter(converter = TopicItemBean.class)
    Disposable getFocusedTopics(
            @FieldMap(value = "fid") int fid,
            @FieldMap(value = "page") int page,
            @FieldMap(value = "limit") int limit,
            @CallbackParam Checkable checkable,
            @CallbackParam ListCallback<TopicItemBean> dataCallback
    );

    // 用户信息
    @Post(value = "/v1/user/get_user_info/")
    @Converter(converter = UserDetails.class)
    Disposable getUserInfo(
            @FieldMap(value = "fid") int fid,
            @CallbackParam Checkable checkable,
            @CallbackParam DataCallback<UserDetails> dataCallback
    );

    // 关注用户
    @Post(value = "/v1/user/focus_user/")
    Disposable focusUser(
            @FieldMap(value = "fid") int fid,
            @CallbackParam DataCallback dataCallback
    );

    // 评论列表
    @Post(value = "/v1/answer/get_comment_list/")
    @Converter(converter = CommentListBean.class)
    Disposable getAnswerComments(
            @FieldMap(value = "answer_id") int answerId,
            @FieldMap(value = "limit") int limit,
            @FieldMap(value = "page") int page,
            @CallbackParam Checkable checkable,
            @CallbackParam DataCallback<CommentListBean> dataCallback
    );

    // 问题列表 (by话题)
    @Post(value = "/v1/question/get_question_list_by_topic_id/")
    @Converter(converter = TopicProblemBean.class)
    Disposable getTopicQuestions(
            @FieldMap(value = "topic_id") int topicId,
            @FieldMap(value = "page") int page,
            @FieldMap(value = "limit") int limit,
            @FieldMap(value = "order") String order,
            @CallbackParam Checkable checkable,
            @CallbackParam DataCallback<TopicProblemBean> dataCallback
    );

    // 话题详情
    @Post(value = "/v1/topic/detail/")
    @Converter(converter = TopicDetailsBean.class)
    Disposable getTopicDetails(
            @FieldMap(value = "topic_id") int topicId,
            @FieldMap(value = "page") int page,
            @FieldMap(value = "sort_type") int sortType,
            @CallbackParam Checkable checkable,
            @CallbackParam DataCallback<TopicDetailsBean> dataCallback
    );

    // 话题列表
    @Post(value = "/v1/topic/get_topic_list/")
    @Converter(converter = TopicItemBean.class)
    Disposable getTopicList(
            @FieldMap(value = "limit") int limit,
            @FieldMap(value = "page") int page,
            @CallbackParam Checkable checkable,
            @CallbackParam ListCallback<TopicItemBean> dataCallback
    );

    // 相关话题列表
    @Post(value = "/v1/topic/related_topics/")
    @Converter(converter = TopicItemBean.class)
    Disposable getRelatedTopics(
            @FieldMap(value = "topic_id") int topicId,
            @FieldMap(value = "page") int page,
            @FieldMap(value = "limit") int limit,
            @CallbackParam Checkable checkable,
            @CallbackParam ListCallback<TopicItemBean> dataCallback
    );

    // 关注话题
    @Post(value = "/v1/topic/focus_topic/")
    Disposable focusTopic(
            @FieldMap(value = "topic_id") int topicId,
            @CallbackParam Checkable checkable,
            @CallbackParam DataCallback dataCallback
    );

    // 关注话题
    @Post(value = "/v1/topic/focus_topic/")
    @Converter(converter = Object.class)
    Disposable focusTopicForObject(
            @FieldMap(value = "topic_id") int topicId,
            @CallbackParam Checkable checkable,
            @CallbackParam DataCallback<Object> dataCallback
    );

    // 关注话题
    @Post(value = "/v1/topic/focus_topic/")
    Disposable focusTopicWithoutCheck(
            @FieldMap(value = "topic_id") int topicId,
            @CallbackParam DataCallback dataCallback
    );

    // 搜索问题列表
    @Post(value = "/v1/search/result/")
    @Converter(converter = SearchQuestionItemBean.class)
    Disposable searchQuestions(
            @FieldMap(value = "limit") int limit,
            @FieldMap(value = "page") int page,
            @FieldMap(value = "q") String keyword,
            @FieldMap(value = "type") String type,
            @CallbackParam Checkable checkable,
            @CallbackParam ListCallback<SearchQuestionItemBean> dataCallback
    );

    // 搜索用户列表
    @Post(value = "/v1/search/result/")
    @Converter(converter = SearchUserItemBean.class)
    Disposable searchUsers(
            @FieldMap(value = "limit") int limit,
            @FieldMap(value = "page") int page,
            @FieldMap(value = "q") String keyword,
            @FieldMap(value = "type") String type,
            @CallbackParam Checkable checkable,
            @CallbackParam ListCallback<SearchUserItemBean> dataCallback
    );

    // 搜索话题列表
    @Post(value = "/v1/search/result/")
    @Converter(converter = SearchTopicItemBean.class)
    Disposable searchTopics(
            @FieldMap(value = "limit") int limit,
            @FieldMap(value = "page") int page,
            @FieldMap(value = "q") String keyword,
            @FieldMap(value = "type") String type,
            @CallbackParam Checkable checkable,
            @CallbackParam ListCallback<SearchTopicItemBean> dataCallback
    );

    // 回答详情
    @Post(value = "/v1/answer/detail/")
    @Converter(converter = AnswerDetailsBean.class)
    Disposable getAnswerDetails(
            @FieldMap(value = "answer_id") int answerId,
            @CallbackParam Checkable checkable,
            @CallbackParam DataCallback<AnswerDetailsBean> dataCallback
    );

    // 问题详情
    @Post(value = "/v1/question/detail/")
    @Converter(converter = QuestionDetailsBean.class)
    Disposable getQuestionDetails(
            @FieldMap(value = "question_id") int questionId,
            @CallbackParam Checkable checkable,
            @CallbackParam DataCallback<QuestionDetailsBean> dataCallback
    );

    // 删除问题
    @Post(value = "/v1/question/del_question/")
    Disposable deleteQuestion(
            @FieldMap(value = "question_id") int questionId,
            @CallbackParam DataCallback dataCallback
    );

    // 关注问题
    @Post(value = "/v1/question/focus/")
    Disposable focusQuestion(
            @FieldMap(value = "question_id") int questionId,
            @CallbackParam DataCallback dataCallback
    );

    // 删除回答
    @Post(value = "/v1/answer/del_answer/")
    Disposable deleteAnswer(
            @FieldMap(value = "answer_id") int answerId,
            @CallbackParam DataCallback dataCallback
    );

    // 删除评论
    @Post(value = "/v1/answer/del_comment/")
    Disposable deleteComment(
            @FieldMap(value = "comment_id") int commentId,
            @CallbackParam DataCallback dataCallback
    );

    // 回答点赞/反对
    @Post(value = "/v1/answer/vote/")
    Disposable voteAnswer(
            @FieldMap(value = "answer_id") int answerId,
            @FieldMap(value = "value") int voteValue,
            @CallbackParam DataCallback dataCallback
    );

    // 收藏回答
    @Post(value = "/v1/answer/fav/")
    Disposable favoriteAnswer(
            @FieldMap(value = "answer_id") int answerId,
            @FieldMap(value = "value") int value,
            @CallbackParam DataCallback dataCallback
    );

    // 回答列表
    @Post(value = "/v1/answer/get_answer_list/")
    @Converter(converter = AnswerListBean.class)
    Disposable getAnswerList(
            @FieldMap(value = "question_id") int questionId,
            @FieldMap(value = "order") String order,
            @FieldMap(value = "limit") int limit,
            @FieldMap(value = "page") int page,
            @CallbackParam Checkable checkable,
            @CallbackParam DataCallback<AnswerListBean> dataCallback
    );

    // 消息列表
    @Post(value = "/v1/notification/message/")
    @Converter(converter = MessageBean.class)
    Disposable getMessages(
            @FieldMap(value = "page") int page,
            @FieldMap(value = "type") String type,
            @CallbackParam Checkable checkable,
            @CallbackParam ListCallback<MessageBean> dataCallback
    );

    // 动态列表
    @Post(value = "/v1/notification/dynamic/")
    @Converter(converter = DynamicBean.class)
    Disposable getDynamics(
            @FieldMap(value = "page") int page,
            @FieldMap(value = "limit") int limit,
            @CallbackParam Checkable checkable,
            @CallbackParam ListCallback<DynamicBean> dataCallback
    );

    // 综合搜索
    @Post(value = "/v1/search/app_index_search/")
    @Converter(converter = SearchAllBean.class)
    Disposable searchAll(
            @FieldMap(value = "limit") int limit,
            @FieldMap(value = "q") String keyword,  // 关键字
            @CallbackParam Checkable checkable,
            @CallbackParam DataCallback<SearchAllBean> dataCallback
    );

    // 发布评论
    @Post(value = "/v1/answer/add_comment/")
    @Converter(converter = PublishResultBean.class)
    Disposable addComment(
            @FieldMap(value = "answer_id") int answerId,
            @FieldMap(value = "comment_id") String commentId,
            @FieldMap(value = "content") String content,
            @CallbackParam Checkable checkable,
            @CallbackParam DataCallback<PublishResultBean> dataCallback
    );

    // 阅读消息
    @Post(value = "/v1/notification/read_message/")
    @Converter(converter = Object.class)
    Disposable readMessages(
            @CallbackParam Checkable checkable,
            @CallbackParam DataCallback<Object> dataCallback
    );

    // 热门问题列表
    @Post(value = "/v1/rec/hot/")
    @Converter(converter = HotItemBean.class)
    Disposable getHotItems(
            @FieldMap(value = "limit") int limit,
            @FieldMap(value = "page") int page,
            @CallbackParam Checkable checkable,
            @CallbackParam ListCallback<HotItemBean> dataCallback
    );

    // 发布回答
    @Post(value = "/v1/answer/add_answer/")
    @Converter(converter = PublishResultBean.class)
    Disposable addAnswer(
            @FieldMap(value = "content") String content,
            @FieldMap(value = "question_id") int questionId,
            @FieldMap(value = "anonymous") int anonymous,
            @FieldMap(value = "auto_focus") int autoFocus,
            @CallbackParam Checkable checkable,
            @CallbackParam DataCallback<PublishResultBean> dataCallback
    );

    // 获取升级信息
    @Post(value = "/v1/update/data/")
    @Converter(converter = UpgradeInfoBean.class)
    Disposable getUpgradeInfo(
            @CallbackParam DataCallback<UpgradeInfoBean> dataCallback
    );


    // 检测是否有新通知消息
    @Post(value = "/v1/notification/notification_unread/")
    @Converter(converter = Object.class)
    Disposable getUnreadNotifications(
            @CallbackParam Checkable checkable,
            @CallbackParam DataCallback<Object> dataCallback
    );

    // 发布问题
    @Post(value = "/v1/question/publish/")
    @Converter(converter = PublishResultBean.class)
    Disposable publishQuestion (
            @FieldMap(value = "question_content") String title,
            @FieldMap(value = "question_detail") String detail,     // 问题描述
            @FieldMap(value = "anonymous") int anonymous,
            @FieldMap(value = "topics") String topics,
            @CallbackParam Checkable checkable,
            @CallbackParam DataCallback<PublishResultBean> dataCallback
    );

    /**
     * Unlike the relative /v1/ paths above, the passport calls use full URLs. This one and the
     * other three weixin/login calls returning Observable take no callback parameters, so the result comes
     * back through the return value, with String as the download callback class. The account
     * argument is sent under the key "phonenum".
     */
    @Async(enabled = false)
    @Post(value = "https://www.portal.example/passport/account/login")
    @Download(callbackClass = String.class)
    Observable login(@FieldMap(value = "password") String password,
                    @FieldMap(value = "phonenum") String account,
                    @FieldMap(value = "verifycode") String verifyCode,
                    @FieldMap(value = "verifycategory") int verifyCategory,
                    @FieldMap(value = "platform") String platform
    );

    @Async(enabled = false)
    @Post(value = "https://www.portal.example/passport/account/weixinapplogin")
    @Download(callbackClass = String.class)
    Observable loginWithWeixin(@FieldMap(value = "code") String code,
                      @FieldMap(value = "appType") String appType,
                      @FieldMap(value = "platform") String platform
    );

    @Async(enabled = false)
    @Post(value = "https://www.portal.example/passport/account/weixinbindold")
    @Download(callbackClass = String.class)
    Observable bindWeixinOld(@FieldMap(value = "unionid") String unionId,
                   @FieldMap(value = "phonenum") String phoneNumber,
                   @FieldMap(value = "password") String password,
                   @FieldMap(value = "platform") String platform,
                   @FieldMap(value = "verifycode") String verifyCode,
                   @FieldMap(value = "verifycategory") int verifyCategory,
                   @FieldMap(value = "weixinName") String weixinName
    );

    /**
     * Posts eight form fields to weixinbindnew. Unlike bindWeixinOld, it sends iconUrl and
     * nickName instead of weixinName. The verification code goes under the key "verifcode", the
     * same spelling used by requestVerifyCode's category key and by resetPasswordApi. The key
     * strings are what the server receives, so each must be kept exactly as written when this
     * method is edited.
     */
    @Async(enabled = false)
    @Post(value = "https://www.portal.example/passport/account/weixinbindnew")
    @Download(callbackClass = String.class)
    Observable bindWeixinNew(@FieldMap(value = "unionid") String unionId,
                   @FieldMap(value = "phonenum") String phoneNumber,
                   @FieldMap(value = "password") String password,
                   @FieldMap(value = "iconUrl") String iconUrl,
                   @FieldMap(value = "verifcode") String verifyCode,
                   @FieldMap(value = "verifycategory") int verifyCategory,
                   @FieldMap(value = "nickName") String nickName,
                   @FieldMap(value = "platform") String platform
    );

    /**
     * Sends the signature inputs nonce, timestamp and sig as plain strings that the caller has
     * already computed; nothing in this declaration derives them. countrycode and phonenum
     * identify the target number, while verifcategory and verifySource are ints whose meaning is
     * set by the caller. With Object as converter, the DataCallback receives an untyped result. It
     * returns a Disposable, so a caller that disposes it can drop the pending callback.
     */
    @Async(enabled = false)
    @Converter(converter = Object.class)
    @Post(value = "https://www.portal.example/passport/account/getappverifcode")
    Disposable requestVerifyCode(@FieldMap(value = "countrycode") String countryCode,
                              @FieldMap(value = "phonenum") String phoneNumber,
                              @FieldMap(value = "verifcategory") int verifyCategory,
                              @FieldMap(value = "nonce") String nonce,
                              @FieldMap(value = "timestamp") String timestamp,
                              @FieldMap(value = "sig") String sig,
                              @FieldMap(value = "verifySource") int verifySource,
                              @CallbackParam Checkable checkable,
                              @CallbackParam DataCallback<Object> dataCallback
    );

    /**
     * Registers with four form fields: phonenum, password, verifycode and verifcategory. The
     * category key here is "verifcategory", while login and bindWeixinOld send theirs as
     * "verifycategory". Callers cannot share one field map between these calls. The callback
     * receives an Object, so any success or error detail must be read from that untyped value by
     * the caller.
     */
    @Async(enabled = false)
    @Converter(converter = Object.class)
    @Post(value = "https://www.portal.example/passport/account/register")
    Disposable register(@FieldMap(value = "phonenum") String phoneNumber,
                            @FieldMap(value = "password") String password,
                            @FieldMap(value = "verifycode") String verifyCode,
                            @FieldMap(value = "verifcategory") int verifyCategory,
                            @CallbackParam Checkable checkable,
                            @CallbackParam DataCallback<Object> dataCallback
    );

    /**
     * passportid, token and uid together identify the signed-in session, and all three must come
     * from the caller's stored login state. This declaration does not supply them. oldpassword and
     * password carry the old and new password. Checkable and DataCallback<Object> follow the same
     * pattern as the other passport write calls.
     */
    @Async(enabled = false)
    @Converter(converter = Object.class)
    @Post(value = "https://www.portal.example/passport/account/updateuserpw")
    Disposable updatePassword(@FieldMap(value = "passportid") String passportid,
                                       @FieldMap(value = "token") String token,
                                       @FieldMap(value = "uid") int uid,
                                       @FieldMap(value = "oldpassword") String oldPassword,
                                       @FieldMap(value = "password") String password,
                                       @CallbackParam Checkable checkable,
                                       @CallbackParam DataCallback<Object> dataCallback
    );

    /**
     * Uses the same session trio as updatePassword (passportid, token and uid) and adds one field,
     * nickName. The result arrives as an untyped Object through the DataCallback.
     */
    @Async(enabled = false)
    @Converter(converter = Object.class)
    @Post(value = "https://www.portal.example/passport/account/updateusernick")
    Disposable updateNicknameApi(@FieldMap(value = "passportid") String passportid,
                                @FieldMap(value = "token") String token,
                                @FieldMap(value = "uid") int uid,
                                @FieldMap(value = "nickName") String nickName,
                                @CallbackParam Checkable checkable,
                                @CallbackParam DataCallback<Object> dataCallback
    );

    /**
     * Takes no session fields, so the request is tied to an account only by phonenum and the
     * verification code. The code is sent under "verifcode" and its category under
     * "verifcategory". The new password goes under "password", the same key that login and
     * register use.
     */
    @Async(enabled = false)
    @Converter(converter = Object.class)
    @Post(value = "https://www.portal.example/passport/account/getbackuserpw")
    Disposable resetPasswordApi(@FieldMap(value = "phonenum") String phoneNumber,
                               @FieldMap(value = "password") String password,
                               @FieldMap(value = "verifcode") String verifyCode,
                               @FieldMap(value = "verifcategory") int verifyCategory,
                               @CallbackParam Checkable checkable,
                               @CallbackParam DataCallback<Object> dataCallback
    );

    /**
     * Sends only phonenum to the ifregister path. The untyped Object result must be interpreted by
     * the caller to tell a registered number from an unregistered one.
     */
    @Async(enabled = false)
    @Converter(converter = Object.class)
    @Post(value = "https://www.portal.example/passport/account/ifregister")
    Disposable checkPhoneRegistered(@FieldMap(value = "phonenum") String phoneNumber,
                                     @CallbackParam Checkable checkable,
                                     @CallbackParam DataCallback<Object> dataCallback
    );

    /**
     * Sends only phonenum to the ifpassword path. It has the same single-field shape and untyped
     * Object callback as checkPhoneRegistered.
     */
    @Async(enabled = false)
    @Converter(converter = Object.class)
    @Post(value = "https://www.portal.example/passport/account/ifpassword")
    Disposable checkPasswordSetApi(@FieldMap(value = "phonenum") String phoneNumber,
                                    @CallbackParam Checkable checkable,
                                    @CallbackParam DataCallback<Object> dataCallback
    );


    @Headers2
    Call downloadFile( @Body String url, @CallbackParam ApiCallback callback
    );

    @BaseUrl(value = "uploadFile")
    @Async(enabled = false)
    @Download(callbackClass = UploadFileResponse.class)
    @Put(value = "http://www.portal.example/mgr/picture/upload")
    Call uploadPicture(@FieldMap(value = "type") String type,
                       @Parts String files,
                        @CallbackParam ApiCallback callback
    );

    @BaseUrl(value = "uploadFile")
    @Put(value = "http://www.portal.example/mgr/picture/upload")
    Call uploadPictureWithData(@FieldMap(value = "data") String data,
                               @FieldMap(value = "type") String type,
                               @Parts String files,
                               @CallbackParam ApiCallback callback
    );

    /**
     * Sends passportid and token but, unlike the other session calls, no uid. The "url" field
     * carries the icon address exactly as the caller supplies it; this declaration does not check
     * or build it.
     */
    @Async(enabled = false)
    @Converter(converter = Object.class)
    @Post(value = "https://www.portal.example/passport/account/updateusericon")
    Disposable updateUserIcon(@FieldMap(value = "passportid") String passportid,
                              @FieldMap(value = "token") String token,
                              @FieldMap(value = "url") String url,
                              @CallbackParam Checkable checkable,
                              @CallbackParam DataCallback<Object> dataCallback
    );

    /**
     * Sends one field, keyed "phoneNum" in camel case, while every other passport call here uses
     * "phonenum". Because the key string is what reaches the server, the casing must stay as
     * written.
     */
    @Async(enabled = false)
    @Converter(converter = Object.class)
    @Post(value = "https://www.portal.example/passport/account/untieweixin")
    Disposable untieWeixinApi (@FieldMap(value = "phoneNum") String phoneNum,
                               @CallbackParam Checkable checkable,
                               @CallbackParam DataCallback<Object> dataCallback
    );

    /**
     * The Java parameter content is sent under the key "introduce", alongside the passportid,
     * token and uid session trio shared with updatePassword and updateNicknameApi. As with the
     * other passport write calls, the outcome comes back as an untyped Object through the
     * DataCallback.
     */
    @Async(enabled = false)
    @Converter(converter = Object.class)
    @Post(value = "https://www.portal.example/passport/account/updateintroduce")
    Disposable updateIntroduceApi (@FieldMap(value = "passportid") String passportid,
                                   @FieldMap(value = "token") String token,
                                   @FieldMap(value = "uid") int uid,
                                   @FieldMap(value = "introduce") String content,
                                   @CallbackParam Checkable checkable,
                                   @CallbackParam DataCallback<Object> dataCallback
    );
}
