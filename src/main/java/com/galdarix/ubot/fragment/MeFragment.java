/*
 * Shows the user's profile page: it loads the nickname and profile from the cloud, wires each row
 * to the screen it opens, and lets the user replace the avatar. The picture comes from the camera,
 * which writes to a Temp file whose path is kept in a field, or from the album. onActivityResult
 * turns either result into a File for uploadHeadPhoto. That method uploads the image, writes the
 * returned address into the shared profile, saves it through the OpenAPI manager, and only then
 * shows the picture, restoring the old address if saving fails. Until queryUserInfos succeeds,
 * userProfile is null and uploaded avatars are not applied.
 */
package com.galdarix.ubot.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseFragment;
import com.galdarix.ubot.bean.ImageUploadBean;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.DevicesManageActivity;
import com.galdarix.ubot.ui.LockandAlarmActivity;
import com.galdarix.ubot.ui.SelfInfoActivity;
import com.galdarix.ubot.ui.SystemSetActivity;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.ActionSheetDialog;
import com.galdarix.ubot.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.galdarix.ubot.widget.ActionSheetDialog.SheetItemColor;
import com.galdarix.ubot.widget.MeDefineView;
import com.galdarix.uhome.upcloud.api.openapi.bean.origin.userinterface.UserProfile;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.userinterface.ChangeUserProfileBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.request.userinterface.QueryUserInfoBeanReq;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.userinterface.ChangeUserProfileBeanResp;
import com.galdarix.uhome.upcloud.api.openapi.bean.response.userinterface.QueryUserInfoBeanResp;
import com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback;
import com.galdarix.uhome.upcloud.exception.UpCloudParameterException;

import java.io.File;
import java.io.IOException;

public class MeFragment extends BaseFragment {
	private ImageView me_center_head_photo;
	private TextView me_center_head_name;
	private MeDefineView self_message;
	private MeDefineView mc_manage;
	private MeDefineView sent_repair;
	private MeDefineView system_set;
	private MeDefineView pwd_set;
	private View view;
	/**
	 * Directory for camera output. intiView only creates the File object; getImageFromCamera
	 * creates the directory itself.
	 */
	private File mTempDir;
	/**
	 * Absolute path of the file the camera was told to write. onActivityResult reads it back
	 * because a capture with EXTRA_OUTPUT may return no image in the result Intent.
	 */
	private String mCurrentPhotoPath;
	private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
	/**
	 * Set by queryUserInfos on success and shared with usdkUtil.userProfiles; null before then.
	 */
	private UserProfile userProfile;

	@Override
	public View intiView() {
		// 临时目录
		mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");

		// 个人资料详情
		view = View.inflate(mActivity, R.layout.me_fragment, null);
		me_center_head_photo = (ImageView) view
				.findViewById(R.id.me_center_head_photo);
		me_center_head_name = (TextView) view
				.findViewById(R.id.me_center_head_name);
		self_message = (MeDefineView) view.findViewById(R.id.self_message);

		// 设备管理
		mc_manage = (MeDefineView) view.findViewById(R.id.mc_manage);

		// 锁和报警
		pwd_set = (MeDefineView) view.findViewById(R.id.pwd_set);

		// 报装报修
		sent_repair = (MeDefineView) view.findViewById(R.id.sent_repair);
		// 系统设置
		system_set = (MeDefineView) view.findViewById(R.id.system_set);
		// 查询用户信息
		queryUserInfos();
		// The user query runs asynchronously, so the name and userProfile may still be unset when
		// the view is returned.
		return view;
	}

	@Override
	public void initDate() {
		// 修改头像
		me_center_head_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new ActionSheetDialog(mActivity)
						.builder()
						.setCancelable(false)
						.setCanceledOnTouchOutside(true)
						.addSheetItem("从手机相册中选择",
								SheetItemColor.Define,
								new OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										BaseApplication.getUsdkUtil().pickImage(
												MeFragment.this.getActivity());
									}
								})
						.addSheetItem("拍照", SheetItemColor.Define,
								new OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										// 调用系统相机
										getImageFromCamera();
									}
								}).show();
			}
		});

		// 个人信息
		self_message.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,SelfInfoActivity.class);
				Bundle bundle = new Bundle();
				// userProfile is null until the query returns, so SelfInfoActivity can receive a
				// null extra.
				bundle.putSerializable("userProfile", userProfile);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 设备管理
		mc_manage.setImage(R.drawable.manage_mc);
		mc_manage.setDes("设备管理");
		mc_manage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_mc_manage= new Intent (mActivity,DevicesManageActivity.class);
				startActivity(intent_mc_manage);
			}
		});
		// 报装报修
		sent_repair.setImage(R.drawable.send_repair);
		sent_repair.setDes("报装报修");
		sent_repair.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

			}
		});
		// 个性设置
		pwd_set.setImage(R.drawable.sys_set);
		pwd_set.setDes("个性设置");
		pwd_set.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_system_set = new Intent(mActivity,
						LockandAlarmActivity.class);
				startActivity(intent_system_set);
			}
		});
		// 系统设置
		system_set.setImage(R.drawable.sys_set);
		system_set.setDes("系统设置");
		system_set.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_system_set = new Intent(mActivity,
						SystemSetActivity.class);
				startActivity(intent_system_set);
			}
		});
	}

	/**
	 * 跳转自带相机
	 */

	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1458;

	protected void getImageFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The timestamp suffix gives each capture its own file name, so an earlier picture is not
		// overwritten.
		String fileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
		mTempDir.mkdirs();
		File cropFile = new File(mTempDir, fileName);
		// FileProvider.getUriForFile throws IllegalArgumentException unless this authority and the
		// Temp directory match a provider configured in the manifest. The content URI is what lets
		// the camera app write into the file.
		Uri fileUri = FileProvider.getUriForFile(mActivity, "com.galdarix.ubot.fileprovider", cropFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		mCurrentPhotoPath = cropFile.getAbsolutePath();
		startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
	}

	/** The camera's picture (1458) or the album's (1459, handed on by MainActivity) becomes the avatar. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes end here when the user cancels or the pick fails.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
			uploadHeadPhoto(new File(mCurrentPhotoPath));
		} else if (requestCode == 1459 && data != null && data.getData() != null) {
			// The album returns a content URI, and the file path is read from its DATA column. The
			// cursor is closed in finally even if a step throws. A missing column (index -1) or a
			// null path leaves the avatar unchanged.
			Cursor cursor = mActivity.getContentResolver().query(data.getData(), null, null, null, null);
			try {
				if (cursor != null && cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					String path = index >= 0 ? cursor.getString(index) : null;
					if (path != null) {
						uploadHeadPhoto(new File(path));
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}

	/** Uploads the picture, stores its address in the profile and shows it. */
	private void uploadHeadPhoto(File photo) {
		ConnectService.getInstance().uploadImage(mActivity, photo, new BaseCallBack<ImageUploadBean>() {
			@Override
			public void onSuccess(ImageUploadBean bean) {
				// Without a loaded profile or an OpenAPI manager there is nothing to update, so
				// the uploaded image is not applied.
				if (userProfile == null || usdkUtil.mOpenApiManager == null) {
					return;
				}
				final String avatarUrl = bean.getAvatarUrl();
				// profile and previousAvatarUrl are captured so a rollback restores the same
				// object that was changed, even if queryUserInfos later replaces userProfile.
				final UserProfile profile = userProfile;
				final String previousAvatarUrl = profile.avatarUrl;
				// The address is written before the save because ChangeUserProfileBeanReq is built
				// from this object. usdkUtil.userProfiles refers to the same object after a query,
				// so it sees the change too.
				userProfile.avatarUrl = avatarUrl;
				try {
					usdkUtil.mOpenApiManager.changeUserProfile(new ChangeUserProfileBeanReq(userProfile), new UpCloudResponseCallback<ChangeUserProfileBeanResp>() {
						@Override
						public void onSuccess(ChangeUserProfileBeanResp resp) {
							// The picture is shown only after the cloud accepts the new profile.
							Glide.with(mActivity).load(avatarUrl).into(me_center_head_photo);
						}

						@Override
						public void onFailure(Throwable throwable) {
							// Restores the previous address so the local profile matches what the
							// cloud still holds.
							profile.avatarUrl = previousAvatarUrl;
							LogUtil.d("请求失败");
						}
					});
				} catch (UpCloudParameterException e) {
					// The request was never sent, so the address is rolled back the same way.
					profile.avatarUrl = previousAvatarUrl;
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int code, IOException e) {
				// An upload failure leaves the profile and the shown picture untouched.
				LogUtil.d("请求失败");
			}
		});
	}
	/**
	 * 查询用户信息
	 */
	private void queryUserInfos() {
		// Without an OpenAPI manager nothing is queried, and the name and userProfile stay unset.
		if (usdkUtil.mOpenApiManager != null) {
		QueryUserInfoBeanReq queryUserInfoBeanReq = new QueryUserInfoBeanReq();
		UpCloudResponseCallback<QueryUserInfoBeanResp> callback = new UpCloudResponseCallback<QueryUserInfoBeanResp>() {

			@Override
			public void onFailure(Throwable throwable) {

				LogUtil.d("请求失败");
			}

			@Override
			public void onSuccess(QueryUserInfoBeanResp userInfo) {
				LogUtil.d("请求成功");
				// userInfo.user.userProfile is dereferenced without checks, so a response lacking
				// a user or profile throws here.
				me_center_head_name.setText(userInfo.user.userProfile.nickName);
				userProfile=userInfo.user.userProfile;
				usdkUtil.userProfiles=userProfile;
			}
		};
		try {
			usdkUtil.mOpenApiManager.queryUserInfo(queryUserInfoBeanReq,callback);
		} catch (UpCloudParameterException e) {
			// 如果参数错误则会抛出此异常
			e.printStackTrace();
		}
		}
	}
}
