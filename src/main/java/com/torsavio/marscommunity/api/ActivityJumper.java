package com.torsavio.marscommunity.api;

import com.torsavio.marscommunity.data.CommentItemBean;
import com.torsavio.marscommunity.data.jumper.QuestionInfo;
import com.torsavio.marscommunity.data.messge.MessageBean;
import com.torsavio.marscommunity.ui.activity.CommentDetailsActivity;
import com.torsavio.marscommunity.ui.activity.CommentListActivity;
import com.torsavio.marscommunity.ui.activity.MainActivity;
import com.torsavio.marscommunity.ui.activity.SearchActivity;
import com.torsavio.marscommunity.ui.activity.TopicDetailsActivity;
import com.torsavio.marscommunity.ui.activity.WebViewActivity;
import com.torsavio.marscommunity.ui.activity.account.AssociatedExistAccountActivity;
import com.torsavio.marscommunity.ui.activity.account.RegisterFindPasswordActivity;
import com.torsavio.marscommunity.ui.activity.accountnew.NewAssociatedAccountActivity;
import com.torsavio.marscommunity.ui.activity.accountnew.PasswordLoginActivity;
import com.torsavio.marscommunity.ui.activity.accountnew.SmsLoginActivity;
import com.torsavio.marscommunity.ui.activity.answerdetails.AnswerDetailsActivity;
import com.torsavio.marscommunity.ui.activity.publish.PublishAnswerActivity;
import com.torsavio.marscommunity.ui.activity.publish.PublishQuestionStep1Activity;
import com.torsavio.marscommunity.ui.activity.publish.PublishQuestionStep2Activity;
import com.torsavio.marscommunity.ui.activity.questiondetails.QuestionDetailsActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.AccountSecurityActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.AuthorDetailsActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.ChangePersonalBriefActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.ChangePersonalNameActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.ModifyUserInfoActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.MyFollowFansTopicActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.MyFollowPublishProblemActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.MyReplyCollectActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.NewChangePasswordActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.SettingActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.SettingPasswordActivity;

import customer.app_base.jumper.ExtraName;
import customer.app_base.jumper.IntentJumper;
import customer.app_base.jumper.JumpTo;

/**
 * MainActivity
 * AnswerDetailsActivity
 * QuestionDetailsActivity
 * CommentListActivity
 * PublishAnswerActivity
 * RegisterFindPasswordActivity
 * MyFollowFansTopicActivity
 * PublishQuestionStep2Activity
 * ModifyUserInfoActivity
 * SettingPasswordActivity
 * MyFollowPublishProblemActivity
 * WebViewActivity
 * SettingActivity
 * AuthorDetailsActivity
 * MyReplyCollectActivity
 * PasswordLoginActivity
 * TopicDetailsActivity
 * SmsLoginActivity
 * NewAssociatedAccountActivity
 * ChangePersonalNameActivity
 * ChangePersonalBriefActivity
 * SearchActivity
 * PublishQuestionStep1Activity
 * AssociatedExistAccountActivity
 * AccountSecurityActivity
 * NewChangePasswordActivity
 */

public interface ActivityJumper {

    /**
     * 打开MainActivity
     */
    @JumpTo(target = MainActivity.class)
    IntentJumper toMain();

    /**
     * 打开AnswerDetailsActivity
     */
    @JumpTo(target = AnswerDetailsActivity.class)
    IntentJumper toAnswerDetails(@ExtraName(key = "answer_id")int answerId);

    /**
     * 打开QuestionDetailsActivity
     */
    @JumpTo(target = QuestionDetailsActivity.class)
    IntentJumper toQuestionDetailsFrom(@ExtraName(key = "question_id")int questionId, @ExtraName(key = "question_from")int questionFrom);

    /**
     * 打开CommentListActivity
     */
    @JumpTo(target = CommentListActivity.class)
    IntentJumper toCommentListWithItem(@ExtraName(key = "answer_id")int answerId, @ExtraName(key = "comment_item")CommentItemBean commentItemDataBean);

    /**
     * 打开CommentListActivity
     */
    @JumpTo(target = CommentListActivity.class)
    IntentJumper toCommentListWithInput(@ExtraName(key = "answer_id")int answerId, @ExtraName(key = "popup_soft_input")boolean popupSoftInput);

    /**
     * 打开PublishAnswerActivity
     */
    @JumpTo(target = PublishAnswerActivity.class)
    IntentJumper toPublishAnswer(@ExtraName(key = "question_info")QuestionInfo questionInfo);

    /**
     * 打开CommentDetailsActivity
     */
    @JumpTo(target = CommentDetailsActivity.class)
    IntentJumper toCommentDetails(@ExtraName(key = "data")MessageBean messageDataBean);

    /**
     * 打开RegisterFindPasswordActivity
     */
    @JumpTo(target = RegisterFindPasswordActivity.class)
    IntentJumper toRegisterFindPassword(@ExtraName(key = "register_find_password_type")String type);

    /**
     * 打开MyFollowFansTopicActivity
     */
    @JumpTo(target = MyFollowFansTopicActivity.class)
    IntentJumper toFollowFansTopic(@ExtraName(key = "follow_fans_topic_type")String followFansTopicType, @ExtraName(key = "fid")int fid);

    /**
     * 打开PublishQuestionStep2Activity
     */
    @JumpTo(target = PublishQuestionStep2Activity.class)
    IntentJumper toPublishQuestionStep2(@ExtraName(key = "question_title") String title, @ExtraName(key = "question_content")String content);

    /**
     * 打开ModifyUserInfoActivity
     */
    @JumpTo(target = ModifyUserInfoActivity.class)
    IntentJumper toModifyUserInfo();

    /**
     * 打开QuestionDetailsActivity
     */
    @JumpTo(target = QuestionDetailsActivity.class)
    IntentJumper toQuestionDetails(@ExtraName(key = "question_id")int questionId);

    /**
     * 打开SettingPasswordActivity
     */
    @JumpTo(target = SettingPasswordActivity.class)
    IntentJumper toSettingPassword(@ExtraName(key = "type_setting_find_password")String type);

    /**
     * 打开MyFollowPublishProblemActivity
     */
    @JumpTo(target = MyFollowPublishProblemActivity.class)
    IntentJumper toMyFollowPublishProblem(@ExtraName(key = "follow_publish_problem_type")String followPublishProblemType, @ExtraName(key = "fid") int fid);

    /**
     * 打开WebViewActivity
     */
    @JumpTo(target = WebViewActivity.class)
    IntentJumper toWebView(@ExtraName(key = "web_url")String url,@ExtraName(key = "web_title")String title);

    /**
     * 打开SettingActivity
     */
    @JumpTo(target = SettingActivity.class)
    IntentJumper toSetting();

    /**
     * 打开AuthorDetailsActivity
     */
    @JumpTo(target = AuthorDetailsActivity.class)
    IntentJumper toAuthorDetails(@ExtraName(key = "fid")int fid);

    /**
     * 打开MyReplyCollectActivity
     */
    @JumpTo(target = MyReplyCollectActivity.class)
    IntentJumper toMyReplyCollect(@ExtraName(key = "my_reply_collect_type")String replyCollectType, @ExtraName(key = "fid") int fid);

    /**
     * 打开PasswordLoginActivity
     */
    @JumpTo(target = PasswordLoginActivity.class)
    IntentJumper toPasswordLogin();

    /**
     * 打开TopicDetailsActivity
     */
    @JumpTo(target = TopicDetailsActivity.class)
    IntentJumper toTopicDetails(@ExtraName(key = "topic_id")int topicId);

    /**
     * 打开SmsLoginActivity
     */
    @JumpTo(target = SmsLoginActivity.class)
    IntentJumper toSmsLogin();

    /**
     * 打开NewAssociatedAccountActivity
     */
    @JumpTo(target = NewAssociatedAccountActivity.class)
    IntentJumper toNewAssociatedAccount();

    /**
     * 打开ChangePersonalNameActivity
     */
    @JumpTo(target = ChangePersonalNameActivity.class)
    IntentJumper toChangePersonalName();

    /**
     * 打开ChangePersonalBriefActivity
     */
    @JumpTo(target = ChangePersonalBriefActivity.class)
    IntentJumper toChangePersonalBrief();

    /**
     * 打开SearchActivity
     */
    @JumpTo(target = SearchActivity.class)
    IntentJumper toSearch();

    /**
     * 打开PublishQuestionStep1Activity
     */
    @JumpTo(target = PublishQuestionStep1Activity.class)
    IntentJumper toPublishQuestionStep1();

    /**
     * 打开AssociatedExistAccountActivity
     */
    @JumpTo(target = AssociatedExistAccountActivity.class)
    IntentJumper toAssociatedExistAccount();

    /**
     * 打开AccountSecurityActivity
     */
    @JumpTo(target = AccountSecurityActivity.class)
    IntentJumper toAccountSecurity();

    /**
     * 打开NewChangePasswordActivity
     */
    @JumpTo(target = NewChangePasswordActivity.class)
    IntentJumper toNewChangePassword();

}
