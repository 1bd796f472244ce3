/*
 * Shows the current user's avatar, nickname and brief and lets the user change them. The nickname
 * and brief rows open their own edit screens, and the avatar row opens a bottom popup offering
 * camera, gallery or cancel. A photo from either source goes to the system crop screen, which
 * writes a 450 by 450 image to cropPath; that file is then uploaded with the session's passport id
 * and token. Request codes carry this flow across activity results, while photoUri and cropPath
 * hold file locations between each launch and its result.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.event.ChangeUserInfoEvent;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.FileUtils;
import com.torsavio.marscommunity.util.ImageLoader;

import customer.app_base.AppGlobals;
import customer.app_base.ToastUtils;
import customer.app_base.annotation.ContentLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@ContentLayout(R.layout.activity_modify_user_info)
public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 昵称所在的布局
     */
    View nickLayout;
    /**头像*/
    ImageView headImage;
    /**
     * 简介所在的布局
     */
    View briefLayout;
    /**
     * 昵称文本
     */
    TextView nickText;
    /**
     * 简介文本
     */
    TextView briefText;
    /**
     * 返回按钮
     */
    ImageView backImage;
    /**
     * 标题文本
     */
    TextView titleText;
    /**
     * 标题栏布局
     */
    View titleBarLayout;

    /**
     * The row whose tap checks camera permission before opening the avatar popup.
     */
    RelativeLayout headImageLayout;


    //更换头像相关==============
    private PopupWindow popupWindow;
    /**
     * Where the camera writes its photo; the request-0 branch reads this field rather than the
     * returned Intent.
     */
    private Uri photoUri;
    /**
     * File path the crop screen is told to write to, read back when request 2 returns and passed
     * to the upload. Each crop makes a new path and replaces the old one.
     */
    private String cropPath;


    @Override
    protected void onResume() {
        super.onResume();
        // Looking views up here rather than in initViews refreshes the name, brief and avatar
        // every time the screen returns from an edit screen.
        bindViews();


    }

    /**
     * 绑定控件并显示当前用户信息
     */
    private void bindViews() {
        titleText  = (TextView)findViewById(R.id.common_title_bar_title_text);
        headImage  = (ImageView)findViewById(R.id.activity_modify_user_info_head_image);

        nickText = (TextView)findViewById(R.id.activity_modify_user_info_nick_text);
        nickLayout = findViewById(R.id.activity_modify_user_info_nick_layout);
        briefText = (TextView)findViewById(R.id.activity_modify_user_info_brief_text);
        briefLayout = findViewById(R.id.activity_modify_user_info_brief_layout);
        titleBarLayout = findViewById(R.id.common_title_bar_layout);
        backImage = (ImageView)findViewById(R.id.common_title_bar_back_image);
        headImageLayout = (RelativeLayout)findViewById(R.id.activity_modify_user_info_head_image_layout);

        nickLayout.setOnClickListener(this);
        briefLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        headImageLayout.setOnClickListener(this);
        titleText.setText("个人设置");
        titleBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
        //获取当前用户头像等信息
        String iconUrl = UserSession.getIconUrl();
        //加载圆形头像
        ImageLoader.loadCircleImage(headImage,iconUrl, DimensionUtils.scaleToPixels(200.0F), R.mipmap.default_circle);
        String nickName = UserSession.getNickName();
        nickText.setText(nickName);
        String intro = UserSession.getIntroduce();
        briefText.setText(intro);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected String getPageName() {
        return "ModifyUserInfoActivity";
    }

    @Override
    protected void releaseResources() {
        // Only a showing popup is dismissed and dropped; one that is already closed keeps its
        // reference.
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
            popupWindow = null;
        }
    }




    /**
     * 底部弹出选择头像框
     */
    public void showPhotoPopup() {

        // The permission callback can also reach this method, so it checks isReleased before
        // building a popup.
        if(isReleased()){
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.modify_pic_popwindow_pic, null);
        // Full screen and focusable, so the popup takes touches and key presses; each call builds
        // a new window and replaces the field.
        popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(view);
        Button take = (Button) view.findViewById(R.id.modify_pic_pop_taking_pictures);
        Button choose = (Button) view.findViewById(R.id.modify_pic_pop_photo);
        Button cancel = (Button) view.findViewById(R.id.modify_pic_pop_cancel);
        take.setOnClickListener(this);
        choose.setOnClickListener(this);
        cancel.setOnClickListener(this);
        popupWindow.setOutsideTouchable(true);
        //设置PopupWindow显示在底部
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Touches on the backdrop that the buttons do not take close the popup, and returning true
        // consumes them.
        view.setOnTouchListener((v, event) -> {

            popupWindow.dismiss();
            return true;
        });
    }


    /**
     * 启动系统相机拍照，照片保存到指定文件
     *
     * */
    private void openCamera() {
        if (isSdCardMounted()) {
            File file = new File(FileUtils.newImageFilePath("taking"));
            // Parent directories are created before the camera is told to write here.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // From API 23 up the file is shared through the app's FileProvider authority; below
            // that a plain file URI is used.
            if (Build.VERSION.SDK_INT >= 23) {
                photoUri = FileProvider.getUriForFile(this, "com.torsavio.marscommunity.file_provider", file);
            } else {
                photoUri = Uri.fromFile(file);
            }
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Request code 0 sends the result to the crop step in onActivityResult.
            startActivityForResult(intent, 0);
        } else {/* sd卡不存在*/
            ToastUtils.show("找不到sd卡");
        }
    }

    /**
     * 判断sdcard是否被挂载
     */
    private boolean isSdCardMounted(){
        String state = Environment.getExternalStorageState();
        // Only a read-write mount counts; read-only or removed storage returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)){
            return true;
        }
        return false;
    }
    /**
     * 获取返回的照片路径
     *
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Request codes route results: 0 camera, 1 gallery, 2 crop, and 3 is the
        // permission code. They must stay distinct.
        if(requestCode == 0 && resultCode == RESULT_OK ){
            // There is no null check on data here, because the photo's location comes from
            // photoUri.
            cropImage(photoUri);
        }
        /**用来判断是从相机还是从相册获取资源 0 拍照返回的路径、1 为选择图片返回的路径*/
        if(requestCode == 1 && resultCode == RESULT_OK && data != null){
            if (ContextCompat.checkSelfPermission(ModifyUserInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请WRITE_EXTERNAL_STORAGE权限
                ActivityCompat.requestPermissions(ModifyUserInfoActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_CODE_ASK_PERMISSIONS);
            }
            // The gallery returns the picked image's URI in the result Intent, so only this branch
            // needs data to be non-null.
            cropImage(data.getData());//启动到裁剪页面
        }
        //返回裁剪之后的结果
        if(requestCode == 2 && resultCode == RESULT_OK){
            //上传裁剪后的头像

            String imagePath = cropPath;
            // The body becomes a JSON object with passportid and token keys; HashMap does not fix
            // their order in the string.
            Map<String, String> params = new HashMap<>();
            //session中存储的passId、token
            String passId = UserSession.getPassportId();
            String token = UserSession.getToken();
            params.put("passportid", passId);
            params.put("token", token);
            JSONObject jsonObject = new JSONObject(params);
            submitUserInfo(imagePath,jsonObject.toString(),"user");
        }
    }

    /**
     * 启动系统裁剪页面
     * */
    public void cropImage(Uri uri) {
        // Starts the system crop action by its intent string, and its result comes back with
        // request code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Huawei devices get their own aspect pair and all others get 1:1, which together with
        // outputX and outputY of 450 gives a 450 by 450 square.
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        //设置裁剪图片大小
        intent.putExtra("outputX", 450);
        intent.putExtra("outputY", 450);
        intent.putExtra("scale", true);
        //裁剪结果保存路径
        cropPath = FileUtils.newImageFilePath("tailoring");
        // The path is stored in cropPath before launch because the crop result is read from this
        // file, not from the returned Intent.
        File file = new File(cropPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(file));
        //return-data 为 false：裁剪结果写入指定文件，不返回 Bitmap
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        startActivityForResult(intent,2);
    }


    /**
     * 点击事件处理
     * */
    @Override
    public void onClick(View v) {
        // The screen rows and the popup buttons all share this listener, so the fast-tap guard
        // covers them all.
        if(ClickUtils.isFastClick(v)){
            return;
        }

        switch(v.getId()){
            case R.id.activity_modify_user_info_nick_layout:
                jumperApi.toChangePersonalName().start(ModifyUserInfoActivity.this);
                // 跳转到编辑昵称界面
                break;
            case R.id.activity_modify_user_info_brief_layout:
                jumperApi.toChangePersonalBrief().start(ModifyUserInfoActivity.this);
                // 跳转到编辑个人简介界面
                break;
            case R.id.activity_modify_user_info_head_image_layout:
                // Without camera permission this only requests it; the popup then opens from
                // onRequestPermissionsResult if the camera is granted.
                if(checkCameraPermission()) {
                    showPhotoPopup();
                }
                break;
            case R.id.common_title_bar_back_image:
                finish();
                break;
            case R.id.modify_pic_pop_taking_pictures:
                // The popup is dismissed only after a launch; a failed check leaves it open while
                // permission is requested.
                if(checkCameraPermission()){
                    openCamera();
                    popupWindow.dismiss();
                }
                break;
            case R.id.modify_pic_pop_photo:
                // Picking from the gallery is gated on the same camera check.
                if(checkCameraPermission()){
                    Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    openAlbumIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(openAlbumIntent, 1);
                    popupWindow.dismiss();
                }
                break;
            case R.id.modify_pic_pop_cancel:
                //关闭PopupWindow
                popupWindow.dismiss();
                break;
            default:
        }
    }

    /**
     * 上传用户个人信息的更改
     * */
    public void submitUserInfo(String imagePath, String mapJson, String type){
        //取消上次请求
        cancelDisposable();
        //上传用户的头像信息更改
        api.uploadPictureWithData(mapJson,type,imagePath,new AvatarUploadCallback(ModifyUserInfoActivity.this));
    }
    /**
     * 保存并显示新头像，再提交到服务端
     * */
    void uploadHeadImage(String imagePath){
        // The session and the on-screen avatar take the new path before the server call is made.
        UserSession.setIconUrl(imagePath);
        ImageLoader.loadCircleImage(headImage, imagePath,DimensionUtils.scaleToPixels(200.0F),R.mipmap.default_user_head);
        //Credentials passportId token
        String passportId = UserSession.getPassportId();
        String token = UserSession.getToken();

        //取消上一个任务
        cancelDisposable();

        // The callback shows the server's message and posts a ChangeUserInfoEvent with the path in
        // its first slot and empty strings elsewhere.
        disposable = api.updateUserIcon(passportId, token, imagePath, this, data -> {
            // 更新头像
            ToastUtils.show(data.msg);
            //通知其他界面更新头像
            AppGlobals.eventBus.post(new ChangeUserInfoEvent(imagePath,"",""));

        });
    }

    /**
     * 检查相机权限，未授权时申请相机和存储权限，返回是否已授权
     * */
    public boolean checkCameraPermission(){
        // Only CAMERA decides the return value, but the request also asks for storage read and
        // write.
        if (ContextCompat.checkSelfPermission(ModifyUserInfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //申请相机和存储权限
            ActivityCompat.requestPermissions(ModifyUserInfoActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_CODE_ASK_PERMISSIONS);
            return false;
        }else{
            return true;
        }
    }
    //权限申请请求码
    private final int REQUEST_CODE_ASK_PERMISSIONS = 3;
    //权限申请结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The popup opens only when this request included CAMERA and CAMERA was granted.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            // The loop stops at the shorter array, so a cancelled request with empty results opens
            // nothing.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // The camera and gallery buttons request with this same code, so a grant after
                    // tapping them also opens a new popup here.
                    showPhotoPopup();
                }
            }
        }
    }

}
